package app.db;

import androidx.room.QueryInterceptorDatabase;

import java.util.Collections;

/**
 * Reports SQL that takes no arguments, passing the shared immutable empty list.
 */
public final class QueryNoArgsRunnable implements Runnable {
    public final QueryInterceptorDatabase database;

    public final String sql;

    public QueryNoArgsRunnable(QueryInterceptorDatabase database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    @Override
    public final void run() {
        database.mQueryCallback.onQuery(sql, Collections.emptyList());
    }
}
