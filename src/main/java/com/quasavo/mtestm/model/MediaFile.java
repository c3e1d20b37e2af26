package com.quasavo.mtestm.model;

/**
 * One audio (mode 0) or video (mode 1) file in the media picker.
 */
public class MediaFile
{
	public String fileName;
	public String filePath;
	public String fileImgPath;
	public String fileSize;
	public String fileDate;
	public int mode;
	public boolean isSelected;
}
