/*
 * Installs and restores thread-local state for a context's ThreadContextElements.
 * updateThreadContext returns NO_THREAD_ELEMENTS when there are none and the element's saved value
 * when there is one. When there are several, it returns a ThreadContextState holding each element
 * and value. restoreThreadContext takes that result and undoes each step.
 */
package threadcontext

import ads.Marker
import scheduling.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@JvmField
internal val NO_THREAD_ELEMENTS = Marker("NO_THREAD_ELEMENTS")

internal fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    // fast path to skip restoration for trivial cases
    if (oldState === NO_THREAD_ELEMENTS) return
    @Suppress("UNCHECKED_CAST")
    if (oldState is ThreadContextState) { // slow-path
        // Elements are restored in the reverse of the order they were updated.
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(this, oldState.values[i])
        }
    } else {
        val element = fold(null, FindElement) as ThreadContextElement<Any?>
        element.restoreThreadContext(this, oldState)
    }
}

internal fun CoroutineContext.countThreadElements(): Any = // element count, or the single element itself
    fold(0, CountAll)

internal fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    // oldState may be an earlier countThreadElements result; null makes it count now, giving 0,
    // the single element, or an Int of 2 or more.
    val oldSize = oldState ?: countThreadElements()
    if (oldSize == 0) return NO_THREAD_ELEMENTS
    return if (oldSize is Int) { // slow-path
        fold(ThreadContextState(this, oldSize), UpdateState)
    } else {
        val element = oldSize as ThreadContextElement<Any?>
        element.updateThreadContext(this)
    }
}
