/*
 * Mutable serializable band of four ints; no ordering among them is enforced.
 */
package app.data.property;

import java.io.Serializable;

public final class ScoreBand implements Serializable {
	public int min;
	public int max;
	public int low;
	public int high;
}
