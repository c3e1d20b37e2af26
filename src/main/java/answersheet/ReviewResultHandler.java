package answersheet;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;

/**
 * Result callback for a fragment. Type 0 reloads the fragment's item and then calls
 * refreshQuestionViews. Any other type only calls refreshQuestionViews.
 */
public final class ReviewResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int type;
    public final BaseAnswerSheetFragment fragment;

    public ReviewResultHandler(BaseAnswerSheetFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        MTOBaseASItemIndexPath itemIndexPath;

        switch (type)
        {
            case 0:
                BaseAnswerSheetFragment target = fragment;
                // Any other value changes nothing.
                if (result.getResultCode() == Activity.RESULT_OK)
                {
                    Intent data = result.getData();
                    BaseBundle extras = data != null ? data.getExtras() : null;
                    // a result for another item number leaves this one untouched
                    if (extras != null)
                    {
                        // Missing extras, or extras without ARG_ITEM_NO, are treated as matching
                        // this fragment's item.
                        boolean containsARG = extras.containsKey("ARG_ITEM_NO");
                        if (containsARG)
                        {
                            int item_No = extras.getInt("ARG_ITEM_NO");
                            if (item_No != target.questionNo) return;
                        }
                    }

                    itemIndexPath = target.getManager().getItemIndexPathAtNo(target.questionNo);
                    // With no index path for this item number, nothing is reloaded and
                    // refreshQuestionViews is skipped.
                    if (itemIndexPath == null) return;
                    target.getManager().reloadItem(itemIndexPath);
                    target.refreshQuestionViews();
                }
                return;

            default:
                BaseAnswerSheetFragment owner = fragment;
                if (result.getResultCode() == Activity.RESULT_OK)
                {
                    // Nothing is reloaded here. The lookup only decides whether
                    // refreshQuestionViews runs.
                    itemIndexPath = owner.getManager().getItemIndexPathAtNo(owner.questionNo);
                    if (itemIndexPath == null) return;
                    owner.refreshQuestionViews();
                }

        }
    }
}
