/*
 * Shows a daily statement for the current date and branch, filled from HTTP GET requests whose
 * JSON replies become list rows. Each time the page becomes visible it loads the day's party-wise
 * debit and credit list into list2. Tapping one of four panels (cash receipt, cash payment, bank
 * receipt, bank payment) sets a type code and heading, then loads that type's transactions into
 * lv_statement with a signed total. When the stored DynWebApi preference is "dn", each load first
 * goes through searchApi, which saves DbSource and DynWebApi and then calls the report method
 * named in Typeapi.
 */
package com.rentemex.bhodhin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose views are bound in onCreateView and then filled only from asynchronous Volley
 * callbacks, so each callback relies on those view fields having been bound first.
 */
public class Dailystatement extends Fragment {

    /**
     * Only lv_statement (transaction rows) and list2 (daily statement rows) are bound and filled
     * here.
     */
    ListView lv, lv_statement, list2, lv_cashbank;
    TextView txtStype2, txtStype, txtsDebit, txtScredit, txtStype3, txtsDebit2, txtScredit2, txtStype4, txtsDebit3, txtScredit3, txtStype5, txtsDebit4, txtScredit4, txtStype6, txtsDebit5, txtScredit5, txtStypeo, txtsDebito, txtScredito, txtStypec, txtsDebitc, txtScreditc, txtHead, txtTotalAmount, txtStatementhead, txtStype7, txtStype8, txtsDebit6, txtScredit6, txtsDebit7, txtScredit7, txtsDebit8, txtScredit8;
    LinearLayout linStype2, linStype21, linStype23, linStype24, linStype25, linStype26, linStype27, linStype28, linCashReciept, linCashPayment, linBankReciept, linBankPayment, linStatements;
    /**
     * Field initializers run before the constructor body, so Tabbedview.mContext must already be
     * set when the fragment is created, because the preferences field below uses it at once.
     */
    Context context = Tabbedview.mContext;

    /**
     * These three lists are replaced with new empty lists at the start of each report request.
     */
    ArrayList<String> arrayparty = new ArrayList<>(Arrays.asList());
    ArrayList<String> arraydebit = new ArrayList<>(Arrays.asList());
    ArrayList<String> arraycredit = new ArrayList<>(Arrays.asList());
    ScrollView scroll;

    /**
     * Date sent as the date1 query parameter, in yyyy-MM-dd form; it is set once in onCreateView.
     */
    String todaydate;
    /**
     * DecimalFormat applies only the last grouping interval (3) and allows zero integer digits, so
     * 1234567.5 formats as "1,234,567.50" and 0 formats as ".00".
     */
    DecimalFormat newformatter = new DecimalFormat("#,#,##,###.00");

    String stype1 = "", sdebit1 = "", scredit1 = "";
    String stype2 = "", sdebit2 = "", scredit2 = "";
    String stype3 = "", sdebit3 = "", scredit3 = "";
    String stype4 = "", sdebit4 = "", scredit4 = "";
    String stype5 = "", sdebit5 = "", scredit5 = "";
    String stype6 = "", sdebit6 = "", scredit6 = "";
    String stypeo = "", sdebito = "", scredito = "";
    String stypec = "", sdebitc = "", screditc = "";
    /**
     * Transaction type code sent to GetSalesTransaction; the click handlers set it to CR, CP, BR
     * or BP, and CR is the default.
     */
    String type = "CR";
    /**
     * Row maps rebuilt for every JSON row; keys A to E match the adapters' from arrays.
     */
    HashMap<String, String> datanum;
    HashMap<String, String> datanumnew;

    List<Map<String, String>> list = null;
    List<Map<String, String>> listnew = null;

    /**
     * Heading text set by the clicked panel and shown in txtStatementhead and txtHead once data
     * arrives.
     */
    String statementtype = "";
    double closingbalance = 0.00;
    double closingbalance2 = 0.00;

    /**
     * Tells getMemberArrayimei which report to start after the licence lookup: "SendReportApi" or
     * "CashRecieptReport".
     */
    String Typeapi = "SendReportApi";
    /**
     * "dn" sends every load through searchApi first; any other value, including the default "st",
     * calls the report method directly.
     */
    String DynWebApi = "st";

    /**
     * Filled from preferences in MemberSearch.onPreExecute and used as query parameters of the
     * licence URL.
     */
    String client_id = "", device_name = "", imei = "";
    /**
     * Branch sent with every report request; read from preferences in the constructor, with "001"
     * as the default.
     */
    String Branchcode = "001";
    String conn = "";


    /**
     * Opened at field-initialization time; the fragment methods reopen the same "employee" file
     * before use, so later changes are picked up.
     */
    SharedPreferences preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    ConnectionClassSql connectionClassSql;


    /**
     * Branchcode is read only here; conn is computed with fixed arguments and recomputed before
     * each report request.
     */
    public Dailystatement() {
        Branchcode = preferences.getString("Branchcode", "001");
        connectionClassSql = new ConnectionClassSql();
        conn = connectionClassSql.CONN(1, "000", "001", context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the panels, heading and total views and both lists; the handlers below fill them
        // later.
        View rootView = inflater.inflate(R.layout.fragment_dailystatement, container, false);

        linCashReciept = rootView.findViewById(R.id.linCashReciept);
        linCashPayment = rootView.findViewById(R.id.linCashPayment);
        linBankReciept = rootView.findViewById(R.id.linBankReciept);
        linBankPayment = rootView.findViewById(R.id.linBankPayment);
        linStatements = rootView.findViewById(R.id.linStatements);

        txtTotalAmount = rootView.findViewById(R.id.Amountt);
        txtStatementhead = rootView.findViewById(R.id.Partyt);

        lv_statement = rootView.findViewById(R.id.list_Statement);

        list2 = rootView.findViewById(R.id.list2);


        scroll = rootView.findViewById(R.id.scroll);
        txtHead = rootView.findViewById(R.id.txtHead);

        // Computed once per view creation, so a view kept open past midnight still queries the
        // earlier date.
        todaydate = getCurrentDate2();

        // Any failure here is swallowed and leaves DynWebApi at its current value, "st" unless
        // already changed.
        try {
            preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
            editor = preferences.edit();
            DynWebApi = preferences.getString("DynWebApi", "st");
        } catch (Exception e) {

        }
        // Each panel handler sets type and statementtype before the request, because both the URL
        // and the heading read them later; Typeapi is set so that getMemberArrayimei calls
        // CashRecieptReport after the licence lookup.
        linCashReciept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cash receipt uses type code CR, e.g. "...&type=CR&Branchcode=001...".
                type = "CR";
                statementtype = "Cash Receipt";

                try {
                    if (DynWebApi.equals("dn")) {
                        Typeapi = "CashRecieptReport";
                        searchApi();
                    } else
                        CashRecieptReport();
                } catch (Exception e) {

                }
            }
        });

        // Same flow as the cash receipt panel, with type code CP.
        linCashPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                type = "CP";
                statementtype = "Cash Payment";

                try {
                    if (DynWebApi.equals("dn")) {
                        Typeapi = "CashRecieptReport";
                        searchApi();
                    } else
                        CashRecieptReport();
                } catch (Exception e) {

                }
            }
        });

        // Same flow, with type code BR.
        linBankReciept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                type = "BR";
                statementtype = "Bank Receipt";

                try {
                    if (DynWebApi.equals("dn")) {
                        Typeapi = "CashRecieptReport";
                        searchApi();
                    } else
                        CashRecieptReport();
                } catch (Exception e) {

                }
            }
        });

        // Same flow, with type code BP.
        linBankPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                type = "BP";
                statementtype = "Bank Payment";

                try {
                    if (DynWebApi.equals("dn")) {
                        Typeapi = "CashRecieptReport";
                        searchApi();
                    } else
                        CashRecieptReport();
                } catch (Exception e) {

                }

            }
        });

        return rootView;
    }


    /**
     * Requests Sales/GetDailystatement for todaydate and Branchcode, then turns each row of
     * Value.DailystmtList into a party, debit and credit row shown in list2.
     */
    public void SendReportApi() {

        listnew = new ArrayList<>();
        closingbalance = 0.00;
        closingbalance2 = 0.00;

        arrayparty = new ArrayList<>(Arrays.asList());
        arraydebit = new ArrayList<>(Arrays.asList());
        arraycredit = new ArrayList<>(Arrays.asList());


        // A local preferences object shadows the field; the base URL is the stored "api" string.
        SharedPreferences preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
        String api = preferences.getString("api", null);

        // Recomputed before each request, with the same fixed arguments as in the constructor.
        conn = connectionClassSql.CONN(1, "000", "001", context);


        String url = api + "Sales/GetDailystatement?date1=" + todaydate + "&Branchcode=" + Branchcode + "&conn=" + conn;

        // Only spaces are percent-encoded; other characters in the query values are sent as they
        // are.
        url = url.replaceAll(" ", "%20");
        System.out.println("sales entry : " + url);
        // A new request queue is created on each call.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("Response : " + response);
                        try {
                            int leng = 0;
                            JSONObject Json = null;
                            try {
                                // If the body is not a JSON object, the callback returns and list2
                                // keeps its earlier adapter.
                                Json = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }

                            JSONArray Json2 = null;
                            // If Value or DailystmtList is missing, leng stays 0, the loop is
                            // skipped and an empty adapter replaces the list.
                            try {
                                Json2 = Json.getJSONObject("Value").getJSONArray("DailystmtList");
                                leng = Json2.length();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            listnew = new ArrayList<>();

                            for (int i = 0; i < leng; i++) {

                                JSONObject jobj2 = null;
                                try {
                                    jobj2 = Json2.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                datanumnew = new HashMap<String, String>();


                                // The amount arrives as a string; its sign decides which column
                                // gets the value.
                                double totalval = Double.parseDouble(jobj2.getString("amount"));

                                datanumnew.put("A", jobj2.getString("party"));
                                // Positive amounts go to the debit column and zero or negative
                                // amounts to the credit column: 1500 gives B "₹ 1,500.00 Dr" and C
                                // "₹ 0.00 Dr"; -250 gives C "₹250.00 Cr" and B "₹ 0.00 Dr"; 0
                                // gives C "₹.00 Cr".
                                if (totalval > 0) {
                                    totalval = Math.abs(totalval);
                                    datanumnew.put("B", "₹ " + new DecimalFormat("#,#,##,###.00").format(totalval) + " Dr");
                                    datanumnew.put("C", "₹ " + "0.00" + " Dr");
                                } else {
                                    totalval = Math.abs(totalval);
                                    datanumnew.put("C", "₹" + new DecimalFormat("#,#,##,###.00").format(totalval) + " Cr");
                                    datanumnew.put("B", "₹ " + "0.00" + " Dr");
                                }


                                listnew.add(datanumnew);
                            }


                            // Keys A, B and C map in order to txtParty, txtDebit and txtCredit in
                            // dailystatement_list.
                            String from[] = {"A", "B", "C"};

                            int[] to = {R.id.txtParty, R.id.txtDebit,
                                    R.id.txtCredit};


                            SimpleAdapter adapter = new SimpleAdapter(context, listnew, R.layout.dailystatement_list, from, to);
                            list2.setAdapter(adapter);
                            Helper.getListViewSize(list2);

                        } catch (JSONException e) {
                            Toast.makeText(context, "Bad Network..", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                System.out.println("new error : " + error);

            }
        });


        // Add the request to the RequestQueue.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The retry policy set just above has a 0 ms initial timeout, which the HttpURLConnection
        // stack Volley uses treats as no timeout.
        queue.add(stringRequest);
    }

    /**
     * Requests Sales/GetSalesTransaction for todaydate, the current type and Branchcode, numbers
     * the rows of Value.SalesTransList from 1, sums their signed amounts, and shows both rows and
     * total under the statementtype heading.
     */
    public void CashRecieptReport() {

        list = new ArrayList<>();
        arrayparty = new ArrayList<>(Arrays.asList());
        arraydebit = new ArrayList<>(Arrays.asList());
        arraycredit = new ArrayList<>(Arrays.asList());


        SharedPreferences preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
        String api = preferences.getString("api", null);

        conn = connectionClassSql.CONN(1, "000", "001", context);


        // The type query value comes from whichever panel was tapped last.
        String url = api + "Sales/GetSalesTransaction?date1=" + todaydate + "&type=" + type + "&Branchcode=" + Branchcode + "&conn=" + conn;
        url = url.replaceAll(" ", "%20");
        System.out.println("sales entry : " + url);
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("Response : " + response);
                        try {
                            int leng = 0;
                            JSONObject Json = null;
                            try {
                                Json = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }

                            JSONArray Json2 = null;
                            try {
                                // A missing SalesTransList leaves leng at 0, which shows an empty
                                // list with a total of ".00 Cr.".
                                Json2 = Json.getJSONObject("Value").getJSONArray("SalesTransList");
                                leng = Json2.length();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            double totals = 0.00;
                            // Serial numbers start at 1 and rise by one for every row, giving the
                            // A column 1, 2, 3 and so on.
                            int slno = 1;
                            for (int i = 0; i < leng; i++) {

                                JSONObject jobj2 = null;
                                try {
                                    jobj2 = Json2.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                double amount = Double.parseDouble(jobj2.getString("amount"));

                                datanum = new HashMap<String, String>();
                                datanum.put("A", String.valueOf(slno));
                                // B joins Transtype and Transno with a space, e.g. "CR" and "15"
                                // give "CR 15".
                                datanum.put("B", jobj2.getString("Transtype") + " " + jobj2.getString("Transno"));
                                datanum.put("C", jobj2.getString("Head"));

                                // The sign convention is the reverse of SendReportApi: -1200 gives
                                // "1,200.00 Dr.", 300 gives "300.00 Cr." and 0 gives ".00" with no
                                // suffix.
                                if (amount < 0) {



                                    datanum.put("D", newformatter.format(Math.abs(amount)) + " Dr.");

                                }
                                else if(amount > 0){

                                    datanum.put("D", newformatter.format(amount) + " Cr.");
                                }
                                else {
                                    datanum.put("D", newformatter.format(amount));
                                }
                                // The balance is formatted without a Dr/Cr suffix, so a negative
                                // balance keeps DecimalFormat's leading minus sign.
                                datanum.put("E", newformatter.format(Double.parseDouble(jobj2.getString("balance"))));
                                // The raw signed amounts are summed: rows of -1200 and 300 give
                                // -900.
                                totals = totals + Double.parseDouble(jobj2.getString("amount"));


                                list.add(datanum);

                                slno = slno + 1;
                            }

                            // By position, E (balance) fills R.id.Amount and D (signed amount)
                            // fills R.id.Amountbalance.
                            String from[] = {"A", "B", "C", "E", "D"};


                            int[] to = {R.id.slno, R.id.orderno, R.id.Party, R.id.Amount, R.id.Amountbalance};


                            SimpleAdapter adapter = new SimpleAdapter(context, list, R.layout.listgridstatement2, from, to);
                            lv_statement.setAdapter(adapter);
                            Helper3.getListViewSize(lv_statement);

                            txtStatementhead.setText(statementtype);


                            // A negative total is shown as its absolute value with "Dr." (-900
                            // gives "900.00 Dr."); zero or positive totals get "Cr.", each after
                            // the R.string.Rs text.
                            if(totals<0) {
                                totals=Math.abs(totals);
                                txtTotalAmount.setText(getResources().getString(R.string.Rs) + " " + newformatter.format(totals)+ " Dr.");

                            }
                            else {

                                txtTotalAmount.setText(getResources().getString(R.string.Rs) + " " + newformatter.format(totals)+ " Cr.");

                            }

                            txtHead.setText(statementtype);


                            // The statement block is made visible only after a reply has been
                            // parsed.
                            linStatements.setVisibility(View.VISIBLE);

                            // Posting defers the scroll until after the next layout pass, so the
                            // new rows count toward the scroll height.
                            scroll.post(new Runnable() {
                                @Override
                                public void run() {
                                    scroll.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });

                        } catch (JSONException e) {
                            Toast.makeText(context, "Bad Network..", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                System.out.println("new error : " + error);

            }
        });


        // Add the request to the RequestQueue.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);
    }


    /**
     * Formats the current time as yyyy-MM-dd using the device's default time zone.
     */
    public String getCurrentDate2() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(date);
    }


    /**
     * The daily statement reloads every time the page becomes visible to the user, and DynWebApi
     * is re-read first so a value saved by getMemberArrayimei applies to this route choice.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            try {

                preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
                editor = preferences.edit();
                DynWebApi = preferences.getString("DynWebApi", "st");
                if (DynWebApi.equals("dn")) {
                    // Typeapi is reset so that after the licence lookup the daily statement, not
                    // the transaction report, is loaded.
                    Typeapi = "SendReportApi";
                    searchApi();
                } else
                    SendReportApi();


            } catch (Exception e) {
                // Any exception while starting the load shows "Server Error".
                Toast.makeText(context, "Server Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs a licence lookup off the UI thread: a non-cancelable progress dialog appears in
     * onPreExecute, doInBackground GETs the licence endpoint, and onPostExecute dismisses the
     * dialog and passes the body to getMemberArrayimei.
     */
    private void searchApi() {
        class MemberSearch extends AsyncTask<String, String, String> {
            ProgressDialog pdLoading = new ProgressDialog(context);
            HttpURLConnection conn;
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //this method will be running on UI thread
                pdLoading.setMessage("\tLoading...");
                pdLoading.setCancelable(false);
                pdLoading.show();

                // These writes go to the fragment's own fields, so doInBackground reads the values
                // loaded here.
                preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
                editor = preferences.edit();
                client_id = preferences.getString("emp_name", null);
                device_name = preferences.getString("device_name", "");
                imei = preferences.getString("imei", "");
                System.out.println("client id : " + client_id + " : " + imei + " : " + device_name);

            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    // Only device_name has its spaces encoded; client_id and imei go into the URL
                    // unchanged.
                    device_name = device_name.replaceAll(" ", "%20");
                    // The stored licence_api base is used if present, otherwise the built-in
                    // default address.
                    String ur = preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id=" + client_id + "&imei=" + imei + "&mobname=" + device_name;

                    System.out.println("client id : " + ur);
                    url = new URL(ur);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return "exception";
                }
                try {
                    conn = (HttpURLConnection) url.openConnection();

                } catch (IOException e1) {
                    e1.printStackTrace();
                    return "exception";
                }

                try {

                    // Only HTTP 200 is read; any other status or exception returns the string
                    // "exception", which onPostExecute treats as a failure.
                    int response_code = conn.getResponseCode();

                    // Check if successful connection made
                    if (response_code == HttpURLConnection.HTTP_OK) {

                        // Read data sent from server
                        InputStream input = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                        StringBuilder result = new StringBuilder();
                        String line;

                        // Lines are joined with "\n", and the trailing newline is trimmed before
                        // return.
                        while ((line = reader.readLine()) != null) {
                            result.append(line + "\n");
                        }

                        // Pass data to onPostExecute method
                        return (result.toString().trim());

                    } else {

                        return ("exception");
                    }

                } catch (Exception e) {
                    return ("exception");
                }


            }

            @Override
            protected void onPostExecute(String result) {

                //this method will be running on UI thread

                super.onPostExecute(result);

                pdLoading.dismiss();

                try {
                    System.out.println("vvvv" + result);

                    // The "exception" marker shows "Server Error"; anything else is parsed, and a
                    // JSONException from parsing shows "Internet Error".
                    if (result.equals("exception")) {
                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    } else {

                        getMemberArrayimei(result);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("aaaaakl" + e.toString());
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();

                }
            }
        }
        MemberSearch memberSearch = new MemberSearch();
        memberSearch.execute();
    }

    /**
     * Reads Value.WEBAPILIST and acts on each entry's LicStatus in order; statuses "0" and "1"
     * save the API settings and start the report, and "2" and "3" only show a warning dialog.
     */
    private void getMemberArrayimei(String j) throws JSONException {

        String WebApi = "";
        //Parse the JSON response array by iterating over it
        JSONObject response = new JSONObject(j);
        JSONObject jt = response.getJSONObject("Value");
        JSONArray jar = jt.getJSONArray("WEBAPILIST");
        // Kept to report an empty list after the loop.
        int lenarray = jar.length();

        for (int i = 0; i < jar.length(); i++) {

            JSONObject jb = jar.getJSONObject(i);

            String LicStatus = jb.getString("LicStatus");

            // Statuses "0" and "1" are handled the same way: if WEBAPI has two or more characters
            // it is saved as DbSource with DynWebApi "st"; otherwise (e.g. "" or "x") the entry's
            // DynWebApi value is saved as DbSource and the mode becomes "dn".
            if (LicStatus.equals("0")) {
                String apikey = jb.getString("WEBAPI");
                WebApi = jb.getString("DynWebApi");
                if (apikey.length() > 1) {
                    editor.putString("DbSource", apikey);
                    editor.putString("DynWebApi", "st");
                } else {
                    editor.putString("DbSource", WebApi);
                    editor.putString("DynWebApi", "dn");
                }
                // commit writes synchronously, so the preferences are saved before the report
                // request starts.
                editor.commit();
                // The report starts once for every entry with status "0" or "1", so two such
                // entries send two requests.
                if (Typeapi.equals("SendReportApi")) {
                    SendReportApi();
                } else if (Typeapi.equals("CashRecieptReport")) {
                    CashRecieptReport();
                }


            } else if (LicStatus.equals("1")) {
                String apikey = jb.getString("WEBAPI");
                WebApi = jb.getString("DynWebApi");
                if (apikey.length() > 1) {
                    editor.putString("DbSource", apikey);
                    editor.putString("DynWebApi", "st");
                } else {
                    editor.putString("DbSource", WebApi);
                    editor.putString("DynWebApi", "dn");
                }
                editor.commit();
                if (Typeapi.equals("SendReportApi")) {
                    SendReportApi();
                } else if (Typeapi.equals("CashRecieptReport")) {
                    CashRecieptReport();
                }


            } else if (LicStatus.equals("2")) {
                View messageView = LayoutInflater.from(context).inflate(R.layout.warning, null);
                TextView txtloginMail = messageView.findViewById(R.id.txtSuccess);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(messageView);
                final AlertDialog ald = builder.create();
                txtloginMail.setText("User Count limit Reached.");
                ald.show();

            } else if (LicStatus.equals("3")) {

                View messageView = LayoutInflater.from(context).inflate(R.layout.warning, null);
                TextView txtloginMail = messageView.findViewById(R.id.txtSuccess);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(messageView);
                final AlertDialog ald = builder.create();
                txtloginMail.setText("User count is null, means old entries it will not process");
                ald.show();
            }
        }

        // An empty WEBAPILIST starts no report and shows "Invalid Client Number".
        if (lenarray == 0) {
            Toast.makeText(context, "Invalid Client Number", Toast.LENGTH_SHORT).show();
        }

    }


}
