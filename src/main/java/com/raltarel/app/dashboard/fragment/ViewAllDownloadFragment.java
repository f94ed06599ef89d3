/*
 * Shows a fixed grid of download categories and opens the download list for the one tapped.
 * onViewCreated builds a spaced two-column grid, an ExploreCoursesAdapter given type "2" with this
 * fragment as listener, and a hardcoded list of seventeen entries. Taps come back through
 * onExploreCourseAction, which passes the entry's id and name on navigation. The binding is
 * inflated anew on every onCreateView and cleared only in onDestroy.
 */
package com.raltarel.app.dashboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.R;
import com.raltarel.app.baseclass.SpacingItemDecoration;
import com.raltarel.app.dashboard.adapter.ExploreCoursesAdapter;
import com.raltarel.app.dashboard.interfaces.ExploreCoursesListener;
import com.raltarel.app.databinding.ViewAllBinding;
import com.raltarel.app.model.ExoploreCourses;

import java.util.ArrayList;

public final class ViewAllDownloadFragment extends Fragment
    implements ExploreCoursesListener {
    public ViewAllBinding binding;
    public ExploreCoursesAdapter adapter;

    public ViewAllDownloadFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call inflates a fresh binding, so every view recreation rebuilds the grid, the
        // adapter and the entry list.
        return (this.binding = ViewAllBinding.inflate(this.getLayoutInflater(), container)).rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = this.binding.currentAffairs;
        // Seventeen entries in two columns make nine rows, and the last row holds a single entry.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));
        // The spacing is the dp15 dimension converted to pixels, truncated toward zero by the int
        // cast.
        int spacing = (int) this.getResources().getDimension(R.dimen.dp15);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        // Type "2" marks this grid for the adapter, where the current-affairs grid passes "1".
        this.adapter = new ExploreCoursesAdapter(
            this.requireActivity(), "2", this);
        this.binding.currentAffairs.setAdapter(this.adapter);
        // All entries share one image URL, the value 14 and the same nulls. Only the name and the
        // id string tell them apart.
        ArrayList courses = new ArrayList();
        courses.add(
            new ExoploreCourses("https://files.academy.example/course_file_meta/3342763classroom.png", null, null, null, "Monthly PT Cards", "32", 14, null)
        );
        courses.add( new ExoploreCourses(
            "https://files.academy.example/course_file_meta/3342763classroom.png"
            , null, null, null, "Syllabus", "1", 14, null)
        );
        // The previous-year paper entries use ids "2", "21", "22", "24", "25" and "26", so ids do
        // not follow list position.
        courses.add(new ExoploreCourses(
            "https://files.academy.example/course_file_meta/3342763classroom.png",
            null, null, null,
            "Previous Year Paper (Prelims)", "2", 14, null)
        );
        courses.add(new ExoploreCourses(
            "https://files.academy.example/course_file_meta/3342763classroom.png",
            null, null, null,
            "Previous Year Paper (Mains)", "21", 14, null)
        );
        courses.add(new ExoploreCourses(
            "https://files.academy.example/course_file_meta/3342763classroom.png",
            null, null, null,
            "Previous Year Paper (Optional)", "22", 14, null)
        );
        courses.add( 
            new ExoploreCourses("https://files.academy.example/course_file_meta/3342763classroom.png", null, null, null, "Previous Year Paper (Essay)", "24", 14, null)
        );
        courses.add(new ExoploreCourses(
            "https://files.academy.example/course_file_meta/3342763classroom.png",
            null, null, null,
            "Previous Year Paper (Qualifying Paper)", "25", 14, null)
        );
        courses.add(  new ExoploreCourses(
            "https://files.academy.example/course_file_meta/3342763classroom.png"
            , null, null, null,
            "Previous Year Paper (Literature)", "26", 14, null)
        );
        // The book entries follow, with ids "3", "4", "5" and "17".
        courses.add(  new ExoploreCourses(
            "https://files.academy.example/course_file_meta/3342763classroom.png",
            null, null, null, "NCERT Books", "3", 14, null)
        );
        courses.add( 
            new ExoploreCourses("https://files.academy.example/course_file_meta/3342763classroom.png", null, null, null, "NIOS Books", "4", 14, null)
        );
        courses.add(  new ExoploreCourses(
            "https://files.academy.example/course_file_meta/3342763classroom.png",
            null, null, null, "IGNOU Books", "5", 14, null)
        );
        courses.add(  new ExoploreCourses(
            "https://files.academy.example/course_file_meta/3342763classroom.png",
            null, null, null, "Other Important Books", "17", 14, null)
        );
        courses.add( 
            new ExoploreCourses("https://files.academy.example/course_file_meta/3342763classroom.png", null, null, null, "2nd ARC Reports", "18", 14, null)
        );
        courses.add( 
            new ExoploreCourses("https://files.academy.example/course_file_meta/3342763classroom.png", null, null, null, "Yojana & Kurukshetra Magazine", "6", 14, null)
        );
        courses.add( 
            new ExoploreCourses("https://files.academy.example/course_file_meta/3342763classroom.png", null, null, null, "Economic Survey & Budget", "7", 14, null)
        );
        courses.add( 
            new ExoploreCourses("https://files.academy.example/course_file_meta/3342763classroom.png", null, null, null, "Important Reports", "8", 14, null)
        );
        // All seventeen id strings in this list are distinct.
        courses.add(  new ExoploreCourses(
            "https://files.academy.example/course_file_meta/3342763classroom.png",
            null, null, null, "All India Radio", "9", 14, null)
        );

        this.adapter.submitList(courses);
    }

    @Override
    public void onExploreCourseAction(ExoploreCourses course, String type) {
        // The tapped entry's id and name go to the download list screen as "typeId" and "title".
        Bundle bundle = new Bundle();
        bundle.putString("typeId", course.getId());
        bundle.putString("title", course.getName());
        androidx.navigation.fragment.NavHostFragment.findNavController(this)
            .navigate(R.id.action_viewAllDownloadFragment_to_downloadItemFragment, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
