/*
 * Shows a day's sales summary as a line chart of dated totals and a half-pie of cash against
 * credit, and lists that day's cash or credit bills in a paged dialog. Becoming visible triggers
 * SendReportApi, and the two buttons trigger SalesCash2 or SalesCredit; each builds a GET URL from
 * the stored api base, today's date, the branch code and a connection string. When the stored
 * DynWebApi flag is "dn", searchApi first fetches licence data, rewrites DbSource and DynWebApi in
 * the "employee" preferences, then reruns whichever loader Typeapi names. All requests go through
 * Volley or an AsyncTask and update the views from their callbacks.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.util.Arrays.asList;

/**
 * Fragment whose state is shared between click handlers, Volley callbacks and the licence
 * AsyncTask, so the list and dialog fields are reassigned before each request that uses them.
 */
public class Todasales extends Fragment {

    RecyclerView recyclerView;
    Button btnCash,btnCredit;
    private LinearLayoutManager linearLayoutManager;
    LineChart barChart;
    AlertDialog alertDialog;
    LayoutInflater inflater2, li;

    /**
     * Read from a static field while fields are initialised, before the constructor body runs; if
     * it is still null then, the constructor's getSharedPreferences call throws a
     * NullPointerException.
     */
    Context context = Tabbedview.mContext;

    /**
     * Only totalAmount, totalCash and totalCredit are read or written by the methods here;
     * SendReportApi resets them to zero before each request.
     */
    Double totalAmount = 0.00, totalCredit  = 0.00, totalCash = 0.00,totalAmount1 = 0.00, totalCredit1  = 0.00, totalCash1 = 0.00,
            totalAmount2 = 0.00, totalCredit2  = 0.00, totalCash2 = 0.00,  totalAmount3 = 0.00, totalCredit3  = 0.00, totalCash3 = 0.00,
            totalAmount4 = 0.00, totalCredit4  = 0.00, totalCash4 = 0.00, totalAmount5 = 0.00, totalCredit5  = 0.00, totalCash5 = 0.00;
    String client_id = "", device_name = "", imei = "";
    JSONObject obj = new JSONObject();
    /**
     * Filled by SendReportApi with one formatted day label per dated row, in the same order as the
     * amounts in arrayamount.
     */
    ArrayList arraymonth = new ArrayList(asList());
    SharedPreferences preferences;
    ArrayList arrayamount = new ArrayList(asList());

    /**
     * Day-of-month then abbreviated month with no separator, using the device locale's month names
     * for the chart's x labels.
     */
    SimpleDateFormat dateFormat2 = new SimpleDateFormat("ddMMM", Locale.getDefault());
    /**
     * DecimalFormat groups by the size of the last group only, so this groups in threes: 1234567.5
     * becomes "1,234,567.50", and 0 becomes ".00" because no integer digit is required.
     */
    DecimalFormat newformatter = new DecimalFormat("#,#,##,###.00");

    /**
     * Parallel source lists filled by SalesCash2 or SalesCredit, one entry per bill row, so index
     * i refers to the same bill in each; personNames holds the row dates and only its size drives
     * paging.
     */
    ArrayList personNames = new ArrayList(asList());
    ArrayList personImages = new ArrayList(asList());
    ArrayList personStock = new ArrayList(asList());
    ArrayList personF = new ArrayList(asList());
    ArrayList personG = new ArrayList(asList());
    /**
     * The five column lists handed to RecyclerViewAdapter2; they always grow and shrink together,
     * so their common size is the count of bills already shown.
     */
    private List<String> adapterData;private List<String> adapterData2;private List<String> adapterData3;private List<String> adapterData4;private List<String> adapterData5;
    /**
     * j is a scratch index written by the load-more code and only printed otherwise.
     */
    private Handler handler; private RecyclerViewAdapter2 recyclerViewAdapter; int j = 0;
    /**
     * Typeapi names the loader getMemberArrayimei reruns after a licence lookup; DynWebApi is "dn"
     * when requests must first go through searchApi.
     */
    AlertDialog.Builder alertDialogBuilder; View promptsView;   String todaydate, Typeapi = "SendReportApi", DynWebApi = "st", Branchcode = "001";
    /**
     * salesType is 1 for cash and 2 for credit and is sent as the type query parameter of the
     * bill-detail request.
     */
    ConnectionClassSql connectionClassSql; String conn = ""; SharedPreferences.Editor editor; PieChart pieChart; int salesType;

    /**
     * Loads the branch code (default "001") and an initial connection string; loaders rebuild conn
     * before every request anyway.
     */
    public Todasales() {
        preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
        editor = preferences.edit();

        Branchcode = preferences.getString("Branchcode","001");
        connectionClassSql = new ConnectionClassSql();
        conn = connectionClassSql.CONN(1,"000","001",context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_tabbedview, container, false);

        if (savedInstanceState != null) {System.out.print("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");}


        barChart= view.findViewById(R.id.barchart);
        btnCash= view.findViewById(R.id.btnCash);
        btnCredit= view.findViewById(R.id.btnCredit);
        pieChart = view.findViewById(R.id.chart);

        // Fixes the report date as the device's current date in yyyy-MM-dd form; the bill-detail
        // requests reuse it.
        todaydate = getCurrentDate2();

        btnCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fresh column lists on every click, so rows from a previous dialog are not
                // appended to.
                adapterData = new ArrayList<>(); adapterData2 = new ArrayList<>(); adapterData3 = new ArrayList<>(); adapterData4 = new ArrayList<>(); adapterData5 = new ArrayList<>();
                li = LayoutInflater.from(context);
                promptsView = li.inflate(R.layout.newlist, null);

                alertDialogBuilder = new AlertDialog.Builder(
                        context);
                alertDialogBuilder.setView(promptsView);
                recyclerView = promptsView.findViewById(R.id.recyclerView);
                linearLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(linearLayoutManager);
                inflater2 = getLayoutInflater();
                // The dialog is only created here; SalesCash2 shows it once its response has
                // filled the adapter.
                alertDialog = alertDialogBuilder.create();
                handler = new Handler();
                // Set before the request so the URL asks for cash bills.
                salesType = 1;
                try {
                    // In "dn" mode the licence lookup runs first and, through Typeapi, calls
                    // SalesCash2 itself after updating the stored settings.
                    if (DynWebApi.equals("dn")) {
                        Typeapi = "SalesCash2";
                        searchApi();
                    } else
                        SalesCash2();
                }catch (Exception E){}
            }
        });

        btnCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same setup as the cash button, but with salesType 2 and the credit loader.
                adapterData = new ArrayList<>(); adapterData2 = new ArrayList<>(); adapterData3 = new ArrayList<>(); adapterData4 = new ArrayList<>(); adapterData5 = new ArrayList<>();
                li = LayoutInflater.from(context);
                promptsView = li.inflate(R.layout.newlist, null);

                alertDialogBuilder = new AlertDialog.Builder(
                        context);
                alertDialogBuilder.setView(promptsView);
                recyclerView = promptsView.findViewById(R.id.recyclerView);
                linearLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(linearLayoutManager);
                inflater2 = getLayoutInflater();
                alertDialog = alertDialogBuilder.create();
                handler = new Handler();
                // Sent as type=2 so the server returns credit bills.
                salesType = 2;
                try {
                    if (DynWebApi.equals("dn")) {
                        Typeapi = "SalesCredit";
                        searchApi();
                    }else
                        SalesCredit();
                }catch (Exception E){}
            }
        });

        // Reloaded here so a DynWebApi value written by an earlier licence lookup is used by the
        // buttons.
        try {
        preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
        editor = preferences.edit();
        DynWebApi = preferences.getString("DynWebApi","st"); }catch (Exception E){}

        return view;
    }

    /**
     * Requests the day's sales totals and redraws both charts and the button labels from them;
     * rows whose DtType is "Cash" or "Credit" feed the pie and totals, every other row is treated
     * as a dated total for the line chart.
     */
    public void SendReportApi() {
        todaydate = getCurrentDate2();

        //Graph related
        totalAmount = 0.00;totalCash = 0.00;totalCredit  = 0.00;
        arraymonth = new ArrayList(asList());arrayamount = new ArrayList(asList());

        preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
        String api = preferences.getString("api", null);
        // Rebuilt on every call so a DbSource written by getMemberArrayimei is picked up.
        conn = connectionClassSql.CONN(1,"000","001",context);

        String newapiname = api + "Sales/GetTotalSalesBill?date1="+todaydate+"&Branchcode="+Branchcode+"&conn="+conn;
        // Only spaces are escaped; other characters in the date, branch code or connection string
        // go into the URL as they are.
        newapiname=newapiname.replaceAll(" ", "%20");
        System.out.println("sales entry : "+newapiname);

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                newapiname,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Response : "+response);
                        JSONObject last5days = null;

                        // Parsing json
                        try {
                            // An unparseable body is replaced by an empty object, so the lookup
                            // below fails and the loop runs zero times instead of throwing.
                            last5days = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            last5days = new JSONObject();
                        }

                        JSONArray last5daysArray = null;
                        try {
                            int length;
                            try {
                                // Expects {"Value":{"TotSalesAmtList":[...]}}; any other shape
                                // leaves length at 0 and the charts are drawn with no day points.
                                last5daysArray = last5days.getJSONObject("Value").getJSONArray("TotSalesAmtList");
                                length = last5daysArray.length();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                length = 0;
                            }

                            //Graph code
                            ArrayList<Entry> valsComp1 = new ArrayList<>();
                            ArrayList<String> xVals = new ArrayList();
                            int counter = 0;

                            for (int z = 0; z < length; z++) {

                                JSONObject last5day = null;// getting object from here
                                try {
                                    last5day = last5daysArray.getJSONObject(z);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                // A row is a day point when DtType is neither "Cash" nor "Credit";
                                // its DtType then holds a yyyy-MM-dd date string.
                                if(! (last5day.getString("DtType").equals("Cash") || last5day.getString("DtType").equals("Credit"))) {

                                    // Parsing the amount text as BigDecimal keeps the exact server
                                    // figure for arrayamount; the chart entry below converts it to
                                    // float.
                                    BigDecimal billAmount = new BigDecimal(last5day.getString("Billamt"));
                                    arrayamount.add(billAmount);

                                    //date formatted
                                    String monthStr = null;
                                    try {
                                        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
                                        // SimpleDateFormat.parse(String) stops once the pattern is
                                        // matched, so the appended time suffix is ignored and only
                                        // the yyyy-MM-dd prefix is read.
                                        String cur_dt = last5day.getString("DtType") + "T10:00:00-0700";
                                        Date today = dt.parse(cur_dt);

                                        // If parsing failed, monthStr stays null and a null label
                                        // is added for that day.
                                        monthStr = dateFormat2.format(today);
                                        System.out.println(today);

                                    } catch (ParseException e) {

                                        e.printStackTrace();
                                    }
                                    arraymonth.add(monthStr);

                                    System.out.println("total : " + billAmount);
                                    valsComp1.add(new Entry(Float.parseFloat(String.valueOf(billAmount)), z));
                                    // counter counts only day rows, so after the loop it is the x
                                    // position just past the last plotted day.
                                    counter++;
                                    xVals.add(monthStr);

                                }
                                else{    totalAmount  = totalAmount + Double.parseDouble(last5day.getString("Billamt")); if (last5day.getString("DtType").equals("Cash")) totalCash = Double.parseDouble(last5day.getString("Billamt")); else if (last5day.getString("DtType").equals("Credit")) totalCredit = Double.parseDouble(last5day.getString("Billamt")); }
                            }

                            // Adds a trailing zero point with a blank label after the day points;
                            // with three day rows and no Cash or Credit rows it lands at index 3.
                            valsComp1.add(new Entry(Float.parseFloat(String.valueOf(0)), counter));
                            xVals.add("");

                            LineDataSet set1;
                            // MPAndroidChart's older API pairs this data set with the x label list
                            // xVals.
                            set1 = new LineDataSet(valsComp1, "Total Sales Last 5 Days");
                            LineData data = new LineData(xVals, set1);
                            barChart.setData(data);
                            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

                            barChart.setDescription(" ");
                            barChart.setTouchEnabled(true);
                            // Starts the chart zoomed out along x by a factor of 1.1 and unzoomed
                            // on y.
                            barChart.setScaleMinima(1.1f, 1f);

                            barChart.getAxisLeft().setDrawGridLines(true);
                            barChart.getXAxis().setDrawGridLines(true);
                            barChart.getLegend().setEnabled(false);   // Hide the legend

                            barChart.getAxisRight().setEnabled(false);


                            set1.setLineWidth(2f);
                            set1.setDrawFilled(true);

                            set1.setValueTextSize(15);

                            set1.setCircleColor(Color.rgb(17,17,166));
                            ArrayList<Integer> lineColors = new ArrayList<>();lineColors.add(Color.rgb(17,17,166)); set1.setColors(lineColors);
                            barChart.animateX(1500);


                            // Index 0 is cash and index 1 is credit, matching the order of the
                            // "CASH" and "CREDIT" labels below.
                            ArrayList<Entry> yvalues = new ArrayList<Entry>();
                            yvalues.add(new Entry(Float.parseFloat(String.valueOf(totalCash)), 0));
                            yvalues.add(new Entry(Float.parseFloat(String.valueOf(totalCredit)), 1));

                            PieDataSet dataSet = new PieDataSet(yvalues, " ");
                            ArrayList<String> xVals2 = new ArrayList<String>();

                            xVals2.add("CASH");
                            xVals2.add("CREDIT");

                            final PieData pieData = new PieData(xVals2, dataSet);
                            pieChart.setRotationEnabled(false);
                            // A 180-degree sweep draws a half-pie, and the 180-degree rotation
                            // sets where that half starts.
                            pieChart.setMaxAngle(180f); // HALF CHART
                            pieChart.setCenterTextSize(14.0f);

                            pieData.setValueTextSize(14.0f);
                            pieChart.setRotationAngle(180);
                            pieChart.getLegend().setEnabled(false);
                            pieChart.setDescription(" ");
                            pieChart.setData(pieData);

                            DecimalFormat formatter = new DecimalFormat("#,###,###");
                            // The centre text is the combined total of the Cash and Credit rows;
                            // for rows of 1500 and 250.5 it reads the rupee symbol then
                            // "1,750.50".
                            String yourFormattedString = newformatter.format(totalAmount);
                            pieChart.setCenterText(getResources().getString(R.string.Rs) + yourFormattedString);

                            //Color
                            ArrayList<Integer> pieColors = new ArrayList<>();pieColors.add(Color.rgb(79,195,247)); pieColors.add(Color.rgb(255,64,129));
                            dataSet.setColors(pieColors);
                            pieChart.animateXY(1500, 1500);

                            // The labels show the last Cash and last Credit amounts seen, since
                            // those totals are assigned rather than summed.
                            btnCash.setText("Cash : "+getResources().getString(R.string.Rs) + newformatter.format(totalCash));
                            btnCredit.setText("Credit : "+getResources().getString(R.string.Rs) + newformatter.format(totalCredit));

                        } catch (JSONException e) {
                            // Reached when a row lacks DtType or Billamt, which stops the update
                            // part way; the Volley error listener only logs network failures.
                            Toast.makeText(context, "Bad Network..", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("new error : "+error);
                    }
                }

        );
        // Gives Volley an initial timeout of 0 ms together with its default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the day's bills of type salesType, fills the parallel source lists, shows the first
     * ten in the dialog prepared by the click handler, and pages in the rest fifteen at a time.
     */
    public void SalesCash2() {

        // Blocks the screen until the response or error arrives; both listeners dismiss it.
        final ProgressDialog pdLoading = new ProgressDialog(context);
        pdLoading.setMessage("\tLoading in...");
        pdLoading.setCancelable(false);
        pdLoading.show();

        // Cleared per request so indexes used by paging start from the first bill of this
        // response.
        personNames = new ArrayList(asList());
        personImages = new ArrayList(asList());
        personStock = new ArrayList(asList());
        personF = new ArrayList(asList());
        personG = new ArrayList(asList());

        String api = context.getSharedPreferences("employee", Context.MODE_PRIVATE).getString("api", null);
        conn = connectionClassSql.CONN(1,"000","001",context);
        // Same base and parameters as the summary call, but the detail endpoint, with type=1 for
        // cash and type=2 for credit.
        String newapiname = api + "Sales/GetSalesDet?date1="+todaydate+"&type="+salesType+"&Branchcode="+Branchcode+"&conn="+conn;
        newapiname=newapiname.replaceAll(" ", "%20");
        System.out.println("sales entry : "+newapiname);

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                newapiname,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Response : "+response);
                        JSONObject last5days = null;
                        JSONArray last5daysArray = null;
                        // Parsing json
                        try {
                            last5days = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            last5days = new JSONObject();
                        }

                        int length;
                        try {
                            // Expects {"Value":{"TotSalesDetList":[...]}}; any other shape leaves
                            // the dialog empty.
                            last5daysArray = last5days.getJSONObject("Value").getJSONArray("TotSalesDetList");
                            length = last5daysArray.length();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            length = 0;
                        }

                        for (int ay = 0; ay < length; ay++) {
                            JSONObject last5day = null;// getting object from here
                            try {

                                // A row that fails to read is skipped by the catch below after
                                // whatever it already appended.
                                last5day = last5daysArray.getJSONObject(ay);

                                SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd");
                                String cur_dt = last5day.getString("DATE1");

                                System.out.println("Current Date Time : " + cur_dt);



                                // Kept only so its size tells how many bills exist in total.
                                personNames.add(cur_dt);


                                personImages.add(last5day.get("BillNo"));
                                personStock.add(last5day.get("CUSTNAME"));
                                personF.add(getResources().getString(R.string.Rs)+" " + last5day.getString("BILLAMT"));



                                personG.add("");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // First page is at most ten bills; with 23 bills the dialog opens with 10
                        // and 13 remain for paging.
                        for (int i = 0; i < personNames.size() && i < 10; i++) {
                            adapterData.add(String.valueOf(personImages.get(i)));; adapterData2.add(String.valueOf(personStock.get(i)));adapterData3.add(String.valueOf(personF.get(i)));adapterData4.add(String.valueOf(personG.get(i)));adapterData5.add("");
                        }

                        // The adapter is given the live column lists, so later additions are shown
                        // through the notify calls.
                        recyclerViewAdapter = new RecyclerViewAdapter2(context, adapterData ,adapterData2,adapterData3,adapterData4,adapterData5, recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        // The dialog was created by the click handler; it appears only now, after
                        // its list has data.
                        alertDialog.show();

                        pdLoading.dismiss();

                        // The load-more listener is attached only when bills remain beyond the
                        // first page.
                        if (adapterData.size() < personNames.size()) {
                            recyclerViewAdapter.setOnLoadMoreListener(new RecyclerViewAdapter2.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    //add null , so the adapter will check view_type and show progress bar at bottom
                                    adapterData.add(null); adapterData2.add(null);adapterData3.add(null);adapterData4.add(null);adapterData5.add(null);
                                    System.out.println("length : " + j);
                                    j = 0;

                                    // A null in every column is appended first and announced so
                                    // the adapter can show a loading row at the end; the delayed
                                    // task removes it again.
                                    recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);
                                    // After 100 ms on the main thread, drops the placeholder and
                                    // appends the next page.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // remove progress item
                                            adapterData.remove(adapterData.size() - 1);
                                            adapterData2.remove(adapterData2.size() - 1);
                                            adapterData3.remove(adapterData3.size() - 1);
                                            System.out.println("lengthaaa : " + j);
                                            adapterData4.remove(adapterData4.size() - 1);
                                            adapterData5.remove(adapterData5.size() - 1);
                                            // After removal the list size equals the placeholder's
                                            // old index, so that is the position reported as
                                            // removed.
                                            recyclerViewAdapter.notifyItemRemoved(adapterData.size());
                                            //add items one by one
                                            for (int i = 0; i < 15 && adapterData.size() < personNames.size(); i++) {
                                                // The current size of each column list is the index
                                                // of the next unshown bill, since every column grows
                                                // in step; with 23 bills the pages go 10, 25 capped
                                                // to 23.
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
                                            // Tells the adapter loading is done so another scroll
                                            // to the end can trigger the next page.
                                            recyclerViewAdapter.setLoaded();
                                        }
                                    }, 100);

                                    System.out.println("load");
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("new error : "+error);
                        pdLoading.dismiss();
                    }
                }

        );
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Identical to SalesCash2 except for the name; the bill type comes from salesType, which the
     * credit button sets to 2 before calling.
     */
    public void SalesCredit() {
        final ProgressDialog pdLoading = new ProgressDialog(context);
        pdLoading.setMessage("\tLoading in...");
        pdLoading.setCancelable(false);
        pdLoading.show();

        // Reset per request so paging indexes refer to this response's bills only.
        personNames = new ArrayList(asList());
        personImages = new ArrayList(asList());
        personStock = new ArrayList(asList());
        personF = new ArrayList(asList());
        personG = new ArrayList(asList());

        String api = context.getSharedPreferences("employee", Context.MODE_PRIVATE).getString("api", null);
        conn = connectionClassSql.CONN(1,"000","001",context);
        // The type parameter is whatever salesType holds, so this request returns credit bills
        // only after the credit button has run.
        String newapiname = api + "Sales/GetSalesDet?date1="+todaydate+"&type="+salesType+"&Branchcode="+Branchcode+"&conn="+conn;
        newapiname=newapiname.replaceAll(" ", "%20");
        System.out.println("sales entry : "+newapiname);

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                newapiname,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Response : "+response);
                        JSONObject last5days = null;
                        JSONArray last5daysArray = null;
                        // Parsing json
                        try {
                            last5days = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            last5days = new JSONObject();
                        }

                        int length;
                        try {
                            // Same response shape as the cash list; a missing key gives zero rows
                            // and an empty dialog.
                            last5daysArray = last5days.getJSONObject("Value").getJSONArray("TotSalesDetList");
                            length = last5daysArray.length();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            length = 0;
                        }

                        for (int ay = 0; ay < length; ay++) {
                            JSONObject last5day = null;// getting object from here
                            try {

                                last5day = last5daysArray.getJSONObject(ay);

                                SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd");
                                String cur_dt = last5day.getString("DATE1");

                                System.out.println("Current Date Time : " + cur_dt);



                                personNames.add(cur_dt);


                                personImages.add(last5day.get("BillNo"));
                                personStock.add(last5day.get("CUSTNAME"));
                                personF.add(getResources().getString(R.string.Rs)+" " + last5day.getString("BILLAMT"));



                                personG.add("");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Shows the first ten bills immediately; any remainder is reached through
                        // the load-more listener below.
                        for (int i = 0; i < personNames.size() && i < 10; i++) {
                            adapterData.add(String.valueOf(personImages.get(i)));; adapterData2.add(String.valueOf(personStock.get(i)));adapterData3.add(String.valueOf(personF.get(i)));adapterData4.add(String.valueOf(personG.get(i)));adapterData5.add("");
                        }

                        // Todasales.this.context is the same context field used by SalesCash2.
                        recyclerViewAdapter = new RecyclerViewAdapter2(Todasales.this.context, adapterData ,adapterData2,adapterData3,adapterData4,adapterData5, recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        alertDialog.show();

                        pdLoading.dismiss();

                        // Paging is set up only if more bills exist than the first page holds.
                        if (adapterData.size() < personNames.size()) {
                            recyclerViewAdapter.setOnLoadMoreListener(new RecyclerViewAdapter2.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    //add null , so the adapter will check view_type and show progress bar at bottom
                                    adapterData.add(null); adapterData2.add(null);adapterData3.add(null);adapterData4.add(null);adapterData5.add(null);
                                    System.out.println("length : " + j);
                                    j = 0;
                                    // Announces the null placeholder row so the adapter can show a
                                    // loading row before the next page is added.
                                    recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // remove progress item
                                            adapterData.remove(adapterData.size() - 1);
                                            adapterData2.remove(adapterData2.size() - 1);
                                            adapterData3.remove(adapterData3.size() - 1);
                                            System.out.println("lengthaaa : " + j);
                                            adapterData4.remove(adapterData4.size() - 1);
                                            adapterData5.remove(adapterData5.size() - 1);
                                            // The placeholder's former index is now the list size,
                                            // which is the position reported as removed.
                                            recyclerViewAdapter.notifyItemRemoved(adapterData.size());
                                            //add items one by one
                                            for (int i = 0; i < 15 && adapterData.size() < personNames.size(); i++) {
                                                // Each column's size is the next source index to
                                                // copy, kept equal across all five lists.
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
                                            // Re-enables load-more for the next scroll to the end
                                            // of the list.
                                            recyclerViewAdapter.setLoaded();
                                        }
                                    }, 100);

                                    System.out.println("load");
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("new error : "+error);
                        pdLoading.dismiss();
                    }
                }

        );
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Formats the current time in the device's default time zone as yyyy-MM-dd, the form every
     * request's date1 parameter uses.
     */
    public String getCurrentDate2(){
        Date d = new Date();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(d);
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_ ) {
        super.setUserVisibleHint(isFragmentVisible_);
        if (isFragmentVisible_ ) {
            try {
                preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
                DynWebApi = preferences.getString("DynWebApi","st");
                if (DynWebApi.equals("dn")) {
                    // Tells getMemberArrayimei to run SendReportApi once the licence data is
                    // stored.
                    Typeapi = "SendReportApi";
                    searchApi();
                }else
                    SendReportApi();

            }catch (Exception E){  E.printStackTrace(); Toast.makeText(context, "Server Error", Toast.LENGTH_LONG).show(); }
        }
    }

    /**
     * Runs the licence lookup off the main thread and, on success, passes the body to
     * getMemberArrayimei, which stores the data source and reruns the loader named by Typeapi.
     */
    private void searchApi() {
        // onPreExecute and onPostExecute run on the main thread and share client_id, device_name
        // and imei with doInBackground through fragment fields set before it starts.
        class MemberSearch extends AsyncTask<String, String, String> {
            HttpURLConnection conn;
            ProgressDialog pdLoading = new ProgressDialog(Todasales.this.context);
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //this method will be running on UI thread
                pdLoading.setMessage("\tLoading...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                // Reading these here, before doInBackground starts, gives the background step the
                // identifiers it puts in the URL.
                preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
                editor = preferences.edit();
                client_id = preferences.getString("emp_name", null); device_name = preferences.getString("device_name",""); imei = preferences.getString("imei","");
                System.out.println("client id : "+client_id + " : " +  imei + " : "+ device_name);

            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    // Only spaces in the device name are escaped; client_id and imei are inserted
                    // unescaped.
                    device_name = device_name.replaceAll(" ", "%20");
                    // Uses the stored licence_api base, or the built-in base when none is stored,
                    // then the GetAPIPath query.
                    String jsonPath = preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id="+client_id+"&imei="+imei+"&mobname="+device_name;
                    System.out.println("client id : "+jsonPath);

                    java.net.URL url = new URL(jsonPath);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                    StringBuilder stringBuilder = new StringBuilder();
                    // Any status other than 200 returns the same "exception" marker as a thrown
                    // error, so onPostExecute cannot tell them apart.
                    if (urlConnection.getResponseCode() == 200) {
                        // Read the response
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        String line = null;

                        while ((line = bufferedReader.readLine()) != null) {
                            // Lines are rejoined with newlines and the result trimmed, so the JSON
                            // text is kept as sent apart from outer whitespace.
                            stringBuilder.append(line + "\n");
                        }

                    } else {
                        return "exception";
                    }

                    return stringBuilder.toString().trim();

                } catch (Exception e) {
                    return "exception";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Dismissed before parsing, so a JSON failure still clears the blocking dialog.
                pdLoading.dismiss();
                try {
                    System.out.println("vvvv" + result);
                    // The marker string from doInBackground means the request failed or returned a
                    // non-200 status.
                    if (result.equals("exception"))  Toast.makeText(Todasales.this.context, "Server Error", Toast.LENGTH_SHORT).show();

                    else {
                        // A body that is not the expected JSON throws here and ends in the
                        // "Internet Error" toast.
                        getMemberArrayimei(result);
                    }



                } catch (JSONException E) {
                    E.printStackTrace();
                    System.out.println("aaaaakl" + E.toString());
                    Toast.makeText(Todasales.this.context,"Internet Error", Toast.LENGTH_SHORT).show();
                }

            }
        }


        MemberSearch syncPO = new MemberSearch();
        syncPO.execute( );
    }

    /**
     * Each WEBAPILIST entry is handled by its LicStatus: "0" and "1" store the data source and
     * rerun the pending loader, "2" and "3" show a warning dialog, any other value is ignored.
     */
    private void getMemberArrayimei(String jsonStr) throws JSONException {

        JSONObject info = new JSONObject(jsonStr);
        // Expects {"Value":{"WEBAPILIST":[...]}}; a missing key throws to onPostExecute.
        JSONArray infoArray = info.getJSONObject("Value").getJSONArray("WEBAPILIST");
        int temp_length = infoArray.length();
        // Every matching entry is acted on, so a list with two status "0" entries stores twice and
        // runs the loader twice.
        for(int k=0; k < infoArray.length(); k++){
            JSONObject descrip = infoArray.getJSONObject(k);

            String imeidata = descrip.getString("LicStatus");
            // A WEBAPI value longer than one character selects direct mode "st" with WEBAPI as
            // DbSource; otherwise mode "dn" is stored with the DynWebApi field as DbSource.
            if(imeidata.equals("0")){
                String  webapiURL = descrip.getString("WEBAPI");
                String  webapiURL2 = descrip.getString("DynWebApi");
                if (webapiURL.length() > 1) { editor.putString("DynWebApi",  "st");   editor.putString("DbSource", webapiURL); } else{ editor.putString("DynWebApi", "dn"); editor.putString("DbSource", webapiURL2);   }
                // commit writes synchronously, so the loader called next sees the new DbSource
                // when it rebuilds its connection string.
                editor.commit();
                // Typeapi was set by whichever caller started the lookup; for any other value
                // nothing is reloaded.
                if (Typeapi.equals("SendReportApi"))  SendReportApi(); else if (Typeapi.equals("SalesCash2"))  SalesCash2(); else if(Typeapi.equals("SalesCredit")) SalesCredit();
            }
            else if(imeidata.equals("1")) {
                // Same stored values as status "0", written in the other order, followed by the
                // same loader rerun.
                String  webapiURL = descrip.getString("WEBAPI");
                String  webapiURL2 = descrip.getString("DynWebApi");
                if (webapiURL.length() > 1) {editor.putString("DbSource", webapiURL); editor.putString("DynWebApi",  "st"); } else {editor.putString("DbSource", webapiURL2); editor.putString("DynWebApi", "dn");}
                editor.commit();
                if (Typeapi.equals("SendReportApi"))  SendReportApi(); else if (Typeapi.equals("SalesCash2"))  SalesCash2(); else if(Typeapi.equals("SalesCredit")) SalesCredit();
            }else if(imeidata.equals("2")){
                LayoutInflater li = LayoutInflater.from(context);
                View  promptsView2 = li.inflate(R.layout.warning, null);TextView txtSuccess = promptsView2.findViewById(R.id.txtSuccess);
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
                        context);
                alertDialogBuilder2.setView(promptsView2);
                AlertDialog alertDialog2 = alertDialogBuilder2.create();
                // The message comes from the server status, not from any count held here.
                txtSuccess.setText("User Count limit Reached.");
                alertDialog2.show();
            }else if(imeidata.equals("3")){
                // Status "3" likewise only warns; no settings are written.
                LayoutInflater li = LayoutInflater.from(context);
                View  promptsView2 = li.inflate(R.layout.warning, null);TextView txtSuccess = promptsView2.findViewById(R.id.txtSuccess);
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
                        context);
                alertDialogBuilder2.setView(promptsView2);
                AlertDialog alertDialog2 = alertDialogBuilder2.create();
                txtSuccess.setText("User count is null, means old entries it will not process");
                alertDialog2.show();
            }

        }
        // An empty WEBAPILIST means nothing was stored or reloaded, so the user is told the client
        // number was not recognised.
        if (temp_length == 0) {
            Toast.makeText(this.context, "Invalid Client Number", Toast.LENGTH_SHORT).show();
        }
    }

}
