/*
 * Mutable serializable setting with an order, an enabled flag, a size and a color string.
 */
package app.data.property;

import java.io.Serializable;

public final class ExamSetting implements Serializable {
	public int order;
	public boolean enabled;
	public int width;
	public int height;
	public String color;
}
