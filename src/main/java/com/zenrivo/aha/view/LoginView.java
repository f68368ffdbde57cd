/*
 * Screen callbacks for login: overLogin receives the UserInfo, and clear takes nothing.
 */
package com.zenrivo.aha.view;

import com.zenrivo.aha.server.api.bean.UserInfo;

public interface LoginView {
    void overLogin(UserInfo userInfo);

    void clear();
}
