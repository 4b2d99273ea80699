// Stand-in for the mobile-ads SDK, which is not served: the registry of client-side helpers.
package ads;

public final class ClientRegistry {
    public static final ClientRegistry INSTANCE = new ClientRegistry();

    public final DeviceUtil deviceUtil = new DeviceUtil();
}
