/*
 * Forwards connectivity changes to ConnectionService. Each broadcast gets a status string from
 * NetworkUtil, stores it as the "isNetworkConnected" extra on the received intent, and redirects
 * that intent to the service. The service starts only while UILApplication's flag is set; the flag
 * is then cleared, so later broadcasts only log.
 */
package com.peltavel.easegis.oms.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.peltavel.easegis.common.UILApplication;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
	Context _context;
	@Override
	public void onReceive(final Context context, final Intent intent) {
		_context = context;
		String status = NetworkUtil.getConnectivityStatusString(context);
		ComponentName comp = new ComponentName(_context.getPackageName(),
				ConnectionService.class.getName());
		// The received broadcast intent itself is reused as the service intent, with its component
		// replaced.
		intent.putExtra("isNetworkConnected", status);
		if (UILApplication.getIntentServiceFlag()) {
			context.startService(intent.setComponent(comp));
			UILApplication.setIntentServiceFlag(false);
		}
		Log.i("Net Stat", "Started");
	}

}
