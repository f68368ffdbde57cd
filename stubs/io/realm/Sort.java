/* Stand-in for Realm's runtime (not served here): sort order of RealmResults.sort. */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
