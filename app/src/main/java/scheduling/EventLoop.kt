/*
 * Base event loop with a ring-buffer queue of Task2 items and a packed use counter. enqueue writes
 * at tail and doubles the array when it fills. processNextTask takes and runs one task from head.
 * useCount adds 2^32 per unconfined user and 1 per other user.
 */
package scheduling

import threadcontext.ArrayQueue

abstract class EventLoop : Dispatcher() {
    @JvmField
    var taskQueue: ArrayQueue<Task2<*>>? = null

    /**
     * True only once useCount reaches 2^32, that is, when at least one unconfined use is counted.
     */
    val isActive: Boolean
        get() = useCount >= useCountDelta(true)

    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        var next: Task2<*>? = null
        val head = queue.head
        // head equal to tail means the queue is empty. The taken slot is cleared so the queue
        // drops its reference to the task.
        if (head != queue.tail) {
            val elements = queue.elements
            val element = elements[head]
            elements[head] = null
            // Masking with size - 1 wraps the index and needs a power-of-two size, which doubling
            // keeps. Example: size 8, head 7 gives (8) and 7 = 0.
            queue.head = (head + 1) and (elements.size - 1)
            next = element as Task2<*>
        }
        val result = next ?: return false
        result.run()
        return true
    }

    open fun shutdown() {}

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountDelta(unconfined)
        // shutdown runs only when the count drops to zero or below and shutdownRequested is set;
        // here shutdown does nothing unless overridden.
        if (useCount > 0) return
        // Check for shutdown requests when use count gets to zero
        if (shutdownRequested) shutdown()
    }

    fun useCountDelta(unconfined: Boolean) = if (unconfined) (1L shl 32) else 1L

    fun enqueue(task: Task2<*>) {
        val queue = taskQueue ?: ArrayQueue<Task2<*>>().also {
            taskQueue = it
        }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        queue.tail = (tail + 1) and (elements.size - 1)
        // ring buffer is full: double its capacity
        if (queue.tail == queue.head) {
            // Unrolls the full ring into a buffer twice the size. Example: size 8, head 3: slots
            // 3..7 move to 0..4 and slots 0..2 to 5..7, then head is 0 and tail is 8.
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = queue.head)
            queue.elements.copyInto(
                newElements,
                destinationOffset = queue.elements.size - queue.head,
                endIndex = queue.head
            )
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    @JvmField
    var useCount: Long = 0    // eventLoop users count (int + unconfined bit)
    @JvmField
    var shutdownRequested = false

    fun incrementUseCount(unconfined: Boolean) {
        useCount += useCountDelta(unconfined)
        if (!unconfined) shutdownRequested = true
    }
}
