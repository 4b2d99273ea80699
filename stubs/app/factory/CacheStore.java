// Stand-in for the DataTransport runtime under this code's name (transport-runtime 3.1.9 is served, but under other names): a clock.
package app.factory;

public interface CacheStore {
}
