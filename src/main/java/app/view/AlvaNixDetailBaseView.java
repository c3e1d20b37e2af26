/*
 * Adds no methods to BaseView; an implementer supplies only BaseView's methods.
 */
package app.view;

public interface AlvaNixDetailBaseView extends BaseView {
}
