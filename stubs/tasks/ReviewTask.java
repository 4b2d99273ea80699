// Stand-in for Play Core's task internals (Play Core 1.x is not served): a task and its completion listeners.
package tasks;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import signals.CompletionSignal;

/** Nothing completes this task here: it holds no result and no exception. */
public class ReviewTask<T> {
    public final Object lock = new Object();
    public boolean completed;
    public final Queue<CompletionListener> listenerQueue = new ConcurrentLinkedQueue<>();

    /** Once the task has completed, runs and removes the queued listeners. */
    public void flushListeners() {
        synchronized (lock) {
            if (!completed) {
                return;
            }
        }
        CompletionListener listener;
        while ((listener = listenerQueue.poll()) != null) {
            listener.run();
        }
    }

    public void addCompletionListener(Executor executor, CompletionSignal signal) {
        listenerQueue.add(new CompletionListener(executor, signal));
        flushListeners();
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return completed;
        }
    }

    public Exception getException() {
        return null;
    }

    public T getResult() {
        return null;
    }
}
