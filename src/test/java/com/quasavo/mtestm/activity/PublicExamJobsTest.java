/*
 * Robolectric tests that drive the public-exam and bundle screens as a user would, and check both
 * the lists shown and the exam manager's stored state. The helpers share one device, one local
 * database and one account, all reached through ViewUtilsBase. A second user is made by logging
 * out and registering again, so the order of calls matters: publish first, then bundle while the
 * publisher is still logged in, and only then switch users. When one screen starts another, that
 * screen is not launched: each test reads the started Intent, builds the next activity from it,
 * and hands any result back with receiveResult.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;

import account.SearchHomeFragment;

import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.bundle.AddBundleActivity;
import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.activity.bundle.DownloadedBundleActivity;
import com.quasavo.mtestm.activity.bundle.FavoritedBundleActivity;
import com.quasavo.mtestm.activity.bundle.HotBundleActivity;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;
import com.quasavo.mtestm.activity.bundle.SelectExamForBundleActivity;
import com.quasavo.mtestm.activity.bundle.SelectPriceTierActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOBundleExam;
import com.quasavo.mtestm.common.MTODownloadExamTask;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.UploadExamViewModel;
import com.quasavo.mtestm.viewmodel.bundle.AddBundleViewModel;
import com.quasavo.mtestmcn.Screen;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.util3.ViewUtilsBase;

/**
 * The public-exam and bundle jobs through their screens, from the Find tab and the Me tab's lists.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicExamJobsTest {

    /** The mobile numbers of Ann, who publishes, and Bob, who finds her exams. */
    private static final String ANN = "13900000001";
    /**
     * registerWithMobile registers with these numbers, and Screen.login(ANN) uses the first one to
     * switch back to the publisher after the second user has registered.
     */
    private static final String BOB = "13900000002";

    /** The Find tab lists the published exam and opens its detail. */
    @Test
    public void findTabListsPublishedExamsAndOpensOne() throws Exception {
        // publish leaves the publisher logged in with one exam on the server, so the Find tab's
        // first list should hold exactly that one row.
        String serverId = publish("Rivers of Europe");
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before the Find tab button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_btn_find).performClick();
        SearchHomeFragment find = main.searchHomeFragment;
        // The size check of 1 is handed to Screen.settle as a condition rather than read once,
        // because the fragment fills firstItems from the server after the click.
        assertTrue(Screen.settle(() -> find.firstItems != null && find.firstItems.size() == 1));
        // The row text carries a version suffix: one upload of "Rivers of Europe" is listed as
        // "Rivers of Europe v1".
        assertTrue(Screen.rowTexts(find.firstListView).contains("Rivers of Europe v1"));

        // performItemClick with a null view at position 0 runs the list's item-click listener for
        // the first row, the only published exam.
        find.firstListView.performItemClick(null, 0, 0);
        // Screen.started returns the Intent the main activity asked to start, so the test checks
        // the server id it carries instead of opening the detail screen.
        assertEquals(serverId, Screen.started(main, ServerExamDetailActivity.class).getStringExtra("ARG_SERVER_ID"));
    }

    /** A Find tab shortcut opens a ranked list of public exams. */
    @Test
    public void newestShortcutListsPublishedExams() throws Exception {
        publish("Rivers of Europe");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_btn_find).performClick();
        // The header view is created with the fragment, so the test waits until both are non-null
        // before looking up a child in it.
        assertTrue(Screen.settle(() -> main.searchHomeFragment != null && main.searchHomeFragment.headerView != null));
        // The shortcut is found by its raw resource id inside the fragment's header view.
        main.searchHomeFragment.headerView.findViewById(2131297337).performClick();
        // Screen.next gives back the started activity itself, not just its Intent, so its list can
        // be read.
        TopExamActivity top = Screen.next(main, TopExamActivity.class);
        assertTrue(Screen.settle(() -> Screen.rowTexts(top.listView).contains("Rivers of Europe v1")));
    }

    /** The detail page's header previews the exam's questions. */
    @Test
    public void previewListsAPublicExamsQuestions() throws Exception {
        String serverId = publish("Rivers of Europe");
        // detail returns only once the page's title shows "Rivers of Europe", so the header is
        // loaded before it is clicked.
        ServerExamDetailActivity detail = detail(serverId);
        detail.headerView.performClick();
        PreviewServerQuestionsActivity preview = Screen.next(detail, PreviewServerQuestionsActivity.class);
        // The preview lists the single question that publish adds, "The capital of Peru?".
        assertTrue(Screen.settle(() -> Screen.rowTexts(preview.listView).contains("The capital of Peru?")));
    }

    /** The author's name on the detail page opens their home page. */
    @Test
    public void detailShowsTheAuthorAndOpensTheirHomePage() throws Exception {
        String serverId = publish("Rivers of Europe");
        // The publisher's user id is read before the second registration, because getAccount
        // reflects whoever is logged in at the time of the call.
        String annId = ViewUtilsBase.getAccount().userId();
        registerWithMobile("Bob", BOB);
        ServerExamDetailActivity detail = detail(serverId);
        // The author label is the author's registered name followed by " >".
        assertEquals("Ann >", detail.authorText.getText().toString());
        detail.authorText.performClick();
        Intent home = Screen.started(detail, UserHomeActivity.class);
        assertEquals(annId, home.getStringExtra("ARG_USER_ID"));
        // The user home page is built from the captured Intent, so it receives the same
        // ARG_USER_ID the detail page sent.
        UserHomeActivity user = Robolectric.buildActivity(UserHomeActivity.class, home).setup().get();
        assertTrue(Screen.settle(() -> Screen.allTexts(user.getWindow().getDecorView()).contains("Ann")));
    }

    /**
     * A review written from the exam's reviews is listed there; an empty one sent before,
     * with no review to delete, changes nothing.
     */
    @Test
    public void reviewWrittenFromTheDetailPageIsListed() throws Exception {
        String serverId = publish("Rivers of Europe");
        // downloadAsBob leaves the second user logged in as the owner of a local copy, which is
        // what lets that user review the exam here.
        downloadAsBob(serverId);
        ServerExamDetailActivity detail = detail(serverId);
        detail.remarkButton.performClick();
        ExamReviewActivity reviews = Screen.next(detail, ExamReviewActivity.class);
        // retryView on the reviews screen opens the review writer.
        reviews.retryView.performClick();
        WriteExamReviewActivity empty = Screen.next(reviews, WriteExamReviewActivity.class);
        // The first writer is submitted with no rating and no text; the test expects it only to
        // finish, with nothing added to the list.
        empty.getNavigationRightBar().performClick();
        // Submission is asynchronous, so the test waits for the writer to finish rather than
        // checking at once.
        assertTrue(Screen.settle(empty::isFinishing));
        reviews.retryView.performClick();
        WriteExamReviewActivity write = Screen.next(reviews, WriteExamReviewActivity.class);
        write.ratingBar.setRating(4);
        write.reviewInput.setText("Clear questions.");
        write.getNavigationRightBar().performClick();
        assertTrue(Screen.settle(write::isFinishing));
        // The reviews screen does not reload by itself after the writer closes, so onRefresh is
        // called to fetch the list again.
        reviews.onRefresh();
        assertTrue(Screen.settle(() -> Screen.rowTexts(reviews.reviewListView).contains("Clear questions.")));
    }

    /** Favourited from the detail page's menu, the exam is in the favourites list. */
    @Test
    public void favouriteFromTheMoreMenuIsListedInFavourites() throws Exception {
        String serverId = publish("Rivers of Europe");
        registerWithMobile("Bob", BOB);
        ServerExamDetailActivity detail = detail(serverId);
        detail.getNavigationRightBar().performClick();
        // The popup's item at removeIndex is the favourite action. It is clicked through the menu
        // view directly, with no real popup window in between.
        detail.popupMenu.menuView.onItemClick(detail.removeIndex);
        // getFavoritedExams(0, 10) is read for the logged-in second user; a length of 1 means
        // exactly this exam was favourited.
        assertTrue(Screen.settle(() -> ViewUtilsBase.getExamManager().getFavoritedExams(0, 10).length == 1));

        ServerFavoriteExamActivity favourites = Robolectric.buildActivity(ServerFavoriteExamActivity.class).setup().get();
        // The rows are joined with toString, so the title passes even when it is part of a longer
        // row text.
        assertTrue(Screen.settle(() -> Screen.rowTexts(favourites.listView).toString().contains("Rivers of Europe")));
    }

    /** The menu's complaint opens feedback about the exam. */
    @Test
    public void complaintFromTheMoreMenuOpensFeedbackAboutTheExam() throws Exception {
        String serverId = publish("Rivers of Europe");
        registerWithMobile("Bob", BOB);
        ServerExamDetailActivity detail = detail(serverId);
        detail.getNavigationRightBar().performClick();
        // The item at reportIndex opens the feedback screen, with the exam's title in the
        // prefilled ARG_FEEDBACK_BODY.
        detail.popupMenu.menuView.onItemClick(detail.reportIndex);
        Intent complain = Screen.started(detail, com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity.class);
        assertTrue(complain.getStringExtra("ARG_FEEDBACK_BODY").contains("Rivers of Europe"));
    }

    /** The menu's share opens the share targets; the first sends the exam. */
    @Test
    public void shareFromTheMoreMenuSendsTheExam() throws Exception {
        String serverId = publish("Rivers of Europe");
        ServerExamDetailActivity detail = detail(serverId);
        detail.getNavigationRightBar().performClick();
        detail.popupMenu.menuView.onItemClick(detail.shareIndex);
        // The share dialog is the newest dialog shown; its target is clicked by raw resource id.
        ShadowDialog.getLatestDialog().findViewById(2131296817).performClick();
        // Only the presence of ARG_SERVER_EXAM is checked, not what it holds.
        assertTrue(Screen.started(detail, SendExamActivity.class).hasExtra("ARG_SERVER_EXAM"));
    }

    /** The hot bundles list a bundle and open it. */
    @Test
    public void hotBundlesListABundleAndOpenIt() throws Exception {
        publish("Rivers of Europe");
        // bundle runs while the publisher is still logged in, so the bundle collects the exam just
        // published.
        String bundleId = bundle("Geography pack");
        HotBundleActivity hot = Robolectric.buildActivity(HotBundleActivity.class).setup().get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(hot.listView).contains("Geography pack")));
        // select(0) is the hot list's own row handler, called directly instead of through a list
        // click.
        hot.select(0);
        assertEquals(bundleId, Screen.started(hot, BundleDetailActivity.class).getStringExtra("ARG_BUNDLE_ID"));
    }

    /** A bundle's page lists its exams and opens one. */
    @Test
    public void bundleDetailListsItsExamsAndOpensOne() throws Exception {
        String serverId = publish("Rivers of Europe");
        BundleDetailActivity detail = bundleDetail(bundle("Geography pack"));
        // The bundle's item list is read at once, without settle, because bundleDetail returns
        // only after the page has loaded its title.
        assertTrue(Screen.rowTexts(detail.itemListView).toString().contains("Rivers of Europe"));
        detail.itemListView.performItemClick(null, 0, 0);
        assertEquals(serverId, Screen.started(detail, ServerExamDetailActivity.class).getStringExtra("ARG_SERVER_ID"));
    }

    /** An exam's detail page opens the bundle it belongs to. */
    @Test
    public void examDetailOpensTheBundleItBelongsTo() throws Exception {
        String serverId = publish("Rivers of Europe");
        String bundleId = bundle("Geography pack");
        ServerExamDetailActivity detail = detail(serverId);
        // On an exam that belongs to a bundle, mainActionView opens that bundle's page with its
        // id.
        detail.mainActionView.performClick();
        assertEquals(bundleId, Screen.started(detail, BundleDetailActivity.class).getStringExtra("ARG_BUNDLE_ID"));
    }

    /** The user's published bundles. */
    @Test
    public void publishedBundlesListTheUsersBundles() throws Exception {
        publish("Rivers of Europe");
        bundle("Geography pack");
        PublishedBundlesActivity mine = Robolectric.buildActivity(PublishedBundlesActivity.class).setup().get();
        // The published-bundles list is read for the publisher, who is still the logged-in user
        // after bundle.
        assertTrue(Screen.settle(() -> Screen.rowTexts(mine.lv).contains("Geography pack")));
    }

    /** The user's favourited bundles. */
    @Test
    public void favouritedBundlesListTheBundle() throws Exception {
        publish("Rivers of Europe");
        String bundleId = bundle("Geography pack");
        registerWithMobile("Bob", BOB);
        // The favourite is added through the manager rather than the UI; 0 is its success code, as
        // with the manager's other calls here.
        assertEquals(0, ViewUtilsBase.getExamManager().addFavoritedBundle(bundleId));
        FavoritedBundleActivity favourites = Robolectric.buildActivity(FavoritedBundleActivity.class).setup().get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(favourites.listView).contains("Geography pack")));
    }

    /** The bundles whose exams the user downloaded. */
    @Test
    public void downloadedBundlesListTheBundleOfADownloadedExam() throws Exception {
        String serverId = publish("Rivers of Europe");
        bundle("Geography pack");
        // The bundle must be created before the user switch inside downloadAsBob, because bundle
        // groups the logged-in user's exams.
        downloadAsBob(serverId);
        DownloadedBundleActivity downloaded = Robolectric.buildActivity(DownloadedBundleActivity.class).setup().get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(downloaded.listView).contains("Geography pack")));
    }

    /** The exams the user downloaded. */
    @Test
    public void downloadedExamsListAnExamTheUserDownloaded() throws Exception {
        String serverId = publish("Rivers of Europe");
        downloadAsBob(serverId);
        DownloadedExamActivity downloaded = Robolectric.buildActivity(DownloadedExamActivity.class).setup().get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(downloaded.listView).contains("Rivers of Europe")));
    }

    /** The user's published exams, each opening its detail. */
    @Test
    public void publishedExamsListTheUsersExamsAndOpenOne() throws Exception {
        String serverId = publish("Rivers of Europe");
        PublishedExamActivity published = Robolectric.buildActivity(PublishedExamActivity.class).setup().get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(published.listView).contains("Rivers of Europe")));
        // The row is clicked on a view built by the adapter, so the row's own click listener runs
        // instead of a list item click.
        published.adapter.getView(0, null, published.listView).performClick();
        assertEquals(serverId, Screen.started(published, ServerExamDetailActivity.class).getStringExtra("ARG_SERVER_ID"));
    }

    /** The published exams' menu opens the trash, which lists a trashed exam. */
    @Test
    public void trashFromThePublishedExamsMenuListsATrashedExam() throws Exception {
        publish("Rivers of Europe");
        // A second exam is made and uploaded, then deleted on the server, so the trash holds one
        // exam while the published list keeps the other.
        MTOEditExam edit = Screen.newExam("Old capitals");
        String examId = Screen.saveExam(edit);
        Screen.upload(examId);
        // deleteExam works on the local id and returns 0 on success; afterwards the published list
        // must leave "Old capitals" out.
        assertEquals(0, ViewUtilsBase.getExamManager().deleteExam(examId));
        PublishedExamActivity published = Robolectric.buildActivity(PublishedExamActivity.class).setup().get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(published.listView).contains("Rivers of Europe")));
        assertFalse(Screen.rowTexts(published.listView).contains("Old capitals"));
        published.getNavigationRightBar().performClick();
        // The published screen's menu item at scrollOffset opens the trash.
        published.pageLoader.menuView.onItemClick(published.scrollOffset);
        TrashExamActivity trash = Screen.next(published, TrashExamActivity.class);
        assertTrue(Screen.settle(() -> Screen.rowTexts(trash.listView).contains("Old capitals")));

        // Restored from its row's button, after the confirmation, it is published again.
        Screen.row(trash.listView, "Old capitals").findViewById(2131297424).performClick();
        // Screen.clickPositive confirms the restore dialog; without it the row would stay in the
        // trash.
        Screen.clickPositive();
        assertTrue(Screen.settle(() -> !Screen.rowTexts(trash.listView).contains("Old capitals")));
        // A new published-exams screen is built so that its list is loaded again after the
        // restore.
        PublishedExamActivity again = Robolectric.buildActivity(PublishedExamActivity.class).setup().get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(again.listView).contains("Old capitals")));
    }

    /** A local exam uploaded from its form, with a description and a category, gets a server id. */
    @Test
    public void localExamUploadedFromItsFormGetsAServerId() throws Exception {
        // The publisher registers without calling publish, so the exam stays local until this
        // upload form sends it.
        registerWithMobile("Ann", ANN);
        MTOEditExam edit = Screen.newExam("Rivers of Europe");
        // addChoice gives question 1 the options Quito and Lima, worth 10 points, with the correct
        // answer {2}: the second option, Lima.
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[]{"Quito", "Lima"}, new int[]{2}, 10f);
        String examId = Screen.saveExam(edit);
        UploadExamActivity upload = Screen.start(UploadExamActivity.class, new Intent().putExtra("ARG_EXAM_ID", examId));
        upload.descEdit.setText("Capitals of South America.");
        // Two categories are set before the picker opens: 3 "Geography" at the top, and 12 "South
        // America" whose parent is 3.
        Screen.settings("server.category.3.title", "Geography", "server.category.12.title", "South America", "server.category.12.parent", "3");
        upload.categoryRow.performClick();
        Intent pick = Screen.started(upload, ChooseExamCategoryActivity.class);
        ChooseExamCategoryActivity categories = Robolectric.buildActivity(ChooseExamCategoryActivity.class, pick).setup().get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(categories.listView).contains("Geography")));
        // At first only top-level categories are shown, so "South America" is absent until its
        // parent row is clicked.
        assertFalse(Screen.rowTexts(categories.listView).contains("South America"));
        // Clicking "Geography" opens its children rather than returning it. Clicking "South
        // America" next sets the picker's result.
        categories.listView.performItemClick(null, Screen.rowOf(categories.listView, "Geography"), 0);
        assertTrue(Screen.settle(() -> Screen.rowTexts(categories.listView).contains("South America")));
        categories.listView.performItemClick(null, Screen.rowOf(categories.listView, "South America"), 0);
        // The picker's result Intent is handed back to the upload form by hand, as if the picker
        // had finished.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        upload.getNavigationRightBar().performClick();
        // The upload waits on a confirmation dialog, and the positive button starts it.
        Screen.clickPositive();
        UploadExamViewModel model = (UploadExamViewModel) upload.getViewModel();
        // Both flags are checked: completed must be true and uploading false before the server id
        // is read.
        assertTrue(Screen.settle(() -> model.completed && !model.uploading));
        assertFalse(ViewUtilsBase.getExamManager().localGetExam(examId).serverId().isEmpty());
        // The server copy, reached through the local exam's new server id, has category 12, the
        // child that was picked, not its parent 3.
        assertEquals(12, ViewUtilsBase.getExamManager().getExam(ViewUtilsBase.getExamManager().localGetExam(examId).serverId()).categoryId());
    }

    /** The price tier screen lists the server's tiers, and the one picked is set on the bundle. */
    @Test
    public void priceTierPickedForABundleIsSetOnIt() throws Exception {
        // The tiers the server offers, as its operator sets them in the stand-in's store.
        Screen.settings("server.pricetier.1", "Tier 1", "server.pricetier.2", "Tier 2");
        // The price tiers are set first, and the tier screen lists only what those settings hold.
        registerWithMobile("Ann", ANN);
        PublishedBundlesActivity mine = Robolectric.buildActivity(PublishedBundlesActivity.class).setup().get();
        mine.getNavigationRightBar().performClick();
        // The menu item at menuId on the published-bundles screen opens the add-bundle form.
        mine.menuBuilder.menuView.onItemClick(mine.menuId);
        AddBundleActivity add = Screen.next(mine, AddBundleActivity.class);
        // On the add-bundle form, cancelView opens the price tier picker.
        add.cancelView.performClick();
        Intent pick = Screen.started(add, SelectPriceTierActivity.class);
        SelectPriceTierActivity tiers = Robolectric.buildActivity(SelectPriceTierActivity.class, pick).setup().get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(tiers.listView).contains("Tier 2")));
        tiers.listView.performItemClick(null, Screen.rowOf(tiers.listView, "Tier 2"), 0);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(tiers).getResultIntent());
        // Picking "Tier 2" sets priceTierId to 2, the number in its settings key
        // "server.pricetier.2", and shows the title in subtitleLabel.
        assertEquals(2, ((AddBundleViewModel) add.getViewModel()).bundle.priceTierId());
        assertEquals("Tier 2", add.subtitleLabel.getText().toString());
    }

    /** The exam's author replies to a review from the review list. */
    @Test
    public void authorRepliesToAReviewFromTheReviewList() throws Exception {
        String serverId = publish("Rivers of Europe");
        registerWithMobile("Bob", BOB);
        // The review is written through the manager as the second user: rating 4, an empty second
        // argument and the text.
        assertEquals(0, ViewUtilsBase.getExamManager().addExamUserReview(serverId, 4, "", "Clear questions."));
        // Screen.login switches back to the author by mobile number, with no second registration,
        // so the reply is made as the exam's author.
        Screen.login(ANN);
        ServerExamDetailActivity detail = detail(serverId);
        detail.remarkButton.performClick();
        ExamReviewActivity reviews = Screen.next(detail, ExamReviewActivity.class);
        reviews.onRefresh();
        assertTrue(Screen.settle(() -> Screen.rowTexts(reviews.reviewListView).contains("Clear questions.")));
        reviews.reviewListView.performItemClick(null, 0, 0);
        EditExamReviewActivity review = Screen.next(reviews, EditExamReviewActivity.class);
        // On the review editor opened from the author's list, submitView opens the reply writer.
        review.submitView.performClick();
        WriteExamReviewReplyActivity reply = Screen.next(review, WriteExamReviewReplyActivity.class);
        reply.replyInput.setText("Thanks, Bob.");
        reply.getNavigationRightBar().performClick();
        assertTrue(Screen.settle(reply::isFinishing));
        // The reply is read back from the first review on the first page of getExamReviews, the
        // only review on this exam.
        assertEquals("Thanks, Bob.", ViewUtilsBase.getExamManager().getExamReviews(serverId, 0, 10)[0].reply());
    }

    /** The user's reviews, each opening the review editor. */
    @Test
    public void myReviewsListTheUsersReviewAndOpenItsEditor() throws Exception {
        String serverId = publish("Rivers of Europe");
        registerWithMobile("Bob", BOB);
        assertEquals(0, ViewUtilsBase.getExamManager().addExamUserReview(serverId, 4, "", "Clear questions."));
        MyExamReviewsActivity mine = Robolectric.buildActivity(MyExamReviewsActivity.class).setup().get();
        // onRefresh is called so the list is fetched after the review added through the manager.
        mine.onRefresh();
        assertTrue(Screen.settle(() -> Screen.rowTexts(mine.examList).toString().contains("Rivers of Europe")));
        mine.examList.performItemClick(null, 0, 0);
        // A row in the user's own reviews opens the review writer for that exam's server id.
        assertEquals(serverId, Screen.started(mine, WriteExamReviewActivity.class).getStringExtra("ARG_SERVER_ID"));
    }

    /** A bundle added from the published bundles, with exams picked on the selection screen. */
    @Test
    public void bundleAddedFromPublishedBundlesWithPickedExamsIsPublished() throws Exception {
        String serverId = publish("Rivers of Europe");
        // The publisher is still logged in after publish, so the selection screen later offers
        // exactly the one published exam.
        PublishedBundlesActivity mine = Robolectric.buildActivity(PublishedBundlesActivity.class).setup().get();
        mine.getNavigationRightBar().performClick();
        mine.menuBuilder.menuView.onItemClick(mine.menuId);
        AddBundleActivity add = Screen.next(mine, AddBundleActivity.class);
        add.titleEditText.setText("Geography pack");
        add.descriptionEditText.setText("Maps, rivers and capitals of the world.");

        // The exams: picked on the selection screen, which returns them.
        add.cameraButton.performClick();
        Intent pick = Screen.started(add, SelectExamForBundleActivity.class);
        SelectExamForBundleActivity select = Robolectric.buildActivity(SelectExamForBundleActivity.class, pick).setup().get();
        assertTrue(Screen.settle(() -> select.adapter.getCount() == 1));
        // The exam is chosen by clicking the check box in its adapter-built row; the right bar
        // button then sets the selection as the result.
        select.adapter.getView(0, null, select.listView).findViewById(R.id.item_select_exam_check_box).performClick();
        select.getNavigationRightBar().performClick();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // One checked exam comes back, so the bundle being edited holds one exam.
        assertEquals(1, ((AddBundleViewModel) add.getViewModel()).bundle.getExamsCount());

        // The category, as the category picker returns it.
        add.saveView.performClick();
        Intent category = new Intent();
        category.putExtra("ARG_CATEGORY_ID", 3);
        category.putExtra("ARG_CATEGORY_TITLE", "Geography");
        shadowOf(add).receiveResult(Screen.started(add, ChooseExamCategoryActivity.class), Activity.RESULT_OK, category);

        // The logo: an image from the gallery, cropped.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "map.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        add.logoView.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's item is found by raw resource id and its listener is called directly, as a
        // tap would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2131296539));
        Intent gallery = shadowOf(add).getNextStartedActivity();
        // Two started activities come next, the gallery pick and then the crop; each gets its own
        // result, with the crop output under the crop library's OutputUri extra.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(png)));
        // The logo path is filled asynchronously after the crop result, so the check waits on it.
        assertTrue(Screen.settle(() -> !((AddBundleViewModel) add.getViewModel()).logoFilePath.isEmpty()));

        add.getNavigationRightBar().performClick();
        // Publishing the bundle waits on a confirmation, and the positive button sends it.
        Screen.clickPositive();
        assertTrue(Screen.settle(() -> ViewUtilsBase.getExamManager().getUserUploadedBundles("", 0, 0, 10).length == 1));
        MTOBundle published = ViewUtilsBase.getExamManager().getUserUploadedBundles("", 0, 0, 10)[0];
        assertEquals("Geography pack", published.title());
        // The published bundle's first exam has the server id of the exam picked above.
        assertEquals(serverId, published.getExam(0).serverId());
    }

    /** A bundle favourited from its page's menu. */
    @Test
    public void bundleFavouritedFromItsMenuIsInTheUsersFavourites() throws Exception {
        publish("Rivers of Europe");
        String bundleId = bundle("Geography pack");
        registerWithMobile("Bob", BOB);
        BundleDetailActivity detail = bundleDetail(bundleId);
        detail.getNavigationRightBar().performClick();
        // The bundle page's menu item at viewCount is its favourite action, checked through
        // getFavoritedBundles for the second user.
        detail.presenter.menuView.onItemClick(detail.viewCount);
        assertTrue(Screen.settle(() -> ViewUtilsBase.getExamManager().getFavoritedBundles(0, 0, 10).length == 1));
    }

    /** A bundle shared from its page's menu to a WeChat mini program. */
    @Test
    public void bundleSharedFromItsMenuToAWeChatMiniProgram() throws Exception {
        publish("Rivers of Europe");
        String bundleId = bundle("Geography pack");
        registerWithMobile("Bob", BOB);
        BundleDetailActivity detail = bundleDetail(bundleId);
        List<Object> sent = new ArrayList<>();
        // The page's wxApi is replaced with a dynamic proxy, so every sendReq request is recorded
        // in sent instead of leaving the device.
        detail.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    // The proxy answers every boolean method with TRUE, every int method with 0
                    // and all other methods with null, so calls other than sendReq still return.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
                });
        detail.getNavigationRightBar().performClick();
        // The item at pageIndex opens the share dialog; its first target sends one mini-program
        // request.
        detail.presenter.menuView.onItemClick(detail.pageIndex);
        ShadowDialog.getLatestDialog().findViewById(2131296816).performClick();
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals("Geography pack", req.message.title);
        // The request's mini-program path ends with "bundleId=" and the bundle's id; for id X the
        // path's tail is "bundleId=X".
        assertTrue(((WXMiniProgramObject) req.message.mediaObject).path.endsWith("bundleId=" + bundleId));

        // To a chat: sent once the bundle's logo has loaded.
        detail.getNavigationRightBar().performClick();
        detail.presenter.menuView.onItemClick(detail.pageIndex);
        // The chat target sends only after the bundle's logo has loaded, so the test waits until a
        // second request is recorded.
        ShadowDialog.getLatestDialog().findViewById(2131296820).performClick();
        assertTrue(Screen.settle(() -> sent.size() == 2));
        // The second request goes to the chat scene, WXSceneSession.
        assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) sent.get(1)).scene);
    }

    /** The search's question tab lists matching public questions. */
    @Test
    public void questionSearchListsMatchingPublicQuestions() throws Exception {
        publish("Rivers of Europe");
        SearchServerExamActivity search = Robolectric.buildActivity(SearchServerExamActivity.class).setup().get();
        // tabTwoText switches the search to questions, and the editor's search action runs the
        // query.
        search.tabTwoText.performClick();
        search.searchInput.setText("peru");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lowercase query "peru" finds "The capital of Peru?", so question matching here does
        // not depend on case.
        assertTrue(Screen.settle(() -> Screen.rowTexts(search.listView).contains("The capital of Peru?")));
    }

    /** A downloaded exam's ranking lists the user who handed it in. */
    @Test
    public void rankOfADownloadedExamListsTheUserWhoHandedItIn() throws Exception {
        String serverId = publish("Rivers of Europe");
        String examId = downloadAsBob(serverId);

        // The page is returned only once its view model has loaded the exam, so the grid has items
        // to click.
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", examId),
                d -> ((LocalExamDetailViewModel) d.getViewModel()).exam != null);
        // The grid item at position 1 starts the answer sheet for a result; its Intent is taken
        // from the activity's for-result starts.
        detail.gridView.performItemClick(null, 1, 1);
        MTOSEAnswerQuestionActivity sheet = Screen.start(MTOSEAnswerQuestionActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        // The sheet's first choice view appears after loading, so the test waits until it exists.
        assertTrue(Screen.settle(() -> Screen.choiceView(sheet, 0) != null));
        // Option 2, Lima.
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(1)).performClick();
        sheet.reviewButton.performClick();
        // reviewButton hands the sheet in after a confirmation, and the positive button completes
        // it.
        Screen.clickPositive();

        // On the local detail page, lockedOverlay opens the ranking.
        detail.lockedOverlay.performClick();
        ExamRankActivity rank = Screen.next(detail, ExamRankActivity.class);
        assertTrue(Screen.settle(() -> Screen.rowTexts(rank.rankListView).contains("Bob")));
        // His own row first, marked; then his row among the others, with his accuracy.
        assertEquals(2, rank.rankAdapter.getCount());
        assertEquals(View.VISIBLE, rank.rankAdapter.getView(0, null, rank.rankListView).findViewById(R.id.avatar_container).getVisibility());
        View row = rank.rankAdapter.getView(1, null, rank.rankListView);
        assertEquals(View.GONE, row.findViewById(R.id.avatar_container).getVisibility());
        // One question answered right out of one gives an accuracy of 100.0%, shown after the
        // localized label and ": ".
        assertTrue(Screen.allTexts(row).contains(rank.getString(R.string.zhengquelv) + ": 100.0%"));
    }

    /** A downloaded exam opens the newer version its author published. */
    @Test
    public void downloadedExamOpensItsNewerServerVersion() throws Exception {
        registerWithMobile("Ann", ANN);
        MTOEditExam edit = Screen.newExam("Rivers of Europe");
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[]{"Quito", "Lima"}, new int[]{2}, 10f);
        String examId = Screen.saveExam(edit);
        // Uploading the same local exam twice gives two server ids; first is the older version and
        // second the newer.
        String first = Screen.upload(examId);
        String second = Screen.upload(examId);
        // Bob's copy of the first version.
        registerWithMobile("Bob", BOB);
        // The download task is given the local database's and the account's handles, so the copy
        // is stored for the second user, who registered just before.
        MTODownloadExamTask download = new MTODownloadExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
                ViewUtilsBase.getAccount().getInstanceHandle());
        // Both calls return 0: download starts the transfer of the first version, and
        // waitTillFinish blocks until it ends.
        assertEquals(0, download.download(first));
        assertEquals(0, download.waitTillFinish());

        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", download.examId()),
                d -> d.timeView.getText().toString().equals(d.getString(R.string.exam_replace)));
        detail.timeView.performClick();
        // The newer version opens: the detail Intent carries second, not first.
        assertEquals(second, Screen.started(detail, ServerExamDetailActivity.class).getStringExtra("ARG_SERVER_ID"));
    }

    // ---- helpers ----

    /**
     * Ann publishes a one-question exam; its server id. One device stands for two phones: the
     * author's local copy goes.
     */
    private static String publish(String title) {
        // The publisher registers again on every call, which logs out whoever was logged in
        // before.
        registerWithMobile("Ann", ANN);
        MTOEditExam edit = Screen.newExam(title);
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[]{"Quito", "Lima"}, new int[]{2}, 10f);
        // The same exam, with one question whose correct answer is Lima, is what later searches,
        // previews and rankings expect.
        String serverId = Screen.upload(Screen.saveExam(edit));
        // The publisher's local copy is removed by its local id, so a later local lookup by server
        // id can match only a downloaded copy.
        assertEquals(0, ViewUtilsBase.getExamManager().localDeleteExam(edit.Id()));
        return serverId;
    }

    /** A free public bundle of all the logged-in user's published exams, with a logo; returns its id. */
    private static String bundle(String title) throws IOException {
        // The logged-in user must be the publisher here, because the bundle takes its exams from
        // getAvailableExamsForBundle for the current account.
        File logo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        MTOBundle bundle = MTOBundle.newBundle();
        bundle.setTitle(title);
        bundle.setDesc("Maps, rivers and capitals of the world.");
        // Every exam that getAvailableExamsForBundle returns for these arguments is added; after
        // one publish that is a single exam.
        for (MTOBundleExam exam : manager.getAvailableExamsForBundle("", 0, 0, 10)) {
            bundle.addExam(exam);
        }
        // createBundle takes the logo's file path and returns 0 on success; the id is then read
        // from the same bundle object.
        assertEquals(0, manager.createBundle(bundle, logo.getPath()));
        return bundle.Id();
    }

    /** The detail page of a bundle, loaded. */
    private static BundleDetailActivity bundleDetail(String bundleId) throws InterruptedException {
        // The predicate waits for the title "Geography pack", so this helper returns only for a
        // bundle with that title.
        return Screen.start(BundleDetailActivity.class, new Intent().putExtra("ARG_BUNDLE_ID", bundleId), detail -> detail.titleView.getText().toString().equals("Geography pack"));
    }

    /** The detail page of a public exam, loaded. */
    private static ServerExamDetailActivity detail(String serverId) throws InterruptedException {
        // The predicate matches only the title "Rivers of Europe", so this helper returns only for
        // exams published with that title.
        return Screen.start(ServerExamDetailActivity.class, new Intent().putExtra("ARG_SERVER_ID", serverId),
                detail -> detail.titleText.getText().toString().equals("Rivers of Europe"));
    }

    /** Bob downloads the public exam from its detail page; returns the id of his local copy. */
    private static String downloadAsBob(String serverId) throws InterruptedException {
        registerWithMobile("Bob", BOB);
        ServerExamDetailActivity detail = detail(serverId);
        // payButton downloads the exam after a confirmation dialog, and the positive button
        // accepts it.
        detail.payButton.performClick();
        Screen.clickPositive();
        // MTOString is an out parameter: localFindServerId writes the local id into value, and the
        // wait ends once the call returns 1.
        MTOString examId = new MTOString();
        assertTrue(Screen.settle(() -> ViewUtilsBase.getExamManager().localFindServerId(serverId, examId) == 1));
        return examId.value;
    }

    /** Logs out and registers (so logs in) a user with a verified mobile number, as the CN build asks. */
    private static void registerWithMobile(String name, String mobile) {
        // The logout comes before registration so that the new user becomes the logged-in account.
        // Every later ViewUtilsBase call then acts as that user.
        ViewUtilsBase.getAccount().localLogout();
        Screen.registerWithMobile(name, mobile);
    }
}
