package app.db;

import androidx.room.QueryInterceptorDatabase;

import java.util.Collections;

/**
 * Reports BEGIN DEFERRED TRANSACTION to the query callback with an empty argument list.
 */
public final class BeginDeferredTransactionRunnable implements Runnable {
    public final QueryInterceptorDatabase database;

    public BeginDeferredTransactionRunnable(QueryInterceptorDatabase database) {
        this.database = database;
    }

    @Override
    public final void run() {
        database.mQueryCallback.onQuery("BEGIN DEFERRED TRANSACTION", Collections.emptyList());
    }
}
