/*
 * Signs in with WeChat or QQ, gets the user's info and logs out, each as an Observable.
 */
package com.zenrivo.aha.model;

import com.zenrivo.aha.server.api.bean.QQLoginBean;
import com.zenrivo.aha.server.api.bean.UserInfo;

import rx.Observable;

public interface LoginApi {
    Observable<Void> loginWeChat(String code);

    Observable<Void> loginWithQQ(QQLoginBean qqLoginBean);

    Observable<UserInfo> getUserInfo();

    Observable<Void> logout();
}
