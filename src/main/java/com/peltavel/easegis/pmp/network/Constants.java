/*
 * Holds two SOAP service endpoint URLs as public static string constants.
 */
package com.peltavel.easegis.pmp.network;

public class Constants {
    public static final String SERVER_URL = "http://server.example/mobileldap_test/Service.asmx";
    public static final String INTERNAL_SERVER_URL = "http://10.125.49.15/mobileldap_test/Service.asmx";
}
