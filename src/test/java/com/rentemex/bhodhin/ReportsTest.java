/*
 * Robolectric tests that drive the reports hub and the report screens and check what they start,
 * load and show. report() or loadingCloses() builds a screen with a "reporttype" extra after
 * loggedIn(). The test then waits until the screen sets a list adapter. rows(), footer() and row()
 * read chosen TextViews and join their texts with "|", so each expected string lists fields in the
 * order of the ids passed. search(), pick() and reload() open the date dialog, set its dates and
 * press Add, and reload() waits for a new adapter instance. scalar() queries the company database
 * over JDBC for expected values that depend on the current date.
 */
package com.rentemex.bhodhin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;

public class ReportsTest extends AppTest {
    /**
     * Computed once when the class loads; every expected date and month string below is built from
     * this value rather than read again.
     */
    static final LocalDate TODAY = LocalDate.now();

    @Test
    public void hubTilesOpenTheirScreensWithTheirExtras() {
        loggedIn();
        ReprtsActivity hub = Robolectric.buildActivity(ReprtsActivity.class).setup().get();
        // Each tile row holds the view id, the activity class it must start, the extra key and the
        // expected extra value; a null key (linTrace) means only the class is checked.
        Object[][] tiles = {
            {R.id.linCustnearme, Customerwindow.class, "customer_window", "nearme"},
            {R.id.linTarget, Customerwindow.class, "customer_window", "target"},
            {R.id.linSync, BillwiseReport.class, "reporttype", "itemwise"},
            {R.id.linCustomer, Customerwindow.class, "customer_window", "pendingfcs"},
            {R.id.linLoation, BillwiseReport.class, "reporttype", "StockvalueList"},
            {R.id.linVieworder, BillwiseReport.class, "reporttype", "billwise"},
            {R.id.linSalesReport, Customerwindow.class, "customer_window", "billbybillledger"},
            {R.id.linReciept, Monthlywisereport.class, "reporttype", "MonthlyPurchaseList"},
            {R.id.linPendingbills, Monthlywisereport.class, "reporttype", "MonthlySalesList"},
            {R.id.linTrace, Useractivity.class, null, null},
            {R.id.linPunch, BillwiseReport.class, "reporttype", "ChqRetMarkingList"}};
        for (Object[] t : tiles) {
            hub.findViewById((Integer) t[0]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each iteration sees
            // only the activity started by its own click.
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(((Class<?>) t[1]).getName(), next.getComponent().getClassName());
            if (t[2] != null) assertEquals(t[3], next.getStringExtra((String) t[2]));
        }
        // the credit-days tile: days and no customer -> bill-by-bill of all customers
        hub.findViewById(R.id.linSales).performClick();
        // This tile opens a dialog rather than an activity; the intent exists only after the day
        // count is typed and Add is pressed.
        Dialog days = ShadowDialog.getLatestDialog();
        ((EditText) days.findViewById(R.id.txtQty)).setText("30");
        days.findViewById(R.id.btnAdd).performClick();
        Intent ledger = shadowOf(hub).getNextStartedActivity();
        assertEquals(LedgerResult.class.getName(), ledger.getComponent().getClassName());
        assertEquals("billbybillall", ledger.getStringExtra("pending"));
        assertEquals("30", ledger.getStringExtra("CRDAYS"));
        // With no customer chosen the extra is an empty string, not absent, so comparing with ""
        // also proves the key was put.
        assertEquals("", ledger.getStringExtra("cust_code"));
    }

    @Test
    public void hubMenuSyncsCustomersSharesAndNavigates() {
        loggedIn();
        DatabaseHelper dbh = new DatabaseHelper(app());
        // A code the server does not return; the exact list awaited below proves the sync removes
        // it rather than merging into it.
        dbh.insertCustomer("X999", "Stale Customer", "", "0", "", "0", "", "1", "1", "", "false", "", "", "", "", "",
                "", "", "", "", " ", "X999", "0", "0", "0", "0");
        ReprtsActivity hub = Robolectric.buildActivity(ReprtsActivity.class).setup().get();
        shadowOf(hub).clickMenuItem(R.id.syncCustomer);
        // Both parts must hold at once: exactly the six server codes in order, and the sync's
        // dialog closed.
        waitFor(() -> codes(dbh).equals("C001,C002,C003,C004,C005,C006") && !ShadowDialog.getLatestDialog().isShowing());

        shadowOf(hub).clickMenuItem(R.id.share);
        Intent share = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share item starts a chooser whose EXTRA_INTENT carries the actual SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(hub).clickMenuItem(R.id.Report);
        assertEquals(ReprtsActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        shadowOf(hub).clickMenuItem(R.id.Dashboard);
        assertEquals(Tabbedview.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // Checked after both Report and Dashboard were clicked, so it holds if either item
        // finished the hub.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void customerSyncThatFailsSaysSo() {
        loggedIn();
        // The api base is replaced before the hub is built, so the sync started from the menu uses
        // NO_SERVER.
        employee().edit().putString("api", NO_SERVER).commit();
        ReprtsActivity hub = Robolectric.buildActivity(ReprtsActivity.class).setup().get();
        shadowOf(hub).clickMenuItem(R.id.syncCustomer);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast("Internet Error"));
    }

    @Test
    public void ordersSurviveTheUpgradeOfASalesTableWithoutItsLaterColumns() {
        // Creates the database file at the version just before DatabaseHelper's, with a Sales_Inf
        // holding only the early columns and one order row; onUpgrade stays empty because this
        // helper never opens an older file.
        SQLiteOpenHelper old = new SQLiteOpenHelper(app(), DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION - 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Sales_Inf (ID INTEGER PRIMARY KEY AUTOINCREMENT, CompanyId VARCHAR, BranchId VARCHAR,"
                        + " UserId VARCHAR, CustomerCode VARCHAR, IsLead VARCHAR, OPlacedDate Date, EDeliveryDate Date,"
                        + " dEDeliveryDate Date, Remarks VARCHAR, BillAmt NUMERIC, IsConverted VARCHAR, Longitude VARCHAR,"
                        + " Latitude VARCHAR, BILLTYPE VARCHAR, BTYPE VARCHAR, MOBORDERNO INTEGER)");
                db.execSQL("INSERT INTO Sales_Inf (CompanyId, CustomerCode, BillAmt, MOBORDERNO) VALUES ('001', 'C001', 1500, 7)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        old.getWritableDatabase();
        // Released so that DatabaseHelper opens the same file at DB_VERSION, which makes
        // SQLiteOpenHelper run its onUpgrade on the old table before the query.
        old.close();
        try (Cursor c = new DatabaseHelper(app()).getALLSALESINFData()) {
            assertTrue(c.moveToFirst());
            assertEquals("C001", c.getString(c.getColumnIndex("CustomerCode")));
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void subgroupSearchMatchesEveryWordInTheSubgroup() {
        DatabaseHelper db = new DatabaseHelper(app());
        db.insertItemlist("I1", "Vitrified 600x600", "BOX", "0", "0", "0", "0", "0", "0", "0", "0", "BOX", "0", "1", "", "",
                "", "0", "0", "0", "0", "0", "Kajaria", "Kajaria", "Floor Tiles", "G1", "1");
        // Two partial words, "floor" and "til", must each be found in "Floor Tiles", which differs
        // in case from the search text.
        try (Cursor c = db.getSUBGROUPlike(DatabaseHelper.SUBGROUP, "floor til")) {
            assertTrue(c.moveToFirst());
            assertEquals("Floor Tiles", c.getString(0));
        }
    }

    @Test
    public void billwiseSalesOfTodayAndOfAChosenRange() {
        BillwiseReport r = report(BillwiseReport.class, "billwise");
        ListView lv = r.findViewById(R.id.lv_report);
        waitFor(() -> lv.getAdapter() != null);
        // Fields come out in this id order; a view with empty text leaves an empty field, as with
        // IGSTAMT in row 1 and CGSTAMT and SGSTAMT in row 7.
        int[] ids = {R.id.slno, R.id.CUSTNAME, R.id.BillNo, R.id.txtDate, R.id.Itemtotal, R.id.IGSTAMT, R.id.CGSTAMT,
            R.id.SGSTAMT, R.id.FCESSAMT, R.id.ROUNDOFF, R.id.BILLAMT};
        List<String> rows = rows(lv, ids);
        assertEquals(7, rows.size());
        // Row 1 adds up: 5380.00 + 699.20 + 699.20 + 53.80 - 0.20 = 6832.00; row 7 is 15600.00 +
        // 2808.00 = 18408.00.
        assertEquals("1|Walk-in Customer|A1025|" + TODAY + "|Itemtotal :₹ 5380.00||CGSTAMT :₹ 699.20|SGSTAMT :₹ 699.20"
                + "|FCESSAMT :₹ 53.80|ROUNDOFF :₹ -0.20|BILLAMT :₹ 6832.00", rows.get(0));
        assertEquals("7|Francis Agencies|A1031|" + TODAY + "|Itemtotal :₹ 15600.00|IGSTAMT :₹ 2808.00|||FCESSAMT :₹ 0.00"
                + "|ROUNDOFF :₹ 0.00|BILLAMT :₹ 18408.00", rows.get(6));
        assertEquals("IGSTAMT :₹ 2808.00|CGSTAMT :₹ 5062.20|SGSTAMT :₹ 5062.20|FCESS :₹ 435.80|Roundoff :₹ -0.20"
                + "|BillAmt :₹ 72548.00", footer(r, R.id.IGSTAMT, R.id.CGSTAMT, R.id.SGSTAMT, R.id.FCESSAMT, R.id.ROUNDOFF, R.id.BILLAMT));

        Dialog d = search(r);
        // The billwise dialog hides the group chooser; only the date range applies.
        assertEquals(View.GONE, d.findViewById(R.id.linGroup).getVisibility());
        pick(d, R.id.txtFrom, TODAY.minusDays(1));
        pick(d, R.id.txtTo, TODAY.minusDays(1));
        reload(d, lv);
        // With the range narrowed to yesterday only two bills remain, and the footer total shrinks
        // to their sum.
        assertEquals(Arrays.asList("1|Walk-in Customer|A1023", "2|Deepa Traders|A1024"), rows(lv, R.id.slno, R.id.CUSTNAME, R.id.BillNo));
        assertEquals("BillAmt :₹ 8282.00", footer(r, R.id.BILLAMT));
    }

    @Test
    public void itemwiseSalesByItemThenByBrand() {
        BillwiseReport r = report(BillwiseReport.class, "itemwise");
        ListView lv = r.findViewById(R.id.lv_report);
        waitFor(() -> lv.getAdapter() != null);
        List<String> rows = rows(lv, R.id.slno, R.id.CUSTNAME, R.id.BillNo, R.id.Qty, R.id.Unit, R.id.Itemtotal, R.id.BILLAMT);
        // Item totals 14800 + 8000 + 13020 + 1480 + 21880 = 59180, and the NETAMT values sum to
        // 72548.20, which is 0.20 above the billwise bill total because of its -0.20 roundoff.
        assertEquals(Arrays.asList("1|Cement OPC 53 Grade 50kg|Itemcode :I001|Qty :35.00|Unit :BAG|Itemtotal :₹ 14800.00|NETAMT :₹ 19092.00",
                "2|Cement PPC 50kg|Itemcode :I002|Qty :20.00|Unit :BAG|Itemtotal :₹ 8000.00|NETAMT :₹ 10320.00",
                "3|TMT Bar Fe500 12mm|Itemcode :I003|Qty :180.00|Unit :KG|Itemtotal :₹ 13020.00|NETAMT :₹ 15493.80",
                "4|TMT Bar Fe500 8mm|Itemcode :I004|Qty :20.00|Unit :KG|Itemtotal :₹ 1480.00|NETAMT :₹ 1761.20",
                "5|PVC Pipe 110mm 6m|Itemcode :I006|Qty :42.00|Unit :NOS|Itemtotal :₹ 21880.00|NETAMT :₹ 25881.20"), rows);
        String totals = "IGSTAMT :₹ 2808.00|CGSTAMT :₹ 5062.20|SGSTAMT :₹ 5062.20|FCESS :₹ 435.80|Discamt :₹ 100.00|NETAMT :₹ 72548.20";
        int[] footer = {R.id.IGSTAMT, R.id.CGSTAMT, R.id.SGSTAMT, R.id.FCESSAMT, R.id.ROUNDOFF, R.id.BILLAMT};
        // In this report the ROUNDOFF view shows Discamt, so the same ids serve both report types
        // with different labels.
        assertEquals(totals, footer(r, footer));

        Dialog d = search(r);
        ((Spinner) d.findViewById(R.id.txtGroup)).setSelection(3); // BRAND
        reload(d, lv);
        // Grouped by brand the rows come in name order and the BillNo view is empty.
        assertEquals(Arrays.asList("1|ACC||Qty :20.00", "2|Finolex||Qty :42.00", "3|JSW Neosteel||Qty :20.00",
                "4|Tata Tiscon||Qty :180.00", "5|UltraTech||Qty :35.00"), rows(lv, R.id.slno, R.id.CUSTNAME, R.id.BillNo, R.id.Qty));
        // The same totals as before, so regrouping changes only the rows, not the footer.
        assertEquals(totals, footer(r, footer));
    }

    @Test
    public void stockValueByGroupThenByBrandUpToAChosenDay() {
        BillwiseReport r = report(BillwiseReport.class, "StockvalueList");
        ListView lv = r.findViewById(R.id.lv_report);
        waitFor(() -> lv.getAdapter() != null);
        // Quantities sum to 736 + 37 + 126 + 8410 = 9309 and values to 961260, matching the footer
        // below, where the ROUNDOFF view carries the quantity with one decimal.
        assertEquals(Arrays.asList("1|CEMENT|Qty :736.00|Total :₹ 259520.00", "2|PAINT|Qty :37.00|Total :₹ 151700.00",
                "3|PLUMBING|Qty :126.00|Total :₹ 54180.00", "4|STEEL|Qty :8410.00|Total :₹ 495860.00"),
                rows(lv, R.id.slno, R.id.CUSTNAME, R.id.Qty, R.id.Total));
        assertEquals("Total :₹ 961260.00|Qty :9309.0", footer(r, R.id.BILLAMT, R.id.ROUNDOFF));

        Dialog d = search(r);
        // Stock value is taken up to one day, so the from-date row is hidden and only the to-date
        // is set.
        assertEquals(View.GONE, d.findViewById(R.id.linFrm).getVisibility());
        ((Spinner) d.findViewById(R.id.txtGroup)).setSelection(2); // BRAND
        pick(d, R.id.txtTo, TODAY.minusDays(1));
        reload(d, lv);
        assertEquals("BRAND", ((TextView) r.findViewById(R.id.txtNamehead)).getText().toString());
        // Up to yesterday the brand quantities sum to 292 + 37 + 158 + 4060 + 4550 + 399 = 9496,
        // the footer figure below.
        assertEquals(Arrays.asList("ACC|Qty :292.00", "Apex|Qty :37.00", "Finolex|Qty :158.00", "JSW Neosteel|Qty :4060.00",
                "Tata Tiscon|Qty :4550.00", "UltraTech|Qty :399.00"), rows(lv, R.id.CUSTNAME, R.id.Qty));
        assertEquals("Total :₹ 970060.00|Qty :9496.0", footer(r, R.id.BILLAMT, R.id.ROUNDOFF));
    }

    @Test
    public void chequeReturnsOfTodayAndNoneYesterday() {
        BillwiseReport r = report(BillwiseReport.class, "ChqRetMarkingList");
        ListView lv = r.findViewById(R.id.lv_report);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(Arrays.asList(
                "1|" + TODAY + "|Cochin Constructions|To :Federal Bank - Current A/c|Chqno :300111|Narration :Insufficient funds|Amount :₹ 9000.00",
                "2|" + TODAY + "|Deepa Traders|To :SBI - OD A/c|Chqno :400222|Narration :Signature differs|Amount :₹ 6000.00"),
                rows(lv, R.id.slno, R.id.txtDate, R.id.FrmName, R.id.ToName, R.id.Chqno, R.id.Narration, R.id.Amount));

        Dialog d = search(r);
        pick(d, R.id.txtFrom, TODAY.minusDays(1));
        pick(d, R.id.txtTo, TODAY.minusDays(1));
        reload(d, lv);
        // reload() still waits for a new adapter, so the screen must set one even when the range
        // has no cheque returns.
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void monthlySalesAndPurchaseFromTheYearStartAndForAChosenRange() throws Exception {
        // The year starts on 1 April: from April on it is this calendar year's, before April the
        // previous one's. It is written as year/04/01 to compare as text with DATE1. month is the
        // English three-letter month, a dash and the year, as the screen prints it.
        String opdate = TODAY.getYear() - (TODAY.getMonthValue() >= 4 ? 0 : 1) + "/04/01", month = TODAY.format(
                DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH));
        Monthlywisereport sales = report(Monthlywisereport.class, "MonthlySalesList");
        ListView lv = sales.findViewById(R.id.lv_report);
        waitFor(() -> lv.getAdapter() != null);
        // one row a month from the company's opening date
        assertEquals(scalar("SELECT COUNT(DISTINCT LEFT(DATE1, 7)) FROM SALES001 WHERE BRANCHCODE = '001' AND DATE1 >= '" + opdate + "'"),
                String.valueOf(lv.getAdapter().getCount()));
        // scalar() renders the sum with two decimals, the way the footer prints after "₹ ".
        assertEquals("₹ " + scalar("SELECT SUM(BILLAMT) FROM SALES001 WHERE BRANCHCODE = '001' AND DATE1 >= '" + opdate + "'"),
                footer(sales, R.id.txtTotal));

        Dialog d = search(sales);
        reload(d, lv); // today .. today
        // 59180.00 + 2808.00 + 5062.20 + 5062.20 + 435.80 = 72548.20, while Total shows 72548.00,
        // the billwise sum that includes the -0.20 roundoff.
        assertEquals(Arrays.asList(month + "|₹ 59180.00|₹ 2808.00|₹ 5062.20|₹ 5062.20|₹ 435.80|₹ 72548.00"),
                rows(lv, R.id.txtDate, R.id.Itemtotal, R.id.IGSTAMT, R.id.CGSTAMT, R.id.SGSTAMT, R.id.FCESSAMT, R.id.Total));
        assertEquals("₹ 59180.00|₹ 2808.00|₹ 5062.20|₹ 5062.20|₹ 435.80|₹ 72548.00",
                footer(sales, R.id.txtItemtotal, R.id.txtIgst, R.id.txtCgst, R.id.txtSgst, R.id.txtFcess, R.id.txtTotal));

        Monthlywisereport purchase = report(Monthlywisereport.class, "MonthlyPurchaseList");
        ListView lp = purchase.findViewById(R.id.lv_report);
        waitFor(() -> lp.getAdapter() != null);
        assertEquals("₹ " + scalar("SELECT SUM(TOTAL) FROM PURCHASE001 WHERE BRANCHCODE = '001' AND DATE1 >= '" + opdate + "'"),
                footer(purchase, R.id.txtTotal));
        reload(search(purchase), lp);
        assertEquals(Arrays.asList(month + "|₹ 37000.00|₹ 4980.00||₹ 46960.00"),
                rows(lp, R.id.txtDate, R.id.Itemtotal, R.id.CGSTAMT, R.id.FCESSAMT, R.id.Total));
        // The row's FCESSAMT view is empty, yet the footer shows the cess total as 0.00.
        assertEquals("₹ 0.00", footer(purchase, R.id.txtFcess));
    }

    @Test
    public void userActivityOfTodayThenFilteredThirtyRowsAndMoreOnScrolling() {
        loggedIn();
        Useractivity u = Robolectric.buildActivity(Useractivity.class).setup().get();
        RecyclerView rv = u.findViewById(R.id.recyclerView);
        // Waits for both the adapter and a laid-out child, because row() reads view holders that
        // exist only after layout.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        assertEquals(5, rv.getAdapter().getItemCount());
        // Unlike the list screens, this amount is printed with a thousands separator.
        assertEquals("admin|SALES|₹ 6,832.00|A1025|ENTRY|" + TODAY + "T09:15:40|COUNTER-1", row(rv, 1));

        Dialog d = search(u);
        Spinner users = d.findViewById(R.id.txtUsername);
        // Touching the user spinner is what loads its user list, so the test waits until two
        // entries arrive before choosing one.
        users.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
        users.setSelection(1); // user1
        ((Spinner) d.findViewById(R.id.txtActivity)).setSelection(4); // LOGIN
        pick(d, R.id.txtFrom, TODAY.minusDays(7));
        // Kept to detect that the filter produced a new adapter rather than the first load's.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        d.findViewById(R.id.btnAdd).performClick();
        waitFor(() -> rv.getAdapter() != before && rv.getChildCount() > 0);
        // The filtered result arrives in pages of 30 rows.
        assertEquals(30, rv.getAdapter().getItemCount());
        // A zero amount prints as "₹ .00", and the reference field is empty for logins.
        assertEquals("user1|LOGIN|₹ .00||LOGIN|" + TODAY.minusDays(6) + "T08:15:00|COUNTER-2", row(rv, 0));

        rv.scrollToPosition(29);
        // Reaching the last row of the first page and letting 200 ms pass loads the next page,
        // which adds 2 rows to make 32.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(32, rv.getAdapter().getItemCount());
        // Scrolling first makes the holder for position 31 exist, since row() finds only holders
        // that are laid out.
        rv.scrollToPosition(31);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("user1|LOGIN|₹ .00||LOGIN|" + TODAY.minusDays(6) + "T16:00:00|COUNTER-2", row(rv, 31));
    }

    @Test
    public void reportScreensCloseTheirLoadingDialogWhenTheServerFailsOrAnswersAPage() throws Exception {
        // Two failing cases, an address with no server and one that answers an HTML page, run over
        // every report type; each screen must close its ProgressDialog.
        for (String api : new String[]{NO_SERVER, htmlServerUrl()}) {
            for (String type : new String[]{"billwise", "itemwise", "StockvalueList", "MonthlySalesList", "ChqRetMarkingList"}) {
                loadingCloses(api, BillwiseReport.class, type);
            }
            loadingCloses(api, Monthlywisereport.class, "MonthlySalesList");
            Useractivity u = loadingCloses(api, Useractivity.class, null);
            // The user spinner loads from the server too, so its own loading dialog must also
            // close in both failure cases.
            Spinner users = search(u).findViewById(R.id.txtUsername);
            users.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof ProgressDialog);
            waitFor(() -> !loading.isShowing());
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the screen against the given API base and waits until its loading dialog is closed. */
    static <T extends Activity> T loadingCloses(String api, Class<T> screen, String type) {
        loggedIn();
        employee().edit().putString("api", api).commit();
        // type is put as "reporttype" even when null, as for Useractivity.
        T a = Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("reporttype", type)).setup().get();
        // The latest dialog right after setup is the one the screen showed while starting its
        // load.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        waitFor(() -> !loading.isShowing());
        return a;
    }

    static <T extends Activity> T report(Class<T> screen, String type) {
        loggedIn();
        return Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("reporttype", type)).setup().get();
    }

    /** The action bar's search icon -> the date dialog. */
    static Dialog search(Activity a) {
        // The search icon's id is looked up by name at run time from the app's resources.
        a.findViewById(a.getResources().getIdentifier("imgsearch", "id", a.getPackageName())).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a date field of the dialog and sets the date in the date picker it opens. */
    static void pick(Dialog d, int field, LocalDate date) {
        d.findViewById(field).performClick();
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, LocalDate from 1, hence the minus one.
        p.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the button's message to the dialog
    }

    /** Presses the dialog's Add and waits for the list to be filled again. */
    static void reload(Dialog d, ListView lv) {
        ListAdapter before = lv.getAdapter();
        d.findViewById(R.id.btnAdd).performClick();
        // The check compares instances, so a screen that refilled its existing adapter would leave
        // this waiting.
        waitFor(() -> lv.getAdapter() != before);
    }

    static List<String> rows(ListView lv, int... ids) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for every row, so all rows
            // are read, not only those on screen.
            View v = lv.getAdapter().getView(i, null, lv);
            out.add(texts(v, ids));
        }
        return out;
    }

    static String footer(Activity a, int... ids) {
        // Only views inside linTotal are read, so list row views with the same ids are not
        // matched.
        return texts(a.findViewById(R.id.linTotal), ids);
    }

    static String row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, which fails
        // here with a NullPointerException.
        return texts(rv.findViewHolderForAdapterPosition(position).itemView,
                R.id.txtUser, R.id.txtScreen, R.id.txtAmount, R.id.txtRefno, R.id.txtAction, R.id.txtTime, R.id.txtSystem);
    }

    static String texts(View v, int... ids) {
        StringJoiner j = new StringJoiner("|");
        // Each id must name a TextView in v; a missing or other view fails the test with an
        // exception.
        for (int id : ids) j.add(((TextView) v.findViewById(id)).getText());
        return j.toString();
    }

    static String codes(DatabaseHelper dbh) {
        StringBuilder b = new StringBuilder();
        // Codes come back sorted and comma-joined; an empty table gives "".
        try (Cursor c = dbh.getReadableDatabase().rawQuery("SELECT CODE FROM CustomerTable ORDER BY CODE", null)) {
            while (c.moveToNext()) b.append(b.length() == 0 ? "" : ",").append(c.getString(0));
        }
        return b.toString();
    }

    /** One value from the company database behind the server stand-in, as text with two decimals if numeric. */
    static String scalar(String sql) throws Exception {
        try (Connection c = DriverManager.getConnection(server.jdbcUrl("MIS001"), "sa", "");
             ResultSet rs = c.createStatement().executeQuery(sql)) {
            rs.next();
            Object v = rs.getObject(1);
            // setScale(2) without a rounding mode throws if the value needs more than two
            // decimals; a null result, such as SUM over no rows, returns "null".
            return v instanceof java.math.BigDecimal ? ((java.math.BigDecimal) v).setScale(2).toPlainString() : String.valueOf(v);
        }
    }
}
