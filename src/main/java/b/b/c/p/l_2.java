package b.b.c.p;

import android.content.Context;

import java.io.File;

public class l_2 implements d_2.c {

    public File a;
    public final Context b;

    public l_2(Context context) {
        b = context;
        a = null;
    }

    public File a(){
        // Resolved once and reused. This does not create the directory.
        if (a == null) {
            a = new File(b.getCacheDir(), "volley");
        }
        return a;
    }
}
