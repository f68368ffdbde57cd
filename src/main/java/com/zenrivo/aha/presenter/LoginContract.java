/*
 * Login actions a presenter offers: WeChat by code, QQ by bean, and logout.
 */
package com.zenrivo.aha.presenter;

import com.zenrivo.aha.server.api.bean.QQLoginBean;

public interface LoginContract{
    void loginWeChat(String code);

    void loginWithQQ(QQLoginBean qqLoginBean);

    void logout();
}
