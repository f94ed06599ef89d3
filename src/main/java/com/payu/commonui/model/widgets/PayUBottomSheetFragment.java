/*
 * A bottom-sheet dialog fragment that inflates the layout resource named by its "layoutId"
 * argument and reports the sheet's view creation and cancellation to a BottomSheetListener. The
 * listener can be assigned to the public field before the fragment attaches. Otherwise onAttach
 * takes the host context, if that context implements the interface. The dialog it builds uses the
 * PayU bottom-sheet theme and cannot be closed by tapping outside or by dragging.
 */
package com.payu.commonui.model.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.payu.commonui.R;

public final class PayUBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Set from the "layoutId" argument in onCreate; onCreateView unboxes it, so either the
     * arguments or this field must supply a value before the view is created.
     */
    public Integer layoutId;
    public BottomSheetListener listener;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A listener assigned directly to the field takes precedence; the context is used only
        // when no listener was set and the context implements the interface.
        if (this.listener == null && (context instanceof BottomSheetListener)) {
            this.listener = (BottomSheetListener) context;
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        BottomSheetListener bottomSheetListener = this.listener;
        if (bottomSheetListener != null) {
            // Cancellation comes, for example, from the back key; an outside tap does not cancel
            // because onCreateDialog turns that off.
            bottomSheetListener.handleBottomSheetClose();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without "layoutId" give
            // a value of 0 rather than null.
            this.layoutId = Integer.valueOf(arguments.getInt("layoutId"));
        }
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetDialogFragment, androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        // getTheme supplies the PayU style, so the dialog and the fragment share one theme.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), getTheme());
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        // The sheet's behavior is created lazily
        bottomSheetDialog.getBehavior().setDraggable(false);
        return bottomSheetDialog;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        BottomSheetListener bottomSheetListener = this.listener;
        if (bottomSheetListener != null) {
            bottomSheetListener.onSheetViewCreated(view);
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public final int getTheme() {
        return R.style.PayU_BottomSheetDialogTheme;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // dialog itself.
        return inflater.inflate(this.layoutId.intValue(), viewGroup, false);
    }

    public interface BottomSheetListener {
        void handleBottomSheetClose();

        void onSheetViewCreated(View v);
    }
}
