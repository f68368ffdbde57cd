/* Stand-in for Realm's runtime (not served here): users registered and checked in a local file; the auth URL is only a name. */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

public class SyncUser {
    private static final String ACCOUNTS = "accounts.properties";
    final String identity;

    SyncUser(String identity) {
        this.identity = identity;
    }

    public interface Callback {
        void onSuccess(SyncUser user);

        void onError(ObjectServerError error);
    }

    /** The last user that logged in (kept across restarts), or null. */
    public static SyncUser currentUser() {
        return SyncManager.getUserStore().getCurrent();
    }

    /** createUser registers the name (an existing one is refused); otherwise name and password are checked. */
    public static synchronized SyncUser login(SyncCredentials credentials, String authenticationUrl) {
        Properties accounts = Realm.loadProperties(ACCOUNTS);
        String password = accounts.getProperty(credentials.username);
        if (credentials.createUser) {
            if (password != null) {
                throw new ObjectServerError(ObjectServerError.ErrorCode.EXISTING_ACCOUNT, "The account already exists.");
            }
            accounts.setProperty(credentials.username, credentials.password);
            Realm.saveProperties(accounts, ACCOUNTS);
        } else if (password == null) {
            throw new ObjectServerError(ObjectServerError.ErrorCode.UNKNOWN_ACCOUNT, "The account does not exist.");
        } else if (!password.equals(credentials.password)) {
            throw new ObjectServerError(ObjectServerError.ErrorCode.INVALID_CREDENTIALS, "The provided credentials are invalid.");
        }
        SyncUser user = new SyncUser(credentials.username);
        SyncManager.getUserStore().put(user);
        return user;
    }

    /** Answers on the calling thread's Looper when it has one, else at once. */
    public static void loginAsync(SyncCredentials credentials, String authenticationUrl, final Callback callback) {
        Runnable answer;
        try {
            final SyncUser user = login(credentials, authenticationUrl);
            answer = () -> callback.onSuccess(user);
        } catch (final ObjectServerError error) {
            answer = () -> callback.onError(error);
        }
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(answer);
        } else {
            answer.run();
        }
    }
}
