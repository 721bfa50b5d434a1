package com.rentemex.bhodhin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void loginWithStoredUserOpensDashboard() {
        loggedOutAtLogin();
        LoginScreennewbar login = Robolectric.buildActivity(LoginScreennewbar.class).setup().get();
        login.newapi = employee().getString("api", null); // what the licence path's version check reads
        login.loginfunction("admin", "admin123");
        waitFor(() -> employees().getBoolean("is_login", false));
        assertEquals("admin", employees().getString("USERNAME", null));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Tabbedview.class.getName(), next.getComponent().getClassName());
    }

    static void loggedOutAtLogin() {
        companyChosen();
    }
}
