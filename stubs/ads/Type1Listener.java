// Stand-in for the mobile-ads SDK, which is not served: the listener for native ads of template 1.
package ads;

public interface Type1Listener {
    void onType1Loaded(Object ad);
}
