// Stand-in for the PayU checkout UI listener (not served) that validates a bottom-sheet input.
package com.payu.ui.model.listeners;

import com.payu.ui.view.customViews.CardDetailsView;

public interface BottomSheetValidateApiListener {
    void validate(Object option, CardDetailsView.CardInputField inputField);
}
