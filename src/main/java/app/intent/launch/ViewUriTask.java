/*
 * Runnable that opens a chooser for a VIEW intent on the URL taken from a URL parser result.
 */
package app.intent.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ViewUriTask implements Runnable {
    public final UrlResultParser parser;
    public final Context context;

    public ViewUriTask(UrlResultParser parser, Context context) {
        this.parser = parser;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            context.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse(parser.url)), "Choose One"));
        } catch (Exception e) {
            // Any Exception from parsing or launching is printed and swallowed, so run returns
            // normally.
            e.printStackTrace();
        }
    }
}
