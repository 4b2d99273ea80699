// Stand-in for the Standard MIDI File library the app was built with, which is not served:
// note-on (velocity 0 included, which players treat as a note-off).
package midievent;

public class NoteEvent extends ChannelEvent {
    public int note;
    public int velocity;

    public NoteEvent(long tick, int channel, int note, int velocity) {
        super(tick, 0x9, channel, note, velocity);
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
