/*
 * Callback that receives a row position and its new checked state.
 */
package adapter;

public interface ToggleListener
{
    void onToggled(int position, boolean isChecked);
}
