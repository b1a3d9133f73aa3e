package b.b.c.p;

import android.content.Context;

import com.android.volley.toolbox.FileSupplier;

import java.io.File;

public class CacheDirSupplier implements FileSupplier {

    public File a;
    public final Context b;

    public CacheDirSupplier(Context context) {
        b = context;
        a = null;
    }

    public File get(){
        // Resolved once and reused. This does not create the directory.
        if (a == null) {
            a = new File(b.getCacheDir(), "volley");
        }
        return a;
    }
}
