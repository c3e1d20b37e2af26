/*
 * Robolectric tests of the home screen, the banner and the ads. Each test seeds its own state
 * through the Screen helper: saved or uploaded exams, server settings, accounts and MTOPrefs
 * timestamps. It then builds MainActivity, SplashActivity or a detail activity, clicks a view, and
 * checks either the text on screen or the Intent that was recorded as started next. Screen.settle
 * polls until asynchronous loading shows the expected result, so each assertion runs once that
 * condition holds rather than right after setup. The two ad tests call announceAd before any
 * activity is built, so the ad's image file and settings exist when the screens read them.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestmcn.Screen;
import com.quasavo.mtestmcn.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import account.HomeFragment;
import app.util3.ViewUtilsBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The home tab's jobs: the dashboard with the user's counts and recent exams, and reopening an
 * exam from its recent-exam card, the exams suggested to the user, the banner's slides; and the ads: the interstitial after a test is handed in, the
 * app's own ad on the launcher and on a return to the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The exam is saved before MainActivity is built, so the home fragment finds it when it loads
     * on start.
     */
    @Test
    public void dashboardCountsTheLocalExamsAndQuestionsAndShowsTheRecentExam() throws Exception {
        MTOEditExam edit = Screen.newExam("Volcanoes");
        Screen.addChoice(edit, 1, "Which volcano is in Italy?", new String[] {"Etna", "Fuji"}, new int[] {1}, 1);
        Screen.addChoice(edit, 1, "Which volcano is in Japan?", new String[] {"Etna", "Fuji"}, new int[] {2}, 1);
        Screen.saveExam(edit);

        HomeFragment home = Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
        // The header must report 2 questions, one for each addChoice call above; waiting on it
        // means the header has finished loading.
        assertTrue(Screen.settle(() -> home.headerText.getText().toString().contains(String.format(home.getString(R.string.store_questions_count), 2))));

        // The exam count of 1 is formatted into exams_introduction, and startsWith requires that
        // sentence to open the header, before the question count.
        assertTrue(home.headerText.getText().toString().startsWith(String.format(home.getString(R.string.exams_introduction), 1)));
        // The recent-exam pager is expected to be visible because one exam has been saved.
        assertEquals(View.VISIBLE, home.recentPager.getVisibility());
        assertTrue(Screen.allTexts(home.recentPager).contains("Volcanoes"));
    }

    @Test
    public void recentExamCardTappedOpensTheExamsDetail() throws Exception {
        String examId = Screen.saveExam(Screen.newExam("Glaciers"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = main.homeFragment;
        // Cards are added asynchronously, so the test waits for at least one; child 0 is then the
        // card of the only saved exam.
        assertTrue(Screen.settle(() -> home.recentPager.getChildCount() > 0));

        home.recentPager.getChildAt(0).performClick();

        // Robolectric only records the intent, so the test takes it from the shadow instead of the
        // detail screen appearing by itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalExamDetailActivity.class.getName(), next.getComponent().getClassName());
        // The intent must carry the id that saveExam returned, since the detail screen loads the
        // exam by that id.
        assertEquals(examId, next.getStringExtra("ARG_EXAM_ID"));
        // Starting the detail screen from the recorded intent proves that the id resolves to the
        // exam and that its title is shown.
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class, next);
        assertTrue(Screen.settle(() -> Screen.visibleTexts(detail.getWindow().getDecorView()).contains("Glaciers")));
    }

    @Test
    public void bannerSlideWithAWebLinkOpensItsPage() throws Exception {
        // The slide the server announces, as its operator sets it in the stand-in's store.
        Screen.settings("server.carousel.0.image", "file:///slide.png", "server.carousel.0.link", "https://help.example/tour",
                "server.carousel.0.title", "Take the tour");
        // The activity is built after the settings are written, so the banner reads carousel slide
        // 0 when it loads.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first ImageView found under the banner is taken to be the image of slide 0.
        Screen.find(main.homeFragment.banner, ImageView.class).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HowToWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The slide's link is passed through as ARG_SOURCE, and its title as ARG_TITLE.
        assertEquals("https://help.example/tour", next.getStringExtra("ARG_SOURCE"));
        assertEquals("Take the tour", next.getStringExtra("ARG_TITLE"));
    }

    @Test
    public void bannerSlideOfAPromotionOpensItsPageOfThePromotedExams() throws Exception {
        // An account is needed before Screen.upload can publish exams.
        Screen.register("Ann", "ann");
        // The id that upload returns is the server's id, which is the form the promotion's exam
        // list takes below.
        String glaciers = Screen.upload(Screen.saveExam(Screen.newExam("Glaciers")));
        String deserts = Screen.upload(Screen.saveExam(Screen.newExam("Deserts")));
        // The id P1 in the link is the same key that names the server.promotion.P1 settings, which
        // hold the exam list and the title.
        Screen.settings("server.carousel.0.image", "file:///slide.png", "server.carousel.0.link", "motibang://exams_promotion?id=P1",
                "server.promotion.P1.exams", glaciers + "," + deserts, "server.promotion.P1.title", "Earth week");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Screen.find(main.homeFragment.banner, ImageView.class).performClick();

        ExamsPromotionActivity page = Screen.next(main, ExamsPromotionActivity.class);
        assertEquals("Earth week", page.nameView.getText().toString());
        // containsAll ignores order, so the test only requires that both promoted exams appear as
        // rows.
        assertTrue(Screen.rowTexts(page.promoListView).containsAll(Arrays.asList("Glaciers", "Deserts")));
    }

    @Test
    public void testHandedInOpensItsReportWithAnInterstitialAd() throws Exception {
        MTOEditExam edit = Screen.newExam("Capitals");
        Screen.addChoice(edit, 1, "Capital of France?", new String[] {"Paris", "Rome"}, new int[] {1}, 1);
        String examId = Screen.saveExam(edit);
        // The condition waits until the view model has loaded the exam, because before that the
        // grid has no exam to act on.
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", examId),
                d -> ((LocalExamDetailViewModel) d.getViewModel()).exam != null);
        // The grid item at position 3 is the one that starts the answer sheet for a result, which
        // the next line takes from the shadow.
        detail.gridView.performItemClick(null, 3, 3);
        // The recorded intent is built into an activity by hand, because Robolectric does not
        // launch the answer sheet itself.
        MTOSEAnswerQuestionActivity sheet = Robolectric.buildActivity(MTOSEAnswerQuestionActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(Screen.settle(() -> Screen.choiceView(sheet, 0) != null));
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(0)).performClick();
        // Tapping review and then the dialog's positive button hands the test in. Option 0 (Paris)
        // was tapped just before.
        sheet.reviewButton.performClick();
        Screen.clickPositive();
        // peek leaves the recorded intent in place, so the next statement can still take it with
        // getNextStartedActivityForResult.
        assertTrue(Screen.settle(() -> shadowOf(sheet).peekNextStartedActivityForResult() != null));

        // The report is built from the sheet's recorded intent. The check below polls up to 5000
        // for a showing dialog whose texts include "Ad".
        MTOAnswerReport2Activity report = Robolectric.buildActivity(MTOAnswerReport2Activity.class,
                shadowOf(sheet).getNextStartedActivityForResult().intent).setup().get();

        // The ad network's interstitial opens over the report as soon as it arrives.
        assertTrue(Screen.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screen.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Ad"), 5000));
    }

    @Test
    public void appsOwnAdOnTheLauncherTappedOpensItsPageBehindTheMainScreen() throws Exception {
        // The ad settings must exist before the splash screen is built, because the splash reads
        // them while it starts.
        announceAd();
        // Consent given; a network's full-screen ad ten seconds ago, the app's own two hours ago.
        long now = System.currentTimeMillis();
        // Setting the accept-policy time marks consent as given at the current time.
        MTOPrefs.setAcceptPolicyTime(now);
        MTOPrefs.setLastSplashAdTime(now - 10000L);
        MTOPrefs.setLastMTestMSplashAdTime(now - 7200000L);
        // The notification permission is granted before the splash is built, so the splash runs
        // with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // findViewById returns null until the ad view is added, so both null and not-yet-shown
        // keep the poll going.
        assertTrue(Screen.settle(() -> splash.findViewById(R.id.ad_image) != null && splash.findViewById(R.id.ad_image).isShown()));

        splash.findViewById(R.id.ad_image).performClick();

        // The latest started screen comes first: the ad's page, over the main screen.
        Intent page = shadowOf(splash).getNextStartedActivity();
        // The page's class, URL and title must match the ad that announceAd set up.
        assertEquals(WebViewForAnyURLActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://ads.example/spring", page.getStringExtra("ARG_SOURCE"));
        assertEquals("Spring offer", page.getStringExtra("ARG_TITLE"));
        // The second pop gives the main screen, which was started before the ad's page.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Ad A1's stored click count is "1" after the single tap.
        assertEquals("1", Screen.storedCode("ad.A1.clicks"));
    }

    @Test
    public void appsOwnAdShowsOverTheScreenOnReturnAfterItsIntervalAndTappedOpensItsPage() throws Exception {
        announceAd();
        // setup() runs create, start and resume, so the first launch is complete before the
        // checks.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BaseActivity main = controller.get();
        // Non-empty header text shows that the home fragment has loaded.
        assertTrue(Screen.settle(() -> controller.get().homeFragment.headerText.getText().length() > 0));
        // No ad image exists on the first launch; only the later return to the foreground shows
        // one.
        assertEquals(null, main.mAdsImageView);

        // Pausing and stopping puts the activity in the background, so the later start and resume
        // count as a return to the foreground.
        controller.pause().stop();
        // Two minutes in the background; a network's ad ten seconds ago, the app's own two hours ago.
        long now = System.currentTimeMillis();
        MTOPrefs.setLastEnterBackground(now - 120000L);
        MTOPrefs.setLastSplashAdTime(now - 10000L);
        MTOPrefs.setLastMTestMSplashAdTime(now - 7200000L);
        // The return happens after the timestamps are rewritten, so the ad check sees two minutes
        // in the background and the two-hour-old own ad.
        controller.start().resume();
        assertTrue(Screen.settle(() -> main.mAdsImageView != null && main.mAdsImageView.isShown()));

        main.mAdsImageView.performClick();

        // The ad's page must be among the intents the main screen started; Screen.started looks it
        // up by class.
        Intent page = Screen.started(main, WebViewForAnyURLActivity.class);
        assertEquals("https://ads.example/spring", page.getStringExtra("ARG_SOURCE"));
        assertEquals("Spring offer", page.getStringExtra("ARG_TITLE"));
    }

    /** The app's own ad that the server offers, as its operator sets it in the stand-in's store. */
    private static void announceAd() throws Exception {
        // The image is written under the application's cache directory, so it is readable through
        // a file Uri.
        Context app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "offer.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 8×8 ARGB bitmap compressed to PNG gives the ad a real, decodable image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Id A1 is the key of the click counter "ad.A1.clicks" checked in the launcher test; the
        // URL and title are the values the ad tests expect in the page intent.
        Screen.settings("server.ad.id", "A1", "server.ad.title", "Spring offer", "server.ad.image", Uri.fromFile(image).toString(),
                "server.ad.url", "https://ads.example/spring");
    }

    @Test
    public void examsOthersPublishedAreSuggestedOnHomeAndListedInFull() throws Exception {
        // Ann is the author of all six exams; Bob, who registers later, is the one who sees them
        // suggested.
        Screen.register("Ann", "ann");
        // Six exams are published so that home, which is expected to show 5, holds fewer than the
        // full list's 6.
        for (int i = 1; i <= 6; i++) {
            String examId = Screen.saveExam(Screen.newExam("Quiz " + i));
            Screen.upload(examId);
            // One device stands for two phones: the author's local copy goes.
            assertEquals(0, ViewUtilsBase.getExamManager().localDeleteExam(examId));
        }
        // Logging out returns 0 on success, and Bob registers only after that.
        assertEquals(0, ViewUtilsBase.getAccount().localLogout());
        Screen.register("Bob", "bob");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = main.homeFragment;
        // With six exams published, the home fragment is expected to hold five items.
        assertTrue(Screen.settle(() -> home.examItems.size() == 5));
        assertEquals(View.VISIBLE, home.gylExamView.getVisibility());
        // The suggestion view is visible and, when tapped, starts GYLExamActivity.
        home.gylExamView.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GYLExamActivity.class.getName(), next.getComponent().getClassName());
        GYLExamActivity all = Screen.start(GYLExamActivity.class, next);
        // The list loads when pulled down, as the swipe-to-refresh layout reports it.
        all.onRefresh();
        // The full list holds all six exams once the refresh has loaded.
        assertTrue(Screen.settle(() -> all.examItems.size() == 6));
        // The failure message lists the rows, and the joined text must contain "Quiz 6".
        assertTrue(Screen.rowTexts(all.listView).toString(), String.join(",", Screen.rowTexts(all.listView)).contains("Quiz 6"));
    }
}
