// Stand-in for kotlinx.coroutines' internal ArrayQueue, which Kotlin code outside that library cannot use.
package threadcontext;

/**
 * A ring buffer that its user fills and drains through head and tail. elements.length stays a
 * power of two, so an index wraps with a mask.
 */
public final class ArrayQueue<T> {
    public Object[] elements = new Object[16];
    public int head;
    public int tail;
}
