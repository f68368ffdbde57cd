package com.zenrivo.aha.model;

import com.zenrivo.aha.server.api.bean.AppVersionBean;

import rx.Observable;

/**
 * Gets the latest app version from the back end as an Observable.
 */
public interface ApiClient {
    Observable<AppVersionBean> checkVersion();
}
