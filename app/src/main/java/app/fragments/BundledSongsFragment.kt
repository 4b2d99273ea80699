/*
 * Shows the MIDI songs bundled in the app's assets as a list and refilters it when the activity's
 * shared search changes. onCreateView builds the first, unfiltered list with listBundledSongs and
 * hands it to a SongsAdapter in "local" mode. It then registers a BundledSongsObserver, given this
 * fragment and the RecyclerView, on the search LiveData. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecordsBinding
import app.presets.SongsAdapter
import app.viewmodels.SearchViewModel
import com.calretro.pianopia.activities.SongsActivity
import java.io.File
import java.util.Locale

class BundledSongsFragment : Fragment() {
    /**
     * Nullable because the view can be destroyed while the fragment object lives on; it is set in
     * onCreateView and cleared in onDestroyView.
     */
    private var binding: RecordsBinding? = null
    private lateinit var songs: ArrayList<File>
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = RecordsBinding.inflate(inflater, container, false)
        val root = binding!!.root

        // Update song list
        binding!!.headerView.visibility = View.GONE

        // An empty search string keeps every name, since every string contains "".
        songs = listBundledSongs("")
        val rv = binding!!.recyclerSongs
        rv.adapter = SongsAdapter(
            requireActivity() as SongsActivity, "local", songs
        )
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Scoped to the activity, so this fragment shares one SearchViewModel with the activity's
        // other fragments.
        val songsViewModel =
            ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        songsViewModel.songSearch.observe(viewLifecycleOwner, BundledSongsObserver(this, rv))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Walks the names under the assets folder "midi" in the order the asset list returns them. It
     * keeps each name whose text, minus its last four characters, contains searchString; for
     * example "Fur_Elise.mid" becomes "FUR_ELISE", which matches "elise". Each match becomes a
     * File under filesDir/midi with the same name, and the file's existence is not checked.
     */
    fun listBundledSongs(searchString: String): ArrayList<File> {
        val songs: ArrayList<File> = ArrayList()
        val fileList =
            context!!.assets.list("midi")
        if (fileList != null) {
            for (filename in fileList) {
                // (both sides upper-cased, so the match ignores case)
                val fileBase = filename.substring(0, filename.length - 4).uppercase(Locale.ROOT)
                val searchStringUpper =
                    searchString.uppercase(Locale.ROOT)
                if (fileBase.contains(searchStringUpper)) {
                    val file =
                        File(requireActivity().filesDir, "midi/$filename")
                    songs.add(file)
                }
            }
        }
        return songs
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
