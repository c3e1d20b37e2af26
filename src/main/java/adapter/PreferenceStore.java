/*
 * Reads text, selected and enabled state by key, and sets checked state by key.
 */
package adapter;

public interface PreferenceStore {
    String getText(String key);
    boolean isSelected(String key);
    boolean isEnabled(String key);
    void setChecked(String key, boolean value);
}
