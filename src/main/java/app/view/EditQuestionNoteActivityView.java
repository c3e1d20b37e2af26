package app.view;

import views.EditQuestionNoteView;

/**
 * Adds no methods; the screen's view model knows the screen as EditQuestionNoteView.
 */
public interface EditQuestionNoteActivityView extends EditQuestionNoteView {
}
