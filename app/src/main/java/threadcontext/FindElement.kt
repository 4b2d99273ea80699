/*
 * Fold step that returns the first ThreadContextElement met in fold order; once found it passes
 * through unchanged, and null stays until then.
 */
package threadcontext

import scheduling.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object FindElement : (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? {
    override fun invoke(found: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        if (found != null) return found
        return element as? ThreadContextElement<*>
    }
}
