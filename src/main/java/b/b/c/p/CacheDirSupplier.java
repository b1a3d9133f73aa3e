/*
 * Supplies Volley's disk cache directory as a "volley" subfolder of the app cache directory, built
 * on the first get and reused afterwards.
 */
package b.b.c.p;

import android.content.Context;

import com.android.volley.toolbox.FileSupplier;

import java.io.File;

public class CacheDirSupplier implements FileSupplier {

    public File cacheDir;
    public final Context context;

    public CacheDirSupplier(Context context) {
        this.context = context;
        cacheDir = null;
    }

    public File get(){
        if (cacheDir == null) {
            cacheDir = new File(context.getCacheDir(), "volley");
        }
        return cacheDir;
    }
}
