/*
 * Adds nothing to BaseView; ShareExamView extends it without adding methods.
 */
package app.view;

public interface ShareExamBaseView extends BaseView {
}
