/* Stand-in for Realm's runtime (not served here): a user name and password for SyncUser.login. */
package io.realm;

public class SyncCredentials {
    final String username;
    final String password;
    final boolean createUser;

    private SyncCredentials(String username, String password, boolean createUser) {
        this.username = username;
        this.password = password;
        this.createUser = createUser;
    }

    public static SyncCredentials usernamePassword(String username, String password, boolean createUser) {
        return new SyncCredentials(username, password, createUser);
    }
}
