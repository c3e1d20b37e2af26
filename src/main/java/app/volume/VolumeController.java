package app.volume;

import android.content.Context;

/**
 * Lets the volume keys turn pages: keeps the audio service, the music volume found when it was
 * made (put back when it is dropped), the volume to hold while it is active, and the page-turn
 * listener.
 */
public final class VolumeController {
    public final Object audioManager;
    public int originalVolume;
    public int currentVolume;
    public Object listener;

    public VolumeController(Context context) {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE);
    }
}
