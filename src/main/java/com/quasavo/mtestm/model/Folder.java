package com.quasavo.mtestm.model;

/**
 * A folder of local exams.
 */
public class Folder
{
	private final String id;
	private final String name;

	public Folder(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public String name()
	{
		return name;
	}
}
