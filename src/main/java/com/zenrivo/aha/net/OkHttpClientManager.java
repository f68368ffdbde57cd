/*
 * Holds two shared OkHttp clients built once by init: a general client, and an HTTPS client that
 * trusts only the certificates bundled in the app's assets. init builds the general client first,
 * then setCertificates derives the HTTPS client from it with newBuilder. The HTTPS client
 * therefore shares the general client's cache, request interceptor, retry setting and read
 * timeout. The getters return null until init has run. The HTTPS getter also stays null if the
 * certificate asset cannot be opened or any step of building the trust store fails, because those
 * errors are only logged.
 */
package com.zenrivo.aha.net;

import android.content.Context;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import com.zenrivo.aha.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class OkHttpClientManager {

    private static OkHttpClient okHttpClient;
    private static OkHttpClient sslOkHttpClient;

    public static void init(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 5 * 1024 * 1024 = 5,242,880 bytes of HTTP response cache, stored in the app's cache
        // directory.
        builder.cache(new Cache(context.getCacheDir(), 5 * 1024 * 1024));  // 5M Cache
        builder.addInterceptor(new RequestInterceptor(context));
        builder.retryOnConnectionFailure(true);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        okHttpClient = builder.build();
        try {
            // This must run after okHttpClient is assigned, since setCertificates calls newBuilder
            // on it. If the asset is missing, the IOException is logged and sslOkHttpClient is
            // left unset.
            setCertificates(context.getAssets().open("mycerts.cer"));
        } catch (IOException e) {
            LogUtils.t(OkHttpClientManager.class.getSimpleName(), e);
        }
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Returns the client whose TLS trust comes only from the bundled certificates, or null if init
     * has not run or certificate setup failed.
     */
    public static OkHttpClient getSslOkHttpClient() {
        return sslOkHttpClient;
    }

    /**
     * Enable HTTPS support.
     */
    private static void setCertificates(InputStream... certificates) {
        InputStream caInput = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // Creating a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty key store; without this call,
            // setCertificateEntry throws because the store is uninitialized.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                caInput = certificate;
                // Each certificate is stored under its position as alias, e.g. "0" for the first
                // and "1" for the second, so aliases stay distinct.
                keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(caInput));
                if (caInput != null) {
                    try {
                        caInput.close();
                    } catch (IOException e) {
                        LogUtils.t(OkHttpClientManager.class.getSimpleName(), e);
                    }
                }
            }
            // Creating an SSLSocketFactory that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The trust managers built here accept only chains that lead to certificates in this
            // key store, not the system's default CAs.
            trustManagerFactory.init(keyStore);

            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // newBuilder copies the general client's settings and replaces only its socket
            // factory, so both clients keep the same interceptor, cache and timeouts.
            sslOkHttpClient = okHttpClient.newBuilder().sslSocketFactory(sslContext.getSocketFactory()).build();
        } catch (Exception e) {
            LogUtils.t(OkHttpClientManager.class.getSimpleName(), e);
        }
    }

}
