/*
 * Builds a mail compose intent from the fields an EmailResultParser has parsed, and launches it
 * through a chooser so the user picks the mail app.
 */
package app.intent.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a mail draft to the parsed recipient, with the subject, body, cc and bcc filled in.
 */
public final class EmailAction implements Runnable {
    public final EmailResultParser parser;
    public final Context context;

    public EmailAction(EmailResultParser parser, Context context) {
        this.parser = parser;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + parser.getRecipient()));
            intent.putExtra(Intent.EXTRA_SUBJECT, parser.getSubject());
            intent.putExtra(Intent.EXTRA_TEXT, parser.getBody());
            // Cc and bcc go in only when non-empty, each as a one-element array because those
            // extras take a string array.
            if (!parser.getCc().isEmpty()) intent.putExtra(Intent.EXTRA_CC, new String[]{parser.getCc()});
            if (!parser.getBcc().isEmpty()) intent.putExtra(Intent.EXTRA_BCC, new String[]{parser.getBcc()});
            context.startActivity(Intent.createChooser(intent, "Choose One"));
        } catch (Exception e) {
            // Any failure, such as no app able to take the intent, is only printed, and the user
            // sees nothing.
            e.printStackTrace();
        }
    }
}
