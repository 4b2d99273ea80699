// Stand-in for the Standard MIDI File library the app was built with, which is not served:
// tick/time conversion at a constant tempo.
package app.timing;

public final class TickConverter {
    private TickConverter() {
    }

    /**
     * Despite the name, returns MILLISECONDS: ticks * mpqn / resolution / 1000, split so the
     * product cannot overflow for long songs (same result as the plain long expression).
     */
    public static long ticksToMicros(long ticks, int mpqn, int resolution) {
        long micros = ticks / resolution * mpqn + ticks % resolution * mpqn / resolution;
        return micros / 1000;
    }
}
