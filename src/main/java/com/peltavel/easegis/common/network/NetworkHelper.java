/*
 * Sends SOAP requests through ksoap2 and, for most services, encrypts them field by field and
 * decrypts the reply. call picks one of two paths from the service name: names in normalServices
 * go out unchanged after a pinning check, while all others get an encrypted header, an added token
 * and payroll_no, and every non-blob property AES-encrypted before the transport call. Replies on
 * the encrypted path are decrypted with the same payroll-derived key used for the request, so
 * encryptSoapObject and decryptSoapObject must agree on which key each field uses. callStart is a
 * shorter variant that encrypts with the resource key and returns the decrypted reply as a string.
 */
package com.peltavel.easegis.common.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.AESCrypto1;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class NetworkHelper {
    public static final String user_log_prefs = "User_Log";
    /**
     * Maps a service name to the one parameter that encryptSoapObject sends unencrypted; for any
     * service listed here, parameters named base64Json or base64Cdf are sent unencrypted as well.
     */
    private static final HashMap<String, String> servicesParamsWithBlobs = new HashMap<String, String>() {{
        put("INC_RCV_Save_Details_SUBORDERS_ACCUCHECK", "PHOTO1");
        put("MeterReadingSubmitLOG_New", "LogFileData");
        put("LTP2_Submit_Files_New_2", "cdfjson");
        put("LTP2_Submit_MRU", "base64Mru");
        put("LTP2_SubmitLOG", "LogFileData");
        put("Meldarix_Save_File_New_2", "base64Str");
        put("EASEGIS_SYNC_IMAGE", "BASE");
    }};
    /**
     * Services for which call adds no session token; a request that already has a token property
     * keeps it either way. Names that are also in normalServices never reach this check, because
     * call sends those on the plain path.
     */
    public static List<String> servicesWithoutToken = new ArrayList<String>() {{
        add("Get_APP_Urls");
        add("App_Access_Code_And_VersionCode_new");
        add("Mobile_Login_Using_Pin_New");
        add("Change_Mobile_Login_Pin");
        add("Forget_Pin_Request");
        add("Update_User_Details");
        add("Login_PanicData");
        add("Authenticate_User_OTP");
        add("EaseGIS_RequestSMS");
        add("EaseGIS_AuthenticateOTP");
        add("Register_Mobile_User");
        add("Send_Mail_NonRoaming");
        add("Register_Mobile_Login_Pin");
        add("EaseGIS_RequestGSP");
        add("checkEaseGISUpdate");
        add("OMS_Authenticate_Crew_New");
        add("OMS_Complaint_Update_New");
        add("Update_View_Complaints");
        add("GetLTTrace");

        add("Sync_OMS_Data");
        add("Sync_OMS_Data_NEW");
        add("Sync_Delta_Data");
        add("Reorganise_Complaints_New");
        add("Get_OMS_User_Regions");
        add("OMS_Assign_Complaint");
        add("Update_Region_Of_Complaint");
        add("Consolidate_Complaints");
        add("Get_Archive_Complaints");
        add("Attach_To_Archive");
        add("OMS_App_Fault_GetRestorationType");
        add("OMS_App_Fault_GetReasonType");
        add("OMS_App_Fault_GetPillarNo");
        add("OMS_App_Fault_GetPillarNo_from_pillar_no");
        add("OMS_App_Fault_GetFaultType");
        add("GetDownstreamPillarsInfo");
        add("GetSubstationCodeFromComplaintNo");
        add("OMS_GET_TAB_Flag");
        add("OMS_SET_UNSET_TAB_Flag");
        add("OMS_GetChildComplaints");
        add("OMS_Seggregate_Calls");
        add("Get_Complaints_List_New");
        add("Get_Complaints_List");
        add("OMS_App_Fault_Get_Activity_Department_Employee_Info");
    }};
    /**
     * Services that call sends exactly as built, with no header encryption, token, payroll_no or
     * field encryption, after only the pinning check.
     */
    public static List<String> normalServices = new ArrayList<String>() {{
        add("OMS_Authenticate_Crew_New");
        add("OMS_Complaint_Update_New");
        add("Update_View_Complaints");
        add("GetLTTrace");

        add("Sync_OMS_Data");
        add("Sync_OMS_Data_NEW");
        add("Sync_Delta_Data");
        add("Reorganise_Complaints_New");
        add("Get_OMS_User_Regions");
        add("OMS_Assign_Complaint");
        add("Update_Region_Of_Complaint");
        add("Consolidate_Complaints");
        add("Get_Archive_Complaints");
        add("Attach_To_Archive");
        add("OMS_App_Fault_GetRestorationType");
        add("OMS_App_Fault_GetReasonType");
        add("OMS_App_Fault_GetPillarNo");
        add("OMS_App_Fault_GetPillarNo_from_pillar_no");
        add("OMS_App_Fault_GetFaultType");
        add("GetDownstreamPillarsInfo");
        add("GetSubstationCodeFromComplaintNo");
        add("OMS_GET_TAB_Flag");
        add("OMS_SET_UNSET_TAB_Flag");
        add("OMS_GetChildComplaints");
        add("OMS_Seggregate_Calls");
        add("Get_Complaints_List_New");
        add("Get_Complaints_List");
        add("OMS_App_Fault_Get_Activity_Department_Employee_Info");

        add("CSG_SendJob_Details");
        add("GetHtLtData_New");
        add("CSG_Get_Incident_Details");
        add("getOutageZoneData_BCFEED");
        add("getReplenishment_Request");
        add("displayReplenishment_Request_Bin");
        add("displayReplenishment_Request_Barcode");
        add("postReplenishment_Request");
        add("AuthenticateMoblieUser_Mobile_Barcode");
        add("vigi_digi_Update_SIR");
        add("vigi_digi_Update_SIR_NEW");
        add("vigi_digi_Update_SIR_NEW1");
        add("vigi_digi_Update_SIR_NEW2");
        add("vigi_digi_Update_PDF");
        add("getVigidigiDetails");
        add("vigi_digi");
        add("populateSIR");
        add("MeterReadingSubmitMRUToSAPNew");
        add("MeterReadingAllocateMRUNew");
        add("MeterReadingReSubmitMRUToSAPNew");
        add("vigi_digi_Confirm_ISU_Submit_CANo_List");
    }};

    /**
     * Returns the envelope after a successful exchange, with the reply decrypted in place on the
     * encrypted path. Returns null when pinning fails or the transport call throws, except for
     * EaseGIS_RequestSMS, which gets the envelope back even after a failure.
     */
    public static SoapSerializationEnvelope call(final Context context, SoapObject request, SoapSerializationEnvelope envelope, String url, int tout) {
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        if (!normalServices.contains(request.getName())) {
            // EaseGIS_RequestGSP goes ahead without the pinning check; any other service on this
            // path whose url fails validatePinning falls through to return null.
            if (request.getName().equals("EaseGIS_RequestGSP") || WebServiceDetails.validatePinning(url, context)) {
                if (null != envelope.headerOut && envelope.headerOut.length > 0) {

                    // Only the first header slot is replaced, with one element that holds the
                    // encrypted user name and password of every header entry.
                    envelope.headerOut[0] = encryptHeader(context, envelope);
                }
                String CRYPTO_KEY = "Key";
                String CRYPTO_SALT = "Salt";
                byte[] CRYPTO_IV = new byte[16];
                Encryption sp1 = Encryption.getDefault(CRYPTO_KEY, CRYPTO_SALT, CRYPTO_IV);
                String PAYROLL_NO = "";
                // The token comes from the session_log preferences. It is added in plain form here
                // and encrypted later along with the other properties.
                if (!servicesWithoutToken.contains(request.getName()) && !request.hasProperty("token")) {
                    SharedPreferences sharedpref_token = context.getSharedPreferences("session_log", Context.MODE_PRIVATE);
                    String token = sp1.decryptOrNull(sharedpref_token.getString("session_token", ""));
                    request.addProperty("token", token);
                }
                SharedPreferences User_Log = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                // When the request has no payroll_no, the stored value is decrypted, added, and
                // kept in PAYROLL_NO. When the request already has one, PAYROLL_NO stays empty
                // here and the next block reads it back.
                if (!request.hasProperty("payroll_no")) {
                    PAYROLL_NO = sp1.decryptOrNull(User_Log.getString("Payroll_no", ""));
                    request.addProperty("payroll_no", PAYROLL_NO);
                }
                // Also covers a stored value that decrypted to empty: the loop finds the
                // payroll_no property and takes its value, reading null as an empty string.
                if (TextUtils.isEmpty(PAYROLL_NO) && request.hasProperty("payroll_no")) {
                    for (int i = 0; i < request.getPropertyCount(); i++) {
                        PropertyInfo pi = new PropertyInfo();
                        request.getPropertyInfo(i, pi);
                        if (pi.getName().equals("payroll_no")) {
                            PAYROLL_NO = pi.getValue() == null ? "" : pi.getValue().toString();
                            break;
                        }
                    }
                }
                // A non-empty payroll number gets an underscore and a 14-digit timestamp from the
                // pattern, so "P1" becomes "P1_" followed by 14 digits. This suffixed string keys
                // the request fields and, later, the reply. When it stays empty, both sides fall
                // back to the crypto_key resource.
                if (!TextUtils.isEmpty(PAYROLL_NO)) {
                    DateFormat dateFormat = new SimpleDateFormat("ddmmyyyyhhmmss", Locale.getDefault());
                    Date date = new Date();
                    PAYROLL_NO += "_" + dateFormat.format(date);
                }
                // encryptSoapObject replaces the payroll_no value with the suffixed PAYROLL_NO
                // before encrypting it under the resource key.
                SoapObject encRequest = encryptSoapObject(request, context.getString(R.string.crypto_key), request.getName(), PAYROLL_NO);

                // A SafetyAuditReportActivity context sends the unencrypted request and also skips
                // the reply decryption below; encRequest is built in both cases.
                if (context.getClass().getSimpleName().equalsIgnoreCase("SafetyAuditReportActivity")) {

                    envelope.setOutputSoapObject(request);
                } else {
                    envelope.setOutputSoapObject(encRequest);
                }
                // For contexts whose package name contains inc_recovery_wap or ltptwo, a url
                // containing Consume_SSwebservice (compared in lower case) is replaced by one
                // fixed endpoint. This happens after the pinning check, which ran on the original
                // url.
                if ((context.getClass().getPackage().getName().contains("inc_recovery_wap") && url.toLowerCase().contains("Consume_SSwebservice".toLowerCase()))
                        || (context.getClass().getPackage().getName().contains("ltptwo") && url.toLowerCase().contains("Consume_SSwebservice".toLowerCase()))) {
                    url = "https://iss.services.example/gismobileappdev89/mobileldap_aes/Consume_SSwebservice/Service.asmx";
                }
                HttpTransportSE aht = new HttpTransportSE(url, tout);
                try {
                    // The SOAP action is the namespace joined directly to the method name, with no
                    // separator between them.
                    aht.call(request.getNamespace() + request.getName(), envelope);
                    if (!context.getClass().getSimpleName().equalsIgnoreCase("SafetyAuditReportActivity")) {
                        try {
                            SoapObject rootObject = (SoapObject) envelope.bodyIn;
                            // A body with exactly one property is treated as one encrypted string.
                            // It is decrypted with PAYROLL_NO, or with the resource key when
                            // PAYROLL_NO is empty, and put back as a primitive under the body's
                            // own namespace and name. Any other property count leaves the body as
                            // received.
                            if (rootObject.getPropertyCount() == 1) {
                                String decResponse = AESCrypto1.decrypt(rootObject.getProperty(0).toString(), (TextUtils.isEmpty(PAYROLL_NO) ? context.getString(R.string.crypto_key) : PAYROLL_NO));
                                SoapPrimitive soapPrimitive = new SoapPrimitive(rootObject.getNamespace(), rootObject.getName(), decResponse);
                                ((SoapObject) envelope.bodyIn).setProperty(0, soapPrimitive);

                            }
                        } catch (Exception e) {

                            // Reaching here means the single-string form failed, for example on a
                            // cast, so structured replies are tried next. An exception inside this
                            // handler is caught by the outer catch, and call then returns null.
                            e.printStackTrace();
                            // For Reorganise_Complaints_New, the first body property is one record
                            // whose fields are each decrypted. An empty anyType{} record is
                            // returned untouched.
                            if (request.getName().equals("Reorganise_Complaints_New")) {
                                SoapObject rootObject = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
                                if (!rootObject.toString().equals("anyType{}")) {
                                    SoapObject decryptedJobList = decryptSoapObject(rootObject, context.getString(R.string.crypto_key), PAYROLL_NO);
                                    ((SoapObject) envelope.bodyIn).setProperty(0, decryptedJobList);
                                } else {

                                    return envelope;
                                }
                            } else {
                                // Other services are read along body, property 0, property 1, then
                                // that object's property 0, whose children are rows. Each row is
                                // replaced by a copy with decrypted fields, and the rebuilt list
                                // is written back at the same path. An empty anyType{} at property
                                // 1 returns the envelope as received.
                                SoapObject rootObject = (SoapObject) ((SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0)).getProperty(1);
                                if (!rootObject.toString().equals("anyType{}")) {
                                    rootObject = (SoapObject) rootObject.getProperty(0);
                                    for (int j = 0; j < rootObject.getPropertyCount(); j++) {
                                        SoapObject intrObject = decryptSoapObject(((SoapObject) rootObject.getProperty(j)), context.getString(R.string.crypto_key), PAYROLL_NO);
                                        rootObject.setProperty(j, intrObject);
                                    }
                                    ((SoapObject) ((SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0)).getProperty(1)).setProperty(0, rootObject);
                                } else {
                                    return envelope;
                                }
                            }
                        }
                    }
                    return envelope;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (request.getName().equals("EaseGIS_RequestSMS")) {
                        return envelope;
                    }
                }
            }
        } else {
            // Plain path: the request goes out exactly as built, and the envelope is returned
            // without any decryption.
            if (WebServiceDetails.validatePinning(url, context)) {
                HttpTransportSE aht = new HttpTransportSE(url, tout);
                try {
                    aht.call(request.getNamespace() + request.getName(), envelope);
                    return envelope;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (request.getName().equals("EaseGIS_RequestSMS")) {
                        return envelope;
                    }
                }
            }
        }
        // Reached when pinning fails on either path, or when the transport call throws for any
        // service other than EaseGIS_RequestSMS.
        return null;
    }

    /**
     * Encrypts every non-blob property with the crypto_key resource, because that same string is
     * passed as the payroll number, then returns the decrypted reply. The reply key is decKEY, or
     * the resource key when decKEY is empty. Returns "error" on any exception, including a reply
     * that is not a SoapPrimitive, and "checkssl" when pinning fails.
     */
    public static String callStart(String decKEY, final Context context, SoapObject request, SoapSerializationEnvelope envelope, String url, int tout) {
        envelope.dotNet = true;
        SoapObject encRequest = encryptSoapObject(request, context.getString(R.string.crypto_key), request.getName(), context.getString(R.string.crypto_key));
        envelope.setOutputSoapObject(encRequest);
        if (WebServiceDetails.validatePinning(url, context)) {
            HttpTransportSE aht = new HttpTransportSE(url, tout);
            try {
                aht.call(request.getNamespace() + request.getName(), envelope);
                String decResponse = AESCrypto1.decrypt(((SoapPrimitive) envelope.getResponse()).toString(), (TextUtils.isEmpty(decKEY) ? context.getString(R.string.crypto_key) : decKEY));
                return decResponse;
            } catch (Exception e) {
                return "error";
            }
        }
        return "checkssl";
    }

    /**
     * Builds a new object with the same namespace and name, holding each property decrypted as a
     * string. payroll_no uses key and the other fields use finalPayrollNo, except that
     * Login_PanicData uses key for all fields. A property whose decryption throws, or whose value
     * is null, is left out rather than stopping the loop.
     */
    public static SoapObject decryptSoapObject(SoapObject encResponse, String key, String finalPayrollNo) {
        SoapObject decryptedSoapObject = new SoapObject(encResponse.getNamespace(), encResponse.getName());
        int propCount = encResponse.getPropertyCount();
        for (int i = 0; i < propCount; i++) {
            PropertyInfo pi = new PropertyInfo();
            encResponse.getPropertyInfo(i, pi);
            String propertyName = pi.getName();
            try {
                String decKey = (propertyName.equals("payroll_no") ? key : finalPayrollNo);
                if (encResponse.getName().equals("Login_PanicData")) {
                    decKey = key;
                }

                String propertyValue = AESCrypto1.decrypt(pi.getValue().toString(), decKey);
                decryptedSoapObject.addProperty(propertyName, propertyValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decryptedSoapObject;
    }

    /**
     * Returns a new object named serviceName, in the request's namespace, with properties in the
     * request's order. Blob parameters listed for the service pass through as plain text, and
     * every other value is encrypted. A property that throws is dropped from the result.
     */
    public static SoapObject encryptSoapObject(SoapObject request, String key, String serviceName, String payroll_no) {
        SoapObject encSoapObject = new SoapObject(request.getNamespace(), serviceName);
        int propCount = request.getPropertyCount();
        for (int i = 0; i < propCount; i++) {
            PropertyInfo pi = new PropertyInfo();
            request.getPropertyInfo(i, pi);
            String propertyName = pi.getName();

            try {
                String propertyValue;

                if ((servicesParamsWithBlobs.keySet().contains(serviceName) && servicesParamsWithBlobs.get(serviceName).equals(propertyName))
                        || (servicesParamsWithBlobs.keySet().contains(serviceName) && (propertyName.equals("base64Json") || propertyName.equals("base64Cdf")))) {

                    propertyValue = pi.getValue().toString();
                } else {
                    String encKey = null;

                    // The payroll_no value sent is the payroll_no argument, not the request's own
                    // value. When called from call, that argument is the timestamp-suffixed
                    // number.
                    if (propertyName.equals("payroll_no")) {
                        pi.setValue(payroll_no);
                    }
                    //only payroll_no encrypt with default Key
                    encKey = (propertyName.equals("payroll_no") || TextUtils.isEmpty(payroll_no) ? key : payroll_no);
                    // This check uses request.getName() rather than serviceName, and it forces key
                    // for all fields, matching the same rule in decryptSoapObject.
                    if (request.getName().equals("Login_PanicData")) {
                        encKey = key;
                    }
                    propertyValue = AESCrypto1.encrypt(pi.getValue().toString(), encKey);
                }
                encSoapObject.addProperty(propertyName, propertyValue);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return encSoapObject;
    }

    /**
     * Reads each header entry's first two children as user name and password, using the first
     * child of each as its text. Both are encrypted with the crypto_key resource and appended to a
     * single SOAPHeaderContent element, with the pairs in header order. An exception stops the
     * loop and returns the pairs added so far; a null or empty header gives an element with no
     * children.
     */
    private static Element encryptHeader(Context context, SoapSerializationEnvelope envelope) {
        Element[] header = envelope.headerOut;
        Element element = new Element().createElement("http://tempuri.org/", "SOAPHeaderContent");

        if (header != null && header.length > 0) {

            try {
                for (int i = 0; i < header.length; i++) {

                    //UserName
                    Element item = header[i];
                    String encUserNameVal = AESCrypto1.encrypt(((Element) item.getChild(0)).getChild(0).toString(), context.getString(R.string.crypto_key));
                    Element elemInner = new Element().createElement("http://tempuri.org/", "UserName");
                    elemInner.addChild(Element.TEXT, encUserNameVal);
                    element.addChild(Element.ELEMENT, elemInner);

                    //Password
                    String encPasswordVal = AESCrypto1.encrypt(((Element) item.getChild(1)).getChild(0).toString(), context.getString(R.string.crypto_key));
                    elemInner = new Element().createElement("http://tempuri.org/", "Password");
                    elemInner.addChild(Element.TEXT, encPasswordVal);
                    element.addChild(Element.ELEMENT, elemInner);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return element;
    }

}
