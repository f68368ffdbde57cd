/* Stand-in for Realm's runtime (not served here): base class of stored objects. */
package io.realm;

import java.util.ArrayList;

public abstract class RealmObject {
    /** The realm file holding this object; null for objects not managed by a realm. */
    transient Realm.Store realmStore;

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realmStore.checkInTransaction();
        ArrayList<RealmObject> table = realmStore.tables.get(getClass().getName());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == this) {
                table.remove(i);
                break;
            }
        }
        realmStore = null;
    }
}
