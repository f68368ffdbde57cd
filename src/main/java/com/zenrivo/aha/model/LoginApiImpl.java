/*
 * Calls the sign-in, user info and logout endpoints. A WeChat sign-in posts the auth code and a QQ
 * sign-in posts openId and accessToken as form fields. For both, the token the server returns is
 * stored through keepToken, so later requests carry it. The user info and logout replies only go
 * through the shared code check and unwrap.
 */
package com.zenrivo.aha.model;

import com.zenrivo.aha.AhaApplication;
import com.zenrivo.aha.net.TokenManager;
import com.zenrivo.aha.server.api.bean.QQLoginBean;
import com.zenrivo.aha.server.api.bean.ResponseBean;
import com.zenrivo.aha.server.api.bean.UserInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public class LoginApiImpl implements LoginApi {

    interface Service {
        @FormUrlEncoded
        @POST("login/wechat")
        Observable<ResponseBean<String>> loginWeChat(@Field("code") String code);

        @FormUrlEncoded
        @POST("login/qq")
        Observable<ResponseBean<String>> loginWithQQ(@Field("openId") String openId, @Field("accessToken") String accessToken);

        @GET("user/info")
        Observable<ResponseBean<UserInfo>> getUserInfo();

        @POST("logout")
        Observable<ResponseBean<Void>> logout();
    }

    /**
     * Uses the same Retrofit setup as ApiClientImpl, so the same base url, client and JSON
     * converters apply here too.
     */
    private final Service service = ApiClientImpl.create(Service.class);

    @Override
    public Observable<Void> loginWeChat(String code) {
        return keepToken(service.loginWeChat(code));
    }

    @Override
    public Observable<Void> loginWithQQ(QQLoginBean qqLoginBean) {
        // The bean's fields are read when this method is called, before anyone subscribes, so a
        // null bean fails at once and not through onError.
        return keepToken(service.loginWithQQ(qqLoginBean.openId, qqLoginBean.accessToken));
    }

    @Override
    public Observable<UserInfo> getUserInfo() {
        return ApiClientImpl.result(service.getUserInfo());
    }

    @Override
    public Observable<Void> logout() {
        return ApiClientImpl.result(service.logout());
    }

    /**
     * The server answers a sign-in with the user's token, which later requests send.
     */
    private Observable<Void> keepToken(Observable<ResponseBean<String>> call) {
        // result has already moved delivery to the main thread, so the token is stored there; the
        // chain then emits a single null Void to mark success.
        return ApiClientImpl.result(call).map(token -> {
            TokenManager.setToken(AhaApplication.getInstance(), token);
            return null;
        });
    }
}
