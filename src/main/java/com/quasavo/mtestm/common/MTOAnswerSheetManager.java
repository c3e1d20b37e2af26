/*
 * Wraps a native answer-sheet object for Java code, through native methods that take and return
 * raw long handles. Java overloads turn index-path and item wrappers into their handles before
 * calling native code. Lookups that fill an MTOLong out-parameter return a wrapper only when the
 * native call returns 1, and return null otherwise. Each constructor clears the seven kind flags,
 * sets the flag for the interface type it was given, and calls the matching native init; those
 * flags later decide which typed accessor over asInterfaceHandle returns a wrapper. close and
 * finalize dispose the native object only for an owning, unsaved, open instance with a nonzero
 * handle.
 */
package com.quasavo.mtestm.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MTOAnswerSheetManager implements AutoCloseable, Serializable {
    /**
     * Zero means there is no native object, and close then skips dispose; in the Java shown here
     * this field is assigned only in readObject.
     */
    private long nativeHandle = 0;
    /**
     * Set to true only after dispose returns, so a later close, such as the one finalize makes
     * after an explicit close, returns at once and never disposes twice.
     */
    private boolean isClosed = false;
    /**
     * While true, close never disposes; readObject forces this on so a deserialized copy never
     * releases the native object behind its restored handle.
     */
    private boolean weakReference = false;
    /**
     * While true, close is a no-op; callers set it through setIsSavedInstanceState, and readObject
     * clears it after default deserialization has restored it.
     */
    private boolean isSavedInstanceState = false;
    /**
     * The kind flags record which constructor built the instance, and each typed accessor below
     * returns null unless its own flag is true.
     */
    private boolean isSingleExamASInterface;
    private boolean isMultiExamASInterface;
    private boolean isDoHomeworkASInterface;
    private boolean isGroupMemberHomeworkASInterface;
    private boolean isLevelExamASInterface;
    private boolean isPublicQuestionASInterface;
    private boolean isUDBASInterfaceHandle;

    /**
     * Clears every kind flag; each constructor calls it first, so only the flag it sets afterwards
     * is true.
     */
    public void initHandles() {
        isSingleExamASInterface = false;
        isMultiExamASInterface = false;
        isDoHomeworkASInterface = false;
        isGroupMemberHomeworkASInterface = false;
        isLevelExamASInterface = false;
        isPublicQuestionASInterface = false;
        isUDBASInterfaceHandle = false;
    }

    /**
     * The stream order here must match writeObject exactly: default fields first, then the long
     * handle, then the booleans in the same sequence; swapping two reads would silently give one
     * flag the other's value.
     */
    private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
        inputStream.defaultReadObject();
        nativeHandle = inputStream.readLong();
        isSingleExamASInterface = inputStream.readBoolean();
        isMultiExamASInterface = inputStream.readBoolean();
        isDoHomeworkASInterface = inputStream.readBoolean();
        isGroupMemberHomeworkASInterface = inputStream.readBoolean();
        isPublicQuestionASInterface = inputStream.readBoolean();
        isUDBASInterfaceHandle = inputStream.readBoolean();

        // Runs after all reads, so it overrides whatever defaultReadObject restored for these two
        // fields.
        weakReference = true;
        isSavedInstanceState = false;
    }

    /**
     * Writes the default fields, then the handle and the booleans in the order readObject reads
     * them back.
     */
    private void writeObject(ObjectOutputStream outputStream) throws IOException {
        outputStream.defaultWriteObject();
        outputStream.writeLong(nativeHandle);
        outputStream.writeBoolean(isSingleExamASInterface);
        outputStream.writeBoolean(isMultiExamASInterface);
        outputStream.writeBoolean(isDoHomeworkASInterface);
        outputStream.writeBoolean(isGroupMemberHomeworkASInterface);
        outputStream.writeBoolean(isPublicQuestionASInterface);
        outputStream.writeBoolean(isUDBASInterfaceHandle);
    }

    /**
     * A null interfaceHandle throws NullPointerException at getInstanceHandle, before the native
     * init runs and after initHandles has cleared the flags.
     */
    public MTOAnswerSheetManager(MTOSingleExamASInterface interfaceHandle) {
        initHandles();

        isSingleExamASInterface = true;
        initWithSingleExamASInterface(interfaceHandle.getInstanceHandle());
    }

    /**
     * Receives the raw handle of the single-exam interface rather than the Java wrapper.
     */
    public native void initWithSingleExamASInterface(long interfaceHandle);

    /**
     * Follows the same pattern as the single-exam constructor: clear the flags, set the multi-exam
     * flag, then pass the interface handle to its native init.
     */
    public MTOAnswerSheetManager(MTOMultiExamASInterface interfaceHandle) {
        initHandles();

        isMultiExamASInterface = true;
        initWithMultiExamASInterface(interfaceHandle.getInstanceHandle());
    }

    public native void initWithMultiExamASInterface(long interfaceHandle);

    public MTOAnswerSheetManager(MTODoHomeworkASInterface interfaceHandle) {
        initHandles();

        isDoHomeworkASInterface = true;
        initWithDoHomeworkASInterface(interfaceHandle.getInstanceHandle());
    }

    public native void initWithDoHomeworkASInterface(long interfaceHandle);

    public MTOAnswerSheetManager(MTOGroupMemberHomeworkASInterface interfaceHandle) {
        initHandles();

        isGroupMemberHomeworkASInterface = true;
        // The native method name spells HomeWork with a capital W; JNI binds native methods by
        // exact name, so this spelling must match the native side.
        initWithGroupMemberHomeWorkASInterface(interfaceHandle.getInstanceHandle());
    }

    /**
     * Same init pattern as the other kinds, taking the raw group-member homework interface handle.
     */
    public native void initWithGroupMemberHomeWorkASInterface(long interfaceHandle);

    public MTOAnswerSheetManager(MTOLevelExamASInterface interfaceHandle) {
        initHandles();

        isLevelExamASInterface = true;
        initWithLevelExamASInterface(interfaceHandle.getInstanceHandle());
    }

    public native void initWithLevelExamASInterface(long interfaceHandle);

    public MTOAnswerSheetManager(MTOPublicQuestionASInterface interfaceHandle) {
        initHandles();

        isPublicQuestionASInterface = true;
        initWithPublicQuestionASInterface(interfaceHandle.getInstanceHandle());
    }

    public native void initWithPublicQuestionASInterface(long interfaceHandle);

    /**
     * Here the flag is named isUDBASInterfaceHandle, and udbASInterface checks that same flag.
     */
    public MTOAnswerSheetManager(MTOUDBASInterface interfaceHandle) {
        initHandles();

        isUDBASInterfaceHandle = true;
        initWithUDBASInterface(interfaceHandle.getInstanceHandle());
    }

    public native void initWithUDBASInterface(long interfaceHandle);

    // region Enums
    public static final int MTBaseASDurationTimerMode_Default = 0;
    /**
     * Plain int constants for the codes that the native methods take and return as ints.
     */
    public static final int MTBaseASDurationTimerMode_Continue = 1;

    /**
     * Item type codes 0 to 2 for question, section and level.
     */
    public static final int MTBaseASItemType_Question = 0;
    public static final int MTBaseASItemType_Section = 1;
    public static final int MTBaseASItemType_Level = 2;

    /**
     * Practice mode codes 0 to 2.
     */
    public static final int MTBaseASPracticeMode_Default = 0;
    public static final int MTBaseASPracticeMode_Strict = 1;
    public static final int MTBaseASPracticeMode_Intensive = 2;

    /**
     * Answer result codes; 0 is the unanswered state.
     */
    public static final int MTBaseASQuestionAnswerResult_Unanswered = 0;
    public static final int MTBaseASQuestionAnswerResult_Correct = 1;
    public static final int MTBaseASQuestionAnswerResult_Wrong = 2;
    // endregion

    public native void dispose();
    /**
     * Returns zero when there is no error; getError wraps a nonzero value.
     */
    public native long getErrorHandle();
    public native int getItemsCount();
    /**
     * Writes the found handle into item; getItemAtIndex treats a return value of 1 as success.
     */
    public native int getItemHandleAtIndex(int index, MTOLong item);
    public native String title();
    public native int loadStruct();
    public native int initPages();
    public native int totalSections();
    public native int totalQuestions();
    /**
     * The raw-handle variants; the overloads further down take MTOBaseASItemIndexPath and pass its
     * getInstanceHandle.
     */
    public native int setQuestionWronged(long pathHandle, boolean wronged);
    public native int setQuestionFavorited(long pathHandle, boolean favorited);
    public native int setQuestionMastered(long pathHandle, boolean mastered);
    public native boolean isQuestionAddedToUDB(long pathHandle);
    public native int startAnswer();
    public native int getSwitchAppTimes();
    public native int getQuestionSectionWithItemIndex(int index, MTOLong quesSection);
    public native int getQuestionSection(long pathHandle, MTOLong quesSection);
    public native boolean pageIsLoaded();
    public native boolean pageIsFiltered();
    public native boolean isCurPageLast();
    public native boolean filterUnanswers();
    public native boolean filterCorrects();
    public native boolean filterWrongs();
    public native int getCorrects();
    public native int getWrongs();
    public native int getUnanswers();
    public native boolean gotoPageAtItemIndex(int itemIndex);
    /**
     * The boolean result says whether a position was found, and itemIndex receives it.
     */
    public native boolean getFirstUnansweredItemIndex(MTOInteger itemIndex);
    public native int getCurPageNo();
    public native boolean gotoNextUnansweredPage();
    public native int saveQuestionAnswer(long pathHandle, MTOBoolean isPassed);
    public native int saveQuestionAnswerWithItem(long itemHandle, MTOBoolean isPassed);
    public native boolean isCurPageFirst();
    public native boolean gotoPrevPage();
    /**
     * Fills both counters through their MTOInteger out-parameters instead of returning a value.
     */
    public native void getIntensivePracPendingCount(MTOInteger wrongPendingCount, MTOInteger streakPendingCount);
    public native int startSwitchApp();
    /**
     * Reports through two MTOBoolean out-parameters, so the caller must pass non-null holders and
     * read them after the call.
     */
    public native void checkInTimerBlock(MTOBoolean isDurationLimitReached, MTOBoolean noNeedSubmit);
    public native void checkAfterQuestionAnswered(MTOBoolean isReached, MTOInteger streak);
    public native void checkAfterSwitchedApp(MTOBoolean checkedResult);
    public native int endSwitchApp();
    /**
     * The generated file name comes back through the MTOString out-parameter, and the int is a
     * status.
     */
    public native int saveAnswerMMFile(long pathHandle, String filePath, int fileType, MTOString fileName);
    public native int localSaveExamAnswerMMFile(String appCacheDir, String mmDir, String itemPath, int indexAtList, int type, MTOString fileName);
    public native int deleteAnswerMMFile(long pathHandle, String fileName);
    public native String getAnswerMMFilePath(long pathHandle, String fileName);
    public native String getAttachedFilePath(long pathHandle, String fileName);
    public native int saveQuestionAnswerMM(long pathHandle, String[] audioFiles, String[] picFiles);
    public native double getScore();
    public native boolean isPercentScore();
    public native int getPassedCount();
    public native int getPageCount();
    public native int getVisiblePageCount();
    public native int reloadItem(long pathHandle);
    public native int reloadCurrentItem();
    public native int loadQuestionNoted(long pathHandle);
    public native boolean removeQuestionAtIndexPathHandle(long pathHandle);
    public native boolean removeQuestionAtIndex(int deletedItemIndex);
    public native int handIn();
    public native boolean canAutoTurnIn();
    public native long answerHandle();
    public native long optionHandle();
    public native boolean getItemIndexByKey(int type, String key, MTOInteger itemIndex);
    public native boolean gotoNextPage();
    /**
     * getCurPageItems wraps the handles returned here in the same order.
     */
    public native long[] getCurPageItemHandles();
    public native int getCurPageItemsCount();
    public native long getCurItemIndexPathHandle();
    public native long getCurQuestionAnswerRealDuration();
    public native int exitAnswer();
    public native int initForRedo();
    /**
     * Both results come back through MTOInteger out-parameters alongside the int status.
     */
    public native int saveCurPageQuestionAnswers(MTOInteger isAllCorrect, MTOInteger hasAnswers);
    public native boolean filterIntensiveMissed(int count);
    public native boolean filterIntensiveMissedAtLeast(int count);
    public native boolean filterFlashcardLearned(int count);
    public native boolean filterFlashcardLearnedAtLeast(int count);
    public native double fullScore();
    public native int touchDuration();
    public native int pauseDuration();
    public native int resumeDuration();
    public native long getRealDuration();
    public native boolean isAnswerStarted();
    public native void setIsViewOriginalMode(boolean isViewOriginalMode);
    public native boolean isViewOriginalMode();

    /**
     * Exposes the raw handle without any ownership change; the caller must not outlive this
     * instance's disposal with it.
     */
    public long getNativeHandle() { return nativeHandle; }

    /**
     * While set to true, close and finalize leave the native object alone.
     */
    public void setIsSavedInstanceState(boolean saved) { isSavedInstanceState = saved; }

    /**
     * These overloads unwrap the index path; a null itemIndexPath throws NullPointerException
     * before any native call.
     */
    public int setQuestionWronged(MTOBaseASItemIndexPath itemIndexPath, boolean wronged) { return setQuestionWronged(itemIndexPath.getInstanceHandle(), wronged); }
    public int setQuestionFavorited(MTOBaseASItemIndexPath itemIndexPath, boolean favorited) { return setQuestionFavorited(itemIndexPath.getInstanceHandle(), favorited); }
    public int setQuestionMastered(MTOBaseASItemIndexPath itemIndexPath, boolean mastered) { return setQuestionMastered(itemIndexPath.getInstanceHandle(), mastered); }

    public boolean isQuestionAddedToUDB(MTOBaseASItemIndexPath itemIndexPath) { return isQuestionAddedToUDB(itemIndexPath.getInstanceHandle()); }
    /**
     * Creates a fresh MTOLong holder for each call, so a failed lookup cannot leak a handle from a
     * previous call; the wrapper is marked weak, because for the wrapper classes shown a weak
     * wrapper skips dispose at finalization.
     */
    public MTOQuestionSection getQuestionSectionWithItemIndex(int index) {
        MTOLong handle = new MTOLong();
        // Only a return value of exactly 1 counts as success; 0, negative numbers or any other
        // code all give null.
        if (getQuestionSectionWithItemIndex(index, handle) == 1) {
            MTOQuestionSection result = new MTOQuestionSection(handle.value);
            result.setWeakReference(true);
            return result;
        } else {
            return null;
        }
    }
    /**
     * Same out-parameter pattern as getQuestionSectionWithItemIndex, keyed by the index path's
     * handle.
     */
    public MTOQuestionSection getQuestionSection(MTOBaseASItemIndexPath indexPath) {
        MTOLong handle = new MTOLong();
        if (getQuestionSection(indexPath.getInstanceHandle(), handle) == 1) {
            MTOQuestionSection result = new MTOQuestionSection(handle.value);
            result.setWeakReference(true);
            return result;
        } else {
            return null;
        }
    }

    /**
     * A zero handle means there is no current item and gives null; otherwise the result is a new
     * wrapper around the handle.
     */
    public MTOBaseASItemIndexPath getCurItemIndexPath() {
        long handle = getCurItemIndexPathHandle();
        return handle == 0 ? null : new MTOBaseASItemIndexPath(handle);
    }

    /**
     * Produces one weak MTOBaseASItem per handle in the same order; for example, three handles
     * give a three-element array whose element 1 wraps handle 1, and an empty handle array gives
     * an empty result.
     */
    public MTOBaseASItem[] getCurPageItems() {
        long[] curPageItemHandles = getCurPageItemHandles();
        MTOBaseASItem[] result = new MTOBaseASItem[curPageItemHandles.length];
        for (int i = 0; i < curPageItemHandles.length; i++) {
            result[i] = new MTOBaseASItem(curPageItemHandles[i]);
            result[i].setWeakReference(true);
        }
        return result;
    }

    /**
     * Forwards the MTOBoolean so the native side can report whether the answer passed.
     */
    public int saveQuestionAnswer(MTOBaseASItemIndexPath itemIndexPath, MTOBoolean isPassed) { return saveQuestionAnswer(itemIndexPath.getInstanceHandle(), isPassed); }
    public int saveQuestionAnswerWithItem(MTOBaseASItem item, MTOBoolean isPassed) { return saveQuestionAnswerWithItem(item.getInstanceHandle(), isPassed); }

    public int saveAnswerMMFile(MTOBaseASItemIndexPath itemIndexPath, String filePath, int fileType, MTOString fileName) { return saveAnswerMMFile(itemIndexPath.getInstanceHandle(), filePath, fileType, fileName); }

    public int deleteAnswerMMFile(MTOBaseASItemIndexPath itemIndexPath, String fileName) { return deleteAnswerMMFile(itemIndexPath.getInstanceHandle(), fileName); }

    public String getAnswerMMFilePath(MTOBaseASItemIndexPath itemIndexPath, String fileName) { return getAnswerMMFilePath(itemIndexPath.getInstanceHandle(), fileName); }

    public String getAttachedFilePath(MTOBaseASItemIndexPath itemIndexPath, String fileName) { return getAttachedFilePath(itemIndexPath.getInstanceHandle(), fileName); }

    public int saveQuestionAnswerMM(MTOBaseASItemIndexPath itemIndexPath, String[] audioFiles, String[] picFiles) { return saveQuestionAnswerMM(itemIndexPath.getInstanceHandle(), audioFiles, picFiles); }

    public int reloadItem(MTOBaseASItemIndexPath itemIndexPath) { return reloadItem(itemIndexPath.getInstanceHandle()); }

    public int loadQuestionNoted(MTOBaseASItemIndexPath itemIndexPath) { return loadQuestionNoted(itemIndexPath.getInstanceHandle()); }

    /**
     * Delegates to the native method with the distinct name removeQuestionAtIndexPathHandle,
     * because removeQuestionAtIndex already takes an int.
     */
    public boolean removeQuestionAtIndexPath(MTOBaseASItemIndexPath deletedIndexPath) { return removeQuestionAtIndexPathHandle(deletedIndexPath.getInstanceHandle()); }

    /**
     * Success again means a return value of 1; the returned index-path wrapper is created without
     * a setWeakReference call.
     */
    public MTOBaseASItemIndexPath getItemIndexPathAtNo(int indexPathNo) {
        MTOLong handle = new MTOLong();
        if (getItemIndexPathHandleAtNo(indexPathNo, handle) == 1) {
            return new MTOBaseASItemIndexPath(handle.value);
        } else {
            return null;
        }
    }
    /**
     * The native half of getItemIndexPathAtNo, filling itemIndexPath on success.
     */
    public native int getItemIndexPathHandleAtNo(int indexPathNo, MTOLong itemIndexPath);
    public native int getQuestionHandleWithItemIndex(int itemIndex, MTOLong question);
    /**
     * Resolves an item index to its question, giving a weak MTOQuestion on return code 1 and null
     * otherwise.
     */
    public MTOQuestion getQuestionWithItemIndex(int itemIndex) {
        MTOLong handle = new MTOLong();
        if (getQuestionHandleWithItemIndex(itemIndex, handle) == 1) {
            MTOQuestion result = new MTOQuestion(handle.value);
            result.setWeakReference(true);
            return result;
        } else {
            return null;
        }
    }
    public native int getQuestionHandleWithItem(long itemHandle, MTOLong question);
    /**
     * Same as getQuestionWithItemIndex, but keyed by an item wrapper's handle; a null item throws
     * NullPointerException.
     */
    public MTOQuestion getQuestionWithItem(MTOBaseASItem item) {
        MTOLong handle = new MTOLong();
        if (getQuestionHandleWithItem(item.getInstanceHandle(), handle) == 1) {
            MTOQuestion result = new MTOQuestion(handle.value);
            result.setWeakReference(true);
            return result;
        } else {
            return null;
        }
    }
    public native int getQuestionHandle(long pathHandle, MTOLong question);
    /**
     * Keyed by an index path's handle; uses the same return-code-1 rule and weak wrapping.
     */
    public MTOQuestion getQuestion(MTOBaseASItemIndexPath indexPath) {
        MTOLong handle = new MTOLong();
        if (getQuestionHandle(indexPath.getInstanceHandle(), handle) == 1) {
            MTOQuestion result = new MTOQuestion(handle.value);
            result.setWeakReference(true);
            return result;
        } else {
            return null;
        }
    }
    /**
     * Native lookup of an item by raw index-path handle, used by getItemAtIndexPath.
     */
    public native int getItemHandleAtIndexPath(long pathHandle, MTOLong item);
    /**
     * Pairs with the native getItemHandleAtIndex declared near the top of the class.
     */
    public MTOBaseASItem getItemAtIndex(int index) {
        MTOLong handle = new MTOLong();
        if (getItemHandleAtIndex(index, handle) == 1) {
            MTOBaseASItem result = new MTOBaseASItem(handle.value);
            result.setWeakReference(true);
            return result;
        } else {
            return null;
        }
    }
    public MTOBaseASItem getItemAtIndexPath(MTOBaseASItemIndexPath indexPath) {
        MTOLong handle = new MTOLong();
        if (getItemHandleAtIndexPath(indexPath.getInstanceHandle(), handle) == 1) {
            MTOBaseASItem result = new MTOBaseASItem(handle.value);
            result.setWeakReference(true);
            return result;
        } else {
            return null;
        }
    }
    /**
     * The Java overload below has the same name and differs only by parameter list, returning a
     * wrapper instead of a status.
     */
    public native int getItemIndexPathAtIndex(int itemNo, MTOLong itemIndexPath);
    public MTOBaseASItemIndexPath getItemIndexPathAtIndex(int itemNo) {
        MTOLong handle = new MTOLong();
        if (getItemIndexPathAtIndex(itemNo, handle) == 1) {
            return new MTOBaseASItemIndexPath(handle.value);
        } else {
            return null;
        }
    }

    public native int getItemSectionHandle(int sectionIndex, MTOLong handle);
    /**
     * Returns a weak section wrapper when the native lookup returns 1, and null otherwise.
     */
    public MTOBaseASItemSection getItemSection(int sectionIndex) {
        MTOLong handle = new MTOLong();
        if (getItemSectionHandle(sectionIndex, handle) == 1) {
            MTOBaseASItemSection sec = new MTOBaseASItemSection(handle.value);
            sec.setWeakReference(true);
            return sec;
        } else {
            return null;
        }
    }
    /**
     * The single native getter shared by all seven typed accessors; the kind flags decide which
     * wrapper type, if any, it is wrapped in.
     */
    public native long asInterfaceHandle();
    /**
     * Gives null when this instance was built from another interface kind or when the native
     * handle is zero; for example, a manager built from MTOMultiExamASInterface returns null here
     * but a weak wrapper from multiExamASInterface.
     */
    public MTOSingleExamASInterface singleExamASInterface() {
        if (!isSingleExamASInterface) { return null; }
        long handle = asInterfaceHandle();
        if (handle == 0) { return null; }
        MTOSingleExamASInterface result = new MTOSingleExamASInterface(handle);
        result.setWeakReference(true);
        return result;
    }
    public MTOMultiExamASInterface multiExamASInterface() {
        if (!isMultiExamASInterface) { return null; }
        long handle = asInterfaceHandle();
        if (handle == 0) { return null; }
        MTOMultiExamASInterface result = new MTOMultiExamASInterface(handle);
        result.setWeakReference(true);
        return result;
    }
    public MTODoHomeworkASInterface doHomeworkASInterface() {
        if (!isDoHomeworkASInterface) { return null; }
        long handle = asInterfaceHandle();
        if (handle == 0) { return null; }
        MTODoHomeworkASInterface result = new MTODoHomeworkASInterface(handle);
        result.setWeakReference(true);
        return result;
    }
    public MTOGroupMemberHomeworkASInterface groupMemberHomeworkASInterface() {
        if (!isGroupMemberHomeworkASInterface) { return null; }
        long handle = asInterfaceHandle();
        if (handle == 0) { return null; }
        MTOGroupMemberHomeworkASInterface result = new MTOGroupMemberHomeworkASInterface(handle);
        result.setWeakReference(true);
        return result;
    }
    public MTOLevelExamASInterface levelExamASInterface() {
        if (!isLevelExamASInterface) { return null; }
        long handle = asInterfaceHandle();
        if (handle == 0) { return null; }
        MTOLevelExamASInterface result = new MTOLevelExamASInterface(handle);
        result.setWeakReference(true);
        return result;
    }
    public MTOPublicQuestionASInterface publicQuestionASInterface() {
        if (!isPublicQuestionASInterface) { return null; }
        long handle = asInterfaceHandle();
        if (handle == 0) { return null; }
        MTOPublicQuestionASInterface result = new MTOPublicQuestionASInterface(handle);
        result.setWeakReference(true);
        return result;
    }
    public MTOUDBASInterface udbASInterface() {
        if (!isUDBASInterfaceHandle) { return null; }
        long handle = asInterfaceHandle();
        if (handle == 0) { return null; }
        MTOUDBASInterface result = new MTOUDBASInterface(handle);
        result.setWeakReference(true);
        return result;
    }
    /**
     * A zero handle means no error and gives null; the error wrapper is created without a
     * setWeakReference call.
     */
    public MTOError getError() {
        long errorHandle = getErrorHandle();
        return errorHandle == 0 ? null : new MTOError(errorHandle);
    }
    /**
     * Wraps the answer options weakly, so letting the returned option be collected does not
     * dispose the native options.
     */
    public MTOBaseASAnswerOption option() {
        long handle = optionHandle();
        if (handle == 0) { return null; }
        MTOBaseASAnswerOption result = new MTOBaseASAnswerOption(handle);
        result.setWeakReference(true);
        return result;
    }
    /**
     * Same zero check and weak wrapping as option, applied to the answer handle.
     */
    public MTOExamAnswer answer() {
        long handle = answerHandle();
        if (handle == 0) { return null; }
        MTOExamAnswer result = new MTOExamAnswer(handle);
        result.setWeakReference(true);
        return result;
    }

    /**
     * Each guard turns close into a no-op; if dispose throws, isClosed stays false and a later
     * close tries again.
     */
    @Override
    public void close() {
        if (isClosed) { return; }
        if (weakReference) { return; }
        if (isSavedInstanceState) { return; }
        if (nativeHandle == 0) { return; }

        dispose();

        isClosed = true;
    }

    @Override
    public void finalize() throws Throwable {
        close();
        super.finalize();
    }

    /**
     * Passing true makes this instance a non-owner, so close and finalize never dispose its native
     * object.
     */
    public void setWeakReference(boolean weakReference) { this.weakReference = weakReference; }
}
