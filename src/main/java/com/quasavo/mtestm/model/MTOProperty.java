package com.quasavo.mtestm.model;

/**
 * One editable property of a question attachment (such as an image's width): its id, title, hint,
 * value type ("integer", ...) and current value.
 */
public class MTOProperty
{
	private final String propertyId;
	private final String title;
	private final String hint;
	private final String type;
	private String value;

	public MTOProperty(String propertyId, String title, String hint, String type, String value)
	{
		this.propertyId = propertyId;
		this.title = title;
		this.hint = hint;
		this.type = type;
		this.value = value;
	}

	public String propertyId()
	{
		return propertyId;
	}

	public String title()
	{
		return title;
	}

	public String value()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
