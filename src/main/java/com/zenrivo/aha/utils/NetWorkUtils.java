/*
 * Answers two connectivity questions through ConnectivityManager: whether any non-VPN network
 * reports CONNECTED, and whether the active network is Wi-Fi.
 */
package com.zenrivo.aha.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

  /**
   * Returns true at the first connected non-VPN network. A missing manager, an empty list, or only
   * VPN connections leave the false default.
   */
  public static boolean isNetWorkUseful(Context context){
    boolean useful = false;
    ConnectivityManager connectivity = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);

    if (connectivity != null) {
      NetworkInfo[] subNetWorkInfos = connectivity.getAllNetworkInfo();
      if (subNetWorkInfos != null && subNetWorkInfos.length > 0) {
        for (int i = 0; i < subNetWorkInfos.length; i++) {
          // 排除vpn的情况
          String typeName = subNetWorkInfos[i].getTypeName();
          // VPN entries are skipped, so a connected VPN alone never makes the result true.
          boolean isVpn = typeName.equals("VPN");

          if(isVpn){
            continue;
          }

          if (subNetWorkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
            return true;
          }
        }
      }
    }

    return useful;
  }

  public static boolean isWifi(Context mContext) {
    ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network this is null, and the method returns false.
    NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
    if (activeNetInfo != null
        && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
      return true;
    }
    return false;
  }

}
