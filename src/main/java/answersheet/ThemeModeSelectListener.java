/*
 * Applies a theme picked in a spinner. The selected position indexes themeNames, and when that
 * name differs from the stored theme mode it is saved and all activities are restarted.
 */
package answersheet;

import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOPrefs;

public final class ThemeModeSelectListener implements AdapterView.OnItemSelectedListener {
    public final int index;
    public final String[] themeNames;

    public ThemeModeSelectListener(String[] themeNames, int index) {
        this.index = index;
        this.themeNames = themeNames;
    }

    private void ignoreDeselection(AdapterView adapterView) {
    }

    private void ignoreSelection(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int n, long l) {
        String[] names = this.themeNames;
        // Without a name list the selection is ignored.
        if (names == null) {
            return;
        }
        String mode = names[n];
        // Restart only when the theme actually changes
        if (mode.compareTo(MTOPrefs.getThemeMode()) == 0) {
            return;
        }
        // The mode is saved first, so the new value is already stored when the restart begins.
        MTOPrefs.setThemeMode(mode);
        BaseApplication.getInstance().restartAllActivities();
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        int n = this.index;
    }
}
