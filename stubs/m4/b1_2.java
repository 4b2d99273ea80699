// Stand-in for an internal of the measurement SDK behind Firebase Analytics, not served under this name: supplies a flag's value, under its obfuscated name.
package m4;

public interface b1_2 {
    Object zza_4();
}
