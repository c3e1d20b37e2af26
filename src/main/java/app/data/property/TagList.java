/*
 * Labels plus an item array; count() reports zero when items is null.
 */
package app.data.property;

public final class TagList {
	public String first;
	public String second;
	public String[] items;

	public final int count() {
		return items == null ? 0 : items.length;
	}
}
