/*
 * Shows a single-line diagram page from the configured server in a zoomable WebView, and logs the
 * user out after a stretch without interaction. onCreate picks the page path from the intent's
 * flags and the decrypted server code, appends the "message" extra as the Name parameter, and
 * loads the result. A CountDownTimer built in onCreate is started in onResume, cancelled in
 * onPause and restarted on every user interaction, so only idle time in the foreground counts.
 * When it finishes, it clears the session and module-access preferences and opens SessionTimeOut
 * in a fresh task.
 */
package com.peltavel.easegis.sld.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;

public class SLD_DiagramActivity extends MyBaseActivity
{
	
	String  name;
	int flag;

	private static final String TAG = "View_SLD_Diagram_Activity";
	private WebView mWebview ;
	CountDownTimer timer;
	ProgressDialog progress;
	Encryption encryption;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sld_diagram);

		Intent iv = getIntent();
		final Activity thisContext = this;

		// The intent's flags integer is used as a page selector: 1 picks the sld/SLD.aspx page and
		// 2 picks the ltsld/SLD_View.aspx page.
		flag =getIntent().getFlags();
		name = iv.getStringExtra("message");

		getSupportActionBar().hide();

		encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
		SharedPreferences prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
		String ip = encryption.decryptOrNull(prefs.getString("server_ip", ""));
		String code = encryption.decryptOrNull(prefs.getString("server_code", ""));
		
		
		if(flag==1)
		{
			// A server code of "1" inserts the gismumbai segment before the page path, for example
			// ip + "/gismumbai/sld/SLD.aspx?Name=".
			if(code.equals("1"))
			{
				url = ip+"/gismumbai/sld/SLD.aspx?Name=";
			}
			else
			{
				url = ip+"/sld/SLD.aspx?Name=";		
			}
		}
		else if(flag== 2)
		{
			if(code.equals("1"))
			{
				url = ip+"/gismumbai/ltsld/SLD_View.aspx?Name=";
			}
			else
			{
				url = ip+"/ltsld/SLD_View.aspx?Name=";		
			}
		}


		mWebview = (WebView) findViewById(R.id.webView);
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setBuiltInZoomControls(true);
		mWebview.getSettings().setLoadWithOverviewMode(true);
		mWebview.getSettings().setUseWideViewPort(true);
		// Starts the page at 50% scale, while overview mode with a wide viewport fits the page
		// width; built-in zoom lets the user enlarge details.
		mWebview.setInitialScale(50);
		mWebview.setWebViewClient(new WebViewClient()
		{

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				// A redirect can fire onPageStarted more than once, so any dialog still showing is
				// dismissed before a new one is shown, which keeps dialogs from stacking.
				if (progress != null && progress.isShowing()) {
					progress.dismiss();
				}
				progress =new ProgressDialog(SLD_DiagramActivity.this);
				progress = ProgressDialog.show(SLD_DiagramActivity.this, "",
						"Please wait...");


			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (progress.isShowing()) {
					progress.dismiss();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Load errors appear only as a short toast; the progress dialog is left for
				// onPageFinished to close.
				Toast.makeText(thisContext, description, Toast.LENGTH_SHORT)
				.show();
			}
		});
		// name is appended to the query exactly as received, with no URL encoding.
		mWebview.loadUrl(url+name);

		// Session expires after 15 minutes without user interaction
		timer = new CountDownTimer(900000, 1000)
		{
			@Override
			public void onFinish() {

				// Both preference files are cleared with commit, which writes synchronously, so
				// the data is gone before SessionTimeOut starts.
				SharedPreferences url_log=getSharedPreferences("session_log",MODE_PRIVATE);
				SharedPreferences.Editor editor=url_log.edit();
				editor.clear();
				editor.commit();

				SharedPreferences pref =getSharedPreferences("module_access_prefs", MODE_PRIVATE);
				SharedPreferences.Editor prefedit=pref.edit();
				prefedit.clear();
				prefedit.commit();
				Intent backhome=new Intent(getApplicationContext(),SessionTimeOut.class);
				// NEW_TASK together with CLEAR_TASK removes every activity in the task, so back
				// navigation cannot return to this screen.
				backhome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(backhome);
				finish();
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		};
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		resetDisconnectTimer();
		Log.i(TAG, "onstop");
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The timer is cancelled so that onFinish cannot fire after the activity is destroyed.
		timer.cancel();
		stopDisconnectTimer();
		Log.i(TAG, "ondestroy");

	}
	public void resetTimer()
	{
		// Cancelling and then starting again restarts the full countdown from the beginning rather
		// than resuming it.
		timer.cancel();
		timer.start();
		Log.i(TAG, "timer reset");
	}
	@Override
	public void onUserInteraction()
	{
		stopDisconnectTimer();
		resetTimer();
		Log.i(TAG, "onuserinteraction");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Cancelling here means time spent in the background does not count toward the timeout;
		// onResume starts a fresh countdown.
		timer.cancel();
		Log.i(TAG, "onpause");

	}

	@Override
	public void onResume()
	{
		super.onResume();
		stopDisconnectTimer();
		timer.start();
		Log.i(TAG, "onresume");
	}
}
