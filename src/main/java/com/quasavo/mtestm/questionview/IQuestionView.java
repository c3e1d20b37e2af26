package com.quasavo.mtestm.questionview;

/**
 * The screen behind a {@link BaseQuestionView}: the font size factor and the local paths of the
 * question's attached files.
 */
public interface IQuestionView {
    double getFontSizeRatio();

    String getAttachedFilePath(int no, String url);

    String getAttachedFilePath(String url);
}
