/*
 * Fold step that calls updateThreadContext on each ThreadContextElement. It stores the element and
 * its returned value at state.index, then advances the index, so restoreThreadContext can undo
 * them in reverse.
 */
package threadcontext

import scheduling.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object UpdateState : (ThreadContextState, CoroutineContext.Element) -> ThreadContextState {
    override fun invoke(state: ThreadContextState, element: CoroutineContext.Element): ThreadContextState {
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            val ctx = element as ThreadContextElement<Any?>
            val value = ctx.updateThreadContext(state.context)
            val index = state.index
            state.values[index] = value
            state.index = index + 1
            state.elements[index] = ctx
        }
        return state
    }
}
