/*
 * Handles a click on a preset entry. With type 0 it moves the highlighted preset in MainActivity's
 * sound-font lists to match the tapped item and toggles the channel list. With any other type it
 * hides the songs and empty views in SongsActivity. The tapped view's tag is a Pair whose first
 * value is a track number and whose second is a label; the text after "- " names the instrument.
 * The selection lives in static fields of PresetsGridAdapter, which RecordClickListener also reads
 * to choose the recorded instrument.
 */
package app.listeners

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import ads.AppBarBinding
import app.presets.PresetsGridAdapter
import com.calretro.pianopia.activities.MainActivity
import com.calretro.pianopia.activities.SongsActivity
import databinding.PianoBindingContent
import midievent.InstrumentChange.GmInstrument

/**
 * type picks the branch: activity must be a MainActivity when type is 0 and a SongsActivity
 * otherwise, or the cast in onClick throws ClassCastException.
 */
internal class PresetClickListener(
    private val activity: AppCompatActivity,
    private val type: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                (activity as MainActivity).apply {
                    val item = view.tag as Pair<*, *>
                    PresetsGridAdapter.selectedTrack = item.first as Int
                    PresetsGridAdapter.channelPosition = PresetsGridAdapter.selectedTrack
                    val isSplit = PresetsGridAdapter.lastIsSplit
                    val selected = PresetsGridAdapter.selectedPosition

                    // lastIsSplit tells which list held the previous selection: presets when true,
                    // customPresets otherwise. That item is unclicked before a new one is marked.
                    val list = if (isSplit) soundFontLoader.presets else soundFontLoader.customPresets
                    list[selected].clicked = false

                    // The label text after the first "- " has its spaces turned into underscores
                    // and is compared case-sensitively to the enum names. For example, "1 -
                    // ACOUSTIC GRAND PIANO" matches ACOUSTIC_GRAND_PIANO.
                    val instrument =
                        GmInstrument.values().find {
                            it.name == (item.second as String).substringAfter("- ").replace(" ", "_")
                        }
                    val instrumentIndex = instrument?.ordinal ?: -1
                    // When no enum matches, a DRUMS label selects presets index 128. Any other
                    // label is looked up by name in customPresets.
                    if (instrumentIndex <= -1) {
                        if ((item.second as String).substringAfter("- ") == "DRUMS") {
                            PresetsGridAdapter.lastIsSplit = true
                            PresetsGridAdapter.selectedPosition = 128
                            soundFontLoader.presets[128].clicked = true
                        } else {
                            PresetsGridAdapter.lastIsSplit = false
                            // presetIndex stays 0 if no custom preset name matches, so the first
                            // custom preset is selected then. With duplicate names the last match
                            // wins.
                            var presetIndex = 0
                            soundFontLoader.customPresets.forEachIndexed { ix, it ->
                                if (it.name.uppercase() == (item.second as String).substringAfter("- ").replace(
                                        "_",
                                        " "
                                    )
                                ) {
                                    presetIndex = ix
                                }
                            }
                            PresetsGridAdapter.selectedPosition = presetIndex
                            soundFontLoader.customPresets[presetIndex].clicked = true
                        }
                    } else {
                        // The enum ordinal indexes presets directly, so that list must follow
                        // GmInstrument order.
                        PresetsGridAdapter.lastIsSplit = true
                        PresetsGridAdapter.selectedPosition = instrumentIndex
                        soundFontLoader.presets[instrumentIndex].clicked = true
                    }
                    (((binding.appBar as AppBarBinding).content as PianoBindingContent).listPanel.recycler
                            as RecyclerView).adapter?.notifyDataSetChanged()
                    // Flips the channel list between shown and gone.
                    val vis = (components.channelPanel.channelList as LinearLayout).visibility == View.VISIBLE
                    (components.channelPanel.channelList as LinearLayout).visibility = if (vis) View.GONE else View.VISIBLE
                        .apply {
                            (components.channelPanel.channelList as LinearLayout).apply {
                                // This block hangs off View.VISIBLE in the else branch, so the
                                // list's height is set to notesView.limit only when the list is
                                // being shown.
                                layoutParams = layoutParams.apply {
                                    height = notesView.limit.toInt()
                                }
                            }
                        }
                }
            }
            else -> {
                (activity as SongsActivity).apply {
                    // Both the songs container and the empty view are hidden, whatever was tapped.
                    binding.songsContainer.visibility = View.GONE
                    binding.emptyContainer.emptyView.visibility = View.GONE
                }
            }
        }
    }
}
