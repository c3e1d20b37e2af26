package answersheet;

import com.quasavo.mtestm.common.MTOAnswerSheetManager;

/**
 * A report screen whose answer-sheet grid reads the items from the screen's answer sheet.
 */
public interface ExamListHost {
    MTOAnswerSheetManager getReportData();
}
