/*
 * Each default forwards to the next name of its ring, and the last name leads back to the first.
 * The arguments pass through every step unchanged. Only the page's override does any work. If a
 * page overrides no name of a ring, a call to any of its names recurses until a
 * StackOverflowError.
 */
package exam.view;

import android.view.View;

import com.quasavo.mtestm.activity.BooleanCallback;
import com.quasavo.mtestm.common.MTOEditExamItem;

import java.io.File;

/**
 * The editing page behind the row views of the exam editor ({@link AnswerItemView}): it hands out
 * the item being edited and receives what the rows report (counts, types, buttons, pickers). The
 * editing pages name each call differently; the names of one call form a ring in which each falls
 * back on the next, so a page overrides one name of each ring and the rows may use any.
 */
public interface AnswerHost {

    // The item being edited at a position.
    default MTOEditExamItem getItem(int position) {
        // Forwards to getExamItem, which forwards back here. AnswerItemView's constructor calls
        // getItem once for each row, so the page must override one of the two before it builds any
        // row.
        return getExamItem(position);
    }

    default MTOEditExamItem getExamItem(int position) {
        return getItem(position);
    }

    /**
     * Ring of three names that all return one boolean. A page that overrides any one of them
     * answers all three with the same value.
     */
    default boolean isReadOnly() {
        return hasSection();
    }

    default boolean hasSection() {
        return isSelectable();
    }

    default boolean isSelectable() {
        return isReadOnly();
    }

    // Numbering style of the option labels.
    default int getNumberingType() {
        // Six names, getSelectedIndex and getDefaultCount among them, all reach the one overridden
        // int, so a row gets the same number whichever of them it calls.
        return getOptionNoType();
    }

    default int getOptionNoType() {
        return getMode();
    }

    default int getMode() {
        return getLayoutMode();
    }

    default int getLayoutMode() {
        return getSelectedIndex();
    }

    default int getSelectedIndex() {
        return getDefaultCount();
    }

    default int getDefaultCount() {
        return getNumberingType();
    }

    // Number shown for a position.
    default int mapIndex(int position) {
        // Three-name ring: the position reaches the override untouched, so the override alone
        // decides the number shown.
        return getNumber(position);
    }

    default int getNumber(int position) {
        return mapPosition(position);
    }

    default int mapPosition(int position) {
        return mapIndex(position);
    }

    /**
     * Ring of four names. The permission, the rationale and the BooleanCallback reach the override
     * unchanged, and no default calls the callback itself, so answering it is left to the
     * override.
     */
    default void requestPermission(String permission, String rationale, BooleanCallback callback) {
        requestPermission2(permission, rationale, callback);
    }

    default void requestPermission2(String permission, String rationale, BooleanCallback callback) {
        requestPermission3(permission, rationale, callback);
    }

    default void requestPermission3(String permission, String rationale, BooleanCallback callback) {
        requestPermission5(permission, rationale, callback);
    }

    default void requestPermission5(String permission, String rationale, BooleanCallback callback) {
        requestPermission(permission, rationale, callback);
    }

    /**
     * Ring of five names for a popup at anchor. The menu string is passed along unchanged.
     */
    default void showPopup(View anchor, String menu) {
        showPopupMenu(anchor, menu);
    }

    default void showPopupMenu(View anchor, String menu) {
        onImageClick(anchor, menu);
    }

    default void onImageClick(View anchor, String menu) {
        onEditorAction(anchor, menu);
    }

    default void onEditorAction(View anchor, String menu) {
        onViewAction(anchor, menu);
    }

    default void onViewAction(View anchor, String menu) {
        showPopup(anchor, menu);
    }

    // A file picked for the row that asked.
    default void onFileChosen(File file) {
        // Five names. The picked File goes, without any check, to whichever name the page
        // overrides.
        onFileSelected(file);
    }

    default void onFileSelected(File file) {
        onFilePicked(file);
    }

    default void onFilePicked(File file) {
        applyDescFile(file);
    }

    default void applyDescFile(File file) {
        addAudioFile(file);
    }

    default void addAudioFile(File file) {
        onFileChosen(file);
    }

    // Remembers which description a picker result goes to.
    default void setResultTarget(int descType, int optionNo, int descNo) {
        // The longest ring, with seven names. descType, optionNo and descNo keep their order
        // through every step, so an override receives them exactly as the row passed them.
        setActivityPositions(descType, optionNo, descNo);
    }

    default void setActivityPositions(int descType, int optionNo, int descNo) {
        setCurrentIndexes(descType, optionNo, descNo);
    }

    default void setCurrentIndexes(int descType, int optionNo, int descNo) {
        setEditingDesc(descType, optionNo, descNo);
    }

    default void setEditingDesc(int descType, int optionNo, int descNo) {
        setCounts(descType, optionNo, descNo);
    }

    default void setCounts(int descType, int optionNo, int descNo) {
        setDescPosition(descType, optionNo, descNo);
    }

    default void setDescPosition(int descType, int optionNo, int descNo) {
        selectItem(descType, optionNo, descNo);
    }

    default void selectItem(int descType, int optionNo, int descNo) {
        setResultTarget(descType, optionNo, descNo);
    }

    // Inserts a description.
    default void onItemPrimaryAction(int descType, int optionNo, int descNo) {
        // Six names with the same three indexes as setResultTarget. This ring is separate from the
        // removal ring below, so overriding insertDesc does not serve removeDesc.
        insertDesc(descType, optionNo, descNo);
    }

    default void insertDesc(int descType, int optionNo, int descNo) {
        insertDescription(descType, optionNo, descNo);
    }

    default void insertDescription(int descType, int optionNo, int descNo) {
        addDescription(descType, optionNo, descNo);
    }

    default void addDescription(int descType, int optionNo, int descNo) {
        insertEmptyDesc(descType, optionNo, descNo);
    }

    default void insertEmptyDesc(int descType, int optionNo, int descNo) {
        onDescInserted(descType, optionNo, descNo);
    }

    default void onDescInserted(int descType, int optionNo, int descNo) {
        onItemPrimaryAction(descType, optionNo, descNo);
    }

    // Removes a description.
    default void onItemSecondaryAction(int descType, int optionNo, int descNo) {
        // Six names for removal. A page that only inserts descriptions must still override one of
        // these if its rows offer removal.
        removeDesc(descType, optionNo, descNo);
    }

    default void removeDesc(int descType, int optionNo, int descNo) {
        removeDescItem(descType, optionNo, descNo);
    }

    default void removeDescItem(int descType, int optionNo, int descNo) {
        deleteDescription(descType, optionNo, descNo);
    }

    default void deleteDescription(int descType, int optionNo, int descNo) {
        onRemoveDesc(descType, optionNo, descNo);
    }

    default void onRemoveDesc(int descType, int optionNo, int descNo) {
        onDescDeleteRequested(descType, optionNo, descNo);
    }

    default void onDescDeleteRequested(int descType, int optionNo, int descNo) {
        onItemSecondaryAction(descType, optionNo, descNo);
    }

    // Before another screen opens for a result.
    default void prepareForResult() {
        // Seven names with no arguments. The defaults only forward, so the override's work is all
        // that happens before the other screen opens.
        unbindRows();
    }

    default void unbindRows() {
        onItemsChanged();
    }

    default void onItemsChanged() {
        onEmptyEvent();
    }

    default void onEmptyEvent() {
        onHidden();
    }

    default void onHidden() {
        onCleared();
    }

    default void onCleared() {
        notifyAnswerChanged();
    }

    default void notifyAnswerChanged() {
        prepareForResult();
    }

    // First button of a button row.
    default void onFirstButtonClick() {
        // The four button rings have six, five, four and four names. They are independent of each
        // other, so serving one button does not serve the others.
        insertSectionBefore();
    }

    default void insertSectionBefore() {
        onResetRequested();
    }

    default void onResetRequested() {
        onClearRequested();
    }

    default void onClearRequested() {
        onReset();
    }

    default void onReset() {
        onReady();
    }

    default void onReady() {
        onFirstButtonClick();
    }

    // Second button.
    default void onSecondButtonClick() {
        insertQuestionBefore();
    }

    default void insertQuestionBefore() {
        onPreviewRequested();
    }

    default void onPreviewRequested() {
        onLoadFinished();
    }

    default void onLoadFinished() {
        onUpdate();
    }

    default void onUpdate() {
        onSecondButtonClick();
    }

    // Third button.
    default void onThirdButtonClick() {
        insertQuestionAfter();
    }

    default void insertQuestionAfter() {
        onSaveRequested();
    }

    default void onSaveRequested() {
        onSaved();
    }

    default void onSaved() {
        onThirdButtonClick();
    }

    // Fourth button.
    default void onFourthButtonClick() {
        deleteEmptyQuestion();
    }

    default void deleteEmptyQuestion() {
        onRefresh();
    }

    default void onRefresh() {
        onContentChanged();
    }

    default void onContentChanged() {
        onFourthButtonClick();
    }

    // Remove button.
    default void onOtherClick() {
        // Six names for the remove button, separate from the four button rings.
        deleteSection();
    }

    default void deleteSection() {
        confirmDiscard();
    }

    default void confirmDiscard() {
        onEditCancelled();
    }

    default void onEditCancelled() {
        onItemsRefresh();
    }

    default void onItemsRefresh() {
        onDataChanged();
    }

    default void onDataChanged() {
        onOtherClick();
    }

    // Question type chosen.
    default void onQuestionTypeChanged(int questionType) {
        // ItemSelectListener kind 3 calls this with a value from ec_question_type_array, and only
        // when it differs from the item's current type.
        onQuestionTypeSelected(questionType);
    }

    default void onQuestionTypeSelected(int questionType) {
        onItemSelected(questionType);
    }

    default void onItemSelected(int questionType) {
        onSelected(questionType);
    }

    default void onSelected(int questionType) {
        onQuestionTypeChanged(questionType);
    }

    // Number of options chosen.
    default void onOptionCountChanged(int count) {
        // Reached from ItemSelectListener kind 2 after OptionsCountSpinner has already stored the
        // new count in optionCount.
        onOptionCountSelected(count);
    }

    default void onOptionCountSelected(int count) {
        onOptionAdded(count);
    }

    default void onOptionAdded(int count) {
        onOptionCountChanged(count);
    }

    // Number of choice answers.
    default void onChoiceCountChanged(int count) {
        setChoiceOptionsCount(count);
    }

    default void setChoiceOptionsCount(int count) {
        setChoiceCount(count);
    }

    default void setChoiceCount(int count) {
        onOptionRemoved(count);
    }

    default void onOptionRemoved(int count) {
        onRemoved(count);
    }

    default void onRemoved(int count) {
        onChoiceCountChanged(count);
    }

    // Number of blanks.
    default void onBlankCountChanged(int count) {
        // BlankCountSpinner's choice arrives here through ItemSelectListener kind 8, with a count
        // from 1 to 20. onFocusChanged and onValueChanged in this ring carry that same count.
        setFillInBlankCount2(count);
    }

    default void setFillInBlankCount2(int count) {
        setBlankCount(count);
    }

    default void setBlankCount(int count) {
        onFocusChanged(count);
    }

    default void onFocusChanged(int count) {
        onValueChanged(count);
    }

    default void onValueChanged(int count) {
        onBlankCountChanged(count);
    }

    // Number of matching options.
    default void onMatchingCountChanged(int count) {
        // Reached from ItemSelectListener kind 4 after MatchingCountView has cached the new count.
        setMatchingOptionsCount(count);
    }

    default void setMatchingOptionsCount(int count) {
        onPageChanged(count);
    }

    default void onPageChanged(int count) {
        onIndexChanged(count);
    }

    default void onIndexChanged(int count) {
        onMatchingCountChanged(count);
    }

    // Main description mode chosen.
    default void onMainDescModeChanged(int mode) {
        // ItemSelectListener kind 1 passes a value taken from
        // array_as_list_item_material_type_value at the chosen position, not the position itself.
        setMainDescMode(mode);
    }

    default void setMainDescMode(int mode) {
        onIndexSelected(mode);
    }

    default void onIndexSelected(int mode) {
        onDeleteRequested(mode);
    }

    default void onDeleteRequested(int mode) {
        onDescChanged(mode);
    }

    default void onDescChanged(int mode) {
        onDeleted(mode);
    }

    default void onDeleted(int mode) {
        onMainDescModeChanged(mode);
    }
}
