/*
 * Asks ApiClient whether the server offers a newer app version and tells the VersionView through
 * replaceView. It passes true with the server's bean when that versionCode is higher than the
 * installed one, and false otherwise. Each response or error ends in one replaceView call,
 * including a null response.
 */
package com.zenrivo.aha.presenter;

import android.content.Context;

import com.zenrivo.aha.model.ApiClient;
import com.zenrivo.aha.model.ApiClientImpl;
import com.zenrivo.aha.view.VersionView;
import com.zenrivo.aha.server.api.bean.AppVersionBean;
import com.zenrivo.aha.utils.LogUtils;
import com.zenrivo.aha.utils.SystemUtils;

import rx.functions.Action1;

import static android.content.ContentValues.TAG;

public class VersionPresenter extends BasePresenter implements VersionChecker {

    private final ApiClient service;
    private final VersionView view;
    private final Context context;

    /**
     * Casts the view to Context, so the view must be a Context such as an Activity; any other
     * VersionView throws ClassCastException here.
     */
    public VersionPresenter(VersionView view) {
        this.context = (Context) view;
        this.view = view;
        service = new ApiClientImpl();
    }

    @Override
    public void checkVersion() {
        addSubscription(
                service.checkVersion()
                        .subscribe(new Action1<AppVersionBean>() {
                            @Override
                            public void call(AppVersionBean appVersionBean) {
                                handleVersion(appVersionBean);
                            }


                            public void handleVersion(AppVersionBean appVersionBean) {
                                LogUtils.e(TAG, "更新 ,appVersionBean is :" + appVersionBean);
                                if (appVersionBean != null) {
                                    LogUtils.e(TAG, "appVersionBean is :" + appVersionBean.versionName + ";;;versionCode is : " + android.R.attr.versionCode);
                                    // Only a strictly higher code counts: server 12 against
                                    // installed 11 passes true, while an equal code of 11 passes
                                    // false with the same bean.
                                    if (appVersionBean.versionCode > SystemUtils.getVersionCode(context)) {
                                        view.replaceView(true,appVersionBean);
                                    } else {
                                        view.replaceView(false,appVersionBean);
                                    }
                                } else {
                                    // A null bean still reaches the view, passed as false with
                                    // null.
                                    view.replaceView(false,appVersionBean);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            // Errors are reported the same way as no update, as false with a null
                            // bean, so the view cannot tell the two apart from the arguments.
                            public void handleError(Throwable throwable) {
                                LogUtils.e(TAG, "更新 :throwable is :" + throwable);
                                view.replaceView(false,null);
                            }
                        })
        );
    }

}
