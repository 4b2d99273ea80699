// Stand-in for ExoPlayer as embedded in the mobile-ads SDK, which is not served: a bit reader.
package ads;

/** Reads big-endian bit fields from a byte array, most significant bit first. */
public final class BitReader {
    private final byte[] data;
    private int bitPosition;

    public BitReader(byte[] data) {
        this.data = data;
    }

    /** Reads the next numBits (0 to 32) bits as an unsigned value. */
    public int readBits(int numBits) {
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
            value = (value << 1) | bit;
            bitPosition++;
        }
        return value;
    }
}
