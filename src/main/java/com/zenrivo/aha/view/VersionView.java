/*
 * Screen callback taking an update flag and the AppVersionBean it goes with.
 */
package com.zenrivo.aha.view;

import com.zenrivo.aha.server.api.bean.AppVersionBean;

public interface VersionView {
    void replaceView(boolean update, AppVersionBean appVersionBean);
}
