/*
 * Runnable that opens a chooser for writing a message from an SMS parser result: an sms: URI with
 * the body in the sms_body extra when isPhone is set, otherwise a mailto: URI built from the email
 * field.
 */
package app.intent.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class MessageIntentTask implements Runnable {
    public final SmsResultParser parser;
    public final Context context;

    public MessageIntentTask(SmsResultParser parser, Context context) {
        this.parser = parser;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            if (parser.isPhone) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("sms:" + parser.phone));
                intent.putExtra("sms_body", parser.body);
                context.startActivity(Intent.createChooser(intent, "Choose One"));
            } else {
                context.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse("mailto:" + parser.email)), "Choose One"));
            }
        } catch (Exception e) {
            // Launch failures are printed, not rethrown.
            e.printStackTrace();
        }
    }
}
