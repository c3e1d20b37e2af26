package listener;

/**
 * A local exam detail screen, which PracticeLaunchTask starts a practice from.
 */
public interface ExamDetailListener {
}
