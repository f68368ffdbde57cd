/* Stand-in for the AMap location SDK (not served here): a fix read from Android's LocationManager, with the
   adcode of the nearest area in com/amap/api/amap-data.tsv; or no position and a non-zero error code. */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.AMapData;

public class AMapLocation extends Location {
    static final int ERROR_CODE_FAILURE_LOCATION = 4;
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String errorInfo = "success";
    private String adCode = "";

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    AMapLocation(Location fix, boolean needAddress) {
        super(fix);
        if (needAddress) {
            String[] nearest = null;
            for (String[] area : AMapData.rows("area")) {
                if (nearest == null || AMapData.distance(getLatitude(), getLongitude(), area)
                        < AMapData.distance(getLatitude(), getLongitude(), nearest)) {
                    nearest = area;
                }
            }
            adCode = nearest[1];
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAdCode() {
        return adCode;
    }
}
