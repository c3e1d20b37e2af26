package com.quasavo.mtestm.model;

import java.io.File;

/**
 * A file or folder on the device storage, as the file picker lists it.
 */
public class SDFile implements java.io.Serializable
{
	private final File file;

	public SDFile(String path)
	{
		this(new File(path));
	}

	public SDFile(File file)
	{
		this.file = file;
	}

	public File file()
	{
		return file;
	}

	public boolean isFolder()
	{
		return file.isDirectory();
	}

	public String name()
	{
		return file.getName();
	}
}
