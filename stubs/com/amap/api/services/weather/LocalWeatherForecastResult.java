/* Stand-in for the AMap search SDK (not served here): the forecast result type of WeatherSearch's listener;
   the stand-in's data holds live weather only. */
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
