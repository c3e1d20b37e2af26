/*
 * Holds the argument key for an exam id and passes onCreate on to AbstractViewModel. It keeps no
 * state and loads nothing itself.
 */
package com.quasavo.mtestm.viewmodel.editexam;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quasavo.mtestm.viewinterface.editexam.IChooseMedialFileView;

import app.mvvm.AbstractViewModel;

public class ChooseMediaFileViewModel extends AbstractViewModel<IChooseMedialFileView> {
    public static final String ARG_EXAM_ID = "ARG_EXAM_ID";

    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);
    }

}
