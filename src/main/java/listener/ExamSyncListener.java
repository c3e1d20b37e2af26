package listener;

import app.data.property.ExamReview;

/**
 * Told through AppRegistry when an exam review was written or synced.
 */
public interface ExamSyncListener {
    void onReviewChanged(ExamReview review);
}
