/*
 * Holds two fixed address strings for an internal server as public static constants.
 */
package com.peltavel.easegis.vigilance.activity.fir.network;

public class Constants {

  public static final String INTERNAL_SERVER_URL="http://10.125.49.15/mobileldap_test/Service.asmx";
  public static final String SERVER_IP_INTERNAL="http://10.125.49.15";
}
