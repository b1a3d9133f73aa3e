/*
 * Helpers for a Volley network stack: reading a response stream into bytes through pooled buffers,
 * logging slow responses, and building a 304 response from a request's cache entry.
 * getNotModifiedNetworkResponse merges the headers of a fresh 304 with the cached ones, and the
 * fresh ones win on a name clash. RetryInfo holds a string and a VolleyError together.
 */
package b.b.c.p;

import com.android.volley.Cache;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class NetworkUtility {

	public static class RetryInfo {
		public final String a;
		public final VolleyError b;

		public RetryInfo(String text, VolleyError error) {
			a = text;
			b = error;
		}
	}

	/**
	 * Reads the contents of an InputStream into a byte[].
	 */
	public static byte[] inputStreamToBytes(
			InputStream in,
			int inputLength,
			ByteArrayPool byteArrayPool) throws IOException {

		// inputLength only sizes the first pooled buffer (at least 256 bytes); the stream grows
		// past it as needed.
		PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(byteArrayPool, inputLength);
		byte[] buffer = null;
		try {
			// A 1024-byte read buffer from the pool, refilled until read returns -1 at end of
			// stream.
			buffer = byteArrayPool.getBuf(1024);
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return bytes.toByteArray();
		} finally {
			try {
				// Close the InputStream.
				in.close();
			} catch (IOException e) {
				VolleyLog.v("Error occurred when closing InputStream");
			}
			byteArrayPool.returnBuf(buffer);
			bytes.close();
		}
	}

	public static void logSlowRequests(
			long requestLifetime,
			Request<?> request,
			byte[] responseContents,
			int statusCode) {

		// Logs every response when VolleyLog.DEBUG is set, otherwise only those slower than 3000 ms. A
		// missing body prints as "null".
		if (VolleyLog.DEBUG || requestLifetime > 3000L) {
			VolleyLog.v(
					"HTTP response for request=<%s> [lifetime=%d], [size=%s], "
							+ "[rc=%d], [retryCount=%s]",
					request,
					requestLifetime,
					responseContents != null ? responseContents.length : "null",
					statusCode,
					request.getRetryPolicy().getCurrentRetryCount());
		}
	}

	public static NetworkResponse getNotModifiedNetworkResponse(
			Request<?> request,
			long requestDuration,
			List<Header> additionalCacheHeaders) {

		Cache.Entry entry = request.getCacheEntry();
		// Without a cache entry the 304 has no body and only the headers sent with it.
		if (entry == null) {
			return new NetworkResponse(
					304,
					null,
					/* notModified= */ true,
					requestDuration,
					additionalCacheHeaders);
		}

		// Re-publish the original cache entry, but with the updated headers.
		TreeSet<String> headersToExclude = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
		// Names compare case-insensitively, so a fresh "ETag" hides a cached "etag".
		if (!additionalCacheHeaders.isEmpty()) {
			for (Header header : additionalCacheHeaders) {
				headersToExclude.add(header.getName());
			}
		}
		// The result lists the fresh headers first, then each cached header whose name they don't
		// already carry.
		List<Header> headers = new ArrayList<>(additionalCacheHeaders);

		List<Header> cacheEntryHeaders = entry.allResponseHeaders;
		// The header list entry.allResponseHeaders is preferred. The map entry.responseHeaders is used
		// only when the list is null.
		if (cacheEntryHeaders != null) {
			if (!cacheEntryHeaders.isEmpty()) {
				for (Header header : entry.allResponseHeaders) {
					if (!headersToExclude.contains(header.getName())) {
						headers.add(header);
					}
				}
			}
		} else if (!entry.responseHeaders.isEmpty()) {
			for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
				if (!headersToExclude.contains(header.getKey())) {
					headers.add(new Header(header.getKey(), header.getValue()));
				}
			}
		}

		// The body is the cached data, so callers get the cached content with notModified set.
		return new NetworkResponse(
				304,
				entry.data,
				/* notModified= */ true,
				requestDuration,
				headers);
	}
}
