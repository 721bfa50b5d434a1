/*
 * Takes the client number the user types, the SIM's ICC ID and the Bluetooth name, and sends them
 * to the licence server on a background task. On an accepted answer it stores the registration
 * settings and opens Pendingcompany. The stored emp_name, imei and device_name, along with the
 * DynWebApi and DbSource pair, are what Expense later uses to ask the licence server again.
 * readUrl and showWarning are static so that other screens can share the same HTTP read and
 * warning dialog.
 */
package com.rentemex.bhodhin;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

// Activates this device: the client number is checked with user/GetAPIPath, and only the
// licence server's LicStatus "0" or "1" registers it.
public class LicenseWindow extends AppCompatActivity {
    /**
     * The activity itself, used for the dialogs and for the intent to the next screen.
     */
    Context context = this;
    EditText edtClientId;
    Button btnActivate;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Filled on each button press and read by the task's onPreExecute, so each press sends the
     * current values.
     */
    String client_id = "", imei = "", device_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        getSupportActionBar().setTitle("Activation");
        edtClientId = findViewById(R.id.edtClientId);
        btnActivate = findViewById(R.id.btnActivate);
        preferences = getApplicationContext().getSharedPreferences("employee", MODE_PRIVATE);
        editor = preferences.edit();
        btnActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only trimmed; the client number goes into the URL without encoding.
                client_id = edtClientId.getText().toString().trim();
                imei = getSimId();
                device_name = getLocalBluetoothName();
                searchApi();
            }
        });
    }

    /**
     * Returns an empty string when READ_PHONE_STATE is not granted or no subscription is active.
     * With several SIMs, the ICC ID of the last non-null subscription in the list wins.
     */
    private String getSimId() {
        String id = "";
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return id;
        }
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> simInformation = subscriptionManager.getActiveSubscriptionInfoList();
            if (simInformation != null) {
                for (SubscriptionInfo subInfo : simInformation) {
                    if (subInfo != null) {
                        id = subInfo.getIccId();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Falls back to the adapter's hardware address when it has no name, and returns an empty
     * string on a device without Bluetooth.
     */
    private String getLocalBluetoothName() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return "";
        }
        String name = mBluetoothAdapter.getName();
        return name == null ? mBluetoothAdapter.getAddress() : name;
    }

    private void searchApi() {
        class MemberSearch extends AsyncTask<String, String, String> {
            /**
             * Attached to the activity so it shows over this screen; it cannot be cancelled while
             * the request runs.
             */
            ProgressDialog pdLoading = new ProgressDialog(LicenseWindow.this);
            String newurl;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pdLoading.setMessage("\tActivating...");
                pdLoading.setCancelable(false);
                pdLoading.show();
                // Only the device name has its spaces encoded; the client number and SIM id go in
                // as they are.
                newurl = preferences.getString("licence_api", "http://203.0.113.10:51771/api/") + "user/GetAPIPath?client_id=" + client_id
                        + "&imei=" + imei + "&mobname=" + device_name.replaceAll(" ", "%20");
            }

            @Override
            protected String doInBackground(String... params) {
                // Runs off the main thread, where readUrl may block until the server answers.
                return readUrl(newurl);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                pdLoading.dismiss();
                // The "exception" sentinel is checked before any parsing; a 200 answer that is not
                // JSON ends in the catch below.
                if (result.equals("exception")) {
                    Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    getMemberArrayimei(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Internet Error", Toast.LENGTH_SHORT).show();
                }
            }
        }
        new MemberSearch().execute();
    }

    // The text that url answers, or "exception" for any other status than 200 or any failure.
    static String readUrl(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Reading the status code sends the request, so a refused or unreachable host throws
            // here and returns "exception".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "exception";
            }
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = br.readLine()) != null) {
                // Joins the lines with "\n" and then trims, so a final newline and any surrounding
                // whitespace are dropped.
                sb.append(line + "\n");
            }
            return sb.toString().trim();
        } catch (Exception e) {
            return "exception";
        }
    }

    /**
     * The first row with LicStatus "0" or "1" stores the settings, opens the next screen and
     * returns, so later rows are not read. Earlier rows with "2" or "3" may already have shown
     * warnings, and other statuses are passed over.
     */
    private void getMemberArrayimei(String json) throws JSONException {
        JSONArray member = new JSONObject(json).getJSONObject("Value").getJSONArray("WEBAPILIST");
        for (int i = 0; i < member.length(); i++) {
            JSONObject get = member.getJSONObject(i);
            String LicStatus = get.getString("LicStatus");
            if (LicStatus.equals("0") || LicStatus.equals("1")) {
                String dbsource = get.getString("WEBAPI");
                String DbSource = get.getString("DynWebApi");
                // Marks this device as activated.
                editor.putBoolean("is_register", true);
                editor.putString("emp_name", client_id);
                editor.putString("imei", imei);
                // Stored already encoded, so later replaceAll calls on it find no spaces.
                editor.putString("device_name", device_name.replaceAll(" ", "%20"));
                // Copies the web_api preference into "api", or a built-in default when web_api is
                // not set.
                editor.putString("api", preferences.getString("web_api", "http://203.0.113.10:51773/api/"));
                // A WEBAPI longer than one character selects "st" and becomes DbSource; otherwise
                // the DynWebApi value is used with "dn". For example, WEBAPI "MISA" gives DbSource
                // "MISA", and ConnectionClassSql then names the database of company 001 "MISA001".
                editor.putString("DynWebApi", dbsource.length() > 1 ? "st" : "dn");
                editor.putString("DbSource", dbsource.length() > 1 ? dbsource : DbSource);
                // Synchronous, so the next screen reads the new values.
                editor.commit();
                startActivity(new Intent(context, Pendingcompany.class));
                // Closes this screen so that Back does not return to activation.
                finish();
                return;
            } else if (LicStatus.equals("2")) {
                showWarning(context, "User Count limit Reached.");
            } else if (LicStatus.equals("3")) {
                showWarning(context, "User count is null, means old entries it will not process");
            }
        }
        // Only an empty list is reported; a non-empty list with no accepted row leaves the user
        // here after any warnings.
        if (member.length() == 0) {
            Toast.makeText(getApplicationContext(), "Invalid Client Number", Toast.LENGTH_SHORT).show();
        }
    }

    // The licence path's warning dialog (layout warning) with its message.
    static void showWarning(Context context, String message) {
        // Inflated without a parent, since the dialog supplies its own container.
        View namelistview = LayoutInflater.from(context).inflate(R.layout.warning, null);
        ((TextView) namelistview.findViewById(R.id.txtSuccess)).setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(namelistview);
        // The dialog has no buttons; it closes with Back or a touch outside it.
        builder.create().show();
    }
}
