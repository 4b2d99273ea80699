// Stand-in for the mobile-ads SDK, which is not served: records a named event with a value.
package ads;

public interface EventRecorder {
    void record(String event, String value);
}
