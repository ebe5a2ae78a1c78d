/*
 * Lazily builds the single SuStreamDatabase through Room, using double-checked locking. The result
 * is stored in SuStreamDatabase.INSTANCE, with the six migration steps registered.
 */
package app.storage;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import cn.dalvator.sustream.data.transfer.SuStreamDatabase;

public final class DatabaseProvider {
    public final SuStreamDatabase getInstance(Context context) {
        SuStreamDatabase value;
        SuStreamDatabase instance;

        // The fast path reads INSTANCE without locking; the second check inside synchronized stops
        // two threads from each building a database.
        if ((value = SuStreamDatabase.INSTANCE) == null) {
            synchronized (this) {
                instance = SuStreamDatabase.INSTANCE;
                if (instance == null) {
                    // Using the application context keeps the database from holding a
                    // shorter-lived context.
                    Context applicationContext = context.getApplicationContext();
                    RoomDatabase.Builder<SuStreamDatabase> builder = Room.databaseBuilder(applicationContext, SuStreamDatabase.class, "sustream_database");
                    // No destructive fallback is set, so an on-disk version without a registered
                    // path to the current one makes Room fail when the database opens.
                    builder.addMigrations(SuStreamDatabase.MIGRATION_1_2, SuStreamDatabase.MIGRATION_2_3, SuStreamDatabase.MIGRATION_3_4,
                            SuStreamDatabase.MIGRATION_4_5, SuStreamDatabase.MIGRATION_5_6,
                            SuStreamDatabase.MIGRATION_6_7);
                    RoomDatabase database = builder.build();
                    SuStreamDatabase.INSTANCE = (SuStreamDatabase) database;
                    instance = (SuStreamDatabase) database;
                }
            }
        } else {
            instance = value;
        }

        return instance;
    }
}
