/*
 * Callbacks for sharing: an organization with its group list, and a single group offered for
 * joining.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.common.MTOOrg;
import com.quasavo.mtestm.model.GroupMain;

import java.util.ArrayList;

public interface IShareExamFragmentView extends BaseView {
    public void showExams(MTOOrg org, ArrayList<GroupMain> lstGroup);
    public void mGroupForJoining(GroupMain group);
}
