/*
 * Runs one of many screen jobs, chosen by taskType, in two steps: a background step that loads or
 * saves data and a completion step that shows it. doInBackground casts target to the view model
 * that type expects, then queries the exam and contact managers, the DataCache and the server. It
 * leaves results on that view model or on this task's success, canStart and canRedo fields.
 * onPostExecute reads the same fields and fills the screen, touching it only while the view model
 * still holds a view. onPreExecute starts busy indicators for some types, and onProgressUpdate
 * reports import progress for type 16. All four methods share the same type numbering, and target
 * must match it or the first cast throws.
 */
package app.async;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import adapter.ContactListAdapter;
import adapter.MultiTypeAdapter2;

import com.quasavo.mtestm.activity.BaseActivity;
import app.data.property.BundleInfo;
import app.data.property.ContactGroupInfo;
import app.data.property.ContactInfo;
import app.data.property.ExamRecord;
import app.data.property.ExamTokens;
import app.data.property.GroupHomework;
import app.data.property.PublicExam;
import app.data.property.UserHolder;
import app.dispatch.LayoutUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.view.BaseView;
import app.task.AsyncTaskBase;
import app.support.DataCache;
import com.quasavo.mtestm.util.PinyinParser;
import util.StringUtils;
import app.util3.ViewUtilsBase;
import app.view.AddContactsView;
import app.view.AddGroupMembersView;
import app.view.PermissionView;
import app.view.PermissionAwareView;
import app.view.ChooseContactsView;
import app.view.CreatedHWAnswerReportView;
import app.view.FilterExamView;
import app.view.GroupMembersView;
import app.view.HomeworkDetailView;
import app.view.ImportMainView;
import app.view.MyGroupsView;
import app.view.MyContactsView;
import app.view.SelectPriceTierView;
import app.view.UserProfileView;
import app.view.bundle.BundleDetailView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.ListenerNotifyTask;
import com.quasavo.mtestm.SplashAdActivity;
import com.quasavo.mtestm.activity.AddGroupMembersActivity;
import com.quasavo.mtestm.activity.CNSystemPermissionDetailActivity;
import com.quasavo.mtestm.activity.CNSystemPermissionsActivity;
import com.quasavo.mtestm.activity.ChooseExamActivity;
import com.quasavo.mtestm.activity.ChooseFolderActivity;
import com.quasavo.mtestm.activity.CreatedHWAnswerReportActivity;
import com.quasavo.mtestm.activity.CreatedHWMarkAnswerActivity;
import com.quasavo.mtestm.activity.CreatedHWReportActivity;
import com.quasavo.mtestm.activity.FilterExamActivity;
import com.quasavo.mtestm.activity.GroupMembersActivity;
import com.quasavo.mtestm.activity.HomeworkDetailActivity;
import com.quasavo.mtestm.activity.ImportMainActivity;
import com.quasavo.mtestm.activity.ImportMainDialogClickListener;
import com.quasavo.mtestm.activity.LocalExamActivity;
import com.quasavo.mtestm.activity.LocalMEQuestionsActivity;
import com.quasavo.mtestm.activity.MyContactGroupsActivity;
import com.quasavo.mtestm.activity.MyContactsActivity;
import com.quasavo.mtestm.activity.OptionClickListener;
import com.quasavo.mtestm.activity.UserProfileActivity;
import com.quasavo.mtestm.activity.bundle.SelectPriceTierActivity;
import com.quasavo.mtestm.activity.editexam.EditExamDraftsActivity;
import com.quasavo.mtestm.activity.udb.UDBSearchQuestionActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOContactManager;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamFolder;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOExamQuestionNo;
import com.quasavo.mtestm.common.MTOFolderItem;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOGroupedUserId;
import com.quasavo.mtestm.common.MTOImportExamTask;
import com.quasavo.mtestm.common.MTOImportSheetResult;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOPriceTier;
import com.quasavo.mtestm.common.MTOPublicExam;
import com.quasavo.mtestm.common.MTOQuesionMarkingOption;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.common.MTOUserGroup;
import com.quasavo.mtestm.viewmodel.AddContactsViewModel;
import com.quasavo.mtestm.viewmodel.AddGroupMembersViewModel;
import com.quasavo.mtestm.viewmodel.CNSystemPermissionDetailVM;
import com.quasavo.mtestm.viewmodel.CNSystemPermissionsViewModel;
import com.quasavo.mtestm.viewmodel.ChooseContactsViewModel;
import com.quasavo.mtestm.viewmodel.ChooseExamViewModel;
import com.quasavo.mtestm.viewmodel.ChooseFolderViewModel;
import com.quasavo.mtestm.viewmodel.CreatedHWAnswerReportVM;
import com.quasavo.mtestm.viewmodel.CreatedHWMarkAnswerVM;
import com.quasavo.mtestm.viewmodel.CreatedHWReportViewModel;
import com.quasavo.mtestm.viewmodel.FilterExamViewModel;
import com.quasavo.mtestm.viewmodel.GroupMembersViewModel;
import com.quasavo.mtestm.viewmodel.HomeViewModel;
import com.quasavo.mtestm.viewmodel.HomeworkDetailViewModel;
import com.quasavo.mtestm.viewmodel.ImportMainViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;
import com.quasavo.mtestm.viewmodel.LocalMEQuestionsViewModel;
import com.quasavo.mtestm.viewmodel.MyContactsViewModel;
import com.quasavo.mtestm.viewmodel.MyGroupsViewModel;
import com.quasavo.mtestm.viewmodel.SearchHomeViewModel;
import com.quasavo.mtestm.viewmodel.UserProfileViewModel;
import com.quasavo.mtestm.viewmodel.bundle.BundleDetailViewModel;
import com.quasavo.mtestm.viewmodel.bundle.SelectPriceTierViewModel;
import com.quasavo.mtestm.viewmodel.customtest.CustomTestDetailVM;
import com.quasavo.mtestm.viewmodel.editexam.EditExamDraftsViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBSearchQuestionViewModel;

import dex.MultiComparator;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class ViewModelTask2 extends AsyncTaskBase {
    /**
     * Picks the branch in every callback. Values 0 to 25 have their own cases, and any other value
     * falls to the draft-exam default in both doInBackground and onPostExecute. The field is
     * final, so one task instance serves exactly one job.
     */
    public final int taskType;
    /**
     * The object each branch casts to its own type. For most types it is a view model, and for
     * type 1 it is the splash activity itself. If the class does not match taskType, the first
     * cast throws ClassCastException.
     */
    public final Object target;
    // Set by an import in the background and read when it finishes (type 16).
    public boolean success;
    // Worked out in the background for a homework and read when it finishes (type 15).
    public boolean canStart;
    /**
     * Set together with canStart in the type 15 background step. When it is true, onPostExecute
     * enables the action button with the redo label and ignores canStart.
     */
    public boolean canRedo;

    /**
     * Only these two values are kept. Everything else a branch needs has to be on target already
     * when the task runs.
     */
    public ViewModelTask2(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    /**
     * Type 20 background step. It syncs groups first and then rebuilds the list from the local
     * store, so the list reflects the sync. A new list replaces the old one instead of clearing
     * it, and a null id array leaves it empty. The sync result is not checked, so groupsChanged is
     * cleared in every case.
     */
    private final void loadContactGroups(Object[] objects) {
        MTOContactManager manager = ViewUtilsBase.getContactManager();
        manager.syncContactGroups();
        MyGroupsViewModel viewModel = (MyGroupsViewModel) target;
        viewModel.groups = new ArrayList<>();
        String[] groupIds = manager.localGetAllContactGroupIds();
        if (groupIds != null) {
            for (int i = 0; i < groupIds.length; i++) {
                // Each id is looked up on its own, and the lookup result is added to the list as
                // it comes back.
                MTOUserGroup group = manager.localGetContactGroup(groupIds[i]);
                viewModel.groups.add(group);
            }
        }
        viewModel.groupsChanged = false;
    }

    /**
     * Type 21 background step. It fills four discovery lists from the DataCache and goes to the
     * server only when a cached list is absent. Every key ends with the current company id, so
     * each company keeps its own cached copy.
     */
    private final void loadSearchHomeData(Object[] objects) {
        SearchHomeViewModel viewModel = (SearchHomeViewModel) target;
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        String hotExamsKey = "search_home_hot_exams_" + ViewUtilsBase.getAccount().getCurrentCompanyId();
        String topExamsKey = "search_home_top_exams_" + ViewUtilsBase.getAccount().getCurrentCompanyId();
        String hotLevelExamsKey = "search_home_hot_level_exams_" + ViewUtilsBase.getAccount().getCurrentCompanyId();
        String hotBundlesKey = "search_home_hot_bundles_" + ViewUtilsBase.getAccount().getCurrentCompanyId();
        DataCache cache = null;
        // Any RuntimeException from getInstance or get, including a failed ArrayList cast, sets
        // all four lists to null, which forces the fetch below.
        try {
            cache = DataCache.getInstance(BaseApplication.sContext);
            viewModel.hotExams = (ArrayList) cache.get(hotExamsKey);
            viewModel.topExams = (ArrayList) cache.get(topExamsKey);
            viewModel.hotLevelExams = (ArrayList) cache.get(hotLevelExamsKey);
            viewModel.hotBundles = (ArrayList) cache.get(hotBundlesKey);
        } catch (RuntimeException e) {
            viewModel.hotExams = null;
            viewModel.topExams = null;
            viewModel.hotLevelExams = null;
            viewModel.hotBundles = null;
        }
        // Fetch from the server only when any cached list is missing
        if (viewModel.hotExams == null || viewModel.topExams == null || viewModel.hotLevelExams == null
                || viewModel.hotBundles == null) {
            // All four lists are reset together, so a single missing entry refetches every list.
            // Even when the server call fails, the view model ends up with empty, non-null lists
            // rather than nulls.
            viewModel.hotExams = new ArrayList<>();
            viewModel.topExams = new ArrayList<>();
            viewModel.hotLevelExams = new ArrayList<>();
            viewModel.hotBundles = new ArrayList<>();
            // A result of 0 from getDiscoveryHome is taken as success. Only then is lastFetchTime
            // stamped and are the four getters read. On any other result nothing is cached, so the
            // next run tries the server again.
            if (manager.getDiscoveryHome() == 0) {
                viewModel.lastFetchTime = new Date().getTime();
                MTOPublicExam[] hotExams = manager.getDiscoveryHomeHotExams();
                if (hotExams != null) {
                    for (int i = 0; i < hotExams.length; i++) {
                        viewModel.hotExams.add(new PublicExam(hotExams[i]));
                    }
                }
                MTOPublicExam[] topExams = manager.getDiscoveryHomeTopExams();
                if (topExams != null) {
                    for (int i = 0; i < topExams.length; i++) {
                        viewModel.topExams.add(new PublicExam(topExams[i]));
                    }
                }
                MTOPublicExam[] hotLevelExams = manager.getDiscoveryHomeHotLevelExams();
                if (hotLevelExams != null) {
                    for (int i = 0; i < hotLevelExams.length; i++) {
                        viewModel.hotLevelExams.add(new PublicExam(hotLevelExams[i]));
                    }
                }
                MTOBundle[] hotBundles = manager.getDiscoveryHomeHotBundles();
                if (hotBundles != null) {
                    for (int i = 0; i < hotBundles.length; i++) {
                        viewModel.hotBundles.add(new BundleInfo(hotBundles[i]));
                    }
                }
                // cache is null only when getInstance threw. If getInstance succeeded and a later
                // get threw, the freshly fetched lists are still written back under the same keys.
                if (cache != null) {
                    cache.put(hotExamsKey, viewModel.hotExams);
                    cache.put(topExamsKey, viewModel.topExams);
                    cache.put(hotLevelExamsKey, viewModel.hotLevelExams);
                    cache.put(hotBundlesKey, viewModel.hotBundles);
                }
            }
        }
    }

    /**
     * Type 22 background step. It writes back only the settings that differ from their originals.
     * With canEdit, the alias, dontSendShares and hideHisShares can each be saved; without it,
     * only hideHisShares can be. Example: changing only the alias sends one updateContactAlias
     * call and nothing else.
     */
    private final void saveUserProfile(Object[] objects) {
        UserProfileViewModel viewModel = (UserProfileViewModel) target;
        if (viewModel.canEdit) {
            // compareTo returns 0 for equal strings, so an unchanged alias skips the update.
            // originalAlias is dereferenced here, so it has to be non-null.
            if (viewModel.originalAlias.compareTo(viewModel.newAlias) != 0) {
                ViewUtilsBase.getContactManager().updateContactAlias(viewModel.contactId, viewModel.newAlias);
            }
            if (viewModel.dontSendShares != viewModel.originalDontSendShares) {
                ViewUtilsBase.getContactManager().updateContactDontSendShares(viewModel.contactId,
                        viewModel.dontSendShares);
            }
            if (viewModel.hideHisShares != viewModel.originalHideHisShares) {
                ViewUtilsBase.getContactManager().updateContactHideHisShares(viewModel.contactId,
                        viewModel.hideHisShares);
            }
        } else if (viewModel.hideHisShares != viewModel.originalHideHisShares) {
            ViewUtilsBase.getContactManager().updateContactHideHisShares(viewModel.contactId, viewModel.hideHisShares);
        }
    }

    /**
     * Type 23 background step. It stores the fetched bundle even when it is null, and refreshes
     * the author name only for a non-null bundle. onPostExecute treats a null bundle as a failure
     * and shows an error.
     */
    private final void loadBundle(Object[] objects) {
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        BundleDetailViewModel viewModel = (BundleDetailViewModel) target;
        if ((viewModel.bundle = manager.getBundle(viewModel.bundleId, viewModel.editing)) != null) {
            viewModel.updateAuthorName();
        }
    }

    /**
     * Type 24 background step. It requests tiers for the view model's country code and keeps the
     * previous priceTiers when the call returns null. The loading value left on the view model
     * here is what onPostExecute checks to pick its branch.
     */
    private final void loadPriceTiers(Object[] objects) {
        SelectPriceTierViewModel viewModel = (SelectPriceTierViewModel) target;
        viewModel.loading = false;
        new MTOString();
        MTOPriceTier[] priceTiers = ViewUtilsBase.getExamManager().getPriceTiers(viewModel.countryCode);
        if (priceTiers != null) {
            viewModel.priceTiers = priceTiers;
        }
        viewModel.loading = true;
    }

    /**
     * Type 25 background step. It deletes the exam with the custom test's examId from local
     * storage, and finishCustomTestDetail handles the completion.
     */
    private final void deleteLocalExam(Object[] objects) {
        ViewUtilsBase.getExamManager().localDeleteExam(((CustomTestDetailVM) target).examId);
    }

    /**
     * Type 25 completion. It posts an EventDispatchTask carrying the examId and the code 11
     * through the main handler, then finishes the activity. Nothing happens when the view is
     * already gone.
     */
    private final void finishCustomTestDetail(Object object) {
        CustomTestDetailVM viewModel = (CustomTestDetailVM) target;
        if (viewModel.view != null) {
            AppRegistry eventBus = AppRegistry.getInstance();
            AppRegistry.mainHandler.post(new EventDispatchTask(eventBus, viewModel.examId, 11));
            ((BaseActivity) viewModel.view).finish();
        }
    }

    /**
     * Dispatches on taskType. Each case reads its inputs from target, calls the managers, and
     * leaves results on target or on this task's fields for onPostExecute. Types 20 to 25 delegate
     * to the private helpers above.
     */
    @Override
    public final void doInBackground(Object[] objects) {
        switch (this.taskType) {
            case 0: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                UDBSearchQuestionViewModel viewModel = (UDBSearchQuestionViewModel) target;
                // Type 0 runs a local question search on searchText. The array goes straight to
                // the adapter at completion, and a null result leaves the adapter's old data in
                // place.
                viewModel.searchResults = manager.udbLocalSearchQuestionNo(viewModel.searchText);
                return;
            }
            case 1: {
                try {
                    // Type 1 does no work except a 400 ms pause, which delays the switch from the
                    // splash screen to the main activity in onPostExecute. An interrupt ends the
                    // pause early and is only printed.
                    Thread.sleep(400L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                MTOContactManager manager = ViewUtilsBase.getContactManager();
                AddContactsViewModel viewModel = (AddContactsViewModel) target;
                // Type 2 always replaces the list, so an empty or null query (checked with
                // TextUtils.isEmpty) yields an empty result rather than the previous one. Each
                // returned user is wrapped in a UserHolder.
                viewModel.contacts = new ArrayList<>();
                if (!TextUtils.isEmpty(viewModel.queryString)) {
                    MTOUser[] users = manager.queryContacts(viewModel.queryString, 0, 100);
                    if (users != null) {
                        for (int i = 0; i < users.length; i++) {
                            UserHolder holder = new UserHolder();
                            holder.user = users[i];
                            viewModel.contacts.add(holder);
                        }
                    }
                }
                return;
            }
            case 3: {
                MTOContactManager manager = ViewUtilsBase.getContactManager();
                AddGroupMembersViewModel viewModel = (AddGroupMembersViewModel) target;
                viewModel.members = new ArrayList<>();
                // Type 3 queries local contacts when in search mode with text. Otherwise it syncs
                // contacts and reads the full grouped id list. Only the user id is stored, in
                // ContactInfo.name, and onPostExecute later derives the index letter from the
                // displayed name.
                if (viewModel.searchMode && !TextUtils.isEmpty(viewModel.queryString)) {
                    MTOUser[] users = manager.localQueryContacts(viewModel.queryString, 0, 1000);
                    if (users != null) {
                        for (int i = 0; i < users.length; i++) {
                            ContactInfo info = new ContactInfo();
                            info.name = users[i].Id();
                            viewModel.members.add(info);
                        }
                    }
                } else {
                    MTOGroupedUserId[] groupedIds;
                    // A non-zero sync result leaves groupedIds null, so a failed sync shows an
                    // empty member list instead of local data.
                    if (manager.syncContacts() == 0) {
                        groupedIds = manager.localGetAllInitialGroupedContactIds();
                    } else {
                        groupedIds = null;
                    }
                    if (groupedIds != null) {
                        for (int i = 0; i < groupedIds.length; i++) {
                            // Every group's ids are flattened into one list in order. The grouping
                            // is dropped here and rebuilt later by sorting on the index letter.
                            for (int j = 0; j < groupedIds[i].ids().length; j++) {
                                ContactInfo info = new ContactInfo();
                                info.name = groupedIds[i].ids()[j];
                                viewModel.members.add(info);
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                // Type 4 computes only the allowed flag. The other detail entries read at
                // completion, question and answer, must already be in details. The stored value is
                // the string True or False, not a Boolean.
                CNSystemPermissionDetailVM viewModel = (CNSystemPermissionDetailVM) target;
                boolean hasPermission = ((PermissionView) viewModel.view)
                        .hasPermission(viewModel.permissionName);
                viewModel.details.put("allowed", hasPermission ? "True" : "False");
                return;
            }
            case 5: {
                // Type 5 rebuilds the permission list from scratch. Each permission gets one map
                // with the keys name, short_title, title, detail, question, answer and allowed.
                // allowed is checked against the view on each run, so every reload reflects the
                // current grant state.
                CNSystemPermissionsViewModel viewModel = (CNSystemPermissionsViewModel) target;
                viewModel.permissions.clear();
                HashMap map = new HashMap<>();
                map.put("name", "android.permission.READ_EXTERNAL_STORAGE");
                map.put("short_title", "\u8bfb\u53d6\u5916\u7f6e\u5b58\u50a8");
                map.put("title",
                        "\u5141\u8bb8\u78e8\u9898\u5e2eApp\u8bbf\u95ee\u8bfb\u53d6\u5916\u7f6e\u5b58\u50a8\u6743\u9650");
                map.put("detail",
                        "\u5b9e\u73b0\u5bfc\u5165\u9898\u5e93\u3001\u4e3a\u9898\u76ee\u6dfb\u52a0\u56fe\u7247\u3001\u97f3\u9891\u3001\u89c6\u9891\u5185\u5bb9\u7b49");
                map.put("question",
                        "\u4e3a\u4ec0\u4e48\u9700\u8981\u83b7\u53d6\u6211\u7684\u8bfb\u53d6\u5916\u7f6e\u5b58\u50a8\u6743\u9650\uff1f");
                map.put("answer",
                        "\u6211\u4eec\u8bbf\u95ee\u8bfb\u53d6\u5916\u7f6e\u5b58\u50a8\u6743\u9650\u662f\u4e3a\u4e86\u80fd\u8ba9\u60a8\u4ece\u624b\u673a\u91cc\u8bfb\u53d6\u9898\u5e93\u6587\u4ef6\uff0c\u5b8c\u6210\u672c\u5730\u5bfc\u5165\u9898\u5e93\u64cd\u4f5c\uff1b\u5728\u7f16\u8f91\u9898\u76ee\u7684\u65f6\u5019\uff0c\u8bfb\u53d6\u672c\u5730\u6587\u4ef6\uff0c\u4e3a\u9898\u76ee\u6dfb\u52a0\u56fe\u7247\u3001\u97f3\u9891\u3001\u89c6\u9891\u5185\u5bb9\uff1b\u5728\u66f4\u6362\u4e2a\u4eba\u5934\u50cf\u65f6\u8bfb\u53d6\u672c\u5730\u56fe\u7247\u6587\u4ef6\u5185\u5bb9\u5b8c\u6210\u5934\u50cf\u8bbe\u7f6e");
                // The check asks the view about the name already stored in the map, so name has to
                // be put before this line.
                boolean hasPermission = ((PermissionAwareView) viewModel.view).hasPermission((String) map.get("name"));
                map.put("allowed", hasPermission ? "True" : "False");
                // Adds the previous entry to the list and starts the next one
                HashMap map1 = LayoutUtil.addAndNewMap(viewModel.permissions, map, "name", "android.permission.CAMERA");
                map1.put("short_title", "\u76f8\u673a");
                map1.put("title", "\u5141\u8bb8\u78e8\u9898\u5e2eApp\u8bbf\u95ee\u76f8\u673a\u6743\u9650");
                map1.put("detail",
                        "\u5b9e\u73b0\u9898\u76ee\u6dfb\u52a0\u56fe\u7247\u5185\u5bb9\u3001\u4e2a\u4eba\u4fe1\u606f\u4e2d\u8bbe\u7f6e\u5934\u50cf");
                map1.put("question", "\u4e3a\u4ec0\u4e48\u9700\u8981\u83b7\u53d6\u6211\u7684\u76f8\u673a\uff1f");
                map1.put("answer",
                        "\u6211\u4eec\u8bbf\u95ee\u76f8\u673a\u662f\u4e3a\u4e86\u60a8\u4f7f\u7528\u76f8\u673a\u4e3a\u9898\u76ee\u6dfb\u52a0\u56fe\u7247\u5185\u5bb9\u3001\u4e2a\u4eba\u4fe1\u606f\u4e2d\u8bbe\u7f6e\u5934\u50cf\u7b49");
                map1.put("allowed",
                        ((PermissionAwareView) viewModel.view).hasPermission((String) map1.get("name")) ? "True" : "False");
                // Third and last entry. addAndNewMap appends map1 to the list and returns map2
                // with its name already set.
                HashMap map2 = LayoutUtil.addAndNewMap(viewModel.permissions, map1, "name",
                        "android.permission.RECORD_AUDIO");
                map2.put("short_title", "\u9ea6\u514b\u98ce");
                map2.put("title", "\u5141\u8bb8\u78e8\u9898\u5e2eApp\u8bbf\u95ee\u9ea6\u514b\u98ce\u6743\u9650");
                map2.put("detail", "\u4e3a\u9898\u76ee\u6dfb\u52a0\u97f3\u9891\u5185\u5bb9");
                map2.put("question", "\u4e3a\u4ec0\u4e48\u9700\u8981\u8bbf\u95ee\u9ea6\u514b\u98ce\uff1f");
                map2.put("answer",
                        "\u6211\u4eec\u8bbf\u95ee\u9ea6\u514b\u98ce\u662f\u4e3a\u4e86\u60a8\u4f7f\u7528\u9ea6\u514b\u98ce\u4e3a\u9898\u76ee\u6dfb\u52a0\u97f3\u9891\u5185\u5bb9");
                map2.put("allowed",
                        ((PermissionAwareView) viewModel.view).hasPermission((String) map2.get("name")) ? "True" : "False");
                // The last map has no following entry to create, so it is appended directly.
                // Without this line the microphone entry would be built but never listed.
                viewModel.permissions.add(map2);
                return;
            }
            case 6: {
                MTOContactManager manager = ViewUtilsBase.getContactManager();
                // Type 6 appends to allContacts and categories without clearing them first, so
                // their contents before the run stay in front of the new entries.
                MTOGroupedUserId[] groupedIds = manager.localGetAllInitialGroupedContactIds();
                ChooseContactsViewModel viewModel = (ChooseContactsViewModel) target;
                if (groupedIds != null) {
                    for (int i = 0; i < groupedIds.length; i++) {
                        for (int j = 0; j < groupedIds[i].ids().length; j++) {
                            ContactInfo info = new ContactInfo();
                            info.name = groupedIds[i].ids()[j];
                            viewModel.allContacts.add(info);
                        }
                    }
                }
                String[] groupIds = manager.localGetAllContactGroupIds();
                if (groupIds != null) {
                    for (int i = 0; i < groupIds.length; i++) {
                        // Every id from localGetAllContactGroupIds has to resolve to a group,
                        // because groupId() and groupName() are called on the result directly.
                        // Each category carries its member ids for the picker.
                        MTOUserGroup group = manager.localGetContactGroup(groupIds[i]);
                        ContactGroupInfo groupInfo = new ContactGroupInfo();
                        groupInfo.groupId = group.groupId();
                        groupInfo.groupName = group.groupName();
                        groupInfo.memberIds = manager.localGetContactGroupMemberIds(groupIds[i]);
                        viewModel.categories.add(groupInfo);
                    }
                }
                return;
            }
            case 7: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                ChooseExamViewModel viewModel = (ChooseExamViewModel) target;
                // Type 7 lists the current folder's items in orderBy order. Turning them into row
                // maps happens in onPostExecute.
                viewModel.folderItems = manager.localGetItemsInFolder(viewModel.currentFolder.key, viewModel.orderBy);
                return;
            }
            case 8: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                ChooseFolderViewModel viewModel = (ChooseFolderViewModel) target;
                viewModel.folderItems = manager.localGetItemsInFolder(viewModel.currentFolder.key, viewModel.chooseFolderOnly, 0);
                boolean foldersOnly = viewModel.chooseFolderOnly;
                // The filters below are checked in this order and only the first that applies
                // runs: myExamsOnly, localExamsOnly, serverExamsOnly, myExamsAndPublic, then the default. When
                // foldersOnly is set, all of them are skipped and only the default filter runs.
                if (!foldersOnly && viewModel.myExamsOnly) {
                    // myExamsOnly keeps exams that are not level exams (or all exams when
                    // includeLevelExam is set) with server status 0 or 10, and that are local or
                    // written by the signed-in, valid account. Example: a status-10 server exam by
                    // another author is dropped.
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < viewModel.folderItems.length; i++) {
                        MTOFolderItem item = viewModel.folderItems[i];
                        if ((viewModel.includeLevelExam || !item.getExam().isLevelExam())
                                && (item.getExam().serverStatus() == 0 || item.getExam().serverStatus() == 10)) {
                            if (item.getExam().isLocal()) {
                                list.add(item);
                            } else if (ViewUtilsBase.getAccount().isValid()
                                    && item.getExam().authorIdIs(ViewUtilsBase.getAccount().userId())) {
                                list.add(item);
                            }
                        }
                    }
                    // The kept items are copied back into a new array of the right size in their
                    // original order. An empty result gives a zero-length array, not null.
                    viewModel.folderItems = new MTOFolderItem[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        viewModel.folderItems[i] = (MTOFolderItem) list.get(i);
                    }
                    return;
                }
                // localExamsOnly keeps local exams only, with no server status or author check.
                if (!foldersOnly && viewModel.localExamsOnly) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < viewModel.folderItems.length; i++) {
                        MTOFolderItem item = viewModel.folderItems[i];
                        if ((viewModel.includeLevelExam || !item.getExam().isLevelExam()) && item.getExam().isLocal()) {
                            list.add(item);
                        }
                    }
                    viewModel.folderItems = new MTOFolderItem[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        viewModel.folderItems[i] = (MTOFolderItem) list.get(i);
                    }
                    return;
                }
                // serverExamsOnly keeps server exams in status 0 or 10 that are the user's own or
                // not private, plus local items that are folders. Example: a private server exam
                // by another author is dropped, while a public one by anyone is kept.
                if (!foldersOnly && viewModel.serverExamsOnly) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < viewModel.folderItems.length; i++) {
                        MTOFolderItem item = viewModel.folderItems[i];
                        if (viewModel.includeLevelExam || !item.getExam().isLevelExam()) {
                            if (!item.getExam().isLocal()) {
                                if (item.getExam().serverStatus() == 0 || item.getExam().serverStatus() == 10) {
                                    if (ViewUtilsBase.getAccount().isValid()
                                            && item.getExam().authorIdIs(ViewUtilsBase.getAccount().userId())) {
                                        list.add(item);
                                    } else if (!item.getExam().isPrivate()) {
                                        list.add(item);
                                    }
                                }
                            } else if (item.getIsFolder()) {
                                list.add(item);
                            }
                        }
                    }
                    viewModel.folderItems = new MTOFolderItem[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        viewModel.folderItems[i] = (MTOFolderItem) list.get(i);
                    }
                    return;
                }
                // Only status 0 passes in this mode, while myExamsOnly and serverExamsOnly also
                // accept status 10.
                if (!foldersOnly && viewModel.myExamsAndPublic) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < viewModel.folderItems.length; i++) {
                        MTOFolderItem item = viewModel.folderItems[i];
                        if (viewModel.includeLevelExam || !item.getExam().isLevelExam()) {
                            // In myExamsAndPublic mode, only server exams are filtered, and they need
                            // status 0 plus own authorship or a non-private flag. Folders and
                            // local exams are always kept.
                            if (!item.getIsFolder() && !item.getExam().isLocal()) {
                                if (item.getExam().serverStatus() == 0) {
                                    if (ViewUtilsBase.getAccount().isValid()
                                            && item.getExam().authorIdIs(ViewUtilsBase.getAccount().userId())) {
                                        list.add(item);
                                    } else if (!item.getExam().isPrivate()) {
                                        list.add(item);
                                    }
                                }
                            } else {
                                list.add(item);
                            }
                        }
                    }
                    viewModel.folderItems = new MTOFolderItem[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        viewModel.folderItems[i] = (MTOFolderItem) list.get(i);
                    }
                    return;
                }
                // Default filter, also used when foldersOnly is set. Folders always pass. Exams
                // pass when they are not level exams (or includeLevelExam is set) and are local or
                // in server status 0 or 10. Example: a server exam in status 5 is dropped, a local
                // one in any status stays.
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < viewModel.folderItems.length; i++) {
                    MTOFolderItem item = viewModel.folderItems[i];
                    if ((item.getIsFolder() || viewModel.includeLevelExam || !item.getExam().isLevelExam())
                            && (item.getIsFolder() || item.getExam().isLocal() || item.getExam().serverStatus() == 0
                                    || item.getExam().serverStatus() == 10)) {
                        list.add(item);
                    }
                }
                viewModel.folderItems = new MTOFolderItem[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    viewModel.folderItems[i] = (MTOFolderItem) list.get(i);
                }
                return;
            }
            case 9: {
                // Type 9 builds one result code and one score per question, indexed by virtual
                // number. The codes are: -2 for a question of type 0 or 7 without an
                // answer-allowing marking option, 1 for correct, -1 for answered wrong, and 0 for
                // unanswered or no stored answer.
                CreatedHWAnswerReportVM viewModel = (CreatedHWAnswerReportVM) target;
                viewModel.results = new int[viewModel.exam.questionsCount()];
                viewModel.scores = new float[viewModel.exam.questionsCount()];
                for (int i = 0; i < viewModel.exam.questionsCount(); i++) {
                    float score = 0.0F;
                    // Before the homework has started, no per-question lookups are made and each
                    // result code is set to 0.
                    if (!viewModel.homework.isStarted()) {
                        viewModel.results[i] = 0;
                        viewModel.scores[0] = 0.0F;
                    } else {
                        MTOQuestion question = ViewUtilsBase.getExamManager()
                                .localGetExamQuestionFromVirtualNo(viewModel.exam.Id(), i);
                        MTOQuesionMarkingOption option = ViewUtilsBase.getExamManager()
                                .localGetQuestionManualMarking(viewModel.exam.Id(), question.no());
                        int status;
                        // Example: a type 7 question whose option is null or disallows answers
                        // gets -2 and score 0 without reading the member's answer. Any other type,
                        // or a type 0 or 7 with answers allowed, goes on to the answer lookup.
                        if (!(option != null && option.allowAnswer())
                                && (question.type() == 0 || question.type() == 7)) {
                            status = -2;
                        } else {
                            MTOQuestionAnswer answer = ViewUtilsBase.getExamManager()
                                    .localGetMTGroupMemberQuestionAnswer(viewModel.homework.Id(), viewModel.memberId, i);
                            if (answer != null) {
                                // The score is taken from any stored answer, even an unanswered
                                // one, before the status is decided. A missing answer leaves the
                                // score at 0.
                                score = answer.getScore();
                                if (answer.isAnswered()) {
                                    status = answer.isCorrect() ? 1 : -1;
                                } else {
                                    status = 0;
                                }
                            } else {
                                status = 0;
                            }
                        }
                        viewModel.results[i] = status;
                        viewModel.scores[i] = score;
                    }
                }
                return;
            }
            case 10: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                CreatedHWMarkAnswerVM viewModel = (CreatedHWMarkAnswerVM) target;
                // Type 10 loads this member's answer marks for the homework. At completion the
                // header is set and the adapter is refreshed.
                viewModel.answerMarks = manager.localGetHomeworkMemberAnswerMarks(viewModel.homework.Id(),
                        viewModel.memberId);
                return;
            }
            case 11: {
                CreatedHWReportViewModel viewModel = (CreatedHWReportViewModel) target;
                // Type 11: while statistics are incomplete, indexes and ratios are replaced by
                // zero-filled arrays sized to the question count. Once statistics are complete,
                // whatever arrays the view model already holds are kept.
                if (!viewModel.homework.statisticsCompleted()) {
                    viewModel.indexes = new int[viewModel.exam.questionsCount()];
                    viewModel.ratios = new float[viewModel.exam.questionsCount()];
                    for (int i = 0; i < viewModel.exam.questionsCount(); i++) {
                        viewModel.indexes[i] = 0;
                        viewModel.ratios[i] = 0.0F;
                    }
                }
                return;
            }
            case 12: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                FilterExamViewModel viewModel = (FilterExamViewModel) target;
                // Type 12 maps filterMode 0 to recent, 1 to wrongly answered, 2 to favorited and
                // any other value to noted. Only the matching list is replaced, and only when the
                // id query returns non-null. Ids whose exam no longer loads are skipped.
                int filterType = viewModel.filterMode;
                if (filterType == 0) {
                    String[] examIds = manager.localGetRecentExams(0, 200);
                    if (examIds != null) {
                        viewModel.recentExams = new ArrayList<>();
                        for (int i = 0; i < examIds.length; i++) {
                            MTOExam exam = manager.localGetExam(examIds[i]);
                            if (exam != null) {
                                // ExamRecord fields are filled by position, not by meaning. title
                                // holds the exam id, version the title, description the author,
                                // isPrivate the level-exam flag, isLocal the homework flag and
                                // author the server id. All four branches use this same mapping.
                                ExamRecord record = new ExamRecord();
                                record.title = exam.Id();
                                record.version = exam.title();
                                record.description = exam.author();
                                record.created = exam.created();
                                record.size = exam.questionsCount();
                                record.duration = 0L;
                                record.isPrivate = exam.isLevelExam();
                                record.isLocal = exam.isHomework();
                                record.author = exam.serverId();
                                viewModel.recentExams.add(record);
                            }
                        }
                    }
                } else if (filterType == 1) {
                    String[] examIds = manager.localGetWrongAnsweredExams(0, 200);
                    if (examIds != null) {
                        viewModel.wrongExams = new ArrayList<>();
                        for (int i = 0; i < examIds.length; i++) {
                            MTOExam exam = manager.localGetExam(examIds[i]);
                            if (exam != null) {
                                ExamRecord record = new ExamRecord();
                                record.title = exam.Id();
                                record.version = exam.title();
                                record.description = exam.author();
                                record.created = exam.created();
                                record.size = exam.questionsCount();
                                record.duration = 0L;
                                record.isPrivate = exam.isLevelExam();
                                record.isLocal = exam.isHomework();
                                record.author = exam.serverId();
                                // duration carries the wrong-answer count when the count call
                                // returns 0, and otherwise stays 0. Example: an exam with 7 wrong
                                // answers gets duration 7.
                                MTOInteger count = new MTOInteger();
                                if (manager.localGetExamWrongAnswersCount(record.title, count) == 0) {
                                    record.duration = count.value;
                                }
                                viewModel.wrongExams.add(record);
                            }
                        }
                    }
                } else if (filterType == 2) {
                    String[] examIds = manager.localGetFavoritedExams(0, 200);
                    if (examIds != null) {
                        viewModel.favoriteExams = new ArrayList<>();
                        for (int i = 0; i < examIds.length; i++) {
                            MTOExam exam = manager.localGetExam(examIds[i]);
                            if (exam != null) {
                                ExamRecord record = new ExamRecord();
                                record.title = exam.Id();
                                record.version = exam.title();
                                record.description = exam.author();
                                record.created = exam.created();
                                record.size = exam.questionsCount();
                                record.duration = 0L;
                                // Here duration holds the favorited count, assigned directly with
                                // no status check.
                                record.duration = manager.localGetExamFavoritedCount(record.title);
                                record.isPrivate = exam.isLevelExam();
                                record.isLocal = exam.isHomework();
                                record.author = exam.serverId();
                                viewModel.favoriteExams.add(record);
                            }
                        }
                    }
                } else {
                    String[] examIds = manager.localGetNotedExams(0, 200);
                    if (examIds != null) {
                        viewModel.noteExams = new ArrayList<>();
                        for (int i = 0; i < examIds.length; i++) {
                            MTOExam exam = manager.localGetExam(examIds[i]);
                            if (exam != null) {
                                ExamRecord record = new ExamRecord();
                                record.title = exam.Id();
                                record.version = exam.title();
                                record.description = exam.author();
                                record.created = exam.created();
                                record.size = exam.questionsCount();
                                record.duration = 0L;
                                record.isPrivate = exam.isLevelExam();
                                record.isLocal = exam.isHomework();
                                record.author = exam.serverId();
                                MTOInteger count = new MTOInteger();
                                // As in the wrong list, duration becomes the noted count only when
                                // the call returns 0.
                                if (manager.localGetExamNotedCount(record.title, count) == 0) {
                                    record.duration = count.value;
                                }
                                viewModel.noteExams.add(record);
                            }
                        }
                    }
                }
                return;
            }
            case 13: {
                MTOContactManager manager = ViewUtilsBase.getContactManager();
                GroupMembersViewModel viewModel = (GroupMembersViewModel) target;
                viewModel.contacts = new ArrayList<>();
                // Groups are synced before the member ids are read. A null id array gives an empty
                // list, and groupsChanged is still cleared.
                manager.syncContactGroups();
                String[] memberIds = manager.localGetContactGroupMemberIds(viewModel.groupId);
                if (memberIds != null) {
                    for (int i = 0; i < memberIds.length; i++) {
                        ContactInfo info = new ContactInfo();
                        info.name = memberIds[i];
                        viewModel.contacts.add(info);
                    }
                }
                viewModel.groupsChanged = false;
                return;
            }
            case 14: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                HomeViewModel viewModel = (HomeViewModel) target;
                MTOExamManager carouselManager = ViewUtilsBase.getExamManager();
                // Type 14 clears the carousels, then reads entries by index from 0 until
                // localGetCarousel returns anything but 1. That return is the loop's only exit.
                // Entries whose phone value is empty are skipped, but the index still advances.
                viewModel.carousels.clear();
                int index = 0;
                while (true) {
                    // New out-holders are created each round, so values from one index never carry
                    // into the next.
                    MTOString name = new MTOString();
                    MTOString token = new MTOString();
                    MTOString email = new MTOString();
                    MTOString phone = new MTOString();
                    int next = index + 1;
                    if (carouselManager.localGetCarousel(index, name, token, phone, email) != 1) {
                        DataCache cache = null;
                        try {
                            // Guess-you-like exams are cached per user id. A cache failure sets
                            // the list to null, which triggers a server fetch below.
                            cache = DataCache.getInstance(BaseApplication.sContext);
                            viewModel.guessYouLikeExams = (ArrayList) cache
                                    .get("home_guess_you_like_exams_" + ViewUtilsBase.getAccount().userId());
                        } catch (RuntimeException e) {
                            viewModel.guessYouLikeExams = null;
                        }
                        ArrayList guessYouLikeExams = viewModel.guessYouLikeExams;
                        // The server is asked only when the cached list is missing or empty. A
                        // null server result leaves the list as read from the cache, and a fetched
                        // list is written back only if the cache instance exists.
                        if (guessYouLikeExams == null || guessYouLikeExams.size() == 0) {
                            MTOPublicExam[] exams = manager.getUserGuessYouLikeExams(0, 6);
                            if (exams != null) {
                                viewModel.guessYouLikeExams = new ArrayList<>();
                                for (int i = 0; i < exams.length; i++) {
                                    viewModel.guessYouLikeExams.add(new PublicExam(exams[i]));
                                }
                                if (cache != null) {
                                    cache.put("home_guess_you_like_exams_" + ViewUtilsBase.getAccount().userId(),
                                            viewModel.guessYouLikeExams);
                                }
                            }
                        }
                        // dataUpdated is cleared on this path, which is the only way out of the
                        // carousel loop.
                        viewModel.dataUpdated = false;
                        return;
                    }
                    if (!TextUtils.isEmpty(phone.value)) {
                        ExamTokens tokens = new ExamTokens();
                        tokens.name = name.value;
                        tokens.token = token.value;
                        tokens.email = email.value;
                        tokens.phone = phone.value;
                        viewModel.carousels.add(tokens);
                    }
                    index = next;
                }
            }
            case 15: {
                HomeworkDetailViewModel viewModel = (HomeworkDetailViewModel) target;
                // The exam and the member's homework are reloaded only when dataUpdated is set.
                // The homework is replaced only if the server returns one, and listeners are
                // notified on the main handler with a GroupHomework copy.
                if (viewModel.dataUpdated) {
                    viewModel.exam = ViewUtilsBase.getExamManager().localGetExam(viewModel.exam.Id());
                    MTOGroupHomework memberHomework = ViewUtilsBase.getExamManager().getMTGroupMemberHomework(
                            viewModel.homework.groupId(), viewModel.homework.Id(), ViewUtilsBase.getAccount().userId());
                    if (memberHomework != null) {
                        viewModel.homework = memberHomework;
                        AppRegistry eventBus = AppRegistry.getInstance();
                        GroupHomework groupHomework = new GroupHomework(viewModel.homework);
                        AppRegistry.mainHandler.post(new ListenerNotifyTask(eventBus, groupHomework, 0));
                    }
                    viewModel.dataUpdated = false;
                }
                // redoing overrides a hand-in. A handed-in homework that is being redone counts as
                // not handed in for ratio, canStart and canRedo.
                boolean redoing = ViewUtilsBase.getExamManager().localIsMTGroupHomeworkRedoing(viewModel.homework.Id());
                // ratio is a percentage. It is 100 when handed in and not redoing, otherwise
                // answered over total. Example: 3 of 12 answered gives 3 * 100.0 / 12 = 25.0. A
                // homework not yet started, or with nothing answered, stays at 0.
                viewModel.ratio = 0.0;
                if (viewModel.homework.isHandedIn() && !redoing) {
                    viewModel.ratio = 100.0;
                } else if (viewModel.homework.isStarted() && viewModel.homework.answeredQuestionsCount() > 0) {
                    viewModel.ratio = viewModel.homework.answeredQuestionsCount() * 100.0
                            / viewModel.homework.totalQuestionsCount();
                }
                // note picks one of three messages. Before the start it shows the formatted start
                // time. After the end it shows one resource for markStatus 1 and another for any
                // other status. While the homework runs it shows the formatted end time.
                if (!viewModel.homework.isStarted()) {
                    viewModel.note = String.format(Locale.US, BaseApplication.sContext.getString(2131820982),
                            com.bumptech.glide.DateTimeLabels.formatStartTime(viewModel.homework.started()));
                } else if (viewModel.homework.isEnded()) {
                    if (viewModel.homework.markStatus() == 1) {
                        viewModel.note = BaseApplication.sContext.getString(2131820773);
                    } else {
                        viewModel.note = BaseApplication.sContext.getString(2131820772);
                    }
                } else {
                    viewModel.note = String.format(Locale.US, BaseApplication.sContext.getString(2131821021),
                            com.bumptech.glide.DateTimeLabels.formatEndTime(viewModel.homework.ended()));
                }
                // canStart stays true only while the homework is running and is either not handed
                // in or being redone. Example: started, not ended, handed in and not redoing gives
                // false; the same but redoing gives true.
                this.canStart = true;
                this.canRedo = false;
                if (viewModel.homework.isStarted() && !viewModel.homework.isEnded()) {
                    if (viewModel.homework.isHandedIn() && !redoing) {
                        this.canStart = false;
                    }
                } else {
                    this.canStart = false;
                }
                // canRedo also needs a running, handed-in homework that is not being redone. The
                // final decision is left to the homework's own canRedo for its current score.
                if (!viewModel.homework.isEnded() && viewModel.homework.isHandedIn() && !redoing) {
                    MTOGroupHomework homework = viewModel.homework;
                    if (homework.canRedo(homework.score())) {
                        this.canRedo = true;
                    }
                }
                return;
            }
            case 16: {
                Context context = BaseApplication.sContext;
                ImportMainViewModel viewModel = (ImportMainViewModel) target;
                // Type 16: success starts false and becomes true only when the import finishes
                // with status 0 and at least one sheet result. Every other path sets errorMessage
                // using the file name, with a separate message when the file does not exist.
                this.success = false;
                if (!viewModel.importedFile.file.exists()) {
                    viewModel.errorMessage = String.format(context.getString(2131821232),
                            viewModel.importedFile.file.getName());
                } else {
                    // The unzip folder under the app cache directory is deleted first, so files
                    // left there by an earlier import cannot mix with this one.
                    String unzipPath = BaseApplication.sContext.getCacheDir().getAbsolutePath() + "/unzip/";
                    File unzipDir = new File(unzipPath);
                    if (unzipDir.exists()) {
                        com.bumptech.glide.FileHelpers.deleteRecursively(unzipDir);
                    }
                    // getExamManager is called only for its effect. Its return value is dropped
                    // before the database and account handles are read.
                    ViewUtilsBase.getExamManager();
                    long dbHandle = MTOLocalDB.getInstance().getInstanceHandle();
                    long accountHandle = ViewUtilsBase.getAccount().getInstanceHandle();
                    String sourcePath = viewModel.importedFile.file.getAbsolutePath();
                    String unzipDirPath = unzipDir.getAbsolutePath();
                    // The task is stored on the view model before importExam runs, so the progress
                    // callback can read its sheet count. A non-zero start result skips polling and
                    // goes straight to the error message.
                    int result = (viewModel.importTask = new MTOImportExamTask(dbHandle, accountHandle, sourcePath,
                            unzipDirPath)).importExam(false);
                    if (result == 0) {
                        // Polls every 200 ms while the import runs, publishing progress, total and
                        // current sheet number in that order. The body runs at least once, and an
                        // interrupted pause is ignored so polling continues.
                        do {
                            publishProgress(new Integer[]{viewModel.importTask.progress(), viewModel.importTask.total(),
                                    viewModel.importTask.getCurrentSheetNo()});
                            try {
                                Thread.sleep(200L);
                            } catch (Exception e) {}
                        } while (viewModel.importTask.running());
                        // waitTillFinish gives the final status. Results and the combine-sheets
                        // flag are copied only when it is 0.
                        result = viewModel.importTask.waitTillFinish();
                        if (result == 0) {
                            viewModel.importResults = viewModel.importTask.getResults();
                            viewModel.canCombineSheets = viewModel.importTask.canCombineSheets();
                        }
                    }
                    if (result == 0) {
                        MTOImportSheetResult[] results = viewModel.importResults;
                        // A null or zero-length result array counts as failure even with status 0,
                        // so the error message is set.
                        if (results != null && results.length >= 1) {
                            this.success = true;
                            return;
                        }
                    }
                    viewModel.errorMessage = String.format(context.getString(2131821230),
                            viewModel.importedFile.file.getName());
                }
                return;
            }
            case 17: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                LocalExamViewModel viewModel = (LocalExamViewModel) target;
                // Type 17 queries exams by text when searching with a non-empty query, and
                // otherwise lists the current folder in orderBy order. loading is cleared here,
                // before onPostExecute renders the rows.
                if (viewModel.searchMode && !TextUtils.isEmpty(viewModel.queryString)) {
                    viewModel.folderItems = manager.localQueryExams(viewModel.queryString);
                } else {
                    viewModel.folderItems = manager.localGetItemsInFolder(viewModel.currentFolder.key, viewModel.orderBy);
                }
                viewModel.loading = false;
                return;
            }
            case 18: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                LocalMEQuestionsViewModel viewModel = (LocalMEQuestionsViewModel) target;
                // Type 18 runs a local question search. As with type 0, a null result leaves the
                // adapter's previous data at completion.
                viewModel.questions = manager.localSearchExamQuestionNoes(viewModel.searchText);
                return;
            }
            case 19: {
                MTOContactManager manager = ViewUtilsBase.getContactManager();
                MyContactsViewModel viewModel = (MyContactsViewModel) target;
                viewModel.contacts = new ArrayList<>();
                MTOGroupedUserId[] groupedIds = null;
                // Type 19 uses the same search-or-sync pattern as type 3 but writes to contacts.
                // Search hits have phone set to null explicitly. contactsChanged is cleared only
                // on the sync path, so a search leaves it unchanged.
                if (viewModel.searchMode && !TextUtils.isEmpty(viewModel.queryString)) {
                    MTOUser[] users = manager.localQueryContacts(viewModel.queryString, 0, 1000);
                    if (users != null) {
                        for (int i = 0; i < users.length; i++) {
                            ContactInfo info = new ContactInfo();
                            info.phone = null;
                            info.name = users[i].Id();
                            viewModel.contacts.add(info);
                        }
                    }
                } else {
                    // A non-zero sync result keeps groupedIds null, which gives an empty contact
                    // list.
                    if (manager.syncContacts() == 0) {
                        groupedIds = manager.localGetAllInitialGroupedContactIds();
                    }
                    if (groupedIds != null) {
                        for (int i = 0; i < groupedIds.length; i++) {
                            for (int j = 0; j < groupedIds[i].ids().length; j++) {
                                ContactInfo info = new ContactInfo();
                                info.name = groupedIds[i].ids()[j];
                                viewModel.contacts.add(info);
                            }
                        }
                    }
                    viewModel.contactsChanged = false;
                }
                return;
            }
            case 20:
                loadContactGroups(objects);
                return;
            case 21:
                loadSearchHomeData(objects);
                return;
            case 22:
                saveUserProfile(objects);
                return;
            case 23:
                loadBundle(objects);
                return;
            case 24:
                loadPriceTiers(objects);
                return;
            case 25:
                deleteLocalExam(objects);
                return;
            default: {
                // Any other taskType is treated as the drafts screen, so target must then be an
                // EditExamDraftsViewModel.
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                ((EditExamDraftsViewModel) target).exams = manager.localGetDraftEditExams();
                return;
            }
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        switch (this.taskType) {
            case 0: {
                UDBSearchQuestionViewModel viewModel = (UDBSearchQuestionViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    MTOUDBQuestionNo[] results = viewModel.searchResults;
                    UDBSearchQuestionActivity activity = (UDBSearchQuestionActivity) view;
                    // setupSearchBar runs even when the search returned null. Only the adapter
                    // update is skipped.
                    activity.setupSearchBar();
                    if (results != null) {
                        MultiTypeAdapter2 adapter = activity.resultAdapter;
                        adapter.data = results;
                        adapter.notifyDataSetChanged();
                    }
                }
                viewModel.searchStarted = false;
                return;
            }
            case 1: {
                ((SplashAdActivity) target).enterMainActivity();
                return;
            }
            case 2: {
                AddContactsViewModel viewModel = (AddContactsViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((AddContactsView) view).stopIndicator();
                }
                // totalContacts follows the list built in the background, then the view model
                // redraws itself and loading and finished are set false.
                viewModel.totalContacts = viewModel.contacts.size();
                viewModel.refreshView();
                viewModel.loading = false;
                viewModel.finished = false;
                return;
            }
            case 3: {
                AddGroupMembersViewModel viewModel = (AddGroupMembersViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((AddGroupMembersView) view).stopIndicator();
                }
                BaseView view1 = viewModel.view;
                if (view1 != null) {
                    ArrayList members = viewModel.members;
                    ContactListAdapter adapter = ((AddGroupMembersActivity) view1).memberAdapter;
                    adapter.items = members;
                    // Names are looked up in the local contact store, one lookup per member. A
                    // contact that is not found uses an empty displayed name and gets the #
                    // letter.
                    if (members.size() != 0) {
                        // Index letter from the pinyin of each member's displayed name
                        for (int i = 0; i < members.size(); i++) {
                            String userId = ((ContactInfo) members.get(i)).name;
                            MTOUser user = ViewUtilsBase.getContactManager().localGetContact(userId);
                            String displayedName = user == null ? "" : user.displayedName();
                            String spelling = PinyinParser.getInstance().getSpelling(displayedName);
                            // Example: a spelling starting with z gives Z, which matches [A-Z]. A
                            // spelling starting with a digit or another sign fails the match and
                            // gets #. The letter is stored in ContactInfo.phone.
                            String initial = spelling.isEmpty() ? "#" : spelling.substring(0, 1).toUpperCase();
                            if (initial.matches("[A-Z]")) {
                                ((ContactInfo) members.get(i)).phone = initial.toUpperCase();
                            } else {
                                ((ContactInfo) members.get(i)).phone = "#";
                            }
                        }
                        // The list is sorted in place with MultiComparator(6) only after every
                        // member has its letter, and only when it is not empty.
                        Collections.sort(members, new MultiComparator(6));
                    }
                    adapter.items = members;
                    adapter.notifyDataSetChanged();
                    // checkedItems is a static map on ContactListAdapter. Every position up to the
                    // new size is reset to unchecked, and entries beyond that size are left as
                    // they were.
                    for (int i = 0; i < adapter.items.size(); i++) {
                        ContactListAdapter.checkedItems.put(i, Boolean.FALSE);
                    }
                }
                viewModel.loading = false;
                return;
            }
            case 4: {
                // Type 4: the question and answer shown come from details, and the remaining
                // labels are set to the same text on every completion.
                CNSystemPermissionDetailVM viewModel = (CNSystemPermissionDetailVM) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((PermissionView) view).stopIndicator();
                }
                BaseView view1 = viewModel.view;
                if (view1 != null) {
                    HashMap info = viewModel.details;
                    CNSystemPermissionDetailActivity activity = (CNSystemPermissionDetailActivity) view1;
                    activity.nameText.setText((String) info.get("question"));
                    activity.descriptionText.setText((String) info.get("answer"));
                    activity.statusText.setText("\u5982\u4f55\u8bbe\u7f6e\u6743\u9650\uff0c\u80fd\u5426\u505c\u6b62\u6388\u6743\uff1f");
                    activity.detailText.setText("\u5982\u8981\u5f00\u542f\u6216\u5173\u95ed\u6388\u4e88\uff0c\u8bf7\u6309\u4ee5\u4e0b\u6b65\u9aa4\u64cd\u4f5c\uff1a\n1.\u6253\u5f00\u624b\u673a\u8bbe\u7f6e\n2.\u5728\u5e94\u7528\u548c\u670d\u52a1\uff08\u6839\u636e\u624b\u673a\u54c1\u724c\u4e0d\u540c\uff0c\u4e5f\u53ef\u80fd\u88ab\u6210\u4e3a\u5e94\u7528\u8bbe\u7f6e\u3001\u5e94\u7528\u7ba1\u7406\u3001\u5e94\u7528\u4e0e\u6743\u9650\u7b49\uff09\u627e\u5230\u672c\u5e94\u7528\n3.\u70b9\u51fb\u8fdb\u5165\u6743\u9650\uff08\u6839\u636e\u624b\u673a\u54c1\u724c\u4e0d\u540c\uff0c\u4e5f\u53ef\u80fd\u88ab\u79f0\u4e3a\u5e94\u7528\u6743\u9650\u7b49\uff09\uff0c\u67e5\u770b\u6216\u4fee\u6539\u6743\u9650\u8bbe\u7f6e");
                    activity.settingsLink.setText("\u53bb\u8bbe\u7f6e ");
                    activity.valueText.setText("\u5982\u4f55\u4fdd\u8bc1\u6211\u7684\u4fe1\u606f\u5b89\u5168\uff1f");
                    activity.hintText.setText("\u6211\u4eec\u4f1a\u91c7\u53d6\u7b26\u5408\u4e1a\u754c\u6807\u51c6\u3001\u5408\u7406\u53ef\u884c\u7684\u5b89\u5168\u9632\u62a4\u63aa\u65bd\u4fdd\u62a4\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u5b89\u5168\uff0c\u9632\u6b62\u4e2a\u4eba\u4fe1\u606f\u906d\u5230\u672a\u7ecf\u6388\u6743\u8bbf\u95ee\u3001\u516c\u5f00\u62ab\u9732\u3001\u4f7f\u7528\u3001\u4fee\u6539\u3001\u635f\u574f\u6216\u4e22\u5931\u3002");
                }
                return;
            }
            case 5: {
                CNSystemPermissionsViewModel viewModel = (CNSystemPermissionsViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((PermissionAwareView) view).stopIndicator();
                }
                BaseView view1 = viewModel.view;
                if (view1 != null) {
                    ArrayList permissions = viewModel.permissions;
                    CNSystemPermissionsActivity activity = (CNSystemPermissionsActivity) view1;
                    // The activity's list is cleared and refilled with the same map objects from
                    // the view model, then the adapter is told to redraw. A null permissions list
                    // leaves the activity's list empty.
                    activity.permissions.clear();
                    for (int i = 0; permissions != null && i < permissions.size(); i++) {
                        activity.permissions.add((HashMap) permissions.get(i));
                    }
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 6: {
                ChooseContactsViewModel viewModel = (ChooseContactsViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((ChooseContactsView) view).stopIndicator();
                }
                // Type 6 leaves rendering to refreshList on the view model, which runs even with
                // no view.
                viewModel.refreshList();
                viewModel.loading = false;
                return;
            }
            case 7: {
                ChooseExamViewModel viewModel = (ChooseExamViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    MTOFolderItem[] items = viewModel.folderItems;
                    ChooseExamActivity activity = (ChooseExamActivity) view;
                    activity.items.clear();
                    // One DateFormat per run, in the default locale's date style, formats the
                    // modified time of both folders and exams.
                    DateFormat dateFormat = DateFormat.getDateInstance();
                    for (int i = 0; items != null && i < items.length; i++) {
                        HashMap map = new HashMap<>();
                        MTOFolderItem item = items[i];
                        // Each row map has is_folder, id, title and date. Exam rows add author,
                        // count as a string, and status. A null items array leaves the list empty.
                        map.put("is_folder", new Boolean(item.getIsFolder()));
                        if (item.getIsFolder()) {
                            MTOExamFolder folder = items[i].getExamFolder();
                            map.put("id", folder.Id());
                            map.put("title", folder.name());
                            map.put("date", dateFormat.format(folder.modified()));
                        } else {
                            MTOExam exam = items[i].getExam();
                            map.put("id", exam.Id());
                            map.put("title", exam.titleAndVersion());
                            map.put("date", dateFormat.format(exam.modified()));
                            map.put("author", exam.author());
                            map.put("count", "" + exam.questionsCount());
                            map.put("status", exam.status());
                        }
                        activity.items.add(map);
                    }
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 8: {
                ChooseFolderViewModel viewModel = (ChooseFolderViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    MTOFolderItem[] items = viewModel.folderItems;
                    ChooseFolderActivity activity = (ChooseFolderActivity) view;
                    activity.stopIndicator();
                    activity.items.clear();
                    // When the picker is not folder-only, the confirm button is disabled again
                    // after each reload.
                    if (!((ChooseFolderViewModel) activity.getViewModel()).chooseFolderOnly) {
                        activity.confirmButton.setEnabled(false);
                    }
                    DateFormat dateFormat = DateFormat.getDateInstance();
                    for (int i = 0; items != null && i < items.length; i++) {
                        HashMap map = new HashMap<>();
                        MTOFolderItem item = items[i];
                        map.put("is_folder", new Boolean(item.getIsFolder()));
                        if (item.getIsFolder()) {
                            MTOExamFolder folder = items[i].getExamFolder();
                            map.put("id", folder.Id());
                            map.put("title", folder.name());
                            map.put("date", dateFormat.format(folder.modified()));
                        } else {
                            MTOExam exam = items[i].getExam();
                            map.put("id", exam.Id());
                            map.put("title", exam.titleAndVersion());
                            map.put("date", dateFormat.format(exam.modified()));
                            map.put("author", exam.author());
                            map.put("count", "" + exam.questionsCount());
                            map.put("status", exam.status());
                        }
                        activity.items.add(map);
                    }
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 9: {
                CreatedHWAnswerReportVM viewModel = (CreatedHWAnswerReportVM) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((CreatedHWAnswerReportView) view).stopIndicator();
                }
                BaseView view1 = viewModel.view;
                if (view1 != null) {
                    CreatedHWAnswerReportActivity activity = (CreatedHWAnswerReportActivity) view1;
                    // Type 9: the header reads memberAnswer and exam through the activity's view
                    // model rather than through target. The per-question rows come from the
                    // adapter refresh at the end.
                    activity.summaryView.setVisibility(View.VISIBLE);
                    LayoutUtil.setIntText(activity.correctsView,
                            ((CreatedHWAnswerReportVM) activity.getViewModel()).memberAnswer.corrects());
                    LayoutUtil.setIntText(activity.wrongsView,
                            ((CreatedHWAnswerReportVM) activity.getViewModel()).memberAnswer.wrongs());
                    LayoutUtil.setIntText(activity.unanswersView,
                            ((CreatedHWAnswerReportVM) activity.getViewModel()).memberAnswer.unanswers());
                    activity.dueDateText.setText(MTODataConverter.localizedDateTimeShortFrom(
                            ((CreatedHWAnswerReportVM) activity.getViewModel()).memberAnswer.ended()));
                    TextView durationView = activity.durationView;
                    CreatedHWAnswerReportVM reportViewModel = (CreatedHWAnswerReportVM) activity.getViewModel();
                    String duration = MTODataConverter.localizedDuration(reportViewModel.memberAnswer.duration());
                    MTOExamAnswer answer = reportViewModel.memberAnswer;
                    // Example: a run with 2 app switches shows the localized duration, two spaces,
                    // then the switch-count text. With 0 switches, or no answer, only the duration
                    // is shown.
                    durationView.setText(answer != null && answer.switchAppTimes() > 0
                            ? StringUtils.concat(duration, "  ",
                                    String.format(BaseApplication.sContext.getString(2131821827),
                                            Integer.valueOf(reportViewModel.memberAnswer.switchAppTimes())))
                            : duration);
                    CreatedHWAnswerReportVM scoreViewModel = (CreatedHWAnswerReportVM) activity.getViewModel();
                    // The second argument passed to localizedScore is whether the exam's
                    // maximumScore is 0.
                    activity.scoreText.setText(MTODataConverter.localizedScore(scoreViewModel.memberAnswer.score(),
                            scoreViewModel.exam.maximumScore() == 0));
                    activity.answerAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 10: {
                CreatedHWMarkAnswerVM viewModel = (CreatedHWMarkAnswerVM) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    CreatedHWMarkAnswerActivity activity = (CreatedHWMarkAnswerActivity) view;
                    activity.titleText.setText(((CreatedHWMarkAnswerVM) activity.getViewModel()).exam.title());
                    activity.subjectText.setText(((CreatedHWMarkAnswerVM) activity.getViewModel()).memberName);
                    activity.answerAdapter.notifyDataSetChanged();
                    // Status and avatar are updated only for a started homework. With a thumbnail,
                    // the placeholder is set first and the member's thumbnail is then loaded into
                    // the same image view.
                    if (viewModel.homework.isStarted()) {
                        CreatedHWMarkAnswerActivity markActivity = (CreatedHWMarkAnswerActivity) viewModel.view;
                        markActivity.statusText.setText(((CreatedHWMarkAnswerVM) markActivity.getViewModel()).statusText);
                        if (((CreatedHWMarkAnswerVM) markActivity.getViewModel()).hasThumbnail) {
                            markActivity.avatarImage.setImageResource(2131624215);
                            String thumbnailURL = ViewUtilsBase.getContactManager()
                                    .getThumbnailURL(((CreatedHWMarkAnswerVM) markActivity.getViewModel()).memberId);
                            ImageLoader.getInstance().displayImage(thumbnailURL, markActivity.avatarImage);
                        } else {
                            markActivity.avatarImage.setImageResource(2131624215);
                        }
                    }
                }
                return;
            }
            case 11: {
                CreatedHWReportViewModel viewModel = (CreatedHWReportViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    CreatedHWReportActivity activity = (CreatedHWReportActivity) view;
                    // Type 11 hides the right navigation bar, then installs an option listener
                    // with code 1 on it.
                    activity.getNavigationRightBar().setVisibility(View.INVISIBLE);
                    View navigationRightBar = activity.getNavigationRightBar();
                    activity.setNavigationRightBarButton(new OptionClickListener(activity, navigationRightBar, 1));
                    activity.titleText.setText(((CreatedHWReportViewModel) activity.getViewModel()).homework.title());
                    activity.statusText.setText(((CreatedHWReportViewModel) activity.getViewModel()).statusText);
                    // With markStatus 1 the remark shows marked over total. The larger of the
                    // homework's totalMarked and the local marked count wins, so 3 from the
                    // homework and 5 locally shows 5/total.
                    if (((CreatedHWReportViewModel) activity.getViewModel()).homework.markStatus() == 1) {
                        activity.remarkLayout.setVisibility(View.VISIBLE);
                        int totalMarked = ((CreatedHWReportViewModel) activity.getViewModel()).homework.totalMarked();
                        CreatedHWReportViewModel markedViewModel = (CreatedHWReportViewModel) activity.getViewModel();
                        MTOInteger markedCount = new MTOInteger();
                        ViewUtilsBase.getExamManager().localGetMTHomeworkMarkedCount(markedViewModel.homework.Id(),
                                markedCount);
                        if (totalMarked < markedCount.value) {
                            CreatedHWReportViewModel localViewModel = (CreatedHWReportViewModel) activity.getViewModel();
                            MTOInteger localMarkedCount = new MTOInteger();
                            ViewUtilsBase.getExamManager().localGetMTHomeworkMarkedCount(localViewModel.homework.Id(),
                                    localMarkedCount);
                            totalMarked = localMarkedCount.value;
                        }
                        activity.remarkText.setText(totalMarked + "/"
                                + ((CreatedHWReportViewModel) activity.getViewModel()).homework.total());
                    } else {
                        activity.remarkLayout.setVisibility(View.GONE);
                    }
                    // The detail block is shown only when marking is on (markStatus 1) and the
                    // homework has ended.
                    if (((CreatedHWReportViewModel) activity.getViewModel()).homework.markStatus() == 1
                            && ((CreatedHWReportViewModel) activity.getViewModel()).homework.isEnded()) {
                        activity.detailLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.detailLayout.setVisibility(View.GONE);
                    }
                    activity.answerAdapter.notifyDataSetChanged();
                    if (viewModel.homework.isStarted()) {
                        CreatedHWReportActivity reportActivity = (CreatedHWReportActivity) viewModel.view;
                        CreatedHWReportViewModel averageViewModel = (CreatedHWReportViewModel) reportActivity
                                .getViewModel();
                        String average;
                        // Average score over handed-in work. Example: scoreTotal 170 with 2 handed
                        // in shows 85.00. When nothing is handed in, 0 is shown instead of
                        // dividing.
                        if (averageViewModel.homework.totalHandedIn() == 0) {
                            average = "0";
                        } else {
                            float averageScore = averageViewModel.homework.scoreTotal()
                                    / averageViewModel.homework.totalHandedIn();
                            average = String.format(Locale.US, "%.2f", averageScore);
                        }
                        reportActivity.scoreText.setText(average);
                        CreatedHWReportViewModel passViewModel = (CreatedHWReportViewModel) reportActivity.getViewModel();
                        float passRate;
                        // Pass rate in percent. Example: 3 passed of 4 gives 3 * 100 * 1.0 / 4 =
                        // 75.00%. Values of 100 or more show as 100%, and zero hand-ins or a 0
                        // rate show 0%.
                        if (passViewModel.homework.totalHandedIn() > 0) {
                            passRate = passViewModel.homework.countPassed() * 100 * 1.0F
                                    / passViewModel.homework.totalHandedIn();
                        } else {
                            passRate = 0.0F;
                        }
                        reportActivity.passRateView.setText(passViewModel.homework.totalHandedIn() != 0 && passRate != 0.0F
                                ? passRate >= 100.0F ? "100%" : String.format(Locale.US, "%.2f%%", Float.valueOf(passRate))
                                : "0%");
                        CreatedHWReportViewModel highestViewModel = (CreatedHWReportViewModel) reportActivity
                                .getViewModel();
                        // Scores are printed with two decimals in the US locale, so the decimal
                        // separator is always a dot.
                        reportActivity.highestScoreView
                                .setText(String.format(Locale.US, "%.2f", highestViewModel.homework.scoreHighest()));
                        CreatedHWReportViewModel lowestViewModel = (CreatedHWReportViewModel) reportActivity
                                .getViewModel();
                        reportActivity.lowestScoreView
                                .setText(String.format(Locale.US, "%.2f", lowestViewModel.homework.scoreLowest()));
                        reportActivity.maximumScoreView
                                .setText(((CreatedHWReportViewModel) reportActivity.getViewModel()).exam.realMaximumScore());
                        CreatedHWReportViewModel passScoreViewModel = (CreatedHWReportViewModel) reportActivity
                                .getViewModel();
                        reportActivity.passScoreView
                                .setText(String.format(Locale.US, "%.2f", passScoreViewModel.homework.passScore()));
                        reportActivity.handedInView
                                .setText(((CreatedHWReportViewModel) reportActivity.getViewModel()).homework.totalHandedIn()
                                        + "/" + ((CreatedHWReportViewModel) reportActivity.getViewModel()).homework.total());
                    }
                }
                return;
            }
            case 12: {
                FilterExamViewModel viewModel = (FilterExamViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((FilterExamView) view).stopIndicator();
                }
                BaseView view1 = viewModel.view;
                if (view1 != null) {
                    int filterType = viewModel.filterMode;
                    // filterMode picks the list to show, with the same mapping as in
                    // doInBackground: 0 recent, 1 wrong, 2 favorited, anything else noted.
                    if (filterType == 0) {
                        ((FilterExamActivity) view1).populateExams(viewModel.recentExams);
                    } else if (filterType == 1) {
                        ((FilterExamActivity) view1).populateExams(viewModel.wrongExams);
                    } else if (filterType == 2) {
                        ((FilterExamActivity) view1).populateExams(viewModel.favoriteExams);
                    } else {
                        ((FilterExamActivity) view1).populateExams(viewModel.noteExams);
                    }
                }
                // loading is cleared even when the view is gone.
                viewModel.loading = false;
                return;
            }
            case 13: {
                GroupMembersViewModel viewModel = (GroupMembersViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((GroupMembersView) view).stopIndicator();
                }
                // totalContacts is set before the view check, so the count is kept even with no
                // screen. Example: a group with 8 members is titled with its name followed by (8).
                viewModel.totalContacts = viewModel.contacts.size();
                BaseView view1 = viewModel.view;
                if (view1 != null) {
                    ArrayList contacts = viewModel.contacts;
                    GroupMembersActivity activity = (GroupMembersActivity) view1;
                    GroupMembersViewModel membersViewModel = (GroupMembersViewModel) activity.getViewModel();
                    // The title needs the group to still be in the local store, because
                    // groupName() is called on the lookup result.
                    MTOUserGroup group = ViewUtilsBase.getContactManager().localGetContactGroup(membersViewModel.groupId);
                    int count = ((GroupMembersViewModel) activity.getViewModel()).totalContacts;
                    activity.setTitle(group.groupName() + "(" + count + ")");
                    activity.memberAdapter.setItems(contacts);
                }
                viewModel.loading = false;
                return;
            }
            case 14: {
                ((HomeViewModel) target).updateViews();
                return;
            }
            case 15: {
                HomeworkDetailViewModel viewModel = (HomeworkDetailViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((HomeworkDetailView) view).stopIndicator();
                }
                BaseView view1 = viewModel.view;
                if (view1 != null) {
                    MTOExam exam = viewModel.exam;
                    MTOGroupHomework homework = viewModel.homework;
                    HomeworkDetailActivity activity = (HomeworkDetailActivity) view1;
                    // Every field below needs exam. When exam is null, only the two expand states
                    // after this block are applied and dataLoaded stays as it was.
                    if (exam != null) {
                        // The answer button acts only once the homework's data is shown.
                        viewModel.dataLoaded = true;
                        activity.titleText.setText(exam.title());
                        activity.sourceText.setText(homework.authorName());
                        activity.dateText.setText(com.bumptech.glide.DateTimeLabels.formatDateTime(homework.started()));
                        activity.timeText.setText(com.bumptech.glide.DateTimeLabels.formatDateTime(homework.ended()));
                        // redoMode 1 and 2 each have their own type label, and any other value
                        // uses a third.
                        if (homework.redoMode() == 1) {
                            activity.typeText.setText(activity.getString(2131821978));
                        } else if (homework.redoMode() == 2) {
                            activity.typeText.setText(activity.getString(2131821661));
                        } else {
                            activity.typeText.setText(activity.getString(2131821450));
                        }
                        if (homework.seeResultAfterEnd()) {
                            activity.hintText.setText(activity.getString(2131820601));
                        } else {
                            activity.hintText.setText(activity.getString(2131820602));
                        }
                        activity.statusText.setText(((HomeworkDetailViewModel) activity.getViewModel()).note);
                        if (homework.cannotHalfwayQuit()) {
                            activity.cannotQuitLayout.setVisibility(View.VISIBLE);
                            activity.cannotQuitView.setText(activity.getString(2131821978));
                        } else {
                            activity.cannotQuitLayout.setVisibility(View.GONE);
                        }
                        // The switch-app section appears only when a maximum is set. It shows the
                        // limit and the duration of one switch with its unit.
                        if (homework.maxSwitchAppTimes() == 0) {
                            activity.switchAppLayout.setVisibility(View.GONE);
                        } else {
                            activity.switchAppLayout.setVisibility(View.VISIBLE);
                            activity.maxSwitchTimesView
                                    .setText(String.format("%d", Integer.valueOf(homework.maxSwitchAppTimes())));
                            activity.switchDurationView.setText(String.format("%d %s",
                                    Integer.valueOf(homework.oneSwitchDuration()), activity.getString(2131821729)));
                        }
                        LayoutUtil.setIntText(activity.countText, exam.questionsCount());
                        activity.timeValueText.setText(MTODataConverter.localizedDuration(exam.duration()));
                        activity.scoreValueText.setText(exam.realMaximumScore());
                        // The pass score is shown with no decimals and ratio with one, so a ratio
                        // of 25.0 shows as 25.0%.
                        activity.passScoreView.setText(String.format(Locale.US, "%.0f", Float.valueOf(homework.passScore())));
                        activity.rateText.setText(String.format(Locale.US, "%.1f%%",
                                Double.valueOf(((HomeworkDetailViewModel) activity.getViewModel()).ratio)));
                        LayoutUtil.setIntText(activity.handedNoView, homework.handedNo());
                        activity.scoreText.setText(String.format(Locale.US, "%.2f", Float.valueOf(homework.score())));
                        // canRedo takes priority: the button is enabled with the redo label.
                        // Otherwise the button follows canStart, and a disabled button is
                        // recolored from a theme attribute, with a fallback color resource.
                        if (this.canRedo) {
                            activity.actionButton.setEnabled(true);
                            activity.actionButton.setText(activity.getString(2131821660));
                        } else {
                            activity.actionButton.setEnabled(this.canStart);
                            if (!activity.actionButton.isEnabled()) {
                                activity.actionButton.setTextColor(activity.getAttrColor(2130969381,
                                        BaseApplication.sContext.getColor(2131099908)));
                            }
                            activity.actionButton.setText(activity.getString(2131820734));
                        }
                        activity.noteText.setText(exam.desc());
                        // The answer section is shown once the homework has ended or been handed
                        // in. The rank is shown only after it has ended.
                        if (!homework.isEnded() && !homework.isHandedIn()) {
                            activity.answerContainer.setVisibility(View.GONE);
                        } else {
                            activity.answerContainer.setVisibility(View.VISIBLE);
                        }
                        if (homework.isEnded()) {
                            activity.rankText.setVisibility(View.VISIBLE);
                        } else {
                            activity.rankText.setVisibility(View.GONE);
                        }
                    }
                    ((HomeworkDetailActivity) viewModel.view).setAnswerExpanded(viewModel.infoExpanded);
                    ((HomeworkDetailActivity) viewModel.view).setWrongExpanded(viewModel.descExpanded);
                }
                return;
            }
            case 16: {
                ImportMainViewModel viewModel = (ImportMainViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ImportMainActivity activity = (ImportMainActivity) view;
                    // Type 16 switches from the content layout to the import layout and turns the
                    // screen-on flag off in both outcomes, before showing results or the error
                    // dialog.
                    activity.contentLayout.setVisibility(View.GONE);
                    activity.importLayout.setVisibility(View.VISIBLE);
                }
                BaseView view1 = viewModel.view;
                if (view1 != null) {
                    ((ImportMainView) view1).keepScreenOn(false);
                }
                if (this.success) {
                    BaseView view2 = viewModel.view;
                    if (view2 != null) {
                        ((ImportMainActivity) view2).showResults(viewModel.importResults);
                    }
                } else {
                    BaseView view2 = viewModel.view;
                    if (view2 != null) {
                        ImportMainActivity activity = (ImportMainActivity) view2;
                        // On failure, the empty view is shown and a two-button dialog displays
                        // errorMessage. The buttons get listeners built with codes 0 and 1.
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.alertMessage("", viewModel.errorMessage, activity.getString(2131820893),
                                activity.getString(2131820664), new ImportMainDialogClickListener(activity, 0),
                                new ImportMainDialogClickListener(activity, 1));
                    }
                }
                return;
            }
            case 17: {
                LocalExamViewModel viewModel = (LocalExamViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    MTOFolderItem[] items = viewModel.folderItems;
                    // Same row mapping as types 7 and 8, except that exam rows here also carry an
                    // is_levelexam flag.
                    LocalExamActivity activity = (LocalExamActivity) view;
                    activity.stopIndicator();
                    activity.items.clear();
                    DateFormat dateFormat = DateFormat.getDateInstance();
                    for (int i = 0; items != null && i < items.length; i++) {
                        HashMap map = new HashMap<>();
                        MTOFolderItem item = items[i];
                        map.put("is_folder", new Boolean(item.getIsFolder()));
                        if (item.getIsFolder()) {
                            MTOExamFolder folder = items[i].getExamFolder();
                            map.put("id", folder.Id());
                            map.put("title", folder.name());
                            map.put("date", dateFormat.format(folder.modified()));
                        } else {
                            MTOExam exam = items[i].getExam();
                            map.put("id", exam.Id());
                            map.put("is_levelexam", exam.isLevelExam());
                            map.put("title", exam.titleAndVersion());
                            map.put("date", dateFormat.format(exam.modified()));
                            map.put("author", exam.author());
                            map.put("count", "" + exam.questionsCount());
                            map.put("status", exam.status());
                        }
                        activity.items.add(map);
                    }
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 18: {
                LocalMEQuestionsViewModel viewModel = (LocalMEQuestionsViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    MTOExamQuestionNo[] results = viewModel.questions;
                    LocalMEQuestionsActivity activity = (LocalMEQuestionsActivity) view;
                    activity.setupActionBar();
                    // A null result keeps the old adapter data, and searchStarted is reset in both
                    // cases.
                    if (results != null) {
                        MultiTypeAdapter2 adapter = activity.listAdapter;
                        adapter.data = results;
                        adapter.notifyDataSetChanged();
                    }
                }
                viewModel.searchStarted = false;
                return;
            }
            case 19: {
                MyContactsViewModel viewModel = (MyContactsViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((MyContactsView) view).stopIndicator();
                }
                // As in type 13, the count is set before the view check. The title fills a format
                // resource with the total, using the US locale.
                viewModel.totalContacts = viewModel.contacts.size();
                BaseView view1 = viewModel.view;
                if (view1 != null) {
                    MyContactsActivity activity = (MyContactsActivity) view1;
                    activity.contactsAdapter.setItems(viewModel.contacts);
                    String format = activity.getString(2131821413);
                    activity.titleView.setText(String.format(Locale.US, format,
                            ((MyContactsViewModel) activity.getViewModel()).totalContacts));
                }
                viewModel.loading = false;
                return;
            }
            case 20: {
                MyGroupsViewModel viewModel = (MyGroupsViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((MyGroupsView) view).stopIndicator();
                }
                BaseView view1 = viewModel.view;
                if (view1 != null) {
                    // The adapter receives the view model's groups list itself as its data.
                    MultiTypeAdapter2 adapter = ((MyContactGroupsActivity) view1).groupsAdapter;
                    adapter.data = viewModel.groups;
                    adapter.notifyDataSetChanged();
                }
                viewModel.loading = false;
                return;
            }
            case 21: {
                SearchHomeViewModel viewModel = (SearchHomeViewModel) target;
                // Type 21 rendering is done by refreshViews on the view model, after which loading
                // is cleared.
                viewModel.refreshViews();
                viewModel.loading = false;
                return;
            }
            case 22: {
                UserProfileViewModel viewModel = (UserProfileViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((UserProfileView) view).stopIndicator();
                }
                // Event 18 is posted on the main handler outside the view check, so listeners hear
                // of the save even when the profile screen is already gone.
                AppRegistry eventBus = AppRegistry.getInstance();
                AppRegistry.mainHandler.post(new EventDispatchTask(eventBus, 18, (byte) 0));
                BaseView view1 = viewModel.view;
                if (view1 != null) {
                    ((UserProfileActivity) view1).finish();
                }
                viewModel.saving = false;
                return;
            }
            case 23: {
                BundleDetailViewModel viewModel = (BundleDetailViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((BundleDetailView) view).stopIndicator();
                }
                // For a null bundle, the manager's error text is shown when it has one, otherwise
                // a fixed message resource. A loaded bundle makes the view model refresh its view.
                if (viewModel.bundle == null) {
                    if (ViewUtilsBase.getExamManager().getError() != null) {
                        BaseView view1 = viewModel.view;
                        if (view1 != null) {
                            ((BundleDetailView) view1).alertMessage(ViewUtilsBase.getExamManager().getError());
                        }
                    } else {
                        BaseView view1 = viewModel.view;
                        if (view1 != null) {
                            ((BundleDetailView) view1).alertMessage(BaseApplication.sContext.getString(2131821308));
                        }
                    }
                } else {
                    viewModel.refreshView();
                }
                return;
            }
            case 24: {
                SelectPriceTierViewModel viewModel = (SelectPriceTierViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    ((SelectPriceTierView) view).stopIndicator();
                }
                // The branch depends on the loading value left on the view model by
                // loadPriceTiers.
                if (!viewModel.loading) {
                    if (viewModel.view != null) {
                        throw null;
                    }
                } else {
                    BaseView view1 = viewModel.view;
                    if (view1 != null) {
                        MTOPriceTier[] priceTiers = viewModel.priceTiers;
                        SelectPriceTierActivity activity = (SelectPriceTierActivity) view1;
                        activity.stopIndicator();
                        activity.items.clear();
                        // Rows are rebuilt from priceTiers. The row whose tierId equals the view
                        // model's priceTierId is marked selected, and all others are not. A null
                        // array leaves the list empty.
                        for (int i = 0; priceTiers != null && i < priceTiers.length; i++) {
                            HashMap map = new HashMap<>();
                            MTOPriceTier tier = priceTiers[i];
                            map.put("title", tier.title());
                            if (tier.tierId() == ((SelectPriceTierViewModel) activity.getViewModel()).priceTierId) {
                                map.put("selected", new Boolean(true));
                            } else {
                                map.put("selected", new Boolean(false));
                            }
                            activity.items.add(map);
                        }
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            case 25:
                // Type 25 completion is handled in finishCustomTestDetail.
                finishCustomTestDetail(object);
                return;
            default: {
                // Default type: one row per draft exam, with the keys id, title, date, new and
                // original_id.
                EditExamDraftsViewModel viewModel = (EditExamDraftsViewModel) target;
                BaseView view = viewModel.view;
                if (view != null) {
                    MTOExam[] exams = viewModel.exams;
                    EditExamDraftsActivity activity = (EditExamDraftsActivity) view;
                    activity.drafts.clear();
                    DateFormat dateFormat = DateFormat.getDateInstance();
                    for (int i = 0; exams != null && i < exams.length; i++) {
                        HashMap map = new HashMap<>();
                        MTOExam exam = exams[i];
                        map.put("id", exam.Id());
                        String title = exam.title();
                        // A title that is blank or only whitespace is replaced by a placeholder
                        // string in parentheses.
                        if (title.trim().length() == 0) {
                            title = LayoutUtil.concat("(", activity.getString(2131821908), ")");
                        }
                        map.put("title", title);
                        map.put("date", dateFormat.format(exam.modified()));
                        MTOExam[] draftExams = ((EditExamDraftsViewModel) activity.getViewModel()).exams;
                        String originalId = "";
                        String newLabel;
                        // A draft with a positive original id edits an existing exam
                        checkNew: {
                            // The original id is parsed as an int. A positive value gives an empty
                            // label, while 0, a negative number, null or non-numeric text all fall
                            // through to the new label. Example: original 42 gives an empty label,
                            // and original abc gives the new label.
                            if (draftExams != null && i < draftExams.length) {
                                MTOExam draftExam = draftExams[i];
                                MTOString original = new MTOString();
                                ViewUtilsBase.getExamManager().localGetEditExamOriginalId(draftExam.Id(), original);
                                try {
                                    if (Integer.parseInt(original.value) > 0) {
                                        newLabel = "";
                                        break checkNew;
                                    }
                                } catch (Exception e) {}
                            }
                            newLabel = activity.getString(2131821433);
                        }
                        map.put("new", newLabel);
                        // The original id is read again for the original_id column. For an index
                        // past the array it keeps its initial value.
                        MTOExam[] originalExams = ((EditExamDraftsViewModel) activity.getViewModel()).exams;
                        if (originalExams != null && i < originalExams.length) {
                            MTOExam draftExam = originalExams[i];
                            MTOString original = new MTOString();
                            ViewUtilsBase.getExamManager().localGetEditExamOriginalId(draftExam.Id(), original);
                            originalId = original.value;
                        }
                        map.put("original_id", originalId);
                        activity.drafts.add(map);
                    }
                    activity.draftAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    @Override
    public void onPreExecute() {
        switch (taskType) {
            case 3: {
                BaseView view = ((AddGroupMembersViewModel) target).view;
                if (view != null) {
                    ((AddGroupMembersView) view).startIndicatorWithMessage();
                }
                // The return value is dropped, and the call is made only while isInitialized is
                // false.
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            }
            case 6: {
                BaseView view = ((ChooseContactsViewModel) target).view;
                if (view != null) {
                    ((ChooseContactsView) view).startIndicatorWithMessage();
                }
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            }
            case 7:
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            case 9: {
                BaseView view = ((CreatedHWAnswerReportVM) target).view;
                if (view != null) {
                    ((CreatedHWAnswerReportView) view).startIndicatorWithMessage();
                }
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            }
            case 10:
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            case 12: {
                BaseView view = ((FilterExamViewModel) target).view;
                if (view != null) {
                    ((FilterExamView) view).startIndicatorWithMessage();
                }
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            }
            case 13: {
                BaseView view = ((GroupMembersViewModel) target).view;
                if (view != null) {
                    ((GroupMembersView) view).startIndicatorWithMessage();
                }
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            }
            case 14:
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            case 17:
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            case 18:
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            case 19: {
                BaseView view = ((MyContactsViewModel) target).view;
                if (view != null) {
                    ((MyContactsView) view).startIndicatorWithMessage();
                }
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            }
            case 20: {
                BaseView view = ((MyGroupsViewModel) target).view;
                if (view != null) {
                    ((MyGroupsView) view).startIndicatorWithMessage();
                }
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onProgressUpdate(Object[] objects) {
        switch (this.taskType) {
            case 16: {
                Integer[] values = (Integer[]) objects;
                BaseView view = ((ImportMainViewModel) target).view;
                if (view != null) {
                    int progress = values[0];
                    int total = values[1];
                    int sheetNo = values[2];
                    ImportMainActivity activity = (ImportMainActivity) view;
                    // The bar is left unchanged when total is 0. The int division runs before 0.5
                    // is added, so 1 of 3 gives 100 / 3 = 33, plus 0.5, cast back to 33.
                    if (total > 0) {
                        activity.progressBar.setProgress((int) (progress * 100 / total + 0.5));
                    }
                    TextView titleView = activity.titleView;
                    String format = activity.getString(2131821876);
                    MTOImportExamTask importTask = ((ImportMainViewModel) activity.getViewModel()).importTask;
                    // The title uses the task's sheet count, or 0 while no task is stored. The
                    // subtitle shows the sheet number plus one, so sheet 0 appears as 1.
                    titleView.setText(String.format(format, Integer.valueOf(importTask != null ? importTask.getSheetCount() : 0)));
                    activity.subtitleView.setText(String.format(activity.getString(2131821020), Integer.valueOf(sheetNo + 1)));
                }
                return;
            }
            default:
                return;
        }
    }
}
