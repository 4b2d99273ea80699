// Stand-in for the mobile-ads SDK, which is not served: holds an integer state.
package ads;

public class StateHolder {
    public int state;

    public void setState(int state) {
        this.state = state;
    }
}
