/*
 * Keeps the app's local SQLite store: customers, items and their per-unit rates, a cart, sales
 * headers and lines, receipts, visit punches, GPS points, a tour plan, discount tables and several
 * settings tables. SQLiteOpenHelper opens the file on the first getReadableDatabase or
 * getWritableDatabase call, running onCreate on a fresh file or onUpgrade when DB_VERSION is above
 * the stored version. Each get method returns a raw Cursor that the caller must close. Insert
 * methods return the new row ID or -1, and update methods return the count of changed rows. In the
 * customer, punching, sales and receipt tables, the pending queries select STATUS 0 and matching
 * update methods write STATUS 1.
 */
package com.rentemex.bhodhin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * File name passed to SQLiteOpenHelper; the platform keeps the database under exactly this
	 * name in the app's database directory, so changing it opens a new empty database instead of
	 * the existing one.
	 */
	static final String DB_NAME = "Rentemex";
	/**
	 * Stored inside the database file. A fresh file runs onCreate and is stamped with this number,
	 * and a file with a lower stored number runs onUpgrade, so raising it is what makes existing
	 * installs apply new onUpgrade steps. Lowering it below a stored version makes the default
	 * onDowngrade throw.
	 */
	static final int DB_VERSION = 9;
	
	
	/**
	 * Holds both customers written by insertCustomer (CUSTTYPE 'sys', STATUS 1) and customers
	 * created on the device by insertMCUSTOMERDET (CUSTTYPE 'mob', empty CODE), so several
	 * customer queries filter on CODE, CUSTTYPE or STATUS to tell them apart.
	 */
	private static final String CUSTOMER_TABLE = "CustomerTable";
	public static final String SBILLTYPE = "SBILLTYPE";
	
	public static final String ID = "ID";
	public static final String CODE = "CODE";
	public static final String CUSTOMERNAME = "CUSTOMERNAME";
	public static final String PLACE = "PLACE";
	public static final String ISLEAD = "ISLEAD";
	public static final String REPLICATION_TS = "REPLICATION_TS";
	public static final String BUILDINGNAME = "BUILDINGNAME";
	public static final String LEDGERBAL = "LEDGERBAL";
	public static final String LASTBILLDATE = "LASTBILLDATE";
	public static final String  DISTRICT= "DISTRICT";
	public static final String PRICETYPE = "PRICETYPE";
	public static final String PIN = "PIN";
	public static final String CONTACTPERSON = "CONTACTPERSON";
	public static final String OFFICENO = "OFFICENO";
	public static final String REPNAME = "REPNAME";
	public static final String MOBILE = "MOBILE";
	public static final String EMAIL = "EMAIL";
	public static final String GSTNO = "GSTNO";
	public static final String RESIDENCENO = "RESIDENCENO";
	public static final String ROUTENAME = "ROUTENAME";
	public static final String PHOTO = "PHOTO";
	/**
	 * Column name reused by many tables; in the customer, punching, sales and receipt tables a
	 * value of 0 marks rows returned by the pending queries, and the update methods write 1.
	 */
	public static final String STATUS = "STATUS";
	public static final String LATITUDE = "LATITUDE";
	public static final String LONGITUDE = "LONGITUDE";
	/**
	 * Marks where a row came from: insertCustomer writes 'sys' and insertMCUSTOMERDET writes
	 * 'mob'; SELECT_CUSTOMER_DETAILSlast reads timestamps from 'sys' rows only.
	 */
	public static final String CUSTTYPE = "CUSTTYPE";
	/**
	 * Key used by getCustomereDataid, getCustomerbalance, updateCustomer and
	 * updateCustomercrbalance to find a customer row, independent of CODE, which device-created
	 * rows start with empty.
	 */
	public static final String MCUST_CODE = "MCUST_CODE";
	public static final String SETTINGS = "SETTINGS";
	
	public static final String ADD1 = "ADD1";
	public static final String ADD2 = "ADD2";
	public static final String CRLIMIT = "CRLIMIT";
	public static final String BALANCE = "BALANCE";
	
	/**
	 * Every customer column except ID and STATUS is text, so balances and limits come back as
	 * strings. On an upgraded install onUpgrade may append CRLIMIT, BALANCE, ADD1 and ADD2 in a
	 * different order than here, so code reading SELECT * rows must look columns up by name, not
	 * by position.
	 */
	private static final String CREATE_CUSTOMER_TABLE = "CREATE TABLE IF NOT EXISTS "+ CUSTOMER_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+CODE+" VARCHAR, "+CUSTOMERNAME+" VARCHAR, " 
			+PLACE+" VARCHAR, "+ISLEAD+" VARCHAR, "+REPLICATION_TS+" VARCHAR, "+LEDGERBAL+" VARCHAR, "
			+LASTBILLDATE+" VARCHAR, "+SBILLTYPE+" VARCHAR, "+PRICETYPE+" VARCHAR, "+PIN+" VARCHAR, "
			+CONTACTPERSON+" VARCHAR, "+OFFICENO+" VARCHAR, "+REPNAME+" VARCHAR, "
			+BUILDINGNAME+" VARCHAR, "+DISTRICT+" VARCHAR, "+MOBILE+" VARCHAR, "+EMAIL+" VARCHAR, "
			+RESIDENCENO+" VARCHAR, "+GSTNO+" VARCHAR, "+ROUTENAME+" VARCHAR, "+PHOTO+" VARCHAR, "
			+LATITUDE+" VARCHAR, "+LONGITUDE+" VARCHAR, "+CUSTTYPE+" VARCHAR, "+STATUS+" INTEGER, "+MCUST_CODE+" VARCHAR, "+ADD1+" VARCHAR, "+ADD2+" VARCHAR, "+CRLIMIT+" VARCHAR, "+BALANCE+" VARCHAR"+");";
	
	/**
	 * First 20 customers by name for the default list; the nearme variant below returns every row
	 * in the same order.
	 */
	private static final String SELECT_CUSTOMER_DETAILS = "SELECT * FROM "+ CUSTOMER_TABLE+" ORDER BY "+CUSTOMERNAME+" ASC limit 20";
	private static final String SELECT_CUSTOMER_DETAILSnearme = "SELECT * FROM "+ CUSTOMER_TABLE+" ORDER BY "+CUSTOMERNAME+" ASC";
	/**
	 * Exact MCUST_CODE match with the code bound as an argument; several rows come back if the
	 * code is duplicated.
	 */
	private static final String SELECT_CUSTOMER_DETAILSid = "SELECT * FROM "+ CUSTOMER_TABLE+" where "+MCUST_CODE+"=?";
	/**
	 * Replication timestamp of the 'sys' customer with the highest ID, meaning the last one
	 * inserted rather than the largest timestamp; no row comes back when no 'sys' customer exists.
	 */
	private static final String SELECT_CUSTOMER_DETAILSlast = "SELECT "+REPLICATION_TS+" FROM "+ CUSTOMER_TABLE+" where "+CUSTTYPE+"='sys' ORDER BY "+ID+" DESC LIMIT 1";
	private static final String SELECT_CUSTOMER_BALANCE = "SELECT "+BALANCE+" FROM "+ CUSTOMER_TABLE+" where "+MCUST_CODE+"=?";
	
	/**
	 * CODE!='' evaluates to NULL for a NULL CODE, so rows with an empty or NULL CODE are both left
	 * out; device-created customers stay hidden here until updateCustomer gives them a code.
	 */
	private static final String SELECT_CUSTOMER_DETAILSnot = "SELECT * FROM "+ CUSTOMER_TABLE+" where CODE!='' ORDER BY "+CUSTOMERNAME+" ASC limit 20";
	/**
	 * Returns the same 20 rows as SELECT_CUSTOMER_DETAILSnot, since SQLite keywords are
	 * case-insensitive.
	 */
	private static final String SELECT_CUSTOMER_DETAILSnot2 = "SELECT * FROM "+ CUSTOMER_TABLE+" where CODE!='' ORDER BY "+CUSTOMERNAME+" ASC LIMIT 20";
	/**
	 * Customers still at 0; only the status argument of insertMCUSTOMERDET can store 0 here, since
	 * insertCustomer and updateCustomer both write 1.
	 */
	private static final String SELECT_CUSTOMER_DETAILSstatus = "SELECT * FROM "+ CUSTOMER_TABLE+" where "+STATUS+"=0";
	/**
	 * Highest ID in the customer table as one row, or no row when the table is empty.
	 */
	private static final String SELECT_CUSTOMER_DETAILSlastid = "SELECT "+ID+" FROM "+ CUSTOMER_TABLE+" ORDER BY "+ID+" DESC LIMIT 1";

	private static final String DELETE_CUSTOMER = "DELETE FROM "+ CUSTOMER_TABLE;
	
	
	private static final String ALLCUSTOMER_SETTINGS = "ALLCUSTOMER_SETTINGS";
	public static final String USERID = "USERID";
	
	/**
	 * Each row holds a USERID and a STATUS, but insertAllcustomersettings fills only STATUS, so
	 * USERID stays NULL for rows written through this class.
	 */
	private static final String CREATE_ALLCUSTOMER_TABLE = "CREATE TABLE IF NOT EXISTS "+ ALLCUSTOMER_SETTINGS
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+USERID+" VARCHAR, "+STATUS+" INTEGER"+");";
	
	private static final String SELECT_ALLCUSTOMER = "SELECT * FROM "+ ALLCUSTOMER_SETTINGS;
	
	
	
	
	private static final String PUNCHING_TABLE = "PunchingTable";
	
	public static final String CUST_CODE = "CUST_CODE";
	public static final String CUST_NAME = "CUST_NAME";
	public static final String DATE = "DATE";
	public static final String ACTIVITY = "ACTIVITY";
	
	public static final String UNIQUENO = "UNIQUENO";
	public static final String MOBID = "MOBID";
	
	/**
	 * Visit punch log. DATE is declared DATE, which SQLite gives NUMERIC affinity; a date string
	 * that is not a number stays text. UNIQUENO is the key updatePunching uses to mark a punch.
	 */
	private static final String CREATE_PUNCHING_TABLE = "CREATE TABLE IF NOT EXISTS "+ PUNCHING_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+CUST_CODE+" VARCHAR, "+CUST_NAME+" VARCHAR, " 
			+LONGITUDE+" VARCHAR, "+LATITUDE+" VARCHAR, "+DATE+" DATE, "+STATUS+" INTEGER, "
			+ACTIVITY+" VARCHAR, "+UNIQUENO+" VARCHAR, "+MOBID+" VARCHAR"+");";
	
	/**
	 * Punches not yet marked by updatePunching; insertPunching takes STATUS from its caller, so a
	 * punch is pending only if it was inserted with 0.
	 */
	private static final String SELECT_PUNCHING_DETAILS = "SELECT * FROM "+ PUNCHING_TABLE+" where "+STATUS+"=0";
	
	
	private static final String ITEMLISTRate_TABLE = "ItemlistRateTable";
	
	public static final String ITEMCODE = "ITEMCODE";
	public static final String MLUNIT = "MLUNIT";
	public static final String MlWPRICE = "MlWPRICE";
	public static final String MSPRICE = "MSPRICE";
	public static final String MCPRICE = "MCPRICE";
	public static final String MRPRICE = "MRPRICE";
	public static final String QTYRATIO = "QTYRATIO";
	public static final String PROFITPRICE1 = "PROFITPRICE1";
	
	
	
	/**
	 * One row per item and unit holding that unit's prices and QTYRATIO; several rows may share an
	 * ITEMCODE, which is why getITEMLISTRateDataBytype also filters on MLUNIT.
	 */
	private static final String CREATE_ITEMLISTRate_TABLE = "CREATE TABLE IF NOT EXISTS "+ ITEMLISTRate_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+ITEMCODE+" VARCHAR, "+MLUNIT+" VARCHAR, "
			+MlWPRICE+" NUMERIC, "+MSPRICE+" NUMERIC, "+MCPRICE+" NUMERIC, "+MRPRICE+" NUMERIC, "+QTYRATIO+" NUMERIC, "+PROFITPRICE1+" NUMERIC"+");";
	
	/**
	 * All unit rows for one item code, unsorted, so row order follows SQLite's scan order.
	 */
	private static final String SELECT_ITEMLISTRate_DETAILS = "SELECT * FROM "+ ITEMLISTRate_TABLE+" where "+ITEMCODE+"=?";
	private static final String SELECT_ITEMLISTRate_DETAILSbyunit = "SELECT * FROM "+ ITEMLISTRate_TABLE+" where "+ITEMCODE+"=? and "+MLUNIT+"=?";
	private static final String DELETE_ITEMLISTRate = "DELETE FROM "+ ITEMLISTRate_TABLE;





	private static final String ITEMCART_TABLE = "ItemCart";
	public static final String ITEMNAME = "ITEMNAME";
	public static final String PRICE = "PRICE";
	public static final String Discount = "Discount";
	public static final String GROUPCODE = "GROUPCODE";
	public static final String DISCAMT = "DISCAMT";

	public static final String DISCPER = "DISCPER";

	public static final String CPRICE = "CPRICE";
	public static final String TPRICE = "TPRICE";
	public static final String SQTY = "SQTY";
	public static final String UNITC = "UNITC";
	public static final String QTYRATIOC = "QTYRATIOC";

	public static final String DISCPER4 = "DISCPER4";
	public static final String DISCAMT4 = "DISCAMT4";

	/**
	 * Cart lines. ID is the handle updateCart, updateItemcartlist and deleteItemcart use, and
	 * GROUPCODE links a line to the slabs in LASTBILLDISCOUNTSLAB_TABLE.
	 */
	private static final String CREATE_ITEMCART_TABLE = "CREATE TABLE IF NOT EXISTS "+ ITEMCART_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+ITEMCODE+" VARCHAR, "
			+ ""+ITEMNAME+" VARCHAR, "+PRICE+" NUMERIC, "+SQTY+" NUMERIC, "+TPRICE+" NUMERIC, "+UNITC+" VARCHAR, "+QTYRATIOC+" VARCHAR, "+DISCPER+" VARCHAR, "+DISCAMT+" VARCHAR, "+GROUPCODE+" VARCHAR, "+DISCPER4+" NUMERIC, "+DISCAMT4+" NUMERIC"+");";

	private static final String DELETE_ITEMCART = "DELETE FROM "+ ITEMCART_TABLE;

	/**
	 * Selects only ITEMCODE, so a non-empty cursor just means the item already has at least one
	 * cart line.
	 */
	private static final String SELECT_CART = "SELECT "+ITEMCODE+" FROM "+ ITEMCART_TABLE+" where "+ITEMCODE+"=?";
	private static final String SELECT_ITEMCART_DETAILS = "SELECT * FROM "+ ITEMCART_TABLE;




	private static final String SALESDET_TABLE = "Sales_Deta";
	public static final String ITEM_CODE = "ITEMCODE";
	public static final String ITEM_NAME = "ITEMNAME";
	public static final String SItemCode = "SItemCode";
	public static final String SItemName = "ItemName";
	public static final String Quantity = "Quantity";
	public static final String Rate = "Rate";
	public static final String SID = "SID";
	
	/**
	 * Sales lines; SID carries the sales id passed to insertSALESDET and is the key that
	 * getSALESDETData, getALLSALESDETData, updateSalesDet and deleteSalesdet select on.
	 */
	private static final String CREATE_SALESDET_TABLE = "CREATE TABLE IF NOT EXISTS "+ SALESDET_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+SItemCode+" VARCHAR, "
			+ ""+SItemName+" VARCHAR, "+Quantity+" NUMERIC, "+Rate+" NUMERIC, "+STATUS+" INTEGER, "+SID+" INTEGER, "+DATE+" date, "+UNITC+" VARCHAR, "+QTYRATIOC+" VARCHAR, "+DISCPER+" VARCHAR, "+DISCAMT+" VARCHAR, "+GROUPCODE+" VARCHAR, "+DISCPER4+" NUMERIC, "+DISCAMT4+" NUMERIC"+");";
	
	
	/**
	 * Every line of one sale regardless of STATUS; the next query keeps only lines still at 0.
	 */
	private static final String SELECT_ALLSALESDET_DETAILS = "SELECT * FROM "+ SALESDET_TABLE+" where "+SID+"=?";
	
	private static final String SELECT_SALESDET_DETAILS = "SELECT * FROM "+ SALESDET_TABLE+" where "+STATUS+"=0 and "+SID+"=?";
	/**
	 * Per-item totals over a DATE range, both ends inclusive. String dates compare as text, so
	 * bounds must use the stored zero-padded year-first format to order correctly. Columns other
	 * than SItemCode and the SUM come from an arbitrary row of each group; two lines of one item
	 * with Quantity 2 and 3 give Totalitems 5 and the Rate of one of those lines.
	 */
	private static final String SELECT_ALLSALESDET_DETAILS2 = "SELECT "+ID+","+SItemCode+","+SItemName+","+"SUM("+Quantity+") AS Totalitems,"+Rate+","+STATUS+","+SID+" FROM "+ SALESDET_TABLE+" where "+DATE+">=? and "+DATE+"<=? GROUP BY "+SItemCode ;
	
	 
	
	private static final String SALESINF_TABLE = "Sales_Inf";
	public static final String CompanyId = "CompanyId";
	public static final String BranchId = "BranchId";
	public static final String UserId = "UserId";
	public static final String CustomerCode = "CustomerCode";
	public static final String IsLead = "IsLead";
	public static final String OPlacedDate = "OPlacedDate";
	public static final String EDeliveryDate = "EDeliveryDate";
	/**
	 * The constant's value is the real column name, dEDeliveryDate, and the copy statement in
	 * onUpgrade lists the column by that string.
	 */
	public static final String dOPlacedDate = "dEDeliveryDate";
	public static final String Remarks = "Remarks";
	public static final String BillAmt = "BillAmt";
	public static final String IsConverted = "IsConverted";
	public static final String Longitude = "Longitude";
	public static final String Latitude = "Latitude";
	public static final String BILLTYPE = "BILLTYPE";
	public static final String BTYPE = "BTYPE";
	public static final String MOBORDERNO = "MOBORDERNO";
	public static final String RESPONSE = "RESPONSE";
	
	
	/**
	 * Sales header. MOBORDERNO and STATUS are INTEGER, BillAmt is NUMERIC, the Date-typed columns
	 * get NUMERIC affinity, and RESPONSE holds the value updateSalesinf and updateSalesinfordno
	 * match on.
	 */
	private static final String CREATE_SALESINF_TABLE = "CREATE TABLE IF NOT EXISTS "+ SALESINF_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+CompanyId+" VARCHAR, "
			+ ""+BranchId+" VARCHAR, "+UserId+" VARCHAR, "+CustomerCode+" VARCHAR, "+IsLead+" VARCHAR, "+OPlacedDate+" Date, "
			+EDeliveryDate+" Date, "+dOPlacedDate+" Date, "+Remarks+" VARCHAR, "+BillAmt+" NUMERIC, "+IsConverted+" VARCHAR, "+Longitude+" VARCHAR, "+Latitude+" VARCHAR, "+BILLTYPE+" VARCHAR, "+BTYPE+" VARCHAR, "+MOBORDERNO+" INTEGER, "+STATUS+" INTEGER, "+CUSTOMERNAME+" VARCHAR, "+RESPONSE+" VARCHAR, "+DATE+" date"+");";

	/**
	 * Pending headers, further limited to DATE after a fixed cut-off literal. onUpgrade marks
	 * older pending rows 1 with the same literal, so both places must change together; the
	 * comparison is textual for string dates.
	 */
	private static final String SELECT_SALESINF_DETAILS = "SELECT * FROM "+ SALESINF_TABLE+" where "+STATUS+"=0 and "+DATE+" >'2019/07/17'";
	private static final String SELECT_ALLSALESINF_DETAILS = "SELECT * FROM "+ SALESINF_TABLE;
	/**
	 * Headers whose DATE lies between the two bound strings, inclusive, compared as text.
	 */
	private static final String SELECT_ALLSALESINF_DETAILS2 = "SELECT * FROM "+ SALESINF_TABLE+" where "+DATE+">=? and "+DATE+"<=?";
	
	/**
	 * Largest header ID as one row; the value is NULL when Sales_Inf is empty, as MAX over no rows
	 * yields NULL.
	 */
	private static final String SELECT_MAXSALESINF_DETAILSd = "SELECT Max("+ID+") FROM "+ SALESINF_TABLE;
	
	
	
	
	/**
	 * Same column name as CODE; in RECEIPT_TABLE it holds the value passed as c to insertRECEIPT.
	 */
	public static final String RCODE = "CODE";
	public static final String DATE1 = "DATE1";
	public static final String TRANSTYPE = "TRANSTYPE";
	public static final String RECEIPTNO = "RECEIPTNO";
	public static final String BILLNO = "BILLNO";
	public static final String CHQNO = "CHQNO";
	public static final String CHQDATE = "CHQDATE";
	public static final String AMOUNT = "AMOUNT";
	public static final String NARRATION = "NARRATION";
	
	private static final String RECEIPT_TABLE = "RECEIPT_TABLE";
	/**
	 * Receipts; DATE1, AMOUNT and the cheque fields are VARCHAR, so every value comes back as the
	 * text it was stored as.
	 */
	private static final String CREATE_RECEIPT_TABLE = "CREATE TABLE IF NOT EXISTS "+ RECEIPT_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+USERID+" VARCHAR, "
			+ ""+RCODE+" VARCHAR, "+DATE1+" VARCHAR, "+TRANSTYPE+" VARCHAR, "+RECEIPTNO+" VARCHAR, "
			+BILLNO+" VARCHAR, "+CHQNO+" VARCHAR, "+CHQDATE+" VARCHAR, "
			+AMOUNT+" VARCHAR, "+NARRATION+" VARCHAR, "+STATUS+" INTEGER, "+CUSTOMERNAME+" VARCHAR"+");";
	
	/**
	 * Receipts of one TRANSTYPE whose DATE1 lies between the two bounds inclusive; DATE1 is
	 * VARCHAR, so the range is lexical and holds only when bounds and stored values share a
	 * zero-padded year-first format.
	 */
	private static final String SELECT_RECEIPTDATA = "SELECT * FROM "+ RECEIPT_TABLE+" where "+DATE1+">=? and "+DATE1+"<=? and "+TRANSTYPE+"=?";
	private static final String SELECT_RECIEPT = "SELECT * FROM "+ RECEIPT_TABLE+" where "+STATUS+"=0";
	
	
	
	private static final String IMAGES_TABLE = "Images";
	
	

	private static final String GENERALSETTINGS_TABLE = "GENERALSETTINGS";
	/**
	 * Layout shared by the GENERAL, SMS, SEARCHTEXT, SAVE and CUSTOMER settings tables: a SETTINGS
	 * string plus an INTEGER STATUS, written by an insert method and then overwritten by ID
	 * through the matching update method.
	 */
	private static final String CREATE_GENERALSETTINGS_TABLE = "CREATE TABLE IF NOT EXISTS "+ GENERALSETTINGS_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+SETTINGS+" VARCHAR, "
			+ ""+STATUS+" INTEGER"+");";
			
	private static final String SELECT_GENERALSETTINGS = "SELECT * FROM "+ GENERALSETTINGS_TABLE;
	/**
	 * Rows whose SETTINGS equals the argument exactly; = uses SQLite's BINARY collation, so the
	 * match is case-sensitive.
	 */
	private static final String SELECT_GENERALSETTINGSwhere = "SELECT * FROM "+ GENERALSETTINGS_TABLE+" where "+ SETTINGS+"=?";
	
	private static final String SETTINGSON_TABLE = "SETTINGSON";
	private static final String CREATE_SETTINGS_ON_TABLE = "CREATE TABLE IF NOT EXISTS "+ SETTINGSON_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+SETTINGS+" VARCHAR"+");";
	
	private static final String SELECT_SETTINGSON = "SELECT * FROM "+ SETTINGSON_TABLE;
	
	
	
	private static final String PRICESETTINGS_TABLE = "PRICESETTINGS";
	private static final String CREATE_PRICESETTINGS_TABLE = "CREATE TABLE IF NOT EXISTS "+ PRICESETTINGS_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+SETTINGS+" VARCHAR"+");";
	
	private static final String SELECT_PRICESETTINGS = "SELECT * FROM "+ PRICESETTINGS_TABLE;
	
	
	private static final String PERMISSION_TABLE = "permission_punch";
	
	/**
	 * Per-customer flag: updatepermission sets STATUS 1 and updatepermissions sets 0 for every row
	 * with the given CUST_CODE; several rows may exist for one code, since insertpermission does
	 * not check.
	 */
	private static final String CREATE_PERMISSION_TABLE = "CREATE TABLE IF NOT EXISTS "+ PERMISSION_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+STATUS+" INTEGER, "+CUST_CODE+" VARCHAR"+");";
	
	private static final String SELECT_PERMISSION_DETAILS = "SELECT * FROM "+ PERMISSION_TABLE+" where CUST_CODE=?";
	private static final String DELETE_PERMISSION = "DELETE FROM "+ PERMISSION_TABLE;
	
	
	
	
	
	
	
	
	private static final String ROUTE_TABLE = "Route";
	public static final String Route = "Route";
	
	/**
	 * List of route names, filled by insertROUTEDET and cleared by emptyTables.
	 */
	private static final String CREATE_ROUTE_TABLE = "CREATE TABLE IF NOT EXISTS "+ ROUTE_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+Route+" VARCHAR"+");";
	
	private static final String SELECT_ROUTE_DETAILS = "SELECT * FROM "+ ROUTE_TABLE;
	private static final String DELETE_ROUTE = "DELETE FROM "+ ROUTE_TABLE;
	
	
	
	private static final String GPSTRACK_TABLE = "GPSTRACKSETTINGS";
	/**
	 * GPS points written by insertGPSTRACK with STATUS 0; DATE is VARCHAR here, unlike the
	 * DATE-typed columns of the punching and sales tables.
	 */
	private static final String CREATE_GPSTRACK_TABLE = "CREATE TABLE IF NOT EXISTS "+ GPSTRACK_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+LATITUDE+" VARCHAR, "+LONGITUDE+" VARCHAR, "+DATE+" VARCHAR, "
			+ ""+STATUS+" INTEGER"+");";
			
	private static final String SELECT_GPSTRACK = "SELECT * FROM "+ GPSTRACK_TABLE;
	
	
	
	
	private static final String ITEMLIST_TABLE = "ItemlistTable";
	
	public static final String UNIT = "UNIT";
	public static final String RPRICE = "RPRICE";
	public static final String WPRICE = "WPRICE";
	public static final String SPRICE = "SPRICE";
	public static final String QTY = "QTY";
	public static final String DISCOUNT1 = "DISCOUNT1";
	public static final String DISCOUNT2 = "DISCOUNT2";
	public static final String MUNIT = "MUNIT";
	public static final String MRATE = "MRATE";
	public static final String MRATIO = "MRATIO";
	public static final String REMARKS = "REMARKS";
	public static final String REPLICATION_TSITEM = "REPLICATION_TSITEM";
	public static final String SCHEME = "SCHEME";
	public static final String PRICES1 = "PRICES1";
	public static final String PRICES2 = "PRICES2";
	public static final String PRICES3 = "PRICES3";
	public static final String PRICES4= "PRICES4";
	public static final String PRICES5 = "PRICES5";
	public static final String BRAND = "BRAND";
	public static final String COMPANY = "COMPANY";
	public static final String SUBGROUP = "SUBGROUP";
	public static final String MOQ = "MOQ";
	
	
	
	/**
	 * Item master. Price, quantity and discount columns are NUMERIC, so numeric strings from
	 * insertItemlist are stored as numbers, e.g. "12.50" becomes 12.5. MOQ is VARCHAR here while
	 * onUpgrade adds it as NUMERIC, so its affinity can differ between fresh and upgraded
	 * installs.
	 */
	private static final String CREATE_ITEMLIST_TABLE = "CREATE TABLE IF NOT EXISTS "+ ITEMLIST_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+ITEMCODE+" VARCHAR, "+ITEMNAME+" VARCHAR, " +
			""+UNIT+" VARCHAR, "+RPRICE+" NUMERIC, "+WPRICE+" NUMERIC, "+CPRICE+" NUMERIC, "+SPRICE+" NUMERIC, "+PROFITPRICE1+" NUMERIC, "+
			QTY+" NUMERIC, "+DISCOUNT1+" NUMERIC, "+DISCOUNT2+" NUMERIC, "+
			MUNIT+" VARCHAR, "+MRATE+" NUMERIC, "+MRATIO+" NUMERIC, "+
			REMARKS+" VARCHAR, "+REPLICATION_TSITEM+" VARCHAR, "+
			SCHEME+" VARCHAR, "+PRICES1+" NUMERIC, "+PRICES2+" NUMERIC, "+
			PRICES3+" NUMERIC, "+PRICES4+" NUMERIC, "+PRICES5+" NUMERIC, "+
			BRAND+" VARCHAR, "+COMPANY+" VARCHAR, "+SUBGROUP+" VARCHAR, "+GROUPCODE+" VARCHAR, "+MOQ+" VARCHAR"+");";
	
	/**
	 * First 50 items by name for the unfiltered list; the word searches below keep the same cap.
	 */
	private static final String SELECT_ITEMLIST_DETAILS = "SELECT * FROM "+ ITEMLIST_TABLE+" order by "+ITEMNAME+" limit 50";
	
	
	/**
	 * Only ITEMCODE is selected, so the cursor serves as an existence check for a code.
	 */
	private static final String SELECT_ITEMLIST_DETAILSid = "SELECT "+ITEMCODE+" FROM "+ ITEMLIST_TABLE+" where "+ITEMCODE+"=?";
	
	private static final String DELETE_ITEMLIST = "DELETE FROM "+ ITEMLIST_TABLE;
	/**
	 * Replication timestamp of the item with the highest ID, the one inserted last, not the
	 * greatest timestamp.
	 */
	private static final String SELECT_ITEMLIST_DETAILSlast = "SELECT "+REPLICATION_TSITEM+" FROM "+ ITEMLIST_TABLE+" ORDER BY "+ID+" DESC LIMIT 1";
	
	
	
	private static final String MAIL_TABLE = "MAILSETTINGS";
	public static final String  MAIL = "MAIL";
	public static final String PASSWORD = "PASSWORD";
	
	/**
	 * Two text columns; insertMAIL adds a row and updateMAIL overwrites one by ID.
	 */
	private static final String CREATE_MAIL_TABLE = "CREATE TABLE IF NOT EXISTS "+ MAIL_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+MAIL+" VARCHAR, "
			+ ""+PASSWORD+" VARCHAR"+");";
	
	private static final String SELECT_MAIL = "SELECT * FROM "+ MAIL_TABLE;
	
	
	private static final String SMSSETTINGS_TABLE = "SMSSETTINGS";
	private static final String CREATE_SMSSETTINGS_TABLE = "CREATE TABLE IF NOT EXISTS "+ SMSSETTINGS_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+SETTINGS+" VARCHAR, "
			+ ""+STATUS+" INTEGER"+");";
	
	private static final String SELECT_SMSSETTINGS = "SELECT * FROM "+ SMSSETTINGS_TABLE;
	

	private static final String SEARCHTEXT_TABLE = "SEARCHTEXT_TABLE";
	private static final String CREATE_SEARCHTEXT_TABLE = "CREATE TABLE IF NOT EXISTS "+ SEARCHTEXT_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+SETTINGS+" VARCHAR, "
			+ ""+STATUS+" INTEGER"+");";
	
	private static final String SELECT_SEARCHTEXT = "SELECT * FROM "+ SEARCHTEXT_TABLE;
	
	
	private static final String SAVE_TABLE = "SAVESETTINGS";
	private static final String CREATE_SAVESETTINGS_TABLE = "CREATE TABLE IF NOT EXISTS "+ SAVE_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+SETTINGS+" VARCHAR, "
			+ ""+STATUS+" INTEGER"+");";
	
	private static final String SELECT_SAVESETTINGS = "SELECT * FROM "+ SAVE_TABLE;
	
	
	private static final String CUSTOMERSETTINGS_TABLE = "CUSTOMERSETTINGS";
	private static final String CREATE_CUSTOMERSETTINGS_TABLE = "CREATE TABLE IF NOT EXISTS "+ CUSTOMERSETTINGS_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+SETTINGS+" VARCHAR, "
			+ ""+STATUS+" INTEGER"+");";
	
	private static final String SELECT_CUSTOMERSETTINGS = "SELECT * FROM "+ CUSTOMERSETTINGS_TABLE;
	
	
	private static final String MCUSTOMER_TABLE = "MCustomerTable";
	
	
	/**
	 * A table separate from CustomerTable; insertMCUSTOMERDET writes CustomerTable, not this one.
	 */
	private static final String CREATE_MCUSTOMER_TABLE = "CREATE TABLE IF NOT EXISTS "+ MCUSTOMER_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+CUSTOMERNAME+" VARCHAR, " 
			+PLACE+" VARCHAR, "+PIN+" VARCHAR, "+CONTACTPERSON+" VARCHAR, "+OFFICENO+" VARCHAR, "+REPNAME+" VARCHAR, "
			+DISTRICT+" VARCHAR, "+MOBILE+" VARCHAR, "+EMAIL+" VARCHAR, "
			+RESIDENCENO+" VARCHAR, "+GSTNO+" VARCHAR, "+ROUTENAME+" VARCHAR, "
			+STATUS+" INTEGER, "+LATITUDE+" VARCHAR, "+LONGITUDE+" VARCHAR"+");";
	
	private static final String SELECT_MCUSTOMER_DETAILS = "SELECT * FROM "+ MCUSTOMER_TABLE;
	private static final String DELETE_MCUSTOMER = "DELETE FROM "+ MCUSTOMER_TABLE;
	
	
	private static final String SEARCH_ITEM_SETTINGS_TABLE = "Search_Item_Settings";
	private static final String CREATE_SEARCH_ITEM_SETTINGS_TABLE = "CREATE TABLE IF NOT EXISTS "+ SEARCH_ITEM_SETTINGS_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+SETTINGS+" VARCHAR"+");";
	
	
	private static final String SELECT_SEARCH_ITEM_SETTINGS = "SELECT * FROM "+ SEARCH_ITEM_SETTINGS_TABLE;
	
	private static final String DELETE_SEARCH_ITEM_SETTINGS = "DELETE FROM "+ SEARCH_ITEM_SETTINGS_TABLE;

	
	private static final String LASTBILLDISCOUNT_TABLE = "LASTBILLDISCOUNT_TABLE";

	/**
	 * Last billed rate and discount per customer, item and unit. Rows are only added by
	 * insertLastbilldiscount or all cleared by deleteLastbilldiscount, so repeated inserts for one
	 * pair accumulate.
	 */
	private static final String CREATE_LASTBILLDISCOUNT_TABLE = "CREATE TABLE IF NOT EXISTS "+ LASTBILLDISCOUNT_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+CUST_CODE+" VARCHAR, "
			+ ""+ITEMCODE+" VARCHAR, "+UNIT+" VARCHAR, "+Rate+" NUMERIC, "+DISCPER+" NUMERIC"+");";

	/**
	 * Filters on customer and item but not unit, so an item billed in several units can return
	 * several rows in no defined order.
	 */
	private static final String SELECT_LASTBILLDISCOUNT = "SELECT "+DISCPER+" FROM "+ LASTBILLDISCOUNT_TABLE+" where "+CUST_CODE+"=? and "+ITEMCODE+"=?";

	private static final String DELETE_LASTBILLDISCOUNT = "DELETE FROM "+ LASTBILLDISCOUNT_TABLE;


	private static final String LASTBILLDISCOUNTSLAB_TABLE = "LASTBILLDISCOUNTSLAB_TABLE";
	public static final String Minqty = "Minqty";
	public static final String Maxqty = "Maxqty";

	/**
	 * Quantity slabs per item group: each row gives the DISCPER that applies when a group's cart
	 * quantity lies between Minqty and Maxqty inclusive.
	 */
	private static final String CREATE_LASTBILLDISCOUNTSLAB_TABLE = "CREATE TABLE IF NOT EXISTS "+ LASTBILLDISCOUNTSLAB_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+GROUPCODE+" VARCHAR, "
			+ ""+Minqty+" NUMERIC, "+Maxqty+" NUMERIC, "+DISCPER+" NUMERIC"+");";


	/**
	 * Group code and MOQ of one item, the first step in finding which slab applies to a cart line.
	 */
	private static final String SELECT_ITEMGROUPCODE = "SELECT "+GROUPCODE+","+MOQ+" FROM "+ ITEMLIST_TABLE+" where "+ITEMCODE+"=?";
	/**
	 * Total cart quantity of one group; SUM always yields exactly one row, holding NULL when no
	 * cart line has that group.
	 */
	private static final String SELECT_ITEMGROUPCODEITEMCART = "SELECT SUM("+SQTY+") FROM "+ ITEMCART_TABLE+" where "+GROUPCODE+"=?";
	private static final String SELECT_ITEMGROUPCODEITEMCARTup = "SELECT * FROM "+ ITEMCART_TABLE+" where "+GROUPCODE+"=?";

	/**
	 * Three placeholders: group code, then quantity twice. A bound string compared with the
	 * NUMERIC Minqty and Maxqty gets numeric affinity, so with slabs 1-10 at 5 and 11-50 at 8,
	 * quantity "12" matches only the second row and returns 8 and 50. Overlapping slabs return
	 * several rows; a quantity outside every slab returns none.
	 */
	private static final String SELECT_ITEMGROUPCODEITEMCARTdisc = "SELECT "+DISCPER+","+Maxqty+" FROM "+ LASTBILLDISCOUNTSLAB_TABLE+" where "+GROUPCODE+"=? and ?>="+Minqty+" and ?<="+Maxqty;
	/**
	 * One row with the group's highest Maxqty; SQLite fills the bare DISCPER from the row holding
	 * that maximum, so slabs 1-10 at 5 and 11-50 at 8 give 8 and 50. A group with no slabs gives
	 * two NULLs.
	 */
	private static final String SELECT_ITEMGROUPCODEITEMCARTdiscmax = "SELECT "+DISCPER+",MAX("+Maxqty+") FROM "+ LASTBILLDISCOUNTSLAB_TABLE+" where "+GROUPCODE+"=?";


	private static final String DELETE_LASTBILLDISCOUNTSLAB = "DELETE FROM "+ LASTBILLDISCOUNTSLAB_TABLE;
	
	
	private static final String TOURPLAN_TABLE = "TOURPLAN_TABLE";
	public static final String VISIT_DATE = "VISIT_DATE";
	/**
	 * Holds the string Rate, the same column as Rate; in TOURPLAN_TABLE that column stores
	 * whatever insertTOURPLAN receives as rate.
	 */
	public static final String VTIMEMILLI = "Rate";
	
	
	/**
	 * Planned visits; VISIT_DATE is text matched exactly, so lookups must pass the same format
	 * used on insert.
	 */
	private static final String CREATE_TOURPLAN_TABLE = "CREATE TABLE IF NOT EXISTS "+ TOURPLAN_TABLE
			+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+CUST_NAME+" VARCHAR, "
			+ ""+CUST_CODE+" VARCHAR, "+DATE+" VARCHAR, "+VISIT_DATE+" VARCHAR, "+Rate+" VARCHAR"+");";
	
	/**
	 * All plans for one visit date, sorted by customer name.
	 */
	private static final String SELECT_TOURPLAN = "SELECT * FROM "+ TOURPLAN_TABLE+" where "+VISIT_DATE+"=? ORDER BY "+CUST_NAME+" ASC";
	/**
	 * Plans of one customer on one date; a non-empty cursor means a plan already exists.
	 */
	private static final String SELECT_TOURPLANCustomer = "SELECT * FROM "+ TOURPLAN_TABLE+" where "+CUST_CODE+"=? and "+VISIT_DATE+"=?";
	private static final String SELECT_TOURPLANDATE = "SELECT * FROM "+ TOURPLAN_TABLE;
	
	
	
	/**
	 * Only records name and version; the file is opened, and onCreate or onUpgrade run, on the
	 * first getReadableDatabase or getWritableDatabase call, which every method here makes.
	 */
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs once for a new database file. Every statement is CREATE TABLE IF NOT EXISTS, so
	 * creation order does not matter. A table added here must also be created in onUpgrade, or
	 * installs upgrading from an older version never get it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		System.out.println("ONCREATEDB9");
		db.execSQL(CREATE_CUSTOMER_TABLE);
		db.execSQL(CREATE_PUNCHING_TABLE);
		db.execSQL(CREATE_ITEMLIST_TABLE);
		db.execSQL(CREATE_ITEMLISTRate_TABLE);
		db.execSQL(CREATE_ITEMCART_TABLE);
		db.execSQL(CREATE_SALESDET_TABLE);
		db.execSQL(CREATE_SALESINF_TABLE);
		db.execSQL(CREATE_PERMISSION_TABLE);
		db.execSQL(CREATE_ROUTE_TABLE);
		db.execSQL(CREATE_MCUSTOMER_TABLE);
		db.execSQL(CREATE_SEARCH_ITEM_SETTINGS_TABLE);
		
		db.execSQL(CREATE_SETTINGS_ON_TABLE);
		db.execSQL(CREATE_PRICESETTINGS_TABLE);
		db.execSQL(CREATE_GENERALSETTINGS_TABLE);
		db.execSQL(CREATE_SMSSETTINGS_TABLE);
		db.execSQL(CREATE_SEARCHTEXT_TABLE);
		db.execSQL(CREATE_SAVESETTINGS_TABLE);
		db.execSQL(CREATE_CUSTOMERSETTINGS_TABLE);
		db.execSQL(CREATE_GPSTRACK_TABLE);
		db.execSQL(CREATE_MAIL_TABLE);
		db.execSQL(CREATE_TOURPLAN_TABLE);
		db.execSQL(CREATE_RECEIPT_TABLE);
		db.execSQL(CREATE_ALLCUSTOMER_TABLE);
		db.execSQL(CREATE_LASTBILLDISCOUNT_TABLE);
		db.execSQL(CREATE_LASTBILLDISCOUNTSLAB_TABLE);
	
	}

	/**
	 * Runs when the stored version is below DB_VERSION, ignoring oldVersion and newVersion and
	 * applying every step each time. Steps are therefore repeatable: creates use IF NOT EXISTS,
	 * and each ALTER sits in its own try because adding an existing column throws SQLiteException,
	 * which is swallowed so later steps still run.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		System.out.println("ONUPGRADEDB9");
		// No try is needed here, as IF NOT EXISTS lets these succeed whether or not the tables
		// exist.
		db.execSQL(CREATE_LASTBILLDISCOUNT_TABLE);
		db.execSQL(CREATE_LASTBILLDISCOUNTSLAB_TABLE);
		try {
			// On a file whose table already has the column, the ALTER throws and the empty catch
			// leaves the schema unchanged.
			db.execSQL("ALTER TABLE " + ITEMLIST_TABLE + " ADD COLUMN " + MOQ + " NUMERIC");
		} catch(SQLiteException e) {}

		try {
			db.execSQL("ALTER TABLE " + SALESDET_TABLE + " ADD COLUMN " + DISCAMT4 + " NUMERIC");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + SALESDET_TABLE + " ADD COLUMN " + DISCPER4 + " NUMERIC");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + SALESDET_TABLE + " ADD COLUMN " + GROUPCODE + " VARCHAR");
		} catch(SQLiteException e) {}

		try {
			db.execSQL("ALTER TABLE " + ITEMCART_TABLE + " ADD COLUMN " + DISCAMT4 + " NUMERIC");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + ITEMCART_TABLE + " ADD COLUMN " + DISCPER4 + " NUMERIC");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + ITEMCART_TABLE + " ADD COLUMN " + GROUPCODE + " VARCHAR");
		} catch(SQLiteException e) {}

		try {
			db.execSQL("ALTER TABLE " + SALESDET_TABLE + " ADD COLUMN " + DISCPER + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + SALESDET_TABLE + " ADD COLUMN " + DISCAMT + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + ITEMCART_TABLE + " ADD COLUMN " + DISCPER + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + ITEMCART_TABLE + " ADD COLUMN " + DISCAMT + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + RECEIPT_TABLE + " ADD COLUMN " + CUSTOMERNAME + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + PUNCHING_TABLE + " ADD COLUMN " + MOBID + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + PUNCHING_TABLE + " ADD COLUMN " + UNIQUENO + " VARCHAR");
		} catch(SQLiteException e) {}

		// These creates already use IF NOT EXISTS, so the try blocks guard only against other
		// SQLite errors.
		try {
			db.execSQL(CREATE_ALLCUSTOMER_TABLE);
		} catch(SQLiteException e) {}
		try {
			db.execSQL(CREATE_SEARCHTEXT_TABLE);
		} catch(SQLiteException e) {}
		try {
			db.execSQL(CREATE_TOURPLAN_TABLE);
		} catch(SQLiteException e) {}
		try {
			db.execSQL(CREATE_RECEIPT_TABLE);
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + CUSTOMER_TABLE + " ADD COLUMN " + CRLIMIT + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + CUSTOMER_TABLE + " ADD COLUMN " + BALANCE + " VARCHAR");
		} catch(SQLiteException e) {}
		// Adds the four newer Sales_Inf columns one at a time, each in its own try, so one already
		// present column does not block the others; all four must exist before the rebuild below
		// copies them.
		for (String column : new String[]{STATUS + " INTEGER", CUSTOMERNAME + " VARCHAR", RESPONSE + " VARCHAR", DATE + " date"}) {
			try {
				db.execSQL("ALTER TABLE " + SALESINF_TABLE + " ADD COLUMN " + column);
			} catch(SQLiteException e) {}
		}
		try {
			// Rebuilds Sales_Inf: rename to tmp, create a fresh table, copy the named columns,
			// drop tmp. ID is not copied, so rows get new AUTOINCREMENT IDs in the order SQLite
			// reads them. The four statements share one try, so a failure stops the rest; a failed
			// copy leaves both the new empty table and tmp in place.
			db.execSQL("ALTER TABLE " + SALESINF_TABLE + " RENAME TO tmp");
			db.execSQL(CREATE_SALESINF_TABLE);
			// The two column lists must match one for one and in order, and every name must exist
			// in tmp, which is why the ALTER loop above runs first.
			db.execSQL("INSERT INTO "+SALESINF_TABLE+" (CompanyId, BranchId,UserId,CustomerCode,IsLead,OPlacedDate,EDeliveryDate,dEDeliveryDate,Remarks,BillAmt,IsConverted,Longitude,Latitude,BILLTYPE,BTYPE,MOBORDERNO,STATUS,CUSTOMERNAME,RESPONSE,DATE)\n" +
					"   SELECT CompanyId, BranchId,UserId,CustomerCode,IsLead,OPlacedDate,EDeliveryDate ,dEDeliveryDate,Remarks,BillAmt,IsConverted,Longitude,Latitude,BILLTYPE,BTYPE,MOBORDERNO,STATUS,CUSTOMERNAME,RESPONSE,DATE   FROM tmp");
			db.execSQL("DROP TABLE IF EXISTS  tmp");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + ITEMCART_TABLE + " ADD COLUMN " + UNITC + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + ITEMCART_TABLE + " ADD COLUMN " + QTYRATIOC + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + SALESDET_TABLE + " ADD COLUMN " + UNITC + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + SALESDET_TABLE + " ADD COLUMN " + QTYRATIOC + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + CUSTOMER_TABLE + " ADD COLUMN " + ADD1 + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			db.execSQL("ALTER TABLE " + CUSTOMER_TABLE + " ADD COLUMN " + ADD2 + " VARCHAR");
		} catch(SQLiteException e) {}
		try {
			// Sets STATUS 1 on pending headers dated on or before the same cut-off literal used in
			// SELECT_SALESINF_DETAILS, compared as text, so the pending query no longer returns
			// them.
			db.execSQL("UPDATE "+SALESINF_TABLE + " SET "+STATUS+"="+ 1 +" where "+DATE+"<='2019/07/17' and "+STATUS+"=0");
		} catch(SQLiteException e) {}
		try {
			// PROFITPRICE1 is already in CREATE_ITEMLISTRate_TABLE for new installs; this adds it
			// to older ones.
			db.execSQL("ALTER TABLE " + ITEMLISTRate_TABLE + " ADD COLUMN " + PROFITPRICE1 + " NUMERIC");
		} catch(SQLiteException e) {}

	}

	// doubles single quotes so a value can be placed inside an SQL string literal
	private static String quote(String value)
	{
		// Null passes through unchanged. Example: it's becomes it''s, which SQLite reads back as a
		// single quote. % and _ are not escaped, so inside the LIKE patterns built below they
		// still act as wildcards.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * First page of customers, capped at 20 rows by the SQL.
	 */
	public Cursor getCustomereData()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_CUSTOMER_DETAILS, null);
	}
	/**
	 * Same ordering as getCustomereData without the 20-row cap, so every customer row is loaded.
	 */
	public Cursor getCustomereDatanearme()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_CUSTOMER_DETAILSnearme, null);
	}
	
	
	/**
	 * Every row of ALLCUSTOMER_SETTINGS; the value lives in STATUS as written by
	 * insertAllcustomersettings.
	 */
	public Cursor getAllcustomersettings()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_ALLCUSTOMER, null);
	}
	
	
	
	
	
	public Cursor getCustomereDatanot()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_CUSTOMER_DETAILSnot, null);
	}
	
	public Cursor getMAILDATA()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_MAIL, null);
	}
	
	/**
	 * At most one row with the REPLICATION_TS of the last 'sys' customer inserted; an empty cursor
	 * when none exists.
	 */
	public Cursor getCustomereDatalast()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_CUSTOMER_DETAILSlast, null);
	}
	
	
	/**
	 * At most one row: REPLICATION_TSITEM of the item with the highest ID.
	 */
	public Cursor getItemlistlast()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_ITEMLIST_DETAILSlast, null);
	}
	
	


	/**
	 * Customers still at STATUS 0, which in this table only insertMCUSTOMERDET can produce.
	 */
	public Cursor getCustomereDatastatus()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_CUSTOMER_DETAILSstatus, null);
	}
	/**
	 * Binds the argument as MCUST_CODE, so it is matched as a value, not read as SQL.
	 */
	public Cursor getCustomereDataid(String s1)
	{
		String [] s = {s1};
		 return this.getReadableDatabase().rawQuery(SELECT_CUSTOMER_DETAILSid, s);
	}
	
	
	public Cursor getItemlistid(String s1)
	{
		String [] s = {s1};
		 return this.getReadableDatabase().rawQuery(SELECT_ITEMLIST_DETAILSid, s);
	}
	
	
	
	
	/**
	 * Name search requiring every whitespace-separated word to occur somewhere in CUSTOMERNAME, in
	 * any order, capped at 20. The statement has no bind arguments, so words are spliced in after
	 * quote doubles their apostrophes. A null argument throws NullPointerException at split.
	 */
	public Cursor getCustomereDatalike(String s1)
	{
		String [] s = {s1};
		
	    // An empty argument yields one empty word, whose pattern '%%' matches every non-null name;
	    // leading whitespace also yields an empty first word, so " city" splits into "" and
	    // "city".
	    String[] words=s1.split("\\s+");//splits the string on whitespace
	    
	    String VERIFY_CUSTOMER_DETAILS = "SELECT * FROM "+ CUSTOMER_TABLE+" where "+CUSTOMERNAME+" like '%"+quote(words[0])+"%'";
	    
	    System.out.println("cccc"+words[0]);

		// The loop starts at index 0, so for "city traders" the WHERE reads like '%city%' and like
		// '%city%' and like '%traders%', which also matches "Traders of City" because SQLite LIKE
		// ignores ASCII case.
		for(int i=0;i<words.length;i++)
	    {
	       
	        
	        VERIFY_CUSTOMER_DETAILS = VERIFY_CUSTOMER_DETAILS+" and "+CUSTOMERNAME+" like '%"+quote(words[i])+"%'";
	        System.out.println("cccc"+words[i]);
	    }
		
		 // Sorting and the cap are appended after all word conditions so they apply to the
		 // filtered rows.
		 VERIFY_CUSTOMER_DETAILS = VERIFY_CUSTOMER_DETAILS+" ORDER BY "+CUSTOMERNAME+" ASC LIMIT 20";
		 
		 return this.getReadableDatabase().rawQuery(VERIFY_CUSTOMER_DETAILS, null);
	}
	
	
	

	/**
	 * Same word-by-word filter as getCustomereDatalike with no row cap.
	 */
	public Cursor getCustomereDatalikenearme(String s1)
	{
		String [] s = {s1};
		
	    String[] words=s1.split("\\s+");//splits the string on whitespace
	    
	    String VERIFY_CUSTOMER_DETAILS = "SELECT * FROM "+ CUSTOMER_TABLE+" where "+CUSTOMERNAME+" like '%"+quote(words[0])+"%'";
	    
	    System.out.println("cccc"+words[0]);

		for(int i=0;i<words.length;i++)
	    {
	       
	        
	        VERIFY_CUSTOMER_DETAILS = VERIFY_CUSTOMER_DETAILS+" and "+CUSTOMERNAME+" like '%"+quote(words[i])+"%'";
	        System.out.println("cccc"+words[i]);
	    }
		
		 VERIFY_CUSTOMER_DETAILS = VERIFY_CUSTOMER_DETAILS+" ORDER BY "+CUSTOMERNAME+" ASC";
		 
		 return this.getReadableDatabase().rawQuery(VERIFY_CUSTOMER_DETAILS, null);
	}
	
	
	
	/**
	 * Word search limited to customers with a non-empty CODE, so device-created rows not yet given
	 * a code are left out; capped at 20.
	 */
	public Cursor getCustomereDatalikenot(String s1)
	{
		String [] s = {s1};
		
	    String[] words=s1.split("\\s+");//splits the string on whitespace
	    
	    String VERIFY_CUSTOMER_DETAILS = "SELECT * FROM "+ CUSTOMER_TABLE+" where CODE!='' and  "+CUSTOMERNAME+" like '%"+quote(words[0])+"%'";
	    
	    System.out.println("cccc"+words[0]);

		for(int i=0;i<words.length;i++)
	    {
	       
	        
	        VERIFY_CUSTOMER_DETAILS = VERIFY_CUSTOMER_DETAILS+" and "+CUSTOMERNAME+" like '%"+quote(words[i])+"%'";
	        System.out.println("cccc"+words[i]);
	    }
		
		 VERIFY_CUSTOMER_DETAILS = VERIFY_CUSTOMER_DETAILS+" ORDER BY "+CUSTOMERNAME+" ASC LIMIT 20";
		 
		 return this.getReadableDatabase().rawQuery(VERIFY_CUSTOMER_DETAILS, null);
	}
	

	/**
	 * Punches at STATUS 0; updatePunching removes a punch from this result by its UNIQUENO.
	 */
	public Cursor getPunchingData()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_PUNCHING_DETAILS, null);
	}
	
	
	 

	/**
	 * Unfiltered item list, first 50 by ITEMNAME.
	 */
	public Cursor getITEMLISTData()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_ITEMLIST_DETAILS, null);
	}

	

	
	
	/**
	 * Item search: each whitespace-separated word must occur in ITEMNAME, in any order, first 50
	 * by name. Example: "blue tile" returns "Tile Blue 2x2" but not "Blue Paint", since "tile" is
	 * missing from the latter.
	 */
	public Cursor getItemDatalike(String s1)
	{
		String [] s = {s1};
		
	    String[] words=s1.split("\\s+");//splits the string on whitespace
	    
	    String SELECT_ITEMLIST_DETAILS_LIKE = "SELECT * FROM "+ ITEMLIST_TABLE+" where "+ITEMNAME+" like '%"+quote(words[0])+"%'";
	    
	    System.out.println("cccc"+words[0]);

		for(int i=0;i<words.length;i++)
	    {
	       
	        
	        SELECT_ITEMLIST_DETAILS_LIKE = SELECT_ITEMLIST_DETAILS_LIKE+" and "+ITEMNAME+" like '%"+quote(words[i])+"%'";
	        System.out.println("cccc"+words[i]);
	    }
		
		
		SELECT_ITEMLIST_DETAILS_LIKE = SELECT_ITEMLIST_DETAILS_LIKE+" order by "+ITEMNAME+" LIMIT 50";
		 
		return this.getReadableDatabase().rawQuery(SELECT_ITEMLIST_DETAILS_LIKE, null);
	}
	/**
	 * Matches the whole argument as one substring, spaces included, so "blue tile" finds "Blue
	 * Tile" but not "Tile Blue".
	 */
	public Cursor getItemDatalikeword(String s1)
	{
		String [] s = {s1};
		
	    String[] words=s1.split("\\s+");//splits the string on whitespace
	    
	    String SELECT_ITEMLIST_DETAILS_LIKE = "SELECT * \n" +
				"FROM "+ ITEMLIST_TABLE+"\n" +
				"WHERE "+ITEMNAME+" LIKE '%"+quote(s1)+"%'\n" +
				" AND LENGTH(REPLACE("+ITEMNAME+", ' ', ''))>=0;";
	    
	    System.out.println("cccc"+words[0]);

		SELECT_ITEMLIST_DETAILS_LIKE = SELECT_ITEMLIST_DETAILS_LIKE+" LIMIT 50";
		return this.getReadableDatabase().rawQuery(SELECT_ITEMLIST_DETAILS_LIKE, null);
	}
	
	
	 /**
	  * Prefix search: ITEMNAME must start with the whole argument, first 50 by name; "blu" finds
	  * "Blue Tile" but not "Navy Blue".
	  */
	 public Cursor getCusItemNamestartwith(String searchText){
		String [] s = {searchText};

		String[] words=searchText.split("\\s+");//splits the string on whitespace

        String VERIFY_CUSTOMER_DETAILS = "SELECT * FROM "+ ITEMLIST_TABLE+"   where "+ ITEMNAME +" like '"+quote(searchText)+"%'";

		VERIFY_CUSTOMER_DETAILS = VERIFY_CUSTOMER_DETAILS+" order by "+ITEMNAME+" LIMIT 50";
		return this.getReadableDatabase().rawQuery(VERIFY_CUSTOMER_DETAILS, null);
	}

	/**
	 * Exact match on a caller-chosen column: s goes into the SQL as a column name, so it must name
	 * an ItemlistTable column such as SUBGROUP or BRAND, while s1 is quoted as a value. A null s1
	 * concatenates as the text null and matches only that string. No row cap applies.
	 */
	public Cursor getITEMLISTDatasub(String s,String s1)
	{
		return this.getReadableDatabase().rawQuery("SELECT * FROM "+ ITEMLIST_TABLE+" "
				+ " where "+s+"='"+quote(s1)+"'  order by "+ITEMNAME, null);
	}
	
	/**
	 * Word search inside one category: column s2 must equal s3 and ITEMNAME must contain every
	 * word of s1, first 50 by name. s2 is spliced in as a column name; for s2 SUBGROUP and s3
	 * "tiles", only items of that subgroup are searched.
	 */
	public Cursor getItemDatalikesub(String s1,String s2,String s3)
	{
		String [] s = {s1};
		
	    String[] words=s1.split("\\s+");//splits the string on whitespace
	    
	    String SELECT_ITEMLIST_DETAILS_LIKE = "SELECT * FROM "+ ITEMLIST_TABLE+" where "+s2+"='"+quote(s3)+"'"+" and "+ITEMNAME+" like '%"+quote(words[0])+"%'";
	    
	    System.out.println("cccc"+words[0]);

		for(int i=0;i<words.length;i++)
	    {
	       
	        
	        SELECT_ITEMLIST_DETAILS_LIKE = SELECT_ITEMLIST_DETAILS_LIKE+" and "+ITEMNAME+" like '%"+quote(words[i])+"%'";
	        System.out.println("cccc"+words[i]);
	    }
		
		
		SELECT_ITEMLIST_DETAILS_LIKE = SELECT_ITEMLIST_DETAILS_LIKE+" order by "+ITEMNAME+" LIMIT 50";
		 
		return this.getReadableDatabase().rawQuery(SELECT_ITEMLIST_DETAILS_LIKE, null);
	}
	/**
	 * Like getItemDatalikesub, but ITEMNAME must also begin with the whole of s1; for s1 "blue ti"
	 * a name must start with "blue ti" and contain both "blue" and "ti".
	 */
	public Cursor getItemDatalikesubstartwith(String s1,String s2,String s3)
	{
		String [] s = {s1};
		
	    String[] words=s1.split("\\s+");//splits the string on whitespace
	    
	    String SELECT_ITEMLIST_DETAILS_LIKE = "SELECT * FROM "+ ITEMLIST_TABLE+" where "+s2+"='"+quote(s3)+"'"+" and "+ITEMNAME+" like '"+quote(s1)+"%'";
	    
	    System.out.println("cccc"+words[0]);

		for(int i=0;i<words.length;i++)
	    {
	       
	        
	        SELECT_ITEMLIST_DETAILS_LIKE = SELECT_ITEMLIST_DETAILS_LIKE+" and "+ITEMNAME+" like '%"+quote(words[i])+"%'";
	        System.out.println("cccc"+words[i]);
	    }
		
		
		SELECT_ITEMLIST_DETAILS_LIKE = SELECT_ITEMLIST_DETAILS_LIKE+" order by "+ITEMNAME+" LIMIT 50";
		 
		return this.getReadableDatabase().rawQuery(SELECT_ITEMLIST_DETAILS_LIKE, null);
	}
	
	
	/**
	 * Distinct values of the column named by s across all items, for example each SUBGROUP once; a
	 * NULL value shows up once when present.
	 */
	public Cursor getSUBGROUP(String s,String s1)
	{
		return this.getReadableDatabase().rawQuery("SELECT distinct "+s+" FROM "+ ITEMLIST_TABLE, null);
	}
	
	/**
	 * Distinct values of column s that contain every word of s1, unsorted; NULL values drop out
	 * because LIKE on NULL is never true.
	 */
	public Cursor getSUBGROUPlike(String s,String s1)
	{
		String[] words=s1.split("\\s+");//splits the string on whitespace
		
			    
			    String SELECT_ITEMLIST_DETAILS_LIKE = "SELECT distinct "+s+" FROM "+ ITEMLIST_TABLE+" where "+s+" like '%"+quote(words[0])+"%'";
			    
			    System.out.println("cccc"+words[0]);

				for(int i=0;i<words.length;i++)
			    {
			       
			        
			        SELECT_ITEMLIST_DETAILS_LIKE = SELECT_ITEMLIST_DETAILS_LIKE+" and "+s+" like '%"+quote(words[i])+"%'";
			        System.out.println("cccc"+words[i]);
			    }
				return this.getReadableDatabase().rawQuery(SELECT_ITEMLIST_DETAILS_LIKE, null);
	}
	
	

	
	/**
	 * All unit rate rows of one item, bound by ITEMCODE.
	 */
	public Cursor getITEMLISTRateData(String s1)
	{
		String [] s = {s1};
		 return this.getReadableDatabase().rawQuery(SELECT_ITEMLISTRate_DETAILS, s);
	}
	
	
	
	/**
	 * Binds the item code for SELECT_CART; a non-empty cursor means the item is in the cart.
	 */
	public Cursor getCart(String s1)
	{
		String [] s = {s1};
		 return this.getReadableDatabase().rawQuery(SELECT_CART, s);
	}

	/**
	 * Discount rows for a customer and an item; arguments bind in that order.
	 */
	public Cursor getLASTBILLDISCOUNT(String s1, String s2)
	{
		String [] s = {s1, s2};
		return this.getReadableDatabase().rawQuery(SELECT_LASTBILLDISCOUNT, s);
	}

	/**
	 * GROUPCODE and MOQ of the item with that code; an unknown code gives an empty cursor.
	 */
	public Cursor getITEMGROUPCODE(String s1)
	{
		String [] s = {s1};
		return this.getReadableDatabase().rawQuery(SELECT_ITEMGROUPCODE, s);

	}

	/**
	 * Cart quantity total for one group; the single row holds NULL rather than 0 when the group
	 * has no cart lines.
	 */
	public Cursor getITEMGROUPCODEITEMCART(String s1)
	{
		String [] s = {s1};
		return this.getReadableDatabase().rawQuery(SELECT_ITEMGROUPCODEITEMCART, s);

	}

	/**
	 * Full cart lines of one group, including the IDs updateCart takes.
	 */
	public Cursor getITEMGROUPCODEITEMCARTup(String s1)
	{
		String [] s = {s1};
		return this.getReadableDatabase().rawQuery(SELECT_ITEMGROUPCODEITEMCARTup, s);

	}

	/**
	 * Binds the quantity twice, once per comparison in SELECT_ITEMGROUPCODEITEMCARTdisc. s2 must
	 * be a number written as text: a non-numeric string stays text, and text sorts above every
	 * number, so it matches no slab.
	 */
	public Cursor getITEMGROUPCODEITEMCARTdisc(String s1, String s2)
	{
		String [] s = {s1, s2, s2};
		return this.getReadableDatabase().rawQuery(SELECT_ITEMGROUPCODEITEMCARTdisc, s);

	}

	/**
	 * Top slab of a group as one row: its DISCPER and Maxqty, or two NULLs when the group has no
	 * slabs.
	 */
	public Cursor getITEMGROUPCODEITEMCARTdiscmax(String s1)
	{
		String [] s = {s1};
		return this.getReadableDatabase().rawQuery(SELECT_ITEMGROUPCODEITEMCARTdiscmax, s);

	}



	/**
	 * Rate row for one item in one unit; arguments bind as item code, then unit.
	 */
	public Cursor getITEMLISTRateDataBytype(String s1,String s2)
	{
		String [] s = {s1,s2};
		 return this.getReadableDatabase().rawQuery(SELECT_ITEMLISTRate_DETAILSbyunit, s);
	}
	
	
	/**
	 * Whole cart in SQLite's scan order, no sorting applied.
	 */
	public Cursor getITEMCARTTData()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_ITEMCART_DETAILS, null);
	}
	
	/**
	 * Headers at STATUS 0 dated after the cut-off in SELECT_SALESINF_DETAILS.
	 */
	public Cursor getSALESINFData()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_SALESINF_DETAILS, null);
	}
	public Cursor getALLSALESINFData()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_ALLSALESINF_DETAILS, null);
	}
	
	/**
	 * Headers with DATE between s and s1 inclusive, compared as text.
	 */
	public Cursor getALLSALESINFData2(String s,String s1)
	{
		 String [] s2 = {s,s1};
		 return this.getReadableDatabase().rawQuery(SELECT_ALLSALESINF_DETAILS2, s2);
	}
	
	/**
	 * Receipts of type s2 whose DATE1 lies between s and s1 inclusive.
	 */
	public Cursor getALLRECEIPTREPORT(String s,String s1,String s2)
	{
		 String [] s3 = {s,s1,s2};
		 return this.getReadableDatabase().rawQuery(SELECT_RECEIPTDATA, s3);
	}
	

	
	/**
	 * Pending lines of one sale: STATUS 0 and SID equal to the argument.
	 */
	public Cursor getSALESDETData(String s1)
	{
		String [] s = {s1};
		 return this.getReadableDatabase().rawQuery(SELECT_SALESDET_DETAILS, s);
	}
	
	public Cursor getALLSALESDETData(String s1)
	{
		String [] s = {s1};
		 return this.getReadableDatabase().rawQuery(SELECT_ALLSALESDET_DETAILS, s);
	}
	
	/**
	 * Largest Sales_Inf ID as one row, holding NULL on an empty table.
	 */
	public Cursor getMAXSALESDETData()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_MAXSALESINF_DETAILSd, null);
	}
	
	
	/**
	 * Permission rows for one CUST_CODE; an empty cursor means none has been inserted.
	 */
	public Cursor getPERMISSION(String s1)
	{
		String [] s = {s1};
		 return this.getReadableDatabase().rawQuery(SELECT_PERMISSION_DETAILS, s);
	}

	
	/**
	 * Per-item quantity totals for lines dated between s and s1; see SELECT_ALLSALESDET_DETAILS2
	 * for how the grouped columns are filled.
	 */
	public Cursor getALLSALESDETData2(String s,String s1)
	{
		 String [] s2 = {s,s1};
		 return this.getReadableDatabase().rawQuery(SELECT_ALLSALESDET_DETAILS2, s2);
	}
	
	public Cursor getRouteData()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_ROUTE_DETAILS, null);
	}
	

	/**
	 * Matches the whole argument as one substring of CUSTOMERNAME among customers with a non-empty
	 * CODE, capped at 20; unlike getCustomereDatalikenot it does not split into words.
	 */
	public Cursor getCustomereDatalikenotstartwith2(String s1)
	{
		String [] s = {s1};
		

	    String VERIFY_CUSTOMER_DETAILS = "SELECT * FROM "+ CUSTOMER_TABLE+" where CODE!='' and  "+CUSTOMERNAME+" like '%"+quote(s1)+"%'";
	    
	    


		
		 VERIFY_CUSTOMER_DETAILS = VERIFY_CUSTOMER_DETAILS+" ORDER BY "+CUSTOMERNAME+" ASC LIMIT 20";
		 
		 return this.getReadableDatabase().rawQuery(VERIFY_CUSTOMER_DETAILS, null);
	}
	
	public Cursor getCustomereDatanot2()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_CUSTOMER_DETAILSnot2, null);
	}
	
	public Cursor getMCUSTOMERData()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_MCUSTOMER_DETAILS, null);
	}
	
	
	public Cursor getSEARCHITEMSETTINGS()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_SEARCH_ITEM_SETTINGS, null);
	}
	
	
	public Cursor getSETTINGSON()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_SETTINGSON, null);
	}
	
	public Cursor getPRICESETTINGS()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_PRICESETTINGS, null);
	}
	
	public Cursor getGENERALSETTINGS()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_GENERALSETTINGS, null);
	}
	
	public Cursor getGENERALSETTINGSwhere(String s)
	{
		String [] s1 = {s};
		 return this.getReadableDatabase().rawQuery(SELECT_GENERALSETTINGSwhere, s1);
	}
	
	
	public Cursor getSMSSETTINGS()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_SMSSETTINGS, null);
	}
	
	
	public Cursor getSEARCHTEXT()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_SEARCHTEXT, null);
	}
	
	
	public Cursor getSAVESETTINGS()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_SAVESETTINGS, null);
	}
	
	public Cursor getCUSTOMERSETTINGS()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_CUSTOMERSETTINGS, null);
	}
	
	public Cursor getGPSTRACK()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_GPSTRACK, null);
	}
	
	/**
	 * Cursor with the highest customer ID, or empty when the table has no rows.
	 */
	public Cursor getCustomereDataids()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_CUSTOMER_DETAILSlastid, null);
	}
	
	/**
	 * Plans for one VISIT_DATE, matched as exact text.
	 */
	public Cursor getTOURPLAN(String s)
	{
		String [] s1 = {s};
		 return this.getReadableDatabase().rawQuery(SELECT_TOURPLAN, s1);
	}
	
	
	public Cursor getTOURPLANdate()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_TOURPLANDATE, null);
	}
	
	/**
	 * Binds customer code, then visit date.
	 */
	public Cursor getTOURPLANCustomer(String s1,String s2)
	{
		String [] s = {s1,s2};
		 return this.getReadableDatabase().rawQuery(SELECT_TOURPLANCustomer, s);
	}
	
	public Cursor getRECEIPT()
	{
		 return this.getReadableDatabase().rawQuery(SELECT_RECIEPT, null);
	}
	
	
	/**
	 * BALANCE of the customer with that MCUST_CODE, as text; rows from insertMCUSTOMERDET start at
	 * "0".
	 */
	public Cursor getCustomerbalance(String s)
	{
		String [] s1 = {s};
		 return this.getReadableDatabase().rawQuery(SELECT_CUSTOMER_BALANCE, s1);
	}
	
	
	
	/**
	 * Adds a customer with CUSTTYPE fixed to 'sys' and STATUS to 1, so the row never appears among
	 * pending customers and does count for SELECT_CUSTOMER_DETAILSlast. ADD1 and ADD2 are not set
	 * and stay NULL.
	 */
	public long insertCustomer(String code, String customername, String place,
			String islead, String replicationTs,String ledgerBal,String lastBillDate,
			String sBillType,String priceType,String pin,
			String contactPerson,String officeNo,String repName,
			String buildingName,String district,String mobile,
			String email,String residenceNo,String gstNo,String routeName,
			String photo,String mcustCode,String crlimit,String balance,String latitude,String longitude)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CODE, code);
		values.put(CUSTOMERNAME, customername);
		values.put(PLACE, place);
		values.put(ISLEAD, islead);	
		values.put(REPLICATION_TS, replicationTs);
		values.put(LEDGERBAL, ledgerBal);
		values.put(LASTBILLDATE, lastBillDate);
		values.put(SBILLTYPE, sBillType);
		
		values.put(PRICETYPE, priceType);
		values.put(PIN, pin);
		values.put(CONTACTPERSON, contactPerson);
		values.put(OFFICENO, officeNo);
		
		values.put(REPNAME, repName);
		values.put(BUILDINGNAME, buildingName);
		values.put(DISTRICT, district);
		
		values.put(MOBILE, mobile);
		values.put(EMAIL, email);
		values.put(RESIDENCENO, residenceNo);
		
		values.put(GSTNO, gstNo);
		values.put(ROUTENAME, routeName);
		values.put(PHOTO, photo);
		
		values.put(STATUS, 1);
		values.put(LATITUDE, latitude);
		values.put(LONGITUDE, longitude);
		values.put(CUSTTYPE, "sys");
		values.put(MCUST_CODE, mcustCode);
		values.put(CRLIMIT, crlimit);
		values.put(BALANCE, balance);

		long ret = db.insert(CUSTOMER_TABLE, null, values);
		return ret;
	}
	
	
	/**
	 * Gives a customer its CODE and sets STATUS 1, finding the row by MCUST_CODE equal to data;
	 * afterwards a device-created customer appears in the CODE!='' queries and leaves the pending
	 * list. Returns 0 if no row matched.
	 */
	public long updateCustomer(String code,String data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CODE, code);
		values.put(STATUS, 1);		
		String [] s = {data};
		long ret= db.update(CUSTOMER_TABLE, values, MCUST_CODE+"=?",s);
		return ret;
		
	}
	/**
	 * Overwrites BALANCE, as text, on every row whose MCUST_CODE equals data.
	 */
	public long updateCustomercrbalance(String balance,String data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(BALANCE, balance);
		String [] s = {data};
		long ret= db.update(CUSTOMER_TABLE, values, MCUST_CODE+"=?",s);
		return ret;

	}
	
	/**
	 * Sets coordinates by CODE rather than MCUST_CODE; an empty code matches every customer whose
	 * CODE is still empty.
	 */
	public long updateCustomer2(String lat,String lon,String code)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(LATITUDE, lat);
		values.put(LONGITUDE, lon);		
		String [] s = {code};
		long ret= db.update(CUSTOMER_TABLE, values, CODE+"=?",s);
		return ret;
		
	}
	
	
	/**
	 * Rewrites quantity, line total and both discount pairs of one cart line by ID; price, units
	 * and group code stay as stored.
	 */
	public long updateCart(String qty,String tprice,String id,String disc,String discamt, String disc4,String discamt4)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SQTY, qty);
		values.put(TPRICE, tprice);	
		values.put(DISCPER, disc);
		values.put(DISCAMT, discamt);
		values.put(DISCPER4, disc4);
		values.put(DISCAMT4, discamt4);
		String [] s = {id};
		long ret= db.update(ITEMCART_TABLE, values, ID+"=?",s);
		return ret;
		
	}
	
	
	
	
	
	/**
	 * Stores the argument in STATUS, not USERID; the INTEGER column turns a numeric string such as
	 * "1" into 1.
	 */
	public long insertAllcustomersettings(String user)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(STATUS, user);
		

		long ret = db.insert(ALLCUSTOMER_SETTINGS, null, values);
		return ret;
	}
	
	
	
	
	/**
	 * The first argument is the row ID, the second the new STATUS value.
	 */
	public long updateAllcustomersettings(String user,String use1)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(STATUS, use1);
		String[] selectionArgs = { user };

		long ret= db.update(ALLCUSTOMER_SETTINGS, values, ID+"=?",selectionArgs);
		return ret;
		
	}
	
	
	
	/**
	 * Records one punch with the caller's STATUS; uno becomes UNIQUENO, the key updatePunching
	 * later matches.
	 */
	public long insertPunching(String cust,String custName, String longi,
			String lati, String date,String status,String activity,String uno,String mobid )
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CUST_CODE, cust);
		values.put(CUST_NAME, custName);
		values.put(LONGITUDE, longi);
		values.put(LATITUDE, lati);
		values.put(DATE, date);
		values.put(STATUS, status);
		values.put(ACTIVITY, activity);
		values.put(UNIQUENO, uno);
		values.put(MOBID, mobid);
		
		
		
		long ret = db.insert(PUNCHING_TABLE, null, values);
		return ret;
	}
	
	/**
	 * Sets STATUS 1 on every punch with that UNIQUENO, so duplicated numbers are all updated at
	 * once.
	 */
	public long updatePunching(String no)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(STATUS, 1);		
		String [] s = {no};
		long ret= db.update(PUNCHING_TABLE, values, UNIQUENO+"=?",s);
		return ret;
		
	}
	
	
	public long insertMAIL(String mail,String password )
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(MAIL, mail);
		values.put(PASSWORD, password);
		
		
		long ret = db.insert(MAIL_TABLE, null, values);
		return ret;
	}
	
	
	
	/**
	 * The first argument selects the row by ID; both mail fields are replaced.
	 */
	public long updateMAIL(String user,String mail,String password)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(MAIL, mail);
		values.put(PASSWORD, password);
		String[] selectionArgs = { user };

		long ret= db.update(MAIL_TABLE, values, ID+"=?",selectionArgs);
		return ret;
		
	}
	
	
	
	
	
	
	/**
	 * Adds a visit plan without checking for one already on that date for the customer;
	 * getTOURPLANCustomer can check beforehand.
	 */
	public long insertTOURPLAN(String custName,String cust_code, String date,
			String visitDate,String rate )
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CUST_NAME, custName);
		values.put(CUST_CODE, cust_code);
		values.put(DATE, date);
		values.put(VISIT_DATE, visitDate);
		values.put(Rate, rate);
		
		
		
		long ret = db.insert(TOURPLAN_TABLE, null, values);
		return ret;
	}
	
	
	/**
	 * Stores a receipt with STATUS forced to 0, so getRECEIPT returns it until updateReceipt sets
	 * 1 by ID; amounts and dates are stored as text.
	 */
	public long insertRECEIPT(String userid,String c, String d1,
			String t, String no,String bno,String chn,String chd,
			String amt,String c1,String cust)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(USERID, userid);
		values.put(RCODE, c);
		values.put(DATE1, d1);
		values.put(TRANSTYPE, t);
		values.put(RECEIPTNO, no);
		values.put(BILLNO, bno);
		values.put(CHQNO, chn);
		values.put(CHQDATE, chd);
		values.put(AMOUNT, amt);
		values.put(NARRATION, c1);
		values.put(STATUS, 0);
		values.put(CUSTOMERNAME, cust);
		
		
		long ret = db.insert(RECEIPT_TABLE, null, values);
		return ret;
	}
	
	
	
	
	
	
	

	/**
	 * Adds an item row. ITEM_CODE and ITEM_NAME hold the same strings as ITEMCODE and ITEMNAME, so
	 * they write those columns; numeric strings for NUMERIC columns are stored as numbers.
	 */
	public long insertItemlist(String itemCode, String itemName, String unit,
			String rPrice, String wPrice,String cPrice,String sPrice,String profitPrice1,
			String qty,String discount1,String discount2,
			String mUnit,String mRate,
			String mRatio,String remarks, String replicationTsIem,
			String scheme,String prices1,String prices2,
			String prices3,String prices4,String prices5,
			String brand,String company,String subGroup,String gcode,String moq)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ITEM_CODE, itemCode);
		values.put(ITEM_NAME, itemName);
		values.put(UNIT, unit);
		values.put(RPRICE, rPrice);
		values.put(WPRICE, wPrice);
		values.put(CPRICE, cPrice);
		values.put(SPRICE, sPrice);
		values.put(PROFITPRICE1, profitPrice1);
		values.put(QTY, qty);
		values.put(DISCOUNT1, discount1);
		values.put(DISCOUNT2, discount2);
		values.put(MUNIT, mUnit);
		values.put(MRATE, mRate);
		values.put(MRATIO, mRatio);
		values.put(REMARKS, remarks);
		values.put(REPLICATION_TSITEM, replicationTsIem);
		values.put(SCHEME, scheme);
		values.put(PRICES1, prices1);
		values.put(PRICES2, prices2);
		values.put(PRICES3, prices3);
		values.put(PRICES4, prices4);
		values.put(PRICES5, prices5);
		values.put(BRAND, brand);
		values.put(COMPANY, company);
		values.put(SUBGROUP, subGroup);
		values.put(GROUPCODE, gcode);
		values.put(MOQ, moq);
		long ret = db.insert(ITEMLIST_TABLE, null, values);
		return ret;
	}


	/**
	 * Adds one last-bill discount row; earlier rows for the same customer and item are kept beside
	 * it.
	 */
	public long insertLastbilldiscount(String custcode, String itemcode, String unit, String rate, String discper)

	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CUST_CODE, custcode);
		values.put(ITEMCODE, itemcode);
		values.put(UNIT, unit);
		values.put(Rate, rate);
		values.put(DISCPER, discper);

		long ret = db.insert(LASTBILLDISCOUNT_TABLE, null, values);
		return ret;
	}

	/**
	 * Adds one slab for a group; numeric strings for the bounds and DISCPER are stored as numbers,
	 * which the slab queries compare against.
	 */
	public long insertLastbilldiscountslab(String groupcode, String minqty, String maxqty, String discper)

	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(GROUPCODE, groupcode);
		values.put(Minqty, minqty);
		values.put(Minqty, minqty);
		values.put(Maxqty, maxqty);
		values.put(DISCPER, discper);



		long ret = db.insert(LASTBILLDISCOUNTSLAB_TABLE, null, values);
		return ret;
	}
	
	/**
	 * Overwrites an item chosen by ID (icode), not by item code; MOQ is not among the values, so
	 * its stored value is kept.
	 */
	public long updateItemlist(String itemCode, String itemName, String unit,
			String rPrice, String wPrice,String cPrice,String sPrice,String profitPrice1,
			String qty,String discount1,String discount2,
			String mUnit,String mRate,
			String mRatio,String remarks, String replicationTsIem,
			String scheme,String prices1,String prices2,
			String prices3,String prices4,String prices5,
			String brand,String company,String subGroup,String gcodes,String icode)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ITEM_CODE, itemCode);
		values.put(ITEM_NAME, itemName);
		values.put(UNIT, unit);
		values.put(RPRICE, rPrice);
		values.put(WPRICE, wPrice);
		values.put(CPRICE, cPrice);
		values.put(SPRICE, sPrice);
		values.put(PROFITPRICE1, profitPrice1);
		values.put(QTY, qty);
		values.put(DISCOUNT1, discount1);
		values.put(DISCOUNT2, discount2);
		values.put(MUNIT, mUnit);
		values.put(MRATE, mRate);
		values.put(MRATIO, mRatio);
		values.put(REMARKS, remarks);
		values.put(REPLICATION_TSITEM, replicationTsIem);
		values.put(SCHEME, scheme);
		values.put(PRICES1, prices1);
		values.put(PRICES2, prices2);
		values.put(PRICES3, prices3);
		values.put(PRICES4, prices4);
		values.put(PRICES5, prices5);
		values.put(BRAND, brand);
		values.put(COMPANY, company);
		values.put(SUBGROUP, subGroup);
		values.put(GROUPCODE, gcodes);
		String [] s = {icode};
		long ret= db.update(ITEMLIST_TABLE, values, ID+"=?",s);
		return ret;
	}
	
	/**
	 * Adds one unit rate row for an item, PROFITPRICE1 included.
	 */
	public long insertItemRatelist(String itemCode, String mlUnit, String mlWPrice,
			String mSPrice, String mCPrice,String mRPrice,String qtyRatio, String profitprice)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ITEM_CODE, itemCode);
		values.put(MLUNIT, mlUnit);
		values.put(MlWPRICE, mlWPrice);
		values.put(MSPRICE, mSPrice);
		values.put(MCPRICE, mCPrice);
		values.put(MRPRICE, mRPrice);
		values.put(QTYRATIO, qtyRatio);
		values.put(PROFITPRICE1, profitprice);
		long ret = db.insert(ITEMLISTRate_TABLE, null, values);
		return ret;
	}

	/**
	 * Updates a rate row by ID; PROFITPRICE1 is not set, so it keeps its stored value.
	 */
	public long updateItemRatelist(String itemCode, String mlUnit, String mlWPrice,
			String mSPrice, String mCPrice,String mRPrice,String qtyRatio,String icode)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ITEM_CODE, itemCode);
		values.put(MLUNIT, mlUnit);
		values.put(MlWPRICE, mlWPrice);
		values.put(MSPRICE, mSPrice);
		values.put(MCPRICE, mCPrice);
		values.put(MRPRICE, mRPrice);
		values.put(QTYRATIO, qtyRatio);

		String [] s = {icode};
		long ret= db.update(ITEMLISTRate_TABLE, values, ID+"=?",s);
		return ret;

	}
	

	/**
	 * Adds a cart line and returns its ID, which updateCart, updateItemcartlist and deleteItemcart
	 * later take as their key.
	 */
	public long insertItemcartlist(String itemCode, String itemName, String price,String sqty,
			String tprice,String unitC,String qtyratioC,String discper,String discamt,String gcode,String discper4,String discamt4)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ITEM_CODE, itemCode);
		System.out.println("ONUPGRADEDB9");
		values.put(ITEM_NAME, itemName);
		values.put(PRICE, price);
		values.put(SQTY, sqty);
		values.put(TPRICE, tprice);
		values.put(UNITC, unitC);
		values.put(QTYRATIOC, qtyratioC);
		values.put(DISCPER, discper);
		values.put(DISCAMT, discamt);
		values.put(GROUPCODE, gcode);
		values.put(DISCPER4, discper4);
		values.put(DISCAMT4, discamt4);
		
		long ret = db.insert(ITEMCART_TABLE, null, values);
		return ret;
	}
	
	
	
	/**
	 * Updates code, name, price, quantity and total of the cart line with that ID; units,
	 * discounts and group code stay as stored.
	 */
	public long updateItemcartlist(String itemCode, String itemName, String price,String sqty,String tprice,String icode)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ITEM_CODE, itemCode);
		values.put(ITEM_NAME, itemName);
		values.put(PRICE, price);
		values.put(SQTY, sqty);
		values.put(TPRICE, tprice);
		
		String [] s = {icode};
		long ret= db.update(ITEMCART_TABLE, values, ID+"=?",s);
		return ret;
	}
	
	
	/**
	 * Writes one sales header with every column from the caller, STATUS included. With
	 * AUTOINCREMENT the new ID exceeds all earlier ones, so right after the insert
	 * getMAXSALESDETData reports it.
	 */
	public long insertSALESINF(String companyid,String branchid, String userid,
			String customercode, String islead,String oplacedDate,String edeliverydate,String doplacedDate,
			String remark,String billamt,String isconverted,
			String longitude,String latitude,String billtype,
			String btype,String morderno,String status,String custname,String response,String date)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CompanyId, companyid);
		values.put(BranchId, branchid);
		values.put(UserId, userid);
		values.put(CustomerCode, customercode);
		values.put(IsLead, islead);
		values.put(OPlacedDate, oplacedDate);
		values.put(EDeliveryDate, edeliverydate);
		values.put(dOPlacedDate, doplacedDate);
		values.put(Remarks, remark);
		values.put(BillAmt, billamt);
		values.put(IsConverted, isconverted);
		values.put(Longitude, longitude);
		values.put(Latitude, latitude);
		values.put(BILLTYPE, billtype );
		values.put(BTYPE, btype);
		values.put(MOBORDERNO, morderno);
		values.put(STATUS, status);
		values.put(CUSTOMERNAME, custname);
		values.put(RESPONSE, response);
		values.put(DATE, date);
		long ret = db.insert(SALESINF_TABLE, null, values);
		return ret;
	}
	
	/**
	 * Writes one sales line; salesId is stored in SID, tying the line to its sale for the
	 * SID-based queries and updates.
	 */
	public long insertSALESDET(String sitemcode,String sitemname, String qty,
			String rate, String status,String salesId,String date,String unitC,String qtyratioC,String disper,String disamt,String gcode, String discper4,String discamt4)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SItemCode, sitemcode);
		values.put(SItemName, sitemname);
		values.put(Quantity, qty);
		values.put(Rate, rate);
		values.put(STATUS, status);
		values.put(SID, salesId);
		values.put(DATE, date);
		values.put(UNITC, unitC);
		values.put(QTYRATIOC, qtyratioC);
		values.put(DISCPER, disper);
		values.put(DISCAMT, disamt);
		values.put(GROUPCODE, gcode);
		values.put(DISCPER4, discper4);
		values.put(DISCAMT4, discamt4);
		long ret = db.insert(SALESDET_TABLE, null, values);
		return ret;
	}
	
	
	/**
	 * Adds one route name; duplicates are kept.
	 */
	public long insertROUTEDET(String ro)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(Route, ro);
		
		
		
		long ret = db.insert(ROUTE_TABLE, null, values);
		return ret;
	}
	
	
	
	
	
	/**
	 * Creates a device-side customer in CustomerTable: CODE starts empty, CUSTTYPE is 'mob',
	 * ISLEAD 1, PRICETYPE "1", CRLIMIT and BALANCE "0", and BUILDINGNAME copies place. The code
	 * argument goes to MCUST_CODE, the key updateCustomer later uses to set CODE and STATUS 1.
	 */
	public long insertMCUSTOMERDET(String custname,String place, String pin,
			String contactperson, String office,String rep,String district,String mob,
			String email,String residenceNo,String gst,
			String rname,String status,String lat,
			String log,String billtype,String code,String add1,String add2)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CODE, "");
		values.put(CUSTOMERNAME, custname);
		values.put(PLACE, place );
		values.put(ISLEAD, 1);
		values.put(REPLICATION_TS, "");
		values.put(LEDGERBAL, "");
		values.put(LASTBILLDATE, "");
		values.put(PRICETYPE, "1");
		values.put(PIN, pin);
		values.put(CONTACTPERSON, contactperson);
		values.put(OFFICENO, office);
		values.put(REPNAME, rep);
		values.put(BUILDINGNAME, place);
		values.put(DISTRICT, district);
		values.put(MOBILE, mob);
		values.put(EMAIL, email);
		values.put(RESIDENCENO, residenceNo);
		values.put(GSTNO, gst);
		values.put(ROUTENAME, rname);
		values.put(PHOTO, "");
		values.put(STATUS, status);
		values.put(LATITUDE, lat);
		values.put(LONGITUDE, log);
		values.put(SBILLTYPE, billtype);
		values.put(CUSTTYPE, "mob");
		values.put(MCUST_CODE, code);
		values.put(ADD1, add1);
		values.put(ADD2, add2);
		values.put(CRLIMIT, "0");
		values.put(BALANCE, "0");

		long ret = db.insert(CUSTOMER_TABLE, null, values);
		return ret;
	}
	
	
	
	
	/**
	 * Adds a permission row with the given STATUS for one customer code.
	 */
	public long insertpermission(String s,String id)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(STATUS, s);
		values.put(CUST_CODE, id );
		
		long ret = db.insert(PERMISSION_TABLE, null, values);
		return ret;
	}
	
	
	/**
	 * The settings insert and update methods below share one rule: insert adds a row and returns
	 * its ID, and the matching update takes that ID as its first argument.
	 */
	public long insertSEARCHITEMSETTINGS(String settings)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, settings);
		
		
		
		long ret = db.insert(SEARCH_ITEM_SETTINGS_TABLE, null, values);
		return ret;
	}
	
	public long insertSETTINGSON(String settings)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, settings);
		
		
		
		long ret = db.insert(SETTINGSON_TABLE, null, values);
		return ret;
	}
	
	
	public long insertPRICESETTINGS(String settings)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, settings);
		
		
		
		long ret = db.insert(PRICESETTINGS_TABLE, null, values);
		return ret;
	}
	
	
	
	public long updateSETTINGSON(String code,String data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, data);
		String [] s = {code};
		long ret= db.update(SETTINGSON_TABLE, values, ID+"=?",s);
		return ret;
		
	}
	
	
	
	public long updatePRICESETTINGS(String code,String data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, data);
		String [] s = {code};
		long ret= db.update(PRICESETTINGS_TABLE, values, ID+"=?",s);
		return ret;
		
	}
	
	
	/**
	 * Replaces BillAmt of the header whose ID equals code.
	 */
	public long updateSalesInf2(String code,String data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(BillAmt, data);
		String [] s = {code};
		long ret= db.update(SALESINF_TABLE, values, ID+"=?",s);
		return ret;
		
	}
	
	public long updateSEARCHITEMSETTINGS(String code,String data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, data);
		String [] s = {code};
		long ret= db.update(SEARCH_ITEM_SETTINGS_TABLE, values, ID+"=?",s);
		return ret;
		
	}
	
	
	public long insertGENERALSETTINGS(String settings,String status)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, settings);
		values.put(STATUS, status);
		
		
		long ret = db.insert(GENERALSETTINGS_TABLE, null, values);
		return ret;
	}
	
	

	public long updateGENERALSETTINGS(String code,String data,String status)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, data);
		values.put(STATUS, status);
		String [] s = {code};
		long ret= db.update(GENERALSETTINGS_TABLE, values, ID+"=?",s);
		return ret;
		
	}
	
	
	public long insertSMSSETTINGS(String settings,String status)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, settings);
		values.put(STATUS, status);
		
		
		long ret = db.insert(SMSSETTINGS_TABLE, null, values);
		return ret;
	}
	
	public long insertSEARCHTEXT(String settings,String status)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, settings);
		values.put(STATUS, status);
		
		
		long ret = db.insert(SEARCHTEXT_TABLE, null, values);
		return ret;
	}
	
	public long insertSAVESETTINGS(String settings,String status)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, settings);
		values.put(STATUS, status);
		
		
		long ret = db.insert(SAVE_TABLE, null, values);
		return ret;
	}
	
	
	public long updateSMSSETTINGS(String code,String data,String status)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, data);
		values.put(STATUS, status);
		String [] s = {code};
		long ret= db.update(SMSSETTINGS_TABLE, values, ID+"=?",s);
		return ret;
		
	}
	
	public long updateSEARCHTEXT(String code,String data,String status)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, data);
		values.put(STATUS, status);
		String [] s = {code};
		long ret= db.update(SEARCHTEXT_TABLE, values, ID+"=?",s);
		return ret;
		
	}
	
	public long updateSAVESETTINGS(String code,String data,String status)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, data);
		values.put(STATUS, status);
		String [] s = {code};
		long ret= db.update(SAVE_TABLE, values, ID+"=?",s);
		return ret;
		
	}
	
	
	
	public long insertCUSTOMERSETTINGS(String settings,String status)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, settings);
		values.put(STATUS, status);
		
		
		long ret = db.insert(CUSTOMERSETTINGS_TABLE, null, values);
		return ret;
	}
	
	
	
	
	public long updateCUSTOMERSETTINGS(String code,String data,String status)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SETTINGS, data);
		values.put(STATUS, status);
		String [] s = {code};
		long ret= db.update(CUSTOMERSETTINGS_TABLE, values, ID+"=?",s);
		return ret;
		
	}
	
	
	
	
	
	
	/**
	 * Sets STATUS 1 on every header whose RESPONSE equals data, which drops them from
	 * getSALESINFData.
	 */
	public long updateSalesinf(String data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(STATUS, 1);		
		String [] s = {data};
		long ret= db.update(SALESINF_TABLE, values, RESPONSE+"=?",s);
		return ret;
		
	}
	
	/**
	 * Sets STATUS 1 on one receipt by ID so getRECEIPT no longer returns it.
	 */
	public long updateReceipt(String data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(STATUS, 1);		
		String [] s = {data};
		long ret= db.update(RECEIPT_TABLE, values, ID+"=?",s);
		return ret;
		
	}
	
	
	/**
	 * Replaces RESPONSE value data with data1 on every header holding it; updateSalesinf must then
	 * be given data1 to reach those rows.
	 */
	public long updateSalesinfordno(String data,String data1)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(RESPONSE, data1);		
		String [] s = {data};
		long ret= db.update(SALESINF_TABLE, values, RESPONSE+"=?",s);
		return ret;
		
	}
	
	
	
	/**
	 * Sets STATUS 1 on every line of a sale, found by SID.
	 */
	public long updateSalesDet(String data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(STATUS, 1);		
		String [] s = {data};
		long ret= db.update(SALESDET_TABLE, values, SID+"=?",s);
		return ret;
		
	}
	
	
	/**
	 * This and updatepermissions set STATUS to 1 and 0 for all rows of a customer code; neither
	 * inserts, so a row must already exist.
	 */
	public long updatepermission(String data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(STATUS, 1);		
		String [] s = {data};
		long ret= db.update(PERMISSION_TABLE, values, CUST_CODE+"=?",s);
		return ret;
		
	}
	
	public long updatepermissions(String data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(STATUS, 0);		
		String [] s = {data};
		long ret= db.update(PERMISSION_TABLE, values, CUST_CODE+"=?",s);
		return ret;
		
	}
	
	
	/**
	 * Stores one GPS point with STATUS 0.
	 */
	public long insertGPSTRACK(String lati,String longi,String date)
	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(LONGITUDE, longi);
		values.put(LATITUDE, lati);
		values.put(DATE, date);
		values.put(STATUS, 0);
		
		long ret = db.insert(GPSTRACK_TABLE, null, values);
		return ret;
	}
	
    
	/**
	 * Deletes customers by CODE; an empty code removes every device-created customer that still
	 * has no code.
	 */
	public void deleteCustomer(String code){
	        
	         String[] s = { code };
	        // getReadableDatabase returns the same writable connection as getWritableDatabase
	        // unless the database could only be opened read-only, which is what lets these deletes
	        // run.
	        this.getReadableDatabase().delete(CUSTOMER_TABLE, CODE + "=?", s);
	        
	}
	/**
	 * Removes one plan by its ID.
	 */
	public void deleteCustomertour(String code){
        
         String[] s = { code };
        this.getReadableDatabase().delete(TOURPLAN_TABLE, ID + "=?", s);
        
}

	/**
	 * Removes every plan of a customer across all dates.
	 */
	public void deleteCustomertourcode(String code){

		String[] s = { code };
		this.getReadableDatabase().delete(TOURPLAN_TABLE, CUST_CODE + "=?", s);

	}

	/**
	 * Removes item rows by code; the matching unit rates are removed separately by
	 * deleteItemscode2.
	 */
	public void deleteItemscode(String code){
	        
	         String[] s = { code };
	        this.getReadableDatabase().delete(ITEMLIST_TABLE, ITEMCODE + "=?", s);
	        
	}
	
	public void deleteItemscode2(String code){
        
         String[] s = { code };
        this.getReadableDatabase().delete(ITEMLISTRate_TABLE, ITEMCODE + "=?", s);
        
}
	
	/**
	 * Clears the whole punch log, pending rows included.
	 */
	public void deletePunching(){
	    
	    this.getReadableDatabase().delete(PUNCHING_TABLE, null, null);
	    
	}

	/**
	 * Clears every last-bill discount row.
	 */
	public void deleteLastbilldiscount(){

		this.getReadableDatabase().delete(LASTBILLDISCOUNT_TABLE, null, null);

	}

	/**
	 * Clears every discount slab, so the slab queries return nothing until new slabs are inserted.
	 */
	public void deleteLastbilldiscountslab(){

		this.getReadableDatabase().delete(LASTBILLDISCOUNTSLAB_TABLE, null, null);

	}
	
	/**
	 * Clears all items; cart lines are untouched and may still name items no longer listed.
	 */
	public void deleteItems(){
	    
	    this.getReadableDatabase().delete(ITEMLIST_TABLE, null, null);
	    
	}
	
	/**
	 * Clears all unit rates; getITEMLISTRateData then returns empty cursors.
	 */
	public void deleteItemsRate(){
        
        this.getReadableDatabase().delete(ITEMLISTRate_TABLE, null, null);
        
    }
	
	/**
	 * Removes one cart line by ID.
	 */
	public void deleteItemcart(String code){
        
         String[] s = { code };
        this.getReadableDatabase().delete(ITEMCART_TABLE, ID + "=?", s);
        
}
	
	/**
	 * Empties the cart.
	 */
	public void deleteItemscart(){
        
        
        this.getReadableDatabase().delete(ITEMCART_TABLE, null, null);
        
}
	/**
	 * Deletes all lines of a sale by SID; its header in Sales_Inf remains.
	 */
	public void deleteSalesdet(String code){
        
         String[] s = { code };
        this.getReadableDatabase().delete(SALESDET_TABLE, SID + "=?", s);
        
}


/**
 * Clears customers, items, unit rates and routes in that order, each as its own statement with no
 * transaction; the cart, sales, receipts, punches and settings are kept.
 */
public void emptyTables() {
	SQLiteDatabase db = this.getReadableDatabase();
	db.delete(CUSTOMER_TABLE, null, null);
	db.delete(ITEMLIST_TABLE, null, null);
	db.delete(ITEMLISTRate_TABLE, null, null);
	db.delete(ROUTE_TABLE, null, null);
}
}
