// Stand-in for the DataTransport runtime under this code's name (transport-runtime 3.1.9 is served, but under other names): the store of the client's own health metrics.
package storage;

public interface ReportSource {
    /** The metrics gathered so far. */
    Object fetch();
}
