package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import account.SearchHomeFragment;

import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.viewmodel.SearchHomeViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.support.DataCache;
import app.util3.ViewUtilsBase;

/**
 * Deleting the author's reply to a review, moving a published exam to the server trash from its
 * row, and the Find tab's reload of lists over two hours old.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTrashFindJobsTest {

    private static final String ANN = "13900000001";
    private static final String BOB = "13900000002";

    /** The exam's author deletes her reply to a review, and the review shows none. */
    @Test
    public void authorDeletesHerReplyToAReview() throws Exception {
        String serverId = publish("Rivers of Europe");
        ViewUtilsBase.getAccount().localLogout();
        String bob = Screen.registerWithMobile("Bob", BOB).userId();
        assertEquals(0, ViewUtilsBase.getExamManager().addExamUserReview(serverId, 4, "", "Clear questions."));
        Screen.login(ANN);
        assertEquals(0, ViewUtilsBase.getExamManager().addExamUserReviewReply(serverId, bob, "Thanks, Bob."));
        ServerExamDetailActivity detail = Screen.start(ServerExamDetailActivity.class, new Intent().putExtra("ARG_SERVER_ID", serverId),
                d -> d.titleText.getText().toString().equals("Rivers of Europe"));
        detail.remarkButton.performClick();
        ExamReviewActivity reviews = Screen.next(detail, ExamReviewActivity.class);
        reviews.onRefresh();
        assertTrue(Screen.settle(() -> Screen.rowTexts(reviews.reviewListView).contains("Clear questions.")));
        reviews.reviewListView.performItemClick(null, 0, 0);
        EditExamReviewActivity review = Screen.next(reviews, EditExamReviewActivity.class);
        assertEquals(View.VISIBLE, review.deleteView.getVisibility());

        review.deleteView.performClick();
        Screen.clickPositive();
        assertTrue(Screen.settle(() -> review.reviewContainer.getVisibility() == View.GONE));
        assertEquals("", ViewUtilsBase.getExamManager().getExamReviews(serverId, 0, 10)[0].reply());
    }

    /** A published exam deleted from its row goes to the trash and is restored from there. */
    @Test
    public void publishedExamDeletedFromItsRowIsTrashedAndRestored() throws Exception {
        publish("Rivers of Europe");
        PublishedExamActivity published = Robolectric.buildActivity(PublishedExamActivity.class).setup().get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(published.listView).contains("Rivers of Europe")));
        View delete = Screen.row(published.listView, "Rivers of Europe").findViewById(R.id.delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Screen.clickPositive();
        assertTrue(Screen.settle(() -> !Screen.rowTexts(published.listView).contains("Rivers of Europe")));

        published.getNavigationRightBar().performClick();
        published.pageLoader.menuView.onItemClick(published.scrollOffset);
        TrashExamActivity trash = Screen.next(published, TrashExamActivity.class);
        assertTrue(Screen.settle(() -> Screen.rowTexts(trash.listView).contains("Rivers of Europe")));
        Screen.row(trash.listView, "Rivers of Europe").findViewById(2131297424).performClick();
        Screen.clickPositive();
        assertTrue(Screen.settle(() -> !Screen.rowTexts(trash.listView).contains("Rivers of Europe")));
        PublishedExamActivity again = Robolectric.buildActivity(PublishedExamActivity.class).setup().get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(again.listView).contains("Rivers of Europe")));
    }

    /** An exam published after the Find tab's first fetch shows once its lists are over two hours old. */
    @Test
    public void findTabShowsAnExamPublishedSinceOnceItsListsAreOverTwoHoursOld() throws Exception {
        publish("Rivers of Europe");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_btn_find).performClick();
        SearchHomeFragment find = main.searchHomeFragment;
        assertTrue(Screen.settle(() -> Screen.rowTexts(find.firstListView).contains("Rivers of Europe v1")));
        String examId = Screen.saveExam(Screen.newExam("Old capitals"));
        Screen.upload(examId);

        // Two hours and a second pass: the tab's fetch and the cached lists date from that long ago.
        ((SearchHomeViewModel) find.delegate.getViewModel()).lastFetchTime -= 7201000L;
        for (File list : DataCache.getInstance(main).cacheManager.cacheDir.listFiles()) {
            assertTrue(list.setLastModified(list.lastModified() - 7201000L));
        }
        main.findViewById(R.id.main_tab_btn_home).performClick();
        main.findViewById(R.id.main_tab_btn_find).performClick();
        assertTrue(Screen.settle(() -> Screen.rowTexts(find.firstListView).contains("Old capitals v1")));
    }

    /**
     * Ann publishes a one-question exam and stays logged in; its server id. One device stands for
     * two phones: the author's local copy goes.
     */
    private static String publish(String title) {
        ViewUtilsBase.getAccount().localLogout();
        Screen.registerWithMobile("Ann", ANN);
        MTOEditExam edit = Screen.newExam(title);
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[]{"Quito", "Lima"}, new int[]{2}, 10f);
        String serverId = Screen.upload(Screen.saveExam(edit));
        assertEquals(0, ViewUtilsBase.getExamManager().localDeleteExam(edit.Id()));
        return serverId;
    }
}
