/*
 * Shows the files of the app's external "records" folder as a vertical list. onCreateView creates
 * the folder if needed, lists every file, gives them to SongsAdapter with the "records" tag, and
 * attaches a RecordsObserver to the activity-scoped SearchViewModel's records data. The binding
 * exists only between onCreateView and onDestroyView.
 */
package app.fragments

import android.annotation.SuppressLint
import android.app.Activity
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
import java.util.Arrays
import java.util.Collections

class RecordsFragment : Fragment() {
    /**
     * Non-null only while the view exists; onDestroyView clears it.
     */
    var binding: RecordsBinding? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecordsBinding.inflate(inflater, container, false)
        val root = binding!!.root
        binding!!.emptyMessage.visibility = View.GONE

        val songsPath = requireActivity().getExternalFilesDir(null)?.absolutePath + "/records"
        // Creates the folder before listing; any failure here is ignored.
        try {
            val f = File(songsPath)
            if (!f.exists()) {
                f.mkdirs()
            }
        } catch (ex: Exception) {
        }
        // An empty filter matches every file, because contains("") is always true.
        val recordFiles = listRecords(requireActivity(), "")
        // The cast throws unless the host activity is a SongsActivity.
        binding!!.recyclerSongs.adapter = SongsAdapter(
            requireActivity() as SongsActivity,
            "records",
            recordFiles
        )
        val recordsLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding!!.recyclerSongs.layoutManager = recordsLayoutManager
        // Activity scope lets other fragments of the same activity share this model; the observer
        // stops when the view lifecycle ends.
        val model = ViewModelProvider(requireActivity()).get(
            SearchViewModel::class.java
        )
        model.records.observe(
            viewLifecycleOwner,
            RecordsObserver(
                this,
                binding!!.recyclerSongs
            )
        )

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        // Files in the records folder whose name contains the filter (case-insensitive), in reversed sort order.
        fun listRecords(activity: Activity, filter: String): ArrayList<File> {
            val songFiles: ArrayList<File> = ArrayList()
            val songsPath = activity.getExternalFilesDir(null)?.absolutePath + "/records"
            val f = File(songsPath)
            val files = f.listFiles()
            // File compares by pathname, so after the reverse below "b.mid" comes before "a.mid".
            if (files != null && files.isNotEmpty()) Arrays.sort(
                files,
                naturalOrder()
            )
            if (files != null) for (c in files) {
                // Uppercasing both sides means filter "rec" matches "Rec1.mid".
                if (c.name.uppercase().contains(filter.uppercase())) {
                    songFiles.add(c)
                }
            }
            Collections.reverse(songFiles)
            return songFiles
        }
    }
}
