package app.db;

import androidx.room.QueryInterceptorDatabase;

import java.util.List;

/**
 * Passes the SQL and its argument list to the query callback exactly as they were given.
 */
public final class QueryArgsRunnable implements Runnable {
    public final QueryInterceptorDatabase database;
    public final String sql;
    public final List bindArgs;

    public QueryArgsRunnable(QueryInterceptorDatabase database, String sql, List bindArgs) {
        this.database = database;
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    @Override
    public final void run() {
        database.mQueryCallback.onQuery(sql, bindArgs);
    }
}
