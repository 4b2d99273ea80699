// Stand-in for the DataTransport runtime under this code's name (transport-runtime 3.1.9 is served, but under other names): the wall-time clock.
package app.factory;

public final class Data implements CacheStore {
}
