/*
 * Shows a six-page swipeable dashboard and an options menu for navigation, sharing, company
 * change, logout and customer sync. The pager adapter creates each page on demand, and the tab
 * strip and pager are linked both ways. Customer sync empties the local tables and then takes one
 * of two paths. One path downloads customers straight away through searchCustomer. The other first
 * asks searchApi for the server path, and getMemberArrayimei stores it before starting that same
 * download. searchCustomer and getMemberArray pass pages back and forth through the shared fields
 * custfrom, custto, conn and getcustomerurl until the server returns an empty page.
 */
package com.rentemex.bhodhin;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tabbedview extends AppCompatActivity  {

    private static String TAG = Tabbedview.class.getSimpleName();
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private boolean _hasLoadedOnce = false;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    DatabaseHelper dbh;
    public static Context mContext;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    TabLayout tabLayout, tabLayout2;
    PieChart pieChart;
    String getcustomerurl;
    /**
     * Inclusive range of customers asked for by the next searchCustomer request. A sync resets it
     * to 1..10000, and each non-empty page moves it on by 10000.
     */
    int custfrom =1, custto=10000;
    ConnectionClassSql connectionClassSql;


    /**
     * The activity itself, used by the nested tasks for dialogs, toasts and preference lookups.
     */
    Context context = this;


    /**
     * DynWebApi set to "dn" sends a customer sync through the server-path lookup first; any other
     * value goes straight to the download.
     */
    String Typeapi = "SendReportApi";
    String DynWebApi ="st";

    /**
     * Filled from preferences in searchApi's pre-execute step and sent as query parameters of the
     * path lookup.
     */
    String client_id ="", device_name ="", imei ="";
    String Branchcode = "001";
    /**
     * Connection value from ConnectionClassSql, sent as the conn query parameter; it is computed
     * again before each customer request.
     */
    String conn = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tabbedview);
        dbh = new DatabaseHelper(getApplicationContext());

        tabLayout2 = findViewById(R.id.tabs);



        mSectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());


        mViewPager = findViewById(R.id.container);

            // Keeps one page on each side of the current page alive, so neighbouring fragments are
            // not rebuilt on every swipe.
            mViewPager.setOffscreenPageLimit(1);

            mViewPager.setAdapter(mSectionsPagerAdapter);
            // Looks up the same tabs view as tabLayout2, so the linking listeners and the empty
            // listener below act on one widget.
            TabLayout tabLayout = findViewById(R.id.tabs);
        preferences = getApplicationContext().getSharedPreferences("employee", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Read only here. Values that getMemberArrayimei writes later reach this field only when
        // the activity is created again, for example through the Dashboard menu item.
        DynWebApi = preferences.getString("DynWebApi", "st");
        Branchcode = preferences.getString("Branchcode", "001");

            // The two listeners keep swipe position and selected tab in step in both directions.
            // Without either one, the strip and the pages would drift apart.
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

            FloatingActionButton fab = findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            });

            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(false);
            // Replaces the default title with the custom actionbarhome layout.
            getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.actionbarhome);
        checkDirectory();
        connectionClassSql = new ConnectionClassSql();
        // Uses the fixed arguments 1, "000" and "001". The same call is repeated in
        // searchCustomer's pre-execute step, so each page request carries a fresh value.
        conn = connectionClassSql.CONN(1, "000", "001", context);

        tabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * FragmentPagerAdapter builds each page once per position and keeps it in the fragment
     * manager. The constructor also stores the given context in the static mContext.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }
        @Override
        public Fragment getItem(int position) {
            System.out.print("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"+position);
            // Positions 0 to 5 map to Todasales, Dailystatement, Expense, Cashbank, Receivablespay
            // and Reportstab. Any other position falls back to Cashbank, although getCount limits
            // the pager to 0..5.
            if (position == 0) {
                return new Todasales();
            } else if (position == 1) {
                return new Dailystatement();
            } else if (position == 2) {
                return new Expense();
            } else if (position == 3) {
                return new Cashbank();
            }else if (position == 4) {
                return new Receivablespay();
            }else if (position == 5) {
                 	return new Reportstab();
            }
            else {

                return new Cashbank();
            }
        }

        @Override
        public int getCount() {
            // Must match the number of position branches in getItem, or pages go missing or
            // repeat.
            return 6;
        }

    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(Menu menu) {

            getMenuInflater().inflate(R.menu.navigation_menu, menu);
            // MenuBuilder is a restricted support-library class, which is why lint is suppressed.
            // Its use makes icons show in the overflow menu.
            if (menu instanceof MenuBuilder) {

                ((MenuBuilder)menu).setOptionalIconsVisible(true);
            }



        return true;

    }



    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();



        if (id == R.id.Dashboard) {

            // Restarts this activity and finishes the current one, which also reloads DynWebApi
            // and Branchcode from preferences.
            Intent i = new Intent(getApplicationContext(),Tabbedview.class);



            startActivity(i);

            finish();



        }



        if (id == R.id.syncCustomer) {

            // Clears local data before downloading and resets the range so the download starts at
            // customer 1.
            dbh.emptyTables();

            custfrom = 1;
            custto=10000;

            if(DynWebApi.equals("dn")) {

                searchApi();

            }else{

                searchCustomer();

            }
        }





        if (id == R.id.share) {
                try {
                    // Any exception from building or launching the chooser is ignored, so a failed
                    // share does nothing.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                    sharingIntent.setType("text/plain");

                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "RECHARGE");

                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=com.rentemex.bhodhi \n\n");

                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }
        }

        if (id == R.id.Report) {



            Intent i = new Intent(getApplicationContext(),ReprtsActivity.class);



            startActivity(i);

        }

        if (id == R.id.changecmp) {

            // Clearing both flags and committing before starting Pendingcompany makes company and
            // branch selection happen again.
            editor.putBoolean("is_company", false);
            editor.putBoolean("is_branch", false);
            editor.commit();

            startActivity(new Intent(getApplicationContext(), Pendingcompany.class));
            finish();
        }



        if(id==R.id.logouts) {

            try {

                // Empties local tables and clears the preference file named "employees". It then
                // opens the login screen with CLEAR_TOP and an EXIT extra; any failure is shown as
                // a toast.
                dbh.emptyTables();

                SharedPreferences employee= getApplicationContext().getSharedPreferences("employees", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = employee.edit();
                editor.clear().commit();

                Intent i2 = new Intent(getApplicationContext(), LoginScreennewbar.class);
                i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i2.putExtra("EXIT", true);
                startActivity(i2);
                finish();

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        }

        // Every branch above falls through to here, so the superclass result is always returned.
        return super.onOptionsItemSelected(item);

    }


    private void searchCustomer() {

        // One task fetches one page. onPreExecute builds the URL on the UI thread from the current
        // range, doInBackground fetches it, and onPostExecute parses it.
        class MemberSearch extends AsyncTask<String, String, String> {

            /**
             * Each page's task has its own dialog, which cannot be cancelled and is dismissed
             * after parsing, whether or not parsing succeeds.
             */
            ProgressDialog pdLoading = new ProgressDialog(Tabbedview.this);

            @Override

            protected void onPreExecute() {

                super.onPreExecute();

                //this method will be running on UI thread

                pdLoading.setMessage("\tLoading Customer...");

                pdLoading.setCancelable(false);

                // The base address comes from the "api" preference.
                String api = context.getSharedPreferences("employee", Context.MODE_PRIVATE).getString("api", null);
                conn = connectionClassSql.CONN(1, "000", "001", context);
                // Example: the first page asks for from=1&to=10000 and the second for
                // from=10001&to=20000.
                getcustomerurl = api+"lead/GetCustomerList?userid=0&from="+custfrom+"&to="+custto+"&replication_ts=1990-12-24&allitems=1&Branchcode="+Branchcode+"&conn="+conn;


                pdLoading.show();

            }



            @Override
            protected String doInBackground(String... params) {



                try {

                    HttpURLConnection httpURLConnection = null;
                    // Replacing spaces with %20 is the only URL encoding done here.
                    String customerUrl = getcustomerurl.replaceAll(" ", "%20");
                    System.out.println("customer "+customerUrl);

                    URL url = new URL(customerUrl);
                    System.out.println("customer : "+customerUrl );

                    httpURLConnection = (HttpURLConnection) url.openConnection();

                    StringBuilder stringBuilder = new StringBuilder();

                    // A non-200 response and any exception both return "exception". That text
                    // fails JSON parsing in getMemberArray, so the user sees "Internet Error".
                    if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));

                        {
                            String strLine = null;
                            while ((strLine = bufferedReader.readLine()) != null) {
                                stringBuilder.append(strLine + "\n");
                            }
                        }
                        // Lines are joined with newlines and the result is trimmed.
                        return stringBuilder.toString().trim();

                    }
                    else {

                        return "exception";

                    }

                } catch (Exception e) {

                    return "exception";



                }

            }



            @Override

            protected void onPostExecute(String result) {



                super.onPostExecute(result);

                try {


                    System.out.println("vvvv" + result);

                    // Parsing can start the next page's task before this dialog is dismissed.
                    getMemberArray(result);

                } catch (JSONException e) {

                    e.printStackTrace();
                      System.out.println("aaaaakl"+e.toString());
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
                }

                pdLoading.dismiss();

            }

        }

        new MemberSearch().execute();

    }

    private void getMemberArray(String result) throws JSONException {
        String Code, Customername,  Place ;
        String ISLEAD, REPLICATION_TS, LEDGERBAL, BLOCK, REPNAME, PRICETYPE ;
        String LASTBILLDATE;
        String DISTRICT, MOBILE, EMAIL, RESIDENCENO, OFFICENO;
        String GSTNO, ROUTENAME, SBILLTYPE, BUILDINGNAME, PINCODE, PHOTO;
        String OTPNUMBER;
        String CREDITLIMIT, CREDITAMOUNT ;
        String LONGITUDE, LATITUDE, Tempblock, Alert;

        // Expects {"Value":{"CustomerConvLists":[...]}}; a missing key throws JSONException to
        // onPostExecute.
        JSONObject mainObject = new JSONObject(result);

        JSONObject uniObject = mainObject.getJSONObject("Value");

        JSONArray jsonArray = uniObject.getJSONArray("CustomerConvLists");

        // Counted before inserting, to decide below whether another page is requested.
        int customerCount = jsonArray.length();


        SQLiteDatabase db = dbh.getWritableDatabase();

        // All rows of one page commit together. setTransactionSuccessful is reached only if no
        // exception escapes the loop, so a JSONException partway through rolls back the whole page
        // in endTransaction.
        db.beginTransaction();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);

                // These required fields use getString, which throws when a key is absent, aborting
                // the page.
                Code                = object.getString("CODE");
                Customername        = object.getString("CUSTOMERNAME");
                Place               = object.getString("PLACE");

                ISLEAD              = object.getString("ISLEAD");
                REPLICATION_TS      = object.getString("REPLICATION_TS");
                LEDGERBAL           = object.getString("LEDGERBAL");
                LASTBILLDATE        = object.getString("LASTBILLDATE");
                SBILLTYPE           = object.getString("SBILLTYPE");
                PRICETYPE           = object.getString("PRICETYPE");


                PINCODE             = object.getString("PIN");
                BLOCK               = object.getString("BLOCK");
                OFFICENO            = object.getString("OFFICENO");
                REPNAME             = object.getString("REPNAME");
                BUILDINGNAME        = object.getString("BUILDINGNAME");
                DISTRICT            = object.getString("DISTRICT");
                MOBILE              = object.getString("MOBILE");

                EMAIL               = object.getString("EMAIL");
                RESIDENCENO         = object.getString("RESIDENCENO");
                GSTNO               = object.getString("GSTNO");
                ROUTENAME           = object.getString("ROUTENAME");
                // Optional fields get defaults: " " for PHOTO, "0" for credit limit and balance,
                // and "0" for both coordinates if either is missing.
                try {

                    PHOTO = object.getString("PHOTO");
                }catch (Exception e){
                     PHOTO=" ";
                }

                // The OTP number column receives the customer code.
                OTPNUMBER = Code;
                try {
                    CREDITLIMIT = object.getString("CRLIMIT");
                } catch (Exception exception) {
                    CREDITLIMIT = "0";
                }
                try {
                    CREDITAMOUNT = object.getString("balance");
                } catch (Exception exception) {
                    CREDITAMOUNT = "0";
                }
                try {
                    LONGITUDE = object.getString("LONGITUDE");
                    LATITUDE = object.getString("LATITUDE");
                } catch (Exception exception) {
                    LONGITUDE = "0";
                    LATITUDE = "0";
                }

                try {
                    Tempblock = object.getString("Tempblock");
                    Alert = object.getString("Alert");
                } catch (Exception exception) {

                }


                // Insert failures are skipped per row, so one bad row does not abort the page.
                try {

                    dbh.insertCustomer(Code, Customername,Place, ISLEAD, REPLICATION_TS, LEDGERBAL, LASTBILLDATE, SBILLTYPE, PRICETYPE,
                            PINCODE, BLOCK, OFFICENO, "", BUILDINGNAME, DISTRICT, MOBILE, EMAIL, RESIDENCENO, GSTNO,
                            ROUTENAME,PHOTO,OTPNUMBER,CREDITLIMIT,CREDITAMOUNT,LATITUDE,LONGITUDE);
                } catch (SQLiteException e) {
                }



            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // a non-empty page means there may be more; fetch the next range
        if(customerCount!=0) {
            // Example: a non-empty 1..10000 page leads to 10001..20000, and so on until a page
            // returns zero rows. Each step runs as a new task, not as deeper recursion on this
            // stack.
            custfrom = custto+1;
            custto = custto+10000;

            searchCustomer();
        }
    }
    /**
     * Creates the Android/data folder for this package under external storage if it is missing;
     * the mkdirs result is only printed.
     */
    public void checkDirectory()
    {
        boolean success = true;

        File directory = new File(Environment.getExternalStorageDirectory()+File.separator+"Android"+File.separator+"data"+File.separator+"com.rentemex.bhodhin");

        if (!directory.exists())
            success = directory.mkdirs();

        System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"+success);

    }

    private void searchApi() {

        // Asks the licence server for this client's data source. onPreExecute reads the
        // identifiers, doInBackground fetches, and onPostExecute passes the reply to
        // getMemberArrayimei.
        class MemberSearch extends AsyncTask<String, String, String> {


            /**
             * Dismissed at the start of onPostExecute, before the reply is parsed, so any dialogs
             * opened later do not overlap it.
             */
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



                // Reassigns the shared preferences and editor fields that getMemberArrayimei later
                // writes through; mode 0 is MODE_PRIVATE.
                preferences  = context.getSharedPreferences("employee",0);
                editor = preferences.edit();

                client_id = preferences.getString("emp_name", null);
                device_name = preferences.getString("device_name", "");
                imei = preferences.getString("imei", "");




                System.out.println("client id : "+client_id +" : "+imei+" : "+device_name);

            }



            @Override
            protected String doInBackground(String... params) {



                try {

                    // Only the device name is encoded, by turning spaces into %20; client_id and
                    // imei go in as they are.
                    device_name = device_name.replaceAll(" ", "%20");
                    // Uses the licence_api preference as the base, or a built-in default when that
                    // preference is unset.
                    String getcustomerurl = preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id="+client_id+"&imei="+imei+"&mobname="+device_name;

                    System.out.println("client id : "+getcustomerurl );

                    HttpURLConnection httpURLConnection = null;

                    URL url = new URL(getcustomerurl);

                    httpURLConnection = (HttpURLConnection) url.openConnection();

                    StringBuilder stringBuilder = new StringBuilder();

                    if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));

                        {
                            String strLine = null;
                            while ((strLine = bufferedReader.readLine()) != null) {
                                stringBuilder.append(strLine + "\n");
                            }
                        }
                        return stringBuilder.toString().trim();

                    }
                    else {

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

                try {

                    System.out.println("vvvv" + result);

                    // The "exception" marker is caught here as "Server Error" instead of reaching
                    // the JSON parser.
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

        MemberSearch ms = new MemberSearch();

        ms.execute();

    }

    private void getMemberArrayimei(String result) throws JSONException
    {

        // Expects Value.WEBAPILIST; missing keys throw JSONException, which the caller turns into
        // an "Internet Error" toast.
        JSONObject mainObject = new JSONObject(result);

        JSONObject uniObject = mainObject.getJSONObject("Value");

        JSONArray jsonArray = uniObject.getJSONArray("WEBAPILIST");

        // Entry count kept for the empty-list check at the end.
        int ss =jsonArray.length();
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject object = jsonArray.getJSONObject(i);

            String LicStatus = object.getString("LicStatus");

            // Statuses "0" and "1" store the data source and mode and then start a customer
            // download. Each matching entry starts its own download, and statuses other than 0 to
            // 3 are ignored.
            if (LicStatus.equals("0")) {

                String WEBAPI = object.getString("WEBAPI");
                String api_dyn = object.getString("DynWebApi");

                // Example: a WEBAPI value of 0 or 1 characters selects mode "dn" with the entry's
                // DynWebApi value. Anything longer selects mode "st" with WEBAPI itself.
                if (WEBAPI.length() > 1) {
                    editor.putString("DynWebApi", "st");
                    editor.putString("DbSource", WEBAPI);
                } else {
                    editor.putString("DynWebApi", "dn");
                    editor.putString("DbSource", api_dyn);

                }
                // commit writes synchronously before the download starts.
                editor.commit();
                searchCustomer();

            }
            else if(LicStatus.equals("1"))
            {

                String WEBAPI = object.getString("WEBAPI");
                String api_dyn = object.getString("DynWebApi");

                if (WEBAPI.length() > 1) {
                    editor.putString("DbSource", WEBAPI);
                    editor.putString("DynWebApi", "st");
                } else {
                    editor.putString("DbSource", api_dyn);
                    editor.putString("DynWebApi", "dn");

                }

                editor.commit();
                searchCustomer();

            }
            else if (LicStatus.equals("2")) {

                // Statuses "2" and "3" show a warning dialog built from the warning layout and
                // start no download.
                View partialView36 = LayoutInflater.from(context).inflate(R.layout.warning, null);
                TextView txtSuccess = partialView36.findViewById(R.id.txtSuccess);
                // Creating AlertDialog for showing partial screen
                AlertDialog.Builder alertDialogBuilderPartiall36 = new AlertDialog.Builder(context);
                alertDialogBuilderPartiall36.setView(partialView36);
                final AlertDialog alertDialog36 = alertDialogBuilderPartiall36.create();
                txtSuccess.setText("User Count limit Reached.");
                alertDialog36.show();
            }else if(LicStatus.equals("3")){

                View partialView36 = LayoutInflater.from(context).inflate(R.layout.warning, null);
                TextView txtSuccess = partialView36.findViewById(R.id.txtSuccess);
                // Creating AlertDialog for showing partial screen
                AlertDialog.Builder alertDialogBuilderPartiall36 = new AlertDialog.Builder(context);
                alertDialogBuilderPartiall36.setView(partialView36);
                final AlertDialog alertDialog36 = alertDialogBuilderPartiall36.create();
                txtSuccess.setText("User count is null, means old entries it will not process");
                alertDialog36.show();
            }



        }

        // An empty list means the server did not recognise the client.
        if(ss==0){

            Toast.makeText(context, "Invalid Client Number", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Stores its section number in the arguments bundle, but onCreateView inflates the same
     * fragment_tabbedview layout without reading it.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";



        public PlaceholderFragment() { }



        public static PlaceholderFragment newInstance(int sectionNumber) {

            PlaceholderFragment fragment = new PlaceholderFragment();

            Bundle args = new Bundle();

            args.putInt(ARG_SECTION_NUMBER, sectionNumber);

            fragment.setArguments(args);

            return fragment;

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            return inflater.inflate(R.layout.fragment_tabbedview, container, false);

        }

    }


}
