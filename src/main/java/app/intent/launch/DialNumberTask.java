/*
 * Runnable that opens the phone dialer prefilled with the parser's phone number, using a DIAL
 * intent on a tel: URI.
 */
package app.intent.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DialNumberTask implements Runnable {
    public final PhoneResultParser parser;
    public final Context context;

    public DialNumberTask(PhoneResultParser parser, Context context) {
        this.parser = parser;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + parser.phone)));
        } catch (Exception e) {
            // Failures, such as no app to handle the intent, are printed and swallowed.
            e.printStackTrace();
        }
    }
}
