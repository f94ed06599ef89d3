/*
 * Lists sub-articles in a ListAdapter whose diffing uses LayersDiffCallback. Each row shows the
 * article title and a button whose label depends on the file URL. The button is wired to a
 * SubArticleClickListener that carries this adapter and the bound model.
 */
package com.raltarel.app.dashboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.R;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.dashboard.diffutill.LayersDiffCallback;
import com.raltarel.app.dashboard.interfaces.SubArticleListener;
import com.raltarel.app.databinding.DownloadItemBinding;
import com.raltarel.app.model.SubArticlesModel;

public final class SubArticlesAdapter extends ListAdapter<SubArticlesModel, SubArticlesAdapter.SubArticlesViewHolder> {

    public final Activity activity;
    public final SubArticleListener listener;

    public SubArticlesAdapter(final FragmentActivity activity, final SubArticleListener listener) {
        super(new LayersDiffCallback<>());
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SubArticlesViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final DownloadItemBinding binding = DownloadItemBinding.inflate(inflater, parent);
        return new SubArticlesViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubArticlesViewHolder holder, final int position) {
        final DownloadItemBinding binding = holder.binding;
        final SubArticlesModel model = getItem(holder.getAbsoluteAdapterPosition());
        binding.tvTitle.setText(model.getTitle());
        // A blank file URL, meaning empty or whitespace only, gives the "view" label; any other
        // value gives the "downloads" label.
        final String viewName = kotlin.text.StringsKt.isBlank(model.getFileUrl()) ? activity.getString(R.string.view) : activity.getString(R.string.downloads);
        binding.viewBtn.setText(viewName);
        // The model is captured at bind time, so a click acts on the item that was bound to this
        // row.
        ExtensionFunctionsKt.setClickListener(binding.viewBtn, new SubArticleClickListener(this, model));
    }

    public final class SubArticlesViewHolder  extends RecyclerView.ViewHolder {
        public final DownloadItemBinding binding;
        public SubArticlesViewHolder(final DownloadItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
