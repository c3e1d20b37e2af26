/*
 * Immutable width and height pair, stored unchecked, negatives included.
 */
package app.data.property;

public final class Dimensions {
	public final int width;
	public final int height;

	public Dimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
