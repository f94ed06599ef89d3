package com.raltarel.app.model.layersModel

import com.google.gson.annotations.SerializedName

/** One row of a course's test list (courses/exam/get_test_data). */
data class TestData(
    @SerializedName("id") val id: String = "",
    @SerializedName("test_series_name") val testSeriesName: String = "",
    @SerializedName("total_questions") val totalQuestions: String = "",
    @SerializedName("total_marks") val totalMarks: String = "",
    @SerializedName("time_in_mins") val timeInMins: String = "",
    @SerializedName("state") val state: String = "",
    @SerializedName("start_date") val startDate: String = "",
    @SerializedName("end_date") val endDate: String = ""
)
