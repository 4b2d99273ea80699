// Stand-in for kotlinx-coroutines-android's HandlerDispatcher, which is sealed there, so no type outside it can extend it.
package mainhandler;

/** A dispatcher that runs work through an Android Handler. */
public abstract class MainHandler {
}
