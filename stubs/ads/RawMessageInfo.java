// Stand-in for protobuf-lite as shaded into the mobile-ads SDK, which is not served: the schema of a message: its default instance, info string and field objects.
package ads;

public final class RawMessageInfo {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
