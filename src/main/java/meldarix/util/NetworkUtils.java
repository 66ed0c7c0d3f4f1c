/*
 * Reports whether a Wi-Fi or mobile network is connected, using ConnectivityManager's list of
 * network info.
 */
package meldarix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

  /**
   * Kept for looking up the connectivity service on each call.
   */
  Context context;

  public NetworkUtils(Context context) {
    this.context = context;
  }

  /**
   * Check User is connected Wifi/Mobile Network
   *
   * @return true if connected otherwise false
   */
  public boolean haveNetworkConnection() {
    boolean haveConnectedWifi = false;
    boolean haveConnectedMobile = false;
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
    for (NetworkInfo ni : netInfo) {
      // Type names are compared case-insensitively, and network types other than WIFI and MOBILE
      // are ignored.
      if (ni.getTypeName().equalsIgnoreCase("WIFI"))
        if (ni.isConnected())
          haveConnectedWifi = true;
      if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
        if (ni.isConnected())
          haveConnectedMobile = true;
    }
    // True when at least one Wi-Fi or mobile network is connected.
    return haveConnectedWifi || haveConnectedMobile;

  }
}
