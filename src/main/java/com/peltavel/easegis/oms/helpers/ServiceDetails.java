/*
 * Gathers SOAP web method names, each paired with an action string formed by appending the name to
 * a shared namespace prefix, along with the service path. Return_OMS_URL picks a working server
 * address by probing two candidate URLs in turn and reporting the first that answers with HTTP
 * 200. All members are static and the class keeps no state.
 */
package com.peltavel.easegis.oms.helpers;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceDetails {

    /**
     * This is the prefix of every constant below whose name contains SOAP_ACTION, and it has the
     * same value as NAMESPACE, so each action is the namespace followed by the method name.
     */
    public static final String SOAP_ACTION="http://tempuri.org/";
    /**
     * Holds only a path with no scheme or host, so it names the service endpoint relative to a
     * server address.
     */
    public static final String  _URL ="/Service.asmx";
    public static final String NAMESPACE="http://tempuri.org/";

    public static final  String AUTHENTICATE_USER="OMS_Authenticate_Crew_New";
    /**
     * Each action is built as the prefix plus the exact method name; here that is the prefix
     * followed by OMS_Authenticate_Crew_New. Changing a name constant changes its action too.
     */
    public static final  String AUTHENTICATE_USER_SOAP_ACTION=SOAP_ACTION+AUTHENTICATE_USER;

    public static final  String GET_COMPLAINTS_LIST="Get_Complaints_List";
    public static final  String GET_COMPLAINTS_LIST_SOAP_ACTION=SOAP_ACTION+GET_COMPLAINTS_LIST;

    public static final  String GET_SUBSTATION_FROM_COMPLAINT_NO="GetSubstationCodeFromComplaintNo";
    public static final  String GET_SUBSTATION_FROM_COMPLAINT_NO_SOAP_ACTION=SOAP_ACTION+GET_SUBSTATION_FROM_COMPLAINT_NO;

    public static final  String GET_CO_ID_DETAILS="GetLTTrace";
    public static final  String GET_CO_ID_DETAILS_SOAP_ACTION=SOAP_ACTION+GET_CO_ID_DETAILS;

    public static final  String GET_CHILD_COMPLAINTS="OMS_GetChildComplaints";
    public static final  String GET_CHILD_COMPLAINTS_SOAP_ACTION=SOAP_ACTION+GET_CHILD_COMPLAINTS;

    public static final  String GET_DOWNSTREAM_PILLARS="GetDownstreamPillarsInfo";
    public static final  String GET_DOWNSTREAM_PILLARS_SOAP_ACTION=SOAP_ACTION+GET_DOWNSTREAM_PILLARS;

    public static final  String GET_PILLAR_NUMBERS="OMS_App_Fault_GetPillarNo";
    public static final  String GET_PILLAR_NUMBERS_SOAP_ACTION=SOAP_ACTION+GET_PILLAR_NUMBERS;

    public static final  String GET_PILLAR_NUMBERS_FROM_PILLAR_NO="OMS_App_Fault_GetPillarNo_from_pillar_no";
    public static final  String GET_PILLAR_NUMBERS_FROM_PILLAR_NO_SOAP_ACTION=SOAP_ACTION+GET_PILLAR_NUMBERS_FROM_PILLAR_NO;

    public static final  String GET_FAULT_TYPES="OMS_App_Fault_GetFaultType";
    public static final  String GET_FAULT_TYPES_SOAP_ACTION=SOAP_ACTION+GET_FAULT_TYPES;

    public static final  String GET_REASON_TYPE="OMS_App_Fault_GetReasonType";
    public static final  String GET_REASON_TYPE_SOAP_ACTION=SOAP_ACTION+GET_REASON_TYPE;

    public static final  String GET_RESTORATION_TYPE="OMS_App_Fault_GetRestorationType";
    public static final  String GET_RESTORATION_TYPE_SOAP_ACTION=SOAP_ACTION+GET_RESTORATION_TYPE;

    public static final  String Get_APP_URL="Get_APP_Urls";
    public static final  String Get_APP_URL_SOAP_ACTION=SOAP_ACTION+Get_APP_URL;

    public static final  String Get_OMS_URL="Get_OMS_Urls";
    public static final  String Get_OMS_URL_SOAP_ACTION=SOAP_ACTION+Get_OMS_URL;

    public static final  String UPDATE_VIEW_FLAG="Update_View_Complaints";
    public static final  String UPDATE_VIEW_FLAG_SOAP_ACTION=SOAP_ACTION+UPDATE_VIEW_FLAG;



    //---------------------New OMS service details ------------------------//

    public static final  String REORGANIZE_COMPLAINS="Reorganise_Complaints_New";
    /**
     * The names in this section follow the same name-plus-action pattern. Some share a stem with
     * names above, such as GET_COMPLAINTS_LIST_NEW and GET_COMPLAINTS_LIST, but they are separate
     * constants with different values.
     */
    public static final  String REORGANIZE_COMPLAINS_SOAP_ACTION=SOAP_ACTION+REORGANIZE_COMPLAINS;

    public static final  String GET_COMPLAINTS_LIST_NEW="Get_Complaints_List_New";
    public static final  String GET_COMPLAINTS_LIST_SOAP_ACTION_NEW=SOAP_ACTION+GET_COMPLAINTS_LIST_NEW;

    public static final  String GET_SEGGREGATE_COMPLAINTS="OMS_Seggregate_Calls";
    public static final  String GET_SEGGREGATE_COMPLAINTS_SOAP_ACTION=SOAP_ACTION+GET_SEGGREGATE_COMPLAINTS;

    public static final  String GET_TAB_FLAG_SERVER="OMS_GET_TAB_Flag";
    public static final  String GET_TAB_FLAG_SERVER_SOAP_ACTION=SOAP_ACTION+GET_TAB_FLAG_SERVER;

    public static final  String SYNC_OMS_DATA="Sync_OMS_Data";
    public static final   String SYNC_OMS_DATA_SOAP_ACTION=SOAP_ACTION+SYNC_OMS_DATA;

    public static final  String OMS_COMPLAINT_UPDATE="OMS_Complaint_Update_New";
    public static final  String OMS_COMPLAINT_UPDATE_SOAP_ACTION=SOAP_ACTION+OMS_COMPLAINT_UPDATE;

    public static final  String GET_OMS_USER_REGIONS="Get_OMS_User_Regions";
    public static final  String GET_OMS_USER_REGIONS_SOAP_ACTION=SOAP_ACTION+GET_OMS_USER_REGIONS;

    public static final  String UPDATE_COMPLAINT_REGION="Update_Region_Of_Complaint";
    public static final  String UPDATE_COMPLAINT_REGION_SOAP_ACTION=SOAP_ACTION+UPDATE_COMPLAINT_REGION;

    public static  final  String SYNC_OMS_DATA_NEW="Sync_OMS_Data_NEW";
    public static final  String SYNC_OMS_DATA_SOAP_ACTION_NEW=SOAP_ACTION+SYNC_OMS_DATA_NEW;

    public static  final  String ASSIGNING_COMPLAINT="OMS_Assign_Complaint";
    public static  final  String ASSIGNING_COMPLAINT_SOAP_ACTION=SOAP_ACTION+ASSIGNING_COMPLAINT;

    public static  final  String GET_ARCHIVE_COMPLAINTS="Get_Archive_Complaints";
    public static  final  String GET_ARCHIVE_COMPLAINTS_SOAP_ACTION=SOAP_ACTION+GET_ARCHIVE_COMPLAINTS;

    public static  final  String ATTACH_TO_ARCHIVE="Attach_To_Archive";
    public static  final  String ATTACH_TO_ARCHIVE_SOAP_ACTION=SOAP_ACTION+ATTACH_TO_ARCHIVE;

    public static  final  String CONSOLIDATE_COMPLAINTS="Consolidate_Complaints";
    public static  final  String CONSOLIDATE_COMPLAINTS_SOAP_ACTION=SOAP_ACTION+CONSOLIDATE_COMPLAINTS;

    public static  final  String SYNC_OMS_DATA_TEST="Sync_OMS_Data_Test";
    public static  final  String SYNC_OMS_DATA_SOAP_ACTION_TEST=SOAP_ACTION+SYNC_OMS_DATA_TEST;

     public static  final  String SYNC_OMS_DELTA_DATA="Sync_Delta_Data";
    public static  final  String SYNC_OMS_DELTA_DATA_SOAP_ACTION_NEW=SOAP_ACTION+SYNC_OMS_DELTA_DATA;

    public static  final  String UPDATE_TAB_FLAG="OMS_SET_UNSET_TAB_Flag";
    public static  final  String UPDATE_TAB_FLAG_SOAP_ACTION=SOAP_ACTION+UPDATE_TAB_FLAG;


    // Returns the first of the two URLs that answers with HTTP 200, or "Error"
    public  static  String Return_OMS_URL(String URL_1, String URL_2){
        // Declared outside the try so that the catch can disconnect whichever connection was
        // opened last.
        HttpURLConnection urlcon=null;
        URL url;
        try {
            // A malformed URL_1, a failed connect or a timeout each throws and jumps to the catch,
            // which then probes URL_2 instead.
            url=new URL(URL_1);
            urlcon=(HttpURLConnection)url.openConnection();
            // Asks the server to close the connection after replying, since each probe is used
            // only once.
            urlcon.setRequestProperty("Connection", "close");
            // Connecting and reading are each bounded, at 10 s per URL.
            urlcon.setConnectTimeout(10000);
            urlcon.setReadTimeout(10000);
            // This blocks on network I/O, which Android refuses on the main thread, so it has to
            // run on a background thread.
            urlcon.connect();
            Log.i("IISResponse Connection 1",String.valueOf(urlcon.getResponseCode()));
            // This second getResponseCode call returns the status already read by the logging
            // call; it sends no new request.
            int code=urlcon.getResponseCode();
            urlcon.disconnect();
            // Only 200 counts as success. A 404 or 503 from URL_1 moves on to URL_2, and URL_1 is
            // never retried.
            if (code==HttpURLConnection.HTTP_OK)
                return URL_1;

            else {
                url=new URL(URL_2);
                urlcon=(HttpURLConnection)url.openConnection();
                urlcon.setRequestProperty("Connection", "close");
                urlcon.setConnectTimeout(10000);
                urlcon.setReadTimeout(10000);
                urlcon.connect();
                Log.i("IISResponse Connection 2",String.valueOf(urlcon.getResponseCode()));
                code=urlcon.getResponseCode();
                urlcon.disconnect();
                // Reached only after URL_1 answered with a non-200 code. A non-200 from URL_2 as
                // well yields "Error".
                if (code==HttpURLConnection.HTTP_OK)
                    return URL_2;
                else
                    return "Error";
            }
        } catch (Exception e) {
            // Frees the last opened connection before the retry; urlcon is still null if URL_1
            // failed before openConnection returned. An exception from the URL_2 probe in the else
            // branch also lands here, so URL_2 is then tried a second time.
            if (urlcon!=null) urlcon.disconnect();
            try {
                url=new URL(URL_2);
                urlcon=(HttpURLConnection)url.openConnection();
                urlcon.setRequestProperty("Connection", "close");
                urlcon.setConnectTimeout(10000);
                urlcon.setReadTimeout(10000);
                urlcon.connect();
                Log.i("IISResponse Connection 3",String.valueOf(urlcon.getResponseCode()));
                int code=urlcon.getResponseCode();
                urlcon.disconnect();
                if (code==HttpURLConnection.HTTP_OK)
                    return URL_2;
                else
                    return "Error";
            } catch (Exception f) {
                // Any failure on this final attempt, including a malformed URL_2, ends in "Error"
                // rather than being passed to the caller.
                if (urlcon!=null) urlcon.disconnect();
                return "Error";
            }

        }


    }

    /**
     * Of the four method names below, only AUTHENTICATE_OTP is paired with an action constant in
     * this class.
     */
    public static final  String AUTHENTICATE_OTP="Authenticate_User_OTP";
    public static final  String AUTHENTICATE_OTP_SOAP_ACTION=SOAP_ACTION+AUTHENTICATE_OTP;

    public static final  String AUTHENTICATE_REGISTER_OTP="EaseGIS_AuthenticateOTP";

    public static final  String REQUEST_OTP="EaseGIS_RequestSMS";

    public static final  String GET_SSL_PIN="EaseGIS_RequestGSP";

}
