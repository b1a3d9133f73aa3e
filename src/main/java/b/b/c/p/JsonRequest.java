package b.b.c.p;

import android.util.Log;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * A request that sends an optional string body as UTF-8 JSON.
 */
public abstract class JsonRequest<T> extends Request<T> {

    /** Lock to guard listener */
    public final Object B = new Object();

    /** Listener for successful responses */
    @GuardedBy("B")
    @Nullable
    public Response.Listener<T> C;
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

    public JsonRequest(int method, String url, @Nullable String requestBody,
                      Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener) {

        super(method, url, errorListener);
        // C may be null; deliverResponse then drops the response.
        C = listener;
        D = requestBody;
    }

    @Override
    public void deliverResponse(T response) {
        Response.Listener<T> listener;
        // Copy the listener under the lock, then call it outside the lock so the callback never
        // runs while B is held.
        synchronized (B) {
            listener = C;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    @Deprecated
    public byte[] getPostBody() {
        // Returns exactly getBody(), so both paths send the same UTF-8 bytes.
        return getBody();
    }

    @Override
    public String getBodyContentType() {
        return A;
    }

    @Override
    public byte[] getBody() {
        byte[] retval = null;
        try {
            // A null body gives null, which means no body is sent.
            retval = D == null ? null : D.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            // Java always supports UTF-8, so this branch should not run; if it did, retval stays
            // null and no body is sent.
            Log.wtf("Volley", String.format(
                    "Unsupported Encoding while trying to get the bytes of %s using %s",
                    D, "utf-8"));
        }
        return retval;
    }
}
