/*
 * BufferedInputStream whose bulk read loops until len bytes have arrived or the stream ends.
 */
package com.mivorio.dev184849.app300255;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Buffered feed stream whose bulk read fills the array unless the stream ends first, so the
 * format sniff sees all of its first bytes.
 */
final class BufferedFeedStream extends BufferedInputStream {

	BufferedFeedStream(InputStream in) {
		super(in);
	}

	@Override
	public synchronized int read(byte[] b, int off, int len) throws IOException {
		int total = 0;
		// When len is 0 the loop never runs and the call returns 0.
		while (total < len) {
			int n = super.read(b, off + total, len - total);
			if (n < 0) {
				// At end of stream this returns -1 only if nothing was read in this call;
				// otherwise it returns the partial count.
				return total == 0 ? -1 : total;
			}
			total += n;
		}
		return total;
	}
}
