/*
 * Shows the branch's expense heads in a list with their debit or credit balances, a total, and a
 * pie chart, fetched from the web API each time the tab becomes visible. setUserVisibleHint picks
 * the route by the stored DynWebApi flag. "st" requests the report at once; "dn" first asks the
 * licence server for the data source, stores it and then requests. request() builds the URL from
 * the "api" preference, Branchcode and the database name, and hands the parsed answer to show().
 * Cashbank reuses all of this, changing only the layout in onCreateView and the call in
 * SendReportApi.
 */
package com.rentemex.bhodhin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Dashboard tab 2: the web API form of MainActivity2's Expensereport.
public class Expense extends Fragment {
    /**
     * Read from Tabbedview's static field when the fragment object is built, so Tabbedview must
     * have set it by then; the preference fields below use it in the same initialisation.
     */
    Context context = Tabbedview.mContext;
    PieChart pieChart;
    ListView lv;
    TextView txtTotal;
    /**
     * DecimalFormat keeps only the last grouping size, three, so 1234567.5 prints as 1,234,567.50.
     * Two decimals are always shown, and because no integer digit is required, 0.5 prints as .50.
     */
    DecimalFormat newformatter = new DecimalFormat("#,#,##,###.00");
    SharedPreferences preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
    /**
     * Shared by getMemberArrayimei, which writes DbSource and DynWebApi through it.
     */
    SharedPreferences.Editor editor = preferences.edit();
    /**
     * Holds "st" or "dn"; re-read from the preferences in onCreateView and on every visible hint,
     * so this initial value is never used to choose a route.
     */
    String DynWebApi = "st";
    String Branchcode = "001";
    String conn = "";
    ConnectionClassSql connectionClassSql;

    /**
     * Branchcode is read only here, so a later change to the preference is seen only by a newly
     * built fragment.
     */
    public Expense() {
        Branchcode = preferences.getString("Branchcode", "001");
        connectionClassSql = new ConnectionClassSql();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only this layout sets pieChart; a subclass that leaves it null gets the list and total
        // without a chart, and show() then uses the bank_grid row layout.
        View rootView = inflater.inflate(R.layout.fragment_expense, container, false);
        pieChart = rootView.findViewById(R.id.chartCexpense);
        lv = rootView.findViewById(R.id.listExpense);
        txtTotal = rootView.findViewById(R.id.txtTotalExpense);
        DynWebApi = preferences.getString("DynWebApi", "st");
        return rootView;
    }

    // GETs api + call + Branchcode and conn; hands the named list of the answer's Value to show().
    void request(String call, final String listName) {
        // Level 1 gives DbSource plus the stored companycode, for example "MIS" and "001" give
        // "MIS001"; "000" is used only when no companycode is stored.
        conn = connectionClassSql.CONN(1, "000", "001", context);
        // With an "api" base ending in "/api/", this gives
        // .../api/Sales/GetExpense?Branchcode=001&conn=MIS001.
        String url = preferences.getString("api", null) + call + "?Branchcode=" + Branchcode + "&conn=" + conn;
        // Only spaces are encoded; every other character goes into the URL as it is.
        url = url.replaceAll(" ", "%20");
        // A new queue is made for each call.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // Expects {"Value":{"<listName>":[...]}}; a body that is not JSON or
                            // lacks either key ends in the catch below and shows a toast instead
                            // of a list.
                            show(new JSONObject(s).getJSONObject("Value").getJSONArray(listName));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Bad Network..", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only printed, so the list keeps whatever it showed
                // before.
                System.out.println("new error : " + error);
            }
        });
        // The first argument is the timeout in milliseconds, here 0, combined with Volley's
        // default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Subclasses override this to change the API call and the name of the list in the answer.
     */
    public void SendReportApi() {
        request("Sales/GetExpense", "ExpenseList");
    }

    // The heads with their balances and the total; the five largest debit heads and the rest in the pie.
    void show(JSONArray rows) throws JSONException {
        // Walks the rows in the order the server sends them. Each of the first five rows with a
        // negative balance becomes its own slice, and every other row, debit or credit, is added
        // to totalOthers. For example, balances -100, 50 and -30 give slices of 100 and 30, an
        // Other slice of 50, and a total of -80 shown as 80.00 Dr.
        List<Map<String, String>> list = new ArrayList<>();
        ArrayList<Entry> yvalues = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        double total = 0, totalOthers = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // The balance comes as a string; a negative value is a debit.
            double balance = Double.parseDouble(row.getString("balance"));
            total = total + balance;
            if (balance < 0 && yvalues.size() < 5) {
                // The x index is the slice count before adding, so slices are numbered 0, 1, 2 and
                // so on, matching their labels' positions in xVals.
                yvalues.add(new Entry((float) Math.abs(balance), yvalues.size()));
                xVals.add(row.getString("Head") + "( Dr.)");
            } else {
                totalOthers = totalOthers + balance;
            }
            Map<String, String> item = new HashMap<>();
            item.put("A", row.getString("Head"));
            // The list shows the absolute amount with its side; a zero balance shows as .00 Cr.
            item.put("B", "\u20B9 " + newformatter.format(Math.abs(balance)) + (balance < 0 ? " Dr" : " Cr"));
            list.add(item);
        }
        if (pieChart != null) {
            // The Other slice is added whenever there is a chart, even when totalOthers is 0; it
            // is labelled Cr unless the sum is negative.
            yvalues.add(new Entry((float) Math.abs(totalOthers), yvalues.size()));
            xVals.add(totalOthers < 0 ? "Other ( Dr.)" : "Other ( Cr.)");
            PieDataSet dataSet = new PieDataSet(yvalues, "Top 5 Expenses");
            dataSet.setSliceSpace(5);
            dataSet.setValueTextSize(9f);
            // Six colours cover the at most five head slices plus Other.
            ArrayList<Integer> colors = new ArrayList<Integer>();
            colors.add(Color.rgb(79, 195, 247));
            colors.add(Color.rgb(255, 64, 129));
            colors.add(Color.rgb(245, 132, 66));
            colors.add(Color.rgb(66, 245, 215));
            colors.add(Color.rgb(197, 66, 245));
            colors.add(Color.rgb(245, 233, 66));
            dataSet.setColors(colors);
            // A single space stands in for the description, so no description text is drawn.
            pieChart.setDescription(" ");
            pieChart.setDrawSliceText(false);
            pieChart.getLegend().setPosition(Legend.LegendPosition.LEFT_OF_CHART);
            // In this chart API the labels are passed as x values; xVals and yvalues are filled in
            // step, so their lengths match.
            pieChart.setData(new PieData(xVals, dataSet));
        }
        // The total's sign picks the side, negative meaning Dr.; the same text goes into the
        // chart's centre below.
        String totalText = getResources().getString(R.string.Rs) + " " + newformatter.format(Math.abs(total)) + (total < 0 ? " Dr." : " Cr.");
        txtTotal.setText(totalText);
        if (pieChart != null) {
            pieChart.setCenterText("Total \n" + totalText);
            pieChart.animateXY(2000, 2000);
        }
        // Both row layouts must contain txtBank and txtAmount, since the head and the amount are
        // bound to those ids.
        lv.setAdapter(new SimpleAdapter(context, list, pieChart != null ? R.layout.expense_grid : R.layout.bank_grid,
                new String[]{"A", "B"}, new int[]{R.id.txtBank, R.id.txtAmount}));
        // Must come after setAdapter, because the sizing measures the adapter's rows.
        Helper2.getListViewSize(lv);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visit to the tab, so each visit fetches again. The catch only covers
        // errors raised while starting the request, not those inside its callbacks.
        if (isVisibleToUser) {
            try {
                DynWebApi = preferences.getString("DynWebApi", "st");
                if (DynWebApi.equals("dn")) {
                    searchApi();
                } else {
                    SendReportApi();
                }
            } catch (Exception s) {
                Toast.makeText(context, "Server Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void searchApi() {
        class MemberSearch extends AsyncTask<String, String, String> {
            ProgressDialog pdLoading = new ProgressDialog(context);
            String url;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoading...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                // Uses the client number, SIM id and device name that LicenseWindow stored at
                // activation; the device name was already stored with its spaces encoded.
                url = preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id=" + preferences.getString("emp_name", null)
                        + "&imei=" + preferences.getString("imei", "") + "&mobname=" + preferences.getString("device_name", "").replaceAll(" ", "%20");
            }

            @Override
            protected String doInBackground(String... param) {
                // Runs off the main thread, since readUrl blocks until the answer is read.
                return LicenseWindow.readUrl(url);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                pdLoading.dismiss();
                try {
                    // readUrl returns "exception" for a status other than 200 or for a failure.
                    // Any other body that is not JSON, such as an HTML page, throws in
                    // getMemberArrayimei and shows "Internet Error".
                    if (result.equals("exception")) {
                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    } else {
                        getMemberArrayimei(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
                }
            }
        }
        new MemberSearch().execute();
    }

    /**
     * Every row with LicStatus "0" or "1" stores its source and sends the report, so two such rows
     * send two requests. Rows with "2" or "3" show a warning, and any other status is passed over
     * without a message.
     */
    private void getMemberArrayimei(String result) throws JSONException {
        JSONArray members = new JSONObject(result).getJSONObject("Value").getJSONArray("WEBAPILIST");
        for (int i = 0; i < members.length(); i++) {
            JSONObject jsonObject1 = members.getJSONObject(i);
            String LicStatusAPP = jsonObject1.getString("LicStatus");
            if (LicStatusAPP.equals("0") || LicStatusAPP.equals("1")) {
                String webapi = jsonObject1.getString("WEBAPI");
                // This local value shadows the field; the field is refreshed from the preferences
                // on the next visible hint.
                String DynWebApi = jsonObject1.getString("DynWebApi");
                // A WEBAPI longer than one character becomes DbSource with mode "st"; otherwise
                // the DynWebApi value is stored with mode "dn". For example, WEBAPI "" and
                // DynWebApi "MIS" give DbSource "MIS" and another licence lookup on the next
                // visit.
                editor.putString("DbSource", webapi.length() > 1 ? webapi : DynWebApi);
                editor.putString("DynWebApi", webapi.length() > 1 ? "st" : "dn");
                // The commit is synchronous and must come before SendReportApi, because request()
                // builds conn from the DbSource preference.
                editor.commit();
                SendReportApi();
            } else if (LicStatusAPP.equals("2") || LicStatusAPP.equals("3")) {
                LicenseWindow.showWarning(context, LicStatusAPP.equals("2") ? "User Count limit Reached."
                        : "User count is null, means old entries it will not process");
            }
        }
        // Only an empty list gets this message; a non-empty list with no usable status ends
        // without one.
        if (members.length() == 0) {
            Toast.makeText(context, "Invalid Client Number", Toast.LENGTH_SHORT).show();
        }
    }
}
