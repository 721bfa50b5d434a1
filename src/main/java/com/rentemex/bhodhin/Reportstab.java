/*
 * Shows a grid of report tiles, and most of them start a report activity with a bundle key that
 * picks which report to show. The sales tile works differently: it opens a dialog that asks for a
 * day count and an optional customer, then starts LedgerResult. Choosing a customer opens a second
 * dialog. That dialog loads customers from DatabaseHelper into parallel arrays and reloads them
 * from a search query on every keystroke. Both dialogs and the click handlers share the fields
 * alertDialog, alertDialog2, the arrays and custcode, so a row click and the Add button read
 * whatever the last load or pick left there.
 */
package com.rentemex.bhodhin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class Reportstab extends Fragment {
	/**
	 * Read once, when the fragment object is built, so Tabbedview.mContext must already be set by
	 * then. Every dialog, adapter, database helper and intent in this class uses this context and
	 * not the fragment's own host.
	 */
	Context context = Tabbedview.mContext;
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	SharedPreferences preferences;
	SharedPreferences preferencelogin;
	SharedPreferences.Editor editorlogin;
	/**
	 * Clickable tiles from activity_reports. Each one is wired in onCreateView to open one report.
	 */
	LinearLayout linSales, linSync,linCustomer,linLocation,linVieworder,linReport,linReciept,linPending,
	linNearme,linTarget,linAbout,linTrace,linPunch;
	DatabaseHelper dbh;
	Cursor cursor, secondCursor;
	View promptsView, promptsView2;
	LayoutInflater promptInflater;
	LayoutInflater dialogInflater;
	AlertDialog.Builder alertDialogBuilder2;
	AlertDialog alertDialog, alertDialog2;
	LayoutInflater inflaterr;
	LayoutInflater itemInflater;
	String UserID;
	/**
	 * count is the row count of the full customer query. The picker arrays are sized to it before
	 * the cursor is copied.
	 */
	int count = 0, length;
	/**
	 * Parallel arrays indexed by list position. Index i of name, mobile and cust_code describes
	 * the same customer row, which is how a clicked position maps back to a code.
	 */
	String[] cust_code,islead, website, email,photo, originalImage, pos, billtype, mem_id;
	String[] name, landline, mobile, address1, address2, address3;
	String getcustomerurl;
	String lati, longi;

	private static String POPUP_CONSTANT = "mPopup";
	private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";

	/*----------Fine location Initializations-------*/
	GoogleApiClient mGoogleApiClient;
	PendingIntent pendingIntent;
	AlarmManager alarmManager;
    private Handler handler;
    LayoutInflater activityInflater;
	Location mLastLocation;
	LocationRequest mLocationRequest;
	/*------------------------------------------*/
	int toastcount = 0;
	org.json.JSONObject objp = new JSONObject();
	EditText txtNumber;
	/**
	 * sms is reset to 0 on every search keystroke.
	 */
	int custfrom = 1, custto = 500, sms = 0;
	/**
	 * Code of the customer last picked in the picker. The Add button sends it, or sends "" when
	 * the customer box holds one character or less.
	 */
	String custcode = "";
	Button stop;
	String addressLine = "";
	ListView lv_item;


	@SuppressWarnings("rawtypes")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			System.out.print("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		}
		View rootView = null;
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.activity_reports, container,
				false);
		linSales = rootView.findViewById(R.id.linSales);
		linSync = rootView.findViewById(R.id.linSync);
		linCustomer = rootView.findViewById(R.id.linCustomer);
		linLocation = rootView.findViewById(R.id.linLoation);
		linVieworder = rootView.findViewById(R.id.linVieworder);
		linReport = rootView.findViewById(R.id.linSalesReport);
		linReciept = rootView.findViewById(R.id.linReciept);
		linPending = rootView.findViewById(R.id.linPendingbills);
		linTrace = rootView.findViewById(R.id.linTrace);
		linPunch = rootView.findViewById(R.id.linPunch);
		linNearme = rootView.findViewById(R.id.linCustnearme);
		linTarget = rootView.findViewById(R.id.linTarget);
		dbh = new DatabaseHelper(context);

		try {

			// Two separate preference files are opened, "employee" and "employees". Any exception
			// is swallowed, so these fields stay null if the lookup fails.
			preferences = context.getSharedPreferences("employee",
					Context.MODE_PRIVATE);
			preferencelogin = context.getSharedPreferences("employees",
					Context.MODE_PRIVATE);
			editorlogin = preferencelogin.edit();

		} catch (Exception e) {

		}

		// Sales tile: builds a fresh days dialog on each click. Its buttons refer to the
		// alertDialog field, which is assigned further down before show().
		linSales.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemInflater = LayoutInflater.from(context);
				final View promptsView = itemInflater.inflate(
						R.layout.cr_dayswindow, null);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
				alertDialogBuilder.setView(promptsView);
				TextView lblSItem = promptsView
						.findViewById(R.id.lblSItem);
				final EditText txtQty = promptsView
						.findViewById(R.id.txtQty);
				// Starts at "0", which already passes the digits-only check, so Add works without
				// any typing.
				txtQty.setText("0");
				final EditText txtCustomer = promptsView
						.findViewById(R.id.txtCustomer);
				final Button btnCancel = promptsView
						.findViewById(R.id.btnCancel);
				final Button btnAdd = promptsView
						.findViewById(R.id.btnAdd);
				txtQty.requestFocus();

				btnCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// alertDialog is assigned from the builder before the dialog is shown, so
						// it is set by the time this button can be clicked.
						alertDialog.cancel();
					}
				});


				txtCustomer.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// customer picker dialog
							promptInflater = LayoutInflater.from(context);
							promptsView2 = promptInflater.inflate(
									R.layout.activity_customerwindow, null);
							alertDialogBuilder2 = new AlertDialog.Builder(
									context);
							alertDialogBuilder2.setView(promptsView2);
							txtNumber = promptsView2
									.findViewById(R.id.txtCustomer);
							lv_item = promptsView2
									.findViewById(R.id.listCustomer);
							inflaterr = getLayoutInflater();
							alertDialog2 = alertDialogBuilder2.create();
							// Loads the unfiltered customer list. The arrays are then allocated to
							// exactly getCount() entries, so k never passes their length.
							cursor = dbh.getCustomereDatanot2();
							count = cursor.getCount();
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
							billtype= new String[count];
							islead=new String[count];
							int k = 0;

							if (cursor.moveToFirst()) {
								do {
									// Column 2 is the display name and column 1 the code. Columns
									// 3 and 15 are joined with a comma for the second line: "A"
									// and "B" give "A,B", and a null column shows as "null"
									// through string concatenation.
									name[k] = cursor.getString(2);
									cust_code[k] = cursor.getString(1);
									billtype[k]= cursor.getString(8);
									islead[k]= cursor.getString(4);
									email[k] = cursor.getString(26);
									mobile[k] = cursor.getString(3) + ","
											+ cursor.getString(15);
									k = k + 1;
								} while (cursor.moveToNext());
							}
							// The cursor is closed once its rows are copied, so the adapter works
							// only from the arrays.
							cursor.close();

							// Column 8 and column 4 are copied into billtype and islead, but the
							// adapter receives only name, mobile and cust_code.
							CustomerlistAdapter adapter = new CustomerlistAdapter(
									((Activity) context), name, mobile, cust_code);
							lv_item.setAdapter(adapter);
							alertDialog2.show();

							txtNumber.addTextChangedListener(new TextWatcher() {

								@Override
								public void afterTextChanged(Editable arg0) {

								}

								@Override
								public void beforeTextChanged(CharSequence arg0,
															  int arg1, int arg2, int arg3) {

								}

								@Override
								public void onTextChanged(CharSequence s, int arg1,
														  int arg2, int arg3) {

									// Every change to the search text runs a new query and
									// replaces the arrays with new ones sized to its row count. An
									// empty search therefore gives zero-length arrays and an empty
									// list.
									String searchtxt = txtNumber.getText()
											.toString();

									sms = 0;
									Cursor pdres = dbh
											.getCustomereDatalikenotstartwith2(searchtxt);
									int pdcount = pdres.getCount();
									name = new String[pdcount];
									address1 = new String[pdcount];
									address2 = new String[pdcount];
									address3 = new String[pdcount];
									mobile = new String[pdcount];
									landline = new String[pdcount];
									email = new String[pdcount];
									website = new String[pdcount];
									pos = new String[pdcount];
									photo = new String[pdcount];
									originalImage = new String[pdcount];
									cust_code = new String[pdcount];
									int m = 0;

									if (pdres.moveToFirst()) {
										do {
											name[m] = pdres.getString(2);
											cust_code[m] = pdres.getString(1);
											System.out.println("aa"
													+ pdres.getString(2));
											email[m] = pdres.getString(26);
											mobile[m] = pdres.getString(3)
													+ ","
													+ pdres.getString(15);
											m = m + 1;
										} while (pdres.moveToNext());
									}
									pdres.close();

									// Pass context and data to the custom
									// adapter
									CustomerlistAdapter adapter = new CustomerlistAdapter(
											((Activity) context), name, mobile,
											cust_code);
									lv_item.setAdapter(adapter);
									alertDialog2.show();

								}
							});

							/* Click event on Listview items */

							lv_item.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
														View arg1, int position, long arg3) {

									// position indexes the arrays from the most recent load,
									// either the first load or the last keystroke's query, which
									// are the same arrays the visible adapter was built from.
									custcode = cust_code[position];

									// Puts the name into the sales dialog's customer box. Its
									// length is checked later to decide whether custcode is sent.
									txtCustomer.setText(name[position]);
									alertDialog2.cancel();

								}
							});

						} catch (Exception e) {
							// Any failure while building the picker, such as a query error, is
							// shown as a short toast instead of leaving the dialog half-built.
							e.printStackTrace();
							Toast.makeText(context, e.toString(),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

				btnAdd.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {

							// Needs one or more ASCII digits and nothing else. "30" and "007"
							// pass, while "", "-5" and "3.5" show the centred toast and keep the
							// dialog open.
							if (!txtQty.getText().toString().matches("[0-9]+")) {

								Toast toast = Toast.makeText(context,
										"Please enter a valid DAYS",
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();

							} else {
								alertDialog.cancel();
								Intent i = new Intent(context,
										LedgerResult.class);
								Bundle b = new Bundle();
								b.putString("name", "");
								b.putString("address", "");
								// A customer box with zero or one character counts as "no
								// customer". custcode is cleared so that a code picked earlier and
								// then deleted from the box is not sent.
								if(txtCustomer.getText().toString().length()<=1)
								{
									custcode = "";
								}
								// LedgerResult gets empty name and address, the chosen code, the
								// fixed mode "billbybillall" and the day count as a digit string
								// under "CRDAYS".
								b.putString("cust_code", custcode);
								b.putString("pending", "billbybillall");
								b.putString("CRDAYS", txtQty.getText().toString());

								i.putExtras(b);
								startActivity(i);
							}

						} catch (SQLiteException e) {
							// Only SQLiteException is caught here. Other runtime exceptions thrown
							// while starting the activity are not handled.
							e.printStackTrace();

							Toast.makeText(context, e.toString(),
									Toast.LENGTH_LONG).show();

						}
					}
				});

				alertDialog = alertDialogBuilder.create();
				// Asks for the soft keyboard as soon as the window shows, so it pairs with the
				// earlier requestFocus on the days field.
				alertDialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				alertDialog.show();

			}
		});

		// Customerwindow reads the "customer_window" extra to choose its mode. Here the mode is
		// "nearme", while the target, pendingfcs and billbybillledger tiles pass their own values.
		linNearme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ia = new Intent(context, Customerwindow.class);
				Bundle ba = new Bundle();
				ba.putString("customer_window", "nearme");
				ia.putExtras(ba);
				startActivity(ia);
			}
		});

		linTarget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ia = new Intent(context, Customerwindow.class);
				Bundle ba = new Bundle();
				ba.putString("customer_window", "target");
				ia.putExtras(ba);
				startActivity(ia);
			}
		});

		// Opens BillwiseReport with the "reporttype" extra set to "itemwise". The location,
		// view-order and punch tiles reuse that activity with other reporttype values.
		linSync.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ia = new Intent(context, BillwiseReport.class);
				Bundle ba = new Bundle();
				ba.putString("reporttype", "itemwise");
				ia.putExtras(ba);
				startActivity(ia);
			}
		});

		linCustomer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ia = new Intent(context, Customerwindow.class);
				Bundle ba = new Bundle();
				ba.putString("customer_window", "pendingfcs");
				ia.putExtras(ba);
				startActivity(ia);
			}
		});

		linLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ia = new Intent(context, BillwiseReport.class);
				Bundle ba = new Bundle();
				ba.putString("reporttype", "StockvalueList");
				ia.putExtras(ba);
				startActivity(ia);
			}
		});

		linVieworder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ia = new Intent(context, BillwiseReport.class);
				Bundle ba = new Bundle();
				ba.putString("reporttype", "billwise");
				ia.putExtras(ba);
				startActivity(ia);
			}
		});

		linReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ia = new Intent(context, Customerwindow.class);
				Bundle ba = new Bundle();
				ba.putString("customer_window", "billbybillledger");
				ia.putExtras(ba);
				startActivity(ia);
			}
		});

		linReciept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Monthlywisereport serves both the purchase and the sales monthly tiles, which
				// differ only by the "reporttype" value.
				Intent ia = new Intent(context, Monthlywisereport.class);
				Bundle ba = new Bundle();
				ba.putString("reporttype", "MonthlyPurchaseList");
				ia.putExtras(ba);
				startActivity(ia);
			}
		});

		linPending.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ia = new Intent(context, Monthlywisereport.class);
				Bundle ba = new Bundle();
				ba.putString("reporttype", "MonthlySalesList");
				ia.putExtras(ba);
				startActivity(ia);
			}
		});

		linTrace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts Useractivity with no extras, unlike the other tiles.
				startActivity(new Intent(context, Useractivity.class));
			}
		});





		linPunch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ia = new Intent(context, BillwiseReport.class);
				Bundle ba = new Bundle();
				ba.putString("reporttype", "ChqRetMarkingList");
				ia.putExtras(ba);
				startActivity(ia);
			}
		});





		return rootView;

	}

	/**
	 * Formats the current moment in the device's default time zone as a four-digit year, two-digit
	 * month and two-digit day joined by hyphens.
	 */
	public String getCurrentDate2() {
		// get the current date

		Date date = new Date();
		return new SimpleDateFormat("yyyy-MM-dd")
				.format(date);
	}

	/**
	 * Only passes the visibility flag to Fragment and does no loading of its own when the tab
	 * becomes visible.
	 */
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
	}

}
