/* Stand-in for the AMap SDKs' server data (not served here): the rows of com/amap/api/amap-data.tsv
   (areas, POIs, live weather) that the location, POI search and weather stand-ins answer from. */
package com.amap.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class AMapData {
    private static List<String[]> rows;

    /** Rows of one kind ("area", "poi", "weather"); column 0 is the kind, column 1 the adcode. */
    public static synchronized List<String[]> rows(String kind) {
        if (rows == null) {
            rows = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(AMapData.class.getClassLoader()
                    .getResourceAsStream("com/amap/api/amap-data.tsv"), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        rows.add(line.split("\t"));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals(kind)) {
                found.add(row);
            }
        }
        return found;
    }

    public static String[] find(String kind, String adcode) {
        for (String[] row : rows(kind)) {
            if (row[1].equals(adcode)) {
                return row;
            }
        }
        return null;
    }

    /** Haversine distance in metres from (lat, lon) to the row's columns 4 (lat) and 5 (lon). */
    public static double distance(double lat, double lon, String[] row) {
        double lat2 = Double.parseDouble(row[4]), lon2 = Double.parseDouble(row[5]);
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat) / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
