/*
 * Minimal view model for the import-data screen: it holds a dataReady flag that each create resets
 * and offers a static recursive delete helper; the other lifecycle hooks are empty.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.view.ImportDataView;

import java.io.File;

public class ImportDataViewModel extends AbstractViewModel {
    public boolean dataReady;

    /**
     * Depth-first: children are deleted before their directory, because File.delete fails on a
     * non-empty directory. A null child list skips the children, and delete results are ignored.
     */
    public static void deleteRecursively(File root) {
        if (root.isDirectory()) {
            String[] children = root.list();
            if (children != null) {
                for (String fileOrDirectory : children) {
                    File subFile = new File(root, fileOrDirectory);
                    deleteRecursively(subFile);
                }
            }
        }
        root.delete();
    }

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((ImportDataView) baseView);
    }

    @Override
    public final void onCreate(Bundle params, Bundle state) {
        dataReady = false;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
    }
}
