/*
 * Test screen that signs in to a Realm Object Server with fixed test credentials on creation and
 * reports the result in a long toast. login calls SyncUser.loginAsync. On success it shows a
 * toast; on an unknown-account or credential-mismatch error it calls itself again with isRegister
 * true to create the account, and still shows the failure toast. loginRealm returns early when
 * either stored value saved by SettingActivity.overLogin is empty; otherwise it logs in
 * synchronously and opens the default synced Realm for that user.
 */
package com.zenrivo.aha.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenrivo.aha.R;
import com.zenrivo.aha.utils.SPUtils;

import io.realm.ObjectServerError;
import io.realm.SyncConfiguration;
import io.realm.SyncCredentials;
import io.realm.SyncUser;
import io.realm.Realm;

public class TestActivity1 extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        login("abcd", "123", false);
    }

    private void loginRealm() {
        String mRealmUsername = SPUtils.getString(this, "realm_username");
        String mRealmPassword = SPUtils.getString(this, "realm_password");
        if (TextUtils.isEmpty(mRealmUsername) || TextUtils.isEmpty(mRealmPassword)) {
            return;
        }
        SyncCredentials credentials = SyncCredentials.usernamePassword("demo-account", "<password>", false);
        SyncUser user = SyncUser.login(credentials == null
                ? SyncCredentials.usernamePassword("demo-account", "<password>", true) : credentials,
                "https://test.realm.example:17000/auth");
        Realm.getInstance(new SyncConfiguration.Builder(user, "realm://test.realm.example:17000/~/default")
                .build());
    }

    /************ Login ************/
    private void login(final String username, final String password, boolean isRegister) {
        // isRegister false signs in to an existing account; true asks the server to create the
        // account.
        SyncCredentials credentials = SyncCredentials.usernamePassword(username, password, isRegister);
        SyncUser.loginAsync(credentials, "https://test.realm.example:17000/auth", new SyncUser.Callback() {
            @Override
            public void onSuccess(SyncUser user) {
                onLoginSuccess();
            }

            @Override
            public void onError(ObjectServerError error) {
                String errorMsg;
                // Both account errors retry as a registration with the same name and password; the
                // toast for the first error is still shown right after the retry starts.
                switch (error.getErrorCode()) {
                    case UNKNOWN_ACCOUNT:
                        errorMsg = "Account does not exists.";
                        login(username, password, true);
                        break;
                    case INVALID_CREDENTIALS:
                        errorMsg = "User name and password does not match";
                        login(username, password, true);
                        break;
                    // Any other error code shows the error's own text, with no retry.
                    default:
                        errorMsg = error.toString();
                }
                onLoginFailed(errorMsg);
            }
        });
    }

    public void onLoginSuccess() {
        Toast.makeText(getBaseContext(), "Realm登录成功", Toast.LENGTH_LONG).show();
    }

    public void onLoginFailed(String errorMsg) {
        Toast.makeText(getBaseContext(), errorMsg, Toast.LENGTH_LONG).show();
    }
}
