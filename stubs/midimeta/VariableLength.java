// Stand-in for the Standard MIDI File library the app was built with, which is not served:
// a variable-length quantity (7 bits per byte, high bit set on every byte but the last).
package midimeta;

import java.io.ByteArrayOutputStream;

public class VariableLength {
    private int value;

    public VariableLength(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /** Encoding of value (0..0x0FFFFFFF fits the 4 bytes the format allows). */
    public byte[] getBytes() {
        return encode(value & 0xFFFFFFFFL);
    }

    public static byte[] encode(long value) {
        if (value < 0) {
            throw new IllegalArgumentException("negative variable-length value " + value);
        }
        int groups = 1;
        while (groups < 10 && value >>> 7 * groups != 0) {
            groups++;
        }
        byte[] out = new byte[groups];
        for (int i = 0; i < groups; i++) {
            out[i] = (byte) (value >>> 7 * (groups - 1 - i) & 0x7F | (i < groups - 1 ? 0x80 : 0));
        }
        return out;
    }

    /** FF type, variable length, data: the layout of every meta event. */
    static byte[] meta(int type, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF);
        out.write(type);
        out.writeBytes(encode(data.length));
        out.writeBytes(data);
        return out.toByteArray();
    }
}
