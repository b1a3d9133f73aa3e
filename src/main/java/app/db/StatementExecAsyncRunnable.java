package app.db;

import androidx.room.QueryInterceptorStatement;

/**
 * Reports the statement's SQL and cached bind arguments as they are when this runs.
 */
public final class StatementExecAsyncRunnable implements Runnable {
    public final QueryInterceptorStatement statement;

    public StatementExecAsyncRunnable(QueryInterceptorStatement statement) {
        this.statement = statement;
    }

    @Override
    public final void run() {
        statement.mQueryCallback.onQuery(statement.mSqlStatement, statement.mBindArgsCache);
    }
}
