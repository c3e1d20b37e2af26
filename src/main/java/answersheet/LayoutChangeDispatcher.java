/*
 * Global-layout callback shared by several screens. On each layout pass it measures how much of
 * the display height the window's visible frame leaves uncovered, then updates fields on the
 * target activity chosen by `kind`. Each case stores the first excess over a per-screen threshold
 * in a field that starts at zero, and flips a boolean whenever the measured height crosses that
 * threshold; cases 0 and 6 also swap view visibility. The listener reads and writes the activity's
 * public fields directly, so the threshold field should hold its value before layout passes
 * arrive, since a threshold of 0 counts any covered height as above it.
 */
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

public final class LayoutChangeDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the branch in onGlobalLayout: 0 to 6 each pair with one activity class, and 7 or
     * above only return.
     */
    public final int kind;
    /**
     * The activity to update. Its runtime class must match `kind`, because each case casts it
     * without checking, and a mismatch throws ClassCastException on the next layout pass rather
     * than at construction.
     */
    public final Object target;

    public LayoutChangeDispatcher(int i, Object o) {
        this.kind = i;
        this.target = o;
    }

    @Override
    // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        Object obj = this.target;
        // Every branch of every case returns, so control never falls through into the next case.
        switch (this.kind) {
            case 0:
                AnswerQuestionActivity answerQuestionActivity = (AnswerQuestionActivity) obj;
                Rect rect = new Rect();
                answerQuestionActivity.rootLayout.getWindowVisibleDisplayFrame(rect);
                // Display height minus visible frame height gives the covered part. For a
                // 2000-pixel display and a frame from top 100 to bottom 1200, height is 2000 -
                // 1100 = 900.
                int height = answerQuestionActivity.getWindowManager().getDefaultDisplay().getHeight() - (rect.bottom - rect.top);
                // From API 35 the navigation bar height is also subtracted, so with a 100-pixel
                // bar the 900 above becomes 800; cases 1 to 6 do not take this step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    height -= answerQuestionActivity.getNavigationBarHeight();
                }
                // Only the first reading above the threshold is kept. With a threshold of 200 and
                // height 900, `layoutHeight` becomes 700 and later passes leave it unchanged.
                if (answerQuestionActivity.layoutHeight == 0) {
                    // `displayMode` serves as the pixel threshold in both checks below.
                    int threshold = answerQuestionActivity.displayMode;
                    if (height > threshold) {
                        answerQuestionActivity.layoutHeight = height - threshold;
                    }
                }
                // Two-state switch. It turns on when `height` goes above `displayMode` and off
                // when it falls back to or below it. Both buttons are GONE while on and
                // VISIBLE again once off.
                if (answerQuestionActivity.layoutChanged) {
                    if (height <= answerQuestionActivity.displayMode) {
                        answerQuestionActivity.layoutChanged = false;
                        answerQuestionActivity.leftButton.setVisibility(View.VISIBLE);
                        answerQuestionActivity.rightButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else if (height > answerQuestionActivity.displayMode) {
                    answerQuestionActivity.layoutChanged = true;
                    answerQuestionActivity.leftButton.setVisibility(View.GONE);
                    answerQuestionActivity.rightButton.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            case 1:
                EditExamQuestionActivity editExamQuestionActivity = (EditExamQuestionActivity) obj;
                Rect rect2 = new Rect();
                editExamQuestionActivity.rootLayout.getWindowVisibleDisplayFrame(rect2);
                int height2 = editExamQuestionActivity.getWindowManager().getDefaultDisplay().getHeight() - (rect2.bottom - rect2.top);
                // `pendingIndex` plays the part of `layoutHeight` in case 0: it keeps the first
                // excess over `displayMode` and is not changed once nonzero. While the height
                // never exceeds the threshold it stays 0 and is checked again on every pass.
                if (editExamQuestionActivity.pendingIndex == 0) {
                    int threshold2 = editExamQuestionActivity.displayMode;
                    if (height2 > threshold2) {
                        editExamQuestionActivity.pendingIndex = height2 - threshold2;
                    }
                }
                // Same on/off switch as case 0 against `displayMode`, but it only flips
                // `isEditing` and changes no views.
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

            // Same pattern as case 1, keyed on `statusBarHeight`.
            case 2:
                EditOneLevelActivity editOneLevelActivity = (EditOneLevelActivity) obj;
                Rect rect3 = new Rect();
                editOneLevelActivity.rootLayout.getWindowVisibleDisplayFrame(rect3);
                int height3 = editOneLevelActivity.getWindowManager().getDefaultDisplay().getHeight() - (rect3.bottom - rect3.top);
                // With statusBarHeight 60 and height3 500, lastPosition becomes 440 on the first
                // pass above the threshold and stays there.
                if (editOneLevelActivity.lastPosition == 0) {
                    int threshold3 = editOneLevelActivity.statusBarHeight;
                    if (height3 > threshold3) {
                        editOneLevelActivity.lastPosition = height3 - threshold3;
                    }
                }
                if (editOneLevelActivity.listening) {
                    if (height3 <= editOneLevelActivity.statusBarHeight) {
                        editOneLevelActivity.listening = false;
                        return;
                    }
                    return;
                } else if (height3 > editOneLevelActivity.statusBarHeight) {
                    editOneLevelActivity.listening = true;
                    return;
                } else {
                    return;
                }

            // Same as case 2 for EditOneQuestionActivity: `lastPosition` holds the first excess
            // over `statusBarHeight`, and `listening` records whether the height is currently
            // above it.
            case 3:
                EditOneQuestionActivity editOneQuestionActivity = (EditOneQuestionActivity) obj;
                Rect rect4 = new Rect();
                editOneQuestionActivity.rootLayout.getWindowVisibleDisplayFrame(rect4);
                int height4 = editOneQuestionActivity.getWindowManager().getDefaultDisplay().getHeight() - (rect4.bottom - rect4.top);
                if (editOneQuestionActivity.lastPosition == 0) {
                    int threshold4 = editOneQuestionActivity.statusBarHeight;
                    if (height4 > threshold4) {
                        editOneQuestionActivity.lastPosition = height4 - threshold4;
                    }
                }
                if (editOneQuestionActivity.listening) {
                    if (height4 <= editOneQuestionActivity.statusBarHeight) {
                        editOneQuestionActivity.listening = false;
                        return;
                    }
                    return;
                } else if (height4 > editOneQuestionActivity.statusBarHeight) {
                    editOneQuestionActivity.listening = true;
                    return;
                } else {
                    return;
                }

            case 4:
                // Same scheme keyed on `statusBarHeight`, measured from the `layout` view, with
                // `pageIndex` storing the first excess and `dirty` as the switch.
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
                // Casts the same target again; both variables refer to one object, so the switch
                // below works on the activity whose `pageIndex` was just written.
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

            case 5:
                // Identical to case 4 but for EditUDBQuestionActivity, including the second cast
                // of the same target.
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

            case 6:
                SearchServerExamActivity searchServerExamActivity = (SearchServerExamActivity) obj;
                Rect rect7 = new Rect();
                searchServerExamActivity.rootLayout.getWindowVisibleDisplayFrame(rect7);
                int height7 = searchServerExamActivity.getWindowManager().getDefaultDisplay().getHeight() - (rect7.bottom - rect7.top);
                if (searchServerExamActivity.layoutCount == 0) {
                    // Here the threshold is `screenWidth`. With screenWidth 1080 and height7 1400,
                    // layoutCount becomes 320 on the first pass above it.
                    int threshold7 = searchServerExamActivity.screenWidth;
                    if (height7 > threshold7) {
                        searchServerExamActivity.layoutCount = height7 - threshold7;
                    }
                }
                // While on, falling back to or below the threshold hides `historyContainer` and
                // shows `refreshLayout` again; staying above changes nothing.
                if (searchServerExamActivity.keyboardVisible) {
                    if (height7 <= searchServerExamActivity.screenWidth) {
                        searchServerExamActivity.keyboardVisible = false;
                        searchServerExamActivity.historyContainer.setVisibility(View.GONE);
                        searchServerExamActivity.refreshLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else if (height7 > searchServerExamActivity.screenWidth) {
                    searchServerExamActivity.keyboardVisible = true;
                    int currentCount = searchServerExamActivity.layoutCount;
                    // Switching on calls `showSearchHistory()` before the refresh layout is hidden.
                    searchServerExamActivity.showSearchHistory();
                    searchServerExamActivity.refreshLayout.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }

            case 7:
                // Left out (see README): CascadingMenuPopup's layout listener, which re-showed or
                // dismissed the library's private submenu windows; no code builds kind 7.
                return;
            case 8:
                // Left out (see README): StandardMenuPopup's layout listener, the single-popup
                // version of kind 7; no code builds kind 8.
                return;
            case 9:
                // Left out (see README): AppCompatSpinner's layout listener, which opened the
                // spinner's private drop-down popup; no code builds kind 9.
                return;
            case 10:
                // Left out (see README): the spinner drop-down popup's own layout listener, which
                // resized or dismissed it through private fields; no code builds kind 10.
                return;

            default:
                // Left out (see README): MaterialCalendar's layout listener, which scrolled its
                // private year list; no code builds these kinds.
                return;
        }
    }
}
