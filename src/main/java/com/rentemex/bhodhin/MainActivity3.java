/*
 * Builds a dashboard screen that reads an accounting database over JDBC and draws the results as
 * charts, lists and a dialog. onCreate looks up the views, wires a navigation drawer, two tab bars
 * and two buttons, computes five day labels for the previous days and then runs Salesreport once.
 * Each report method starts a local AsyncTask: doInBackground fills activity fields from SQL
 * results, and onPostExecute, on the UI thread, turns those fields into chart entries, list
 * adapters or dialog rows. The tasks share fields such as stmt, rs, list and the totals, so two
 * tasks that use the same fields should not run at once. The cash and credit buttons rebuild the
 * adapter lists and the dialog before starting their task, because that task's onPostExecute
 * appends to those lists and shows that dialog.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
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

public class MainActivity3 extends AppCompatActivity {


    /**
     * Half-circle chart of today's cash against credit sales, filled by Salesreport; the first tab
     * bar's cases 1 and 2 reuse it for fixed sample data.
     */
    PieChart pieChart;

    /**
     * Their labels are rewritten by Salesreport with today's cash and credit totals, and a tap
     * opens the matching bill-list dialog.
     */
    Button btnCash, btnCredit;
    TextView txtSaletype;
    /**
     * Shared result set that the background tasks assign in turn; Cashbankreport keeps it open as
     * the outer loop while stmt2 and stmt3 run per row.
     */
    ResultSet rs;
    LinearLayout linRecievables, linCashbank, linExpense2, linExpense1, linHead;
    LayoutInflater li, inflater, itemedit;
    ListView lv, lv_cashbank, lv_item;
    EditText txtNumber;
    AlertDialog.Builder alertDialogBuilder;
    private ViewPager mViewPager;
    PreparedStatement stmt, stmt2, stmt3;
    ResultSet rs2;
    ResultSet rs3;
    private DrawerLayout d1;
    private ActionBarDrawerToggle abdt;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    AlertDialog alertDialog;
    /**
     * totalAmount is today's sum of both bill types and is built with +=; totalCash takes the
     * first row of the union query (even billtype) and totalCredit the second (odd billtype).
     */
    Double totalAmount = 0.0, totalCredit = 0.0, totalCash = 0.0;
    /**
     * totalAmount1 to totalAmount5 receive the per-date sums of the five-day query by row
     * position; the numbered Credit and Cash fields are only zeroed, in the first tab bar's case
     * 0.
     */
    Double totalAmount1 = 0.0, totalCredit1 = 0.0, totalCash1 = 0.0;
    Double totalAmount2 = 0.0, totalCredit2 = 0.0, totalCash2 = 0.0;
    Double totalAmount3 = 0.0, totalCredit3 = 0.0, totalCash3 = 0.0;
    Double totalAmount4 = 0.0, totalCredit4 = 0.0, totalCash4 = 0.0;
    Double totalAmount5 = 0.0, totalCredit5 = 0.0, totalCash5 = 0.0;
    /**
     * Signed balances of the five expense slots and of everything else while Expensereport's query
     * runs; onPostExecute turns them into magnitudes for the pie.
     */
    double expense1 = 0.0, totalOthers = 0.0, expense2 = 0.0, expense3 = 0.0, expense4 = 0.0, expense5 = 0.0;
    /**
     * Pie labels for the five expense slots; expenseLabel6 is the "Other" slice.
     */
    String expenseLabel1 = "", expenseLabel2 = "", expenseLabel3 = "", expenseLabel4 = "", expenseLabel5 = "", expenseLabel6 = "";
    /**
     * Line chart that shows the five-day sales trend.
     */
    LineChart barChart;
    TabLayout tabLayout, tabLayout2;
    private LinearLayoutManager linearLayoutManager;
    View promptsView;
    RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerViewAdapter;
    ConnectionClass connectionClass;
    CustomAdapterr customAdapterr;
    AVLoadingIndicatorView loader;

    SimpleDateFormat dateFormat3;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Scratch index written by the load-more runnables and reset to 0 at the start of each
     * onLoadMore.
     */
    int j = 0;
    /**
     * yesterdayAsString1 is one day before today and yesterdayAsString5 is five days before, each
     * formatted "ddMMM"; Salesreport lays them out oldest first on the x axis.
     */
    String yesterdayAsString1 = "";
    String yesterdayAsString2 = "";
    String yesterdayAsString3 = "";
    String yesterdayAsString4 = "";
    String yesterdayAsString5 = "";
    /**
     * Parallel lists with one entry per bill row: personNames holds the date text, personImages
     * the series plus order number, personStock the customer name, personF the amount with the
     * currency prefix, and personG an empty string.
     */
    ArrayList personNames = new ArrayList(Arrays.asList());
    ArrayList personImages = new ArrayList(Arrays.asList());
    ArrayList personStock = new ArrayList(Arrays.asList());
    ArrayList personF = new ArrayList(Arrays.asList());
    ArrayList personG = new ArrayList(Arrays.asList());
    ArrayList personNames1 = new ArrayList(Arrays.asList());
    ArrayList personImages1 = new ArrayList(Arrays.asList());
    ArrayList personStock1 = new ArrayList(Arrays.asList());
    ArrayList personF1 = new ArrayList(Arrays.asList());
    ArrayList personG1 = new ArrayList(Arrays.asList());
    String[] Bill_no;
    /**
     * Lists handed to RecyclerViewAdapter; they grow a page at a time from the person lists, and a
     * null entry is appended to each while a page is being added.
     */
    private List<String> adapterData;
    private List<String> adapterData2;
    private List<String> adapterData3;
    private List<String> adapterData4;
    private List<String> adapterData5;
    private Handler handler;

    /**
     * Formats with exactly two decimals, e.g. 1234.5 becomes "1234.50"; several tasks also parse
     * the result back to round a value to two places.
     */
    NumberFormat nf = new DecimalFormat("0.00");
    /**
     * Fixed when the activity is constructed, so every query binds the date the activity was
     * created as "yyyy/MM/dd" text and leaves the conversion to the database.
     */
    String todaydate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    Context context = this;
    /**
     * One grid row for a SimpleAdapter: key "A" holds the account head and key "B" the formatted
     * amount.
     */
    HashMap<String, String> datanum;
    /**
     * Row list for the expense and cash-bank grids; Expensereport, Cashbankreport and
     * Payablesreport each replace it in onPreExecute, so a grid shows only the latest run's rows.
     */
    List<Map<String, String>> list_items = null, list = null;
    /**
     * bank1 is one account's opening balance, bank2 its voucher sum and totalbank their sum, all
     * recomputed for each cash-bank account.
     */
    double totalExpense = 0.0, bank1 = 0.0, bank2 = 0.0, totalbank = 0.0;
    /**
     * DecimalFormat groups by the last interval in the pattern, so this groups in threes with two
     * decimals: 1234567.5 becomes "1,234,567.50" and 0.5 becomes ".50".
     */
    DecimalFormat newformatter = new DecimalFormat("#,#,##,###.00");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout, or findViewById returns null and the
        // first use of that view throws.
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

        linHead = findViewById(R.id.LinearLayout2);
        linExpense1 = findViewById(R.id.linExpense);
        linExpense2 = findViewById(R.id.linExpense2);

        lv = findViewById(R.id.listExpense);
        lv_cashbank = findViewById(R.id.listCash);
        linCashbank = findViewById(R.id.linCashbank);


        linRecievables = findViewById(R.id.linRecievables);
        loader = findViewById(R.id.loader);

        mViewPager = findViewById(R.id.container);


        //Defining drawer layout
        d1 = findViewById(R.id.d1);
        // The drawer toggle is registered as a listener and then synced, so the action-bar icon
        // matches whether the drawer starts open or closed.
        abdt = new ActionBarDrawerToggle(this, d1, R.string.Open, R.string.Close);
        abdt.setDrawerIndicatorEnabled(true);


        d1.addDrawerListener(abdt);
        abdt.syncState();


        // Shows the home button that onOptionsItemSelected hands to the drawer toggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        NavigationView navigationView = findViewById(R.id.nav_view);

        // The toast is shown for any item, but only the share item launches the chooser; returning
        // true marks the tapped item as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                //calling sharing dialog

                Toast.makeText(MainActivity3.this, "Share", Toast.LENGTH_SHORT).show();

                if (id == R.id.share) {
                    try {
                        // Sends plain text through a chooser; any exception, such as no app being
                        // able to handle it, is swallowed and the drawer stays as it was.
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, "RECHARGE");
                        String app_url = "https://play.google.com/store/apps/details?id=com.rentemex.bhodhi";
                        i.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + app_url + " \n\n");
                        startActivity(Intent.createChooser(i, "choose one"));
                    } catch (Exception e) {

                    }

                }


                return true;
            }
        });


        btnCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //List Items
                adapterData = new ArrayList<String>();
                adapterData2 = new ArrayList<String>();
                adapterData3 = new ArrayList<String>();
                adapterData4 = new ArrayList<String>();
                adapterData5 = new ArrayList<String>();

                //dialog box
                li = LayoutInflater.from(context);
                // The dialog is built here but only shown by the task's onPostExecute, after the
                // rows are bound to recyclerView.
                promptsView = li.inflate(R.layout.newlist, null);

                alertDialogBuilder = new AlertDialog.Builder(context);
                // set prompts.xml to alertdialog builder
                alertDialogBuilder.setView(promptsView);
                recyclerView = promptsView.findViewById(R.id.recyclerView);

                linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(linearLayoutManager);

                inflater = getLayoutInflater();
                alertDialog = alertDialogBuilder.create();

                // Created on the UI thread, so the delayed runnables posted during load-more run
                // on the UI thread where the adapter may be changed.
                handler = new Handler();

                SalesCash2();

            }
        });


        // Same setup as the cash button, but SalesCredit fills the dialog with today's credit
        // bills.
        btnCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //List Items
                adapterData = new ArrayList<String>();
                adapterData2 = new ArrayList<String>();
                adapterData3 = new ArrayList<String>();
                adapterData4 = new ArrayList<String>();
                adapterData5 = new ArrayList<String>();

                //dialog box
                li = LayoutInflater.from(context);
                promptsView = li.inflate(R.layout.newlist, null);

                alertDialogBuilder = new AlertDialog.Builder(context);
                // set prompts.xml to alertdialog builder
                alertDialogBuilder.setView(promptsView);

                recyclerView = promptsView.findViewById(R.id.recyclerView);

                linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(linearLayoutManager);

                inflater = getLayoutInflater();
                alertDialog = alertDialogBuilder.create();
                handler = new Handler();

                SalesCredit();

            }
        });


        // Case 0 reloads today's sales after zeroing every total; cases 1 and 2 put fixed sample
        // values into the pie chart.
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                switch (tab.getPosition()) {
                    case 0: {
                        Toast.makeText(getApplicationContext(), "Tab1", Toast.LENGTH_SHORT).show();

                        Notification notification = null;

                        // Notification.Builder.build() exists only from API 16, so the builder is
                        // used only on those versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            notification = new Notification.Builder(getApplicationContext())
                                    .setContentTitle("Notification")
                                    .setContentText("Tab1Clicked")
                                    .setContentTitle("Tab1")
                                    .setSmallIcon(R.mipmap.ic_launcher).build();
                        }

                        // Auto-cancel removes the notification when the user taps it; the fixed id
                        // 0 makes each new tap replace the same notification.
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


                        notificationManager.notify(0, notification);


                        // Zeroed first so any day slot the five-day query does not reach shows 0
                        // instead of a value left from the last run.
                        totalAmount = 0.0;
                        totalCredit = 0.0;
                        totalCash = 0.0;

                        totalAmount1 = 0.0;
                        totalCredit1 = 0.0;
                        totalCash1 = 0.0;
                        totalAmount2 = 0.0;
                        totalCredit2 = 0.0;
                        totalCash2 = 0.0;
                        totalAmount3 = 0.0;
                        totalCredit3 = 0.0;
                        totalCash3 = 0.0;
                        totalAmount4 = 0.0;
                        totalCredit4 = 0.0;
                        totalCash4 = 0.0;
                        totalAmount5 = 0.0;
                        totalCredit5 = 0.0;
                        totalCash5 = 0.0;


                        Salesreport();


                    }
                    break;
                    case 1: {
                        Toast.makeText(getApplicationContext(), "Tab2", Toast.LENGTH_SHORT).show();


                        pieChart = findViewById(R.id.chart);


                        // In this chart API each Entry pairs a y value with an x index into the
                        // label list, so the twelve entries line up with the twelve month labels.
                        ArrayList<Entry> Dataentries = new ArrayList<>();  //  'Entry' class accepts only 'float' Dataentries.

                        Dataentries.add(new Entry(945f, 0));
                        Dataentries.add(new Entry(1040f, 1));
                        Dataentries.add(new Entry(1133f, 2));
                        Dataentries.add(new Entry(1240f, 3));
                        Dataentries.add(new Entry(1369f, 4));
                        Dataentries.add(new Entry(1487f, 5));
                        Dataentries.add(new Entry(1501f, 6));
                        Dataentries.add(new Entry(1645f, 7));
                        Dataentries.add(new Entry(1578f, 8));
                        Dataentries.add(new Entry(1695f, 9));
                        Dataentries.add(new Entry(1695f, 10));
                        Dataentries.add(new Entry(1695f, 11));


                        PieDataSet dataSet = new PieDataSet(Dataentries, " "); // Data Dataentries and DataSet Name
                        ArrayList<String> DataXaxis = new ArrayList<>();  // Arraylist of type 'String' to store Data set X-axis
                        DataXaxis.add("JAN");
                        DataXaxis.add("FEB");
                        DataXaxis.add("MAR");
                        DataXaxis.add("APR");
                        DataXaxis.add("MAY");
                        DataXaxis.add("JUN");
                        DataXaxis.add("JUL");
                        DataXaxis.add("AUG");
                        DataXaxis.add("SEP");
                        DataXaxis.add("OCT");
                        DataXaxis.add("NOV");
                        DataXaxis.add("DEC");


                        // Labels and entries are matched by index: entry 0 gets "JAN", entry 11
                        // gets "DEC".
                        PieData data = new PieData(DataXaxis, dataSet);


                        // A 360-degree maximum draws a full circle again after Salesreport has set
                        // the chart to a half circle.
                        pieChart.setMaxAngle(360f);
                        pieChart.setRotationAngle(180f);
                        pieChart.setCenterText("00");


                        pieChart.setData(data);
                        pieChart.setRotationEnabled(true);


                        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                        pieChart.animateXY(1500, 1500);
                        break;
                    }
                    case 2: {
                        Toast.makeText(getApplicationContext(), "Tab3", Toast.LENGTH_SHORT).show();
                        // Ten entries with x indexes 0 to 9 match the ten year labels added below.
                        pieChart = findViewById(R.id.chart);


                        ArrayList<Entry> Dataentries = new ArrayList<>();  //  'Entry' class accepts only 'float' Dataentries.

                        Dataentries.add(new Entry(945f, 0));
                        Dataentries.add(new Entry(1040f, 1));
                        Dataentries.add(new Entry(1133f, 2));
                        Dataentries.add(new Entry(1240f, 3));
                        Dataentries.add(new Entry(1369f, 4));
                        Dataentries.add(new Entry(1487f, 5));
                        Dataentries.add(new Entry(1501f, 6));
                        Dataentries.add(new Entry(1645f, 7));
                        Dataentries.add(new Entry(1578f, 8));
                        Dataentries.add(new Entry(1695f, 9));


                        PieDataSet dataSet = new PieDataSet(Dataentries, " "); // Data Dataentries and DataSet Name
                        ArrayList<String> DataXaxis = new ArrayList<>();  // Arraylist of type 'String' to store Data set X-axis
                        DataXaxis.add("2008");
                        DataXaxis.add("2009");
                        DataXaxis.add("2010");
                        DataXaxis.add("2011");
                        DataXaxis.add("2012");
                        DataXaxis.add("2013");
                        DataXaxis.add("2014");
                        DataXaxis.add("2015");
                        DataXaxis.add("2016");
                        DataXaxis.add("2017");


                        PieData data = new PieData(DataXaxis, dataSet);


                        pieChart.setCenterText("00");


                        pieChart.setMaxAngle(360f);
                        pieChart.setRotationAngle(180f);
                        pieChart.setData(data);


                        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                        pieChart.animateXY(1500, 1500);
                    }
                    // Case 2 has no break, so it falls into default, which only breaks.
                    default:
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


        // Each case shows its own section and hides the others before it starts that section's
        // task; case 1 leaves linExpense2 alone because Expensereport's onPostExecute shows it
        // once the grid is filled.
        tabLayout2.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                switch (tab.getPosition()) {
                    case 0: {


                        try {
                            linExpense1.setVisibility(View.VISIBLE);
                            linExpense2.setVisibility(View.GONE);
                            linCashbank.setVisibility(View.GONE);
                            linRecievables.setVisibility(View.GONE);

                            // The "ddMMyyyy" text is parsed back with the same pattern, which
                            // yields midnight of today as the starting point for the day labels.
                            String Todays_Date = getCurrentDate();
                            SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
                            dateFormat3 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                            SimpleDateFormat formatter2 = new SimpleDateFormat("ddMMM", Locale.getDefault());

                            Date now = formatter.parse(Todays_Date);


                            Calendar cal = Calendar.getInstance();
                            cal.setTime(now);
                            // Calendar.add rolls across months and years, so if today is the 2nd
                            // of a month, yesterdayAsString2 already falls on the last day of the
                            // previous month.
                            cal.add(Calendar.DATE, -1);
                            yesterdayAsString1 = formatter2.format(cal.getTime());
                            System.out.println("yesterday1 : " + yesterdayAsString1);


                            cal.add(Calendar.DATE, -1);
                            yesterdayAsString2 = formatter2.format(cal.getTime());
                            System.out.println("yesterday2 : " + yesterdayAsString2);

                            cal.add(Calendar.DATE, -1);
                            yesterdayAsString3 = formatter2.format(cal.getTime());
                            System.out.println("yesterday3 : " + yesterdayAsString3);

                            cal.add(Calendar.DATE, -1);
                            yesterdayAsString4 = formatter2.format(cal.getTime());
                            System.out.println("yesterday4 : " + yesterdayAsString4);

                            cal.add(Calendar.DATE, -1);
                            yesterdayAsString5 = formatter2.format(cal.getTime());
                            System.out.println("yesterday5 : " + yesterdayAsString5);

                        } catch (Exception ignored) {
                        }


                        // Labels are recomputed before the reload, so they match the current day
                        // rather than the day onCreate ran.
                        Salesreport();

                    }
                    break;
                    case 1: {

                        linExpense1.setVisibility(View.GONE);
                        linCashbank.setVisibility(View.GONE);
                        linRecievables.setVisibility(View.GONE);

                        Expensereport();

                        break;
                    }
                    case 2: {

                        linExpense1.setVisibility(View.GONE);
                        linExpense2.setVisibility(View.GONE);
                        linCashbank.setVisibility(View.VISIBLE);


                        linRecievables.setVisibility(View.GONE);
                        Cashbankreport();

                        break;
                    }
                    case 3: {

                        linExpense1.setVisibility(View.GONE);
                        linExpense2.setVisibility(View.GONE);
                        linCashbank.setVisibility(View.GONE);
                        linRecievables.setVisibility(View.VISIBLE);

                        Payablesreport();

                        break;
                    }
                    default:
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


        // Same label computation as the first tab bar's case 0, run once so that the first chart
        // drawn below already has its x labels.
        try {

            String Todays_Date = getCurrentDate();
            SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
            dateFormat3 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            SimpleDateFormat formatter2 = new SimpleDateFormat("ddMMM", Locale.getDefault());

            Date now = formatter.parse(Todays_Date);


            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            cal.add(Calendar.DATE, -1);
            yesterdayAsString1 = formatter2.format(cal.getTime());
            System.out.println("yesterday1 : " + yesterdayAsString1);


            cal.add(Calendar.DATE, -1);
            yesterdayAsString2 = formatter2.format(cal.getTime());
            System.out.println("yesterday2 : " + yesterdayAsString2);

            cal.add(Calendar.DATE, -1);
            yesterdayAsString3 = formatter2.format(cal.getTime());
            System.out.println("yesterday3 : " + yesterdayAsString3);

            cal.add(Calendar.DATE, -1);
            yesterdayAsString4 = formatter2.format(cal.getTime());
            System.out.println("yesterday4 : " + yesterdayAsString4);

            cal.add(Calendar.DATE, -1);
            yesterdayAsString5 = formatter2.format(cal.getTime());
            System.out.println("yesterday5 : " + yesterdayAsString5);

        } catch (Exception ignored) {
        }


        // The first report shown on screen; tab selections rerun it later.
        Salesreport();


    }

    /**
     * Loads today's cash and credit totals and the recent daily sums in one background task, then
     * draws the trend line, the half pie and the button labels.
     */
    private void Salesreport() {
        class MemberSearch extends AsyncTask<String, String, String> {

            HttpURLConnection conn;
            URL url = null;
            /**
             * Non-cancelable while the query runs and dismissed at the end of onPostExecute, which
             * blocks other taps until the charts are drawn.
             */
            ProgressDialog pdLoading = new ProgressDialog(MainActivity3.this);

            @Override
            protected void onPreExecute() {


                super.onPreExecute();

                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                // Reset before each run because doInBackground adds to totalAmount with +=.
                totalAmount = 0.0;
                totalCash = 0.0;
                totalCredit = 0.0;
            }


            @Override
            protected String doInBackground(String... params) {
                // When CONN returns null nothing is queried, and onPostExecute still draws
                // whatever the total fields already hold.
                Connection con = connectionClass.CONN();        //Connection Object


                if (con == null) {
                    System.out.println("Error in Connection");
                } else {

                    try {

                        // The code takes the first row as the even-billtype (cash) sum and the
                        // second as the odd (credit) sum. JDBC getDouble returns 0 for a NULL sum
                        // over no rows. Example: cash bills of 500 and 300 and one credit bill of
                        // 200 give rows 800 and 200, so totalCash is 800, totalCredit is 200 and
                        // totalAmount is 1000.
                        stmt = con.prepareStatement("select sum(BILLAMT)  from SALES001 where DATE1=? and billtype%2=0   " +
                                " union all   " +
                                "select sum(BILLAMT)  from SALES001 where DATE1=? and billtype%2=1");
                        stmt.setString(1, todaydate);
                        stmt.setString(2, todaydate);
                        rs = stmt.executeQuery();

                        int i = 0;
                        while (rs.next()) {


                            totalAmount += rs.getDouble(1);
                            if (i == 0) {
                                totalCash = rs.getDouble(1);
                            } else {
                                totalCredit = rs.getDouble(1);
                            }

                            i++;
                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        // BETWEEN is inclusive, so this covers six days ending today, one row per
                        // date with sales, oldest first. With sales every day, k=1 is five days
                        // ago and k=5 is yesterday, and today's row (k=6) is skipped. A day with
                        // no sales has no row, so later days move into earlier slots.
                        stmt = con.prepareStatement("SELECT date1,sum(Billamt)\n" +
                                "\t\t\tFROM sales001 \n" +
                                "\t\t\tWHERE date1 between DATEADD(DAY, -5, ?) and ? group by date1 order by date1");
                        stmt.setString(1, todaydate);
                        stmt.setString(2, todaydate);
                        rs = stmt.executeQuery();
                        int k = 1;


                        while (rs.next()) {
                            if (k == 1) {
                                totalAmount1 = rs.getDouble(2);

                            }
                            if (k == 2) {
                                totalAmount2 = rs.getDouble(2);

                            }
                            if (k == 3) {
                                totalAmount3 = rs.getDouble(2);

                            }
                            if (k == 4) {
                                totalAmount4 = rs.getDouble(2);

                            }
                            if (k == 5) {
                                totalAmount5 = rs.getDouble(2);
                            }
                            k++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {

                super.onPostExecute(s);

                ArrayList<Entry> entries = new ArrayList<>();
                // Each double goes to float through its text form, e.g. 1234.5 becomes "1234.5"
                // and then 1234.5f; x indexes 0 to 4 match the five labels below.
                entries.add(new Entry(Float.parseFloat(String.valueOf(totalAmount1)), 0));
                entries.add(new Entry(Float.parseFloat(String.valueOf(totalAmount2)), 1));
                entries.add(new Entry(Float.parseFloat(String.valueOf(totalAmount3)), 2));
                entries.add(new Entry(Float.parseFloat(String.valueOf(totalAmount4)), 3));
                entries.add(new Entry(Float.parseFloat(String.valueOf(totalAmount5)), 4));


                LineDataSet dataset = new LineDataSet(entries, "Total Sales Last 5 Days");

                ArrayList<String> labels = new ArrayList<String>();
                // Oldest label first, so index 0 (five days ago) lines up with totalAmount1.
                labels.add(yesterdayAsString5);
                labels.add(yesterdayAsString4);
                labels.add(yesterdayAsString3);
                labels.add(yesterdayAsString2);
                labels.add(yesterdayAsString1);


                LineData data = new LineData(labels, dataset);
                barChart.setData(data);

                barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                barChart.setDescription(" ");
                // Touch is off, so the trend chart cannot be zoomed or dragged.
                barChart.setTouchEnabled(false);
                barChart.getAxisLeft().setDrawGridLines(true);
                barChart.getXAxis().setDrawGridLines(true);
                barChart.getLegend().setEnabled(false);
                barChart.getAxisRight().setEnabled(false);

                dataset.setLineWidth(2f);
                dataset.setDrawFilled(true);
                ArrayList<Integer> colors = new ArrayList<>();
                colors.add(Color.rgb(79, 195, 247));
                dataset.setColors(colors);

                barChart.animateX(1500);


                ArrayList<Entry> entries1 = new ArrayList<>();

                // Index 0 is cash and index 1 is credit, matching the order of labels1.
                entries1.add(new Entry(Float.parseFloat(String.valueOf(totalCash)), 0));
                entries1.add(new Entry(Float.parseFloat(String.valueOf(totalCredit)), 1));


                PieDataSet pieDataSet = new PieDataSet(entries1, " ");

                ArrayList<String> labels1 = new ArrayList<String>();
                labels1.add("CASH");
                labels1.add("CREDIT");
                PieData data1 = new PieData(labels1, pieDataSet);

                pieChart.setRotationEnabled(false);
                // A 180-degree maximum combined with a 180-degree starting rotation draws a half
                // circle that begins on the left.
                pieChart.setMaxAngle(180f);
                pieChart.setCenterTextSize(14f);
                data1.setValueTextSize(14f);

                pieChart.setRotationAngle(180f); // HALF CHART
                pieChart.getLegend().setEnabled(false);
                pieChart.setDescription(" ");
                pieChart.setData(data1);
                // No decimals, with rounding, e.g. 1234567.8 is shown as "1,234,568" in the centre
                // text.
                String salecurrent = new DecimalFormat("#,###,###").format(totalAmount);
                pieChart.setCenterText(getResources().getString(R.string.Rs) + salecurrent);
                ArrayList<Integer> pieColors = new ArrayList<>();
                pieColors.add(Color.rgb(79, 195, 247));
                pieColors.add(Color.rgb(255, 64, 129));
                pieDataSet.setColors(pieColors);
                pieChart.animateXY(1500, 1500);

                // Each amount is converted to float and joined to the text, so a cash total of 800
                // reads "Cash : " plus the currency string plus "800.0".
                btnCash.setText("Cash : " + getResources().getString(R.string.Rs) + +Float.parseFloat(String.valueOf(totalCash)));
                btnCredit.setText("Credit : " + getResources().getString(R.string.Rs) + +Float.parseFloat(String.valueOf(totalCredit)));

                pdLoading.dismiss();

            }

        }

        MemberSearch ms = new MemberSearch();
        ms.execute();
    }

    /**
     * Lists the balances of accounts whose code starts with 5, ranks the largest debits into a
     * six-slice pie and fills the expense grid with every row.
     */
    private void Expensereport() {
        class MemberSearch extends AsyncTask<String, String, String> {

            HttpURLConnection conn;
            URL url = null;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity3.this);
            /**
             * Counts the rows read; it starts at 1.
             */
            int i = 1;

            @Override
            protected void onPreExecute() {

                super.onPreExecute();


                // Uses the inline loader instead of a blocking dialog, so the screen stays usable
                // while the query runs.
                loader.setVisibility(View.VISIBLE);
                list = new ArrayList<Map<String, String>>();
                new ArrayList<Map<String, String>>();
                totalExpense = 0;
                // Looked up again before each run so the adapter is set on the view in the current
                // layout.
                lv = findViewById(R.id.listExpense);


            }


            @Override
            protected String doInBackground(String... params) {
                Connection con = connectionClass.CONN();        //Connection Object


                if (con == null) {
                    System.out.println("Error in Connection");
                } else {

                    try {

                        // Reset in the background before the query, so a failed query leaves every
                        // slice at 0 with an empty label.
                        expense1 = 0;
                        totalOthers = 0;
                        expense2 = 0;
                        expense3 = 0;
                        expense4 = 0;
                        expense5 = 0;
                        expenseLabel1 = "";
                        expenseLabel2 = "";
                        expenseLabel3 = "";
                        expenseLabel4 = "";
                        expenseLabel5 = "";
                        expenseLabel6 = "";


                        // Column 1 is the head, column 2 is the balance as text with a Dr./Cr.
                        // suffix (only logged), and column 3 is the signed balance; rows come
                        // largest absolute balance first.
                        stmt2 = con.prepareStatement("select head,case when balance < 0 then convert(varchar(50),abs(balance))+'Dr.' else " +
                                "convert(varchar(50),abs(balance))+'Cr.'\n" +
                                " end,balance from accounts001 where code like '5%'" +
                                " and balance!=0 order by abs(balance) desc");
                        rs2 = stmt2.executeQuery();

                        while (rs2.next()) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            i++;

                            // Signed sum, so debit (negative) and credit (positive) balances
                            // cancel each other out in the total.
                            totalExpense = totalExpense + Double.parseDouble(rs2.getString(3));


                            // A row goes into the first slot whose value is greater than the row's
                            // balance. Slots start at 0, so only negative balances can take one,
                            // and since rows arrive largest magnitude first, the five biggest
                            // debits fill slots 1 to 5 in order. Example: -900, -500, 300, -200
                            // give slot1 -900, slot2 -500, slot3 -200 and totalOthers 300.
                            if (expense1 > Double.parseDouble(rs2.getString(3))) {
                                expense1 = Double.parseDouble(rs2.getString(3));


                                if (Double.parseDouble(rs2.getString(3)) < 0) {
                                    expenseLabel1 = rs2.getString(1) + "\t\t (" + Math.abs(expense1) + " Dr.)";

                                } else {
                                    expenseLabel1 = rs2.getString(1) + " (" + Math.abs(expense1) + " Cr.)";
                                }
                            } else if (expense2 > Double.parseDouble(rs2.getString(3))) {
                                expense2 = Double.parseDouble(rs2.getString(3));


                                if (Double.parseDouble(rs2.getString(3)) < 0) {
                                    expenseLabel2 = rs2.getString(1) + " (" + Math.abs(expense2) + " Dr.)";

                                } else {
                                    expenseLabel2 = rs2.getString(1) + " (" + Math.abs(expense2) + " Cr.)";
                                }
                            } else if (expense3 > Double.parseDouble(rs2.getString(3))) {
                                expense3 = Double.parseDouble(rs2.getString(3));


                                if (Double.parseDouble(rs2.getString(3)) < 0) {
                                    expenseLabel3 = rs2.getString(1) + " (" + Math.abs(expense3) + " Dr.)";

                                } else {
                                    expenseLabel3 = rs2.getString(1) + " (" + Math.abs(expense3) + " Cr.)";
                                }
                            } else if (expense4 > Double.parseDouble(rs2.getString(3))) {
                                expense4 = Double.parseDouble(rs2.getString(3));


                                if (Double.parseDouble(rs2.getString(3)) < 0) {
                                    expenseLabel4 = rs2.getString(1) + " (" + Math.abs(expense4) + " Dr.)";

                                } else {
                                    expenseLabel4 = rs2.getString(1) + " (" + Math.abs(expense4) + " Cr.)";
                                }
                            } else if (expense5 > Double.parseDouble(rs2.getString(3))) {
                                expense5 = Double.parseDouble(rs2.getString(3));


                                if (Double.parseDouble(rs2.getString(3)) < 0) {
                                    expenseLabel5 = rs2.getString(1) + " (" + Math.abs(expense5) + " Dr.)";

                                } else {
                                    expenseLabel5 = rs2.getString(1) + " (" + Math.abs(expense5) + " Cr.)";
                                }
                            } else {
                                // Rows that take no slot, including every positive balance and any
                                // debits after the fifth, are summed into the "Other" slice.
                                totalOthers = totalOthers + Double.parseDouble(rs2.getString(3));
                            }

                            datanum = new HashMap<>();

                            // Debits are rounded to two places through nf and then grouped, e.g.
                            // -1234.5 becomes "₹ 1,234.50 Dr"; credits show the plain double, e.g.
                            // 300 becomes "₹300.0 Cr".
                            double balance = Double.parseDouble(rs2.getString(3));
                            datanum.put("A", rs2.getString(1));

                            if (balance < 0) {
                                double debit = Math.abs(balance);
                                debit = Double.parseDouble(nf.format(debit));

                                datanum.put("B", "₹ " + new DecimalFormat("#,#,##,###.00").format(debit) + " Dr");
                            } else {
                                datanum.put("B", "₹" + Double.parseDouble(rs2.getString(3)) + " Cr");
                            }

                            list.add(datanum);

                            System.out.println(" New Expense : " + rs2.getString(1) + " rs : " + rs2.getString(2));

                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {


                super.onPostExecute(s);

                // Hidden here on the UI thread, which also covers a run where the query failed.
                loader.setVisibility(View.GONE);
                PieChart piechart = findViewById(R.id.chartCexpense);

                piechart.setRotationEnabled(true);
                piechart.setUsePercentValues(false);
                // A hole radius of 1 and a transparent circle alpha of 0 draw an almost solid pie
                // with no faded ring.
                piechart.setHoleRadius(1f);
                piechart.setHighlightPerTapEnabled(true);
                piechart.setTransparentCircleAlpha(0);
                piechart.setDescription(" ");


                // The sign is read before the abs below, so the "Other" label still carries Dr. or
                // Cr.
                if (totalOthers < 0) {
                    expenseLabel6 = "Other ( " + Math.abs(totalOthers) + " Dr.)";
                } else {
                    expenseLabel6 = "Other ( " + Math.abs(totalOthers) + " Cr.)";
                }

                ArrayList<Entry> yvals = new ArrayList<>();


                // Slices are drawn from magnitudes; the sign survives only in the labels built
                // earlier.
                expense1 = Math.abs(expense1);
                expense2 = Math.abs(expense2);
                expense3 = Math.abs(expense3);
                expense4 = Math.abs(expense4);
                expense5 = Math.abs(expense5);
                totalOthers = Math.abs(totalOthers);

                // Six entries with x indexes 0 to 5 pair with xVals by index; an unfilled slot is
                // 0 with an empty label.
                yvals.add(new Entry((float) expense1, 0));
                yvals.add(new Entry((float) expense2, 1));
                yvals.add(new Entry((float) expense3, 2));
                yvals.add(new Entry((float) expense4, 3));
                yvals.add(new Entry((float) expense5, 4));
                yvals.add(new Entry((float) totalOthers, 5));


                PieDataSet dataSet = new PieDataSet(yvals, "Top 5 Expenses");


                dataSet.setSliceSpace(5f);

                ArrayList<String> xVals = new ArrayList<>();
                xVals.add(expenseLabel1);
                xVals.add(expenseLabel2);
                xVals.add(expenseLabel3);
                xVals.add(expenseLabel4);
                xVals.add(expenseLabel5);
                xVals.add(expenseLabel6);


                // Values are hidden on the slices; the left legend shows each label, which already
                // contains its amount.
                dataSet.setDrawValues(false);
                dataSet.setValueTextSize(9.0f);

                ArrayList<Integer> colors = new ArrayList<>();

                colors.add(Color.rgb(79, 195, 247));
                colors.add(Color.rgb(255, 64, 129));
                colors.add(Color.rgb(245, 132, 66));
                colors.add(Color.rgb(66, 245, 215));
                colors.add(Color.rgb(197, 66, 245));
                colors.add(Color.rgb(245, 233, 66));


                dataSet.setColors(colors);


                Legend l = piechart.getLegend();
                l.setForm(Legend.LegendForm.CIRCLE);
                l.setPosition(Legend.LegendPosition.LEFT_OF_CHART);


                PieData data = new PieData(xVals, dataSet);
                piechart.setData(data);
                piechart.animateXY(2000, 2000);

                //===========================================      EXPENSE REPORT GRID      =========================================================

                String[] from = {"A", "B"};

                int[] views = {R.id.txtBank, R.id.txtAmount};
                // Maps key "A" to txtBank and key "B" to txtAmount in each expense_grid row.
                SimpleAdapter adapter = new SimpleAdapter(context, list,
                        R.layout.expense_grid, from,
                        views);

                TextView txtTotal = findViewById(R.id.txtTotalExpense);
                // Shown as a magnitude with its side, e.g. a total of -1500.5 reads as the
                // currency string, "1,500.50" and "Dr".
                if (totalExpense < 0) {
                    totalExpense = Math.abs(totalExpense);
                    txtTotal.setText(getResources().getString(R.string.Rs) + " " + newformatter.format(totalExpense) + " Dr");
                } else {
                    txtTotal.setText(getResources().getString(R.string.Rs) + " " + newformatter.format(totalExpense) + " Cr");
                }

                lv.setAdapter(adapter);

                Helper2.getListViewSize(lv);

                // The section is made visible only after the grid and pie are bound.
                linExpense2.setVisibility(View.VISIBLE);


            }

        }

        MemberSearch ms = new MemberSearch();
        ms.execute();
    }

    /**
     * Rebuilds a scratch ACCOUNTS table of current balances, sums the negative and the positive
     * balances, and shows them as a two-slice pie.
     */
    private void Payablesreport() {
        class MemberSearch extends AsyncTask<String, String, String> {

            HttpURLConnection conn;
            URL url = null;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity3.this);
            /**
             * Task-local sums, so each run starts at 0 and a failed query draws two empty slices.
             */
            double creditors = 0.0, debitors = 0.0;
            int i = 1;


            @Override
            protected void onPreExecute() {

                super.onPreExecute();

                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                list = new ArrayList<Map<String, String>>();
                new ArrayList<Map<String, String>>();

            }


            @Override
            protected String doInBackground(String... params) {
                Connection con = connectionClass.CONN();        //Connection Object


                if (con == null) {
                    System.out.println("Error in Connection");
                } else {

                    try {
                        // SELECT INTO fails if the target table already exists, so the scratch
                        // table is dropped first.
                        stmt = con.prepareStatement("IF OBJECT_ID('ACCOUNTS', 'U') IS NOT NULL \n" +
                                "  DROP TABLE ACCOUNTS");
                        stmt.executeUpdate();

                        // Copies each account's opening balance into AMT, adds voucher amounts
                        // where the account is CODE, subtracts those where it is BOOKCODE, skips
                        // vouchers whose two codes are equal, then copies AMT to BALANCE. Example:
                        // opening 1000, 400 as CODE and 150 as BOOKCODE give 1250. ISNULL keeps an
                        // account with no vouchers at its opening balance.
                        stmt = con.prepareStatement("SELECT CODE,HEAD,OPBALANCE AS AMT,BALANCE INTO ACCOUNTS FROM ACCOUNTS001 \n"
                                + "\n"
                                + "UPDATE ACCOUNTS SET ACCOUNTS.AMT=ACCOUNTS.AMT+ ISNULL((SELECT ISNULL(SUM(B.AMOUNT),0) FROM VOUCHER001 B \n"
                                + "WHERE ACCOUNTS.CODE=B.CODE AND B.BOOKCODE<>B.CODE GROUP BY CODE),0)\n"
                                + "\n"
                                + "UPDATE ACCOUNTS SET ACCOUNTS.AMT=ACCOUNTS.AMT- ISNULL((SELECT ISNULL(SUM(B.AMOUNT),0) FROM VOUCHER001 B \n"
                                + "WHERE ACCOUNTS.CODE=B.BOOKCODE AND B.BOOKCODE<>B.CODE GROUP BY BOOKCODE),0)\n"
                                + "\n"
                                + "UPDATE ACCOUNTS SET BALANCE=AMT");
                        stmt.executeUpdate();

                        // Sums the negative balances and takes the magnitude; the value is rounded
                        // to two places by passing it through nf and parsing it back.
                        stmt = con.prepareStatement("select ABS(sum(isnull(AMT,0))) AS DEBIT  FROM ACCOUNTS WHERE AMT<0 AND BALANCE <> 0 ");
                        rs = stmt.executeQuery();
                        while (rs.next()) {
                            System.out.println("debiters : " + rs.getString(1));
                            debitors = Double.parseDouble(nf.format(rs.getDouble(1)));
                        }

                        // Same as the debit query for positive balances; an error in any earlier
                        // step skips this, leaving creditors at 0.
                        stmt = con.prepareStatement("select ABS(sum(isnull(AMT,0))) AS CREDIT FROM ACCOUNTS WHERE AMT>0 AND BALANCE <> 0");
                        rs = stmt.executeQuery();
                        while (rs.next()) {
                            System.out.println("crediters : " + rs.getString(1));
                            creditors = Double.parseDouble(nf.format(rs.getDouble(1)));
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {


                super.onPostExecute(s);

                PieChart piechart = findViewById(R.id.chartReciebales);

                piechart.setRotationEnabled(false);
                piechart.setHoleRadius(1f);
                piechart.setHighlightPerTapEnabled(true);
                piechart.setTransparentCircleAlpha(0);
                piechart.setDescription(" ");


                ArrayList<Entry> yvals = new ArrayList<>();

                // Index 0 is the debit sum, labelled "Recievables", and index 1 the credit sum,
                // labelled "Payables".
                yvals.add(new Entry((float) debitors, 0));
                yvals.add(new Entry((float) creditors, 1));


                PieDataSet dataSet = new PieDataSet(yvals, "Payables $ Recievables");


                dataSet.setSliceSpace(5f);

                ArrayList<String> xVals = new ArrayList<>();
                xVals.add("Recievables");
                xVals.add("Payables");


                // Slice labels are off, so names appear only in the legend while the values are
                // drawn at size 18.
                piechart.setDrawSliceText(false);
                dataSet.setValueTextSize(18.0f);

                ArrayList<Integer> colors = new ArrayList<>();


                colors.add(Color.rgb(79, 195, 247));
                colors.add(Color.rgb(255, 64, 129));


                dataSet.setColors(colors);


                Legend l = piechart.getLegend();
                l.setForm(Legend.LegendForm.CIRCLE);
                l.setPosition(Legend.LegendPosition.LEFT_OF_CHART);


                PieData data = new PieData(xVals, dataSet);
                piechart.setData(data);
                piechart.animateXY(2000, 2000);


                pdLoading.dismiss();

            }

        }

        MemberSearch ms = new MemberSearch();
        ms.execute();
    }

    /**
     * Lists each cash or bank account with its opening balance plus voucher sum, and shows the
     * signed grand total.
     */
    private void Cashbankreport() {
        class MemberSearch extends AsyncTask<String, String, String> {

            HttpURLConnection conn;
            URL url = null;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity3.this);
            int i = 1;
            /**
             * Running signed total across every account in this run.
             */
            double totalbamount = 0;


            @Override
            protected void onPreExecute() {

                super.onPreExecute();

                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();

                list = new ArrayList<Map<String, String>>();
                new ArrayList<Map<String, String>>();

                bank1 = 0.0;
                bank2 = 0.0;
                totalbank = 0.0;

                lv_cashbank = findViewById(R.id.listCash);


            }


            @Override
            protected String doInBackground(String... params) {
                Connection con = connectionClass.CONN();        //Connection Object


                if (con == null) {
                    System.out.println("Error in Connection");
                } else {

                    try {
                        // A scrollable result set lets last() and getRow() count the rows for the
                        // progress text; beforeFirst() rewinds so the loop below starts at the
                        // first row.
                        Statement statement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);

                        // Accounts in group 200000 that have an opening balance or a nonzero
                        // voucher, minus the codes listed in LEDGER_ACCESS001 for userlevel '0',
                        // ordered by head.
                        rs = statement.executeQuery("select code,head from accounts001 where groupcode='200000' and (OPBALANCE<>0 or CODE in\n" +
                                "(select distinct(CODE) from VOUCHER001 where AMOUNT<>0 ))" +
                                " and code not in(select code from LEDGER_ACCESS001 where userlevel='0') \n" +
                                "and ( groupcode='200000' ) order by groupcode,head,code");
                        rs.last();
                        final int rowCount = rs.getRow();
                        System.out.println("row count : " + rowCount);
                        rs.beforeFirst();


                        while (rs.next()) {

                            // Reset for each account, so a lookup that returns no rows cannot
                            // reuse the previous account's values.
                            bank1 = 0.0;
                            bank2 = 0.0;
                            totalbank = 0.0;

                            System.out.println(" New Expense : " + rs.getString(1) + "   " + rs.getString(2));


                            // One extra query per account; only column 1, the opening balance, is
                            // read.
                            String query = "select OPBALANCE,HEAD,phone1,mobile,address1,address2,address3 FROM ACCOUNTS001 WHERE CODE=?";

                            stmt2 = con.prepareStatement(query);
                            stmt2.setString(1, rs.getString(1));

                            rs2 = stmt2.executeQuery();
                            while (rs2.next()) {

                                bank1 = 0.0;
                                bank2 = 0.0;


                                // The message is set on the UI thread; i is read when the runnable
                                // runs, not when it is posted.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        pdLoading.setMessage("\tLoad in.. : " + String.valueOf(i) + " / " + rowCount);
                                    }
                                });
                                i++;

                                bank1 = Double.parseDouble(rs2.getString(1));
                                System.out.println(" New Expense  n: " + rs.getString(1) + "   " + bank1);

                            }
                            // A failure in the voucher sum is ignored, so the account is still
                            // listed with bank2 at 0.
                            try {

                                // Grouped by code, so it yields one row or none; with no vouchers
                                // bank2 stays 0.
                                String query2 = "select isnull(sum(amount),0) amount FROM voucher001 WHERE CODE=? group by code";

                                stmt3 = con.prepareStatement(query2);
                                stmt3.setString(1, rs.getString(1));
                                rs3 = stmt3.executeQuery();
                                while (rs3.next()) {
                                    bank2 = Double.parseDouble(rs3.getString(1));
                                    System.out.println(" New Expense : " + rs.getString(1) + "   " + bank2);
                                }

                            } catch (Exception ignored) {

                            }
                            // The signed value is added to the grand total before the abs below.
                            // Example: opening 5000 and vouchers -7000 give -2000, listed as
                            // "₹2000.00 Dr", and the grand total drops by 2000.
                            totalbank = bank1 + bank2;
                            totalbamount += totalbank;

                            datanum = new HashMap<>();

                            datanum.put("A", rs.getString(2));
                            if (totalbank < 0) {

                                totalbank = Math.abs(totalbank);

                                datanum.put("B", "₹" + nf.format(totalbank) + " Dr");
                            } else {

                                datanum.put("B", "₹" + nf.format(totalbank) + " Cr");
                            }

                            list.add(datanum);


                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {


                super.onPostExecute(s);

                //===========================================      CASH BANK REPORT GRID      =========================================================

                String[] from = {"A", "B"};

                int[] views = {R.id.txtBank, R.id.txtAmount};
                SimpleAdapter adapter = new SimpleAdapter(context, list,
                        R.layout.bank_grid, from,
                        views);

                TextView textView = findViewById(R.id.txtTotalCashbank);

                // The grand total is shown as a magnitude with Dr when negative and Cr otherwise.
                if (totalbamount < 0.0) {

                    totalbamount = Math.abs(totalbamount);
                    textView.setText(getResources().getString(R.string.Rs) + " " + nf.format(totalbamount) + " Dr");
                } else {
                    textView.setText(getResources().getString(R.string.Rs) + " " + nf.format(totalbamount) + " Cr");
                }

                lv_cashbank.setAdapter(adapter);

                Helper2.getListViewSize(lv_cashbank);


                pdLoading.dismiss();

            }

        }

        MemberSearch ms = new MemberSearch();
        ms.execute();
    }

    // Sales cash list
    private void SalesCash2() {
        class MemberSearch extends AsyncTask<String, String, String> {

            HttpURLConnection conn;
            URL url = null;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity3.this);


            @Override
            protected void onPreExecute() {

                super.onPreExecute();

                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();


                // Fresh lists each run, so rows from an earlier dialog do not carry over.
                personNames = new ArrayList(Arrays.asList());
                personImages = new ArrayList(Arrays.asList());
                personStock = new ArrayList(Arrays.asList());
                personF = new ArrayList(Arrays.asList());
                personG = new ArrayList(Arrays.asList());


            }


            @Override
            protected String doInBackground(String... params) {
                Connection con = connectionClass.CONN();        //Connection Object


                if (con == null) {
                    System.out.println("Error in Connection");
                } else {

                    try {

                        // Today's cash bills (even billtype); the scrollable type allows the
                        // counting pass below to rewind with beforeFirst().
                        stmt = con.prepareStatement("select DATE1,SERIES+convert(varchar,ORDERNO) [Bill No.],CUSTNAME,BILLAMT  from SALES001 where DATE1=? and billtype%2=0", ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        stmt.setString(1, todaydate);
                        rs = stmt.executeQuery();

                        // The count is only logged; the second loop reads the rows.
                        int length = 0;
                        while (rs.next()) {
                            length++;
                        }
                        rs.beforeFirst();

                        System.out.println("length : " + length);

                        while (rs.next()) {


                            // DATE1 is read as a date and written back as "yyyy-MM-dd" text.
                            SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
                            String Cdate = f.format(rs.getDate(1));

                            System.out.println("Current Date Time : " + Cdate);


                            personNames.add(Cdate);
                            personImages.add(rs.getString(2));
                            personStock.add(rs.getString(3));
                            // The amount string from the database is added after the currency
                            // prefix as it is, without formatting.
                            personF.add(getResources().getString(R.string.Rs) + rs.getString(4));
                            personG.add("");


                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {


                super.onPostExecute(s);

                // The first page is at most ten rows; the bill number, customer, amount and empty
                // column are copied into the adapter lists in the same order.
                for (int i = 0; i < personNames.size() && i < 10; i++) {
                    adapterData.add(String.valueOf(personImages.get(i)));
                    adapterData2.add(String.valueOf(personStock.get(i)));
                    adapterData3.add(String.valueOf(personF.get(i)));
                    adapterData4.add(String.valueOf(personG.get(i)));
                    adapterData5.add("");

                }


                recyclerViewAdapter = new RecyclerViewAdapter(MainActivity3.this, adapterData, adapterData2, adapterData3, adapterData4, adapterData5, recyclerView);
                recyclerView.setAdapter(recyclerViewAdapter);


                txtSaletype.setText("Cash Sales : ");
                // The dialog built by the button handler is shown only now, after the rows are
                // bound, and it is shown even when there are none.
                alertDialog.show();

                pdLoading.dismiss();

                // Paging is installed only when rows remain past the first page. Example: 32 rows
                // show 10, then 25 after one load, then 32 after the next, when the loop stops at
                // personNames.size().
                if (adapterData.size() < personNames.size()) {
                    recyclerViewAdapter.setOnLoadMoreListener(new RecyclerViewAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {

                            // A null entry goes into every list and is announced at the last
                            // position, then is removed 100 ms later before the real rows are
                            // appended.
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
                                    // After the removal the list size equals the placeholder's old
                                    // position, so that index is the one reported as removed.
                                    recyclerViewAdapter.notifyItemRemoved(adapterData.size());

                                    for (int i = 0; i < 15 && adapterData.size() < personNames.size(); i++) {


                                        // All five lists grow together, so each size is the index
                                        // of the next person row to copy.
                                        j = adapterData.size();
                                        adapterData.add(String.valueOf(personImages.get(j)));
                                        j = adapterData2.size();
                                        System.out.println("lengthzz : " + j);
                                        adapterData2.add(String.valueOf(personStock.get(j)));
                                        j = adapterData3.size();
                                        adapterData3.add(String.valueOf(personF.get(j)));
                                        j = adapterData4.size();
                                        adapterData4.add(String.valueOf(personG.get(j)));
                                        j = adapterData5.size();
                                        adapterData5.add("");
                                        recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);
                                    }

                                    // Marks the page as finished, so the adapter can ask for the
                                    // next one.
                                    recyclerViewAdapter.setLoaded();
                                }
                            }, 100);

                            System.out.println("load");
                        }
                    });
                }
            }
        }
        MemberSearch ms = new MemberSearch();
        ms.execute();
    }

    /**
     * Loads the same cash bills as SalesCash2 but binds every row at once through CustomAdapterr,
     * with no paging and no call to show the dialog; it uses the recyclerView field that a button
     * handler sets.
     */
    private void SalesCash() {
        class MemberSearch extends AsyncTask<String, String, String> {

            HttpURLConnection conn;
            URL url = null;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity3.this);


            @Override
            protected void onPreExecute() {

                super.onPreExecute();

                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();

                personNames = new ArrayList(Arrays.asList());
                personImages = new ArrayList(Arrays.asList());
                personStock = new ArrayList(Arrays.asList());
                personF = new ArrayList(Arrays.asList());
                personG = new ArrayList(Arrays.asList());


            }


            @Override
            protected String doInBackground(String... params) {
                Connection con = connectionClass.CONN();        //Connection Object


                if (con == null) {
                    System.out.println("Error in Connection");
                } else {

                    try {

                        // Forward-only here, because the rows are read in a single pass.
                        stmt = con.prepareStatement("select DATE1,SERIES+convert(varchar,ORDERNO) [Bill No.],CUSTNAME,BILLAMT  from SALES001 where DATE1=? and billtype%2=0");
                        stmt.setString(1, todaydate);
                        rs = stmt.executeQuery();

                        while (rs.next()) {


                            SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
                            String Cdate = f.format(rs.getDate(1));

                            System.out.println("Current Date Time : " + Cdate);


                            personNames.add(Cdate);
                            personImages.add(rs.getString(2));
                            personStock.add(rs.getString(3));
                            personF.add(getResources().getString(R.string.Rs) + rs.getString(4));
                            personG.add("");


                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {


                super.onPostExecute(s);

                // The braces make an anonymous subclass with an empty body, so it behaves like
                // CustomAdapterr itself.
                customAdapterr = new CustomAdapterr(MainActivity3.this, personNames, personImages, personStock, personF, personG) {
                };
                recyclerView.setAdapter(customAdapterr);
                txtSaletype.setText("Cash Sales : ");


                pdLoading.dismiss();

            }
        }
        MemberSearch ms = new MemberSearch();
        ms.execute();
    }

    //sales credit list
    private void SalesCredit() {
        class MemberSearch extends AsyncTask<String, String, String> {

            HttpURLConnection conn;
            URL url = null;
            ProgressDialog pdLoading = new ProgressDialog(MainActivity3.this);


            @Override
            protected void onPreExecute() {

                super.onPreExecute();

                pdLoading.setMessage("\tLoad in...");
                pdLoading.setCancelable(false);
                pdLoading.show();


                personNames = new ArrayList(Arrays.asList());
                personImages = new ArrayList(Arrays.asList());
                personStock = new ArrayList(Arrays.asList());
                personF = new ArrayList(Arrays.asList());
                personG = new ArrayList(Arrays.asList());


            }


            @Override
            protected String doInBackground(String... params) {
                Connection con = connectionClass.CONN();        //Connection Object


                if (con == null) {
                    System.out.println("Error in Connection");
                } else {

                    try {
                        // An odd billtype selects credit bills, the counterpart of the even
                        // billtype used for cash.
                        stmt = con.prepareStatement("select DATE1,SERIES+convert(varchar,ORDERNO) [Bill No.],CUSTNAME,BILLAMT  from SALES001 where DATE1=? and billtype%2=1", ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        stmt.setString(1, todaydate);
                        rs = stmt.executeQuery();

                        while (rs.next()) {

                            SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
                            String Cdate = f.format(rs.getDate(1));

                            System.out.println("Current Date Time : " + Cdate);


                            personNames.add(Cdate);
                            personImages.add(rs.getString(2));
                            personStock.add(rs.getString(3));
                            // Unlike the cash list, the amount is formatted through nf, so 1500
                            // shows as "1500.00".
                            personF.add(getResources().getString(R.string.Rs) + nf.format(rs.getDouble(4)));
                            personG.add("");


                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {


                super.onPostExecute(s);


                // Same first page of ten and the same load-more paging of fifteen as SalesCash2.
                for (int i = 0; i < personNames.size() && i < 10; i++) {
                    adapterData.add(String.valueOf(personImages.get(i)));
                    adapterData2.add(String.valueOf(personStock.get(i)));
                    adapterData3.add(String.valueOf(personF.get(i)));
                    adapterData4.add(String.valueOf(personG.get(i)));
                    adapterData5.add("");

                }


                recyclerViewAdapter = new RecyclerViewAdapter(MainActivity3.this, adapterData, adapterData2, adapterData3, adapterData4, adapterData5, recyclerView);
                txtSaletype.setText("Credit Sales : ");
                recyclerView.setAdapter(recyclerViewAdapter);


                alertDialog.show();

                pdLoading.dismiss();

                if (adapterData.size() < personNames.size()) {
                    recyclerViewAdapter.setOnLoadMoreListener(new RecyclerViewAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {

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
                                    // The null placeholder is removed from every list before new
                                    // rows are added, so the size-based indexes below point at
                                    // real person rows again.
                                    adapterData.remove(adapterData.size() - 1);
                                    adapterData2.remove(adapterData2.size() - 1);
                                    adapterData3.remove(adapterData3.size() - 1);
                                    adapterData4.remove(adapterData4.size() - 1);
                                    adapterData5.remove(adapterData5.size() - 1);
                                    recyclerViewAdapter.notifyItemRemoved(adapterData.size());

                                    for (int i = 0; i < 15 && adapterData.size() < personNames.size(); i++) {


                                        j = adapterData.size();
                                        adapterData.add(String.valueOf(personImages.get(j)));
                                        j = adapterData2.size();
                                        System.out.println("length : " + j);
                                        adapterData2.add(String.valueOf(personStock.get(j)));
                                        j = adapterData3.size();
                                        adapterData3.add(String.valueOf(personF.get(j)));
                                        j = adapterData4.size();
                                        adapterData4.add(String.valueOf(personG.get(j)));
                                        j = adapterData5.size();
                                        adapterData5.add("");
                                        recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);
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

        MemberSearch ms = new MemberSearch();
        ms.execute();
    }


    /**
     * Today's date in the default time zone as "ddMMyyyy"; callers parse it back with that same
     * pattern.
     */
    public String getCurrentDate() {

        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");

        return formatter.format(now);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Gives the drawer toggle the first chance at the home button, so a tap there opens or
        // closes the drawer.
        if (abdt.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);

    }

    /**
     * Returns a new list of ten identical strings each time it is called.
     */
    private List<String> getFirstData() {
        List<String> list = new ArrayList<>();
        //We'll use static data for this example
        list.add("one");
        list.add("one");
        list.add("one");
        list.add("one");
        list.add("one");
        list.add("one");
        list.add("one");
        list.add("one");
        list.add("one");
        list.add("one");


        return list;
    }

    /**
     * Supplies one PlaceholderFragment per page, numbered from 1: position 0 gets section 1.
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
     * Fragment that keeps its section number in its arguments and inflates the same layout
     * whatever that number is.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The section number is stored in the arguments bundle, which the framework restores when
         * the fragment is recreated.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view to the container
            // itself.
            return inflater.inflate(R.layout.fragment_tabbedview, container, false);
        }
    }
}
