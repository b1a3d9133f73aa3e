package b.b.c.p;

import android.util.Log;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import b.b.c.n_2;

import java.io.UnsupportedEncodingException;

/**
 * A request that sends an optional string body as UTF-8 JSON.
 */
public abstract class h_2<T> extends b.b.c.j_2<T> {

    /** Lock to guard listener */
    public final Object B = new Object();

    /** Listener for successful responses */
    @GuardedBy("B")
    @Nullable
    public b.b.c.l_2.b_2<T> C;
    /**
     * Content type returned by j(); its charset matches the UTF-8 encoding that h() uses for the
     * body.
     */
    public static final String A =
            String.format("application/json; charset=%s", "utf-8");

    /**
     * Body to be sent with the request. null is allowed and indicates no body will be sent.
     */
    @Nullable
    public final String D;

    public h_2(int method, String url, @Nullable String requestBody,
                      b.b.c.l_2.b_2<T> listener, @Nullable b.b.c.l_2.a errorListener) {

        super(method, url, errorListener);
        C = listener;
        D = requestBody;
    }

    @Override
    public void d(T response) {
        b.b.c.l_2.b_2<T> listener;
        // Copy the listener under the lock, then call it outside the lock so the callback never
        // runs while B is held.
        synchronized (B) {
            listener = C;
        }
        if (listener != null) {
            listener.a(response);
        }
    }

    @Override
    @Deprecated
    public byte[] m() {
        return h();
    }

    @Override
    public String j() {
        return A;
    }

    @Override
    public byte[] h() {
        byte[] retval = null;
        try {
            // A null body gives null, which means no body is sent.
            retval = D == null ? null : D.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            Log.wtf("Volley", n_2.a(
                    "Unsupported Encoding while trying to get the bytes of %s using %s",
                    D, "utf-8"));
        }
        return retval;
    }
}
