/*
 * Lets the user pick a company from a server-supplied list, saves the chosen company's details to
 * the "employee" shared preferences and moves on to Pendingbranch. onCreate goes straight to
 * Pendingbranch when is_company is already set. Otherwise it loads the list directly with
 * searchCustomer, or, when the stored mode is "dn", first calls searchApi, which resolves the
 * server path and then runs the step named in TypeApi. Each network step runs as an AsyncTask or a
 * Volley request whose callbacks fill the parallel arrays, adapter and preferences on the UI
 * thread. sendCompanyDetails and searchVersion form a second chain: post the chosen code, then
 * compare the server's app version with appversion before opening Pendingbranch.
 */
package com.rentemex.bhodhin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pendingcompany extends AppCompatActivity {
    int count =0;
    /**
     * The activity itself, kept as a Context so the inner task classes and listeners can build
     * dialogs and toasts without qualifying this.
     */
    Context context = this;
    int sms = 0;
    /**
     * Request body for sendCompanyDetails. It is one object kept across calls, so each call
     * overwrites its Code key rather than starting fresh.
     */
    JSONObject objp = new JSONObject();
    /**
     * Set when a list row is tapped, and sent as Code by sendCompanyDetails.
     */
    String cmp_code="";
    /**
     * Compared as an exact string with the version the server reports; only an equal value lets
     * the user continue past the version check.
     */
    String appversion="1.0";
    /**
     * Filled in searchApi's onPreExecute from preferences and placed into the GetAPIPath query
     * string.
     */
    String client_id ="", device_name = "" ,imei = "" ;
    /**
     * Mode read from preferences in onCreate: "dn" makes calls go through searchApi first, and any
     * other value calls the endpoint directly. getMemberArrayimei writes the mode to preferences
     * through a local of the same name, so this field keeps the value read in onCreate.
     */
    String DynWebApi = "st";
    /**
     * Names the step getMemberArrayimei runs once the path is resolved. Any value it does not
     * recognise, including this initial empty string, falls back to searchCustomer.
     */
    String TypeApi = "";
    /**
     * Connection string from ConnectionClassSql.CONN, sent as the conn query parameter of
     * GetCompanyList.
     */
    String conn ="";
    int length;
    /**
     * CompanyId through State, opdate, cldate and the cust_add and phone arrays are parallel
     * arrays indexed by list position, all reallocated to the same length in getMemberArray.
     */
    String[] CompanyId;
    String[] CompanyName;
    String[] Addr1;
    String[] Addr2;
    String[] Addr3;

    /**
     * Base path and full request URL, shared and overwritten by whichever task ran last.
     */
    String newapi,newurl;
    /**
     * Every entry is set to an empty string in getMemberArray.
     */
    String[] StateCode;
    String[] State;

    int companyidcc,billtypecc,yearcodecc,branchidcc,useridcc;
    String getcustomerurl,salesorderurl;
    String [] originalImage;
    ListView list_members;
    EditText txtCustomer;
    SharedPreferences preferences,preferencecustomer;
    SharedPreferences.Editor editor;
    String itemlisturl;
    String [] opdate;
    /**
     * Company address and phone lines; each one is an empty string when any of the six optional
     * keys is absent.
     */
    String[] cust_add1;
    String[] cust_add2;
    String[] cust_add3;
    String[] cust_add4;
    String[] cust_code;
    String[] phone1;
    String[] phone2;
    String[] cldate;
    DatabaseHelper dbh = null;
    Cursor c = null ,csms =null;
    ConnectionClassSql connectionClassSql;
    /**
     * Sets up the action bar and list, then either resumes at Pendingbranch or starts loading
     * companies. The row click handler reads the parallel arrays, but rows only exist after
     * getMemberArray has filled them and set the adapter, so a click never sees unfilled arrays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendingcompany);
        list_members = findViewById(R.id.listCustomer);

        txtCustomer = findViewById(R.id.txtCustomer);
        connectionClassSql = new ConnectionClassSql();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("      Select Company");
        // Both preference handles open the same "employee" file, so values written through editor
        // are read back through preferences.
        preferencecustomer = getApplicationContext().getSharedPreferences("employee",Context.MODE_PRIVATE);
        preferences = getApplicationContext().getSharedPreferences("employee", Context.MODE_PRIVATE);
        editor = preferencecustomer.edit();
        // The custom action bar layout set here provides the back image looked up further down, so
        // setCustomView must run before that lookup.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);

        // The row click handler stores is_company as true, so once a company has been chosen,
        // later launches skip this screen.
        boolean is_company = preferences.getBoolean("is_company",false);
        DynWebApi = preferences.getString("DynWebApi", "st");
        if(is_company)
        {
            startActivity(new Intent(this, Pendingbranch.class));
            // Finishing removes this screen from the back stack, so Back from Pendingbranch does
            // not return to an empty company picker.
            finish();
        }
        else
        {
            // In "dn" mode the server path has to be resolved first; getMemberArrayimei then calls
            // searchCustomer because TypeApi names it.
            if(DynWebApi.equals("dn")) {
                TypeApi = "searchCustomer";
                searchApi();
            }
            else
                searchCustomer();
        }


        // The view id is resolved by name at runtime from the inflated action bar layout rather
        // than through a generated R constant.
        ImageView imgButton = findViewById(getResources().getIdentifier("imgBack", "id", getPackageName()));
        imgButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });


        list_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes every parallel array; they all share the length set in
                // getMemberArray, so any row index is valid for each of them.
                editor.putString("CompanyId",CompanyId[position]);
                cmp_code = CompanyId[position];
                editor.putString("CompanyName", CompanyName[position]);
                editor.putString("Addr1", Addr1[position]);
                editor.putString("Addr2", Addr2[position]);
                // YearCode receives Addr3, which getMemberArray fills from the server's GstNO
                // field.
                editor.putString("YearCode", Addr3[position]);
                System.out.println("State : "+State[position]);
                editor.putString("State", State[position]);
                editor.putString("StateCode", StateCode[position]);
                // This flag makes onCreate forward straight to Pendingbranch on later launches.
                editor.putBoolean("is_company", true);
                editor.putString("opdate", opdate[position]);
                editor.putString("cldate", cldate[position]);
                editor.putString("cmp_add1", cust_add1[position]);
                editor.putString("cmp_add2", cust_add2[position]);
                editor.putString("cmp_add3", cust_add3[position]);
                editor.putString("cmp_add4", cust_add4[position]);
                editor.putString("cmp_phone1", phone1[position]);
                editor.putString("cmp_phone2", phone2[position]);
                // The same code is stored under both CompanyId and companycode.
                editor.putString("companycode",CompanyId[position]);
                // commit writes synchronously, so Pendingbranch, started next, reads the new
                // values straight away.
                editor.commit();

                startActivity(new Intent(getApplicationContext(), Pendingbranch.class));
                finish();

            }
        });


    }


    /**
     * Fetches the company list from GetCompanyList under the stored api base path and passes the
     * body to getMemberArray. A non-200 status or any exception makes the task return the
     * "exception" marker, and the user only sees a toast with the list left unchanged.
     */
    private void searchCustomer(){
        // A local AsyncTask subclass; a new instance is created per call because a task can run
        // only once.
        class MemberSearch extends AsyncTask<String, String, String> {
            ProgressDialog pdLoading = new ProgressDialog(Pendingcompany.this);

            //this method will be running on UI thread
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoading Companylist...");
                pdLoading.setCancelable(false);
                // The base path is re-read from the "api" preference on every run, not taken from
                // newapi.
                newapi =preferences.getString("api", null);
                conn =connectionClassSql.CONN(0,"000","",context);
                getcustomerurl= newapi+"user/GetCompanyList?conn="+conn;
                // Only spaces are escaped in the assembled URL; other characters in conn are
                // passed as they are.
                getcustomerurl = getcustomerurl.replaceAll(" ", "%20");
                pdLoading.show();
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    newurl = getcustomerurl;
                    System.out.println("company : "+newurl);
                    HttpURLConnection connection = (HttpURLConnection) new URL(newurl).openConnection();
                    StringBuilder result = new StringBuilder();
                    // Only a 200 response body is read; any other status gives the same marker as
                    // a network failure.
                    if(connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            // Lines are rejoined with newlines and the result trimmed, so
                            // surrounding whitespace never reaches the JSON parser.
                            result.append(line + "\n");
                        }

                        return result.toString().trim();
                    }
                    else
                        return "exception";
                } catch (Exception e) {
                    return "exception";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                pdLoading.dismiss();
                if(result.equals("exception"))
                {
                    Toast.makeText(getApplicationContext(),"Server Connection Issue Try Again...",Toast.LENGTH_SHORT).show();
                }
                else {

                    try {
                        System.out.println("vvvv" + result);
                        // A missing key or malformed JSON raises JSONException, which shows the
                        // same toast as a network failure.
                        getMemberArray(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        System.out.println("aaaaakl" + e.toString());
                        Toast.makeText(getApplicationContext(),"Server Connection Issue Try Again...",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        new MemberSearch().execute();
    }



    /**
     * Expects an object of the form {"Value":{"CompanyList":[...]}} and reallocates every parallel
     * array at the list length before filling them row by row, so the arrays and the adapter
     * always match in size. The keys code, name, dispname, State, GstNO, opdate and cldate are
     * required: one missing value throws and aborts the whole list. The address and phone keys are
     * optional as a group.
     */
    private void getMemberArray(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        JSONObject Val = jsonObject.getJSONObject("Value");
        JSONArray resultSet = Val.getJSONArray("CompanyList");

        // This local shadows the field of the same name, which this method leaves unchanged.
        int length = resultSet.length();
        CompanyId = new String[length];
        CompanyName= new String[length];
        Addr1= new String[length];
        Addr2= new String[length];
        Addr3= new String[length];
        StateCode= new String[length];
        State= new String[length];
        opdate= new String[length];
        cldate= new String[length];
        cust_add1= new String[length];
        cust_add2= new String[length];
        cust_add3= new String[length];
        cust_add4= new String[length];
        phone1= new String[length];
        phone2= new String[length];


        for (int i = 0; i < resultSet.length(); i++) {
            JSONObject jsonObject1 = resultSet.getJSONObject(i);
            CompanyId[i] = jsonObject1.getString("code");
            CompanyName[i] =  jsonObject1.getString("name");
            Addr1[i] =  jsonObject1.getString("dispname");
            // Addr2 and State both receive the State value, so the list's third column shows the
            // state.
            Addr2[i] =  jsonObject1.getString("State");
            Addr3[i] =  jsonObject1.getString("GstNO");
            StateCode[i] =  "";
            State[i] =  jsonObject1.getString("State");
            opdate[i] =  jsonObject1.getString("opdate");
            cldate[i] =  jsonObject1.getString("cldate");

            // One missing key blanks all six values, including those already read. For example, if
            // Addr1 to Addr3 are present but Addr4 is missing, all six entries for that row become
            // "".
            try {
                cust_add1[i] = jsonObject1.getString("Addr1");
                cust_add2[i] = jsonObject1.getString("Addr2");
                cust_add3[i] = jsonObject1.getString("Addr3");
                cust_add4[i] = jsonObject1.getString("Addr4");
                phone1[i] = jsonObject1.getString("Phone1");
                phone2[i] = jsonObject1.getString("Phone2");
            }catch (Exception e)
            {
                cust_add1[i]= "";
                cust_add2[i]= "";
                cust_add3[i]= "";
                cust_add4[i]= "";
                phone1[i]= "";
                phone2[i]= "";
            }

        }

        // Each row shows name, dispname and State, in the same order as the arrays the click
        // handler reads.
        list_members.setAdapter(new  CustomerlistAdapter(this, CompanyName, Addr1, Addr2));


    }

    /**
     * Asks the licence server for this client's API path using emp_name, imei and the device name
     * from preferences, then passes the reply to getMemberArrayimei, which saves the path and runs
     * the step in TypeApi.
     */
    private void searchApi(){
        class MemberSearch extends AsyncTask<String, String, String> {
            ProgressDialog pdLoading = new ProgressDialog(Pendingcompany.this);
            HttpURLConnection conn;
            URL url = null;


            //this method will be running on UI thread
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tLoading...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                // client_id comes from emp_name, and getMemberArrayimei writes it back under the
                // same key.
                client_id =preferences.getString("emp_name", null);
                device_name = preferences.getString("device_name", "");
                imei = preferences.getString("imei", "");

            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    // Only the device name has its spaces escaped; client_id and imei are inserted
                    // as they are.
                    device_name = device_name.replaceAll(" ","%20");
                    // The licence server base comes from the licence_api preference, with a
                    // built-in default when the key is absent.
                    newurl = preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id="+client_id+"&imei="+imei+"&mobname="+device_name;
                    System.out.println("client id : "+newurl);
                    url = new URL(newurl );
                    conn = (HttpURLConnection) url.openConnection();
                    StringBuilder result = new StringBuilder();
                    if(conn.getResponseCode() == 200)
                    {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            result.append(line + "\n");
                        }

                        return result.toString().trim();
                    }
                    else
                        return "exception";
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
                    if(result.equals("exception"))
                    {
                        Toast.makeText(getApplicationContext(),"Server Connection Issue Try Again...",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // A reply that parses but lacks Value or WEBAPILIST throws into the catch
                        // below.
                        getMemberArrayimei(result);
                    }
                } catch (JSONException e) {
                    // On a parse error the version check is started before the toast, so the flow
                    // continues even when the licence reply is unreadable.
                    searchVersion();
                    e.printStackTrace();
                    System.out.println("aaaaakl" + e.toString());
                    Toast.makeText(getApplicationContext(), "Internet Error", Toast.LENGTH_SHORT).show();
                }
            }
        }

        MemberSearch mem = new MemberSearch();
        mem.execute();
    }



    /**
     * Walks WEBAPILIST and acts on each entry's LicStatus. Values 0 and 1 both save the path and
     * run the pending step, 2 and 3 show a warning dialog, and any other value is ignored. A
     * WEBAPI value longer than one character is used with mode st; otherwise the DynWebApi value
     * is used with mode dn. Each accepted entry starts its own follow-up call, so two accepted
     * entries start two requests.
     */
    private void getMemberArrayimei(String result) throws JSONException {
        String basicapi ="";
        // This local shadows the field, so the field keeps the mode read in onCreate.
        String DynWebApi ="";
        String LicStatus;
        JSONObject jsonObject = new JSONObject(result);
        JSONObject Val = jsonObject.getJSONObject("Value");
        JSONArray resultSet = Val.getJSONArray("WEBAPILIST");



        // This local shadows the field. It is zero only for an empty array, which is the single
        // case that triggers the Invalid Client Number toast.
        int count = resultSet.length();

        for (int i = 0; i < resultSet.length(); i++) {
            JSONObject jsonObject1 = resultSet.getJSONObject(i);
            LicStatus = jsonObject1.getString("LicStatus");
            if(LicStatus.equals("0"))
            {
                basicapi = jsonObject1.getString("WEBAPI");
                DynWebApi =  jsonObject1.getString("DynWebApi");
                editor.putString("emp_name",  client_id);
                // For example, WEBAPI "" or "x" has length 1 or less, so the DynWebApi value
                // becomes the path and the mode becomes dn.
                if(basicapi.length()>1)
                {
                    editor.putString("DynWebApi","st");
                    // The chosen path is stored under DbSource and in newapi; the follow-up tasks
                    // read their base from the api preference.
                    editor.putString("DbSource", basicapi);
                    newapi = basicapi;
                }
                else
                {
                    editor.putString("DynWebApi","dn");
                    editor.putString("DbSource", DynWebApi);
                    newapi = DynWebApi;
                }
                // Committed before the follow-up starts, so that task's onPreExecute sees the
                // saved values.
                editor.commit();
                if(TypeApi.equals("searchCustomer"))
                {
                    searchCustomer();
                }
                else if(TypeApi.equals("sendCompanyDetails"))
                {
                    sendCompanyDetails();
                }
                else if(TypeApi.equals("searchVersion"))
                {
                    searchVersion();
                }
                else
                    searchCustomer();

            }
            else if(LicStatus.equals("1"))
            {
                basicapi = jsonObject1.getString("WEBAPI");
                DynWebApi =  jsonObject1.getString("DynWebApi");
                editor.putString("emp_name",  client_id);
                if(basicapi.length()>1)
                {
                    editor.putString("DbSource", basicapi);
                    editor.putString("DynWebApi","st");
                    newapi = basicapi;
                }
                else
                {
                    editor.putString("DbSource", DynWebApi);
                    editor.putString("DynWebApi","dn");
                    newapi = DynWebApi;
                }
                editor.commit();
                if(TypeApi.equals("searchCustomer"))
                {
                    searchCustomer();
                }
                else if(TypeApi.equals("sendCompanyDetails"))
                {
                    sendCompanyDetails();
                }
                else if(TypeApi.equals("searchVersion"))
                {
                    searchVersion();
                }
                else
                    searchCustomer();

            }
            else if(LicStatus.equals("2"))
            {
                // The warning layout's txtSuccess view carries the message. The dialog has no
                // buttons, and no follow-up call is made for this status.
                LayoutInflater inflater = LayoutInflater.from(context);
                View layout = inflater.inflate(R.layout.warning, null);
                TextView txtmsg = layout.findViewById(R.id.txtSuccess);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                // set the warning layout to the AlertDialog builder
                alertDialogBuilder.setView(layout);
                // Create the alert dialog and show it
                final AlertDialog alertDialog = alertDialogBuilder.create();
                txtmsg.setText("User Count limit Reached.");
                alertDialog.show();
            }
            else if(LicStatus.equals("3"))
            {
                // Same warning dialog as status 2, with a different message.
                LayoutInflater inflater = LayoutInflater.from(context);
                View layout = inflater.inflate(R.layout.warning, null);
                TextView txtmsg = layout.findViewById(R.id.txtSuccess);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                // set the warning layout to the AlertDialog builder
                alertDialogBuilder.setView(layout);
                // Create the alert dialog and show it
                final AlertDialog alertDialog = alertDialogBuilder.create();
                txtmsg.setText("User count is null, means old entries it will not process");
                alertDialog.show();
            }
        }
        // Only an empty array produces this toast; entries whose statuses are all unknown give no
        // message at all.
        if(count == 0)
            Toast.makeText(getApplicationContext(), "Invalid Client Number", Toast.LENGTH_SHORT).show();


    }

    /**
     * Posts {"Code": cmp_code} as JSON to SetCompany with Volley. A Message of "Success" leads to
     * the version check, directly or through searchApi when the mode field is "dn". The local
     * newapi here shadows the field and comes from the api preference.
     */
    public void sendCompanyDetails(){
        String newapi =preferences.getString("api", null);
        final ProgressDialog pdLoading = new ProgressDialog(this);
        pdLoading.setMessage("\tUpdating Company ...");
        String sodetails = newapi+"user/SetCompany";
        pdLoading.show();
        System.out.println("login : "+sodetails);
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String syear = df.format(c.getTime());

            // put replaces any Code key left in the shared objp by an earlier call.
            objp.put("Code",cmp_code);
            System.out.println("outp" + objp);
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, sodetails, objp, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response){
                    System.out.println("Response11: " + response);
                    try {
                        // A reply without Message throws into the catch, which dismisses the
                        // dialog and shows the error toast.
                        String ResId = response.getString("Message");
                        pdLoading.dismiss();
                        if(ResId.equals("Success"))
                        {
                            // This tests the mode field read in onCreate, not the value
                            // getMemberArrayimei later stored in preferences.
                            if(DynWebApi.equals("dn")) {
                                TypeApi = "searchVersion";
                                searchApi();
                            }
                            else
                                searchVersion();
                        }
                        else
                            Toast.makeText(getApplicationContext(), "Logout Error try Again...", Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        pdLoading.dismiss();
                        Toast.makeText(getApplicationContext(), "Logout Error try Again...", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley errors are only printed here; no toast is shown and the flow does not
                    // continue.
                    error.printStackTrace();
                }
            });
            // A new request queue is created on each call.
            requestQueue.add(jsonObjectRequest);


        } catch (JSONException e) {
            pdLoading.dismiss();
            Toast.makeText(getApplicationContext(), "Logout Error try Again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Fetches Getversion from the api base path and passes the body to getMemberArrayversion. A
     * network failure shows a toast, and a parse error is only logged; in both cases the user
     * stays on this screen.
     */
    private void searchVersion(){

        class MemberSearch extends AsyncTask<String, String, String> {
            ProgressDialog pdLoading = new ProgressDialog(Pendingcompany.this);
            HttpURLConnection conn;
            URL url = null;

            //this method will be running on UI thread
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tChecking App Version...");
                pdLoading.setCancelable(false);
                newapi =preferences.getString("api", null);
                // Unlike the company list URL, this one gets no space escaping.
                getcustomerurl= newapi+"user/Getversion";
                pdLoading.show();
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    newurl = getcustomerurl;
                    System.out.println("new ur : "+newurl);
                    url = new URL(newurl );
                    conn = (HttpURLConnection) url.openConnection();
                    StringBuilder result = new StringBuilder();
                    if(conn.getResponseCode() == 200)
                    {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            result.append(line + "\n");
                        }

                        return result.toString().trim();
                    }
                    else
                        return "exception";
                } catch (Exception e) {
                    return "exception";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                pdLoading.dismiss();
                if(result.equals("exception"))
                {
                    Toast.makeText(context, "Server Error try again.....", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        System.out.println("vvvv" + result);
                        getMemberArrayversion(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        System.out.println("aaaaakl" + e.toString());
                    }
                }
            }
        }

        MemberSearch mem = new MemberSearch();

        mem.execute();
    }

    /**
     * Takes the version of the last MobVersionList entry, or "0" when the list is empty, and
     * compares it with appversion as strings. For example, entries "1.0" then "1.1" yield "1.1",
     * which differs from "1.0", so the update dialog appears; a lone "1.0" opens Pendingbranch. A
     * missing Value, list or version key throws to the caller.
     */
    private void getMemberArrayversion(String result) throws JSONException {

        JSONObject jsonObject = new JSONObject(result);
        JSONObject Val = jsonObject.getJSONObject("Value");

        JSONArray resultSet = Val.getJSONArray("MobVersionList");
        String version="0";

        int length = resultSet.length();

        for (int i = 0; i < resultSet.length(); i++) {
            JSONObject jsonObject1 = resultSet.getJSONObject(i);
            // Each pass overwrites version, so only the last entry counts.
            version  = jsonObject1.getString("version");
        }


        // An exact string match: "1.00" does not equal "1.0", and an empty list's "0" never
        // matches.
        if (version.equals(appversion)){

            Intent i = new Intent(this, Pendingbranch.class);
            startActivity(i);
            finish();
        }
        else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Update required");
            alertDialog.setMessage("Update App To Continue Using MIS");
            // Both buttons only close the dialog, leaving the user on this screen.
            alertDialog.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            // Setting Cancel Button
            alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            alertDialog.show();
        }



    }

}
