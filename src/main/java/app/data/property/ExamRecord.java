/*
 * Mutable serializable description of an exam. duration and size are long, so large values fit
 * without int overflow.
 */
package app.data.property;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("WeakerAccess")
public final class ExamRecord implements Serializable {
	public String title;
	public String author;
	public String version;
	public int level;
	public boolean isPrivate;
	public boolean isLocal;
	public Date created;
	public String description;
	public long duration;
	public long size;
}
