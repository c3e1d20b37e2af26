package answersheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import app.answersheet.view.DescriptionPanelView;
import app.answersheet.view.QuestionHost;
import app.answersheet.view.QuestionView;
import app.media.VideoPlayerView;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;

import java.util.ArrayList;

/**
 * Base for a page that shows one question. It holds the question views that subclasses build and
 * passes stop, refresh and release calls on to each of them.
 */
public abstract class BaseAnswerSheetFragment<M extends AnswerQuestionActivity> extends Fragment implements QuestionHost {
    public ArrayList<QuestionView> questionViews;
    public int questionNo;
    public AnswerQuestionActivity host;
    public ActivityResultLauncher<Intent> imageLauncher;
    public ActivityResultLauncher<Intent> fileLauncher;

    @Override
    public final BaseActivity getBaseActivity() {
        return getAnswerActivity();
    }

    @Override
    public final void stopViews() {
        stopQuestionViews();
    }

    @Override
    public void refreshViews() {
        refreshQuestionViews();
    }

    /** An item was reloaded (a hint given): the page's question views are drawn again. */
    @Override
    public final void refreshView() {
        refreshQuestionViews();
    }

    @Override
    public final void startImageActivity(Intent intent) {
        // imageLauncher is only set in onCreate, so this must not be called before the fragment
        // has been created.
        imageLauncher.launch(intent);
    }

    @Override
    public void onAnswerChanged() {
    }

    public final MTOAnswerSheetManager getManager() {
        return getAnswerActivity().getAnswerManager();
    }

    public void onQuestionHeightChanged(DescriptionPanelView descPanelView, int height, int minHeight) {
    }

    public final void stopQuestionViews() {
        // questionViews stays null until a subclass builds its views. Null means there is nothing
        // to stop yet.
        ArrayList<QuestionView> questionViews = this.questionViews;
        if (questionViews != null) {
            for (QuestionView view : questionViews) {
                view.stop();
            }
        }
    }

    /** Returns the attached activity, falling back to {@link #getActivity()} when not attached yet. */
    public final AnswerQuestionActivity getAnswerActivity() {
        AnswerQuestionActivity host = this.host;
        // host is cleared in onDetach. After that this falls back to getActivity(), which returns
        // null once the fragment is detached.
        return host == null ? (AnswerQuestionActivity) getActivity() : host;
    }

    public int getScrollOffset() {
        return 0;
    }

    public final void refreshQuestionViews() {
        ArrayList<QuestionView> questionViews = this.questionViews;
        if (questionViews != null) {
            for (QuestionView view : questionViews) {
                view.refresh();
            }
        }
    }

    public void scrollTo(int offset) {
    }

    /** Releases the media players held by the question views. */
    public final void releaseMediaPlayers() {
        ArrayList<QuestionView> questionViews = this.questionViews;
        if (questionViews != null) {
            for (QuestionView view : questionViews) {
                ArrayList<VideoPlayerView> players = view.audioPlayers;
                if (players != null) {
                    for (VideoPlayerView player : players) {
                        player.release();
                    }
                    // Emptying the list after releasing means a second call, such as the one from
                    // onDetach, does not release the same players twice.
                    view.audioPlayers.clear();
                }
            }
        }
    }

    @Override
    public final void onContentChanged() {
        refreshQuestionViews();
    }

    /**
     * An answer was given on this page (a choice tapped, Done in a blank): the sheet moves on as
     * its Next button does, unless another page has been turned to since or the result panel
     * already shows (Next was pressed on the last page).
     */
    @Override
    public final void onSheetChanged() {
        AnswerQuestionActivity activity = getAnswerActivity();
        if (activity != null && activity.getAnswerManager().getCurPageNo() == questionNo
            && activity.resultPanel.getVisibility() != View.VISIBLE) {
            activity.goNextQuestion();
        }
    }

    @Override
    public final void refreshHost() {
        // The page's question views are drawn again (an answer revealed shows). Nothing else is
        // refreshed while no activity is available. Otherwise the bottom bar, the navigation
        // buttons, the answer sheet grid and the menu are refreshed in this fixed order.
        refreshQuestionViews();
        if (getAnswerActivity() != null) {
            AnswerQuestionActivity activity = getAnswerActivity();
            activity.updateBottomBar();
            activity.updateNavigationButtons();
            activity.gridAdapter.notifyDataSetChanged();
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public final void startFileActivity(Intent intent) {
        fileLauncher.launch(intent);
    }

    @Override
    public final void refreshHostNavigation() {
        if (getAnswerActivity() != null) {
            getAnswerActivity().updateNavigationButtons();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (AnswerQuestionActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Result launchers have to be registered while the fragment is being created, because
        // registering later throws. Handler index 0 serves the image launcher and index 1 the file
        // launcher.
        imageLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ReviewResultHandler(this, 0));
        fileLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ReviewResultHandler(this, 1));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Players are released while host is still set. host is then cleared, so
        // getAnswerActivity() falls back to getActivity().
        releaseMediaPlayers();
        host = null;
    }

    @Override
    public final String getAttachedFilePath(String fileName, QuestionView view) {
        return getManager().getAttachedFilePath(view.indexPath, fileName);
    }
}
