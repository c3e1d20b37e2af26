/*
 * Background task that hands a query string to the exam manager and does nothing afterwards. Kind
 * 1 marks group notices as read with it, while kind 0 and any other kind record it as a searched
 * exam.
 */
package app.task2;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;

public final class SearchHistoryTask extends AsyncTaskBase {
    public final int kind;
    public final String query;

    public SearchHistoryTask(String query, int kind) {
        super();
        this.kind = kind;
        this.query = query;
    }

    @Override
    public final void doInBackground(Object[] params) {
        // Unknown kinds fall back to the search-history call, the same as kind 0.
        switch(this.kind) {
            case 0: {
                ViewUtilsBase.getExamManager().addSearchedExam(this.query);
                return;
            }
            case 1: {
                ViewUtilsBase.getExamManager().readMTUnreadGroupNotice(this.query);
                return;
            }
            default: {
                ViewUtilsBase.getExamManager().addSearchedExam(this.query);
                return;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // Nothing to update once the call has been made
    }
}
