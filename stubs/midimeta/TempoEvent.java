// Stand-in for the Standard MIDI File library the app was built with, which is not served:
// set-tempo meta event (FF 51).
package midimeta;

import midievent.MidiEvent;

public class TempoEvent extends MidiEvent {
    /** Beats per minute, 60000000 / mpqn. */
    public float bpm;
    /** Microseconds per quarter note. */
    public int mpqn;
    // The pair as last made consistent. Kotlin's `tempo.bpm = x` assigns the field, not setBpm, so
    // the getters and the writer let a field that was assigned directly win over the other one.
    private float syncedBpm;
    private int syncedMpqn;

    public TempoEvent(long tick, long delta, int mpqn) {
        super(tick, delta);
        setMpqn(mpqn);
    }

    public float getBpm() {
        return mpqn != syncedMpqn ? 60000000f / mpqn : bpm;
    }

    public void setBpm(float bpm) {
        this.bpm = syncedBpm = bpm;
        this.mpqn = syncedMpqn = Math.round(60000000f / bpm);
    }

    public int getMpqn() {
        return mpqn != syncedMpqn || bpm == syncedBpm ? mpqn : Math.round(60000000f / bpm);
    }

    public void setMpqn(int mpqn) {
        this.mpqn = syncedMpqn = mpqn;
        this.bpm = syncedBpm = 60000000f / mpqn;
    }

    @Override
    public byte[] encode() {
        int m = Math.max(1, Math.min(getMpqn(), 0xFFFFFF));
        return VariableLength.meta(0x51, new byte[] {(byte) (m >> 16), (byte) (m >> 8), (byte) m});
    }
}
