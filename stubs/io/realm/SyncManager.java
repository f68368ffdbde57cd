/* Stand-in for Realm's runtime (not served here): holds the store of sync users. */
package io.realm;

public class SyncManager {
    private static RealmFileUserStore userStore = new RealmFileUserStore();

    public static void setUserStore(RealmFileUserStore store) {
        userStore = store;
    }

    static RealmFileUserStore getUserStore() {
        return userStore;
    }
}
