// Stand-in for ExoPlayer as embedded in the mobile-ads SDK, which is not served: a byte array read from a position, under its obfuscated name.
package ads;

/** c holds the bytes and a the read position; each read moves a past what it read. */
public class ok1 {
    public int a;
    public byte[] c;

    public ok1(byte[] data) {
        this.c = data;
    }

    /** Reads one unsigned byte. */
    public int q() {
        return c[a++] & 0xff;
    }

    /** Reads an unsigned 16-bit big-endian value. */
    public int t() {
        return (q() << 8) | q();
    }

    /** Reads an unsigned 32-bit big-endian value. */
    public long w() {
        return ((long) t() << 16) | t();
    }

    /**
     * Reads a number in UTF-8 style variable length: the first byte's leading ones give the count
     * of continuation bytes (10xxxxxx). Throws NumberFormatException on a malformed byte.
     */
    public long y() {
        int first = q();
        int extra = Integer.numberOfLeadingZeros(~first << 24);
        if (extra == 1 || extra > 6) {
            throw new NumberFormatException("Invalid first byte " + first);
        }
        long value = extra == 0 ? first : first & (0x7f >> extra);
        for (int i = 1; i < extra; i++) {
            int next = q();
            if ((next & 0xc0) != 0x80) {
                throw new NumberFormatException("Invalid continuation byte " + next);
            }
            value = (value << 6) | (next & 0x3f);
        }
        return value;
    }
}
