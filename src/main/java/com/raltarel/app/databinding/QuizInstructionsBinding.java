package com.raltarel.app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the English and Hindi instruction views alongside the marks, question count and quiz time
 * views. All views come from the caller, and no lookup happens here.
 */
public final class QuizInstructionsBinding {
    @NonNull public final TextView generalInstrValue;
    @NonNull public final TextView generalInstrValueHindi;
    @NonNull public final TextView generalInstructions;
    @NonNull public final TextView generalInstructionsHindi;
    @NonNull public final LinearLayout lineSeparator;
    @NonNull public final LinearLayout englishContainer;


    @NonNull public final TextView hindiText;

    @NonNull public final TextView marksLabel;

    @NonNull public final TextView marksValue;

    @NonNull public final TextView questionsLabel;

    @NonNull public final TextView questionsValue;
    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final Button quizTimeButton;

    /**
     * Thirteen arguments, mostly TextViews in long runs, are stored purely by position. A swapped
     * English/Hindi pair compiles but shows text in the wrong view, so keep the call order matched
     * to this list.
     */
    public QuizInstructionsBinding(@NonNull RelativeLayout rootLayout,
                                        @NonNull TextView generalInstrValue,
                                        @NonNull TextView generalInstrValueHindi,
                                        @NonNull TextView generalInstructions,
                                        @NonNull TextView generalInstructionsHindi,
                                        @NonNull LinearLayout lineSeparator,
                                        @NonNull LinearLayout englishContainer,
                                        @NonNull TextView hindiText,
                                        @NonNull TextView marksLabel,
                                        @NonNull TextView marksValue,
                                        @NonNull TextView questionsLabel,
                                        @NonNull TextView questionsValue,
                                        @NonNull Button quizTimeButton){

        this.rootLayout = rootLayout;
        this.generalInstrValue = generalInstrValue;
        this.generalInstrValueHindi = generalInstrValueHindi;
        this.generalInstructions = generalInstructions;
        this.generalInstructionsHindi = generalInstructionsHindi;
        this.lineSeparator = lineSeparator;
        this.englishContainer = englishContainer;
        this.hindiText = hindiText;
        this.marksLabel = marksLabel;
        this.marksValue = marksValue;
        this.questionsLabel = questionsLabel;
        this.questionsValue = questionsValue;
        this.quizTimeButton = quizTimeButton;

    }
}
