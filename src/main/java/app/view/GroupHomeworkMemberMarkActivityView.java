package app.view;

import contract.GroupHomeworkMemberMarkView;

/**
 * Adds no methods; the screen's view model knows the screen as GroupHomeworkMemberMarkView.
 */
public interface GroupHomeworkMemberMarkActivityView extends GroupHomeworkMemberMarkView {
}
