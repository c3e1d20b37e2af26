package app.view;

/**
 * Adds no methods; the screen's view model knows the screen as GroupHomeworkMemberScoreView.
 */
public interface GroupHomeworkMemberScoreActivityView extends GroupHomeworkMemberScoreView {
}
