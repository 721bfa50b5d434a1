/*
 * Shows a receivables-versus-payables pie chart in a fragment and, when a slice is tapped, a
 * dialog listing the matching party balances ten rows at a time with more loaded on scroll.
 * Becoming visible triggers SendReportApi, which fetches the two totals with Volley and draws the
 * chart; the chart listener sets type and calls SunryDebtors, which fills parallel lists and the
 * dialog's RecyclerView. When the stored DynWebApi flag is "dn", both paths first go through
 * searchApi, which asks a licence service for the data source and then calls the method named in
 * Typeapi. The chart listener must run before SunryDebtors, because it creates the adapter lists,
 * dialog, RecyclerView and handler that SunryDebtors fills.
 */
package com.rentemex.bhodhin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose state lives in shared fields: totals for the chart, parallel row lists for the
 * dialog, and request settings read from the "employee" preferences.
 */
public class Receivablespay extends Fragment {
    private RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Taken from a static field at construction, so Tabbedview.mContext must be set before this
     * fragment is created; the preferences field below depends on it, and field initializers run
     * in declaration order.
     */
    Context context = Tabbedview.mContext;
    PieChart pieChartpayables;
    View promptsView;
    LayoutInflater li, inflater2;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * Last DEBIT and non-DEBIT amounts from the summary response, kept both as numbers for slice
     * sizes and as raw strings for labels.
     */
    double creditors = 0, debitors = 0;
    String creditors1 = "0.00";
    String debitors1 = "0.00";
    AlertDialog alertDialog;
    List<Map<String, String>> list = null;
    /**
     * Fixed two-decimal format with US symbols, so its output always uses '.' and can be parsed
     * back with Double.parseDouble on any device locale.
     */
    NumberFormat nf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * 1 for the receivables slice (index 0) and 2 for any other slice; sent as the type query
     * parameter by SunryDebtors.
     */
    int type = 1;
    /**
     * personNames, personImages, personStock, personF and personG are parallel lists, one entry
     * per response row: an empty placeholder, the 1-based serial, the Head text, the formatted
     * balance and the Code.
     */
    ArrayList personNames = new ArrayList(Arrays.asList());
    ArrayList personImages = new ArrayList(Arrays.asList());
    ArrayList personStock = new ArrayList(Arrays.asList());
    ArrayList personF = new ArrayList(Arrays.asList());
    ArrayList personG = new ArrayList(Arrays.asList());
    /**
     * Index scratch value that SunryDebtors and the load-more callback reset and overwrite.
     */
    int j = 0;
    double total = 0;
    RecyclerView recyclerView;
    private List<String> adapterData, adapterData2, adapterData3, adapterData4, adapterData5;
    /**
     * Java's DecimalFormat only honours the last grouping interval, so this groups by three:
     * 1234567.5 formats as "1,234,567.50", and 0.5 as ".50" because no integer digit is required.
     */
    DecimalFormat newformatter = new DecimalFormat("#,#,##,###.00");
    SharedPreferences preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    private LinearLayoutManager linearLayoutManager;
    private Handler handler;
    /**
     * Names the method getMemberArrayimei calls after searchApi resolves the data source:
     * "SendReportApi" or "SunryDebtors".
     */
    String Typeapi = "SendReportApi";
    /**
     * "dn" routes requests through searchApi first; any other value calls the report methods
     * directly.
     */
    String DynWebApi = "st";
    String client_id = "";
    String device_name = "";
    String imei = "";
    String Branchcode = "001";
    String conn = "";
    ConnectionClassSql connectionClassSql;

    /**
     * Reads the branch code and builds the conn query value once at creation; the report methods
     * rebuild conn before each request.
     */
    public Receivablespay() {
        Branchcode = preferences.getString("Branchcode", "001");
        connectionClassSql = new ConnectionClassSql();
        conn = connectionClassSql.CONN(1, "000", "001", context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_receivablespay, container, false);
        // The chart is kept in a field because SendReportApi fills it later from a network
        // callback.
        pieChartpayables = rootView.findViewById(R.id.chartReciebales);

        try {
            // Rereads the routing flag on each view creation, since getMemberArrayimei stores a
            // new one only in preferences.
            preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
            editor = preferences.edit();
            DynWebApi = preferences.getString("DynWebApi", "st");
        } catch (Exception s) {
        }

        // A slice tap rebuilds every dialog piece from scratch, so each tap starts a fresh list
        // with no rows left from an earlier tap.
        pieChartpayables.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Fresh adapter lists per tap; SunryDebtors appends the first page into these and
                // the load-more callback grows them.
                adapterData = new ArrayList<>();
                adapterData2 = new ArrayList<>();
                adapterData3 = new ArrayList<>();
                adapterData4 = new ArrayList<>();
                adapterData5 = new ArrayList<>();
                li = LayoutInflater.from(context);
                promptsView = li.inflate(R.layout.newlist, null);
                alertDialogBuilder = new AlertDialog.Builder(
                        context);
                alertDialogBuilder.setView(promptsView);
                recyclerView = promptsView.findViewById(R.id.recyclerView);
                TextView t = promptsView.findViewById(R.id.Rate);
                t.setText("Slno");
                linearLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(linearLayoutManager);
                inflater2 = getLayoutInflater();
                alertDialog = alertDialogBuilder.create();
                handler = new Handler();
                // The slice index is read from the entry's text: for a string containing "xIndex:
                // 1 val", indexOf finds the marker, +8 skips its eight characters, and splitting
                // on a space leaves "1".
                int xIndexPos = e.toString().indexOf("xIndex: ");
                String xIndexTail = e.toString().substring(xIndexPos + 8);
                try {
                    String xIndex = xIndexTail.split(" ")[0];
                    // Index 0 is the receivables slice, because SendReportApi adds the debit entry
                    // first; both branches differ only in the type value sent.
                    if (xIndex.equals("0")) {
                        type = 1;
                        if (DynWebApi.equals("dn")) {
                            Typeapi = "SunryDebtors";
                            // searchApi resolves the data source first and then calls SunryDebtors
                            // through Typeapi.
                            searchApi();
                        } else {
                            SunryDebtors();
                        }
                    } else {
                        type = 2;
                        if (DynWebApi.equals("dn")) {
                            Typeapi = "SunryDebtors";
                            searchApi();
                        } else {
                            SunryDebtors();
                        }
                    }
                } catch (Exception s) {
                }
                Log.e("LABEL", e.toString());
                Log.e("LABEL", h.toString());
            }

            @Override
            public void onNothingSelected() {

            }
        });
        return rootView;
    }

    /**
     * Fetches the receivable and payable totals and draws them as a two-slice pie; the totals are
     * reset first so a failed parse shows zeros instead of old values.
     */
    public void SendReportApi() {
        creditors = 0;
        debitors = 0;
        creditors1 = "0.00";
        debitors1 = "0.00";
        list = new ArrayList<Map<String, String>>();

        SharedPreferences prefs = context.getSharedPreferences("employee",
                Context.MODE_PRIVATE);
        String api = prefs.getString("api", null);
        conn = connectionClassSql.CONN(1, "000", "001", context);
        // Spaces in the built URL are then encoded as %20, the only escaping applied to the query.
        String url = api + "Sales/GetReceivablePayable?Branchcode=" + Branchcode + "&conn=" + conn;
        url = url.replaceAll(" ", "%20");
        System.out.println("sales entry : " + url);
        // A new request queue is created for each call rather than shared.
        RequestQueue queue = Volley.newRequestQueue(context);

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        System.out.println("Response : " + s);

                        JSONObject order = null;
                        try {
                            order = new JSONObject(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparsable body ends the callback silently, leaving the chart as
                            // it was.
                            return;
                        }

                        try {
                            JSONArray temp = null;
                            int lenArray = 0;
                            try {
                                temp = order.getJSONObject("Value").getJSONArray("RecPayList");
                                lenArray = temp.length();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            // Each DEBIT row overwrites debitors and every other row overwrites
                            // creditors, so with several rows of one type only the last counts;
                            // amounts are not summed.
                            for (int j = 0; j < lenArray; j++) {

                                JSONObject getObj = null;
                                try {
                                    getObj = temp.getJSONObject(j);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (getObj.getString("TYPE").equals("DEBIT")) {
                                    debitors = Double.parseDouble(getObj.getString("amount"));
                                    debitors1 = getObj.getString("amount");
                                } else {
                                    creditors = Double.parseDouble(getObj.getString("amount"));
                                    creditors1 = getObj.getString("amount");
                                }
                            }

                            // A hole radius of 1 with a transparent circle alpha of 0 draws a full
                            // pie rather than a ring.
                            pieChartpayables.setRotationEnabled(false);
                            pieChartpayables.setHoleRadius(1f);
                            pieChartpayables.setHighlightPerTapEnabled(true);
                            pieChartpayables.setTransparentCircleAlpha(0);
                            pieChartpayables.setDescription(" ");

                            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
                            // Entry x indices 0 and 1 match the order of Xdata labels and colors,
                            // and index 0 is what the tap listener treats as receivables.
                            yVals1.add(new Entry((float) debitors, 0));
                            yVals1.add(new Entry((float) creditors, 1));
                            PieDataSet dataSet = new PieDataSet(yVals1, "Recievables $ Payables");
                            dataSet.setSliceSpace(5f);
                            ArrayList<String> Xdata = new ArrayList<String>();
                            // Labels show the raw amount string reparsed and grouped, e.g. "2500"
                            // becomes "Rec" over the currency string and "2,500.00".
                            Xdata.add("Rec \n" + getResources().getString(R.string.Rs) + newformatter.format(Double.parseDouble(debitors1)));
                            Xdata.add("Pay \n " + getResources().getString(R.string.Rs) + newformatter.format(Double.parseDouble(creditors1)));
                            pieChartpayables.setDrawSliceText(true);
                            dataSet.setValueTextSize(14f);
                            ArrayList<Integer> colors = new ArrayList<Integer>();
                            colors.add(Color.rgb(79, 195, 247));
                            colors.add(Color.rgb(255, 64, 129));
                            dataSet.setColors(colors);
                            Legend l = pieChartpayables.getLegend();
                            l.setForm(Legend.LegendForm.CIRCLE);
                            l.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
                            l.setTextSize(14f);
                            // Values are hidden on the slices because the labels already carry the
                            // formatted amounts.
                            dataSet.setDrawValues(false);
                            PieData pieData = new PieData(Xdata, dataSet);
                            pieChartpayables.setData(pieData);
                            // The chart animates over 2000 ms on both axes each time data is set.
                            pieChartpayables.animateXY(2000, 2000);
                        } catch (JSONException e) {
                            // JSONException from getString on a row lands here and is reported as
                            // a network problem.
                            Toast.makeText(context, "Bad Network..", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                System.out.println("new error : " + error);
            }
        });

        // Initial timeout of 0 ms is passed to Volley with its default retry count and backoff
        // multiplier.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        queue.add(request);

    }

    /**
     * Loads the party balances for the tapped slice and shows them in the dialog built by the
     * chart listener; a non-cancelable progress dialog blocks input until the response or error
     * arrives.
     */
    public void SunryDebtors() {
        final ProgressDialog pdLoading = new ProgressDialog(context);
        pdLoading.setMessage("\tLoading in...");
        pdLoading.setCancelable(false);
        pdLoading.show();
        // Clears the row lists and total so repeated taps do not append to the previous result.
        j = 0;
        personNames = new ArrayList(Arrays.asList());
        personImages = new ArrayList(Arrays.asList());
        personStock = new ArrayList(Arrays.asList());
        personF = new ArrayList(Arrays.asList());
        personG = new ArrayList(Arrays.asList());
        total = 0;
        conn = connectionClassSql.CONN(1, "000", "001", context);
        SharedPreferences prefs = context.getSharedPreferences("employee",
                Context.MODE_PRIVATE);
        String api = prefs.getString("api", null);
        // type chooses which side is listed: 1 for receivables, 2 for payables.
        String url = api + "Sales/GetDebtorsReceivablePayable?type=" + type + "&Branchcode=" + Branchcode + "&conn=" + conn;
        url = url.replaceAll(" ", "%20");
        System.out.println("sales entry : " + url);
        RequestQueue queue = Volley.newRequestQueue(context);

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        System.out.println("Response : " + s);

                        JSONObject order = null;
                        try {
                            order = new JSONObject(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The progress dialog is dismissed on every exit path, since it cannot
                            // be cancelled by the user.
                            pdLoading.dismiss();
                            return;
                        }
                        JSONArray temp = null;
                        int lenArray = 0;
                        try {
                            temp = order.getJSONObject("Value").getJSONArray("SDebtorsRecPayList");
                            lenArray = temp.length();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        for (int j = 0; j < lenArray; j++) {

                            JSONObject getObj = null;
                            try {
                                getObj = temp.getJSONObject(j);
                                DateFormat formatter ;
                                formatter = new SimpleDateFormat("yyyy-MM-dd");
                                // The empty name is a placeholder; personNames is used only for
                                // its size as the row count.
                                personNames.add("");
                                personImages.add(j + 1);
                                personStock.add(getObj.get("Head").toString());
                                // Balances are summed into total before formatting; the sign
                                // chooses the suffix and only the absolute value is shown.
                                double balance = Double.parseDouble(getObj.getString("balance"));
                                total = total + balance;
                                // Negative balances get " Dr", zero and positive get " Cr.":
                                // -1234.567 becomes 1234.567, rounds through nf to "1234.57", and
                                // is shown as the currency string plus "1,234.57 Dr".
                                if (balance < 0) {
                                    double net= Math.abs(balance);
                                    final double Netbalance = Double.parseDouble(nf.format(net));
                                    String Netbala = newformatter.format(Netbalance);
                                    personF.add(getResources().getString(R.string.Rs) + " " + Netbala + " Dr");
                                } else {
                                    double net= Math.abs(balance);
                                    final double Netbalance = Double.parseDouble(nf.format(net));
                                    String Netbala = newformatter.format(Netbalance);
                                    personF.add(getResources().getString(R.string.Rs) + " " + Netbala + " Cr.");
                                }
                                personG.add(getObj.getString("Code"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // Copies at most the first ten rows into the adapter lists; the break
                        // stops the loop at index 10.
                        for (int i = 0; i < personNames.size(); i++) {
                            if (i < 10) {
                                adapterData.add(String.valueOf(personImages.get(i)));
                                adapterData2.add(String.valueOf(personStock.get(i)));
                                adapterData3.add(String.valueOf(personF.get(i)));
                                adapterData4.add(String.valueOf(personG.get(i)));
                                adapterData5.add("");
                            } else {
                                break;
                            }
                        }

                        // The adapter is built over the same list objects the load-more callback
                        // later appends to, so appends plus notify calls update the view.
                        recyclerViewAdapter = new RecyclerViewAdapter(context, adapterData, adapterData2, adapterData3, adapterData4, adapterData5, recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        alertDialog.show();
                        pdLoading.dismiss();
                        // A load-more listener is added only when rows remain beyond the first
                        // page.
                        if (adapterData.size() < personNames.size()) {
                            recyclerViewAdapter.setOnLoadMoreListener(new RecyclerViewAdapter.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    //add null , so the adapter will check view_type and show progress bar at bottom
                                    adapterData.add(null);
                                    adapterData2.add(null);
                                    adapterData3.add(null);
                                    adapterData4.add(null);
                                    adapterData5.add(null);
                                    // The appended null row acts as a loading row until the
                                    // delayed task below removes it.
                                    j = 0;
                                    recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);
                                    // The 100 ms delay lets the loading row be drawn before it is
                                    // removed and the next batch is added.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //   remove progress item
                                            adapterData.remove(adapterData.size() - 1);
                                            adapterData2.remove(adapterData2.size() - 1);
                                            adapterData3.remove(adapterData3.size() - 1);
                                            adapterData4.remove(adapterData4.size() - 1);
                                            adapterData5.remove(adapterData5.size() - 1);
                                            recyclerViewAdapter.notifyItemRemoved(adapterData.size());
                                            //add items one by one

                                            for (int i = 0; i < 15 && adapterData.size() < personNames.size(); i++) {
                                                j = adapterData.size();
                                                adapterData.add(String.valueOf(personImages.get(j)));
                                                j = adapterData2.size();
                                                adapterData2.add(String.valueOf(personStock.get(j)));
                                                j = adapterData3.size();
                                                adapterData3.add(String.valueOf(personF.get(j)));
                                                j = adapterData4.size();
                                                adapterData4.add(String.valueOf(personG.get(j)));
                                                j = adapterData5.size();
                                                // size() is read before add, so the 11th row is
                                                // labelled "Item11"; rows from the first page carry
                                                // an empty string instead.
                                                adapterData5.add("Item" + (adapterData5.size() + 1));
                                                recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);
                                            }
                                            // Called once after the batch is added, so the adapter
                                            // can fire the next load-more.
                                            recyclerViewAdapter.setLoaded();
                                        }
                                    }, 100);
                                    System.out.println("load");
                                }
                            });
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                System.out.println("new error : " + error);
                // Network failures only dismiss the progress dialog and log; no dialog or message
                // is shown.
                pdLoading.dismiss();
            }
        });

        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        queue.add(request);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // refresh your fragment here
            try {
                if (DynWebApi.equals("dn")) {
                    // Typeapi tells getMemberArrayimei to call SendReportApi once the data source
                    // is resolved.
                    Typeapi = "SendReportApi";
                    searchApi();
                } else {
                    SendReportApi();
                }
            } catch (Exception s) {
                // Only exceptions thrown while starting the request reach here; failures inside
                // Volley callbacks are handled there.
                Toast.makeText(context, "Server Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Asks the licence service for the data source on a background thread, then hands the JSON
     * body to getMemberArrayimei on the UI thread.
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
                preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
                editor = preferences.edit();
                client_id = preferences.getString("emp_name", null);
                device_name = preferences.getString("device_name", "");
                imei = preferences.getString("imei", "");
                System.out.println("client id : " + client_id + " : " + imei + " : " + device_name);
            }

            @Override
            protected String doInBackground(String... param) {

                try {
                    // Spaces in the device name are encoded as %20; client_id and imei are
                    // inserted as they are.
                    device_name = device_name.replaceAll(" ", "%20");

                    // The service base URL comes from the "licence_api" preference, with a
                    // built-in default when it is absent.
                    url = new URL(preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id=" + client_id + "&imei=" + imei + "&mobname=" + device_name);
                    System.out.println("client id : " + url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return "exception";
                }

                try {
                    // Setup HttpURLConnection class to send and receive data
                    conn = (HttpURLConnection) url.openConnection();

                    StringBuilder result = new StringBuilder();

                    // Only HTTP 200 returns the body; any other status, like any exception, yields
                    // the sentinel string "exception".
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        // Read data sent from server
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                        String line;

                        while ((line = reader.readLine()) != null) {
                            // Lines are rejoined with newlines and the result trimmed, so a
                            // trailing newline does not reach the JSON parser.
                            result.append(line + "\n");
                        }
                    } else {
                        return ("exception");
                    }

                    return (result.toString()).trim();

                } catch (Exception e) {

                    return "exception";
                }
            }


            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                pdLoading.dismiss();

                try {

                    System.out.println("vvvv" + result);
                    // The sentinel is checked before parsing, so a failed request shows "Server
                    // Error" instead of a JSON error.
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

        new MemberSearch().execute();


    }

    /**
     * Reads each entry's licence status: "0" and "1" store the data source in preferences and run
     * the method named by Typeapi, while "2" and "3" show a warning dialog; other values are
     * ignored.
     */
    private void getMemberArrayimei(String result) throws JSONException {

        JSONObject jsonObject = new JSONObject(result);

        JSONArray members = jsonObject.getJSONObject("Value").getJSONArray("WEBAPILIST");
        int count = members.length();
        for (int i = 0; i < members.length(); i++) {
            JSONObject jsonObject1 = members.getJSONObject(i);
            String LicStatusAPP = jsonObject1.getString("LicStatus");
            // Statuses "0" and "1" are handled identically, and each matching entry starts its own
            // request, so two such entries give two requests.
            if (LicStatusAPP.equals("0")) {
                String webapi = jsonObject1.getString("WEBAPI");
                // This local shadows the DynWebApi field; only the stored preference changes here,
                // and the field picks it up on the next onCreateView.
                String DynWebApi = jsonObject1.getString("DynWebApi");
                // A WEBAPI value longer than one character is used directly and marked "st";
                // otherwise the entry's DynWebApi value is stored and marked "dn".
                if (webapi.length() > 1) {
                    editor.putString("DbSource", webapi);
                    editor.putString("DynWebApi", "st");
                } else {
                    editor.putString("DbSource", DynWebApi);
                    editor.putString("DynWebApi", "dn");
                }
                // commit writes synchronously, so the new values are stored before the report
                // method below runs.
                editor.commit();
                if (Typeapi.equals("SendReportApi")) {
                    SendReportApi();
                } else if (Typeapi.equals("SunryDebtors")) {
                    SunryDebtors();
                }
            } else if (LicStatusAPP.equals("1")) {
                String webapi = jsonObject1.getString("WEBAPI");
                String DynWebApi = jsonObject1.getString("DynWebApi");
                if (webapi.length() > 1) {
                    editor.putString("DbSource", webapi);
                    editor.putString("DynWebApi", "st");
                } else {
                    editor.putString("DbSource", DynWebApi);
                    editor.putString("DynWebApi", "dn");
                }
                editor.commit();
                if (Typeapi.equals("SendReportApi")) {
                    SendReportApi();
                } else if (Typeapi.equals("SunryDebtors")) {
                    SunryDebtors();
                }

            }else if (LicStatusAPP.equals("2")) {
                // Status "2" shows a warning dialog with the user count message and fetches
                // nothing.
                View promptsView = LayoutInflater.from(context).inflate(R.layout.warning, null);
                TextView tv = promptsView.findViewById(R.id.txtSuccess);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        context);
                alertDialogBuilder.setView(promptsView);

                final AlertDialog alertD = alertDialogBuilder.create();
                tv.setText("User Count limit Reached.");
                alertD.show();
            } else if (LicStatusAPP.equals("3")) {
                // Status "3" likewise shows a warning dialog only.
                View promptsView = LayoutInflater.from(context).inflate(R.layout.warning, null);
                TextView tv = promptsView.findViewById(R.id.txtSuccess);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        context);
                alertDialogBuilder.setView(promptsView);

                final AlertDialog alertD = alertDialogBuilder.create();
                tv.setText("User count is null, means old entries it will not process");
                alertD.show();
            }

        }
        // An empty WEBAPILIST is the only case that produces the "Invalid Client Number" toast.
        if (count == 0) {
            Toast.makeText(context, "Invalid Client Number", Toast.LENGTH_SHORT).show();
        }
    }

}
