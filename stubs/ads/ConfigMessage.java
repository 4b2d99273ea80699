// Stand-in for protobuf-lite as shaded into the mobile-ads SDK, which is not served: the message ProtoConfig holds in its config field.
package ads;

public final class ConfigMessage {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
