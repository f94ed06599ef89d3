package com.raltarel.app.model

import com.google.gson.annotations.SerializedName

/** The basic_info of a test series, shown in the instructions dialog. */
data class TestInstruction(
    @SerializedName("id") val id: String = "",
    @SerializedName("test_series_name") val testSeriesName: String = "",
    @SerializedName("total_questions") val totalQuestions: String = "",
    @SerializedName("time_in_mins") val timeInMins: String = "",
    @SerializedName("total_marks") val totalMarks: String = "",
    @SerializedName("no_of_subjects") val noOfSubjects: String = "",
    @SerializedName("info1") val info1: String = "",
    @SerializedName("info2") val info2: String = ""
)
