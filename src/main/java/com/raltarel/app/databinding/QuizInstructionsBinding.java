/*
 * Holds the views of the quiz_instructions screen twice over: in final fields filled by the
 * constructor, and in a second, mutable set of public fields. inflate points that second set at
 * the same views or at extra ones. It passes findViewById results straight to the constructor
 * without null checks, then fills the mutable fields afterwards.
 */
package com.raltarel.app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import com.raltarel.app.R;
import androidx.annotation.NonNull;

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
     * Stores each argument in the field of the same name; nothing is inflated or checked.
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

  /** The views of quiz_instructions under the names CourseDetailsFragment uses. */
  public TextView quizTitleTV;
  /**
   * These stay null unless inflate fills them, so a binding built with the constructor alone
   * leaves every one of them null.
   */
  public TextView quizTimeValueTV;
  public TextView sectionValueTV;
  public TextView numQuesValueTV;
  public TextView marksTextValueTV;
  public TextView generalInstrValueTV;
  public TextView generalInstrValueTVHindi;
  public TextView generalInstructionsTV;
  public TextView generalInstructionsTVHindi;
  public LinearLayout llEnglish;
  public LinearLayout llHindi;
  public Button startQuizBtn;

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout inflated from quiz_instructions, or whatever root the constructor
    // received.
    return rootLayout;
  }

  @NonNull
  public static QuizInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; the cast requires the layout's root element to be a
    // RelativeLayout.
    RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.quiz_instructions, null, false);
    // Positional arguments: llHindi fills lineSeparator, llEnglish fills englishContainer,
    // generalInstructionsTVHindi fills both generalInstructionsHindi and hindiText, and
    // startQuizBtn fills quizTimeButton.
    QuizInstructionsBinding binding = new QuizInstructionsBinding(root, root.findViewById(R.id.generalInstrValueTV),
        root.findViewById(R.id.generalInstrValueTVHindi), root.findViewById(R.id.generalInstructionsTV),
        root.findViewById(R.id.generalInstructionsTVHindi), root.findViewById(R.id.llHindi),
        root.findViewById(R.id.llEnglish), root.findViewById(R.id.generalInstructionsTVHindi),
        root.findViewById(R.id.marksText), root.findViewById(R.id.marksTextValueTV), root.findViewById(R.id.numQues),
        root.findViewById(R.id.numQuesValueTV), root.findViewById(R.id.startQuizBtn));
    // Title, quiz time and section value have no constructor slot, so they exist only in these
    // mutable fields.
    binding.quizTitleTV = root.findViewById(R.id.quizTitleTV);
    binding.quizTimeValueTV = root.findViewById(R.id.quizTimeValueTV);
    binding.sectionValueTV = root.findViewById(R.id.sectionValueTV);
    // The remaining assignments copy references already held in final fields, so both names refer
    // to one view.
    binding.numQuesValueTV = binding.questionsValue;
    binding.marksTextValueTV = binding.marksValue;
    binding.generalInstrValueTV = binding.generalInstrValue;
    binding.generalInstrValueTVHindi = binding.generalInstrValueHindi;
    binding.generalInstructionsTV = binding.generalInstructions;
    binding.generalInstructionsTVHindi = binding.generalInstructionsHindi;
    binding.llEnglish = binding.englishContainer;
    // lineSeparator was filled from R.id.llHindi, so this alias matches its ID.
    binding.llHindi = binding.lineSeparator;
    binding.startQuizBtn = binding.quizTimeButton;
    return binding;
  }
}
