/*
 * A Volley request that decodes the response body to a String and hands it to one listener.
 * parseNetworkResponse asks AppUtils.parseCharset for the charset, passing ISO-8859-1 as the
 * default, and builds the cache entry through AppUtils.parseCacheEntry. deliverResponse reads the
 * listener under mLock and calls it outside the lock.
 */
package b.b.c.p;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import app.ads.facebook.AppUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {
	/**
	 * Lock to guard listener.
	 */
	public final Object mLock = new Object();


	/**
	 * Listener for successful responses
	 */
	@GuardedBy("mLock")
	@Nullable
	public Response.Listener<String> mListener;

	public StringRequest(
			int method,
			String url,
			Response.Listener<String> listener,
			@Nullable Response.ErrorListener errorListener) {

		super(method, url, errorListener);
		mListener = listener;
	}


	@Override
	public void deliverResponse(String response) {
		Response.Listener<String> listener;
		synchronized (mLock) {
			listener = mListener;
		}
		// With no listener set, the response is dropped.
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	public Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, AppUtils.parseCharset(response.headers, "ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, AppUtils.parseCacheEntry(response));
	}

}
