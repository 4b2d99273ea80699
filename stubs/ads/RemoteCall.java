// Stand-in for the mobile-ads SDK, which is not served: one call on a delegating listener's remote delegate.
package ads;

public interface RemoteCall {
    void invoke(Object delegate);
}
