package answersheet;

import view.ViewContract;

/**
 * Declares no members of its own; it only extends ViewContract.
 */
public interface MarkerListener extends ViewContract {}
