/*
 * Adds nothing to BaseView; EditExamReviewView extends it without adding methods.
 */
package app.view;

public interface EditExamReviewBaseView extends BaseView {
}
