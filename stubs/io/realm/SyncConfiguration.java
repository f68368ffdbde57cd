/* Stand-in for Realm's runtime (not served here): a user's synced realm, kept in a file of that user; the server URL is only a name. */
package io.realm;

import java.io.File;
import java.net.URI;

public class SyncConfiguration extends RealmConfiguration {
    private final SyncUser user;

    private SyncConfiguration(File file, SyncUser user) {
        super(file);
        this.user = user;
    }

    public SyncUser getUser() {
        return user;
    }

    public static class Builder {
        private final SyncUser user;
        private final String uri;

        public Builder(SyncUser user, String uri) {
            this.user = user;
            this.uri = uri;
        }

        /** The schema is not modelled here: a realm keeps whatever classes are copied into it. */
        public Builder modules(Object baseModule) {
            return this;
        }

        /** "~" in the URL's path names the user, e.g. realm://host/~/default -> files/realm-object-server/<user>/default. */
        public SyncConfiguration build() {
            String path = URI.create(uri).getPath().replace("~", user.identity);
            return new SyncConfiguration(new File(Realm.filesDir(), "realm-object-server" + path), user);
        }
    }
}
