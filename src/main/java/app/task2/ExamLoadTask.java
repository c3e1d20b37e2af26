/*
 * Loads and saves exam, share, review and bundle data for the app's screens in three steps, with
 * kind choosing the branch in each step. onPreExecute runs first and acts only for kinds 3, 5 and
 * 6. doInBackground calls the exam manager, converts the returned records, and writes lists,
 * paging offsets and end-of-data flags into the view model; it leaves either a raw array or an
 * MTOError in result. onPostExecute then reads result and the model, pushes rows or messages to
 * the attached view, posts app events through AppRegistry, and clears the model's loading or
 * saving flag where it has one. The model and result are the only state the steps share, so
 * doInBackground must finish before onPostExecute reads them.
 */
package app.task2;

import android.app.Activity;
import android.content.Context;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.MultiActionTask;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.ServerIdDispatchTask;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.SearchServerExamActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.TopExamActivity;
import com.quasavo.mtestm.activity.UpdateGroupMemberAliasActivity;
import com.quasavo.mtestm.activity.WriteExamReviewReplyActivity;
import com.quasavo.mtestm.activity.bundle.AddBundleActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOPublicExam;
import com.quasavo.mtestm.common.MTOReceivedExam;
import com.quasavo.mtestm.common.MTOSentExam;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.viewmodel.SearchServerExamViewModel;
import com.quasavo.mtestm.viewmodel.SentExamViewModel;
import com.quasavo.mtestm.viewmodel.ServerExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamHistoryViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamViewModel;
import com.quasavo.mtestm.viewmodel.ShareRecipientsViewModel;
import com.quasavo.mtestm.viewmodel.TopExamViewModel;
import com.quasavo.mtestm.viewmodel.UpdateGroupMemberAliasViewModel;
import com.quasavo.mtestm.viewmodel.WriteExamReviewReplyViewModel;
import com.quasavo.mtestm.viewmodel.bundle.AddBundleViewModel;
import com.quasavo.mtestm.viewmodel.bundle.DownloadedBundleViewModel;
import com.quasavo.mtestm.viewmodel.bundle.FavoritedBundleViewModel;
import com.quasavo.mtestm.viewmodel.bundle.HotBundleViewModel;

import adapter.MultiTypeAdapter;
import app.async.DialogActionListener;
import app.data.property.BundleInfo;
import app.data.property.ExamItem;
import app.data.property.PublicExam;
import app.data.property.TextEntry;
import app.mvvm.AbstractViewModel;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.SearchServerExamView;
import app.view.SentExamView;
import app.view.ServerExamDetailView;
import app.view.ShareExamHistoryView;
import app.view.ShareExamView;
import app.view.ShareRecipientsView;
import app.view.TopExamView;
import app.view.UpdateGroupMemberAliasView;
import app.view.WriteExamReviewReplyView;
import app.view.bundle.AddBundleView;
import app.view.bundle.BundleListView;
import app.view.bundle.HotBundleView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Runs one of several load or save operations for a view model in the background;
 * {@code kind} selects the operation.
 */
public final class ExamLoadTask extends AsyncTaskBase {

    /**
     * The view model that every step reads and writes. Its runtime type must match kind, because
     * each branch casts it: kind 1 casts to SentExamViewModel, and any kind outside 0 to 12 casts
     * to HotBundleViewModel. A mismatched model throws ClassCastException at the cast.
     */
    public final AbstractViewModel model;
    /**
     * Selects the branch in each step. 0 is the public exam search page, 1 sent exams, 2 exam
     * import, 3 group shares, 4 received exams, 5 sent exam recipients, 6 top or latest exams, 7
     * their next page, 8 member alias save, 9 review reply, 10 bundle create, 11 downloaded
     * bundles and 12 favorited bundles; any other value means hot or latest bundles.
     */
    public final int kind;
    /**
     * Its type depends on kind. For kind 2 it holds the import file path passed in, and after the
     * import the MTOError, or null when the import succeeded. For kinds 0
     * and 7 it holds the fetched MTOPublicExam array, where null means the fetch failed. For the
     * other kinds it holds an MTOError, or null when there was no error.
     */
    public Object result;

    /**
     * Leaves result null. The load branches overwrite it with the manager's error or array, and
     * kinds 8, 9 and 10 set it only on failure. Kind 2 reads result as the file path, so it is
     * built with the other constructor.
     */
    public ExamLoadTask(AbstractViewModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    /**
     * Sets kind 2 and stores the file path in result, which case 2 of doInBackground reads back
     * as a String.
     */
    public ExamLoadTask(ServerExamDetailViewModel model, String filepath) {
        this.model = model;
        this.kind = 2;
        result = filepath;
    }

    /**
     * Runs off the main thread. It fetches or saves through the exam manager and writes paging
     * state into the model. View work is left to onPostExecute.
     */
    @Override
    public final void doInBackground(Object[] paramVarArgs) {
        // Most list branches share one paging rule. start is the index of the last loaded row, so
        // start + 1 is the next offset, and start -1 means nothing is loaded yet. A page shorter
        // than the page size marks the end of the data.
        switch (kind) {
            case 0:
                SearchServerExamViewModel searchServerExam = (SearchServerExamViewModel) model;
                // A page shorter than 50 marks the end of the results; for example, 37 rows sets
                // examNoMoreData.
                int pagesize = 50;
                MTOExamManager mgr = ViewUtilsBase.getExamManager();
                // Asks for up to 50 public exams matching queryString, starting at offset
                // examStart + 1. With examStart at 49 after one full page, the next call asks from
                // 50.
                MTOPublicExam[] exams = mgr.queryPublicExams(searchServerExam.queryString,
                                        searchServerExam.examStart + 1, pagesize);
                result = exams;
                // A null array leaves the model's list, offset and flag unchanged. onPostExecute
                // shows the load-more failure from that same null result.
                if (exams != null) {
                    if (exams.length < pagesize) {
                        searchServerExam.examNoMoreData = true;
                    }
                    // The list is created only when the first page arrives; every later page is
                    // added to it.
                    if (searchServerExam.exams == null) {
                        searchServerExam.exams = new ArrayList<>();
                    }
                    // Appends to the model's list, the opposite of the replace-on-load cases.
                    // onPostExecute converts the same array again for the adapter, so the adapter and
                    // the model hold separate PublicExam objects.
                    for (int i = 0; i < ((MTOPublicExam[]) result).length; i++) {
                        searchServerExam.exams.add(new PublicExam(((MTOPublicExam[]) result)[i]));
                    }
                    // examStart becomes the last index of the grown list. Fifty existing rows plus
                    // 30 new ones give 80 rows and examStart 79, and the short 30-row page has
                    // already set examNoMoreData.
                    searchServerExam.examStart = searchServerExam.exams.size() - 1;
                }
                break;
            case 1:
                SentExamViewModel sentExam = (SentExamViewModel) model;
                mgr = ViewUtilsBase.getExamManager();
                pagesize = 20;
                // Only loads when the list is absent or start is -1. Otherwise nothing is fetched,
                // result stays null, and onPostExecute sees no error. The list is replaced rather than
                // appended, so this path serves first pages and refreshes only.
                if (sentExam.sentExams == null || sentExam.start == -1) {
                    // Starting from start -1, the offset passed is 0.
                    MTOSentExam[] sentExams = mgr.getSentExams(sentExam.start + 1, pagesize);
                    // result is the manager's error, read right after the call. The list is
                    // replaced only when there is no error and the array exists, so after an error
                    // the previous list stays.
                    result = mgr.getError();
                    if (result == null && sentExams != null) {
                        if (sentExams.length < pagesize) {
                            sentExam.noMoreData = true;
                        }
                        sentExam.sentExams = new ArrayList<>();
                        for (int i = 0; i < sentExams.length; i++) {
                            sentExam.sentExams.add(sentExams[i]);
                        }
                        // A full page of 20 rows sets start to 19. An empty page sets start to -1,
                        // which lets the guard above pass again on the next run.
                        sentExam.start = sentExam.sentExams.size() - 1;
                    }
                }
                break;
            case 2:
                MTOError error;
                ServerExamDetailViewModel serverExamDetail = (ServerExamDetailViewModel) model;
                // The exam is read from local storage by serverId only when none is cached yet.
                // Later runs reuse the cached exam and its isLevelExam value.
                if (serverExamDetail.exam == null) {
                    serverExamDetail.exam = ViewUtilsBase.getExamManager().localGetExam(serverExamDetail.serverExam.serverId);
                    serverExamDetail.isLevelExam = serverExamDetail.exam.isLevelExam();
                }
                // A nonzero status from localAddImportedExam counts as failure, and result
                // switches from the path String to the MTOError. A zero status replaces the path
                // with null, which onPostExecute reads as success.
                if (ViewUtilsBase.getExamManager().localAddImportedExam(serverExamDetail.exam,
                        (String) result) != 0) {
                    error = ViewUtilsBase.getExamManager().getError();
                    error.getLocalizedMessage();
                    result = error;
                } else {
                    result = null;
                }
                break;
            case 3:
                ShareExamHistoryViewModel sentHistory = (ShareExamHistoryViewModel) model;
                mgr = ViewUtilsBase.getExamManager();
                pagesize = 20;
                // Uses the same replace-or-skip paging as kind 1, keyed by groupId, with 20 rows
                // per page.
                if (sentHistory.mExams == null || sentHistory.start == -1) {
                    MTOSentExam[] groupShares = mgr.getMTGroupShares(sentHistory.groupId,
                            sentHistory.start + 1, pagesize) ;
                    result = mgr.getError();
                    if (result == null && groupShares != null) {
                        if (groupShares.length < pagesize) {
                            sentHistory.noMoreData = true;
                        }
                        sentHistory.mExams = new ArrayList<>();
                        for (int i = 0; i < groupShares.length; i++) {
                            sentHistory.mExams.add(groupShares[i]);
                        }
                        sentHistory.start = sentHistory.mExams.size() - 1;
                    }
                }
                break;
            case 4:
                ShareExamViewModel receivedExam = (ShareExamViewModel) model;
                mgr = ViewUtilsBase.getExamManager();
                // Received exams load six per page, so any page of 0 to 5 rows sets noMoreData.
                pagesize = 6;
                if (receivedExam.mExams == null || receivedExam.start == -1) {
                    MTOReceivedExam[] sharedExams = mgr.getReceivedExams(receivedExam.start + 1, pagesize);
                    result = mgr.getError();
                    // Unlike kinds 1, 3 and 5, an error here clears the list to null instead of
                    // keeping the old one. updateList in onPostExecute then sees no rows, and the
                    // null list lets the next run pass the guard.
                    if (result != null) {
                        receivedExam.mExams = null;
                    } else {
                        if (sharedExams != null) {
                            if (sharedExams.length < pagesize) {
                                receivedExam.noMoreData = true;
                            }
                            receivedExam.mExams = new ArrayList<>();
                            // Copies each received record's fields into a new ExamItem, so the
                            // list holds ExamItem objects only, not the MTOReceivedExam records.
                            for (int i = 0; i < sharedExams.length; i++) {
                                ExamItem exam = new ExamItem();
                                exam.serverId = sharedExams[i].serverId();
                                exam.senderId = sharedExams[i].senderId();
                                exam.senderName = sharedExams[i].senderName();
                                exam.message = sharedExams[i].message();
                                exam.title = sharedExams[i].title();
                                exam.authorName = sharedExams[i].authorName();
                                exam.favorited = sharedExams[i].favorited();
                                exam.downloaded = sharedExams[i].downloaded();
                                exam.created = sharedExams[i].created();
                                exam.senderHasThumbnail = sharedExams[i].senderHasThumbnail();
                                receivedExam.mExams.add(exam);
                            }
                        } else {
                            // A null array with no error yields an empty list. start then becomes
                            // -1, so the next run loads again from offset 0.
                            receivedExam.mExams = new ArrayList<>();
                        }
                        receivedExam.start = receivedExam.mExams.size() - 1;
                    }
                }
                break;
            case 5:
                ShareRecipientsViewModel sentRecipients = (ShareRecipientsViewModel) model;
                mgr = ViewUtilsBase.getExamManager();
                pagesize = 20;
                // Loads the recipients of thread threadId, 20 per page, with the same
                // replace-or-skip rule as kind 1.
                if (sentRecipients.mContacts == null || sentRecipients.start == -1) {
                    MTOUser[] recipients = mgr.getSentExamRecipients(sentRecipients.threadId,
                            sentRecipients.start + 1, pagesize);
                    result = mgr.getError();
                    if (result == null && recipients != null) {
                        if (recipients.length < pagesize) {
                            sentRecipients.noMoreData = true;
                        }
                        sentRecipients.mContacts = new ArrayList<>();
                        for (int i = 0; i < recipients.length; i++) {
                            // Each user becomes a TextEntry: name is set from Id(), value from
                            // name() and enabled from hasThumbnail().
                            TextEntry contact = new TextEntry();
                            contact.name = recipients[i].Id();
                            contact.value = recipients[i].name();
                            contact.enabled = recipients[i].hasThumbnail();
                            sentRecipients.mContacts.add(contact);
                        }
                        sentRecipients.start = sentRecipients.mContacts.size() - 1;
                    }
                }
                break;
            case 6:
                TopExamViewModel topExam = (TopExamViewModel) model;
                mgr = ViewUtilsBase.getExamManager();
                // Query modes 0, 2 and 3 fill topExams, using startTop and noMoreTop. Every other
                // mode, including 1, fills latestExams, using startLatest and noMoreLatest.
                switch (topExam.queryMode) {
                    case 0:
                    case 2:
                    case 3:
                        if (topExam.topExams == null || topExam.startTop == -1) {
                            pagesize = 50;
                            MTOPublicExam[] exampool = mgr.queryAllPublicExams(topExam.queryMode,
                                    topExam.startTop + 1, pagesize);
                            result = mgr.getError();
                            if (result == null && exampool != null) {
                                if (exampool.length < pagesize) {
                                    topExam.noMoreTop = true;
                                }
                                topExam.topExams = new ArrayList<>();
                                for (int i = 0; i < exampool.length; i++) {
                                    topExam.topExams.add(new PublicExam(exampool[i]));
                                }
                                // Applies the same 500-row cap as kind 7 to the replaced list.
                                if (topExam.topExams.size() >= 500) {
                                    topExam.noMoreTop = true;
                                }
                                topExam.startTop = topExam.topExams.size() - 1;
                            }
                        }
                        break;
                    default:
                        // Loads the latest list the same way, with startLatest as the offset and
                        // noMoreLatest as the end flag.
                        if (topExam.latestExams == null || topExam.startLatest == -1) {
                            pagesize = 50;
                            MTOPublicExam[] exampool = mgr.queryAllPublicExams(topExam.queryMode,
                                    topExam.startLatest + 1, pagesize);
                            result = mgr.getError();
                            if (result == null && exampool != null) {
                                if (exampool.length < pagesize) {
                                    topExam.noMoreLatest = true;
                                }
                                topExam.latestExams = new ArrayList<>();
                                for (int i = 0; i < exampool.length; i++) {
                                    topExam.latestExams.add(new PublicExam(exampool[i]));
                                }
                                if (topExam.latestExams.size() >= 500) {
                                    topExam.noMoreLatest = true;
                                }
                                topExam.startLatest = topExam.latestExams.size() - 1;
                            }
                        }
                        break;
                }
                break;
            // The load-more variant of kind 6. It has no null or -1 guard and appends to the
            // existing list. result holds the raw array rather than an error, so onPostExecute can show
            // the new rows or a failure.
            case 7:
                topExam = (TopExamViewModel) model;
                mgr = ViewUtilsBase.getExamManager();
                switch (topExam.queryMode) {
                    case 0:
                    case 2:
                    case 3:
                        pagesize = 50;
                        // There is no guard here, so every run fetches a page, starting at
                        // startTop + 1. With startTop at 99, it asks from 100.
                        MTOPublicExam[] exampool = mgr.queryAllPublicExams(topExam.queryMode,
                            topExam.startTop + 1, pagesize);
                        result = exampool;
                        // A null array leaves the list and offset unchanged and becomes the
                        // failure signal for onPostExecute. The manager's error is not read in
                        // this branch.
                        if (result != null) {
                            if (exampool.length < pagesize) {
                                topExam.noMoreTop = true;
                            }
                            if (topExam.topExams == null) {
                                topExam.topExams = new ArrayList<>();
                            }
                            for (int i = 0; i < ((MTOPublicExam[]) result).length; i++) {
                                topExam.topExams.add(new PublicExam(((MTOPublicExam[]) result)[i]));
                            }
                            // After ten full pages of 50 the list holds 500 rows. noMoreTop is
                            // then set even though the last page was full, so no eleventh page is
                            // offered.
                            if (topExam.topExams.size() >= 500) {
                                topExam.noMoreTop = true;
                            }
                            topExam.startTop = topExam.topExams.size() - 1;
                        }
                        break;
                    default:
                        pagesize = 50;
                        // Mode 1, and any other mode outside 0, 2 and 3, appends to latestExams
                        // under the same rules.
                        exampool = mgr.queryAllPublicExams(topExam.queryMode,
                            topExam.startLatest + 1, pagesize);
                        result = exampool;
                        if (result != null) {
                            if (exampool.length < pagesize) {
                                topExam.noMoreLatest = true;
                            }
                            if (topExam.latestExams == null) {
                                topExam.latestExams = new ArrayList<>();
                            }
                            for (int i = 0; i < ((MTOPublicExam[]) result).length; i++) {
                                topExam.latestExams.add(new PublicExam(((MTOPublicExam[]) result)[i]));
                            }
                            if (topExam.latestExams.size() >= 500) {
                                topExam.noMoreLatest = true;
                            }
                            topExam.startLatest = topExam.latestExams.size() - 1;
                        }
                        break;
                }
                break;
            case 8:
                UpdateGroupMemberAliasViewModel memberAlias = (UpdateGroupMemberAliasViewModel) model;
                mgr = ViewUtilsBase.getExamManager();
                // result is set only on a nonzero status. A null result tells onPostExecute the alias
                // was saved.
                // originalAlias holds the group's id (OptionClickListener 9); the group id goes
                // first, as in the joining screen's call.
                if (mgr.updateMTGroupMemberAlias(memberAlias.originalAlias, memberAlias.alias) != 0) {
                    result = mgr.getError();
                }
                break;
            case 9:
                Context appContext = BaseApplication.sContext;
                WriteExamReviewReplyViewModel reviewReply = (WriteExamReviewReplyViewModel) model;
                mgr = ViewUtilsBase.getExamManager();
                // Sends the reply for the review identified by examReview's serverId and userId. A
                // zero status counts as success.
                if (mgr.addExamUserReviewReply(reviewReply.examReview.serverId, reviewReply.examReview.userId,
                        reviewReply.reviewText) == 0) {
                    // On success, the reply text and a fresh modification time are written into
                    // the shared examReview object. onPostExecute later passes that same object to
                    // the MultiActionTask.
                    reviewReply.examReview.reply = reviewReply.reviewText;
                    reviewReply.examReview.replyModified = new Date();
                } else {
                    result = ViewUtilsBase.getExamManager().getError();
                }
                break;
            case 10:
                appContext = BaseApplication.sContext;
                AddBundleViewModel addBundle = (AddBundleViewModel) model;
                // importing doubles as the success flag that onPostExecute reads. It is cleared before
                // the call, so a failed create leaves it false.
                addBundle.importing = false;
                // createBundle takes the bundle and its logoFilePath. A nonzero status stores the
                // manager's error, which onPostExecute shows in an alert.
                if (ViewUtilsBase.getExamManager().createBundle(addBundle.bundle,
                        addBundle.logoFilePath) != 0) {
                    result = ViewUtilsBase.getExamManager().getError();
                } else {
                    addBundle.importing = true;
                }
                break;
            case 11:
                DownloadedBundleViewModel downloadedBundles = (DownloadedBundleViewModel) model;
                mgr = ViewUtilsBase.getExamManager();
                pagesize = 20;
                // Loads the downloaded bundles of userId with replace-or-skip paging as in kind 1.
                // The model's pageSize is passed as its own argument; the local 20 is the last
                // argument and the noMoreData threshold.
                if (downloadedBundles.bundles == null || downloadedBundles.start == -1) {
                    MTOBundle[] contents = mgr.getUserDownloadedBundles(downloadedBundles.userId,
                            downloadedBundles.pageSize, downloadedBundles.start + 1, pagesize);
                    result = mgr.getError();
                    if (result == null && contents != null) {
                        if (contents.length < pagesize) {
                            downloadedBundles.noMoreData = true;
                        }
                        downloadedBundles.bundles = new ArrayList<>();
                        for (int i = 0; i < contents.length; i++) {
                            downloadedBundles.bundles.add(new BundleInfo(contents[i]));
                        }
                        downloadedBundles.start = downloadedBundles.bundles.size() - 1;
                    }
                }
                break;
            case 12:
                mgr = ViewUtilsBase.getExamManager();
                FavoritedBundleViewModel favoritedBundles = (FavoritedBundleViewModel) model;
                pagesize = 20;
                if (favoritedBundles.bundles == null || favoritedBundles.start == -1) {
                    // Same shape as kind 11 without a user id: favorited bundles from start + 1,
                    // with the model's pageSize passed first.
                    MTOBundle[] contents = mgr.getFavoritedBundles(favoritedBundles.pageSize,
                            favoritedBundles.start + 1, pagesize);
                    result = mgr.getError();
                    if (result == null && contents != null) {
                        if (contents.length < pagesize) {
                            favoritedBundles.noMoreData = true;
                        }
                        favoritedBundles.bundles = new ArrayList<>();
                        for (int i = 0; i < contents.length; i++) {
                            favoritedBundles.bundles.add(new BundleInfo(contents[i]));
                        }
                        favoritedBundles.start = favoritedBundles.bundles.size() - 1;
                    }
                }
                break;
            default:
                mgr = ViewUtilsBase.getExamManager();
                HotBundleViewModel bundlepool = (HotBundleViewModel) model;
                // Mode 0 fills hotBundles, using startHot and noMoreDataHot. Every other mode
                // fills latestBundles, using startLatest and noMoreDataLatest. Both load 20 rows
                // per page and have no 500-row cap.
                switch (bundlepool.queryMode) {
                    case 0:
                        if (bundlepool.hotBundles == null || bundlepool.startHot == -1) {
                            pagesize = 20;
                            MTOBundle[] bundles = mgr.queryAllPublicBundles(bundlepool.queryMode,
                                    bundlepool.startHot + 1, pagesize);
                            result = mgr.getError();
                            if (result == null && bundles != null) {
                                if (bundles.length < pagesize) {
                                    bundlepool.noMoreDataHot = true;
                                }
                                bundlepool.hotBundles = new ArrayList<>();
                                for (int i = 0; i < bundles.length; i++) {
                                    bundlepool.hotBundles.add(new BundleInfo(bundles[i]));
                                }
                                bundlepool.startHot = bundlepool.hotBundles.size() - 1;
                            }
                        }
                        break;
                    default:
                        if (bundlepool.latestBundles == null || bundlepool.startLatest == -1) {
                            pagesize = 20;
                            MTOBundle[] bundles = mgr.queryAllPublicBundles(bundlepool.queryMode,
                                    bundlepool.startLatest + 1, pagesize);
                            result = mgr.getError();
                            if (result == null && bundles != null) {
                                if (bundles.length < pagesize) {
                                    bundlepool.noMoreDataLatest = true;
                                }
                                bundlepool.latestBundles = new ArrayList<>();
                                for (int i = 0; i < bundles.length; i++) {
                                    bundlepool.latestBundles.add(new BundleInfo(bundles[i]));
                                }
                                bundlepool.startLatest = bundlepool.latestBundles.size() - 1;
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Runs after doInBackground. It updates the view when one is attached and clears the model's
     * loading or saving flag. Every view call is guarded because the view may be null.
     */
    @Override
    public final void onPostExecute(Object paramObject) {
        Void value = (Void) paramObject;
        // Each branch casts model to the same type its doInBackground branch used, and reads
        // result as that branch left it.
        switch (kind) {
            case 0:
                SearchServerExamViewModel searchServerExam = (SearchServerExamViewModel) model;
                // The progress indicator stops whether the fetch succeeded or failed.
                if (searchServerExam.view != null) {
                    ((SearchServerExamView) searchServerExam.view).stopIndicator();
                }
                if (searchServerExam.view != null) {
                    // exams stays null when result is null, which is how a failed fetch reaches
                    // loadMoreShowFail below.
                    PublicExam[] exams = null;
                    if (this.result != null) {
                        exams = new PublicExam[((MTOPublicExam[]) this.result).length];
                        for (int i = 0; i < ((MTOPublicExam[]) this.result).length; i++) {
                            exams[i] = new PublicExam(((MTOPublicExam[]) this.result)[i]);
                        }
                    }
                    SearchServerExamActivity searchServer =
                            (SearchServerExamActivity) searchServerExam.view;
                    if (exams == null) {
                        searchServer.loadMoreShowFail();
                    } else {
                        // New rows are appended to the activity's adapter list, which is created
                        // on first use, and the adapter is then told its whole data set changed.
                        MultiTypeAdapter adapter = searchServer.resultAdapter;
                        if (adapter.items == null) {
                            adapter.items = new ArrayList<>();
                        }
                        for (int i = 0; i < exams.length; i++) {
                            adapter.items.add(exams[i]);
                        }
                        adapter.notifyDataSetChanged();
                        SearchServerExamViewModel viewModel = (SearchServerExamViewModel) searchServer.getViewModel();
                        // Search mode 0 sets the footer from examNoMoreData, which doInBackground
                        // maintains. Other modes read questionNoMoreData, which this task never
                        // changes. Passing true to loadMoreShowSuccess keeps further loading on
                        // offer.
                        if (viewModel.searchMode == 0) {
                            if (viewModel.examNoMoreData) {
                                searchServer.loadMoreShowSuccess(false);
                            } else {
                                searchServer.loadMoreShowSuccess(true);
                            }
                        } else {
                            if (viewModel.questionNoMoreData) {
                                searchServer.loadMoreShowSuccess(false);
                            } else {
                                searchServer.loadMoreShowSuccess(true);
                            }
                        }
                    }
                }
                // loading is cleared after any view update, whether or not a view is attached.
                searchServerExam.loading = false;
                break;
            case 1:
                SentExamViewModel sentExam = (SentExamViewModel) model;
                // refreshList runs even when result holds an error; the model's list is then the
                // one from before this run.
                sentExam.refreshList();
                sentExam.loading = false;
                // The alert appears only when there is an error and a view is attached.
                if ((MTOError) result != null && sentExam.view != null) {
                    ((SentExamView) sentExam.view).alertMessage((MTOError) result);
                }
                break;
            case 2:
                ServerExamDetailViewModel serverExamDetail = (ServerExamDetailViewModel) model;
                if (serverExamDetail.view != null) {
                    ((ServerExamDetailView) serverExamDetail.view).stopIndicator();
                }
                // On a failed import the error is shown and nothing else runs. Otherwise localFound
                // is set, the pay handler runs, and the event is posted.
                if (result != null) {
                    if (serverExamDetail.view != null) {
                        ((ServerExamDetailView) serverExamDetail.view).alertMessage((MTOError) result);
                    }
                    break;
                }
                // localFound marks that the exam is now stored locally, before the pay handler
                // runs.
                serverExamDetail.localFound = true;
                if (serverExamDetail.view != null) {
                    ((ServerExamDetailActivity) serverExamDetail.view).onPayButtonClicked();
                }
                // postEvent7 is posted after every successful import, even when no view is
                // attached.
                AppRegistry.getInstance().postEvent7();
                break;
            // For kind 3, updateList runs before isLoading is cleared, and any alert comes last.
            case 3:
                ((ShareExamHistoryViewModel) model).updateList();
                ((ShareExamHistoryViewModel) model).isLoading = false;
                if ((MTOError) result != null && model.view != null) {
                    ((ShareExamHistoryView) model.view).alertMessage((MTOError) result);
                }
                break;
            case 4:
                ShareExamViewModel sharedExam = (ShareExamViewModel) model;
                // updateList runs first, so the view sees the replaced or cleared list before any
                // alert.
                sharedExam.updateList();
                if ((MTOError) result != null && sharedExam.view != null) {
                    ((ShareExamView) sharedExam.view).alertMessage((MTOError) result);
                }
                sharedExam.isLoading = false;
                AppRegistry eventBus = AppRegistry.getInstance();
                // An EventDispatchTask built with 21 is posted to AppRegistry.handler on every
                // run, whether or not the load failed.
                AppRegistry.handler.post(new EventDispatchTask(eventBus, 21, (byte) 0));
                // Unread shares are subtracted from the stored badge total only once, since
                // unreadShareCount is then reset to zero and a later run skips this block. With a
                // total of 7 and 3 unread, the new total is 4; with a total of 2 and 5 unread, it
                // would be -3 and is clamped to 0.
                if (sharedExam.unreadShareCount > 0) {
                    sharedExam.mInitialized = true;
                    int totalBadges = MTOPrefs.getTotalBadges() - sharedExam.unreadShareCount;
                    sharedExam.unreadShareCount = 0;
                    if (totalBadges < 0) {
                        totalBadges = 0;
                    }
                    MTOPrefs.setTotalBadges(totalBadges);
                    // The new total is saved through MTOPrefs and also posted through
                    // AppRegistry.postEvent.
                    AppRegistry.getInstance().postEvent(totalBadges);
                }
                break;
            // For kind 5 the order matches kind 3: list update, flag cleared, then any alert.
            case 5:
                ((ShareRecipientsViewModel) model).updateList();
                ((ShareRecipientsViewModel) model).isLoading = false;
                if ((MTOError) result != null && model.view != null) {
                    ((ShareRecipientsView) model.view).alertMessage((MTOError) result);
                }
                break;
            case 6:
                TopExamViewModel examSet = (TopExamViewModel) model;
                // updateList runs before the alert and before loading is cleared, for either list
                // mode.
                examSet.updateList();
                if ((MTOError) result != null && examSet.view != null) {
                    ((TopExamView) examSet.view).alertMessage((MTOError) result);
                }
                examSet.loading = false;
                break;
            case 7:
                TopExamViewModel exams = (TopExamViewModel) model;
                if (exams.view != null) {
                    // exampool is a second conversion of the raw array, as in kind 0; null marks a
                    // failed fetch.
                    PublicExam[] exampool = null;
                    if (this.result != null) {
                        exampool = new PublicExam[((MTOPublicExam[]) this.result).length];
                        for (int i = 0; i < ((MTOPublicExam[]) this.result).length; i++) {
                            exampool[i] = new PublicExam(((MTOPublicExam[]) this.result)[i]);
                        }
                    }
                    TopExamActivity topExams = (TopExamActivity) exams.view;
                    if (exampool == null) {
                        topExams.loadMoreShowFail();
                    } else {
                        // Rank continues from the rows already shown: with 50 rows in dataList,
                        // the first new row gets rank 51.
                        int itemOrder = topExams.dataList.size();
                        // A single default-locale date format is created per run and reused for
                        // every row in mode 1.
                        DateFormat dateFormat = DateFormat.getDateInstance();
                        for (int i = 0; i < exampool.length; i++) {
                            HashMap<String, Object> item = new HashMap<>();
                            item.put("rank", itemOrder + i + 1);
                            item.put("id", exampool[i].serverId);
                            // The title shows the version; for example, title Algebra with version
                            // 3 becomes "Algebra v3".
                            item.put("title", exampool[i].title + " v" + exampool[i].version);
                            // In mode 1 the author column holds the created date. Other modes show
                            // the local contact's displayed name, falling back to authorName when
                            // the author is not a known contact.
                            if (((TopExamViewModel) topExams.getViewModel()).queryMode == 1) {
                                item.put("author", dateFormat.format(exampool[i].created));
                            } else {
                                MTOUser author = ViewUtilsBase.getContactManager().localGetContact(exampool[i].authorId);
                                if (author == null) {
                                    item.put("author", exampool[i].authorName);
                                } else {
                                    item.put("author", author.displayedName());
                                }
                            }
                            // Favorite and download counts go through
                            // MTODataConverter.localizedCount before display.
                            item.put("favorited", MTODataConverter.localizedCount(exampool[i].favorited));
                            item.put("downloaded", MTODataConverter.localizedCount(exampool[i].downloaded));
                            topExams.dataList.add(item);
                        }
                        topExams.adapter.notifyDataSetChanged();
                        // The footer state is read from the activity's own view model after the
                        // rows are added.
                        TopExamViewModel viewModel = (TopExamViewModel) topExams.getViewModel();
                        // Mode 1 reads noMoreLatest and every other mode reads noMoreTop, matching
                        // which list doInBackground filled.
                        if (viewModel.queryMode == 1) {
                            if (viewModel.noMoreLatest) {
                                topExams.loadMoreShowSuccess(false);
                            } else {
                                topExams.loadMoreShowSuccess(true);
                            }
                        } else if (viewModel.noMoreTop) {
                            topExams.loadMoreShowSuccess(false);
                        } else {
                            topExams.loadMoreShowSuccess(true);
                        }
                    }
                }
                // loading is cleared even when no view is attached.
                exams.loading = false;
                break;
            case 8:
                MTOError error = (MTOError) result;
                UpdateGroupMemberAliasViewModel memberAlias = (UpdateGroupMemberAliasViewModel) model;
                // On error the screen stays open with an alert. On success it returns RESULT_OK to
                // its caller and finishes.
                if (error != null) {
                    if (memberAlias.view != null) {
                        ((UpdateGroupMemberAliasView) memberAlias.view).alertMessage(error);
                    }
                } else {
                    if (memberAlias.view != null) {
                        ((UpdateGroupMemberAliasActivity) memberAlias.view).setResult(Activity.RESULT_OK);
                        ((UpdateGroupMemberAliasActivity) memberAlias.view).finish();
                    }
                }
                // saving is cleared in both outcomes, after the view has been updated.
                memberAlias.saving = false;
                break;
            case 9:
                WriteExamReviewReplyViewModel examReviewReply = (WriteExamReviewReplyViewModel) model;
                if (examReviewReply.view != null) {
                    ((WriteExamReviewReplyView) examReviewReply.view).stopIndicator();
                }
                // edited is cleared whether or not the reply was saved.
                examReviewReply.edited = false;
                error = (MTOError) result;
                // On success, the screen closes and a MultiActionTask carrying the updated
                // examReview is posted. Both happen only when a view is attached.
                if (error == null) {
                    if (examReviewReply.view != null) {
                        ((WriteExamReviewReplyActivity) examReviewReply.view).finish();
                        eventBus = AppRegistry.getInstance();
                        AppRegistry.handler.post(new MultiActionTask(eventBus, 0, examReviewReply.examReview));
                    }
                } else {
                    if (examReviewReply.view != null) {
                        ((WriteExamReviewReplyView) examReviewReply.view).alertMessage(error);
                    }
                }
                break;
            case 10:
                AddBundleViewModel addBundle = (AddBundleViewModel) model;
                // uploading is cleared first, before any view work, in both outcomes.
                addBundle.uploading = false;
                if (addBundle.view != null) {
                    ((AddBundleView) addBundle.view).stopIndicator();
                }
                // When importing is false, result holds the MTOError left by the failed
                // createBundle.
                if (addBundle.importing) {
                    if (addBundle.view != null) {
                        String message;
                        // isEditing decides whether the update or the create success message is
                        // loaded from string resources.
                        if (addBundle.bundle.isEditing()) {
                            message = BaseApplication.sContext.getString(R.string.msg_bundle_update_succeeded);
                        } else {
                            message = BaseApplication.sContext.getString(R.string.msg_bundle_create_succeeded);
                        }
                        BaseActivity activity = (AddBundleActivity) addBundle.view;
                        // The success alert receives a DialogActionListener built with 14 and the
                        // activity.
                        activity.alertMessage(message, new DialogActionListener(14, activity));
                    }
                    // After any successful create or update, a ServerIdDispatchTask with the
                    // bundle's Id() and 2 is posted, even when no view is attached.
                    eventBus = AppRegistry.getInstance();
                    String bundleId = addBundle.bundle.Id();
                    AppRegistry.handler.post(new ServerIdDispatchTask(eventBus, bundleId, 2));
                } else {
                    if (addBundle.view != null) {
                        ((AddBundleView) addBundle.view).alertMessage((MTOError) result);
                    }
                }
                break;
            case 11:
                DownloadedBundleViewModel downloadedBundles = (DownloadedBundleViewModel) model;
                // refreshBundles runs in both outcomes, before the flag is cleared and before any
                // alert.
                downloadedBundles.refreshBundles();
                downloadedBundles.loading = false;
                if ((MTOError) result != null && downloadedBundles.view != null) {
                    ((BundleListView) downloadedBundles.view).alertMessage((MTOError) result);
                }
                break;
            case 12:
                FavoritedBundleViewModel favoritedBundles = (FavoritedBundleViewModel) model;
                // pushBundles runs in both outcomes, before loading is cleared and before any
                // alert.
                favoritedBundles.pushBundles();
                favoritedBundles.loading = false;
                if ((MTOError) result != null && favoritedBundles.view != null) {
                    ((BundleListView) favoritedBundles.view).alertMessage((MTOError) result);
                }
                break;
            default:
                HotBundleViewModel bundles = (HotBundleViewModel) model;
                // Same order as kind 12, for whichever of the hot or latest lists the query mode
                // filled.
                bundles.pushBundles();
                bundles.loading = false;
                if ((MTOError) result != null && bundles.view != null) {
                    ((HotBundleView) bundles.view).alertMessage((MTOError) result);
                }
                break;
        }
    }

    /**
     * For kinds 3, 5 and 6 only, calls getExamManager when ViewUtilsBase reports it is not
     * initialized, discarding the returned manager. Every other kind does nothing here.
     */
    @Override
    public void onPreExecute() {
        switch (kind) {
            case 3:
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                break;
            case 5:
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                break;
            case 6:
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                break;
            default:
                break;
        }
    }
}
