// Stand-in for the mobile-ads SDK, which is not served: the listener for native ads of template 2.
package ads;

public interface Type2Listener {
    void onType2Loaded(Object ad);
}
