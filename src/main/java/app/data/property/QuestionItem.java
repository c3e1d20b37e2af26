/*
 * A plain serializable row of public fields with no methods; every field starts at 0, null or
 * false, so a list that fills only the fields it uses leaves the rest at those defaults.
 */
package app.data.property;

import java.io.Serializable;

/**
 * One row of the question choosing and score setting lists: a section, question or sub-question with its counts, scores and choices. Which fields are set depends on the list.
 */
public class QuestionItem implements Serializable {
    /**
     * type, subType and rowKind are raw ints with no named constants here; they must match the
     * values the list that builds and reads the row uses.
     */
    public int type;
    public int subType;
    public int rowKind;
    public int level;
    public int index;
    public int sectionIndex;
    public int questionIndex;
    public int subIndex;
    public int questionId;
    public String title;
    public String sectionTitle;
    public String sectionName;
    public String typeTitle;
    public String description;
    public String detail;
    public String letter;
    public int maxValue;
    public int value;
    public int total;
    public int totalCount;
    public int selectedCount;
    public int selectableCount;
    public int questionsCount;
    public int chosenQuestions;
    public int subCount;
    /**
     * seqFrom and seqTo are plain ints; nothing here checks that seqFrom is at most seqTo.
     */
    public int seqFrom;
    public int seqTo;
    public int randomCount;
    public int filteredQuestionsCount;
    public int filteredCountInSection;
    public int randomChosenCountInSection;
    public int sectionFilteredCount;
    public int sectionRandomCount;
    public int sectionRandomChosenCount;
    public int sectionSeqChosenCount;
    /**
     * Scores are floats while every count is an int, so a part score such as 0.5 can be held.
     */
    public float eachScore;
    public float eachPartScore;
    public float randomQuestionsTotalScore;
    /**
     * Three separate flags rather than one choice index; nothing here stops more than one of them
     * from being true at once.
     */
    public boolean firstOptionSelected;
    public boolean secondOptionSelected;
    public boolean thirdOptionSelected;
    public boolean subjectiveAllowAnswer;
    public boolean subjectiveAllowUploadImage;
    public boolean subjectiveAllowUploadAudio;
}
