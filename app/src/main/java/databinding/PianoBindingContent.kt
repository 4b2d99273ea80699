package databinding

/** The Kotlin listeners' name for the player screen's content binding. */
typealias PianoBindingContent = app.bindings.PianoBindingContent
