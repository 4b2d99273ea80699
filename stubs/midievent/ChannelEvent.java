// Stand-in for the Standard MIDI File library the app was built with, which is not served:
// a channel message. Messages the app does not read (controller, pitch bend, aftertouch, channel
// pressure) are kept as plain ChannelEvents so that writing reproduces them.
package midievent;

public class ChannelEvent extends MidiEvent {
    /** MIDI channel 0..15. */
    public int channel;
    private final int type;
    private final int data1;
    private final int data2;

    /** type is the status high nibble (0x8..0xE); data2 is ignored for 0xC and 0xD. */
    public ChannelEvent(long tick, int type, int channel, int data1, int data2) {
        super(tick, 0);
        this.type = type & 0x0F;
        this.channel = channel;
        this.data1 = data1;
        this.data2 = data2;
    }

    protected int data1() {
        return data1;
    }

    protected int data2() {
        return data2;
    }

    @Override
    public byte[] encode() {
        byte status = (byte) (0x80 | type << 4 | channel & 0x0F);
        if (type == 0xC || type == 0xD) {
            return new byte[] {status, (byte) (data1() & 0x7F)};
        }
        return new byte[] {status, (byte) (data1() & 0x7F), (byte) (data2() & 0x7F)};
    }
}
