/* Stand-in for the Tencent QQ SDK (not served here): the login listener. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
