/*
 * Debounces taps by returning true within 800 ms of the last accepted tap; otherwise it records
 * this tap's time.
 */
package com.zenrivo.aha.utils;

public class ICommonUtil {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
