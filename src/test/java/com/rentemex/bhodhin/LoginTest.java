/*
 * Tests the screens that lead into the app: licence activation, company and branch choice, login,
 * the show-password switch and the support call row. Tests first set preference state with AppTest
 * helpers such as loggedOutAtLogin, loggedIn and activated, then build a screen, act on it and
 * check toasts, warning dialogs, preference flags and the activities that were started. Failure
 * branches are reached by pointing the saved licence or api address at a closed port, an HTML page
 * or an empty JSON answer. started drains Robolectric's record of started intents, so each call
 * sees only the screens started since the previous call.
 */
package com.rentemex.bhodhin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.LinkedList;
import java.util.List;

public class LoginTest extends AppTest {
    @Test
    public void startShowsLoginFormOrGoesOnWhenLoggedIn() {
        // With a company chosen but nobody logged in, the form stays and nothing is started.
        loggedOutAtLogin();
        LoginScreennewbar login = Robolectric.buildActivity(LoginScreennewbar.class).setup().get();
        assertFalse(login.isFinishing());
        assertEquals("Login", ((Button) login.findViewById(R.id.btnLogin)).getText().toString());
        assertNotNull(login.findViewById(R.id.edtusername));
        assertTrue(started(login).isEmpty());

        loggedIn();
        LoginScreennewbar again = Robolectric.buildActivity(LoginScreennewbar.class).setup().get();
        // When already logged in, the screen forwards to Tabbedview and finishes itself.
        assertStarted(again, Tabbedview.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void activationIsAskedForAndRefusedByTheLicenceServer() {
        LoginScreennewbar login = Robolectric.buildActivity(LoginScreennewbar.class).setup().get();
        // Pressing Login on this fresh screen does not send a login request; it shows a toast and
        // opens the licence window.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Activation Required", ShadowToast.getTextOfLatestToast());
        assertStarted(login, LicenseWindow.class);
        LoginScreennewbar viaLink = Robolectric.buildActivity(LoginScreennewbar.class).setup().get();
        viaLink.findViewById(R.id.txtActivation).performClick();
        assertStarted(viaLink, LicenseWindow.class);

        LicenseWindow licence = Robolectric.buildActivity(LicenseWindow.class).setup().get();
        ((EditText) licence.findViewById(R.id.edtClientId)).setText("1001");
        // The server's refusal appears in the warning dialog's txtSuccess view, and is_register
        // stays false.
        licence.findViewById(R.id.btnActivate).performClick();
        assertEquals("User Count limit Reached.", waitForWarning());
        assertFalse(employee().getBoolean("is_register", false));
        assertTrue(started(licence).isEmpty());
    }

    @Test
    public void activationFaultsShowTheirMessages() {
        LicenseWindow licence = Robolectric.buildActivity(LicenseWindow.class).setup().get();
        licence.findViewById(R.id.btnActivate).performClick(); // no client number: empty answer
        waitFor(() -> "Invalid Client Number".equals(ShadowToast.getTextOfLatestToast()));

        // closedPortUrl gives a port with nothing listening, so the activation request fails and
        // shows "Server Error".
        employee().edit().putString("licence_api", closedPortUrl()).commit();
        ((EditText) licence.findViewById(R.id.edtClientId)).setText("1001");
        licence.findViewById(R.id.btnActivate).performClick();
        waitFor(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(employee().getBoolean("is_register", false));
        assertTrue(started(licence).isEmpty());
    }

    @Test
    public void loginButtonGoesNoFurtherThanTheLicenceCheck() {
        loggedOutAtLogin();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginScreennewbar login = typedLogin();
        login.findViewById(R.id.btnLogin).performClick();
        // The licence refusal stops the flow: no screen is started and is_login stays false.
        assertEquals("User Count limit Reached.", waitForWarning());
        assertTrue(started(login).isEmpty());
        assertFalse(employees().getBoolean("is_login", false));

        // licence service unreachable: no "Internet Error" detour into the version check and login
        employee().edit().putString("licence_api", closedPortUrl()).commit();
        LoginScreennewbar offline = typedLogin();
        offline.findViewById(R.id.btnLogin).performClick();
        // The loading dialog is captured right after the click; assertSame below then shows no
        // warning dialog followed it, and the null toast shows no message was given either.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(started(offline).isEmpty());
        assertFalse(employees().getBoolean("is_login", false));
    }

    @Test
    public void loginWithStoredUserOpensDashboard() {
        loggedOutAtLogin();
        LoginScreennewbar login = Robolectric.buildActivity(LoginScreennewbar.class).setup().get();
        login.newapi = employee().getString("api", null); // what the licence path's version check reads
        // Calling loginfunction directly skips the licence and version steps that come before it.
        login.loginfunction("admin", "admin123");
        // is_login is the last thing waited for; the stored user name and api address are then
        // checked against the values the login used.
        waitFor(() -> employees().getBoolean("is_login", false));
        assertEquals("admin", employees().getString("USERNAME", null));
        assertEquals(server.apiUrl(), employees().getString("api", null));
        assertStarted(login, Tabbedview.class);
    }

    @Test
    public void versionCheckLogsInOnceWhenTheVersionsDiffer() throws Exception {
        loggedOutAtLogin();
        LoginScreennewbar login = typedLogin();
        // the step behind the licence check; the stand-in reports version 1.0, the app is 1.2
        Method versionCheck = LoginScreennewbar.class.getDeclaredMethod("searchVersion");
        // searchVersion is private, so it is reached through reflection.
        versionCheck.setAccessible(true);
        versionCheck.invoke(login);
        waitFor(() -> employees().getBoolean("is_login", false));
        // A further 1.5 s lets any second login start a second Tabbedview, which the single-intent
        // check in assertStarted would catch.
        long settled = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertStarted(login, Tabbedview.class);
    }

    @Test
    public void failedLoginRequestGivesTheFormBack() throws Exception {
        loggedOutAtLogin();
        // Two api addresses that cannot produce a login answer; both must leave the form usable
        // again.
        for (String api : new String[]{NO_SERVER, htmlServerUrl()}) {
            LoginScreennewbar login = Robolectric.buildActivity(LoginScreennewbar.class).setup().get();
            login.btnLogin.setVisibility(View.GONE); // as the version check leaves the form
            login.loader.setVisibility(View.VISIBLE);
            login.newapi = api;
            login.loginfunction("admin", "admin123");
            // loginfunction shows the loading dialog before it returns, so the dialog can be
            // checked at once.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
            assertEquals(View.VISIBLE, login.btnLogin.getVisibility());
            assertEquals(View.GONE, login.loader.getVisibility());
            assertTrue(started(login).isEmpty());
        }
    }

    @Test
    public void emptyLoginAnswerIsRefused() throws Exception {
        loggedOutAtLogin();
        // The answer is valid JSON but has an empty loginBasicDetails array, which must count as
        // wrong credentials.
        HttpServer empty = answering("{\"Value\":{\"loginBasicDetails\":[]}}");
        try {
            LoginScreennewbar login = Robolectric.buildActivity(LoginScreennewbar.class).setup().get();
            login.newapi = baseUrl(empty);
            login.loginfunction("admin", "admin123");
            waitFor(() -> "Invalid User Credential".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(employees().getBoolean("is_login", false));
            assertTrue(started(login).isEmpty());
        } finally {
            // The server is stopped in finally, even if an assertion fails; stop(0) does not wait
            // for open exchanges.
            empty.stop(0);
        }
    }

    @Test
    public void wrongPasswordIsRefused() {
        loggedOutAtLogin();
        LoginScreennewbar login = Robolectric.buildActivity(LoginScreennewbar.class).setup().get();
        login.newapi = employee().getString("api", null);
        login.loginfunction("admin", "wrong");
        waitFor(() -> "Invalid User Credential".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(employees().getBoolean("is_login", false));
        assertTrue(started(login).isEmpty());
    }

    @Test
    public void showPasswordSwitchesThePasswordField() {
        LoginScreennewbar login = Robolectric.buildActivity(LoginScreennewbar.class).setup().get();
        EditText password = login.findViewById(R.id.edtPassword);
        CheckBox show = login.findViewById(R.id.chShowpass);
        // The first click shows the password as plain text, and the second restores the password
        // variation on top of TYPE_CLASS_TEXT.
        show.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
        show.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void companyChoiceStoresTheCompanyAndOpensBranches() {
        activated();
        Pendingcompany screen = Robolectric.buildActivity(Pendingcompany.class).setup().get();
        ListView list = loadedList(screen, 2);
        assertRow(list, 0, "Rentemex Building Materials", "RENTEMEX BM");
        assertRow(list, 1, "Rentemex Paints & Hardware", "RENTEMEX PH");
        // Position 1 and id 1 pick the second company, whose code, name, address and year dates
        // are then stored.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("002", employee().getString("CompanyId", null));
        assertEquals("002", employee().getString("companycode", null));
        assertEquals("Rentemex Paints & Hardware", employee().getString("CompanyName", null));
        assertEquals("MG Road", employee().getString("cmp_add1", null));
        // Only the month and day are fixed; the year comes from the current date, so a pattern is
        // matched.
        assertTrue(employee().getString("opdate", "").matches("\\d{4}-04-01"));
        assertTrue(employee().getString("cldate", "").matches("\\d{4}-03-31"));
        assertTrue(employee().getBoolean("is_company", false));
        assertStarted(screen, Pendingbranch.class);

        // is_company is now true, so a new screen skips the list and goes straight on to branches.
        Pendingcompany again = Robolectric.buildActivity(Pendingcompany.class).setup().get();
        assertStarted(again, Pendingbranch.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void branchChoiceListsTheChosenCompanysBranchesAndOpensLogin() {
        activated();
        // Stored as if company 002 had been chosen on the previous screen.
        employee().edit().putBoolean("is_company", true).putString("CompanyId", "002").putString("companycode", "002").commit();
        Pendingbranch screen = Robolectric.buildActivity(Pendingbranch.class).setup().get();
        ListView list = loadedList(screen, 1);
        assertRow(list, 0, "Thrissur (Main)", "RENTEMEX THRISSUR");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("001", employee().getString("Branchcode", null));
        assertEquals("Thrissur (Main)", employee().getString("BranchName", null));
        assertTrue(employee().getBoolean("is_branch", false));
        assertStarted(screen, LoginScreennewbar.class);

        Pendingbranch again = Robolectric.buildActivity(Pendingbranch.class).setup().get();
        assertStarted(again, LoginScreennewbar.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void supportRowAsksForDialerThenCallsSupport() {
        LoginScreennewbar login = Robolectric.buildActivity(LoginScreennewbar.class).setup().get();
        login.findViewById(R.id.linPhone).performClick(); // no call permission yet: it is asked for, no call
        List<Intent> asked = started(login);
        assertEquals(1, asked.size());
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, asked.get(0).getAction());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(login).getLastRequestedPermission().requestedPermissions);

        // With the permission granted, one click gives two intents, oldest first: the
        // default-dialer request and then the call.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        login.findViewById(R.id.linPhone).performClick();
        List<Intent> intents = started(login);
        assertEquals(2, intents.size());
        Intent dialer = intents.get(0);
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, dialer.getAction());
        assertEquals(app().getPackageName(), dialer.getStringExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME));
        Intent call = intents.get(1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01234 567 890", call.getDataString());
    }

    /**
     * Package-private so that other tests in the package can reach the same state.
     */
    static void loggedOutAtLogin() {
        companyChosen();
    }

    private static LoginScreennewbar typedLogin() {
        LoginScreennewbar login = Robolectric.buildActivity(LoginScreennewbar.class).setup().get();
        ((EditText) login.findViewById(R.id.edtusername)).setText("admin");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("admin123");
        return login;
    }

    private static String waitForWarning() {
        // The wait needs a dialog that contains txtSuccess, so a loading dialog without that view
        // does not end it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtSuccess) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtSuccess)).getText().toString();
    }

    private static ListView loadedList(Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.listCustomer);
        // The adapter is null until the list loads, and the count must match exactly, so a partial
        // load keeps the wait going.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static void assertRow(ListView list, int row, String name, String display) {
        android.view.View view = list.getAdapter().getView(row, null, list);
        assertEquals(name, ((TextView) view.findViewById(R.id.name)).getText().toString());
        assertEquals(display, ((TextView) view.findViewById(R.id.contact)).getText().toString());
    }

    /**
     * Exactly one screen must have been started since the last drain, and its component class must
     * match.
     */
    private static void assertStarted(Activity from, Class<?> screen) {
        List<Intent> intents = started(from);
        assertEquals(1, intents.size());
        assertEquals(screen.getName(), intents.get(0).getComponent().getClassName());
    }

    // The screens started so far, oldest first, without the permission requests of onCreate.
    private static List<Intent> started(Activity from) {
        LinkedList<Intent> intents = new LinkedList<>();
        // Robolectric gives back the newest intent first and removes it, so addFirst puts the list
        // back in start order.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Permission requests are started as intents with this action and are left out.
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                intents.addFirst(i);
            }
        }
        return intents;
    }

    private static String closedPortUrl() {
        // Port 0 asks for a free port; the socket is closed by try-with-resources before the URL
        // is used, so nothing is listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
