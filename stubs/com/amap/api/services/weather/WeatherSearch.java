/* Stand-in for the AMap search SDK (not served here): the live weather of the query's adcode from
   com/amap/api/amap-data.tsv, answered on the main looper with rCode 1000, or 3000 when the data has none
   (forecasts included). */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.AMapData;

public class WeatherSearch {
    private static final int NO_DATA = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void searchWeatherAsyn() {
        if (query.type != WeatherSearchQuery.WEATHER_TYPE_LIVE) {
            handler.post(() -> listener.onWeatherForecastSearched(null, NO_DATA));
            return;
        }
        final String[] row = AMapData.find("weather", query.city);
        handler.post(() -> listener.onWeatherLiveSearched(row == null ? null
                : new LocalWeatherLiveResult(new LocalWeatherLive(row[2], row[3])), row == null ? NO_DATA : 1000));
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }
}
