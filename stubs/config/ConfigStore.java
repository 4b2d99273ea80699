// Stand-in for the DataTransport runtime under this code's name (transport-runtime 3.1.9 is served, but under other names): the registry of upload backends.
package config;

public interface ConfigStore {
}
