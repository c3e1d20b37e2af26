package answersheet;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quasavo.mtestm.activity.SearchServerExamActivity;
import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditOneLevelActivity;
import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditOneSectionActivity;
import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;

import app.font.CallbackRunnable;

import app.view.ViewAttachHelper;
import app.view.ViewStateCache;

import app.menu.ContextPopup;
import app.menu.MenuPopup;
import app.menu.PopupItem;

import app.widget.AnchoredPopup2;
import app.widget.DropdownSpinner;
import app.widget.SpinnerMeasure;
import app.widget.ViewTreeObserverCompat;

import app.scroll.AutoScrollHolder;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Reacts to global layout changes for one of several owners. `kind` picks the branch, and `target`
 * must be of the type that branch casts to, or a ClassCastException is thrown.
 */
public final class LayoutChangeDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    /**
     * The caller pairs `i` with a matching `o`. Nothing checks that they match.
     */
    public LayoutChangeDispatcher(int i, Object o) {
        this.kind = i;
        this.target = o;
    }

    /**
     * Runs on every layout pass of the tree it is registered on, so each branch acts only when its
     * state flips.
     */
    @Override
    // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                AnswerQuestionActivity answerQuestionActivity = (AnswerQuestionActivity) obj;
                Rect rect = new Rect();
                answerQuestionActivity.rootLayout.getWindowVisibleDisplayFrame(rect);
                // This is the height hidden from the window: display height minus visible frame
                // height. With a 2400 px display and a 1500 px visible frame, it is 900 px.
                int height = answerQuestionActivity.getWindowManager().getDefaultDisplay().getHeight() - (rect.bottom - rect.top);
                // From API 35 on, the navigation bar height is also subtracted, so it does not
                // count as hidden height.
                if (Build.VERSION.SDK_INT >= 35) {
                    height -= answerQuestionActivity.getNavigationBarHeight();
                }
                // Only the first reading above the threshold is kept. With a threshold of 200 and
                // height 900, `pendingCount` becomes 700 and later passes leave it unchanged.
                if (answerQuestionActivity.pendingCount == 0) {
                    int threshold = answerQuestionActivity.displayMode;
                    if (height > threshold) {
                        answerQuestionActivity.pendingCount = height - threshold;
                    }
                }
                // Two-state switch. It turns on when `height` goes above `displayMode` and off
                // when it falls back to or below it. Both buttons are GONE (8) while on and
                // VISIBLE (0) again once off.
                if (answerQuestionActivity.isPaused) {
                    if (height <= answerQuestionActivity.displayMode) {
                        answerQuestionActivity.isPaused = false;
                        answerQuestionActivity.leftButton.setVisibility(0);
                        answerQuestionActivity.rightButton.setVisibility(0);
                        return;
                    }
                    return;
                } else if (height > answerQuestionActivity.displayMode) {
                    answerQuestionActivity.isPaused = true;
                    answerQuestionActivity.leftButton.setVisibility(8);
                    answerQuestionActivity.rightButton.setVisibility(8);
                    return;
                } else {
                    return;
                }
            // Same hidden-height measure, first-reading capture and on/off switch as case 0, but
            // with no API 35 adjustment and no views touched.
            case 1:
                EditExamQuestionActivity editExamQuestionActivity = (EditExamQuestionActivity) obj;
                Rect rect2 = new Rect();
                editExamQuestionActivity.rootLayout.getWindowVisibleDisplayFrame(rect2);
                int height2 = editExamQuestionActivity.getWindowManager().getDefaultDisplay().getHeight() - (rect2.bottom - rect2.top);
                if (editExamQuestionActivity.pendingIndex == 0) {
                    int threshold2 = editExamQuestionActivity.displayMode;
                    if (height2 > threshold2) {
                        editExamQuestionActivity.pendingIndex = height2 - threshold2;
                    }
                }
                if (editExamQuestionActivity.isEditing) {
                    if (height2 <= editExamQuestionActivity.displayMode) {
                        editExamQuestionActivity.isEditing = false;
                        return;
                    }
                    return;
                } else if (height2 > editExamQuestionActivity.displayMode) {
                    editExamQuestionActivity.isEditing = true;
                    return;
                } else {
                    return;
                }

            // Same pattern as case 1, keyed on `keyboardThreshold`.
            case 2:
                EditOneLevelActivity editOneLevelActivity = (EditOneLevelActivity) obj;
                Rect rect3 = new Rect();
                editOneLevelActivity.rootLayout.getWindowVisibleDisplayFrame(rect3);
                int height3 = editOneLevelActivity.getWindowManager().getDefaultDisplay().getHeight() - (rect3.bottom - rect3.top);
                if (editOneLevelActivity.keyboardHeight == 0) {
                    int threshold3 = editOneLevelActivity.keyboardThreshold;
                    if (height3 > threshold3) {
                        editOneLevelActivity.keyboardHeight = height3 - threshold3;
                    }
                }
                if (editOneLevelActivity.keyboardShown) {
                    if (height3 <= editOneLevelActivity.keyboardThreshold) {
                        editOneLevelActivity.keyboardShown = false;
                        return;
                    }
                    return;
                } else if (height3 > editOneLevelActivity.keyboardThreshold) {
                    editOneLevelActivity.keyboardShown = true;
                    return;
                } else {
                    return;
                }

            // Same pattern as case 2.
            case 3:
                EditOneQuestionActivity editOneQuestionActivity = (EditOneQuestionActivity) obj;
                Rect rect4 = new Rect();
                editOneQuestionActivity.rootLayout.getWindowVisibleDisplayFrame(rect4);
                int height4 = editOneQuestionActivity.getWindowManager().getDefaultDisplay().getHeight() - (rect4.bottom - rect4.top);
                if (editOneQuestionActivity.keyboardHeight == 0) {
                    int threshold4 = editOneQuestionActivity.keyboardThreshold;
                    if (height4 > threshold4) {
                        editOneQuestionActivity.keyboardHeight = height4 - threshold4;
                    }
                }
                if (editOneQuestionActivity.keyboardShown) {
                    if (height4 <= editOneQuestionActivity.keyboardThreshold) {
                        editOneQuestionActivity.keyboardShown = false;
                        return;
                    }
                    return;
                } else if (height4 > editOneQuestionActivity.keyboardThreshold) {
                    editOneQuestionActivity.keyboardShown = true;
                    return;
                } else {
                    return;
                }

            // Same pattern as case 1, with `statusBarHeight` as the threshold and `pageIndex`
            // holding the first reading.
            case 4:
                EditOneSectionActivity editOneSectionActivity = (EditOneSectionActivity) obj;
                Rect rect5 = new Rect();
                editOneSectionActivity.layout.getWindowVisibleDisplayFrame(rect5);
                int height5 = editOneSectionActivity.getWindowManager().getDefaultDisplay().getHeight() - (rect5.bottom - rect5.top);
                if (editOneSectionActivity.pageIndex == 0) {
                    int threshold5 = editOneSectionActivity.statusBarHeight;
                    if (height5 > threshold5) {
                        editOneSectionActivity.pageIndex = height5 - threshold5;
                    }
                }
                EditOneSectionActivity editOneSectionActivity2 = (EditOneSectionActivity) obj;
                if (editOneSectionActivity2.dirty) {
                    if (height5 <= editOneSectionActivity2.statusBarHeight) {
                        editOneSectionActivity2.dirty = false;
                        return;
                    }
                    return;
                } else if (height5 > editOneSectionActivity2.statusBarHeight) {
                    editOneSectionActivity2.dirty = true;
                    return;
                } else {
                    return;
                }

            // Same pattern as case 4.
            case 5:
                EditUDBQuestionActivity editUDBQuestionActivity = (EditUDBQuestionActivity) obj;
                Rect rect6 = new Rect();
                editUDBQuestionActivity.layout.getWindowVisibleDisplayFrame(rect6);
                int height6 = editUDBQuestionActivity.getWindowManager().getDefaultDisplay().getHeight() - (rect6.bottom - rect6.top);
                if (editUDBQuestionActivity.pageIndex == 0) {
                    int threshold6 = editUDBQuestionActivity.statusBarHeight;
                    if (height6 > threshold6) {
                        editUDBQuestionActivity.pageIndex = height6 - threshold6;
                    }
                }
                EditUDBQuestionActivity editUDBQuestionActivity2 = (EditUDBQuestionActivity) obj;
                if (editUDBQuestionActivity2.dirty) {
                    if (height6 <= editUDBQuestionActivity2.statusBarHeight) {
                        editUDBQuestionActivity2.dirty = false;
                        return;
                    }
                    return;
                } else if (height6 > editUDBQuestionActivity2.statusBarHeight) {
                    editUDBQuestionActivity2.dirty = true;
                    return;
                } else {
                    return;
                }

            // Same pattern, with `screenWidth` as the threshold. Here the switch also swaps which
            // views are shown.
            case 6:
                SearchServerExamActivity searchServerExamActivity = (SearchServerExamActivity) obj;
                Rect rect7 = new Rect();
                searchServerExamActivity.rootLayout.getWindowVisibleDisplayFrame(rect7);
                int height7 = searchServerExamActivity.getWindowManager().getDefaultDisplay().getHeight() - (rect7.bottom - rect7.top);
                if (searchServerExamActivity.layoutCount == 0) {
                    int threshold7 = searchServerExamActivity.screenWidth;
                    if (height7 > threshold7) {
                        searchServerExamActivity.layoutCount = height7 - threshold7;
                    }
                }
                if (searchServerExamActivity.keyboardVisible) {
                    if (height7 <= searchServerExamActivity.screenWidth) {
                        searchServerExamActivity.keyboardVisible = false;
                        // Switching off hides the history container and shows the refresh layout
                        // again.
                        searchServerExamActivity.historyContainer.setVisibility(8);
                        searchServerExamActivity.refreshLayout.setVisibility(0);
                        return;
                    }
                    return;
                } else if (height7 > searchServerExamActivity.screenWidth) {
                    searchServerExamActivity.keyboardVisible = true;
                    int currentCount = searchServerExamActivity.layoutCount;
                    // Switching on calls `onKeyboardShown()` before the refresh layout is hidden.
                    searchServerExamActivity.onKeyboardShown();
                    searchServerExamActivity.refreshLayout.setVisibility(8);
                    return;
                } else {
                    return;
                }

            case 7:
                MenuPopup menuPopup = (MenuPopup) obj;
                // Acts only while the menu is showing, has at least one window, and its first
                // window is not modal.
                if (menuPopup.isShowing() && menuPopup.showingMenus.size() > 0 && !((PopupItem) menuPopup.showingMenus.get(0)).window.modal) {
                    View view = menuPopup.shownAnchorView;
                    // If the anchor is gone or no longer shown, the whole menu is dismissed rather
                    // than left floating.
                    if (view == null || !view.isShown()) {
                        menuPopup.dismiss();
                        return;
                    }
                    // Otherwise every showing window is shown again after the layout change.
                    Iterator it = menuPopup.showingMenus.iterator();
                    while (it.hasNext()) {
                        ((PopupItem) it.next()).window.show();
                    }
                    return;
                }
                return;
            case 8:
                ContextPopup contextPopup = (ContextPopup) obj;
                // Single-popup version of case 7: show again while the anchor is shown, else
                // dismiss. Modal popups are left alone.
                if (contextPopup.isShowing() && !contextPopup.popup.modal) {
                    View view2 = contextPopup.anchorView;
                    if (view2 != null && view2.isShown()) {
                        contextPopup.popup.show();
                    } else {
                        contextPopup.dismiss();
                    }
                }
                return;
            case 9:
                DropdownSpinner dropdownSpinner = (DropdownSpinner) obj;
                // Opens the popup with the spinner's text direction and alignment if it is not
                // already showing.
                if (!dropdownSpinner.getInternalPopup().isShowing()) {
                    int textDirection = SpinnerMeasure.getTextDirection(dropdownSpinner);
                    int textAlignment = SpinnerMeasure.getTextAlignment(dropdownSpinner);
                    dropdownSpinner.popup.show(textDirection, textAlignment);
                }
                // Unregisters itself, so this branch runs on one layout pass only. A null observer
                // skips the removal.
                ViewTreeObserver viewTreeObserver = dropdownSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    ViewTreeObserverCompat.removeOnGlobalLayoutListener(viewTreeObserver, this);
                    return;
                }
                return;
            case 10:
                AnchoredPopup2 anchoredPopup2 = (AnchoredPopup2) obj;
                View view3 = anchoredPopup2.anchorView;
                WeakHashMap weakHashMap = ViewStateCache.cache;
                // The popup is shown, after recomputing its width, only while the anchor is
                // attached and part of it is visible. The visible area is written into
                // `visibleRect`. Otherwise the popup is dismissed.
                if (ViewAttachHelper.isAttachedToWindow(view3) && view3.getGlobalVisibleRect(anchoredPopup2.visibleRect)) {
                    anchoredPopup2.computeContentWidth();
                    anchoredPopup2.show();
                    return;
                } else {
                    anchoredPopup2.dismiss();
                    return;
                }

            default:
                // Unregisters first, so this branch runs once even if posting fails.
                AutoScrollHolder autoScrollHolder = (AutoScrollHolder) obj;
                autoScrollHolder.hostView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int state = autoScrollHolder.scrollState;
                // Only state 2 leads to any work. State 3 and all others just return.
                if (state == 2 || state == 3) {
                    if (state == 2) {
                        int position = autoScrollHolder.pendingScroll.position;
                        View hostView = autoScrollHolder.hostView;
                        // A negative pending position means nothing to scroll to, so nothing is
                        // posted.
                        if (position >= 0) {
                            hostView.post(new CallbackRunnable(position, 12, this));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
