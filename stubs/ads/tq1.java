// Stand-in for ExoPlayer as embedded in the mobile-ads SDK, which is not served: the CRC-8 table of frame-header checksums, under its obfuscated name.
package ads;

public final class tq1 {
    public static int a;
    /** CRC-8 with polynomial 0x07, by byte. */
    public static final int[] k = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xff : (crc << 1) & 0xff;
            }
            k[i] = crc;
        }
    }

    private tq1() {
    }
}
