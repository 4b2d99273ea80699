// Stand-in under its obfuscated name for a type that MidiHelper's library half names and nothing identifies (likely a kotlin-stdlib type).
package p8;

public class d_2 {
}
