/*
 * Handles results of activities launched from the level answer screen. Each instance carries a
 * fixed selector that decides how a RESULT_OK result is applied. The outcomes are: reload the
 * current item, refresh the current fragment or the whole pager, update the level title and
 * description from local storage, or finish the screen and optionally pass a take-again request
 * back.
 */
package answersheet;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOExamManager;

import app.util3.ViewUtilsBase;

/** Handles results of activities started from the level answer sheet; resultCode selects the handling. */
public final class LevelResultCallback
        implements ActivityResultCallback {

    /**
     * A selector fixed at construction, not the launched activity's own result code, which is read
     * from the ActivityResult.
     */
    public final int resultCode;
    public final MTOLEAnswerQuestionActivity activity;

    public LevelResultCallback(MTOLEAnswerQuestionActivity activity, int resultCode) {
        super();
        this.resultCode = resultCode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        int levelNo;
        ActivityResult result = (ActivityResult) o;
        int code;
        MTOLEAnswerQuestionActivity act = this.activity;
        code = this.resultCode;
        // Every case acts only on a result of RESULT_OK. Any other result is ignored.
        switch (code) {
            // Selector values other than 0 to 3 only refresh the current fragment.
            default: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    act.refreshCurrentFragment();
                }
                break;
            }
            case 0: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The item is reloaded before the refresh, so the refreshed fragment shows the
                    // reloaded data.
                    act.getAnswerManager().reloadCurrentItem();
                    act.refreshCurrentFragment();
                }
                break;
            }
            case 1: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    MTOExamLevel level = act.getAnswerManager().levelExamASInterface().examLevel();
                    if (level != null) {
                        MTOExamManager em = ViewUtilsBase.getExamManager();
                        String examId = level.examId();
                        int levelNo2 = level.no();
                        // The level is read again from local storage by exam id and number. If
                        // either the current level or the stored one is missing, nothing changes.
                        MTOExamLevel level2 = em.localGetExamLevel(examId, levelNo2);
                        if (level2 != null) {
                            act.getAnswerManager().levelExamASInterface().updateLevelTitleAndDesc(level2);
                            act.refreshCurrentFragment();
                        }
                    }
                }
                break;
            }
            case 2: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    act.getAnswerManager().reloadCurrentItem();
                    // This selector redraws the whole pager rather than just the current fragment.
                    act.refreshPager();
                }
                break;
            }
            case 3: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // On RESULT_OK, the returned data and its extras are used without null checks.
                    BaseBundle bundle = data.getExtras();
                    boolean containsKey;
                    containsKey = bundle.containsKey("Action_Take_Again");
                    if (containsKey) {
                        // Pass the take-again request and level number back to the caller
                        levelNo = bundle.getInt("level_no", 0);
                        Intent intent = act.getIntent();
                        // The activity's own launch intent is reused as its result data.
                        act.setResult(Activity.RESULT_OK, intent);
                        intent.putExtra("Action_Take_Again", true);
                        intent.putExtra("level_no", levelNo);
                        act.finish();
                    } else {
                        // Without a take-again request the screen finishes without setting a
                        // result here.
                        act.finish();
                    }
                }
                break;
            }
        }
    }
}
