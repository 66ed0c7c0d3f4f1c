/*
 * Collects the app's shared literals in one place: intent and notification settings,
 * SharedPreferences file and key names, SOAP request and response property names, keys for passing
 * data between screens, user-facing labels and messages, request codes and ids for radio buttons
 * and spinners. The class has no methods and no state; every member is a public static final field
 * initialised from a literal. Because these are compile-time constants, the compiler copies their
 * values into each class that reads them, so a changed value only takes effect once those readers
 * are recompiled. Several groups reuse the same values, as noted below, so an equality check
 * cannot tell those constants apart.
 */
package com.peltavel.easegis.ltptwo.constants;

public class Const {

    public static final String INTENT_ACTION_DISCONNECT = "com.peltavel.easegis.Disconnect";
    public static final String NOTIFICATION_CHANNEL = "com.peltavel.easegis.Channel";
    public static final String INTENT_CLASS_MAIN_ACTIVITY = "com.peltavel.easegis.MainActivity";
    /**
     * A positive, nonzero id; if it is passed to Service.startForeground as the notification id,
     * it must stay nonzero, since that call rejects zero.
     */
    public static final int NOTIFY_MANAGER_START_FOREGROUND_SERVICE = 1001;
    public static final String LOG_FILE_NAME_INC = "inc_err_log_";

    public static final String STR_EMPTY = "";
    /**
     * String.equals is case-sensitive, so "true" and the capitalised "True" below each match only
     * their own spelling, while Boolean.parseBoolean ignores case and accepts both.
     */
    public static final String STR_FALSE = "false";
    public static final String STR_TRUE = "true";
    public static final String STR_TRUE_FIRST_LETTER_CAPITAL = "True";
    public static final String STR_TEXT_NA = "NA";
    public static final String STR_UNDERSCORE = "_";
    public static final String STR_ERROR = "error";
    public static final String STR_OK = "OK";
    public static final String STR_CANCEL = "Cancel";
    public static final String STR_KEY_EXIT = "EXIT";
    public static final String STR_KEY_ADDRESS = "KeyAddress";
    public static final String STR_KEY_ORDER_NO = "KeyOrderNo";
    public static final String STR_KEY_LOCATION = "KeyLocation";
    public static final String STR_KEY_ZONE = "KeyZone";
    public static final String STR_ORDER_LOCATION = "Order Location";
    public static final String STR_WAITING_MSG = "Please wait while syncing in process ....";
    /**
     * This is a SimpleDateFormat-style pattern: day, month and year are separated by dashes, HH is
     * the 24-hour clock, and upper-case MM (month) must not be swapped with lower-case mm
     * (minutes).
     */
    public static final String STR_DATE_TIME_FORMAT_dd_MM_yyyy_HH_mm_ss = "dd-MM-yyyy HH:mm:ss";
    public static final String STR_RETURN ="return";
    public static final String STR_MSG_TAP_BACK_TO_CANCEL = "Please click BACK again to cancel form filling";
    /**
     * This differs from the lower-case "payroll_no" keys further down only in its first letter,
     * and String.equals treats the two as different keys.
     */
    public static final String STR_LOGIN_DETAILS_PAYROLL_NO = "Payroll_no";
    public static final String STR_SOAP_POST_INSTALLATION_PHOTO_WITH_PROPERTY_FILENAME = "Filename";
    public static final String STR_IMG_CAMERA = "imgCameraCapture.jpg";
    public static final String STR_PREFIX_FILE_NAME_FOR_INSTALLATION_PHOTO_IMAGE = "InstallationPhoto_";
    public static final String STR_PREFIX_FILE_NAME_FOR_WS_DEVICE_INFO_PHOTO_IMAGE = "WSDeviceInfoPhoto_";
    public static final String STR_EDITOR_SHARED_PREFERENCE_FOR_CAMERA_COMPRESSED_IMG = "SPEditorCameraCompressedImage";
    public static final String STR_SHARED_PREFERENCE_FOR_CAMERA_COMPRESSED_IMAGE = "SPForCameraCompressedImage";
    public static final String STR_DATA_VALUE_CAMERA = "data";
    public static final String STR_KEY_FROM_PREVIEW_SCREEN = "KeyFromPreviewScreen";
    public static final String STR_CALL_FROM_PREVIEW_SCREEN = "CallFromPreviewScreen";
    public static final String STR_SHARED_PREFERENCE_FOR_SESSION_LOG = "session_log";
    public static final String STR_EDITOR_SHARED_PREFERENCE_FOR_SESSION_TOKEN = "session_token";
    public static final String STR_SHARED_PREFERENCE_FOR_SERVER_IP_LOG = "serverip_log";
    public static final String STR_EDITOR_SHARED_PREFERENCE_FOR_SERVER_IP = "server_ip";
    /**
     * Splitting "empty, empty" on this single comma gives "empty" and " empty" with a leading
     * space; the comma-and-space separator further down gives two clean parts instead.
     */
    public static final String STR_SPLIT_BY_COMMA = ",";
    public static final String STR_SOAP_POST_TO_SERVER_KEY_BASE64_WS_DATA_PDF = "in_strBase64String";
    public static final String STR_SOAP_POST_TO_SERVER_KEY_FILE_NAME_PDF = "in_strFileName";
    public static final String STR_SOAP_POST_TO_SERVER_KEY_PAYROLL_NO_PDF = "in_strPayrollNo";
    public static final String STR_SOAP_POST_TO_SERVER_KEY_TOKEN_PDF = "in_strToken";

    public static final int N_ZERO = 0;
    public static final int N_ONE = 1;
    public static final int N_REQUEST_CODE_CAMERA = 1111;
    public static final int N_ONE_THOUSAND = 1000;

    /*Key Values*/
    public static final String STR_KEY_INC_REC_ADAPTER_SCREEN_OR_INC_REC_MAP_SCREEN = "KeyScreenDetermination";
    public static final String STR_INC_REC_MAP_SCREEN_VALUE = "IncRecMapsActivity";
    public static final String STR_INC_REC_ADAPTER_SCREEN_VALUE = "IncRecActivityAdapterScreen";
    /**
     * This joins or splits a pair such as latitude and longitude: "27" + ", " + "77" gives "27,
     * 77", and splitting that text on ", " gives back "27" and "77".
     */
    public static final String STR_SPLIT_BY_SPACE_AND_COMMA = ", ";
    /**
     * The destination parameter below is meant to follow this prefix: the source address goes
     * right after this text, then comes "&daddr=", then the destination address, in that order.
     */
    public static final String STR_URI_MAPS_SOURCE_ADDRESS_PARAMETERS = "http://maps.google.com/maps?saddr=";
    public static final String STR_URI_MAPS_DESTINATION_ADDRESS_PARAMETERS = "&daddr=";

    /*Alert parameter*/
    public static final String STR_ALERT_TITLE_ROUTING_OPTIONS = "Routing Options";
    public static final String STR_ALERT_MSG_FOR_GOOGLE_ROUTING = "Google Routing";

    /*Key Values*/
    public static final String STR_KEY_SHARED_PREFERENCES = "DAY_DIFF_PREF";

    /*SOAP Keys*/
    public static final String STR_SOAP_GATEWAY_NO_FOR_FETCH_AND_APP_COMMON_PROPERTY_KEY_PAYROLL_NO = "payroll_no";
    /**
     * The values "payroll_no" and "token" appear again as STR_SOAP_POST_TO_SERVER_KEY_PAYROLL_NO
     * and STR_SOAP_POST_TO_SERVER_KEY_TOKEN, so either pair names the same SOAP property; the PDF
     * keys near the top use a separate "in_str" naming.
     */
    public static final String STR_SOAP_GATEWAY_NO_FOR_FETCH_AND_APP_COMMON_PROPERTY_KEY_TOKEN = "token";
    public static final String STR_SOAP_GATEWAY_NO_FOR_FETCH_PROPERTY_KEY_ASSIGNED_METERS = "assigned_meters";
    public static final String STR_SOAP_GATEWAY_NO_FOR_FETCH_PROPERTY_KEY_ASSIGNED_SEALS = "assigned_seals";
    public static final String STR_SOAP_GATEWAY_NO_FOR_FETCH_PROPERTY_KEY_ASSIGNED_MATERIALS = "assigned_materials";
    public static final String STR_SOAP_RESPONSE_PROPERTY_ATTRIBUTE_NAME_METER_NO = "METER_NO";
    /**
     * A startsWith check against this prefix is case-sensitive, so "GW12" matches but "gw12" does
     * not.
     */
    public static final String STR_SOAP_RESPONSE_PROPERTY_VALUE_STARTING_WITH_GW = "GW";
    /**
     * Both of these response markers begin with "anyType{". The empty-braces form "anyType{}"
     * differs at the next character ('}' versus 'N'), so a startsWith test on one never matches
     * text that begins with the other.
     */
    public static final String STR_SOAP_RESPONSE_ANY_TYPE_BRACE_AND_NEW_DATA_SET = "anyType{NewDataSet";
    /**
     * This exact text, braces included, has no content between the braces, unlike the NewDataSet
     * prefix above.
     */
    public static final String STR_SOAP_RESPONSE_ANY_TYPE_EMPTY_BRACES = "anyType{}";
    /**
     * This is the same word that follows "anyType{" in the response prefix above, so it can be
     * found in that text with contains or indexOf.
     */
    public static final String STR_SOAP_RESPONSE_NEW_DATA_SET = "NewDataSet";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_ORDER_NO = "ORDER_NO";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_ZONE = "ZONE";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_MOBILE_TRANSACTION_DATE = "MOBILE_TRANS_DATE";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_LOCATION = "LOCATION";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_GATEWAY_NO = "GATEWAY_NO";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_PHOTO_1 = "PHOTO1";

    /**
     * This base64 property name uses camel case, unlike the upper-case submit properties around
     * it.
     */
    public static final String STR_SOAP_POST_BASE_64_INSTALLATION_PHOTO_WITH_PROPERTY_BASE_64_STRING = "base64String";

    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_SITE_ADDRESS = "SITEADDRESS";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_COMMUNICATION_STATUS = "COMMSTATUS";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_JOB_STATUS = "JOBSTATUS";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_CANCELLATION_REASON = "CANCELREASON";

    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_ADDRESS_1 = "ADDRESS1";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_ADDRESS_2 = "ADDRESS2";
    public static final String STR_SOAP_FOR_CONFIRMED_SUBMIT_TO_SERVER_WITH_PROPERTY_ADDRESS_3 = "ADDRESS3";

    /**
     * These data-pass keys are lower-case snake_case and so differ from the "Key..." values near
     * the top: "address" and "KeyAddress" are separate keys.
     */
    public static final String STR_DATA_PASS_KEY_ORDER_NO = "order_no";
    public static final String STR_DATA_PASS_KEY_ZONE = "zone";
    public static final String STR_DATA_PASS_KEY_ADDRESS = "address";
    public static final String STR_DATA_PASS_KEY_LOCATION = "location";
    public static final String STR_DATA_PASS_KEY_SITE_ADDRESS = "site_address";
    public static final String STR_DATA_PASS_KEY_COMMUNICATION_STATUS = "communication_status";
    public static final String STR_DATA_PASS_KEY_JOB_STATUS = "job_status";
    public static final String STR_DATA_PASS_KEY_CANCELLATION_REASON = "cancellation_reason";
    public static final String STR_DATA_PASS_KEY_GATEWAY_NO = "gateway_no";
    public static final String STR_DATA_PASS_KEY_INSTALLATION_PHOTO = "installation_photo";
    public static final String STR_DATA_PASS_KEY_SITE_ADDRESS_LATITUDE_LONGITUDE = "site_address_lat_long";
    public static final String STR_DATA_PASS_KEY_IMAGE_SRC = "imageSrc";
    public static final String STR_DATA_PASS_KEY_FOR_ENLARGED_IMG_INSTALLATION_PHOTO = "KeyImageDialogFragment";

    /*Label of radio button for "Communication Status" field*/
    public static final String STR_COMMUNICATION_STATUS_RADIO_BTN_LBL_ONE = "Connected";
    /**
     * These labels are plain text and carry no id of their own; the matching numeric ids are the
     * separate constants further down.
     */
    public static final String STR_COMMUNICATION_STATUS_RADIO_BTN_LBL_TWO = "Disconnected";
    public static final String STR_DATA_PASS_KEY_ADDRESS_ONE = "address_one";
    public static final String STR_DATA_PASS_KEY_ADDRESS_TWO = "address_two";
    public static final String STR_DATA_PASS_KEY_ADDRESS_THREE = "address_three";

    /* Alert Msg For Confirming Details to Sent To Server */
    public static final String STR_ALERT_TITLE_FOR_CONFIRMING_DETAILS_TO_SENT_TO_SERVER = "Submit Details";
    public static final String STR_ALERT_MSG_FOR_CONFIRMING_DETAILS_TO_SENT_TO_SERVER = "Do you really want to Submit ?";
    public static final String STR_ALERT_YES_BTN_FOR_CONFIRMING_DETAILS_TO_SENT_TO_SERVER = "YES";
    public static final String STR_ALERT_NO_BTN_FOR_CONFIRMING_DETAILS_TO_SENT_TO_SERVER = "NO";

    public static final String STR_EMPTY_FIELDS_MSG = "Please Fill Empty Fields.";

    //Default coordinates when location is null
    public static final int N_DEFAULT_LATITUDE_IF_NULL = 27;
    /**
     * These are whole numbers, so a fallback position built from them is 27 and 77 with no
     * fractional part; joined with ", " they read "27, 77".
     */
    public static final int N_DEFAULT_LONGITUDE_IF_NULL = 77;

    public static final String STR_TITLE_PREVIEW_OR_CONFIRM_SCREEN = "Confirm Details";
    public static final String STR_TEXT_LABEL_EMPTY_START_LETTER_CAPITAL = "Empty";
    public static final String STR_TEXT_LABEL_EMPTY = "empty";
    public static final int N_EIGHTEEN = 18;
    public static final int N_TWENTY_THREE = 23;
    /**
     * Equals STR_TEXT_LABEL_EMPTY + STR_SPLIT_BY_SPACE_AND_COMMA + STR_TEXT_LABEL_EMPTY, that is
     * "empty" + ", " + "empty".
     */
    public static final String STR_PREVIEW_OR_CONFIRM_SCREEN_LATITUDE_LONGITUDE_OF_ORDERS_WITH_EMPTY_VALUE = "empty, empty";

    /*Error Message for Spinners*/
    public static final String STR_ERR_MSG_GATEWAY_NO_SPINNER_FIELD = "Gateway No Field Found Empty.";
    public static final String STR_ERR_MSG_CANCELLATION_REASON_SPINNER_FIELD = "Cancellation Reason Field Found Empty.";
    public static final String STR_ERR_MSG_COMMUNICATION_STATUS_FIELD = "Please Select Any One Option From Communication Status Field";
    public static final String STR_ERR_MSG_JOB_STATUS_FIELD = "Please Select Any One Option From Job Status Field";
    public static final String STR_ERR_MSG_INSTALLATION_PHOTO_FIELD = "Installation Photo Field Found Empty.";

    /*Alert Msg For Ws Over-Write Fetch Meter Details */
    public static final String STR_WS_OVERWRITE_ALERT_TITLE = "Fetch Meter Details";
    /**
     * The text holds the letters nnnnn between single quotes and no format specifier such as %s,
     * so String.format returns it unchanged; a meter number appears only if the nnnnn text itself
     * is replaced.
     */
    public static final String STR_WS_OVERWRITE_ALERT_CONTENT_MSG = "Do you want to fetch meter 'nnnnn' data again ?";

    /**
     * The job status ids 1 and 2 are the same numbers as the communication status and gateway
     * number ids, so an id alone does not say which group it came from.
     */
    public static final int N_JOB_STATUS_RADIO_BTN_LBL_ID_ONE = 1;
    public static final int N_JOB_STATUS_RADIO_BTN_LBL_ID_TWO = 2;

    /*Ids of radio buttons for "Communication Status" field*/
    public static final int N_COMMUNICATION_STATUS_RADIO_BTN_LBL_ID_ONE = 1;
    public static final int N_COMMUNICATION_STATUS_RADIO_BTN_LBL_ID_TWO = 2;

    public static final String STR_MSG_FOR_NO_GATEWAY_NO_ALERT_TITLE = "Gateway No.";
    public static final String STR_MSG_FOR_NO_GATEWAY_NO_ALERT_WITH_CLOSE_OPTION = "Close";
    public static final String STR_MSG_FOR_NO_GATEWAY_NO_FOUND = "You don't have any assigned gateway no.";

    /*Key Values - how data stored in SharedPreference Editor*/
    public static final String STR_EDITOR_SHARED_PREFERENCE_FOR_GATEWAY_NO = "SPEditorGatewayNo";

    /*Key Values - how data fetched from SharedPreference Editor*/
    public static final String STR_SHARED_PREFERENCE_FOR_GATEWAY_NO = "SPForGatewayNo";

    public static final String STR_NO_DATA = "No Data";
    public static final String STR_CHECK_INTERNET_CONNECTION_MSG = "Please Connect to Internet.";
    public static final String STR_NAME_GATEWAY = "GATEWAY";
    public static final String STR_PREFIX_ORDER_NO_TO_TITLE_GATEWAY_SCREEN = "Order No. ";

    /**
     * The lower-case file_name key here differs from the capitalised "Filename" photo property
     * near the top, so the two are not interchangeable.
     */
    public static final String STR_SOAP_POST_TO_SERVER_KEY_PAYROLL_NO = "payroll_no";
    public static final String STR_SOAP_POST_TO_SERVER_KEY_TOKEN = "token";
    public static final String STR_SOAP_POST_TO_SERVER_KEY_FILE_NAME = "file_name";

    public static final String STR_DATA_PASS_KEY_ADDRESS_LOCATION = "addressLocation";

    /**
     * This placeholder label is an ordinary string, so a spinner showing it still has a selected
     * value, and any check that nothing was chosen has to compare against this text.
     */
    public static final String STR_DEFAULT_SELECT_SPINNER_LABEL = "--Select--";

    /*ALERT MESSAGES*/
    public static final String STR_SYNCING_DATA_FROM_SERVER_APPROX_TWO_MINUTES = "Syncing With Updated Records...\n\nWill Take Sometime To Load.\n\nPlease Wait While Record Fetching Is In Process ...";

    public static final String STR_ORDER_NO_KEY = "OrderNo";

    public static final String STR_QR_SCAN_PROMPT = "Scanning in Process ....";

    public static final String STR_ERR_MSG_ADDRESS_ONE_FIELD = "Address One: Found Data Empty/Invalid. Address One can have Alphabets, Comma (,), Concat Operator (.) or Ampersand (&)";
    public static final String STR_ERR_MSG_ADDRESS_TWO_FIELD = "Address Two: Found Data Empty/Invalid. Address Two can have Alphabets, Comma (,), Concat Operator (.) or Ampersand (&)";
    public static final String STR_ERR_MSG_ADDRESS_THREE_FIELD = "Address Three: Found Data Empty/Invalid. Address Three can have Alphabets, Comma (,), Concat Operator (.) or Ampersand (&)";

    public static final String STR_ERR_MSG_FOR_GETTING_LOCATION = "Error getting location";

    public static final String STR_ERR_MSG_LOCATION_FOUND_EMPTY_ON_TAP_LOCATE_BTN = "Location Found Empty";

    public static final String STR_HINT_TEXT_YOUR_LOCATION_HERE = "Your Location Here";

    /**
     * Each character is a separate one-character string rather than part of a regex character
     * class, so a test must check them one by one, with contains or indexOf for example. ELEVEN
     * ("_") has the same value as STR_UNDERSCORE.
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
    public static final String STR_SPECIAL_CHARACTER_TWENTY_EIGHT = "\u20AC"; // euro sign
    public static final String STR_SPECIAL_CHARACTER_TWENTY_NINE = "\u20B9"; // indian rupee sign
    public static final String STR_SPECIAL_CHARACTER_THIRTY = "\u00A5"; // yen sign
    /**
     * This value is a surrogate pair, so length() returns 2 even though it is a single code point,
     * and a char-by-char scan sees two halves rather than one character.
     */
    public static final String STR_SPECIAL_CHARACTER_THIRTY_ONE = "\uD835\uDF7F"; // mathematical small pi sign
    public static final String STR_SPECIAL_CHARACTER_THIRTY_TWO = "\u00A2";  // cent sign
    public static final String STR_SPECIAL_CHARACTER_THIRTY_THREE = "\u00A9"; // copyright sign
    /**
     * The numbers in the names are not in source order here: THIRTY_FIVE comes before THIRTY_FOUR,
     * and THIRTY_NINE before THIRTY_EIGHT further down. Go by the field name, not its position.
     */
    public static final String STR_SPECIAL_CHARACTER_THIRTY_FIVE = "\u00AE"; // R registered sign
    public static final String STR_SPECIAL_CHARACTER_THIRTY_FOUR = "\u2122"; // tm trademark
    public static final String STR_SPECIAL_CHARACTER_THIRTY_SIX = "\u2713"; // check sign
    public static final String STR_SPECIAL_CHARACTER_THIRTY_SEVEN = "\u0394"; // delta greek sign - capital
    public static final String STR_SPECIAL_CHARACTER_THIRTY_NINE = "\u02DA"; // ring above sign
    public static final String STR_SPECIAL_CHARACTER_THIRTY_EIGHT = "\u00B6"; // paragraphal symbol
    /**
     * The escape \' inside a string literal is just a single quote, so this value is the three
     * characters ' " ' and has length 3.
     */
    public static final String STR_SPECIAL_CHARACTER_FORTY = "\'\"\'";

    public static final String STR_MAP_LOC_LAT_LONG_KEY = "KEY_LOC_LAT_LONG";

    /**
     * This is the text "0", not the int zero, so comparing it with N_ZERO needs a conversion.
     */
    public static final String STR_TEXT_ZERO = "0";

    public static final String STR_ENCRYPTION_KEY = "Key";
    public static final String STR_ENCRYPTION_SALT = "Salt";

    public static final String STR_INTERNET_CONNECTIVITY_MSG = "Please check Internet Connection.";

    /**
     * Each of these hash map keys ends with a period, so any suffix appended to it stays
     * separated; appending "5" to the order number key gives "KEY_COL_ORDER_NO.5".
     */
    public static final String STR_HASHMAP_KEY_COL_GATEWAY_NO = "KEY_COL_GATEWAY_NO.";
    public static final String STR_HASHMAP_KEY_COL_ADDRESS = "KEY_COL_ADDRESS.";
    public static final String STR_HASHMAP_KEY_COL_LOCATION = "KEY_COL_LOCATION.";
    public static final String STR_HASHMAP_KEY_COL_ZONE = "KEY_COL_ZONE.";
    public static final String STR_HASHMAP_KEY_COL_PHOTO = "KEY_COL_PHOTO.";
    public static final String STR_HASHMAP_KEY_COL_COMMUNICATION_STATUS = "KEY_COL_COMMUNICATION_STATUS.";
    public static final String STR_HASHMAP_KEY_COL_CANCELLATION_REASON = "KEY_COL_CANCELLATION_REASON.";
    public static final String STR_HASHMAP_KEY_COL_ORDER_NO = "KEY_COL_ORDER_NO.";
    public static final String STR_HASHMAP_KEY_COL_JOB_STATUS = "KEY_COL_JOB_STATUS.";

    public static final String STR_SHARED_PREFERENCE_FOR_QR_CODE_SCAN = "SPForQRCodeScan";
    public static final String STR_EDITOR_SHARED_PREFERENCE_FOR_QR_CODE_SCAN = "SPEditorQrCodeScan";

    public static final String STR_QR_SCAN_KEY = "KEY_QR_CODE_SCANNED_DATA";

    //request codes
    public static final int N_REQUEST_CODE_PERMISSION_CAMERA = 1;
    /**
     * The permission request codes run 1 to 6, one per permission, so a result callback can tell
     * them apart; none of them equals the camera request code 1111 above.
     */
    public static final int N_REQUEST_CODE_PERMISSION_READ_STORAGE = 2;
    public static final int N_REQUEST_CODE_PERMISSION_WRITE_STORAGE = 3;
    public static final int N_REQUEST_CODE_PERMISSION_ACCESS_COARSE_LOCATION = 4;
    public static final int N_REQUEST_CODE_PERMISSION_ACCESS_FINE_LOCATION = 5;
    public static final int N_REQUEST_CODE_PERMISSION_ACCESS_BACKGROUND_LOCATION = 6;
    /**
     * This intent request code is 8; the digits in its name are not its value.
     */
    public static final int N_REQUEST_CODE_FOR_INTENT_0010 = 8;
    public static final int N_QUALITY = 100;

    /**
     * In both location pairs the fastest interval is smaller than the regular one: 7000 against
     * 15000, and 1000 against 5000.
     */
    public static final int N_LOCATION_REQUEST_INTERVAL = 15000;
    public static final int N_LOCATION_REQUEST_FASTEST_INTERVAL = 7000;
    public static final int N_LOCATION_REQUEST_INTERVAL_5000 = 5000;
    public static final int N_LOCATION_REQUEST_FASTEST_INTERVAL_1000 = 1000;
    public static final int N_TIMEOUT_5000 = 5000;
    public static final int N_TIMEOUT_60000 = 60000;
    public static final int N_DELAY_2000 = 2000;
    public static final int N_WAITING_MSG_DURATION = 35;

    /**
     * The cancellation reason ids are consecutive, from 1 to 4.
     */
    public static final int N_CANCELLATION_REASON_ID_ONE = 1;
    public static final int N_CANCELLATION_REASON_ID_TWO = 2;
    public static final int N_CANCELLATION_REASON_ID_THREE = 3;
    public static final int N_CANCELLATION_REASON_ID_FOUR = 4;

    /**
     * These reason labels are plain text; nothing in this class ties each label to one of the
     * numeric ids above.
     */
    public static final String STR_CANCELLATION_REASON_SPINNER_VALUE_ONE = "Access Problem";
    public static final String STR_CANCELLATION_REASON_SPINNER_VALUE_TWO = "Site Not Ready";
    public static final String STR_CANCELLATION_REASON_SPINNER_VALUE_THREE = "Customer Objection";

    /**
     * The gateway number ids reuse 1 and 2, the same numbers as the job status and communication
     * status ids.
     */
    public static final int N_GATEWAY_NO_RADIO_BTN_LBL_ID_ONE = 1;
    public static final int N_GATEWAY_NO_RADIO_BTN_LBL_ID_TWO = 2;
    /**
     * Like the communication status labels, these two strings have no link to
     * N_JOB_STATUS_RADIO_BTN_LBL_ID_ONE or _TWO other than their names.
     */
    public static final String STR_JOB_STATUS_RADIO_BTN_LBL_ONE = "Completed";
    public static final String STR_JOB_STATUS_RADIO_BTN_LBL_TWO = "Cancelled";

    public static final String STR_WS_UPDATED_TUPLE_AGAINST_ORDER_NO_KEY = "WSUpdatedTupleKeyAgainstOrderNo";

    public static final String STR_DATA_POSTED_SUCCESS_MSG = "Data Posted Successfully";
    /**
     * These master data keys hold exactly the same strings as STR_HASHMAP_KEY_COL_GATEWAY_NO,
     * STR_HASHMAP_KEY_COL_COMMUNICATION_STATUS and STR_HASHMAP_KEY_COL_CANCELLATION_REASON, so in
     * a single map a put under one overwrites the entry under its twin.
     */
    public static final String STR_MASTER_DATA_HASHMAP_KEY_COL_GATEWAY_NO = "KEY_COL_GATEWAY_NO.";
    public static final String STR_MASTER_DATA_HASHMAP_KEY_COL_COMMUNICATION_STATUS = "KEY_COL_COMMUNICATION_STATUS.";
    public static final String STR_MASTER_DATA_HASHMAP_KEY_COL_CANCELLATION_REASON = "KEY_COL_CANCELLATION_REASON.";
}
