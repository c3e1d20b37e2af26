/*
 * Holds a serializable list of properties and shows it in the properties activity's list. onCreate
 * takes the list from args and replaces it with the saved copy when saved state came from the same
 * process, or sets loadFailed and leaves the list null otherwise. attachView hands the list to the
 * activity's existing propertyAdapter and refreshes it, and onSaveInstanceState stores the list
 * together with the process id for that check.
 */
package com.quasavo.mtestm.viewmodel.editexam;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;
import modelview.EditPropertiesView;
import app.util3.ViewUtilsBase;
import adapter.MultiTypeAdapter2;

import android.os.Bundle;
import android.os.Process;

import com.quasavo.mtestm.activity.editexam.EditPropertiesActivity;

import java.util.ArrayList;

public class EditPropertiesViewModel extends AbstractViewModel {

    /**
     * Untyped list, passed through as the adapter's data without being read here.
     */
    public ArrayList properties;
    public boolean loadFailed;

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        loadFailed = false;

        if (savedState != null) {
            // Saved state from another process cannot be used
            int currentPid = Process.myPid();
            int savedPid = savedState.getInt("currentPid");

            if (!ViewUtilsBase.isInitialized() || currentPid != savedPid) {
                loadFailed = true;
                return;
            }
        }

        properties = (ArrayList) args.getSerializable("ARG_PROPERTIES");

        if (savedState != null) {
            // The saved copy wins over args, so edits that were made before a same-process
            // recreation are kept.
            properties = (ArrayList) savedState.getSerializable("mProperties");
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void attachView(BaseView view2) {
        super.attachView((EditPropertiesView) view2);

        if (view != null) {
            EditPropertiesActivity editPropertiesActivity = (EditPropertiesActivity) view;
            editPropertiesActivity.hideKeyboard();

            // The adapter the activity already owns is reused and only given new data, so the list
            // widget keeps its adapter.
            MultiTypeAdapter2 adapter = editPropertiesActivity.propertyAdapter;
            adapter.data = properties;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle saveState) {
        // Written under the key onCreate reads back, next to the process id that gates that read.
        saveState.putSerializable("mProperties", properties);
        saveState.putInt("currentPid", Process.myPid());
    }
}
