// Stand-in for the Standard MIDI File library the app was built with, which is not served:
// note-off.
package midievent;

public class NoteOffEvent extends ChannelEvent {
    public int note;
    public int velocity;

    public NoteOffEvent(long tick, int channel, int note, int velocity) {
        super(tick, 0x8, channel, note, velocity);
        this.note = note;
        this.velocity = velocity;
    }

    @Override
    protected int data1() {
        return note;
    }

    @Override
    protected int data2() {
        return velocity;
    }
}
