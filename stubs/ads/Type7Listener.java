// Stand-in for the mobile-ads SDK, which is not served: the listener for native ads of template 7.
package ads;

public interface Type7Listener {
    void onType7Loaded(Object ad);
}
