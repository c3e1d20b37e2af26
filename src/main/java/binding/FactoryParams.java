package binding;

/**
 * The child views of one question-range row (adapter.QuestionRangeView), gathered once when the
 * row is inflated; QuestionRangeView and QuestionRangeWatcher cast each to its view type.
 */
public final class FactoryParams {
    public Object questionCategoryLayout;
    public Object questionCategoryLabel;
    public Object selectAllCheckBox;
    public Object questionRangeFromEdit;
    public Object questionRangeToEdit;
    public Object numberOfQuestionsLabel;
    public Object availableQuestionsLabel;
}
