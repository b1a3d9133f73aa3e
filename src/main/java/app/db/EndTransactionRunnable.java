package app.db;

import androidx.room.QueryInterceptorDatabase;

import java.util.Collections;

/**
 * Reports END TRANSACTION to the query callback with an empty argument list.
 */
public final class EndTransactionRunnable implements Runnable {
    public final QueryInterceptorDatabase database;

    public EndTransactionRunnable(QueryInterceptorDatabase database) {
        this.database = database;
    }

    @Override
    public final void run() {
        database.mQueryCallback.onQuery("END TRANSACTION", Collections.emptyList());
    }
}
