/*
 * Holds the fields of a group being created and maps a localized group type name to an index
 * through the context field.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.content.Context;
import android.os.Bundle;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOString;

import app.view.CreateGroupView;

public class CreateGroupViewModel extends AbstractViewModel {

    public String groupName;
    public String groupDescription;
    public String groupTypeName;
    public String groupTypeText;
    public boolean isPrivate;
    public boolean isCreating;
    public boolean changed;
    public MTOString groupStrings;
    public Context context;

    @Override
    public final void attachView(BaseView baseView) {

        super.attachView((CreateGroupView) baseView);
    }

    @Override
    public final void onCreate(Bundle arg, Bundle bundle) {

        this.groupName = "";
        this.groupDescription = "";
        this.groupTypeText = "";
        this.isPrivate = false;
        this.isCreating = false;
    }

    /**
     * context must be set before this is called; the name is compared with the study, teaching and
     * exam strings for 0, 1 and 2, and any other name also gives 0, e.g. the exam string gives 2.
     */
    public final int getTypeIndex(String typeName) {

        if (typeName.equals(context.getString(R.string.str_group_type_study)))
            return 0;
        if (typeName.equals(context.getString(R.string.str_group_type_teaching)))
            return 1;
        if (typeName.equals(context.getString(R.string.str_group_type_exam)))
            return 2;
        return 0;
    }
}
