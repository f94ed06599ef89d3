/*
 * Lists Layer3 video entries in a ListAdapter whose diffing uses LayersDiffCallback. Each row
 * inflates DemoItemBinding, sets the title text, and loads the thumbnail with Glide into the
 * expiryDate view, using shared request options and tinting it with the primary color. The
 * imageLayout click sends the item to VideoListener.onVideoClick. The detailsLayout click, shown
 * with a download drawable, sends the item to onVideoAction with "pdf" and the row's current
 * position.
 */
package com.raltarel.app.dashboard.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.raltarel.app.R;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.dashboard.diffutill.LayersDiffCallback;
import com.raltarel.app.dashboard.interfaces.VideoListener;
import com.raltarel.app.databinding.DemoItemBinding;
import com.raltarel.app.model.layer3Model.Layer3VideoData;

public final class Layer3VideoAdapter extends ListAdapter<Layer3VideoData, Layer3VideoAdapter.Layer3VideoViewHolder>{
    public final Activity activity;
    public VideoListener listener;
    public RequestOptions requestOptions;

    public Layer3VideoAdapter(final FragmentActivity activity,VideoListener listener,final String title) {
        super(new LayersDiffCallback<>());
        this.activity = activity;
        this.listener = listener;
        // The options are built once and reused for every row: center crop, caching of all data,
        // and high priority.
        final BaseRequestOptions options = (RequestOptions) new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // Turns off both GIF animation and Glide transitions, so thumbnails appear as still frames
        // with no fade.
        requestOptions = ((RequestOptions) options.set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.TRUE)).dontAnimate();
    }

    @NonNull
    @Override
    public Layer3VideoViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final DemoItemBinding binding = DemoItemBinding.inflate(inflater, parent);
        return new Layer3VideoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final Layer3VideoViewHolder holder, final int position) {
        final Layer3VideoData articles = getItem(holder.getAbsoluteAdapterPosition());
        final DemoItemBinding binding = holder.binding;
        binding.relativeLayout.setText(articles.getTitle());
        binding.detailsLayout.setVisibility(View.VISIBLE);
        // The MULTIPLY filter tints the loaded thumbnail, or the pdf_icon shown when loading
        // fails, with colorPrimary.
        binding.expiryDate.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        ((RequestBuilder) Glide.with(activity).load(articles.getThumbnailUrl()).error(R.drawable.pdf_icon))
                .apply(requestOptions).into(binding.expiryDate);
        // parentLayout is hidden on every bind, so only the title, the thumbnail and detailsLayout
        // stay visible.
        binding.parentLayout.setVisibility(View.GONE);
        ExtensionFunctionsKt.setTextDrawable(binding.detailsLayout, R.drawable.file_download);
        // setClickListener takes a Kotlin function type, so each lambda has to return
        // Unit.INSTANCE.
        ExtensionFunctionsKt.setClickListener(binding.imageLayout, view -> { listener.onVideoClick(articles); return kotlin.Unit.INSTANCE; });
        ExtensionFunctionsKt.setClickListener(binding.detailsLayout, view -> { listener.onVideoAction(articles, "pdf", holder.getAbsoluteAdapterPosition()); return kotlin.Unit.INSTANCE; });

    }

    public final class Layer3VideoViewHolder  extends RecyclerView.ViewHolder {
        public final DemoItemBinding binding;
        public Layer3VideoViewHolder(final DemoItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
