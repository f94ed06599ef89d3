/*
 * Lists the sub-articles passed in the arguments and opens the one tapped. The host ViewActivity
 * header shows the title. The adapter reports taps to onSubArticleClick, which either navigates
 * in-app with the article's fields or hands the article's file URL to
 * PlaybackUtils.openWithChooser. The binding and adapter live until onDestroy, so the list is
 * bound once per fragment instance.
 */
package com.raltarel.app.dashboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.raltarel.app.R;
import com.raltarel.app.constant.PlaybackUtils;
import com.raltarel.app.dashboard.activity.ViewActivity;
import com.raltarel.app.dashboard.adapter.SubArticlesAdapter;
import com.raltarel.app.dashboard.interfaces.SubArticleListener;
import com.raltarel.app.databinding.RecyclerLayoutBinding;
import com.raltarel.app.model.SubArticlesModel;

import java.util.ArrayList;

public final class SubArticlesFragment extends Fragment implements SubArticleListener {
    public String title;
    public RecyclerLayoutBinding binding;
    public SubArticlesAdapter adapter;
    /**
     * Replaced in onCreate by the "description" parcelable list, so callers must pass that key.
     */
    public ArrayList<SubArticlesModel> articles = new ArrayList<SubArticlesModel>();

    public SubArticlesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.articles = bundle.getParcelableArrayList("description");
            this.title = bundle.getString("title", "");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerLayoutBinding currentBinding = this.binding;
        RelativeLayout root;
        if (currentBinding != null) {
            // A surviving binding means the view was built earlier; its root is returned
            // unchanged.
            root = currentBinding.rootView;
        } else {
            View view = this.getLayoutInflater().inflate(R.layout.sub_articles_fragment, container, false);
            // Looks up the recycler among the inflated children. If it is missing, the layout and
            // this code disagree, so the method throws with the resource name in the message.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.currentAffairs);
            if (recyclerView == null) {
                String resourceName = view.getResources().getResourceName(R.id.currentAffairs);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            root = (RelativeLayout) view;
            this.binding = new RecyclerLayoutBinding(root, recyclerView);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = ((ViewActivity) this.requireActivity()).headerBinding.titleView;
        titleView.setText(this.title);
        // An empty list leaves the recycler with no adapter. On a reused view, the adapter set
        // earlier stays attached, so nothing is rebuilt.
        if (!this.articles.isEmpty() && this.adapter == null) {
            this.adapter = new SubArticlesAdapter(this.requireActivity(), this);
            this.binding.recyclerView.setAdapter(this.adapter);
            this.adapter.submitList(this.articles);
        }

    }

    @Override
    public void onSubArticleClick(SubArticlesModel article) {
        String fileUrl = article.getFileUrl();
        boolean noFile = false;
        // An empty file URL picks in-app navigation, and any non-empty URL goes to PlaybackUtils.
        // getFileUrl must not return null, since length() is called on it.
        if (fileUrl.length() == 0) {
            noFile = true;
        }

        if (noFile) {
            Bundle bundle = new Bundle();
            bundle.putString("id", article.getId());
            bundle.putString("type", article.getSlug());
            bundle.putString("title", article.getTitle());
            // The medium is always "hindi", whatever the article.
            bundle.putString("medium", "hindi");
            bundle.putString("description", article.getArtDescription());
            // The next screen receives the article's HTML under "description" and its title under
            // "title", alongside its id and slug.
            androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(R.id.action_subArticlesFragment_to_currentAffairsItemDetails, bundle);
        } else {
            PlaybackUtils.openWithChooser(this.requireActivity(), article.getFileUrl());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
