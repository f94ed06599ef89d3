package com.raltarel.app.dashboard.diffutill

import com.raltarel.app.model.layer3Model.Layer3VideoData

/** The video and PDF rows of a topic compare like the layer lists: by value. */
typealias Layer3DiffCallback = LayersDiffCallback<Layer3VideoData>
