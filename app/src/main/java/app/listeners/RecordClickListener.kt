package app.listeners

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.navigation.NavigationView
import com.calretro.pianopia.R
import com.calretro.pianopia.activities.MainActivity
import ads.AppBarBinding
import analytics.BundleBuilder
import app.calralio.ShowDialogRunnable
import app.piano.PlaybackController
import app.piano.SessionState
import app.presets.PresetsGridAdapter
import callbacks.SaveRecordingCallback
import databinding.PianoBindingContent
import midievent.InstrumentChange
import midievent.InstrumentChange.GmInstrument
import midievent.NoteEvent
import midifile.Buffer
import midimeta.CopyrightEvent
import midimeta.TempoEvent
import midimeta.TimeSignatureEvent

internal class RecordClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // PlaybackController.isPlaying is a separate flag from SessionState.isPlaying, which this
        // listener toggles as the recording state.
        val isPlaying = PlaybackController.isPlaying
        if (isPlaying) {
            activity.getString(R.string.not_available_while_midi_loaded)
                .let(activity::showMessage)
            return
        } else {
            val view = view as ImageView
            // The flag is flipped first, so true below means a session is starting and false means
            // one is stopping.
            SessionState.isPlaying = !SessionState.isPlaying
            if (SessionState.isPlaying) {
                activity.apply {
                    // Key translation is switched off before a recording begins.
                    if (notesView.translatingKeys) {
                        notesView.translatingKeys = false
                        keysTranslated = false
                    }
                    midi.apply {
                        skipPresetReset = true
                        activity.resetPlayback()
                        ((activity.binding.navView as NavigationView).menu.findItem(R.id.nav_record).actionView
                                as SwitchCompat).isChecked = false
                        // A fresh session: metaTrack holds the meta events and notesTrack holds the
                        // instrument and note events.
                        channelInfo = SessionState(activity)
                        SessionState.isPlaying = true
                        // position keeps the session's start time in wall-clock milliseconds.
                        SessionState.position = System.currentTimeMillis()
                        SessionState.metaTrack = Buffer()
                        SessionState.notesTrack = Buffer()
                        val copyrightText = "Copyright created with Tunevale"
                        val copyright = CopyrightEvent(
                            SessionState.metaTrack.endTick(),
                            SessionState.metaTrack.endDelta,
                            copyrightText
                        )
                        copyright.text = copyrightText
                        // The length is the UTF-8 byte count of the text, which can exceed its
                        // character count.
                        copyright.length.setValue(copyrightText.toByteArray().size)
                        val meta = TimeSignatureEvent()
                        meta.setSignature(4, 4, 24, 8)
                        // With split on, the left split's program is inserted at once with 1 as
                        // the second argument, and the drum channel's program becomes set with 0.
                        // With split off, set uses selectedPosition when lastIsSplit is true (128,
                        // the DRUMS entry, becomes 0). Otherwise, when a custom preset was chosen,
                        // it uses ACOUSTIC_GRAND_PIANO.
                        val set =
                            if (activity.keysView.splitEnabled) {
                                val leftSplitTag = activity.components.playerPanel
                                    .splitChannel.instrumentView.tag as Pair<*, *>
                                val instrument1 =
                                    GmInstrument.values().find {
                                        it.name == (leftSplitTag.second as String).substringAfter("- ").replace(" ", "_")
                                    }
                                val leftSplitProgram = instrument1?.ordinal ?: -1
                                println("$leftSplitProgram /" + (leftSplitTag.second as String).substringAfter("- "))
                                // A label with no matching enum name falls back to
                                // ACOUSTIC_GRAND_PIANO.
                                if (leftSplitProgram == -1) {
                                    SessionState.notesTrack.insert(
                                        InstrumentChange(
                                            SessionState.metaTrack.endTick(),
                                            1,
                                            GmInstrument.valueOf("ACOUSTIC_GRAND_PIANO").ordinal
                                        )
                                    )
                                } else SessionState.notesTrack.insert(
                                    InstrumentChange(
                                        SessionState.metaTrack.endTick(),
                                        1,
                                        leftSplitProgram
                                    )
                                )
                                val item2 = activity.components.playerPanel
                                    .drumChannel.instrumentView.tag as Pair<*, *>
                                val instrument2 =
                                    GmInstrument.values().find {
                                        it.name == (item2.second as String).substringAfter("- ").replace(" ", "_")
                                    }
                                val rightSplitProgram = instrument2?.ordinal ?: -1
                                println("$rightSplitProgram /" + (item2.second as String).substringAfter("- "))
                                if (rightSplitProgram == -1) {
                                    (InstrumentChange(
                                        SessionState.metaTrack.endTick(),
                                        0,
                                        GmInstrument.valueOf("ACOUSTIC_GRAND_PIANO").ordinal
                                    ))
                                } else {
                                    (InstrumentChange(
                                        SessionState.metaTrack.endTick(),
                                        0,
                                        rightSplitProgram
                                    ))
                                }
                            } else {
                                // Example: lastIsSplit true with selectedPosition 40 writes
                                // program 40.
                                val index = PresetsGridAdapter.selectedPosition
                                if (PresetsGridAdapter.lastIsSplit) (InstrumentChange(
                                    SessionState.metaTrack.endTick(),
                                    0,
                                    if (index == 128) 0 else index
                                ))
                                else (InstrumentChange(
                                    SessionState.metaTrack.endTick(),
                                    0,
                                    GmInstrument.valueOf("ACOUSTIC_GRAND_PIANO").ordinal
                                ))
                            }
                        // In split mode this lands after the left split change, so the note track
                        // starts with two instrument changes.
                        SessionState.notesTrack.insert(set)
                        // 500000 microseconds per quarter note is 60,000,000 / 500,000 = 120 beats
                        // per minute, matching the bpm set next.
                        val tempo = TempoEvent(0, 0, 500000)
                        tempo.bpm = 120.0f
                        tempo.mpqn = 500000
                        SessionState.metaTrack.insert(meta)
                        SessionState.metaTrack.insert(tempo)
                        SessionState.metaTrack.insert(copyright)
                        view.setImageResource(R.drawable.gif_pause)
                        firebaseAnalytics.logEvent("Record", BundleBuilder(2).bundle as Bundle)
                    }
                }
            } else {
                activity.midi.apply {
                    // Stopping does nothing to the tracks when channelInfo is null, but the button
                    // image is still reset below.
                    channelInfo?.let {
                        // Only NoteEvent counts, so a session holding just its opening
                        // InstrumentChange events is treated as empty.
                        var hasNotes = false
                        SessionState.isPlaying = false
                        // Any NoteEvent in the note track sets hasNotes.
                        SessionState.notesTrack.events.forEach { event ->
                            when (event) {
                                is NoteEvent -> hasNotes = true
                                else -> return@forEach
                            }
                        }
                        // An empty session is discarded without a dialog.
                        if (!hasNotes) {
                            SessionState.metaTrack.reset()
                            SessionState.notesTrack.reset()
                        } else {
                            val negative = it.activity.getString(R.string.save_file)
                            val positive = it.activity.getString(R.string.files_save)

                            val saveAction = SaveRecordingCallback(it)
                            val container =
                                ((it.activity.binding.appBar as AppBarBinding).content as PianoBindingContent)
                                    .floatingView
                            // The dialog is shown with an empty title.
                            val title = ""
                            // The negative button runs SessionAction with 1, and the confirm button
                            // runs SaveRecordingCallback.
                            it.activity.runOnUiThread(
                                ShowDialogRunnable(
                                    container, title,
                                    positive, negative, true, SessionAction(it, 1), saveAction
                                )
                            )
                        }
                    }
                    // The record image returns whether or not the save dialog was shown.
                    view.setImageResource(R.drawable.gif_record)
                }
            }
        }
    }
}
