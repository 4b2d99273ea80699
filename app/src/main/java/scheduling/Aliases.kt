package scheduling

// The coroutine internals in scheduling/ and threadcontext/ name two public kotlinx.coroutines
// types by these names; they are those types.
typealias ThreadContextElement<S> = kotlinx.coroutines.ThreadContextElement<S>
typealias Dispatcher = kotlinx.coroutines.CoroutineDispatcher
