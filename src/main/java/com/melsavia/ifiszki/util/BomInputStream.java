package com.melsavia.ifiszki.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class BomInputStream extends InputStream {

    private final PushbackInputStream pushback;
    private final BomType bomType;
    private boolean bomSkipped = false;

    /**
     * <p>Constructor for BomInputStream.</p>
     *
     * @param in a {@link java.io.InputStream} object.
     * @throws java.io.IOException if any.
     */
    public BomInputStream(final InputStream in) throws IOException {
        if (in == null) {
            throw new NullPointerException("invalid input stream: " +
                    "null is not allowed");
        }

        this.pushback = new PushbackInputStream(in, 4);

        byte bom[] = new byte[4];
        int unread;
        int n = pushback.read(bom);

        switch (n) {
            case 4:
                if ((bom[0] == (byte) 0xFF) && (bom[1] == (byte) 0xFE) &&
                        (bom[2] == (byte) 0x00) && (bom[3] == (byte) 0x00)) {
                    this.bomType = BomType.UTF_32_LE;
                    break;
                } else if ((bom[0] == (byte) 0x00) && (bom[1] == (byte) 0x00) &&
                        (bom[2] == (byte) 0xFE) && (bom[3] == (byte) 0xFF)) {
                    this.bomType = BomType.UTF_32_BE;
                    break;
                }
            case 3:
                if ((bom[0] == (byte) 0xEF) && (bom[1] == (byte) 0xBB) &&
                        (bom[2] == (byte) 0xBF)) {
                    this.bomType = BomType.UTF_8;
                    break;
                }
            case 2:
                if ((bom[0] == (byte) 0xFF) && (bom[1] == (byte) 0xFE)) {
                    this.bomType = BomType.UTF_16_LE;
                    break;
                } else if ((bom[0] == (byte) 0xFE) && (bom[1] == (byte) 0xFF)) {
                    this.bomType = BomType.UTF_16_BE;
                    break;
                }
            default:
                this.bomType = BomType.NONE;
                break;
        }

        unread = n;

        if (unread > 0) {
            pushback.unread(bom, 0, unread);
        }

    }

    /**
     * Skips the detected BOM bytes; does nothing if they were already skipped.
     *
     * @return Returns this object to give access to basic BOM manipulation
     * @throws java.io.IOException if any.
     */
    public final synchronized BomInputStream skipBom() throws IOException {
        if (!this.bomSkipped) {
            pushback.skip(bomType.bytes.length);
            this.bomSkipped = true;
        }
        return this;
    }

    /**
     * <p>read.</p>
     *
     * @return a int.
     * @throws java.io.IOException if any.
     */
    public int read() throws IOException {
        return pushback.read();
    }

    /**
     * <p>read.</p>
     *
     * @param buf an array of {@link byte} objects.
     * @return a int.
     * @throws java.io.IOException if any.
     */
    public int read(final byte[] buf) throws IOException {
        return pushback.read(buf, 0, buf.length);
    }

    /**
     * <p>read.</p>
     *
     * @param buf an array of {@link byte} objects.
     * @param off a int.
     * @param len a int.
     * @return a int.
     * @throws java.io.IOException if any.
     */
    public int read(final byte[] buf, final int off, final int len)
            throws IOException {
        return pushback.read(buf, off, len);
    }

    /** {@inheritDoc} */
    @Override
    public long skip(final long n) throws IOException {
        return pushback.skip(n);
    }

    /**
     * <p>available.</p>
     *
     * @return a int.
     * @throws java.io.IOException if any.
     */
    public int available() throws IOException {
        return pushback.available();
    }

    /**
     * <p>close.</p>
     *
     * @throws java.io.IOException if any.
     */
    public void close() throws IOException {
        pushback.close();
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void mark(final int readlimit) {
        pushback.mark(readlimit);
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void reset() throws IOException {
        pushback.reset();
    }

    /**
     * <p>markSupported.</p>
     *
     * @return a boolean.
     */
    public boolean markSupported() {
        return pushback.markSupported();
    }

}
