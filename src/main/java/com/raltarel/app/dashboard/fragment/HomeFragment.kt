/*
 * Hosts the home dashboard. onCreateView builds HomeBinding by hand, and onViewCreated attaches
 * one adapter per list and sends the first request. handleResponse fills the lists for each
 * apiName and only then sends the next request. Every tap, whether on a card, banner, course, tile
 * or category, ends in open, which starts ViewActivity with a type code and a title. binding is
 * nulled in onDestroyView, so responses that arrive later are dropped.
 */
package com.raltarel.app.dashboard.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.raltarel.app.R
import com.raltarel.app.constant.logout
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.dashboard.adapter.BannerSliderAdapter
import com.raltarel.app.dashboard.adapter.ExploreCoursesAdapter
import com.raltarel.app.dashboard.adapter.PopularCourseAdapter
import com.raltarel.app.dashboard.adapter.TilesAdapter
import com.raltarel.app.dashboard.interfaces.BannerClickListener
import com.raltarel.app.dashboard.interfaces.ExploreCoursesListener
import com.raltarel.app.dashboard.interfaces.PopularCourseListener
import com.raltarel.app.dashboard.interfaces.TilesListener
import com.raltarel.app.databinding.HomeBinding
import com.raltarel.app.model.BannerData
import com.raltarel.app.model.ExoploreCourses
import com.raltarel.app.model.PopularCourseItem
import com.raltarel.app.model.TilesItem
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ResponseHandler
import com.smarteist.autoimageslider.SliderView
import org.jetbrains.anko.runOnUiThread
import org.json.JSONArray
import org.json.JSONObject

/**
 * The dashboard's start screen. It loads, one after the other, the banners and popular courses
 * (home/home_api_2), the course types (home/get_course_type_master) and the current-affairs and
 * download categories (fanwall/master_hit/content); each tap opens the ViewActivity screen of its
 * type.
 */
class HomeFragment : Fragment(), ResponseHandler, BannerClickListener, PopularCourseListener,
    TilesListener, ExploreCoursesListener {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: HomeBinding? = null
    /**
     * Created in onViewCreated with this fragment as its handler, and read by the request objects.
     */
    lateinit var apiClient: ApiClient

    /** The signed-in user's id, as the home, course-type and fan-wall requests send it (HomeApiRequest loads it from the stored session). */
    var userId = ""
    /**
     * The adapters live in fields so that handleResponse can submit lists to them when the
     * requests return.
     */
    private var courseAdapter: PopularCourseAdapter? = null
    private var tilesAdapter: TilesAdapter? = null
    private var currentAffairsAdapter: ExploreCoursesAdapter? = null
    private var downloadsAdapter: ExploreCoursesAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.home, container, false)
        // The arguments are positional, so their order must follow HomeBinding's constructor. Each
        // view is found by its layout id.
        binding = HomeBinding(
            view as NestedScrollView,
            view.findViewById<ConstraintLayout>(R.id.constraintLayout),
            view.findViewById<RecyclerView>(R.id.courseTxt),
            view.findViewById<RecyclerView>(R.id.currentAffairs),
            view.findViewById<RecyclerView>(R.id.currentAffairsTxt),
            view.findViewById<LinearLayout>(R.id.downloads),
            view.findViewById<CardView>(R.id.downloadsTxt),
            view.findViewById<RecyclerView>(R.id.exoploreOurCourses),
            view.findViewById<SliderView>(R.id.exploreOurCourses),
            view.findViewById<LinearLayout>(R.id.myAccess),
            view.findViewById<TextView>(R.id.myLibrary),
            view.findViewById<TextView>(R.id.myLibraryCV),
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has just set binding, so the assertion holds here.
        val binding = binding!!
        apiClient = ApiClient(this)
        courseAdapter = PopularCourseAdapter(requireActivity(), this)
        binding.exploreCourses.adapter = courseAdapter
        tilesAdapter = TilesAdapter(this)
        binding.courseText.adapter = tilesAdapter
        // Two adapters of the same class, told apart by the modes "1" and "2".
        currentAffairsAdapter = ExploreCoursesAdapter(requireActivity(), "1", this)
        binding.currentAffairs.adapter = currentAffairsAdapter
        downloadsAdapter = ExploreCoursesAdapter(requireActivity(), "2", this)
        binding.currentAffairsText.adapter = downloadsAdapter
        // The fixed cards open their screens directly: the store as type 7, downloads as type 2
        // and the library as type 8.
        binding.constraintLayout.setClickListener { open("7", getString(R.string.our_store)) }
        binding.downloadsText.setClickListener { open("2", getString(R.string.downloads)) }
        binding.myAccess.setClickListener { open("8", getString(R.string.my_library)) }
        // HomeApiRequest sends the first request, and each later request is sent from
        // handleResponse.
        requireContext().runOnUiThread(HomeApiRequest(this))
    }

    override fun onDestroyView() {
        // Nulling binding releases the views. It also makes handleResponse drop any response that
        // arrives afterwards, which ends the request chain.
        binding = null
        super.onDestroyView()
    }

    /** Starts the ViewActivity screen of this type with its title and any further extras. */
    private fun open(type: String, title: String, vararg extras: Pair<String, String>) {
        // The extras are put after type and title, so an extra that uses one of those keys would
        // replace it.
        val intent = Intent(requireActivity(), ViewActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("title", title)
        for ((key, value) in extras) {
            intent.putExtra(key, value)
        }
        startActivity(intent)
    }

    /**
     * A missing array is parsed as "[]" and gives an empty list. Gson fills an array of the
     * element class, which is then copied into a List.
     */
    private fun <T> parseList(array: JSONArray?, type: Class<Array<T>>): List<T> =
        Gson().fromJson(array?.toString() ?: "[]", type).toList()

    override fun handleResponse(response: String?, apiName: String?) {
        val binding = binding ?: return
        // A response without a data object is treated as empty, so the branches below submit empty
        // lists.
        val data = JSONObject(response.toString()).optJSONObject("data") ?: JSONObject()
        // apiName picks the branch, and an unknown name is ignored. The next request is sent only
        // after the current response has been applied.
        when (apiName) {
            "home/home_api_2" -> {
                val banners = parseList(data.optJSONArray("banner_list"), Array<BannerData>::class.java)
                binding.exploreSlider.setSliderAdapter(BannerSliderAdapter(requireActivity(), banners, this))
                binding.exploreSlider.startAutoCycle()
                courseAdapter?.submitList(parseList(data.optJSONArray("popular_course"), Array<PopularCourseItem>::class.java))
                requireContext().runOnUiThread(CourseTypeRequest(this))
            }
            "home/get_course_type_master" -> {
                tilesAdapter?.submitList(parseList(data.optJSONArray("course_type"), Array<TilesItem>::class.java))
                requireContext().runOnUiThread(FanwallContentRequest(this))
            }
            "fanwall/master_hit/content" -> {
                currentAffairsAdapter?.submitList(parseList(data.optJSONArray("current_affairs"), Array<ExoploreCourses>::class.java))
                downloadsAdapter?.submitList(parseList(data.optJSONArray("downloads"), Array<ExoploreCourses>::class.java))
            }
        }
    }

    /**
     * Errors only show a toast. Nothing sends the next request, so the lists that come later in
     * the chain stay empty.
     */
    override fun handleError(error: String?, apiName: String?) {
        showShortToast(requireActivity(), error.toString())
    }

    /**
     * A message here is treated as the end of the session: it is shown, and then logout runs.
     */
    override fun handleMessage(message: String) {
        showShortToast(requireActivity(), message)
        logout(requireActivity())
    }

    override fun onBannerClick(bannerData: BannerData) {
        // Banners open type 10, titled with the banner's title.
        open("10", bannerData.title)
    }

    override fun onPopularCourseClick(course: PopularCourseItem) {
        // The course's id travels as the id extra.
        open("6", course.title, "id" to course.id)
    }

    override fun onTileClick(tilesItem: TilesItem, position: Int) {
        // The tile's tile_id travels as the typeId extra.
        open("5", tilesItem.tileName, "typeId" to tilesItem.tile_id)
    }

    /** The current-affairs grid (mode "1") opens a category's items, the downloads grid (mode "2") a category's files. */
    override fun onExploreCourseAction(exoploreCourses: ExoploreCourses, action: String) {
        // Any action other than "1", such as "2", opens type 4. The name and id are turned into
        // strings, so a null name arrives as "null".
        open(if (action == "1") "3" else "4", exoploreCourses.name.toString(), "typeId" to exoploreCourses.id.toString())
    }
}
