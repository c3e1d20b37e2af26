/*
 * Turns a click on the exam detail screen into one of 24 numbered actions or a fallback, chosen by
 * the action id given when the listener is built, so one class can serve many controls. Every
 * branch reads its data from the owning activity's view model. Some branches flip a section's
 * expanded flag and redraw its arrow. Some open another screen with the server id, the author id
 * or a cached copy of the exam. Some share a link through the clipboard or the messaging SDK. Four
 * build a practice answer sheet over a stored subset of questions and launch it for a result. The
 * listener keeps no state beyond its two final fields.
 */
package com.quasavo.mtestm.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOSingleExamASInterface;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import app.util3.ViewUtilsBase;
import app.data.property.ExamCache;
import app.task2.LoadBundleTask;

/**
 * Each instance is bound to one action id. Supporting a new control means adding a case and
 * constructing the listener with the matching id, since any id not matched falls through to the
 * review screen in the default branch.
 */
public final class LocalExamDetailClickListener implements View.OnClickListener {
    /**
     * Fixed selector for onClick. Values 0 to 23 have their own case, and every other value,
     * including negatives, opens the exam review screen.
     */
    public final int actionId;
    /**
     * Owning screen, held strongly. Every branch reaches the view model, string resources, result
     * launcher and share client through it.
     */
    public final LocalExamDetailActivity activity;

    /**
     * Stores both arguments unchanged with no range check, so an unknown id only shows up when a
     * click lands in the default branch.
     */
    public LocalExamDetailClickListener(LocalExamDetailActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    /**
     * Runs once per click on the thread that delivers view clicks. Most branches call getViewModel
     * again for each value they need rather than keeping one reference.
     */
    @Override
    public final void onClick(View v) {
        // Several ids share behaviour: 0 and 1, 2 and 3, 4 and 5, 6 and 7, and 9 and 12 run the
        // same steps. Keeping a pair in step means editing both cases.
        switch (actionId) {
            case 0:
                // getViewModel is generic. Here the declared type of the local picks
                // LocalExamDetailViewModel, while elsewhere the explicit type witness does the
                // same inside expressions.
                LocalExamDetailViewModel viewModel = activity.getViewModel();
                // The compound XOR flips the stored flag and yields the new value in one step. If
                // infoExpanded was false it becomes true and true is passed to the arrow; a second
                // click sets it back to false. The flip happens before the null check, so the flag
                // changes even when no arrow is redrawn.
                boolean expanded = viewModel.infoExpanded ^= true;
                // The view model holds its own view reference, which may be null. The cast assumes
                // that reference is this screen type.
                LocalExamDetailActivity view = (LocalExamDetailActivity) viewModel.view;
                if (view != null) {
                    view.setFavoriteArrow(expanded);
                    break;
                }
                break;
            // Same toggle as case 0 on the same flag, so controls bound to ids 0 and 1 move one
            // shared state.
            case 1:
                LocalExamDetailViewModel viewModel2 = activity.getViewModel();
                boolean expanded2 = viewModel2.infoExpanded ^= true;
                LocalExamDetailActivity view2 = (LocalExamDetailActivity) viewModel2.view;
                if (view2 != null) {
                    view2.setFavoriteArrow(expanded2);
                    break;
                }
                break;
            case 2:
                LocalExamDetailViewModel viewModel3 = activity.getViewModel();
                // Flips descExpanded and passes the new value to setHistoryArrow. Ids 2 and 3 both
                // run this.
                boolean expanded3 = viewModel3.descExpanded ^= true;
                LocalExamDetailActivity view3 = (LocalExamDetailActivity) viewModel3.view;
                if (view3 != null) {
                    view3.setHistoryArrow(expanded3);
                    break;
                }
                break;
            case 3:
                LocalExamDetailViewModel viewModel4 = activity.getViewModel();
                boolean expanded4 = viewModel4.descExpanded ^= true;
                LocalExamDetailActivity view4 = (LocalExamDetailActivity) viewModel4.view;
                if (view4 != null) {
                    view4.setHistoryArrow(expanded4);
                    break;
                }
                break;
            case 4:
                LocalExamDetailViewModel viewModel5 = activity.getViewModel();
                // Flips keywordsExpanded and passes the new value to setNoteArrow. Ids 4 and 5
                // both run this.
                boolean expanded5 = viewModel5.keywordsExpanded ^= true;
                LocalExamDetailActivity view5 = (LocalExamDetailActivity) viewModel5.view;
                if (view5 != null) {
                    view5.setNoteArrow(expanded5);
                    break;
                }
                break;
            case 5:
                LocalExamDetailViewModel viewModel6 = activity.getViewModel();
                boolean expanded6 = viewModel6.keywordsExpanded ^= true;
                LocalExamDetailActivity view6 = (LocalExamDetailActivity) viewModel6.view;
                if (view6 != null) {
                    view6.setNoteArrow(expanded6);
                    break;
                }
                break;
            case 6:
                LocalExamDetailViewModel viewModel7 = activity.getViewModel();
                // Flips lastUpdatesExpanded and passes the new value to setCommentArrow. Ids 6 and
                // 7 both run this.
                boolean expanded7 = viewModel7.lastUpdatesExpanded ^= true;
                LocalExamDetailActivity view7 = (LocalExamDetailActivity) viewModel7.view;
                if (view7 != null) {
                    view7.setCommentArrow(expanded7);
                    break;
                }
                break;
            case 7:
                LocalExamDetailViewModel viewModel8 = activity.getViewModel();
                boolean expanded8 = viewModel8.lastUpdatesExpanded ^= true;
                LocalExamDetailActivity view8 = (LocalExamDetailActivity) viewModel8.view;
                if (view8 != null) {
                    view8.setCommentArrow(expanded8);
                    break;
                }
                break;
            case 8:
                LocalExamDetailActivity activity3 = this.activity;
                // Rankings open only for an exam with a server copy. For a purely local exam the
                // user gets an alert and nothing is started.
                if (!activity3.<LocalExamDetailViewModel>getViewModel().isServerExam()) {
                    activity3.alertMessage(activity3.getString(R.string.local_not_public_server_exam));
                    break;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity3, ExamRankActivity.class);
                    // The ranking screen receives the server id rather than the local examId, and
                    // this line runs only after isServerExam returned true.
                    intent.putExtra("ARG_SERVER_ID", activity3.<LocalExamDetailViewModel>getViewModel().getServerId());
                    activity3.startActivity(intent);
                    break;
                }
            case 9:
                Intent intent2 = new Intent();
                LocalExamDetailActivity activity4 = this.activity;
                intent2.setClass(activity4, SendExamActivity.class);
                LocalExamDetailViewModel viewModel9 = activity4.getViewModel();
                // The exam is wrapped in an ExamCache before going into the extras, so the send
                // screen receives that wrapper and not the MTOExam. putExtra accepts it only as a
                // Serializable or Parcelable value.
                intent2.putExtra("ARG_SERVER_EXAM", new ExamCache(viewModel9.exam));
                activity4.startActivity(intent2);
                break;
            case 10:
                this.activity.getClass();
                break;
            case 11:
                LocalExamDetailActivity activity6 = this.activity;
                activity6.getClass();
                // The link is the share base URL, then the server id, then a language parameter.
                // With a server id of 123 and a current language of en, the text is the base
                // followed by 123&lang=en. It is then placed on the system clipboard as plain text
                // labelled url, replacing the previous clip; the literal service name equals the
                // platform's clipboard service constant.
                String extra = LocalExamDetailActivity.getShareExamUrl() + activity6.<LocalExamDetailViewModel>getViewModel().getServerId() + "&lang=" + MTOError.getCurrentLanguage();
                ((ClipboardManager) activity6.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("url", extra));
                // The toast is the only confirmation the user sees for the copy.
                activity6.toastMessage(activity6.getString(R.string.copied));
                break;
            // Same steps as case 9: opens the send screen with an ExamCache of the current exam.
            case 12:
                Intent intent4 = new Intent();
                LocalExamDetailActivity activity8 = this.activity;
                intent4.setClass(activity8, SendExamActivity.class);
                LocalExamDetailViewModel viewModel11 = activity8.getViewModel();
                intent4.putExtra("ARG_SERVER_EXAM", new ExamCache(viewModel11.exam));
                activity8.startActivity(intent4);
                break;
            // Shares the exam as a web page card through the messaging SDK. Unlike the clipboard
            // link in case 11, the URL is only the base plus the server id, with no language
            // parameter.
            case 13:
                LocalExamDetailActivity activity9 = this.activity;
                activity9.getClass();
                WXWebpageObject wXWebpageObject = new WXWebpageObject();
                wXWebpageObject.webpageUrl = LocalExamDetailActivity.getShareExamUrl() + activity9.<LocalExamDetailViewModel>getViewModel().getServerId();
                WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
                MTOExam mTOExam = activity9.<LocalExamDetailViewModel>getViewModel().exam;
                mTOExam.Id();
                // Of the exam values read here, only the title is kept for the card. The practice
                // sheets below use titleAndVersion instead.
                String shownTitleAndVer = mTOExam.title();
                mTOExam.serverId();
                mTOExam.questionsCount();
                mTOExam.realMaximumScore();
                mTOExam.duration();
                mTOExam.storage();
                mTOExam.isPrivate();
                mTOExam.isLocal();
                mTOExam.authorId();
                mTOExam.authorName("");
                mTOExam.categoryTitle();
                mTOExam.version();
                mTOExam.modified();
                mTOExam.desc();
                mTOExam.lastUpdates();
                mTOExam.status();
                mTOExam.isExpired();
                mTOExam.expired();
                mTOExam.isLevelExam();
                mTOExam.levelsCount();
                mTOExam.ipRegion();
                wXMediaMessage.title = shownTitleAndVer;
                // The card description is the activity's pageTag field, not the exam's own
                // description.
                wXMediaMessage.description = activity9.pageTag;
                // The thumbnail is a fixed bundled drawable, decoded on each share and re-encoded
                // as PNG bytes by bitmapToPng, because the SDK carries the image inline as a byte
                // array.
                wXMediaMessage.thumbData = LocalExamDetailActivity.bitmapToPng(BitmapFactory.decodeResource(activity9.getResources(), 2131624304));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A fresh tag from createPageTag becomes the transaction, which the SDK returns
                // with its response so the reply can be matched to this request.
                req.transaction = LocalExamDetailActivity.createPageTag();
                req.message = wXMediaMessage;
                // Scene 0 sends to a chat session according to the SDK's scene constants. Case 14
                // differs only in using scene 1.
                req.scene = 0;
                // sendReq hands the request to the messaging app. Any outcome comes back
                // asynchronously through the SDK's response callback, not as a return value here.
                activity9.wxApi.sendReq(req);
                break;
            // Identical to case 13 except for scene 1, which posts the card to the timeline
            // instead of a chat.
            case 14:
                LocalExamDetailActivity activity10 = this.activity;
                activity10.getClass();
                WXWebpageObject wXWebpageObject2 = new WXWebpageObject();
                wXWebpageObject2.webpageUrl = LocalExamDetailActivity.getShareExamUrl() + activity10.<LocalExamDetailViewModel>getViewModel().getServerId();
                WXMediaMessage wXMediaMessage2 = new WXMediaMessage(wXWebpageObject2);
                MTOExam mTOExam2 = activity10.<LocalExamDetailViewModel>getViewModel().exam;
                mTOExam2.Id();
                String shownTitleAndVer2 = mTOExam2.title();
                mTOExam2.serverId();
                mTOExam2.questionsCount();
                mTOExam2.realMaximumScore();
                mTOExam2.duration();
                mTOExam2.storage();
                mTOExam2.isPrivate();
                mTOExam2.isLocal();
                mTOExam2.authorId();
                mTOExam2.authorName("");
                mTOExam2.categoryTitle();
                mTOExam2.version();
                mTOExam2.modified();
                mTOExam2.desc();
                mTOExam2.lastUpdates();
                mTOExam2.status();
                mTOExam2.isExpired();
                mTOExam2.expired();
                mTOExam2.isLevelExam();
                mTOExam2.levelsCount();
                mTOExam2.ipRegion();
                wXMediaMessage2.title = shownTitleAndVer2;
                wXMediaMessage2.description = activity10.pageTag;
                wXMediaMessage2.thumbData = LocalExamDetailActivity.bitmapToPng(BitmapFactory.decodeResource(activity10.getResources(), 2131624304));
                SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                req2.transaction = LocalExamDetailActivity.createPageTag();
                req2.message = wXMediaMessage2;
                req2.scene = 1;
                activity10.wxApi.sendReq(req2);
                break;
            case 15:
                // Shows a progress indicator and loads the exam bundle in the background
                LocalExamDetailActivity activity11 = this.activity;
                LocalExamDetailViewModel viewModel10 = activity11.getViewModel();
                // The bundle id comes from the view model's examStatistics, not from the exam
                // object.
                String bundleId = activity11.<LocalExamDetailViewModel>getViewModel().examStatistics.bundleId();
                activity11.getViewModel().getClass();
                LocalExamDetailActivity view9 = (LocalExamDetailActivity) viewModel10.view;
                if (view9 != null) {
                    // The indicator is started with an empty message before the task begins, and
                    // only when a view is attached.
                    view9.startIndicatorWithMessage("");
                }
                // The task receives the view model rather than the activity, along with the bundle
                // id and a literal 0. execute starts it and the click handler returns without
                // waiting.
                new LoadBundleTask(viewModel10, bundleId, 0).execute(new Void[0]);
                break;
            case 16:
                LocalExamDetailActivity activity12 = this.activity;
                activity12.getClass();
                // Shares the exam as a mini program card instead of a plain web page.
                WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
                // For a mini program object, webpageUrl is the page shown when the receiving
                // client cannot open mini programs. It uses the same base plus server id as the
                // web card.
                wXMiniProgramObject.webpageUrl = LocalExamDetailActivity.getShareExamUrl() + activity12.<LocalExamDetailViewModel>getViewModel().getServerId();
                // Type 0 selects the released mini program build in the SDK's type constants.
                wXMiniProgramObject.miniprogramType = 0;
                wXMiniProgramObject.userName = "MINI_PROGRAM_USER_NAME";
                // Opens the index page with the server id as examId; for example, server id 123
                // gives /pages/pages/index?examId=123.
                wXMiniProgramObject.path = "/pages/pages/index?examId=" + activity12.<LocalExamDetailViewModel>getViewModel().getServerId();
                WXMediaMessage wXMediaMessage3 = new WXMediaMessage(wXMiniProgramObject);
                MTOExam mTOExam3 = activity12.<LocalExamDetailViewModel>getViewModel().exam;
                mTOExam3.Id();
                String shownTitleAndVer3 = mTOExam3.title();
                mTOExam3.serverId();
                mTOExam3.questionsCount();
                mTOExam3.realMaximumScore();
                mTOExam3.duration();
                mTOExam3.storage();
                mTOExam3.isPrivate();
                mTOExam3.isLocal();
                mTOExam3.authorId();
                mTOExam3.authorName("");
                mTOExam3.categoryTitle();
                mTOExam3.version();
                mTOExam3.modified();
                mTOExam3.desc();
                mTOExam3.lastUpdates();
                mTOExam3.status();
                mTOExam3.isExpired();
                mTOExam3.expired();
                mTOExam3.isLevelExam();
                mTOExam3.levelsCount();
                mTOExam3.ipRegion();
                wXMediaMessage3.title = shownTitleAndVer3;
                wXMediaMessage3.description = activity12.pageTag;
                // Unlike cases 13 and 14, the thumbnail is a snapshot of the on-screen thumbView,
                // so it shows whatever that view currently displays.
                wXMediaMessage3.thumbData = LocalExamDetailActivity.bitmapToPng(activity12.thumbView.toBitmap());
                SendMessageToWX.Req req3 = new SendMessageToWX.Req();
                req3.transaction = LocalExamDetailActivity.createPageTag();
                req3.message = wXMediaMessage3;
                // Scene 0, a chat session, as in case 13.
                req3.scene = 0;
                activity12.wxApi.sendReq(req3);
                break;
            case 17:
                Intent intent7 = new Intent();
                LocalExamDetailActivity activity13 = this.activity;
                intent7.setClass(activity13, ServerExamDetailActivity.class);
                // Uses latestServerId, a separate field from the value getServerId returns, which
                // the ranking, share and review actions use.
                intent7.putExtra("ARG_SERVER_ID", activity13.<LocalExamDetailViewModel>getViewModel().latestServerId);
                activity13.startActivity(intent7);
                break;
            // Practice over wrong questions. Cases 18 to 21 run the same steps and differ only in
            // which question numbers they fetch, which empty-set message they show, and the batch
            // type from 1 to 4 they pass to the lookup and store on the answer.
            case 18:
                LocalExamDetailActivity activity14 = this.activity;
                // Busy is checked first, then the global test-protected preference. Either one
                // ends the branch with an alert before any stored answers are touched.
                if (activity14.<LocalExamDetailViewModel>getViewModel().isBusy()) {
                    activity14.alertMessage(activity14.getString(R.string.busy));
                    break;
                } else if (MTOPrefs.getTestProtected()) {
                    activity14.alertMessage(activity14.getString(R.string.local_test_protected));
                    break;
                } else {
                    LocalExamDetailViewModel viewModel12 = activity14.getViewModel();
                    viewModel12.getClass();
                    // Fetches this exam's wrong question numbers with a trailing 0 argument. A
                    // null result is treated the same as an empty array.
                    int[] localGetWrongQuestionNoes = ViewUtilsBase.getExamManager().localGetWrongQuestionNoes(viewModel12.examId, 0);
                    // With nothing to practise, the user is told so and stored answers stay as
                    // they are, because the cleanup below runs only after this check passes.
                    if (localGetWrongQuestionNoes == null || localGetWrongQuestionNoes.length == 0) {
                        activity14.alertMessage(activity14.getString(R.string.local_no_wrong_questions));
                        break;
                    } else {
                        // The cleanup runs before the answer record is looked up or built, and at
                        // most once per launched session.
                        ViewUtilsBase.getExamManager().localClearUpExamAnswers();
                        MTOExamAnswer localExamIsHandedIn;
                        if (activity14.<LocalExamDetailViewModel>getViewModel().isServerExam()) {
                            // For a server exam, the record returned by this lookup for the exam
                            // and batch type 1 is reused when one exists.
                            localExamIsHandedIn = ViewUtilsBase.getExamManager().localExamIsHandedIn(activity14.<LocalExamDetailViewModel>getViewModel().examId, false, false, true, false, 1);
                            // A new record is built only when the lookup returns null. It is
                            // marked not view-only and to be saved, with a full score of 0 and the
                            // exam's title and version as its title.
                            if (localExamIsHandedIn == null) {
                                localExamIsHandedIn = new MTOExamAnswer();
                                localExamIsHandedIn.setExamId(activity14.<LocalExamDetailViewModel>getViewModel().examId);
                                localExamIsHandedIn.setIsTest(false);
                                localExamIsHandedIn.setIsView(false);
                                localExamIsHandedIn.setIsPartQuestions(true);
                                localExamIsHandedIn.setNeedSave(true);
                                localExamIsHandedIn.setBatchType(1);
                                localExamIsHandedIn.setFullScore(0.0d);
                                localExamIsHandedIn.setTitle(activity14.<LocalExamDetailViewModel>getViewModel().exam.titleAndVersion());
                            }
                        } else {
                            // A local exam always gets a fresh record. It is marked view-only with
                            // needSave false, the reverse of the server case above.
                            localExamIsHandedIn = new MTOExamAnswer();
                            localExamIsHandedIn.setExamId(activity14.<LocalExamDetailViewModel>getViewModel().examId);
                            localExamIsHandedIn.setIsTest(false);
                            localExamIsHandedIn.setIsView(true);
                            localExamIsHandedIn.setIsPartQuestions(true);
                            localExamIsHandedIn.setNeedSave(false);
                            localExamIsHandedIn.setBatchType(1);
                            localExamIsHandedIn.setFullScore(0.0d);
                            localExamIsHandedIn.setTitle(activity14.<LocalExamDetailViewModel>getViewModel().exam.titleAndVersion());
                        }
                        // The sheet's source is limited to the fetched question numbers, so the
                        // session covers only that subset and not the whole exam.
                        MTOSingleExamASInterface mTOSingleExamASInterface = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), localExamIsHandedIn, localGetWrongQuestionNoes);
                        // Choice shuffling follows the practice preference, and wrong answers are
                        // always added automatically for these sheets.
                        mTOSingleExamASInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                        mTOSingleExamASInterface.option().setAutoAddWrongs(true);
                        // The cast to short keeps only the low 16 bits, so a preference value of
                        // 40000 would arrive as -25536.
                        mTOSingleExamASInterface.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                        MTOAnswerSheetManager mTOAnswerSheetManager = new MTOAnswerSheetManager(mTOSingleExamASInterface);
                        // Hints are switched off for every sheet built in these four branches.
                        mTOAnswerSheetManager.option().setCanGiveHint(false);
                        // Correct answers are hidden only for a practice record when the
                        // show-answer-if-wrong preference matches m ignoring case. M also matches,
                        // and any other value leaves the answers shown.
                        if (localExamIsHandedIn.isPractice() && MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
                            mTOAnswerSheetManager.option().setIsCorrectAnswerHidden(true);
                        }
                        mTOAnswerSheetManager.setWeakReference(true);
                        Intent intent8 = new Intent();
                        intent8.setClass(activity14, MTOSEAnswerQuestionActivity.class);
                        // The whole manager travels in the intent extras, so putExtra accepts it
                        // only because it is Serializable or Parcelable.
                        intent8.putExtra("ARG_ASMANAGER", mTOAnswerSheetManager);
                        intent8.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                        // Launched through reportLauncher rather than startActivity, so the
                        // activity gets a result back when the answer screen closes.
                        activity14.reportLauncher.launch(intent8);
                        break;
                    }
                }
            // Practice over favourited questions. Same flow as case 18, with batch type 2 and its
            // own empty-set message.
            case 19:
                LocalExamDetailActivity activity15 = this.activity;
                if (activity15.<LocalExamDetailViewModel>getViewModel().isBusy()) {
                    activity15.alertMessage(activity15.getString(R.string.busy));
                    break;
                } else if (MTOPrefs.getTestProtected()) {
                    activity15.alertMessage(activity15.getString(R.string.local_test_protected));
                    break;
                } else {
                    LocalExamDetailViewModel viewModel13 = activity15.getViewModel();
                    viewModel13.getClass();
                    int[] localGetFavoritedQuestionNoes = ViewUtilsBase.getExamManager().localGetFavoritedQuestionNoes(viewModel13.examId, 0);
                    if (localGetFavoritedQuestionNoes == null || localGetFavoritedQuestionNoes.length == 0) {
                        activity15.alertMessage(activity15.getString(R.string.local_no_favorite_questions));
                        break;
                    } else {
                        ViewUtilsBase.getExamManager().localClearUpExamAnswers();
                        MTOExamAnswer localExamIsHandedIn2;
                        if (activity15.<LocalExamDetailViewModel>getViewModel().isServerExam()) {
                            // The reuse lookup passes batch type 2, so it is keyed separately from
                            // the wrong-question sessions.
                            localExamIsHandedIn2 = ViewUtilsBase.getExamManager().localExamIsHandedIn(activity15.<LocalExamDetailViewModel>getViewModel().examId, false, false, true, false, 2);
                            if (localExamIsHandedIn2 == null) {
                                localExamIsHandedIn2 = new MTOExamAnswer();
                                localExamIsHandedIn2.setExamId(activity15.<LocalExamDetailViewModel>getViewModel().examId);
                                localExamIsHandedIn2.setIsTest(false);
                                localExamIsHandedIn2.setIsView(false);
                                localExamIsHandedIn2.setIsPartQuestions(true);
                                localExamIsHandedIn2.setNeedSave(true);
                                localExamIsHandedIn2.setBatchType(2);
                                localExamIsHandedIn2.setFullScore(0.0d);
                                localExamIsHandedIn2.setTitle(activity15.<LocalExamDetailViewModel>getViewModel().exam.titleAndVersion());
                            }
                        } else {
                            localExamIsHandedIn2 = new MTOExamAnswer();
                            localExamIsHandedIn2.setExamId(activity15.<LocalExamDetailViewModel>getViewModel().examId);
                            localExamIsHandedIn2.setIsTest(false);
                            localExamIsHandedIn2.setIsView(true);
                            localExamIsHandedIn2.setIsPartQuestions(true);
                            localExamIsHandedIn2.setNeedSave(false);
                            localExamIsHandedIn2.setBatchType(2);
                            localExamIsHandedIn2.setFullScore(0.0d);
                            localExamIsHandedIn2.setTitle(activity15.<LocalExamDetailViewModel>getViewModel().exam.titleAndVersion());
                        }
                        MTOSingleExamASInterface mTOSingleExamASInterface2 = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), localExamIsHandedIn2, localGetFavoritedQuestionNoes);
                        mTOSingleExamASInterface2.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                        mTOSingleExamASInterface2.option().setAutoAddWrongs(true);
                        mTOSingleExamASInterface2.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                        MTOAnswerSheetManager mTOAnswerSheetManager2 = new MTOAnswerSheetManager(mTOSingleExamASInterface2);
                        mTOAnswerSheetManager2.option().setCanGiveHint(false);
                        if (localExamIsHandedIn2.isPractice() && MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
                            mTOAnswerSheetManager2.option().setIsCorrectAnswerHidden(true);
                        }
                        mTOAnswerSheetManager2.setWeakReference(true);
                        Intent intent10 = new Intent();
                        intent10.setClass(activity15, MTOSEAnswerQuestionActivity.class);
                        intent10.putExtra("ARG_ASMANAGER", mTOAnswerSheetManager2);
                        intent10.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                        activity15.reportLauncher.launch(intent10);
                        break;
                    }
                }
            // Practice over noted questions. Same flow as case 18, with batch type 3.
            case 20:
                LocalExamDetailActivity activity16 = this.activity;
                if (activity16.<LocalExamDetailViewModel>getViewModel().isBusy()) {
                    activity16.alertMessage(activity16.getString(R.string.busy));
                    break;
                } else if (MTOPrefs.getTestProtected()) {
                    activity16.alertMessage(activity16.getString(R.string.local_test_protected));
                    break;
                } else {
                    LocalExamDetailViewModel viewModel14 = activity16.getViewModel();
                    viewModel14.getClass();
                    int[] localGetNotedQuestionNoes = ViewUtilsBase.getExamManager().localGetNotedQuestionNoes(viewModel14.examId, 0);
                    if (localGetNotedQuestionNoes == null || localGetNotedQuestionNoes.length == 0) {
                        activity16.alertMessage(activity16.getString(R.string.local_no_noted_questions));
                        break;
                    } else {
                        ViewUtilsBase.getExamManager().localClearUpExamAnswers();
                        MTOExamAnswer localExamIsHandedIn3;
                        if (activity16.<LocalExamDetailViewModel>getViewModel().isServerExam()) {
                            // Batch type 3 keys the reuse lookup and the new record for noted
                            // questions.
                            localExamIsHandedIn3 = ViewUtilsBase.getExamManager().localExamIsHandedIn(activity16.<LocalExamDetailViewModel>getViewModel().examId, false, false, true, false, 3);
                            if (localExamIsHandedIn3 == null) {
                                localExamIsHandedIn3 = new MTOExamAnswer();
                                localExamIsHandedIn3.setExamId(activity16.<LocalExamDetailViewModel>getViewModel().examId);
                                localExamIsHandedIn3.setIsTest(false);
                                localExamIsHandedIn3.setIsView(false);
                                localExamIsHandedIn3.setIsPartQuestions(true);
                                localExamIsHandedIn3.setNeedSave(true);
                                localExamIsHandedIn3.setBatchType(3);
                                localExamIsHandedIn3.setFullScore(0.0d);
                                localExamIsHandedIn3.setTitle(activity16.<LocalExamDetailViewModel>getViewModel().exam.titleAndVersion());
                            }
                        } else {
                            localExamIsHandedIn3 = new MTOExamAnswer();
                            localExamIsHandedIn3.setExamId(activity16.<LocalExamDetailViewModel>getViewModel().examId);
                            localExamIsHandedIn3.setIsTest(false);
                            localExamIsHandedIn3.setIsView(true);
                            localExamIsHandedIn3.setIsPartQuestions(true);
                            localExamIsHandedIn3.setNeedSave(false);
                            localExamIsHandedIn3.setBatchType(3);
                            localExamIsHandedIn3.setFullScore(0.0d);
                            localExamIsHandedIn3.setTitle(activity16.<LocalExamDetailViewModel>getViewModel().exam.titleAndVersion());
                        }
                        MTOSingleExamASInterface mTOSingleExamASInterface3 = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), localExamIsHandedIn3, localGetNotedQuestionNoes);
                        mTOSingleExamASInterface3.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                        mTOSingleExamASInterface3.option().setAutoAddWrongs(true);
                        mTOSingleExamASInterface3.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                        MTOAnswerSheetManager mTOAnswerSheetManager3 = new MTOAnswerSheetManager(mTOSingleExamASInterface3);
                        mTOAnswerSheetManager3.option().setCanGiveHint(false);
                        if (localExamIsHandedIn3.isPractice() && MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
                            mTOAnswerSheetManager3.option().setIsCorrectAnswerHidden(true);
                        }
                        mTOAnswerSheetManager3.setWeakReference(true);
                        Intent intent12 = new Intent();
                        intent12.setClass(activity16, MTOSEAnswerQuestionActivity.class);
                        intent12.putExtra("ARG_ASMANAGER", mTOAnswerSheetManager3);
                        intent12.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                        activity16.reportLauncher.launch(intent12);
                        break;
                    }
                }
            // Practice over mastered questions. Same flow as case 18, with batch type 4.
            case 21:
                LocalExamDetailActivity activity17 = this.activity;
                if (activity17.<LocalExamDetailViewModel>getViewModel().isBusy()) {
                    activity17.alertMessage(activity17.getString(R.string.busy));
                    break;
                } else if (MTOPrefs.getTestProtected()) {
                    activity17.alertMessage(activity17.getString(R.string.local_test_protected));
                    break;
                } else {
                    LocalExamDetailViewModel viewModel15 = activity17.getViewModel();
                    viewModel15.getClass();
                    int[] localGetMasteredQuestionNoes = ViewUtilsBase.getExamManager().localGetMasteredQuestionNoes(viewModel15.examId, 0);
                    if (localGetMasteredQuestionNoes == null || localGetMasteredQuestionNoes.length == 0) {
                        activity17.alertMessage(activity17.getString(R.string.local_no_mastered_questions));
                        break;
                    } else {
                        ViewUtilsBase.getExamManager().localClearUpExamAnswers();
                        MTOExamAnswer localExamIsHandedIn4;
                        if (activity17.<LocalExamDetailViewModel>getViewModel().isServerExam()) {
                            // Batch type 4 keys the reuse lookup and the new record for mastered
                            // questions.
                            localExamIsHandedIn4 = ViewUtilsBase.getExamManager().localExamIsHandedIn(activity17.<LocalExamDetailViewModel>getViewModel().examId, false, false, true, false, 4);
                            if (localExamIsHandedIn4 == null) {
                                localExamIsHandedIn4 = new MTOExamAnswer();
                                localExamIsHandedIn4.setExamId(activity17.<LocalExamDetailViewModel>getViewModel().examId);
                                localExamIsHandedIn4.setIsTest(false);
                                localExamIsHandedIn4.setIsView(false);
                                localExamIsHandedIn4.setIsPartQuestions(true);
                                localExamIsHandedIn4.setNeedSave(true);
                                localExamIsHandedIn4.setBatchType(4);
                                localExamIsHandedIn4.setFullScore(0.0d);
                                localExamIsHandedIn4.setTitle(activity17.<LocalExamDetailViewModel>getViewModel().exam.titleAndVersion());
                            }
                        } else {
                            localExamIsHandedIn4 = new MTOExamAnswer();
                            localExamIsHandedIn4.setExamId(activity17.<LocalExamDetailViewModel>getViewModel().examId);
                            localExamIsHandedIn4.setIsTest(false);
                            localExamIsHandedIn4.setIsView(true);
                            localExamIsHandedIn4.setIsPartQuestions(true);
                            localExamIsHandedIn4.setNeedSave(false);
                            localExamIsHandedIn4.setBatchType(4);
                            localExamIsHandedIn4.setFullScore(0.0d);
                            localExamIsHandedIn4.setTitle(activity17.<LocalExamDetailViewModel>getViewModel().exam.titleAndVersion());
                        }
                        MTOSingleExamASInterface mTOSingleExamASInterface4 = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), localExamIsHandedIn4, localGetMasteredQuestionNoes);
                        mTOSingleExamASInterface4.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                        mTOSingleExamASInterface4.option().setAutoAddWrongs(true);
                        mTOSingleExamASInterface4.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                        MTOAnswerSheetManager mTOAnswerSheetManager4 = new MTOAnswerSheetManager(mTOSingleExamASInterface4);
                        mTOAnswerSheetManager4.option().setCanGiveHint(false);
                        if (localExamIsHandedIn4.isPractice() && MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
                            mTOAnswerSheetManager4.option().setIsCorrectAnswerHidden(true);
                        }
                        mTOAnswerSheetManager4.setWeakReference(true);
                        Intent intent14 = new Intent();
                        intent14.setClass(activity17, MTOSEAnswerQuestionActivity.class);
                        intent14.putExtra("ARG_ASMANAGER", mTOAnswerSheetManager4);
                        intent14.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                        activity17.reportLauncher.launch(intent14);
                        break;
                    }
                }
            case 22:
                Intent intent15 = new Intent();
                LocalExamDetailActivity activity18 = this.activity;
                intent15.setClass(activity18, UserHomeActivity.class);
                // The author's home screen is keyed by the exam's authorId.
                intent15.putExtra("ARG_USER_ID", activity18.<LocalExamDetailViewModel>getViewModel().exam.authorId());
                activity18.startActivity(intent15);
                break;
            case 23:
                // Closes the detail screen.
                this.activity.finish();
                break;
            // Fallback for every id not listed above, including negatives. It opens the review
            // screen with the server id and the exam's author id.
            default:
                Intent intent17 = new Intent();
                LocalExamDetailActivity activity29 = this.activity;
                intent17.setClass(activity29, ExamReviewActivity.class);
                intent17.putExtra("ARG_SERVER_ID", activity29.<LocalExamDetailViewModel>getViewModel().getServerId());
                intent17.putExtra("ARG_AUTHOR_ID", activity29.<LocalExamDetailViewModel>getViewModel().exam.authorId());
                activity29.startActivity(intent17);
                break;
        }
    }
}
