/*
 * A callback that receives an OrderingView; implementors decide what to do with it.
 */
package app.answersheet.view;

public interface SelectionCallback {
    void accept(OrderingView view);
}
