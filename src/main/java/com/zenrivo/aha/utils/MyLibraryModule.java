/*
 * Marks an empty class as a Realm module for Realm configurations.
 */
package com.zenrivo.aha.utils;

import io.realm.annotations.RealmModule;

@RealmModule
public class MyLibraryModule {
}
