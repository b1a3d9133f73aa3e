package app.intent.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an SMS draft or an email address, depending on which the parser found.
 */
public final class MessageIntentTask implements Runnable {
    public final SmsResultParser parser;
    public final Context context;

    public MessageIntentTask(SmsResultParser parser, Context context) {
        this.parser = parser;
        this.context = context;
    }

    @Override
    public final void run() {
        SmsResultParser parserClz = parser;
        Context contextClz = context;
        try {
            if (parserClz.isPhone) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("sms:" + parserClz.phone));
                // The body goes only with SMS. The mailto branch sends just the address.
                intent.putExtra("sms_body", parserClz.body);
                // A chooser is shown so the user picks the app each time.
                contextClz.startActivity(Intent.createChooser(intent, "Choose One"));
            } else {
                contextClz.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse("mailto:" + parserClz.email)), "Choose One"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
