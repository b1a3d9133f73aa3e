package ui;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class ActionRunner {

    public List<AsyncTask> pendingTasks = new ArrayList<>();
    public static ActionRunner instance;

    /**
     * Created lazily on first call.
     */
    public static ActionRunner getInstance() {
        if (instance == null) {
            instance = new ActionRunner();
        }
        return instance;
    }

    /**
     * Post Action on immediate
     *
     * @param action Action that contains Runnable function
     * @return Posted Action handler
     */
    public Handler post(Action action) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (action != null) action.run();
            }
        });
        return handler;
    }

    /**
     * Posted Action immediately
     *
     * @param action Action that contains Runnable function
     * @return Posted Action handler
     */
    public Handler postNow(Action action){
        // The action is not run inside this call. It runs when the caller's Looper handles message
        // 0.
        Handler handler = new Handler(new ImmediateActionCallback(action));
        handler.sendEmptyMessage(0);
        return handler;
    }

    /**
     * Posted Action and delayed on posting
     *
     * @param action Action that contains Runnable function
     * @param delayMillis Delayed time
     * @return Posted Action handler
     */
    public Handler postDelayed(Action action, long delayMillis) {
        // delayMillis is in milliseconds. removeMessages(0) on the returned handler cancels the
        // action before it runs.
        Handler handler = new Handler(new DelayedActionCallback(action));
        handler.sendEmptyMessageDelayed(0, delayMillis);
        return handler;
    }

    public interface TaskCallback {
        void onBackground();

        void onFinished();

        void onCancel();
    }

    public interface Action {
        void run();
    }

    public static class BackgroundTask extends AsyncTask<TaskCallback, Integer, Void> {

        public TaskCallback callback;

        @Override
        public Void doInBackground(TaskCallback... params) {
            // Only the first callback is used. Executing with no arguments throws
            // ArrayIndexOutOfBoundsException.
            callback = params[0];

            if (callback != null) {
                callback.onBackground();
            }

            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // callback is set only once doInBackground runs, so a task cancelled before then never
            // calls onCancel.
            if (callback != null) callback.onCancel();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (callback != null) callback.onFinished();
        }
    }

}
