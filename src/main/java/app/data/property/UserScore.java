/*
 * Mutable serializable row with a user's rank, name, email, avatar, totals and percent.
 */
package app.data.property;

import java.io.Serializable;

public final class UserScore implements Serializable {
	public int rank;
	public String name;
	public String email;
	public String avatar;
	public int total;
	public int correct;
	public float percent;
}
