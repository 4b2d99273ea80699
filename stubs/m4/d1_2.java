// Stand-in for an internal of the measurement SDK behind Firebase Analytics, not served under this name: the flags read by MidiHelper and TransportUtils, under its obfuscated name.
package m4;

public final class d1_2 {
    public static final c1_2<Long> b = new c1_2<>();

    private d1_2() {
    }
}
