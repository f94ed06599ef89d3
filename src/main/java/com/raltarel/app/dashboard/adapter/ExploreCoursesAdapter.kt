/*
 * Shows a list of courses in a RecyclerView through a ListAdapter that diffs each submitted list
 * with LayersDiffCallback. Each bound row gets the course name, an image chosen by the adapter's
 * mode and the course id, and a CourseClickAction that reports taps back through the adapter's
 * listener and mode. For modes "1" and "2" the image comes from bundled drawables keyed by id. For
 * any other mode Glide loads it from the course's image field. The mode is fixed at construction,
 * so every row in one adapter follows the same image rule.
 */
package com.raltarel.app.dashboard.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raltarel.app.R
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.dashboard.diffutill.LayersDiffCallback
import com.raltarel.app.dashboard.interfaces.ExploreCoursesListener
import com.raltarel.app.databinding.ExoploreCourseAdapterBinding
import com.raltarel.app.model.ExoploreCourses

/**
 * mode is compared as a string ("1", "2" or anything else) in onBindViewHolder, and it is also
 * passed unchanged to the listener on every tap. CourseClickAction reads both mode and listener
 * from this adapter when the tap happens, not when the row is bound.
 */
class ExploreCoursesAdapter(
    activity: FragmentActivity,
    val mode: String,
    val listener: ExploreCoursesListener
) : ListAdapter<ExoploreCourses, ExploreCoursesAdapter.CourseViewHolder>(LayersDiffCallback()) {

    /**
     * Kept as a plain Activity and used both as the context for AppCompatResources drawable
     * lookups and as the Glide request owner, so image loads follow this activity's lifecycle.
     */
    val activity: Activity = activity

    /**
     * Holds the view binding so onBindViewHolder can reach courseName, image and contentContainer
     * directly.
     */
    class CourseViewHolder(val binding: ExoploreCourseAdapterBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inflates with attachToParent false because RecyclerView adds the row itself; bind only wraps
     * the inflated view and does not inflate again. viewType is ignored, so every row uses the
     * same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder =
        CourseViewHolder(
            ExoploreCourseAdapterBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.exoplore_course_adapter, parent, false)
            )
        )

    /**
     * The name and click action are set on every call, but the image is set only when a branch
     * below matches.
     */
    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val binding = holder.binding
        /**
         * The item is looked up by the holder's absoluteAdapterPosition, not by the position
         * argument.
         */
        val currentItem = getItem(holder.absoluteAdapterPosition)

        binding.courseName.text = currentItem.name

        /**
         * The mode selects the image source, and modes "1" and "2" each have their own table from
         * course id to drawable. For example, mode "2" with id "3" shows ncret_books, while mode
         * "1" with id "3" matches no branch and sets no drawable.
         */
        when (mode) {
            "1" -> when (currentItem.id) {
                "10" -> {
                    // AppCompatResources.getDrawable goes through AppCompat's resource loader and
                    // can return null, and passing null to setImageDrawable clears the image.
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.news_articles
                        )
                    )
                }

                "11" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.concept
                        )
                    )
                }

                "12" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.rstv
                        )
                    )
                }

                "16" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.pt_cards
                        )
                    )
                }

                "33" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.imp_affairs
                        )
                    )
                }

                "34" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.terminology
                        )
                    )
                }

                "35" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.short_news
                        )
                    )
                }
            }

            "2" -> when (currentItem.id) {
                "1" -> {
                    // Mode "2" uses its own id table, so ids from the mode "1" table, such as
                    // "10", match nothing here.
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.syllabus
                        )
                    )
                }

                "2" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.privious_yr_prelims
                        )
                    )
                }

                "3" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.ncret_books
                        )
                    )
                }

                "4" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.nios_books
                        )
                    )
                }

                "5" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.ignou_books
                        )
                    )
                }

                "6" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.yojna
                        )
                    )
                }

                "7" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.economic
                        )
                    )
                }

                "8" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.important_reports
                        )
                    )
                }

                "9" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.all_radio
                        )
                    )
                }

                "17" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.other_books
                        )
                    )
                }

                "18" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.arc_report
                        )
                    )
                }

                "21" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.previous_year_paper_mains
                        )
                    )
                }

                "22" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.prev_yr_paper_optional
                        )
                    )
                }

                "24" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.prev_yr_optional
                        )
                    )
                }

                "25" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.qualifying_paper
                        )
                    )
                }

                "26" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.literature
                        )
                    )
                }

                "32" -> {
                    binding.image.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.monthly_pt_card
                        )
                    )
                }
            }

            else -> {
                // For every mode other than "1" and "2", the image is loaded from
                // currentItem.image. square_placeholder shows while the load runs and is shown
                // again if the load fails.
                Glide.with(activity).load(currentItem.image)
                    .placeholder(R.drawable.square_placeholder)
                    .error(R.drawable.square_placeholder).into(binding.image)
            }
        }
        /**
         * A new CourseClickAction is attached on each bind, so a tap carries the item now bound to
         * this row. The listener and mode are read from the adapter only when the row is tapped.
         */
        binding.contentContainer.setClickListener(CourseClickAction(this, currentItem))
    }
}
