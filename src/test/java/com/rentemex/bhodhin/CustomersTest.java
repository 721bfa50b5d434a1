/*
 * Robolectric tests drive the customer screens that open from the reports hub. Before each test,
 * setup logs in, grants the location, storage, contact and SMS permissions, and syncs the six
 * fixture customers into the local database. Each test clicks a tile or taps a row, then builds
 * the next activity from the intent the previous screen started, so extras pass along the same
 * path the app uses. The helpers turn a list adapter into a list of texts by inflating every row.
 * Dates are computed relative to today, so the expectations hold on any run day.
 */
package com.rentemex.bhodhin;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomersTest extends AppTest {
    /**
     * The hub activity built in setup. customers() and creditDays() click its tiles and pop its
     * next started intent, so all tests share this instance for the run.
     */
    ReprtsActivity reports;

    // The reports hub after its menu's Sync customers has filled the local customer table.
    @Before
    public void syncedCustomers() {
        loggedIn();
        // Granted before the hub is built, so the location lookup, PDF writing and sharing under
        // test find these permissions already held.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        reports = Robolectric.buildActivity(ReprtsActivity.class).setup().get();
        shadowOf(reports).clickMenuItem(R.id.syncCustomer);
        // The sync is asynchronous. The wait lasts until the local table holds all six customers
        // and the latest dialog, the sync's progress dialog, has closed, because later steps read
        // both the table and the newest dialog.
        waitFor(() -> new DatabaseHelper(app()).getCustomereDatanearme().getCount() == 6
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The expected lists fit each space-separated word being matched as a case-insensitive
     * substring. For example, "an" keeps the three names that contain it, and "an so" keeps only
     * the one name holding both "an" and "so".
     */
    @Test
    public void customerListSearchesWordByWordAndChecksTheCustomerOnTap() {
        Customerwindow w = customers(R.id.linCustomer);
        ListView list = w.findViewById(R.id.listCustomer);
        assertEquals(asList("Anand Hardwares", "Beena Builders", "Cochin Constructions", "Deepa Traders", "Eldho and Sons",
                "Francis Agencies"), texts(list, R.id.name));
        EditText search = w.findViewById(R.id.txtCustomer);
        search.setText("an");
        assertEquals(asList("Anand Hardwares", "Eldho and Sons", "Francis Agencies"), texts(list, R.id.name));
        search.setText("an so");
        assertEquals(asList("Eldho and Sons"), texts(list, R.id.name));
        // Clearing the search brings back all six rows, so tap() finds names at their full-list
        // positions.
        search.setText("");

        // Tapping a blocked customer, or one over its credit limit, starts no activity and shows a
        // message dialog instead. The over-limit message reports a 50,000.00 limit against a
        // 60,668.0 debit balance.
        assertNull(tap(w, "Cochin Constructions"));
        assertEquals("Blocked Customer", dialogText());
        assertNull(tap(w, "Beena Builders"));
        assertTrue(dialogText(), dialogText().startsWith("CREDIT LIMIT EXCEEDED\n CRLIMIT IS : \u20B9 50000.00\n Balance is : \u20B9 60668.0 Dr"));
        // An allowed customer opens the pending-bill result screen, carrying its code and the mode
        // string as extras.
        Intent next = tap(w, "Anand Hardwares");
        assertEquals(LedgerResult.class.getName(), next.getComponent().getClassName());
        assertEquals("C001", next.getStringExtra("cust_code"));
        assertEquals("pendingfcs", next.getStringExtra("pending"));
    }

    /**
     * The simulated fix lies exactly on the first expected customer, which comes first at 0.0
     * Meter. Only five of the six synced customers appear, which is why nearMe() waits for five
     * rows, and every label must read "name (digits.digits Meter)".
     */
    @Test
    public void nearMeKeepsCustomersWithin5KmWithTheirDistance() {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.0);
        here.setLongitude(76.3);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);

        List<String> names = nearMe();
        assertEquals("Anand Hardwares (0.0 Meter)", names.get(0));
        for (String name : names) {
            assertTrue(name, name.matches("(Anand Hardwares|Beena Builders|Cochin Constructions|Deepa Traders|Eldho and Sons)"
                    + " \\(\\d+\\.\\d+ Meter\\)"));
        }
        Locale locale = Locale.getDefault();
        // Under a locale whose decimal separator is a comma, the labels must come out character
        // for character the same, so the distance keeps its dot.
        Locale.setDefault(Locale.GERMANY); // a decimal comma
        try {
            assertEquals(names, nearMe());
        } finally {
            Locale.setDefault(locale);
        }
        DatabaseHelper db = new DatabaseHelper(app()); // more than 20 customers: 20 far ones sort first
        // Twenty extra customers, whose names sort ahead of every fixture name, are stored with
        // zero coordinates. The near list must still be exactly the same five rows, so entries
        // sorting first must not crowd out the near ones.
        for (int i = 10; i < 30; i++) {
            db.insertCustomer("F" + i, "Aa Far " + i, "", "0", "", "0", "", "1", "1", "", "false", "", "", "", "", "", "", "", "",
                    "", " ", "F" + i, "0", "0", "0", "0");
        }
        assertEquals(names, nearMe());
    }

    /**
     * With 30 credit days and no customer picked, the result lists every customer's overdue bills:
     * twelve rows grouped by customer. The name shows only on a group's first row, and later rows
     * show a header with a running balance. The second row's 14,800.00 is 2,424 plus that bill's
     * 12,376. The sum restarts for the next customer, giving 7,508 + 42,840 = 50,348. The footer
     * shows 278,114.00 less 60,000.00, which is 218,114.00 Dr.
     */
    @Test
    public void outstandingBillsByCreditDaysForAllOrThePickedCustomer() {
        Dialog days = creditDays("30");
        days.findViewById(R.id.btnAdd).performClick();
        LedgerResult result = loaded(shadowOf(reports).getNextStartedActivity());
        ListView list = result.findViewById(R.id.lv);
        assertEquals(12, list.getAdapter().getCount());
        View first = row(list, 0), second = row(list, 1), third = row(list, 2);
        assertEquals("Anand Hardwares", text(first, R.id.txtCustName));
        assertEquals(asList(day(75, "yyyy-MM-dd"), "A1005", "CR Days : 75", "AMOUNT : 11,424.00", "SETTLED_AMT: 9,000.00", "BALANCE : 2424.00 Dr"),
                asList(text(first, R.id.txtDate), text(first, R.id.txtOppo), text(first, R.id.txtCrdays),
                        text(first, R.id.txtCr), text(first, R.id.txtDb), text(first, R.id.txtBalance)));
        assertEquals(View.GONE, first.findViewById(R.id.linHead).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.txtCustName).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.linHead).getVisibility());
        assertEquals("14,800.00 Dr.", text(second, R.id.txtBalance1)); // 2,424 + 12,376
        assertEquals("Beena Builders", text(third, R.id.txtCustName));
        assertEquals("50,348.00 Dr.", text(row(list, 3), R.id.txtBalance1)); // restarts: 7,508 + 42,840
        assertEquals(asList("60,000.00", "278,114.00", "218,114.00 Dr."), asList(result.txtDebit.getText().toString(),
                result.txtCredit.getText().toString(), result.txtBalance.getText().toString()));

        days = creditDays("0");
        // The customer field opens a picker dialog. Choosing a row there restricts the next search
        // to that customer's code, so every row after the first hides the name.
        days.findViewById(R.id.txtCustomer).performClick();
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.listCustomer);
        int pos = texts(picker, R.id.name).indexOf("Beena Builders");
        picker.performItemClick(row(picker, pos), pos, pos);
        days.findViewById(R.id.btnAdd).performClick();
        Intent next = shadowOf(reports).getNextStartedActivity();
        assertEquals("C002", next.getStringExtra("cust_code"));
        list = loaded(next).findViewById(R.id.lv);
        assertEquals("Beena Builders", text(row(list, 0), R.id.txtCustName));
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            assertEquals(View.GONE, row(list, i).findViewById(R.id.txtCustName).getVisibility());
        }
    }

    /**
     * A list tap opens the pending view for one customer: four bills, the oldest first, and a
     * balance shown without a Dr. suffix.
     */
    @Test
    public void pendingFcfsBillsOfTheCustomer() {
        LedgerResult result = loaded(tap(customers(R.id.linCustomer), "Eldho and Sons"));
        ListView list = result.findViewById(R.id.lv);
        assertEquals(4, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals(asList(day(85, "yyyy-MM-dd"), "A1003", "CR Days : 85", "AMOUNT : 23,224.00"), asList(text(first, R.id.txtDate),
                text(first, R.id.txtOppo), text(first, R.id.txtCrdays), text(first, R.id.txtCr)));
        assertEquals("Eldho and Sons", text(result.getWindow().getDecorView(), R.id.txtCustname));
        assertEquals("69,385.00", result.txtBalance.getText().toString());
    }

    @Test
    public void billByBillOfTheCustomer() {
        // The same screen started directly in bill-by-bill mode, with no CRDAYS extra, still loads
        // the four bills. It switches the heading and adds the Dr. suffix to the balance.
        Intent intent = new Intent(app(), LedgerResult.class).putExtra("name", "Eldho and Sons").putExtra("cust_code", "C005")
                .putExtra("pending", "billbybill"); // as the customer list opens it: no credit days
        LedgerResult result = loaded(intent);
        assertEquals("Bill By Bill", result.txtHead.getText().toString());
        assertEquals(4, result.<ListView>findViewById(R.id.lv).getAdapter().getCount());
        assertEquals("69,385.00 Dr.", result.txtBalance.getText().toString());
    }

    @Test
    public void ledgerScreensCloseTheirDialogAndKeepPdfAndShareWhenTheAnswerFails() throws Exception {
        // Pointing the api at a server that answers with an HTML page, the all-customers result
        // must still close its loading dialog.
        employee().edit().putString("api", htmlServerUrl()).commit();
        Intent all = new Intent(app(), LedgerResult.class).putExtra("cust_code", "").putExtra("pending", "billbybillall")
                .putExtra("CRDAYS", "0");
        Robolectric.buildActivity(LedgerResult.class, all).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        // For both an HTML answer and no server at all, the ledger screen must close its dialog.
        // Its PDF and share actions must still start a chooser and a send intent afterwards.
        for (String api : asList(htmlServerUrl(), NO_SERVER)) {
            employee().edit().putString("api", api).commit();
            Intent intent = new Intent(app(), LedgerResultledger.class).putExtra("cust_code", "C005").putExtra("pending", "billbybill");
            LedgerResultledger ledger = Robolectric.buildActivity(LedgerResultledger.class, intent).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            waitFor(() -> !dialog.isShowing());
            shadowOf(ledger).clickMenuItem(R.id.btnPdf);
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(ledger).getNextStartedActivity().getAction());
            shadowOf(ledger).clickMenuItem(R.id.btnShare);
            ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
            Menu items = ShadowPopupMenu.getLatestPopupMenu().getMenu();
            popup.getOnMenuItemClickListener().onMenuItemClick(items.findItem(R.id.pmnuSharem));
            assertEquals(Intent.ACTION_SEND, shadowOf(ledger).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void ledgerFromTheOpeningDateAndForAChosenRange() {
        // Opened from the list, the ledger runs from the opening date. It has five entries, with
        // 69,385.00 total debit, 12,000.00 total credit and a zero opening balance. The sale row
        // shows a 35,224.00 debit and the same running balance. The last row is a post-dated
        // cheque, dated five days ahead, whose 12,000 credit leaves the closing 69,385.00 Dr.
        LedgerResultledger ledger = ledger();
        assertEquals(asList("Eldho and Sons", "0.00", "69,385.00 Dr.", "12,000.00 Cr."), asList(
                text(ledger.getWindow().getDecorView(), R.id.txtCustname), ledger.txtBalance.getText().toString(),
                ledger.txtDebit.getText().toString(), ledger.txtCredit.getText().toString()));
        ListView list = ledger.findViewById(R.id.lv);
        assertEquals(5, list.getAdapter().getCount());
        View sale = row(list, 0), cheque = row(list, 4);
        assertEquals(asList(day(85, "dd-MM-yyyy"), "A1003",
                "Debit :35224.00", "Bal:35,224.00 Dr.", "Credit Sale Credit sale", "Sales"), asList(text(sale, R.id.txtDate),
                text(sale, R.id.txtRefno), text(sale, R.id.txtDebit), text(sale, R.id.txtBalance), text(sale, R.id.txtCrdays),
                text(sale, R.id.txtCustomer)));
        // Debit rows hide the credit/cheque detail view that the cheque row fills.
        assertEquals(View.GONE, sale.findViewById(R.id.txtCr).getVisibility());
        assertEquals(asList("V40", "Credit :12000.00", "Bal:69,385.00 Dr.", "Bank Receipt Post-dated cheque",
                "chq. no 654321,Dated " + day(-5, "dd-MM-yyyy")),
                asList(text(cheque, R.id.txtRefno), text(cheque, R.id.txtDebit), text(cheque, R.id.txtBalance),
                        text(cheque, R.id.txtCrdays), text(cheque, R.id.txtCr)));

        ledger.findViewById(R.id.imgsearch).performClick(); // the date dialog, on today .. today
        Dialog range = ShadowDialog.getLatestDialog();
        // The from date is moved to three days ago while the to date stays today. The remaining
        // three entries and an opening balance of 50,704.00 on that day prove the range is
        // applied.
        range.findViewById(R.id.txtFrom).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate from = LocalDate.now().minusDays(3);
        // The picker's months are zero-based, hence the minus one.
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's button handler runs on the looper
        range.findViewById(R.id.btnAdd).performClick();
        // The reload is asynchronous, so the wait lasts until the adapter holds the three rows in
        // range.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(asList("A1020", "A1030", "V40"), texts(list, R.id.txtRefno));
        assertEquals("50,704.00 Dr.", ledger.txtBalance.getText().toString()); // opening on the chosen day
    }

    @Test
    public void ledgerPdfIsWrittenAndOpenedThroughAChooser() throws Exception {
        LedgerResultledger ledger = ledger();
        shadowOf(ledger).clickMenuItem(R.id.btnPdf);
        File pdf = new File(Environment.getExternalStorageDirectory(), "ReportMis/Ledger - Eldho and Sons.pdf");
        assertTrue(pdf.isFile());
        Intent chooser = shadowOf(ledger).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(pdf.getAbsolutePath(), open.getData().getPath());

        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder all = new StringBuilder();
        // PdfReader numbers pages from 1. Text from every page is joined, so an expected string
        // may sit on any page.
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            all.append(new PdfTextExtractor(reader).getTextFromPage(p)).append('\n');
        }
        String text = all.toString();
        // The extracted text must carry the header, the customer's address, the sale and cheque
        // entries, the 81,385.00 total and the closing balance.
        for (String expected : asList("Company One", "Ledger for the period ended", "Eldho and Sons", "3/77 KP Vallon Road", "A1003", "35,224.00", "V40",
                "chq. no 654321", "81,385.00", "Closing Balance", "69,385.00 Dr.")) {
            assertTrue(expected + " in\n" + text, text.contains(expected));
        }
    }

    @Test
    public void shareSendsThePdfOnWhatsAppOrAPlainShare() throws Exception {
        LedgerResultledger ledger = ledger();
        shadowOf(ledger).clickMenuItem(R.id.btnShare);
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        assertTrue(popup.isShowing());
        Menu items = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // With no matching app installed, the messaging item shows a toast instead of launching
        // anything.
        shadowOf(app()).checkActivities(true);
        popup.getOnMenuItemClickListener().onMenuItemClick(items.findItem(R.id.pmnuSharew));
        assertEquals("No Whatsapp Detected", ShadowToast.getTextOfLatestToast());

        ComponentName whatsappApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        sends.addDataType("application/pdf");
        // Registering an activity under that package with a SEND filter for PDFs makes the intent
        // resolvable. The same item then starts a SEND aimed at that package, carrying a jid extra
        // and the PDF file as its stream.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(whatsappApp);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(whatsappApp, sends);
        popup.getOnMenuItemClickListener().onMenuItemClick(items.findItem(R.id.pmnuSharew));
        Intent whatsapp = shadowOf(ledger).getNextStartedActivity();
        File pdf = new File(Environment.getExternalStorageDirectory(), "ReportMis/Ledger - Eldho and Sons.pdf");
        assertEquals(asList(Intent.ACTION_SEND, "com.whatsapp", "919847100005@s.whatsapp.net", "application/pdf", pdf.getAbsolutePath()),
                asList(whatsapp.getAction(), whatsapp.getPackage(), whatsapp.getStringExtra("jid"), whatsapp.getType(),
                        ((Uri) whatsapp.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
        // The plain share item sends the same file with no target package, so the system picks the
        // receiver.
        popup.getOnMenuItemClickListener().onMenuItemClick(items.findItem(R.id.pmnuSharem));
        Intent share = shadowOf(ledger).getNextStartedActivity();
        assertEquals(asList(Intent.ACTION_SEND, null, "application/pdf", pdf.getAbsolutePath()), asList(share.getAction(),
                share.getPackage(), share.getType(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
        assertTrue(pdf.isFile());
    }

    // ---------------------------------------------------------------- helpers

    private Customerwindow customers(int tile) {
        // Clicks a hub tile and builds the started activity from that exact intent, so the tile's
        // extras choose the list's mode.
        reports.findViewById(tile).performClick();
        Intent next = shadowOf(reports).getNextStartedActivity();
        return Robolectric.buildActivity(Customerwindow.class, next).setup().get();
    }

    private List<String> nearMe() {
        // The near-me list fills asynchronously after a location arrives. Five rows are expected,
        // so the wait would time out on any other count.
        ListView list = customers(R.id.linCustnearme).findViewById(R.id.listCustomer);
        waitFor(() -> list.getAdapter().getCount() == 5);
        return texts(list, R.id.name);
    }

    /**
     * The name must be listed. The position comes from the inflated rows, and the returned intent
     * is null when the tap started nothing, such as on the blocked and over-limit customers.
     */
    private static Intent tap(Customerwindow w, String name) {
        ListView list = w.findViewById(R.id.listCustomer);
        int pos = texts(list, R.id.name).indexOf(name);
        list.performItemClick(row(list, pos), pos, pos);
        return shadowOf(w).getNextStartedActivity();
    }

    private Dialog creditDays(String days) {
        // The sales tile opens the credit-days dialog. The typed day count is left for the caller,
        // who may also pick a customer before clicking add.
        reports.findViewById(R.id.linSales).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtQty)).setText(days);
        return dialog;
    }

    private static LedgerResult loaded(Intent intent) {
        // The result screen loads asynchronously and sets its adapter only when data arrives, so
        // callers get a filled list.
        LedgerResult result = Robolectric.buildActivity(LedgerResult.class, intent).setup().get();
        ListView list = result.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null);
        return result;
    }

    private LedgerResultledger ledger() {
        // The sales-report tile puts the list in ledger mode, and the tapped fixture customer must
        // carry code C005. The ledger screen is then built from that intent and waited on like
        // loaded().
        Intent next = tap(customers(R.id.linSalesReport), "Eldho and Sons");
        assertEquals("C005", next.getStringExtra("cust_code"));
        LedgerResultledger ledger = Robolectric.buildActivity(LedgerResultledger.class, next).setup().get();
        ListView list = ledger.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null);
        return ledger;
    }

    private static View row(ListView list, int position) {
        // Inflates a fresh view with no recycled view, so it works on lists that were never laid
        // out and reflects only adapter data.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> texts(ListView list, int id) {
        // One text per adapter row, in adapter order, read from the given view id.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // The message view of the newest dialog, which for the blocked and credit-limit checks is
        // the warning shown.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtSuccess);
    }

    private static String day(int daysAgo, String pattern) {
        // Negative values give future dates. For example, day(-5, ...) is five days ahead, as used
        // for the post-dated cheque.
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern(pattern));
    }
}
