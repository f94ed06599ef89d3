package com.raltarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * A category tile of the home and "view all" grids (current affairs, downloads): id is the
 * category the tapped tile opens, name its title.
 */
data class ExoploreCourses(
    @SerializedName("image") val image: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("course_id") val courseId: String?,
    @SerializedName("tile_id") val tileId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("cat_layout_id") val catLayoutId: Int,
    @SerializedName("type") val type: String?,
)
