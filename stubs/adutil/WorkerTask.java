// Stand-in for the mobile-ads SDK, which is not served: a task run off the main thread.
package adutil;

public abstract class WorkerTask {
    public abstract void execute();
}
