// Stand-in for the mobile-ads SDK, which is not served: a callback that takes one object, under its obfuscated name.
package ads;

public interface fr0 {
    void h(Object obj);
}
