// Stand-in for the Standard MIDI File library the app was built with, which is not served:
// one track (MTrk) as a tick-ordered set of events.
package app.midi;

import java.util.TreeSet;
import midievent.MidiEvent;

public class TrackBuffer {
    /** Ordered by tick; events at the same tick keep their insertion order. */
    public final TreeSet<MidiEvent> events = new TreeSet<>();
    private long endDelta;

    public TrackBuffer() {
    }

    /** Adds e (an event belongs to one track) and updates its delta and the next event's. */
    public void insert(MidiEvent e) {
        if (events.contains(e)) {
            return;
        }
        e.restamp();
        events.add(e);
        MidiEvent before = events.lower(e);
        e.delta = before == null ? e.tick : e.tick - before.tick;
        MidiEvent after = events.higher(e);
        if (after != null) {
            after.delta = after.tick - e.tick;
        }
    }

    /** Tick of the last event, 0 when empty. */
    public long endTick() {
        return events.isEmpty() ? 0 : events.last().tick;
    }

    /** Delta time of the end-of-track event after the last event (as parsed, else 0). */
    public long getEndDelta() {
        return endDelta;
    }

    void setEndDelta(long endDelta) {
        this.endDelta = endDelta;
    }

    /** Drops every event. */
    public void reset() {
        events.clear();
        endDelta = 0;
    }
}
