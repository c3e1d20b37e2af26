/*
 * Holds the member alias being edited, the original alias and a saving flag. onCreate resets them
 * to empty strings and false. Nothing is written to or read from saved state.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.view.UpdateGroupMemberAliasBaseView;

public class UpdateGroupMemberAliasViewModel extends AbstractViewModel {

    @Override
    public final void onCreate(Bundle arguments, Bundle savedInstanceState) {
        alias = "";
        originalAlias = "";
        saving = false;
    }

    @Override
    public final void attachView(BaseView v) {
        // A view of any other type throws ClassCastException here; no redraw follows.
        super.attachView((UpdateGroupMemberAliasBaseView) v);
    }

    /*****************************************************************************************************
     * Properties
     *****************************************************************************************************/
    public String alias;
    public String originalAlias;
    public boolean saving;
}
