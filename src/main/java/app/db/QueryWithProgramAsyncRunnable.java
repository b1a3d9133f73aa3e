package app.db;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Reports the query's SQL with the program's cached bind arguments. The cache is read when this
 * runs, not when it is created.
 */
public final class QueryWithProgramAsyncRunnable implements Runnable {
    public final QueryInterceptorDatabase database;
    public final SupportSQLiteQuery query;
    public final QueryInterceptorProgram program;

    public QueryWithProgramAsyncRunnable(QueryInterceptorDatabase database, SupportSQLiteQuery query, QueryInterceptorProgram program) {
        this.database = database;
        this.query = query;
        this.program = program;
    }

    @Override
    public final void run() {
        database.mQueryCallback.onQuery(query.getSql(), program.mBindArgsCache);
    }
}
