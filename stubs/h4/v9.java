// Stand-in for an internal of the measurement SDK behind Firebase Analytics, not served under this name: a group of flags, under its obfuscated name.
package h4;

public final class v9 {
    public static final v9 t = new v9();

    private final Flags flags = new Flags();

    public Flags zza() {
        return flags;
    }

    /** The flag values MidiHelper (B) and TransportUtils (e) read: here their default, 0. */
    public static final class Flags {
        public long B() {
            return 0L;
        }

        public long e() {
            return 0L;
        }
    }
}
