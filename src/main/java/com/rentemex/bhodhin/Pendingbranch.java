/*
 * Lets the user pick a branch from a company list fetched from the server, saves that choice to
 * the "employee" preferences, then opens the login screen. On start it goes straight to login when
 * a branch is already saved. Otherwise, in "dn" mode it first asks the licence service for the API
 * path (searchApi, then getMemberArrayimei), and that step starts the branch fetch; in any other
 * mode it fetches branches directly (searchCustomer, then getMemberArray). Each request is an
 * AsyncTask whose background step returns the trimmed body or the marker "exception", and whose
 * UI-thread step parses the JSON into fields and views. searchVersion runs when the licence reply
 * fails to parse, or when TypeApi names it.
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pendingbranch extends AppCompatActivity
{
    /**
     * Parallel arrays indexed by list position, created and filled together by getMemberArray; one
     * index in every array refers to one company entry, so onItemClick can read all values of the
     * tapped row.
     */
    String[] CompanyId;		
    String[] CompanyName;
    /**
     * Addr1, Addr2 and Addr3 hold the response keys dispname, State and GstNO respectively, and
     * onItemClick saves Addr3 under the YearCode key.
     */
    String[] Addr1;
    String[] Addr2;
    String[] Addr3;
    /**
     * getMemberArray sets every StateCode to an empty string, so the StateCode saved on tap is
     * empty.
     */
    String[] StateCode;
    String[] State;

    /**
     * Opening and closing dates copied from each entry's opdate and cldate keys.
     */
    String[] opdate;
    String[] cldate;

    String cmp_code = "";


    ListView list_members;

    /**
     * Optional address and phone values per entry; a row gets all six as empty strings if any one
     * of its keys is missing.
     */
    String[] phone1, phone2,cust_add1,cust_add2, cust_add3, cust_add4;
    int count = 0 ;
    /**
     * The activity itself, taken at construction and used for dialogs, toasts, intents and the
     * CONN call.
     */
    Context context = this;

    /**
     * URL parts shared between the tasks: onPreExecute writes newapi and getcustomerurl on the UI
     * thread, and doInBackground copies getcustomerurl into newurl before connecting.
     */
    String newapi,
            getcustomerurl,
            newurl,
            salesorderurl,
            itemlisturl;


    DatabaseHelper dbh;
    Cursor c,csms;
    int sms = 0,useridcc,companyidcc,branchidcc,length,yearcodecc,billtypecc;
    JSONObject objp =new JSONObject();
    /**
     * appversion is compared with the server's last listed version; searchApi loads client_id,
     * device_name and imei from preferences and puts them in the licence query.
     */
    String appversion="1.0",client_id="",device_name="",imei="";
    ConnectionClassSql connectionClassSql ;
    /**
     * DynWebApi is the stored mode, where "dn" sends startup through the licence lookup and any
     * other value fetches branches directly. TypeApi picks the request that getMemberArrayimei
     * starts next, and conn keeps the CONN result sent as a query parameter.
     */
    String DynWebApi = "st",TypeApi="",conn = "";
    EditText txtCustomer;
    /**
     * Both handles open the same "employee" preferences file, so values written through editor can
     * also be read through preferences.
     */
    SharedPreferences preferences,preferencecustomer;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendingcompany);
        list_members = findViewById(R.id.listCustomer);
        txtCustomer = findViewById(R.id.txtCustomer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("      Select Company");
        preferencecustomer = getApplicationContext().getSharedPreferences(
                "employee", Context.MODE_PRIVATE);
        preferences = getApplicationContext().getSharedPreferences(
                "employee", Context.MODE_PRIVATE);

        editor = preferencecustomer.edit();

        // setDisplayOptions with a single flag replaces all display options, so the up arrow and
        // title set above are switched off and only the custom action bar view is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        // is_branch becomes true only in onItemClick; the default false means a first run or
        // cleared storage shows the list.
        Boolean is_branch = preferences.getBoolean("is_branch", false);
        DynWebApi = preferences.getString("DynWebApi", "st");
        connectionClassSql = new ConnectionClassSql();
        // Computed before the routing below; searchCustomer computes it again with the same
        // arguments just before it builds its URL.
        conn =  connectionClassSql.CONN(3, "000", "001", context);


        // A branch was already chosen earlier: go straight to login
        if(is_branch)
        {
            startActivity(new Intent(Pendingbranch.this, LoginScreennewbar.class));
            finish();

        }
        else if(DynWebApi.equals("dn"))
        {
            // TypeApi must be set before searchApi starts, because getMemberArrayimei reads it to
            // choose the follow-up request once the API path is stored.
            TypeApi = "searchCustomer";
            searchApi();
        }
        else
        {
            searchCustomer();
        }


        // The back image is found by resource name instead of through R.id, and a tap on it acts
        // like the system back key.
        ImageView close_wind = findViewById(getResources().getIdentifier("imgBack", "id", getPackageName()));
        close_wind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });


        list_members.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id)
            {
                // Values come from the parallel arrays at the tapped position, which matches the
                // adapter's rows because CompanyName was filled in the same loop as the other
                // arrays.
                editor.putString("Branchcode", (CompanyId[position]));
                cmp_code = CompanyId[position];
                editor.putString("BranchName", (CompanyName[position]));
                editor.putString("Addr1", (Addr1[position]));
                editor.putString("Addr2", (Addr2[position]));
                // The GstNO value held in Addr3 is saved under the YearCode key.
                editor.putString("YearCode", (Addr3[position]));
                System.out.println("State : "+State[position]);
                editor.putString("State", (State[position]));
                editor.putString("StateCode", (StateCode[position]));

                // commit writes synchronously, so is_branch and the branch details are stored
                // before LoginScreennewbar starts, and the next onCreate of this screen goes
                // straight to login.
                editor.putBoolean("is_branch", true);
                editor.commit();


                startActivity(new Intent(context,
                        LoginScreennewbar.class));
                // finish removes this screen, so pressing back on the login screen does not return
                // to the list.
                finish();


            }
        });

    }



    /**
     * Fetches the branch list in the background and passes the body to getMemberArray; a failed
     * request and a failed parse both end in the same toast and leave the list unchanged.
     */
    private void searchCustomer()
    {
        class MemberSearch extends AsyncTask<String, String, String>
        {

            /**
             * Shown in onPreExecute and dismissed first in onPostExecute on every path; the user
             * cannot cancel it while the request runs.
             */
            ProgressDialog pdLoading = new ProgressDialog(
                    Pendingbranch.this);

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                pdLoading.setMessage("\tLoading Companylist...");
                pdLoading.setCancelable(false);
                // The base is reread from the api key on every run; if that key is missing the URL
                // text starts with null, the URL constructor throws, and the task returns
                // exception.
                newapi = preferences.getString("api", null);

                conn =  connectionClassSql.CONN(3, "000", "001", context);
                getcustomerurl = newapi + "user/GetBranchList?conn="+conn;
                // Spaces, for example in the conn value, are sent as %20, and other characters are
                // left as they are.
                getcustomerurl = getcustomerurl.replaceAll(" ", "%20");
                pdLoading.show();
            }

            @Override
            protected String doInBackground(String... params)
            {

                try
                {
                    // Runs on the worker thread; getcustomerurl was set in onPreExecute, which
                    // always finishes before this method starts.
                    newurl = getcustomerurl;
                    System.out.println("company : "+newurl);
                    URL url = new URL(newurl);

                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    StringBuilder sb = new StringBuilder();

                    // Only a 200 response is read; any other code returns the marker string
                    // exception, and so does any exception thrown while connecting or reading.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));
                        String line = null;
                        while ((line = br.readLine()) != null)
                        {
                            // Each line gets a trailing newline and the final trim drops the last
                            // one, so a body with lines A and B comes back as A, newline, B.
                            sb.append(line + "\n");
                        }
                    }
                    else
                    {
                        return "exception";
                    }
                    return sb.toString().trim();
                }
                catch (Exception e)
                {
                    return "exception";
                }
            }

            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                pdLoading.dismiss();
                // The marker is compared as an exact string, so a server body that is literally
                // exception is also handled as a failure.
                if (result.equals("exception")) {
                    Toast.makeText(getApplicationContext(),"Server Connection Issue Try Again...", Toast.LENGTH_SHORT).show();
                } else {
                    try
                    {
                        System.out.println("vvvv"+result);
                        // getMemberArray throws JSONException for a malformed body or a missing
                        // required key, and the catch shows the same toast as a network failure.
                        getMemberArray(result);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        System.out.println("aaaaakl" + e.toString());
                        Toast.makeText(getApplicationContext(),"Server Connection Issue Try Again...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        new MemberSearch().execute();
    }

    /**
     * Expects {"Value":{"CompanyList":[...]}} and recreates every per-company array at the list's
     * length before filling it, so an earlier response's data is replaced rather than merged. Each
     * required key is read with getString, which throws when the key is absent and stops the whole
     * parse before any adapter is set. With an empty CompanyList every array has length zero and
     * the list shows no rows.
     */
    private void getMemberArray(String result) throws JSONException {
        JSONObject json = null;


        json = new JSONObject(result);
        JSONObject valueObject = json.getJSONObject("Value");
        JSONArray jsonArray = valueObject.getJSONArray("CompanyList");
        // This local count hides the field of the same name, which keeps its own value.
        int count = jsonArray.length();
        CompanyId = new String[count];
        CompanyName = new String[count];
        Addr1 = new String[count];
        Addr2 = new String[count];
        Addr3 = new String[count];
        StateCode = new String[count];
        State = new String[count];

        opdate = new String[count];
        cldate = new String[count];

        cust_add1 = new String[count];
        cust_add2 = new String[count];
        cust_add3 = new String[count];
        cust_add4 = new String[count];

        phone1 = new String[count];
        phone2 = new String[count];
        for (int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject data = jsonArray.getJSONObject(i);

            CompanyId[i]=data.getString("code");
            CompanyName[i]=data.getString("name");

            Addr1[i]=data.getString("dispname");
            Addr2[i]=data.getString("State");
            Addr3[i]=data.getString("GstNO");
            StateCode[i]= "";
            State[i]=data.getString("State");

            opdate[i]=data.getString("opdate");
            cldate[i]=data.getString("cldate");

            // Address and phone fields are optional; fall back to empty values
            try
            {
                // If any of these six keys is missing, the catch overwrites all six for this row,
                // so an entry with Addr1 to Addr4 and Phone1 but no Phone2 ends up with six empty
                // strings.
                cust_add1[i] = data.getString("Addr1");
                cust_add2[i] = data.getString("Addr2");
                cust_add3[i] = data.getString("Addr3");
                cust_add4[i] = data.getString("Addr4");

                phone1[i] = data.getString("Phone1");
                phone2[i] = data.getString("Phone2");

            }
            catch (Exception e)
            {
                cust_add1[i] = "";
                cust_add2[i] = "";
                cust_add3[i] = "";
                cust_add4[i] = "";

                phone1[i] = "";
                phone2[i] = "";
            }
        }




        // Each row shows the company name with the dispname and State values; the adapter is given
        // these arrays, so row positions match the indexes used in onItemClick.
        list_members.setAdapter(new CustomerlistAdapter(this,
                CompanyName, Addr1,Addr2));

    }


    /**
     * Asks the licence service for this client's API path, using the client id, device name and
     * imei from preferences, then passes the reply to getMemberArrayimei; a JSON error while
     * handling the reply starts searchVersion and shows a short Internet Error toast.
     */
    private void searchApi()
    {
        class MemberSearch extends AsyncTask<String, String, String>
        {

            ProgressDialog pdLoading = new ProgressDialog(Pendingbranch.this);
            HttpURLConnection conn;
            URL url = null;

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                pdLoading.setMessage("\tLoading...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                // client_id defaults to null, and in that case the query sends the text null as
                // its client_id.
                client_id = preferences.getString("emp_name", null);
                device_name = preferences.getString("device_name", "");
                imei  = preferences.getString("imei", "");
            }

            @Override
            protected String doInBackground(String... params)
            {

                try
                {
                    // Only the spaces in the device name are escaped; client_id and imei are
                    // appended exactly as stored.
                    device_name = device_name.replaceAll(" ", "%20");
                    // The licence base comes from the licence_api key, with a built-in default
                    // when the key is absent.
                    newurl =preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id="+client_id+"&imei="+imei+"&mobname="+device_name;
                    System.out.println("client id : "+newurl);
                    URL url = new URL(newurl);

                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    StringBuilder sb = new StringBuilder();

                    int HttpResult = conn.getResponseCode();
                    if (HttpResult == 200)
                    {
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));
                        String line = null;
                        while ((line = br.readLine()) != null)
                        {
                            sb.append(line + "\n");
                        }
                    }
                    else
                    {
                        return "exception";
                    }
                    return sb.toString().trim();
                }
                catch (Exception e)
                {
                    return "exception";
                }
            }

            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                pdLoading.dismiss();
                try
                {
                    System.out.println("vvvv"+result);
                    if (result.equals("exception")) {
                        Toast.makeText(getApplicationContext(),"Server Connection Issue Try Again...", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        getMemberArrayimei(result);
                    }
                }
                catch (JSONException e)
                {
                    // Unlike searchCustomer, a JSONException here starts the version check in
                    // addition to showing the toast.
                    searchVersion();
                    e.printStackTrace();
                    System.out.println("aaaaakl" + e.toString());
                    // Duration 0 is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(getApplicationContext(), "Internet Error", 0).show();
                }
            }
        }
        MemberSearch memberSearchObj = new MemberSearch();
        memberSearchObj.execute();
    }

    /**
     * Reads Value.WEBAPILIST and handles each entry in order. An entry with LicStatus 0 or 1 saves
     * emp_name, DbSource and DynWebApi, then starts the request named by TypeApi, so a list with
     * two such entries starts that request twice. Statuses 2 and 3 show a warning dialog and store
     * nothing, and other values are skipped. A missing LicStatus, WEBAPI or DynWebApi key throws
     * JSONException back to the task in searchApi.
     */
    private void getMemberArrayimei(String result) throws JSONException {
        JSONObject json = null;


        String json_string = result;


        json = new JSONObject(json_string);
        JSONObject json2 = json.getJSONObject("Value");
        JSONArray jsonArray = json2.getJSONArray("WEBAPILIST");
        int count = jsonArray.length();

        for (int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject data = jsonArray.getJSONObject(i);

            // LicStatus 0 and 1 store the API path, 2 and 3 show a licence warning
            String LicStatus = data.getString("LicStatus");
            if (LicStatus.equals("0")) {

                String oldapi = data.getString("WEBAPI");
                String mlservicepath = data.getString("DynWebApi");

                editor.putString("emp_name",client_id);


                // A WEBAPI value longer than one character is used and stores mode st; an empty or
                // one-character WEBAPI falls through to the DynWebApi value and stores mode dn.
                if(oldapi.length() > 1)
                {
                    editor.putString("DbSource",oldapi);
                    editor.putString("DynWebApi","st");
                    // newapi is set here, but searchCustomer and searchVersion reload it from the
                    // api key in their onPreExecute.
                    newapi = oldapi;
                }
                else {
                    editor.putString("DbSource",mlservicepath);
                    editor.putString("DynWebApi","dn");
                    newapi = mlservicepath;
                }
                // The commit happens before the next request starts, so the stored DbSource and
                // mode are in place when that request runs.
                editor.commit();


                // Any TypeApi other than searchVersion, including an empty one, leads to
                // searchCustomer.
                if (TypeApi.equals("searchCustomer")) {
                    searchCustomer();
                } else {
                    if (TypeApi.equals("searchVersion")) {
                        searchVersion();
                    } else {
                        searchCustomer();
                    }
                }
            }
            else if (LicStatus.equals("1")) {
                // Status 1 takes the same steps as status 0.
                String oldapi = data.getString("WEBAPI");
                String mlservicepath = data.getString("DynWebApi");

                editor.putString("emp_name",client_id);


                if(oldapi.length() > 1)
                {
                    editor.putString("DbSource",oldapi);
                    editor.putString("DynWebApi","st");
                    newapi = oldapi;
                }
                else {
                    editor.putString("DbSource",mlservicepath);
                    editor.putString("DynWebApi","dn");
                    newapi = mlservicepath;
                }
                editor.commit();


                if (TypeApi.equals("searchCustomer")) {
                    searchCustomer();
                } else {
                    if (TypeApi.equals("searchVersion")) {
                        searchVersion();
                    } else {
                        searchCustomer();
                    }
                }
            }
            else if (LicStatus.equals("2"))
            {
                // The warning view comes from R.layout.warning and the dialog has no buttons; no
                // branch list is loaded for this status.
                final View vw = LayoutInflater.from(context).inflate(
                        R.layout.warning, null);
                final TextView txt_success = vw.findViewById(R.id.txtSuccess);

                AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(context);
                alertDialogBuilder1
                        .setView(vw);
                final AlertDialog alertDialog1 = alertDialogBuilder1.create();
                txt_success.setText("User Count limit Reached.");
                alertDialog1.show();
            }

            else if (LicStatus.equals("3"))
            {
                final View vw = LayoutInflater.from(context).inflate(
                        R.layout.warning, null);
                final TextView txt_success = vw.findViewById(R.id.txtSuccess);

                AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(context);
                alertDialogBuilder1
                        .setView(vw);
                final AlertDialog alertDialog1 = alertDialogBuilder1.create();
                txt_success.setText("User count is null, means old entries it will not process");
                alertDialog1.show();
            }
        }



        // An empty WEBAPILIST shows the invalid client toast, while a non-empty list whose
        // statuses are all unknown shows nothing.
        if(count > 0 )
        {

        }
        else
        {

            Toast.makeText(getApplicationContext(),"Invalid Client Number", Toast.LENGTH_SHORT).show();


        }
    }


    /**
     * Fetches the server's version list from the api base and passes it to getMemberArrayversion;
     * a request failure shows a toast, while a parse failure is only logged.
     */
    private void searchVersion()
    {
        class MemberSearch extends AsyncTask<String, String, String>
        {

            ProgressDialog pdLoading = new ProgressDialog(Pendingbranch.this);
            HttpURLConnection conn;
            URL url = null;

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                pdLoading.setMessage("\tChecking App Version...");
                pdLoading.setCancelable(false);
                newapi = preferences.getString("api", null);
                // Unlike the branch URL, no conn parameter is added and spaces are not escaped.
                getcustomerurl = newapi + "user/Getversion";
                pdLoading.show();
            }

            @Override
            protected String doInBackground(String... params)
            {

                try
                {
                    newurl = getcustomerurl;
                    System.out.println("new ur : "+newurl);
                    URL url = new URL(newurl);

                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    StringBuilder sb = new StringBuilder();

                    int HttpResult = conn.getResponseCode();
                    if (HttpResult == 200)
                    {
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));
                        String line = null;
                        while ((line = br.readLine()) != null)
                        {
                            sb.append(line + "\n");
                        }
                    }
                    else
                    {
                        return "exception";
                    }
                    return sb.toString().trim();
                }
                catch (Exception e)
                {
                    return "exception";
                }
            }

            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                pdLoading.dismiss();
                if (result.equals("exception")) {
                    Toast.makeText(context, "Server Error try again.....", Toast.LENGTH_SHORT).show();
                } else {
                    try
                    {
                        System.out.println("vvvv"+result);
                        getMemberArrayversion(result);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        System.out.println("aaaaakl" + e.toString());
                    }
                }
            }
        }
        MemberSearch memberSearchObj = new MemberSearch();
        memberSearchObj.execute();
    }

    /**
     * Takes the version from the last entry of Value.MobVersionList and compares it with
     * appversion as an exact string. A match opens the login screen and closes this one. Any other
     * value shows the update dialog, including an empty list, where version stays 0, or a last
     * entry of 1.1 against 1.0.
     */
    private void getMemberArrayversion(String result) throws JSONException {
        JSONObject json = null;

        json = new JSONObject(result);
        JSONObject json2 = json.getJSONObject("Value");
        JSONArray jsonArray = json2.getJSONArray("MobVersionList");
        int count = jsonArray.length();
        String version = "0";

        // The last entry of the list is taken as the current version
        for (int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject data = jsonArray.getJSONObject(i);

            version = data.getString("version");
        }
        if(version.equals(appversion)) {

            startActivity(new Intent(Pendingbranch.this, LoginScreennewbar.class));
            finish();

        }
        else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context);

            alertDialogBuilder.setTitle("Update required");
            alertDialogBuilder.setMessage("Update App To Continue Using MIS");
            // Both buttons only close the dialog, so the user stays on this screen and nothing
            // else is started.
            alertDialogBuilder.setPositiveButton("UPDATE",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();

                        }
                    });


            alertDialogBuilder.setNegativeButton("CANCEL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();


                        }
                    });

            alertDialogBuilder.show();
        }
    }

}
