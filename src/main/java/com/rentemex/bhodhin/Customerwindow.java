/*
 * Shows a customer picker backed by local database cursors and opens ledger screens for the chosen
 * customer, with the mode taken from the "customer_window" intent extra. onCreate loads every
 * customer into parallel per-row arrays, builds the list adapter from three of them, and
 * re-queries on each keystroke in the search box. A tap checks the row's block flag and credit
 * limit against its balance before it starts a ledger activity. In parallel, onCreate connects a
 * GoogleApiClient; onConnected asks for fused location updates, and the first onLocationChanged
 * stores the fix, stops updates, and then either opens a maps route ("trace") or narrows the list
 * to customers within 5 km ("nearme").
 */
package com.rentemex.bhodhin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity itself is the connection callback, the failure listener and the fused-location
 * listener, so the same instance is passed to the API client builder and to requestLocationUpdates
 * and removeLocationUpdates.
 */
public class Customerwindow extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener{
    EditText txtCustomer;
    LayoutInflater itemedit2;
    ListView list_members;
    AlertDialog  alertDialog2;
    /**
     * These arrays run in parallel: index i in each one describes the same customer row, and every
     * load rebuilds them together. The adapter receives name, mobile and cust_code, while the
     * click listener reads crlimit, balance and block at the tapped position, so those arrays must
     * have the same length and order as the list on screen.
     */
    String[] name;
    String[] cust_mobid;
    String[] address1;
    String[] address2;
    String[] address3;
    String[] mobile;
    String[] landline;
    String[] email;
    String[] website;
    String[] pos;
    String[] photo;
    String[] originalImage;
    String[] cust_code;
    String[] billtype;
    String[] islead;
    String[] crlimit;
    String[] balance;
    String[] block;
    /**
     * Two separate preference files are opened: "employee" through preferencecustomer and editor,
     * and "employees" through preferences.
     */
    SharedPreferences preferences,preferencecustomer;
    SharedPreferences.Editor editor;
    String MCUSTID;
    DatabaseHelper db;
    int length;
    /**
     * c is the cursor behind whatever list is on screen and is replaced by each search and by the
     * near-me load; csms is read once for the customer settings row and closed straight away.
     */
    Cursor c,csms;
    Calendar ca;
    Location mLastLocation;
    int count=0;
    Context context=this;
    /**
     * Set from column 2 of the first customer-settings row; when it is 0 the "not" query variants
     * are used, otherwise the plain ones.
     */
    int sms=0;
    /**
     * Mode string from the launching intent; it decides what a tap does ("billbybill",
     * "pendingfcs", "billbybillledger") and what the first location fix does ("trace", "nearme").
     */
    String customerwindow="sales";
    LinearLayout loader,linMain;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Kept as strings because they are parsed again for distance checks and pasted straight into
     * the maps URL; they stay "0.0" until the first fix arrives.
     */
    String lati="0.0";
    String longi="0.0";
    String cust_lati="0.0";
    String cust_longi="0.0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerwindow);
        list_members = findViewById(R.id.listCustomer);
        txtCustomer = findViewById(R.id.txtCustomer);
        db = new DatabaseHelper(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("      Select Customer");
        preferencecustomer = getApplicationContext().getSharedPreferences("employee", Context.MODE_PRIVATE);
        editor = preferencecustomer.edit();
        preferences = context.getSharedPreferences(
                "employees", Context.MODE_PRIVATE);
        String MobTrack_Rqd = preferences.getString("MobTrack_Rqd", null);

        // With only DISPLAY_SHOW_CUSTOM set, the bar shows the inflated actionbar layout, and the
        // back image inside it is looked up by its resource name.
        getSupportActionBar().setDisplayOptions(getSupportActionBar().DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);

        ImageView nImgback= findViewById(getResources().getIdentifier("imgBack","id",getPackageName()));
        nImgback.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The request is asynchronous and onCreate does not wait for the answer; onConnected
        // checks the fine-location permission again before it asks for updates.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(Customerwindow.this,new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION},101);
        }
        // Callers must start this activity with an extras bundle that holds "customer_window",
        // because getExtras() is dereferenced directly.
        customerwindow=this.getIntent().getExtras().getString("customer_window");
        csms=db.getCUSTOMERSETTINGS();
        int numRows = csms.getCount();
        linMain= findViewById(R.id.linMain);
        loader= findViewById(R.id.loader);
        // If the settings table has no rows, sms keeps its initial 0 and the "not" queries are
        // chosen.
        if (csms.moveToFirst()) {
            sms = Integer.parseInt(csms.getString(2));
        }
        csms.close();
        list_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v,
                                    final int position, long arg3) {

                // Example: crlimit "10000" and balance "-12000" give amt -2000, so with a positive
                // limit the credit warning appears and shows 12000.0 Dr. A limit of 0 fails the
                // second test, so a zero limit never blocks. The block check runs first and
                // matches only the exact string "true".
                double cr=Double.parseDouble(crlimit[position]);
                double ba=Double.parseDouble(balance[position]);
                double amt=cr+ba;
                if(block[position].equals("true"))
                {
                    itemedit2 = LayoutInflater.from(context);
                    View promptsView2  =itemedit2.inflate(R.layout.warning, null);
                    TextView txtsuccess = promptsView2.findViewById(R.id.txtSuccess);
                    txtsuccess.setText("Blocked Customer");
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(context);
                    alertDialogBuilder2.setView(promptsView2);
                    alertDialog2 = alertDialogBuilder2.create();
                    alertDialog2.show();
                }
                else if (amt <=0 && Double.parseDouble(crlimit[position])>0)
                {
                    itemedit2 = LayoutInflater.from(context);
                    View promptsView2  =itemedit2.inflate(R.layout.warning, null);
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
                            context);
                    TextView txtsuccess = promptsView2.findViewById(R.id.txtSuccess);

                    double bal=Double.parseDouble(balance[position]);
                    // A negative balance is shown as its absolute value marked Dr; zero or
                    // positive is shown unchanged and marked Cr.
                    if(bal<0)
                    {
                        double ba1= Math.abs(bal);

                        txtsuccess.setText("CREDIT LIMIT EXCEEDED\n CRLIMIT IS : \u20B9 "+crlimit[position]+"\n Balance is : \u20B9 "+ba1+" Dr");
                    }
                    else
                    {
                        txtsuccess.setText("CREDIT LIMIT EXCEEDED\n CRLIMIT IS : \u20B9 "+crlimit[position]+"\n Balance is : \u20B9 "+bal+" Cr");
                    }

                    alertDialogBuilder2.setView(promptsView2);
                    alertDialog2 = alertDialogBuilder2.create();
                    alertDialog2.show();
                }
                else
                {
                    // Only the three ledger modes start an activity; in "sales", "trace" or
                    // "nearme" mode a tap that passes the checks does nothing. The "address" extra
                    // carries the joined contact string from mobile, not an address column.
                    if (customerwindow.equals("billbybill")) {
                        Customerwindow.this.startActivity(new Intent(Customerwindow.this, LedgerResult.class).putExtra("name", name[position]).putExtra("address", mobile[position]).putExtra("cust_code",cust_code[position]).putExtra("pending", "billbybill"));
                    }
                    else if (customerwindow.equals("pendingfcs")) {
                        Customerwindow.this.startActivity(new Intent(Customerwindow.this, LedgerResult.class).putExtra("name", name[position]).putExtra("address", mobile[position]).putExtra("cust_code",cust_code[position]).putExtra("pending", "pendingfcs"));
                    }
                    else if (customerwindow.equals("billbybillledger"))
                    {
                        Customerwindow.this.startActivity(new Intent(Customerwindow.this, LedgerResultledger.class).putExtra("name", name[position]).putExtra("address", mobile[position]).putExtra("cust_code",cust_code[position]).putExtra("pending", "billbybill"));
                    }
                }

            }
        });
        // The same sms switch picks the search queries in onTextChanged, so the initial list and
        // the filtered lists draw from the same query family.
        if(sms==0) {
            c = db.getCustomereDatanot();
        }
        else{
            c = db.getCustomereData();
        }
        // The arrays are sized to the cursor's row count, so the fill loop below writes exactly
        // one slot per row.
        count = c.getCount();
        length = count;
        name = new String[length];
        cust_mobid = new String[length];
        address1 = new String[length];
        address2 = new String[length];
        address3 = new String[length];
        mobile = new String[length];
        landline = new String[length];
        email = new String[length];
        website = new String[length];
        pos = new String[length];
        photo = new String[length];
        originalImage = new String[length];
        cust_code = new String[length];
        billtype = new String[length];
        islead = new String[length];
        block = new String[length];
        crlimit = new String[length];
        balance = new String[length];
        int index = 0;
        if (c.moveToFirst()) {
            do {
                name[index] = c.getString(2);
                cust_mobid[index] = c.getString(26);
                cust_code[index] = c.getString(1);
                billtype[index] = c.getString(8);
                islead[index] = c.getString(4);
                email[index] = c.getString(26);
                // contact joins columns 15, 18 and 3 in that order, with commas between them, and
                // skips any value of length 0 or 1. Example: "9845012345", "-", "0801234567" gives
                // "9845012345,0801234567". The else branches run only while nothing has been kept
                // yet, so they simply take the value. Each of these columns must be non-null,
                // since length() is called on it.
                String contact="";
                String contactSoFar="";
                if (c.getString(15).length() > 1) {
                    contact = c.getString(15);
                    contactSoFar=contact;
                }

                if (c.getString(18).length() > 1) {
                    if(contactSoFar.length()>1) {
                        contact = contactSoFar+","+c.getString(18);
                    }
                    else
                    {
                        contact = contactSoFar + c.getString(18);
                    }
                    contactSoFar=contact;
                }

                if (c.getString(3).length() > 1) {
                    if(contactSoFar.length()>1) {
                        contact = contactSoFar+","+c.getString(3);
                    }
                    else
                    {
                        contact = contactSoFar + c.getString(3);
                    }
                    contactSoFar=contact;
                }

                mobile[index] = contact;
                pos[index] = c.getString(22);
                website[index] = c.getString(23);
                block[index] = c.getString(11);
                crlimit[index] = c.getString(29);
                balance[index] = c.getString(30);
                index++;
            } while (c.moveToNext());

        }
        // The list shows only name, mobile and cust_code; the other arrays serve the click checks
        // and the near-me rebuild.
        CustomerlistAdapter adapter = new CustomerlistAdapter(this, name, mobile, cust_code);
        list_members.setAdapter(adapter);
        txtCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            // Runs on every edit of the search box. It closes the old cursor, runs the "like"
            // query with the full current text, rebuilds the parallel arrays and installs a fresh
            // adapter, so list positions and array indices stay aligned for the click listener.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchtxt=txtCustomer.getText().toString();
                // The old cursor is released before c is reassigned; the click listener reads only
                // the arrays, never the cursor.
                c.close();
                if(sms==0) {
                    c = db.getCustomereDatalikenot(searchtxt);

                }
                else
                {
                    c = db.getCustomereDatalike(searchtxt);

                }
                int count1 = c.getCount();
                length = count1;
                name = new String[length];
                cust_mobid = new String[length];
                address1 = new String[length];
                address2 = new String[length];
                address3 = new String[length];
                mobile = new String[length];
                landline = new String[length];
                email = new String[length];
                website = new String[length];
                pos = new String[length];
                photo = new String[length];
                originalImage = new String[length];
                cust_code = new String[length];
                block = new String[length];
                crlimit = new String[length];
                balance = new String[length];
                int index = 0;
                if (c.moveToFirst()) {
                    do {
                        name[index] = c.getString(2);
                        cust_mobid[index] = c.getString(26);
                        cust_code[index] = c.getString(1);
                        email[index] = c.getString(26);
                        String contact="";
                        String contactSoFar="";
                        if (c.getString(15).length() > 1) {
                            contact = c.getString(15);
                            contactSoFar=contact;
                        }

                        if (c.getString(18).length() > 1) {
                            if(contactSoFar.length()>1) {
                                contact = contactSoFar+","+c.getString(18);
                            }
                            else
                            {
                                contact = contactSoFar + c.getString(18);
                            }
                            contactSoFar=contact;
                        }

                        if (c.getString(3).length() > 1) {
                            if(contactSoFar.length()>1) {
                                contact = contactSoFar+","+c.getString(3);
                            }
                            else
                            {
                                contact = contactSoFar + c.getString(3);
                            }
                            contactSoFar=contact;
                        }

                        mobile[index] = contact;
                        pos[index] = c.getString(22);
                        website[index] = c.getString(23);
                        block[index] = c.getString(11);
                        crlimit[index] = c.getString(29);
                        balance[index] = c.getString(30);
                        index++;
                    } while (c.moveToNext());

                }
                // context is this activity, so the cast to Activity holds.
                CustomerlistAdapter adapter = new CustomerlistAdapter((Activity) context, name, mobile, cust_code);
                list_members.setAdapter(adapter);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // Connecting last means location callbacks can only arrive after the list, the adapter and
        // the listeners are in place.
        buildGoogleApiClient();
    }
    /**
     * Every menu item, including the home/up arrow enabled in onCreate, is treated as back.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        onBackPressed();
        return true;
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
    /**
     * connect() returns at once; onConnected or onConnectionFailed is called later, when the
     * connection result is known.
     */
    protected synchronized void buildGoogleApiClient() {
        System.out.println("ssgdgfh zzzzzzzzzzzzzzzzzzzzzzzzzzz");
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates are requested every 1000 ms at balanced-power accuracy, and only when fine
        // location is granted.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // context is this activity, which implements the fused LocationListener, so the cast
            // holds.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, (com.google.android.gms.location.LocationListener) context);
        }
    }
    @Override
    public void onConnectionSuspended(int i) {

    }
    @Override
    public void onLocationChanged(Location location) {
        // The fix is kept both as a Location and as strings; lati and longi feed the 5 km test and
        // the maps URL below.
        mLastLocation = location;
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        lati=String.valueOf(location.getLatitude());
        longi=String.valueOf(location.getLongitude());


        System.out.println("latitude: "+lati+ " longi : "+longi);

        // Separately asks LocationManager for the last known fix from the best enabled provider
        // and reverse-geocodes it to at most one address; the results stay in local variables.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        String provider = locationManager.getBestProvider(new Criteria(), true);
        // Without either location permission the method returns here, before updates are removed
        // and before the mode action runs, so later fixes will call it again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;

        }
        Location loc = locationManager.getLastKnownLocation(provider);
        List<String> providerList = locationManager.getAllProviders();

        if (null != loc && null != providerList && providerList.size() > 0) {

            double longitude = loc.getLongitude();

            double latitude = loc.getLatitude();

            Geocoder geocoder = new Geocoder(getApplicationContext(),
                    Locale.getDefault());

            try {

                List<Address> listAddresses = geocoder.getFromLocation(latitude,
                        longitude, 1);

                if (null != listAddresses && listAddresses.size() > 0) {

                    String _Location = listAddresses.get(0).getAdminArea();

                    String _Country = listAddresses.get(0).getCountryName();

                    _Location = listAddresses.get(0).getSubLocality();
                }

            } catch (IOException e) {

                // A geocoder IOException is only printed; execution goes on to the mode handling.
                e.printStackTrace();

            }

        }
        // Removing updates makes the handler one-shot: after the first fix that gets this far, no
        // further callbacks arrive, so the route or the near-me list is produced once.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }

        // "trace" opens an ACTION_VIEW intent on a maps URL with the device position as saddr and
        // cust_lati/cust_longi as daddr.
        if (customerwindow.equals("trace"))
        {
            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr=" + lati + "," + longi
                            + "&daddr=" + cust_lati + "," + cust_longi)));
        }
        else if (customerwindow.equals("nearme"))
        {
            c.close();
            c = db.getCustomereDatanearme(); // every customer, not only the first 20 that the list shows
            // count customers within 5 km to size the arrays
            int visb=0;
            // Two passes over the same cursor use the identical under-5000-metre test, so the
            // second pass fills exactly visb slots. A row whose column 22 or 23 fails to parse as
            // a double throws inside the try and is skipped in both passes, which keeps the counts
            // equal.
            if (c.moveToFirst()) {
                do {
                    try {

                        Location locationA = new Location("locationA");
                        locationA.setLatitude(Double.parseDouble(c.getString(22)));
                        locationA.setLongitude(Double.parseDouble(c.getString(23)));

                        Location locationB = new Location("locationA");
                        locationB.setLatitude(Double.parseDouble(lati));
                        locationB.setLongitude(Double.parseDouble(longi));


                        // distanceTo returns metres, so 5000 means 5 km.
                        float distance = locationA.distanceTo(locationB);
                        if(distance<5000)
                        {
                            visb=visb+1;
                        }

                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            // count keeps the total number of rows, while length is the number of nearby customers
            // that the arrays are sized to.
            count = c.getCount();
            length = visb;
            name = new String[length];
            cust_mobid = new String[length];
            address1 = new String[length];
            address2 = new String[length];
            address3 = new String[length];
            mobile = new String[length];
            landline = new String[length];
            email = new String[length];
            website = new String[length];
            pos = new String[length];
            photo = new String[length];
            originalImage = new String[length];
            cust_code = new String[length];
            billtype = new String[length];
            islead = new String[length];
            block = new String[length];
            crlimit = new String[length];
            balance = new String[length];
            int index = 0;
            if (c.moveToFirst()) {

                do {

                    try {

                        Location locationA = new Location("locationA");
                        locationA.setLatitude(Double.parseDouble(c.getString(22)));
                        locationA.setLongitude(Double.parseDouble(c.getString(23)));

                        Location locationB = new Location("locationA");
                        locationB.setLatitude(Double.parseDouble(lati));
                        locationB.setLongitude(Double.parseDouble(longi));


                        float distance = locationA.distanceTo(locationB);
                        if(distance<5000)
                        {
                            // Formatting with US symbols forces a dot as the decimal separator, so
                            // parseDouble accepts the text on any locale. Example: 1234.567
                            // formats to "1234.57", and the label becomes "Name (1234.57 Meter)";
                            // 1234.5 prints as 1234.5 because Double drops the trailing zero.
                            Double roundedDistance=Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(distance));

                            name[index] = c.getString(2) + " (" + roundedDistance + " Meter)";

                            cust_mobid[index] = c.getString(26);
                            cust_code[index] = c.getString(1);
                            billtype[index] = c.getString(8);
                            islead[index] = c.getString(4);
                            email[index] = c.getString(26);
                            String contact="";
                            String contactSoFar="";
                            if (c.getString(15).length() > 1) {
                                contact = c.getString(15);
                                contactSoFar=contact;
                            }

                            if (c.getString(18).length() > 1) {
                                if(contactSoFar.length()>1) {
                                    contact = contactSoFar+","+c.getString(18);
                                }
                                else
                                {
                                    contact = contactSoFar + c.getString(18);
                                }
                                contactSoFar=contact;
                            }

                            if (c.getString(3).length() > 1) {
                                if(contactSoFar.length()>1) {
                                    contact = contactSoFar+","+c.getString(3);
                                }
                                else
                                {
                                    contact = contactSoFar + c.getString(3);
                                }
                                contactSoFar=contact;
                            }

                            mobile[index] = contact;
                            // pos and website receive columns 22 and 23, the same latitude and
                            // longitude columns that the distance test parses.
                            pos[index] = c.getString(22);
                            website[index] = c.getString(23);
                            block[index] = c.getString(11);
                            crlimit[index] = c.getString(29);
                            balance[index] = c.getString(30);
                            index++;
                        }

                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
                // The adapter, loader and main layout are updated only when the cursor has at
                // least one row; with an empty result, the list and the visibility are left as
                // they were.
                CustomerlistAdapter adapter = new CustomerlistAdapter((Activity) context, name, mobile, cust_code);

                list_members.setAdapter(adapter);
                loader.setVisibility(View.GONE);
                linMain.setVisibility(View.VISIBLE);
            }



        }


    }
    /**
     * Clears the cart items through the database helper.
     */
    void deleteCart() {
        db.deleteItemscart();
    }
    @Override
    public void onResume()
    {
        // onResume also follows onCreate, so the loader is hidden and the main layout shown before
        // any location fix arrives, and again each time the activity returns to the foreground.
        super.onResume();
        loader.setVisibility(View.GONE);
        linMain.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the specified array, truncating or padding with zeros (if necessary)
     * so the copy has the specified length.  For all indices that are
     * valid in both the original array and the copy, the two arrays will
     * contain identical values.  For any indices that are valid in the
     * copy but not the original, the copy will contain zero.
     * Such indices will exist if and only if the specified length
     * is greater than that of the original array.
     *
     * @param original the array to be copied
     * @param newLength the length of the copy to be returned
     * @return a copy of the original array, truncated or padded with zeros
     *     to obtain the specified length
     * @throws NegativeArraySizeException if {@code newLength} is negative
     * @throws NullPointerException if {@code original} is null
     */
    public static int[] copyOf(int[] original, int newLength) {
        int[] copy = new int[newLength];
        // Math.min copies only the overlap, so shrinking truncates and growing leaves the new tail
        // at 0; for example, [4, 5, 6] with newLength 5 gives [4, 5, 6, 0, 0].
        System.arraycopy(original, 0, copy, 0,
                Math.min(original.length, newLength));
        return copy;
    }
}
