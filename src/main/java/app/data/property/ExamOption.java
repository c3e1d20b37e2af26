/*
 * Mutable serializable option: a label, its value and a selected flag.
 */
package app.data.property;

import java.io.Serializable;

public final class ExamOption implements Serializable {
	public boolean selected;
	public String label;
	public String value;
}
