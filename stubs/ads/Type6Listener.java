// Stand-in for the mobile-ads SDK, which is not served: the listener for native ads of template 6.
package ads;

public interface Type6Listener {
    void onType6Loaded(Object ad);
}
