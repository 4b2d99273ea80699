// Stand-in for the mobile-ads SDK, which is not served: the callback that hands one listener to an action.
package ads;

public interface Listener {
    void dispatch(Object listener);
}
