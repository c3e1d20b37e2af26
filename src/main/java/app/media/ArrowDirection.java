/*
 * The four sides an arrow can point toward: top, bottom, left, right.
 */
package app.media;

public enum ArrowDirection {
	ArrowDirectionTop,
	ArrowDirectionBottom,
	ArrowDirectionLeft,
	ArrowDirectionRight
}
