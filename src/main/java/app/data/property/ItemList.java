/*
 * Named list that add() fills with SectionRow items; the list is raw-typed and starts empty.
 */
package app.data.property;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemList implements Serializable {
	public final String name;
	public final ArrayList items;
	
	public ItemList(String name) {
		this.name = name;
		this.items = new ArrayList();
	}

	public final void add(SectionRow item) {
		this.items.add(item);
	}
}
