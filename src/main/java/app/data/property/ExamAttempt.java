/*
 * Serializable mutable holder for an indexed text, its answer and explanation.
 */
package app.data.property;

import java.io.Serializable;

public final class ExamAttempt implements Serializable {
	public int index;
	public String text;
	public String answer;
	public String explanation;
}
