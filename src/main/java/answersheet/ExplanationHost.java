package answersheet;

/**
 * The screen an explanation item view belongs to; its clicks are handled through that screen.
 */
public interface ExplanationHost {
}
