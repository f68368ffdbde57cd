package com.zenrivo.aha.common;

import com.zenrivo.aha.utils.LogUtils;
import com.zenrivo.aha.utils.Toaster;

import rx.functions.Action1;

/**
 * The plain error path of a request: logs it and tells the user it failed.
 */
public class DefaultErrorHandler implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        LogUtils.e("DefaultErrorHandler", "request failed: " + throwable);
        Toaster.toast("请求失败");
    }
}
