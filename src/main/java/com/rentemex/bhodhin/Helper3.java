/*
 * Helper's list sizing under another name; adds nothing.
 */
package com.rentemex.bhodhin;

public class Helper3 extends Helper {
}
