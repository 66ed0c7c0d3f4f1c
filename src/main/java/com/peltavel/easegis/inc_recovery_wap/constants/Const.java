/*
 * Holds the app's shared constants: keys for passing data between screens and storing preferences,
 * request codes, SOAP property names, date-time patterns, user-facing messages and fixed numbers.
 * No code runs here. Each member is a public static final String or int with a literal value, so
 * the compiler copies the value into every class that reads it, and a changed value only takes
 * effect once those classes are recompiled. Several groups form matched sets whose values follow
 * fixed arithmetic, such as the before and after photo codes. Some constants with different names
 * hold the same value.
 */
package com.peltavel.easegis.inc_recovery_wap.constants;

/**
 * Carries no instance state; members are read statically as Const.NAME.
 */
public class Const {

    // Notification Channel
    public static final String NOTIFICATION_CHANNEL = "com.peltavel.easegis.Channel";

    // Notification to Manager to Start Foreground Service
    public static final int NOTIFY_MANAGER_START_FOREGROUND_SERVICE = 1001;

    // Map Loc Lat Long Key
    public static final String STR_MAP_LOC_LAT_LONG_KEY = "KEY_LOC_LAT_LONG";

    // QR Code Scanning
    public static final String STR_QR_SCAN_KEY = "KEY_QR_CODE_SCANNED_DATA";
    public static final String STR_QR_SCAN_PROMPT = "Scanning in Process ....";

    // ID 8 For Intent Request Codes
    public static final int N_REQUEST_CODE_FOR_INTENT_0010 = 8;

    // Zone
    public static final String STR_KEY_ZONE = "KeyZone";

    // Location request interval in milliseconds
    public static final int N_LOCATION_REQUEST_INTERVAL = 15000; // 15 SECONDS
    /**
     * 5000 ms is a third of the 15000 ms interval above. In both pairs the fastest interval is
     * below the normal one: 7000 < 15000 and 1000 < 5000.
     */
    public static final int N_LOCATION_REQUEST_INTERVAL_5000 = 5000; // 5 SECONDS
    // Location Fastest interval in milliseconds
    public static final int N_LOCATION_REQUEST_FASTEST_INTERVAL = 7000; // 7 SECONDS
    /**
     * At 1000 ms, updates delivered at the fastest rate can arrive up to five times within one
     * 5000 ms interval.
     */
    public static final int N_LOCATION_REQUEST_FASTEST_INTERVAL_1000 = 1000; // 1 SECONDS

    // intent action, main activity class and log file name
    public static final String INTENT_ACTION_DISCONNECT = "com.peltavel.easegis.Disconnect";
    /**
     * A fully qualified class name held as text, in a different package from this class. Renaming
     * or moving that activity does not update this string, so it has to be edited by hand to keep
     * any lookup by name working.
     */
    public static final String INTENT_CLASS_MAIN_ACTIVITY = "com.peltavel.easegis.MainActivity";
    /**
     * Ends with an underscore, so a suffix appended to it stays visibly separate from the prefix.
     */
    public static final String LOG_FILE_NAME_INC = "inc_err_log_";

    // Address
    public static final String STR_KEY_ADDRESS = "KeyAddress";

    // Shared Preferences
    public static final String STR_KEY_SHARED_PREFERENCES = "DAY_DIFF_PREF";

    // encryption key and salt names
    public static final String STR_ENCRYPTION_KEY = "Key";
    /**
     * These are the names of stored entries, not key or salt material.
     */
    public static final String STR_ENCRYPTION_SALT = "Salt";

    // Sections
    public static final String STR_SECTION_126 = "126";
    /**
     * Held as strings, so compare them with equals: "126".equals(x) is true for a string built at
     * run time, where x == "126" may be false.
     */
    public static final String STR_SECTION_135 = "135";

    // Sequence No For Zoomed Image
    public static final String STR_SEQUENCE_NO_FOR_ZOOMED_IMG = "keyZoomedImgSequenceNo";
    // FIR done flags
    public static final String STR_FIR_DONE_Y = "Y";
    /**
     * Comparisons with these flags are case-sensitive, so "y".equals(STR_FIR_DONE_Y) is false.
     */
    public static final String STR_FIR_DONE_N = "N";
    // Zoomed Img
    public static final String STR_ZOOMED_IMG_CLEAR_CLOSE = "KeyClearAndCloseZoomedImg";
    /**
     * Has no file extension, which is the form an Android resource name takes.
     */
    public static final String STR_DEFAULT_IMG_IF_NOT_ZOOMED = "ic_add_a_photo";

    // WS Updated Tuple
    public static final String STR_WS_UPDATED_TUPLE_AGAINST_ORDER_NO_KEY = "WSUpdatedTupleKeyAgainstOrderNo";
    // String default values
    public static final String STR_HINT_TEXT_YOUR_LOCATION_HERE = "Your Location Here";
    public static final String STR_EMPTY = "";

    // data pass keys
    public static final String STR_DATA_PASS_KEY_ADDRESS_LOCATION = "addressLocation";
    /**
     * These lower-case keys are separate from the capitalised Key* constants such as
     * STR_KEY_ADDRESS ("KeyAddress") and STR_KEY_ZONE. A value put under one name cannot be read
     * back under the other.
     */
    public static final String STR_DATA_PASS_KEY_ADDRESS = "address";
    public static final String STR_DATA_PASS_KEY_ADDRESS_ONE = "address_one";
    public static final String STR_DATA_PASS_KEY_ADDRESS_TWO = "address_two";
    public static final String STR_DATA_PASS_KEY_ADDRESS_THREE = "address_three";
    public static final String STR_DATA_PASS_KEY_CANCELLATION_REASON = "cancellation_reason";
    public static final String STR_DATA_PASS_KEY_COMMUNICATION_STATUS = "communication_status";
    /**
     * Spelled differently from the gateway preference names further down (SPForGatewayNo,
     * SPEditorGatewayNo) and from the SOAP property GATEWAY_NO, so each layer has its own key.
     */
    public static final String STR_DATA_PASS_KEY_GATEWAY_NO = "gateway_no";
    public static final String STR_DATA_PASS_KEY_INSTALLATION_PHOTO = "installation_photo";
    public static final String STR_DATA_PASS_KEY_JOB_STATUS = "job_status";
    public static final String STR_DATA_PASS_KEY_LOCATION = "location";
    public static final String STR_DATA_PASS_KEY_ORDER_NO = "order_no";
    public static final String STR_DATA_PASS_KEY_SITE_ADDRESS = "site_address";
    /**
     * Site coordinates travel under their own key, separate from STR_DATA_PASS_KEY_LOCATION and
     * STR_DATA_PASS_KEY_ADDRESS_LOCATION.
     */
    public static final String STR_DATA_PASS_KEY_SITE_ADDRESS_LATITUDE_LONGITUDE = "site_address_lat_long";
    public static final String STR_DATA_PASS_KEY_ZONE = "zone";

    // default value for Lat Long if null
    public static final int N_DEFAULT_LATITUDE_IF_NULL = 27;
    /**
     * Both are int, so they hold whole degrees. Assigning them to a double widens them with no
     * fraction, e.g. 27 becomes 27.0.
     */
    public static final int N_DEFAULT_LONGITUDE_IF_NULL = 77;
    // delay and timeout in milliseconds
    public static final int N_DELAY_2000 = 2000;
    /**
     * 60000 ms is 60 seconds, twelve times N_TIMEOUT_5000 further down.
     */
    public static final int N_TIMEOUT_60000 = 60000;

    // For the zooming of image in full screen
    public static final String STR_DATA_PASS_KEY_FOR_ENLARGED_IMG_INSTALLATION_PHOTO = "KeyImageDialogFragment";
    public static final String STR_DATA_PASS_KEY_IMAGE_SRC = "imageSrc";
    public static final String STR_KEY_FROM_PREVIEW_SCREEN = "KeyFromPreviewScreen";

    // Shared Preference
    public static final String STR_SHARED_PREFERENCE_FOR_CAMERA_COMPRESSED_IMAGE = "SPForCameraCompressedImage";
    public static final String STR_EDITOR_SHARED_PREFERENCE_FOR_CAMERA_COMPRESSED_IMG = "SPEditorCameraCompressedImage";
    public static final String STR_SHARED_PREFERENCE_FOR_QR_CODE_SCAN = "SPForQRCodeScan";
    public static final String STR_EDITOR_SHARED_PREFERENCE_FOR_QR_CODE_SCAN = "SPEditorQrCodeScan";
    public static final String STR_SHARED_PREFERENCE_FOR_SESSION_LOG = "session_log";
    public static final String STR_SHARED_PREFERENCE_FOR_SERVER_IP_LOG = "serverip_log";
    public static final String STR_EDITOR_SHARED_PREFERENCE_FOR_SESSION_TOKEN = "session_token";
    public static final String STR_EDITOR_SHARED_PREFERENCE_FOR_SERVER_IP = "server_ip";
    /**
     * Same value as STR_SPLIT_BY_SPACE_AND_COMMA; joining "a" and "b" with it gives "a, b".
     */
    public static final String STR_COMMA_DELIMITER = ", ";
    // camera request codes for after photograph images
    public static final int N_CAMERA_REQUEST_CODE_AFTER_PHOTOGRAPH_PILLAR_ONE = 2;
    /**
     * After-photo codes are the even numbers 2 to 18. Count slots k from 0 in the order pillar,
     * meter cabin, cable, each one to three. The after code is then 2k + 2, one more than the
     * matching before code; meter cabin two is k = 4, giving 10.
     */
    public static final int N_CAMERA_REQUEST_CODE_AFTER_PHOTOGRAPH_PILLAR_TWO = 4;
    public static final int N_CAMERA_REQUEST_CODE_AFTER_PHOTOGRAPH_PILLAR_THREE = 6;
    /**
     * 8 is also the value of N_REQUEST_CODE_FOR_INTENT_0010, so a result handler that receives
     * both cannot tell them apart by code alone.
     */
    public static final int N_CAMERA_REQUEST_CODE_AFTER_PHOTOGRAPH_METER_CABIN_ONE = 8;
    public static final int N_CAMERA_REQUEST_CODE_AFTER_PHOTOGRAPH_METER_CABIN_TWO = 10;
    public static final int N_CAMERA_REQUEST_CODE_AFTER_PHOTOGRAPH_METER_CABIN_THREE = 12;
    public static final int N_CAMERA_REQUEST_CODE_AFTER_PHOTOGRAPH_CABLE_ONE = 14;
    public static final int N_CAMERA_REQUEST_CODE_AFTER_PHOTOGRAPH_CABLE_TWO = 16;
    public static final int N_CAMERA_REQUEST_CODE_AFTER_PHOTOGRAPH_CABLE_THREE = 18;
    // camera request codes for before photograph images
    public static final int N_CAMERA_REQUEST_CODE_BEFORE_PHOTOGRAPH_PILLAR_ONE = 1;
    /**
     * Before-photo codes are the odd numbers 1 to 17, 2k + 1 for the same slot k, so meter cabin
     * two gives 9. Odd versus even tells before from after. (code - 1) / 2 in integer division
     * gives the slot for both: 9 and 10 both give 4.
     */
    public static final int N_CAMERA_REQUEST_CODE_BEFORE_PHOTOGRAPH_PILLAR_TWO = 3;
    public static final int N_CAMERA_REQUEST_CODE_BEFORE_PHOTOGRAPH_PILLAR_THREE = 5;
    public static final int N_CAMERA_REQUEST_CODE_BEFORE_PHOTOGRAPH_METER_CABIN_ONE = 7;
    public static final int N_CAMERA_REQUEST_CODE_BEFORE_PHOTOGRAPH_METER_CABIN_TWO = 9;
    public static final int N_CAMERA_REQUEST_CODE_BEFORE_PHOTOGRAPH_METER_CABIN_THREE = 11;
    public static final int N_CAMERA_REQUEST_CODE_BEFORE_PHOTOGRAPH_CABLE_ONE = 13;
    public static final int N_CAMERA_REQUEST_CODE_BEFORE_PHOTOGRAPH_CABLE_TWO = 15;
    public static final int N_CAMERA_REQUEST_CODE_BEFORE_PHOTOGRAPH_CABLE_THREE = 17;
    // camera request codes, data values and files name
    public static final int N_REQUEST_CODE_CAMERA = 1111;
    /**
     * Matches the extra name under which Android's image-capture intent returns its thumbnail
     * bitmap.
     */
    public static final String STR_DATA_VALUE_CAMERA = "data";
    /**
     * Contains no order or sequence part, so every use of it names the same file within a given
     * folder.
     */
    public static final String STR_IMG_CAMERA = "imgCameraCapture.jpg";
    // camera request code for OCR
    public static final int N_CAMERA_REQUEST_CODE_OCR_SCAN = 19;
    /**
     * 19 and 20 follow the last after-photo code, 18, so camera codes 1 to 20 stay distinct.
     * N_REQUEST_CODE_CAMERA, 1111, lies well outside that range.
     */
    public static final int N_CAMERA_REQUEST_CODE_OCR_SCAN_METER_CABIN = 20;
    // sequence numbers for after photograph images
    public static final int N_SEQUENCE_NO_AFTER_PHOTOGRAPH_PILLAR_ONE = 2000;
    /**
     * After-photo sequence numbers run 2000 to 2008 in the same slot order as the camera codes, so
     * the sequence is 2000 + k. Meter cabin two is 2004; subtracting 1000 gives its before number,
     * 1004.
     */
    public static final int N_SEQUENCE_NO_AFTER_PHOTOGRAPH_PILLAR_TWO = 2001;
    public static final int N_SEQUENCE_NO_AFTER_PHOTOGRAPH_PILLAR_THREE = 2002;
    public static final int N_SEQUENCE_NO_AFTER_PHOTOGRAPH_METER_CABIN_ONE = 2003;
    public static final int N_SEQUENCE_NO_AFTER_PHOTOGRAPH_METER_CABIN_TWO = 2004;
    public static final int N_SEQUENCE_NO_AFTER_PHOTOGRAPH_METER_CABIN_THREE = 2005;
    public static final int N_SEQUENCE_NO_AFTER_PHOTOGRAPH_CABLE_ONE = 2006;
    public static final int N_SEQUENCE_NO_AFTER_PHOTOGRAPH_CABLE_TWO = 2007;
    public static final int N_SEQUENCE_NO_AFTER_PHOTOGRAPH_CABLE_THREE = 2008;
    // sequence numbers for before photograph images
    public static final int N_SEQUENCE_NO_BEFORE_PHOTOGRAPH_PILLAR_ONE = 1000;
    /**
     * Before numbers are 1000 + k, so the before and after numbers of one slot differ by exactly
     * 1000 and share the last digit, e.g. cable three is 1008 and 2008. Camera code 9 maps through
     * k = 4 to 1004.
     */
    public static final int N_SEQUENCE_NO_BEFORE_PHOTOGRAPH_PILLAR_TWO = 1001;
    public static final int N_SEQUENCE_NO_BEFORE_PHOTOGRAPH_PILLAR_THREE = 1002;
    public static final int N_SEQUENCE_NO_BEFORE_PHOTOGRAPH_METER_CABIN_ONE = 1003;
    public static final int N_SEQUENCE_NO_BEFORE_PHOTOGRAPH_METER_CABIN_TWO = 1004;
    public static final int N_SEQUENCE_NO_BEFORE_PHOTOGRAPH_METER_CABIN_THREE = 1005;
    public static final int N_SEQUENCE_NO_BEFORE_PHOTOGRAPH_CABLE_ONE = 1006;
    public static final int N_SEQUENCE_NO_BEFORE_PHOTOGRAPH_CABLE_TWO = 1007;
    public static final int N_SEQUENCE_NO_BEFORE_PHOTOGRAPH_CABLE_THREE = 1008;
    // hash map key values for before and after photographs
    public static final String STR_HASHMAP_KEY_COL_PHOTO = "KEY_COL_PHOTO.";
    /**
     * Both prefixes end with a period, as do the KEY_COL_* prefixes further down. Appending a
     * suffix keeps it apart, e.g. "KEY_COL_PHOTO." + "3" gives "KEY_COL_PHOTO.3".
     */
    public static final String STR_HASHMAP_KEY_COL_LOCATION = "KEY_COL_LOCATION.";
    // timeout in milliseconds
    public static final int N_TIMEOUT_5000 = 5000;

    // general constants
    public static final String STR_NO_DATA = "No Data";
    public static final String STR_OK = "OK";
    public static final String STR_ERROR = "error";
    public static final String STR_RETURN = "return";
    /**
     * Upper-case "EXIT", while STR_EXIT further down is "Exit"; equals() treats them as different
     * strings.
     */
    public static final String STR_KEY_EXIT = "EXIT";
    /**
     * Same value as STR_SPECIAL_CHARACTER_ELEVEN, so a check that rejects that special character
     * also rejects text joined with this separator.
     */
    public static final String STR_UNDERSCORE = "_";

    // Date & Time Format Specifications
    public static final String STR_DATE_TIME_FORMAT_dd_MM_yyyy_HH_mm_ss = "dd-MM-yyyy HH:mm:ss";
    /**
     * Has no separators, so the day, month, year, hour, minute and second fields sit at fixed
     * widths 2, 2, 4, 2, 2, 2. That is 14 characters before the trailing S field. HH is the
     * 24-hour clock in both patterns.
     */
    public static final String STR_DATE_TIME_FORMAT_ADHERED_dd_MM_yyyy_HH_mm_ss_S = "ddMMyyyyHHmmssS";
    public static final String STR_DATE_FORMAT_ddMMyyyy = "ddMMyyyy";
    /**
     * Year-first with zero-padded fields, so strings in this pattern sort in date order when
     * compared as text, unlike dd-MM-yyyy above.
     */
    public static final String STR_DATE_FORMAT_yyyyMMdd_SEPARATOR_HYPHEN = "yyyy-MM-dd";
    public static final String STR_TIME_FORMAT_HHmmss = "HHmmss";
    /**
     * Colon form of STR_TIME_FORMAT_HHmmss; the same time takes 8 characters here and 6 there.
     */
    public static final String STR_TIME_FORMAT_HHmmss_SEPARATOR_COLON = "HH:mm:ss";


    // string constants
    public static final String STR_LABEL_PILLAR = "Pillar";
    /**
     * The meter cabin is spelled "Meter_Cabin" here but "MeterCabin" in STR_TYPE_METER_CABIN. So
     * the Type='...' strings cannot be built from these labels by quoting them.
     */
    public static final String STR_LABEL_METER_CABIN = "Meter_Cabin";
    public static final String STR_LABEL_CABLE = "Cable";
    /**
     * Each is a whole expression, a field name, an equals sign and a value, with the single quotes
     * part of the string.
     */
    public static final String STR_TYPE_PILLAR = "Type='Pillar'";
    public static final String STR_TYPE_METER_CABIN = "Type='MeterCabin'";
    public static final String STR_TYPE_CABLE = "Type='Cable'";
    /**
     * Both prefixes end with an underscore, e.g. "InstallationPhoto_" + "42" gives
     * "InstallationPhoto_42".
     */
    public static final String STR_PREFIX_FILE_NAME_FOR_WS_DEVICE_INFO_PHOTO_IMAGE = "WSDeviceInfoPhoto_";
    public static final String STR_PREFIX_FILE_NAME_FOR_INSTALLATION_PHOTO_IMAGE = "InstallationPhoto_";

    // key/value pair
    public static final String STR_ONE = "1";
    public static final String STR_ZERO = "0";
    /**
     * Same value as STR_ZERO, so either one matches the same text in equals() checks.
     */
    public static final String STR_TEXT_ZERO = "0";
    public static final String STR_TEXT_NA = "NA";
    public static final String STR_TEXT_LABEL_EMPTY_START_LETTER_CAPITAL = "Empty";
    /**
     * Differs from the constant above only in its first letter: equalsIgnoreCase matches both,
     * equals matches just one.
     */
    public static final String STR_TEXT_LABEL_EMPTY = "empty";
    public static final String STR_TRUE = "true";
    /**
     * Boolean.parseBoolean ignores case, so "true" and "True" both parse to true, while equals()
     * tells them apart.
     */
    public static final String STR_TRUE_FIRST_LETTER_CAPITAL = "True";
    public static final String STR_FALSE = "false";

    // integer constants
    public static final int N_ONE = 1;
    public static final int N_ZERO = 0;
    public static final int N_EIGHTEEN = 18;
    public static final int N_TWENTY_THREE = 23;

    // For determining intent for the screens
    public static final String STR_KEY_INC_REC_ADAPTER_SCREEN_OR_INC_REC_MAP_SCREEN = "KeyScreenDetermination";
    /**
     * The screen key above takes one of these two values. Comparing with equals against both tells
     * which screen was meant, and any other value matches neither.
     */
    public static final String STR_INC_REC_ADAPTER_SCREEN_VALUE = "IncRecActivityAdapterScreen";
    public static final String STR_INC_REC_MAP_SCREEN_VALUE = "IncRecMapsActivity";

    // On Successful Final Post To Server, Finish Or Exit The Activity
    public static final String STR_FINISH_OR_EXIT_ACTIVITY = "keyFinishOrExitActivity";
    public static final String STR_EXIT = "Exit";
    public static final String STR_CANCEL = "Cancel";

    // keys for intent data
    public static final String STR_KEY_ORDER_NO = "KeyOrderNo";
    /**
     * Order number keys come in three spellings in this class: "KeyOrderNo", "order_no" and
     * "OrderNo". Each is a separate key, and none reads a value stored under another.
     */
    public static final String STR_KEY_LOCATION = "KeyLocation";

    // labels
    public static final String STR_ORDER_LOCATION = "Order Location";

    // spinner data by default
    public static final String STR_DEFAULT_SELECT_SPINNER_LABEL = "--Select--";

    // shared preference keys
    public static final String STR_SHARED_PREFERENCE_FOR_GATEWAY_NO = "SPForGatewayNo";
    public static final String STR_EDITOR_SHARED_PREFERENCE_FOR_GATEWAY_NO = "SPEditorGatewayNo";

    // common keys
    public static final String STR_ORDER_NO_KEY = "OrderNo";

    // request codes for permissions
    public static final int N_REQUEST_CODE_PERMISSION_CAMERA = 1;
    /**
     * Codes 1 to 6 reuse values of the camera request codes, e.g. 1 and 2 are also the pillar-one
     * before and after codes. A handler that receives both kinds cannot tell them apart by value
     * alone. All fit in the lower 16 bits that Android's FragmentActivity requires of request
     * codes.
     */
    public static final int N_REQUEST_CODE_PERMISSION_READ_STORAGE = 2;
    public static final int N_REQUEST_CODE_PERMISSION_WRITE_STORAGE = 3;
    public static final int N_REQUEST_CODE_PERMISSION_ACCESS_COARSE_LOCATION = 4;
    public static final int N_REQUEST_CODE_PERMISSION_ACCESS_FINE_LOCATION = 5;
    public static final int N_REQUEST_CODE_PERMISSION_ACCESS_BACKGROUND_LOCATION = 6;

    public static final int N_ONE_THOUSAND = 1000;
    /**
     * If used as an image quality, 100 is the top of the 0 to 100 scale that Android's
     * Bitmap.compress accepts.
     */
    public static final int N_QUALITY = 100;

    // key names for hashmap
    public static final String STR_HASHMAP_KEY_COL_ORDER_NO = "KEY_COL_ORDER_NO.";
    public static final String STR_HASHMAP_KEY_COL_ADDRESS = "KEY_COL_ADDRESS.";
    public static final String STR_HASHMAP_KEY_COL_ZONE = "KEY_COL_ZONE.";
    public static final String STR_HASHMAP_KEY_COL_GATEWAY_NO = "KEY_COL_GATEWAY_NO.";
    public static final String STR_HASHMAP_KEY_COL_CANCELLATION_REASON = "KEY_COL_CANCELLATION_REASON.";
    public static final String STR_HASHMAP_KEY_COL_COMMUNICATION_STATUS = "KEY_COL_COMMUNICATION_STATUS.";
    public static final String STR_HASHMAP_KEY_COL_JOB_STATUS = "KEY_COL_JOB_STATUS.";

    /**
     * These hold exactly the same strings as STR_HASHMAP_KEY_COL_GATEWAY_NO, _CANCELLATION_REASON
     * and _COMMUNICATION_STATUS above. In one map, both names reach the same entry.
     */
    public static final String STR_MASTER_DATA_HASHMAP_KEY_COL_GATEWAY_NO = "KEY_COL_GATEWAY_NO.";
    public static final String STR_MASTER_DATA_HASHMAP_KEY_COL_CANCELLATION_REASON = "KEY_COL_CANCELLATION_REASON.";
    public static final String STR_MASTER_DATA_HASHMAP_KEY_COL_COMMUNICATION_STATUS = "KEY_COL_COMMUNICATION_STATUS.";

    // no data or empty gateway no msg
    public static final String STR_MSG_FOR_NO_GATEWAY_NO_FOUND = "You don't have any assigned gateway no.";
    public static final String STR_MSG_FOR_NO_GATEWAY_NO_ALERT_TITLE = "Gateway No.";
    public static final String STR_MSG_FOR_NO_GATEWAY_NO_ALERT_WITH_CLOSE_OPTION = "Close";
    // for data posted
    public static final String STR_DATA_POSTED_SUCCESS_MSG = "Data Posted Successfully";
    public static final String STR_EMPTY_FIELDS_MSG = "Please Fill Empty Fields.";
    public static final String STR_INTERNET_CONNECTIVITY_MSG = "Please check Internet Connection.";
    public static final String STR_CHECK_INTERNET_CONNECTION_MSG = "Please Connect to Internet.";

    // communication, job status and gateway no radio button ID and Label
    public static final int N_COMMUNICATION_STATUS_RADIO_BTN_LBL_ID_ONE = 1;
    /**
     * Each ID pairs with the label of the same number: 1 with Connected, 2 with Disconnected.
     */
    public static final int N_COMMUNICATION_STATUS_RADIO_BTN_LBL_ID_TWO = 2;
    public static final String STR_COMMUNICATION_STATUS_RADIO_BTN_LBL_ONE = "Connected";
    public static final String STR_COMMUNICATION_STATUS_RADIO_BTN_LBL_TWO = "Disconnected";
    public static final int N_JOB_STATUS_RADIO_BTN_LBL_ID_ONE = 1;
    public static final int N_JOB_STATUS_RADIO_BTN_LBL_ID_TWO = 2;
    public static final String STR_JOB_STATUS_RADIO_BTN_LBL_ONE = "Completed";
    public static final String STR_JOB_STATUS_RADIO_BTN_LBL_TWO = "Cancelled";
    /**
     * The communication status, job status and gateway number groups all use IDs 1 and 2, so an ID
     * is only meaningful together with its group.
     */
    public static final int N_GATEWAY_NO_RADIO_BTN_LBL_ID_ONE = 1;
    public static final int N_GATEWAY_NO_RADIO_BTN_LBL_ID_TWO = 2;

    // cancellation reason spinner value
    public static final int N_CANCELLATION_REASON_ID_ONE = 1;
    /**
     * IDs count up from 1 and pair by number with the spinner values below, e.g. 2 with Site Not
     * Ready.
     */
    public static final int N_CANCELLATION_REASON_ID_TWO = 2;
    public static final int N_CANCELLATION_REASON_ID_THREE = 3;
    public static final int N_CANCELLATION_REASON_ID_FOUR = 4;
    public static final String STR_CANCELLATION_REASON_SPINNER_VALUE_ONE = "Access Problem";
    public static final String STR_CANCELLATION_REASON_SPINNER_VALUE_TWO = "Site Not Ready";
    public static final String STR_CANCELLATION_REASON_SPINNER_VALUE_THREE = "Customer Objection";

    // title prefix for gateway screen
    public static final String STR_PREFIX_ORDER_NO_TO_TITLE_GATEWAY_SCREEN = "Order No. ";
    // login details key
    public static final String STR_LOGIN_DETAILS_PAYROLL_NO = "Payroll_no";
    // confirm alert box constants
    public static final String STR_ALERT_TITLE_FOR_CONFIRMING_DETAILS_TO_SENT_TO_SERVER = "Submit Details";
    public static final String STR_ALERT_MSG_FOR_CONFIRMING_DETAILS_TO_SENT_TO_SERVER = "Do you really want to Submit ?";
    public static final String STR_ALERT_YES_BTN_FOR_CONFIRMING_DETAILS_TO_SENT_TO_SERVER = "YES";
    public static final String STR_ALERT_NO_BTN_FOR_CONFIRMING_DETAILS_TO_SENT_TO_SERVER = "NO";

    // pdf keys
    public static final String STR_CALL_FROM_PREVIEW_SCREEN = "CallFromPreviewScreen";
    /**
     * The PDF upload keys carry an in_str prefix, while the general post keys below use lower-case
     * names such as token; the two sets share no name.
     */
    public static final String STR_SOAP_POST_TO_SERVER_KEY_TOKEN_PDF = "in_strToken";
    public static final String STR_SOAP_POST_TO_SERVER_KEY_PAYROLL_NO_PDF = "in_strPayrollNo";
    public static final String STR_SOAP_POST_TO_SERVER_KEY_BASE64_WS_DATA_PDF = "in_strBase64String";
    public static final String STR_SOAP_POST_TO_SERVER_KEY_FILE_NAME_PDF = "in_strFileName";
    // soap post keys
    public static final String STR_SOAP_POST_TO_SERVER_KEY_TOKEN = "token";
    /**
     * payroll_no and token equal the gateway-fetch keys further down, so either constant yields
     * the same property name.
     */
    public static final String STR_SOAP_POST_TO_SERVER_KEY_PAYROLL_NO = "payroll_no";
    public static final String STR_SOAP_POST_TO_SERVER_KEY_FILE_NAME = "file_name";
    /**
     * These four are two equal pairs: both FILENAME constants are "Filename" and both BASE_64
     * constants are "base64String".
     */
    public static final String STR_SOAP_POST_WITH_PROPERTY_FILENAME = "Filename";
    public static final String STR_SOAP_POST_BASE_64_WITH_PROPERTY_BASE_64_STRING = "base64String";
    public static final String STR_SOAP_POST_INSTALLATION_PHOTO_WITH_PROPERTY_FILENAME = "Filename";
    public static final String STR_SOAP_POST_BASE_64_INSTALLATION_PHOTO_WITH_PROPERTY_BASE_64_STRING = "base64String";
    // soap keys for fetching gateway no
    public static final String STR_SOAP_GATEWAY_NO_FOR_FETCH_AND_APP_COMMON_PROPERTY_KEY_PAYROLL_NO = "payroll_no";
    public static final String STR_SOAP_GATEWAY_NO_FOR_FETCH_AND_APP_COMMON_PROPERTY_KEY_TOKEN = "token";
    public static final String STR_SOAP_GATEWAY_NO_FOR_FETCH_PROPERTY_KEY_ASSIGNED_MATERIALS = "assigned_materials";
    public static final String STR_SOAP_GATEWAY_NO_FOR_FETCH_PROPERTY_KEY_ASSIGNED_METERS = "assigned_meters";
    public static final String STR_SOAP_GATEWAY_NO_FOR_FETCH_PROPERTY_KEY_ASSIGNED_SEALS = "assigned_seals";
    // On Confirmation Yes Button, sending to Server
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_ORDER_NO = "ORDER_NO";
    /**
     * ADDRESS1 to ADDRESS3 follow the same one-to-three numbering as STR_DATA_PASS_KEY_ADDRESS_ONE
     * to _THREE.
     */
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_ADDRESS_1 = "ADDRESS1";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_ADDRESS_2 = "ADDRESS2";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_ADDRESS_3 = "ADDRESS3";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_ZONE = "ZONE";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_COMMUNICATION_STATUS = "COMMSTATUS";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_JOB_STATUS = "JOBSTATUS";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_SITE_ADDRESS = "SITEADDRESS";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_MOBILE_TRANSACTION_DATE = "MOBILE_TRANS_DATE";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_LOCATION = "LOCATION";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_GATEWAY_NO = "GATEWAY_NO";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_CANCELLATION_REASON = "CANCELREASON";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_PHOTO_1 = "PHOTO1";
    // attribute name for getting value against <anyType></anyType> tag
    public static final String STR_SOAP_RESPONSE_PROPERTY_ATTRIBUTE_NAME_METER_NO = "METER_NO";
    /**
     * Equals "anyType{" followed by STR_SOAP_RESPONSE_NEW_DATA_SET, so text that starts with it
     * also contains that name. STR_SOAP_RESPONSE_ANY_TYPE_EMPTY_BRACES is the same wrapper with
     * nothing between the braces.
     */
    public static final String STR_SOAP_RESPONSE_ANY_TYPE_BRACE_AND_NEW_DATA_SET = "anyType{NewDataSet";
    public static final String STR_SOAP_RESPONSE_NEW_DATA_SET = "NewDataSet";
    public static final String STR_SOAP_RESPONSE_ANY_TYPE_EMPTY_BRACES = "anyType{}";
    /**
     * startsWith with this value is case-sensitive, so a value beginning "gw" does not match.
     */
    public static final String STR_SOAP_RESPONSE_PROPERTY_VALUE_STARTING_WITH_GW = "GW";
    /**
     * The \n\n pairs put a blank line between its three sentences wherever line breaks are
     * honoured.
     */
    public static final String STR_SYNCING_DATA_FROM_SERVER_APPROX_TWO_MINUTES = "Syncing With Updated Records...\n\nWill Take Sometime To Load.\n\nPlease Wait While Record Fetching Is In Process ...";

    // Tap back to Cancel form filling Msg Labels
    public static final String STR_MSG_TAP_BACK_TO_CANCEL = "Please click BACK again to cancel form filling";
    public static final int N_WAITING_MSG_DURATION = 35;
    public static final String STR_WAITING_MSG = "Please wait while syncing in process ....";
    public static final String STR_ERR_MSG_LOCATION_FOUND_EMPTY_ON_TAP_LOCATE_BTN = "Location Found Empty";
    public static final String STR_TITLE_PREVIEW_OR_CONFIRM_SCREEN = "Confirm Details";
    public static final String STR_ERR_MSG_FOR_GETTING_LOCATION = "Error getting location";
    /**
     * Equal to STR_TEXT_LABEL_EMPTY, STR_COMMA_DELIMITER and STR_TEXT_LABEL_EMPTY joined.
     * Splitting it on STR_SPLIT_BY_SPACE_AND_COMMA gives two "empty" parts.
     */
    public static final String STR_PREVIEW_OR_CONFIRM_SCREEN_LATITUDE_LONGITUDE_OF_ORDERS_WITH_EMPTY_VALUE = "empty, empty";
    // alert labels constants
    public static final String STR_WS_OVERWRITE_ALERT_TITLE = "Fetch Meter Details";
    /**
     * Holds the literal placeholder nnnnn in quotes, and nothing in this class replaces it. It
     * reads as written unless a caller substitutes it, e.g. with replace("nnnnn", value).
     */
    public static final String STR_WS_OVERWRITE_ALERT_CONTENT_MSG = "Do you want to fetch meter 'nnnnn' data again ?";
    // split, name and special character labels
    public static final String STR_SPLIT_BY_COMMA = ",";
    /**
     * Splitting "a, b" on "," gives "a" and " b" with a leading space, while splitting on ", "
     * gives "a" and "b".
     */
    public static final String STR_SPLIT_BY_SPACE_AND_COMMA = ", ";
    public static final String STR_COID = "COID";
    public static final String STR_NAME_GATEWAY = "GATEWAY";
    /**
     * Many of these are regex metacharacters ($ ^ * ( ) + [ ] { } ? |), so wrap them with
     * Pattern.quote before using split or replaceAll; contains and indexOf take them literally.
     */
    public static final String STR_SPECIAL_CHARACTER_ONE = "!";
    public static final String STR_SPECIAL_CHARACTER_TWO = "@";
    public static final String STR_SPECIAL_CHARACTER_THREE = "#";
    public static final String STR_SPECIAL_CHARACTER_FOUR = "$";
    public static final String STR_SPECIAL_CHARACTER_FIVE = "%";
    public static final String STR_SPECIAL_CHARACTER_SIX = "^";
    public static final String STR_SPECIAL_CHARACTER_SEVEN = "*";
    public static final String STR_SPECIAL_CHARACTER_EIGHT = "(";
    public static final String STR_SPECIAL_CHARACTER_NINE = ")";
    public static final String STR_SPECIAL_CHARACTER_TEN = "-";
    public static final String STR_SPECIAL_CHARACTER_ELEVEN = "_";
    public static final String STR_SPECIAL_CHARACTER_TWELVE = "+";
    public static final String STR_SPECIAL_CHARACTER_THIRTEEN = "=";
    public static final String STR_SPECIAL_CHARACTER_FOURTEEN = "[";
    public static final String STR_SPECIAL_CHARACTER_FIFTEEN = "]";
    public static final String STR_SPECIAL_CHARACTER_SIXTEEN = "{";
    public static final String STR_SPECIAL_CHARACTER_SEVENTEEN = "}";
    public static final String STR_SPECIAL_CHARACTER_EIGHTEEN = "'";
    public static final String STR_SPECIAL_CHARACTER_NINTEEN = "/";
    public static final String STR_SPECIAL_CHARACTER_TWENTY = "?";
    public static final String STR_SPECIAL_CHARACTER_TWENTY_ONE = ":";
    public static final String STR_SPECIAL_CHARACTER_TWENTY_TWO = ";";
    public static final String STR_SPECIAL_CHARACTER_TWENTY_THREE = "<";
    public static final String STR_SPECIAL_CHARACTER_TWENTY_FOUR = ">";
    public static final String STR_SPECIAL_CHARACTER_TWENTY_FIVE = "|";
    public static final String STR_SPECIAL_CHARACTER_TWENTY_SIX = "~";
    public static final String STR_SPECIAL_CHARACTER_TWENTY_SEVEN = "`";
    public static final String STR_SPECIAL_CHARACTER_TWENTY_EIGHT = "€";
    public static final String STR_SPECIAL_CHARACTER_TWENTY_NINE = "₹";
    public static final String STR_SPECIAL_CHARACTER_THIRTY = "¥";
    /**
     * Written as two UTF-16 escapes that form one surrogate pair, so length() is 2, and a check on
     * single chars sees two chars rather than one.
     */
    public static final String STR_SPECIAL_CHARACTER_THIRTY_ONE = "\ud835\udf7f";
    public static final String STR_SPECIAL_CHARACTER_THIRTY_TWO = "¢";
    public static final String STR_SPECIAL_CHARACTER_THIRTY_THREE = "©";
    public static final String STR_SPECIAL_CHARACTER_THIRTY_FOUR = "™";
    public static final String STR_SPECIAL_CHARACTER_THIRTY_FIVE = "®";
    public static final String STR_SPECIAL_CHARACTER_THIRTY_SIX = "✓";
    public static final String STR_SPECIAL_CHARACTER_THIRTY_SEVEN = "\u0394";
    public static final String STR_SPECIAL_CHARACTER_THIRTY_EIGHT = "¶";
    public static final String STR_SPECIAL_CHARACTER_THIRTY_NINE = "\u02da";
    /**
     * Unlike the others, this is three characters, a double quote between two single quotes, so
     * contains() only matches that whole sequence.
     */
    public static final String STR_SPECIAL_CHARACTER_FORTY = "'\"'";
    public static final String STR_ERR_MSG_INSTALLATION_PHOTO_FIELD = "Installation Photo Field Found Empty.";
    public static final String STR_ERR_MSG_GATEWAY_NO_SPINNER_FIELD = "Gateway No Field Found Empty.";
    public static final String STR_ERR_MSG_CANCELLATION_REASON_SPINNER_FIELD = "Cancellation Reason Field Found Empty.";
    public static final String STR_ERR_MSG_COMMUNICATION_STATUS_FIELD = "Please Select Any One Option From Communication Status Field";
    public static final String STR_ERR_MSG_JOB_STATUS_FIELD = "Please Select Any One Option From Job Status Field";
    /**
     * The allowed-character rule appears only as text in these messages; nothing in this class
     * checks input against it.
     */
    public static final String STR_ERR_MSG_ADDRESS_ONE_FIELD = "Address One: Found Data Empty/Invalid. Address One can have Alphabets, Comma (,), Concat Operator (.) or Ampersand (&)";
    public static final String STR_ERR_MSG_ADDRESS_TWO_FIELD = "Address Two: Found Data Empty/Invalid. Address Two can have Alphabets, Comma (,), Concat Operator (.) or Ampersand (&)";
    public static final String STR_ERR_MSG_ADDRESS_THREE_FIELD = "Address Three: Found Data Empty/Invalid. Address Three can have Alphabets, Comma (,), Concat Operator (.) or Ampersand (&)";
    public static final String STR_ALERT_TITLE_ROUTING_OPTIONS = "Routing Options";
    public static final String STR_ALERT_MSG_FOR_GOOGLE_ROUTING = "Google Routing";
    // uri constants for google routing
    public static final String STR_URI_MAPS_SOURCE_ADDRESS_PARAMETERS = "http://maps.google.com/maps?saddr=";
    /**
     * Goes after the source address that follows the prefix above, with the destination after it.
     * An address holding & or spaces needs URL encoding to stay inside its own parameter.
     */
    public static final String STR_URI_MAPS_DESTINATION_ADDRESS_PARAMETERS = "&daddr=";
}
