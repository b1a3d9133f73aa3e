package b.b.c.p;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** A variation of {@link ByteArrayOutputStream} that uses a pool of byte arrays. */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
	/** Pool that supplies and takes back the buffers. */
	public final ByteArrayPool mPool;

	public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
		mPool = pool;
		// Holds at least 256 bytes even when size is 0 or negative.
		buf = pool.getBuf(Math.max(size, 256));
	}

	@Override
	public synchronized void write(byte[] buffer, int offset, int len) {
		// Grows first, so ByteArrayOutputStream's own growth never replaces the pooled buffer.
		expand(len);
		super.write(buffer, offset, len);
	}

	@Override
	public synchronized void write(int oneByte) {
		expand(1);
		super.write(oneByte);
	}

	@Override
	public void close() throws IOException {
		// The buffer goes back to the pool and is nulled, so the stream must not be written after
		// close.
		mPool.returnBuf(buf);
		buf = null;

		super.close();
	}

	@Override
	public void finalize() {
		// Returns the buffer when the stream is collected without close; after close, buf is
		// already null.
		mPool.returnBuf(buf);
	}

	public final void expand(int extra) {
		// If the pending bytes don't fit, move to a pooled buffer twice the needed size
		// and return the old buffer to the pool.
		int newCount = count + extra;
		if (newCount <= buf.length) {
			return;
		}
		// Example: count 200 plus extra 100 on a 256-byte buffer requests 600 bytes.
		byte[] newBuf = mPool.getBuf(newCount * 2);
		System.arraycopy(buf, 0, newBuf, 0, count);
		// The old buffer goes back only after its bytes are copied out.
		mPool.returnBuf(buf);
		buf = newBuf;
	}
}
