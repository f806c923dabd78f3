package com.melsavia.ifiszki.util;

/**
 * The byte-order marks that BomInputStream recognises, with the bytes each one takes.
 */
public enum BomType {
    NONE(new byte[] {}),
    UTF_8(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}),
    UTF_16_LE(new byte[] {(byte) 0xFF, (byte) 0xFE}),
    UTF_16_BE(new byte[] {(byte) 0xFE, (byte) 0xFF}),
    UTF_32_LE(new byte[] {(byte) 0xFF, (byte) 0xFE, (byte) 0x00, (byte) 0x00}),
    UTF_32_BE(new byte[] {(byte) 0x00, (byte) 0x00, (byte) 0xFE, (byte) 0xFF});

    final byte[] bytes;

    BomType(byte[] bytes) {
        this.bytes = bytes;
    }
}
