/*
 * Routes taps from many lists, pagers, menus and screens through one View.OnClickListener. Each
 * instance carries a kind code that selects a switch branch, a target object that the branch casts
 * to the adapter, activity or host it expects, and a position that the branch uses as a row, tab,
 * option, slide or menu index. Most branches either change selection or loading state held by the
 * target's activity or view model and then refresh an adapter, or build an Intent and start
 * another screen. The creator must pair each kind with a target of the matching type, because a
 * mismatch makes the cast in onClick throw ClassCastException.
 */
package app.click;

import answersheet.ActionTask;
import answersheet.AnswerQuestionActivity;
import answersheet.AnswerSheetAdapter;
import answersheet.ViewModelTask;

import app.actions.ListRowAdapter;

import app.dispatch.LayoutUtil;

import adapter.ChooseContactsHost;
import adapter.ComplainAdapter;
import adapter.ContactListAdapter;
import adapter.ContactsHost;
import adapter.ContextHolder;
import adapter.ExamHistoryHost;
import adapter.ExamItemAdapter;
import adapter.ExamListAdapter;
import adapter.ExamShareHost;
import adapter.ExamStatsPagerAdapter;
import adapter.GroupMembersHost;
import adapter.MultiModeAdapter;
import adapter.MultiTypeAdapter;
import adapter.MultiTypeAdapter2;
import adapter.OptionListAdapter;
import adapter.PayVIPHost;
import adapter.PositionCallback;
import adapter.PreferenceStore;
import adapter.TrashItemListener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.quasavo.mtestm.activity.AddComplainActivity;
import com.quasavo.mtestm.activity.AddContactsActivity;
import com.quasavo.mtestm.activity.AddGroupMembersActivity;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.ChooseContactsActivity;
import com.quasavo.mtestm.activity.DownloadedExamActivity;
import com.quasavo.mtestm.activity.FilterExamActivity;
import com.quasavo.mtestm.activity.HowToWebViewActivity;
import com.quasavo.mtestm.activity.LocalExamBSelectActivity;
import com.quasavo.mtestm.activity.MyContactsActivity;
import com.quasavo.mtestm.activity.MyExamReviewsActivity;
import com.quasavo.mtestm.activity.MyGroupsMainActivity;
import com.quasavo.mtestm.activity.PayDetailsActivity;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.activity.PublishedExamActivity;
import com.quasavo.mtestm.activity.ReceviedExamActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.ServerFavoriteExamActivity;
import com.quasavo.mtestm.activity.ShareExamActivity;
import com.quasavo.mtestm.activity.ShareExamHistoryActivity;
import com.quasavo.mtestm.activity.TrashExamActivity;
import com.quasavo.mtestm.activity.UserStudyStatisticsActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOGMHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerReportActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOMEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.activity.bundle.DownloadedBundleActivity;
import com.quasavo.mtestm.activity.bundle.FavoritedBundleActivity;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;
import com.quasavo.mtestm.activity.bundle.SelectExamForBundleActivity;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.activity.useric.UserICUseProcessActivity;
import com.quasavo.mtestm.common.MTOBundleExam;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOUploadedExam;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.common.MTOUserStudyStatisticsLog;
import com.quasavo.mtestm.common.MTOUserStudyStatisticsLogDetail;
import com.quasavo.mtestm.viewmodel.AddComplainViewModel;
import com.quasavo.mtestm.viewmodel.AddContactsViewModel;
import com.quasavo.mtestm.viewmodel.AddGroupMembersViewModel;
import com.quasavo.mtestm.viewmodel.ChooseContactsViewModel;
import com.quasavo.mtestm.viewmodel.HomeViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamBSelectViewModel;
import com.quasavo.mtestm.viewmodel.PayVIPUserViewModel;
import com.quasavo.mtestm.viewmodel.SelectExamForBundleViewModel;
import com.quasavo.mtestm.viewmodel.UserStudyStatisticsViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditExamViewModel;
import com.youth.banner.Banner;

import account.HomeAdsCallback;
import account.HomeFragment;

import app.data.property.ContactInfo;
import app.data.property.ExamBrief;
import app.data.property.ExamItem;
import app.data.property.ExamOption;
import app.data.property.ExamRecord;
import app.data.property.UserHolder;
import app.data.property.UserScore;

import app.view.AddContactsView;
import app.view.UserStudyStatisticsView;

import editexam.EditExamHost;
import choice.OptionAdapter;

import exam.view.ChoiceQuestionView;

import app.view.BaseView;
import viewmodel.ViewModelHolder;


import popup.PopupMenuBuilder;
import popup.PopupMenuHost;

import adapter.ExamListCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every field is final and set once, so a listener attached when a row is bound keeps the index it
 * was built with. If the list changes without rebinding, the tap still acts on that old index.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Kinds 0 through 25 have their own case. Kind 9 returns at once, and any value outside 0–25
     * runs the default popup-menu branch.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind. For example, kind 12 expects an OptionListAdapter, kind 24
     * a UserStudyStatisticsActivity, and the default branch a PopupMenuHost.
     */
    public final Object target;
    /**
     * The index passed to the chosen branch. Depending on the kind, branches check it against a
     * list size, check only part of the way, or use it as is.
     */
    public final int position;

    /**
     * The argument order is position first, then kind, then target, which is not the order the
     * fields are declared in. So new DispatchClickListener(3, 12, adapter) toggles option 3 of an
     * OptionListAdapter.
     */
    public DispatchClickListener(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final int position = this.position;
        // Each case returns on its own, so no branch falls through into the next one.
        switch (this.kind) {
            case 0:
                // The home banner's slide tap: target is the HomeFragment, position the slide's
                // index, as the banner reports it to HomeFragment.OnBannerClick.
                HomeFragment homeFragment = (HomeFragment) this.target;
                // Both carousel lists are read from the fragment's view model at tap time, so the
                // branch uses whatever the view model holds at that moment.
                ViewModelHolder viewModelHolder = homeFragment.delegate;
                ArrayList arrayList = ((HomeViewModel) viewModelHolder.getViewModel()).carouselLinks;
                ArrayList arrayList2 = ((HomeViewModel) viewModelHolder.getViewModel()).carouselTitles;
                // A null or empty link list, or an index past its end, makes the tap do nothing.
                // The titles list has no check of its own and is read at the same index, so it
                // must hold a title for every link position.
                if (arrayList == null || arrayList.size() == 0 || position >= arrayList.size()) {
                    return;
                }
                // A link that starts with "http" (which also covers "https") opens in the in-app
                // web view, carrying the link as ARG_SOURCE and the matching carousel title as
                // ARG_TITLE.
                if (((String) arrayList.get(position)).startsWith("http")) {
                    Intent intent = new Intent();
                    intent.setClass(homeFragment.getActivity(), HowToWebViewActivity.class);
                    intent.putExtra("ARG_SOURCE", (String) arrayList.get(position));
                    intent.putExtra("ARG_TITLE", (String) arrayList2.get(position));
                    homeFragment.startActivity(intent);
                    return;
                } else if (((String) arrayList.get(position)).startsWith("motibang")) {
                    // The substring checks run in order: share_exam, then pay_vip_user, then
                    // exams_promotion. A link that contains more than one of them takes the first
                    // match.
                    if (((String) arrayList.get(position)).contains("share_exam")) {
                        Uri parse = Uri.parse((String) arrayList.get(position));
                        if (parse != null) {
                            // For a link such as "...share_exam?server_id=42", the value "42" is
                            // passed as ARG_SERVER_ID to the exam detail screen. If server_id is
                            // missing, nothing opens.
                            String queryParameter = parse.getQueryParameter("server_id");
                            if (queryParameter != null) {
                                Intent intent2 = new Intent();
                                intent2.setClass(homeFragment.getActivity(), ServerExamDetailActivity.class);
                                intent2.putExtra("ARG_SERVER_ID", queryParameter);
                                homeFragment.startActivity(intent2);
                                return;
                            }
                            return;
                        }
                        return;
                    } else if (((String) arrayList.get(position)).contains("pay_vip_user")) {
                        Uri parse2 = Uri.parse((String) arrayList.get(position));
                        if (parse2 != null) {
                            // The VIP purchase screen is started with no extras, so the query part
                            // of the link is not forwarded.
                            Intent intent3 = new Intent();
                            intent3.setClass(homeFragment.getActivity(), PayVIPUserActivity.class);
                            homeFragment.startActivity(intent3);
                            return;
                        }
                        return;
                    } else if (!((String) arrayList.get(position)).contains("exams_promotion")) {
                        ((BaseActivity) homeFragment.getActivity()).alertUpgradeAppMessage();
                        return;
                    } else {
                        // This branch is reached only for prefixed links that contain
                        // exams_promotion. Any other prefixed link that matched none of the three
                        // substrings shows the upgrade alert instead.
                        Uri parse3 = Uri.parse((String) arrayList.get(position));
                        if (parse3 != null) {
                            // A promotion link without an id query parameter is ignored.
                            String queryParameter2 = parse3.getQueryParameter("id");
                            if (queryParameter2 != null) {
                                HomeViewModel homeViewModel = (HomeViewModel) viewModelHolder.getViewModel();
                                // The view model's view is cast back to the fragment. When it is
                                // null, the indicator is skipped but the task still starts.
                                HomeFragment homeFragment2 = (HomeFragment) homeViewModel.view;
                                if (homeFragment2 != null) {
                                    homeFragment2.startIndicatorWithMessage();
                                }
                                // The indicator is started before the task is launched, so it is
                                // already showing while the task works with the promotion id.
                                new ViewModelTask(homeViewModel, queryParameter2).execute(new Void[0]);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                // Handles a tap on an answer-sheet cell inside the answering screen. The result
                // panel is toggled before the jump to the tapped question.
                AnswerSheetAdapter answerSheetAdapter = (AnswerSheetAdapter) this.target;
                ((AnswerQuestionActivity) answerSheetAdapter.activity).toggleResultPanel();
                AnswerQuestionActivity answerQuestionActivity = (AnswerQuestionActivity) answerSheetAdapter.activity;
                // The current answer is saved before the page changes, so the save applies to the
                // page being left rather than the page just selected.
                answerQuestionActivity.saveCurrentAnswer();
                answerQuestionActivity.getAnswerManager().gotoPageAtItemIndex(position);
                // The pager is redrawn last, after the manager already points at the page that
                // holds the tapped item.
                answerQuestionActivity.refreshPager();
                return;
            case 2:
                MTOAnswerReport2Activity mTOAnswerReport2Activity = (MTOAnswerReport2Activity) ((AnswerSheetAdapter) this.target).activity;
                // Taps less than 800 ms after the last accepted one are dropped. With
                // lastClickTime at 10000, a tap at 10500 gives 500 and is ignored, while a tap at
                // 10900 gives 900, is accepted and stores 10900.
                if (System.currentTimeMillis() - mTOAnswerReport2Activity.lastClickTime < 800) {
                    return;
                }
                mTOAnswerReport2Activity.lastClickTime = System.currentTimeMillis();
                // The report data is moved to the page holding the tapped item before the question
                // screen is chosen and started.
                mTOAnswerReport2Activity.getReportData().gotoPageAtItemIndex(position);
                // The interface checks run in a fixed order: single exam, multi exam, UDB,
                // homework, then group-member homework. The first non-null one decides which
                // question screen opens, with the answer sheet marked hidden. If all five are
                // null, nothing opens.
                if (mTOAnswerReport2Activity.getReportData().singleExamASInterface() != null) {
                    Intent newIntent = LayoutUtil.newIntent(mTOAnswerReport2Activity, MTOSEAnswerQuestionActivity.class);
                    LayoutUtil.putAnswerSheetExtras(mTOAnswerReport2Activity, newIntent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                    mTOAnswerReport2Activity.startActivity(newIntent);
                    return;
                } else if (mTOAnswerReport2Activity.getReportData().multiExamASInterface() != null) {
                    Intent newIntent2 = LayoutUtil.newIntent(mTOAnswerReport2Activity, MTOMEAnswerQuestionActivity.class);
                    LayoutUtil.putAnswerSheetExtras(mTOAnswerReport2Activity, newIntent2, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                    mTOAnswerReport2Activity.startActivity(newIntent2);
                    return;
                } else if (mTOAnswerReport2Activity.getReportData().udbASInterface() != null) {
                    Intent newIntent3 = LayoutUtil.newIntent(mTOAnswerReport2Activity, MTOUDBAnswerQuestionActivity.class);
                    LayoutUtil.putAnswerSheetExtras(mTOAnswerReport2Activity, newIntent3, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                    mTOAnswerReport2Activity.startActivity(newIntent3);
                    return;
                } else if (mTOAnswerReport2Activity.getReportData().doHomeworkASInterface() != null) {
                    Intent newIntent4 = LayoutUtil.newIntent(mTOAnswerReport2Activity, MTOHWAnswerQuestionActivity.class);
                    LayoutUtil.putAnswerSheetExtras(mTOAnswerReport2Activity, newIntent4, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                    mTOAnswerReport2Activity.startActivity(newIntent4);
                    return;
                } else if (mTOAnswerReport2Activity.getReportData().groupMemberHomeworkASInterface() != null) {
                    Intent newIntent5 = LayoutUtil.newIntent(mTOAnswerReport2Activity, MTOGMHWAnswerQuestionActivity.class);
                    LayoutUtil.putAnswerSheetExtras(mTOAnswerReport2Activity, newIntent5, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                    mTOAnswerReport2Activity.startActivity(newIntent5);
                    return;
                } else {
                    return;
                }
            case 3:
                MTOLEAnswerReportActivity mTOLEAnswerReportActivity = (MTOLEAnswerReportActivity) ((AnswerSheetAdapter) this.target).activity;
                // Uses the same 800 ms debounce as the report screen, but keeps its time in the
                // activity's timestamp field.
                if (System.currentTimeMillis() - mTOLEAnswerReportActivity.timestamp < 800) {
                    return;
                }
                mTOLEAnswerReportActivity.timestamp = System.currentTimeMillis();
                // When the pages are filtered, they are rebuilt before the jump, so the item index
                // is looked up in the rebuilt page list rather than the filtered subset.
                if (mTOLEAnswerReportActivity.getAnswerSheetManager().pageIsFiltered()) {
                    mTOLEAnswerReportActivity.getAnswerSheetManager().initPages();
                }
                mTOLEAnswerReportActivity.getAnswerSheetManager().gotoPageAtItemIndex(position);
                // Only the level-exam interface leads anywhere. The manager itself goes into the
                // Intent under ARG_ASMANAGER, and the answer sheet is marked hidden.
                if (mTOLEAnswerReportActivity.getAnswerSheetManager().levelExamASInterface() != null) {
                    Intent intent4 = new Intent();
                    intent4.setClass(mTOLEAnswerReportActivity, MTOLEAnswerQuestionActivity.class);
                    intent4.putExtra("ARG_ASMANAGER", mTOLEAnswerReportActivity.getAnswerSheetManager());
                    intent4.putExtra("ARG_IS_ANSWER_SHEET_HIDDEN", true);
                    mTOLEAnswerReportActivity.startActivity(intent4);
                    return;
                }
                return;
            case 4:
                // Each row of the host's items is a HashMap whose "id" entry selects the screen to
                // open. The ids are compared with ==, so the maps must store these same string
                // literals; an equal string built at runtime matches no branch.
                ListRowAdapter listRowAdapter = (ListRowAdapter) this.target;
                if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "published_exams") {
                    Intent intent5 = new Intent();
                    // Most rows simply start their screen with no extras.
                    intent5.setClass((UserICUseProcessActivity) listRowAdapter.host, PublishedExamActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent5);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "favorited_exams") {
                    Intent intent6 = new Intent();
                    intent6.setClass((UserICUseProcessActivity) listRowAdapter.host, ServerFavoriteExamActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent6);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "downloaded_exams") {
                    Intent intent7 = new Intent();
                    intent7.setClass((UserICUseProcessActivity) listRowAdapter.host, DownloadedExamActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent7);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "published_bundles") {
                    Intent intent8 = new Intent();
                    intent8.setClass((UserICUseProcessActivity) listRowAdapter.host, PublishedBundlesActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent8);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "favorited_bundles") {
                    Intent intent9 = new Intent();
                    intent9.setClass((UserICUseProcessActivity) listRowAdapter.host, FavoritedBundleActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent9);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "downloaded_bundles") {
                    Intent intent10 = new Intent();
                    intent10.setClass((UserICUseProcessActivity) listRowAdapter.host, DownloadedBundleActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent10);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "wrong_questions") {
                    Intent intent11 = new Intent();
                    intent11.setClass((UserICUseProcessActivity) listRowAdapter.host, FilterExamActivity.class);
                    // The wrong, favorited and noted question rows all open FilterExamActivity and
                    // differ only in the ARG_FILTER value they pass.
                    intent11.putExtra("ARG_FILTER", 1);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent11);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "favorited_questions") {
                    Intent intent12 = new Intent();
                    intent12.setClass((UserICUseProcessActivity) listRowAdapter.host, FilterExamActivity.class);
                    intent12.putExtra("ARG_FILTER", 2);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent12);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "noted_questions") {
                    Intent intent13 = new Intent();
                    intent13.setClass((UserICUseProcessActivity) listRowAdapter.host, FilterExamActivity.class);
                    intent13.putExtra("ARG_FILTER", 3);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent13);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "my_question_db") {
                    Intent intent14 = new Intent();
                    intent14.setClass((UserICUseProcessActivity) listRowAdapter.host, UDBHomeActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent14);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "my_share_exams") {
                    Intent intent15 = new Intent();
                    intent15.setClass((UserICUseProcessActivity) listRowAdapter.host, ShareExamActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent15);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "my_share_exams") {
                    Intent intent16 = new Intent();
                    intent16.setClass((UserICUseProcessActivity) listRowAdapter.host, ShareExamActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent16);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "my_groups") {
                    Intent intent17 = new Intent();
                    intent17.setClass((UserICUseProcessActivity) listRowAdapter.host, MyGroupsMainActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent17);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "my_contacts") {
                    Intent intent18 = new Intent();
                    intent18.setClass((UserICUseProcessActivity) listRowAdapter.host, MyContactsActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent18);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "my_payments") {
                    Intent intent19 = new Intent();
                    intent19.setClass((UserICUseProcessActivity) listRowAdapter.host, PayDetailsActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent19);
                } else if (((HashMap) ((UserICUseProcessActivity) listRowAdapter.host).items.get(position)).get("id") == "my_exam_reviews") {
                    Intent intent20 = new Intent();
                    intent20.setClass((UserICUseProcessActivity) listRowAdapter.host, MyExamReviewsActivity.class);
                    ((UserICUseProcessActivity) listRowAdapter.host).startActivity(intent20);
                }
                // An id that matches none of the branches leaves the tap with no effect.
                return;
            case 5:
                MultiTypeAdapter2 multiTypeAdapter2 = (MultiTypeAdapter2) this.target;
                ContactsHost contactsHost = (ContactsHost) multiTypeAdapter2.host;
                // The tapped row's UserHolder supplies the user to add. The adapter's data is cast
                // to ArrayList and indexed without a bounds check.
                MTOUser mTOUser = ((UserHolder) ((ArrayList) multiTypeAdapter2.data).get(position)).user;
                AddContactsActivity addContactsActivity = (AddContactsActivity) contactsHost;
                final AddContactsViewModel addContactsViewModel = (AddContactsViewModel) addContactsActivity.getViewModel();
                // The loading flag is set before the task starts. While it stays true, further
                // taps are ignored, which keeps a second add task from starting on top of the
                // first.
                if (!addContactsViewModel.loading) {
                    addContactsViewModel.loading = true;
                    BaseView baseView = addContactsViewModel.view;
                    if (baseView != null) {
                        ((AddContactsView) baseView).startIndicatorWithMessage();
                    }
                    // The task receives the view model, the code 5 and the tapped user. The
                    // indicator above is shown only when a view is attached.
                    new ActionTask(addContactsViewModel, 5, mTOUser).execute(new Void[0]);
                    return;
                }
                return;
            case 6:
                ContactListAdapter contactListAdapter = (ContactListAdapter) this.target;
                GroupMembersHost groupMembersHost = (GroupMembersHost) contactListAdapter.owner;
                String str = ((ContactInfo) contactListAdapter.items.get(position)).name;
                // The clicked view is the row's CheckBox. A CheckBox flips its checked state
                // before its click listener runs, so isChecked already holds the new state.
                boolean isChecked = ((CheckBox) view).isChecked();
                AddGroupMembersViewModel addGroupMembersViewModel = (AddGroupMembersViewModel) ((AddGroupMembersActivity) groupMembersHost).getViewModel();
                // memberMap is keyed by contact name and holds only checked names. Checking stores
                // true and unchecking removes the key, so two contacts with the same name share
                // one entry.
                if (isChecked) {
                    addGroupMembersViewModel.memberMap.put(str, true);
                    return;
                } else {
                    addGroupMembersViewModel.memberMap.remove(str);
                    return;
                }
            case 7:
                ContactListAdapter contactListAdapter2 = (ContactListAdapter) this.target;
                ChooseContactsHost chooseContactsHost = (ChooseContactsHost) contactListAdapter2.owner;
                String str2 = ((ContactInfo) contactListAdapter2.items.get(position)).name;
                // The new checked state and the contact's name are handed to the view model's
                // setContactSelected.
                boolean isChecked2 = ((CheckBox) view).isChecked();
                ((ChooseContactsViewModel) ((ChooseContactsActivity) chooseContactsHost).getViewModel()).setContactSelected(str2, isChecked2);
                return;
            case 8:
                AddComplainActivity addComplainActivity = (AddComplainActivity) ((ComplainAdapter) this.target).activity;
                ((AddComplainViewModel) addComplainActivity.getViewModel()).selectedCategoryIndex = position;
                // The chosen category index is stored in the view model before the adapter
                // redraws, so the redraw already shows the new choice.
                addComplainActivity.photoAdapter.notifyDataSetChanged();
                // Submitting is allowed only for an index above 0. Tapping position 2 enables the
                // button, and tapping position 0 disables it again.
                addComplainActivity.submitButton.setEnabled(((AddComplainViewModel) addComplainActivity.getViewModel()).selectedCategoryIndex > 0);
                return;
            case 9:
                // Left out (see README): an answer-list adapter's row tap through its presenter's select/choose/refresh actions; no app code builds kind 9.
                return;
            // The tap is forwarded to the host's onRemove as a removal of the row at this
            // position.
            case 10:
                ((ContextHolder) ((MultiTypeAdapter2) this.target).host).onRemove(position);
                return;
            case 11:
                // The contact's name and the CheckBox's already-updated checked state are written
                // to the owner's PreferenceStore.
                ContactListAdapter contactListAdapter3 = (ContactListAdapter) this.target;
                ((PreferenceStore) contactListAdapter3.owner).setChecked(((ContactInfo) contactListAdapter3.items.get(position)).name, ((CheckBox) view).isChecked());
                return;
            case 12:
                // Flips the option's selected flag, then reports the new value. For example,
                // option 2 going from false to true calls onToggled(2, true).
                OptionListAdapter optionListAdapter = (OptionListAdapter) this.target;
                ((ExamOption) optionListAdapter.items.get(position)).selected = !((ExamOption) optionListAdapter.items.get(position)).selected;
                optionListAdapter.listener.onToggled(position, ((ExamOption) optionListAdapter.items.get(position)).selected);
                return;
            case 13:
                ExamStatsPagerAdapter examStatsPagerAdapter = (ExamStatsPagerAdapter) this.target;
                // The record's title is the only value used to find the local exam detail.
                ExamRecord examRecord = (ExamRecord) examStatsPagerAdapter.items.get(position);
                String str5 = examRecord.title;
                BaseActivity baseActivity = (BaseActivity) examStatsPagerAdapter.callback.fragment.getActivity();
                // getActivity returns null when the fragment is not attached to an activity, and
                // in that case the tap is ignored.
                if (baseActivity != null) {
                    baseActivity.gotoLocalExamDetail(str5);
                    return;
                }
                return;
            case 14:
                SelectExamForBundleActivity selectExamForBundleActivity = (SelectExamForBundleActivity) ((MultiTypeAdapter2) this.target).host;
                SelectExamForBundleViewModel selectExamForBundleViewModel = (SelectExamForBundleViewModel) selectExamForBundleActivity.getViewModel();
                // Positions past the end of the exam list are ignored.
                if (position < selectExamForBundleViewModel.exams.size()) {
                    MTOBundleExam mTOBundleExam = (MTOBundleExam) selectExamForBundleViewModel.exams.get(position);
                    boolean z = false;
                    int i3 = 0;
                    // The loop scans the selection for an exam with the same mtestmId and removes
                    // the first match. If none is found, the exam is appended. With selected [A,
                    // B], tapping A leaves [B], and then tapping C gives [B, C].
                    while (true) {
                        if (i3 >= selectExamForBundleViewModel.selectedExams.size()) {
                            break;
                        }
                        MTOBundleExam mTOBundleExam2 = (MTOBundleExam) selectExamForBundleViewModel.selectedExams.get(i3);
                        if (mTOBundleExam.mtestmId().compareTo(mTOBundleExam2.mtestmId()) == 0) {
                            selectExamForBundleViewModel.selectedExams.remove(i3);
                            z = true;
                            break;
                        }
                        i3++;
                    }
                    if (!z) {
                        selectExamForBundleViewModel.selectedExams.add(mTOBundleExam);
                    }
                    return;
                }
                return;
            case 15:
                MultiTypeAdapter2 multiTypeAdapter22 = (MultiTypeAdapter2) this.target;
                ExamShareHost examShareHost = (ExamShareHost) multiTypeAdapter22.host;
                // The sender id and name of the tapped row are passed so the next screen can list
                // what that sender shared.
                String str6 = ((ExamItem) ((ArrayList) multiTypeAdapter22.data).get(position)).senderId;
                String str7 = ((ExamItem) ((ArrayList) multiTypeAdapter22.data).get(position)).senderName;
                ShareExamActivity shareExamActivity = (ShareExamActivity) examShareHost;
                Intent intent21 = new Intent();
                intent21.setClass(shareExamActivity, ReceviedExamActivity.class);
                intent21.putExtra("ARG_SENDER_ID", str6);
                intent21.putExtra("ARG_SENDER_NAME", str7);
                shareExamActivity.startActivity(intent21);
                return;
            case 16:
                ExamListAdapter examListAdapter = (ExamListAdapter) this.target;
                ExamHistoryHost examHistoryHost = (ExamHistoryHost) examListAdapter.source;
                // Each history row is a HashMap, and its "id" entry is used as the server id of
                // the exam to show.
                String str8 = (String) ((HashMap) examListAdapter.items.get(position)).get("id");
                ShareExamHistoryActivity shareExamHistoryActivity = (ShareExamHistoryActivity) examHistoryHost;
                Intent intent22 = new Intent();
                intent22.setClass(shareExamHistoryActivity, ServerExamDetailActivity.class);
                intent22.putExtra("ARG_SERVER_ID", str8);
                shareExamHistoryActivity.startActivity(intent22);
                return;
            case 17:
                ExamListAdapter examListAdapter2 = (ExamListAdapter) this.target;
                TrashItemListener trashItemListener = (TrashItemListener) examListAdapter2.source;
                // Like the history rows, the trashed exam opens in the server detail screen, here
                // using the uploaded exam's serverId.
                String serverId = ((MTOUploadedExam) examListAdapter2.items.get(position)).serverId();
                TrashExamActivity trashExamActivity = (TrashExamActivity) trashItemListener;
                Intent intent23 = new Intent();
                intent23.setClass(trashExamActivity, ServerExamDetailActivity.class);
                intent23.putExtra("ARG_SERVER_ID", serverId);
                trashExamActivity.startActivity(intent23);
                return;
            // The tap is forwarded to the parent's onPageSelected with the tapped position.
            case 18:
                ((PositionCallback) ((MultiModeAdapter) this.target).parent).onPageSelected(position);
                return;
            case 19:
                MultiTypeAdapter2 multiTypeAdapter23 = (MultiTypeAdapter2) this.target;
                PayVIPHost payVIPHost = (PayVIPHost) multiTypeAdapter23.host;
                // Only the package id is stored. Redrawing the adapter afterwards lets the rows
                // show which package is now selected.
                String str9 = ((ExamBrief) ((ArrayList) multiTypeAdapter23.data).get(position)).id;
                PayVIPUserActivity payVIPUserActivity = (PayVIPUserActivity) payVIPHost;
                ((PayVIPUserViewModel) payVIPUserActivity.getViewModel()).selectedPackageId = str9;
                payVIPUserActivity.adapter.notifyDataSetChanged();
                return;
            case 20:
                ChoiceQuestionView choiceQuestionView = (ChoiceQuestionView) ((OptionAdapter) this.target).listener;
                // For question types 1 and 8, every answer is cleared and then the tapped one is
                // set, so exactly one stays true. With [F, T, F], tapping index 2 gives [F, F, T].
                if (choiceQuestionView.item.questionType() == 1 || choiceQuestionView.item.questionType() == 8) {
                    int i4 = 0;
                    while (true) {
                        Boolean[] boolArr = choiceQuestionView.answers;
                        if (i4 >= boolArr.length) {
                            boolArr[position] = true;
                            break;
                        }
                        boolArr[i4] = false;
                        i4++;
                    }
                } else if (choiceQuestionView.item.questionType() == 15) {
                    // indexOf boxes position and searches by value, while remove(int) removes by
                    // list index. Tapping 3 when the list is [1, 3] finds index 1, removes it and
                    // leaves [1]; tapping 3 again appends it.
                    int intValue = choiceQuestionView.selectedIndexes.indexOf(position);
                    if (intValue >= 0) {
                        choiceQuestionView.selectedIndexes.remove(intValue);
                    } else {
                        choiceQuestionView.selectedIndexes.add(position);
                    }
                    // This branch returns right after refreshOptions, so it skips the
                    // option-adapter update below.
                    choiceQuestionView.refreshOptions();
                    return;
                } else {
                    Boolean[] boolArr2 = choiceQuestionView.answers;
                    // Any other question type flips only the tapped answer and leaves the other
                    // answers as they were.
                    boolArr2[position] = !boolArr2[position].booleanValue();
                }
                OptionAdapter optionAdapter = choiceQuestionView.optionAdapter;
                // The adapter receives the view's answers array itself, not a copy, and its
                // selectedIndex is cleared before the redraw.
                optionAdapter.answers = choiceQuestionView.answers;
                optionAdapter.selectedIndex = null;
                optionAdapter.notifyDataSetChanged();
                return;
            case 21:
                MultiTypeAdapter2 multiTypeAdapter24 = (MultiTypeAdapter2) this.target;
                // The adapter row position is turned into a question position with
                // getSectionPosition before it is sent to the editor.
                int sectionPosition = ((MTOEditExam) multiTypeAdapter24.extra).getSectionPosition(position);
                EditExamActivity editExamActivity = (EditExamActivity) (EditExamHost) multiTypeAdapter24.host;
                Intent intent24 = new Intent();
                intent24.setClass(editExamActivity, EditExamQuestionActivity.class);
                // The editor receives the exam's instance handle, not the exam object, along with
                // the question position.
                intent24.putExtra("ARG_EXAM_HANDLE", ((EditExamViewModel) editExamActivity.getViewModel()).editExam.getInstanceHandle());
                intent24.putExtra("ARG_QUESTION_POSITION", sectionPosition);
                // The editor is started through resultLauncher, so its result comes back to this
                // activity.
                editExamActivity.resultLauncher.launch(intent24);
                return;
            case 22:
                ExamItemAdapter examItemAdapter = (ExamItemAdapter) this.target;
                // In a sectioned exam, rows below the section's question count open an existing
                // question. The row at or after that count adds a new question to this section.
                if (((MTOEditExam) examItemAdapter.data).hasSection()) {
                    if (position < ((MTOEditExam) examItemAdapter.data).questionsCountInSection(examItemAdapter.sectionIndex)) {
                        int sectionQuestionPosition = ((MTOEditExam) examItemAdapter.data).getSectionQuestionPosition(examItemAdapter.sectionIndex, position);
                        ((MultiTypeAdapter2) examItemAdapter.inflater).openQuestion(sectionQuestionPosition);
                        return;
                    } else {
                        // New question goes at the end of this section, before the next one
                        EditExamActivity editExamActivity2 = (EditExamActivity) (EditExamHost) ((MultiTypeAdapter2) examItemAdapter.inflater).host;
                        EditExamViewModel editExamViewModel = (EditExamViewModel) editExamActivity2.getViewModel();
                        MTOEditExamItem mTOEditExamItem = editExamViewModel.editExam.newQuestion();
                        // A new question takes its type, option count and blank count from
                        // MTOPrefs. The matching count reuses the option-count preference.
                        mTOEditExamItem.setQuestionType(MTOPrefs.getQuestionType());
                        mTOEditExamItem.setOptionCount(MTOPrefs.getQuestionOptionsCount());
                        mTOEditExamItem.setMatchingCount(MTOPrefs.getQuestionOptionsCount());
                        mTOEditExamItem.setFillInBlankCount(MTOPrefs.getQuestionBlanksCount());
                        // When the position of the next section is positive, the question is
                        // inserted just before it. Otherwise it is appended at the end of the
                        // exam.
                        int nextSectionPosition = editExamViewModel.editExam.getSectionPosition(examItemAdapter.sectionIndex + 1);
                        // The MTOInteger is an out-parameter that receives the new item's index.
                        // getQuestionPosition then turns that index into the position the editor
                        // expects.
                        MTOInteger mTOInteger = new MTOInteger();
                        if (nextSectionPosition > 0) {
                            editExamViewModel.editExam.insertItemBefore(nextSectionPosition, mTOEditExamItem, mTOInteger);
                        } else {
                            editExamViewModel.editExam.addItem(mTOEditExamItem, mTOInteger);
                        }
                        int newQuestionPosition = editExamViewModel.editExam.getQuestionPosition(mTOInteger.value);
                        // The question list is redrawn before the editor opens, so the new
                        // question already appears in it.
                        editExamActivity2.questionAdapter.notifyDataSetChanged();
                        Intent intent25 = new Intent();
                        intent25.setClass(editExamActivity2, EditExamQuestionActivity.class);
                        intent25.putExtra("ARG_EXAM_HANDLE", ((EditExamViewModel) editExamActivity2.getViewModel()).editExam.getInstanceHandle());
                        intent25.putExtra("ARG_QUESTION_POSITION", newQuestionPosition);
                        editExamActivity2.resultLauncher.launch(intent25);
                        return;
                    }
                } else if (position < ((MTOEditExam) examItemAdapter.data).questionsCount()) {
                    int questionPosition = ((MTOEditExam) examItemAdapter.data).getQuestionPosition(position);
                    ((MultiTypeAdapter2) examItemAdapter.inflater).openQuestion(questionPosition);
                    return;
                } else {
                    EditExamActivity editExamActivity3 = (EditExamActivity) (EditExamHost) ((MultiTypeAdapter2) examItemAdapter.inflater).host;
                    EditExamViewModel editExamViewModel2 = (EditExamViewModel) editExamActivity3.getViewModel();
                    MTOEditExamItem mTOEditExamItem2 = editExamViewModel2.editExam.newQuestion();
                    mTOEditExamItem2.setQuestionType(MTOPrefs.getQuestionType());
                    mTOEditExamItem2.setOptionCount(MTOPrefs.getQuestionOptionsCount());
                    mTOEditExamItem2.setMatchingCount(MTOPrefs.getQuestionOptionsCount());
                    mTOEditExamItem2.setFillInBlankCount(MTOPrefs.getQuestionBlanksCount());
                    MTOInteger mTOInteger2 = new MTOInteger();
                    // Without sections there is no next-section lookup, so the new question is
                    // always appended.
                    editExamViewModel2.editExam.addItem(mTOEditExamItem2, mTOInteger2);
                    int newQuestionPosition2 = editExamViewModel2.editExam.getQuestionPosition(mTOInteger2.value);
                    editExamActivity3.questionAdapter.notifyDataSetChanged();
                    Intent intent26 = new Intent();
                    intent26.setClass(editExamActivity3, EditExamQuestionActivity.class);
                    intent26.putExtra("ARG_EXAM_HANDLE", ((EditExamViewModel) editExamActivity3.getViewModel()).editExam.getInstanceHandle());
                    intent26.putExtra("ARG_QUESTION_POSITION", newQuestionPosition2);
                    editExamActivity3.resultLauncher.launch(intent26);
                    return;
                }
            case 23:
                ListRowAdapter listRowAdapter2 = (ListRowAdapter) this.target;
                boolean[] zArr = ((LocalExamBSelectViewModel) ((LocalExamBSelectActivity) listRowAdapter2.host).getViewModel()).selectedItems;
                // A null array or an out-of-range position leaves the selection unchanged.
                // Otherwise the tapped entry's selected state is flipped.
                if (zArr != null && position >= 0 && position < zArr.length) {
                    zArr[position] = !zArr[position];
                    return;
                }
                return;
            case 24:
                UserStudyStatisticsActivity userStudyStatisticsActivity = (UserStudyStatisticsActivity) this.target;
                UserStudyStatisticsViewModel userStudyStatisticsViewModel = (UserStudyStatisticsViewModel) userStudyStatisticsActivity.getViewModel();
                // The tab is recorded first, even when no study log exists for it.
                userStudyStatisticsViewModel.lastSelectedTab = position;
                MTOUserStudyStatisticsLog mTOUserStudyStatisticsLog = null;
                MTOUserStudyStatisticsLog[] exists = userStudyStatisticsViewModel.studyLogs;
                // A null log array or a position past its end leaves the log null, and the tap
                // then ends after recording the tab.
                if (exists != null && position < exists.length) {
                    mTOUserStudyStatisticsLog = exists[position];
                }
                if (mTOUserStudyStatisticsLog != null) {
                    // The log's year, month and day are used to fetch the detail entries for that
                    // day.
                    MTOUserStudyStatisticsLogDetail[] studyLogDetails = userStudyStatisticsViewModel.statisticsManager.getStudyLogDetails(mTOUserStudyStatisticsLog.year(), mTOUserStudyStatisticsLog.month(), mTOUserStudyStatisticsLog.day());
                    ArrayList arrayList3 = null;
                    // The rows are built only while a view is attached. A null detail array yields
                    // an empty list.
                    if (userStudyStatisticsViewModel.view != null) {
                        arrayList3 = new ArrayList();
                        for (int i6 = 0; studyLogDetails != null && i6 < studyLogDetails.length; i6++) {
                            MTOUserStudyStatisticsLogDetail mTOUserStudyStatisticsLogDetail = studyLogDetails[i6];
                            UserScore userScore = new UserScore();
                            // The UserScore fields are reused as display slots: rank holds the
                            // content type, name the server id, email the exam title, avatar the
                            // exam version, correct the duration, total the question count and
                            // percent the correct rate.
                            userScore.rank = mTOUserStudyStatisticsLogDetail.studyContentType();
                            userScore.name = mTOUserStudyStatisticsLogDetail.serverId();
                            userScore.email = mTOUserStudyStatisticsLogDetail.examTitle();
                            userScore.avatar = mTOUserStudyStatisticsLogDetail.examVersion();
                            userScore.correct = mTOUserStudyStatisticsLogDetail.duration();
                            int questions = mTOUserStudyStatisticsLogDetail.questions();
                            mTOUserStudyStatisticsLogDetail.corrects();
                            userScore.total = questions;
                            userScore.percent = mTOUserStudyStatisticsLogDetail.correctRate();
                            arrayList3.add(userScore);
                        }
                    }
                    if (arrayList3 != null) {
                        UserStudyStatisticsView studyStatisticsView = (UserStudyStatisticsView) userStudyStatisticsViewModel.view;
                        int year = mTOUserStudyStatisticsLog.year();
                        int month = mTOUserStudyStatisticsLog.month();
                        int day = mTOUserStudyStatisticsLog.day();
                        UserStudyStatisticsActivity userStudyStatisticsActivity2 = (UserStudyStatisticsActivity) studyStatisticsView;
                        // The charts are refreshed before the list is updated.
                        userStudyStatisticsActivity2.refreshCharts();
                        if (arrayList3.size() > 0) {
                            userStudyStatisticsActivity2.emptyView.setVisibility(View.VISIBLE);
                            // The label is padded to four, two and two digits with hyphens, so
                            // year 5, month 3, day 7 prints as "0005-03-07".
                            userStudyStatisticsActivity2.emptyMessageView.setText(String.format("%04d-%02d-%02d", Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day)));
                            MultiTypeAdapter r = userStudyStatisticsActivity2.listAdapter;
                            // The list adapter's items are replaced by the new row list, and the
                            // adapter is then told to redraw.
                            r.items = arrayList3;
                            r.notifyDataSetChanged();
                            return;
                        }
                        userStudyStatisticsActivity2.emptyView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
            case 25:
                // The tapped position is handed to the source's openChooseQuestion.
                final ExamListAdapter examListAdapter3 = (ExamListAdapter) this.target;
                ((ExamListCallback) examListAdapter3.source).openChooseQuestion(position);
                return;
            default:
                // Every kind outside 0–25 arrives here, so the target must be a PopupMenuHost.
                final PopupMenuHost popupMenuHost = (PopupMenuHost) this.target;
                if (popupMenuHost.callback != null) {
                    PopupMenuBuilder popupMenuBuilder = popupMenuHost.builder;
                    PopupWindow popupWindow = popupMenuBuilder.popup;
                    // A showing popup is dismissed before the callback runs. Without a callback,
                    // nothing happens and the popup stays open.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupMenuBuilder.popup.dismiss();
                    }
                    popupMenuHost.callback.onMenuItemSelected(position);
                    return;
                }
                return;
        }
    }
}
