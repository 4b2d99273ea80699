// Stand-in under its obfuscated name for a type that TransportUtils' library half calls and nothing identifies.
package c3;

public interface n_2 {
    void b();
}
