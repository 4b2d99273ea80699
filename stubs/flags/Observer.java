// Stand-in for an internal of the measurement SDK behind Firebase Analytics, not served under this name: supplies a flag's current value.
package flags;

public interface Observer {
    Object getConfigValue();
}
