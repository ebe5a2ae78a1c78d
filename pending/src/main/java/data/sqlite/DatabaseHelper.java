/*
 * Adapts a SupportOpenHelper onto a SqliteOpenHelper held in a LazyValue. getWritableDatabase
 * forces that helper to be built, while close and setWriteAheadLoggingEnabled reach it only if it
 * already exists. The constructor stores its arguments and builds nothing from them.
 */
package data.sqlite;

import android.content.Context;

import androidx.room.OpenHelperCallback;

import app.lazy.LazyFactory;
import dbsupport.SupportDatabase;
import dbsupport.SupportOpenHelper;
import runtime.LazyState;
import runtime.LazyValue;

public final class DatabaseHelper implements SupportOpenHelper {
    public final OpenHelperCallback callback;
    public final Context context;
    public final LazyValue delegate;
    public final boolean ownsDatabase;
    public final boolean readOnly;
    public final String name;
    public boolean writeAheadLogging;

    public DatabaseHelper(Context context, String name, OpenHelperCallback callback, boolean ownsDatabase, boolean readOnly) {
        // Calling getClass() on both arguments is a null check, so a null context or callback
        // throws NullPointerException here.
        context.getClass();
        callback.getClass();
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.ownsDatabase = ownsDatabase;
        this.readOnly = readOnly;
        this.delegate = new LazyValue(new LazyFactory(this, 2));
    }

    @Override
    public final void close() {
        // Comparing the raw value with UNINITIALIZED avoids building a helper only to close it.
        if (delegate.value != LazyState.UNINITIALIZED) {
            ((SqliteOpenHelper) delegate.getValue()).close();
        }
    }

    @Override
    public final String getDatabaseName() {
        return name;
    }

    @Override
    public final SupportDatabase getWritableDatabase() {
        SqliteOpenHelper db = (SqliteOpenHelper) delegate.getValue();
        return db.getDatabase(true);
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        if (delegate.value != LazyState.UNINITIALIZED) {
            SqliteOpenHelper db = (SqliteOpenHelper) delegate.getValue();
            db.setWriteAheadLoggingEnabled(enabled);
        }
        // The flag is kept even when no helper exists yet, so the last requested setting is
        // recorded.
        writeAheadLogging = enabled;
    }
}
