/*
 * Entry screen of the recovery module: greets the user by their decrypted stored name and enables
 * the recovery button only when the user's role code contains "1". When online, GetUserRole
 * fetches the role over SOAP on a background thread and caches it in the "inc_recovery"
 * preferences. When offline, the cached code is used, and the activity closes if that code is
 * missing. A click opens IncRecActivity only when automatic date/time and automatic time zone are
 * both on.
 */
package com.peltavel.easegis.inc_recovery.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class IncRecoveryMain extends MyBaseActivity {
	private SharedPreferences LoginDetails;
    private SharedPreferences loginSessionPrefs;
    /**
     * Preferences file that holds the encrypted login values read in onCreate.
     */
    private static String user_log_prefs = "User_Log";
	TextView Inc_Username;
	String Payroll_no, Name;
	Button btn_inc_recovery;
	ProgressDialog dialog;
	Encryption encryption;
    /**
     * SOAP operation called by get_User_Role.
     */
    private final String METHOD_NAME = "Get_BusinessProcess_code";

	/**
	 * Title-cases each word: the first non-whitespace character after whitespace or the start goes
	 * to title case, the rest go to lower case, and whitespace is kept. For example, "hELLO wORLD"
	 * gives "Hello World". Null input returns null.
	 */
	public static String toTitleCase(final String input) {
		if (input == null) {
			return null;
		}

		final StringBuilder result = new StringBuilder(input);

		boolean skipAlphaChars = true;
		for (int i = 0, n = result.length(); i < n; i++) {
			final char c = result.charAt(i);

			if (skipAlphaChars) {
				if (Character.isWhitespace(c)) {
				} else {
					result.setCharAt(i, Character.toTitleCase(c));
					skipAlphaChars = false;
				}
			} else if (Character.isWhitespace(c)) {
				skipAlphaChars = true;
			} else {
				result.setCharAt(i, Character.toLowerCase(c));
			}
		}

		return result.toString();
	}

	/**
	 * Reads AUTO_TIME from Settings.Global on API 17 and later and from Settings.System before
	 * that; a missing setting defaults to 0, which gives false.
	 */
	public static boolean isTimeAutomatic(Context c) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return Settings.Global.getInt(c.getContentResolver(),
					Settings.Global.AUTO_TIME, 0) == 1;
		} else {
			return Settings.System.getInt(c.getContentResolver(),
					Settings.System.AUTO_TIME, 0) == 1;
		}

	}

	public static boolean isTimeZoneAutomatic(Context c) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return Settings.Global.getInt(c.getContentResolver(),
					Settings.Global.AUTO_TIME_ZONE, 0) == 1;
		} else {
			return Settings.System.getInt(c.getContentResolver(),
					Settings.System.AUTO_TIME_ZONE, 0) == 1;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inc_recovery_main);
		// Any exception from action bar setup, such as when no action bar exists, is ignored, so
		// the rest of onCreate still runs.
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setIcon(R.mipmap.adaniicon);
		} catch (Exception e) {

		}
		Inc_Username = (TextView) findViewById(R.id.Inc_Username);
		btn_inc_recovery = (Button) findViewById(R.id.btn_inc_recovery);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
		LoginDetails = this.getSharedPreferences(user_log_prefs,
				Context.MODE_PRIVATE);
		// Login values are stored encrypted and decrypted with the encryption instance created
		// just above.
		Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no",""));
		Name = toTitleCase(encryption.decryptOrNull(LoginDetails.getString("Name","")));
        loginSessionPrefs = this.getSharedPreferences("session_log", Context.MODE_PRIVATE);
		Inc_Username.setText("Hi, " + Name + "!");
		// On the online path the button is enabled only later, in GetUserRole's onPostExecute, and
		// only for a role code containing "1".
		if (new ConnectionDetector(IncRecoveryMain.this)
				.isConnectingToInternet()) {
				new GetUserRole().execute();
		} else {
            SharedPreferences PrefsIncRecovery = this.getSharedPreferences("inc_recovery", Context.MODE_PRIVATE);
            String inc_rcv_code = PrefsIncRecovery.getString("inc_rcv_code", "");
            if (inc_rcv_code.contains("1")) {
                btn_inc_recovery.setEnabled(true);
                btn_inc_recovery.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else {
                Toast.makeText(this, "Unauthorized access.", Toast.LENGTH_SHORT).show();
                finish();
            }
		}

		btn_inc_recovery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both automatic settings must be on; otherwise the dialog offers the system date
				// settings, or Cancel closes this activity.
				if (isTimeAutomatic(IncRecoveryMain.this)
						&& isTimeZoneAutomatic(IncRecoveryMain.this)) {
                    Intent intent = new Intent(IncRecoveryMain.this, IncRecActivity.class);
					startActivity(intent);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							IncRecoveryMain.this);
					builder.setMessage(
							"It seems that your Automatic Date & Time or Automatic Time Zone settings is disabled."
							+ "Please enable the Automatic Date & Time or Automatic Time Zone Settings.")
							.setCancelable(false)
							.setPositiveButton("Settings",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											startActivity(new Intent(
													Settings.ACTION_DATE_SETTINGS));
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.dismiss();
                                            finish();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}

			}
		});
	}
    /**
     * Sends Payroll_no in a SOAP 1.1 request, with an auth header built from the decrypted entries
     * at position 45 of the service username and credential lists. The server base comes from the
     * encrypted "server_ip" preference, with a 60000 timeout passed to NetworkHelper.call. Any
     * exception, including a response that is not a SoapPrimitive, turns into "error".
     */
    private String get_User_Role() {
        SoapSerializationEnvelope envelope;
        SoapObject requestObject1;
        String response = "";

        requestObject1 = new SoapObject("http://tempuri.org/", METHOD_NAME);
        requestObject1.addProperty("Payroll_no", Payroll_no);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails
                .buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(45)),
                        encryption.decryptOrNull(getServiceCredential().get(45)));

        final SharedPreferences pref = this.getSharedPreferences(
                "serverip_log", Context.MODE_PRIVATE);
        String targeturl = encryption.decryptOrNull(pref.getString("server_ip", ""));

        try {
            SoapPrimitive resultsRequestSOAP1 = (SoapPrimitive) NetworkHelper.call(IncRecoveryMain.this, requestObject1, envelope,
                    targeturl + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000)
                    .getResponse();
            response = resultsRequestSOAP1.toString();
        } catch (Exception e) {
            response = "error";
        }
        return response;
    }
    /**
     * Runs get_User_Role off the main thread. The progress dialog is kept in the activity's dialog
     * field, and onPostExecute dismisses it.
     */
    public class GetUserRole extends AsyncTask<Void, Void, String> {
        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(IncRecoveryMain.this,
                    "Please wait",
                    "getting user details...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(Void... params) {
            return get_User_Role();
        }


        @Override
        public void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // "false", "error" and "nodata" each show a toast. Any other reply is split on "^":
            // for example, "1^abc" caches role "1" and enables the button, then stores "abc"
            // encrypted under "google_direction_key" in the session preferences, written
            // synchronously with commit.
            if (result != null) {
                    try {
                        if (result.equals("false")) {
                            Toast.makeText(IncRecoveryMain.this, "Error in fetching user details", Toast.LENGTH_SHORT).show();
                        } else if (result.equals("error")) {
                            Toast.makeText(IncRecoveryMain.this, "Connection Error", Toast.LENGTH_SHORT).show();
                        } else if (result.equals("nodata")) {

                            Toast.makeText(IncRecoveryMain.this, "User details missing", Toast.LENGTH_SHORT).show();

                        } else {
                            // Response format: role code ^ direction key
                            List<String> response = Arrays.asList(result.split("\\^"));
                            if (response.size() > 0) {
                                String role_code = response.get(0).toString();
                                if (role_code.contains("1")) {
                                    SharedPreferences PrefsIncRecovery = IncRecoveryMain.this.getSharedPreferences("inc_recovery", Context.MODE_PRIVATE);
                                    PrefsIncRecovery.edit().putString("inc_rcv_code", response.get(0).toString()).apply();
                                    btn_inc_recovery.setEnabled(true);
                                    btn_inc_recovery.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                } else {
                                    // A role without "1" removes the cached code, so a later
                                    // offline start finishes the activity.
                                    IncRecoveryMain.this.getSharedPreferences("inc_recovery", Context.MODE_PRIVATE).edit().remove("inc_rcv_code").apply();
                                }
                            }
                            if(response.size() > 1){
                                SharedPreferences.Editor editor = loginSessionPrefs.edit();
                                editor.putString("google_direction_key", encryption.encryptOrNull(response.get(1)));
                                editor.commit();
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(IncRecoveryMain.this, "Error in getting data.", Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }
}
