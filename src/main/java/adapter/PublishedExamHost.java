/*
 * Marker interface with no methods; ExamDetailClickListener casts the list host to it.
 */
package adapter;

public interface PublishedExamHost {
}
