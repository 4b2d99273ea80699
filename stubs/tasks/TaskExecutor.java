// Stand-in for Play Core's task internals (Play Core 1.x is not served): the executor that runs listeners on the completing thread.
package tasks;

import java.util.concurrent.Executor;

public final class TaskExecutor {
    public static final Executor executor = Runnable::run;

    private TaskExecutor() {
    }
}
