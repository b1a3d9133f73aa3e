package ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a document or an image through the system chooser, with the store link as text. Files
 * on the device go out as content URIs of the "<package>.provider" FileProvider.
 */
public class ShareHelper {
    /**
     * Created lazily on first call and shared.
     */
    public static ShareHelper instance;

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * Nothing to set up: files are never handed out as file:// URIs.
     */
    public void prepareShare() {
    }

    public String getShareText(Context context) {
        // The text comes from the package name, so each build links to its own store page.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public void shareImage(Context context, String path) {
        if (path == null) return;
        share(context, Uri.fromFile(new File(path)), "image/*");
    }

    /**
     * A bare path or a file:// URI is turned into a content URI; a content URI goes out as is.
     */
    public void shareFile(Context context, Uri uri, String mimeType) {
        share(context, uri, mimeType);
    }

    public void shareUri(Context context, Uri uri, String mimeType) {
        share(context, uri, mimeType);
    }

    private void share(Context context, Uri uri, String mimeType) {
        try {
            // A uri with no scheme is taken as a bare path. The authority must match the
            // manifest's FileProvider. getUriForFile throws for a file outside its paths, and that
            // exception ends in the catch below.
            if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                        new File(uri.getPath()));
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, getShareText(context));
            // The receiving app can read the content uri only with this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "share"));
        } catch (Exception e) {
            // Every failure is only logged; the user sees no message.
            e.printStackTrace();
        }
    }
}
