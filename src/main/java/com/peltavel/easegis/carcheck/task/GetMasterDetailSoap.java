/*
 * Calls the GetMasterDetails SOAP operation with the payroll id and the device IMEI and turns the
 * reply into a JSONObject. The reply body's text form is rewritten before it is parsed: '='
 * becomes ':', ';' becomes a space and the response name is dropped. Any exception is logged and
 * yields null.
 */
package com.peltavel.easegis.carcheck.task;

import android.content.Context;
import android.util.Log;

import com.peltavel.easegis.carcheck.utils.GeneralUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetMasterDetailSoap {

	private final String TAG = GetMasterDetailSoap.class.getSimpleName();

	/**
	 * These statics are overwritten on every call and shared by all instances.
	 */
	private static HttpTransportSE httpTransport;
	private static SoapObject request;
	private static SoapSerializationEnvelope envelope;
	private static String SOAPNamespace;
	private static String SOAPMethod;
	private static String SOAPAction;
	private static String SOAPAddress;

	protected JSONObject getMasterDetails(Context context, GeneralUtils mGenUtils, String payroll) {

		JSONObject tempObj = null;

		SOAPNamespace = "http://tempuri.org/";
		SOAPMethod = "GetMasterDetails";
		SOAPAction = SOAPNamespace + SOAPMethod;
		SOAPAddress = "http://carcheck.example/CarCheck%20Web%20Services/wsCarCheck.asmx?WSDL";
		String imeiNo = mGenUtils.fetchIMEINumber();
		Log.i(TAG, imeiNo);

		try {
			request = new SoapObject(SOAPNamespace, SOAPMethod);
			request.addProperty("userId", payroll);
			request.addProperty("imeiNo", imeiNo);

			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// The transport gets a 60000 ms timeout, longer than the 25000 ms used by the save
			// call.
			httpTransport = new HttpTransportSE(SOAPAddress, 60000);
			httpTransport.call(SOAPAction, envelope);

			String responseVal = envelope.bodyIn.toString();
			// For example, the text a=1; b=2 becomes a:1  b:2 after these two replacements.
			responseVal = responseVal.replace('=',':');
			responseVal = responseVal.replace(';',' ');
			responseVal = responseVal.replace("GetMasterDetailsResponse","");
			tempObj = new JSONObject(responseVal);
		} catch(JSONException jsonEx) {
			Log.e(TAG, "JSON Exception : " + jsonEx);
		} catch (Exception e) {
			Log.e(TAG, "General Exception : " + e);
		}

		// tempObj is non-null only when the call and the parse both succeeded.
		if(tempObj != null) {
			return tempObj;
		} else {
			return null;
		}
	}

}
