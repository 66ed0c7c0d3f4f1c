/*
 * Lets a logged-in user change a five-digit PIN: three PinEntryView fields collect the old, new
 * and confirm values, and the register button validates them, identifies the SIM and device for
 * the saved slot, and starts Change_Pin_Async_task. That task runs Change_Pin on a background
 * thread, which sends a SOAP request using the server address and service credentials read from
 * encrypted preferences. On a reply of exactly "true" the activity updates preferences and closes;
 * any other reply is shown as a toast. The encryption helper built in onCreate must exist before
 * the button or the task runs, since both decrypt stored values with it.
 */
package com.peltavel.easegis.login.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Constants;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.lang.reflect.Method;
import java.util.List;

import me.philio.pinentry.PinEntryView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ChangePinActivity  extends MyBaseActivity {

	/**
	 * Static and reassigned on every submit with the active subscriptions, so it holds the last
	 * list read by any instance.
	 */
	public static List<SubscriptionInfo> subInfoList;
	public static final String user_log_prefs="User_Log";
	SharedPreferences LoginDetails;
	/**
	 * Decrypted saved slot; "0" selects SIM slot 0 and any other value selects slot 1 in the
	 * submit handler.
	 */
	String SIM_SLOT;
	Dialog dialog;
	Context context;
	private SubscriptionManager mSubscriptionManager;
	private me.philio.pinentry.PinEntryView  pinEntryView_new, pinEntryView_confirm_new, pinEntryView_old;
	Button register_button;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;

	Encryption encryption;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;

		setContentView(R.layout.activity_change_pin);

		try {
			getSupportActionBar().setTitle("Chnage Password");
			getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));

		} catch (Exception e) {

		}

		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();

		LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

		// Every decryptOrNull and encryptOrNull call in this class goes through this one instance,
		// so it is built before any stored value is read.
		encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
		SIM_SLOT = encryption.decryptOrNull(LoginDetails.getString("SIM_SLOT", ""));


		pinEntryView_old = (PinEntryView) findViewById(R.id.pin_entry_old_pin);
		pinEntryView_new = (PinEntryView) findViewById(R.id.pin_entry_new_pin);
		pinEntryView_confirm_new = (PinEntryView) findViewById(R.id.pin_entry_confirm_new_pin);
		register_button=(Button) findViewById(R.id.button_register);



		pinEntryView_old.addTextChangedListener(new MyTextWatcher(pinEntryView_old));
		pinEntryView_new.addTextChangedListener(new MyTextWatcher(pinEntryView_new));
		pinEntryView_confirm_new.addTextChangedListener(new MyTextWatcher(pinEntryView_confirm_new));
		register_button.setOnClickListener(new View.OnClickListener() {

	    	@Override
	    	public void onClick(View v) {

				// Checks run in order: old PIN has 5 characters, new PIN has 5, new differs from
				// old, confirm matches new; only then is connectivity rechecked and the device
				// identified, and each failed check shows its own message.
				if(pinEntryView_old.getText().toString().length() == 5) {
					if (pinEntryView_new.getText().toString().length() == 5) {

						Log.i("in", "1");

							if (!pinEntryView_new.getText().toString().equals(pinEntryView_old.getText().toString())) {


								if (pinEntryView_new.getText().toString().equals(pinEntryView_confirm_new.getText().toString())) {

									String IMEI_NO = null;
									String SIM_NO = null;
									String message = "";
									Boolean error = false;
										// Rechecked at click time because the value read in
										// onCreate may be stale.
										isInternetPresent = cd.isConnectingToInternet();
										if (isInternetPresent) {
											InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
											imm.hideSoftInputFromWindow(register_button.getWindowToken(), 0);
											// On API 22 and up, the active subscription whose slot
											// index matches the saved slot supplies its ICCID as
											// SIM_NO; below 22 the default TelephonyManager SIM
											// serial and device ID are used whatever the slot.
											if (SIM_SLOT.equals("0")) {

												if (Build.VERSION.SDK_INT >= 22 && context != null) {
													mSubscriptionManager = SubscriptionManager.from(context);
													subInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
													if (subInfoList != null) {
														for (SubscriptionInfo subscriptionInfo : subInfoList) {
															if (subscriptionInfo.getSimSlotIndex() == 0) {
																SIM_NO = subscriptionInfo.getIccId();
																try {

																	// On Android 10 and later the Android ID from
																	// Constants is used, falling back to the decrypted
																	// stored unique_id; earlier versions read the ID for
																	// this slot by reflection, and any exception leaves
																	// IMEI_NO null.
																	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
																		IMEI_NO = Constants.getAndroidID(ChangePinActivity.this);
																		if(IMEI_NO == null){
																			IMEI_NO = encryption.decryptOrNull(LoginDetails.getString("unique_id", ""));
																		}
																	}else{
																		IMEI_NO = getDeviceIdBySlot(context, "getDeviceId", 0);
																	}

																} catch (Exception ex) {

																}
															}
														}
													}
												} else {
													TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
													IMEI_NO = tm.getDeviceId();
													SIM_NO = tm.getSimSerialNumber();
												}
											} else {
												// Same lookup as the slot-0 branch, matching slot
												// index 1.
												if (Build.VERSION.SDK_INT >= 22 && context != null) {
													mSubscriptionManager = SubscriptionManager.from(context);
													subInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
													if (subInfoList != null) {
														for (SubscriptionInfo subscriptionInfo : subInfoList) {
															if (subscriptionInfo.getSimSlotIndex() == 1) {
																SIM_NO = subscriptionInfo.getIccId();
																try {



																	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
																		IMEI_NO = Constants.getAndroidID(ChangePinActivity.this);
																		if(IMEI_NO == null){
																			IMEI_NO = encryption.decryptOrNull(LoginDetails.getString("unique_id", ""));
																		}
																	}else{
																		IMEI_NO = getDeviceIdBySlot(context, "getDeviceId", 1);
																	}

																} catch (Exception ex) {

																}
															}
														}
													}
												}
											}

											// A missing SIM is reported before a missing device
											// ID; for example, no subscription in the saved slot
											// leaves both null and only "Sim not detected" is
											// shown.
											if (SIM_NO == null) {
												message = "Sim not detected";
												error = true;
											} else if (IMEI_NO == null) {
												message = "Incorrect device";
												error = true;
											} else {
												error = false;
											}

											if (error) {
												Toast.makeText(ChangePinActivity.this, message, Toast.LENGTH_SHORT).show();
											} else {
												String Payroll_No = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
												String uuid = encryption.decryptOrNull(LoginDetails.getString("device_uuid", ""));
												// Argument order must match the params indices read
												// in doInBackground: payroll, device ID, SIM, UUID,
												// old PIN, new PIN. The confirm field is sent as the
												// new PIN; it equals the new field once the checks
												// above pass.
												new Change_Pin_Async_task().execute(Payroll_No, IMEI_NO, SIM_NO, uuid, pinEntryView_old.getText().toString(), pinEntryView_confirm_new.getText().toString());
											}
										} else {
											Snackbar.make(register_button, "Please check Internet Connection", Snackbar.LENGTH_LONG)
													.setAction("Action", null).show();
											Toast.makeText(ChangePinActivity.this, "Please check Internet Connection", Toast.LENGTH_SHORT).show();
										}
								} else {
									AlertDialog.Builder alert = new AlertDialog.Builder(ChangePinActivity.this);
									alert.setTitle("PIN mismatch");
									alert.setMessage("PIN mismatch! Please confirm new PIN.")
											.setCancelable(true)
											.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int id) {

												}
											});
									alert.create().show();
								}

							} else {
								AlertDialog.Builder alert = new AlertDialog.Builder(ChangePinActivity.this);
								alert.setTitle("PIN Error");
								alert.setMessage("New PIN must be different from old PIN")
										.setCancelable(true)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								alert.create().show();
								// Clears both new-PIN fields so the user must enter and confirm
								// again.
								pinEntryView_new.clearText();
								pinEntryView_confirm_new.clearText();
							}
					} else {
						Toast.makeText(ChangePinActivity.this, "Please Enter New PIN ", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(ChangePinActivity.this, "Please Enter old PIN ", Toast.LENGTH_SHORT).show();
				}

			}
		});
		pinEntryView_new.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {

	    	@Override
	    	public void onPinEntered(String str) {
				// Integer.valueOf(char) stores the character code, e.g. '1' is 49 and '2' is 50,
				// so consecutive digits still differ by one and the comparisons below hold on
				// codes.
				int[] digits = new int[5];
				for (int i = 0; i < str.length(); i++) {
					digits[i] = Integer.valueOf(str.charAt(i));
				}
				// Rejects one repeated digit (11111), then a rising run where each digit is one
				// more than the last (12345), then a falling run (54321); each rejection clears
				// both new-PIN fields so confirmation restarts.
				if(digits[0] == digits[1] && digits[0] == digits[2] && digits[0] == digits[3] && digits[0] == digits[4]) {
					Toast.makeText(ChangePinActivity.this, getResources().getString(R.string.pin_error_1), Toast.LENGTH_SHORT).show();
					pinEntryView_new.clearText();
					pinEntryView_confirm_new.clearText();
				}else if(digits[0] == digits[1]-1 && digits[0] == digits[2]-2 && digits[0] == digits[3]-3 && digits[0] == digits[4]-4) {
					Toast.makeText(ChangePinActivity.this, getResources().getString(R.string.pin_error_2), Toast.LENGTH_SHORT).show();
					pinEntryView_new.clearText();
					pinEntryView_confirm_new.clearText();
				}
	    		else if(digits[0] == digits[1]+1 && digits[0] == digits[2]+2 && digits[0] == digits[3]+3 && digits[0] == digits[4]+4) {
					Toast.makeText(ChangePinActivity.this, getResources().getString(R.string.pin_error_3), Toast.LENGTH_SHORT).show();
					pinEntryView_new.clearText();
					pinEntryView_confirm_new.clearText();
				}
	    	}
	    });
		pinEntryView_confirm_new.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {

	    	@Override
	    	public void onPinEntered(String str) {
	    		// Fires when the confirm field is filled; any difference from the new field clears
	    		// only the confirm field.
	    		if(!str.equals(pinEntryView_new.getText().toString()))
				{
					pinEntryView_confirm_new.clearText();
					Toast.makeText(ChangePinActivity.this, getResources().getString(R.string.pin_error_4), Toast.LENGTH_SHORT).show();
				}
	    	}
	    });
	}

	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD = "Change_Mobile_Login_Pin";

	/**
	 * Builds a SOAP 1.1 request with six named properties and an auth header made from the
	 * decrypted entries at index 2 of the service username and credential lists. The base address
	 * comes from the server_ip value in the serverip_log preferences, with the service path
	 * appended. Returns the response text, or "Unable to connect Services" on any exception, which
	 * onPostExecute treats as failure because it is not "true".
	 */
	private String Change_Pin(String Payroll_no,String IMEI_NO,String SIM_NO,String uuid,String old_pin,String new_pin)
	{
		SoapObject Request = new SoapObject(NAMESPACE, METHOD);

		Request.addProperty("payroll_no", Payroll_no);
		Request.addProperty("IMEI_NO", IMEI_NO);
		Request.addProperty("SIM_NO", SIM_NO);
		Request.addProperty("UUID", uuid);
		Request.addProperty("old_pin", old_pin);
		Request.addProperty("new_pin", new_pin);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(2)), encryption.decryptOrNull(getServiceCredential().get(2)));

		SharedPreferences sharedpreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
		String ServerIP = encryption.decryptOrNull(sharedpreferences.getString("server_ip", ""));

		String result = null;
		try{

			SoapPrimitive response;

			response = (SoapPrimitive) NetworkHelper.call(ChangePinActivity.this, Request, envelope,ServerIP + "/giswebservices/app/easegis/mobileldap/Service.asmx",30000).getResponse();
			Log.e("response",response.toString());
			result = response.toString();
		}catch(Exception ex)
		{
			result = "Unable to connect Services";
		}
		return result;
	}
	/**
	 * Runs Change_Pin off the UI thread; onPreExecute and onPostExecute run on the UI thread and
	 * share the activity's dialog field, so the progress dialog shown before the call is the one
	 * dismissed after it.
	 */
	private class Change_Pin_Async_task extends AsyncTask<String, Void, String> {
		String result ;

		@Override
		protected String doInBackground(String... params) {

			result = Change_Pin(params[0],params[1],params[2],params[3],params[4],params[5]);

			return result;
		}

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(ChangePinActivity.this, "Please Wait",
					"Connecting... ", true);

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result_new) {
			dialog.dismiss();


			// Only the exact string "true" counts as success; server error text or the
			// connection-failure string is shown as a toast and the screen stays open.
			if (result_new.equals("true")) {

				// The new PIN is saved encrypted only when offline access decrypts to "1"; the
				// forgot-PIN flag is reset on every success.
				if(encryption.decryptOrNull(LoginDetails.getString("offline_access","")).equals("1")) {
					SharedPreferences.Editor editor = LoginDetails.edit();
					editor.putString("PIN", encryption.encryptOrNull(pinEntryView_confirm_new.getText().toString()));
					editor.commit();
				}

					SharedPreferences.Editor editorr = LoginDetails.edit();
					editorr.putString("Forget_pin_requested", "false");
					editorr.commit();

					Toast.makeText(ChangePinActivity.this, "PIN changed successfully", Toast.LENGTH_SHORT).show();
					finish();

			} else {
				Toast.makeText(ChangePinActivity.this, result_new, Toast.LENGTH_SHORT).show();
			}
		}

	}

	// Calls a per-slot TelephonyManager method (e.g. getDeviceId(int)) by reflection
	private static String getDeviceIdBySlot(Context context, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {

		// Looks up predictedMethodName taking one int on the runtime TelephonyManager class and
		// invokes it with slotID; a null return gives null, and any lookup or invocation failure,
		// including a security exception thrown by the call, is rethrown carrying the method name.
		String imei = null;

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		try{

			Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());

			Method getSimID = telephonyClass.getMethod(predictedMethodName, int.class);

			Object ob_phone = getSimID.invoke(telephonyManager, slotID);

			if (ob_phone != null){
				imei = ob_phone.toString();
			}
		}
		catch (Exception e) {
			throw new GeminiMethodNotFoundException(predictedMethodName);
		}
		return imei;
	}

	/**
	 * The submit handler catches and discards this, leaving IMEI_NO null so "Incorrect device" is
	 * shown.
	 */
	private static class GeminiMethodNotFoundException extends Exception {

		private static final long serialVersionUID = -996812356902545308L;
		public GeminiMethodNotFoundException (String info) {
			super(info);
		}
	}


	/**
	 * Attached to all three PIN fields; the view passed in selects which branch runs.
	 */
	private class MyTextWatcher implements TextWatcher {

		private View view;

		private MyTextWatcher(View view) {
			this.view = view;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}


		public void afterTextChanged(Editable editable) {

			switch (view.getId()) {

				// When the confirm field changes while the new field is empty, focus goes back to
				// the new field so it is filled first.
				case R.id.pin_entry_confirm_new_pin:
					if(TextUtils.isEmpty(pinEntryView_new.getText().toString()))
					{
						pinEntryView_new.requestFocus();
					}

					break;

				case R.id.pin_entry_new_pin:

					if(TextUtils.isEmpty(pinEntryView_confirm_new.getText().toString()))
					{

					}

					if(pinEntryView_new.getText().toString().length()==5)
					{

					}

					break;

			}
		}
	}

}
