/*
 * Fetches a complaint report URL from a SOAP service and shows it in a WebView. onCreate sets up
 * the WebView, decrypts the server address from the "serverip_log" preferences into ip, and starts
 * GetCompliantReportUrl. That task calls get_CompUrl in the background, which returns the URL
 * string or null. onPostExecute loads the URL only if it contains "http", and otherwise shows
 * "Incorrect URL", or "Connection Error" for null. The WebViewClient shows a wait dialog for the
 * first page start and dismisses it when a page finishes.
 */
package com.peltavel.easegis.outage.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ViewComplaintActivity extends MyBaseActivity {
	WebView compReportwebview;
	ProgressDialog dialog, progress;
	private final String NAMESPACE = "http://tempuri.org/";
	private final String SOAP_ACTION = "http://tempuri.org/getComplaintReportUrl";
	private final String METHOD_NAME = "getComplaintReportUrl";
	/**
	 * Cleared by the first onPageStarted, so redirects and later navigations open no further
	 * dialogs.
	 */
	Boolean showprogressdialog = true;
	SharedPreferences sharedPreferences;
	Encryption encryption;
	String ip = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_complaint);
		compReportwebview = (WebView) findViewById(R.id.complaintreportwebview);
		sharedPreferences = getSharedPreferences(
				"serverip_log", 0);

		encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
		ip = encryption.decryptOrNull(sharedPreferences.
				getString("server_ip", ""));
		compReportwebview.getSettings().setJavaScriptEnabled(true);
		compReportwebview.getSettings().setBuiltInZoomControls(true);
		compReportwebview.getSettings().setLoadWithOverviewMode(true);
		compReportwebview.getSettings().setUseWideViewPort(true);
		// Overview mode and a wide viewport at 50 percent initial scale fit wide report pages on
		// screen, and the zoom controls let the user zoom in.
		compReportwebview.setInitialScale(50);

		compReportwebview.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Show the progress dialog only for the first page load
				if (showprogressdialog) {
					progress = new ProgressDialog(ViewComplaintActivity.this);
					progress = ProgressDialog.show(
							ViewComplaintActivity.this, "",
							"Please wait...");
					showprogressdialog = false;
				}
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// progress is set only in onPageStarted; this closes the dialog opened for the
				// first page.
				if (progress.isShowing())
					progress.dismiss();
			}

			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				// Shows the error description as a short toast; the page is not retried.
				Toast.makeText(ViewComplaintActivity.this, description,
						Toast.LENGTH_SHORT).show();
			}
		});

		new GetCompliantReportUrl().execute();

	}

	private String get_CompUrl() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.headerOut = new Element[1];
		// The entries at index 44 of the lists from getServiceUsername and getServiceCredential
		// are decrypted and passed to buildAuthHeader.
		envelope.headerOut[0] =
				WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(44)),
						encryption.decryptOrNull((String) getServiceCredential().get(44)));
		SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
		encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

		try {
			// Uses a 60000 ms timeout and expects a primitive response. Any failure, including a
			// failed cast, returns null, which onPostExecute reports as "Connection Error".
			SoapPrimitive stringResult = (SoapPrimitive) NetworkHelper.call(this, request, envelope,
					ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
			Log.e("response", stringResult.toString());
			return stringResult.toString();
		} catch (Exception e) {
			Log.e("ViewComplaintActivity", "getComplaintReportUrl failed", e);
			return null;
		}

	}

	public class GetCompliantReportUrl extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the main thread, because Android does not allow network calls on the UI
			// thread.
			String result_url = get_CompUrl();

			return result_url;

		}

		public void onPreExecute() {
			dialog = ProgressDialog.show(ViewComplaintActivity.this,
					"Please wait", "loading url...");
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);

				}
			});

			// Because the dialog cannot be cancelled, back presses and outside touches do not
			// dismiss it, and it stays open until onPostExecute.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);

		}

		@Override
		public void onPostExecute(String result_url) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result_url != null) {
				if (result_url.contains("http")) {
					compReportwebview.loadUrl(result_url);
				} else {
					Toast.makeText(ViewComplaintActivity.this, "Incorrect URL",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(ViewComplaintActivity.this, "Connection Error",
						Toast.LENGTH_LONG).show();
			}

		}

	}


	@Override
	public void onStart() {
		super.onStart();
		Log.d("ViewComplaintActivity", "onStart fired ..............");
	}


}
