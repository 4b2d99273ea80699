// Stand-in for Play Core's task internals (Play Core 1.x is not served): signals a CompletionSignal on an executor when the task completes.
package tasks;

import java.util.concurrent.Executor;

import signals.CompletionSignal;

public final class CompletionListener implements Runnable {
    public final Executor executor;
    public final CompletionSignal signal;

    public CompletionListener(Executor executor, CompletionSignal signal) {
        this.executor = executor;
        this.signal = signal;
    }

    @Override
    public void run() {
        executor.execute(signal::signal);
    }
}
