/*
 * Assembles a database from a DatabaseConfig. The first constructor builds a FrameworkOpenHelper
 * with an OpenHelperCallback, wraps it in a SupportDriver inside a DatabaseConnection, and then
 * applies the journal mode. The config's callbacks list is stored as migrations.
 */
package unnamed;

import java.util.List;

import kotlin.NotImplementedError;
import kotlin.collections.CollectionsKt;

public final class DatabaseImpl extends androidx.room.a {
    public final DatabaseConfig config;
    public final DatabaseConnection database;
    public final SupportOpenHelper connectionSupport;
    public final List migrations;
    public OpenHelperDelegate openHelper;
    public final androidx.room.o roomOpenHelper;

    public DatabaseImpl(DatabaseConfig config, androidx.room.o roomOpenHelper, RoomDatabaseBuilder builder) {
        super();
        this.config = config;
        this.roomOpenHelper = roomOpenHelper;

        // A null callbacks list is replaced with an empty list, so migrations is never null.
        List migrations = config.callbacks;
        String name = config.name;
        if (migrations == null) {
            migrations = CollectionsKt.emptyList();
        }
        this.migrations = migrations;

        OpenHelperCallback callback = new OpenHelperCallback(this, roomOpenHelper.a_4);
        this.connectionSupport = new FrameworkOpenHelper(config.context, name, callback);
        // A null config name reaches the helper as null, and the connection is labelled
        // ":memory:".
        this.database = new DatabaseConnection(new SupportDriver(this.connectionSupport), name == null ? ":memory:" : name, builder);
        // Write-ahead logging is enabled only for WRITE_AHEAD_LOGGING and is explicitly turned off
        // for every other journal mode.
        this.connectionSupport.setWriteAheadLoggingEnabled(config.journalMode == DatabaseJournalMode.WRITE_AHEAD_LOGGING);
    }

    public DatabaseImpl(DatabaseConfig config, DatabaseOpenCallback callback, RoomDatabaseBuilder builder) {
        super();
        this.config = config;
        this.roomOpenHelper = new androidx.room.m(-1, "", "");

        List migrations = config.callbacks;
        List mutable = migrations;
        if (migrations == null) {
            migrations = CollectionsKt.emptyList();
        }
        this.migrations = migrations;

        CollectionsKt.plus(mutable == null ? CollectionsKt.emptyList() : mutable, new CallbackWrapper(new DispatchLambda(this, (byte) 21)));
        throw new NotImplementedError();
    }
}
