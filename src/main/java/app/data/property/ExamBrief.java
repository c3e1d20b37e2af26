/*
 * Mutable serializable exam summary; all fields are public and start as null or zero.
 */
package app.data.property;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public final class ExamBrief implements Serializable {
		public String id;
		public String title;
		public int count;
		public String version;
		public String region;
		public int downloaded;
		public int favorited;
}
