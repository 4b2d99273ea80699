// Stand-in for the DataTransport runtime under this code's name (transport-runtime 3.1.9 is served, but under other names): the states an event's upload ends in.
package state;

public final class ReportState {
    private ReportState() {
    }

    public enum Status {
        MAX_RETRIES_REACHED
    }
}
