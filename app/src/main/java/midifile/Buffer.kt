package midifile

/** The recording code's name for the MIDI library's track buffer. */
typealias Buffer = app.midi.TrackBuffer
