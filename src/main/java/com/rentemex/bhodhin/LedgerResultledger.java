/*
 * Shows one customer's ledger in a list and exports it as a PDF that can be opened or shared.
 * onCreate reads settings from the "employee" preferences and then does one of two things. It
 * either fetches the ledger at once, or it first asks a licence endpoint (searchApi,
 * getMemberArrayimei) which API to use and fetches afterwards. sendRequestbillbybill fills
 * parallel lists, totals and three summary text views from the JSON reply and hands the lists to a
 * list adapter. toPDF, addTitlePage and HeaderFooterPageEvent later read those same lists, fields
 * and on-screen texts, so a PDF reflects whatever the last completed fetch left behind. A
 * date-range dialog rewrites Fromdate and Todate and fetches again.
 */
package com.rentemex.bhodhin;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LedgerResultledger extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener
{
    /**
     * The activity itself, kept as a final field so the anonymous listeners and the nested
     * AsyncTask can reach a Context.
     */
    final Context context = this;
    /**
     * Name of the PopupMenu field that showPopup looks for by reflection.
     */
    private static String POPUP_CONSTANT = "mPopup";
    /**
     * Name of the method that showPopup calls by reflection on the object read from that field,
     * passing true.
     */
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    TextView txtHead;
    AlertDialog alertDialog;
    String cust_code = "";
    /**
     * The "employee" preferences store, opened in onCreate and opened again in
     * MemberSearch.onPreExecute; it supplies the API base, the date limits, the company heading
     * and the client details.
     */
    SharedPreferences preferences;
    /**
     * Editor for the same store; getMemberArrayimei writes the chosen "DbSource" and "DynWebApi"
     * through it and commits.
     */
    SharedPreferences.Editor editor;
    /**
     * These lists are parallel: index j in each describes the same ledger row, and addTitlePage
     * reads index j from all of them for every j below oppoList.size(), so each loader must append
     * to every list it uses once per row.
     */
    ArrayList<String> slList;
    ArrayList<String> dateList;
    ArrayList<String> entryList;
    ArrayList<String> oppoList;
    ArrayList<String> typeList;
    ArrayList<String> debitList;
    ArrayList<String> creditList;
    ArrayList<String> custnameList;
    ArrayList<String> balancelist;
    /**
     * After sendRequestbillbybill this view holds the opening balance with a Dr./Cr. suffix, and
     * addTitlePage copies its text into the PDF's opening row.
     */
    TextView txtBalance;
    /**
     * After sendRequestbillbybill this view holds the closing balance, not a debit total, and
     * addTitlePage prints its text as the PDF's closing balance.
     */
    TextView txtDebit;
    /**
     * After sendRequestbillbybill this view holds the uncleared balance with a Dr./Cr. suffix.
     */
    TextView txtCredit;
    /**
     * Customer heading from the last ledger reply; slashes are stripped from it to name the PDF
     * file, so toPDF and the open and share actions must derive the same path from it.
     */
    String Cust_Name = "";
    /**
     * Mobile number from the ledger reply, used by the first share option to address the
     * recipient.
     */
    String Mobileno = "";
    ListView lv;
    String pending = "";
    LayoutInflater inflater;
    TextView lblcap;
    String CRDAYS = "0";
    LinearLayout linHead;
    /**
     * Start and end of the ledger range as sent to the server; onCreate uses yyyy-MM-dd for Todate
     * and the stored opdate for Fromdate, while the date dialog writes both as yyyy/MM/dd.
     */
    String Fromdate = "";
    String Todate = "";
    /**
     * Period limits from preferences; addTitlePage and the page header compare them with the
     * current April-to-March year written as dd/MM/yyyy to pick the "period ended" date.
     */
    String opdate = "";
    String cldate = "";
    /**
     * Set to 1 when the device reports no phone radio, 0 otherwise; sendRequest and
     * sendRequestpendingfcs format rows differently depending on it.
     */
    int tablet = 0;
    /**
     * Date used to seed the DatePickerDialog; month is zero-based, as Calendar returns it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    private static final int DATE_DIALOG_ID = 999;
    private Calendar calendar;
    TextView txtFrom;
    TextView txtTo;
    /**
     * Java's DecimalFormat applies only the last grouping interval in a pattern, so this groups by
     * three: 1234567.5 becomes "1,234,567.50".
     */
    DecimalFormat newformatter = new DecimalFormat("#,#,##,##0.00");
    /**
     * Running totals for the PDF: sendRequestbillbybill resets them, adds the opening balance and
     * every row's Debit and Credit, then stores their absolute values.
     */
    double totalBalance = 0;
    /**
     * Signed opening balance from the ledger head; addTitlePage uses its sign to choose the Debit
     * or the Credit column.
     */
    double openingbalance = 0;
    double closingbalancehead=0;
    double totalDebit = 0;
    double totalcredit = 0;
    /**
     * Rep code from preferences, sent only by sendRequest.
     */
    String REPCODE = "0";
    /**
     * Address lines from the ledger head; the PDF joins them after the customer name with no
     * separator between them.
     */
    String CustAdd1="";
    String CustAdd2="";
    String CustAdd3="";
    String cmpname = "";
    /**
     * "dn" makes onCreate resolve the API base through searchApi before fetching; any other value
     * fetches at once.
     */
    String Typeapi="SendReportApi";
    String DynWebApi = "st";
    String client_id = "";
    String device_name = "";
    String imei = "";
    /**
     * Branch code from preferences, sent with each ledger request.
     */
    String Branchcode = "001";
    /**
     * Value returned by ConnectionClassSql.CONN; sendRequestbillbybill recomputes it before each
     * request and sends it as the conn parameter.
     */
    String conn = "";
    ConnectionClassSql connectionClassSql;
    /**
     * Chooses the text view that showDate writes: 1 for the From field, 2 for the To field.
     */
    int DType = 0;
    /**
     * Reset to 0 before every export; onEndPage stores the number of each page it finishes.
     */
    int pagenumber=0;
    double TotalAmt=0;
    /**
     * API base URL; each request method reloads it from the "api" preference before building its
     * URL.
     */
    String newapi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_ledger);
        // The settings are read here, before the action bar and the fetch below, because both use
        // them.
        preferences = getApplicationContext().getSharedPreferences("employee", Context.MODE_PRIVATE);
        editor = preferences.edit();
        DynWebApi = preferences.getString("DynWebApi", "st");
        Branchcode = preferences.getString("Branchcode", "001");
        // The custom action-bar layout holds the back icon, the search icon and the title, found
        // below by id name through getIdentifier.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbarreport);
        REPCODE = preferences.getString("REPCODE", "0");
        opdate = preferences.getString("opdate", "");
        cldate = preferences.getString("cldate", "");
        // Only the CONN result is used here; it is computed again before each ledger request.
        connectionClassSql = new ConnectionClassSql();
        conn = connectionClassSql.CONN(1, "000", "001", context);
        // The back icon behaves like the system back button.
        ImageView imgBack = findViewById(getResources().getIdentifier("imgBack", "id", getPackageName()));
        txtHead = findViewById(getResources().getIdentifier("action_bar_title", "id", getPackageName()));
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The search icon opens a dialog for choosing a new From/To range.
        ImageView imgsearch = findViewById(getResources().getIdentifier("imgsearch", "id", getPackageName()));
        imgsearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog layout is inflated fresh on each tap, so txtFrom and txtTo point at
                // the views of the latest dialog.
                inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(R.layout.datewindow2, null);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setView(dialogView);

                final Button btnAdd = dialogView.findViewById(R.id.btnAdd);
                final Button btnCancel = dialogView.findViewById(R.id.btnCancel);

                txtFrom = dialogView.findViewById(R.id.txtFrom);
                txtTo = dialogView.findViewById(R.id.txtTo);

                // The group row of the shared date layout is not used on this screen.
                LinearLayout linGroup = dialogView.findViewById(R.id.linGroup);
                linGroup.setVisibility(View.GONE);
                //--- getting calendar instants
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                // showDate writes only to the view DType selects, so DType is set to 1 and then 2
                // to fill both fields with today's date.
                DType = 1;
                showDate(year, month, day);
                DType = 2;
                showDate(year, month, day);
                // Each field sets DType before opening the picker, so the picked date lands in the
                // field that was tapped.
                txtFrom.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DType = 1;
                        setDate(v);
                    }
                });

                txtTo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DType = 2;
                        setDate(v);
                    }
                });
                // alertDialog holds the dialog created below, so cancel closes this one.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        alertDialog.cancel();
                    }
                });
                // Turns the d/M/yyyy text of both fields into zero-padded yyyy/MM/dd. For example,
                // the From text "5/3/Y" splits into "5", "3" and "Y", the day and month gain a
                // leading zero, and Fromdate becomes "Y/03/05". The text needs at least three
                // slash-separated parts, which showDate always writes.
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        String str =txtFrom.getText().toString();
                        // split the string.
                        String[] splited = str.toString().split("/");

                        String day=splited[0];
                        String mon=splited[1];
                        String yr=splited[2];
                        // Only one-character parts are padded; longer parts are used as they are.
                        if(splited[0].length()==1)
                        {
                            day="0"+splited[0];
                        }
                        if(splited[1].length()==1)
                        {
                            mon="0"+splited[1];
                        }
                        Fromdate=yr+"/"+mon+"/"+day;

                        // The To field goes through the same steps and fills Todate.
                        String str1 =txtTo.getText().toString();
                        // split the string.
                        String[] splited1 = str1.toString().split("/");

                        String day1=splited1[0];
                        String mon1=splited1[1];
                        String yr1=splited1[2];
                        if(splited1[0].length()==1)
                        {
                            day1="0"+splited1[0];
                        }
                        if(splited1[1].length()==1)
                        {
                            mon1="0"+splited1[1];
                        }
                        Todate=yr1+"/"+mon1+"/"+day1;
                        // The new range is fetched before the dialog closes; the request runs
                        // asynchronously, so closing does not wait for it.
                        sendRequestbillbybill();
                        alertDialog.cancel();
                    }
                });
                // The dialog is stored in a field so the button listeners above can cancel it.
                alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        });
        // The starting intent must carry extras with a "cust_code" string; every request below
        // uses it.
        cust_code = getIntent().getExtras().getString("cust_code");
        // Fresh lists for the first load; sendRequestbillbybill replaces them again on every
        // fetch.
        slList = new ArrayList<>();
        dateList = new ArrayList<>();
        entryList = new ArrayList<>();
        oppoList = new ArrayList<>();
        typeList = new ArrayList<>();
        debitList = new ArrayList<>();
        creditList = new ArrayList<>();
        custnameList = new ArrayList<>();
        balancelist = new ArrayList<>();
        // Summary views that the loaders fill once a reply arrives.
        lblcap = findViewById(R.id.lblcap);
        lv = findViewById(R.id.lv);
        txtBalance = findViewById(R.id.txtBalance);
        txtDebit = findViewById(R.id.txtDebit);
        txtCredit = findViewById(R.id.txtCredit);
        // Today as yyyy-MM-dd, the end of the first range requested.
        Todate = getCurrentDate();
        // The default start is the first of March of last year, but both branches below replace it
        // with opdate before any request is sent.
        Fromdate = Integer.toString(getPreviousYear())+"-"+"03-01";
        // Devices without a phone radio are treated as tablets.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            tablet = 1;
        } else {
            tablet = 0;
        }
        // Either branch ends in sendRequestbillbybill: directly, or after searchApi has resolved
        // the API base.
        try {
            // With "dn" the API base has to be looked up first, and getMemberArrayimei starts the
            // ledger fetch itself once the lookup succeeds.
            if (DynWebApi.equals("dn")) {
                txtHead.setText("Ledger Report");
                Fromdate = opdate;
                searchApi();

            } else {
                txtHead.setText("Ledger Report");
                Fromdate = opdate;
                sendRequestbillbybill();

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // Tapping a row does nothing.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
    /**
     * Loads bill-by-bill rows from Lead/getbillbybill into the lists and shows the totals and
     * balance. It appends without clearing the lists, so the caller must reset them if they
     * already hold rows.
     */
    public void sendRequest() {
        // Non-cancellable spinner; the response listener dismisses it on parse failure and at its
        // end, and the error listener dismisses it too.
        final ProgressDialog pdLoadingp = new ProgressDialog(this);
        pdLoadingp.setMessage("\tLoading...");
        pdLoadingp.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        pdLoadingp.setCancelable(false);
        pdLoadingp.show();
        try {
            // The base URL is read from preferences at each call, so a change written by
            // getMemberArrayimei is picked up here.
            newapi = preferences.getString("api", null);
            RequestQueue queue = Volley.newRequestQueue(this);
            String url = newapi + "Lead/getbillbybill?days=0&Repcode=" + REPCODE + "&sCustCode=" + cust_code;
            // Values are concatenated into the query unencoded; only spaces are escaped.
            url = url.replaceAll(" ", "%20");
            System.out.println("Response : " + url);
            // A new RequestQueue is created for every call; the listeners below run on the main
            // thread, so they can touch views.
            StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println("Response : " + response);
                            JSONArray jsonarray = null;

                            JSONObject jsonobject = null;
                            // A body that is not a JSON object closes the spinner and leaves the
                            // list as it was.
                            try {
                                jsonobject = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pdLoadingp.dismiss();
                                return;
                            }
                            // If "Value" is missing, jsonarray stays null; the next block then
                            // throws inside its own catch, and an adapter is still set on the
                            // existing lists.
                            try {
                                jsonarray = jsonobject.getJSONArray("Value");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Each row adds one entry to dateList, entryList, oppoList, typeList,
                            // creditList and debitList; custname keeps the HEAD of the last row.
                            try {
                                int length = jsonarray.length();
                                String custname = "";
                                double totaldebit = 0;
                                double totalcredit = 0;
                                double closingbalance = 0;
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject1 = jsonarray.getJSONObject(i);

                                    // Tablets get raw values, while phones get labelled text with
                                    // formatted amounts; both keep the same totals.
                                    if (tablet == 1) {
                                        custname = jsonobject1.getString("HEAD");
                                        String typebil = jsonobject1.getString("DAYS");
                                        dateList.add(jsonobject1.getString("DATE"));
                                        entryList.add(jsonobject1.getString("BALANCE"));
                                        oppoList.add(jsonobject1.getString("REFNO"));
                                        typeList.add(typebil);
                                        // AMOUNT goes to creditList and SETTLED_AMT to debitList,
                                        // and the totals follow the same pairing.
                                        creditList.add(jsonobject1.getString("AMOUNT"));
                                        debitList.add(jsonobject1.getString("SETTLED_AMT"));
                                        totaldebit = totaldebit + Double.parseDouble(jsonobject1.getString("SETTLED_AMT"));
                                        totalcredit = totalcredit + Double.parseDouble(jsonobject1.getString("AMOUNT"));

                                        // BALANCE must contain at least two whitespace-separated
                                        // tokens, or indexing [1] throws and the rest of the rows
                                        // are skipped.
                                        System.out.println(jsonobject1.getString("BALANCE").split("\\s+")[1]);
                                        // Subtracting each ACTBALANCE gives the negated sum: rows
                                        // of 100 and 50 leave -150, which is shown below as
                                        // "150.00 Cr.".
                                        closingbalance = closingbalance - Double.parseDouble(jsonobject1.getString("ACTBALANCE"));
                                    } else {
                                        custname = jsonobject1.getString("HEAD");
                                        String typebil = jsonobject1.getString("DAYS");
                                        dateList.add(jsonobject1.getString("DATE"));
                                        entryList.add("BALANCE : " + jsonobject1.getString("BALANCE"));
                                        oppoList.add("REFNO :" + jsonobject1.getString("REFNO"));
                                        typeList.add("CR Days : " + typebil);
                                        creditList.add("AMOUNT : " + newformatter.format(jsonobject1.getDouble("AMOUNT")));
                                        debitList.add("SETTLED_AMT: " + newformatter.format(jsonobject1.getDouble("SETTLED_AMT")));
                                        totaldebit = totaldebit + Double.parseDouble(jsonobject1.getString("SETTLED_AMT"));
                                        totalcredit = totalcredit + Double.parseDouble(jsonobject1.getString("AMOUNT"));

                                        System.out.println(jsonobject1.getString("BALANCE").split("\\s+")[1]);
                                        closingbalance = closingbalance - Double.parseDouble(jsonobject1.getString("ACTBALANCE"));
                                    }
                                }

                                ((TextView) findViewById(R.id.txtCustname)).setText(custname);
                                // Totals are shown only when every row parsed, because an
                                // exception jumps past these lines.
                                txtDebit.setText(newformatter.format(totaldebit));
                                txtCredit.setText(newformatter.format(totalcredit));

                                // The sign chooses the suffix: a negative sum becomes "Cr." after
                                // taking its absolute value, a positive one "Dr.", and zero shows
                                // "0.00".
                                if (closingbalance < 0) {
                                    closingbalance = Math.abs(closingbalance);


                                    txtBalance.setText(newformatter.format(closingbalance) + " Cr.");

                                } else if (closingbalance > 0) {
                                    txtBalance.setText(newformatter.format(closingbalance) + " Dr.");
                                } else {
                                    txtBalance.setText("0.00");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // The adapter is built even after a failed parse, showing whatever the
                            // lists hold.
                            CustomLedgerAdapterledger adapter = new CustomLedgerAdapterledger(
                                    LedgerResultledger.this, slList, dateList, entryList, oppoList, typeList, debitList, creditList);

                            lv.setAdapter(adapter);

                            pdLoadingp.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println("new error : " + error);
                            pdLoadingp.dismiss();
                            Toast.makeText(LedgerResultledger.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
            );
            // A zero initial timeout is passed to the HTTP connection, which HttpURLConnection
            // treats as no timeout; Volley's default retry count and backoff apply.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(postRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Main loader: fetches lead/GetLedger for cust_code between Fromdate and Todate, rebuilds
     * every list from the reply, sets the opening, closing and uncleared balances and the customer
     * name, and installs a new adapter. Both onCreate and the date dialog call it, and so does
     * getMemberArrayimei.
     */
    public void sendRequestbillbybill() {
        final ProgressDialog pdLoadingp = new ProgressDialog(this);
        pdLoadingp.setMessage("\tLoading...");
        pdLoadingp.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        pdLoadingp.setCancelable(false);
        pdLoadingp.show();
        // New list objects replace the old ones, so a second fetch does not append to the first;
        // the previous adapter keeps the old lists until it is replaced below.
        slList = new ArrayList<>();
        dateList = new ArrayList<>();
        entryList = new ArrayList<>();
        oppoList = new ArrayList<>();
        typeList = new ArrayList<>();
        debitList = new ArrayList<>();
        creditList = new ArrayList<>();
        custnameList = new ArrayList<>();
        balancelist = new ArrayList<>();
        // Totals restart from zero for each fetch, because the response adds to them.
        totalBalance = 0;
        totalDebit=0;
        totalcredit=0;

        try {
            newapi = preferences.getString("api", null);
            // The CONN result is recomputed for each request and sent as the conn parameter.
            conn = connectionClassSql.CONN(1, "000", "001", context);
            RequestQueue queue = Volley.newRequestQueue(this);
            String url = "";
            // Both branches build the same URL, so the length of cust_code does not change the
            // request.
            if (cust_code.length() > 1) {
                url = newapi + "lead/GetLedger?code=" + cust_code + "&FromDt='" + Fromdate + "'&ToDt='" + Todate + "'&Branchcode=" + Branchcode+ "&conn=" + conn;

            } else {
                url = newapi + "lead/GetLedger?code=" +cust_code+ "&FromDt='" + Fromdate + "'&ToDt='" + Todate + "'&Branchcode=" + Branchcode+ "&conn=" + conn;
            }
            // The dates are wrapped in single quotes inside the query; spaces are then escaped as
            // %20 and nothing else is encoded.
            url = url.replaceAll(" ", "%20");
            System.out.println("Response : " + url);
            // The listener below runs on the main thread once the reply arrives, and it is the
            // only place the lists and totals are filled.
            StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println("Response : " + response);
                            JSONObject jobj = null;
                            try {
                                jobj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pdLoadingp.dismiss();
                                return;
                            }
                            // The totals are zeroed again because the response runs later than the
                            // reset above, and a separate fetch could have changed them in
                            // between.
                            totalDebit = 0;
                            totalcredit=0;
                            String Cust_Name = "";
                            String openamt="0";
                            double opening=0.0;
                            double unclearedbalance=0.0;
                            double closingbalance = 0;
                            // A missing LedgerHead is only printed, so name, address and opening
                            // keep their defaults and openamt stays "0".
                            try {
                                // Each head entry overwrites the name, address, mobile, opening
                                // and uncleared balance, so with several entries the last one
                                // wins.
                                JSONArray jArrayLedgerHead = jobj.getJSONObject("Value").getJSONArray("LedgerHead");
                                for (int i = 0; i < jArrayLedgerHead.length(); i++) {
                                    JSONObject jobjLedgerHead = jArrayLedgerHead.getJSONObject(i);
                                    Cust_Name = jobjLedgerHead.getString("Head");
                                    CustAdd1 = jobjLedgerHead.getString("CustAdd1");
                                    CustAdd2 = jobjLedgerHead.getString("CustAdd2");
                                    CustAdd3 = jobjLedgerHead.getString("CustAdd3");
                                    Mobileno = jobjLedgerHead.getString("Mobile");
                                    openamt = jobjLedgerHead.getString("OpBalance");
                                    opening = Double.parseDouble(openamt);
                                    // openingbalance is kept in a field because addTitlePage reads
                                    // it when a PDF is exported.
                                    openingbalance = opening;
                                    // A negative opening is counted on the debit side by its
                                    // absolute value, so -500 adds 500 to totalDebit.
                                    if (openingbalance < 0) {
                                        totalDebit = totalDebit + Math.abs(openingbalance);
                                    } else if (openingbalance > 0) {

                                        totalcredit = totalDebit + openingbalance;
                                    }
                                    // A missing UnClearedBal throws here and skips to the catch,
                                    // leaving unclearedbalance at its last value.
                                    unclearedbalance = jobjLedgerHead.getDouble("UnClearedBal");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // If LedgerDet is missing, the array stays null; the next block then
                            // throws at once, so the name and the three balance texts keep their
                            // old values.
                            JSONArray jArrayLedgerDet = null;
                            try {
                                jArrayLedgerDet = jobj.getJSONObject("Value").getJSONArray("LedgerDet");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Every step that shows data sits in this try, so a throw on any row
                            // stops the loop and leaves the summary texts untouched.
                            try {
                                String Cust_Name1 = "";

                                int length = jArrayLedgerDet.length();
                                // Each detail row adds one date, ref, credit, debit, narration,
                                // head and cheque entry, plus one balance entry when Bal is
                                // present.
                                for (int i = 0; i < jArrayLedgerDet.length(); i++) {
                                    JSONObject jobjLedgerDet = jArrayLedgerDet.getJSONObject(i);
                                    Cust_Name1 = jobjLedgerDet.getString("Head");

                                    // Date1 is split on "T" and then on "-", and the parts are
                                    // joined in reverse; despite the variable names, part 0 is the
                                    // year. For example, "Y-03-05T00:00:00" becomes "05-03-Y".
                                    String[] dateParts = jobjLedgerDet.getString("Date1").split("T")[0].split("-");
                                    String strd = dateParts[0];
                                    String strm = dateParts[1];
                                    String stry = dateParts[2];
                                    String date = stry + "-" + strm + "-" + strd;

                                    dateList.add(date);

                                    // A negative Bal is shown as Dr. and a positive one as Cr., so
                                    // -250 becomes "250.00 Dr.".
                                    try {
                                        double balance2 = jobjLedgerDet.getDouble("Bal");
                                        if (balance2 < 0) {
                                            balance2 = Math.abs(balance2);
                                            entryList.add((newformatter.format(balance2)) + " Dr.");
                                        } else if (balance2 > 0) {
                                            entryList.add((newformatter.format(balance2)) + " Cr.");
                                        } else {
                                            entryList.add("0.00");
                                        }
                                    } catch (Exception e) {
                                        // a row without a balance gets no balance entry
                                    }
                                    // Overwritten on each row, so after the loop it holds the last
                                    // row's Bal.
                                    closingbalance = jobjLedgerDet.getDouble("Bal");
                                    // Refno, Credit and Debit are kept as the raw strings;
                                    // addTitlePage later parses Debit and Credit with
                                    // Double.parseDouble, so they must be numeric.
                                    oppoList.add(jobjLedgerDet.getString("Refno"));
                                    creditList.add(jobjLedgerDet.getString("Credit"));
                                    debitList.add(jobjLedgerDet.getString("Debit"));
                                    // getDouble accepts numeric strings as well as numbers.
                                    totalDebit = totalDebit + jobjLedgerDet.getDouble("Debit");
                                    totalcredit = totalcredit + jobjLedgerDet.getDouble("Credit");
                                    // A head of exactly "To " gets " Credit A/c" appended; in
                                    // either case the narration is Particulers followed by
                                    // Narration1.
                                    if (Cust_Name1.equals("To ")) {
                                        typeList.add(jobjLedgerDet.getString("Particulers") + jobjLedgerDet.getString("Narration1"));
                                        Cust_Name1 = Cust_Name1 + " Credit A/c";
                                    } else {
                                        typeList.add(jobjLedgerDet.getString("Particulers") + jobjLedgerDet.getString("Narration1"));
                                    }
                                    // One head per row, shown first in the PDF narration cell.
                                    custnameList.add(Cust_Name1);
                                    // A cheque number longer than one character adds "chq. no
                                    // N,Dated dd-MM-yyyy", with the date reformatted as for Date1;
                                    // otherwise an empty string keeps this list aligned with the
                                    // others.
                                    String chequeNO = jobjLedgerDet.getString("Chqno");
                                    if (chequeNO.length() > 1) {
                                        String[] chqDateParts = jobjLedgerDet.getString("ChqDate").split("T")[0].split("-");
                                        String strd1 = chqDateParts[0];
                                        String strm1 = chqDateParts[1];
                                        String stry1 = chqDateParts[2];
                                        String date1 = stry1 + "-" + strm1 + "-" + strd1;
                                        balancelist.add("chq. no " + chequeNO + "," + "Dated " + date1);
                                    } else {
                                        balancelist.add("");
                                    }
                                }
                                ((TextView) findViewById(R.id.txtCustname)).setText(Cust_Name);
                                // The local Cust_Name hides the field, so the value is copied to
                                // the field for the PDF file name and heading.
                                LedgerResultledger.this.Cust_Name = Cust_Name;
                                // These zeros are placeholders; every branch below replaces them.
                                txtDebit.setText(newformatter.format(0));
                                txtCredit.setText(newformatter.format(0));
                                // openamt is still "0" when no head entry was read, so the opening
                                // shown is "0.00".
                                double opening1 = Double.parseDouble(openamt);

                                // The PDF totals row prints these as plain magnitudes.
                                totalDebit = Math.abs(totalDebit);
                                totalcredit = Math.abs(totalcredit);
                                // Negative opening balances are labelled Dr. and positive ones
                                // Cr., the same convention as the row balances.
                                if (opening1 < 0) {
                                    opening1 = Math.abs(opening1);

                                    txtBalance.setText(newformatter.format(opening1) + " Dr.");

                                } else if (opening1 > 0) {
                                    txtBalance.setText(newformatter.format(opening1) + " Cr.");
                                } else {
                                    txtBalance.setText("0.00");
                                }
                                // The signed closing value is kept before the sign is dropped for
                                // display.
                                closingbalancehead=closingbalance;
                                // The closing balance goes into txtDebit, which the PDF prints as
                                // the closing balance.
                                if (closingbalance < 0) {
                                    closingbalance = Math.abs(closingbalance);
                                    txtDebit.setText(newformatter.format(closingbalance) + " Dr.");
                                } else if (closingbalance > 0) {
                                    txtDebit.setText(newformatter.format(closingbalance) + " Cr.");
                                } else {
                                    txtDebit.setText("0.00");
                                }
                                // The uncleared balance goes into txtCredit with the same sign
                                // convention.
                                if (unclearedbalance < 0) {
                                    unclearedbalance = Math.abs(unclearedbalance);
                                    txtCredit.setText(newformatter.format(unclearedbalance) + " Dr.");
                                } else if (unclearedbalance > 0) {
                                    txtCredit.setText(newformatter.format(unclearedbalance) + " Cr.");
                                } else {
                                    txtCredit.setText("0.00");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // This adapter also receives the head and cheque lists that the other
                            // loaders do not fill.
                            CustomLedgerAdapterbillbybillallledger adapter = new CustomLedgerAdapterbillbybillallledger(
                                    LedgerResultledger.this, slList, dateList, entryList, oppoList, typeList, debitList, creditList, custnameList, balancelist);

                            lv.setAdapter(adapter);

                            pdLoadingp.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println("new error : " + error);
                            pdLoadingp.dismiss();
                            Toast.makeText(LedgerResultledger.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
            );
            // No timeout is set, with Volley's default retry count and backoff, as in sendRequest.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Enqueuing returns at once; the spinner stays up until a listener dismisses it.
            queue.add(postRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The homepdf menu supplies the PDF and share items handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homepdf, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The PDF item writes the file and then opens it in a viewer; the share item opens the share
     * popup.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The PDF is rebuilt from the current lists every time, replacing any earlier file with
        // the same name.
        if (id == R.id.btnPdf) {
            try {

                   // toPDF writes the file before the viewer intent below points at it.
                   pagenumber=0;
                    toPDF();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                        // This path must match the one toPDF builds: ReportMis on external
                        // storage, then "Ledger - " plus the name without slashes and ".pdf".
                        File root = new File(Environment.getExternalStorageDirectory(), "ReportMis");
                        String str = Cust_Name.replaceAll("/", "");
                        File gpxfile = new File(root, "Ledger" + " - " + str + ".pdf");
                        Intent intentOpen = new Intent(Intent.ACTION_VIEW);
                        intentOpen.setDataAndType(Uri.fromFile(gpxfile), "application/pdf");
                        intentOpen.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intentOpen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(Intent.createChooser(intentOpen, "Open File"));

            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        // The popup is anchored to the view whose id matches the menu item.
        if (id == R.id.btnShare) {
            showPopup(findViewById(item.getItemId()));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the share popup with icons. Reflection finds the PopupMenu field named POPUP_CONSTANT
     * and calls POPUP_FORCE_SHOW_ICON(true) on the object it holds.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        // Any reflection failure is only printed, and the popup still appears, without icons.
        try {
            // The loop stops at the first field with a matching name; if none matches, nothing is
            // changed.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (POPUP_CONSTANT.equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            POPUP_FORCE_SHOW_ICON, boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The items come from popup_menu.
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        // Item clicks go to onMenuItemClick below.
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * Loads pending bills from Lead/GetPendingFCFSBills up to today, appends them to the lists
     * without clearing them, hides the amount row and shows the summed AMOUNT in txtBalance.
     */
    public void sendRequestpendingfcs() {
        final ProgressDialog pdLoadingp = new ProgressDialog(this);
        pdLoadingp.setMessage("\tLoading...");
        pdLoadingp.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        pdLoadingp.setCancelable(false);
        pdLoadingp.show();

        // On tablets the column heading row is hidden.
        if (tablet == 1) {
            linHead = findViewById(R.id.linHead);
            linHead.setVisibility(View.GONE);
        }
        // As in the other loaders, each request reads the base URL from preferences.
        try {
            newapi = preferences.getString("api", null);
            RequestQueue queue = Volley.newRequestQueue(this);
            conn = connectionClassSql.CONN(1, "000", "001", context);
            // sFromDate is today in yyyy-MM-dd form.
            String url = newapi + "Lead/GetPendingFCFSBills?sCustCode=" + cust_code + "&sFromDate=" + getCurrentDate();
            url = url.replaceAll(" ", "%20");
            System.out.println("Response : " + url);
            // The listener fills dateList, oppoList, typeList and creditList, and adds empty
            // strings to entryList and debitList so all six stay the same length.
            StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println("Response : " + response);
                            JSONArray jsonarray = null;

                            JSONObject jsonobject = null;
                            try {
                                jsonobject = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pdLoadingp.dismiss();
                                return;
                            }
                            // A missing "Value" leaves jsonarray null; the next block then throws
                            // into its catch and the adapter is set on the unchanged lists.
                            try {
                                jsonarray = jsonobject.getJSONArray("Value");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // custname keeps the NAME of the last row.
                            try {
                                int length = jsonarray.length();
                                String custname = "";
                                double totaldebit = 0;
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject1 = jsonarray.getJSONObject(i);

                                    if (tablet == 1) {
                                        custname = jsonobject1.getString("NAME");

                                        String typebil = jsonobject1.getString("DAYS");
                                        dateList.add(jsonobject1.getString("DATE"));
                                        entryList.add("");
                                        oppoList.add(jsonobject1.getString("BILLNO"));
                                        typeList.add(typebil);
                                        creditList.add(newformatter.format(jsonobject1.getDouble("AMOUNT")));
                                        debitList.add("");
                                        // AMOUNT is summed as a double, so rows of 120 and 80 show
                                        // "200.00".
                                        totaldebit = totaldebit + Double.parseDouble(jsonobject1.getString("AMOUNT"));
                                    } else {
                                        custname = jsonobject1.getString("NAME");
                                        String typebil = jsonobject1.getString("DAYS");
                                        dateList.add(jsonobject1.getString("DATE"));
                                        entryList.add("");
                                        oppoList.add(jsonobject1.getString("BILLNO"));
                                        typeList.add(typebil);
                                        creditList.add(newformatter.format(jsonobject1.getDouble("AMOUNT")));
                                        debitList.add("");
                                        totaldebit = totaldebit + Double.parseDouble(jsonobject1.getString("AMOUNT"));
                                    }
                                }

                                ((TextView) findViewById(R.id.txtCustname)).setText(custname);
                                // The debit/credit row is hidden for this report; only the summed
                                // amount is shown.
                                LinearLayout linAmount = findViewById(R.id.linAmount);
                                linAmount.setVisibility(View.GONE);
                                txtBalance.setText(newformatter.format(totaldebit));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // The adapter is set even after a parse failure.
                            CustomLedgerAdapterfcs adapter = new CustomLedgerAdapterfcs(
                                    LedgerResultledger.this, slList, dateList, entryList, oppoList, typeList, debitList, creditList);

                            lv.setAdapter(adapter);
                            pdLoadingp.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println("new error : " + error);
                            pdLoadingp.dismiss();
                            Toast.makeText(LedgerResultledger.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
            );
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(postRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Today's date in the device's default time zone, formatted yyyy-MM-dd.
     */
    public String getCurrentDate() {
        Date date = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }
    /**
     * The calendar year one year back from now, which onCreate uses for the default start date.
     */
    private static int getPreviousYear() {
        Calendar ins = Calendar.getInstance();
        ins.add(Calendar.YEAR, -1); //MINUS 1 YEAR
        return ins.get(Calendar.YEAR);
    }
    /**
     * The view argument is not used. showDialog lets the activity keep the dialog, so
     * onCreateDialog runs only on the first call, and later calls reuse that picker.
     */
    public void setDate(View view) {
        showDialog(DATE_DIALOG_ID);
    }
    /**
     * Builds the date picker for DATE_DIALOG_ID, starting at the year, month and day fields as
     * they stand on the first call.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                return new DatePickerDialog(this, myDateListener, year, month,
                        day);
        }
        // Ids other than DATE_DIALOG_ID get no dialog.
        return null;
    }
    /**
     * The chosen date goes through showDate, which writes into whichever field DType selects.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker,
                                      int selectedYear, int selectedMonth, int selectedDay) {
                    showDate(selectedYear, selectedMonth, selectedDay);
                }
            };
    /**
     * Writes day/month/year with no zero padding and month moved from zero-based to one-based: day
     * 5, month index 2 gives "5/3/" followed by the year; btnAdd pads it later.
     */
    private void showDate(int year, int month, int day) {
        // A DType other than 1 or 2 writes nothing.
        if (DType == 1) {
            txtFrom.setText(new StringBuffer().append(day).append("/")
                    .append(month + 1).append("/").append(year));
        }
        if (DType == 2) {
            txtTo.setText(new StringBuffer().append(day).append("/").append(month + 1).append("/").append(year));
        }
    }
    /**
     * Writes the ledger PDF to ReportMis on external storage, named from Cust_Name. It registers
     * HeaderFooterPageEvent and lets addTitlePage lay out the content.
     */
    public void toPDF() {
        try {
            // Reset so onEndPage counts pages of this export only.
            pagenumber=0;
            // The folder is created on first export; mkdirs failing surfaces as an IOException
            // from the file stream below.
            File root = new File(Environment.getExternalStorageDirectory(), "ReportMis");
            if (!root.exists()) {
                root.mkdirs();
            }
            // Slashes are removed because they would be read as folders in the file name.
            String str=Cust_Name.replaceAll("/","");
            File gpxfile = new File(root,"Ledger" + " - " + str + ".pdf");
            //Create pdf class
            Document document = new Document(PageSize.A4);
            // DocumentException and SQLException are only printed, while an IOException shows its
            // message in a toast.
            try {
                // Opening the stream creates or overwrites the file.
                PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(gpxfile));
                // The document must be open before metadata and content are added.
                document.open();
//add meta information to pdf
                document.addTitle("Rentemex");
                // Empty subject and keywords, with fixed title, author and creator strings, are
                // written as PDF metadata.
                document.addSubject("");
                document.addKeywords("");
                document.addAuthor("TAG");
                document.addCreator("TAG");
                document.addHeader("ABCD","EFGHHHHHHHHH");
                // The page event is registered before any content is added, so pages opened after
                // this point receive the repeated heading and the footer.
                pdfWriter.setPageEvent(new HeaderFooterPageEvent());
                // All ledger content is added here, from the lists and summary views filled by the
                // last fetch.
                addTitlePage(document);
                // Closing writes the file; the open and share actions read it only after toPDF
                // returns.
                document.close();
                // The toast only appears when no exception was thrown above.
                Toast.makeText(getApplicationContext(), "PDF Created", Toast.LENGTH_LONG).show();
                } catch (DocumentException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            // Errors opening or writing the file are shown to the user as their message.
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Handles the two share options; each rebuilds the PDF first and then sends it with
     * ACTION_SEND.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Ids other than the two share items do nothing.
        switch (menuItem.getItemId()) {
            // This option sends the PDF to one chat app, addressed to the customer's number.
            case R.id.pmnuSharew:
                // The PDF is regenerated so the shared file matches the current list.
                pagenumber=0;
                toPDF();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Same path as toPDF builds.
                File root = new File(Environment.getExternalStorageDirectory(), "ReportMis");
                String str=Cust_Name.replaceAll("/","");
                File gpxfile = new File(root,"Ledger" + " - " + str + ".pdf");
                Uri path = Uri.fromFile(gpxfile);
                // "+91" is prefixed, then "+" and spaces are removed to form the jid: Mobileno "12
                // 34" gives "911234".
                String mobileno= "+91"+Mobileno;
                System.out.println("mobile :" + mobileno);
                String jid = mobileno.replace("+", "").replace(" ", "");

                // Any failure to start the intent, including the app not being installed, shows
                // "No Whatsapp Detected".
                try{
                    // The action is switched to ACTION_SEND below, so the ACTION_MAIN passed here
                    // does not remain.
                    Intent whatsapp = new Intent(Intent.ACTION_MAIN);
                    whatsapp.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gpxfile));
                    // The extra carries the number plus the suffix that the targeted package
                    // expects.
                    whatsapp.putExtra("jid", jid + "@s.whatsapp.net"); //phone number without "+" prefix
                    whatsapp.putExtra(Intent.EXTRA_TEXT, "Hi");
                    whatsapp.setAction(Intent.ACTION_SEND);
                    whatsapp.setPackage("com.whatsapp");
                    whatsapp.setType("application/pdf");
                    // setPackage restricts the intent to that one app, so no chooser appears.
                    startActivity(whatsapp);
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"No Whatsapp Detected",Toast.LENGTH_SHORT).show();
                }
                break;
            // This option hands the PDF to any app that accepts ACTION_SEND with
            // "application/pdf".
            case R.id.pmnuSharem:
                pagenumber=0;
                toPDF();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Same path as toPDF builds.
                File root1 = new File(Environment.getExternalStorageDirectory(), "ReportMis");
                String str1=Cust_Name.replaceAll("/","");
                File gpxfile1 = new File(root1,"Ledger" + " - " + str1 + ".pdf");
                // No package or chooser is set, so the system decides how to resolve the intent.
                Intent intentShareFile = new Intent();
                intentShareFile.setAction(Intent.ACTION_SEND);
                intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gpxfile1));
                intentShareFile.setType("application/pdf");
                startActivity(intentShareFile);
                break;
        }
        // false is returned in both cases.
        return false;
    }
    /**
     * Lays out the first page: the company heading, the period line, a rule, the customer box and
     * the column header. Then come the opening row, one row per list entry, the debit and credit
     * totals and the closing balance, and finally a new page.
     */
    public void addTitlePage(Document document)
            throws DocumentException, SQLException {
        // catFont and bold are the same; italic is a 9-point regular font used for the body rows.
        Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 10,
                Font.BOLD);
        Font smallBold = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD | Font.UNDERLINE, BaseColor.GRAY);
        Font bold = new Font(Font.FontFamily.TIMES_ROMAN, 10,
                Font.BOLD);
        Font paraFont= new Font(Font.FontFamily.TIMES_ROMAN,10, Font.NORMAL);
        Font italic = new Font(Font.FontFamily.TIMES_ROMAN, 9, Font.NORMAL);
        Font courier= new Font(Font.FontFamily.COURIER,9, Font.BOLD);
        // A one-cell table with only a bottom border, added after the heading as a horizontal
        // rule.
        PdfPTable table1 = new PdfPTable(1);
        table1.setWidthPercentage(100);
        Paragraph paragraph2 = new Paragraph("");
        PdfPCell cell23 = new PdfPCell(paragraph2);
        cell23.setBorder(Rectangle.BOTTOM);
        table1.addCell(cell23);
        Paragraph paragraph1 = new Paragraph();
        paragraph1.setFont(catFont);
        // Company details come from preferences; a missing key gives "", so the joined strings can
        // show bare commas.
        String str11= preferences.getString("CompanyName", "");
        String str12= preferences.getString("cmp_add1", "");
        String str13= preferences.getString("cmp_add2", "");
        String str14= preferences.getString("cmp_add3", "");
        String str15= preferences.getString("cmp_add4", "");
        // The two phone numbers are joined with a comma.
        String str16= preferences.getString("cmp_phone1", "") + "," + preferences.getString("cmp_phone2", "") ;
        // The setFont and setAlignment calls on the Paragraph apply to content added after them,
        // so the name uses catFont and the address lines use bold.
        paragraph1.add("\n"+str11+"\n");
        paragraph1.setAlignment(Element.ALIGN_CENTER);
        paragraph1.setFont(bold);
        paragraph1.add(str12+","+ str13 + "\n" );
        paragraph1.add(str14+","+ str15 + ",");
        paragraph1.add("ph : " +str16   +"\n");
        // Builds the current April-to-March year as dd/MM/yyyy. In month 2 of year Y the year runs
        // from 01/04/(Y-1) to 31/03/Y, and from month 4 it runs from 01/04/Y to 31/03/(Y+1).
        int year1 = Calendar.getInstance().get(Calendar.YEAR);
        int month1 = Calendar.getInstance().get(Calendar.MONTH)+1;
        String str1;
        String str2;
        // January to March still belong to the year that began the previous April.
        if (month1 < 4) {
            str1 = "01/04/" + (year1 - 1);
            str2 = "31/03/" + year1;
        }
        else{
            str1 = "01/04/" + year1;
            str2 = "31/03/" + (year1 + 1);
        }
        // Only when the stored opdate and cldate match the current year exactly is the requested
        // Todate shown; otherwise the stored cldate is shown.
        if (opdate.equals(str1) && cldate.equals(str2)){
            paragraph1.add("Ledger for the period ended "+Todate+"\n");
                }
                else{
            paragraph1.add("Ledger for the period ended "+cldate+"\n");
        }
        // The heading is added before the rule table, which is added after an empty spacing
        // paragraph.
        document.add(paragraph1);
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(smallBold);
        paragraph.add("\n");
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);
        document.add(table1);
        // A width percentage of 108 makes the table wider than the text area between the margins,
        // and all tables below use the same value so their edges line up.
        PdfPTable table = new PdfPTable(1);
        table.setWidths(new int[]{108});
        table.setWidthPercentage(108);
        // The name is followed by a newline, then the address lines are appended only when
        // non-empty.
        String str = Cust_Name + "\n";
        if (CustAdd1.length() > 0) {
            str = str + CustAdd1 ;
        }
        if (CustAdd2.length() > 0) {
            str= str + CustAdd2 ;
        }
        if (CustAdd3.length() > 0) {
            str= str + CustAdd3 ;
        }
        // The customer box uses the bold font.
        Phrase item = new Phrase(str, bold);
        PdfPCell cell1 = new PdfPCell(item);
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
        // 15 sets all four sides (LEFT 4 + RIGHT 8 + TOP 1 + BOTTOM 2 in iText's Rectangle), so
        // the box is fully bordered.
        cell1.setBorder(15);
        cell1.setPaddingTop(5);
        cell1.setPaddingBottom(5);
        table.addCell(cell1);
        document.add(table);
        // Six columns with relative widths 12:9:40:15:15:17, which sum to 108; the narration
        // column gets 40/108, about 37% of the table.
        PdfPTable addressHEADTable1 = new PdfPTable(6);
        addressHEADTable1.setWidths(new int[]{12,9,40,15,15,17});
        addressHEADTable1.setWidthPercentage(108);
        // Each header cell is boxed, grey and centred.
        PdfPCell cell51 = new PdfPCell(new Phrase("Date."));
        cell51.setBorder(15);
        cell51.setPaddingTop(5);
        cell51.setPaddingBottom(5);
        cell51.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell51.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell51.setVerticalAlignment(Element.ALIGN_TOP);
        addressHEADTable1.addCell(cell51);
        PdfPCell cell511 = new PdfPCell(new Phrase("Reff."));
        cell511.setBorder(15);
        cell511.setPaddingTop(5);
        cell511.setPaddingBottom(5);
        cell511.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell511.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell511.setVerticalAlignment(Element.ALIGN_TOP);
        addressHEADTable1.addCell(cell511);
        PdfPCell cell5111 = new PdfPCell(new Phrase("Narration"));
        cell5111.setBorder(15);
        cell5111.setPaddingTop(5);
        cell5111.setPaddingBottom(5);
        cell5111.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell5111.setBackgroundColor(BaseColor.LIGHT_GRAY);
        addressHEADTable1.addCell(cell5111);
        PdfPCell cell5112 = new PdfPCell(new Phrase("Debit"));
        cell5112.setBorder(15);
        cell5112.setPaddingTop(5);
        cell5112.setPaddingBottom(5);
        cell5112.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell5112.setBackgroundColor(BaseColor.LIGHT_GRAY);
        addressHEADTable1.addCell(cell5112);
        PdfPCell cell5113 = new PdfPCell(new Phrase("Credit"));
        cell5113.setBorder(15);
        cell5113.setPaddingTop(5);
        cell5113.setPaddingBottom(5);
        cell5113.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell5113.setBackgroundColor(BaseColor.LIGHT_GRAY);
        addressHEADTable1.addCell(cell5113);
        PdfPCell cell5114 = new PdfPCell(new Phrase("Balance"));
        cell5114.setBorder(15);
        cell5114.setPaddingTop(5);
        cell5114.setPaddingBottom(5);
        cell5114.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell5114.setHorizontalAlignment(Element.ALIGN_CENTER);
        addressHEADTable1.addCell(cell5114);
        document.add(addressHEADTable1);
             /*Entry*/
        TotalAmt=0;
        // The body table uses the same widths as the header table so the columns line up.
        PdfPTable addressEntryTable1 = new PdfPTable(6);
        addressEntryTable1.setWidths(new int[]{12,9,40,15,15,17});
        addressEntryTable1.setWidthPercentage(108);
        // The opening row leaves the date and ref cells empty.
        PdfPCell cellOpen1 = new PdfPCell(new Phrase("", italic));
        // Border 4 draws only the left side; together with 12 (left and right) on the last column,
        // the body shows vertical column lines and no lines between rows.
        cellOpen1.setBorder(4);
        cellOpen1.setPaddingTop(5);
        cellOpen1.setPaddingBottom(5);
        cellOpen1.setHorizontalAlignment(Element.ALIGN_CENTER);
        addressEntryTable1.addCell(cellOpen1);
        PdfPCell cellOpen2 = new PdfPCell(new Phrase("", italic));
        cellOpen2.setBorder(4);
        cellOpen2.setPaddingTop(5);
        cellOpen2.setPaddingBottom(5);
        addressEntryTable1.addCell(cellOpen2);
        // The label sits in the narration column.
        PdfPCell cellOpen3 = new PdfPCell(new Phrase("Opening Balance", bold));
        cellOpen3.setBorder(4);
        cellOpen3.setPaddingTop(5);
        cellOpen3.setPaddingBottom(5);
        cellOpen3.setPaddingRight(1);
        addressEntryTable1.addCell(cellOpen3);
        // A zero or negative opening goes into the Debit column as "N Dr.", a positive one into
        // the Credit column as "N Cr.": -500 prints "500.00 Dr." under Debit.
        double openbal=openingbalance;
        // Zero falls in this branch and prints "0.00 Dr.".
        if (openbal<=0){
            String openbal1=newformatter.format(Math.abs(openbal)) + " Dr.";
            PdfPCell cell51122 = new PdfPCell(new Phrase(openbal1, bold));
            cell51122.setBorder(4);
            cell51122.setPaddingTop(5);
            cell51122.setPaddingBottom(5);
            cell51122.setHorizontalAlignment(Element.ALIGN_RIGHT);
            addressEntryTable1.addCell(cell51122);
            PdfPCell cellOpen4 = new PdfPCell(new Phrase("", italic));
            cellOpen4.setBorder(4);
            cellOpen4.setPaddingTop(5);
            cellOpen4.setPaddingBottom(5);
            cellOpen4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            addressEntryTable1.addCell(cellOpen4);
        }
        else if (openbal>0){
            // The positive case adds the empty debit cell first so the value lands in the Credit
            // column.
            String openbal1=newformatter.format(openingbalance) + " Cr.";
            PdfPCell cellOpen4 = new PdfPCell(new Phrase("", italic));
            cellOpen4.setBorder(4);
            cellOpen4.setPaddingTop(5);
            cellOpen4.setPaddingBottom(5);
            cellOpen4.setHorizontalAlignment(Element.ALIGN_RIGHT);
            addressEntryTable1.addCell(cellOpen4);
            PdfPCell cell51122 = new PdfPCell(new Phrase(openbal1, bold));
            cell51122.setBorder(4);
            cell51122.setPaddingTop(5);
            cell51122.setPaddingBottom(5);
            cell51122.setHorizontalAlignment(Element.ALIGN_RIGHT);
            addressEntryTable1.addCell(cell51122);
        }
        // The balance column shows the opening text that sendRequestbillbybill put in txtBalance.
        PdfPCell cell51123 = new PdfPCell(new Phrase(txtBalance.getText().toString(), italic));
        // 12 draws left and right sides, closing the table on the right.
        cell51123.setBorder(12);
        cell51123.setPaddingTop(5);
        cell51123.setPaddingBottom(5);
        cell51123.setHorizontalAlignment(Element.ALIGN_RIGHT);
        addressEntryTable1.addCell(cell51123);
        // i only counts rows for the debug print.
        int i=0;
        // Every list read below must have at least oppoList.size() entries; custnameList and
        // balancelist are filled only by sendRequestbillbybill.
        for (int j = 0; j < oppoList.size(); j++) {
            System.out.println("TEST22: "+i );
            i=i+1;
            PdfPCell cell51124 = new PdfPCell(new Phrase(dateList.get(j), italic));
            cell51124.setBorder(4);
            cell51124.setPaddingTop(5);
            cell51124.setPaddingBottom(5);
            cell51124.setHorizontalAlignment(Element.ALIGN_CENTER);
            addressEntryTable1.addCell(cell51124);
            PdfPCell cell51125 = new PdfPCell(new Phrase(oppoList.get(j), italic));
            cell51125.setBorder(4);
            cell51125.setPaddingTop(5);
            cell51125.setPaddingBottom(5);
            addressEntryTable1.addCell(cell51125);
            // The narration cell stacks the head, then the cheque line, then the particulars, each
            // extra part on an indented new line and only when non-empty.
            String typecust = custnameList.get(j);
            // balancelist holds the cheque text, or "" when the row has no cheque.
            if (!balancelist.get(j).equals("")) {
                typecust = typecust + "\n" +"  "+ balancelist.get(j);
            }
            // typeList holds Particulers plus Narration1 for each row.
            if (!typeList.get(j).equals("")) {
                typecust = typecust + "\n" +"  "+ typeList.get(j);
            }
                PdfPCell cell51126 = new PdfPCell(new Phrase(typecust, italic));
            cell51126.setBorder(4);
            cell51126.setPaddingTop(5);
            cell51126.setPaddingBottom(5);
            cell51126.setPaddingRight(1);
            addressEntryTable1.addCell(cell51126);
            // Debit and credit strings are parsed and reformatted, so "1500" prints "1,500.00"; a
            // non-numeric string throws NumberFormatException, which neither this method nor toPDF
            // catches.
            PdfPCell cell51127 = new PdfPCell(new Phrase(
                    String.valueOf(newformatter.format( Double.parseDouble(debitList.get(j)))), italic));
            cell51127.setBorder(4);
            cell51127.setPaddingTop(5);
            cell51127.setPaddingBottom(5);
            cell51127.setHorizontalAlignment(Element.ALIGN_RIGHT);
            addressEntryTable1.addCell(cell51127);
            PdfPCell cell51128 = new PdfPCell(new Phrase(
                    String.valueOf(newformatter.format(Double.parseDouble(creditList.get(j)))), italic));
            cell51128.setBorder(4);
            cell51128.setPaddingTop(5);
            cell51128.setPaddingBottom(5);
            cell51128.setHorizontalAlignment(Element.ALIGN_RIGHT);
            addressEntryTable1.addCell(cell51128);
            // The row's running balance text with its Dr./Cr. suffix.
            PdfPCell cell51129 = new PdfPCell(new Phrase(entryList.get(j), italic));
            // Right and left border on the last column, as on the opening row.
            cell51129.setBorder(12);
            cell51129.setPaddingTop(5);
            cell51129.setPaddingBottom(5);
            cell51129.setHorizontalAlignment(Element.ALIGN_RIGHT);
            addressEntryTable1.addCell(cell51129);
            TotalAmt=TotalAmt+Double.parseDouble("0");
        }
        document.add(addressEntryTable1);
        // Totals row with the same six columns.
        PdfPTable addressHEADSTab = new PdfPTable(6);
        addressHEADSTab.setWidths(new int[]{12,9,40,15,15,17});
        addressHEADSTab.setWidthPercentage(108);
        // 7 draws top, bottom and left, and 3 draws top and bottom, so the first three cells read
        // as one band.
        PdfPCell celltot1 = new PdfPCell(new Phrase(""));
        celltot1.setBorder(7);
        celltot1.setPaddingTop(5);
        celltot1.setPaddingBottom(5);
        celltot1.setHorizontalAlignment(Element.ALIGN_CENTER);
        celltot1.setVerticalAlignment(Element.ALIGN_TOP);
        addressHEADSTab.addCell(celltot1);
        PdfPCell celltot2 = new PdfPCell(new Phrase(""));
        // Top and bottom only, keeping the band open between the first three cells.
        celltot2.setBorder(3);
        celltot2.setPaddingTop(5);
        celltot2.setPaddingBottom(5);
        celltot2.setHorizontalAlignment(Element.ALIGN_CENTER);
        celltot2.setVerticalAlignment(Element.ALIGN_TOP);
        addressHEADSTab.addCell(celltot2);
        PdfPCell celltot21 = new PdfPCell(new Phrase());
        celltot21.setBorder(3);
        celltot21.setPaddingTop(5);
        celltot21.setPaddingBottom(5);
        celltot21.setHorizontalAlignment(Element.ALIGN_CENTER);
        addressHEADSTab.addCell(celltot21);
        // totalDebit and totalcredit are the absolute values set by sendRequestbillbybill, opening
        // balance included.
        PdfPCell celltot5 = new PdfPCell(new Phrase(newformatter.format(totalDebit) , bold));
        celltot5.setBorder(15);
        celltot5.setPaddingTop(5);
        celltot5.setPaddingBottom(5);
        celltot5.setHorizontalAlignment(Element.ALIGN_RIGHT);
        addressHEADSTab.addCell(celltot5);
        PdfPCell celltot6 = new PdfPCell(new Phrase(newformatter.format(totalcredit), bold));
        celltot6.setBorder(15);
        celltot6.setPaddingTop(5);
        celltot6.setPaddingBottom(5);
        celltot6.setHorizontalAlignment(Element.ALIGN_RIGHT);
        addressHEADSTab.addCell(celltot6);
        // The balance cell of the totals row is left empty and boxed.
        PdfPCell celltot7 = new PdfPCell(new Phrase(""));
        celltot7.setBorder(15);
        celltot7.setPaddingTop(5);
        celltot7.setPaddingBottom(5);
        celltot7.setHorizontalAlignment(Element.ALIGN_CENTER);
        addressHEADSTab.addCell(celltot7);
        document.add(addressHEADSTab);
        // Two columns, 88:20, spanning the same total width of 108 as the tables above.
        PdfPTable addressHEADSTab1 = new PdfPTable(2);
        addressHEADSTab1.setWidths(new int[]{88,20});
        addressHEADSTab1.setWidthPercentage(108);
        // The label is right-aligned so it sits next to the value cell.
        PdfPCell celltotop = new PdfPCell(new Phrase("Closing Balance ", bold));
        // 6 draws bottom and left, and 10 draws bottom and right, so the two cells form one box
        // with no line between them.
        celltotop.setBorder(6);
        celltotop.setPaddingTop(5);
        celltotop.setPaddingBottom(5);
        celltotop.setHorizontalAlignment(Element.ALIGN_RIGHT);
        celltotop.setVerticalAlignment(Element.ALIGN_TOP);
        addressHEADSTab1.addCell(celltotop);
        // The closing balance is taken from txtDebit, where sendRequestbillbybill wrote it.
        PdfPCell celltotop1 = new PdfPCell(new Phrase(txtDebit.getText().toString(), bold));
        // Bottom and right sides, closing the box started by the label cell.
        celltotop1.setBorder(10);
        celltotop1.setPaddingTop(5);
        celltotop1.setPaddingBottom(5);
        celltotop1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        celltotop1.setVerticalAlignment(Element.ALIGN_TOP);
        addressHEADSTab1.addCell(celltotop1);
        document.add(addressHEADSTab1);
        // Ends the page, so a later page starts with the heading from the page event.
        document.newPage();
    }
    /**
     * Looks up the API base for this client on a background thread, then passes the reply to
     * getMemberArrayimei on the main thread, which stores the choice and starts the ledger fetch.
     */
    private void searchApi() {

        // A local AsyncTask class, created and run once per call.
        class MemberSearch extends AsyncTask<String, String, String> {

            /**
             * Created with the activity context, shown in onPreExecute and dismissed in
             * onPostExecute.
             */
            ProgressDialog pdLoading = new ProgressDialog(context);

            HttpURLConnection conn;
            URL url = null;

            /**
             * Runs on the main thread before the request: it shows the spinner and reads the
             * client id, device name and imei that the URL needs.
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                //this method will be running on UI thread
                pdLoading.setMessage("\tLoading...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                // The preferences and editor fields are reassigned to the same "employee" store.
                preferences = context.getSharedPreferences("employee", 0);
                editor = preferences.edit();
                // client_id has a null default, which would be concatenated into the URL as the
                // text "null".
                client_id = preferences.getString("emp_name", null);
                device_name = preferences.getString("device_name", "");
                imei = preferences.getString("imei", "");
                System.out.println("client id : " + client_id + " : " + imei + " : " + device_name);
            }

            /**
             * Performs a blocking GET and returns the trimmed body, or the string "exception" for
             * a non-200 status or any thrown exception.
             */
            @Override
            protected String doInBackground(String... params) {
                try {
                    /*This method not connected with internet then it will consider exception and it will display "Server Error" in post execute.*/
                    device_name = device_name.replaceAll(" ", "%20");
                    // Only spaces in device_name are escaped; client_id and imei go into the query
                    // as they are. The base comes from the "licence_api" preference, with a fixed
                    // default.
                    String url = preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id=" + client_id + "&imei=" + imei + "&mobname=" + device_name;
                    System.out.println("client id : " + url);
                    // The request is sent by the default GET of HttpURLConnection when
                    // getResponseCode is called.
                    URL url2 = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) url2.openConnection();

                    String response = "";
                    StringBuilder sb = new StringBuilder();
                    // Only status 200 reads the body; every other status yields the "exception"
                    // sentinel.
                    int serverstat = con.getResponseCode();
                    // The lines are joined with "\n" and the result trimmed, so the trailing
                    // newline is removed.
                    if (serverstat == 200) {
                /*If status as 200 then it will read the data from server. */
                        BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                        while ((response = br.readLine()) != null) {
                            sb.append(response + "\n");

                        }
                        response = sb.toString();
                        response = response.trim();
                    } /*otherwise it will consider Server Error.*/ else {
                        response = "exception";
                    }
                    return response;
                } catch (Exception e) {
                    // Network and URL errors are folded into the same sentinel, so a body that is
                    // literally "exception" cannot be told apart from a failure.
                    return "exception";
                }
            }

            /**
             * Back on the main thread: the sentinel shows "Server Error", anything else is parsed
             * by getMemberArrayimei.
             */
            @Override
            protected void onPostExecute(String a) {
                super.onPostExecute(a);
                pdLoading.dismiss();
                try {
                    System.out.println("vvvv" + a);
                    // The sentinel check must come first, because the text "exception" is not
                    // valid JSON.
                    if (a.equals("exception")) {
                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    } else {
                        getMemberArrayimei(a);
                    }
                } catch (JSONException e) {
                    // A reply that is not the expected JSON shows "Internet Error".
                    e.printStackTrace();
                    System.out.println("aaaaakl" + e.toString());
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // A new task object each time, since an AsyncTask can run only once.
        MemberSearch members = new MemberSearch();
        members.execute();
    }
    /**
     * Reads Value.WEBAPILIST and acts on each entry's LicStatus. Status "0" or "1" stores the API
     * choice and starts a ledger fetch, while "2" and "3" show a warning dialog. Every entry with
     * status "0" or "1" starts its own fetch, so two such entries send two requests.
     */
    private void getMemberArrayimei(String j) throws JSONException {

        // A JSONException thrown here or below reaches onPostExecute, which shows "Internet
        // Error".
        JSONObject jobj = new JSONObject(j);
        // Throws if "Value" or "WEBAPILIST" is missing.
        JSONArray jArray = jobj.getJSONObject("Value").getJSONArray("WEBAPILIST");
        int length = jArray.length();

        // Entries with any other LicStatus are skipped.
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jobj1 = jArray.getJSONObject(i);
            String LicStatus = jobj1.getString("LicStatus");
            // A WEBAPI longer than one character is stored as DbSource with mode "st"; otherwise
            // the entry's DynWebApi is stored with mode "dn".
            if (LicStatus.equals("0")) {
                String Api_url = jobj1.getString("WEBAPI");
                String DynWeb = jobj1.getString("DynWebApi");
                // WEBAPI of length 0 or 1 counts as absent.
                if (Api_url.length() > 1) {
                    editor.putString("DbSource", Api_url);
                    editor.putString("DynWebApi", "st");

                    // sendRequestbillbybill reloads newapi from the "api" preference when it
                    // starts, so its request URL comes from that preference.
                    newapi = Api_url;
                } else {
                    editor.putString("DbSource", DynWeb);
                    editor.putString("DynWebApi", "dn");

                    newapi = DynWeb;
                }
                // commit writes synchronously, so the values are stored before the fetch starts.
                editor.commit();
                // The fetch uses the current Fromdate, Todate and cust_code.
                sendRequestbillbybill();
            } else if (LicStatus.equals("1")) {
                // Stores the same choice as status "0" without setting newapi; the local DynWebApi
                // hides the field of that name.
                String Api_url = jobj1.getString("WEBAPI");
                String DynWebApi = jobj1.getString("DynWebApi");
                if (Api_url.length() > 1) {
                    editor.putString("DbSource", Api_url);
                    editor.putString("DynWebApi", "st");

                } else {
                    editor.putString("DbSource", DynWebApi);
                    editor.putString("DynWebApi", "dn");

                }
                editor.commit();
                sendRequestbillbybill();
            } else if (LicStatus.equals("2")) {
                // Status "2" shows a warning dialog and starts no fetch.
                LayoutInflater factory1 = LayoutInflater.from(context);
                final View textEntryView1 = factory1.inflate(R.layout.warning, null);
                TextView txtSuccess = textEntryView1.findViewById(R.id.txtSuccess);

                AlertDialog.Builder dialog1 = new AlertDialog.Builder(context);
                dialog1.setView(textEntryView1);
                final AlertDialog al12 = dialog1.create();
                txtSuccess.setText("User Count limit Reached.");
                al12.show();
            } else if (LicStatus.equals("3")) {
                // Status "3" shows a different warning dialog and starts no fetch.
                LayoutInflater factory1 = LayoutInflater.from(context);
                final View textEntryView1 = factory1.inflate(R.layout.warning, null);
                TextView txtSuccess = textEntryView1.findViewById(R.id.txtSuccess);

                AlertDialog.Builder dialog1 = new AlertDialog.Builder(context);
                dialog1.setView(textEntryView1);
                final AlertDialog al12 = dialog1.create();
                txtSuccess.setText("User count is null, means old entries it will not process");
                al12.show();
            }
        }
        // An empty list means no entry matched, shown as "Invalid Client Number"; this check runs
        // after the loop, so it fires only when WEBAPILIST is empty.
        if (length == 0) {
            Toast.makeText(context, "Invalid Client Number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class, so it reads the activity's preferences, customer fields and dates. onStartPage
     * puts the company heading, the period line, the customer box and the column header at the top
     * of each page it is called for; onEndPage draws a rule and the page number at the bottom.
     */
    public  class HeaderFooterPageEvent extends PdfPageEventHelper{
        /**
         * Runs as each page starts, before that page's body content, and adds its tables into the
         * document's normal flow.
         */
        @Override
        public void onStartPage(PdfWriter writer, Document document) {
            // The whole heading uses one 10-point bold font.
            Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 10,Font.BOLD);
            String str11= preferences.getString("CompanyName", "");
            String str12= preferences.getString("cmp_add1", "");
            String str13= preferences.getString("cmp_add2", "");
            String str14= preferences.getString("cmp_add3", "");
            String str15= preferences.getString("cmp_add4", "");
            String str16= preferences.getString("cmp_phone1", "") + "," + preferences.getString("cmp_phone2", "") ;
            // One column at width 108, matching the tables in addTitlePage.
            PdfPTable table1 = new PdfPTable(1);
            try {
                table1.setWidths(new int[]{108});
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            table1.setWidthPercentage(108);
            // Each company part is added only when non-empty, with blank lines after the name,
            // after cmp_add2 and after the phones.
            String str1 = str11+"\n"+"\n";
            if (str12.length() > 0) {
                str1 = str1 + str12 +",";
            }
            if (str13.length() > 0) {
                str1 = str1 + str13+"\n"+"\n";
            }
            if (str14.length() > 0) {
                str1 = str1 + str14+ "," ;
            }
            if (str15.length() > 0) {
                str1 = str1 + str15 + ",";
            }
            if (str16.length() > 0) {
                str1 = str1 + "ph : " +str16+"\n"+"\n";
            }
            // Same April-to-March check as addTitlePage, so both headings show the same "period
            // ended" date.
            int year1 = Calendar.getInstance().get(Calendar.YEAR);
            int month1 = Calendar.getInstance().get(Calendar.MONTH)+1;
            String str3;
            String str2;
            if (month1 < 4) {
                str3 = "01/04/" + (year1 - 1);
                str2 = "31/03/" + year1;
            }
            else{
                str3 = "01/04/" + year1;
                str2 = "31/03/" + (year1 + 1);
            }
            // Requires opdate and cldate stored as dd/MM/yyyy to ever match.
            if (opdate.equals(str3) && cldate.equals(str2)){

                str1 = str1+"Ledger for the period ended "+Todate+"\n";
                System.out.println("nnnnnnnnnnnnnnnnnnn : "+Todate);
            }
            else{
                str1 = str1+"Ledger for the period ended "+cldate+"\n";
            }
            // Borderless cell with the heading centred.
            PdfPCell cell5 = new PdfPCell(new Phrase(str1, catFont));
            cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
            // 0 draws no sides.
            cell5.setBorder(0);
            cell5.setPaddingTop(10);
            cell5.setPaddingBottom(10);
            table1.addCell(cell5);
            try {
                // A failure to add is only printed, and the rest of the heading is still
                // attempted.
                document.add(table1);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            // The customer box repeats the name and address block from the first page.
            PdfPTable table = new PdfPTable(1);
            try {
                table.setWidths(new int[]{108});
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            table.setWidthPercentage(108);
            // Built the same way as in addTitlePage, but with catFont.
            String str = Cust_Name + "\n";
            if (CustAdd1.length() > 0) {
                str = str + CustAdd1 ;
            }
            if (CustAdd2.length() > 0) {
                str= str + CustAdd2 ;
            }
            if (CustAdd3.length() > 0) {
                str= str + CustAdd3 ;
            }
            Phrase item = new Phrase(str, catFont);
            PdfPCell cell1 = new PdfPCell(item);
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorder(15);
            cell1.setPaddingTop(5);
            cell1.setPaddingBottom(5);
            table.addCell(cell1);
            try {
                document.add(table);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            // The same six column widths as the body table, so the repeated header lines up with
            // the rows that follow.
            PdfPTable addressHEADTable1 = new PdfPTable(6);
            try {
                addressHEADTable1.setWidths(new int[]{12,9,40,15,15,17});
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            addressHEADTable1.setWidthPercentage(108);
            PdfPCell cell51 = new PdfPCell(new Phrase("Date."));
            cell51.setBorder(15);
            cell51.setPaddingTop(5);
            cell51.setPaddingBottom(5);
            cell51.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell51.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell51.setVerticalAlignment(Element.ALIGN_TOP);
            addressHEADTable1.addCell(cell51);
            PdfPCell cell511 = new PdfPCell(new Phrase("Reff."));
            cell511.setBorder(15);
            cell511.setPaddingTop(5);
            cell511.setPaddingBottom(5);
            cell511.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell511.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell511.setVerticalAlignment(Element.ALIGN_TOP);
            addressHEADTable1.addCell(cell511);
            PdfPCell cell5111 = new PdfPCell(new Phrase("Narration"));
            cell5111.setBorder(15);
            cell5111.setPaddingTop(5);
            cell5111.setPaddingBottom(5);
            cell5111.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell5111.setBackgroundColor(BaseColor.LIGHT_GRAY);
            addressHEADTable1.addCell(cell5111);
            PdfPCell cell5112 = new PdfPCell(new Phrase("Debit"));
            cell5112.setBorder(15);
            cell5112.setPaddingTop(5);
            cell5112.setPaddingBottom(5);
            cell5112.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell5112.setBackgroundColor(BaseColor.LIGHT_GRAY);
            addressHEADTable1.addCell(cell5112);
            PdfPCell cell5113 = new PdfPCell(new Phrase("Credit"));
            cell5113.setBorder(15);
            cell5113.setPaddingTop(5);
            cell5113.setPaddingBottom(5);
            cell5113.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell5113.setBackgroundColor(BaseColor.LIGHT_GRAY);
            addressHEADTable1.addCell(cell5113);
            PdfPCell cell5114 = new PdfPCell(new Phrase("Balance"));
            cell5114.setBorder(15);
            cell5114.setPaddingTop(5);
            cell5114.setPaddingBottom(5);
            cell5114.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell5114.setHorizontalAlignment(Element.ALIGN_CENTER);
            addressHEADTable1.addCell(cell5114);
            try {
                document.add(addressHEADTable1);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }
        /**
         * Runs as each page ends and draws on the page directly, outside the document flow.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // A one-cell table whose only border is its top edge, used as a rule above the footer.
            PdfPTable table1 = new PdfPTable(1);
            PdfPCell cell5 = new PdfPCell();
            cell5.setBorder(Rectangle.TOP);
            table1.addCell(cell5);
            // setWidthPercentage has no effect here, because ColumnText lays the table out within
            // the column rectangle set below.
            float[] columnWidths1 = new float[]{108};
            table1.setWidthPercentage(108);
            try {
                table1.setWidths(columnWidths1);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            // Direct content is drawn on top of the page and takes no room from the body.
            PdfContentByte cb = writer.getDirectContent();
            ColumnText ct = new ColumnText(cb);
            ct.addElement(table1);
            // The rectangle runs from x 35 to 559 and y 0 to 39 in points from the bottom-left
            // corner, which puts the rule near the bottom edge of an A4 page.
            ct.setSimpleColumn(35,0,559,39);
            try {
                ct.go();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            // Records the number of the page just finished; after an export it holds the final
            // page count.
            pagenumber=document.getPageNumber();
            // Centres "Page Number :N" at x 545, y 30, with no rotation, in the default font.
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                    new Phrase("Page Number :" + document.getPageNumber()), 545, 30, 0);
        }

    }
}
