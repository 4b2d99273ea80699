// Stand-in for the mobile-ads SDK, which is not served: an object created with a kind number, under its obfuscated name.
package ads;

public final class sk0 {
    public sk0(int kind) {
    }
}
