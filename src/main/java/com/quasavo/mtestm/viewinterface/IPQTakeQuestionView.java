/*
 * Callbacks for moving through questions by index: fill, reload or jump to a position, open the
 * answer sheet, refresh, and set favorite and note button states.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

public interface IPQTakeQuestionView extends BaseView{
    public void fillData(int position);
    public void reloadData(int position);
    public void goToPage(int position);
    public void goToAnswerSheet();
    public void refresh();
    public void setFavBarButtonFavorited(boolean isFav);
    public void setFavBarButtonEnabled(boolean isEnabled);
    public void setNoteBarButtonNoted(boolean isNoted);
    public void setNoteBarButtonEnabled(boolean isEnabled);
}
