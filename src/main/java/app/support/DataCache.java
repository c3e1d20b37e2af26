package app.support;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Small disk cache of serializable values under string keys, one file a key in the app's cache
 * folder, named after the key's hash. Used for lists fetched from the server (home and search
 * home) so a restart shows them without a new fetch.
 */
public final class DataCache {

    private static DataCache instance;

    public final DiskCache cacheManager;

    private DataCache(File cacheDir) {
        this.cacheManager = new DiskCache(cacheDir);
    }

    public static synchronized DataCache getInstance(Context context) {
        if (instance == null) {
            File dir = new File(context.getCacheDir(), "data_cache");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("can't create cache folder " + dir.getAbsolutePath());
            }
            instance = new DataCache(dir);
        }
        return instance;
    }

    public static DataCache get(Context context) {
        return getInstance(context);
    }

    /**
     * The stored value, or null when there is none, it can't be read back, or it was stored more
     * than two hours ago (counted in whole seconds, as the Find tab counts before it reloads).
     */
    public Object get(String key) {
        File file = cacheManager.fileFor(key);
        if (!file.exists() || (System.currentTimeMillis() - file.lastModified()) / 1000 > 3600 * 2) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public void put(String key, Serializable value) {
        File file = cacheManager.fileFor(key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            file.delete();
            return;
        }
        cacheManager.touch(file);
    }

    /**
     * The files of the cache and when each was last used.
     */
    public static final class DiskCache {
        public final File cacheDir;
        public final Map<File, Long> lastUsageDates = Collections.synchronizedMap(new HashMap<File, Long>());

        DiskCache(File cacheDir) {
            this.cacheDir = cacheDir;
        }

        File fileFor(String key) {
            return new File(cacheDir, "" + key.hashCode());
        }

        void touch(File file) {
            long now = System.currentTimeMillis();
            file.setLastModified(now);
            lastUsageDates.put(file, now);
        }
    }
}
