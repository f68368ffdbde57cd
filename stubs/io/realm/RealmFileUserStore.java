/* Stand-in for Realm's runtime (not served here): keeps the current sync user in a file. */
package io.realm;

import java.util.Properties;

public class RealmFileUserStore {
    private static final String USERS = "users.properties";

    public void put(SyncUser user) {
        Properties users = new Properties();
        users.setProperty("current", user.identity);
        Realm.saveProperties(users, USERS);
    }

    public SyncUser getCurrent() {
        String identity = Realm.loadProperties(USERS).getProperty("current");
        return identity == null ? null : new SyncUser(identity);
    }
}
