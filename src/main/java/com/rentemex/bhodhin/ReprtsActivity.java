/*
 * Presents a reports menu whose tiles open report and customer screens, passing a mode string in a
 * Bundle extra that tells the target screen what to show. One tile instead opens a credit-days
 * dialog with a nested, searchable customer picker backed by the local database, and then launches
 * the ledger screen with the chosen customer code and day count. The options menu can wipe local
 * tables and re-download the customer list from the server in pages of 500, inserting each page
 * inside one SQLite transaction and requesting the next page until an empty batch comes back.
 * Google Play location callbacks take one fix, reverse-geocode it into an address line and then
 * stop updates.
 */
package com.rentemex.bhodhin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the activity and the fused location listener for itself, so onConnected can pass this
 * instance, through the context field, as the LocationListener.
 */
public class ReprtsActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,LocationListener
{
    private static String POPUP_CONSTANT = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    Cursor c,cs;
    Button stop;
    ListView lv_item;
    /**
     * Row count of the customer cursor that sizes the picker arrays when the customer dialog first
     * opens.
     */
    int count =0;
    Context context = this;
    LinearLayout linSales,linSync,linCustomer,linTarget,linLocation,linVieworder,linAbout,linReport,linTrace,linReciept,linPending;
    LinearLayout linPunch,linNearme;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    AlarmManager alarmManager;
    EditText txtNumber;
    JSONObject objp = new JSONObject();
    String addressLine = "";
    PendingIntent pendingIntent;
    AlertDialog alertDialog,alertDialog2;

    /**
     * Inclusive record range for the next customer download page; searchCustomer reads these when
     * it builds the URL, and getMemberArray moves them forward by 500 after each non-empty page.
     */
    int custfrom = 1,custto = 500;
    int sms = 0;
    /**
     * Customer code picked in the lookup dialog; as a field it outlives one dialog, so the Add
     * handler clears it when the customer box is nearly empty to avoid sending an old pick.
     */
    String custcode="",getcustomerurl;
    SharedPreferences preferences,preferencelogin;
    SharedPreferences.Editor editorlogin;
    DatabaseHelper dbh ;
    /**
     * Parallel arrays indexed by list position; the adapter and the item-click handler both read
     * name and cust_code at the same index, so they must be rebuilt together whenever the list is
     * refiltered.
     */
    String[] name,address1,address2,address3,mobile,landline,email,website,pos,photo,originalImage,cust_code,billtype,islead;
    AlertDialog.Builder alertDialogBuilder2;
    LayoutInflater inflater;
    String UserID;
    int length;
    View promptsView2;
    LayoutInflater itemedit,li2;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    LocationRequest mLocationRequest;
    /**
     * Latitude and longitude of the latest fix, as strings, written by onLocationChanged.
     */
    String lati, longi;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        linSales = findViewById(R.id.linSales);
        linSync = findViewById(R.id.linSync);
        linCustomer= findViewById(R.id.linCustomer);
        linLocation= findViewById(R.id.linLoation);
        linVieworder= findViewById(R.id.linVieworder);
        linReport= findViewById(R.id.linSalesReport);
        linReciept= findViewById(R.id.linReciept);
        linPending= findViewById(R.id.linPendingbills);
        linTrace= findViewById(R.id.linTrace);
        linPunch= findViewById(R.id.linPunch);
        linNearme= findViewById(R.id.linCustnearme);
        linTarget= findViewById(R.id.linTarget);
        dbh=new DatabaseHelper(getApplicationContext());
        // The custom action bar layout replaces the default title, and the home-as-up arrow is
        // switched off.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbarhome);

        // Two separate preference files are opened; the one named "employee" is also where
        // searchCustomer reads the "api" base URL.
        preferencelogin = getApplicationContext().getSharedPreferences("employees", MODE_PRIVATE);
        preferences = getApplicationContext().getSharedPreferences("employee", MODE_PRIVATE);
        editorlogin = preferencelogin.edit();
        // Every permission the screen may need is asked for together in one request, with request
        // code 1.
        String [] PERMISSIONS = {
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS
        };
        // The request is made only when at least one of the listed permissions is still missing,
        // as decided by hasPermissions.
        if(!hasPermissions(this,PERMISSIONS)){
            ActivityCompat.requestPermissions(this,PERMISSIONS,1);
        }
        // The sales tile builds a fresh credit-days dialog on each click, with a day-count box, a
        // customer box that opens a picker, and Cancel and Add buttons.
        linSales.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View arg0)
            {
                itemedit = LayoutInflater.from(context);
                View promptsView = itemedit.inflate(R.layout.cr_dayswindow, null);
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setView(promptsView);
                final TextView lblSItem = promptsView.findViewById(R.id.lblSItem);
                final EditText txtQty = promptsView.findViewById(R.id.txtQty);
                // The day count starts at "0", which passes the digits-only check in the Add
                // handler.
                txtQty.setText("0");
                final EditText txtCustomer = promptsView.findViewById(R.id.txtCustomer);
                final Button btnCancel = promptsView.findViewById(R.id.btnCancel);
                final Button btnAdd = promptsView.findViewById(R.id.btnAdd);
                txtQty.requestFocus();
                // The Cancel handler reads the alertDialog field when clicked, by which point the
                // field holds the dialog created further down in this click handler.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();
                    }
                });


                // Tapping the customer box opens a second dialog listing local customers, with a
                // search box that refilters the list as the user types.
                txtCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            li2 = LayoutInflater.from(context);
                            promptsView2 = li2.inflate(R.layout.activity_customerwindow, null);
                            alertDialogBuilder2 = new AlertDialog.Builder(context);

                            alertDialogBuilder2.setView(promptsView2);
                            txtNumber = promptsView2.findViewById(R.id.txtCustomer);
                            lv_item = promptsView2.findViewById(R.id.listCustomer);
                            inflater = getLayoutInflater();


                            alertDialog2 = alertDialogBuilder2.create();
                            // The cursor columns read below are fixed positions: 1 for the code, 2
                            // for the name, 3 and 15 for the two phone values, 4, 8 and 26 for the
                            // other stored fields.
                            c = dbh.getCustomereDatanot2();
                            count = c.getCount();

                            // All arrays are sized to the cursor count first, so an empty cursor
                            // gives zero-length arrays and an empty list instead of a failure.
                            name = new String[count];
                            address1 = new String[count];
                            address2 = new String[count];
                            address3 = new String[count];
                            mobile = new String[count];
                            landline = new String[count];
                            email = new String[count];
                            website = new String[count];
                            pos = new String[count];
                            photo = new String[count];
                            originalImage = new String[count];
                            cust_code = new String[count];
                            billtype = new String[count];
                            islead = new String[count];
                            // moveToFirst returns false on an empty cursor, which skips the loop
                            // and leaves the arrays empty.
                            if (c.moveToFirst()) {
                                int i = 0;
                                do {
                                    name[i] = c.getString(2);
                                    cust_code[i] = c.getString(1);
                                    billtype[i] = c.getString(8);
                                    islead[i] = c.getString(4);
                                    email[i] = c.getString(26);
                                    // The two phone columns are joined with a comma, so values "A"
                                    // and "B" show as "A,B" in the list.
                                    mobile[i] = c.getString(3) + "," + c.getString(15);

                                    i++;
                                } while (c.moveToNext());
                            }
                            // The cursor is closed before the adapter is built because the adapter
                            // gets plain arrays, not the cursor.
                            c.close();
                            CustomerlistAdapter adapter = new
                                    CustomerlistAdapter((Activity) context, name, mobile, cust_code);
                            lv_item.setAdapter(adapter);
                            alertDialog2.show();
                            // Each keystroke runs a new database query on the current text and
                            // replaces the list adapter.
                            txtNumber.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int changed) {
                                    // The query text is read from the box itself rather than from
                                    // the callback's CharSequence; both hold the same text at this
                                    // point.
                                    String query = txtNumber.getText().toString();
                                    sms = 0;
                                    // A second local query filters customers by the typed text; an
                                    // empty query still runs and fills the list with whatever it
                                    // returns.
                                    Cursor cr = dbh.getCustomereDatalikenotstartwith2(query);
                                    int count = cr.getCount();
                                    // The shared fields are reassigned here, not shadowed, so the
                                    // item-click handler below reads the filtered arrays and
                                    // position 0 means the first filtered row.
                                    name = new String[count];
                                    address1 = new String[count];
                                    address2 = new String[count];
                                    address3 = new String[count];
                                    mobile = new String[count];
                                    landline = new String[count];
                                    email = new String[count];
                                    website = new String[count];
                                    pos = new String[count];
                                    photo = new String[count];
                                    originalImage = new String[count];
                                    cust_code = new String[count];
                                    if (cr.moveToFirst()) {
                                        int i = 0;
                                        do {

                                            name[i] = cr.getString(2);
                                            cust_code[i] = cr.getString(1);
                                            System.out.println("aa" + cr.getString(2));


                                            email[i] = cr.getString(26);
                                            mobile[i] = cr.getString(3) + "," + cr.getString(15);


                                            i++;
                                        } while (cr.moveToNext());
                                    }
                                    cr.close();
                                    // A new adapter is set on each change rather than updating the
                                    // old one, so the list always shows exactly the arrays just
                                    // built.
                                    CustomerlistAdapter adapter = new
                                            CustomerlistAdapter((Activity) context, name, mobile, cust_code);
                                    lv_item.setAdapter(adapter);
                                    alertDialog2.show();
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });
                            // Picking a row copies its name into the customer box and its code
                            // into custcode, then closes only the picker, leaving the days dialog
                            // open.
                            lv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                    txtCustomer.setText(name[pos]);
                                    custcode = cust_code[pos];
                                    alertDialog2.cancel();

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // The day count must be one or more ASCII digits; "0" and "30" pass,
                            // while an empty box, "-3" or "2.5" show the toast and keep the dialog
                            // open.
                            if (!txtQty.getText().toString().matches("[0-9]+")) {
                                final Toast t;
                                t = Toast.makeText(context, "Please enter a valid DAYS", Toast.LENGTH_LONG);
                                t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                                t.show();
                            }
                            else {
                                // The dialog is closed before the ledger screen starts, so going
                                // back does not return to a stale dialog.
                                alertDialog.cancel();

                                Intent i = new Intent(getApplicationContext(), LedgerResult.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("name", "");
                                bundle.putString("address", "");
                                // A customer box with one character or less clears custcode, so
                                // the ledger gets an empty code; longer text keeps whatever code
                                // was last picked.
                                if(txtCustomer.getText().toString().length()>1){

                                }else{
                                    custcode = "";
                                }
                                // The ledger screen gets an empty name and address, the code, the
                                // fixed mode "billbybillall" and the day count as text.
                                bundle.putString("cust_code",custcode);
                                bundle.putString("pending", "billbybillall");
                                bundle.putString("CRDAYS",txtQty.getText().toString());
                                i.putExtras(bundle);
                                startActivity(i);
                            }
                        } catch (SQLiteException e) {
                            e.printStackTrace();
                            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // The dialog is created only after all its view handlers are wired, and stored in
                // the field that the Cancel and Add handlers use.
                alertDialog = alertDialogBuilder.create();
                // The soft keyboard is asked to show when the dialog opens, since the day-count
                // box already has focus.
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                alertDialog.show();
            }
        });
        // Opens the customer window in "nearme" mode.
        linNearme.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), Customerwindow.class);
                Bundle bundle = new Bundle();
                //Add your data to bundle
                bundle.putString("customer_window", "nearme");
                //Add the bundle to the intent
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The target tile empties the local cart through deleteCart before opening the customer
        // window in "target" mode, so the target screen starts with no cart items.
        linTarget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteCart();
                Intent intent = new Intent(getApplicationContext(), Customerwindow.class);
                Bundle bundle = new Bundle();
                //Add your data to bundle
                bundle.putString("customer_window", "target");
                //Add the bundle to the intent
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Opens the bill-wise report screen with reporttype "itemwise"; the same screen serves
        // three more tiles, each with its own reporttype value.
        linSync.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View arg0)
            {
                Intent intent = new Intent(getApplicationContext(), BillwiseReport.class);
                Bundle bundle = new Bundle();
                //Add your data to bundle
                bundle.putString("reporttype", "itemwise");
                //Add the bundle to the intent
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        // Opens the customer window in "pendingfcs" mode.
        linCustomer .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), Customerwindow.class);
                Bundle bundle = new Bundle();
                //Add your data to bundle
                bundle.putString("customer_window", "pendingfcs");
                //Add the bundle to the intent
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Opens the bill-wise report screen with reporttype "StockvalueList".
        linLocation.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Intent intent = new Intent(getApplicationContext(), BillwiseReport.class);
                Bundle bundle = new Bundle();
                //Add your data to bundle
                bundle.putString("reporttype", "StockvalueList");
                //Add the bundle to the intent
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Opens the bill-wise report screen with reporttype "billwise".
        linVieworder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), BillwiseReport.class);
                Bundle bundle = new Bundle();
                //Add your data to bundle
                bundle.putString("reporttype", "billwise");
                //Add the bundle to the intent
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Opens the customer window in "billbybillledger" mode.
        linReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Customerwindow.class);
                Bundle bundle = new Bundle();
                bundle.putString("customer_window", "billbybillledger");
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        // Opens the monthly report screen for purchases; the next tile opens the same screen for
        // sales.
        linReciept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Monthlywisereport.class);
                Bundle bundle = new Bundle();
                bundle.putString("reporttype", "MonthlyPurchaseList");
                i.putExtras(bundle);
                startActivity(i);
            }
        });

        // Opens the monthly report screen with reporttype "MonthlySalesList".
        linPending.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Monthlywisereport.class);
                Bundle bundle = new Bundle();
                bundle.putString("reporttype", "MonthlySalesList");
                i.putExtras(bundle);
                startActivity(i);
            }
        });

        // Opens the user activity screen with no extras.
        linTrace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Useractivity.class);

                startActivity(i);
            }
        });
        // Opens the bill-wise report screen with reporttype "ChqRetMarkingList".
        linPunch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), BillwiseReport.class);
                Bundle bundle = new Bundle();
                bundle.putString("reporttype", "ChqRetMarkingList");
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        // Runs after all listeners are set, so the directory check happens on each creation of
        // this screen.
        checkDirectory();
    }

    /**
     * Makes sure a folder under the external storage root exists, creating missing parent folders
     * through mkdirs.
     */
    public void checkDirectory()
    {
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Android" + File.separator + "data"
                + File.separator + "com.rentemex.invaccserp");
        boolean success =false;
        // success is true when the folder already existed or mkdirs created it; the value is only
        // printed.
        if(!file.exists())
        {
            success = file.mkdirs();
        }
        else
        {
            success=true;
        }
        System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"+success);

    }
    /**
     * Removes the local cart rows through the database helper.
     */
    void deleteCart() {
        dbh.deleteItemscart();
    }
    /**
     * Returns false at the first permission that is not granted; a null context, a null array or
     * an empty array all give true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Builds a Play services client for the location API with this activity as both callback
     * targets and starts connecting; onConnected fires once the connection is up.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Once connected, asks for location updates every second at balanced power, but only if fine
     * location is granted; without it no updates arrive and onLocationChanged never runs.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        mLocationRequest = new LocationRequest();
        // Interval and fastest interval are both 1000 ms, so updates are neither batched nor
        // arrive faster than once a second.
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // context is this activity, so the cast succeeds and onLocationChanged below receives
            // the updates.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,(LocationListener)context);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Handles one fix: stores the coordinates, reverse-geocodes them into addressLine and then
     * removes the updates, so a single fix ends the request.
     */
    @Override
    public void onLocationChanged(Location location) {

        mLastLocation = location;
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Coordinates are kept as decimal strings, for example 12.5 becomes "12.5".
        lati = String.valueOf(location.getLatitude());
        longi = String.valueOf(location.getLongitude());

        LocationManager locationManager = (LocationManager) this.getSystemService(context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();

        String provider = locationManager.getBestProvider(criteria, true);
        // If neither location permission is granted the method returns here, so addressLine is not
        // updated and the updates are not removed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location myLocation = locationManager.getLastKnownLocation(provider);

        List<String> providerList = locationManager.getAllProviders();
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        try {
            // Asks the geocoder for at most one address; the call can throw IOException when the
            // lookup service is unavailable, which is only logged.
            List<Address> listAddresses = geocoder.getFromLocation(latitude, longitude, 1);

            // A null or empty result leaves addressLine at its previous value.
            if (null != listAddresses && listAddresses.size() > 0) {
                String _Location = listAddresses.get(0).getAdminArea();
                String _Country = listAddresses.get(0).getCountryName();
                String _subLocality = listAddresses.get(0).getSubLocality();
                // The first formatted line of the best match becomes the stored address.
                addressLine = listAddresses.get(0).getAddressLine(0);
                System.out.println("address  : " + addressLine);


            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stopping updates after the first fix keeps the one-second request from continuing; the
        // null check covers a client that was never built.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }
    /**
     * Inflates the navigation menu and forces icons to show in the overflow menu.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation_menu, menu);
        // Only the support library's MenuBuilder has setOptionalIconsVisible, so other menu types
        // keep their default of hiding overflow icons.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            //noinspection RestrictedApi
            m.setOptionalIconsVisible(true);
        }
        return true;
    }
    /**
     * Each item check is a separate if, and every path ends in the super call, so handled items
     * still return the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        int id= item.getItemId();
        // Dashboard opens the tabbed home screen and finishes this one, removing it from the back
        // stack.
        if (id == R.id.Dashboard)
        {
            Intent intent = new Intent(getApplicationContext(),Tabbedview.class);
            startActivity(intent);

            finish();
        }
        // Customer sync wipes the local tables, resets the page to records 1 to 500 and starts the
        // download.
        if (id == R.id.syncCustomer)
        {
            // Tables are emptied before the range is reset and the download starts, since the
            // download only inserts rows and never clears old ones.
            dbh.emptyTables();
            custfrom = 1;
            custto = 500;
            searchCustomer();
        }
        // Share opens the system chooser with a plain-text recommendation message; any failure is
        // silently ignored.
        if (id == R.id.share) {
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "RECHARGE");
                String sAux = "\nLet me recommend you this application\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.rentemex.bhodhi" + " \n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch(Exception e) {
            }
        }
        // Report starts a new instance of this same screen on top of the current one.
        if (id == R.id.Report)
        {
                Intent intent = new Intent(getApplicationContext(),ReprtsActivity.class);
                startActivity(intent);

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one page of the customer download on a background AsyncTask; the page range comes from
     * custfrom and custto when the task starts.
     */
    private void searchCustomer()
    {
        // The task shows a blocking progress dialog, fetches the page as text off the main thread
        // and parses it back on the main thread.
        class MemberSearch extends AsyncTask<String, String, String> {

            /**
             * The progress dialog cannot be cancelled by the user, so it stays until onPostExecute
             * dismisses it.
             */
            ProgressDialog pdLoading = new ProgressDialog(ReprtsActivity.this);
            HttpURLConnection conn;
            URL url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //this method will be running on UI thread
                pdLoading.setMessage("\tLoading Customer...");
                pdLoading.setCancelable(false);

                // The request URL is built on the main thread from the stored "api" base and the
                // current range; if "api" is missing the base reads "null", URL parsing fails in
                // the background step and the page returns "exception".
                getcustomerurl = context.getSharedPreferences("employee", MODE_PRIVATE).getString("api", null)+"lead/GetCustomerList?userid=0&from="+ custfrom +"&to="+ custto +"&replication_ts=1990-12-24&allitems=1";
                pdLoading.show();

            }

            /**
             * Returns the response body, or the marker string "exception" when the URL is
             * malformed, the connection fails or the status is not 200.
             */
            @Override
            protected String doInBackground(String... params) {
                try {
                    String p = getcustomerurl;
                    System.out.println("customer " + p);
                    url = new URL(p);
                    System.out.println("customer : "+ p);

                } catch (Exception e) {

                    return "exception";
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    StringBuilder result = new StringBuilder();

                    // getResponseCode sends the request and waits for the status, so network
                    // errors surface here and fall into the catch below.
                    int response_code = conn.getResponseCode();

                    // Check if successful connection made
                    if (response_code == HttpURLConnection.HTTP_OK) {

                        // Read data sent from server
                        InputStream input = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                        String line;
                        // Lines are joined with newline separators and the whole body is trimmed,
                        // so leading and trailing whitespace never reaches the JSON parser.
                        while ((line = reader.readLine()) != null) {
                            result.append(line + "\n");
                        }
                        return (result.toString().trim());
                    } else {
                        return ("exception");
                    }

                } catch (Exception e) {
                    return "exception";
                }
            }

            /**
             * Parsing happens here on the main thread, and the database inserts in getMemberArray
             * run on it as well.
             */
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);


                if (result.equals("exception")) {

                }
                // The "exception" marker is not valid JSON, so parsing it throws JSONException and
                // the user sees the "Internet Error" toast, as they do for any malformed body.
                try
                {
                    System.out.println("vvvv"+result);
                    getMemberArray(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("aaaaakl"+e.toString());
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed after getMemberArray, which may already have started the
                // next page's task with its own dialog.
                pdLoading.dismiss();
            }

        }
        new MemberSearch().execute();
    }
    /**
     * Parses one page of customers, inserts them all in one SQLite transaction and, if the page
     * had any rows, asks for the next page.
     */
    private void getMemberArray(String result) throws JSONException
    {

        // The body must be an object with a "Value" object holding a "CustomerConvLists" array; a
        // missing key throws JSONException before any insert.
        JSONObject jsonRootObject = new JSONObject(result);
        JSONObject json = jsonRootObject.getJSONObject("Value");
        JSONArray array = json.getJSONArray("CustomerConvLists");

        int customerCount = array.length();
        String cust_code, cust_name, place, islead,repl_ts,ledgerbal,lastbill,billtype,pricetype,pin,block,officeno,residenceno,temp,buildingname,district,mobile,email,repname,gstno,routename,alert,limit,outs,latt,lang,photo;
        JSONObject jo;
        // The writable database is opened so the inserts below can share one transaction.
        SQLiteDatabase db = dbh.getWritableDatabase();
        // One transaction per page, so a parse error partway through rolls back the whole page
        // rather than leaving part of it.
        db.beginTransaction();
        try {

            for (int i = 0; i < array.length(); i++) {
                jo = array.getJSONObject(i);

                // These fields use getString, which throws JSONException when a key is absent, so
                // a row without one of them aborts the page.
                cust_code = jo.getString("CODE");
                cust_name = jo.getString("CUSTOMERNAME");
                place = jo.getString("PLACE");
                islead = jo.getString("ISLEAD");
                repl_ts= jo.getString("REPLICATION_TS");
                ledgerbal = jo.getString("LEDGERBAL");
                lastbill =  jo.getString("LASTBILLDATE");
                billtype =  jo.getString("SBILLTYPE");
                pricetype =  jo.getString("PRICETYPE");
                pin = jo.getString("PIN");
                block =  jo.getString("BLOCK");
                officeno =  jo.getString("OFFICENO");

                repname =  jo.getString("REPNAME");
                buildingname =  jo.getString("BUILDINGNAME");
                district =  jo.getString("DISTRICT");
                mobile =  jo.getString("MOBILE");
                email =  jo.getString("EMAIL");
                residenceno =  jo.getString("RESIDENCENO");
                gstno =  jo.getString("GSTNO");
                routename =  jo.getString("ROUTENAME");
                // Optional fields fall back to defaults: a single space for the photo, "0" for
                // credit limit and balance, and "0" for both coordinates.
                try {
                    photo =  jo.getString("PHOTO");
                }
                catch (Exception e)
                {
                    photo =" ";
                }
                lang = "";
                latt = "";
                try {
                    limit = jo.getString("CRLIMIT");
                }
                catch (Exception e)
                {
                    limit = "0";
                }
                try {
                    outs = jo.getString("balance");
                }
                catch (Exception e)
                {
                    outs = "0";
                }
                // Both coordinates are reset to "0" if either key is missing, so a row with a
                // longitude but no latitude stores "0" for both.
                try {
                    lang = jo.getString("LONGITUDE");
                    latt = jo.getString("LATITUDE");
                }
                catch (Exception e)
                {
                    lang = "0";
                    latt = "0";
                }
                // Tempblock and Alert are read when present, and a missing key leaves the earlier
                // value in place.
                try {
                    temp = jo.getString("Tempblock");
                }
                catch (Exception e)
                {

                }
                try {
                    alert = jo.getString("Alert");
                }
                catch (Exception e)
                {

                }


                // An SQLiteException on one row is swallowed so the other rows still go in; the
                // row's cust_code is passed twice and the 13th argument is an empty string.
                try
                {
                    dbh.insertCustomer(cust_code, cust_name, place, islead, repl_ts,
                            ledgerbal, lastbill, billtype,  pricetype,
                            pin, block, officeno, "", buildingname,
                            district, mobile, email, residenceno,
                            gstno, routename, photo, cust_code, limit,
                            outs, latt, lang);
                }
                catch (SQLiteException se)
                {

                }

            }
            // Marked successful only when every row was parsed; endTransaction then commits, and
            // otherwise it rolls back.
            db.setTransactionSuccessful();
        }
        finally {
            // endTransaction runs in finally so the transaction closes even when a JSONException
            // leaves this method.
            db.endTransaction();

        }
        // keep paging until the server returns an empty batch
        if(customerCount!=0){
            // After records 1 to 500 return rows, the range moves to 501 to 1000, then 1001 to
            // 1500; each page starts a new task, so the pages run one after another.
            custfrom = custto + 1;
            custto+=500;
            searchCustomer();
        }
    }
}
