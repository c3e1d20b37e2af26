package choice;

/**
 * The row that owns an {@link OptionAdapter} grid; a tap on an option cell changes that row's
 * answers.
 */
public interface OptionChangeListener {
}
