package app.db;

import androidx.room.QueryInterceptorDatabase;

import java.util.Collections;

/**
 * Reports TRANSACTION SUCCESSFUL to the query callback with an empty argument list.
 */
public final class TransactionSuccessfulRunnable implements Runnable {
    public final QueryInterceptorDatabase database;

    public TransactionSuccessfulRunnable(QueryInterceptorDatabase database) {
        this.database = database;
    }

    @Override
    public final void run() {
        database.mQueryCallback.onQuery("TRANSACTION SUCCESSFUL", Collections.emptyList());
    }
}
