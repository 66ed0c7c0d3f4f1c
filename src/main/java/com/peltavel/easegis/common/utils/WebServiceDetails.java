/*
 * Holds the SOAP endpoint paths, operation names and SOAPAction URIs, plus a few static request
 * helpers. buildAuthHeader builds a kXML SOAPHeaderContent element with UserName and Password
 * children. Those values are either passed in or fixed. validatePinning opens an HTTPS connection
 * and accepts it when the Base64 SHA-256 digest of some server certificate's public key is in
 * TrustedPins or equals the "SLLPin" value stored in the user_log_prefs preferences.
 * getLocalIpAddress and getStr are independent lookups. The methods share no mutable state, only
 * the constant tables.
 */
package com.peltavel.easegis.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.peltavel.easegis.common.UILApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.kxml2.kdom.Element;

public class WebServiceDetails {

	// ************************* Web Services Methods ***************************************

	public static final String user_log_prefs = "User_Log";

	/**
	 * Each SOAP_ACTION_ value below is this namespace followed by an operation name; for example
	 * SOAP_ACTION_MOBILE_LOGIN_PIN is NAMESPACE plus METHOD_MOBILE_LOGIN_PIN. buildAuthHeader
	 * writes the same URI as its own literal rather than reading this field.
	 */
	public final static String NAMESPACE = "http://tempuri.org/";

	/**
	 * The endpoint paths begin with '/' and hold no scheme or host.
	 */
	public final static String URL_NEW = "/giswebservices/app/easegis/mobileldap/Service.asmx";

	public final static String URL_QASA = "/giswebservices/app/easegis/Mobile_ldap_qsna/Service.asmx";
	/**
	 * Differs from URL_QASA by dropping the leading giswebservices/app/easegis segments, and in
	 * the letter case of the service folder.
	 */
	public final static String URL_QASA_SEC = "/mobile_ldap_qsna/Service.asmx";

	public final static String URL_PillarStencil_NEW = "/giswebservices/app/easegis/REL_PillarWS/Service.asmx";

	public final static String URL_FaulLocator_NEW = "/giswebservices/app/easegis/REL_MOBILE/Service.asmx";

	public final static String URL_VMS_NEW = "/VTS_DETAILS/Service.asmx";

	public final static String URL_Consume_SSwebservice_NEW = "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";

	public final static String URL_Consume_SSwebservice_NEW1 = "/gismobileappdev89/MobileLDAP_AES/Consume_SS_CTS/Consume_SSwebservice_DEV/Service.asmx";

	/**
	 * The _NEW names are separate server operations, not aliases; TPC_Fetch_Meters and
	 * TPC_Fetch_Meters_New are two distinct strings.
	 */
	public static final String METHOD_FETCH_METERS = "TPC_Fetch_Meters";
	public static final String METHOD_FETCH_METERS_NEW = "TPC_Fetch_Meters_New";

	public static final String METHOD_STORE_METER_DATA = "Meter_StoreData";

	public static final String METHOD_SEND_ERROR_REPORT = "Meter_SendErrorReport";

	public static final String METHOD_ACCESS_CODE_NEW = "EaseGIS_ModuleAccess";
	public static final String METHOD_MOBILE_LOGIN_PIN = "Mobile_Login_Using_Pin";
	public static final String METHOD_MOBILE_LOGIN_PIN_NEW =
			"Mobile_Login_Using_Pin_New";
	public static final String METHOD_FORGET_PIN_REQUEST =
			"Forget_Pin_Request";
	public static final String METHOD_REGISTER_MOBILE_USER =
			"Register_Mobile_User";
	public static final String METHOD_UPDATE_USER_DETAILS =
			"Update_User_Details";
	public static final String METHOD_CHANGE_MOBILE_LOGIN_PIN =
			"Change_Mobile_Login_Pin";
	public static final String METHOD_REGISTER_MOBILE_LOGIN_PIN =
			"Register_Mobile_Login_Pin";

	public static final String METHOD_VERIFY_PAYROLL_NO =
			"EaseGIS_Verify_Payroll_No";
	public static final String METHOD_VERIFY_UPDATE_PASSWORD
			= "EaseGIS_Verify_OTP";
	public static final String METHOD_ARCGIS_ACC_DETAILS = "getArcgisAccDetails";
	/**
	 * Pairs with METHOD_ACCESS_CODE_NEW: the namespace plus EaseGIS_ModuleAccess.
	 */
	public static final String SOAP_ACCESS_CODE_NEW =
			"http://tempuri.org/EaseGIS_ModuleAccess";
	public static final String SOAP_ACTION_MOBILE_LOGIN_PIN =
			"http://tempuri.org/Mobile_Login_Using_Pin";
	public static final String SOAP_ACTION_MOBILE_LOGIN_PIN_NEW = "http://tempuri.org/Mobile_Login_Using_Pin_New";
	public static final String SOAP_ACTION_FORGET_PIN_REQUEST =
			"http://tempuri.org/Forget_Pin_Request";
	public static final String SOAP_ACTION_REGISTER_MOBILE_USER =
			"http://tempuri.org/Register_Mobile_User";
	public static final String SOAP_ACTION_UPDATE_USER_DETAILS =
			"http://tempuri.org/Update_User_Details";
	public static final String SOAP_ACTION_CHANGE_MOBILE_LOGIN_PIN =
			"http://tempuri.org/Change_Mobile_Login_Pin";
	public static final String SOAP_ACTION_REGISTER_MOBILE_LOGIN_PIN =
			"http://tempuri.org/Register_Mobile_Login_Pin";
	public static final String SOAP_ACTION_STORE_METER_DATA =
			"http://tempuri.org/Meter_StoreData";
	public static final String SOAP_ACTION_SEND_ERROR_REPORT =
			"http://tempuri.org/Meter_SendErrorReport";

	public static final String SOAP_ACTION_ARCGIS_ACC_DETAILS = "http://tempuri.org/getArcgisAccDetails";
	// SHA-256 hashes (Base64) of the accepted server public keys
	private static final Set<String> TrustedPins = new HashSet<>(
			Arrays.asList("lf8aNmGSdoxUFS9k/Wof6+DokpgJzGSGmcO66iRkf4o=",
					"nlruS0aobr+yR97ghalcOo8MEwYbRxTLojed1jE0izc=",
					"34qM3ts0cXZxwNh00iSez/vWapEDhXb77hvPtIOLzZg=",
					"+OB/fLqATLaL7n64N76ZQWcZ5AxxQDiP038kxnxP+lk=",
					"eoU+nSH3tb7VNn6fows2kGIpAVNiJI2YJn7PWmved1Q=",
					"6efmWEwlMDv2o6Dep5ULr/w0RYYL4vli0nioRqZd/AI=",
					"RQeZkB42znUfsDIIFWIRiYEcKl7nHwNFwWCrnMMJbVc=",
					"M7LYgbKv7iSeuXr+zsom5u0kekBAE1o3IUsL+IkdaNo=",
					"U46tzISsUyFpZUAneTAvkWlkbO39LB8e5UoLL7M+jWE=",
					"9WEmW5t7TOMrqP9q+3F7WbAgUGONF2XOKMEPF/zgdM0=",
					"SDG5orEv8iX6MNenIAxa8nQFNpROB/6+llsZdXHZNqs=",
					"i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=",
					"zpeVAXNIpTrcX6ByLqoviVy7WBFGw3QdRg5DuloMVhU=",
					"u90HwkXaz0/8Z5bl9BSrbAxfATWTYa5OofyJKoALKms=",
					"7QbUQpbFNHkPEBqQYRb8l81iU8KYVLxXCxhk1vYXAPU="));

	/**
	 * Ends in FaceConfirmation, the same operation as METHOD_FACE_CONFIRMATION.
	 */
	public static final String SOAP_ACTION_CHECK_VERIFICATION = "http://tempuri.org/FaceConfirmation";

	public static final String METHOD_TPC_READING_ACCESS = "TPC_Reading_Access";
	public static final String METHOD_FACE_CONFIRMATION_ATTENDANCE = "FaceConfirmationAttendance";

	/**
	 * Ends in Face_Matcher, so it pairs with METHOD_FACE_VERIFICAITON rather than METHOD_FACE_VER.
	 */
	public static final String SOAP_ACTION_FACE_VERIFICATION = "http://tempuri.org/Face_Matcher";

	/**
	 * Pairs with METHOD_SEND_ADS_MAIL, which holds the same operation name.
	 */
	public static final String SOAP_SEND_ADS_MAIL = "http://tempuri.org/Send_Mail_NonRoaming";

	public static final String METHOD_UPDATE_METERS = "TPC_Update_Meter_Submit";
	public static final String METHOD_FACE_REG = "Face_Recognition";
	public static final String METHOD_FACE_REG_CHECK_3FA = "EaseGIS_Get_Register_3FA_Flag";
	public static final String METHOD_FACE_REG_INC_RCV="INC_RCV_Face_Recognition";
	public static final String METHOD_FACE_VER = "Face_Verification";
	public static final String METHOD_VERIFICAITON_MATRIX = "EaseGIS_Verify_Mathematical_Value";
	public static final String METHOD_VERIFICAITON_MATRIX_NEW = "EaseGIS_Verify_Mathematical_Value_New";
	public static final String METHOD_VERIFICAITON_LOG = "EaseGIS_Set_FaceUnlock_Log";




	public static final String METHOD_FACE_VERIFICAITON = "Face_Matcher";
	public static final String METHOD_FACE_CONFIRMATION = "FaceConfirmation";

	public static final String METHOD_SEND_ADS_MAIL = "Send_Mail_NonRoaming";
	public static final String METHOD_STORE_METER_LOCATION = "MRU_Location";

	public static final String Method_Update_EaseGIS_FCM_Token = "Update_EaseGIS_FCM_Token";

	/**
	 * Adds UserName first and Password second, each holding its argument as a text child, all in
	 * the tempuri.org namespace. A new element tree is built on every call.
	 */
	public static Element buildAuthHeader(String userId, String password) {
		Element h = new Element().createElement("http://tempuri.org/", "SOAPHeaderContent");
		Element username = new Element().createElement("http://tempuri.org/", "UserName");
		username.addChild(Element.TEXT, userId);
		h.addChild(Element.ELEMENT, username);
		Element pass = new Element().createElement("http://tempuri.org/", "Password");
		pass.addChild(Element.TEXT,password);
		h.addChild(Element.ELEMENT, pass);
		return h;
	}

	/**
	 * Same header shape as the two-argument overload, but with the fixed user name GIS and a fixed
	 * password string. Each call still returns a fresh tree, so changing one returned header
	 * affects no other.
	 */
	public static Element buildAuthHeader() {
		Element h = new Element().createElement("http://tempuri.org/", "SOAPHeaderContent");
		Element username = new Element().createElement("http://tempuri.org/", "UserName");
		username.addChild(Element.TEXT, "GIS");
		h.addChild(Element.ELEMENT, username);

		Element pass = new Element().createElement("http://tempuri.org/", "Password");
		pass.addChild(Element.TEXT,"SOAP_PASSWORD_PLACEHOLDER");
		h.addChild(Element.ELEMENT, pass);
		return h;
	}

	/**
	 * Walks every interface and then each of its addresses, in the order the platform enumerates
	 * them, and returns the first address that is not loopback. The result can be IPv4 or IPv6,
	 * since only isLoopbackAddress is tested.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
					// Returning from inside both loops stops the walk at the first match. A device
					// with only loopback addresses returns null. Any exception also returns null,
					// after it is logged under the tag "IP Address".
					if (!inetAddress.isLoopbackAddress()) { return inetAddress.getHostAddress();}}}
		} catch (Exception ex) {Log.e("IP Address", ex.toString());} return null;
	}

	/**
	 * Delegates on every call to UILApplication.getGlobalVarValue without keeping a copy, so it
	 * always reflects the current value.
	 */
	public static String getStr() {
		return UILApplication.getGlobalVarValue(); }


	// True if any server certificate's public key matches a trusted pin or the stored "SLLPin"
	public static boolean validatePinning(String url,Context context) {
		// Declared outside the try so the finally block can disconnect it even when connect or a
		// later step throws.
		HttpsURLConnection urlConnection = null;
		try {
			URL actual_url = new URL(url);
			// The cast needs an https URL. A plain http URL throws ClassCastException, which the
			// catch turns into false.
			urlConnection = (HttpsURLConnection) actual_url.openConnection();
			// connect runs the TLS handshake, so the certificates read next come from the live
			// session. A handshake failure throws and ends in false.
			urlConnection.connect();
			// The server's own certificate comes first, followed by any issuing certificates it
			// sent. A match on any certificate in the chain is therefore enough to pass.
			Certificate[] certificates = urlConnection.getServerCertificates();
			// One digest instance serves all the certificates: digest() resets it, so each pin
			// covers a single public key.
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			for (Certificate cert : certificates) {
				// getEncoded returns the key's SubjectPublicKeyInfo bytes. The pin therefore
				// follows the key, not the whole certificate, and a certificate reissued with the
				// same key still matches.
				byte[] publicKey = ((X509Certificate)cert).getPublicKey().getEncoded();
				digest.update(publicKey, 0, publicKey.length);
				// NO_WRAP gives a single line with no trailing newline. The 32-byte SHA-256 value
				// becomes 44 Base64 characters, the same form as the TrustedPins entries.
				String pin = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
				if (TrustedPins.contains(pin)) {
					return true;
				}
				// The preferences are read again for each certificate that misses TrustedPins. A
				// null context throws here and ends in false, but only after no earlier
				// certificate matched a built-in pin.
				SharedPreferences pref = context.getSharedPreferences(
						WebServiceDetails.user_log_prefs, Context.MODE_PRIVATE);
				// Lets a pin saved in preferences be accepted alongside the built-in set.
				String sllPin= pref.getString("SLLPin", "");
				if (pin.equals(sllPin)){
					return true;
				}
			}
		}catch(Exception e){
		} finally {
			// Runs on every exit, including the early returns of true inside the loop.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		// Reached when no certificate matches, or when anything in the try threw, because the
		// catch block falls through to here.
		return false;
	}
}
