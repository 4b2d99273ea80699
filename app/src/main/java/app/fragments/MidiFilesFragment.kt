/*
 * Lists MIDI files that the user has stored in the app's external files folder, filtered by a
 * search string. onCreateView wires a header click listener and observers on the shared
 * SearchViewModel and MidiViewModel. It then makes sure the external "midi" folder exists, fills
 * SongsAdapter.cachedFiles through refreshMidiList, and gives that list to a "midi" SongsAdapter.
 * Picker results and search changes go to FilesChangedObserver, uploads to MidiListObserver and
 * imports to ActivityCallbackHandler, each built with this fragment. cachedFiles lives in
 * SongsAdapter's companion object, so each refresh replaces one list that every user of it sees.
 */
package app.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecordsBinding
import app.listeners.ActivityCallbackHandler
import app.listeners.SpeedIncreaseListener
import app.observers.FilesChangedObserver
import app.presets.SongsAdapter
import app.viewmodels.MidiViewModel
import app.viewmodels.SearchViewModel
import com.calretro.pianopia.R
import com.calretro.pianopia.activities.SongsActivity
import java.io.File
import java.util.Locale

class MidiFilesFragment : Fragment() {
    @JvmField var binding: RecordsBinding? = null
    @JvmField var searchQuery = ""

    @SuppressLint("NotifyDataSetChanged")
    val filePicker: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FilesChangedObserver(this))
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = RecordsBinding.inflate(inflater, container, false)
        val root = binding!!.root
        binding!!.headerView.setOnClickListener(SpeedIncreaseListener(this, 1))

        // Create observers for song changes
        val recordsViewModel =
            ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        recordsViewModel.songSearch.observe(viewLifecycleOwner, FilesChangedObserver(this))
        // Activity-scoped, so these observers share the MidiViewModel instance with other
        // fragments of the same activity.
        val songsViewModel = ViewModelProvider(requireActivity())[MidiViewModel::class.java]
        songsViewModel.songUploaded.observe(viewLifecycleOwner, MidiListObserver(this))

        val searchViewModel = ViewModelProvider(requireActivity())[MidiViewModel::class.java]
        searchViewModel.fileImported.observe(viewLifecycleOwner, ActivityCallbackHandler(this))

        // Populate song list with MIDI files on external storage
        val externalPath = requireActivity().getExternalFilesDir(null)?.absolutePath + "/midi"
        // Errors creating the folder are swallowed; a missing folder then gives an empty list,
        // because listFiles returns null for it.
        try {
            val f = File(externalPath)
            if (!f.exists()) f.mkdirs()
        } catch (_: Exception) {
        }
        // Runs before the adapter is built, so the adapter starts with the full, unfiltered list.
        SongListLoader.refreshMidiList(requireActivity(), "")

        val rv = binding!!.recyclerSongs
        rv.adapter = SongsAdapter(
            requireActivity() as SongsActivity, "midi", SongsAdapter.Companion.cachedFiles
        )
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // Loads the MIDI song list
    companion object SongListLoader {
        /** The Java callers' name for this loader. */
        @JvmField val loader = this

        /**
         * Rebuilds cachedFiles from the external "midi" folder. Files are sorted by File's natural
         * order, which compares paths, then filtered, then reversed, so names end up in descending
         * order. For example, b.mid, a.mid and c.mid sort to a, b, c and come out as c, b, a.
         * Matching compares the name without its extension to the query, ignoring case.
         */
        fun refreshMidiList(activity: Activity, searchString: String) {
            val externalPath = activity.getExternalFilesDir(null)?.absolutePath + "/midi"
            val downloads = File(externalPath)
            val files = downloads.listFiles()
            if (files != null && files.isNotEmpty()) {
                files.sortWith(naturalOrder())
            }
            // Cleared even when the folder could not be listed, so a failed read leaves an empty
            // list rather than stale entries.
            SongsAdapter.Companion.cachedFiles.clear()
            if (files != null) {
                for (file in files) {
                    val filename = file.nameWithoutExtension

                    // (both sides upper-cased, so the match ignores case)
                    val fileBase = filename.uppercase(Locale.ROOT)
                    val searchStringUpper = searchString.uppercase(Locale.ROOT)
                    if (fileBase.contains(searchStringUpper)) SongsAdapter.Companion.cachedFiles.add(
                        file
                    )
                }
            }
            SongsAdapter.Companion.cachedFiles.reverse()

            // "No search results" hints
            if (!searchString.isEmpty()) {
                SongsAdapter.Companion.cachedFiles.add(File(
                    activity.getString(
                        R.string.no_midi_results
                    ) + " \"" + searchString + "\" " + activity.getString(
                        R.string.on
                    ) + " freemidi.com.com"
                ))
                SongsAdapter.Companion.cachedFiles.add(File(
                    activity.getString(
                        R.string.no_midi_results
                    ) + " \"" + searchString + "\" " + activity.getString(
                        R.string.on
                    ) + " midiworld.com.com"
                ))
            }

            // Make copy of list
            val files2 = ArrayList(SongsAdapter.Companion.cachedFiles)
        }
    }
}
