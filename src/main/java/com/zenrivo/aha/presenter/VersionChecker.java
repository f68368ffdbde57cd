/*
 * Single-method contract for asking a component to check the app version.
 */
package com.zenrivo.aha.presenter;

public interface VersionChecker {

    void checkVersion();
}
