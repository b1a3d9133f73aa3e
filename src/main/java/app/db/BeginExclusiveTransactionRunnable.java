package app.db;

import androidx.room.QueryInterceptorDatabase;

import java.util.Collections;

/**
 * Reports BEGIN EXCLUSIVE TRANSACTION to the query callback with an empty argument list.
 */
public final class BeginExclusiveTransactionRunnable implements Runnable {
    public final QueryInterceptorDatabase database;

    public BeginExclusiveTransactionRunnable(QueryInterceptorDatabase database) {
        this.database = database;
    }

    @Override
    public final void run() {
        database.mQueryCallback.onQuery("BEGIN EXCLUSIVE TRANSACTION", Collections.emptyList());
    }
}
