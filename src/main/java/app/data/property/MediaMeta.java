/*
 * Mutable serializable media description. The arrays start null, and no length relation among them
 * is enforced.
 */
package app.data.property;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public final class MediaMeta implements Serializable {
		public String name;
		public float ratio;
		public int width;
        public int height;
        public int[] sizes;
        public float[] weights;
        public boolean flags[];
}
