// Stand-in for the mobile-ads SDK, which is not served: the listener for native ads of a custom template.
package ads;

public interface CustomListener {
    void onCustomLoaded(Object ad);
}
