package profile;

/**
 * Receives a profile part (such as the company info) once it is loaded.
 */
public interface ProfileLoadListener {
    void onProfileLoaded(Object profile);
}
