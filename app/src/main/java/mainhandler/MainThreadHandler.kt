/*
 * Builds Handler instances for a Looper, asynchronous when asked, and creates the shared Main
 * handler context on the main looper. From API 28 async handlers come from Handler.createAsync by
 * reflection. Below that they come from the hidden constructor that takes a Looper, a Callback and
 * an async flag, with a plain Handler when that constructor is missing.
 */
package mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal fun Looper.newHandlerFor(async: Boolean): Handler {
    return if (async) {
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // createAsync is static, so it is invoked with a null receiver.
            method.invoke(null, this) as Handler
        } else {
            try {
                val constructor =
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                constructor.newInstance(this, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(this)
            }
        }
    } else {
        Handler(this)
    }
}

@Volatile
private var choreographer: Choreographer? = null

/**
 * runCatching turns any failure while building the handler into a null Main.
 */
internal val Main: MainHandler? = runCatching {
    HandlerContext(Looper.getMainLooper().newHandlerFor(true), null, false)
}.getOrNull()
