/*
 * Lists the lesson songs bundled in the app's assets and keeps that list tied to the activity's
 * shared search. onCreateView fills the list once with an empty query and gives it to a
 * SongsAdapter in "lessons" mode. It then attaches a SongListObserver, built with this fragment
 * and the RecyclerView, to the search LiveData. The view binding is held only while the fragment's
 * view exists.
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
import app.wiring.SongListObserver
import com.calretro.pianopia.activities.SongsActivity
import java.io.File
import java.util.Locale

class LessonsFragment : Fragment() {
    private var binding: RecordsBinding? = null
    private lateinit var songs: ArrayList<File>
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // From here on, binding!! calls are only valid until onDestroyView clears the field.
        binding = RecordsBinding.inflate(inflater, container, false)
        val root = binding!!.root

        // Update song list
        binding!!.headerView.visibility = View.GONE

        // The empty query matches every asset name, so the list starts complete.
        songs = listLessonSongs("")
        val rv = binding!!.recyclerSongs
        rv.adapter = SongsAdapter(
            requireActivity() as SongsActivity, "lessons", songs
        )
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val recordsViewModel =
            ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even though
        // the fragment itself may remain.
        recordsViewModel.songSearch.observe(viewLifecycleOwner, SongListObserver(this, rv))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Scans the assets folder "lessons", drops the last four characters of each name (the
     * ".mid"-style extension) and keeps it if the rest contains searchString, ignoring case. For
     * example, "Scale_C.mid" with query "c" gives "SCALE_C", which contains "C". Matches are
     * returned as Files under filesDir/lessons.
     */
    fun listLessonSongs(searchString: String): ArrayList<File> {
        val songs: ArrayList<File> = ArrayList()
        val fileList =
            context!!.assets.list("lessons")
        if (fileList != null) {
            for (filename in fileList) {
                // (both sides upper-cased, so the match ignores case)
                val fileBase = filename.substring(0, filename.length - 4).uppercase(Locale.ROOT)
                val searchStringUpper =
                    searchString.uppercase(Locale.ROOT)
                if (fileBase.contains(searchStringUpper)) {
                    val file =
                        File(requireActivity().filesDir, "lessons/$filename")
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
