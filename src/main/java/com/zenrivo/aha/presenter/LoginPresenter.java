/*
 * Runs login and logout against a LoginApi and reports back to a LoginView. A successful WeChat or
 * QQ login leads to fetchUserInfo, which marks the user signed in and passes the fetched UserInfo
 * to the view. Logout clears the local sign-in, broadcasts an event, closes the main Realm and
 * clears the view. Only the user-info subscription is recorded through addSubscription.
 */
package com.zenrivo.aha.presenter;

import android.content.Context;

import com.zenrivo.aha.AhaApplication;
import com.zenrivo.aha.R;
import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.common.DefaultErrorHandler;
import com.zenrivo.aha.model.LoginApi;
import com.zenrivo.aha.model.LoginApiImpl;
import com.zenrivo.aha.entity.EventMessage;
import com.zenrivo.aha.view.LoginView;
import com.zenrivo.aha.server.api.bean.QQLoginBean;
import com.zenrivo.aha.server.api.bean.UserInfo;
import com.zenrivo.aha.utils.LocalRealmHelper;
import com.zenrivo.aha.utils.LogUtils;
import com.zenrivo.aha.utils.LoginUtils;
import com.zenrivo.aha.utils.Toaster;

import rx.functions.Action1;
import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter implements LoginContract {
    private static final String TAG = LoginPresenter.class.getSimpleName();
    private final LoginApi loginApi;
    private LoginView view;
    private Context context;

    /**
     * Creates its own LoginApiImpl, so each presenter uses a separate API instance; the context is
     * kept for the LoginUtils calls.
     */
    public LoginPresenter(LoginView view, Context context) {
        this.context = context;
        this.view = view;
        loginApi = new LoginApiImpl();
    }

    /**
     * Marks the user signed in as soon as the code is accepted, before user info arrives, so a
     * failed user-info fetch still leaves a WeChat user signed in. Errors from the login call
     * itself go to DefaultErrorHandler.
     */
    @Override
    public void loginWeChat(String code) {
        LogUtils.i(TAG, "开始请求微信登录");
        loginApi.loginWeChat(code).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onLoginSuccess(aVoid);
            }

            public void onLoginSuccess(Void aVoid) {
                LoginUtils.setSignIn(context);
                fetchUserInfo();
            }
        }, new DefaultErrorHandler());
    }

    /**
     * Unlike the WeChat path, this sets sign-in only after user info has been fetched, so a QQ
     * login whose info fetch fails is not marked signed in. A login error only logs and shows a
     * toast.
     */
    @Override
    public void loginWithQQ(QQLoginBean qqLoginBean) {
        LogUtils.i(TAG, "开始请求QQ登录");
        loginApi.loginWithQQ(qqLoginBean).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onLoginSuccess(aVoid);
            }

            public void onLoginSuccess(Void aVoid) {
                fetchUserInfo();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoginError(throwable);
            }

            public void onLoginError(Throwable throwable) {
                LogUtils.i(TAG, "登录失败");
                LogUtils.i(TAG, "throwable is : " + throwable);
                Toaster.toast("登录失败");
            }
        });
    }

    /**
     * On success the steps run in a fixed order: toast, clear local sign-in, post the
     * login_out_success event, close the Realm held by MainActivity.mRealmHelper if it has one,
     * make sure a LocalRealmHelper exists, then clear the view.
     */
    @Override
    public void logout() {
        loginApi.logout()
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onLogoutSuccess(aVoid);
                    }

                    public void onLogoutSuccess(Void aVoid) {
                        Toaster.toast("退出成功");
                        LoginUtils.loginOut(context);
                        EventBus.getDefault().post(new EventMessage("1", "login_out_success"));
                        // Checks only whether the Realm is null, and reads MainActivity's static
                        // helper, so mRealmHelper itself must be set before a logout succeeds.
                        if (MainActivity.mRealmHelper.getRealm() != null) {
                            MainActivity.mRealmHelper.getRealm().close();
                        }
                        // Creates a LocalRealmHelper only when none exists, so a repeated logout
                        // reuses the existing one.
                        if (MainActivity.mLocalRealmHelper == null) {
                            MainActivity.mLocalRealmHelper = new LocalRealmHelper();
                        }
                        view.clear();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLogoutError(throwable);
                    }

                    public void onLogoutError(Throwable throwable) {
                        Toaster.toast("退出失败");
                    }
                });
    }

    /**
     * On the WeChat path this sets sign-in a second time. On failure it logs and shows the
     * localized get_userinfo_failed string instead of calling the view.
     */
    public void fetchUserInfo() {
        addSubscription(
                loginApi.getUserInfo()
                        .subscribe(new Action1<UserInfo>() {
                            @Override
                            public void call(UserInfo userInfo) {
                                onUserInfo(userInfo);
                            }

                            public void onUserInfo(UserInfo userInfo) {
                                LoginUtils.setSignIn(context);
                                view.overLogin(userInfo);

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onUserInfoError(throwable);
                            }

                            public void onUserInfoError(Throwable throwable) {
                                LogUtils.i(TAG, "getUserInfo,throwable is :" + throwable);
                                Toaster.toast(AhaApplication.getInstance().getResources().getString(R.string.get_userinfo_failed));
                            }
                        })
        );
    }
}
