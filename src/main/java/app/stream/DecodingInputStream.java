/*
 * Wraps another stream and, when Decoder.enabled is set, passes each block read through
 * Decoder.decodeNative along with the block's stream offset. position counts the bytes read or
 * skipped since construction. mark and reset save and restore position together with the source
 * stream, so the offset stays aligned with the data.
 */
package app.stream;

import app.lp.decode.Decoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * DecodingInputStream
 */
public class DecodingInputStream extends InputStream {
    public DecodingInputStream(InputStream source) {
        this.source = source;
    }

    public volatile InputStream source;
    public long position = 0;

    private long markedPosition = 0;

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        source.mark(readlimit);
        markedPosition = position;
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }

    @Override
    public int read() throws IOException {
        // Single-byte reads go through the buffered path so they are decoded and advance position.
        byte[] one = new byte[1];
        int r = read(one, 0, 1);
        // Masking to 0..255 keeps a byte of 0xFF from being mistaken for -1, the end-of-stream
        // value.
        return r == -1 ? -1 : one[0] & 0xFF;
    }

    @Override
    public synchronized void reset() throws IOException {
        source.reset();
        // position returns to the offset mark was called at.
        position = markedPosition;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = source.skip(byteCount);
        // Skipped bytes advance position too, so later decode offsets still match the source.
        position += skipped;
        return skipped;
    }

    //region read

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int r = source.read(b, off, len);
        try {
            if (Decoder.enabled) {
                // Decoding uses the offset from before this read, and position then advances by
                // the count read. Decoder errors are printed, and the bytes are returned as read.
                Decoder.decodeNative(b, off, len, position);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (r != -1) {
            position += r;
        }
        return r;
    }
    //endregion
}
