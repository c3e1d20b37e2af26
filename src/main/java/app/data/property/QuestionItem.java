package app.data.property;

import java.io.Serializable;

/**
 * One row of the question choosing and score setting lists: a section, question or sub-question with its counts, scores and choices. Which fields are set depends on the list.
 */
public class QuestionItem implements Serializable {
    public int type;
    public int subType;
    public int rowKind;
    public int level;
    public int index;
    public int parentIndex;
    public int sectionIndex;
    public int questionIndex;
    public int subIndex;
    public int subQuestionIndex;
    public int questionId;
    public int questionType;
    public String title;
    public String sectionTitle;
    public String sectionName;
    public String typeTitle;
    public String description;
    public String detail;
    public String content;
    public String letter;
    public int count;
    public int maxCount;
    public int maxValue;
    public int value;
    public int itemCount;
    public int total;
    public int totalCount;
    public int selectedCount;
    public int selectableCount;
    public int questionCount;
    public int questionsCount;
    public int chosenQuestions;
    public int subCount;
    public int seqFrom;
    public int seqTo;
    public int randomCount;
    public int filteredCount;
    public int filteredQuestionsCount;
    public int filteredCountInSection;
    public int randomChosenCountInSection;
    public int sectionFilteredCount;
    public int sectionRandomCount;
    public int sectionRandomChosenCount;
    public int sectionSeqChosenCount;
    public float score;
    public float inputValue;
    public float primaryScore;
    public float secondaryScore;
    public float eachScore;
    public float eachPartScore;
    public float randomTotalScore;
    public float randomQuestionsTotalScore;
    public float minPercent;
    public float maxPercent;
    public boolean firstOptionSelected;
    public boolean secondOptionSelected;
    public boolean thirdOptionSelected;
    public boolean subjectiveAllowAnswer;
    public boolean subjectiveAllowUploadImage;
    public boolean subjectiveAllowUploadAudio;
}
