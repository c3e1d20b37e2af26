/*
 * Wraps a native question container for one exam: it reports question and section counts and
 * scores, holds filter and selection settings, generates random or sequential chosen question
 * numbers, and looks up general questions by position, key or section. Each question getter turns
 * a native handle into an MTOGeneralQuestion, returning null for a zero handle and otherwise
 * flagging the wrapper weak, the same flag that in the other wrappers here stops finalize from
 * disposing. Settings can be exported and imported as strings. The container itself disposes its
 * handle on finalization unless marked weak.
 */
package com.quasavo.mtestm.common;

public class MTOExamGeneralQuestionContainer {
    private long nativeHandle;
    private boolean weakReference;

    public MTOExamGeneralQuestionContainer(long handle) {
        nativeHandle = handle;
        weakReference = false;
    }

    public native void dispose();
    public native String examId();
    public native void importSetting(String value);
    public native String exportSetting();
    public native int[] genRandomChosenQuestionNoes(boolean withRandomOptions, boolean favoriteFirst);
    public native int[] genSeqChosenQuestionNoes(boolean withRandomOptions);
    public native long[] genRandomChosenUDBQuestionNoHandles();
    /**
     * Each native handle is wrapped in order, so the result has the same length and ordering as
     * the handle array, and an empty array gives an empty result.
     */
    public MTOUDBQuestionNo[] genRandomChosenUDBQuestionNoes() {
        long[] noHandles = genRandomChosenUDBQuestionNoHandles();
        MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[noHandles.length];
        for (int i = 0; i < noHandles.length; ++i) {
            questionNoes[i] = new MTOUDBQuestionNo(noHandles[i]);
        }

        return questionNoes;
    }

    public native int questionsCount();
    public native int randomChosenQuestionsCount();
    public native float randomChosenQuestionsTotalScore();
    public native int seqChosenQuestionsCount();
    public native int generalQuestionsCount();
    public native int sectionsCount();
    public native String[] sectionTitles();
    public native int sectionGeneralQuestionsCount(int sectionNo);
    public native int randomChosenQuestionsCountInSection(int sectionNo);
    public native float sectionRandomChosenQuestionsTotalScore(int sectionNo);
    public native int seqChosenQuestionsCountInSection(int sectionNo);
    public native long getGeneralQuestionHandle(int contextNo);

    /**
     * contextNo is passed straight to native code; a zero handle means no question there and gives
     * null.
     */
    public MTOGeneralQuestion getGeneralQuestion(int contextNo) {
        long handle = getGeneralQuestionHandle(contextNo);
        if (handle == 0) {
            return null;
        }
        MTOGeneralQuestion q = new MTOGeneralQuestion(handle);
        q.setWeakReference(true);
        return q;
    }

    public native long getGeneralQuestionByKeyHandle(String key);
    /**
     * Lookup by string key follows the same zero-means-null rule as the positional getters.
     */
    public MTOGeneralQuestion getGeneralQuestionByKey(String key) {
        long handle = getGeneralQuestionByKeyHandle(key);
        if (handle == 0) {
            return null;
        }
        MTOGeneralQuestion q = new MTOGeneralQuestion(handle);
        q.setWeakReference(true);
        return q;
    }

    public native long getSeqGeneralQuestionHandle();

    /**
     * Takes no index, so which question comes next in sequence is decided entirely by the native
     * side.
     */
    public MTOGeneralQuestion getSeqGeneralQuestion() {
        long handle = getSeqGeneralQuestionHandle();
        if (handle == 0) {
            return null;
        }
        MTOGeneralQuestion q = new MTOGeneralQuestion(handle);
        q.setWeakReference(true);
        return q;
    }

    public native long getSectionSeqGeneralQuestionHandle(int sectionNo);

    /**
     * The per-section form of getSeqGeneralQuestion, with the same null-on-zero rule.
     */
    public MTOGeneralQuestion getSectionSeqGeneralQuestion(int sectionNo) {
        long handle = getSectionSeqGeneralQuestionHandle(sectionNo);
        if (handle == 0) {
            return null;
        }
        MTOGeneralQuestion q = new MTOGeneralQuestion(handle);
        q.setWeakReference(true);
        return q;
    }

    public native long getSectionGeneralQuestionHandle(int sectionNo, int contextNo);
    /**
     * Takes both a section number and a position, and wraps the result weak like the other
     * getters.
     */
    public MTOGeneralQuestion getSectionGeneralQuestion(int sectionNo, int contextNo) {
        long handle = getSectionGeneralQuestionHandle(sectionNo, contextNo);
        if (handle == 0) {
            return null;
        }
        MTOGeneralQuestion q = new MTOGeneralQuestion(handle);
        q.setWeakReference(true);
        return q;
    }
    /**
     * The filter flags and thresholds below each have their own native getter and setter;
     * filteredQuestionsCount and filteredQuestionsCountInSection report counts from the native
     * side.
     */
    public native void doFilterr();
    public native void clearFilter();
    public native boolean filterIsSpecial();
    public native void setFilterIsSpecial(boolean value);
    public native boolean filterNoted();
    public native void setFilterNoted(boolean value);
    public native boolean filterFavorited();
    public native void setFilterFavorited(boolean value);
    public native boolean filterWronged();
    public native void setFilterWronged(boolean value);
    public native int filterMinContWrongTimes();
    public native void setFilterMinContWrongTimes(int value);
    public native boolean filterMastered();
    public native void setFilterMastered(boolean value);
    public native int filterMaxContCorrectTimes();
    public native void setFilterMaxContCorrectTimes(int value);

    public native int filteredQuestionsCount();
    public native int filteredQuestionsCountInSection(int section);

    public native boolean isUnanswerWrongFirst();
    public native void setIsUnanswerWrongFirst(boolean value);
    public native int selectMode();
    public native void selectAllQuestions();
    public native void unselectAllQuestions();
    public native void selectAllQuestionsInSection(int sectionNo);
    public native void unselectAllQuestionsInSection(int sectionNo);

    public native boolean shuffleQsWhenSeqSelection();
    public native void setShuffleQsWhenSeqSelection(boolean shuffle);
    public native void setAllEachScore(float full, float each);

    public native boolean fromUDB();

    /**
     * Disposal is skipped when weak, so a container marked weak leaves its native object alive.
     */
    @Override
    public void finalize() {
        if (weakReference) {
            return ;
        }
        dispose();
    }

    public long getInstanceHandle() {
        return nativeHandle;
    }
    public void setWeakReference(boolean weak) {
        weakReference = weak;
    }
}
