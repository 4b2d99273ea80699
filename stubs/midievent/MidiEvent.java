// Stand-in for the Standard MIDI File library the app was built with, which is not served:
// base class of every event kept in a track.
package midievent;

import java.util.concurrent.atomic.AtomicLong;

public abstract class MidiEvent implements Comparable<MidiEvent> {
    private static final AtomicLong SERIALS = new AtomicLong();

    /** Absolute tick. */
    public long tick;
    /** Ticks since the previous event of the track (set when parsing, inserting and writing). */
    public long delta;
    // Breaks ties between events at the same tick, so a TreeSet keeps them all, in order.
    private long serial = SERIALS.incrementAndGet();

    protected MidiEvent(long tick, long delta) {
        this.tick = tick;
        this.delta = delta;
    }

    /** The event's bytes without its delta time: status and data, or FF type length data. */
    public abstract byte[] encode();

    /** Moves this event behind every event created or stamped so far (used by TrackBuffer.insert). */
    public void restamp() {
        serial = SERIALS.incrementAndGet();
    }

    @Override
    public int compareTo(MidiEvent other) {
        int byTick = Long.compare(tick, other.tick);
        return byTick != 0 ? byTick : Long.compare(serial, other.serial);
    }
}
