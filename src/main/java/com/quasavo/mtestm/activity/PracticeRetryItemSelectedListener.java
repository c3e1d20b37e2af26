/*
 * Saves the practice-retry cooldown picked in the settings spinner, mapping the spinner position
 * to a minute value in an array supplied by the caller.
 */
package com.quasavo.mtestm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.common.MTOPrefs;

/**
 * Handler for practice retry cooldown selection changes.
 */
public final class PracticeRetryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SettingsActivity activity;
    public final Integer[] options;

    public PracticeRetryItemSelectedListener(SettingsActivity activity, Integer[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of the array are ignored. For example, with options {5, 10, 30},
        // position 1 saves 10 minutes and position 3 saves nothing.
        if (position < options.length) {
            Integer value = options[position];
            MTOPrefs.setPracticeRetryCoolDownMinutes(value);
        }
    }

    /**
     * Clearing the selection leaves the stored cooldown unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
