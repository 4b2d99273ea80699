// Stand-in for protobuf-lite as shaded into the mobile-ads SDK, which is not served: the builder of ProtoConfig.
package ads;

public final class Builder {
    public Builder(int kind) {
    }
}
