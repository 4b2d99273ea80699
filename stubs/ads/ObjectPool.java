// Stand-in for the mobile-ads SDK, which is not served: a pool created with its capacity.
package ads;

public final class ObjectPool {
    public ObjectPool(int capacity) {
    }
}
