/*
 * Replaces the default socket factory for HttpsURLConnection with one built from a TLSv1.2
 * SSLContext and wrapped in Tls12SocketFactory.
 */
package com.peltavel.easegis.barcodeapp;

import android.util.Log;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class Utils {
    static public void acceptTLS() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null arguments select the installed default key managers, trust managers and random
            // source.
            sslContext.init(null, null, null);
            SSLSocketFactory NoSSLv3Factory = new Tls12SocketFactory(sslContext.getSocketFactory());
            // This applies to later connections that don't set their own factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(NoSSLv3Factory);

        } catch (NoSuchAlgorithmException e) {
            // If TLSv1.2 is unavailable or init fails, the error is only logged and the previous
            // default stays in place.
            Log.e("acceptTLS", e.toString());
        } catch (KeyManagementException e) {
            Log.e("acceptTLS", e.toString());
        }
    }
}
