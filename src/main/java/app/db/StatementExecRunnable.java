package app.db;

import androidx.room.QueryInterceptorStatement;

/**
 * Reports the statement's SQL and cached bind arguments as they are when this runs.
 */
public final class StatementExecRunnable implements Runnable {
    public final QueryInterceptorStatement statement;

    public StatementExecRunnable(QueryInterceptorStatement statement) {
        this.statement = statement;
    }

    @Override
    public final void run() {
        statement.mQueryCallback.onQuery(statement.mSqlStatement, statement.mBindArgsCache);
    }
}
