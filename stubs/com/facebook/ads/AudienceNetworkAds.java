// Stand-in for the Audience Network SDK: initialisation always succeeds and is reported on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static boolean initialized = false;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            // The flag is set at once, so isInitialized is true before onInitialized runs in this
            // stub.
            initialized = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onInitialized(() -> true);
            });
        }
    }
}
