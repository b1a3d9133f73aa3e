/*
 * Runnable that opens a chooser for a VIEW intent on the given text parsed as a URI.
 */
package app.intent.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ShareTextTask implements Runnable {
    public final String finalText;
    public final Context context;

    public ShareTextTask(String finalText, Context context) {
        this.finalText = finalText;
        this.context = context;
    }

    @Override
    public final void run() {
        // Exceptions from parsing or launching propagate to the caller of run.
        context.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse(finalText)), "Choose One"));
    }
}
