/*
 * Reads the subscriber ID with the standard TelephonyManager call first, then tries two reflective
 * fallbacks, each asking index 1 before index 0. Exceptions and errors are swallowed, so the
 * result may be null or empty.
 */
package com.zenrivo.aha.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class PhoneInfoUtils {
  public static String getIMSI(Context context) {
    String imsi = null;
    try {
      TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      imsi = tm.getSubscriberId();
      if (TextUtils.isEmpty(imsi)) {
        // Runs only when the standard call gave nothing. If the method is absent, getMethod throws
        // and the catch moves on to the next fallback.
        Method method = tm.getClass().getMethod("getSubscriberIdGemini",
            Integer.TYPE);
        if (method != null) {
          imsi = (String)method.invoke(tm, 1);
          if (imsi == null) imsi = (String)method.invoke(tm, 0);
        }
      }
    }
    catch (Exception e) {
    }
    catch (Error e) {
    }
    if (TextUtils.isEmpty(imsi)) {
      try {
        Class<?> telephonyManager = Class
            .forName("android.telephony.MSimTelephonyManager");
        Object obj = context.getSystemService("phone_msim");
        Method method = telephonyManager.getMethod("getSubscriberId", Integer.TYPE);
        imsi = (String)method.invoke(obj, 1);
        if (TextUtils.isEmpty(imsi)) imsi = (String)method.invoke(obj, 0);
      }
      catch (Exception e) {
      }
    }
    return imsi;
  }
}
