/*
 * Shows a fixed grid of current-affairs categories and opens an item list for the one tapped.
 * onViewCreated sets up a spaced two-column grid, an ExploreCoursesAdapter given type "1" with
 * this fragment as listener, and a hardcoded list of seven entries. The adapter reports taps to
 * onExploreCourseAction, which navigates with the entry's id and name.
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

public final class ViewAllCurrentFragment extends Fragment
    implements ExploreCoursesListener {
    public ViewAllBinding binding;
    public ExploreCoursesAdapter adapter;

    public ViewAllCurrentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new binding is inflated on each call, so the grid, adapter and list are rebuilt
        // whenever the view is recreated.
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
        // Seven entries in two columns fill four rows, and the last row holds one entry.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));
        // getDimension returns pixels as a float and the cast truncates, so a dimension of 39.375
        // px gives 39 px of spacing.
        int spacing = (int) this.getResources().getDimension(R.dimen.dp15);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        // "1" is the type string this screen gives the adapter; the downloads grid passes "2".
        this.adapter = new ExploreCoursesAdapter(
            this.requireActivity(),
            "1", this
        );
        this.binding.currentAffairs.setAdapter(this.adapter);
        // Every entry shares one image URL, the value 14 and the same nulls. Only the name and the
        // id string differ.
        ArrayList courses = new ArrayList();
        courses.add( 
            new ExoploreCourses("https://files.academy.example/course_file_meta/3342763classroom.png", null, null, null, "PT Cards", "16", 14, null)
        );
        courses.add(  new ExoploreCourses(
            "https://files.academy.example/course_file_meta/3342763classroom.png",
            null, null, null, "News Articles", "10", 14, null)
        );
        courses.add( 
            new ExoploreCourses("https://files.academy.example/course_file_meta/3342763classroom.png", null, null, null, "Short News", "35", 14, null)
        );
        courses.add(new ExoploreCourses(
            "https://files.academy.example/course_file_meta/3342763classroom.png",
            null, null, null,
            "Concept through Infographics", "11", 14, null)
        );
        courses.add( 
            new ExoploreCourses("https://files.academy.example/course_file_meta/3342763classroom.png", null, null, null, "RSTV, DDNEWS, AIR", "12", 14, null)
        );
        courses.add( 
            new ExoploreCourses("https://files.academy.example/course_file_meta/3342763classroom.png", null, null, null, "Important Articles Links", "33", 14, null)
        );
        courses.add( 
            new ExoploreCourses("https://files.academy.example/course_file_meta/3342763classroom.png", null, null, null, "Important Terminology", "34", 14, null)
        );

        this.adapter.submitList(courses);
    }

    @Override
    public void onExploreCourseAction(ExoploreCourses course, String type) {
        // The tapped entry's id and name become the "typeId" and "title" arguments of the next
        // screen.
        Bundle bundle = new Bundle();
        bundle.putString("typeId", course.getId());
        bundle.putString("title", course.getName());
        androidx.navigation.fragment.NavHostFragment.findNavController(this)
            .navigate(R.id.action_currentAffairsNav_to_currentAffairItemFragment, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
