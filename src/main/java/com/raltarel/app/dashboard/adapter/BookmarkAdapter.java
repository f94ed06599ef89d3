/*
 * Shows bookmarks in a RecyclerView ListAdapter whose item changes are computed by
 * BookmarkDiffCallback. Each row inflates bookmark_index_row and builds a VideoItemBinding by hand
 * after checking that each required child view exists. Binding fills in the time and info text and
 * wires the delete icon and the whole row to the BookmarkListener's delete and play callbacks.
 */
package com.raltarel.app.dashboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.R;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.dashboard.diffutill.BookmarkDiffCallback;
import com.raltarel.app.dashboard.interfaces.BookmarkListener;
import com.raltarel.app.databinding.VideoItemBinding;
import com.raltarel.app.model.AddBookMark;

public final class BookmarkAdapter extends ListAdapter<AddBookMark, BookmarkAdapter.BookmarkViewHolder>{
    public final BookmarkListener listener;

    public BookmarkAdapter(final BookmarkListener listener) {
        super(new BookmarkDiffCallback(0));
        this.listener = listener;
    }
    @NonNull
    @Override
    public BookmarkViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent,
            final int viewType
    ) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.bookmark_index_row,
                        parent,
                        false
                );
        // missingId always names the first view that has not been found yet. The thrown exception
        // therefore reports the earliest missing id in the order delete, vedioicon, vediotime,
        // vediotitle.
        int missingId = R.id.delete;
        ImageView deleteIcon = view.findViewById(R.id.delete);
        if (deleteIcon != null) {
            RelativeLayout rootLayout = (RelativeLayout) view;
            missingId = R.id.vedioicon;
            // vedioicon only has to exist; it is not passed into the binding.
            if (view.findViewById(R.id.vedioicon) != null) {
                missingId = R.id.vediotime;
                TextView videoTime = view.findViewById(R.id.vediotime);
                if (videoTime != null) {
                    missingId = R.id.vediotitle;
                    TextView videoTitle = view.findViewById(R.id.vediotitle);
                    if (videoTitle != null) {
                        // The root RelativeLayout fills both the root slot and the parent-layout
                        // slot, so clicking anywhere on the row triggers the play callback.
                        VideoItemBinding binding = new VideoItemBinding(rootLayout, deleteIcon, rootLayout,
                                videoTime, videoTitle);
                        return new BookmarkViewHolder(binding);
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(
            @NonNull final BookmarkAdapter.BookmarkViewHolder holder,
            final int position){

        final VideoItemBinding binding = holder.binding;
        // The item is captured at bind time, but each click reads the holder's adapter position at
        // the moment of the click. After list updates the callback therefore gets the current
        // position along with the bound item.
        final AddBookMark item = getItem(holder.getAbsoluteAdapterPosition());
        binding.videoTime.setText(item.getTime());
        binding.videoTitle.setText(item.getInfo());
        ExtensionFunctionsKt.setClickListener(
                binding.deleteIcon, 0L,
                view -> listener.onDeleteClick(
                        item,
                        holder.getAbsoluteAdapterPosition()
                )
        );
        ExtensionFunctionsKt.setClickListener(
                binding.parentLayout, 0L,
                view -> listener.onPlayClick(
                        item,
                        holder.getAbsoluteAdapterPosition()
                )
        );
    }

    public final class BookmarkViewHolder  extends RecyclerView.ViewHolder {
        public final VideoItemBinding binding;
        public BookmarkViewHolder(final VideoItemBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
        }
    }
}
