/*
 * Robolectric tests for the six-tab dashboard. Each opens the tabbed activity after login, pages
 * the view pager to a tab, and reads that fragment's views once its asynchronous load finishes.
 * Helpers flatten row views into texts joined by "|", read chart values, wait for a newly shown
 * alert dialog and run SQL directly against the test server's database. Tests that insert rows
 * delete them in finally blocks, so the other tests see the base fixture. Some tests swap the
 * stored api url, the licence setting or the default locale to check failure handling and number
 * formatting.
 */
package com.rentemex.bhodhin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DashboardTest extends AppTest {

    /**
     * Logs in, then creates, starts and resumes the dashboard.
     */
    static Tabbedview open() {
        loggedIn();
        return Robolectric.buildActivity(Tabbedview.class).setup().get();
    }

    /**
     * Selects the page and idles the main looper so the pager attaches that page's fragment. It
     * returns the first attached fragment of exactly that class, and throws AssertionError when
     * none is attached.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(Tabbedview a, int page, Class<T> type) {
        ((ViewPager) a.findViewById(R.id.container)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return (T) f;
        }
        throw new AssertionError("no tab " + type);
    }

    // The texts of a row view, joined with "|".
    static String text(View v) {
        // Depth-first: a TextView gives its text even if empty, while empty child texts are
        // skipped so separators never double. For example, children "Cash", "" and "₹ 60,000.00
        // Dr" give "Cash|₹ 60,000.00 Dr".
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        List<String> parts = new ArrayList<>();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) parts.add(t);
        }
        return String.join("|", parts);
    }

    static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter ad = lv.getAdapter();
        // A list with no adapter yet gives an empty list, and each row is inflated fresh.
        for (int i = 0; ad != null && i < ad.getCount(); i++) out.add(text(ad.getView(i, null, lv)));
        return out;
    }

    static List<String> rows(RecyclerView rv) {
        // Idles first so pending adapter changes are bound. It reads only attached children, which
        // are the rows currently laid out, not the whole adapter.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(text(rv.getChildAt(i)));
        return out;
    }

    static AlertDialog dialogAfter(Runnable action) {
        // The dialog shown before the action is remembered, so a stale one is never returned. The
        // wait also skips progress dialogs until an alert dialog appears.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void sql(String... statements) throws Exception {
        // Connects to the test server's database for the company whose tables the dashboard reads.
        // Statements run in order, and the connection closes even on failure.
        try (Connection c = DriverManager.getConnection(server.jdbcUrl("MIS001"), "sa", ""); Statement st = c.createStatement()) {
            for (String s : statements) st.execute(s);
        }
    }

    static List<Float> values(ChartData<?> data) {
        List<Float> out = new ArrayList<>();
        // Y values of the first data set only, in entry order.
        for (Entry e : data.getDataSetByIndex(0).getYVals()) out.add(e.getVal());
        return out;
    }

    static Intent next(Tabbedview a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The tab titles come in this order, and the pager adapter has one page per tab. Selecting the
     * last tab moves the pager to page 5.
     */
    @Test
    public void dashboardOpensWithSixTitledTabsAndHomeBar() {
        Tabbedview a = open();
        TabLayout tabs = a.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("Sales", "Daily Statement", "Expense", "Cash/Bank", "Receivables", "Reports"), titles);
        assertEquals(6, ((ViewPager) a.findViewById(R.id.container)).getAdapter().getCount());
        assertEquals(a.getString(R.string.app_name), text(a.getSupportActionBar().getCustomView()));
        tabs.getTabAt(5).select();
        assertEquals(5, ((ViewPager) a.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void todaysSalesShowsLastDaysLineCashCreditHalfPieAndButtons() {
        Tabbedview a = open();
        View v = tab(a, 0, Todasales.class).getView();
        Button cash = v.findViewById(R.id.btnCash);
        waitFor(() -> cash.getText().toString().startsWith("Cash :"));
        assertEquals("Cash : ₹13,758.00", cash.getText().toString());
        assertEquals("Credit : ₹58,790.00", ((Button) v.findViewById(R.id.btnCredit)).getText().toString());
        PieChart pie = v.findViewById(R.id.chart);
        assertEquals("₹72,548.00", pie.getCenterText().toString());
        assertEquals(Arrays.asList("CASH", "CREDIT"), pie.getData().getXVals());
        assertEquals(Arrays.asList(13758f, 58790f), values(pie.getData()));
        // one point per day, each under its own day's label
        ChartData<?> line = ((com.github.mikephil.charting.charts.LineChart) v.findViewById(R.id.barchart)).getData();
        // Labels are formatted like the chart's day labels in the default locale, from four days
        // ago through today.
        SimpleDateFormat label = new SimpleDateFormat("ddMMM", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -4);
        float[] totals = {29524f, 22967f, 9821f, 8282f, 72548f};
        for (int i = 0; i < 5; i++, day.add(Calendar.DATE, 1)) {
            Entry e = line.getDataSetByIndex(0).getEntryForIndex(i);
            // Each entry's x index must point at its own day's label, so the check catches points
            // shifted against their labels.
            assertEquals(label.format(day.getTime()), line.getXVals().get(e.getXIndex()));
            assertEquals(totals[i], e.getVal(), 0.01);
        }
    }

    @Test
    public void cashAndCreditBillsListTenRowsThenMoreOnScroll() throws Exception {
        // Twelve cash bills, type 0, with amounts 100 to 1200, plus one credit bill, type 1, all
        // dated today. They are inserted under a branch code no fixture uses.
        StringBuilder bills = new StringBuilder("INSERT INTO SALES001 (BRANCHCODE, SERIES, ORDERNO, DATE1, BILLTYPE, CUSTNAME, BILLAMT) VALUES ");
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        for (int n = 1; n <= 12; n++) bills.append("('009', 'Z', ").append(n).append(", '").append(today).append("', 0, 'Cust ").append(n).append("', ").append(100 * n).append("), ");
        bills.append("('009', 'Z', 13, '").append(today).append("', 1, 'Credit One', 999)");
        sql(bills.toString());
        try {
            loggedIn();
            // Switching the stored branch code makes the tab read only the bills inserted above.
            employee().edit().putString("Branchcode", "009").commit();
            Tabbedview a = Robolectric.buildActivity(Tabbedview.class).setup().get();
            View v = tab(a, 0, Todasales.class).getView();
            AlertDialog d = dialogAfter(() -> v.findViewById(R.id.btnCash).performClick());
            RecyclerView rv = d.findViewById(R.id.recyclerView);
            // The first page holds ten bills. Scrolling to the tenth loads the remaining two, and
            // the row text joins series plus order number, customer and amount.
            assertEquals(10, rv.getAdapter().getItemCount());
            assertEquals("Z1|Cust 1|₹ 100.00", rows(rv).get(0));
            rv.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(12, rv.getAdapter().getItemCount());
            rv.scrollToPosition(11);
            List<String> shown = rows(rv);
            assertTrue(shown.get(shown.size() - 1).startsWith("Z12|Cust 12|₹ 1200.00"));

            d = dialogAfter(() -> v.findViewById(R.id.btnCredit).performClick());
            assertEquals(Arrays.asList("Z13|Credit One|₹ 999.00"), rows((RecyclerView) d.findViewById(R.id.recyclerView)));
        } finally {
            sql("DELETE FROM SALES001 WHERE BRANCHCODE = '009'");
        }
    }

    @Test
    public void salesAndStatementTabsBearAFailingServerOrAPage() throws Exception {
        // The api is set first to an address with no server, then to one answering with an HTML
        // page. Each loading dialog from the two bill buttons must close either way.
        for (String api : new String[]{NO_SERVER, htmlServerUrl()}) {
            loggedIn();
            employee().edit().putString("api", api).commit();
            Tabbedview a = Robolectric.buildActivity(Tabbedview.class).setup().get();
            View sales = tab(a, 0, Todasales.class).getView();
            for (int button : new int[]{R.id.btnCash, R.id.btnCredit}) {
                sales.findViewById(button).performClick();
                android.app.Dialog loading = ShadowDialog.getLatestDialog();
                waitFor(() -> !loading.isShowing());
            }
            View daily = tab(a, 1, Dailystatement.class).getView();
            daily.findViewById(R.id.linCashReciept).performClick();
            // The receipt list's answers come back within the wait and are dropped, so the
            // statement list never gets an adapter.
            long answered = System.currentTimeMillis() + 2000; // both answers arrive and are dropped
            waitFor(() -> System.currentTimeMillis() > answered);
            assertNull(((ListView) daily.findViewById(R.id.list2)).getAdapter());
        }
    }

    @Test
    public void dailyStatementRowsAndVoucherPanels() {
        Tabbedview a = open();
        View v = tab(a, 1, Dailystatement.class).getView();
        ListView list = v.findViewById(R.id.list2);
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = rows(list);
        assertEquals(10, rows.size());
        assertEquals("Opening Balance|₹ 81,883.00 Dr|₹ 0.00 Dr", rows.get(0));
        assertEquals("Total Cash Purchase|₹ 0.00 Dr|₹4,720.00 Cr", rows.get(5));
        assertEquals("Closing Balance|₹ 62,471.00 Dr|₹ 0.00 Dr", rows.get(9));

        ListView statement = v.findViewById(R.id.list_Statement);
        // Each entry holds: panel tile, expected heading, first row, row count and the panel's
        // total.
        Object[][] panels = {
                {R.id.linCashReciept, "Cash Receipt", "1|CR 31|Anand Hardwares,Received towards bills|5,000.00 Cr.|-34,950.00", 4, "₹ 18,000.00 Cr."},
                {R.id.linCashPayment, "Cash Payment", "1|CP 35|Transport Charges,Lorry hire|1,200.00 Dr.|-2,300.00", 4, "₹ 54,600.00 Dr."},
                {R.id.linBankReciept, "Bank Receipt", "1|BR 39|Beena Builders,Cheque received|25,000.00 Cr.|-60,668.00", 2, "₹ 37,000.00 Cr."},
                {R.id.linBankPayment, "Bank Payment", "1|BP 41|Kerala Steel Traders,Paid by cheque|40,000.00 Dr.|77,764.00", 3, "₹ 68,000.00 Dr."}};
        for (Object[] p : panels) {
            // Each panel click replaces the adapter, so the wait compares against the previous
            // adapter instead of checking for null.
            ListAdapter before = statement.getAdapter();
            v.findViewById((Integer) p[0]).performClick();
            waitFor(() -> statement.getAdapter() != before);
            assertEquals(View.VISIBLE, v.findViewById(R.id.linStatements).getVisibility());
            assertEquals(p[1], ((TextView) v.findViewById(R.id.txtHead)).getText().toString());
            List<String> st = rows(statement);
            assertEquals(p[2], st.get(0));
            assertEquals(p[3], st.size());
            // The last row starts with its serial number, which equals the row count.
            assertTrue(st.get(st.size() - 1).startsWith(p[3] + "|"));
            assertEquals(p[4], ((TextView) v.findViewById(R.id.Amountt)).getText().toString());
        }
    }

    @Test
    public void expenseTabShowsTopFiveDebitHeadsPieListAndTotal() throws Exception {
        // Three heads are inserted in the expense group: negative balances show as Dr and the
        // positive one as Cr.
        sql("INSERT INTO ACCOUNTS001 (CODE, HEAD, GROUPCODE, OPBALANCE, BALANCE) VALUES ('500091', 'Printing', '500000', 0, -1000),"
                + " ('500092', 'Postage', '500000', 0, -500), ('500093', 'Discount Received', '500000', 0, 200)");
        try {
            Tabbedview a = open();
            View v = tab(a, 2, Expense.class).getView();
            ListView list = v.findViewById(R.id.listExpense);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(Arrays.asList("Salary|₹ 85,000.00 Dr", "Rent|₹ 18,000.00 Dr", "Electricity Charges|₹ 3,400.00 Dr",
                    "Transport Charges|₹ 2,300.00 Dr", "Printing|₹ 1,000.00 Dr", "Postage|₹ 500.00 Dr",
                    "Discount Received|₹ 200.00 Cr"), rows(list));
            PieChart pie = v.findViewById(R.id.chartCexpense);
            // The pie keeps the five largest debit heads and folds the rest into Other: 500 Dr
            // less 200 Cr gives 300. The total sums all seven signed balances: 110,200 Dr less 200
            // Cr gives 110,000.00 Dr.
            assertEquals("Top 5 Expenses", pie.getData().getDataSetByIndex(0).getLabel());
            assertEquals(Arrays.asList("Salary( Dr.)", "Rent( Dr.)", "Electricity Charges( Dr.)", "Transport Charges( Dr.)",
                    "Printing( Dr.)", "Other ( Dr.)"), pie.getData().getXVals());
            assertEquals(Arrays.asList(85000f, 18000f, 3400f, 2300f, 1000f, 300f), values(pie.getData()));
            assertEquals("₹ 110,000.00 Dr.", ((TextView) v.findViewById(R.id.txtTotalExpense)).getText().toString());
        } finally {
            sql("DELETE FROM ACCOUNTS001 WHERE CODE IN ('500091', '500092', '500093')");
        }
    }

    @Test
    public void cashBankTabListsAccountsAndTotal() {
        Tabbedview a = open();
        View v = tab(a, 3, Cashbank.class).getView();
        ListView list = v.findViewById(R.id.listCash);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Cash|₹ 60,000.00 Dr", "Federal Bank - Current A/c|₹ 280,000.00 Dr", "SBI - OD A/c|₹ 80,000.00 Cr"),
                rows(list));
        assertEquals("₹ 260,000.00 Dr.", ((TextView) v.findViewById(R.id.txtTotalCashbank)).getText().toString());
    }

    static void tap(View view, float x) {
        // A down and an up at the same x, 10 px from the top, 50 ms apart, dispatched straight to
        // the view so its gesture handling sees a single tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /**
     * 340,929 is the sum of the six debtors' balances and 161,064 the sum of the three creditors'.
     * The chart needs a laid-out width so taps can land on a slice.
     */
    @Test
    public void receivablesPieSliceTapListsDebtorsOrCreditors() {
        Tabbedview a = open();
        View v = tab(a, 4, Receivablespay.class).getView();
        PieChart pie = v.findViewById(R.id.chartReciebales);
        waitFor(() -> pie.getData() != null);
        assertEquals(Arrays.asList("Rec \n₹340,929.00", "Pay \n ₹161,064.00"), pie.getData().getXVals());
        assertEquals(Arrays.asList(340929f, 161064f), values(pie.getData()));
        assertTrue(pie.getWidth() > 0);

        // A tap at a quarter of the width opens the receivables list and one at three quarters
        // opens the payables list. Each row shows serial, name, balance and code, ordered by
        // balance from largest to smallest.
        AlertDialog d = dialogAfter(() -> tap(pie, pie.getWidth() * 0.25f));
        assertEquals("Slno", ((TextView) d.findViewById(R.id.Rate)).getText().toString());
        assertEquals(Arrays.asList("1|Francis Agencies|₹ 97,244.00 Dr|C006", "2|Eldho and Sons|₹ 69,385.00 Dr|C005",
                "3|Beena Builders|₹ 60,668.00 Dr|C002", "4|Deepa Traders|₹ 44,142.00 Dr|C004",
                "5|Anand Hardwares|₹ 34,950.00 Dr|C001", "6|Cochin Constructions|₹ 34,540.00 Dr|C003"),
                rows((RecyclerView) d.findViewById(R.id.recyclerView)));
        d = dialogAfter(() -> tap(pie, pie.getWidth() * 0.75f));
        assertEquals(Arrays.asList("1|Kerala Steel Traders|₹ 77,764.00 Cr.|S002", "2|Malabar Cement Distributors|₹ 70,880.00 Cr.|S001",
                "3|Asian Paints Depot|₹ 12,420.00 Cr.|S003"), rows((RecyclerView) d.findViewById(R.id.recyclerView)));
    }

    static PieChart receivablesPie(Tabbedview a) {
        PieChart pie = tab(a, 4, Receivablespay.class).getView().findViewById(R.id.chartReciebales);
        waitFor(() -> pie.getData() != null);
        return pie;
    }

    @Test
    public void receivablesTabClosesItsLoadingDialogWhenAnswersFail() throws Exception {
        Tabbedview a = open();
        Receivablespay tab = tab(a, 4, Receivablespay.class);
        PieChart pie = receivablesPie(a);
        String[] apis = {htmlServerUrl(), NO_SERVER};
        for (int i = 0; i < apis.length; i++) {
            employee().edit().putString("api", apis[i]).commit();
            // Reruns the tab's chart load against the failing api before the tap.
            tab.setUserVisibleHint(true); // the chart's own call, answered with a page or not at all
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            tap(pie, pie.getWidth() * (i == 0 ? 0.25f : 0.75f));
            waitFor(() -> ShadowDialog.getLatestDialog() != before);
            android.app.Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof android.app.ProgressDialog);
            waitFor(() -> !loading.isShowing());
        }
    }

    @Test
    public void receivablesDebtorsInACommaDecimalLocaleAndLoadedPastTheFirstTenInPlace() throws Exception {
        // Six small debtors raise the count to twelve, so the list spans two pages.
        sql("INSERT INTO ACCOUNTS001 (CODE, HEAD, GROUPCODE, OPBALANCE, BALANCE) VALUES ('C091', 'Debtor 91', '200006', 0, -600),"
                + " ('C092', 'Debtor 92', '200006', 0, -500), ('C093', 'Debtor 93', '200006', 0, -400),"
                + " ('C094', 'Debtor 94', '200006', 0, -300), ('C095', 'Debtor 95', '200006', 0, -200), ('C096', 'Debtor 96', '200006', 0, -100)");
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            PieChart pie = receivablesPie(open());
            AlertDialog d = dialogAfter(() -> tap(pie, pie.getWidth() * 0.25f));
            RecyclerView rv = d.findViewById(R.id.recyclerView);
            // Under a comma-decimal locale the amount reads "97.244,00".
            assertEquals("1|Francis Agencies|₹ 97.244,00 Dr|C006", rows(rv).get(0));
            assertEquals(10, rv.getAdapter().getItemCount());
            List<Integer> badInserts = new ArrayList<>();
            // Records any insert notification whose range ends past the adapter's current count,
            // meaning rows were announced before being added. For example, two rows announced at
            // 10 while the count is still 10 give 12 > 10.
            rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int start, int count) {
                    if (start + count > rv.getAdapter().getItemCount()) badInserts.add(start);
                }
            });
            // Scrolling to the tenth row loads the last two in place, ending with the smallest
            // debtor at serial 12.
            rv.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(12, rv.getAdapter().getItemCount());
            assertEquals(new ArrayList<Integer>(), badInserts);
            rv.scrollToPosition(11);
            List<String> shown = rows(rv);
            assertTrue(shown.get(shown.size() - 1), shown.get(shown.size() - 1).startsWith("12|Debtor 96|₹ 100,00 Dr|C096"));
        } finally {
            Locale.setDefault(locale);
            sql("DELETE FROM ACCOUNTS001 WHERE CODE IN ('C091', 'C092', 'C093', 'C094', 'C095', 'C096')");
        }
    }

    @Test
    public void reportsTabTilesAndCreditDaysDialogOpenLedgerResult() {
        Tabbedview a = open();
        Reportstab reports = tab(a, 5, Reportstab.class);
        View v = reports.getView();
        List<Cursor> searches = new ArrayList<>(); // the cursors of the picker's search, closed once read
        reports.dbh = new DatabaseHelper(app()) {
            @Override
            public Cursor getCustomereDatalikenotstartwith2(String s1) {
                Cursor c = super.getCustomereDatalikenotstartwith2(s1);
                searches.add(c);
                return c;
            }
        };
        // The report tiles start their screens with a reporttype extra naming the report.
        v.findViewById(R.id.linVieworder).performClick();
        Intent i = next(a);
        assertEquals(BillwiseReport.class.getName(), i.getComponent().getClassName());
        assertEquals("billwise", i.getStringExtra("reporttype"));
        v.findViewById(R.id.linPendingbills).performClick();
        i = next(a);
        assertEquals(Monthlywisereport.class.getName(), i.getComponent().getClassName());
        assertEquals("MonthlySalesList", i.getStringExtra("reporttype"));

        DatabaseHelper db = new DatabaseHelper(app());
        // Two customers are stored locally because this test does not sync, so the picker starts
        // with exactly two rows.
        for (String[] c : new String[][]{{"C001", "Anand Hardwares"}, {"C002", "Beena Builders"}}) {
            db.insertCustomer(c[0], c[1], "Kochi", "0", "", "0", "", "0", "0", "682024", "false", "", "", "", "Ernakulam",
                    "9847100001", "", "", "", "", " ", c[0], "0", "0", "10.0", "76.3");
        }
        db.close();
        AlertDialog days = dialogAfter(() -> v.findViewById(R.id.linSales).performClick());
        EditText qty = days.findViewById(R.id.txtQty);
        qty.setText("");
        // Adding with an empty day count shows a toast and starts nothing.
        days.findViewById(R.id.btnAdd).performClick();
        assertEquals("Please enter a valid DAYS", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));

        EditText customer = days.findViewById(R.id.txtCustomer);
        AlertDialog picker = dialogAfter(() -> customer.performClick());
        ListView found = picker.findViewById(R.id.listCustomer);
        assertEquals(2, found.getAdapter().getCount());
        ((EditText) picker.findViewById(R.id.txtCustomer)).setText("Bee");
        assertEquals(1, found.getAdapter().getCount());
        assertTrue(text(found.getAdapter().getView(0, null, found)).startsWith("Beena Builders"));
        assertFalse(searches.isEmpty());
        for (Cursor c : searches) assertTrue(c.isClosed());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals("Beena Builders", customer.getText().toString());

        qty.setText("30");
        // A valid count starts the all-customers result with CRDAYS and the picked customer's
        // code.
        days.findViewById(R.id.btnAdd).performClick();
        i = next(a);
        assertEquals(LedgerResult.class.getName(), i.getComponent().getClassName());
        assertEquals("billbybillall", i.getStringExtra("pending"));
        assertEquals("30", i.getStringExtra("CRDAYS"));
        assertEquals("C002", i.getStringExtra("cust_code"));
    }

    static int customerCount(DatabaseHelper db) {
        // Closes the cursor even if counting fails, since the test calls this repeatedly.
        try (Cursor c = db.getCustomereDatanearme()) {
            return c.getCount();
        }
    }

    @Test
    public void menuReloadsSyncsSharesReportsChangesCompanyAndLogsOut() {
        Tabbedview a = open();
        shadowOf(a).clickMenuItem(R.id.Dashboard);
        assertEquals(Tabbedview.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());

        a = open();
        DatabaseHelper db = new DatabaseHelper(app());
        shadowOf(a).clickMenuItem(R.id.syncCustomer);
        waitFor(() -> customerCount(db) == 6);
        try (Cursor c = db.getCustomereDatanearme()) {
            c.moveToFirst();
            assertEquals("Anand Hardwares", c.getString(c.getColumnIndex("CUSTOMERNAME")));
        }

        shadowOf(a).clickMenuItem(R.id.share);
        Intent share = next(a);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.rentemex.bhodhi"));

        shadowOf(a).clickMenuItem(R.id.Report);
        assertEquals(ReprtsActivity.class.getName(), next(a).getComponent().getClassName());

        shadowOf(a).clickMenuItem(R.id.changecmp);
        assertEquals(Pendingcompany.class.getName(), next(a).getComponent().getClassName());
        // The reads default to true, so they pass only if false was actually stored.
        assertFalse(employee().getBoolean("is_company", true));
        assertFalse(employee().getBoolean("is_branch", true));

        a = open();
        // Logout opens the login screen, empties the employee preferences and clears the local
        // customer table.
        shadowOf(a).clickMenuItem(R.id.logouts);
        assertEquals(LoginScreennewbar.class.getName(), next(a).getComponent().getClassName());
        assertTrue(employees().getAll().isEmpty());
        assertEquals(0, customerCount(db));
        db.close();
    }

    @Test
    public void customerSyncThatFailsSaysSo() {
        Tabbedview a = open();
        employee().edit().putString("api", NO_SERVER).commit();
        shadowOf(a).clickMenuItem(R.id.syncCustomer);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast("Internet Error"));
    }

    @Test
    public void licenceRefusedOnDnShowsWarningAndLoadsNothing() {
        loggedIn();
        employee().edit().putString("DynWebApi", "dn").commit();
        Tabbedview[] started = new Tabbedview[1];
        // A one-element array carries the activity out of the lambda, whose captured locals must
        // be effectively final.
        AlertDialog w = dialogAfter(() -> started[0] = Robolectric.buildActivity(Tabbedview.class).setup().get());
        Tabbedview a = started[0];
        assertEquals("User Count limit Reached.", ((TextView) w.findViewById(R.id.txtSuccess)).getText().toString());
        assertEquals("Cash", ((Button) a.findViewById(R.id.btnCash)).getText().toString());
        w = dialogAfter(() -> tab(a, 2, Expense.class));
        assertEquals("User Count limit Reached.", ((TextView) w.findViewById(R.id.txtSuccess)).getText().toString());
        assertNull(((ListView) a.findViewById(R.id.listExpense)).getAdapter());
    }
}
