/*
 * Shows one of six server-side reports, chosen by the reporttype extra: bill-wise sales, item-wise
 * sales, stock value, monthly sales, monthly purchases or cheque-return markings. onCreate sets
 * the headings, reads the "employee" preferences and loads an initial report for today. The search
 * icon opens a dialog that rewrites sdate, edate and groupby, then reloads. When the stored
 * DynWebApi is "dn", loading first goes through searchApi and getMemberArrayimei, which store the
 * API source and then call the same loader; otherwise the loader is called directly. Every loader
 * sends a Volley GET, binds the parsed rows to lv_report through a SimpleAdapter, and writes sums
 * into shared total fields for the footer.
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class BillwiseReport extends AppCompatActivity {
    /**
     * year, month and day are the picker's starting date; month is zero-based, as Calendar returns
     * it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Spinner in the search dialog; it is rebound to a new view each time the dialog is built.
     */
    Spinner txtGroup;
    /**
     * sdate and edate are sent to the server in yyyy/MM/dd form; reporttype is overwritten from
     * the intent in onCreate.
     */
    String reporttype = "billwise", sdate, edate, formattedDate;
    TextView txtFrom, txtTo, txtNamehead,txtTotal,txtIgst,txtCgst,txtSgst,txtFcess,txtBillamt,txtRound,txtHamount;
    LayoutInflater inflater;
    Context context = this;
    /**
     * DynWebApi is "st" or "dn"; "dn" makes every load go through the licence lookup in searchApi
     * first.
     */
    String DynWebApi = "st", client_id = "", device_name = "", imei = "";
    String Typeapi = "SendReportApi";
    SimpleAdapter Adps;
    /**
     * groupby holds the spinner position, 0-based. SalesItemwise sends it unchanged, and
     * StockvalueList adds one to it before sending.
     */
    int count = 0, groupby;
    /**
     * DType tells showDate which field to write: 1 for From, 2 for To. Any other value, such as
     * the initial 0, writes nothing.
     */
    String Branchcode = "001", ordDate = "", opdate = "", cldate = "";int DType = 0;
    String datetime; String conn = "";
    ArrayAdapter<String> group;
    DatabaseHelper dbh;
    HashMap<String, String> datanum;
    ConnectionClassSql connectionClassSql;
    Cursor c,cursor,cs; LinearLayout linTotal;
    private Calendar calendar;
    String code;
    AlertDialog alertDialog;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ListView lv_report;
    /**
     * Running sums for the footer; every loader resets the sums it uses before sending its
     * request, so one report's totals never carry into the next.
     */
    Double totalAmount = 0.0; double totalQty = 0.0;double igst=0.00, cgst=0.00,sgst=0.00,fcess=0.00,billamt=0.00,roundoff=0.00;
    /**
     * Two decimals without grouping, so 1234.5 is formatted as "1234.50" and 7 as "7.00".
     */
    NumberFormat nf = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billwise_report);
        // The order of the spinner's entries matters, since the selected position becomes groupby,
        // which is sent as Groupid.
        group = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{"ITEMCODE","GROUPCODE","SUBGROUP","BRAND","COMPANY"});
        // The extras bundle and its reporttype key must both be present, because reporttype.equals
        // is called on the value below.
        reporttype = getIntent().getExtras().getString("reporttype");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("      BillWise Report");
        // setDisplayOptions replaces all display flags, so only the custom view set next is shown;
        // it holds the imgBack and action_bar_title views used below.
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbarreport);
        dbh = new DatabaseHelper(getApplicationContext());
        connectionClassSql =new ConnectionClassSql();
        // The connection string is recomputed before every request as well; this first value is
        // only kept in the field.
        conn = connectionClassSql.CONN( 1,"000","001",context);
        lv_report = findViewById(R.id.lv_report);
        txtTotal = findViewById(R.id.txtTotal);
        txtIgst = findViewById(R.id.IGSTAMT);
        txtCgst = findViewById(R.id.CGSTAMT);
        txtSgst = findViewById(R.id.SGSTAMT);
        txtFcess = findViewById(R.id.FCESSAMT);
        txtBillamt = findViewById(R.id.BILLAMT);
        txtRound = findViewById(R.id.ROUNDOFF);
        linTotal = findViewById(R.id.linTotal);
        txtHamount = findViewById(R.id.txtHamount);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        datetime = sdf.format(cal.getTime());

        Date curDate =Calendar.getInstance().getTime();
        System.out.println("Current time => "+curDate);
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        formattedDate = df.format(curDate);
        // Both ends of the range start as today, so the first report covers one day unless a
        // monthly branch below moves sdate to opdate.
        sdate=edate=formattedDate;
        System.out.println("axsdf"+formattedDate);

        // The request is made only when neither read nor write storage permission is granted; 101
        // is the request code.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(BillwiseReport.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE},101);
        }

        // Looked up by name because these views come from the custom action bar layout set above.
        final ImageView btnBack = findViewById(getResources().getIdentifier("imgBack", "id", getPackageName()));
        final TextView title = findViewById(getResources().getIdentifier("action_bar_title", "id", getPackageName()));
        txtNamehead = findViewById(R.id.txtNamehead);

        // Sets the list heading and title for each report type. Only the bill-wise, item-wise and
        // stock value reports switch the totals row to visible; the other types leave it as the
        // layout defines it.
        if (reporttype.equals("billwise")) {
            txtNamehead.setText("Customer Name");
            title.setText("BillWise Report");
            linTotal.setVisibility(View.VISIBLE);
        } else if (reporttype.equals("itemwise")) {
            txtNamehead.setText("Item Name");
            title.setText("ItemWise Report");
            linTotal.setVisibility(View.VISIBLE);
        }else if(reporttype.equals("StockvalueList")) {
            txtNamehead.setText("GROUPCODE");
            txtHamount.setText("Amount");
            title.setText("Stockvalue");
            linTotal.setVisibility(View.VISIBLE);
            // Stock value grouping has no ITEMCODE entry, so position 0 here means GROUPCODE,
            // which StockvalueList sends as Groupid 1.
            group = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{"GROUPCODE","SUBGROUP","BRAND","COMPANY"});
        }else if(reporttype.equals("MonthlySalesList")) {
            txtNamehead.setText("Item Details");
            title.setText("MonthlySalesList");

        }else if(reporttype.equals("MonthlyPurchaseList")) {
            txtNamehead.setText("Item Details");
            title.setText("MonthlyPurchaseList");

        }else if(reporttype.equals("ChqRetMarkingList")) {
            txtNamehead.setText("Cheque Details");
            title.setText("ChqRetMarkingList");
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The same "employee" preferences file is read again by every loader for "api" and is
        // written by getMemberArrayimei.
        preferences = getApplicationContext().getSharedPreferences("employee", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Read once here; later writes to the preference by getMemberArrayimei do not change this
        // field.
        DynWebApi= preferences.getString("DynWebApi","st");
        Branchcode= preferences.getString("Branchcode","001");
        // opdate becomes the start date for the monthly reports; cldate is read, but this activity
        // does not use it further.
        opdate=preferences.getString("opdate","");
        cldate=preferences.getString("cldate","");

        final ImageView btnSearch = findViewById(getResources().getIdentifier("imgsearch", "id", getPackageName()));
        // Each tap builds a new dialog and rebinds txtFrom, txtTo and txtGroup, so showDate and
        // the date listener always write to the latest dialog's views.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inflater = LayoutInflater.from(context);
                final View updateView = inflater.inflate(R.layout.datewindow2, null);
                AlertDialog.Builder dateDialog = new AlertDialog.Builder(context);
                dateDialog.setView(updateView);

                Button btnAdd = updateView.findViewById(R.id.btnAdd);
                Button btnCancel = updateView.findViewById(R.id.btnCancel);
                txtFrom = updateView.findViewById(R.id.txtFrom);
                txtTo = updateView.findViewById(R.id.txtTo);
                txtGroup = updateView.findViewById(R.id.txtGroup);
                LinearLayout linGroup = updateView.findViewById(R.id.linGroup);
                final LinearLayout linfrom = updateView.findViewById(R.id.linFrm);

                txtGroup.setAdapter(group);
                // The grouping row is shown only for item-wise and stock value reports. For stock
                // value the From row is hidden instead, but it is still filled in and parsed.
                if (reporttype.equals("billwise")) {
                    linGroup.setVisibility(View.GONE);
                } else if (reporttype.equals("itemwise")) {
                    linGroup.setVisibility(View.VISIBLE);
                }else if(reporttype.equals("MonthlySalesList")) {
                    linGroup.setVisibility(View.GONE);
                }else if(reporttype.equals("MonthlyPurchaseList")) {
                    linGroup.setVisibility(View.GONE);
                }else if(reporttype.equals("ChqRetMarkingList")) {
                    linGroup.setVisibility(View.GONE);
                }else if(reporttype.equals("StockvalueList")) {
                    linfrom.setVisibility(View.GONE);
                }

                // Resets the picker's start date to today, then fills both fields. DType is left
                // at 2 afterwards, which is harmless because each field's click sets it again.
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                DType = 1; showDate(year, month, day);
                DType = 2; showDate(year, month, day);

                txtFrom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DType must be set before the picker opens, so that the date chosen later
                        // lands in the From field.
                        DType = 1; setDate(v);
                    }
                });

                txtTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DType = 2; setDate(v);
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });

                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turns the displayed d/M/yyyy text into the zero-padded yyyy/MM/dd form
                        // the server takes. For example, day 7 and month 9 become yyyy/09/07. Both
                        // fields must hold three parts separated by slashes; showDate always
                        // writes them that way.
                        String strMonth,strDate="";
                        String[] fromParts = txtFrom.getText().toString().split("/");
                        strDate = fromParts[0]; if(fromParts[0].length()==1) strDate="0"+fromParts[0];
                        strMonth = fromParts[1]; if(fromParts[1].length()==1) strMonth="0"+fromParts[1];
                        sdate= fromParts[2]+ "/" +strMonth+ "/" +strDate;

                        String[] toParts = txtTo.getText().toString().split("/");
                        strDate = toParts[0]; if(toParts[0].length()==1) strDate="0"+toParts[0];
                        strMonth = toParts[1]; if(toParts[1].length()==1) strMonth="0"+toParts[1];
                        edate= toParts[2]+ "/" +strMonth+ "/" +strDate;

                        // Read for every report type, even when the grouping row is hidden; in
                        // that case it is the spinner's default position.
                        groupby= txtGroup.getSelectedItemPosition();
                        // The "dn" path does not call a loader here; searchApi calls it after the
                        // licence lookup returns.
                        if (DynWebApi.equals("dn")) {
                            if (reporttype.equals("StockvalueList")) {
                                linfrom.setVisibility(View.GONE);
                                // The heading shows the chosen grouping, such as "BRAND", because
                                // the name column then holds that grouping's values.
                                txtNamehead.setText(txtGroup.getSelectedItem().toString());
                            }
                            searchApi();
                        } else {
                            if (reporttype.equals("billwise")) {
                                SalesBillwise();
                            } else if (reporttype.equals("itemwise")) {
                                SalesItemwise();
                            } else if (reporttype.equals("StockvalueList")) {
                                linfrom.setVisibility(View.GONE);
                                txtNamehead.setText(txtGroup.getSelectedItem().toString());
                                StockvalueList();
                            } else if(reporttype.equals("MonthlySalesList")) {
                                MonthlySalesList();
                            }else if(reporttype.equals("MonthlyPurchaseList")) {
                                MonthlySalesList();
                            }else if(reporttype.equals("ChqRetMarkingList")) {
                                ChqRetMarkingList();
                            }
                        }
                        // The dialog closes as soon as the request is queued; rows arrive later in
                        // the Volley callback.
                        alertDialog.cancel();
                    }
                });

                alertDialog = dateDialog.create();
                alertDialog.show();
            }
        });

        // Initial load with today's range. Any exception thrown while starting the load is
        // swallowed, leaving the list empty.
        try {
            if (DynWebApi.equals("dn")) {
                // Monthly reports start from the stored opdate, so the first list runs from that
                // date to today.
                if(reporttype.equals("MonthlySalesList")) {
                    sdate = opdate;
                }else if(reporttype.equals("MonthlyPurchaseList"))
                    sdate = opdate;

                searchApi();
            } else {
                if (reporttype.equals("billwise")) {
                    SalesBillwise();
                } else if (reporttype.equals("itemwise")) {
                    SalesItemwise();
                } else if (reporttype.equals("StockvalueList")) {
                    StockvalueList();
                } else if(reporttype.equals("MonthlySalesList")) {
                    sdate = opdate;
                    MonthlySalesList();
                }else if(reporttype.equals("MonthlyPurchaseList")) {
                    sdate = opdate;
                    MonthlySalesList();
                }else if(reporttype.equals("ChqRetMarkingList")) {
                    ChqRetMarkingList();
                }
            }
        } catch (Exception ex) {
        }

        lv_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    /**
     * Every menu item, including the home button, acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }


    /**
     * Loads bill-wise sales. Each bill is shown either with IGST only, or with CGST and SGST,
     * depending on whether its IGSTAMT is above zero. Only the amounts shown are added to the tax
     * totals. For example, a bill with IGST 18.00 adds 18 to igst and nothing to cgst or sgst.
     * BILLAMT, FCESSAMT and ROUNDOFF are summed for every bill.
     */
    public  void SalesBillwise() {
        totalAmount = 0.0;
        igst=0.00;cgst=0.00;sgst=0.00;fcess=0.00;billamt=0.00;roundoff=0.00;
        final ProgressDialog pdLoading = new ProgressDialog(context);
        pdLoading.setMessage("\tLoading in...");
        pdLoading.setCancelable(false);
        pdLoading.show();

        // The base URL comes from the "api" preference, which is read fresh on every call, so a
        // value stored by getMemberArrayimei applies to the next request.
        String api = context.getSharedPreferences("employee", Context.MODE_PRIVATE).getString("api", null);
        conn = connectionClassSql.CONN( 1,"000","001",context);

        String url = api + "sales/GetSalesBillwise?Frmdate=" + sdate + "&Todate=" + edate + "&Branchcode="+Branchcode+"&conn="+conn;
        // Only spaces are percent-encoded; the other query values go into the URL as they are.
        url = url.replaceAll(" ", "%20");
        System.out.println("sales entry : " + url);
        // A new request queue is created for each load.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                System.out.println("Response : " + response);
                JSONArray array = null;
                JSONObject object = null;
                try {
                    // A body that is not a JSON object dismisses the progress dialog and returns,
                    // leaving the previous list and totals on screen.
                    object = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    pdLoading.dismiss();
                    return;
                }
                int arrlen = 0;
                // If Value or the list key is missing, arrlen stays 0. An empty adapter then
                // replaces the list, and the footer shows 0.00 for every sum.
                try {
                    array = object.getJSONObject("Value").getJSONArray("SalesBillwiseList");
                    arrlen = array.length();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<Map<String, String>> fillMaps = new ArrayList<Map<String, String>>();
                List<Cursor> cursors = new ArrayList<Cursor>();
                // A row missing any field throws inside its own try and is skipped. Amounts added
                // to the totals before the failing field stay in the sums.
                for (int i = 0; i < arrlen; i++) {
                    try {
                        JSONObject object1 = array.getJSONObject(i);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String inputDateStr = object1.getString("DATE");
                        Map<String, String> map = new HashMap<String, String>();
                        // slno comes from the array index, so skipped rows leave gaps in the
                        // numbering.
                        map.put("slno", String.valueOf(i+1));
                        map.put("DATE",inputDateStr);
                        map.put("BillNo",object1.getString("BillNo"));
                        map.put("CUSTNAME",object1.getString("CUSTNAME"));
                        map.put("Itemtotal","Itemtotal :"+getResources().getString(R.string.Rs)+" "+nf.format(object1.getDouble("Itemtotal")));
                        if(object1.getDouble("IGSTAMT")>0) {
                            map.put("IGSTAMT", "IGSTAMT :" + getResources().getString(R.string.Rs) + " " + nf.format(object1.getDouble("IGSTAMT")));
                            igst=igst+ object1.getDouble("IGSTAMT");
                            map.put("CGSTAMT", "");
                            map.put("SGSTAMT", "");
                        }else{
                            map.put("IGSTAMT","");
                            map.put("CGSTAMT", "CGSTAMT :" + getResources().getString(R.string.Rs) + " " + nf.format(object1.getDouble("CGSTAMT")));
                            map.put("SGSTAMT", "SGSTAMT :" + getResources().getString(R.string.Rs) + " " + nf.format(object1.getDouble("SGSTAMT")));
                            cgst=cgst+ object1.getDouble("CGSTAMT");
                            sgst=sgst+ object1.getDouble("SGSTAMT");
                        }
                        billamt = billamt+object1.getDouble("BILLAMT");
                        fcess = fcess+object1.getDouble("FCESSAMT");
                        roundoff = roundoff + object1.getDouble("ROUNDOFF");


                        map.put("FCESSAMT","FCESSAMT :"+getResources().getString(R.string.Rs)+" "+nf.format(object1.getDouble("FCESSAMT")));
                        map.put("ROUNDOFF","ROUNDOFF :"+getResources().getString(R.string.Rs)+" "+nf.format(object1.getDouble("ROUNDOFF")));
                        map.put("BILLAMT","BILLAMT :"+getResources().getString(R.string.Rs)+" "+nf.format(object1.getDouble("BILLAMT")));
                        fillMaps.add(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Keys and view ids pair by index; for example, DATE fills txtDate and CUSTNAME
                // fills the CUSTNAME view.
                String[] from = {"slno","CUSTNAME","BillNo","Itemtotal","IGSTAMT","CGSTAMT","SGSTAMT","FCESSAMT","ROUNDOFF","BILLAMT","DATE" };
                int[] views = {R.id.slno,R.id.CUSTNAME,R.id.BillNo,R.id.Itemtotal,R.id.IGSTAMT,R.id.CGSTAMT,R.id.SGSTAMT,R.id.FCESSAMT,R.id.ROUNDOFF,R.id.BILLAMT,R.id.txtDate};
                Adps = new SimpleAdapter(context, fillMaps, R.layout.report_gridbillwise, from, views);
                lv_report.setAdapter(Adps);

                // The footer shows the sums from this response only, because they were reset when
                // the request started.
                txtIgst.setText("IGSTAMT :"+getResources().getString(R.string.Rs)+" "+nf.format(igst));
                txtCgst.setText("CGSTAMT :"+getResources().getString(R.string.Rs)+" "+nf.format(cgst));
                txtSgst.setText("SGSTAMT :"+getResources().getString(R.string.Rs)+" "+nf.format(sgst));
                txtFcess.setText("FCESS :"+getResources().getString(R.string.Rs)+" "+nf.format(fcess));
                txtBillamt.setText("BillAmt :"+getResources().getString(R.string.Rs)+" "+nf.format(billamt));
                txtRound.setText("Roundoff :"+getResources().getString(R.string.Rs)+" "+nf.format(roundoff));

                pdLoading.dismiss();
            }}, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("new error : " + error);
                pdLoading.dismiss();
            }
        });
        // Initial timeout 0, with Volley's default retry count and backoff; a 0 timeout on an
        // HttpURLConnection means it waits without a limit.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Loads item-wise sales grouped by the spinner position, which is sent unchanged as Groupid.
     * Unlike the bill-wise report, all three taxes are shown and summed for every row. billamt
     * holds the sum of NETAMT and roundoff holds the sum of Discamt, which is why the footer
     * labels differ.
     */
    public  void SalesItemwise() {
        totalAmount = 0.0;
        igst=0.00;cgst=0.00;sgst=0.00;fcess=0.00;billamt=0.00;roundoff=0.00;
        final ProgressDialog pdLoading = new ProgressDialog(context);
        pdLoading.setMessage("\tLoading in...");
        pdLoading.setCancelable(false);
        pdLoading.show();

        String api = context.getSharedPreferences("employee", Context.MODE_PRIVATE).getString("api", null);
        conn = connectionClassSql.CONN( 1,"000","001",context);

        String url = api + "sales/GetSalesItemwise?Frmdate=" + sdate + "&Todate=" + edate + "&Groupid="+ groupby + "&Branchcode="+Branchcode+"&conn="+conn;
        url = url.replaceAll(" ", "%20");
        System.out.println("sales entry : " + url);
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                System.out.println("Response : " + response);
                JSONArray array = null;
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    pdLoading.dismiss();
                    return;
                }
                int arrlen = 0;
                try {
                    array = object.getJSONObject("Value").getJSONArray("SalesItemwiseList");
                    arrlen = array.length();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<Map<String, String>> fillMaps = new ArrayList<Map<String, String>>();
                List<Cursor> cursors = new ArrayList<Cursor>();
                for (int i = 0; i < arrlen; i++) {
                    try {
                        JSONObject object1 = array.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("slno", String.valueOf(i+1));

                        // Item codes are only shown when grouping by item code
                        if (groupby==0) {
                            // The DATE key carries the item code, so it appears in the txtDate
                            // view as well.
                            map.put("DATE", object1.getString("Itemcode"));
                            map.put("Itemcode", "Itemcode :" + object1.getString("Itemcode"));
                        }else {
                            map.put("DATE", "");
                            map.put("Itemcode", "");
                        }

                        map.put("Name",object1.getString("Name"));
                        map.put("Qty","Qty :"+object1.getString("Qty"));
                        map.put("Unit","Unit :"+object1.getString("Unit"));
                        map.put("Itemtotal","Itemtotal :"+getResources().getString(R.string.Rs)+" "+nf.format(object1.getDouble("Itemtotal")));
                        igst=igst+ object1.getDouble("IGSTAMT");
                        map.put("IGSTAMT", "IGSTAMT :" + getResources().getString(R.string.Rs) + " " + nf.format(object1.getDouble("IGSTAMT")));
                        map.put("CGSTAMT", "CGSTAMT :" + getResources().getString(R.string.Rs) + " " + nf.format(object1.getDouble("CGSTAMT")));
                        cgst=cgst+ object1.getDouble("CGSTAMT");
                        sgst=sgst+ object1.getDouble("SGSTAMT");
                        billamt = billamt+object1.getDouble("NETAMT");
                        fcess = fcess+object1.getDouble("FCESSAMT");
                        roundoff = roundoff + object1.getDouble("Discamt");

                        map.put("SGSTAMT","SGSTAMT :"+getResources().getString(R.string.Rs)+" "+nf.format(object1.getDouble("SGSTAMT")));
                        map.put("FCESSAMT","FCESSAMT :"+getResources().getString(R.string.Rs)+" "+nf.format(object1.getDouble("FCESSAMT")));
                        map.put("Discamt","Discamt :"+getResources().getString(R.string.Rs)+" "+nf.format(object1.getDouble("Discamt")));
                        map.put("NETAMT","NETAMT :"+getResources().getString(R.string.Rs)+" "+nf.format(object1.getDouble("NETAMT")));

                        fillMaps.add(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The bill-wise view ids are reused: Name fills CUSTNAME, Itemcode fills BillNo,
                // Discamt fills ROUNDOFF and NETAMT fills BILLAMT.
                String[] from = {"slno","Name","Itemcode","Itemtotal","IGSTAMT","CGSTAMT","SGSTAMT","FCESSAMT","Discamt","NETAMT","DATE","Qty","Unit" };
                int[] views = {R.id.slno,R.id.CUSTNAME,R.id.BillNo,R.id.Itemtotal,R.id.IGSTAMT,R.id.CGSTAMT,R.id.SGSTAMT,R.id.FCESSAMT,R.id.ROUNDOFF,R.id.BILLAMT,R.id.txtDate,R.id.Qty,R.id.Unit};
                Adps = new SimpleAdapter(context, fillMaps, R.layout.report_griditemwise, from, views);
                lv_report.setAdapter(Adps);

                txtIgst.setText("IGSTAMT :"+getResources().getString(R.string.Rs)+" "+nf.format(igst));
                txtCgst.setText("CGSTAMT :"+getResources().getString(R.string.Rs)+" "+nf.format(cgst));
                txtSgst.setText("SGSTAMT :"+getResources().getString(R.string.Rs)+" "+nf.format(sgst));
                txtFcess.setText("FCESS :"+getResources().getString(R.string.Rs)+" "+nf.format(fcess));
                txtBillamt.setText("NETAMT :"+getResources().getString(R.string.Rs)+" "+nf.format(billamt));
                txtRound.setText("Discamt :"+getResources().getString(R.string.Rs)+" "+nf.format(roundoff));
                pdLoading.dismiss();
            }}, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("new error : " + error);
                pdLoading.dismiss();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Loads stock value per grouping. Row quantities and totals are summed into totalQty and
     * totalAmount, and the tax footer views are hidden.
     */
    public void StockvalueList() {
        totalAmount = 0.0;
        totalQty = 0.0;
        final ProgressDialog pdLoading = new ProgressDialog(context);
        pdLoading.setMessage("\tLoading in...");
        pdLoading.setCancelable(false);
        pdLoading.show();
        // Turns the 0-based spinner position into the 1-based Groupid the stock call sends; for
        // example, position 2 (BRAND in the stock list) is sent as 3. The field itself changes, so
        // btnAdd reads the spinner again before each search. On the initial load it goes from 0 to
        // 1.
        groupby++;
        String api = context.getSharedPreferences("employee", Context.MODE_PRIVATE).getString("api", null);
        conn = connectionClassSql.CONN( 1,"000","001",context);

        // In both the initial and the search path, Stockdate is today, because the From field is
        // hidden but still filled with today's date.
        String url =  api + "sales/GetStockvalue?Stockdate=" + sdate + "&EndDate=" + edate + "&Groupid="+groupby+"&Branchcode="+Branchcode+"&conn="+conn;
        url = url.replaceAll(" ", "%20");
        System.out.println("Stock Value : " + url);
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                System.out.println("Response : " + response);
                JSONArray array = null;
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    pdLoading.dismiss();
                    return;
                }
                int arrlen = 0;
                try {
                    array = object.getJSONObject("Value").getJSONArray("StockvalueList");
                    arrlen = array.length();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<Map<String, String>> fillMaps = new ArrayList<Map<String, String>>();
                List<Cursor> cursors = new ArrayList<Cursor>();
                for (int i = 0; i < arrlen; i++) {
                    try {
                        JSONObject object1 = array.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("slno", String.valueOf(i+1));
                        map.put("Name",object1.getString("Name"));
                        map.put("Qty","Qty :"+object1.getString("Qty"));
                        // Qty is displayed as the server's string but summed as a double. The
                        // footer shows the sum unformatted, so 12.5 appears as "12.5".
                        totalQty = totalQty +object1.getDouble("Qty");
                        totalAmount = totalAmount +object1.getDouble("Total");
                        map.put("Total","Total :"+getResources().getString(R.string.Rs)+" "+nf.format(object1.getDouble("Total")));
                        fillMaps.add(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String[] from = {"slno","Name","Qty","Total"};
                int[] views = {R.id.slno,R.id.CUSTNAME,R.id.Qty,R.id.Total};
                Adps = new SimpleAdapter(context, fillMaps, R.layout.report_gridstockvalue, from, views);
                lv_report.setAdapter(Adps);

                // These tax views stay hidden for the rest of this activity, since it shows only
                // this report type.
                txtIgst.setVisibility(View.GONE);
                txtCgst.setVisibility(View.GONE);
                txtSgst.setVisibility(View.GONE);
                txtFcess.setVisibility(View.GONE);
                txtBillamt.setText("Total :"+getResources().getString(R.string.Rs)+" "+nf.format(totalAmount));
                txtRound.setText("Qty :"+String.valueOf(totalQty));
                pdLoading.dismiss();
            }}, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("new error : " + error);
                pdLoading.dismiss();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Serves both monthly sales and monthly purchases: reporttype chooses the endpoint here and
     * the response list key below. Rows are shown without footer totals. totalAmount is reset but
     * not summed.
     */
    public  void MonthlySalesList() {
        totalAmount = 0.0;
        final ProgressDialog pdLoading = new ProgressDialog(context);
        pdLoading.setMessage("\tLoading in...");
        pdLoading.setCancelable(false);
        pdLoading.show();

        String api = context.getSharedPreferences("employee", Context.MODE_PRIVATE).getString("api", null);
        conn = connectionClassSql.CONN( 1,"000","001",context);
        String url="";
        // Two endpoints share the same query parameters; only the path differs.
        if (reporttype.equals("MonthlySalesList")) {
            url = api + "sales/GetMonthlySales?Fromdate=" + sdate + "&Todate=" + edate + "&Branchcode="+Branchcode+"&conn="+conn;
        }else if (reporttype.equals("MonthlyPurchaseList")) {
            url = api + "sales/GetMonthlyPurchase?Fromdate=" + sdate + "&Todate=" + edate + "&Branchcode="+Branchcode+"&conn="+conn;
        }

        url = url.replaceAll(" ", "%20");
        System.out.println("sales entry : " + url);
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                System.out.println("Response : " + response);
                JSONArray array = null;
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    pdLoading.dismiss();
                    return;
                }
                int arrlen = 0;
                try {
                    // Each report type reads its own list key; for any other type arrlen stays 0
                    // and the list is emptied.
                    if (reporttype.equals("MonthlySalesList")) {
                        array = object.getJSONObject("Value").getJSONArray("MonthlySalesList");
                        arrlen = array.length();
                    }else if (reporttype.equals("MonthlyPurchaseList")) {
                        array = object.getJSONObject("Value").getJSONArray("MonthlyPurchaseList");
                        arrlen = array.length();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<Map<String, String>> fillMaps = new ArrayList<Map<String, String>>();
                List<Cursor> cursors = new ArrayList<Cursor>();
                for (int i = 0; i < arrlen; i++) {
                    try {
                        JSONObject object1 = array.getJSONObject(i);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("slno", String.valueOf(i+1));
                        map.put("Month",object1.getString("Month"));
                        map.put("Itemtotal","ItemTotal :"+getResources().getString(R.string.Rs)+" "+nf.format(object1.getDouble("ItemTotal")));
                        // The response uses mixed-case keys (IGSTAmt, CGSTAmt, SGSTAmt), unlike
                        // the bill-wise response; a row without them is skipped.
                        map.put("IGSTAMT", "IGSTAMT :" + getResources().getString(R.string.Rs) + " " + nf.format(object1.getDouble("IGSTAmt")));
                        map.put("CGSTAMT", "CGSTAMT :" + getResources().getString(R.string.Rs) + " " + nf.format(object1.getDouble("CGSTAmt")));
                        map.put("SGSTAMT", "SGSTAMT :" + getResources().getString(R.string.Rs) + " " + nf.format(object1.getDouble("SGSTAmt")));

                        // Purchase rows carry no FcessAmt, so the cell is left blank for them.
                        if (reporttype.equals("MonthlySalesList")) {
                            map.put("FCESSAMT", "FCESSAMT :" + getResources().getString(R.string.Rs) + " " + nf.format(object1.getDouble("FcessAmt")));
                        }else if (reporttype.equals("MonthlyPurchaseList")) {
                            map.put("FCESSAMT", "");
                        }

                        map.put("Total","Total :"+getResources().getString(R.string.Rs)+" "+nf.format(object1.getDouble("Total")));

                        fillMaps.add(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String[] from = {"slno","Month","Itemtotal","IGSTAMT","CGSTAMT","SGSTAMT","FCESSAMT","Total" };
                // Month fills the txtDate view and Total fills the Total view of the monthly row
                // layout.
                int[] views = {R.id.slno,R.id.txtDate,R.id.Itemtotal,R.id.IGSTAMT,R.id.CGSTAMT,R.id.SGSTAMT,R.id.FCESSAMT,R.id.Total};
                Adps = new SimpleAdapter(context, fillMaps, R.layout.report_gridmonthly, from, views);
                lv_report.setAdapter(Adps);
                pdLoading.dismiss();
            }}, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("new error : " + error);
                pdLoading.dismiss();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Loads cheque-return markings for the date range and shows one row per cheque, with no footer
     * totals.
     */
    public  void ChqRetMarkingList() {
        totalAmount = 0.0;
        final ProgressDialog pdLoading = new ProgressDialog(context);
        pdLoading.setMessage("\tLoading in...");
        pdLoading.setCancelable(false);
        pdLoading.show();

        String api = context.getSharedPreferences("employee", Context.MODE_PRIVATE).getString("api", null);
        conn = connectionClassSql.CONN( 1,"000","001",context);

        // The endpoint path and its parameter names must match the server exactly as written.
        String url = api + "sales/GetCheueRetrnMakring?ChqRetFrmdate=" + sdate + "&ChqRetTodate=" + edate + "&Branchcode="+Branchcode+"&conn="+conn;
        url = url.replaceAll(" ", "%20");
        System.out.println("sales entry : " + url);
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                System.out.println("Response : " + response);
                JSONArray array = null;
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    pdLoading.dismiss();
                    return;
                }
                int arrlen = 0;
                try {
                    array = object.getJSONObject("Value").getJSONArray("ChqRetMarkingList");
                    arrlen = array.length();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<Map<String, String>> fillMaps = new ArrayList<Map<String, String>>();
                List<Cursor> cursors = new ArrayList<Cursor>();
                for (int i = 0; i < arrlen; i++) {
                    try {
                        JSONObject object1 = array.getJSONObject(i);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String inputDateStr = object1.getString("ChqRetDate");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("slno", String.valueOf(i+1));
                        // The return date string is shown as received, without reformatting.
                        map.put("DATE",inputDateStr);
                        map.put("FrmName",object1.getString("FrmName"));
                        map.put("ToName","To :"+object1.getString("ToName"));
                        map.put("Chqno", "Chqno :" + object1.getString("Chqno"));
                        map.put("Amount", "Amount :" + getResources().getString(R.string.Rs) + " " + nf.format(object1.getDouble("Amount")));
                        map.put("Narration", "Narration :" + object1.getString("Narration"));

                        fillMaps.add(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String[] from = {"slno","DATE","FrmName","ToName","Chqno","Narration","Amount" };
                int[] views = {R.id.slno,R.id.txtDate,R.id.FrmName,R.id.ToName,R.id.Chqno,R.id.Narration,R.id.Amount};
                Adps = new SimpleAdapter(context, fillMaps, R.layout.report_gridchqret, from, views);
                lv_report.setAdapter(Adps);
                pdLoading.dismiss();
            }}, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("new error : " + error);
                pdLoading.dismiss();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * The view argument is not used; showDialog(999) leads to onCreateDialog below.
     */
    public void setDate(View view) {
        showDialog(999);
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // Android creates a managed dialog for an id only once and reuses it later, so the picker
        // opens on the year, month and day held when it was first built.
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        return null;
    }

    /**
     * Passes the picked date to showDate, which writes it into the field chosen by the current
     * DType.
     */
    private DatePickerDialog.OnDateSetListener myDateListener  = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view,int pickedYear, int pickedMonth,int pickedDay) {
            showDate(pickedYear,pickedMonth,pickedDay);
        }
    };

    /**
     * The parameters shadow the date fields. The month is shifted by one for display, so a
     * zero-based month of 0 is written as "1".
     */
    private void showDate(int year,int month,int day) {
        if (DType==1) {
            txtFrom.setText(new StringBuffer().append(day).append("/").append(month + 1).append("/").append(year));
        }
        if (DType==2) {
            txtTo.setText(new StringBuffer().append(day).append("/").append(month + 1).append("/").append(year));
        }
    }

    // Looks up the API path for this client, then loads the report
    private void searchApi() {
        // Runs the licence lookup off the UI thread. onPreExecute shows the progress dialog and
        // reads the client details, doInBackground fetches the JSON text, and onPostExecute hands
        // that text to getMemberArrayimei on the UI thread.
        class MemberSearch extends AsyncTask<String, String, String> {
            final ProgressDialog pdLoading = new ProgressDialog(context);
            HttpURLConnection conn;
            URL url = null;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoading...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                // Replaces the shared preferences and editor fields; mode 0 is MODE_PRIVATE.
                // getMemberArrayimei writes through this editor.
                preferences = context.getSharedPreferences("employee", 0);
                editor = preferences.edit();
                // client_id comes from the emp_name preference and is null when that key is
                // absent.
                client_id= preferences.getString("emp_name", null);
                device_name= preferences.getString("device_name", "");
                imei= preferences.getString("imei", "");
                System.out.println("client id : " + client_id + " : " + imei + " : " + device_name);
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    // Only spaces in the device name are encoded, and the encoded value is stored
                    // back into the field.
                    device_name = device_name.replaceAll(" ", "%20");
                    // The base URL comes from the licence_api preference, with a built-in default
                    // when it is not set.
                    URL url = new URL(preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id=" + client_id + "&imei=" + imei + "&mobname=" + device_name);
                    System.out.println("client id : " + url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    int HttpResult = conn.getResponseCode();
                    // Only an HTTP 200 returns the body. Lines are joined with newlines and
                    // trimmed, and any other status falls through to the "exception" sentinel.
                    if (HttpResult == HttpURLConnection.HTTP_OK) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        return sb.toString().trim();
                    }
                } catch (Exception e) {
                    // Any failure to connect or read returns the same sentinel as a non-200
                    // status.
                    return new String("exception");
                }
                return "exception";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                pdLoading.dismiss();
                try {
                    System.out.println("vvvv" + result);
                    // The sentinel shows "Server Error"; any other text is parsed as JSON.
                    if (result.equals("exception")) {
                        Toast.makeText(context,"Server Error", Toast.LENGTH_SHORT).show();
                    } else {
                        // A parse failure inside getMemberArrayimei shows "Internet Error"
                        // instead.
                        getMemberArrayimei(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("aaaaakl" + e.toString());
                    Toast.makeText(context,"Internet Error", Toast.LENGTH_SHORT).show();
                }
            }
        }
        MemberSearch memberSearch = new MemberSearch();
        memberSearch.execute();
    }

    /**
     * Parses Value.WEBAPILIST and acts on each entry's LicStatus. Statuses "0" and "1" both store
     * DbSource and DynWebApi and then start the report load. Statuses "2" and "3" show a warning
     * dialog, and any other status is ignored. A list with several valid entries starts one load
     * per entry.
     */
    private void getMemberArrayimei(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        JSONArray jsonArray = jsonObject.getJSONObject("Value").getJSONArray("WEBAPILIST");
        String lic="",webapi="",dynwebapi="";
        // Kept only for the empty-list check after the loop.
        int arrlen = jsonArray.length();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            lic = obj.getString("LicStatus");
            if (lic.equals("0")) {
                webapi = obj.getString("WEBAPI");
                dynwebapi = obj.getString("DynWebApi");
                // A WEBAPI value of more than one character selects the static source "st"; one
                // character or none selects "dn" with the DynWebApi value. For example, "ab" gives
                // "st".
                if (webapi.length() > 1) {
                    editor.putString("DynWebApi", "st");
                    editor.putString("DbSource", webapi);
                } else {
                    editor.putString("DynWebApi", "dn");
                    editor.putString("DbSource", dynwebapi);
                }
                // commit writes synchronously, so the values are stored before the report request
                // starts.
                editor.commit();
                // Loads the same report as onCreate, with the sdate, edate and groupby values that
                // are current at this point.
                if (reporttype.equals("billwise")) {
                    SalesBillwise();
                } else if (reporttype.equals("itemwise")) {
                    SalesItemwise();
                } else if (reporttype.equals("StockvalueList")) {
                    StockvalueList();
                } else if(reporttype.equals("MonthlySalesList")) {
                    MonthlySalesList();
                }else if(reporttype.equals("MonthlyPurchaseList")) {
                    MonthlySalesList();
                }else if(reporttype.equals("ChqRetMarkingList")) {
                    ChqRetMarkingList();
                }
            } else if (lic.equals("1")) {
                webapi = obj.getString("WEBAPI");
                dynwebapi = obj.getString("DynWebApi");
                if (webapi.length() > 1) {
                    editor.putString("DbSource", webapi);
                    editor.putString("DynWebApi", "st");
                } else {
                    editor.putString("DbSource", dynwebapi);
                    editor.putString("DynWebApi", "dn");
                }
                editor.commit();
                if (reporttype.equals("billwise")) {
                    SalesBillwise();
                } else if (reporttype.equals("itemwise")) {
                    SalesItemwise();
                } else if (reporttype.equals("StockvalueList")) {
                    StockvalueList();
                } else if(reporttype.equals("MonthlySalesList")) {
                    MonthlySalesList();
                }else if(reporttype.equals("MonthlyPurchaseList")) {
                    MonthlySalesList();
                }else if(reporttype.equals("ChqRetMarkingList")) {
                    ChqRetMarkingList();
                }
            } else if (lic.equals("2")) {
                // Status "2" only shows the warning; no report is loaded.
                LayoutInflater inflater32 = LayoutInflater.from(context);
                final View updateView2 = inflater32.inflate(R.layout.warning, null);
                TextView txtSuccess = updateView2.findViewById(R.id.txtSuccess);
                android.support.v7.app.AlertDialog.Builder updateBankDialog = new android.support.v7.app.AlertDialog.Builder(context);
                updateBankDialog.setView(updateView2);

                android.support.v7.app.AlertDialog alertpop = updateBankDialog.create();
                txtSuccess.setText("User Count limit Reached.");
                alertpop.show();

            } else if (lic.equals("3")) {
                // Status "3" is handled like "2", with a different message.
                LayoutInflater inflater32 = LayoutInflater.from(context);
                final View updateView2 = inflater32.inflate(R.layout.warning, null);
                TextView txtSuccess = updateView2.findViewById(R.id.txtSuccess);
                android.support.v7.app.AlertDialog.Builder updateBankDialog = new android.support.v7.app.AlertDialog.Builder(context);
                updateBankDialog.setView(updateView2);

                android.support.v7.app.AlertDialog alertpop = updateBankDialog.create();
                txtSuccess.setText("User count is null, means old entries it will not process");
                alertpop.show();
            }
        }
        // The toast appears only for an empty list; entries with unrecognised statuses produce no
        // message.
        if (arrlen == 0) {
            Toast.makeText(context, "Invalid Client Number", Toast.LENGTH_SHORT).show();
        }
    }

}
