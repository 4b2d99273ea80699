// Stand-in for an internal of the measurement SDK behind Firebase Analytics, not served under this name: a client's handle on the measurement service.
package metrics;

public class ClientHandle {
    public final Service service;

    public ClientHandle(Service service) {
        this.service = service;
    }

    public static class Service {
        public final ConfigReader config;
        private final Identity identity;

        public Service(ConfigReader config, Identity identity) {
            this.config = config;
            this.identity = identity;
        }

        public Identity getIdentity() {
            return identity;
        }
    }

    public static class Identity {
        private final String appId;

        public Identity(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }
    }
}
