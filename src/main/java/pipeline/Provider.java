/*
 * Declares a single method that returns an ExamPageHolder.
 */
package pipeline;

public interface Provider {
    ExamPageHolder get();
}
