// Stand-in for the DataTransport runtime under this code's name (transport-runtime 3.1.9 is served, but under other names): the guard that runs work under the event store's lock.
package transport;

public interface EventTransport {
    /** Work run under the guard. */
    interface TransportListener {
        Object execute();
    }
}
