/*
 * Static helpers that read the music stream's minimum volume and make an animated image drawable
 * repeat without end.
 */
package app.util;

import android.graphics.drawable.AnimatedImageDrawable;
import android.media.AudioManager;

public abstract class MediaVolumeUtil {

    public static int getMinVolume(AudioManager am) {
        return am.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setInfiniteRepeat(AnimatedImageDrawable drawable) {
        drawable.setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
    }
}
