/*
 * Drives MainActivity2 and MainActivity3 in Robolectric against a database and checks what their
 * tabs show: statement rows, pie chart slices and labels, list rows and the dialogs opened by
 * taps. Each test builds an activity, selects a tab with tab, and runs the main looper through
 * until until a view shows data, then compares screen text with fixed strings. The helpers texts,
 * rows, values and tapAndList turn views into plain strings so that whole screens can be compared
 * as lists. The @After method waits for the AsyncTask serial executor to drain, so that no
 * database task from one test is still running when the next one starts.
 */
package com.rentemex.bhodhin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

// MainActivity2 and MainActivity3 read company 001's database over JDBC (ConnectionClass -> the stand-in's H2).
// On H2, MainActivity2's sales, payables and daily-statement loads fail in SQL Server-only statements and retry
// forever through the main looper, so these tests run the looper one task at a time (until) instead of waitFor.
public class DirectDatabaseTest extends AppTest {

    @Test
    public void dailyStatementShowsCashBookTotalsAndVoucherPanels() {
        // setup() runs the activity through create, start and resume, which starts the data load;
        // its results come back through the main looper, which only until advances.
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Tab positions are zero-based, so 1 is the second tab.
        tab(a, 1);
        // A non-empty first-row label is the only signal waited on; the other five rows are read
        // straight afterwards with no further wait.
        until(() -> text(a, R.id.stype).length() > 0);
        View statement = a.findViewById(R.id.linStatement);
        // Each expected string is a row's type, debit and credit joined by single spaces in texts,
        // in the order stype through stype6.
        assertEquals(Arrays.asList("Miscellanious Income ₹ 0.00 ₹ 750.00", "Total Cash Payments ₹ 54,900.00 ₹ 0.00",
                "Total Cash Purchase ₹ 4,720.00 ₹ 0.00", "Total Cash Receipts ₹ 0.00 ₹ 19,000.00",
                "Total Cash Sales ₹ 0.00 ₹ 15,977.00", "Total Cash Sales Return ₹ 500.00 ₹ 0.00"), Arrays.asList(
                texts(statement, R.id.stype, R.id.sdebit, R.id.scredit), texts(statement, R.id.stype2, R.id.sdebit2, R.id.scredit2),
                texts(statement, R.id.stype3, R.id.sdebit3, R.id.scredit3), texts(statement, R.id.stype4, R.id.sdebit4, R.id.scredit4),
                texts(statement, R.id.stype5, R.id.sdebit5, R.id.scredit5), texts(statement, R.id.stype6, R.id.sdebit6, R.id.scredit6)));
        // Each row holds the panel to click, the expected header in Partyt, the total in Amountt,
        // the list's row count, and the first list row as slno, orderno, party, amount and
        // balance.
        Object[][] panels = {
                {R.id.linCashReciept, "Total Cash Receipt", "₹ 19,000.00 Cr.", 5, "1 CR 31 Anand Hardwares,Received towards bills 5,000.00 -34,950.00"},
                {R.id.linCashPayment, "Total Cash Payment", "₹ 54,900.00 Dr.", 5, "1 CP 35 Transport Charges,Lorry hire -1,200.00 -2,300.00"},
                {R.id.linBankReciept, "Total Bank Receipt", "₹ 37,000.00 Cr.", 2, "1 BR 39 Beena Builders,Cheque received 25,000.00 -60,668.00"},
                {R.id.linBankPayment, "Total Bank Payment", "₹ 68,000.00 Dr.", 3, "1 BP 41 Kerala Steel Traders,Paid by cheque -40,000.00 77,764.00"}};
        ListView list = a.findViewById(R.id.list_Statement);
        for (Object[] p : panels) {
            // Every panel reuses the same header and list views, so the wait is on the header text
            // for this panel and not on linStatements being visible, which a previous panel could
            // already have satisfied.
            a.findViewById((int) p[0]).performClick();
            until(() -> text(a, R.id.Partyt).equals(p[1]));
            assertEquals(View.VISIBLE, a.findViewById(R.id.linStatements).getVisibility());
            assertEquals(p[2], text(a, R.id.Amountt));
            // getView(0, null, list) inflates a fresh row from the adapter, so the list needs no
            // layout pass before it is read.
            assertEquals(p[3], list.getAdapter().getCount());
            assertEquals(p[4], texts(list.getAdapter().getView(0, null, list),
                    R.id.slno, R.id.orderno, R.id.Party, R.id.Amount, R.id.Amountbalance));
        }
    }

    @Test
    public void expenseTabShowsTopFiveHeadsAndTotal() {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        tab(a, 2);
        until(() -> text(a, R.id.txtTotalExpense).length() > 0);
        assertEquals("₹ 108,700.00 Dr.", text(a, R.id.txtTotalExpense));
        PieChart pie = a.findViewById(R.id.chartCexpense);
        assertEquals("Total \n₹ 108,700.00 Dr.", pie.getCenterText().toString());
        // The four named heads add up to the total: 85,000 + 18,000 + 3,400 + 2,300 = 108,700; the
        // blank slice and "Other" both carry 0.
        assertEquals(Arrays.asList("Salary( Dr.)", "Rent( Dr.)", "Electricity Charges( Dr.)", "Transport Charges( Dr.)", "",
                "Other ( Cr.)"), pie.getData().getXVals());
        // values reads only the first data set, in slice order, so the floats line up with the
        // labels above.
        assertEquals(Arrays.asList(85000f, 18000f, 3400f, 2300f, 0f, 0f), values(pie));
        // The list shows only the four non-zero heads, each as txtBank and txtAmount joined by a
        // space.
        assertEquals(Arrays.asList("Salary ₹ 85,000.00 Dr", "Rent ₹ 18,000.00 Dr", "Electricity Charges ₹ 3,400.00 Dr",
                "Transport Charges ₹ 2,300.00 Dr"), rows(a.findViewById(R.id.listExpense)));
    }

    @Test
    public void cashBankTabShowsEachAccountBalanceAndTotal() {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        tab(a, 3);
        until(() -> text(a, R.id.txtTotalCashbank).length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linCashbank).getVisibility());
        // The total is the net of the three rows shown: 60,000 + 280,000 − 80,000 = 260,000 Dr.
        assertEquals("₹ 260,000.00 Dr", text(a, R.id.txtTotalCashbank));
        // Petty Cash is hidden by LEDGER_ACCESS001 (user level 0)
        assertEquals(Arrays.asList("Cash ₹60,000.00 Dr", "Federal Bank - Current A/c ₹280,000.00 Dr", "SBI - OD A/c ₹80,000.00 Cr"),
                rows(a.findViewById(R.id.listCash)));
    }

    @Test
    public void receivablesSliceTapListsDebtorsOrCreditors() {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        tab(a, 4);
        PieChart pie = a.findViewById(R.id.chartReciebales);
        // Hit-testing a touch on a slice needs a laid-out chart, so the wait requires a non-zero
        // width as well as data.
        until(() -> pie.getData() != null && pie.getWidth() > 0);
        assertEquals(Arrays.asList("Recievables", "Payables"), pie.getData().getXVals());

        // A tap near the top-left corner is expected to open the debtors list, and one near the
        // top-right corner the creditors list; both depend on those points falling inside the
        // matching slices.
        List<String> debtors = tapAndList(pie, 1);
        // The dialog's header row uses the Rate view for the Slno caption.
        assertEquals("Slno", ((TextView) shown().findViewById(R.id.Rate)).getText().toString());
        assertEquals(Arrays.asList("1 Francis Agencies ₹ 97,244.00 Dr", "2 Eldho and Sons ₹ 69,385.00 Dr",
                "3 Beena Builders ₹ 60,668.00 Dr", "4 Deepa Traders ₹ 44,142.00 Dr", "5 Anand Hardwares ₹ 34,950.00 Dr",
                "6 Cochin Constructions ₹ 34,540.00 Dr"), debtors);
        // The first dialog is closed here; otherwise shown() would still find it, and the wait in
        // the next tapAndList would end before the creditors dialog appeared.
        shown().dismiss();
        assertEquals(Arrays.asList("1 Kerala Steel Traders ₹ 77,764.00 Cr.", "2 Malabar Cement Distributors ₹ 70,880.00 Cr.",
                "3 Asian Paints Depot ₹ 12,420.00 Cr."), tapAndList(pie, pie.getWidth() - 1));
    }

    @Test
    public void drawerShareItemOffersTheStoreLink() {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        NavigationView nav = a.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when the menu item was handled.
        assertTrue(nav.getMenu().performIdentifierAction(R.id.share, 0));
        assertEquals("Share", ShadowToast.getTextOfLatestToast());
        // The activity starts a chooser, and the ACTION_SEND intent it wraps is read back from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.rentemex.bhodhi"));
    }

    @Test
    public void unreachableDatabaseIsTriedOnceMoreThenLeft() {
        // The JDBC URL points to a local port where no database server is expected to be
        // listening, so every connection attempt fails.
        System.setProperty("bhodhin.db.url", "jdbc:h2:tcp://127.0.0.1:9/MIS001");
        Robolectric.buildActivity(MainActivity2.class).setup();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // the connection check, the sales report and its one retry
        until(() -> dialogs.size() >= 3 && !dialogs.get(2).isShowing());
        assertEquals("Bad Network Connection.....", ShadowToast.getTextOfLatestToast());
        // The looper keeps running for two more seconds; still seeing exactly three dialogs
        // afterwards shows that no further retry was posted.
        long end = System.currentTimeMillis() + 2000;
        until(() -> System.currentTimeMillis() > end);
        assertEquals(3, dialogs.size());
    }

    @Test
    public void mainActivity3ReadsTodaysSalesExpenseAndCashBank() {
        MainActivity3 a = Robolectric.buildActivity(MainActivity3.class).setup().get();
        // The "Cash :" prefix is taken as the sign that today's sales have been read.
        until(() -> text(a, R.id.btnCash).startsWith("Cash :"));
        // Unlike MainActivity2, MainActivity3 shows these amounts without digit grouping, for
        // example 15977.0 and 260000.00.
        assertEquals("Cash : ₹15977.0", text(a, R.id.btnCash));
        tab(a, 1);
        until(() -> text(a, R.id.txtTotalExpense).length() > 0);
        assertEquals("₹ 108,700.00 Dr", text(a, R.id.txtTotalExpense));
        // The first slice label holds the head name, two tabs and the amount with its side in
        // parentheses.
        assertEquals("Salary\t\t (85000.0 Dr.)", ((PieChart) a.findViewById(R.id.chartCexpense)).getData().getXVals().get(0));
        assertEquals("Salary ₹ 85,000.00 Dr", rows(a.findViewById(R.id.listExpense)).get(0));
        tab(a, 2);
        until(() -> text(a, R.id.txtTotalCashbank).length() > 0);
        assertEquals("₹ 260000.00 Dr", text(a, R.id.txtTotalCashbank));
        assertEquals(Arrays.asList("Cash ₹60000.00 Dr", "Federal Bank - Current A/c ₹280000.00 Dr", "SBI - OD A/c ₹80000.00 Cr"),
                rows(a.findViewById(R.id.listCash)));
        // Once the credit button has opened a dialog, the activity's sale-type label must read
        // "Credit Sales : ".
        a.findViewById(R.id.btnCredit).performClick();
        until(() -> shown() != null);
        assertEquals("Credit Sales : ", text(a, R.id.txtSaletype));
    }

    // Lets the database task in flight finish, so that the retry it posts is still queued when Robolectric
    // resets the main looper after the test, and the retry loop does not go on in a later test.
    @After
    public void finishDatabaseTask() throws InterruptedException {
        // SERIAL_EXECUTOR runs its tasks one at a time in submission order, so the latch only
        // counts down after every AsyncTask queued before it has finished; 20 s bounds the wait.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    // Runs the main looper one task at a time until the condition holds (idling it to empty may not return
    // while a retry loop keeps posting), or fails after 20 s.
    private static void until(BooleanSupplier condition) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 20000;
        // The condition is tested before any task runs, so a condition that already holds returns
        // at once without moving the looper.
        while (!condition.getAsBoolean()) {
            // The deadline is checked on every pass, so a looper that never goes idle still ends
            // in a failure and not in a hang.
            assertTrue("timed out waiting for the screen", System.currentTimeMillis() < deadline);
            // While the main queue is empty, results can only come from background threads, so the
            // loop sleeps 5 ms instead of spinning.
            if (!main.isIdle()) {
                main.runOneTask();
            } else {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // The interrupt is rethrown unchecked because a BooleanSupplier-driven loop
                    // cannot declare checked exceptions.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * getTabAt returns null for a position past the last tab, which makes select() throw here.
     */
    private static void tab(android.app.Activity a, int position) {
        ((TabLayout) a.findViewById(R.id.tabs2)).getTabAt(position).select();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A space is added only after text already collected, so an empty first view adds nothing: "",
     * "Cash" gives "Cash".
     */
    private static String texts(View parent, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // A missing id, or one that is not a TextView, throws here instead of yielding an
            // empty part.
            s.append(s.length() > 0 ? " " : "").append(((TextView) parent.findViewById(id)).getText());
        }
        return s.toString();
    }

    /**
     * Each row is inflated fresh through getView(i, null, list) and reduced to its txtBank and
     * txtAmount texts.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list), R.id.txtBank, R.id.txtAmount));
        }
        return rows;
    }

    private static List<Float> values(PieChart pie) {
        List<Float> values = new ArrayList<>();
        for (Entry e : pie.getData().getDataSetByIndex(0).getYVals()) {
            values.add(e.getVal());
        }
        return values;
    }

    // Taps the pie at x and returns the rows (slno, name, amount) of the list dialog it opens.
    private static List<String> tapAndList(PieChart pie, float x) {
        // A down and an up at the same point with zero times make a tap; y is fixed at 10 pixels
        // from the top.
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        until(() -> shown() != null);
        RecyclerView rv = shown().findViewById(R.id.recyclerView);
        // A RecyclerView creates child views only during layout, so lay runs again on every pass
        // until rows appear after the adapter is filled.
        until(() -> lay(rv).getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so rows beyond the 4000-pixel height allowed in lay
        // would be missed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(texts(rv.getChildAt(i), R.id.itemCode, R.id.Rate, R.id.Qty));
        }
        return rows;
    }

    /**
     * Returns the last showing AlertDialog in show order, or null if none is showing; other dialog
     * types are skipped.
     */
    private static AlertDialog shown() {
        AlertDialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                last = (AlertDialog) d;
            }
        }
        return last;
    }

    // The dialog's window is not laid out by the paused looper; lay its list out at a phone's width.
    private static RecyclerView lay(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // The width is fixed at 480 and the height is whatever measure chose, up to 4000.
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        return rv;
    }
}
