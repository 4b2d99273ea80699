// Stand-in for kotlinx-coroutines-android's internal HandlerContext, which Kotlin code outside that library cannot use.
package mainhandler;

import android.os.Handler;

/** The handler dispatcher on one Handler; name is for toString, invokeImmediately skips posting when already on its thread. */
public final class HandlerContext extends MainHandler {
    public final Handler handler;
    public final String name;
    public final boolean invokeImmediately;

    public HandlerContext(Handler handler, String name, boolean invokeImmediately) {
        this.handler = handler;
        this.name = name;
        this.invokeImmediately = invokeImmediately;
    }
}
