/*
 * Stores street-light complaint records and a set of code-to-description lookup tables in one
 * local SQLite database, and reads them back as model objects or lists for selection. The helper
 * opens a writable handle as soon as it is constructed; schema creation runs in onCreate, and any
 * version change wipes every table through truncate, which drops and recreates them all. Writers
 * take an explicit database handle and catch or log their own exceptions, so callers learn of a
 * failed write only through the log or a missing row. Readers each query one table, usually
 * ordered by DESCRIPTION as text, and map each cursor row to a model by column name. Filtered
 * readers turn a comma-separated id string into bound placeholders through splitIdList and
 * inPlaceholders.
 */
package com.peltavel.easegis.sloms.databseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peltavel.easegis.sloms.model.Complaints;
import com.peltavel.easegis.sloms.model.SLOMS_Cable_Size_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Cable_Type_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Fault_Section_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Fault_Status_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Fault_Type_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Group_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Lamp_Type_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Material_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Phase_Type_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Substation_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Unit_Master;
import com.peltavel.easegis.sloms.model.SpinnerModel;

import java.io.File;
import java.util.ArrayList;

/**
 * As a SQLiteOpenHelper, the framework calls onCreate when the file has no schema yet and
 * onUpgrade when the stored version is below DATABASE_VERSION, both during the first
 * getWritableDatabase or getReadableDatabase call.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Kept so getDatabaseSize can resolve the path of the database file.
	 */
	Context context;
	/**
	 * File name in the app's database directory; getDatabaseSize looks up the same name, so both
	 * uses change together.
	 */
	private static final String DATABASE_NAME = "sloms_complaints.db";
	/**
	 * Raising this number makes the next open call onUpgrade, which drops every table and its data
	 * before recreating the schema.
	 */
	private static final int DATABASE_VERSION = 7;
	private static final String UN_SET_FLAG = "0";
	private static final String SET_FLAG = "1";
	/**
	 * Handle opened in the constructor. The insert methods take their own SQLiteDatabase parameter
	 * instead of reading this field, so a caller passes this handle (through getSql) or another
	 * one.
	 */
	SQLiteDatabase sql;

	public SQLiteDatabase getSql() {
		return sql;
	}

	public void setSql(SQLiteDatabase sql) {
		this.sql = sql;
	}

	/**
	 * Because getWritableDatabase runs here, constructing the helper opens or creates the file at
	 * once, running onCreate or onUpgrade on the calling thread before the constructor returns.
	 */
	public DBHelper(Context _context) {

		// A null cursor factory makes queries use the default cursor type.
		super(_context, DATABASE_NAME, null, DATABASE_VERSION);
		context = _context;
		sql = getWritableDatabase();
	}

	/**
	 * Copies every complaint field into one row of sloms_complaint_list, passing each through
	 * isNull so a missing value is stored as an empty string rather than SQL NULL. USERNAME and
	 * TRANSACTION_DATE are not put, so they are left NULL in rows written here. The column order
	 * matches the table built in onCreate and onUpgrade and the order read back in
	 * read_Complaint_table.
	 */
	public void insert_Data_Complaint_table(Complaints _model,SQLiteDatabase sql) {
		try {
			ContentValues values = new ContentValues();

			values.put("INCIDENT_ID",isNull(_model.getINCIDENT_ID()));
			values.put("RELC_COMPLAINT_NO",isNull(_model.getRELC_COMPLAINT_NO()));
			values.put("POLENUMBER",isNull(_model.getPOLENUMBER()));
			values.put("PARRENT_RELC_COMPLAINT_NO",isNull(_model.getPARRENT_RELC_COMPLAINT_NO()));
			values.put("DIVISION",isNull(_model.getDIVISION()));
			values.put("UNIT",isNull(_model.getUNIT()));
			values.put("AREA_CODE",isNull(_model.getAREA_CODE()));
			values.put("AREA_NAME",isNull(_model.getAREA_NAME()));
			values.put("MOBILE_NO",isNull(_model.getMOBILE_NO()));
			values.put("REMARK",isNull(_model.getREMARK()));
			values.put("COMPLAINANT_EMPLOYEE_ID",isNull(_model.getCOMPLAINANT_EMPLOYEE_ID()));
			values.put("ASSIGN_EMPLOYEE_ID",isNull(_model.getASSIGN_EMPLOYEE_ID()));
			values.put("RELG_TIME_ATTEND",isNull(_model.getRELG_TIME_ATTEND()));
			values.put("RELG_TIME_RESTORED",isNull(_model.getRELG_TIME_RESTORED()));
			values.put("RELG_TIME_CREATED",isNull(_model.getRELG_TIME_CREATED()));
			values.put("ATTEND_ACTION",isNull(_model.getATTEND_ACTION()));
			values.put("FAULT_TYPE_CODE",isNull(_model.getFAULT_TYPE_CODE()));
			values.put("MATERIAL_CODE",isNull(_model.getMATERIAL_CODE()));
			values.put("MATERIAL_QUANTITY",isNull(_model.getMATERIAL_QUANTITY()));
			values.put("RELG_TIME_ASSIGN",isNull(_model.getRELG_TIME_ASSIGN()));
			values.put("STATUS",isNull(_model.getSTATUS()));
			values.put("WARD_NAME",isNull(_model.getWARD_NAME()));
			values.put("DEPOT_NAME",isNull(_model.getDEPOT_NAME()));
			values.put("LAMP_STATUS",isNull(_model.getLAMP_STATUS()));
			values.put("PRIORITY",isNull(_model.getPRIORITY()));
			values.put("STREET_LIGHT_PART",isNull(_model.getSTREET_LIGHT_PART()));
			values.put("STREET_LIGHT_OBJECT",isNull(_model.getSTREET_LIGHT_OBJECT()));
			values.put("STREET_LIGHT_DAMAGE",isNull(_model.getSTREET_LIGHT_DAMAGE()));
			values.put("ROAD_DESCRIPTION",isNull(_model.getROAD_DESCRIPTION()));
			values.put("STREET_LIGHT_CAUSE",isNull(_model.getSTREET_LIGHT_CAUSE()));
			values.put("STREET_LIGHT_ACTION",isNull(_model.getSTREET_LIGHT_ACTION()));
			values.put("MAKE_OF_LAMP",isNull(_model.getMAKE_OF_LAMP()));
			values.put("NOTIFICATION_NO",isNull(_model.getNOTIFICATION_NO()));
			values.put("MESSAGE",isNull(_model.getMESSAGE()));
			values.put("LOGIN_USER_ID",isNull(_model.getLOGIN_USER_ID()));
			values.put("LOGIN_USER_NAME",isNull(_model.getLOGIN_USER_NAME()));
			values.put("MATERIAL_CODE_MAPPING",isNull(_model.getMATERIAL_CODE_MAPPING()));
			values.put("REGION",isNull(_model.getREGION()));
			values.put("DAKC_REMARKS",isNull(_model.getDAKC_REMARKS()));
			values.put("RELC_TROUBLE",isNull(_model.getRELC_TROUBLE()));
			values.put("OMS_FLAG",isNull(_model.getOMS_FLAG()));
			values.put("LANDMARK",isNull(_model.getLANDMARK()));
			values.put("RELC_ACTUAL_NAME",isNull(_model.getRELC_ACTUAL_NAME()));
			values.put("RELC_ACTUAL_ADDRESS1",isNull(_model.getRELC_ACTUAL_ADDRESS1()));
			values.put("RELC_ACTUAL_ADDRESS2",isNull(_model.getRELC_ACTUAL_ADDRESS2()));
			values.put("RELC_MOBILE_NO",isNull(_model.getRELC_MOBILE_NO()));
			values.put("RELC_TELEPHONE_NO",isNull(_model.getRELC_TELEPHONE_NO()));
			values.put("RELC_SUBSTATION",isNull(_model.getRELC_SUBSTATION()));
			values.put("RELC_RCC_CODE",isNull(_model.getRELC_RCC_CODE()));
			values.put("CUSTOMER_ACCOUNT",isNull(_model.getCUSTOMER_ACCOUNT()));
			values.put("RELC_BP_TYPE",isNull(_model.getRELC_BP_TYPE()));
			values.put("RELC_CA_NUMBER",isNull(_model.getRELC_CA_NUMBER()));
			values.put("RELC_CALLER_TYPE",isNull(_model.getRELC_CALLER_TYPE()));
			values.put("RELC_CLERK_ID",isNull(_model.getRELC_CLERK_ID()));
			values.put("RELC_CON_OBJ_NO",isNull(_model.getRELC_CON_OBJ_NO()));
			values.put("RELC_EXPECTED_ATTEND_TIME",isNull(_model.getRELC_EXPECTED_ATTEND_TIME()));
			values.put("RELC_HWC",isNull(_model.getRELC_HWC()));
			values.put("RELC_METER",isNull(_model.getRELC_METER()));
			values.put("RELC_REGISTEREDBY",isNull(_model.getRELC_REGISTEREDBY()));
			values.put("RELC_TROUBLE_CODE",isNull(_model.getRELC_TROUBLE_CODE()));
			values.put("RELC_VIP_CAT_TEXT",isNull(_model.getRELC_VIP_CAT_TEXT()));
			values.put("RELC_PRIORITY",isNull(_model.getRELC_PRIORITY()));
			values.put("RELC_PRIORITIZED_DATE",isNull(_model.getRELC_PRIORITIZED_DATE()));
			values.put("CAUSE",isNull(_model.getCAUSE()));
			values.put("CRM_CLOSE_FLAG",isNull(_model.getCRM_CLOSE_FLAG()));
			values.put("CABLE_FAULT_FUN_LOC_CODE",isNull(_model.getCABLE_FAULT_FUN_LOC_CODE()));
			values.put("CABLE_FAULT_SECTION_CODE",isNull(_model.getCABLE_FAULT_SECTION_CODE()));
			values.put("FAULT_SOURCE_NO",isNull(_model.getFAULT_SOURCE_NO()));
			values.put("FAULT_DESTINATION_NO",isNull(_model.getFAULT_DESTINATION_NO()));
			values.put("CABLE_SIZE_CODE",isNull(_model.getCABLE_SIZE_CODE()));
			values.put("CABLE_TYPE",isNull(_model.getCABLE_TYPE()));
			values.put("PHASE_CODE",isNull(_model.getPHASE_CODE()));
			values.put("FAULT_STATUS",isNull(_model.getFAULT_STATUS()));
			values.put("FAULT_REMARKS",isNull(_model.getFAULT_REMARKS()));
			values.put("CUBICLE_NO",isNull(_model.getCUBICLE_NO()));
			values.put("CUBICLE_NEAREST_POLE_NO",isNull(_model.getCUBICLE_NEAREST_POLE_NO()));
			values.put("RELG_GISPILLARFLG",isNull(_model.getRELG_GISPILLARFLG()));
			values.put("NOTIF_CONFIRMATION_FLAG",isNull(_model.getNOTIF_CONFIRMATION_FLAG()));
			values.put("WMS_FLAG",isNull(_model.getWMS_FLAG()));

			// insertOrThrow raises an exception on failure instead of returning -1; the catch
			// below turns that into a log entry, so the method returns normally either way and the
			// caller cannot tell whether the row was written.
			long result = sql.insertOrThrow(
					"sloms_complaint_list", null, values);

			// Only a positive row id is logged as a success; the message takes the complaint
			// number from the model, not from the stored row.
			if (result > 0) {
				Log.i("Complaint ", _model.getRELC_COMPLAINT_NO()
						+ " INSERTED SUCCESSFULLY by user ");
			}

		} catch (Exception ex) {
			// Any exception ends here, including a NullPointerException from a null _model at the
			// first getter; nothing is rethrown.
			Log.e("Exception ", ex.toString());
		}
	}

	/**
	 * Deletes every row whose RELC_COMPLAINT_NO equals comp_id, whatever its USERNAME, and returns
	 * TRUE when at least one row went; zero matches give FALSE. Example: two rows with complaint
	 * number "C7" and comp_id "C7" are both deleted and the result is TRUE.
	 */
	public Boolean deleteComplaint(String comp_id) {
		Boolean flag=false;
		SQLiteDatabase db = this.getWritableDatabase();
		// The number is bound through the whereArgs array, so comp_id is compared as a value and
		// never spliced into the SQL text.
		long n= db.delete("sloms_complaint_list", "RELC_COMPLAINT_NO=?", new String[]{comp_id});
		if(n>0){
			Log.e("Delete Complaint",comp_id);
			flag=true;
		}
		return flag;
	}
	/**
	 * Returns the byte length of the main database file; File.length gives 0 when the file is
	 * absent. A journal or WAL file lives beside it as a separate file and is not counted.
	 */
	public long getDatabaseSize(){
		File f = context.getDatabasePath(DATABASE_NAME);
		return f.length();
	}

	/**
	 * Builds all seventeen tables. The lookup tables use IF NOT EXISTS, but sloms_complaint_list
	 * uses a plain CREATE TABLE, so any caller that reruns this method (truncate does) must drop
	 * that table first or the statement fails.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// ACTION_MASTER has no UNIQUE clause, so repeated inserts of the same ID add more rows;
		// read_ActionTable lists each of them and getActionText sees them all.
		db.execSQL("CREATE TABLE IF NOT EXISTS ACTION_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,"
				+ "CATALOG VARCHAR,CODE_GROUP VARCHAR,NOSS VARCHAR,SAP_CODE VARCHAR,"
				+ "NOTIFICATION_FLAG VARCHAR,NOCO_FLAG VARCHAR,COMPLAINT_OPEN_FLAG VARCHAR"
				+ ");");

		// CAUSE_MASTER and DAMAGE_MASTER below share this column layout and likewise have no
		// unique constraint.
		db.execSQL("CREATE TABLE IF NOT EXISTS CAUSE_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,"
				+ "CATALOG VARCHAR,CODE_GROUP VARCHAR,NOSS VARCHAR,SAP_CODE VARCHAR"
				+ ");");

		db.execSQL("CREATE TABLE IF NOT EXISTS DAMAGE_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,"
				+ "CATALOG VARCHAR,CODE_GROUP VARCHAR,NOSS VARCHAR,SAP_CODE VARCHAR"
				+ ");");

		// UNIQUE on DESCRIPTION with ON CONFLICT REPLACE means a new row whose description matches
		// a stored one deletes the stored row first. Example: inserting ("1","North") and then
		// ("2","North") leaves only ("2","North"). Every table below declared this way follows the
		// same rule.
		db.execSQL("CREATE TABLE IF NOT EXISTS FAULT_SECION_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,"
				+ "UNIQUE  (DESCRIPTION) ON CONFLICT REPLACE " + ");");

		// FAULT_TYPE_MASTER has no unique clause, so nothing stops duplicate IDs or descriptions.
		db.execSQL("CREATE TABLE IF NOT EXISTS FAULT_TYPE_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR"
				+ ");");

		db.execSQL("CREATE TABLE IF NOT EXISTS GROUP_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,OBJECT_ID VARCHAR,DAMAGE_ID VARCHAR,"
				+ "CAUSE_ID VARCHAR,ACTION_ID VARCHAR,"
				+ "UNIQUE  (DESCRIPTION) ON CONFLICT REPLACE );");

		db.execSQL("CREATE TABLE IF NOT EXISTS LAMP_TYPE_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,"
				+ "UNIQUE  (DESCRIPTION) ON CONFLICT REPLACE " + ");");

		db.execSQL("CREATE TABLE IF NOT EXISTS MATERIAL_ACTION_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,"
				+ "UNIQUE  (DESCRIPTION) ON CONFLICT REPLACE " + ");");

		// MATERIAL_MASTER is unique on ID instead, so a second row with the same ID replaces the
		// first even when its description differs.
		db.execSQL("CREATE TABLE IF NOT EXISTS MATERIAL_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,GROUP_ID VARCHAR,SAP_CODE VARCHAR,"
				+ "UNIQUE  (ID) ON CONFLICT REPLACE );");

		db.execSQL("CREATE TABLE IF NOT EXISTS OBJECT_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,"
				+ "CATALOG VARCHAR,CODE_GROUP VARCHAR,NOSS VARCHAR,SAP_CODE VARCHAR,"
				+ "UNIQUE  (DESCRIPTION) ON CONFLICT REPLACE );");

		// The pair (RELC_COMPLAINT_NO, USERNAME) is declared unique and a conflicting insert is
		// skipped rather than replacing the stored row. onUpgrade repeats this definition, and the
		// two copies have to stay identical.
		db.execSQL("CREATE TABLE sloms_complaint_list ("
				+ "INCIDENT_ID TEXT,"
				+ "RELC_COMPLAINT_NO TEXT,"
				+ "USERNAME TEXT,"
				+ "POLENUMBER TEXT,"
				+ "PARRENT_RELC_COMPLAINT_NO TEXT,"
				+ "DIVISION TEXT,"
				+ "UNIT TEXT,"
				+ "AREA_CODE TEXT,"
				+ "AREA_NAME TEXT,"
				+ "MOBILE_NO TEXT,"
				+ "REMARK TEXT,"
				+ "COMPLAINANT_EMPLOYEE_ID TEXT,"
				+ "ASSIGN_EMPLOYEE_ID TEXT,"
				+ "RELG_TIME_ATTEND TEXT,"
				+ "RELG_TIME_RESTORED TEXT,"
				+ "RELG_TIME_CREATED TEXT,"
				+ "ATTEND_ACTION TEXT,"
				+ "FAULT_TYPE_CODE TEXT,"
				+ "MATERIAL_CODE TEXT,"
				+ "MATERIAL_QUANTITY TEXT,"
				+ "RELG_TIME_ASSIGN TEXT,"
				+ "STATUS TEXT,"
				+ "TRANSACTION_DATE TEXT,"
				+ "WARD_NAME TEXT,"
				+ "DEPOT_NAME TEXT,"
				+ "LAMP_STATUS TEXT,"
				+ "PRIORITY TEXT,"
				+ "STREET_LIGHT_PART TEXT,"
				+ "STREET_LIGHT_OBJECT TEXT,"
				+ "STREET_LIGHT_DAMAGE TEXT,"
				+ "ROAD_DESCRIPTION TEXT,"
				+ "STREET_LIGHT_CAUSE TEXT,"
				+ "STREET_LIGHT_ACTION TEXT,"
				+ "MAKE_OF_LAMP TEXT,"
				+ "NOTIFICATION_NO TEXT,"
				+ "MESSAGE TEXT,"
				+ "LOGIN_USER_ID TEXT,"
				+ "LOGIN_USER_NAME TEXT,"
				+ "MATERIAL_CODE_MAPPING TEXT,"
				+ "REGION TEXT,"
				+ "DAKC_REMARKS TEXT,"
				+ "RELC_TROUBLE TEXT,"
				+ "OMS_FLAG TEXT,"
				+ "LANDMARK TEXT,"
				+ "RELC_ACTUAL_NAME TEXT,"
				+ "RELC_ACTUAL_ADDRESS1 TEXT,"
				+ "RELC_ACTUAL_ADDRESS2 TEXT,"
				+ "RELC_MOBILE_NO TEXT,"
				+ "RELC_TELEPHONE_NO TEXT,"
				+ "RELC_SUBSTATION TEXT,"
				+ "RELC_RCC_CODE TEXT,"
				+ "CUSTOMER_ACCOUNT TEXT,"
				+ "RELC_BP_TYPE TEXT,"
				+ "RELC_CA_NUMBER TEXT,"
				+ "RELC_CALLER_TYPE TEXT,"
				+ "RELC_CLERK_ID TEXT,"
				+ "RELC_CON_OBJ_NO TEXT,"
				+ "RELC_EXPECTED_ATTEND_TIME TEXT,"
				+ "RELC_HWC TEXT,"
				+ "RELC_METER TEXT,"
				+ "RELC_REGISTEREDBY TEXT,"
				+ "RELC_TROUBLE_CODE TEXT,"
				+ "RELC_VIP_CAT_TEXT TEXT,"
				+ "RELC_PRIORITY TEXT,"
				+ "RELC_PRIORITIZED_DATE TEXT,"
				+ "CAUSE TEXT,"
				+ "CRM_CLOSE_FLAG TEXT,"
				+ "CABLE_FAULT_FUN_LOC_CODE TEXT,"
				+ "CABLE_FAULT_SECTION_CODE TEXT,"
				+ "FAULT_SOURCE_NO TEXT,"
				+ "FAULT_DESTINATION_NO TEXT,"
				+ "CABLE_SIZE_CODE TEXT,"
				+ "CABLE_TYPE TEXT,"
				+ "PHASE_CODE TEXT,"
				+ "FAULT_STATUS TEXT,"
				+ "FAULT_REMARKS TEXT,"
				+ "CUBICLE_NO TEXT,"
				+ "CUBICLE_NEAREST_POLE_NO TEXT,"
				+ "RELG_GISPILLARFLG TEXT,"
				+ "NOTIF_CONFIRMATION_FLAG TEXT,"
				+ "WMS_FLAG TEXT, "
				+ "UNIQUE(RELC_COMPLAINT_NO , USERNAME) ON CONFLICT IGNORE"
				+ ");");

		db.execSQL("CREATE TABLE IF NOT EXISTS UNIT_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,"
				+ "UNIQUE  (DESCRIPTION) ON CONFLICT REPLACE " + ");");

		db.execSQL("CREATE TABLE IF NOT EXISTS SUBSTATION_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,"
				+ "UNIQUE  (DESCRIPTION) ON CONFLICT REPLACE " + ");");

		db.execSQL("CREATE TABLE IF NOT EXISTS CABLE_SIZE_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,"
				+ "UNIQUE  (DESCRIPTION) ON CONFLICT REPLACE " + ");");
		// CABLE_TYPE_MASTER declares an ID column, but insert_CABLE_TYPE_MASTER only fills
		// DESCRIPTION.
		db.execSQL("CREATE TABLE IF NOT EXISTS CABLE_TYPE_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,"
				+ "UNIQUE  (DESCRIPTION) ON CONFLICT REPLACE " + ");");
		db.execSQL("CREATE TABLE IF NOT EXISTS PHASE_TYPE_MASTER("
				+ "ID VARCHAR,DESCRIPTION VARCHAR,"
				+ "UNIQUE  (DESCRIPTION) ON CONFLICT REPLACE " + ");");
		// FAULT_STATUS_MASTER holds only DESCRIPTION, so its insert and read methods deal in
		// descriptions alone.
		db.execSQL("CREATE TABLE IF NOT EXISTS FAULT_STATUS_MASTER("
				+  "DESCRIPTION VARCHAR,"
				+ "UNIQUE  (DESCRIPTION) ON CONFLICT REPLACE " + ");");

	}

	/**
	 * Ignores oldVersion and newVersion: any upgrade discards all stored complaints and lookup
	 * rows. truncate drops every table and reruns onCreate, so sloms_complaint_list exists again
	 * when the plain DROP TABLE runs; without truncate first, that DROP would fail on a database
	 * lacking the table. The drop and create that follow then rebuild the same complaint table a
	 * second time.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 truncate(db);
		db.execSQL("DROP TABLE sloms_complaint_list");
		db.execSQL("CREATE TABLE sloms_complaint_list ("
				+ "INCIDENT_ID TEXT,"
				+ "RELC_COMPLAINT_NO TEXT,"
				+ "USERNAME TEXT,"
				+ "POLENUMBER TEXT,"
				+ "PARRENT_RELC_COMPLAINT_NO TEXT,"
				+ "DIVISION TEXT,"
				+ "UNIT TEXT,"
				+ "AREA_CODE TEXT,"
				+ "AREA_NAME TEXT,"
				+ "MOBILE_NO TEXT,"
				+ "REMARK TEXT,"
				+ "COMPLAINANT_EMPLOYEE_ID TEXT,"
				+ "ASSIGN_EMPLOYEE_ID TEXT,"
				+ "RELG_TIME_ATTEND TEXT,"
				+ "RELG_TIME_RESTORED TEXT,"
				+ "RELG_TIME_CREATED TEXT,"
				+ "ATTEND_ACTION TEXT,"
				+ "FAULT_TYPE_CODE TEXT,"
				+ "MATERIAL_CODE TEXT,"
				+ "MATERIAL_QUANTITY TEXT,"
				+ "RELG_TIME_ASSIGN TEXT,"
				+ "STATUS TEXT,"
				+ "TRANSACTION_DATE TEXT,"
				+ "WARD_NAME TEXT,"
				+ "DEPOT_NAME TEXT,"
				+ "LAMP_STATUS TEXT,"
				+ "PRIORITY TEXT,"
				+ "STREET_LIGHT_PART TEXT,"
				+ "STREET_LIGHT_OBJECT TEXT,"
				+ "STREET_LIGHT_DAMAGE TEXT,"
				+ "ROAD_DESCRIPTION TEXT,"
				+ "STREET_LIGHT_CAUSE TEXT,"
				+ "STREET_LIGHT_ACTION TEXT,"
				+ "MAKE_OF_LAMP TEXT,"
				+ "NOTIFICATION_NO TEXT,"
				+ "MESSAGE TEXT,"
				+ "LOGIN_USER_ID TEXT,"
				+ "LOGIN_USER_NAME TEXT,"
				+ "MATERIAL_CODE_MAPPING TEXT,"
				+ "REGION TEXT,"
				+ "DAKC_REMARKS TEXT,"
				+ "RELC_TROUBLE TEXT,"
				+ "OMS_FLAG TEXT,"
				+ "LANDMARK TEXT,"
				+ "RELC_ACTUAL_NAME TEXT,"
				+ "RELC_ACTUAL_ADDRESS1 TEXT,"
				+ "RELC_ACTUAL_ADDRESS2 TEXT,"
				+ "RELC_MOBILE_NO TEXT,"
				+ "RELC_TELEPHONE_NO TEXT,"
				+ "RELC_SUBSTATION TEXT,"
				+ "RELC_RCC_CODE TEXT,"
				+ "CUSTOMER_ACCOUNT TEXT,"
				+ "RELC_BP_TYPE TEXT,"
				+ "RELC_CA_NUMBER TEXT,"
				+ "RELC_CALLER_TYPE TEXT,"
				+ "RELC_CLERK_ID TEXT,"
				+ "RELC_CON_OBJ_NO TEXT,"
				+ "RELC_EXPECTED_ATTEND_TIME TEXT,"
				+ "RELC_HWC TEXT,"
				+ "RELC_METER TEXT,"
				+ "RELC_REGISTEREDBY TEXT,"
				+ "RELC_TROUBLE_CODE TEXT,"
				+ "RELC_VIP_CAT_TEXT TEXT,"
				+ "RELC_PRIORITY TEXT,"
				+ "RELC_PRIORITIZED_DATE TEXT,"
				+ "CAUSE TEXT,"
				+ "CRM_CLOSE_FLAG TEXT,"
				+ "CABLE_FAULT_FUN_LOC_CODE TEXT,"
				+ "CABLE_FAULT_SECTION_CODE TEXT,"
				+ "FAULT_SOURCE_NO TEXT,"
				+ "FAULT_DESTINATION_NO TEXT,"
				+ "CABLE_SIZE_CODE TEXT,"
				+ "CABLE_TYPE TEXT,"
				+ "PHASE_CODE TEXT,"
				+ "FAULT_STATUS TEXT,"
				+ "FAULT_REMARKS TEXT,"
				+ "CUBICLE_NO TEXT,"
				+ "CUBICLE_NEAREST_POLE_NO TEXT,"
				+ "RELG_GISPILLARFLG TEXT,"
				+ "NOTIF_CONFIRMATION_FLAG TEXT,"
				+ "WMS_FLAG TEXT, "
				+ "UNIQUE(RELC_COMPLAINT_NO , USERNAME) ON CONFLICT IGNORE"
				+ ");");
	}


	/**
	 * Returns the helper's writable handle; SQLiteOpenHelper opens the database again if an
	 * earlier call closed it, as several readers here do.
	 */
	public SQLiteDatabase getOrdersDB() {
		return this.getWritableDatabase();
	}

	/**
	 * Empties the database by dropping all seventeen tables and calling onCreate to recreate them
	 * empty, so lookup data has to be loaded again afterwards. The complaint table must be dropped
	 * before onCreate runs because onCreate creates it without IF NOT EXISTS.
	 */
	public void truncate(SQLiteDatabase sql) {

		sql.execSQL("DROP TABLE IF EXISTS sloms_complaint_list");
		sql.execSQL("DROP TABLE IF EXISTS ACTION_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS CAUSE_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS DAMAGE_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS FAULT_SECION_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS FAULT_TYPE_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS GROUP_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS LAMP_TYPE_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS MATERIAL_ACTION_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS MATERIAL_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS OBJECT_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS UNIT_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS SUBSTATION_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS CABLE_SIZE_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS CABLE_TYPE_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS PHASE_TYPE_MASTER");
		sql.execSQL("DROP TABLE IF EXISTS FAULT_STATUS_MASTER");
		onCreate(sql);
	}


	/**
	 * Running totals held per helper instance and never reset here: counter counts ACTION_MASTER
	 * inserts that returned a positive row id, insertCallCount counts every call. Example: ten
	 * calls in which two inserts fail end with counter at 8 and insertCallCount at 10.
	 */
	int counter = 0;
	int insertCallCount = 0;
	/**
	 * Writes one ACTION_MASTER row of nine string columns; a null argument is stored as SQL NULL
	 * because no isNull call is made here. Unlike the other master inserts it also updates the two
	 * counters and logs both at error level.
	 */
	public void insert_ACTION_MASTER(String ID, String DESC, String CAT,
			String CODE_GROUP, String NOSS, String SAPCODE, String Notification_Flag,
			String Noco_flag, String Create_Comp_flag,SQLiteDatabase sql) {
		// Counted before the insert so a call whose insert fails still shows up in
		// insertCallCount.
		insertCallCount++;

		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC);
		values.put("CATALOG", CAT);
		values.put("CODE_GROUP", CODE_GROUP);
		values.put("NOSS", NOSS);
		values.put("SAP_CODE", SAPCODE);
		values.put("NOTIFICATION_FLAG", Notification_Flag);
		values.put("NOCO_FLAG", Noco_flag);
		values.put("COMPLAINT_OPEN_FLAG", Create_Comp_flag);
		try {
			// SQLiteDatabase.insert returns -1 for a failed row instead of throwing, so such a
			// failure shows up as counter not advancing rather than through the catch below.
			long result = sql.insert("ACTION_MASTER", null, values);
			if (result > 0) {
				counter++;
				Log.e("Insert Count ",counter+"");
			}
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
		Log.e("Insert Call Count ", insertCallCount +"");
	}

	/**
	 * Builds a ContentValues row and calls insert, whose -1 result on failure is discarded.
	 * CAUSE_MASTER has no unique constraint, so loading the same data twice without truncate
	 * doubles the rows.
	 */
	public void insert_CAUSE_MASTER(String ID, String DESC, String CAT,
			String CODE_GROUP, String NOSS, String SAPCODE,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC);
		values.put("CATALOG", CAT);
		values.put("CODE_GROUP", CODE_GROUP);
		values.put("NOSS", NOSS);
		values.put("SAP_CODE", SAPCODE);
		try {
			sql.insert("CAUSE_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}
	/**
	 * A repeated DESCRIPTION replaces the earlier CABLE_SIZE_MASTER row through the table's ON
	 * CONFLICT REPLACE rule, keeping the newer ID.
	 */
	public void insert_CABLE_SIZE_MASTER(String ID, String DESC,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC);
		try {
			sql.insert("CABLE_SIZE_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}
	/**
	 * Stores the description as the only column of FAULT_STATUS_MASTER; a repeat replaces the
	 * existing row, so each description is kept once.
	 */
	public void insert_FAULT_STATUS_MASTER( String DESC,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("DESCRIPTION", DESC);
		try {
			sql.insert("FAULT_STATUS_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}

	/**
	 * A PHASE_TYPE_MASTER row whose DESCRIPTION is already stored replaces that row, keeping the
	 * newer ID.
	 */
	public void insert_PHASE_TYPE_MASTER(String ID, String DESC,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC);
		try {
			sql.insert("PHASE_TYPE_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}
	/**
	 * Only DESCRIPTION is put, so the ID column of CABLE_TYPE_MASTER stays NULL for rows written
	 * here; read_cable_type_Table reads only DESCRIPTION.
	 */
	public void insert_CABLE_TYPE_MASTER( String DESC,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("DESCRIPTION", DESC);
		try {
			sql.insert("CABLE_TYPE_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}
	/**
	 * DAMAGE_MASTER has no unique constraint, so each call adds a row even for an ID already
	 * present, and read_DamageTable returns every such row.
	 */
	public void insert_DAMAGE_MASTER(String ID, String DESC, String CAT,
			String CODE_GROUP, String NOSS, String SAPCODE,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC);
		values.put("CATALOG", CAT);
		values.put("CODE_GROUP", CODE_GROUP);
		values.put("NOSS", NOSS);
		values.put("SAP_CODE", SAPCODE);
		try {
			sql.insert("DAMAGE_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}

	/**
	 * Writes to FAULT_SECION_MASTER, the table name as spelled in onCreate, truncate and
	 * read_Fault_Section_Table; all four spellings have to agree.
	 */
	public void insert_FAULT_SECTION_MASTER(String ID, String DESC,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC);
		try {
			sql.insert("FAULT_SECION_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}

	/**
	 * Duplicate IDs accumulate in FAULT_TYPE_MASTER until truncate, since the table has no unique
	 * clause.
	 */
	public void insert_FAULT_TYPE_MASTER(String ID, String DESC,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC);
		try {
			sql.insert("FAULT_TYPE_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}

	/**
	 * DESC is uppercased with the device's default locale before storing, which makes the
	 * UNIQUE(DESCRIPTION) replace rule ignore case in effect: "Pole" followed by "POLE" leaves one
	 * row. A null DESC throws NullPointerException at toUpperCase, which sits outside the try and
	 * so reaches the caller.
	 */
	public void insert_GROUP_MASTER(String ID, String DESC, String Object_ID,
			String Damage_id, String Cause_id, String Action_id,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC.toUpperCase());
		values.put("OBJECT_ID", Object_ID);
		values.put("DAMAGE_ID", Damage_id);
		values.put("CAUSE_ID", Cause_id);
		values.put("ACTION_ID", Action_id);
		try {
			sql.insert("GROUP_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}

	/**
	 * LAMP_TYPE_MASTER replaces any row with the same DESCRIPTION, keeping the newer ID.
	 */
	public void insert_LAMP_TYPE_MASTER(String ID, String DESC,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC);
		try {
			sql.insert("LAMP_TYPE_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}

	/**
	 * UNIT_MASTER keeps one row per DESCRIPTION; the "--Select--" entry that read_UnitTable
	 * returns is added at read time and never stored here.
	 */
	public void insert_UNIT_MASTER(String ID, String DESC,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC);
		try {
			sql.insert("UNIT_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}

	/**
	 * MATERIAL_ACTION_MASTER keeps one row per DESCRIPTION, the later insert winning.
	 */
	public void insert_MATERIAL_ACTION_MASTER(String ID, String DESC,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC);
		try {
			sql.insert("MATERIAL_ACTION_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}

	/**
	 * MATERIAL_MASTER is keyed by ID through its unique clause, so a second call with the same ID
	 * replaces the whole row, GROUP_ID included; read_Material_Table(String) filters on that
	 * GROUP_ID.
	 */
	public void insert_MATERIAL_MASTER(String ID, String DESC,
			String Group_id, String SAPCODE,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC);
		values.put("GROUP_ID", Group_id);
		values.put("SAP_CODE", SAPCODE);
		try {
			sql.insert("MATERIAL_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}

	/**
	 * OBJECT_MASTER keeps one row per DESCRIPTION, so two objects with different IDs but the same
	 * description cannot both be stored; the later insert wins.
	 */
	public void insert_OBJECT_MASTER(String ID, String DESC, String CAT,
			String CODE_GROUP, String NOSS, String SAPCODE,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", ID);
		values.put("DESCRIPTION", DESC);
		values.put("CATALOG", CAT);
		values.put("CODE_GROUP", CODE_GROUP);
		values.put("NOSS", NOSS);
		values.put("SAP_CODE", SAPCODE);
		try {
			sql.insert("OBJECT_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}

	/**
	 * The first argument goes into the ID column, and read_Substation_Table returns it as each
	 * substation's ID.
	 */
	public void insert_SUBSTATION_MASTER(String fun_loc_code, String desc,SQLiteDatabase sql) {
		ContentValues values = new ContentValues();
		values.put("ID", fun_loc_code);
		values.put("DESCRIPTION", desc);
		try {
			sql.insert("SUBSTATION_MASTER", null, values);
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}

	/**
	 * Joins the complaint number of every stored row into one comma-separated string with no
	 * spaces. Example: rows "C1", "C2", "C3" give "C1,C2,C3"; an empty table gives "". No ORDER BY
	 * is given, so the order is whatever SQLite returns.
	 */
	public String getComplaintNo() {
		String comp_no="";
		SQLiteDatabase db = this.getReadableDatabase();
		try{
			Cursor cur = db.query("sloms_complaint_list",
					new String[] { "RELC_COMPLAINT_NO" }, null, null, null, null,
					null);
			int counter=0;
			if (cur.moveToFirst()) {
				do {
					// A comma goes before every value after the first, so the result never starts
					// or ends with one.
					if(counter>0){
						comp_no=comp_no+",";
					}
					// A NULL column reads back as null and concatenates as the text "null"; rows
					// written by insert_Data_Complaint_table hold "" instead, which leaves an
					// empty slot such as "C1,,C3".
					comp_no=comp_no+cur.getString(cur.getColumnIndex("RELC_COMPLAINT_NO"));
					counter++;
				} while (cur.moveToNext());
			}

			cur.close();
		}catch(IllegalStateException ise){

		}
		// An IllegalStateException from the cursor is swallowed above, so the string built up to
		// that point is returned.
		return comp_no;
	}
	/**
	 * Loads every complaint row, ordered by INCIDENT_ID, into full Complaints objects. Because
	 * INCIDENT_ID is TEXT the sort compares characters: "10" comes before "9". An empty table
	 * gives an empty list, but any exception gives null, so callers have to check for both.
	 */
	public ArrayList<Complaints> read_Complaint_table() {
		ArrayList<Complaints> model_details = new ArrayList<Complaints>();

		ArrayList<String> str_unqid = new ArrayList<String>();
		try {
			String ComplaintNo = "";

			// Select All Query
			String[] columns = new String[] {
					"RELC_COMPLAINT_NO", "RELG_TIME_CREATED",
					 "RELC_ACTUAL_NAME", "RELC_ACTUAL_ADDRESS1" };

			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT * FROM sloms_complaint_list ORDER BY INCIDENT_ID";
			// SELECT * ensures every column named below is in the cursor; getColumnIndex would
			// return -1 for a column missing from the result.
			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				// Arguments follow the same column order as insert_Data_Complaint_table and must
				// match the parameter order of this Complaints constructor; since every argument
				// is a string, reordering either side swaps fields without any compile error.
				model_details.add(new Complaints(
						cursor.getString(cursor.getColumnIndex("INCIDENT_ID")),
						cursor.getString(cursor.getColumnIndex("RELC_COMPLAINT_NO")),
						cursor.getString(cursor.getColumnIndex("POLENUMBER")),
						cursor.getString(cursor.getColumnIndex("PARRENT_RELC_COMPLAINT_NO")),
						cursor.getString(cursor.getColumnIndex("DIVISION")),
						cursor.getString(cursor.getColumnIndex("UNIT")),
						cursor.getString(cursor.getColumnIndex("AREA_CODE")),
						cursor.getString(cursor.getColumnIndex("AREA_NAME")),
						cursor.getString(cursor.getColumnIndex("MOBILE_NO")),
						cursor.getString(cursor.getColumnIndex("REMARK")),
						cursor.getString(cursor.getColumnIndex("COMPLAINANT_EMPLOYEE_ID")),
						cursor.getString(cursor.getColumnIndex("ASSIGN_EMPLOYEE_ID")),
						cursor.getString(cursor.getColumnIndex("RELG_TIME_ATTEND")),
						cursor.getString(cursor.getColumnIndex("RELG_TIME_RESTORED")),
						cursor.getString(cursor.getColumnIndex("RELG_TIME_CREATED")),
						cursor.getString(cursor.getColumnIndex("ATTEND_ACTION")),
						cursor.getString(cursor.getColumnIndex("FAULT_TYPE_CODE")),
						cursor.getString(cursor.getColumnIndex("MATERIAL_CODE")),
						cursor.getString(cursor.getColumnIndex("MATERIAL_QUANTITY")),
						cursor.getString(cursor.getColumnIndex("RELG_TIME_ASSIGN")),
						cursor.getString(cursor.getColumnIndex("STATUS")),
						cursor.getString(cursor.getColumnIndex("WARD_NAME")),
						cursor.getString(cursor.getColumnIndex("DEPOT_NAME")),
						cursor.getString(cursor.getColumnIndex("LAMP_STATUS")),
						cursor.getString(cursor.getColumnIndex("PRIORITY")),
						cursor.getString(cursor.getColumnIndex("STREET_LIGHT_PART")),
						cursor.getString(cursor.getColumnIndex("STREET_LIGHT_OBJECT")),
						cursor.getString(cursor.getColumnIndex("STREET_LIGHT_DAMAGE")),
						cursor.getString(cursor.getColumnIndex("ROAD_DESCRIPTION")),
						cursor.getString(cursor.getColumnIndex("STREET_LIGHT_CAUSE")),
						cursor.getString(cursor.getColumnIndex("STREET_LIGHT_ACTION")),
						cursor.getString(cursor.getColumnIndex("MAKE_OF_LAMP")),
						cursor.getString(cursor.getColumnIndex("NOTIFICATION_NO")),
						cursor.getString(cursor.getColumnIndex("MESSAGE")),
						cursor.getString(cursor.getColumnIndex("LOGIN_USER_ID")),
						cursor.getString(cursor.getColumnIndex("LOGIN_USER_NAME")),
						cursor.getString(cursor.getColumnIndex("MATERIAL_CODE_MAPPING")),
						cursor.getString(cursor.getColumnIndex("REGION")),
						cursor.getString(cursor.getColumnIndex("DAKC_REMARKS")),
						cursor.getString(cursor.getColumnIndex("RELC_TROUBLE")),
						cursor.getString(cursor.getColumnIndex("OMS_FLAG")),
						cursor.getString(cursor.getColumnIndex("LANDMARK")),
						cursor.getString(cursor.getColumnIndex("RELC_ACTUAL_NAME")),
						cursor.getString(cursor.getColumnIndex("RELC_ACTUAL_ADDRESS1")),
						cursor.getString(cursor.getColumnIndex("RELC_ACTUAL_ADDRESS2")),
						cursor.getString(cursor.getColumnIndex("RELC_MOBILE_NO")),
						cursor.getString(cursor.getColumnIndex("RELC_TELEPHONE_NO")),
						cursor.getString(cursor.getColumnIndex("RELC_SUBSTATION")),
						cursor.getString(cursor.getColumnIndex("RELC_RCC_CODE")),
						cursor.getString(cursor.getColumnIndex("CUSTOMER_ACCOUNT")),
						cursor.getString(cursor.getColumnIndex("RELC_BP_TYPE")),
						cursor.getString(cursor.getColumnIndex("RELC_CA_NUMBER")),
						cursor.getString(cursor.getColumnIndex("RELC_CALLER_TYPE")),
						cursor.getString(cursor.getColumnIndex("RELC_CLERK_ID")),
						cursor.getString(cursor.getColumnIndex("RELC_CON_OBJ_NO")),
						cursor.getString(cursor.getColumnIndex("RELC_EXPECTED_ATTEND_TIME")),
						cursor.getString(cursor.getColumnIndex("RELC_HWC")),
						cursor.getString(cursor.getColumnIndex("RELC_METER")),
						cursor.getString(cursor.getColumnIndex("RELC_REGISTEREDBY")),
						cursor.getString(cursor.getColumnIndex("RELC_TROUBLE_CODE")),
						cursor.getString(cursor.getColumnIndex("RELC_VIP_CAT_TEXT")),
						cursor.getString(cursor.getColumnIndex("RELC_PRIORITY")),
						cursor.getString(cursor.getColumnIndex("RELC_PRIORITIZED_DATE")),
						cursor.getString(cursor.getColumnIndex("CAUSE")),
						cursor.getString(cursor.getColumnIndex("CRM_CLOSE_FLAG")),
						cursor.getString(cursor.getColumnIndex("CABLE_FAULT_FUN_LOC_CODE")),
						cursor.getString(cursor.getColumnIndex("CABLE_FAULT_SECTION_CODE")),
						cursor.getString(cursor.getColumnIndex("FAULT_SOURCE_NO")),
						cursor.getString(cursor.getColumnIndex("FAULT_DESTINATION_NO")),
						cursor.getString(cursor.getColumnIndex("CABLE_SIZE_CODE")),
						cursor.getString(cursor.getColumnIndex("CABLE_TYPE")),
						cursor.getString(cursor.getColumnIndex("PHASE_CODE")),
						cursor.getString(cursor.getColumnIndex("FAULT_STATUS")),
						cursor.getString(cursor.getColumnIndex("FAULT_REMARKS")),
						cursor.getString(cursor.getColumnIndex("CUBICLE_NO")),
						cursor.getString(cursor.getColumnIndex("CUBICLE_NEAREST_POLE_NO")),
						cursor.getString(cursor.getColumnIndex("RELG_GISPILLARFLG")),
						cursor.getString(cursor.getColumnIndex("NOTIF_CONFIRMATION_FLAG")),
						cursor.getString(cursor.getColumnIndex("WMS_FLAG"))
				));

			}
			cursor.close();
			// Closing the database ends this handle; a later getReadableDatabase or
			// getWritableDatabase call on the helper opens it again.
			db.close();
			return model_details;
		} catch (Exception ex) {
			Log.e("Exception Reading ", ex.toString());
			return null;
		}
	}

	/**
	 * Reads all GROUP_MASTER rows sorted by DESCRIPTION into group models, each carrying the four
	 * id strings stored by insert_GROUP_MASTER.
	 */
	public ArrayList<SLOMS_Group_Master> read_Data_Part_Table() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Group_Master> model_details = new ArrayList<SLOMS_Group_Master>();

		// Select All Query
		String selectQuery = "SELECT * FROM GROUP_MASTER ORDER BY DESCRIPTION";
		// The cursor is opened before the try so the finally block can always close it; an
		// exception thrown by rawQuery itself is not caught and reaches the caller.
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Group_Master(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION")),
						cursor.getString(cursor.getColumnIndex("OBJECT_ID")),
						cursor.getString(cursor.getColumnIndex("DAMAGE_ID")),
						cursor.getString(cursor.getColumnIndex("CAUSE_ID")),
						cursor.getString(cursor.getColumnIndex("ACTION_ID"))));

			}
		} catch (Exception ex) {
			// On an error inside the loop the rows read so far are still returned, so a short list
			// does not prove the table is short.
			Log.e("DBHelper SLOMS Part", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * Returns every CABLE_SIZE_MASTER row as an ID and description pair sorted by description
	 * text; read_Cable_Size_Table runs the same query.
	 */
	public ArrayList<SLOMS_Cable_Size_Master> read_cable_size_Table() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Cable_Size_Master> model_details = new ArrayList<SLOMS_Cable_Size_Master>();

		// Select All Query
		String selectQuery = "SELECT * FROM CABLE_SIZE_MASTER ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Cable_Size_Master(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelperSLOMSSUBMASTER", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}
	/**
	 * Builds cable type models from DESCRIPTION alone, matching insert_CABLE_TYPE_MASTER, which
	 * never sets ID.
	 */
	public ArrayList<SLOMS_Cable_Type_Master> read_cable_type_Table() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Cable_Type_Master> model_details = new ArrayList<SLOMS_Cable_Type_Master>();

		// Select All Query
		String selectQuery = "SELECT * FROM CABLE_TYPE_MASTER ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Cable_Type_Master(
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));
			}
		} catch (Exception ex) {
			Log.e("DBHelperCABLETYPEMaster", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}
	/**
	 * Each PHASE_TYPE_MASTER row yields one model with its ID and description; an empty table
	 * gives an empty list, not null.
	 */
	public ArrayList<SLOMS_Phase_Type_Master> read_phase_type_Table() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Phase_Type_Master> model_details = new ArrayList<SLOMS_Phase_Type_Master>();

		// Select All Query
		String selectQuery = "SELECT * FROM PHASE_TYPE_MASTER ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Phase_Type_Master(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelperPHASETYPEMaster", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}
	/**
	 * One model per stored description; since the table replaces duplicates, each description
	 * appears once.
	 */
	public ArrayList<SLOMS_Fault_Status_Master> read_fault_status_Table() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Fault_Status_Master> model_details = new ArrayList<SLOMS_Fault_Status_Master>();

		// Select All Query
		String selectQuery = "SELECT * FROM FAULT_STATUS_MASTER ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Fault_Status_Master(
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));
			}
		} catch (Exception ex) {
			Log.e("DBHelperFaultStatsMastr", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}
	/**
	 * FAULT_TYPE_MASTER may hold repeated IDs, and each such row becomes its own model here.
	 */
	public ArrayList<SLOMS_Fault_Type_Master> read_fault_type_Table() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Fault_Type_Master> model_details = new ArrayList<SLOMS_Fault_Type_Master>();

		// Select All Query
		String selectQuery = "SELECT * FROM FAULT_TYPE_MASTER ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Fault_Type_Master(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelperFaultTypeMASTER", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * The ID of each model is the value passed as fun_loc_code to insert_SUBSTATION_MASTER.
	 */
	public ArrayList<SLOMS_Substation_Master> read_Substation_Table() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Substation_Master> model_details = new ArrayList<SLOMS_Substation_Master>();

		// Select All Query
		String selectQuery = "SELECT * FROM SUBSTATION_MASTER ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Substation_Master(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelperSLOMSSUBMASTER", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * Reads FAULT_SECION_MASTER, the name as created; the replace rule on DESCRIPTION gives one
	 * model per distinct description.
	 */
	public ArrayList<SLOMS_Fault_Section_Master> read_Fault_Section_Table() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Fault_Section_Master> model_details = new ArrayList<SLOMS_Fault_Section_Master>();

		// Select All Query
		String selectQuery = "SELECT * FROM FAULT_SECION_MASTER ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Fault_Section_Master(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelperFAULTSECMASTER", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * Returns the ACTION_MASTER rows whose ID is among those listed in Id, sorted by description,
	 * binding each id as its own parameter. Example: "'A1', 'B2'" splits to A1 and B2, the query
	 * becomes IN (?,?), and both are matched as plain values. A null or blank Id yields IN (),
	 * which SQLite accepts and which matches nothing, so an empty list comes back.
	 */
	public ArrayList<SpinnerModel> read_ActionTable(String Id) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SpinnerModel> model_details = new ArrayList<SpinnerModel>();

		// Id is a comma-separated list of action IDs
		String[] ids = splitIdList(Id);
		// The placeholder count comes from ids.length, so the number of ? marks always equals the
		// number of bound arguments.
		String selectQuery = "SELECT ID,DESCRIPTION FROM ACTION_MASTER WHERE ID IN ("+inPlaceholders(ids.length)+")  ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, ids);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SpinnerModel(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelper SLOMS Part", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}
	/**
	 * Returns unit models headed by a fixed entry with ID "0" and "--Select--", followed by the
	 * stored rows sorted by description. The list therefore has one more entry than the table has
	 * rows and is never empty: index 0 is the placeholder and index n is the nth stored row.
	 */
	public ArrayList<SLOMS_Unit_Master> read_UnitTable() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Unit_Master> model_details = new ArrayList<SLOMS_Unit_Master>();
		// Added before the query runs, so it stays first whatever the sort order of the stored
		// rows.
		model_details.add(new SLOMS_Unit_Master(
				//ID
				"0",
				//DESC
				"--Select--"));
		// Select All Query
		String selectQuery = "SELECT ID,DESCRIPTION FROM UNIT_MASTER  ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Unit_Master(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelper Unit Master", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * Same id-list handling as read_ActionTable, applied to OBJECT_MASTER: quotes around each id
	 * are stripped and each id is bound separately.
	 */
	public ArrayList<SpinnerModel> read_ObjectTable(String id) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SpinnerModel> model_details = new ArrayList<SpinnerModel>();

		String[] ids = splitIdList(id);
		String selectQuery = "SELECT ID,DESCRIPTION FROM OBJECT_MASTER WHERE ID IN ("+inPlaceholders(ids.length)+")  ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, ids);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SpinnerModel(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelper SLOMS Part", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * Filters DAMAGE_MASTER by the listed ids; because that table allows repeated IDs, one id can
	 * yield several entries.
	 */
	public ArrayList<SpinnerModel> read_DamageTable(String id) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SpinnerModel> model_details = new ArrayList<SpinnerModel>();

		String[] ids = splitIdList(id);
		String selectQuery = "SELECT ID,DESCRIPTION FROM DAMAGE_MASTER WHERE ID IN ("+inPlaceholders(ids.length)+")  ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, ids);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SpinnerModel(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelper SLOMS Part", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * Filters CAUSE_MASTER by the listed ids, sorted by description; an empty or null id string
	 * returns an empty list.
	 */
	public ArrayList<SpinnerModel> read_CauseTable(String id) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SpinnerModel> model_details = new ArrayList<SpinnerModel>();

		String[] ids = splitIdList(id);
		String selectQuery = "SELECT ID,DESCRIPTION FROM CAUSE_MASTER WHERE ID IN ("+inPlaceholders(ids.length)+")  ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, ids);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SpinnerModel(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelper SLOMS Part", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * Unfiltered material list sorted by description, carrying each row's group id and SAP code.
	 */
	public ArrayList<SLOMS_Material_Master> read_Material_Table() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Material_Master> model_details = new ArrayList<SLOMS_Material_Master>();

		// Select All Query
		String selectQuery = "SELECT * FROM MATERIAL_MASTER ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Material_Master(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION")),
						cursor.getString(cursor.getColumnIndex("GROUP_ID")),
						cursor.getString(cursor.getColumnIndex("SAP_CODE"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelper SLOMS Part", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * Materials whose GROUP_ID equals Group_Id exactly as text. String.valueOf turns a null
	 * Group_Id into the string "null", so a null argument matches only rows holding that text, not
	 * rows with a NULL GROUP_ID.
	 */
	public ArrayList<SLOMS_Material_Master> read_Material_Table(String Group_Id) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Material_Master> model_details = new ArrayList<SLOMS_Material_Master>();

		String selectQuery = "SELECT * FROM MATERIAL_MASTER WHERE GROUP_ID = ? ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(Group_Id) });
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Material_Master(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION")),
						cursor.getString(cursor.getColumnIndex("GROUP_ID")),
						cursor.getString(cursor.getColumnIndex("SAP_CODE"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelper SLOMS Part", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * Lamp types sorted by description, one entry per distinct description because the table
	 * replaces duplicates.
	 */
	public ArrayList<SLOMS_Lamp_Type_Master> read_Lamp_Type_Table() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Lamp_Type_Master> model_details = new ArrayList<SLOMS_Lamp_Type_Master>();

		// Select All Query
		String selectQuery = "SELECT * FROM LAMP_TYPE_MASTER ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Lamp_Type_Master(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));

			}
		} catch (Exception ex) {
			Log.e("DBHelper Lamp Type", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * Same query and mapping as read_cable_size_Table; both return identical lists.
	 */
	public ArrayList<SLOMS_Cable_Size_Master> read_Cable_Size_Table() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SLOMS_Cable_Size_Master> model_details = new ArrayList<SLOMS_Cable_Size_Master>();

		// Select All Query
		String selectQuery = "SELECT * FROM CABLE_SIZE_MASTER ORDER BY DESCRIPTION";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {

				model_details.add(new SLOMS_Cable_Size_Master(
						//ID
						cursor.getString(cursor.getColumnIndex("ID")),
						//DESC
						cursor.getString(cursor.getColumnIndex("DESCRIPTION")))
				);

			}
		} catch (Exception ex) {
			Log.e("DBHelper Lamp Type", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * Reads the rows for one complaint number, selecting fifteen columns and building each through
	 * the fifteen-argument Complaints constructor. The number is unique only together with
	 * USERNAME, so more than one row can come back; no match gives an empty list. String.valueOf
	 * makes a null comp_id the literal text "null".
	 */
	public ArrayList<Complaints> comp_details(String comp_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Complaints> model_details = new ArrayList<Complaints>();

		// Every column read below has to be listed here; getColumnIndex returns -1 for a column
		// not in this SELECT.
		String selectQuery = "SELECT INCIDENT_ID,RELC_COMPLAINT_NO,POLENUMBER,AREA_CODE,AREA_NAME," +
				"REMARK,ASSIGN_EMPLOYEE_ID,RELG_TIME_ATTEND,RELG_TIME_RESTORED,RELG_TIME_CREATED," +
				"FAULT_TYPE_CODE,NOTIFICATION_NO,RELC_TROUBLE_CODE,CAUSE,FAULT_REMARKS "
				+ "FROM sloms_complaint_list  WHERE RELC_COMPLAINT_NO=?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(comp_id) });
		try {
			// looping through all rows and adding to list
			while (cursor.moveToNext()) {
				model_details.add(new Complaints(
						cursor.getString(cursor.getColumnIndex("INCIDENT_ID")),
						cursor.getString(cursor.getColumnIndex("RELC_COMPLAINT_NO")),
						cursor.getString(cursor.getColumnIndex("POLENUMBER")),
						cursor.getString(cursor.getColumnIndex("AREA_CODE")),
						cursor.getString(cursor.getColumnIndex("AREA_NAME")),
						cursor.getString(cursor.getColumnIndex("REMARK")),
						cursor.getString(cursor.getColumnIndex("ASSIGN_EMPLOYEE_ID")),
						cursor.getString(cursor.getColumnIndex("RELG_TIME_ATTEND")),
						cursor.getString(cursor.getColumnIndex("RELG_TIME_RESTORED")),
						cursor.getString(cursor.getColumnIndex("RELG_TIME_CREATED")),
						cursor.getString(cursor.getColumnIndex("FAULT_TYPE_CODE")),
						cursor.getString(cursor.getColumnIndex("NOTIFICATION_NO")),
						cursor.getString(cursor.getColumnIndex("RELC_TROUBLE_CODE")),
						cursor.getString(cursor.getColumnIndex("CAUSE")),
						cursor.getString(cursor.getColumnIndex("FAULT_REMARKS"))
				));

			}
		} catch (Exception ex) {
			Log.e("DBHelper Unit Master", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return model_details;
	}

	/**
	 * Looks up the DESCRIPTION for one ACTION_MASTER ID and returns "" when no row matches.
	 * Because the table allows repeated IDs, the loop may see several rows.
	 */
	public String getActionText(String ID) {
		SQLiteDatabase db = this.getReadableDatabase();
		String value = "";
		ArrayList<SpinnerModel> model_details = new ArrayList<SpinnerModel>();

		String selectQuery = "SELECT * FROM ACTION_MASTER WHERE ID = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(ID) });
		try {
			// the last matching row wins
			while (cursor.moveToNext()) {
				value = cursor.getString(cursor.getColumnIndex("DESCRIPTION"));
			}
		} catch (Exception ex) {
			Log.e("DBHelper Lamp Type", ex.toString());
			db.close();
		} finally {
			cursor.close();
		}

		return value;
	}


	/**
	 * Maps null to "" and returns any other string unchanged, so insert_Data_Complaint_table
	 * stores empty text instead of SQL NULL.
	 */
	public String isNull(String val){

		if(val==null){
			val="";
		}

		return val;
	}

	/**
	 * Splits a comma-separated id string into trimmed pieces and removes one enclosing pair of
	 * single quotes from each. Example: " 'A1' , B2,'C" gives "A1", "B2" and "'C". Null or blank
	 * input gives an empty array. String.split drops trailing empty pieces, so "A,B," gives two
	 * ids, while "A,,B" keeps an empty middle id.
	 */
	private static String[] splitIdList(String ids) {
		if (ids == null || ids.trim().length() == 0) {
			return new String[0];
		}
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i].trim();
			// The length check keeps a lone "'" unchanged; without it that piece would both start
			// and end with a quote and substring(1, 0) would throw.
			if (p.length() >= 2 && p.startsWith("'") && p.endsWith("'")) {
				p = p.substring(1, p.length() - 1);
			}
			parts[i] = p;
		}
		return parts;
	}

	/**
	 * Produces count question marks joined by commas: 3 gives "?,?,?", 1 gives "?", and 0 gives
	 * "", which leaves an empty IN () list.
	 */
	private static String inPlaceholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}
}
