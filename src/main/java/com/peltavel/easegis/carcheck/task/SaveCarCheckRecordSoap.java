/*
 * Sends one car check record to the SaveCarCheckRecord SOAP operation and reduces the reply to a
 * status string. The record goes as its JSON text with a separate comment. The reply is rewritten
 * and parsed like the master detail call, then its SaveCarCheckRecordResult object is read. It
 * returns "SUCCESS" when SyncStatus is "1" and "LOCAL SAVED" in every other case, including
 * network and parse failures.
 */
package com.peltavel.easegis.carcheck.task;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SaveCarCheckRecordSoap {

	private final String TAG = SaveCarCheckRecordSoap.class.getSimpleName();

	private static HttpTransportSE httpTransport;
	private static SoapObject request;
	private static SoapSerializationEnvelope envelope;
	private static String SOAPNamespace;
	private static String SOAPMethod;
	private static String SOAPAction;
	private static String SOAPAddress;

	/**
	 * context is never read in the body, which lets the sync tasks pass null.
	 */
	protected String sendRecord(Context context, JSONObject recordObj, String chkComment) {
		JSONObject tempObj = null;

		SOAPNamespace = "http://tempuri.org/";
		SOAPMethod = "SaveCarCheckRecord";
		SOAPAction = SOAPNamespace + SOAPMethod;
		SOAPAddress = "http://carcheck.example/CarCheck%20Web%20Services/wsCarCheck.asmx?WSDL";
		String status = null;

		try {
			request = new SoapObject(SOAPNamespace, SOAPMethod);
			request.addProperty("jsonCarCheck", recordObj.toString());
			request.addProperty("chkComments", chkComment);
			Log.i(TAG, "JSON : " + recordObj.toString());
			Log.i(TAG, "Comment : " + chkComment);

			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// 25000 ms timeout for this call.
			httpTransport = new HttpTransportSE(SOAPAddress, 25000);
			httpTransport.call(SOAPAction, envelope);

			String responseVal = envelope.bodyIn.toString();
			responseVal = responseVal.replace('=',':');
			responseVal = responseVal.replace(';',' ');
			responseVal = responseVal.replace("SaveCarCheckRecordResponse","");
			tempObj = new JSONObject(responseVal);
			tempObj = (JSONObject) tempObj.get("SaveCarCheckRecordResult");
			Log.i(TAG, "Error : " + tempObj.getString("ErrorMsg"));
			Log.i(TAG, "SyncStatus : " + tempObj.getString("SyncStatus"));
			// Trace: ErrorMsg "x" with SyncStatus "" gives LOCAL SAVED; any SyncStatus "1" gives
			// SUCCESS; any other pair leaves status null, and the fallback below turns that into
			// LOCAL SAVED.
			if(!tempObj.getString("ErrorMsg").isEmpty() && tempObj.getString("SyncStatus").isEmpty()){
				status = "LOCAL SAVED";
				Log.i(TAG, "Status Set : LOCAL SAVED");
			} else if (tempObj.getString("SyncStatus").equals("1")){
				status = "SUCCESS";
				Log.i(TAG, "Status Set : SUCCESS");
				Log.i(TAG, "Comment : " + chkComment);
			}
		} catch (Exception e) {
			System.out.println("General Exception : " + e);
		}
		Log.i(TAG, String.valueOf(status));
		// Callers depend on never getting null, since they call equals on the result.
		if(status != null) {
			return status;
		} else {
			return "LOCAL SAVED";
		}
	}

}
