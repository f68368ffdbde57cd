/* Stand-in for Realm's runtime (not served here): objects kept per realm file, written to it on each commit. */
package io.realm;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Realm implements Closeable {
    private static Context context;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);

    private final RealmConfiguration configuration;
    private final Store store;
    private int count;

    /** The objects of one realm file, shared by every Realm open on it. */
    static class Store {
        final File file;
        HashMap<String, ArrayList<RealmObject>> tables = new HashMap<>();
        boolean inTransaction;

        Store(File file) {
            this.file = file;
        }

        void checkInTransaction() {
            if (!inTransaction) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }
    }

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    static File filesDir() {
        if (context == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    @SuppressWarnings("unchecked")
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String path = configuration.getPath();
        Realm realm = OPEN.get().get(path);
        if (realm == null) {
            Store store = STORES.get(path);
            if (store == null) {
                store = new Store(configuration.file);
                if (store.file.exists()) {
                    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(store.file))) {
                        store.tables = (HashMap<String, ArrayList<RealmObject>>) in.readObject();
                    } catch (IOException | ClassNotFoundException e) {
                        throw new IllegalStateException("Cannot read " + path, e);
                    }
                    for (List<RealmObject> table : store.tables.values()) {
                        for (RealmObject object : table) {
                            object.realmStore = store;
                        }
                    }
                }
                STORES.put(path, store);
            }
            realm = new Realm(configuration, store);
            OPEN.get().put(path, realm);
        }
        realm.count++;
        return realm;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public boolean isClosed() {
        return count == 0;
    }

    @Override
    public void close() {
        if (count > 0 && --count == 0) {
            OPEN.get().remove(getPath());
        }
    }

    private void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (store.inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.inTransaction = true;
    }

    /**
     * Whether this instance is still open is not checked, so a closed one can still commit, unlike
     * Realm, which throws.
     */
    public void commitTransaction() {
        store.checkInTransaction();
        store.file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store.file))) {
            out.writeObject(store.tables);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + getPath(), e);
        }
        store.inTransaction = false;
    }

    /** Stores a copy of the object and returns it, managed by this realm. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        store.checkInTransaction();
        E managed = copy(object);
        managed.realmStore = store;
        // No primary key is checked, so an object whose key is already stored is simply added
        // again, unlike Realm, whose copyToRealm throws for a duplicate primary key.
        ArrayList<RealmObject> table = store.tables.get(object.getClass().getName());
        if (table == null) {
            store.tables.put(object.getClass().getName(), table = new ArrayList<>());
        }
        table.add(managed);
        return managed;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> table = (List<E>) store.tables.get(clazz.getName());
        // The query works on a copy of the table taken now, so later writes never show up in it or
        // in its results, unlike Realm, whose RealmResults update themselves.
        return new RealmQuery<>(table == null ? new ArrayList<E>() : new ArrayList<>(table));
    }

    /** Detached copies: changing them leaves the realm as it is. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        // Neither an open realm nor managed objects are checked for here, unlike Realm, which
        // throws for either.
        ArrayList<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            return (E) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Cannot copy " + object, e);
        }
    }

    /** Small key/value files of the sync stand-in, under files/realm-object-server/. */
    static Properties loadProperties(String name) {
        Properties properties = new Properties();
        File file = new File(filesDir(), "realm-object-server/" + name);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        return properties;
    }

    static void saveProperties(Properties properties, String name) {
        File file = new File(filesDir(), "realm-object-server/" + name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
