// Stand-in for the DataTransport runtime under this code's name (transport-runtime 3.1.9 is served, but under other names): how often an event's upload is retried.
package retry;

public class RetryPolicy {
}
