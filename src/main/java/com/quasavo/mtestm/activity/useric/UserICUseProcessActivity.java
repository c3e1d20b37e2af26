/*
 * Shows a fixed list describing the kinds of user data the app keeps, what each kind is shown for
 * and when it is recorded. onCreate inflates the layout, builds the navigation bar and binds a
 * ListRowAdapter to the items list. onResume rebuilds fifteen row maps in the view model's
 * processes list and copies them into items, so data flows from the view model into the adapter's
 * backing list. onResume relies on the adapter and list that onCreate sets up, and rows are
 * rebuilt on every resume rather than once.
 */
package com.quasavo.mtestm.activity.useric;

import answersheet.ActionClickListener;

import app.view.BaseView;

import app.actions.ItemClickListener;
import app.actions.ListRowAdapter;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.useric.UserICUseProcessVM;

import java.util.ArrayList;
import java.util.HashMap;

import app.view.BaseView;

public class UserICUseProcessActivity extends BaseActivity implements BaseView
{
    public ListView listView;

    /**
     * Backing list shared with the adapter; it is only ever cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same list object.
     */
    public ArrayList<HashMap<String, Object>> items;
    public ListRowAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);
        setContentView(R.layout.scr_list_2_alt_2);
        // Binding has to follow setContentView so the inflated views exist when ButterKnife looks
        // them up.
        ButterKnife.bind(this);

        listView = findViewById(R.id.list);

        // Registers this activity as the view model's view; onResume later reads that view back
        // through vm.view and casts it to this class.
        setModelView(this);

        createNavigationBar(R.layout.navigationbar, R.id.navigationBarTitle, R.id.left, 0, "使用过程信息");
        setNavigationLeftBarButton(new ActionClickListener(29, this));

        // items must exist before the adapter is built, since the adapter is handed this exact
        // list.
        items = new ArrayList<HashMap<String, Object>>();
        // Each row map's "title", "purpose" and "scenario" values are shown in the views with the
        // matching ids, in array order; the "id" key put into every row is not mapped to any view.
        adapter = new ListRowAdapter(this, this, items, new String[] {"title", "purpose", "scenario"}, new int[] {R.id.title, R.id.purpose, R.id.scenario});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 16));
    }

    @Override
    public final void onResume() {
        super.onResume();

        UserICUseProcessVM vm = (UserICUseProcessVM) getViewModel();
        // Clearing first keeps the list at fifteen entries no matter how often the screen resumes;
        // without it each resume would append another fifteen.
        vm.processes.clear();
        {
            // Each row is its own map holding a stable id key plus the three displayed texts; rows
            // are added in the order they appear on screen.
            HashMap<String, Object> item0 = new HashMap<String, Object>();
            item0.put("id", "published_exams");
            item0.put("title", "发布的试卷");
            item0.put("purpose", "展示发布的试卷");
            item0.put("scenario", "用户发布试卷时");
            vm.processes.add(item0);

            HashMap<String, Object> item1 = new HashMap<String, Object>();
            item1.put("id", "favorited_exams");
            item1.put("title", "收藏的试卷");
            item1.put("purpose", "展示收藏的试卷");
            item1.put("scenario", "用户收藏试卷时");
            vm.processes.add(item1);

            HashMap<String, Object> item2 = new HashMap<String, Object>();
            item2.put("id", "downloaded_exams");
            item2.put("title", "下载的试卷");
            item2.put("purpose", "展示下载过的试卷");
            item2.put("scenario", "用户下载试卷时");
            vm.processes.add(item2);

            HashMap<String, Object> item3 = new HashMap<String, Object>();
            item3.put("id", "published_bundles");
            item3.put("title", "发布的专题");
            item3.put("purpose", "展示发布的专题");
            item3.put("scenario", "用户发布专题时");
            vm.processes.add(item3);

            HashMap<String, Object> item4 = new HashMap<String, Object>();
            item4.put("id", "favorited_bundles");
            item4.put("title", "收藏的专题");
            item4.put("purpose", "展示收藏的专题");
            item4.put("scenario", "用户收藏专题时");
            vm.processes.add(item4);

            HashMap<String, Object> item5 = new HashMap<String, Object>();
            item5.put("id", "downloaded_bundles");
            item5.put("title", "下载的专题");
            item5.put("purpose", "展示下载过的专题");
            item5.put("scenario", "用户下载专题时");
            vm.processes.add(item5);

            HashMap<String, Object> item6 = new HashMap<String, Object>();
            item6.put("id", "wrong_questions");
            item6.put("title", "答错的题目");
            item6.put("purpose", "展示答错的题目");
            item6.put("scenario", "用户在作答题目时");
            vm.processes.add(item6);

            HashMap<String, Object> item7 = new HashMap<String, Object>();
            item7.put("id", "favorited_questions");
            item7.put("title", "收藏的题目");
            item7.put("purpose", "展示收藏的题目");
            item7.put("scenario", "用户在作答题目时");
            vm.processes.add(item7);

            HashMap<String, Object> item8 = new HashMap<String, Object>();
            item8.put("id", "noted_questions");
            item8.put("title", "对题目做的笔记");
            item8.put("purpose", "展示对题目做的笔记");
            item8.put("scenario", "用户在对题目做笔记时");
            vm.processes.add(item8);

            HashMap<String, Object> item9 = new HashMap<String, Object>();
            item9.put("id", "my_question_db");
            item9.put("title", "我的题库");
            item9.put("purpose", "管理我的题库中的题目");
            item9.put("scenario", "用户在对我的题库中的题目进行增删改操作时");
            vm.processes.add(item9);

            HashMap<String, Object> item10 = new HashMap<String, Object>();
            item10.put("id", "my_share_exams");
            item10.put("title", "我的分享");
            item10.put("purpose", "展示我分享给他人的试卷及他人分享给我的试卷");
            item10.put("scenario", "我分享试卷给他人或他人分享试卷给我时");
            vm.processes.add(item10);

            HashMap<String, Object> item11 = new HashMap<String, Object>();
            item11.put("id", "my_groups");
            item11.put("title", "我的群组");
            item11.put("purpose", "展示创建、管理及加入群组");
            item11.put("scenario", "在创建群组、被群主设置为群管理员、加入群组时");
            vm.processes.add(item11);

            HashMap<String, Object> item12 = new HashMap<String, Object>();
            item12.put("id", "my_contacts");
            item12.put("title", "我的联系人");
            item12.put("purpose", "展示我的联系人，向我的联系人分享试卷");
            item12.put("scenario", "用户加入联系人时");
            vm.processes.add(item12);

            HashMap<String, Object> item13 = new HashMap<String, Object>();
            item13.put("id", "my_payments");
            item13.put("title", "支付记录");
            item13.put("purpose", "展示VIP会员购买记录、专题购买记录等");
            item13.put("scenario", "用户购买VIP会员、购买专题时");
            vm.processes.add(item13);

            HashMap<String, Object> item14 = new HashMap<String, Object>();
            item14.put("id", "my_exam_reviews");
            item14.put("title", "发表的评论");
            item14.put("purpose", "展示对试卷发表的评论");
            item14.put("scenario", "用户发布评论时");
            vm.processes.add(item14);
        }
        // Rows reach the screen only when the view model has a view attached; with none, processes
        // is filled but nothing is shown.
        BaseView v = vm.view;
        if (v != null) {
            // The cast assumes the attached view is this activity, which setModelView(this)
            // arranges in onCreate.
            BaseView mv = v;
            ArrayList<HashMap<String, Object>> processes = vm.processes;
            ((UserICUseProcessActivity) mv).items.clear();
            // Copies row by row into the existing items list, so the adapter's reference stays
            // valid; a null processes list leaves the screen empty after the clear.
            if (processes != null) {
                for (int i = 0; i < processes.size(); ++i) {
                    ((UserICUseProcessActivity) mv).items.add(processes.get(i));
                }
            }
            ((UserICUseProcessActivity) mv).adapter.notifyDataSetChanged();
        }
    }

    /**
     * Tells the base activity which view model class belongs to this screen; getViewModel() is
     * cast to this type in onResume.
     */
    @Override
    public final Class getViewModelClass() { return UserICUseProcessVM.class; }
}
