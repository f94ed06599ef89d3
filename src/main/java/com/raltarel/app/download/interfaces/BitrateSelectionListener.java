/*
 * Callback for a chosen bitrate entry together with its position in the list.
 */
package com.raltarel.app.download.interfaces;

import com.raltarel.app.model.BitrateUrlsItem;

public interface BitrateSelectionListener {

    void onBitrateSelected(BitrateUrlsItem item, int position);
}
