/*
 * Mutable name and phone pair; both fields start null.
 */
package app.data.property;

public final class ContactInfo {
	public String name;
	public String phone;
}
