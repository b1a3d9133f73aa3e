package b.b.c.p;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import app.ads.facebook.AppUtils;

import java.io.UnsupportedEncodingException;

public class k_2 extends b.b.c.j_2<String> {
	/**
	 * Lock to guard listener.
	 */
	public final Object A = new Object();


	/**
	 * Listener for successful responses
	 */
	@GuardedBy("A")
	@Nullable
	public b.b.c.l_2.b_2<String> B;

	public k_2(
			int method,
			String url,
			b.b.c.l_2.b_2<String> listener,
			@Nullable b.b.c.l_2.a errorListener) {

		super(method, url, errorListener);
		B = listener;
	}


	@Override
	public void d(String response) {
		b.b.c.l_2.b_2<String> listener;
		// Read under the lock, invoke outside it.
		synchronized (A) {
			listener = B;
		}
		if (listener != null) {
			listener.a(response);
		}
	}

	@Override
	public b.b.c.l_2<String> s(b.b.c.i_2 response) {
		String parsed;
		try {
			// The charset comes from the response headers with ISO-8859-1 as default. If it is
			// unsupported, the platform default charset decodes the body.
			parsed = new String(response.a, AppUtils.parseCharset(response.b, "ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.a);
		}
		return new b.b.c.l_2<>(parsed, AppUtils.parseCacheEntry(response));
	}

}
