/*
 * Mutable serializable name-value pair with an enabled flag that defaults to false.
 */
package app.data.property;

import java.io.Serializable;

public final class TextEntry implements Serializable {
	public String name;
	public String value;
	public boolean enabled;
}
