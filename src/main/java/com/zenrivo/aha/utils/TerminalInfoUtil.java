/*
 * Gathers device identifiers (Wi-Fi MAC address, IMEI, ICCID) from system services, and the
 * country code from the resource configuration. The identifier getters catch exceptions and fall
 * back to an empty string.
 */
package com.zenrivo.aha.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class TerminalInfoUtil {

  /**
   * Mac地址
   */
  public static String getLocalMacAddress(Context context) {
    String mac = "";
    try {
      WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo info = wifi.getConnectionInfo();
      // Without connection info, the empty default is returned.
      if (info == null) {
        return mac;
      }
      mac = info.getMacAddress();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return mac;
  }

  /**
   * IMEI
   */
  public static String getImei(Context context) {
    try {
      TelephonyManager telephonyManager = (TelephonyManager) context
          .getSystemService(Context.TELEPHONY_SERVICE);
      // Any exception, such as a missing permission, makes this return "".
      return telephonyManager.getDeviceId();
    } catch (Exception e) {
    }
    return "";
  }

  /**
   * 获取国家码
   */
  public static String getCountry(Context context) {
    // The country comes from the configuration locale, such as "US", and is empty when that locale
    // has no country.
    String country = context.getResources().getConfiguration().locale.
        getCountry();
    return country;
  }


  /**
   * 获取iccid
   */
  public static String getIccid(Context context) {
    String iccid = "";
    try {
      TelephonyManager tm = (TelephonyManager) context
          .getSystemService(Context.TELEPHONY_SERVICE);
      iccid = tm.getSimSerialNumber();
    } catch (Exception e)

    {
    }
    return iccid;
  }
}
