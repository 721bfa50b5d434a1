/*
 * Runs the login screen. A registered device first asks a licence service which backend API
 * belongs to its client id, then fetches the server's version list, and then posts the typed user
 * name and password for authentication. Each step is an asynchronous network call whose callback
 * starts the next one, in the order searchApi, getMemberArrayimei, searchVersion,
 * getMemberArrayversion, loginfunction. The steps share state through activity fields (newapi,
 * imei, device_name, conns, client_id) and through two preference files: "employee" for
 * registration and API settings, and "employees" for login state. A successful login stores
 * is_login, so later launches go straight to Tabbedview.
 */
package com.rentemex.bhodhin;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreennewbar extends AppCompatActivity {
    EditText edtUsername, edtPassword;
    Button btnLogin;
    TextView txtActivate;
    CheckBox chShowpass;
    AVLoadingIndicatorView loader;
    Context context = this;
    /**
     * newurl is reused by the background work of searchVersion and searchApi to hold the URL they
     * open; loginfunction declares its own local of the same name instead.
     */
    String username, password, status, UserId, UserName, Message, User, newurl;
    AlarmManager alarmManager;
    /**
     * newapi is the backend base URL; it is read from preferences at start and in searchVersion,
     * and set from the licence response in getMemberArrayimei.
     */
    String brand, newapi, UserPrivilageList, DATE1;
    /**
     * Every permission request in this class uses request code 1, including the READ_PHONE_STATE
     * request, which passes the literal 1.
     */
    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 1;
    /**
     * preferencelogin opens "employees" (is_login, USERNAME, api, version flags); preferences and
     * preferencecustomer both open "employee", so writes through editor are visible through
     * preferences.
     */
    SharedPreferences preferencelogin, preferences, preferencecustomer;
    /**
     * is_register is read once in onCreate from "employee"; the Login button branches on it.
     */
    boolean is_register;
    /**
     * editorlogin writes to "employees"; editor writes to "employee".
     */
    SharedPreferences.Editor editorlogin, editor, editors;
    /**
     * pdLoadingp is configured in onCreate as a horizontal, non-cancelable dialog.
     */
    private ProgressDialog progress, pdLoadingp;
    LayoutInflater itemedit2;
    String device_name = "";
    String getcustomerurl;
    String newcode;
    String Company;
    String CompanyId, dEndDate, dStartDate;
    String Branch;
    String BranchId;
    String Showall;
    String Route;
    String itemlisturl;
    String REPCODE;
    SQLiteDatabase db;
    int from = 1, to = 10000;
    long total = 0;
    int jumpTime = 0;
    int custfrom = 1, custto = 10000;
    /**
     * objp is the body of the authentication POST and is rebuilt on each loginfunction call.
     */
    JSONObject objp = new JSONObject();
    /**
     * imei holds the SIM ICC ID on SDK levels above M, or the telephony device id on older ones;
     * it starts empty and is sent to the licence service.
     */
    String imei = "";
    String groupcode, subgroup;
    String IsActive;
    String ItemCode;
    String MRPRICE;
    String MSPRICE;
    String MCPRICE;
    String LEDGERBAL;
    String LASTBILLDATE;
    String CUSTOMERNAME;
    String BALANCE;
    String ISLEAD;
    String MOBILE;
    String OFFICENO;
    String PIN;
    String EMAIL;
    String REMARKS;
    String PHOTO;
    String PLACE;
    String GSTNO;
    String DISTRICT;
    String BUILDINGNAME;
    String CONTACTPERSON;
    String REPNAME;
    String REPNAMEC;
    String RESIDENCENO;
    String CRLIMIT;
    String ROUTENAME;
    String REPLICATION_TS;
    String YearCode;
    JSONObject objl = new JSONObject();
    String Replication_TS;
    String MRATE, RPrice, WPrice, ItemName, UNIT, MUNIT, QTY, MRATIO, QTYRATIO, UNIQNO, SBILLTYPE, Cprice, Sprice, PRICETYPE, PROFITPRICE1;
    /**
     * appversion is compared by exact string equality with the versions the servers report, so
     * "1.2" matches but "1.20" does not.
     */
    String appversion = "1.2";
    String scheme;
    String MLWPRICE, MLUNIT;
    String lati = "";
    String longi = "";
    String LSTATUS = "";
    DatabaseHelper dbh;
    int filelength;
    int lengthitem;
    /**
     * conns is the connection descriptor from ConnectionClassSql.CONN(3, "000", "001", context);
     * it is sent with the version query and the login body.
     */
    String conns = "", code;
    int abcd = 0;
    Cursor c;
    String customername, Designation;
    Cursor cursor;
    String date, activity, screen = " ";
    String cust_code, price1, price2, price3, price4, price5, addressLine = "";
    String Latitude,  Logitude, punchCustomer = "";
    LinearLayout linPhone;
    /**
     * client_id comes from the "employee" value emp_name. It is used as the client_id query
     * parameter and written back as emp_name when the licence check passes.
     */
    String client_id;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    LocationRequest mLocationRequest;
    boolean is_punch;
    String profit, discount1, discount2;
    /**
     * pdLoading is the "Authentication..." dialog; loginfunction shows it, and each of its
     * callbacks dismisses it.
     */
    ProgressDialog pdLoading;
    String cust_lati, cust_longi;
    PendingIntent pendingIntent;
    String userid;
    ConnectionClassSql connectionClassSql;
    SharedPreferences preferencepunch;
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newloginscreen);
        linPhone = findViewById(R.id.linPhone);
        edtUsername = findViewById(R.id.edtusername);
        edtPassword = findViewById(R.id.edtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        chShowpass = findViewById(R.id.chShowpass);
        txtActivate = findViewById(R.id.txtActivation);
        loader = findViewById(R.id.loader);
        pdLoading = new ProgressDialog(context);

        getSupportActionBar().hide();
        // is_login is stored in "employees", while registration and API settings live in
        // "employee"; the two files are separate.
        preferencelogin = getApplicationContext().getSharedPreferences("employees", MODE_PRIVATE);
        preferences = getApplicationContext().getSharedPreferences("employee", MODE_PRIVATE);
        editorlogin = preferencelogin.edit();
        preferencecustomer = getApplicationContext().getSharedPreferences("employee", MODE_PRIVATE);
        editor = preferencecustomer.edit();
        // is_login becomes true only after a successful authentication in loginfunction.
        boolean is_login = preferencelogin.getBoolean("is_login", false);
        preferences.getString("login_date", null);
        is_register = preferences.getBoolean("is_register", false);
        connectionClassSql = new ConnectionClassSql();
        // conns is computed here at start and recomputed before each server call.
        conns = connectionClassSql.CONN(3, "000", "001", context);
        getCurrentDate();
// Returning users skip the form. finish() does not end onCreate, so the setup below still runs on
// the finishing activity.
if (is_login) {
    // USERNAME and api are the keys that a successful login stores in "employees".
    username = preferencelogin.getString("USERNAME", null);

    password = preferencelogin.getString("PASSWORD", null);
    newapi = preferencelogin.getString("api", null);
    newurl = preferencelogin.getString("url", null);
    Intent intent = new Intent(this, Tabbedview.class);
    intent.putExtra("emp_name", username);

    startActivity(intent);
    finish();

}
// dbh opens the app's database helper on the application context.
dbh = new DatabaseHelper(getApplicationContext());
        pdLoadingp = new ProgressDialog(LoginScreennewbar.this);
        pdLoadingp.setMessage("\tDownloading Items...");
        pdLoadingp.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pdLoadingp.setIndeterminate(true);
        pdLoadingp.setCancelable(false);
        // All runtime permissions are requested together at start; the result arrives in
        // onRequestPermissionsResult under code 1.
        String[] PERMISSIONS_CONTACT = {
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_SMS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.SEND_SMS,
                Manifest.permission.CALL_PHONE,

        };
        // The whole set is requested when hasPermissions returns false; the user may still deny
        // any of them.
        if (!ReprtsActivity.hasPermissions(this, PERMISSIONS_CONTACT)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_CONTACT, MAKE_CALL_PERMISSION_REQUEST_CODE);
        }
        // client_id is read before the listeners are set because the Login click passes it to
        // searchApi.
        client_id = preferences.getString("emp_name", null);

        final Activity activity = this;
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registered devices start the licence lookup; unregistered ones are sent to
                // LicenseWindow instead.
                if (is_register) {
                    try {
                        // Without READ_PHONE_STATE the click only requests it and returns, so the
                        // user has to tap Login again after granting it.
                        if (ActivityCompat.checkSelfPermission(context,
                                android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{
                                    android.Manifest.permission.READ_PHONE_STATE}, 1);
                            return;
                        }
                        // Above SDK M the SIM ICC ID is used; at M or below the telephony device
                        // id is used.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            List<SubscriptionInfo> simInformation = subscriptionManager.getActiveSubscriptionInfoList();
                            // The subscription list can be null when no SIM is active; then imei
                            // keeps its previous value, which is the empty string at first.
                            if (simInformation != null) {
                                // With two active SIMs, imei ends up with the ICC ID of the last
                                // non-null entry in the list.
                                for (SubscriptionInfo subInfo : simInformation) {
                                    if (subInfo != null) {
                                        imei = subInfo.getIccId();
                                    }
                                }
                            }
                        } else {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
                            if (ActivityCompat.checkSelfPermission(context,
                                    android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            imei = telephonyManager.getDeviceId();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The Bluetooth adapter name is sent to the licence service as mobname.
                    device_name = getLocalBluetoothName();
                    // state is only printed and is not sent anywhere.
                    String state = imei + device_name;
                    System.out.println("state : " + state);
                    // This starts the chain: licence lookup, then version check, then
                    // authentication.
                    searchApi(client_id);
                } else {
                    Toast.makeText(getApplicationContext(), "Activation Required", Toast.LENGTH_LONG).show();
                    // CLEAR_TOP with the EXIT extra opens LicenseWindow; is_login false is written
                    // to the "employee" file through editor.
                    Intent intent = new Intent(getApplicationContext(), LicenseWindow.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("EXIT", true);
                    editor.putBoolean("is_login", false);
                    editor.commit();
                    startActivity(intent);
                    finish();
                }
            }
        });

        // The activation link takes the same route as an unregistered Login tap.
        txtActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LicenseWindow.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                editor.putBoolean("is_login", false);
                editor.commit();
                startActivity(intent);
                finish();
            }
        });

        chShowpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the password uses plain text input; hiding it uses text with the
                // password variation. setSelection puts the cursor back at the end after the input
                // type changes.
                if (chShowpass.isChecked()) {
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    edtPassword.setSelection(edtPassword.getText().length());
                } else {
                    edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    edtPassword.setSelection(edtPassword.getText().length());
                }
            }
        });
        // The call shortcut first asks the system to make this app the default dialer, then calls
        // a fixed number.
        linPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                        getApplication().getPackageName());
                 startActivity(intent);
                 Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:01234 567 890"));
                // If CALL_PHONE is missing, the permission is requested and the call is skipped.
                // The dialer-change request has already started by this point.
                if (!checkPermission(Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.CALL_PHONE}, MAKE_CALL_PERMISSION_REQUEST_CODE);
                    return;
                }
            startActivity(intent2);
            }
        });

    }

    /**
     * Returns true only when the permission is currently granted to this activity.
     */
    private boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only request code 1 is handled, and only the first grant result is inspected; a denial leads
     * to no action here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MAKE_CALL_PERMISSION_REQUEST_CODE:
                if (grantResults.length>0){
                    boolean haveContactsPermission = grantResults[0]==PackageManager.PERMISSION_GRANTED;
                    if (!haveContactsPermission){
                        // no permission
                    }
                }
                break;
        }
    }
    public void loginfunction(final String UN, final String PWD) {


        // This local newurl is built from newapi at call time, so newapi must already be set;
        // searchVersion sets it just before this method runs.
        String newurl = newapi + "User/AuthenticateUser";
        // conns is refreshed so the body carries the current connection descriptor.
        conns = connectionClassSql.CONN(3, "000", "001", context);
        pdLoading.setMessage("Authentication...");
        pdLoading.show();
        try {


            objp = new JSONObject();
            objp.put("UserName", UN);
            objp.put("Password", PWD);
            objp.put("conn", conns);
            System.out.println("outp" + objp.optString("UserName"));

            // A new Volley request queue is created on every call.
            RequestQueue queuep = Volley.newRequestQueue(LoginScreennewbar.this);

            // The expected response shape is {"Value":{"loginBasicDetails":[{"username":...,
            // "status":...}]}}.
            JsonObjectRequest reqp = new JsonObjectRequest(Request.Method.POST, newurl, objp, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    System.out.println("asd " + response);
                    try {
                        JSONObject object = response.getJSONObject("Value");
                        JSONArray loginbasicdetails = object.getJSONArray("loginBasicDetails");

                        int lengthlbd = loginbasicdetails.length();

                        // The last array element wins. An empty array leaves UserName and Message
                        // from earlier (Message is null on a first attempt), which then counts as
                        // a failure.
                        for (int i = 0; i < loginbasicdetails.length(); i++) {
                            JSONObject loginbasicdetail = loginbasicdetails.getJSONObject(i);

                            UserName = loginbasicdetail.getString("username");
                            Message = loginbasicdetail.getString("status");
                        }

                        // Only the exact, case-sensitive status "Success" logs the user in.
                        if ("Success".equals(Message)) {


                             String date = getCurrentDate();
                            // USERNAME, api and is_login go to "employees" and are committed;
                            // login_date is put on editor, which targets the "employee" file.
                            editorlogin.putString("USERNAME", UserName);
                            editorlogin.putString("api",newapi);
                            editorlogin.putBoolean("is_login", true);
                            editor.putString("login_date", date);
                            editorlogin.commit();
                            startActivity(new Intent(context, Tabbedview.class));
                            finish();
                        } else {
                            // Restores the Login button that getMemberArrayversion hid before
                            // calling this method.
                            loader.setVisibility(View.GONE);
                            btnLogin.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "Invalid User Credential", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pdLoading.dismiss();

                }
            }, new Response.ErrorListener() {
                // On a network or HTTP error the dialog is closed and the button comes back, with
                // no message to the user.
                @Override
                public void onErrorResponse(VolleyError error) {

                    error.printStackTrace();
                    pdLoading.dismiss();
                    loader.setVisibility(View.GONE);
                    btnLogin.setVisibility(View.VISIBLE);
                }


            });
            // The initial timeout of 0 is passed to the connection, where HttpURLConnection treats
            // 0 as no timeout.
            reqp.setRetryPolicy(new DefaultRetryPolicy(

                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queuep.add(reqp);
        } catch (JSONException e) {
            e.printStackTrace();

            pdLoading.dismiss();
        }

    }
    /**
     * Parses the same response shape as loginfunction's listener, with the same last-element and
     * "Success" rules, but on success opens Pendingcompany instead of Tabbedview.
     */
    private void getMemberArrays(JSONObject jsonObject) throws JSONException {
        JSONObject object = jsonObject.getJSONObject("Value");
        JSONArray loginbasicdetails = object.getJSONArray("loginBasicDetails");

        for (int i = 0; i < loginbasicdetails.length(); i++) {
            JSONObject loginbasicdetail = loginbasicdetails.getJSONObject(i);

            UserName = loginbasicdetail.getString("username");
            Message = loginbasicdetail.getString("status");
        }

        if ("Success".equals(Message)) {


            String date = getCurrentDate();
            editorlogin.putString("USERNAME", UserName);
            editorlogin.putString("api",newapi);
            editorlogin.putBoolean("is_login", true);
            editor.putString("login_date", date);
            editorlogin.commit();
            Intent intent = new Intent(context, Pendingcompany.class);
            startActivity(intent);
            finish();
        } else {
            loader.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "Invalid User Credential", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * onPreExecute builds the version URL on the UI thread, doInBackground fetches it, and
     * onPostExecute parses it on the UI thread and continues to login.
     */
    private void searchVersion() {
        class MemberSearch extends AsyncTask<String, String, String> {

            ProgressDialog pdLoading = new ProgressDialog(LoginScreennewbar.this);
            HttpURLConnection conn;
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //this method will be running on UI thread

                pdLoading.setMessage("\tChecking App Version...");
                pdLoading.setCancelable(false);
                conns = connectionClassSql.CONN(3, "000", "001", context);
                // newapi is replaced by the "api" preference, which getMemberArrayimei sets from
                // web_api or its built-in default. That base URL, not the licence-supplied source,
                // is used for the version query and the authentication POST.
                newapi = preferences.getString("api",null);
                getcustomerurl = newapi + "user/Getversion?conn=" + conns;
                // Only spaces are encoded; for example, a conns of "a b" becomes "a%20b", and
                // other reserved characters pass through unchanged.
                getcustomerurl = getcustomerurl.replaceAll(" ", "%20");

                pdLoading.show();

            }

            @Override
            protected String doInBackground(String... params) {

                try {

                    newurl = getcustomerurl;
                    System.out.println("new ur : " + newurl);
                    url = new URL(newurl);

                    conn = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    int HttpResult = conn.getResponseCode();
                    // A non-200 status or any exception returns the literal "exception", which
                    // then fails JSON parsing in onPostExecute.
                    if (HttpResult == HttpURLConnection.HTTP_OK) {
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));
                        String line = null;

                        // Lines are joined with "\n" and the result is trimmed before parsing.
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

                result.equals("exception");

                try {
                    System.out.println("vvvv" + result);

                    // On a JSONException the stack trace is printed and no login is attempted; the
                    // button stays visible because only getMemberArrayversion hides it.
                    getMemberArrayversion(result);

                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("aaaaakl" + e.toString());

                }
                // The dialog is dismissed whether or not parsing succeeded.
                pdLoading.dismiss();

            }
        }
        MemberSearch ms = new MemberSearch();
        ms.execute();
    }

    /**
     * Expects {"Value":{"MobVersionList":[{"version":...}]}}. Each entry's version is committed to
     * "version" in "employees", so the last entry's value is what remains stored; an empty list
     * leaves version at "0".
     */
    private void getMemberArrayversion(String json) throws JSONException {
        // Parse the JSON response

        JSONObject object = new JSONObject(json);
        JSONObject object2 = object.getJSONObject("Value");
        JSONArray member = null;
        member = object2.getJSONArray("MobVersionList");


        int lengthuser = member.length();
        String version = "0";
        // For example, the list [{"version":"1.1"},{"version":"1.2"}] leaves version at "1.2",
        // which equals appversion.
        for (int i = 0; i < member.length(); i++) {
            JSONObject get = member.getJSONObject(i);
            editorlogin.putString("version",get.getString("version"));
            editorlogin.commit();
            version = get.getString("version");
        }
        // Both branches store the same flags and call loginfunction with the typed credentials, so
        // a mismatch here does not stop login.
        if (version.equals(appversion)) {
            username = edtUsername.getText().toString();
            password = edtPassword.getText().toString();
            editorlogin.putString("MobTrack_Rqd", "false");
            editorlogin.putString("RateEditing_Rqd", "false");
            editorlogin.commit();
            LSTATUS = "0";

            username = edtUsername.getText().toString();
            password = edtPassword.getText().toString();
            // The button is hidden and the loader shown while authenticating; loginfunction's
            // callbacks restore them on failure.
            btnLogin.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
            loginfunction(username, password);


        } else {
            username = edtUsername.getText().toString();
            password = edtPassword.getText().toString();
            editorlogin.putString("MobTrack_Rqd", "false");
            editorlogin.putString("RateEditing_Rqd", "false");
            editorlogin.commit();
            LSTATUS = "0";

            username = edtUsername.getText().toString();
            password = edtPassword.getText().toString();
            btnLogin.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
            loginfunction(username, password);

        }

    }

    /**
     * Formats the current moment as two-digit month, two-digit day and four-digit year joined by
     * hyphens, using the device's default time zone and locale.
     */
    public String getCurrentDate() {
        Date todaysDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
        return simpleDateFormat.format(todaysDate);

    }
    /**
     * The id passed to execute is not read by the task; the URL uses the client_id field instead.
     */
    private void searchApi(String id) {
        class MemberSearch extends AsyncTask<String, String, String> {

            ProgressDialog pdLoading = new ProgressDialog(LoginScreennewbar.this);
            HttpURLConnection conn;
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //this method will be running on UI thread

                pdLoading.setMessage("\tLoading...");
                pdLoading.setCancelable(false);
                pdLoading.show();

            }

            @Override
            protected String doInBackground(String... params) {

                try {

                    // device_name is encoded in place, so "My Phone" becomes "My Phone" with %20
                    // in the field itself. getMemberArrayimei later stores that encoded form.
                    device_name = device_name.replaceAll(" ", "%20");
                    // The base is the licence_api preference or a built-in default; client_id and
                    // imei are appended without encoding.
                    newurl = preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id="+client_id+"&imei="+imei+"&mobname="+device_name;
                    System.out.println("client id : " + newurl);
                    url = new URL(newurl);

                    conn = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    int HttpResult = conn.getResponseCode();
                    if (HttpResult == HttpURLConnection.HTTP_OK) {
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));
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

                result.equals("exception");
                // The loading dialog is dismissed before parsing, ahead of any dialog that
                // getMemberArrayimei opens.
                pdLoading.dismiss();

                try {
                    System.out.println("vvvv" + result);
                    // An "exception" result (non-200 or error) ends the flow with no message. A
                    // body that fails to parse falls to the catch block, which still runs
                    // searchVersion with the stored "api" preference and shows "Internet Error".
                    if (!result.equals("exception")) {
                        getMemberArrayimei(result);
                    }
                } catch (JSONException e) {
                    searchVersion();
                    e.printStackTrace();
                    System.out.println("aaaaakl" + e.toString());
                    Toast.makeText(getApplicationContext(), "Internet Error", Toast.LENGTH_SHORT).show();
                }


            }
        }
        MemberSearch ms = new MemberSearch();
        ms.execute(id);
    }

    /**
     * Expects {"Value":{"WEBAPILIST":[{"LicStatus", "WEBAPI", "DynWebApi", "version"}]}}. For each
     * entry, LicStatus "0" or "1" stores the device identity and API settings and moves on; "2"
     * and "3" show warnings; other values are ignored. Several passing entries would each start
     * searchVersion.
     */
    private void getMemberArrayimei(String json) throws JSONException {
        // Parse the JSON response

        JSONObject object = new JSONObject(json);
        JSONObject object2 = object.getJSONObject("Value");
        JSONArray member = null;
        member = object2.getJSONArray("WEBAPILIST");

        int lengthuser = member.length();
        for (int i = 0; i < member.length(); i++) {
            JSONObject get = member.getJSONObject(i);
            String LicStatus = get.getString("LicStatus");
            if(LicStatus.equals("0"))
            {
                String dbsource = get.getString("WEBAPI");
                String version = get.getString("version");
                String DbSource = get.getString("DynWebApi");
                editor.putString("device_name", device_name);
                editor.putString("imei", imei);
                editor.putString("emp_name", client_id);

                // A WEBAPI longer than one character selects static mode "st" with DbSource set to
                // WEBAPI; otherwise, for example with "" or "-", dynamic mode "dn" uses DynWebApi.
                // In both modes "api" is set to web_api.
                if(dbsource.length() > 1)
                {
                    editor.putString("api", preferences.getString("web_api", "http://203.0.113.10:51773/api/"));
                    editor.putString("DynWebApi", "st");
                    editor.putString("DbSource", dbsource);
                    newapi = dbsource;
                }
                else
                {
                    editor.putString("api", preferences.getString("web_api", "http://203.0.113.10:51773/api/"));
                    editor.putString("DynWebApi", "dn");
                    editor.putString("DbSource", DbSource);
                    newapi = DbSource;
                }
                editor.commit();
                // LicStatus "0" also requires this entry's version to equal appversion exactly;
                // otherwise an update dialog appears.
                if (version.equals(appversion)) {
                    searchVersion();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Update required");
                    builder.setMessage("An important new version of CRM is available. You need to update before you can continue using CRM.");
                    // UPDATE opens the store page and finishes this screen; cancel only closes the
                    // dialog and leaves the form usable.
                    builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.rentemex.bhodhin"));
                            startActivity(intent);
                            dialogInterface.cancel();
                            finish();
                            dialogInterface.cancel();
                        }
                    });
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    builder.show();
                }
            }
            else if(LicStatus.equals("1"))
            {
                String dbsource = get.getString("WEBAPI");
                String DbSource = get.getString("DynWebApi");
                editor.putString("device_name", device_name);
                editor.putString("imei", imei);
                editor.putString("emp_name", client_id);
                if(dbsource.length() > 1)
                {
                    editor.putString("api", preferences.getString("web_api", "http://203.0.113.10:51773/api/"));
                    editor.putString("DynWebApi", "st");
                    editor.putString("DbSource", dbsource);
                    newapi = dbsource;
                }
                else
                {
                    editor.putString("api", preferences.getString("web_api", "http://203.0.113.10:51773/api/"));
                    editor.putString("DynWebApi", "dn");
                    editor.putString("DbSource", DbSource);
                    newapi = DbSource;
                }
                editor.commit();
                searchVersion();
            }
            else if(LicStatus.equals("2"))
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                final View namelistview = inflater.inflate(R.layout.warning, null);
                TextView txtSuccess = namelistview.findViewById(R.id.txtSuccess);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(namelistview);
                final AlertDialog alertDialog1 = builder.create();
                txtSuccess.setText("User Count limit Reached.");
                alertDialog1.show();
            }
            else  if(LicStatus.equals("3"))
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                final View namelistview = inflater.inflate(R.layout.warning, null);
                TextView txtSuccess = namelistview.findViewById(R.id.txtSuccess);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(namelistview);
                final AlertDialog alertDialog1 = builder.create();
                txtSuccess.setText("User count is null, means old entries it will not process");
                alertDialog1.show();

            }
        }
        // The count is taken before the loop, so the "Invalid Client Number" toast appears only
        // when WEBAPILIST is empty.
        if(lengthuser == 0)
        {
            Toast.makeText(getApplicationContext(), "Invalid Client Number", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Returns the Bluetooth adapter's name, falling back to the adapter's hardware address when
     * the name is null.
     */
    public String getLocalBluetoothName() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        String name = mBluetoothAdapter.getName();
        if (name == null) {
            System.out.println("Name is null!");
            name = mBluetoothAdapter.getAddress();
        }
        return name;
    }


}
