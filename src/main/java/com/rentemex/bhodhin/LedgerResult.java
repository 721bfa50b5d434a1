/*
 * Shows a customer's outstanding bills in a list with debit, credit and balance totals, fetched as
 * JSON from a web API whose base URL is kept in the "employee" shared preferences. onCreate reads
 * the customer code and the report kind ("pending") from the intent. It then either calls one of
 * the Volley request methods straight away or, when the stored DynWebApi flag is "dn", first runs
 * searchApi to ask a licence service for the API path, and getMemberArrayimei stores that path
 * and, depending on the licence status, starts a request. Each request callback appends one entry
 * per JSON row to the shared list fields, writes the totals into the header views and hands the
 * lists to a list adapter. A tablet flag, set from the phone type, decides whether rows are stored
 * as bare values or as labelled text.
 */
package com.rentemex.bhodhin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listeners and AsyncTask.onPostExecute run on the main thread, which is where the list
 * fields and views below are updated.
 */
public class LedgerResult extends AppCompatActivity {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    final Context context = this;
    ConnectionClassSql connectionClassSql;
    /**
     * Parallel per-row columns: each parsed row adds one entry to every list the handler fills, so
     * index i across dateList, entryList, oppoList, typeList, debitList and creditList describes
     * one bill. Nothing in this class clears them, so a later request appends after the rows
     * already held.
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
    ListView lv;
    /**
     * Customer code from the intent; in sendRequestbillbybill a value of one character or less is
     * replaced by an empty sCustCode parameter.
     */
    String cust_code="";
    String pending="";
    String CRDAYS="0";
            TextView txtBalance,txtDebit,txtCredit,lblcap,txtHead;
    /**
     * 1 when the device reports no phone radio, else 0. With 1 the handlers store raw JSON values
     * and sendRequestpendingfcs hides linHead; with 0 they store labelled text such as "CR Days :
     * 12".
     */
    int tablet=0;
    /**
     * DecimalFormat applies only the last grouping interval of a pattern, here three digits, so
     * 1234567.5 is shown as "1,234,567.50"; two decimals are always printed.
     */
    DecimalFormat newformatter = new DecimalFormat("#,#,##,##0.00");
    String newapi;
    LinearLayout linHead;
    /**
     * Running balance of the current customer in sendRequestbillbybill; set to 0 at the start of
     * each call and again whenever HEAD changes between consecutive rows.
     */
    double totalBalance = 0;


    String REPCODE="";
    String Typeapi = "SendReportApi";
    /**
     * Mode flag from preferences: "dn" makes onCreate fetch the API path through searchApi first;
     * any other value, including the default "st", requests directly.
     */
    String DynWebApi="st";
    String client_id="";
    String device_name="", imei = "";
    String Branchcode="001";
    String conn="",prjcode="",compname="",compcode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_result);
        preferences = getApplicationContext().getSharedPreferences("employee", Context.MODE_PRIVATE);
        editor = preferences.edit();
        DynWebApi = preferences.getString("DynWebApi", "st");
        Branchcode = preferences.getString("Branchcode", "001");
        prjcode = preferences.getString("DbCatalog", "");
        // prjcode and compname both come from DbCatalog, with "000" appended for compname, so a
        // catalog "ABC" gives prjcode "ABC" and compname "ABC000".
        compname = preferences.getString("DbCatalog", "")+"000";
        compcode = preferences.getString("CompanyId", "");
        // getSupportActionBar returns null when the theme has no action bar, so this screen needs
        // an action-bar theme. imgBack and action_bar_title are looked up by name because they
        // live in the custom actionbarsettings layout.
        android.support.v7.app.ActionBar ab = getSupportActionBar();
        ab.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setCustomView(R.layout.actionbarsettings);
        REPCODE=preferences.getString("REPCODE","");

        ImageView back = findViewById(getResources().getIdentifier("imgBack", "id", getPackageName()));
        txtHead = findViewById(getResources().getIdentifier("action_bar_title", "id", getPackageName()));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // getExtras returns null if the launching intent carried no extras, so callers must pass
        // at least cust_code and pending. pending selects the report: "pendingfcs" for pending
        // FCFS bills, anything else for bill-by-bill.
        Bundle extras = getIntent().getExtras();
        cust_code= extras.getString("cust_code");
        pending=extras.getString("pending");

        // The two-argument getString yields "0" when the CRDAYS extra is missing or null.
        CRDAYS=extras.getString("CRDAYS", "0");

        // conn is computed here and again inside each request method that sends it as the conn
        // query parameter.
        connectionClassSql = new ConnectionClassSql();
        conn=connectionClassSql.CONN(1, "000", "001", context);

        slList = new ArrayList<>();
        dateList = new ArrayList<>();
        entryList = new ArrayList<>();
        oppoList = new ArrayList<>();
        typeList = new ArrayList<>();
        debitList = new ArrayList<>();
        creditList= new ArrayList<>();
        custnameList=new ArrayList<>();
        balancelist=new ArrayList<>();

        lblcap= findViewById(R.id.lblcap);

        lv= findViewById(R.id.lv);
        txtBalance= findViewById(R.id.txtBalance);
        txtDebit= findViewById(R.id.txtDebit);
        txtCredit= findViewById(R.id.txtCredit);

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Devices without telephony are treated as tablets
        if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            tablet=1;
        }
         else{tablet=0;}

        // Only SQLiteException is caught here; the request methods and searchApi catch their own
        // exceptions.
        try {
            // In "dn" mode only the title is set here; the request is started later from
            // getMemberArrayimei once the API path has been fetched.
            if(DynWebApi.equals("dn")) {
                if(pending.equals("billbybill")){
                    txtHead.setText("Bill By Bill");
                }
                else if(pending.equals("pendingfcs"))
                {
                    txtHead.setText("Pending FCFS");
                }
                else{ txtHead.setText("Bill By Bill");
                }
                searchApi();

            }

            else {

            // Any pending value other than "pendingfcs" falls through to the bill-by-bill request.
            if (pending.equals("billbybill")) {
                txtHead.setText("Bill By Bill");
                sendRequestbillbybill();
            } else if (pending.equals("pendingfcs")) {
                txtHead.setText("Pending FCFS");
                sendRequestpendingfcs();
            } else {
                txtHead.setText("Bill By Bill");
                sendRequestbillbybill();
            }
            }
        }

        catch (SQLiteException e){e.printStackTrace();}



        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
            }
        });


    }

    /**
     * Bill-by-bill request with days fixed at 0 and without branch, project or connection
     * parameters. Unlike sendRequestbillbybill it fills no customer-name or running-balance lists,
     * shows the last row's HEAD as the customer name and uses CustomLedgerAdapter.
     */
    public void sendRequest() {
        final android.app.ProgressDialog pdLoadingp = new android.app.ProgressDialog(LedgerResult.this);
        pdLoadingp.setMessage("\tLoading...");
        pdLoadingp.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdLoadingp.setCancelable(false);
        pdLoadingp.show();
        try {
            // The base URL is read from the "api" preference on every call; if the key is missing,
            // string concatenation puts "null" at the front of the URL.
            newapi = preferences.getString("api", null);
            RequestQueue queue = Volley.newRequestQueue(LedgerResult.this);
            String newurl = newapi + "Lead/getbillbybill?days=0&Repcode=" + REPCODE + "&sCustCode=" + cust_code;
            // Only spaces are percent-encoded; other characters in REPCODE or cust_code go into
            // the URL as they are.
            newurl = newurl.replaceAll(" ", "%20");
            System.out.println("Response : " + newurl);

            StringRequest myReq = new StringRequest(Request.Method.GET, newurl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            System.out.println("Response : " + result);

                            JSONObject jsonResponse = null, jobj = null;
                            JSONArray jsonMainArr = null;
                            try {
                                jsonResponse = new JSONObject(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pdLoadingp.dismiss();
                                return;
                            }
                            try {
                                // If "Value" is missing, jsonMainArr stays null, the loop's
                                // length() call throws, and the outer catch skips the totals; the
                                // adapter is still set from whatever the lists already hold.
                                jsonMainArr = jsonResponse.getJSONArray("Value");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                String days = "", hcname="";
                                double cr_alltot=0,dr_alltot=0,tot=0;

                                for (int i = 0; i < jsonMainArr.length(); i++) {

                                    jobj = jsonMainArr.getJSONObject(i);
                                    // Tablet rows keep raw strings from the JSON, while phone rows
                                    // get labels such as "REFNO :" and amounts formatted by
                                    // newformatter.
                                    if (tablet==1) {

                                        hcname=jobj.getString("HEAD");

                                        days=jobj.getString("DAYS");

                                        dateList.add(jobj.getString("DATE"));
                                        entryList.add(jobj.getString("BALANCE"));
                                        oppoList.add(jobj.getString("REFNO"));
                                        typeList.add(days);
                                        creditList.add(jobj.getString("AMOUNT"));
                                        debitList.add(jobj.getString("SETTLED_AMT"));
                                        // dr_alltot sums SETTLED_AMT and cr_alltot sums AMOUNT
                                        // over all rows; they feed the debit and credit header
                                        // views.
                                        dr_alltot=dr_alltot+Double.parseDouble(jobj.getString("SETTLED_AMT"));
                                        cr_alltot=cr_alltot+Double.parseDouble(jobj.getString("AMOUNT"));
                                        // Splitting BALANCE on whitespace and reading index 1
                                        // needs at least two parts, e.g. "500.00 Dr". A
                                        // single-token value throws, the catch below ends the loop
                                        // and skips the totals, and the rows added so far,
                                        // including this one, still reach the adapter.
                                        System.out.println(jobj.getString("BALANCE").split("\\s+")[1]);
                                        // tot subtracts ACTBALANCE, so a negative sum means the
                                        // customer is in credit.
                                        tot -= Double.parseDouble(jobj.getString("ACTBALANCE"));
                                    } else{

                                        hcname=jobj.getString("HEAD");

                                        days=jobj.getString("DAYS");

                                        dateList.add(jobj.getString("DATE"));
                                        entryList.add("BALANCE : "+jobj.getString("BALANCE"));
                                        oppoList.add("REFNO :"+jobj.getString("REFNO"));
                                        typeList.add("CR Days : "+days);
                                        creditList.add("AMOUNT : "+newformatter.format(jobj.getDouble("AMOUNT")));

                                        debitList.add("SETTLED_AMT: "+newformatter.format(jobj.getDouble("SETTLED_AMT")));
                                        dr_alltot=dr_alltot+Double.parseDouble(jobj.getString("SETTLED_AMT"));
                                        cr_alltot=cr_alltot+Double.parseDouble(jobj.getString("AMOUNT"));
                                        System.out.println(jobj.getString("BALANCE").split("\\s+")[1]);
                                        tot -= Double.parseDouble(jobj.getString("ACTBALANCE"));
                                    }



                                }
                                // Shows HEAD of the last row; with no rows hcname stays "" and the
                                // name is blank.
                                TextView txtCustname= findViewById(R.id.txtCustname);
                                txtCustname.setText(hcname);
                                txtDebit.setText(newformatter.format(dr_alltot));
                                txtCredit.setText(newformatter.format(cr_alltot));
                                // Rows with ACTBALANCE 100 and 50 give tot = -150, shown as
                                // "150.00 Cr."; a single row of -200 gives 200, shown as "200.00
                                // Dr."; exactly 0 shows "0.00".
                                if(tot<0){
                                    tot= Math.abs(tot);
                                    txtBalance.setText(newformatter.format(tot) + " Cr.");}
                                else if(tot>0){
                                    txtBalance.setText(newformatter.format(tot) + " Dr.");
                                }
                                else{
                                    txtBalance.setText("0.00");
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                            // Reached both after a full parse and after a caught parse failure, so
                            // the list and the progress dialog are always updated once a response
                            // arrives.
                            lv.setAdapter(new CustomLedgerAdapter(LedgerResult.this, slList, dateList, entryList, oppoList, typeList, debitList, creditList));
                            pdLoadingp.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("new error : " + error);
                    pdLoadingp.dismiss();
                    Toast.makeText(LedgerResult.this, "error", Toast.LENGTH_SHORT).show();
                }
            });
            // Zero initial timeout with Volley's default retry count and backoff multiplier.
            myReq.setRetryPolicy(new DefaultRetryPolicy(0,
                    com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(myReq);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bill-by-bill request filtered by credit days, rep, branch, project and connection. Besides
     * the shared columns it fills custnameList and balancelist, a per-customer running balance,
     * which CustomLedgerAdapterbillbybillall shows per row.
     */
    public void sendRequestbillbybill() {
        final android.app.ProgressDialog pdLoadingp = new android.app.ProgressDialog(LedgerResult.this);
        pdLoadingp.setMessage("\tLoading...");
        pdLoadingp.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdLoadingp.setCancelable(false);
        pdLoadingp.show();
        // Cleared before the request so the first row's running balance starts from zero for this
        // load.
        totalBalance = 0.0;
        try {
               newapi = preferences.getString("api", null);
            RequestQueue queue = Volley.newRequestQueue(LedgerResult.this);

            conn = connectionClassSql.CONN(1, "000", "001", context);

            String newurl;
            // A code such as "C01" is sent as sCustCode=C01; an empty or one-character code sends
            // a bare sCustCode parameter with no value.
            if(cust_code.length()>1) {
                newurl = newapi + "Lead/getbillbybill?days=" + CRDAYS + "&Repcode=" + REPCODE + "&sCustCode=" + cust_code+"&Branchcode="+Branchcode+"&prjcode="+prjcode+"&conn="+conn;
            }
            else{
                newurl = newapi + "Lead/getbillbybill?days=" + CRDAYS + "&Repcode=" + REPCODE + "&sCustCode&Branchcode="+Branchcode+"&prjcode="+prjcode+"&conn="+conn;
            }
            newurl = newurl.replaceAll(" ", "%20");

            System.out.println("Response : " + newurl);

            StringRequest myReq = new StringRequest(Request.Method.GET, newurl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            System.out.println("Response : " + result);

                            JSONObject jsonResponse = null, jobj = null;
                            JSONArray jsonMainArr = null;
                            try {
                                jsonResponse = new JSONObject(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pdLoadingp.dismiss();
                                return;
                            }
                            try {
                                jsonMainArr = jsonResponse.getJSONArray("Value");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                String days = "", hcname="";
                                double cr_alltot=0,dr_alltot=0,tot=0;

                                // Same parsing flow and failure handling as sendRequest; the sign
                                // rule for tot and the Cr./Dr. display match it too.
                                for (int i = 0; i < jsonMainArr.length(); i++) {

                                    jobj = jsonMainArr.getJSONObject(i);
                                    if (tablet==1) {

                                        hcname=jobj.getString("HEAD");

                                        days=jobj.getString("DAYS");

                                        dateList.add(jobj.getString("DATE"));
                                        entryList.add(jobj.getString("BALANCE"));
                                        oppoList.add(jobj.getString("REFNO"));
                                        typeList.add(days);
                                        // Tablet amounts are formatted but unlabelled, unlike the
                                        // raw strings sendRequest stores for tablets.
                                        creditList.add(newformatter.format(jobj.getDouble("AMOUNT")));
                                        debitList.add(newformatter.format(jobj.getDouble("SETTLED_AMT")));
                                        // The name is appended before the comparison below, which
                                        // is why the previous row's name sits at size() - 2.
                                        custnameList.add(hcname);
                                        dr_alltot=dr_alltot+Double.parseDouble(jobj.getString("SETTLED_AMT"));
                                        cr_alltot=cr_alltot+Double.parseDouble(jobj.getString("AMOUNT"));
                                        System.out.println(jobj.getString("BALANCE").split("\\s+")[1]);
                                        tot -= Double.parseDouble(jobj.getString("ACTBALANCE"));
                                    // running balance restarts whenever the customer changes
                                    if(custnameList.size()>1) {
                                        System.out.println("aaaa : "+custnameList.get(custnameList.size() - 2));
                                        System.out.println("aaaa : "+jobj.getString("HEAD"));
                                        // Rows A (ACTBALANCE 100), A (50) and B (30) give running
                                        // balances -100 and -150, then the change to B resets the
                                        // value to 0 and B's row gets -30.
                                        if (!jobj.getString("HEAD").equals(custnameList.get(custnameList.size() - 2))) {
                                            totalBalance = 0;
                                        }
                                    }
                                        // String.valueOf stores the unformatted signed value, e.g.
                                        // "-150.0", in balancelist.
                                        totalBalance = totalBalance - Double.parseDouble(jobj.getString("ACTBALANCE"));
                                        balancelist.add(String.valueOf(totalBalance));

                                    } else{

                                        hcname=jobj.getString("HEAD");

                                        days=jobj.getString("DAYS");

                                        dateList.add(jobj.getString("DATE"));
                                        entryList.add("BALANCE : "+jobj.getString("BALANCE"));
                                        // Phone rows here keep REFNO without a label, unlike the
                                        // "REFNO :" prefix added in sendRequest.
                                        oppoList.add(jobj.getString("REFNO"));
                                        typeList.add("CR Days : "+days);
                                        creditList.add("AMOUNT : "+newformatter.format(jobj.getDouble("AMOUNT")));

                                        debitList.add("SETTLED_AMT: "+newformatter.format(jobj.getDouble("SETTLED_AMT")));
                                        custnameList.add(hcname);
                                        dr_alltot=dr_alltot+Double.parseDouble(jobj.getString("SETTLED_AMT"));
                                        cr_alltot=cr_alltot+Double.parseDouble(jobj.getString("AMOUNT"));
                                        System.out.println(jobj.getString("BALANCE").split("\\s+")[1]);
                                        tot -= Double.parseDouble(jobj.getString("ACTBALANCE"));
                                        // running balance restarts whenever the customer changes
                                        if(custnameList.size()>1) {
                                            System.out.println("aaaa : "+custnameList.get(custnameList.size() - 2));
                                        System.out.println("aaaa : "+jobj.getString("HEAD"));
                                        if (!jobj.getString("HEAD").equals(custnameList.get(custnameList.size() - 2))) {
                                            totalBalance = 0;
                                        }
                                    }
                                        totalBalance = totalBalance - Double.parseDouble(jobj.getString("ACTBALANCE"));
                                        balancelist.add(String.valueOf(totalBalance));
                                    }



                                }
                                // Names reach the list per row through custnameList, so the single
                                // customer-name view is left blank.
                                TextView txtCustname= findViewById(R.id.txtCustname);
                                txtCustname.setText("");
                                txtDebit.setText(newformatter.format(dr_alltot));
                                txtCredit.setText(newformatter.format(cr_alltot));

                                if(tot<0){
                                    tot= Math.abs(tot);
                                    txtBalance.setText(newformatter.format(tot) + " Cr.");}
                                else if(tot>0){
                                    txtBalance.setText(newformatter.format(tot) + " Dr.");
                                }
                                else {
                                    txtBalance.setText("0.00");
                                }

                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                            // custnameList and balancelist each hold one entry per row, aligned
                            // with the other lists.
                            lv.setAdapter(new CustomLedgerAdapterbillbybillall(LedgerResult.this, slList, dateList, entryList, oppoList, typeList, debitList, creditList, custnameList, balancelist));
                            pdLoadingp.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("new error : " + error);
                    pdLoadingp.dismiss();
                    Toast.makeText(LedgerResult.this, "error", Toast.LENGTH_SHORT).show();
                }
            });
            myReq.setRetryPolicy(new DefaultRetryPolicy(0,
                    com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(myReq);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pending FCFS request for one customer up to today's date. Each row adds its date, bill
     * number, days and formatted amount, with empty placeholders for the unused columns; the
     * header shows only the summed amount, and the debit/credit area is hidden.
     */
    public void sendRequestpendingfcs() {
        final android.app.ProgressDialog pdLoadingp = new android.app.ProgressDialog(LedgerResult.this);
        pdLoadingp.setMessage("\tLoading...");
        pdLoadingp.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdLoadingp.setCancelable(false);
        pdLoadingp.show();

        // On tablets the column header row is hidden before the request is sent.
        if (tablet==1) {

        linHead = findViewById(R.id.linHead);
        linHead.setVisibility(View.GONE);
        }

        try {
            newapi = preferences.getString("api", null);
            conn = connectionClassSql.CONN(1, "000", "001", context);
            RequestQueue queue = Volley.newRequestQueue(LedgerResult.this);
            String newurl = "";
            // sFromDate is the device's current date from getCurrentDate; compname and compcode
            // come from the DbCatalog and CompanyId preferences.
            newurl = newapi + "Lead/GetPendingFCFSBills?sCustCode=" + cust_code + "&sFromDate=" + getCurrentDate()+"&Branchcode="+Branchcode+"&compname="+compname+"&compcode="+compcode+"&conn="+conn;
            newurl = newurl.replaceAll(" ", "%20");
            System.out.println("Response : " + newurl);

            StringRequest myReq = new StringRequest(Request.Method.GET, newurl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            System.out.println("Response : " + result);

                            JSONObject jsonResponse = null, jobj = null;
                            JSONArray jsonMainArr = null;
                            try {
                                jsonResponse = new JSONObject(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pdLoadingp.dismiss();
                                return;
                            }
                            try {
                                jsonMainArr = jsonResponse.getJSONArray("Value");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                String days = "", hcname="";
                                double tot=0;

                                for (int i = 0; i < jsonMainArr.length(); i++) {

                                    jobj = jsonMainArr.getJSONObject(i);

                                        // The customer name comes from NAME here rather than HEAD;
                                        // the last row's value is shown.
                                        hcname = jobj.getString("NAME");

                                        days=jobj.getString("DAYS");

                                        dateList.add(jobj.getString("DATE"));
                                        // Empty strings keep entryList and debitList the same
                                        // length as the other lists, so indexes stay aligned.
                                        entryList.add("");
                                        oppoList.add(jobj.getString("BILLNO"));
                                        typeList.add(days);
                                        creditList.add(newformatter.format(jobj.getDouble("AMOUNT")));
                                        debitList.add("");
                                        // Plain sum with no Dr./Cr. suffix: amounts 1000 and 250.5
                                        // show as "1,250.50".
                                        tot=tot+Double.parseDouble(jobj.getString("AMOUNT"));

                                }
                                TextView txtCustname= findViewById(R.id.txtCustname);
                                txtCustname.setText(hcname);

                                LinearLayout linAmount = findViewById(R.id.linAmount);
                                // Debit and credit totals are not computed for this report, so
                                // their container is hidden.
                                linAmount.setVisibility(View.GONE);

                                txtBalance.setText(newformatter.format(tot));

                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                            lv.setAdapter(new CustomLedgerAdapterfcs(LedgerResult.this, slList, dateList, entryList, oppoList, typeList, debitList, creditList));
                            pdLoadingp.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("new error : " + error);
                    pdLoadingp.dismiss();
                    Toast.makeText(LedgerResult.this, "error", Toast.LENGTH_SHORT).show();
                }
            });
            myReq.setRetryPolicy(new DefaultRetryPolicy(0,
                    com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(myReq);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Formats the current moment as four-digit year, month and day joined by hyphens, using the
     * device's default time zone.
     */
    public String getCurrentDate() {
        Date currentTime = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(currentTime);
    }


    /**
     * Runs a background lookup of the API path on the licence service. onPreExecute shows a dialog
     * and reads the client id, IMEI and device name from preferences; doInBackground does the HTTP
     * GET; onPostExecute hands the body to getMemberArrayimei or shows a toast.
     */
    private void searchApi() {
        class MemberSearch extends AsyncTask<String, String, String> {

            HttpURLConnection conn;
            /**
             * The dialog is built when the task object is constructed, with the activity as its
             * context.
             */
            ProgressDialog pdLoading = new ProgressDialog(context);
            URL url = null;

            //this method will be running on UI thread
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                pdLoading.setMessage("\tLoading...");
                pdLoading.setCancelable(false);
                pdLoading.show();

                // These reads run on the UI thread before doInBackground, which uses client_id,
                // imei and device_name from the fields.
                preferences = context.getSharedPreferences("employee", 0);
                editor = preferences.edit();
                client_id = preferences.getString("emp_name", null);
                device_name = preferences.getString("device_name", "");

                imei = preferences.getString("imei", "");
                System.out.println("client id : " + client_id+" : "+imei+" : "+device_name);
            }

            @Override
            protected String doInBackground(String... params) {
                try {

                    // Only device_name has its spaces encoded; client_id and imei go into the URL
                    // as they are, and a missing emp_name puts "null" in the client_id parameter.
                    device_name = device_name.replaceAll(" ", "%20");
                    String Url = preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id=" + client_id + "&imei=" + imei + "&mobname=" + device_name;
                    System.out.println("client id : " + Url);

                    url = new URL(Url);

                    conn = (HttpURLConnection) url.openConnection();
                    StringBuilder result = new StringBuilder();

                    // Any status other than 200 yields the same "exception" sentinel as a thrown
                    // error.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        while ((line = br.readLine()) != null) {
                            // Lines are joined with "\n" and the result is trimmed, so surrounding
                            // whitespace does not affect JSON parsing.
                            result.append(line + "\n");
                        }
                        return result.toString().trim();
                    } else {
                        return "exception";
                    }

                } catch (Exception e) {
                    // Network and URL errors all collapse to "exception", so onPostExecute cannot
                    // tell them apart; a body that is literally "exception" is also treated as a
                    // failure.
                    return "exception";
                }
            }

            //this method will be running on UI thread
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                pdLoading.dismiss();

                try {

                    System.out.println("vvvv" + result);
                    // JSONException from getMemberArrayimei is caught below and reported as
                    // "Internet Error".
                    if (result.equals("exception")) {
                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    } else {
                        getMemberArrayimei(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("aaaaakl"+e.toString());
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
                }
            }
        }
        MemberSearch sa = new MemberSearch();
        sa.execute();
    }

    /**
     * Parses the licence response, expected as {"Value":{"WEBAPILIST":[...]}}, and acts on each
     * element by its LicStatus. Statuses "0" and "1" store the API path in preferences and may
     * start a request; "2" and "3" show a warning dialog; other values are ignored. Each element
     * is handled in turn, so several status-"0" entries can start several requests.
     */
    private void getMemberArrayimei(String j) throws JSONException {
        //Creating a JSONObject from the passed string
        JSONObject obj = new JSONObject(j);
        //Getting the array "WEBAPILIST" from the "Value" object
        JSONObject jj = obj.getJSONObject("Value");
        JSONArray memberArray = jj.getJSONArray("WEBAPILIST");
        int l = memberArray.length();
        //Looping through all the elements of json array
        for (int i = 0; i < memberArray.length(); i++) {
            JSONObject memberObtect = memberArray.getJSONObject(i);
            String lic_status = memberObtect.getString("LicStatus");
            // Statuses "0" and "1" store the same preference values; they differ only in which
            // string is assigned to newapi when WEBAPI is usable.
            if (lic_status.equals("0")) {
                String WEBAPI = memberObtect.getString("WEBAPI");
                String DynWebApi = memberObtect.getString("DynWebApi");
                // WEBAPI is used only when longer than one character; an empty or one-character
                // WEBAPI switches DbSource to the DynWebApi value and marks the mode "dn".
                if (WEBAPI.length() > 1) {
                    editor.putString("DbSource", WEBAPI);
                    editor.putString("DynWebApi", "st");
                    newapi = WEBAPI;
                } else {
                    editor.putString("DbSource", DynWebApi);
                    editor.putString("DynWebApi", "dn");
                    newapi = DynWebApi;
                }
                // commit writes synchronously, so the new DbSource and DynWebApi are already
                // stored before any request below starts.
                editor.commit();

                // For "billbybill" only the title is set here; "pendingfcs" starts
                // sendRequestpendingfcs and any other value starts sendRequestbillbybill.
                if (pending.equals("billbybill")) {
                    txtHead.setText("Bill By Bill");
                } else if (pending.equals("pendingfcs")) {
                    txtHead.setText("Pending FCFS");
                    sendRequestpendingfcs();
                } else {
                    txtHead.setText("Bill By Bill");
                    sendRequestbillbybill();
                }

            } else if (lic_status.equals("1")) {
                String WEBAPI = memberObtect.getString("WEBAPI");
                String DynWebApi = memberObtect.getString("DynWebApi");
                if (WEBAPI.length() > 1) {
                    editor.putString("DbSource", WEBAPI);
                    editor.putString("DynWebApi", "st");
                    newapi = DynWebApi;
                } else {
                    editor.putString("DbSource", DynWebApi);
                    editor.putString("DynWebApi", "dn");
                    newapi = DynWebApi;
                }
                editor.commit();

                if (pending.equals("billbybill")) {
                    txtHead.setText("Bill By Bill");
                } else if (pending.equals("pendingfcs")) {
                    txtHead.setText("Pending FCFS");
                    sendRequestpendingfcs();
                } else {
                    txtHead.setText("Bill By Bill");
                    sendRequestbillbybill();
                }
            } else if (lic_status.equals("2")) {
                // Statuses "2" and "3" show a message in a dialog built from R.layout.warning and
                // start no request.
                LayoutInflater li = LayoutInflater.from(context);
                View alertdialog = li.inflate(R.layout.warning, null);
                TextView txtSuccess = alertdialog.findViewById(R.id.txtSuccess);
                android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(context);
                alert.setView(alertdialog);
                final android.support.v7.app.AlertDialog successfull = alert.create();
                txtSuccess.setText("User Count limit Reached.");
                successfull.show();

            } else if (lic_status.equals("3")) {
                LayoutInflater li = LayoutInflater.from(context);
                View alertdialog = li.inflate(R.layout.warning, null);
                TextView txtSuccess = alertdialog.findViewById(R.id.txtSuccess);
                android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(context);
                alert.setView(alertdialog);
                final android.support.v7.app.AlertDialog successfull = alert.create();
                txtSuccess.setText("User count is null, means old entries it will not process");
                successfull.show();
            }
        }

        // An empty WEBAPILIST skips the loop and ends with an "Invalid Client Number" toast.
        if (l == 0) {
            Toast.makeText(context, "Invalid Client Number", Toast.LENGTH_SHORT).show();
        }
    }



}
