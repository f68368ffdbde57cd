/* Stand-in for the AMap search SDK (not served here): the places of com/amap/api/amap-data.tsv within the bound's
   radius whose name holds the keyword, nearest first, one page (numbered from 1) per search, answered on the
   main looper with rCode 1000. The query's type and city are not used. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.AMapData;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The whole search runs at once on the caller's thread, unlike the SDK, which asks its server in
 * the background; only the callback is posted. Matching is a case-sensitive substring test, a page
 * past the last hit gives an empty list, and onPoiItemSearched is never called.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final double lat = bound.center.getLatitude(), lon = bound.center.getLongitude();
        List<String[]> hits = new ArrayList<>();
        for (String[] row : AMapData.rows("poi")) {
            if (row[2].contains(query.keyword) && AMapData.distance(lat, lon, row) <= bound.radius) {
                hits.add(row);
            }
        }
        Collections.sort(hits, (a, b) -> Double.compare(AMapData.distance(lat, lon, a), AMapData.distance(lat, lon, b)));
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = Math.max(0, (query.pageNum - 1) * query.pageSize); i < Math.min(hits.size(), query.pageNum * query.pageSize); i++) {
            String[] row = hits.get(i), area = AMapData.find("area", row[1]);
            pois.add(new PoiItem(row[2], row[3], area[2], area[3]));
        }
        final PoiResult result = new PoiResult(query, pois);
        handler.post(() -> listener.onPoiSearched(result, 1000));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
