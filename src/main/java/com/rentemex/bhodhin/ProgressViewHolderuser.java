/*
 * Holds the ProgressBar row for a list of RecyclerViewHoldersuser rows, looking it up once when
 * the holder is built.
 */
package com.rentemex.bhodhin;

import android.view.View;
import android.widget.ProgressBar;

public class ProgressViewHolderuser extends RecyclerViewHoldersuser {
        public ProgressBar progressBar;

        public ProgressViewHolderuser(View v) {
                super(v);
                progressBar = v.findViewById(R.id.progressBar);



        }
}
