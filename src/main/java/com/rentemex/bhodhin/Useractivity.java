/*
 * Loads user activity records from a web API and shows them in a RecyclerView, first 30 rows and
 * then 15 more on each load-more. On start, and each time the filter dialog is submitted, the
 * activity calls SalesCash2 directly; when the "DynWebApi" preference is "dn" it first runs
 * searchApi, whose result getMemberArrayimei saves to preferences before running the loader named
 * by the shared Typeapi field. The filter dialog writes the shared fields sdate, edate,
 * Screenname, Action and Username, and SalesCash2 reads them into its query string. The person
 * lists hold every parsed row, while the adapterData lists hold only the rows shown, so the two
 * sets grow at different rates. Date picking goes through one shared listener, and DType decides
 * which text field showDate fills.
 */
package com.rentemex.bhodhin;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are shared state between the dialog listeners, the Volley and AsyncTask callbacks and
 * the date picker, and every one of these runs on the main thread.
 */
public class Useractivity extends AppCompatActivity {
    Context context = this;

    RecyclerView recyclerView;
    /**
     * The nine adapterData lists are passed to RecyclerViewAdapteruser and then changed in place
     * here, so each add or remove is followed by a notify call; the lists are always grown and
     * shrunk together so their sizes stay equal.
     */
    private List<String> adapterData ;
    private List<String> adapterData2 ;
    private List<String> adapterData3;
    private List<String> adapterData4;
    private List<String> adapterData5;
    private List<String> adapterDataRefno;
    private List<String> adapterDataTYpe;
    private List<String> adapterDataAcdate;
    private List<String> adapterDataSystem;
    private RecyclerViewAdapteruser recyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Handler handler;
    int toastcount;
    /**
     * Filter values sent as query parameters, where an empty string stands for "ALL"; they start
     * empty, so the first load is not filtered by user, screen or action.
     */
    String Username="",Screenname="",Action="";
    String todaydate;
    /**
     * Query date range: onCreate sets both to today in yyyy-MM-dd form, and the dialog's Add
     * button later replaces them with yyyy/MM/dd strings built from the date fields.
     */
    String sdate,edate;
    /**
     * Filled by Usernamelist with one slot per entry in the server's user array; a slot whose
     * entry has no "Username" stays null.
     */
    String[] Usernames;
    AlertDialog alertDialog;
    ConnectionClassSql connectionClassSql;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    LayoutInflater layoutInflater;
    JSONObject obj=new JSONObject();
    SimpleDateFormat dateFormat2 = new SimpleDateFormat("ddMMM", Locale.getDefault());
    /**
     * The person lists hold the whole parsed response, one element per row and aligned by index;
     * SalesCash2 replaces them with new empty lists on every call, and personNames and personG
     * both hold the 1-based row number.
     */
    ArrayList personNames = new java.util.ArrayList<>(Arrays.asList());
    ArrayList personImages = new java.util.ArrayList<>(Arrays.asList());
    ArrayList personStock = new java.util.ArrayList<>(Arrays.asList());
    ArrayList personF = new java.util.ArrayList<>(Arrays.asList());
    ArrayList personG = new java.util.ArrayList<>(Arrays.asList());
    ArrayList personDataRefno = new java.util.ArrayList<>(Arrays.asList());
    ArrayList personDataTYpe = new java.util.ArrayList<>(Arrays.asList());
    ArrayList personDataAcdate = new java.util.ArrayList<>(Arrays.asList());

    ArrayList personDataSystem = new java.util.ArrayList<>(Arrays.asList());

    /**
     * Scratch index used only inside the load-more handler; onLoadMore resets it to 0 before each
     * batch.
     */
    int j=0;
    String repcode="0";
    /**
     * DecimalFormat uses the grouping size after the last separator, which is three here, and
     * always prints two decimals, so 1234567.5 becomes "1,234,567.50"; because the integer part
     * has no 0 digit, zero prints as ".00".
     */
    DecimalFormat newformatter = new DecimalFormat("#,#,##,###.00");
    /**
     * Running sum of Billamt over the parsed rows, reset to 0 at the start of SalesCash2 and of
     * Usernamelist.
     */
    double totalAmount = 0.0;
    ArrayAdapter<String> screenAdapter;
    ArrayAdapter<String> activity;
    ArrayAdapter<String> username;
    private DatePicker datepicker;
    private Calendar calendar;
    private int year, month, day;
    Spinner txtScreen,txtActivity,txtUsername;
    /**
     * 1 selects the From field and 2 the To field; it must be set before setDate or showDate so
     * the shared date listener writes to the right field.
     */
    int DType=0;
    TextView txtFrom,txtTo;
    /**
     * Typeapi names the loader getMemberArrayimei runs after the path lookup ("SalesCash2" or
     * "Usernamelist"); only the DynWebApi value "dn" sends requests through searchApi, and any
     * other value calls the loader directly.
     */
    String Typeapi="SendReportApi",DynWebApi="st";
    String conn = "";
    String client_id = "";
    String device_name = "";
    String imei = "";
    /**
     * Replaced from preferences in onCreate and sent as the Branchcode parameter of the activity
     * query.
     */
    String Branchcode = "001";

    /**
     * Serves the date dialog created for id 999; it passes the picked date to showDate, which
     * fills whichever field DType names at that moment.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };


    /**
     * Sets up the custom action bar and the list, loads today's activity, and wires the search
     * icon to open the filter dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useractivity);
        recyclerView= findViewById(R.id.recyclerView);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbarreport);
        // The back and search icons belong to the custom action bar layout, so they are looked up
        // by resource name at run time.
        ImageView imgBack = findViewById(getResources().getIdentifier("imgBack", "id", getPackageName()));
        TextView txtTitle= findViewById(getResources().getIdentifier("action_bar_title", "id", getPackageName()));
        txtTitle.setText("USER ACTIVITY");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        linearLayoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        handler=new Handler();
        // Both ends of the range start at today, so the first load covers only the current day.
        sdate=edate=getCurrentDate2();
        // The "ALL" entry at the head of both arrays becomes an empty filter when the dialog is
        // submitted.
        String[] screen = new String[]{"ALL","ENQUIRY", "SALES", "PURCHASE", "PURCHASE UNREGISTERED", "PURCHASE RETURN UNREGISTERED", "PURCHASE ORDER", "MATERIAL REQUISITION", "SERVICE BILL", "SALES CHELLAN", "PURCHASE CHELLAN", "REPACKING", "TINT", "GODOWN TRANSFER", "STOCK ADJUSTMENT", "TRANSACTION", "BANK PAYMENT VOUCHER", "CASH PAYMENT VOUCHER", "CASH RECEIPT VOUCHER", "GST CASH PAYMENT VOUCHER REGULAR", "GST CASH PAYMENT VOUCHER RCM"};
        screenAdapter = new ArrayAdapter<String>(Useractivity.this, android.R.layout.simple_list_item_1, screen);
        String[] state = new String[]{"ALL","ENTRY", "MODIFY", "DELETE", "LOGIN"};
        activity = new ArrayAdapter<String>(Useractivity.this, android.R.layout.simple_list_item_1, state);

        preferences=context.getSharedPreferences("employee", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Both values persist in the "employee" preferences, and getMemberArrayimei rewrites the
        // "DynWebApi" key there.
        DynWebApi=preferences.getString("DynWebApi", "st");
        Branchcode=preferences.getString("Branchcode", "001");
        connectionClassSql= new ConnectionClassSql();
        // The value returned by CONN is sent as the "conn" query parameter; both loaders fetch it
        // again before they build their URLs.
        conn=connectionClassSql.CONN(1,"000","001",context);
        // Typeapi is set before searchApi so that getMemberArrayimei follows the path lookup with
        // SalesCash2; any exception thrown while starting the request is ignored.
        try {
            if (DynWebApi.equals("dn")) {
                Typeapi = "SalesCash2";
                searchApi();
            } else {
                SalesCash2();
            }
        }catch (Exception e){}
        // These Calendar fields give the date dialog its starting date when it is first created.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Each tap inflates a new filter dialog, so txtFrom, txtTo and the spinner fields always
        // point to the views of the latest dialog.
        ImageView imgsearch= findViewById(getResources().getIdentifier("imgsearch", "id", getPackageName()));
        imgsearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                layoutInflater=LayoutInflater.from(context);
                View promptsView = layoutInflater.inflate(R.layout.datewindow, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setView(promptsView);

                Button btnAdd = promptsView.findViewById(R.id.btnAdd);
                Button btnCancel = promptsView.findViewById(R.id.btnCancel);
                txtFrom= promptsView.findViewById(R.id.txtFrom);
                txtTo= promptsView.findViewById(R.id.txtTo);
                txtScreen= promptsView.findViewById(R.id.txtScreen);
                txtActivity= promptsView.findViewById(R.id.txtActivity);
                txtUsername= promptsView.findViewById(R.id.txtUsername);
                txtScreen.setAdapter(screenAdapter);
                txtActivity.setAdapter(activity);
                // The user list is fetched again on every touch, each time with its own progress
                // dialog; returning false lets the spinner still handle the touch and open.
                txtUsername.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {

                        if (DynWebApi.equals("dn")) {
                            Typeapi = "Usernamelist";
                            searchApi();
                        } else {
                            Usernamelist();
                        }
                        return false;
                    }
                });
                // Both fields are filled with today's date by calling showDate twice, first with
                // DType 1 and then with 2, which leaves DType at 2 until a field is tapped.
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                DType=1;
                showDate(year, month , day);
                DType=2;
                showDate(year, month , day );
                // DType is set before the picker opens, so the listener later writes the chosen
                // date to the tapped field.
                txtFrom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DType=1;
                        setDate(view);
                    }
                });
                txtTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DType=2;
                        setDate(view);

                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();

                    }
                });
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Turns the d/M/yyyy text written by showDate into yyyy/MM/dd with zero
                        // padding, so "5/3/Y" becomes "Y/03/05"; text with fewer than three
                        // "/"-separated parts would throw ArrayIndexOutOfBoundsException here.
                        String fromdt=txtFrom.getText().toString();
                        String todt=txtTo.getText().toString();
                        String d1[]=fromdt.toString().split("/");
                        String dd1="",mm1="",yy1="";
                        dd1=d1[0];
                        if(d1[0].length()==1){
                            dd1="0"+d1[0];
                        }
                        mm1=d1[1];
                        if(d1[1].length()==1){
                            mm1="0"+d1[1];
                        }
                        yy1=d1[2];
                        sdate=yy1 + "/" + mm1 + "/" + dd1;

                        String d2[]=todt.toString().split("/");
                        String dd2="",mm2="",yy2="";
                        dd2=d2[0];
                        if(d2[0].length()==1){
                            dd2="0"+d2[0];
                        }
                        mm2=d2[1];
                        if(d2[1].length()==1){
                            mm2="0"+d2[1];
                        }
                        yy2=d2[2];
                        edate=yy2 + "/" + mm2 + "/" + dd2;

                        // When no user list has loaded, getSelectedItem returns null, toString
                        // throws, and the catch leaves Username empty, which means every user.
                        Screenname=txtScreen.getSelectedItem().toString();
                        Action=txtActivity.getSelectedItem().toString();
                        Username="";
                        try {
                             Username = txtUsername.getSelectedItem().toString();
                        }catch (Exception e){}

                        // "ALL" becomes an empty string, which is then sent as an empty query
                        // parameter.
                        if(Screenname.equals("ALL")){Screenname="";}
                        if(Action.equals("ALL")){Action="";}
                        if(Username.equals("")){Username="";}
                        // Reloads through the same path as onCreate, using the new filters; the
                        // dialog closes at once, without waiting for the response.
                        try {
                            if (DynWebApi.equals("dn")) {
                                Typeapi = "SalesCash2";
                                searchApi();
                            } else {
                                SalesCash2();
                            }
                        }catch (Exception e){}

                        alertDialog.cancel();
                    }
                });

                // create alert dialog
                alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();
            }
        });

    }
    /**
     * Builds a GET request to User/GetUserActivity from the shared filter fields and the "api"
     * preference, parses Value.UserActivityList into the person lists, shows up to 30 rows, and
     * adds a load-more listener when rows remain. All lists are created anew on each call, and
     * onResponse builds a new adapter over them.
     */
    public void SalesCash2() {
        totalAmount=0;
        // The progress dialog cannot be cancelled; it is dismissed after the adapter is set or in
        // the error listener.
        final ProgressDialog pdLoading = new ProgressDialog(context);
        pdLoading.setMessage("\tLoading in...");
        pdLoading.setCancelable(false);
        pdLoading.show();
        personNames = new java.util.ArrayList<>(Arrays.asList());
        personImages = new java.util.ArrayList<>(Arrays.asList());
        personStock = new java.util.ArrayList<>(Arrays.asList());
        personF = new java.util.ArrayList<>(Arrays.asList());
        personG = new java.util.ArrayList<>(Arrays.asList());
        personDataRefno = new java.util.ArrayList<>(Arrays.asList());
        personDataTYpe = new java.util.ArrayList<>(Arrays.asList());
        personDataAcdate = new java.util.ArrayList<>(Arrays.asList());
        personDataSystem = new java.util.ArrayList<>(Arrays.asList());


        adapterData = new ArrayList<>();
        adapterData2 = new ArrayList<>();
        adapterData3 = new ArrayList<>();
        adapterData4 = new ArrayList<>();
        adapterData5= new ArrayList<>();
        adapterDataRefno = new ArrayList<>();
        adapterDataTYpe = new ArrayList<>();
        adapterDataAcdate = new ArrayList<>();
        adapterDataSystem = new ArrayList<>();


        SharedPreferences preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
        String api= preferences.getString("api", null);
        repcode=preferences.getString("REPCODE", "0");
        conn=connectionClassSql.CONN(1,"000","001",context);

        // Only spaces are escaped, to %20, by the next line, so "SALES CHELLAN" is sent as
        // "SALES%20CHELLAN"; every other character goes into the URL as it is.
        String url=api+"User/GetUserActivity?Username="+Username+"&Screenname="+Screenname+"&Action="+Action+"&Frmdate="+sdate+"&Todate="+edate+"&Branchcode="+Branchcode+"&conn="+conn;

        url=url.replaceAll(" ", "%20");
        System.out.println("sales entry : "+url);
        // Each call creates its own Volley request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Response : "+response);
                JSONObject obj = null;
                JSONArray data = null;
                int len1 = 0;
                try {
                    obj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // If the response is not JSON, obj is still null here and the
                    // NullPointerException is caught, so len1 stays 0 and an empty list is shown.
                    data = obj.getJSONObject("Value").getJSONArray("UserActivityList");
                    len1 = data.length();
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                // A row that throws JSONException is logged and the loop goes on to the next one;
                // numbering comes from i + 1, so it follows the position in the server array.
                for (int i = 0; i < len1; i++) {
                    try {
                        JSONObject array = data.getJSONObject(i);
                        new SimpleDateFormat("yyyy-MM-dd");

                        String dateinput=array.getString("Actiondatetime");
                        System.out.println("Current Date Time : "+dateinput);
                        personNames.add(String.valueOf(i + 1));
                        personImages.add(array.get("Username"));
                        personStock.add(array.get("Screenname"));
                        try{
                            // The amount gets the Rs string resource as a prefix, so 1500 shows as
                            // that prefix followed by " 1,500.00"; a missing or non-numeric
                            // Billamt shows as zero and adds nothing to totalAmount.
                            personF.add(getResources().getString(R.string.Rs) + " " + newformatter.format(array.getDouble("Billamt")));
                            totalAmount = totalAmount + array.getDouble("Billamt");
                        }catch (Exception e){
                            personF.add(getResources().getString(R.string.Rs) + " " + newformatter.format(0));
                            totalAmount = totalAmount + 0;
                        }

                        personG.add(String.valueOf(i + 1));
                        personDataRefno.add(array.get("Refno"));
                        personDataTYpe.add(array.get("Actiontype"));
                        personDataAcdate.add(array.get("Actiondatetime"));
                        personDataSystem.add(array.get("Systemname"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The first page copies at most 30 rows, as strings, into the shown lists;
                // adapterData5 gets empty strings here.
                for(int i=0;i<personNames.size();i++)
                {

                    if(i<30) {
                        adapterData.add(String.valueOf(personImages.get(i)));
                        adapterData2.add(String.valueOf(personStock.get(i)));
                        adapterData3.add(String.valueOf(personF.get(i)));
                        adapterData4.add(String.valueOf(personG.get(i)));
                        adapterData5.add("");
                        adapterDataRefno.add(String.valueOf(personDataRefno.get(i)));
                        adapterDataTYpe.add(String.valueOf(personDataTYpe.get(i)));
                        adapterDataAcdate.add(String.valueOf(personDataAcdate.get(i)));
                        adapterDataSystem.add(String.valueOf(personDataSystem.get(i)));

                    }
                }
                // The new adapter replaces any adapter set by an earlier load.
                recyclerViewAdapter=new RecyclerViewAdapteruser(context,adapterData,adapterData2,adapterData3,adapterData4,adapterData5,adapterDataRefno,adapterDataTYpe,adapterDataAcdate,adapterDataSystem,recyclerView);
                recyclerView.setAdapter(recyclerViewAdapter);
                pdLoading.dismiss();
                // The load-more listener is only added when more than 30 rows were parsed.
                if(adapterData.size()<personNames.size()){
                    recyclerViewAdapter.setOnLoadMoreListener(new RecyclerViewAdapteruser.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // A null is added to every list as a temporary last row, and the
                            // adapter is told of the insert before the delayed batch runs.
                            adapterData.add(null);
                            adapterData2.add(null);
                            adapterData3.add(null);
                            adapterData4.add(null);
                            adapterData5.add(null);
                            adapterDataRefno.add(null);
                            adapterDataTYpe.add(null);
                            adapterDataAcdate.add(null);
                            adapterDataSystem.add(null);


                            System.out.println("length : "+j);
                            j=0;

                            recyclerViewAdapter.notifyItemInserted(adapterData.size()-1);
                            // After 100 ms, on the main-thread handler, the null row is removed
                            // and up to 15 rows are copied, each using the current list size as
                            // its index into the person lists; with 30 rows shown and 40 parsed,
                            // indexes 30 to 39 are added and the rest of the loop does nothing.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapterData.remove(adapterData.size() - 1);
                                    adapterData2.remove(adapterData2.size() - 1);
                                    adapterData3.remove(adapterData3.size() - 1);
                                    System.out.println("lengthaaa : "+j);
                                    adapterData4.remove(adapterData4.size() - 1);
                                    adapterData5.remove(adapterData5.size() - 1);
                                    adapterDataRefno.remove(adapterDataRefno.size() - 1);
                                    adapterDataTYpe.remove(adapterDataTYpe.size() - 1);
                                    adapterDataAcdate.remove(adapterDataAcdate.size() - 1);
                                    adapterDataSystem.remove(adapterDataSystem.size() - 1);
                                    // The position passed equals the new size, which is the index
                                    // the null row held before removal.
                                    recyclerViewAdapter.notifyItemRemoved(adapterData.size());
                                    for (int i = 0; i < 15; i++) {
                                        if (adapterData.size() < personNames.size()) {
                                            j = adapterData.size();
                                            adapterData.add(String.valueOf(personImages.get(j)));
                                            j = adapterData2.size();
                                            System.out.println("lengthzz : "+j);

                                            adapterData2.add(String.valueOf(personStock.get(j)));
                                            j = adapterData3.size();
                                            adapterData3.add(String.valueOf(personF.get(j)));
                                            j = adapterData4.size();
                                            // For later pages these two columns are computed from
                                            // list sizes and not taken from personG: the 31st row
                                            // gets "31" and "Item31".
                                            adapterData4.add(String.valueOf(adapterData4.size() + 1));
                                            j = adapterData5.size();
                                            adapterData5.add("Item" + (adapterData5.size() + 1));
                                            j = adapterDataRefno.size();
                                            adapterDataRefno.add(String.valueOf(personDataRefno.get(j)));
                                            j = adapterDataTYpe.size();
                                            adapterDataTYpe.add(String.valueOf(personDataTYpe.get(j)));
                                            j = adapterDataAcdate.size();
                                            adapterDataAcdate.add(String.valueOf(personDataAcdate.get(j)));
                                            j = adapterDataSystem.size();
                                            adapterDataSystem.add(String.valueOf(personDataSystem.get(j)));
                                            recyclerViewAdapter.notifyItemInserted(adapterData.size() - 1);
                                        }
                                    }
                                    // Runs after every batch, even one that added no rows.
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
                // On error the request is only logged and the progress dialog dismissed, so the
                // list shown before stays as it is.
                System.out.println("new error : "+error);
                pdLoading.dismiss();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches every user from User/GetAllUsers into Usernames and sets a new adapter on
     * txtUsername. It is only reached from the spinner's touch listener, or through
     * getMemberArrayimei after that listener set Typeapi, so the filter dialog's views exist by
     * then.
     */
    public void Usernamelist() {
        totalAmount=0;
        final ProgressDialog pdLoading = new ProgressDialog(context);
        pdLoading.setMessage("\tLoading in...");
        pdLoading.setCancelable(false);
        pdLoading.show();

        SharedPreferences preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
        String api= preferences.getString("api", "");
        conn=connectionClassSql.CONN(1,"000","001",context);
        String url=api+"User/GetAllUsers?conn="+conn;
        url=url.replaceAll(" ", "%20");
        System.out.println("sales entry : "+url);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Response : "+response);
                JSONObject obj = null;
                JSONArray data = null;
                int len1 = 0;
                try {
                    obj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    data = obj.getJSONObject("Value").getJSONArray("AllUserList");
                    len1 = data.length();
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }

                ArrayList personNames = new ArrayList<>();
                ArrayList personCodes = new ArrayList<>();
                // The array is sized to the response length; a response that cannot be parsed
                // leaves len1 at 0 and so gives an empty spinner.
                Usernames=new String[len1];
                for (int i = 0; i < len1; i++) {
                    try {

                        JSONObject array = data.getJSONObject(i);

                        Usernames[i] = array.getString("Username");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Setting a new adapter replaces the previous list, so the spinner's current
                // selection is reset each time the list is fetched again.
                username = new ArrayAdapter<String>(Useractivity.this, android.R.layout.simple_list_item_1, Usernames);
                txtUsername.setAdapter(username);

                pdLoading.dismiss();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("new error : "+error);
                pdLoading.dismiss();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Today's date as yyyy-MM-dd, formatted with the default locale.
     */
    public String getCurrentDate2(){
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c);
    }
    /**
     * With managed dialogs, the Activity calls onCreateDialog only the first time id 999 is shown
     * and reuses that dialog afterwards, so its starting date is the year, month and day held at
     * first creation.
     */
    public void setDate (View v) {
        showDialog(999);
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // 999 is the only id handled here; any other id returns null.
        if (id ==999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        return null;
    }
    /**
     * Writes d/M/yyyy without zero padding, adding 1 because DatePicker months start at 0, so day
     * 7 with month index 0 gives "7/1/" followed by the year; a DType other than 1 or 2 writes
     * nothing.
     */
    private void showDate(int year, int month, int day) {
        if(DType==1) {
            txtFrom.setText(new StringBuffer().append(day).append("/").append(month + 1).append("/").append(year));
        }
        if(DType==2) {
            txtTo.setText(new StringBuffer().append(day).append("/").append(month + 1).append("/").append(year));
        }

    }
    /**
     * Asks the licence endpoint for this device's API path in an AsyncTask: preferences are read
     * in onPreExecute on the main thread, the HTTP call runs in doInBackground, and onPostExecute
     * hands the body to getMemberArrayimei on the main thread.
     */
    private void searchApi() {
        class MemberSearch extends AsyncTask<String, String, String> {
            ProgressDialog pdLoading = new ProgressDialog(context);
            HttpURLConnection conn;
            URL url = null;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoading...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
                editor = preferences.edit();
                // The identity values are read into shared fields here so that doInBackground can
                // build the URL from them.
                client_id=preferences.getString("emp_name", null);
                device_name=preferences.getString("device_name", "");
                imei=preferences.getString("imei", "");
                System.out.println("client id : "+client_id+" : "+imei+" : "+device_name);
            }
            @Override
            protected String doInBackground(String... params) {
                try {
                    // Only spaces in the device name are escaped; client_id and imei go into the
                    // URL unchanged.
                    device_name=device_name.replaceAll(" ", "%20");

                    // The base URL comes from the "licence_api" preference, with a fixed default
                    // when that key is absent.
                    URL url = new URL(preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id="+client_id+"&imei="+imei+"&mobname="+device_name);
                    System.out.println("client id : "+url);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();


                    StringBuilder sb = new StringBuilder();
                    // A non-200 status or any exception returns the text "exception", which
                    // onPostExecute shows as "Server Error"; otherwise the body lines are joined
                    // with newlines and trimmed.
                    int HttpResult = urlConnection.getResponseCode();
                    if (HttpResult == HttpURLConnection.HTTP_OK) {
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(urlConnection.getInputStream()));

                        String line = null;
                        while ((line = br.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        return sb.toString().trim();
                    } else {
                        return "exception";
                    }

                } catch (Exception e) {
                    return "exception";
                }
            }
            @Override
            protected void onPostExecute(String result) {

                super.onPostExecute(result);
                pdLoading.dismiss();
                // A JSONException from getMemberArrayimei, raised by a malformed body or a missing
                // key, is shown as "Internet Error".
                try {
                    System.out.println("vvvv"+result);
                    if(result.equals("exception")){
                        Toast.makeText(context,"Server Error", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        getMemberArrayimei(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("aaaaakl"+e.toString());
                    Toast.makeText(context,"Internet Error", Toast.LENGTH_SHORT).show();
                }
            }
        }
        MemberSearch U = new MemberSearch();
        U.execute();
    }

    /**
     * Parses Value.WEBAPILIST from the licence response and handles each entry by its LicStatus:
     * "0" and "1" save the path and mode to preferences and then run the loader named by Typeapi,
     * "2" and "3" show a warning dialog, and any other status is ignored. The loader runs once for
     * each entry with status "0" or "1", so two such entries start two loads.
     */
    private void getMemberArrayimei(String j) throws JSONException {

        JSONObject jsonObject = new JSONObject(j);
        JSONObject obj = null;
        obj = jsonObject.getJSONObject("Value");
        JSONArray arrayadd = obj.getJSONArray("WEBAPILIST");
        int len1 = arrayadd.length();
        for (int i = 0; i < arrayadd.length(); i++) {
            JSONObject c = arrayadd.getJSONObject(i);
            String status = c.getString("LicStatus");
            if (status.equals("0")) {
                String api=c.getString("WEBAPI");
                String dynapi=c.getString("DynWebApi");
                // A WEBAPI value longer than one character is stored with mode "st"; otherwise the
                // entry's DynWebApi value is stored with mode "dn", as with a WEBAPI of "" or "0".
                if(api.length()>1) {
                    editor.putString("DbSource",api);
                    editor.putString("DynWebApi","st");
                }
                else {
                    editor.putString("DbSource",dynapi);
                    editor.putString("DynWebApi","dn");
                }
                // commit writes synchronously, so the preferences are saved before the loader
                // runs.
                editor.commit();
                if(Typeapi.equals("SalesCash2")){
                    SalesCash2();
                }
                else if(Typeapi.equals("Usernamelist")){
                    Usernamelist();
                }

            }
            else if (status.equals("1")) {
                String api=c.getString("WEBAPI");
                String dynapi=c.getString("DynWebApi");
                if(api.length()>1) {
                    editor.putString("DbSource",api);
                    editor.putString("DynWebApi","st");
                }
                else {
                    editor.putString("DbSource",dynapi);
                    editor.putString("DynWebApi","dn");
                }
                editor.commit();
                if(Typeapi.equals("SalesCash2")){
                    SalesCash2();
                }
                else if(Typeapi.equals("Usernamelist")){
                    Usernamelist();
                }

            }
            else if(status.equals("2")){
                // Status "2" only shows the warning, and nothing is loaded.
                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(R.layout.warning, null);
                TextView txtSuccess = dialogView.findViewById(R.id.txtSuccess);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setView(dialogView);
                AlertDialog alertDialog = dialogBuilder.create();
                txtSuccess.setText("User Count limit Reached.");
                alertDialog.show();

            }
            else if(status.equals("3")){
                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(R.layout.warning, null);
                TextView txtSuccess = dialogView.findViewById(R.id.txtSuccess);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setView(dialogView);
                AlertDialog alertDialog = dialogBuilder.create();
                txtSuccess.setText("User count is null, means old entries it will not process");
                alertDialog.show();
            }

        }
        // Shown only when the response held an empty WEBAPILIST.
        if (len1==0) {
            Toast.makeText(context,"Invalid Client Number", Toast.LENGTH_SHORT).show();
        }
    }
}
