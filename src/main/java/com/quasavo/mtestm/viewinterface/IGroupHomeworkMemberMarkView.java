/*
 * Callbacks for a member list: showing it, appending more, a thumbnail file name by position, and
 * a result id with score.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.model.GroupMember;

import java.util.ArrayList;

public interface IGroupHomeworkMemberMarkView extends BaseView{
    void showView(ArrayList<GroupMember> lstMember);
    void loadThumbnailCompleted(int position, String fileName);
    void loadMoreCompleted(ArrayList<GroupMember> members);
    void seeAnswerMarkReport(String resultID, String score);
}
