/*
 * Message type holding a nested config and three int fields. A default instance is built and
 * registered with GeneratedMessage when the class loads. The mode and format getters never return
 * 0 and fall back to 1 instead.
 */
package ads;

public final class ProtoConfig extends GeneratedMessage<ProtoConfig, Builder> implements ProtoMarker {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private ConfigMessage config_;
    private int format_;
    private int mode_;
    private int size_;

    public static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ProtoConfig protoConfig = new ProtoConfig();
        DEFAULT_INSTANCE = protoConfig;
        GeneratedMessage.registerDefaultInstance(ProtoConfig.class, protoConfig);
    }

    // The requested operation is selected by (method - 1).
    @Override
    public Object dispatch(int method, Object arg0, Object arg1) {
        // Only method values 1, 3, 4, 5 and 6 produce a result; 2 and any other number return
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProtoConfig();
            case 4:
                return new Builder(1);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }

    public final int getMode() {
        int number;
        // Stored values 0 to 3 map to 2 to 5; any other stored value falls through to 0 and is
        // returned as 1, so 7 gives 1.
        switch (mode_) {
            case 0:
                number = 2;
                break;
            case 1:
                number = 3;
                break;
            case 2:
                number = 4;
                break;
            case 3:
                number = 5;
                break;
            default:
                number = 0;
                break;
        }
        if (number == 0) {
            return 1;
        }
        return number;
    }

    public final int getFormat() {
        int number = ProtoEnums.formatForNumber(format_);
        // A 0 from formatForNumber is reported as 1.
        return number == 0 ? 1 : number;
    }

    public final int getSize() {
        return size_;
    }

    public final ConfigMessage getConfig() {
        ConfigMessage configMessage = config_;
        // An unset config reads as the default instance; hasConfig tells an unset config apart
        // from that default.
        if (configMessage == null) {
            return ConfigMessage.getDefaultInstance();
        }
        return configMessage;
    }

    public final boolean hasConfig() {
        return config_ != null;
    }
}
