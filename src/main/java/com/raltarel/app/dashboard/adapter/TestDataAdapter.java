/*
 * Shows a list of tests in a ListAdapter whose diffing uses LayersDiffCallback. Each row inflates
 * test_data_adapter and builds a TestDetailsCardBinding by hand after checking that each required
 * child exists. Binding writes the test name, a 1-based row number, and a summary of questions,
 * marks and minutes, then sets the status label from the item's state. A TestDataClickListener
 * carrying this adapter and the bound item is attached to the status view.
 */
package com.raltarel.app.dashboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.R;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.dashboard.diffutill.LayersDiffCallback;
import com.raltarel.app.dashboard.interfaces.TestListener;
import com.raltarel.app.databinding.TestDetailsCardBinding;
import com.raltarel.app.model.layersModel.TestData;

public final class TestDataAdapter extends ListAdapter<TestData, TestDataAdapter.TestDataViewHolder> {
    public final Activity activity;
    public final TestListener listener;

    public TestDataAdapter(final FragmentActivity activity, final TestListener listener) {
        super(new LayersDiffCallback<>());
        this.activity = activity;
        this.listener = listener;
    }
    @NonNull
    @Override
    public TestDataViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.test_data_adapter,
                        parent,
                        false
                );
        // missingId tracks the first view not yet found, in the order count, status, testDetails,
        // testName, so the exception names the earliest one that is absent.
        int missingId = R.id.count;
        TextView count = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.count);
        if (count != null) {
            // The cast assumes that the root of test_data_adapter is a CardView.
            CardView rootView = (CardView) view;
            missingId = R.id.status;
            TextView status = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.status);
            if (status != null) {
                missingId = R.id.testDetails;
                TextView testDetails = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.testDetails);
                if (testDetails != null) {
                    missingId = R.id.testName;
                    TextView testName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.testName);
                    if (testName != null) {
                        TestDetailsCardBinding binding = new TestDetailsCardBinding(rootView, count, status,
                                testDetails, testName);
                        return new TestDataViewHolder(binding);
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(@NonNull final TestDataAdapter.TestDataViewHolder holder, final int position) {
        final TestData item = getItem(holder.getAbsoluteAdapterPosition());
        final TestDetailsCardBinding binding = holder.binding;
        binding.testName.setText(item.getTestSeriesName());
        // The bind-time position is 0-based, so the first row shows "1".
        binding.count.setText(String.valueOf(position + 1));
        // For example, 50 questions, 100 marks and 60 minutes produce "50
        // Question|100Marks|60Mins".
        binding.testDetails.setText(item.getTotalQuestions() + " Question|" + item.getTotalMarks() + "Marks|" + item.getTimeInMins() + "Mins");

        final String state = item.getState();
        // Only three states are handled: empty means attempt now, "1" means view result, and "0"
        // means resume. A null state throws NullPointerException, because a switch on a String
        // dereferences it.
        switch (state) {
            case "":
                binding.status.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                binding.status.setText(activity.getString(R.string.attempt_now));
                break;
            case "1":
                binding.status.setTextColor(activity.getResources().getColor(R.color.green));
                binding.status.setText(activity.getString(R.string.view_result));
                break;
            case "0":
                binding.status.setTextColor(activity.getResources().getColor(R.color.original_blue));
                binding.status.setText(activity.getString(R.string.resume));
                break;
        }
        // The item is captured at bind time, so the listener acts on the test that was bound to
        // this row.
        ExtensionFunctionsKt.setClickListener(binding.status, new TestDataClickListener(this, item));
    }

    public final class TestDataViewHolder  extends RecyclerView.ViewHolder {
        public final TestDetailsCardBinding binding;
        public TestDataViewHolder(final TestDetailsCardBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
