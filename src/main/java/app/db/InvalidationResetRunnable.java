package app.db;

import androidx.room.InvalidationTracker;

import java.util.Arrays;

/**
 * Marks the tracker uninitialized and flags every observed table's trigger as needing a sync.
 */
public final class InvalidationResetRunnable implements Runnable {
    public final InvalidationTracker tracker;

    public InvalidationResetRunnable(InvalidationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        final InvalidationTracker tracker = this.tracker;
        // The tracker lock is taken first, and the table tracker lock is nested inside it.
        synchronized (tracker) {
            tracker.mInitialized = false;
            // Forget all trigger states so they are synced again on next use
            final InvalidationTracker.ObservedTableTracker tableTracker = tracker.mObservedTableTracker;
            synchronized (tableTracker) {
                Arrays.fill(tableTracker.mTriggerStates, false);
                tableTracker.mNeedsSync = true;
            }
        }
    }
}
