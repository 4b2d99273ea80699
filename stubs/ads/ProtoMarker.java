// Stand-in for protobuf-lite as shaded into the mobile-ads SDK, which is not served: the marker interface of generated messages.
package ads;

public interface ProtoMarker {
}
