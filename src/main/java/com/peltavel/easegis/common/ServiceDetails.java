/*
 * Holds the operation names of a SOAP web service and the SOAPAction values built from them, plus
 * a probe that picks a reachable server address. Each action string is NAMESPACE followed directly
 * by the operation name, with no separator. Return_OMS_URL makes blocking HTTP requests to two
 * candidate addresses in turn. It reports the first that answers 200, or the string "Error".
 */
package com.peltavel.easegis.common;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceDetails {

    /**
     * Only a path, with no scheme or host.
     */
    public static final String _URL = "/Service.asmx";
    /**
     * No SOAPAction constant is built in this class for this operation, nor for REQUEST_OTP or
     * GET_SSL_PIN.
     */
    public static final String AUTHENTICATE_REGISTER_OTP = "EaseGIS_AuthenticateOTP";

    public static final String AUTHENTICATE_OTP = "Authenticate_User_OTP";
    /**
     * Built from the literal prefix instead of NAMESPACE, but it equals NAMESPACE +
     * AUTHENTICATE_OTP.
     */
    public static final String AUTHENTICATE_OTP_SOAP_ACTION = "http://tempuri.org/" + AUTHENTICATE_OTP;

    public static final String REQUEST_OTP = "EaseGIS_RequestSMS";
    public static final String AUTHENTICATE_USER = "OMS_Authenticate_Crew_New";
    public static final String CONSOLIDATE_COMPLAINTS = "Consolidate_Complaints";
    public static final String REORGANIZE_COMPLAINS = "Reorganise_Complaints_New";
    public static final String SYNC_OMS_DATA = "Sync_OMS_Data";
    public static final String SYNC_OMS_DATA_NEW = "Sync_OMS_Data_NEW";
    public static final String SYNC_OMS_DELTA_DATA = "Sync_Delta_Data";
    public static final String GET_FAULT_TYPES = "OMS_App_Fault_GetFaultType";
    public static final String OMS_COMPLAINT_UPDATE = "OMS_Complaint_Update_New";
    public static final String ASSIGNING_COMPLAINT = "OMS_Assign_Complaint";
    public static final String GET_PILLAR_NUMBERS   = "OMS_App_Fault_GetPillarNo";
    public static final String GET_PILLAR_NUMBERS_FROM_PILLAR_NO   = "OMS_App_Fault_GetPillarNo_from_pillar_no";
    public static final String GET_REASON_TYPE = "OMS_App_Fault_GetReasonType";
    public static final String GET_RESTORATION_TYPE = "OMS_App_Fault_GetRestorationType";
    public static final String GET_TAB_FLAG_SERVER = "OMS_GET_TAB_Flag";
    public static final String UPDATE_TAB_FLAG = "OMS_SET_UNSET_TAB_Flag";
    public static final String GET_COMPLAINTS_LIST = "Get_Complaints_List";
    public static final String GET_COMPLAINTS_LIST_NEW = "Get_Complaints_List_New";
    public static final String GET_SEGGREGATE_COMPLAINTS = "OMS_Seggregate_Calls";
    public static final String GET_OMS_USER_REGIONS = "Get_OMS_User_Regions";
    public static final String UPDATE_COMPLAINT_REGION  = "Update_Region_Of_Complaint";
    public static final String UPDATE_VIEW_FLAG  = "Update_View_Complaints";
    public static final String GET_ARCHIVE_COMPLAINTS  = "Get_Archive_Complaints";
    public static final String ATTACH_TO_ARCHIVE  = "Attach_To_Archive";
    public static final String SYNC_OMS_DATA_TEST  = "Sync_OMS_Data_Test";
    public static final String GET_CHILD_COMPLAINTS  = "OMS_GetChildComplaints";
    /**
     * Constant names need not match the operation sent. GET_CO_ID_DETAILS selects GetLTTrace.
     */
    public static final String GET_CO_ID_DETAILS  = "GetLTTrace";
    public static final String GET_DOWNSTREAM_PILLARS  = "GetDownstreamPillarsInfo";
    public static final String GET_SUBSTATION_FROM_COMPLAINT_NO  = "GetSubstationCodeFromComplaintNo";
    public static final String Get_APP_URL  = "Get_APP_Urls";
    public static final String Get_OMS_URL  = "Get_OMS_Urls";
    public static final String GET_SSL_PIN  = "EaseGIS_RequestGSP";









    public static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Same string as NAMESPACE. The derived actions below are all built from NAMESPACE.
     */
    public static final String SOAP_ACTION = "http://tempuri.org/";
    public static final String Get_OMS_URL_SOAP_ACTION = NAMESPACE + Get_OMS_URL;
    public static final String Get_APP_URL_SOAP_ACTION = NAMESPACE + Get_APP_URL;
    public static final String GET_SUBSTATION_FROM_COMPLAINT_NO_SOAP_ACTION = NAMESPACE + GET_SUBSTATION_FROM_COMPLAINT_NO;
    public static final String GET_DOWNSTREAM_PILLARS_SOAP_ACTION = NAMESPACE + GET_DOWNSTREAM_PILLARS;
    public static final String GET_CO_ID_DETAILS_SOAP_ACTION = NAMESPACE + GET_CO_ID_DETAILS;
    public static final String GET_CHILD_COMPLAINTS_SOAP_ACTION = NAMESPACE + GET_CHILD_COMPLAINTS;
    public static final String SYNC_OMS_DATA_SOAP_ACTION_TEST = NAMESPACE + SYNC_OMS_DATA_TEST;
    public static final String ATTACH_TO_ARCHIVE_SOAP_ACTION = NAMESPACE + ATTACH_TO_ARCHIVE;
    public static final String GET_ARCHIVE_COMPLAINTS_SOAP_ACTION = NAMESPACE + GET_ARCHIVE_COMPLAINTS;
    public static final String UPDATE_VIEW_FLAG_SOAP_ACTION = NAMESPACE + UPDATE_VIEW_FLAG;
    public static final String UPDATE_COMPLAINT_REGION_SOAP_ACTION = NAMESPACE + UPDATE_COMPLAINT_REGION;
    public static final String GET_OMS_USER_REGIONS_SOAP_ACTION = NAMESPACE + GET_OMS_USER_REGIONS;
    public static final String GET_SEGGREGATE_COMPLAINTS_SOAP_ACTION = NAMESPACE + GET_SEGGREGATE_COMPLAINTS;
    public static final String GET_COMPLAINTS_LIST_SOAP_ACTION = NAMESPACE + GET_COMPLAINTS_LIST;
    public static final String GET_COMPLAINTS_LIST_SOAP_ACTION_NEW = NAMESPACE + GET_COMPLAINTS_LIST_NEW;
    public static final String UPDATE_TAB_FLAG_SOAP_ACTION = NAMESPACE + UPDATE_TAB_FLAG;
    public static final String GET_TAB_FLAG_SERVER_SOAP_ACTION = NAMESPACE + GET_TAB_FLAG_SERVER;
    public static final String GET_RESTORATION_TYPE_SOAP_ACTION = NAMESPACE + GET_RESTORATION_TYPE;
    public static final String GET_REASON_TYPE_SOAP_ACTION = NAMESPACE + GET_REASON_TYPE;
    public static final String GET_PILLAR_NUMBERS_FROM_PILLAR_NO_SOAP_ACTION = NAMESPACE + GET_PILLAR_NUMBERS_FROM_PILLAR_NO;
    public static final String GET_PILLAR_NUMBERS_SOAP_ACTION = NAMESPACE + GET_PILLAR_NUMBERS;
    public static final String ASSIGNING_COMPLAINT_SOAP_ACTION = NAMESPACE + ASSIGNING_COMPLAINT;
    public static final String OMS_COMPLAINT_UPDATE_SOAP_ACTION = NAMESPACE + OMS_COMPLAINT_UPDATE;
    public static final String SYNC_OMS_DATA_SOAP_ACTION = NAMESPACE + SYNC_OMS_DATA;
    public static final String SYNC_OMS_DATA_SOAP_ACTION_NEW = NAMESPACE + SYNC_OMS_DATA_NEW;
    /**
     * Despite the _NEW suffix, this is the action for Sync_Delta_Data, and
     * SYNC_OMS_DATA_SOAP_ACTION_TEST above belongs to Sync_OMS_Data_Test.
     */
    public static final String SYNC_OMS_DELTA_DATA_SOAP_ACTION_NEW = NAMESPACE + SYNC_OMS_DELTA_DATA;
    public static final String REORGANIZE_COMPLAINS_SOAP_ACTION = NAMESPACE + REORGANIZE_COMPLAINS;
    public static final String CONSOLIDATE_COMPLAINTS_SOAP_ACTION = NAMESPACE + CONSOLIDATE_COMPLAINTS;
    public static final String AUTHENTICATE_USER_SOAP_ACTION = NAMESPACE + AUTHENTICATE_USER;
    public static final String GET_FAULT_TYPES_SOAP_ACTION = NAMESPACE + GET_FAULT_TYPES;

    // returns the first of the two URLs that answers with HTTP 200, else "Error"
    public static String Return_OMS_URL( String URL_1, String URL_2 )
    {
             // Each probe can block for 10 s to connect plus 10 s to read, and up to three probes
             // can run in sequence, so the call may take tens of seconds. On Android's main
             // thread, network access throws NetworkOnMainThreadException.
             try {

            URL myUrl = new URL( URL_1);
            HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
            // Asks the server to close the connection after the reply instead of keeping it open
            // for reuse.
            conn.setRequestProperty("Connection", "close");
            conn.setConnectTimeout(10000); //set timeout to 10 seconds
            conn.setReadTimeout(10000);
            conn.connect();
            int code1;
            try {
                // getResponseCode sends the request and reads the status line. The finally block
                // disconnects even when it throws, and the exception then reaches the outer catch.
                code1 = conn.getResponseCode();
            } finally {
                conn.disconnect();
            }
            Log.i("IISResponse Connection 1", String.valueOf(code1));
            // Only exactly 200 counts. For instance, a 404 or 500 from URL_1 moves on to URL_2.
            if (code1 == 200) {
                return URL_1;
            } else {
                // If this second probe throws, the outer catch probes URL_2 a second time before
                // giving up.
                URL url = new URL(URL_2);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("Connection", "close");
                conn.setConnectTimeout(10000); //set timeout to 10 seconds
                conn.setReadTimeout(10000);
                conn.connect();
                int code2;
                try {
                    code2 = conn.getResponseCode();
                } finally {
                    conn.disconnect();
                }
                Log.i("IISResponse Connection 2", String.valueOf(code2));
                // If both answer with a non-200 code, for example 503 and then 404, the result is
                // "Error" without the catch path running.
                if (code2 == 200) {
                    return URL_2;
                } else {
                    return "Error";
                }
            }


        } catch (Exception e) {
            // Reached when URL_1 is malformed, unreachable or times out, or when the URL_2 probe
            // above threw. For example, URL_1 refusing the connection and URL_2 answering 200
            // returns URL_2.
            try {

                URL url = new URL(URL_2);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("Connection", "close");
                conn.setConnectTimeout(10000); //set timeout to 10 seconds
                conn.setReadTimeout(10000);
                conn.connect();
                int code3;
                try {
                    code3 = conn.getResponseCode();
                } finally {
                    conn.disconnect();
                }
                Log.i("IISResponse Connection 3", String.valueOf(code3));
                if (code3 == 200) {
                    return URL_2;
                } else {
                    return "Error";
                }

            } catch (Exception e1) {
                // Failures never propagate as exceptions. Callers get the string "Error", which is
                // no URL, and must check for it before using the result.
                return "Error";
            }
        }



    }
}
