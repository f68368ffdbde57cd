/*
 * Talks to the back end through Retrofit with Moshi JSON and RxJava calls. checkVersion fetches
 * version/latest and unwraps it with result. The static helpers create and result are also what
 * LoginApiImpl uses to build its service and unwrap its replies.
 */
package com.zenrivo.aha.model;

import com.zenrivo.aha.config.AppConfig;
import com.zenrivo.aha.net.MoshiFactory;
import com.zenrivo.aha.net.OkHttpClientManager;
import com.zenrivo.aha.server.api.bean.AppVersionBean;
import com.zenrivo.aha.server.api.bean.ResponseBean;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.GET;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiClientImpl implements ApiClient {

    interface Service {
        @GET("version/latest")
        Observable<ResponseBean<AppVersionBean>> checkVersion();
    }

    /**
     * Built once for each ApiClientImpl instance, when the instance is created.
     */
    private final Service service = create(Service.class);

    @Override
    public Observable<AppVersionBean> checkVersion() {
        return result(service.checkVersion());
    }

    /**
     * A Retrofit service on the back end at AppConfig.BASE_URL.
     */
    static <S> S create(Class<S> service) {
        // Each call builds a new Retrofit on the same base url, client and converters.
        return new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .client(OkHttpClientManager.getOkHttpClient())
                .addConverterFactory(MoshiConverterFactory.create(MoshiFactory.create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Runs the call on the io scheduler and gives its result on the main thread; a response
     * with a code other than 0 becomes an error.
     */
    static <T> Observable<T> result(Observable<ResponseBean<T>> call) {
        // subscribeOn moves the network call to the io scheduler whatever its position, while
        // observeOn sits after map, so the code check runs on the io thread and only delivery
        // moves to the main thread.
        return call.map(response -> {
            if (response.code != 0) {
                // An exception thrown inside map reaches the subscriber's onError, carrying the
                // response's string form as its message.
                throw new IllegalStateException(String.valueOf(response));
            }
            return response.result;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
