/*
 * Process-wide string key/value store over a private SharedPreferences file. All four getters, two
 * on the class and two on the nested factory, return one shared instance. The factory creates it
 * lazily with double-checked locking and keeps it in the volatile static field. save writes
 * through apply, and load returns the given default when the key is absent.
 */
package com.raltarel.app.baseclass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store backed by the private "Raltarel" preferences file.
 */
public final class PrefsStore {
    /**
     * Volatile so that a thread reading it outside the lock in the factory sees a fully
     * constructed store.
     */
    public static volatile PrefsStore instance;
    public static final SingletonFactory factory = new SingletonFactory();
    public final SharedPreferences prefs;

    public PrefsStore(Context context) {
        this.prefs = context.getSharedPreferences("Raltarel", Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance(Context context) {
        return factory.getInstance(context);
    }

    /** The same store as getInstance, under the name some callers use. */
    public static PrefsStore get(Context context) {
        return factory.getInstance(context);
    }

    public final void save(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // load right after a save already sees the new value.
        editor.apply();
    }

    public final String load(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }


    public static final class SingletonFactory {

        public final PrefsStore getInstance(Context context) {
            PrefsStore store = PrefsStore.instance;
            if (store == null) {
                synchronized (this) {
                    store = PrefsStore.instance;
                    if (store == null) {
                        // The application context keeps the long-lived singleton from holding on
                        // to an Activity. Once the instance exists, the context passed by later
                        // callers is ignored.
                        PrefsStore created = new PrefsStore(context.getApplicationContext());
                        PrefsStore.instance = created;
                        store = created;
                    }
                }
            }
            return store;
        }

        /** The same as getInstance, under the name some callers use. */
        public final PrefsStore get(Context context) {
            return getInstance(context);
        }
    }
}
