package app.db;

import androidx.room.QueryInterceptorDatabase;

import java.util.ArrayList;

/**
 * Reports the SQL with a new, mutable, empty list rather than the shared immutable empty list.
 */
public final class QueryEmptyArgsRunnable implements Runnable {
    public final QueryInterceptorDatabase database;
    public final String sql;

    public QueryEmptyArgsRunnable(QueryInterceptorDatabase database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    @Override
    public final void run() {
        database.mQueryCallback.onQuery(sql, new ArrayList(0));
    }
}
