package b.b.c.p;

import b.b.c.n_2;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class i_2 {

	public static class b_2 {
		public final String a;
		public final VolleyError b;

		public b_2(String text, VolleyError error) {
			a = text;
			b = error;
		}
	}

	/**
	 * Reads the contents of an InputStream into a byte[].
	 */
	public static byte[] b(
			InputStream in,
			int inputLength,
			c byteArrayPool) throws IOException {

		// The output stream starts from a pooled buffer of at least max(inputLength, 256) bytes,
		// so a known length avoids regrowing.
		j_2 bytes = new j_2(byteArrayPool, inputLength);
		byte[] buffer = null;
		try {
			buffer = byteArrayPool.a(1024);
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return bytes.toByteArray();
		} finally {
			// Runs on success and failure alike: the stream is closed, the 1024-byte scratch
			// buffer goes back to the pool, and the output is closed. A close failure is only
			// logged.
			try {
				// Close the InputStream.
				in.close();
			} catch (IOException e) {
				n_2.d("Error occurred when closing InputStream");
			}
			byteArrayPool.b(buffer);
			bytes.close();
		}
	}

	public static void c(
			long requestLifetime,
			b.b.c.j_2<?> request,
			byte[] responseContents,
			int statusCode) {

		// Logs every response when n_2.a_4 is set, otherwise only those slower than 3000 ms. A
		// missing body prints as "null".
		if (n_2.a_4 || requestLifetime > 3000L) {
			n_2.b(
					"HTTP response for request=<%s> [lifetime=%d], [size=%s], "
							+ "[rc=%d], [retryCount=%s]",
					request,
					requestLifetime,
					responseContents != null ? responseContents.length : "null",
					statusCode,
					request.x.b);
		}
	}

	public static b.b.c.i_2 a(
			b.b.c.j_2<?> request,
			long requestDuration,
			List<b.b.c.f_2> additionalCacheHeaders) {

		b.b.c.a.a_2 entry = request.y;
		// With no cache entry, the 304 carries null data and only the additional headers.
		if (entry == null) {
			return new b.b.c.i_2(
					304,
					null,
					/* notModified= */ true,
					requestDuration,
					additionalCacheHeaders);
		}

		// Re-publish the original cache entry, but with the updated headers.
		TreeSet<String> headersToExclude = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
		// Names from the new response override cached headers of the same name, ignoring case. For
		// example, "etag" here drops a cached "ETag".
		if (!additionalCacheHeaders.isEmpty()) {
			for (b.b.c.f_2 header : additionalCacheHeaders) {
				headersToExclude.add(header.a_4);
			}
		}
		List<b.b.c.f_2> headers = new ArrayList<>(additionalCacheHeaders);

		List<b.b.c.f_2> cacheEntryHeaders = entry.h;
		// The header list entry.h is preferred. The map entry.g is used only when h is null.
		if (cacheEntryHeaders != null) {
			if (!cacheEntryHeaders.isEmpty()) {
				for (b.b.c.f_2 header : entry.h) {
					if (!headersToExclude.contains(header.a_4)) {
						headers.add(header);
					}
				}
			}
		} else if (!entry.g.isEmpty()) {
			for (Map.Entry<String, String> header : entry.g.entrySet()) {
				if (!headersToExclude.contains(header.getKey())) {
					headers.add(new b.b.c.f_2(header.getKey(), header.getValue()));
				}
			}
		}

		return new b.b.c.i_2(
				304,
				entry.a,
				/* notModified= */ true,
				requestDuration,
				headers);
	}
}
