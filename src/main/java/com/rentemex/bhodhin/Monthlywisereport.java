/*
 * Shows a monthly sales or purchase summary, chosen by the "reporttype" intent extra, as one list
 * row per month with column totals underneath, all fetched from a web API. onCreate reads branch
 * code, API mode and opening date from the "employee" preferences, then loads the report from the
 * opening date to today. A search dialog lets the user pick a new from/to range and reloads. When
 * the stored mode is "dn", searchApi first queries a licence service, writes DbSource and
 * DynWebApi back to preferences and then calls MonthlySalesList; otherwise MonthlySalesList runs
 * directly. DType, sdate and edate are shared by the date pickers, the search button and the
 * request builder.
 */
package com.rentemex.bhodhin;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in activity fields and is touched only on the main thread: from UI listeners,
 * from Volley response callbacks (which Volley delivers on the main thread) and from AsyncTask
 * pre/post-execute.
 */
public class Monthlywisereport extends AppCompatActivity {

    Context context = this;
    int count = 0;
    /**
     * Selects which label showDate writes: 1 for the from field, 2 for the to field, and any other
     * value writes neither. The single picker listener has no other way to know its target, so
     * DType must be set before each setDate call.
     */
    int DType = 0;
    TextView txtNamehead;
    SimpleAdapter Adps;
    /**
     * Running sum of ItemTotal across rows; MonthlySalesList resets it to zero at the start of
     * every load.
     */
    Double totalAmount = 0.00;
    /**
     * Always formats with exactly two decimals and no grouping, e.g. 1234.5 becomes "1234.50" and
     * 7 becomes "7.00".
     */
    NumberFormat nf = new DecimalFormat("0.00");
    AlertDialog alertDialog;
    String ordDate = "";
    /**
     * Opening date from preferences; it is sent unchanged as Fromdate on the first load, with no
     * reformatting here.
     */
    String opdate = "";
    /**
     * The default is overwritten in onCreate by the intent extra; only "MonthlySalesList" and
     * "MonthlyPurchaseList" lead to a load.
     */
    String reporttype = "billwise";
    String Branchcode = "001";
    /**
     * "dn" routes each load through searchApi, and any other value calls MonthlySalesList
     * directly. It is read once in onCreate, so values searchApi later commits to preferences do
     * not change this field.
     */
    String DynWebApi = "st";

    DatabaseHelper dbh;
    ConnectionClassSql connectionClassSql;
    Cursor c, cursor,cs;
    ArrayAdapter<String> group;

    String client_id = "", device_name = "", imei = "";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    HashMap<String, String> datanum;

    /* date variables*/
    private int year;
    /**
     * With year and day, holds the date the picker opens on; month is zero-based as Calendar
     * returns it, so showDate adds one before displaying it.
     */
    private int month;
    private int day;
    private Calendar calendar;
    ListView lv_report;
    LayoutInflater layoutInflater;

    Spinner txtGroup;
    TextView txtTotal, txtIgst, txtCgst, txtSgst, txtFcess, txtBillamt, txtRound;

    TextView txtFrom, txtTo;
    String datetime, formattedDate;
    /**
     * Dates in yyyy/MM/dd form, sent as the Fromdate and Todate query parameters. They come from
     * today, from opdate or from the search dialog's text.
     */
    String sdate, edate;

    LinearLayout linTotal;
    String conn = "";

    /**
     * Index of the chosen spinner entry, 0 to 4, into the five group names built in onCreate.
     */
    int groupby = 0;

    /**
     * Per-column sums shown in the footer; every load resets them to zero before adding the new
     * rows.
     */
    double igst = 0.00, cgst = 0.00, sgst = 0.00, fcess = 0.00, billamt = 0.00, roundoff = 0.00;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billwise_reportmonth);

        // Five group-by choices for the search dialog's spinner; that dialog hides the spinner row
        // for both monthly report types.
        String[] strings = new String[]{"ITEMCODE", "GROUPCODE", "SUBGROUP", "BRAND", "COMPANY"};
        group = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, strings);

        Bundle bundle = getIntent().getExtras();
        // reporttype selects the title, the endpoint and the JSON array key used later.
        reporttype = bundle.getString("reporttype");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("      BillWise Report");
        // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so the up
        // arrow and title set just above are not drawn; the custom layout supplies its own back
        // image and title text.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbarreport);

        dbh = new DatabaseHelper(getApplicationContext());
        connectionClassSql = new ConnectionClassSql();
        // The returned string travels as the conn query parameter; MonthlySalesList recomputes it
        // before each request.
        conn = connectionClassSql.CONN(1, "000", "001", context);

        lv_report = findViewById(R.id.lv_report);
        txtTotal = findViewById(R.id.txtItemtotal);
        txtIgst = findViewById(R.id.txtIgst);
        txtCgst = findViewById(R.id.txtCgst);
        txtSgst = findViewById(R.id.txtSgst);
        txtFcess = findViewById(R.id.txtFcess);
        txtBillamt = findViewById(R.id.txtTotal);
        linTotal = findViewById(R.id.linTotal);

        // Seeds the picker with today's date.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        datetime = sdf.format(cal.getTime());

        Date dt = Calendar.getInstance().getTime();
        // Displaying the current time
        System.out.println("Current time => " + dt);

        // Instantiating the SimpleDateFormat class
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy/MM/dd");
        // Format the given date
        formattedDate = dtf.format(dt);
        // Both ends default to today, zero-padded as yyyy/MM/dd; for the two monthly types sdate
        // is replaced with opdate below.
        sdate = formattedDate;
        edate = formattedDate;
        System.out.println("axsdf" + formattedDate);

        //Requesting storage permission
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request is made only when neither permission is granted; if just one is missing,
            // the && condition skips it.
            ActivityCompat.requestPermissions(Monthlywisereport.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }


        // The back and title views live in the custom action bar layout, so they are looked up by
        // resource name in this package.
        ImageView imgBack = findViewById(getResources().getIdentifier("imgBack", "id", getPackageName()));
        TextView txtTitle = findViewById(getResources().getIdentifier("action_bar_title", "id", getPackageName()));

        txtNamehead= findViewById(R.id.txtNamehead);

        // Missing keys fall back to branch "001", mode "st" and an empty opening date.
        preferences = getApplicationContext().getSharedPreferences("employee", Context.MODE_PRIVATE);
        Branchcode = preferences.getString("Branchcode", "001");
        DynWebApi = preferences.getString("DynWebApi", "st");
        opdate = preferences.getString("opdate", "");
        editor = preferences.edit();

        // Both monthly types start their range at the stored opening date instead of today.
        if (reporttype.equals("MonthlySalesList")) {
            txtTitle.setText("MonthlySales");
            sdate = opdate;
        } else if (reporttype.equals("MonthlyPurchaseList")) {
            txtTitle.setText("MonthlyPurchase");
            sdate = opdate;
        }


        /* actionbar Back */
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        /* action bar Search */
        ImageView imgSearch = findViewById(getResources().getIdentifier("imgsearch", "id", getPackageName()));
        // Builds a fresh range dialog on each tap; alertDialog holds the latest one so the Add and
        // Cancel buttons can close it.
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutInflater = LayoutInflater.from(context);
                View alertLayout = layoutInflater.inflate(R.layout.datewindow2, null);

                AlertDialog.Builder alert = new AlertDialog.Builder(context);

                // this is set the view from XML inside AlertDialog
                alert.setView(alertLayout);

                Button btnAdd = alertLayout.findViewById(R.id.btnAdd);
                Button btnCancel = alertLayout.findViewById(R.id.btnCancel);
                txtFrom = alertLayout.findViewById(R.id.txtFrom);
                txtTo = alertLayout.findViewById(R.id.txtTo);

                txtGroup = alertLayout.findViewById(R.id.txtGroup);
                LinearLayout linGroup = alertLayout.findViewById(R.id.linGroup);

                txtGroup.setAdapter(group);


                if (reporttype.equals("MonthlySalesList")) {
                    linGroup.setVisibility(View.GONE);
                } else if (reporttype.equals("MonthlyPurchaseList")) {
                    linGroup.setVisibility(View.GONE);
                }


                // Each time the dialog opens, both date fields are pre-filled with today. showDate
                // reads DType, so the field must be set before each call, and DType is left at 2.
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                DType = 1;
                showDate(year, month, day);
                DType = 2;
                showDate(year, month, day);

                txtFrom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DType = 1;
                        setDate(v);
                    }
                });

                txtTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DType = 2;
                        setDate(v);
                    }
                });

                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // showDate writes "d/M/yyyy" without padding, so the day and month are
                        // zero-padded and the parts reordered to yyyy/MM/dd; for example a day of
                        // "7" becomes "07". Text without two slashes would throw
                        // ArrayIndexOutOfBoundsException here.
                        String dt = txtFrom.getText().toString().toString();
                        String dts[] = dt.split("/");

                        String dd = dts[0];
                        if (dts[0].length() == 1) {
                            dd = "0" + dts[0];
                        }

                        String mm = dts[1];
                        if (dts[1].length() == 1) {
                            mm = "0" + dts[1];
                        }

                        String yy = dts[2];

                        sdate = "" + yy + "/" + mm + "/" + dd;

                        dt = txtTo.getText().toString().toString();
                        dts = dt.split("/");

                        dd = dts[0];
                        if (dts[0].length() == 1) {
                            dd = "0" + dts[0];
                        }

                        mm = dts[1];
                        if (dts[1].length() == 1) {
                            mm = "0" + dts[1];
                        }

                        yy = dts[2];

                        edate = "" + yy + "/" + mm + "/" + dd;

                        groupby = txtGroup.getSelectedItemPosition();

                        // Both report types dispatch the same way, because MonthlySalesList and
                        // searchApi pick the endpoint from reporttype themselves.
                        if (reporttype.equals("MonthlySalesList")) {
                            if (DynWebApi.equals("dn")) {
                                searchApi();
                            } else {
                                MonthlySalesList();
                            }
                        } else if (reporttype.equals("MonthlyPurchaseList")) {
                            if (DynWebApi.equals("dn")) {
                                searchApi();
                            } else {
                                MonthlySalesList();
                            }
                        }

                        // The dialog closes as soon as the load starts; the request finishes
                        // asynchronously behind its own progress dialog.
                        alertDialog.cancel();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();
                    }
                });

                alertDialog = alert.create();
                alertDialog.show();
            }
        });


        // The first load runs with sdate from opdate and edate as today; any exception thrown here
        // is swallowed and the list stays empty.
        try {
            if (reporttype.equals("MonthlySalesList")) {
                sdate = opdate;
                if (DynWebApi.equals("dn")) {
                    searchApi();
                } else {
                    MonthlySalesList();
                }
            } else if (reporttype.equals("MonthlyPurchaseList")) {
                sdate = opdate;
                if (DynWebApi.equals("dn")) {
                    searchApi();
                } else {
                    MonthlySalesList();
                }
            }
        } catch (Exception e) {

        }

        // Tapping a row does nothing.
        lv_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

    }//ON CREATE


    /**
     * Any menu item, including the home arrow, acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }





    /**
     * Resets every total, shows a non-cancelable progress dialog, builds the endpoint URL from the
     * "api" preference and sends a Volley GET. The response fills one map per month, binds them
     * through a SimpleAdapter and writes the footer sums. Both the success and error paths dismiss
     * the progress dialog.
     */
    public void MonthlySalesList() {
        totalAmount = 0.00;

        igst = 0.00;
        cgst = 0.00;
        sgst = 0.00;
        fcess = 0.00;
        billamt = 0.00;
        roundoff = 0.00;


        final ProgressDialog pdLoading = new ProgressDialog(context);
        pdLoading.setMessage("\tLoading in...");
        pdLoading.setCancelable(false);
        pdLoading.show();

        SharedPreferences preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
        String url = preferences.getString("api", null);


        conn = connectionClassSql.CONN(1, "000", "001", context);

        String uri = "";

        if (reporttype.equals("MonthlySalesList")) {
            // Query values are joined by plain concatenation; nothing here encodes them apart from
            // the space replacement below.
            uri = url + "sales/GetMonthlySales?Fromdate=" + sdate + "&Todate=" + edate + "&Branchcode=" + Branchcode + "&conn=" + conn;
        } else if (reporttype.equals("MonthlyPurchaseList")) {
            uri = url + "sales/GetMonthlyPurchase?Fromdate=" + sdate + "&Todate=" + edate + "&Branchcode=" + Branchcode + "&conn=" + conn;
        }


        // Only spaces are percent-encoded; characters such as & or # inside conn or a date pass
        // through unchanged and would change how the query is parsed.
        String requestUrl = uri.replaceAll(" ", "%20");

        System.out.println("sales entry : " + requestUrl);

        RequestQueue queue = Volley.newRequestQueue(context);

        StringRequest sr = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Response : " + response);

                JSONObject jsonObject = null;
                JSONArray jsonArray = null;
                // If the body is not JSON, the progress dialog closes and the method returns,
                // leaving the previous list and footer text on screen even though the total fields
                // have already been reset.
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    pdLoading.dismiss();
                    return;
                }

                int count = 0;

                // If "Value" or the expected array is absent, count stays 0 and jsonArray stays
                // null, so the loop is skipped and an empty list with zero totals is shown.
                try {
                    if (reporttype.equals("MonthlySalesList")) {
                        count = jsonObject.getJSONObject("Value").getJSONArray("MonthlySalesList").length();
                        jsonArray = jsonObject.getJSONObject("Value").getJSONArray("MonthlySalesList");
                    } else if (reporttype.equals("MonthlyPurchaseList")) {
                        count = jsonObject.getJSONObject("Value").getJSONArray("MonthlyPurchaseList").length();
                        jsonArray = jsonObject.getJSONObject("Value").getJSONArray("MonthlyPurchaseList");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ArrayList<Map<String, String>> Inlist = new ArrayList<>();
                ArrayList<Map<String, String>> list = new ArrayList<>();


                for (int i = 0; i < count; i++) {

                    JSONObject object = null;
                    try {
                        object = jsonArray.getJSONObject(i);

                        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // This local map shadows the field of the same name; each row gets its own
                        // map.
                        Map<String, String> datanum = new HashMap<String, String>();



                        datanum.put("Month", object.getString("Month"));

                        // The cell shows the currency string plus two decimals, while the sum
                        // keeps the raw double, so footer totals are not built from rounded cell
                        // values.
                        datanum.put("Itemtotal", getResources().getString(R.string.Rs) + " " + nf.format(object.getDouble("ItemTotal")));
                        totalAmount = totalAmount + object.getDouble("ItemTotal");

                        datanum.put("IGSTAMT", getResources().getString(R.string.Rs) + " " + nf.format(object.getDouble("IGSTAmt")));
                        igst = igst + object.getDouble("IGSTAmt");

                        datanum.put("CGSTAMT", getResources().getString(R.string.Rs) + " " + nf.format(object.getDouble("CGSTAmt")));
                        cgst = cgst + object.getDouble("CGSTAmt");

                        datanum.put("SGSTAMT", getResources().getString(R.string.Rs) + " " + nf.format(object.getDouble("SGSTAmt")));
                        sgst = sgst + object.getDouble("SGSTAmt");

                        // Purchase rows have no cess, so their cell is blank and fcess stays zero.
                        if (reporttype.equals("MonthlySalesList")) {
                            datanum.put("FCESSAMT", getResources().getString(R.string.Rs) + " " + nf.format(object.getDouble("FcessAmt")));
                            fcess = fcess + object.getDouble("FcessAmt");
                        } else if (reporttype.equals("MonthlyPurchaseList")) {
                            datanum.put("FCESSAMT", "");
                        }

                        datanum.put("Total", getResources().getString(R.string.Rs) + " " + nf.format(object.getDouble("Total")));
                        billamt = billamt + object.getDouble("Total");

                        // A row that fails on a later key is dropped from the list, but amounts
                        // already added for it stay in the totals; for example, a row missing
                        // Total still counts its ItemTotal and GST.
                        list.add(datanum);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // from and to pair by position: each key's value goes into the view at the same
                // index of the row layout.
                String[] from = {"Month", "Itemtotal", "IGSTAMT","CGSTAMT","SGSTAMT","FCESSAMT", "Total"};
                int[] to = {R.id.txtDate,R.id.Itemtotal,R.id.IGSTAMT,R.id.CGSTAMT, R.id.SGSTAMT , R.id.FCESSAMT,R.id.Total};

                Adps = new SimpleAdapter(context, list, R.layout.report_gridmonthly, from, to);
                lv_report.setAdapter(Adps);

                // Footer totals are formatted the same way as the cells.
                txtTotal.setText(getResources().getString(R.string.Rs) + " " + nf.format(totalAmount));
                txtIgst.setText(getResources().getString(R.string.Rs) + " " + nf.format(igst));
                txtCgst.setText(getResources().getString(R.string.Rs) + " " + nf.format(cgst));
                txtSgst.setText(getResources().getString(R.string.Rs) + " " + nf.format(sgst));
                txtFcess.setText(getResources().getString(R.string.Rs) + " " + nf.format(fcess));
                txtBillamt.setText(getResources().getString(R.string.Rs) + " " + nf.format(billamt));


                pdLoading.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("new error : " + error);
                pdLoading.dismiss();
            }
        });
        // The zero initial timeout is combined with Volley's default retry count and backoff
        // multiplier.
        int MY_SOCKET_TIMEOUT_MS = 0;

        sr.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);

    }




    /**
     * The Activity caches managed dialogs by id, so onCreateDialog runs only on the first call;
     * later calls reuse that picker, which keeps the last date chosen in it.
     */
    public void setDate(View view) {
        showDialog(999);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            // Opens on the year, month and day fields as they were when the dialog was first
            // created.
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker,
                                      int selectedYear, int selectedMonth, int selectedDay) {
                    // Writes to whichever field DType currently names.
                    showDate(selectedYear, selectedMonth, selectedDay);
                }
            };

    /**
     * Produces "d/M/yyyy" with no padding and adds one to the zero-based month, e.g. a month of 0
     * displays as 1; the Add button relies on this slash layout.
     */
    private void showDate(int year, int month, int day) {
        if (DType == 1) {
            txtFrom.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year));
        }

        if (DType == 2) {
            txtTo.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year));
        }


    }




    /**
     * Runs a local AsyncTask that asks the licence service for this client's API path, then hands
     * the JSON to getMemberArrayimei, which stores the result and starts the report load.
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
                //this method will be running on UI thread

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

                    // Only the device name has its spaces encoded; client_id and imei are appended
                    // as stored.
                    device_name = device_name.replaceAll(" ", "%20");
                    // The licence_api preference is used if set; otherwise the fallback base path
                    // is used.
                    String geturl = preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id=" + client_id + "&imei=" + imei + "&mobname=" + device_name;
                    System.out.println("client id : " + geturl);
                    url = new URL(geturl);

                    conn = (HttpURLConnection) url.openConnection();

                    StringBuilder result = new StringBuilder();
                    String line = "";
                    // Any status other than 200, and any exception below, returns the sentinel
                    // "exception".
                    if (conn.getResponseCode() == 200) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        while ((line = br.readLine()) != null) {
                            // Lines are rejoined with newlines and the result is trimmed before it
                            // is returned.
                            result.append(line + "\n");
                        }
                    } else {
                        return "exception";
                    }
                    return result.toString().trim();

                } catch (Exception e) {
                    return "exception";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                //this method will be running on UI thread

                pdLoading.dismiss();
                try {
                    System.out.println("vvvv" + result);
                    // A body that is literally "exception" is also treated as a server error.
                    if (result.equals("exception")) {
                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    } else {

                        // Malformed JSON or missing keys raise JSONException, which shows the
                        // "Internet Error" toast.
                        getMemberArrayimei(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("aaaaakl" + e.toString());
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
                }


            }
        }

        MemberSearch ae = new MemberSearch();
        ae.execute();
    }


    /**
     * Reads Value.WEBAPILIST and acts on each entry's LicStatus. Statuses 0 and 1 store the API
     * source and start a load, 2 and 3 show a warning dialog, and any other value is ignored.
     */
    private void getMemberArrayimei(String userJson) throws JSONException {
        JSONArray array;

        JSONObject json_j = new JSONObject(userJson);

        array = json_j.getJSONObject("Value").getJSONArray("WEBAPILIST");

        // The entry count is used after the loop only to detect an empty list.
        int count = array.length();
        for (int i = 0; i < array.length(); i++) {


            JSONObject object = array.getJSONObject(i);

            String LicStatus = object.getString("LicStatus");
            // Statuses "0" and "1" are handled identically.
            if (LicStatus.equals("0")) {
                String DbSource = object.getString("WEBAPI");
                String dyndb = object.getString("DynWebApi");

                // A WEBAPI value longer than one character is stored with mode "st"; otherwise the
                // entry's DynWebApi value is stored with mode "dn". For example, an empty or
                // one-character WEBAPI selects "dn".
                if (DbSource.length() > 1) {
                    editor.putString("DbSource", DbSource);
                    editor.putString("DynWebApi", "st");
                } else {
                    editor.putString("DbSource", dyndb);
                    editor.putString("DynWebApi", "dn");
                }

                // commit writes synchronously, so the preferences are saved before the load below
                // begins.
                editor.commit();

                // Each qualifying entry starts its own request, so with several entries several
                // loads run, and whichever response arrives last fills the list.
                if (reporttype.equals("MonthlySalesList")) {
                    MonthlySalesList();
                } else if (reporttype.equals("MonthlyPurchaseList")) {
                    MonthlySalesList();
                }


            } else if (LicStatus.equals("1")) {

                String DbSource = object.getString("WEBAPI");
                String dyndb = object.getString("DynWebApi");

                if (DbSource.length() > 1) {
                    editor.putString("DbSource", DbSource);
                    editor.putString("DynWebApi", "st");
                } else {
                    editor.putString("DbSource", dyndb);
                    editor.putString("DynWebApi", "dn");
                }

                editor.commit();

                if (reporttype.equals("MonthlySalesList")) {
                    MonthlySalesList();
                } else if (reporttype.equals("MonthlyPurchaseList")) {
                    MonthlySalesList();
                }

            } else if (LicStatus.equals("2")) {

                // Status "2" only shows the warning; nothing is loaded and no preferences change.
                LayoutInflater linf = LayoutInflater.from(context);
                final View itemedit = linf.inflate(R.layout.warning, null);
                final TextView txtSuccess = itemedit.findViewById(R.id.txtSuccess);

                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);
                alertDialog1.setView(itemedit);
                final AlertDialog alertDialog = alertDialog1.create();

                txtSuccess.setText("User Count limit Reached.");
                alertDialog.show();

            } else if (LicStatus.equals("3")) {
                //user count is empty
                LayoutInflater linf = LayoutInflater.from(context);
                final View itemedit = linf.inflate(R.layout.warning, null);
                final TextView txtSuccess = itemedit.findViewById(R.id.txtSuccess);

                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);
                alertDialog1.setView(itemedit);
                final AlertDialog alertDialog = alertDialog1.create();

                txtSuccess.setText("User count is null, means old entries it will not process");
                alertDialog.show();

            }
        }

        // An empty WEBAPILIST shows this toast, and no load is started.
        if (count == 0) {
            Toast.makeText(context, "Invalid Client Number", Toast.LENGTH_SHORT).show();
        }


    }




}
