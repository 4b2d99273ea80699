// Stand-in for kotlinx.coroutines' internal DispatchedTask, which Kotlin code outside that library cannot use.
package scheduling;

/** A task an event loop queues and runs. */
public abstract class Task2<T> implements Runnable {
}
