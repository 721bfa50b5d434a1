/*
 * Shows a bookkeeping dashboard read over JDBC from a T-SQL database: today's cash and credit
 * sales with a five-day trend, expense balances, cash and bank ledger balances, receivables
 * against payables, and a daily cash statement. Each report is a local AsyncTask. Most of these
 * tasks reset the activity fields they fill, query the shared connection cons on a worker thread,
 * and then draw charts, lists or a paged dialog on the UI thread. onCreate starts ConnectionSQL to
 * open cons and then starts Salesreport. A report that finds cons null reconnects and, guarded by
 * toastcount, reruns once. Negative amounts are displayed as debit (Dr) and all others as credit
 * (Cr).
 */
package com.rentemex.bhodhin;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivity2 extends AppCompatActivity  {
    String[] Bill_no;
    Button btnCash,btnCredit;
    TextView txtSaletype;
    /**
     * Line chart of the last five days' sales totals. Salesreport fills it with five points,
     * indices 0 to 4, ordered from the oldest day to today.
     */
    LineChart barChart;
    PieChart pieChart;
    /**
     * Two-slice pie of receivables against payables, drawn by Payablesreport. The value-selected
     * listener set in onCreate opens a list of debtor or creditor accounts, depending on which
     * slice is tapped.
     */
    PieChart pieChartpayables;
    ConnectionClass connectionClass;
    /**
     * Today's sales totals written by Salesreport. totalCash comes from even billtype bills and
     * totalCredit from odd ones. totalAmount is their sum and appears in the centre of the
     * cash/credit pie.
     */
    Double totalAmount=0.0;
    Double totalCredit=0.0;
    Double totalCash=0.0;

    /**
     * Per-day sales totals for the trend line. Field 1 is four days before today and field 5 is
     * today. Salesreport fills each one by matching a query row against the nyesterdayAsString
     * field with the opposite number.
     */
    Double totalAmount1=0.0;
    Double totalCredit1=0.0;
    Double totalCash1=0.0;
    Double totalAmount2=0.0;
    Double totalCredit2=0.0;
    Double totalCash2=0.0;
    Double totalAmount3=0.0;
    Double totalCredit3=0.0;
    Double totalCash3=0.0;
    Double totalAmount4=0.0;
    Double totalCredit4=0.0;
    Double totalCash4=0.0;
    Double totalAmount5=0.0;
    Double totalCredit5=0.0;
    Double totalCash5=0.0;
    /**
     * Statements and result sets shared by the report tasks. Each task overwrites them rather than
     * keeping its own, so their values only mean something inside the task that last assigned
     * them.
     */
    PreparedStatement stmt;
    ResultSet rs;
    PreparedStatement stmt2;
    ResultSet rs2;
    ResultSet rs3;
    PreparedStatement stmt3;
    /**
     * The single JDBC connection used by most reports. It stays null until ConnectionSQL or a
     * report's null-connection branch assigns the result of connectionClass.CONN(). Each report's
     * catch block also replaces it with a fresh connection.
     */
    Connection cons;
    /**
     * The five expense slots filled by Expensereport's ranking loop. They are signed while the
     * query runs and turned into magnitudes in onPostExecute. totalOthers accumulates every row
     * that fits no slot and becomes the sixth pie slice.
     */
    double expense1=0.0;
    double totalOthers=0.0;
    double expense2=0.0;
    double expense3=0.0;
    double expense4=0.0;
    double expense5=0.0;
    /**
     * Legend labels for the six expense slices. Each holds the account head plus a "( Dr.)" or "(
     * Cr.)" suffix taken from the balance's sign. Label 6 is derived from totalOthers.
     */
    String expenseLabel1="";
    String expenseLabel2="";
    String expenseLabel3="";
    String expenseLabel4="";
    String expenseLabel5="";
    String expenseLabel6="";
    TabLayout tabLayout;
    TabLayout tabLayout2;
    EditText txtNumber;
    TextView txtStype,txtsDebit,txtScredit,txtStype2,txtsDebit2,txtScredit2,txtStype3,txtsDebit3,txtScredit3,txtStype4
            ,txtsDebit4,txtScredit4,txtStype5,txtsDebit5,txtScredit5,txtStype6,txtsDebit6,txtScredit6,txtStypeo,txtsDebito,txtScredito,
            txtStypec, txtsDebitc, txtScreditc;
    LinearLayout linCashbank,linRecievables,linExpense1,linExpense2,linStatement,linStatements;
    ListView lv,lv_cashbank,lv_statement;
    LinearLayout linCashReciept,linCashPayment,linBankReciept,linBankPayment,linHead;
    /**
     * Today's date as yyyy/MM/dd. Every report's SQL compares date1 against this string, so it
     * must be set in onCreate before any report starts.
     */
    String todaydate;
    /**
     * Chart labels in ddMMM form. Field 1 is today and each higher number is one more day back, so
     * field 5 is four days ago.
     */
    String yesterdayAsString1="";
    String yesterdayAsString2="";
    String yesterdayAsString3="";
    String yesterdayAsString4="";
    String yesterdayAsString5="";
    /**
     * The same five days as yyyy-MM-dd. Salesreport compares these with the date text of each row
     * returned by the trend query.
     */
    String nyesterdayAsString1="";
    String nyesterdayAsString2="";
    String nyesterdayAsString3="";
    String nyesterdayAsString4="";
    String nyesterdayAsString5="";

    /**
     * Row map built for each result row and appended to list. Its keys ("A", "B", and in the
     * statement list up to "E") are bound to view ids through a SimpleAdapter.
     */
    HashMap<String,String> datanum;

    /**
     * The rows currently handed to the RecyclerViewAdapter in the paged dialogs. These five lists
     * are parallel and must stay the same length, because the load-more handlers index each source
     * list by the current size of the matching list. They are replaced with empty lists before
     * each dialog report starts.
     */
    private List<String> adapterData;
        private List<String> adapterData2;
        private List<String> adapterData3;
        private List<String> adapterData4;
        private List<String> adapterData5;
        private ActionBarDrawerToggle abdt;
        private DrawerLayout d1;
        private RecyclerViewAdapter recyclerViewAdapter;
        private LinearLayoutManager linearLayoutManager;
        private Handler handler;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    /**
     * The full result of a dialog report, one entry per row in each list. For the paged dialogs,
     * personNames is read only for its size, while personImages, personStock, personF and personG
     * supply the visible columns.
     */
    ArrayList personNames = new ArrayList<>(
            Arrays.asList( ));
    ArrayList personImages = new ArrayList<>(
            Arrays.asList(
            ));

    ArrayList personStock = new ArrayList<>(
            Arrays.asList(
            ));
    ArrayList personF = new ArrayList<>(
            Arrays.asList(
            ));
    ArrayList personG = new ArrayList<>(
            Arrays.asList( ));
    ArrayList personNames1 = new ArrayList<>(
            Arrays.asList());
    ArrayList personImages1 = new ArrayList<>(
            Arrays.asList(
            ));
    ArrayList personStock1 = new ArrayList<>(
            Arrays.asList(
            ));
    ArrayList personF1 = new ArrayList<>(
            Arrays.asList());
    ArrayList personG1 = new ArrayList<>(
            Arrays.asList());
    /**
     * Scratch index used by the load-more handlers. It is reassigned from a list size before each
     * read, so its earlier value does not matter.
     */
    int j = 0;
    /**
     * Two-decimal pattern used to round a value before it is regrouped or parsed. For example,
     * 1234.5678 is formatted as "1234.57".
     */
    NumberFormat nf = new DecimalFormat("0.00");
    /**
     * The activity itself. Dialogs and SimpleAdapters are built with this context instead of the
     * application context.
     */
    Context context = this;
    AlertDialog.Builder alertDialogBuilder ;
    SimpleDateFormat dateFormat3;
    LayoutInflater li ;
    View promptsView;
    RecyclerView recyclerView;

    LayoutInflater inflater;
    AlertDialog alertDialog;
    CustomAdapterr customAdapterr;
    /**
     * Row maps for the SimpleAdapter report that is currently loading. Each such report assigns a
     * fresh list in onPreExecute, so the rows of one run never mix with those of another.
     */
    List<Map<String, String>> list_items = null, list = null;
    double totalExpense=0.0;
    double bank1=0.0,bank2=0.0,totalbank=0.0;
    /**
     * DecimalFormat applies only the grouping interval after the last separator, so this pattern
     * groups by threes with two decimals. For example, 1234567.5 becomes "1,234,567.50". Every
     * integer digit is optional, so 0.5 becomes ".50".
     */
    DecimalFormat newformatter = new DecimalFormat("#,#,##,###.00");
    LayoutInflater itemedit;
    ListView lv_item;
    /**
     * Counts how many null-connection branches have run since a report was last started. Only the
     * first such branch (count 0) shows the network toast and reruns its report. Later branches
     * only increment the count, so a dead connection causes one retry per user action.
     */
    int toastcount=0;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    /**
     * Spinner shown in place of a progress dialog by the two expense reports.
     */
    AVLoadingIndicatorView loader;
    /**
     * Display strings for the daily statement. For each of the six summary slots there is a label,
     * a formatted debit and a formatted credit. The sets ending in o and c feed the
     * opening-balance and closing-balance views.
     */
    String stype1="",sdebit1="",scredit1="",stype2="",sdebit2="",scredit2="",stype3="",sdebit3="",scredit3="",stype4="",sdebit4="",scredit4="",stype5="",sdebit5="",scredit5="",stype6="",sdebit6="",scredit6="",
    stypeo="",sdebito="",scredito="",stypec="",sdebitc="",screditc="";
    /**
     * Set together by the four statement click listeners just before they start CashRecieptReport.
     * That task reads querystatement for its rows and statementtype for the heading of the total.
     */
    String statementtype="";
    String querystatement;
        /**
         * Binds every view, derives todaydate, registers the repeating alarm, starts the
         * connection task and wires all listeners. It then computes the five-day date strings and
         * starts the first Salesreport. The date strings must be computed before that call,
         * because Salesreport's worker thread matches query rows against them.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main2);
            barChart = findViewById(R.id.barchart);
            pieChart = findViewById(R.id.chart);
            connectionClass = new ConnectionClass();
            tabLayout = findViewById(R.id.tabs);
            tabLayout2 = findViewById(R.id.tabs2);
            btnCash = findViewById(R.id.btnCash);
            btnCredit = findViewById(R.id.btnCredit);
            txtSaletype = findViewById(R.id.txtSaletype);
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            linHead= findViewById(R.id.LinearLayout2);
            linExpense1= findViewById(R.id.linExpense);
            linStatement= findViewById(R.id.linStatement);
            linExpense2= findViewById(R.id.linExpense2);
            lv= findViewById(R.id.listExpense) ;
            lv_cashbank= findViewById(R.id.listCash) ;
            lv_statement= findViewById(R.id.list_Statement) ;
            linCashbank= findViewById(R.id.linCashbank);
            linRecievables= findViewById(R.id.linRecievables);
            loader=findViewById(R.id.loader);
            pieChartpayables= findViewById(R.id.chartReciebales);
            txtStype=findViewById(R.id.stype);
            txtsDebit=findViewById(R.id.sdebit);
            txtScredit=findViewById(R.id.scredit);
            txtStype2=findViewById(R.id.stype2);
            txtsDebit2=findViewById(R.id.sdebit2);
            txtScredit2=findViewById(R.id.scredit2);
            txtStype3=findViewById(R.id.stype3);
            txtsDebit3=findViewById(R.id.sdebit3);
            txtScredit3=findViewById(R.id.scredit3);
            txtStype4=findViewById(R.id.stype4);
            txtsDebit4=findViewById(R.id.sdebit4);
            txtScredit4=findViewById(R.id.scredit4);
            txtStype5=findViewById(R.id.stype5);
            txtsDebit5=findViewById(R.id.sdebit5);
            txtScredit5=findViewById(R.id.scredit5);
            txtStype6=findViewById(R.id.stype6);
            txtsDebit6=findViewById(R.id.sdebit6);
            txtScredit6=findViewById(R.id.scredit6);
            txtStypeo=findViewById(R.id.stypeopening);
            txtsDebito=findViewById(R.id.sdebitopening);
            txtScredito=findViewById(R.id.screditopening);
            txtStypec=findViewById(R.id.stypeclosing);
            txtsDebitc=findViewById(R.id.sdebitclosing);
            txtScreditc=findViewById(R.id.screditclosing);




            linCashReciept= findViewById(R.id.linCashReciept);
            linCashPayment= findViewById(R.id.linCashPayment);
            linBankReciept= findViewById(R.id.linBankReciept);
            linBankPayment= findViewById(R.id.linBankPayment);
            linStatements= findViewById(R.id.linStatements);
            mViewPager = findViewById(R.id.container);
            // getCurrentDate2 yields yyyy-MM-dd. Splitting on '-' and rejoining with '/' gives
            // yyyy/MM/dd, the form every query compares with date1. The one-character padding
            // checks act only on parts those patterns do not produce.
            String dateParts[]=getCurrentDate2().toString().split("-");
            String year=dateParts[0];
            if(dateParts[0].length()==1)
            {year="0"+dateParts[0];}
            String month=dateParts[1];
            if(dateParts[1].length()==1)
            {month="0"+dateParts[1];}
            todaydate=year+"/"+month+"/"+dateParts[2];
            d1 = findViewById(R.id.d1);
            // The drawer toggle must be added as a drawer listener so its icon follows the
            // drawer's open state. syncState sets the icon to match the current state when the
            // activity starts.
            abdt = new ActionBarDrawerToggle(this, d1, R.string.Open, R.string.Close);

            abdt.setDrawerIndicatorEnabled(true);

            d1.addDrawerListener(abdt);
            abdt.syncState();
            // Shows the home button so that taps on it reach onOptionsItemSelected, where the
            // drawer toggle handles them.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            NavigationView nv = findViewById(R.id.nav_view);
            // On a new activity instance this field is always null, so the alarm is registered on
            // every create. The PendingIntent uses request code 0 and the same component each
            // time, so Android treats it as the same intent and setRepeating replaces the previous
            // alarm. The alarm fires at once and then every 1000*60*15 = 900000 ms, waking the
            // device.
            if(alarmManager==null) {
                alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                Intent intent = new Intent(getApplicationContext(), AlarmReceive.class);
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 60 * 15, pendingIntent);
            }
            // Starts the connection task asynchronously, so this try block only catches failures
            // in starting it. execute() uses AsyncTask's default serial executor, so the
            // Salesreport started later in onCreate begins its worker thread only after this
            // connection attempt has returned.
            try {
                ConnectionSQL();
            }catch(Exception e)
            {

            }
            // The "Share" toast appears for every drawer item, but only R.id.share sends anything.
            // Returning true marks the tapped item as handled.
            nv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

                public boolean onNavigationItemSelected(MenuItem menu) {
                    int id = menu.getItemId();
                    Toast.makeText(MainActivity2.this, "Share", Toast.LENGTH_SHORT).show();
                    if (id == R.id.share) {
                        try {
                            // Sends a plain-text recommendation through the system chooser. Any
                            // exception, for example when no app can receive the intent, is
                            // swallowed.
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            String shareBody = "";
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "RECHARGE");
                            shareBody =
                                    "\n" + "Let me recommend you this application" + "\n\n" +
                                            "https://play.google.com/store/apps/details?id=com.rentemex.bhodhi \n\n";
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sendIntent, "choose one"));
                        } catch (Exception e1) {

                        }
                    }


                    return true;
                }
            });
            // Prepares the dialog pieces before starting SalesCash2, because that task's
            // onPostExecute fills adapterData, sets an adapter on recyclerView, shows alertDialog
            // and schedules load-more work on handler. The dialog is created here but shown only
            // once the rows arrive. handler is created on the UI thread, so the delayed load-more
            // runnables run there as well.
            btnCash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterData = new ArrayList<>(); adapterData2  = new ArrayList<>(); adapterData3 = new ArrayList<>();adapterData4 = new ArrayList<>();adapterData5 = new ArrayList<>();
                    li = LayoutInflater.from(context);
                    promptsView = li.inflate(R.layout.newlist, null);
                    alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setView(promptsView);
                    recyclerView = promptsView.findViewById(R.id.recyclerView);
                    linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(linearLayoutManager);
                    inflater = getLayoutInflater();
                    alertDialog = alertDialogBuilder.create();
                    handler = new Handler();
                    toastcount=0;
                    SalesCash2();
                }
            });
            // Same preparation as the cash button, but SalesCredit lists odd billtype bills.
            btnCredit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterData = new ArrayList<>(); adapterData2  = new ArrayList<>(); adapterData3 = new ArrayList<>();adapterData4 = new ArrayList<>();adapterData5 = new ArrayList<>();
                    li = LayoutInflater.from(context);
                    promptsView = li.inflate(R.layout.newlist, null);
                    alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setView(promptsView);
                    recyclerView = promptsView.findViewById(R.id.recyclerView);
                    linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(linearLayoutManager);
                    inflater = getLayoutInflater();
                    alertDialog = alertDialogBuilder.create();
                    handler = new Handler();
                    toastcount=0;
                    SalesCredit();
                }
            });

            // CashRecieptReport reads columns by position, so the select order must be kept.
            // Column 3 is transno, 4 is transtype, 6 is head and narration joined by a comma, 7 is
            // amount and 8 is the account balance. This variant lists today's 'CR' vouchers in
            // transno order.
            linCashReciept.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    querystatement="SELECT   a.date1, \n" +
                            "           a.series, \n" +
                            "           a.transno, \n" +
                            "           a.transtype, \n" +
                            "           a.code, \n" +
                            "           b.head + ',' + a.narration, \n" +
                            "           a.amount, \n" +
                            "           b.balance \n" +
                            "  FROM     voucher001 a, \n" +
                            "           accounts001 b \n" +
                            "  WHERE    a.code = b.code \n" +
                            "  AND      a.transtype = 'CR' \n" +
                            "  AND      a.date1 = '"+todaydate+"' \n" +
                            "  ORDER BY a.transno ";
                    statementtype="Total Cash Receipt";
                    CashRecieptReport();
                }
            });
            // Same column layout as the cash receipt query, filtered on transtype 'CP'.
            linCashPayment.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    querystatement="SELECT   a.date1, \n" +
                            "           a.series, \n" +
                            "           a.transno, \n" +
                            "           a.transtype, \n" +
                            "           a.code, \n" +
                            "           b.head + ',' + a.narration, \n" +
                            "           a.amount, \n" +
                            "           b.balance \n" +
                            "  FROM     voucher001 a, \n" +
                            "           accounts001 b \n" +
                            "  WHERE    a.code = b.code \n" +
                            "  AND      a.transtype = 'CP' \n" +
                            "  AND      a.date1 = '"+todaydate+"' \n" +
                            "  ORDER BY a.transno";
                    statementtype="Total Cash Payment";
                    CashRecieptReport();
                }
            });
            // Bank receipts ('BR') also drop voucher rows whose code equals their own bookcode, so
            // only rows posted to another account are listed.
            linBankReciept.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    querystatement="SELECT   a.date1, \n" +
                            "           a.series, \n" +
                            "           a.transno, \n" +
                            "           a.transtype, \n" +
                            "           a.code, \n" +
                            "           b.head + ',' + a.narration, \n" +
                            "           a.amount, \n" +
                            "           b.balance \n" +
                            "  FROM     voucher001 a, \n" +
                            "           accounts001 b \n" +
                            "  WHERE    a.code = b.code \n" +
                            "  AND      a.code <> a.bookcode \n" +
                            "  AND      a.transtype = 'BR' \n" +
                            "  AND      a.date1 = '"+todaydate+"' \n" +
                            "  ORDER BY a.transno ";
                    statementtype="Total Bank Receipt";
                    CashRecieptReport();
                }
            });
            // Bank payments ('BP'), with the same exclusion of rows whose code equals their
            // bookcode.
            linBankPayment.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    querystatement="SELECT   a.date1, \n" +
                            "           a.series, \n" +
                            "           a.transno, \n" +
                            "           a.transtype, \n" +
                            "           a.code, \n" +
                            "           b.head + ',' + a.narration, \n" +
                            "           a .amount, \n" +
                            "           b.balance \n" +
                            "  FROM     voucher001 a, \n" +
                            "           accounts001 b \n" +
                            "  WHERE    a.code = b.code \n" +
                            "  AND      a.code <> a.bookcode \n" +
                            "  AND      a.transtype = 'BP' \n" +
                            "  AND      a.date1 = '"+todaydate+"' \n" +
                            "  ORDER BY a.transno  ";
                    statementtype="Total Bank Payment";
                    CashRecieptReport();
                }
            });
            // Position 0 posts a notification, zeroes every sales total including the five daily
            // ones, and reruns Salesreport. Positions 1 and 2 load fixed sample values into the
            // cash/credit pie.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switch (tab.getPosition()) {
                        case 0:
                            Toast.makeText(getApplicationContext(), "Tab1", Toast.LENGTH_LONG).show();
                            // Notification id 0 is reused, so each tap replaces the earlier
                            // notification. FLAG_AUTO_CANCEL removes the notification when the
                            // user taps it.
                            NotificationManager notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            Notification notification=null;
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                                notification = new Notification.Builder(getApplicationContext())
                                        .setContentTitle("Notification").setContentText("Tab1Clicked")
                                        .setContentTitle("Tab1").setSmallIcon(R.mipmap.ic_launcher)
                                        .build();
                            }
                            notification.flags |=Notification.FLAG_AUTO_CANCEL;
                            notificationManager.notify(0,notification);
                            // Salesreport's onPreExecute resets only today's three totals. Zeroing
                            // all of them here means a day with no row in the next trend query is
                            // plotted as 0.
                            totalAmount=0.0;
                            totalCredit=0.0;
                            totalCash=0.0;
                            totalAmount1=0.0;
                            totalCredit1=0.0;
                            totalCash1=0.0;
                            totalAmount2=0.0;
                            totalCredit2=0.0;
                            totalCash2=0.0;
                            totalAmount3=0.0;
                            totalCredit3=0.0;
                            totalCash3=0.0;
                            totalAmount4=0.0;
                            totalCredit4=0.0;
                            totalCash4=0.0;
                            totalAmount5=0.0;
                            totalCredit5=0.0;
                            totalCash5=0.0;
                            toastcount=0;
                            Salesreport();
                            break;
                        case 1:
                            Toast.makeText(getApplicationContext(), "Tab2", Toast.LENGTH_LONG).show();
                            // Twelve fixed entries with month labels. setMaxAngle(360) turns the
                            // pie back into a full circle after Salesreport has drawn it as a half
                            // circle.
                            pieChart = findViewById(R.id.chart);
                            ArrayList<Entry> entries = new ArrayList<>();
                            entries.add(new Entry(945f, 0));
                            entries.add(new Entry(1040f, 1));
                            entries.add(new Entry(1133f, 2));
                            entries.add(new Entry(1240f, 3));
                            entries.add(new Entry(1369f, 4));
                            entries.add(new Entry(1487f, 5));
                            entries.add(new Entry(1501f, 6));
                            entries.add(new Entry(1645f, 7));
                            entries.add(new Entry(1578f, 8));
                            entries.add(new Entry(1695f, 9));
                            entries.add(new Entry(1695f, 10));
                            entries.add(new Entry(1695f, 11));
                            PieDataSet dataset = new PieDataSet(entries, " ");
                            ArrayList<String> labels = new ArrayList<String>();
                            labels.add("JAN");
                            labels.add("FEB");
                            labels.add("MAR");
                            labels.add("APR");
                            labels.add("MAY");
                            labels.add("JUN");
                            labels.add("JUL");
                            labels.add("AUG");
                            labels.add("SEP");
                            labels.add("OCT");
                            labels.add("NOV");
                            labels.add("DEC");
                            PieData data = new PieData(labels, dataset);
                            pieChart.setMaxAngle(360);
                            pieChart.setRotationAngle(180);
                            pieChart.setCenterText("00");
                            pieChart.setData(data);
                            pieChart.setRotationEnabled(true);
                            dataset.setColors(ColorTemplate.COLORFUL_COLORS);
                            pieChart.animateXY(1500, 1500);
                            break;
                        case 2:
                            Toast.makeText(getApplicationContext(), "Tab3", Toast.LENGTH_LONG).show();
                            // Ten fixed entries labelled with years, drawn as a full circle in the
                            // same way.
                            pieChart = findViewById(R.id.chart);
                            ArrayList<Entry> entries2 = new ArrayList<>();
                            entries2.add(new Entry(945f, 0));
                            entries2.add(new Entry(1040f, 1));
                            entries2.add(new Entry(1133f, 2));
                            entries2.add(new Entry(1240f, 3));
                            entries2.add(new Entry(1369f, 4));
                            entries2.add(new Entry(1487f, 5));
                            entries2.add(new Entry(1501f, 6));
                            entries2.add(new Entry(1645f, 7));
                            entries2.add(new Entry(1578f, 8));
                            entries2.add(new Entry(1695f, 9));
                            PieDataSet dataset2 = new PieDataSet(entries2, " ");
                            ArrayList<String> labels2 = new ArrayList<String>();
                            labels2.add("2008");
                            labels2.add("2009");
                            labels2.add("2010");
                            labels2.add("2011");
                            labels2.add("2012");
                            labels2.add("2013");
                            labels2.add("2014");
                            labels2.add("2015");
                            labels2.add("2016");
                            labels2.add("2017");
                            PieData data2 = new PieData(labels2, dataset2);
                            pieChart.setCenterText("00");
                            pieChart.setMaxAngle(360);
                            pieChart.setRotationAngle(180);
                            pieChart.setData(data2);
                            dataset2.setColors(ColorTemplate.COLORFUL_COLORS);
                            pieChart.animateXY(1500, 1500);
                            break;
                    }
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Each position makes one report section visible, hides the others, resets toastcount
            // and starts the matching report. Position 0 is sales, 1 the daily statement, 2
            // expenses, 3 cash and bank, and 4 receivables and payables.
            tabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switch (tab.getPosition()) {
                        case 0:
                            try {
                                linExpense1.setVisibility(View.VISIBLE);
                                linExpense2.setVisibility(View.GONE);
                                linCashbank.setVisibility(View.GONE);
                                linRecievables.setVisibility(View.GONE);
                                linStatement.setVisibility(View.GONE);
                               // Recomputes the five date strings from the clock before
                               // Salesreport runs, so the trend uses the current day's window.
                               String currentDate = getCurrentDate();

                                SimpleDateFormat fromUser = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
                                SimpleDateFormat fromUser2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                dateFormat3 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                                SimpleDateFormat myFormat = new SimpleDateFormat("ddMMM", Locale.getDefault());
                                java.util.Date myDate = null;
                                myDate = fromUser.parse(currentDate);
                                Calendar c = Calendar.getInstance();
                                c.setTime(myDate);
                                yesterdayAsString1 = myFormat.format(c.getTime());
                                nyesterdayAsString1 = fromUser2.format(c.getTime());
                                System.out.println("yesterday1 : "+yesterdayAsString1);
                                System.out.println("nyesterday1 : "+nyesterdayAsString1);
                                // Each add(DATE, -1) steps back one calendar day, and Calendar
                                // rolls over month and year boundaries. That gives today, then one
                                // to four days back, in fields 1 to 5.
                                c.add(Calendar.DATE, -1);
                                yesterdayAsString2 = myFormat.format(c.getTime());
                                nyesterdayAsString2 = fromUser2.format(c.getTime());
                                System.out.println("yesterday2 : "+yesterdayAsString2);
                                c.add(Calendar.DATE, -1);
                                yesterdayAsString3 = myFormat.format(c.getTime());
                                nyesterdayAsString3 = fromUser2.format(c.getTime());
                                System.out.println("yesterday3 : "+yesterdayAsString3);
                                c.add(Calendar.DATE, -1);
                                yesterdayAsString4 = myFormat.format(c.getTime());
                                 nyesterdayAsString4 = fromUser2.format(c.getTime());
                                System.out.println("yesterday4 : "+yesterdayAsString4);
                                c.add(Calendar.DATE, -1);
                                yesterdayAsString5 = myFormat.format(c.getTime());
                                nyesterdayAsString5 = fromUser2.format(c.getTime());
                                System.out.println("yesterday5 : "+yesterdayAsString5);
                            }catch(Exception e)
                            {

                            }
                            toastcount=0;
                            Salesreport();
                            break;
                        case 1:
                            // linStatements holds the drill-down list from CashRecieptReport. It
                            // stays hidden until one of the four statement rows is tapped and that
                            // task makes it visible again.
                            linExpense1.setVisibility(View.GONE);
                            linExpense2.setVisibility(View.GONE);
                            linCashbank.setVisibility(View.GONE);
                            linRecievables.setVisibility(View.GONE);
                            linStatement.setVisibility(View.VISIBLE);
                            linStatements.setVisibility(View.GONE);
                            toastcount=0;
                            DailyStatement();
                            Toast.makeText(getApplicationContext(), "Daily Statement", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            linExpense1.setVisibility(View.GONE);
                            linCashbank.setVisibility(View.GONE);
                            linRecievables.setVisibility(View.GONE);
                            linExpense2.setVisibility(View.VISIBLE);
                            linStatement.setVisibility(View.GONE);
                            toastcount=0;
                            Expensereport();
                            break;
                        case 3:
                            linExpense1.setVisibility(View.GONE);
                            linExpense2.setVisibility(View.GONE);
                            linCashbank.setVisibility(View.VISIBLE);
                            linRecievables.setVisibility(View.GONE);
                            linStatement.setVisibility(View.GONE);
                            toastcount=0;
                            Cashbankreport();
                            break;
                        case 4:
                            linExpense1.setVisibility(View.GONE);
                            linExpense2.setVisibility(View.GONE);
                            linCashbank.setVisibility(View.GONE);
                            linRecievables.setVisibility(View.VISIBLE);
                            linStatement.setVisibility(View.GONE);
                            toastcount=0;
                            Payablesreport();
                            break;
                    }
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Same date computation as tab position 0. If parsing fails, the strings keep their
            // initial empty values and no trend row matches them.
            try {
                String currentDate = getCurrentDate();

                SimpleDateFormat fromUser = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
                SimpleDateFormat fromUser2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                dateFormat3 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                SimpleDateFormat myFormat = new SimpleDateFormat("ddMMM", Locale.getDefault());
                java.util.Date myDate = null;
                myDate = fromUser.parse(currentDate);
                Calendar c = Calendar.getInstance();
                c.setTime(myDate);
                yesterdayAsString1 = myFormat.format(c.getTime());
                nyesterdayAsString1 = fromUser2.format(c.getTime());
                System.out.println("yesterday1 : "+yesterdayAsString1);
                c.add(Calendar.DATE, -1);
                yesterdayAsString2 = myFormat.format(c.getTime());
                nyesterdayAsString2 = fromUser2.format(c.getTime());
                System.out.println("yesterday2 : "+yesterdayAsString2);
                c.add(Calendar.DATE, -1);
                yesterdayAsString3 = myFormat.format(c.getTime());
                nyesterdayAsString3 = fromUser2.format(c.getTime());
                System.out.println("yesterday3 : "+yesterdayAsString3);
                c.add(Calendar.DATE, -1);
                yesterdayAsString4 = myFormat.format(c.getTime());
                nyesterdayAsString4 = fromUser2.format(c.getTime());
                System.out.println("yesterday4 : "+yesterdayAsString4);
                c.add(Calendar.DATE, -1);
                yesterdayAsString5 = myFormat.format(c.getTime());
                nyesterdayAsString5 = fromUser2.format(c.getTime());
                System.out.println("yesterday5 : "+yesterdayAsString5);
            }catch(Exception e)
            {

            }
            // toastcount is reset so that the first Salesreport may retry once if the connection
            // is not open yet.
            toastcount=0;
            Salesreport();

            // Builds the same dialog pieces as the sales buttons, then relabels the dialog's Rate
            // column to "Slno" because these rows show a serial number.
            pieChartpayables.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    adapterData = new ArrayList<>(); adapterData2  = new ArrayList<>(); adapterData3 = new ArrayList<>();adapterData4 = new ArrayList<>();adapterData5 = new ArrayList<>();
                    li = LayoutInflater.from(context);
                    promptsView = li.inflate(R.layout.newlist, null);
                    alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setView(promptsView);
                    recyclerView = promptsView.findViewById(R.id.recyclerView);
                    TextView txtRate=promptsView.findViewById(R.id.Rate);
                    txtRate.setText("Slno");
                    linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(linearLayoutManager);
                    inflater = getLayoutInflater();
                    alertDialog = alertDialogBuilder.create();
                    handler = new Handler();
                    toastcount=0;
                    // The entry's text form contains "xIndex: " followed by the index and a space.
                    // The code takes the text after those eight characters and keeps the part
                    // before the next space. Index 0 is the Recievables slice and opens
                    // SunryDebtors; any other index opens SunryCreditor.
                    int index = e.toString().indexOf("xIndex: ");
                    String xIndex = e.toString().substring(index + 8);
                   try {
                       String[] split = xIndex.split(" ");
                       xIndex = split[0];
                       if(xIndex.equals("0")){
                           SunryDebtors();
                       }else{
                           SunryCreditor();
                       }
                   }catch(Exception w) {

                   }
                    // Logs the selected entry and highlight and shows the parsed index. If parsing
                    // failed, the raw remainder of the text is shown instead.
                    Log.e("LABEL", e.toString());
                    Log.e("LABEL", h.toString());
                    Toast.makeText(MainActivity2.this, xIndex, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNothingSelected() {

                }
            });
        }

    /**
     * Loads today's cash and credit totals and the daily totals for the trend. It then redraws the
     * trend line, the half-circle cash/credit pie and the two button captions. It depends on
     * todaydate and the nyesterdayAsString fields having been set first.
     */
    private void Salesreport() {
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                // Only today's three totals are reset here. The five daily totals keep their
                // values until a matching row overwrites them.
                totalAmount=0.0;totalCash=0.0;totalCredit=0.0;
            }

            @Override
            protected String doInBackground(String... params) {

                // Null-connection branch: reconnects on this worker thread, then on the UI thread
                // shows the toast and reruns this report only when toastcount is still 0. For
                // example, if the first attempt finds cons null, toastcount goes from 0 to 1 and
                // the report reruns. If that rerun finds cons null again, it increments toastcount
                // to 2 without a toast or a further rerun.
                if (cons == null) {
                    System.out.println("Error in Connection");
                    cons=connectionClass.CONN();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(toastcount==0) {
                                Toast.makeText(getApplicationContext(), "Bad Network Connection.....", Toast.LENGTH_LONG).show();
                                Salesreport();
                            }
                            toastcount++;
                        }
                    });
                } else  {
                    // This local j shadows the field j and counts the union rows. Row 0 is taken
                    // as the even billtype sum (cash) and row 1 as the odd billtype sum (credit).
                    // A SUM over no rows returns SQL NULL, which getDouble reads as 0.
                    try {int j=0;
                        String query = "select sum(BILLAMT)  from SALES001 where DATE1='"+todaydate+"' and billtype%2=0 "+
                                "   union all   select sum(BILLAMT)  from SALES001 where DATE1='"+todaydate+"' and billtype%2=1";
                        stmt = cons.prepareStatement(query);
                        rs = stmt.executeQuery();

                        while (rs.next()) {
                            totalAmount=totalAmount+rs.getDouble(1);
                            if(j==0)
                            {
                                totalCash=rs.getDouble(1);
                            }else
                            {
                                totalCredit=rs.getDouble(1);
                            }
                            j=j+1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // DATEADD(DAY, -5, today) up to today spans six calendar days, grouped by
                        // date1. Only the five days matching the nyesterdayAsString fields are
                        // kept. The comparison is on the text of convert(Date, date1) against
                        // yyyy-MM-dd strings.
                        String query = "SELECT convert(Date,date1),sum(Billamt)\n" +
                                "\t\t\tFROM sales001 \n" +
                                "\t\t\tWHERE date1 between DATEADD(DAY, -5, '"+todaydate+"') and '"+todaydate+"' group by date1 order by date1 DESC";
                        stmt = cons.prepareStatement(query);
                        rs = stmt.executeQuery();
                        while (rs.next()) {
                            if(rs.getString(1).equals(nyesterdayAsString5))
                            {
                                totalAmount1=rs.getDouble(2);
                            }
                            if(rs.getString(1).equals(nyesterdayAsString4))
                            {

                                totalAmount2=rs.getDouble(2);
                            }
                            if(rs.getString(1).equals(nyesterdayAsString3))
                            {
                                totalAmount3=rs.getDouble(2);
                            }System.out.println("nyesterday1 : "+nyesterdayAsString3+" sql : "+rs.getString(1));
                            if(rs.getString(1).equals(nyesterdayAsString2))
                            {
                                totalAmount4=rs.getDouble(2);
                            }
                            if(rs.getString(1).equals(nyesterdayAsString1))
                            {
                                totalAmount5=rs.getDouble(2);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in the trend query reopens the connection and reruns
                        // Salesreport on the UI thread. This path does not check toastcount.
                        cons=connectionClass.CONN();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Salesreport();
                            }
                        });
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Each Double is converted to float through its text form. Entries 0 to 4 run from
                // totalAmount1 (four days ago) to totalAmount5 (today), and the labels are added
                // in the same oldest-first order so each label lines up with its point.
                ArrayList<Entry> entries = new ArrayList<>();
                entries.add(new Entry(Float.parseFloat(String.valueOf(totalAmount1)), 0));
                entries.add(new Entry(Float.parseFloat(String.valueOf(totalAmount2)), 1));
                entries.add(new Entry(Float.parseFloat(String.valueOf(totalAmount3)), 2));
                entries.add(new Entry(Float.parseFloat(String.valueOf(totalAmount4)), 3));
                entries.add(new Entry(Float.parseFloat(String.valueOf(totalAmount5)), 4));
                LineDataSet dataset = new LineDataSet(entries, "Total Sales Last 5 Days");
                ArrayList<String> labels = new ArrayList<String>();
                labels.add(yesterdayAsString5);
                labels.add(yesterdayAsString4);
                labels.add(yesterdayAsString3);
                labels.add(yesterdayAsString2);
                labels.add(yesterdayAsString1);
                LineData data = new LineData(labels, dataset);
                barChart.setData(data);
                barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                barChart.setDescription(" ");
                barChart.setTouchEnabled(false);
                barChart.getAxisLeft().setDrawGridLines(true);
                barChart.getXAxis().setDrawGridLines(true);
                barChart.getLegend().setEnabled(false);
                barChart.getAxisRight().setEnabled(false);
                dataset.setLineWidth(2f);
                dataset.setDrawFilled(true);
                // Keeps at least four x-units visible, so all five points at indices 0 to 4 fit on
                // screen together.
                barChart.setVisibleXRangeMinimum(4f);
                dataset.setCircleColor(Color.rgb(17, 17,166));
                ArrayList<Integer> colors = new ArrayList<>();
                colors.add(Color.rgb(17, 17,166));

                dataset.setColors(colors);
                barChart.animateX(1500);
                ArrayList<Entry> entries2 = new ArrayList<>();
                // Slice 0 is cash and slice 1 is credit. The colour list follows the same order,
                // light blue for cash and pink for credit.
                entries2.add(new Entry(Float.parseFloat(String.valueOf(totalCash)), 0));
                entries2.add(new Entry(Float.parseFloat(String.valueOf(totalCredit)), 1));
                PieDataSet dataset2 = new PieDataSet(entries2, " ");
                ArrayList<String> labels2 = new ArrayList<String>();
                labels2.add("CASH");
                labels2.add("CREDIT");

                PieData data2 = new PieData(labels2, dataset2);

                pieChart.setRotationEnabled(false);

                // With a maximum angle of 180 and a rotation angle of 180, the pie is drawn as a
                // half circle starting at the left edge and sweeping over the top.
                pieChart.setMaxAngle(180);
                pieChart.setCenterTextSize(14f);
                data2.setValueTextSize(14f);
                pieChart.setRotationAngle(180);
                pieChart.getLegend().setEnabled(false);
                pieChart.setDescription(" ");
                pieChart.setData(data2);
                new DecimalFormat("#,###,###");
                // The centre shows the Rs string resource followed by totalAmount with grouping.
                // For example, 15230.5 is shown as "15,230.50".
                String value=newformatter.format(totalAmount);
                pieChart.setCenterText( getResources().getString(R.string.Rs)+value);

                ArrayList<Integer> colors2 = new ArrayList<>();
                colors2.add((Color.rgb(79,195, 247)));
                colors2.add((Color.rgb(255,64, 129)));
                dataset2.setColors(colors2);
                pieChart.animateXY(1500, 1500);
                btnCash.setText("Cash : "+getResources().getString(R.string.Rs)+newformatter.format(totalCash));
                btnCredit.setText("Credit : "+getResources().getString(R.string.Rs)+newformatter.format(totalCredit));
                pdLoading.dismiss();
            }
        }

        MemberSearch a = new MemberSearch();
        a.execute();
    }
    /**
     * Lists every expense account (code starting with '5') whose balance is not zero, largest
     * absolute balance first. It ranks these into five pie slices plus an "Other" slice, and shows
     * all rows with a signed total below the chart.
     */
    private void Expensereport() {
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                loader.setVisibility(View.VISIBLE);
                // Each run starts from an empty row list and a zero total. lv is looked up again
                // so the adapter set in onPostExecute goes to the current view.
                list = new ArrayList<>();
                new ArrayList<>();
               totalExpense=0.0;
                lv = findViewById(R.id.listExpense) ;
            }

            @Override
            protected String doInBackground(String... params) {

                if (cons == null) {
                    System.out.println("Error in Connection");
                    cons=connectionClass.CONN();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(toastcount==0) {
                                Toast.makeText(getApplicationContext(), "Bad Network Connection.....", Toast.LENGTH_LONG).show();
                                Expensereport();
                            }
                            toastcount++;
                        }
                    });
                } else  {
                    // j only counts rows here; nothing reads it.
                    try {int j=1;

                        expense1=0.0;
                        totalOthers=0.0;
                        expense2=0.0;
                        expense3=0.0;
                        expense4=0.0;
                        expense5=0.0;
                        expenseLabel1="";
                        expenseLabel2="";
                        expenseLabel3="";
                        expenseLabel4="";
                        expenseLabel5="";
                        expenseLabel6="";
                        // Column 2 is a text balance with a Dr./Cr. suffix and is only logged.
                        // Column 3 is the signed balance that drives the totals, the ranking and
                        // the row maps.
                        stmt2 = cons.prepareStatement("select head,case when balance < 0 then convert(varchar(50),abs(balance))+'Dr.' else convert(varchar(50),abs(balance))+'Cr.'\n" +
                                " end,balance from accounts001 where code like '5%' and balance!=0 order by abs(balance) desc");
                        rs2 = stmt2.executeQuery();

                        while (rs2.next()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    }
                            });

                            j=j+1;
                            // totalExpense is the signed sum of every row, whichever slot the row
                            // ends up in.
                            totalExpense=totalExpense+Double.parseDouble(rs2.getString(3));
                            // Every slot starts at 0, and a row goes into the first slot whose
                            // current value is greater than the row's balance. Rows arrive in
                            // descending absolute order, so balances of -500, -300, -200 and 40
                            // fill slots 1, 2 and 3 in turn. The 40 is added to totalOthers,
                            // because no slot holds a value above it. A sixth negative row also
                            // goes to totalOthers, because every filled slot is already more
                            // negative than it.
                            if(expense1>Double.parseDouble(rs2.getString(3)))
                            {
                                expense1=Double.parseDouble(rs2.getString(3));
                                if(Double.parseDouble(rs2.getString(3))<0)
                                {
                                    expenseLabel1=rs2.getString(1)+"( Dr.)";
                                }else
                                {
                                    expenseLabel1=rs2.getString(1)+"( Cr.)";
                                }
                            }else if(expense2>Double.parseDouble(rs2.getString(3)))
                            {
                                expense2=Double.parseDouble(rs2.getString(3));
                                if(Double.parseDouble(rs2.getString(3))<0)
                                {
                                    expenseLabel2=rs2.getString(1)+"( Dr.)";
                                }else
                                {
                                    expenseLabel2=rs2.getString(1)+"( Cr.)";
                                }
                            }else if(expense3>Double.parseDouble(rs2.getString(3)))
                            {
                                expense3=Double.parseDouble(rs2.getString(3));
                                if(Double.parseDouble(rs2.getString(3))<0)
                                {
                                    expenseLabel3=rs2.getString(1)+"( Dr.)";
                                }else
                                {
                                    expenseLabel3=rs2.getString(1)+"( Cr.)";
                                }
                            }else if(expense4>Double.parseDouble(rs2.getString(3)))
                            {
                                expense4=Double.parseDouble(rs2.getString(3));
                                if(Double.parseDouble(rs2.getString(3))<0)
                                {
                                    expenseLabel4=rs2.getString(1)+"( Dr.)";
                                }else
                                {
                                    expenseLabel4=rs2.getString(1)+"( Cr.)";
                                }
                            }else if(expense5>Double.parseDouble(rs2.getString(3)))
                            {
                                expense5=Double.parseDouble(rs2.getString(3));
                                if(Double.parseDouble(rs2.getString(3))<0)
                                {
                                    expenseLabel5=rs2.getString(1)+"( Dr.)";
                                }else
                                {
                                    expenseLabel5=rs2.getString(1)+"( Cr.)";
                                }
                            }
                            else
                            {
                                totalOthers=totalOthers+Double.parseDouble(rs2.getString(3));
                            }
                            // Key "A" holds the account head and key "B" the amount. The debit
                            // branch rounds with nf and then regroups, so -1234.5 becomes "₹
                            // 1,234.50 Dr". The credit branch appends Java's own text for the
                            // double, so 40 becomes "₹40.0 Cr".
                            datanum = new HashMap<>();
                            double abs = Double.parseDouble( rs2.getString(3) );
                            datanum.put("A", rs2.getString(1));
                            if(abs<0) {
                                abs = Math.abs(abs);
                                abs = Double.parseDouble(nf.format(abs));
                                String p = newformatter.format(abs);

                                datanum.put("B", "\u20B9 " + p + " Dr");
                            }
                            else {
                                datanum.put("B", "\u20B9" + Double.parseDouble( rs2.getString(3)) + " Cr");
                            }
                            list.add(datanum);
                            System.out.println(" New Expense : "+rs2.getString(1) +" rs : "+rs2.getString(2));
                        }
                    } catch (Exception e) {
                        // On failure, the connection is reopened and Expensereport reruns on the
                        // UI thread, again without consulting toastcount.
                        cons=connectionClass.CONN();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Expensereport();
                            }
                        });
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                loader.setVisibility(View.GONE);
                // This local pieChart shadows the field of the same name and refers to the expense
                // chart view, so the sales pie is left unchanged.
                PieChart pieChart = findViewById(R.id.chartCexpense);
                pieChart.setRotationEnabled(true);
                pieChart.setUsePercentValues(false);
                pieChart.setHighlightPerTapEnabled(true);
                pieChart.setTransparentCircleAlpha(0);

                pieChart.setRotationAngle(180 );
                pieChart.setDescription(" ");
                // The "Other" label must take its Dr/Cr suffix from the sign of totalOthers before
                // that value is made absolute a few lines below.
                if(totalOthers<0) {
                    expenseLabel6 = "Other ( Dr.)";
                }else{
                    expenseLabel6="Other ( Cr.)";
                }
                ArrayList<Entry> yvalues = new ArrayList<Entry>();
                // Slice sizes use magnitudes, so the sign survives only in the label text. For
                // example, slot values of -500 and -300 become slices of 500 and 300.
                expense1= Math.abs(expense1);
                expense2= Math.abs(expense2);
                expense3= Math.abs(expense3);
                expense4= Math.abs(expense4);
                expense5= Math.abs(expense5);
                totalOthers= Math.abs(totalOthers);
                yvalues.add(new Entry((float)expense1, 0));
                yvalues.add(new Entry((float)expense2, 1));
                yvalues.add(new Entry((float)expense3, 2));
                yvalues.add(new Entry((float)expense4, 3));
                yvalues.add(new Entry((float)expense5, 4));
                yvalues.add(new Entry((float)totalOthers, 5));
                PieDataSet dataSet = new PieDataSet(yvalues, "Top 5 Expenses");
                dataSet.setSliceSpace(5);
                ArrayList<String> xVals = new ArrayList<String>();
                xVals.add(expenseLabel1);
                xVals.add(expenseLabel2);
                xVals.add(expenseLabel3);
                xVals.add(expenseLabel4);
                xVals.add(expenseLabel5);
                xVals.add(expenseLabel6);
                // Slice text is switched off, so the labels appear only in the legend to the left
                // of the chart.
                pieChart.setDrawSliceText(false);
                dataSet.setValueTextSize(9f);
                ArrayList<Integer> colors = new ArrayList<Integer>();

                colors.add((Color.rgb(79, 195, 247)));
                colors.add((Color.rgb(255, 64, 129)));
                colors.add((Color.rgb(245, 132, 66)));
                colors.add((Color.rgb(66,245 ,215)));
                colors.add((Color.rgb(197, 66,245)));
                colors.add((Color.rgb(245, 233,66)));
                dataSet.setColors(colors);

                Legend l = pieChart.getLegend();
                l.setForm(Legend.LegendForm.SQUARE);
                l.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
                PieData data = new PieData(xVals, dataSet);
                pieChart.setData(data);
                pieChart.animateXY(2000, 2000);

                String[] item = {"A","B"};


                // Binds key "A" to txtBank and key "B" to txtAmount in each expense_grid row.
                SimpleAdapter simpleAdapter = new SimpleAdapter(context, list,
                        R.layout.expense_grid, item, new int[]{R.id.txtBank, R.id.txtAmount});
                TextView txtTotalExpense= findViewById(R.id.txtTotalExpense);

                // The total follows the same sign rule as the rows. For example, -2500 is shown as
                // "2,500.00 Dr." both below the list and in the pie's centre.
                if(totalExpense<0) {
                  totalExpense = Math.abs(totalExpense);

                    txtTotalExpense.setText( getResources().getString(R.string.Rs)+" " +newformatter.format(totalExpense)+" Dr.");
                    pieChart.setCenterText("Total \n"+ getResources().getString(R.string.Rs)+" " +newformatter.format(totalExpense)+" Dr.");
                }else {
                    txtTotalExpense.setText( getResources().getString(R.string.Rs)+" " +newformatter.format(totalExpense)+" Cr.");
                    pieChart.setCenterText("Total \n"+ getResources().getString(R.string.Rs)+" " +newformatter.format(totalExpense)+" Cr.");
                }
                lv.setAdapter(simpleAdapter);
                Helper2.getListViewSize(lv);
                linExpense2.setVisibility(View.VISIBLE);
            }
        }

        MemberSearch a = new MemberSearch();
        a.execute();
    }
    /**
     * Uses the same query, ranking and row maps as Expensereport but draws the six values as a bar
     * chart. It opens its own connection for each run, stores nothing in cons, and has no retry
     * path.
     */
    private void Expensereport2() {
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                loader.setVisibility(View.VISIBLE);
                list = new ArrayList<>();
                new ArrayList<>();
                totalExpense=0.0;
                lv = findViewById(R.id.listExpense) ;
            }

            @Override
            protected String doInBackground(String... params) {
                // cons1 is local, so each run opens a separate connection. When it is null the
                // task only logs, and onPostExecute draws the zeroed slots and an empty list.
                Connection cons1;
                cons1=connectionClass.CONN();
                if (cons1 == null) {
                    System.out.println("Error in Connection");

                } else  {
                    try {int j=1;

                        expense1=0.0;
                        totalOthers=0.0;
                        expense2=0.0;
                        expense3=0.0;
                        expense4=0.0;
                        expense5=0.0;
                        expenseLabel1="";
                        expenseLabel2="";
                        expenseLabel3="";
                        expenseLabel4="";
                        expenseLabel5="";
                        expenseLabel6="";
                        stmt2 = cons1.prepareStatement("select head,case when balance < 0 then convert(varchar(50),abs(balance))+'Dr.' else convert(varchar(50),abs(balance))+'Cr.'\n" +
                                " end,balance from accounts001 where code like '5%' and balance!=0 order by abs(balance) desc");
                        rs2 = stmt2.executeQuery();

                        while (rs2.next()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                            j=j+1;
                            totalExpense=totalExpense+Double.parseDouble(rs2.getString(3));
                            if(expense1>Double.parseDouble(rs2.getString(3)))
                            {
                                expense1=Double.parseDouble(rs2.getString(3));
                                if(Double.parseDouble(rs2.getString(3))<0)
                                {
                                    expenseLabel1=rs2.getString(1)+"( Dr.)";
                                }else
                                {
                                    expenseLabel1=rs2.getString(1)+"( Cr.)";
                                }
                            }else if(expense2>Double.parseDouble(rs2.getString(3)))
                            {
                                expense2=Double.parseDouble(rs2.getString(3));
                                if(Double.parseDouble(rs2.getString(3))<0)
                                {
                                    expenseLabel2=rs2.getString(1)+"( Dr.)";
                                }else
                                {
                                    expenseLabel2=rs2.getString(1)+"( Cr.)";
                                }
                            }else if(expense3>Double.parseDouble(rs2.getString(3)))
                            {
                                expense3=Double.parseDouble(rs2.getString(3));
                                if(Double.parseDouble(rs2.getString(3))<0)
                                {
                                    expenseLabel3=rs2.getString(1)+"( Dr.)";
                                }else
                                {
                                    expenseLabel3=rs2.getString(1)+"( Cr.)";
                                }
                            }else if(expense4>Double.parseDouble(rs2.getString(3)))
                            {
                                expense4=Double.parseDouble(rs2.getString(3));
                                if(Double.parseDouble(rs2.getString(3))<0)
                                {
                                    expenseLabel4=rs2.getString(1)+"( Dr.)";
                                }else
                                {
                                    expenseLabel4=rs2.getString(1)+"( Cr.)";
                                }
                            }else if(expense5>Double.parseDouble(rs2.getString(3)))
                            {
                                expense5=Double.parseDouble(rs2.getString(3));
                                if(Double.parseDouble(rs2.getString(3))<0)
                                {
                                    expenseLabel5=rs2.getString(1)+"( Dr.)";
                                }else
                                {
                                    expenseLabel5=rs2.getString(1)+"( Cr.)";
                                }
                            }
                            else
                            {
                                totalOthers=totalOthers+Double.parseDouble(rs2.getString(3));
                            }
                            datanum = new HashMap<>();
                            double abs = Double.parseDouble( rs2.getString(3) );
                            datanum.put("A", rs2.getString(1));
                            if(abs<0) {
                                abs = Math.abs(abs);

                                abs = Double.parseDouble(nf.format(abs));
                                String p = newformatter.format(abs);

                                datanum.put("B", "\u20B9 " + p + " Dr");
                            }
                            else {
                                datanum.put("B", "\u20B9" + Double.parseDouble( rs2.getString(3)) + " Cr");
                            }
                            list.add(datanum);
                            System.out.println(" New Expense : "+rs2.getString(1) +" rs : "+rs2.getString(2));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                loader.setVisibility(View.GONE);
                BarChart barChart1 = findViewById(R.id.chartCexpense);
                // The variable leftAxis first refers to the right axis and then to the left one.
                // Both axes are disabled, so only the bars and their values are drawn.
                YAxis leftAxis = barChart1.getAxisRight();
                leftAxis.setEnabled(false);
                leftAxis = barChart1.getAxisLeft();
                leftAxis.setEnabled(false);
                if(totalOthers<0) {
                    expenseLabel6 = "Other ( Dr.)";
                }else{
                    expenseLabel6="Other ( Cr.)";
                }
                ArrayList<BarEntry> yvalues = new ArrayList<BarEntry>();
                expense1= Math.abs(expense1);
                expense2= Math.abs(expense2);
                expense3= Math.abs(expense3);
                expense4= Math.abs(expense4);
                expense5= Math.abs(expense5);
                totalOthers=  Math.abs(totalOthers);
                yvalues.add(new BarEntry((float)expense1, 0));
                yvalues.add(new BarEntry((float)expense2, 1));
                yvalues.add(new BarEntry((float)expense3, 2));
                yvalues.add(new BarEntry((float)expense4, 3));
                yvalues.add(new BarEntry((float)expense5, 4));
                yvalues.add(new BarEntry((float)totalOthers, 5));
                BarDataSet dataSet = new BarDataSet(yvalues, "Top 5 Expenses");
                barChart1.animateY(5000);
                ArrayList<String> xVals = new ArrayList<String>();
                xVals.add(expenseLabel1);
                xVals.add(expenseLabel2);
                xVals.add(expenseLabel3);
                xVals.add(expenseLabel4);
                xVals.add(expenseLabel5);
                xVals.add(expenseLabel6);
                dataSet.setValueTextSize(9f);
                barChart.getXAxis().setTextSize(2f);
                ArrayList<Integer> colors = new ArrayList<Integer>();

                colors.add((Color.rgb(79, 195, 247)));
                colors.add((Color.rgb(255, 64, 129)));
                colors.add((Color.rgb(245, 132, 66)));
                colors.add((Color.rgb(66,245 ,215)));
                colors.add((Color.rgb(197, 66,245)));
                colors.add((Color.rgb(245, 233,66)));
                dataSet.setColors(colors);

                Legend l = barChart1.getLegend();
                l.setForm(Legend.LegendForm.CIRCLE);
                l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
                BarData data = new BarData(xVals, dataSet);
                barChart1.setData(data);
                barChart1.animateXY(2000, 2000);

                String[] item = {"A","B"};

                SimpleAdapter simpleAdapter = new SimpleAdapter(context, list,
                        R.layout.expense_grid, item, new int[]{R.id.txtBank, R.id.txtAmount});
                TextView txtTotalExpense= findViewById(R.id.txtTotalExpense);
                if(totalExpense<0) {
                    totalExpense = Math.abs(totalExpense);

                    txtTotalExpense.setText( getResources().getString(R.string.Rs)+" " +newformatter.format(totalExpense)+" Dr");
                }else {
                    txtTotalExpense.setText( getResources().getString(R.string.Rs)+" " +newformatter.format(totalExpense)+" Cr");

                }
                lv.setAdapter(simpleAdapter);
                Helper2.getListViewSize(lv);
                linExpense2.setVisibility(View.VISIBLE);
            }
        }

        MemberSearch a = new MemberSearch();
        a.execute();
    }
    /**
     * Rebuilds a scratch table ACCOUNTS with balances recomputed from the vouchers. It sums the
     * negative balances as receivables and the positive ones as payables, and draws them as a
     * two-slice pie. The tap listener registered in onCreate opens the matching account list.
     */
    private void Payablesreport() {
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
            URL url = null;
            /**
             * These per-task totals start at 0, so if a query fails the pie shows a zero slice
             * rather than an older value.
             */
            double creditors=0.0,debitors=0.0;
            int i=1;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                list = new ArrayList<>();
                new ArrayList<>();
            }

            @Override
            protected String doInBackground(String... params) {
                if (cons == null) {
                    System.out.println("Error in Connection");
                    cons=connectionClass.CONN();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(toastcount==0) {
                                Toast.makeText(getApplicationContext(), "Bad Network Connection.....", Toast.LENGTH_LONG).show();
                                Payablesreport();
                            }
                            toastcount++;
                        }
                    });
                } else  {
                    try {
                        // SELECT ... INTO fails when the target table already exists, so any table
                        // left by an earlier run is dropped first.
                        stmt = cons.prepareStatement("IF OBJECT_ID('ACCOUNTS', 'U') IS NOT NULL \n" +
                                "  DROP TABLE ACCOUNTS");
                        stmt.executeUpdate();
                        // Copies each account with AMT set to its opening balance. It adds voucher
                        // sums where the account is the code side (bookcode differs from code) and
                        // subtracts sums where it is the bookcode side, then copies AMT into
                        // BALANCE. For example, an opening balance of -1000 with 300 as code side
                        // and 200 as bookcode side gives -900, a receivable of 900. The ISNULL
                        // calls make accounts without vouchers keep their opening balance.
                        stmt = cons.prepareStatement("SELECT CODE,HEAD,OPBALANCE AS AMT,BALANCE INTO ACCOUNTS FROM ACCOUNTS001 \n" +
                                "\n" +
                                "UPDATE ACCOUNTS SET ACCOUNTS.AMT=ACCOUNTS.AMT+ ISNULL((SELECT ISNULL(SUM(B.AMOUNT),0) FROM VOUCHER001 B \n" +
                                "WHERE ACCOUNTS.CODE=B.CODE AND B.BOOKCODE<>B.CODE GROUP BY CODE),0)\n" +
                                "\n" +
                                "UPDATE ACCOUNTS SET ACCOUNTS.AMT=ACCOUNTS.AMT- ISNULL((SELECT ISNULL(SUM(B.AMOUNT),0) FROM VOUCHER001 B \n" +
                                "WHERE ACCOUNTS.CODE=B.BOOKCODE AND B.BOOKCODE<>B.CODE GROUP BY BOOKCODE),0)\n" +
                                "\n" +
                                "UPDATE ACCOUNTS SET BALANCE=AMT");
                        stmt.executeUpdate();
                        // Receivables are the absolute sum of the negative AMT values. A SUM over
                        // no rows returns NULL, which getDouble reads as 0.
                        stmt = cons.prepareStatement("select ABS(sum(isnull(AMT,0))) AS DEBIT  FROM ACCOUNTS WHERE AMT<0 AND BALANCE <> 0 ");

                        rs = stmt.executeQuery();

                        while (rs.next()) {
                            System.out.println("debiters : "+rs.getString(1));
                            // Rounds to two decimals by formatting with nf and parsing the text
                            // back. For example, 1234.5678 becomes "1234.57" and then 1234.57.
                            debitors=Double.parseDouble(nf.format(rs.getDouble(1)));
                        }
                        stmt = cons.prepareStatement("select ABS(sum(isnull(AMT,0))) AS CREDIT FROM ACCOUNTS WHERE AMT>0 AND BALANCE <> 0");
                        rs = stmt.executeQuery();
                        while (rs.next()) {
                            System.out.println("crediters : "+rs.getString(1));
                            creditors=Double.parseDouble(nf.format(rs.getDouble(1)));
                        }
                    } catch (Exception e) {
                        cons=connectionClass.CONN();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Payablesreport();
                            }
                        });
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                pieChartpayables.setRotationEnabled(false);
                // A hole radius of 1 and a transparent-circle alpha of 0 draw an almost solid pie.
                pieChartpayables.setHoleRadius(1f);
                pieChartpayables.setHighlightPerTapEnabled(true);
                pieChartpayables.setTransparentCircleAlpha(0);
                pieChartpayables.setDescription(" ");
                ArrayList<Entry> yvalues = new ArrayList<Entry>();
                // Index 0 must stay the receivables value, because the tap handler in onCreate
                // opens the debtor list for index 0 and the creditor list for any other index.
                yvalues.add(new Entry((float)debitors, 0));
                yvalues.add(new Entry((float)creditors, 1));
                PieDataSet dataSet = new PieDataSet(yvalues, "Payables $ Recievables");
                dataSet.setSliceSpace(5);

                ArrayList<String> xVals = new ArrayList<String>();
                xVals.add("Recievables");
                xVals.add("Payables");
                pieChartpayables.setDrawSliceText(true);
                dataSet.setValueTextSize(18f);
                ArrayList<Integer> colors = new ArrayList<Integer>();

                colors.add((Color.rgb(79, 195, 247)));
                colors.add((Color.rgb(255, 64, 129)));
                dataSet.setColors(colors);
                Legend l = pieChartpayables.getLegend();
                l.setForm(Legend.LegendForm.CIRCLE);
                l.setPosition(Legend.LegendPosition.LEFT_OF_CHART);

                PieData data = new PieData(xVals, dataSet);
                pieChartpayables.setData(data);
                pieChartpayables.animateXY(2000, 2000);
                pdLoading.dismiss();
            }
        }

        MemberSearch a = new MemberSearch();
        a.execute();
    }
    /**
     * Lists every cash or bank account in group '200000' with its balance, computed as the opening
     * balance plus the voucher total. It shows the rows with a signed grand total and reports
     * progress as "current / total" in the loading dialog.
     */
    private void Cashbankreport() {
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
            URL url = null;
            /**
             * Grand total of the signed account balances for this run. It starts at 0 each time
             * because the task object is new.
             */
            double totalbamount=0.0;
            int i=1;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                list = new ArrayList<>();
                new ArrayList<>();
                bank1=0.0;
                bank2=0.0;
                totalbank=0.0;
                lv_cashbank = findViewById(R.id.listCash) ;
            }

            @Override
            protected String doInBackground(String... params) {

                if (cons == null) {

                    System.out.println("Error in Connection");
                    cons=connectionClass.CONN();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(toastcount==0) {
                                Toast.makeText(getApplicationContext(), "Bad Network Connection.....", Toast.LENGTH_LONG).show();
                                Cashbankreport();
                            }
                            toastcount++;
                        }
                    });
                } else
                {
                    try {
                        Statement statement=cons.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        // The account list keeps group '200000' accounts that have an opening
                        // balance or any non-zero voucher, and drops codes listed in
                        // LEDGER_ACCESS001 with userlevel '0'. The other two queries take one
                        // account code as a parameter and fetch its opening balance and its
                        // voucher total.
                        String Cashbankquery="select code,head from accounts001 where groupcode='200000' and (OPBALANCE<>0 or CODE in\n" +
                                "(select distinct(CODE) from VOUCHER001 where AMOUNT<>0 )) and code not in(select code from LEDGER_ACCESS001 where userlevel='0') \n" +
                                "and ( groupcode='200000' ) order by groupcode,head,code";
                        String Cashbankquery1="select OPBALANCE,HEAD,phone1,mobile,address1,address2,address3 FROM ACCOUNTS001 WHERE CODE=?";
                        String Cashbankquery2="select isnull(sum(amount),0) amount FROM voucher001 WHERE CODE=? group by code";
                        rs = statement.executeQuery(Cashbankquery);
                        // Jumping to the last row gives the row count for the progress message.
                        // This needs the scroll-insensitive statement created above, and
                        // beforeFirst rewinds the cursor for the main loop.
                        rs.last();    // moves cursor to the last row
                        int rowCount = rs.getRow(); // get row id
                        System.out.println("row count : "+rowCount);
                        rs.beforeFirst();

                        // Both parts are reset for each account. When an account has no vouchers,
                        // the grouped voucher query returns no row and bank2 stays 0.
                        while (rs.next()) {
                            bank2=0.0;
                            bank1=0.0;
                            totalbank=0.0;
                            System.out.println(" New Expense : "+rs.getString(1) +"   "+rs.getString(2));
                            stmt2 = cons.prepareStatement(Cashbankquery1);
                            stmt2.setString(1, rs.getString(1));
                            rs2 = stmt2.executeQuery();
                            while (rs2.next()) {bank2=0.0;
                                bank1=0.0;
                                // Copies the row number and total into final locals so the UI
                                // runnable reports the values from this step, for example "Load
                                // in.. : 3 / 12".
                                final int finalRowCount = rowCount;
                                final int finalI = i;
                                i=i+1;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pdLoading.setMessage("\tLoad in.. : "+String.valueOf(finalI)+" / "+finalRowCount);

                                    }
                                });

                               bank1=Double.parseDouble(rs2.getString(1));
                                System.out.println(" New Expense  n: "+rs.getString(1) +"   "+bank1);
                             }
                         // A failure in the voucher-total query is swallowed, so that account is
                         // listed with bank2 = 0 and the loop moves on.
                         try {
                             stmt3 = cons.prepareStatement(Cashbankquery2);
                             stmt3.setString(1, rs.getString(1));
                            rs3 = stmt3.executeQuery();
                        while (rs3.next()) {
                            bank2=Double.parseDouble(rs3.getString(1));
                            System.out.println(" New Expense : "+rs.getString(1) +"   "+bank2);
                        }}catch(Exception w){

                        }
                            // For example, an opening balance of -1000 plus a voucher total of 250
                            // gives -750, shown as "₹750.00 Dr". The signed value is added to
                            // totalbamount before it is made absolute.
                            totalbank=bank1+bank2;
                            totalbamount=totalbamount+totalbank;
                                datanum = new HashMap<>();
                                datanum.put("A", rs.getString(2));
                                if(totalbank<0) {
                                    totalbank = Math.abs(totalbank);
                                    datanum.put("B", "\u20B9"+newformatter.format(totalbank) + " Dr");
                                }
                                else {
                                    datanum.put("B", "\u20B9"+newformatter.format(totalbank) + " Cr");
                                }
                                list.add(datanum);
                        }

                    } catch (Exception e) {
                        cons=connectionClass.CONN();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Cashbankreport();
                            }
                        });
                        e.printStackTrace();
                    }
                }
                return null;
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                String[] item = {"A","B"};

                // bank_grid rows bind "A" (the account head) to txtBank and "B" (the signed amount
                // text) to txtAmount. The grand total follows the same Dr/Cr rule.
                SimpleAdapter simpleAdapter = new SimpleAdapter(context, list,
                        R.layout.bank_grid, item, new int[]{R.id.txtBank, R.id.txtAmount});
                TextView txtTotalExpense= findViewById(R.id.txtTotalCashbank);
                if(totalbamount<0) {
                    totalbamount=Math.abs(totalbamount);

                    txtTotalExpense.setText(getResources().getString(R.string.Rs)+" " + newformatter.format(totalbamount)+" Dr");
                }else {
                    txtTotalExpense.setText(getResources().getString(R.string.Rs)+" " + newformatter.format(totalbamount)+" Cr");
                }
                lv_cashbank.setAdapter(simpleAdapter);
                Helper2.getListViewSize(lv_cashbank);
                pdLoading.dismiss();
            }
        }

        MemberSearch a = new MemberSearch();
        a.execute();
    }
    /**
     * Runs the statement query chosen by one of the four click listeners. It lists each voucher
     * with a serial number, party text, amount and account balance, shows the summed amount under
     * the heading in statementtype, and then makes the list section visible.
     */
    private void CashRecieptReport() {
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
            URL url = null;
            double totalbamount=0.0;
            int i=1;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                list = new ArrayList<>();
                new ArrayList<>();
                lv_statement = findViewById(R.id.list_Statement) ;
            }

            @Override
            protected String doInBackground(String... params) {

                if (cons == null) {

                    System.out.println("Error in Connection");
                    cons=connectionClass.CONN();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(toastcount==0) {
                                Toast.makeText(getApplicationContext(), "Bad Network Connection.....", Toast.LENGTH_LONG).show();
                                CashRecieptReport();
                            }
                            toastcount++;
                        }
                    });
                } else
                {
                    try {
                        Statement statement=cons.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        rs = statement.executeQuery(querystatement);
                        // Serial numbers start at 1 for each run and become column "A" of the
                        // list.
                        int j=1;
                        while (rs.next()) {
                            System.out.println(" New Expense : "+rs.getString(1) +"   "+rs.getString(2));
                            // A SQL NULL in column 7 or 8 makes Double.parseDouble throw, which
                            // sends the whole task into the catch block.
                            final double v = Double.parseDouble(rs.getString(7));
                                datanum = new HashMap<>();
                                // "B" joins transtype and transno (for example "CR 15"), "C" is
                                // the head and narration text, and "D" and "E" are the grouped
                                // amount and balance.
                                datanum.put("A", String.valueOf(j));
                                datanum.put("B", rs.getString(4)+" "+rs.getString(3));
                                datanum.put("C", rs.getString(6));
                                datanum.put("D", newformatter.format(v));
                                datanum.put("E", newformatter.format(Double.parseDouble(rs.getString(8))));
                                totalbamount=totalbamount+Double.parseDouble(rs.getString(7));
                                list.add(datanum);
                            j=j+1;
                        }

                    } catch (Exception e) {
                        cons=connectionClass.CONN();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CashRecieptReport();
                            }
                        });
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Keys A to E map, in order, to the serial, order, party, amount and balance views
                // of listgridstatement.
                String[] item = {"A","B","C","D","E"};

                SimpleAdapter simpleAdapter = new SimpleAdapter(context, list,
                        R.layout.listgridstatement, item, new int[]{R.id.slno, R.id.orderno, R.id.Party, R.id.Amount,R.id.Amountbalance});
                lv_statement.setAdapter(simpleAdapter);
                Helper3.getListViewSize(lv_statement);
                TextView txtTotalRate= findViewById(R.id.Amountt);
                TextView txtTotalPlz= findViewById(R.id.Partyt);
                // The total heading comes from statementtype, which the click listener set
                // together with the query.
                txtTotalPlz.setText(statementtype);
                if(totalbamount<0) {
                    totalbamount=Math.abs(totalbamount);

                    txtTotalRate.setText(getResources().getString(R.string.Rs)+" " + newformatter.format(totalbamount)+" Dr.");
                }else {
                    txtTotalRate.setText(getResources().getString(R.string.Rs)+" " + newformatter.format(totalbamount)+" Cr.");
                }
                linStatements.setVisibility(View.VISIBLE);
                pdLoading.dismiss();
            }
        }

        MemberSearch a = new MemberSearch();
        a.execute();
    }
    /**
     * Loads today's even billtype bills into the person lists and shows them in the prepared
     * dialog, ten rows first and then fifteen more each time the adapter asks for more. The
     * calling button must have built adapterData, recyclerView, alertDialog and handler before
     * this runs.
     */
    private void SalesCash2() {
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                // Fresh, empty lists for this run. The earlier result stays only in adapterData,
                // which the button replaced before starting the task.
                personNames = new ArrayList<>(
                        Arrays.asList());
                personImages = new ArrayList<>(
                        Arrays.asList(
                        ));

                personStock = new ArrayList<>(
                        Arrays.asList(
                        ));
                personF = new ArrayList<>(
                        Arrays.asList(
                        ));
                personG = new ArrayList<>(
                        Arrays.asList());
            }

            @Override
            protected String doInBackground(String... params) {

                if (cons == null) {
                    System.out.println("Error in Connection");
                    cons=connectionClass.CONN();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(toastcount==0) {
                                Toast.makeText(getApplicationContext(), "Bad Network Connection.....", Toast.LENGTH_LONG).show();
                                SalesCash2();
                            }
                            toastcount++;
                        }
                    });

                } else  {
                    try {
                        // Column 2 joins the series and the order number into one bill number, and
                        // rows come back in series and order number order.
                        String query = "select DATE1,SERIES+convert(varchar,ORDERNO) [Bill No.],CUSTNAME,BILLAMT  from SALES001 where DATE1='"+todaydate+"' and billtype%2=0 order by series,orderno";
                        stmt = cons.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);

                        rs = stmt.executeQuery();
                        int q=0;
                        // rsx is the same object as rs, so this count walks rs to its end.
                        // beforeFirst then rewinds it, which works only because the statement was
                        // created scroll-insensitive. The count is only logged.
                        ResultSet rsx = rs;
                        while (rsx.next()) q++;
                        rs.beforeFirst();
                        System.out.println("length : " + q);
                        while (rs.next()) {

                            // The formatted date goes into personNames. The dialog reads only the
                            // size of that list, so the date itself is not displayed.
                            SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd");
                            final String currentDateandTime = dates.format(rs.getDate(1));
                            System.out.println("Current Date Time : " + currentDateandTime);
                            personNames.add(currentDateandTime);
                            personImages.add(rs.getString(2));
                            personStock.add(rs.getString(3));
                            // Amounts are stored as display text with the Rs string resource and
                            // grouping, for example "1,250.00" after the prefix.
                            personF.add(getResources().getString(R.string.Rs)+" "+newformatter.format(rs.getDouble(4)));
                            personG.add("");
                        }
                    } catch (Exception e) {

                        // On failure, the connection is reopened and Salesreport reruns instead of
                        // this task.
                        cons=connectionClass.CONN();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Salesreport();
                            }
                        });
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Copies at most the first ten rows into the adapter lists. The loop breaks at i =
                // 10, and a result with fewer rows is copied whole.
                for (int i = 0; i < personNames.size(); i++) {
                    if (i < 10) {
                        adapterData.add((String.valueOf(personImages.get(i))));
                        adapterData2.add((String.valueOf(personStock.get(i))));
                        adapterData3.add((String.valueOf(personF.get(i))));
                        adapterData4.add((String.valueOf(personG.get(i))));
                        adapterData5.add("");
                    } else {
                        break;
                    }

                }
                // The adapter is built on the same adapterData lists, so rows added later appear
                // once they are announced with notifyItemInserted.
                recyclerViewAdapter = new RecyclerViewAdapter(MainActivity2.this, adapterData, adapterData2, adapterData3, adapterData4,adapterData5,recyclerView);
                recyclerView.setAdapter(recyclerViewAdapter);
                txtSaletype.setText("Cash Sales : ");
                alertDialog.show();
                pdLoading.dismiss();
                // The load-more listener is installed only when more rows exist than were first
                // shown.
                if (adapterData.size() < personNames.size()) {
                    recyclerViewAdapter.setOnLoadMoreListener(new RecyclerViewAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // A null row is appended to each list and announced, then removed 100
                            // ms later on handler before real rows are added. The five lists
                            // therefore stay equal in length throughout.
                            adapterData.add(null);
                            adapterData2.add(null);
                            adapterData3.add(null);
                            adapterData4.add(null);
                            adapterData5.add(null);
                            System.out.println("length : " + j);
                            j = 0;
                            recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                    adapterData.remove(adapterData.size() - 1);
                                    adapterData2.remove(adapterData2.size() - 1);
                                    adapterData3.remove(adapterData3.size() - 1);
                                    System.out.println("lengthaaa : " + j);
                                    adapterData4.remove(adapterData4.size() - 1);
                                    adapterData5.remove(adapterData5.size() - 1);
                                    recyclerViewAdapter.notifyItemRemoved(adapterData.size());

                                    // Adds up to fifteen rows, reading each source list at the
                                    // current size of its adapter list. For example, with 32 rows
                                    // the dialog shows 10, then 25 after the first load and 32
                                    // after the second, where the loop stops at the size check.
                                    for (int i = 0; i < 15; i++) {

                                        if (adapterData.size() < personNames.size()) {
                                            j = adapterData.size();
                                            adapterData.add((String.valueOf(personImages.get(j))));
                                            j = adapterData2.size();
                                            System.out.println("lengthzz : " + j);
                                            adapterData2.add((String.valueOf(personStock.get(j))));
                                            j = adapterData3.size();
                                            adapterData3.add((String.valueOf(personF.get(j))));
                                            j = adapterData4.size();
                                            adapterData4.add(String.valueOf(personG.get(j)));
                                            j = adapterData5.size();
                                            adapterData5.add("");
                                            recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);
                                        } else {

                                            break;
                                        }
                                    }
                                    recyclerViewAdapter.setLoaded();
                                }
                            }, 100);
                            System.out.println("load");
                        }
                    });
                }
            }

        }

        MemberSearch a = new MemberSearch();
        a.execute();

    }
    /**
     * An older variant of the cash sales list that opens its own connection and does not retry. It
     * passes the complete person lists to CustomAdapterr without paging and does not show the
     * dialog, so recyclerView must already be on screen.
     */
    private void SalesCash() {
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                personNames = new ArrayList<>(
                        Arrays.asList( ));
                personImages = new ArrayList<>(
                        Arrays.asList(
                        ));

                personStock = new ArrayList<>(
                        Arrays.asList(
                        ));
                personF = new ArrayList<>(
                        Arrays.asList());
                personG = new ArrayList<>(
                        Arrays.asList());
            }

            @Override
            protected String doInBackground(String... params) {
                Connection cons1;
                cons1=connectionClass.CONN();
                if (cons1 == null) {
                    System.out.println("Error in Connection");
                } else  {
                    try {
                        // Same filter as SalesCash2 but without an ORDER BY. The amount column is
                        // used as returned, with only the Rs prefix added.
                        String query = "select DATE1,SERIES+convert(varchar,ORDERNO) [Bill No.],CUSTNAME,BILLAMT  from SALES001 where DATE1='"+todaydate+"' and billtype%2=0";
                        stmt = cons1.prepareStatement(query);
                        rs = stmt.executeQuery();
                        while (rs.next()) {
                        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd");
                        final String currentDateandTime = dates.format(rs.getDate(1));
                        System.out.println("Current Date Time : " + currentDateandTime);
                        personNames.add(currentDateandTime);
                        personImages.add(rs.getString(2));
                        personStock.add(rs.getString(3));
                        personF.add(getResources().getString(R.string.Rs)+rs.getString(4));
                        personG.add("");
                    }} catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // All rows go to the adapter at once, including personNames, which here carries
                // the formatted bill dates.
                customAdapterr = new CustomAdapterr(MainActivity2.this, personNames, personImages, personStock, personF, personG) {
                };
                recyclerView.setAdapter(customAdapterr);
                txtSaletype.setText("Cash Sales : ");
                pdLoading.dismiss();
            }
        }
        MemberSearch a = new MemberSearch();
        a.execute();

    }
    /**
     * Same flow and paging as SalesCash2 for today's odd billtype (credit) bills. The header text
     * is set to "Credit Sales : ".
     */
    private void SalesCredit() {
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                personNames = new ArrayList<>(
                        Arrays.asList());
                personImages = new ArrayList<>(
                        Arrays.asList(
                        ));

                personStock = new ArrayList<>(
                        Arrays.asList(
                        ));
                personF = new ArrayList<>(
                        Arrays.asList(
                        ));
                personG = new ArrayList<>(
                        Arrays.asList(
                        ));
            }

            @Override
            protected String doInBackground(String... params) {

                // Null-connection branch with the same single toastcount-guarded retry as the
                // other reports.
                if (cons == null) {

                    System.out.println("Error in Connection");
                    cons=connectionClass.CONN();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(toastcount==0) {
                                Toast.makeText(getApplicationContext(), "Bad Network Connection.....", Toast.LENGTH_LONG).show();
                                SalesCredit();
                            }
                            toastcount++;
                        }
                    });
                } else  {
                    try {
                        String query = "select DATE1,SERIES+convert(varchar,ORDERNO) [Bill No.],CUSTNAME,BILLAMT  from SALES001 where DATE1='"+todaydate+"' and billtype%2=1 order by series,orderno";
                        stmt = cons.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        rs = stmt.executeQuery();
                        while (rs.next()) {
                            SimpleDateFormat dates=new SimpleDateFormat("yyyy-MM-dd");
                            final String currentDateandTime = dates.format(rs.getDate(1));
                            System.out.println("Current Date Time : "+currentDateandTime);
                            personNames.add(currentDateandTime);
                            personImages.add(rs.getString(2));
                            personStock.add(rs.getString(3));
                            personF.add(getResources().getString(R.string.Rs)+" "+newformatter.format(rs.getDouble(4)));
                            personG.add("");
                        }
                    } catch (Exception e) {
                        // On failure, the connection is reopened and Salesreport reruns instead of
                        // this task.
                        cons=connectionClass.CONN();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Salesreport();
                            }
                        });
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Same first page of ten and load-more pages of fifteen as the cash list. The five
                // adapter lists must stay equal in length because each is indexed by its own size.
                for (int i = 0; i < personNames.size(); i++) {
                    if (i < 10) {
                        adapterData.add((String.valueOf(personImages.get(i))));
                        adapterData2.add((String.valueOf(personStock.get(i))));
                        adapterData3.add((String.valueOf(personF.get(i))));
                        adapterData4.add((String.valueOf(personG.get(i))));
                        adapterData5.add("");
                    } else {
                        break;
                    }

                }
                recyclerViewAdapter = new RecyclerViewAdapter(MainActivity2.this, adapterData, adapterData2, adapterData3, adapterData4,adapterData5,recyclerView);
                txtSaletype.setText("Credit Sales : ");
                recyclerView.setAdapter(recyclerViewAdapter);
                alertDialog.show();
                pdLoading.dismiss();
                if (adapterData.size() < personNames.size()) {
                    recyclerViewAdapter.setOnLoadMoreListener(new RecyclerViewAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Same temporary null row as in the cash list, removed 100 ms later
                            // before real rows are added.
                            adapterData.add(null);
                            adapterData2.add(null);
                            adapterData3.add(null);
                            adapterData4.add(null);
                            adapterData5.add(null);
                            System.out.println("length : " + j);
                            j = 0;
                            recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                    adapterData.remove(adapterData.size() - 1);
                                    adapterData2.remove(adapterData2.size() - 1);
                                    adapterData3.remove(adapterData3.size() - 1);
                                    adapterData4.remove(adapterData4.size() - 1);
                                    adapterData5.remove(adapterData5.size() - 1);

                                    recyclerViewAdapter.notifyItemRemoved(adapterData.size());

                                    for (int i = 0; i < 15; i++) {

                                        if (adapterData.size() < personNames.size()) {
                                            j = adapterData.size();
                                            adapterData.add((String.valueOf(personImages.get(j))));
                                            j = adapterData2.size();
                                            System.out.println("length : " + j);
                                            adapterData2.add((String.valueOf(personStock.get(j))));
                                            j = adapterData3.size();
                                            adapterData3.add((String.valueOf(personF.get(j))));
                                            j = adapterData4.size();
                                            adapterData4.add(String.valueOf(personG.get(j)));
                                            j = adapterData5.size();
                                            adapterData5.add("");
                                            recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);
                                        } else {

                                            break;
                                        }
                                    }
                                    recyclerViewAdapter.setLoaded();
                                }
                            }, 100);
                            System.out.println("load");
                        }
                    });
                }
            }
                }

        MemberSearch a = new MemberSearch();
        a.execute();

    }
    /**
     * Builds the day's cash summary (up to six labelled totals) and the opening and closing
     * balances of the account '200001', then fills fixed rows of text views. Rows whose labels are
     * empty or contain other characters are hidden.
     */
    private void DailyStatement() {
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();
            }

            @Override
            protected String doInBackground(String... params) {

                // Null-connection branch with the same single toastcount-guarded retry as the
                // other reports.
                if (cons == null) {

                    System.out.println("Error in Connection");
                    cons=connectionClass.CONN();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(toastcount==0) {
                                Toast.makeText(getApplicationContext(), "Bad Network Connection.....", Toast.LENGTH_LONG).show();
                                DailyStatement();
                            }
                            toastcount++;
                        }
                    });
                } else  {
                    try {
                        // Each branch of the union returns one row of eight columns: column 6 is a
                        // fixed label and column 7 the sum of amounts for vouchers booked to
                        // '200001' today. Because every branch groups by bookcode, a category with
                        // no vouchers returns no row at all. Fewer rows then arrive and later
                        // labels move up into earlier display slots.
                        String query = "SELECT '', \n" +
                                "0, \n" +
                                "'', \n" +
                                "0, \n" +
                                "'A', \n" +
                                "'Total Cash Sales', \n" +
                                "Sum(amount), \n" +
                                "0 \n" +
                                "FROM voucher001 \n" +
                                "WHERE bookcode = '200001' \n" +
                                "AND transtype = 'z' \n" +
                                "AND code NOT LIKE '1700042%' \n" +
                                "AND code NOT LIKE '42%' \n" +
                                "AND code NOT LIKE '170004CR%' \n" +
                                "AND code <> '600001' \n" +
                                "AND code <> '600002' \n" +
                                "AND code <> '600003' \n" +
                                "AND code <> '330' \n" +
                                "AND code <> '430' \n" +
                                "AND date1 = '"+todaydate+"' \n" +
                                "GROUP BY bookcode \n" +
                                "union\n" +
                                "SELECT '', \n" +
                                "0, \n" +
                                "'', \n" +
                                "0, \n" +
                                "'A', \n" +
                                "'Total Cash Sales Return', \n" +
                                "Sum(amount), \n" +
                                "0 \n" +
                                "FROM voucher001 \n" +
                                "WHERE bookcode = '200001' \n" +
                                "AND code <> '600001' \n" +
                                "AND code <> '600002' \n" +
                                "AND code <> '600003' \n" +
                                "AND code <> '330' \n" +
                                "AND code <> '430' \n" +
                                "AND transtype = 'z' \n" +
                                "AND code NOT LIKE '1700041%' \n" +
                                "AND code NOT LIKE '41%' \n" +
                                "AND code <> '170004C1' \n" +
                                "AND date1 = '"+todaydate+"' \n" +
                                "GROUP BY bookcode \n" +
                                "union\n" +
                                "SELECT '', \n" +
                                "0, \n" +
                                "'', \n" +
                                "0, \n" +
                                "'A', \n" +
                                "'Miscellanious Income', \n" +
                                "Sum(amount), \n" +
                                "0 from voucher001 \n" +
                                "WHERE bookcode = '200001' \n" +
                                "AND transtype = 'z' \n" +
                                "AND code = '600001' \n" +
                                "AND date1 = '"+todaydate+"' \n" +
                                "GROUP BY bookcode \n" +
                                "union\n" +
                                "SELECT '', \n" +
                                "0, \n" +
                                "'', \n" +
                                "0, \n" +
                                "'A', \n" +
                                "'Transporting Charges Collected', \n" +
                                "Sum(amount), \n" +
                                "0 \n" +
                                "FROM voucher001 \n" +
                                "WHERE bookcode = '200001' \n" +
                                "AND transtype = 'z' \n" +
                                "AND code = '600003' \n" +
                                "AND date1 = '"+todaydate+"' \n" +
                                "group BY bookcode \n" +
                                "union\n" +
                                "SELECT '', \n" +
                                "0, \n" +
                                "'', \n" +
                                "0, \n" +
                                "'A', \n" +
                                "'Total Cash Purchase', \n" +
                                "Sum(amount), \n" +
                                "0 \n" +
                                "FROM voucher001 \n" +
                                "WHERE bookcode = '200001' \n" +
                                "AND transtype = 'H' \n" +
                                "AND date1 = '"+todaydate+"' \n" +
                                "GROUP BY bookcode \n" +
                                "union\n" +
                                "SELECT '', \n" +
                                "0, \n" +
                                "'', \n" +
                                "0, \n" +
                                "'A', \n" +
                                "'Total Cash Purchase Return', \n" +
                                "Sum(amount), \n" +
                                "0 \n" +
                                "FROM voucher001 \n" +
                                "WHERE bookcode = '200001' \n" +
                                "AND transtype = 'X' \n" +
                                "and date1 = '"+todaydate+"' \n" +
                                "GROUP BY bookcode \n" +
                                "union\n" +
                                "SELECT '', \n" +
                                "0, \n" +
                                "'', \n" +
                                "0, \n" +
                                "'A', \n" +
                                "'Total Cash Receipts', \n" +
                                "Sum(amount), \n" +
                                "0 \n" +
                                "FROM voucher001 \n" +
                                "WHERE bookcode = '200001' \n" +
                                "AND transtype = 'CR' \n" +
                                "AND date1 = '"+todaydate+"' \n" +
                                "GROUP BY bookcode \n" +
                                "union\n" +
                                "SELECT '', \n" +
                                "0, \n" +
                                "'', \n" +
                                "0, \n" +
                                "'A', \n" +
                                "'Total Cash Payments', \n" +
                                "Sum(amount), \n" +
                                "0 \n" +
                                "FROM voucher001 \n" +
                                "WHERE bookcode = '200001' \n" +
                                "AND transtype = 'CP' \n" +
                                "AND date1 = '"+todaydate+"' \n" +
                                "GROUP BY bookcode \n" +
                                "union\n" +
                                "SELECT '', \n" +
                                "0, \n" +
                                "'', \n" +
                                "0, \n" +
                                "'A', \n" +
                                "'Total GST Cash Payments', \n" +
                                "Sum(amount), \n" +
                                "0 \n" +
                                "FROM voucher001 \n" +
                                "WHERE bookcode = '200001' \n" +
                                "AND ( \n" +
                                "transtype = 'GP' \n" +
                                "OR transtype = 'GR' \n" +
                                "OR transtype = 'GY' ) \n" +
                                "AND date1 = '"+todaydate+"' \n" +
                                "GROUP BY bookcode ";
                        // g is the 1-based position of the row being read and decides which of the
                        // six display slots receives it.
                        int g=1;

                        stmt = cons.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        rs = stmt.executeQuery();
                        while (rs.next()) {
                            System.out.println("ccccc : "+rs.getString(6));
                             double amount = rs.getDouble(7);
                                // A negative amount becomes the debit text with "0.00" as credit,
                                // and any other amount becomes the credit text with "0.00" as
                                // debit. For example, -4500 gives a debit of "4,500.00". Rows
                                // after the sixth are read but not stored.
                                if(g==1)
                                {

                                    stype1=rs.getString(6);
                                    if(amount<0) {
                                        amount = Math.abs(amount);
                                        sdebit1=String.valueOf(newformatter.format(amount));
                                        scredit1="0.00";
                                    }
                                    else {
                                        amount = Math.abs(amount);
                                        scredit1=String.valueOf(newformatter.format(amount));
                                        sdebit1="0.00";
                                    }
                                }if(g==2)
                            {stype2=rs.getString(6);
                                if(amount<0) {
                                    amount = Math.abs(amount);
                                    sdebit2=String.valueOf(newformatter.format(amount));
                                    scredit2="0.00";
                                }
                                else {
                                    amount = Math.abs(amount);
                                    scredit2=String.valueOf(newformatter.format(amount));
                                    sdebit2="0.00";
                                }
                            }if(g==3)
                            {stype3=rs.getString(6);
                                if(amount<0) {
                                    amount = Math.abs(amount);
                                    sdebit3=String.valueOf(newformatter.format(amount));
                                    scredit3="0.00";
                                }
                                else {
                                    amount = Math.abs(amount);
                                    scredit3=String.valueOf(newformatter.format(amount));
                                    sdebit3="0.00";
                                }
                            }
                            if(g==4)
                            {stype4=rs.getString(6);
                                if(amount<0) {
                                    amount = Math.abs(amount);
                                    sdebit4=String.valueOf(newformatter.format(amount));
                                    scredit4="0.00";
                                }
                                else {
                                    amount = Math.abs(amount);
                                    scredit4=String.valueOf(newformatter.format(amount));
                                    sdebit4="0.00";
                                }
                            }if(g==5)
                            {stype5=rs.getString(6);
                                if(amount<0) {
                                    amount = Math.abs(amount);
                                    sdebit5=String.valueOf(newformatter.format(amount));
                                    scredit5="0.00";
                                }
                                else {
                                    amount = Math.abs(amount);
                                    scredit5=String.valueOf(newformatter.format(amount));
                                    sdebit5="0.00";
                                }
                            }
                            if(g==6)
                            {stype6=rs.getString(6);
                                if(amount<0) {
                                    amount = Math.abs(amount);
                                    sdebit6=String.valueOf(newformatter.format(amount));
                                    scredit6="0.00";
                                }
                                else {
                                    amount = Math.abs(amount);
                                    scredit6=String.valueOf(newformatter.format(amount));
                                    sdebit6="0.00";
                                }
                            }

                            g=g+1;
                        }

                        // The batch inserts an "Opening Balance" row, then sets it, through the
                        // compound @opbal = amount = … assignment, to the opening balance of
                        // '200001' minus its earlier 'z', 'H'/'X', 'CR', 'CP' and GST voucher
                        // totals. It then flips the sign and adds a "Closing Balance" row equal to
                        // the sum of every transtype 'A' row. For example, 5000 - 1200 - 300 - 500
                        // = 3000 becomes -3000 and is shown as a debit of "3,000.00".
                        String query1="\tdeclare @repdate VARCHAR(20)='"+todaydate+"'\n" +
                                "\n" +
                                "\t  DECLARE @rec AS BIGINT \n" +
                                "\t  DECLARE @opbal AS FLOAT \n" +
                                "\t  SET @rec =0 \n" +
                                "\t  SET @opbal = 0 \n" +
                                "\t  DECLARE @VOUTBL TABLE \n" +
                                "\t\t\t\t\t\t\t( \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t  date1     VARCHAR(20), \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t  recno     BIGINT, \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t  series    VARCHAR(1), \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t  orderno   BIGINT, \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t  transtype VARCHAR(10), \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t  code      VARCHAR(13), \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t  party     VARCHAR(300), \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t  amount FLOAT, \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t  balance FLOAT, \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t  itemgroup varchar(300) \n" +
                                "\t\t\t\t\t\t\t) \n" +
                                "\t  DECLARE @GRTBL_FAKE TABLE \n" +
                                "\t\t\t\t\t\t\t\t( \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t  date1     DATE, \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t  itemcode  VARCHAR(20), \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t  transtype VARCHAR(10), \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t  orderno   BIGINT, \n" +
                                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t  groupcode VARCHAR(20) \n" +
                                "\t\t\t\t\t\t\t\t) \n" +
                                " \n" +
                                " \n" +
                                " \n" +
                                "  \n" +
                                " \n" +
                                "\n" +
                                "\t  INSERT INTO @Voutbl \n" +
                                "\t\t\t\t  ( \n" +
                                "\t\t\t\t\t\t\t  date1, \n" +
                                "\t\t\t\t\t\t\t  recno, \n" +
                                "\t\t\t\t\t\t\t  series, \n" +
                                "\t\t\t\t\t\t\t  orderno, \n" +
                                "\t\t\t\t\t\t\t  transtype, \n" +
                                "\t\t\t\t\t\t\t  party, \n" +
                                "\t\t\t\t\t\t\t  amount, \n" +
                                "\t\t\t\t\t\t\t  balance \n" +
                                "\t\t\t\t  ) \n" +
                                "\t  SELECT '' , \n" +
                                "\t\t\t 0, \n" +
                                "\t\t\t '', \n" +
                                "\t\t\t 0, \n" +
                                "\t\t\t 'A', \n" +
                                "\t\t\t 'Opening Balance', \n" +
                                "\t\t\t 0, \n" +
                                "\t\t\t 0 \n" +
                                "\t  FROM   accounts001 \n" +
                                "\t  WHERE  code = '200001' \n" +
                                "\t  UPDATE @Voutbl \n" +
                                "\t  SET    @opbal = amount = @opbal + Isnull( \n" +
                                "\t\t\t ( \n" +
                                "\t\t\t\t\tSELECT opbalance \n" +
                                "\t\t\t\t\tFROM   accounts001 \n" +
                                "\t\t\t\t\tWHERE  code ='200001' ), 0) \n" +
                                "\t  WHERE  transtype = 'A' \n" +
                                "\t  UPDATE @Voutbl \n" +
                                "\t  SET    @opbal = amount = @opbal + ( -1 * isnull( \n" +
                                "\t\t\t ( \n" +
                                "\t\t\t\t\t  SELECT   sum(amount) \n" +
                                "\t\t\t\t\t  FROM     voucher001 \n" +
                                "\t\t\t\t\t  WHERE    bookcode = '200001' \n" +
                                "\t\t\t\t\t  AND      transtype = 'z' \n" +
                                "\t\t\t\t\t  AND      date1 < @repdate \n" +
                                "\t\t\t\t\t  GROUP BY bookcode), 0) ) \n" +
                                "\t  WHERE  transtype = 'A' \n" +
                                "\t  UPDATE @Voutbl \n" +
                                "\t  SET      @opbal = amount = @opbal + ( -1 * isnull((select sum(amount) FROM voucher001 WHERE bookcode = '200001'\n" +
                                "\t  AND      ( \n" +
                                "\t\t\t\t\t\ttranstype = 'H' \n" +
                                "\t\t\t   OR       transtype = 'X' ) \n" +
                                "\t  AND      date1 < @repdate GROUP BY bookcode), 0) ) \n" +
                                "\t  WHERE    transtype = 'A' \n" +
                                "\t  UPDATE @Voutbl \n" +
                                "\t  SET    @opbal = amount = @opbal + ( -1 * isnull( \n" +
                                "\t\t\t ( \n" +
                                "\t\t\t\t\t  SELECT   Sum(amount) \n" +
                                "\t\t\t\t\t  FROM     voucher001 \n" +
                                "\t\t\t\t\t  WHERE    bookcode = '200001' \n" +
                                "\t\t\t\t\t  AND      transtype = 'CR' and date1 < @repdate \n" +
                                "\t\t\t\t\t  GROUP BY bookcode), 0) ) \n" +
                                "\t  WHERE  transtype = 'A' \n" +
                                "\t  UPDATE @Voutbl \n" +
                                "\t  SET    @opbal = amount = @opbal - Isnull( \n" +
                                "\t\t\t ( \n" +
                                "\t\t\t\t\t  SELECT   Sum(amount) \n" +
                                "\t\t\t\t\t  FROM     voucher001 \n" +
                                "\t\t\t\t\t  WHERE    bookcode = '200001' \n" +
                                "\t\t\t\t\t  AND      transtype = 'CP' \n" +
                                "\t\t\t\t\t  AND      date1 < @repdate \n" +
                                "\t\t\t\t\t  GROUP BY bookcode), 0) \n" +
                                "\t  WHERE  transtype = 'A' \n" +
                                "\t  UPDATE @Voutbl \n" +
                                "\t  SET    @opbal = amount = @opbal - Isnull( \n" +
                                "\t\t\t ( \n" +
                                "\t\t\t\t\t  SELECT   Sum(amount) \n" +
                                "\t\t\t\t\t  FROM     voucher001 \n" +
                                "\t\t\t\t\t  WHERE    bookcode = '200001' \n" +
                                "\t\t\t\t\t  AND      ( \n" +
                                "\t\t\t\t\t\t\t\t\t\ttranstype = 'GP' \n" +
                                "\t\t\t\t\t\t\t   OR       transtype = 'GR' \n" +
                                "\t\t\t\t\t\t\t   OR       transtype = 'GY' ) \n" +
                                "\t\t\t\t\t  AND      date1 < @repdate \n" +
                                "\t\t\t\t\t  GROUP BY bookcode), 0) \n" +
                                "\t  WHERE  transtype = 'A' \n" +
                                "\t  UPDATE @voutbl \n" +
                                "\t  SET    amount = amount *- 1 \n" +
                                "\t  WHERE  transtype = 'A' \n" +
                                "  \n" +
                                " \n" +
                                "\t  INSERT INTO @Voutbl \n" +
                                "\t\t\t\t  ( \n" +
                                "\t\t\t\t\t\t\t  date1, \n" +
                                "\t\t\t\t\t\t\t  recno, \n" +
                                "\t\t\t\t\t\t\t  series, \n" +
                                "\t\t\t\t\t\t\t  orderno, \n" +
                                "\t\t\t\t\t\t\t  transtype, \n" +
                                "\t\t\t\t\t\t\t  party, \n" +
                                "\t\t\t\t\t\t\t  amount, \n" +
                                "\t\t\t\t\t\t\t  balance \n" +
                                "\t\t\t\t  ) \n" +
                                "\t  SELECT '', \n" +
                                "\t\t\t 0, \n" +
                                "\t\t\t '', \n" +
                                "\t\t\t 0, \n" +
                                "\t\t\t 'A', \n" +
                                "\t\t\t 'Closing Balance' , \n" +
                                "\t\t\t Sum(amount), \n" +
                                "\t\t\t 0 \n" +
                                "\t  FROM   @Voutbl \n" +
                                "\t  WHERE  transtype = 'A' \n" +
                                "\t  SELECT   * \n" +
                                "\t  FROM     @Voutbl \n" +
                                "\t  ORDER BY transtype DESC\n" +
                                "  ";
                        // SELECT * returns the table variable's columns in declaration order, so
                        // column 7 is the party label and column 8 the amount. The first row read
                        // fills the opening set and the second the closing set.
                        stmt = cons.prepareStatement(query1, ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        rs = stmt.executeQuery();
                        g=1;
                        while (rs.next()) {
                            double amount = rs.getDouble(8);
                            if(g==1)
                            {

                                stypeo=rs.getString(7);
                                if(amount<0) {
                                    amount = Math.abs(amount);
                                    sdebito=String.valueOf(newformatter.format(amount));
                                    scredito="0.00";
                                }
                                else {
                                    amount = Math.abs(amount);
                                    scredito=String.valueOf(newformatter.format(amount));
                                    sdebito="0.00";
                                }
                            }if(g==2)
                            {stypec=rs.getString(7);
                                if(amount<0) {
                                    amount = Math.abs(amount);
                                    sdebitc=String.valueOf(newformatter.format(amount));
                                    screditc="0.00";
                                }
                                else {
                                    amount = Math.abs(amount);
                                    screditc=String.valueOf(newformatter.format(amount));
                                    sdebitc="0.00";
                                }
                            }
                            g=g+1;
                        }
                    } catch (Exception e) {
                        cons=connectionClass.CONN();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DailyStatement();
                            }
                        });
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                LinearLayout linLable = findViewById(R.id.LinearLayout2);
                System.out.println("stype : "+ stype1);
                System.out.println("stype : "+ stype2);
                // The pattern accepts only non-empty text made of letters, digits and spaces. An
                // unfilled slot holding "" is hidden, while a label such as "Total Cash Sales"
                // keeps its row visible.
                if(!stype1.matches("[a-z A-Z 0-9]+")) {
                    linLable.setVisibility(View.GONE);
                } else {
                    linLable.setVisibility(View.VISIBLE);
                }
                txtStype.setText(stype1);
                txtsDebit.setText(getResources().getString(R.string.Rs)+" "+sdebit1);
                txtScredit.setText(getResources().getString(R.string.Rs)+" "+scredit1);

                txtStype2.setText(stype2);
                // Each of the six summary rows gets the same check on its own label before its
                // text is set.
                LinearLayout linLable2 = findViewById(R.id.LinearLayout22);
                if(!stype2.matches("[a-z A-Z 0-9]+")) {
                    linLable2.setVisibility(View.GONE);
                } else {
                    linLable2.setVisibility(View.VISIBLE);
                }
                txtsDebit2.setText(getResources().getString(R.string.Rs)+" "+sdebit2);
                txtScredit2.setText(getResources().getString(R.string.Rs)+" "+scredit2);

                LinearLayout linLable3 = findViewById(R.id.LinearLayout23);
                if(!stype3.matches("[a-z A-Z 0-9]+")) {
                    linLable3.setVisibility(View.GONE);
                } else {
                    linLable3.setVisibility(View.VISIBLE);
                }
                txtStype3.setText(stype3);
                txtsDebit3.setText(getResources().getString(R.string.Rs)+" "+sdebit3);
                txtScredit3.setText(getResources().getString(R.string.Rs)+" "+scredit3);

                LinearLayout linLable4 = findViewById(R.id.LinearLayout24);
                if(!stype4.matches("[a-z A-Z 0-9]+")) {
                    linLable4.setVisibility(View.GONE);
                } else {
                    linLable4.setVisibility(View.VISIBLE);
                }
                txtStype4.setText(stype4);
                txtsDebit4.setText(getResources().getString(R.string.Rs)+" "+sdebit4);
                txtScredit4.setText(getResources().getString(R.string.Rs)+" "+scredit4);

                LinearLayout linLable5 = findViewById(R.id.LinearLayout25);
                if(!stype5.matches("[a-z A-Z 0-9]+")) {
                    linLable5.setVisibility(View.GONE);
                } else {
                    linLable5.setVisibility(View.VISIBLE);
                }
                txtStype5.setText(stype5);
                txtsDebit5.setText(getResources().getString(R.string.Rs)+" "+sdebit5);
                txtScredit5.setText(getResources().getString(R.string.Rs)+" "+scredit5);

                LinearLayout linLable6 = findViewById(R.id.LinearLayout26);
                if(!stype6.matches("[a-z A-Z 0-9]+")) {
                    linLable6.setVisibility(View.GONE);
                } else {
                    linLable6.setVisibility(View.VISIBLE);
                }
                txtStype6.setText(stype6);
                txtsDebit6.setText(getResources().getString(R.string.Rs)+" "+sdebit6);
                txtScredit6.setText(getResources().getString(R.string.Rs)+" "+scredit6);

                // The opening and closing rows have no visibility check and always receive their
                // text.
                txtStypeo.setText(stypeo);
                txtsDebito.setText(getResources().getString(R.string.Rs)+" "+sdebito);
                txtScredito.setText(getResources().getString(R.string.Rs)+" "+scredito);

                txtStypec.setText(stypec);
                txtsDebitc.setText(getResources().getString(R.string.Rs)+" "+sdebitc);
                txtScreditc.setText(getResources().getString(R.string.Rs)+" "+screditc);
                pdLoading.dismiss();
            }
        }

        MemberSearch a = new MemberSearch();
        a.execute();

    }

    /**
     * Lists accounts in group '200006' and its subgroups from groups001, largest absolute balance
     * first. The dialog shows a serial number, the account head and a Dr/Cr amount, with the same
     * ten-then-fifteen paging as the sales lists.
     */
    private void SunryDebtors() {
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                personNames = new ArrayList<>(
                        Arrays.asList());
                personImages = new ArrayList<>(
                        Arrays.asList(
                        ));

                personStock = new ArrayList<>(
                        Arrays.asList(
                        ));
                personF = new ArrayList<>(
                        Arrays.asList(
                        ));
                personG = new ArrayList<>(
                        Arrays.asList(
                        ));
            }

            @Override
            protected String doInBackground(String... params) {
                if (cons == null) {
                    System.out.println("Error in Connection");
                    cons=connectionClass.CONN();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(toastcount==0) {
                                Toast.makeText(getApplicationContext(), "Bad Network Connection.....", Toast.LENGTH_LONG).show();
                                SunryDebtors();
                            }
                            toastcount++;
                        }
                    });
                } else  {
                    try {
                        // The statement is created scroll-insensitive but is only read forward
                        // once.
                        stmt = cons.prepareStatement("select code,head,balance from accounts001 where groupcode in \n" +
                                "(select code from groups001 where groupcode='200006' ) or groupcode='200006' and balance!=0 order by abs(balance) desc", ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        rs = stmt.executeQuery();
                        int p=0;
                        while (rs.next()) {
                            p=p+1;
                            new SimpleDateFormat("yyyy-MM-dd");
                            personNames.add("");
                            // personImages holds the integer serial, which String.valueOf turns
                            // into text when the row is copied into the adapter lists. personNames
                            // gets an empty string only to keep the list sizes equal.
                            personImages.add(p);
                            personStock.add(rs.getString(2));
                            // Negative balances are rounded with nf and shown as "Dr". Other
                            // balances are formatted directly and shown as "Cr.". For example,
                            // -820.456 is shown as "820.46 Dr" after the prefix.
                            double abs = Double.parseDouble( rs.getString(3) );
                            if(abs<0) {
                                abs = Math.abs(abs);
                                abs = Double.parseDouble(nf.format(abs));
                                String p1 = newformatter.format(abs);
                                personF.add(getResources().getString(R.string.Rs)+" "+p1+" Dr");
                            }
                            else {
                                personF.add(getResources().getString(R.string.Rs)+" "+newformatter.format(rs.getDouble(3))+" Cr.");
                            }
                            personG.add("");
                        }
                    } catch (Exception e) {
                        // On failure, the connection is reopened and Salesreport reruns instead of
                        // this task.
                        cons=connectionClass.CONN();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Salesreport();
                            }
                        });
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Same first page of ten rows and load-more handler as the sales lists, reading
                // from the account rows built above.
                for (int i = 0; i < personNames.size(); i++) {
                    if (i < 10) {
                        adapterData.add((String.valueOf(personImages.get(i))));
                        adapterData2.add((String.valueOf(personStock.get(i))));
                        adapterData3.add((String.valueOf(personF.get(i))));
                        adapterData4.add((String.valueOf(personG.get(i))));
                        adapterData5.add("");
                    } else {
                        break;
                    }

                }
                recyclerViewAdapter = new RecyclerViewAdapter(MainActivity2.this, adapterData, adapterData2, adapterData3, adapterData4,adapterData5,recyclerView);
                txtSaletype.setText("Credit Sales : ");
                recyclerView.setAdapter(recyclerViewAdapter);
                alertDialog.show();
                pdLoading.dismiss();
                if (adapterData.size() < personNames.size()) {
                    recyclerViewAdapter.setOnLoadMoreListener(new RecyclerViewAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Same temporary null row as in the sales lists, removed 100 ms later
                            // before up to fifteen real rows are added.
                            adapterData.add(null);
                            adapterData2.add(null);
                            adapterData3.add(null);
                            adapterData4.add(null);
                            adapterData5.add(null);
                            System.out.println("length : " + j);
                            j = 0;
                            recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                    adapterData.remove(adapterData.size() - 1);
                                    adapterData2.remove(adapterData2.size() - 1);
                                    adapterData3.remove(adapterData3.size() - 1);
                                    adapterData4.remove(adapterData4.size() - 1);
                                    adapterData5.remove(adapterData5.size() - 1);

                                    recyclerViewAdapter.notifyItemRemoved(adapterData.size());

                                    for (int i = 0; i < 15; i++) {

                                        if (adapterData.size() < personNames.size()) {
                                            j = adapterData.size();
                                            adapterData.add((String.valueOf(personImages.get(j))));
                                            j = adapterData2.size();
                                            System.out.println("length : " + j);
                                            adapterData2.add((String.valueOf(personStock.get(j))));
                                            j = adapterData3.size();
                                            adapterData3.add((String.valueOf(personF.get(j))));
                                            j = adapterData4.size();
                                            adapterData4.add(String.valueOf(personG.get(j)));
                                            j = adapterData5.size();
                                            adapterData5.add("");
                                            recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);
                                        } else {

                                            break;
                                        }
                                    }
                                    recyclerViewAdapter.setLoaded();
                                }
                            }, 100);
                            System.out.println("load");
                        }
                    });
                }
            }
        }

        MemberSearch a = new MemberSearch();
        a.execute();

    }
    /**
     * Same as SunryDebtors but for group '170007' and its subgroups. It is opened by tapping any
     * pie slice other than index 0.
     */
    private void SunryCreditor() {
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                personNames = new ArrayList<>(
                        Arrays.asList());
                personImages = new ArrayList<>(
                        Arrays.asList(
                        ));

                personStock = new ArrayList<>(
                        Arrays.asList(
                        ));
                personF = new ArrayList<>(
                        Arrays.asList(
                        ));
                personG = new ArrayList<>(
                        Arrays.asList(
                        ));
            }

            @Override
            protected String doInBackground(String... params) {
                if (cons == null) {
                    System.out.println("Error in Connection");
                    cons=connectionClass.CONN();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(toastcount==0) {
                                Toast.makeText(getApplicationContext(), "Bad Network Connection.....", Toast.LENGTH_LONG).show();
                                SunryCreditor();
                            }
                            toastcount++;
                        }
                    });
                } else  {
                    try {
                        // Same query shape as the debtor list with the group code changed. Rows
                        // come back largest absolute balance first.
                        stmt = cons.prepareStatement("select code,head,balance from accounts001 where groupcode in \n" +
                                "(select code from groups001 where groupcode='170007' ) or groupcode='170007' and balance!=0 order by abs(balance) desc", ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        rs = stmt.executeQuery();
                        int p=0;
                        while (rs.next()) {
                            p=p+1;
                            new SimpleDateFormat("yyyy-MM-dd");
                            personNames.add("");
                            personImages.add(p);
                            personStock.add(rs.getString(2));
                            double abs = Double.parseDouble( rs.getString(3) );
                            if(abs<0) {
                                abs = Math.abs(abs);
                                abs = Double.parseDouble(nf.format(abs));
                                String p1 = newformatter.format(abs);
                                personF.add(getResources().getString(R.string.Rs)+" "+p1+" Dr");
                            }
                            else {
                                personF.add(getResources().getString(R.string.Rs)+" "+newformatter.format(rs.getDouble(3))+" Cr.");
                            }
                            personG.add("");
                        }
                    } catch (Exception e) {
                        // On failure, the connection is reopened and Salesreport reruns instead of
                        // this task.
                        cons=connectionClass.CONN();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Salesreport();
                            }
                        });
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Same first page of ten rows and load-more handler as the other paged dialogs.
                for (int i = 0; i < personNames.size(); i++) {
                    if (i < 10) {
                        adapterData.add((String.valueOf(personImages.get(i))));
                        adapterData2.add((String.valueOf(personStock.get(i))));
                        adapterData3.add((String.valueOf(personF.get(i))));
                        adapterData4.add((String.valueOf(personG.get(i))));
                        adapterData5.add("");
                    } else {
                        break;
                    }

                }
                recyclerViewAdapter = new RecyclerViewAdapter(MainActivity2.this, adapterData, adapterData2, adapterData3, adapterData4,adapterData5,recyclerView);
                txtSaletype.setText("Credit Sales : ");
                recyclerView.setAdapter(recyclerViewAdapter);
                alertDialog.show();
                pdLoading.dismiss();
                if (adapterData.size() < personNames.size()) {
                    recyclerViewAdapter.setOnLoadMoreListener(new RecyclerViewAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Same temporary null row and batch of up to fifteen rows, each
                            // indexed by the current size of its adapter list.
                            adapterData.add(null);
                            adapterData2.add(null);
                            adapterData3.add(null);
                            adapterData4.add(null);
                            adapterData5.add(null);
                            System.out.println("length : " + j);
                            j = 0;
                            recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                    adapterData.remove(adapterData.size() - 1);
                                    adapterData2.remove(adapterData2.size() - 1);
                                    adapterData3.remove(adapterData3.size() - 1);
                                    adapterData4.remove(adapterData4.size() - 1);
                                    adapterData5.remove(adapterData5.size() - 1);

                                    recyclerViewAdapter.notifyItemRemoved(adapterData.size());

                                    for (int i = 0; i < 15; i++) {

                                        if (adapterData.size() < personNames.size()) {
                                            j = adapterData.size();
                                            adapterData.add((String.valueOf(personImages.get(j))));
                                            j = adapterData2.size();
                                            System.out.println("length : " + j);
                                            adapterData2.add((String.valueOf(personStock.get(j))));
                                            j = adapterData3.size();
                                            adapterData3.add((String.valueOf(personF.get(j))));
                                            j = adapterData4.size();
                                            adapterData4.add(String.valueOf(personG.get(j)));
                                            j = adapterData5.size();
                                            adapterData5.add("");
                                            recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);
                                        } else {

                                            break;
                                        }
                                    }
                                    recyclerViewAdapter.setLoaded();
                                }
                            }, 100);
                            System.out.println("load");
                        }
                    });
                }
            }
        }

        MemberSearch a = new MemberSearch();
        a.execute();

    }

    /**
     * Opens the shared connection on a worker thread behind a non-cancelable progress dialog. cons
     * is whatever connectionClass.CONN() returns, which may be null. Reports started later fall
     * back to their own reconnect branch when it is null.
     */
    private void ConnectionSQL() {
    class MemberSearch extends AsyncTask<String, String, String> {
        HttpURLConnection conn;
        ProgressDialog pdLoading = new ProgressDialog(MainActivity2.this);
        URL url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tChecking Connection..");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            cons=connectionClass.CONN();
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdLoading.dismiss();
        }
    }
    MemberSearch a = new MemberSearch();
    a.execute();
}
    /**
     * Today's date as ddMMyyyy. It is parsed back into a Date to build the five-day label and
     * match strings.
     */
    public String getCurrentDate(){
        java.util.Date d = new java.util.Date();
        SimpleDateFormat s = new SimpleDateFormat("ddMMyyyy");

        return (s.format(d));
    }
    /**
     * Today's date as yyyy-MM-dd. onCreate rewrites it with slashes to produce todaydate.
     */
    public String getCurrentDate2(){
        java.util.Date d = new java.util.Date();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        return (s.format(d));
    }
    /**
     * Lets the drawer toggle consume the home button tap, which opens or closes the drawer. Any
     * other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (abdt.onOptionsItemSelected(item)) {

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns a fresh list of ten identical "one" strings.
     */
    private List<String> getFirstData() {
        List<String> names = new ArrayList<>();

        names.add("one");
        names.add("one");
        names.add("one");
        names.add("one");
        names.add("one");
        names.add("one");
        names.add("one");
        names.add("one");
        names.add("one");
        names.add("one");


        return names;
    }
    /**
     * Supplies three pages, each a PlaceholderFragment numbered from 1, so position 0 becomes
     * section 1.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }
    }
    /**
     * A page whose section number is stored in its arguments Bundle under "section_number". The
     * framework keeps arguments when it recreates the fragment, so the number survives recreation.
     * onCreateView inflates fragment_tabbedview and does not read the number.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_tabbedview, container, false);
        }
    }



}
