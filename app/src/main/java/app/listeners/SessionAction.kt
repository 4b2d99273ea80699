package app.listeners

/** Discarding a recording is SetupTask kind 1: it clears the session's buffers. */
typealias SessionAction = SetupTask
