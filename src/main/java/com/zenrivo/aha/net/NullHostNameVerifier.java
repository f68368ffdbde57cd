/*
 * Hostname verifier that passes each check to the platform default HTTPS verifier and returns its
 * answer unchanged, logging a warning with the hostname whenever the default verifier rejects it.
 */
package com.zenrivo.aha.net;

import com.zenrivo.aha.utils.LogUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NullHostNameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        boolean verified = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        if (!verified) {
            LogUtils.w("NullHostNameVerifier", "Rejecting certificate for " + hostname);
        }
        return verified;
    }

}
