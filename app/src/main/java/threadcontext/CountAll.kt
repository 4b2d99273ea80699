/*
 * Fold step that counts ThreadContextElement entries: the first one found replaces 0 with the
 * element itself, and later ones turn that into 2, then 3, and so on.
 */
package threadcontext

import scheduling.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object CountAll : (Any, CoroutineContext.Element) -> Any {
    override fun invoke(countOrElement: Any, element: CoroutineContext.Element): Any {
        if (element is ThreadContextElement<*>) {
            val count = (countOrElement as? Int ?: 1)
            return if (count == 0) element else count + 1
        }
        return countOrElement
    }
}
