/*
 * Generic wrapper for a server reply, made of a numeric code, a message and a typed result. Its
 * toString builds a readable summary from these fields.
 */
package com.zenrivo.aha.server.api.bean;

/**
 * Server Response body
 *
 */
public class ResponseBean<T> {

    public int code;

    public String message;

    public T result;

    @Override
    public String toString() {
        // When code is 0, the text is built from the message and the result. For example, message
        // "ok" with result R gives "ok: R". It returns null when both are null.
        if (code == 0) {
            if (message != null) {
                if (result != null) {
                    return message + ": " + result.toString();
                }
                return message;
            }
            if (result != null) {
                return result.toString();
            }
            return null;
        }
        // When code is not 0, the result is ignored. For example, code 5 with message "fail" gives
        // "5 on fail".
        return code + " on " + message;
    }

}
