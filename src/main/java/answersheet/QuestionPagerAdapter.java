/*
 * Supplies one fragment per page of the answer sheet manager held by the question screen's view
 * model, creating each fragment by reflection from the activity's modelClass. Fragments are kept
 * in the SparseArray, keyed by page position, from instantiateItem until destroyItem. On a
 * data-set change, getItemPosition rebuilds only the page whose number matches the manager's
 * current page, after stopping its views and releasing its media players.
 */
package answersheet;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerQuestionVM;

public final class QuestionPagerAdapter extends FragmentStatePagerAdapter {
    public final AnswerQuestionActivity activity;
    /**
     * Maps each page position to the fragment currently instantiated for it.
     */
    public final SparseArray fragments = new SparseArray();

    public QuestionPagerAdapter(AnswerQuestionActivity activity, FragmentManager fm)
    {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public final int getCount()
    {
        // There are zero pages until the view model has an answer sheet manager.
        int pageCount;
        if (((MTOAnswerQuestionVM) activity.getViewModel()).answerSheetManager != null)
        {
            pageCount = ((MTOAnswerQuestionVM) activity.getViewModel()).answerSheetManager.getPageCount();

        }
        else pageCount = 0;

        return pageCount;
    }

    @Override
    public final int getItemPosition(Object object)
    {
        BaseAnswerSheetFragment fragment = (BaseAnswerSheetFragment) object;
        // Unlike getCount, this reads answerSheetManager without a null check, so it requires a
        // manager to be present.
        int curPageNo = ((MTOAnswerQuestionVM) activity.getViewModel()).answerSheetManager.getCurPageNo();
        int position = -1;
        // the current page is rebuilt, all others are kept
        if (curPageNo == fragment.questionNo) {
            fragment.stopViews();
            fragment.releaseMediaPlayers();
            // -2 is POSITION_NONE and -1 is POSITION_UNCHANGED.
            return -2;
        }

        return position;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        // The superclass may return a fragment it already holds instead of calling getItem; either
        // way, the fragment is recorded here.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final Fragment getItem(int position)
    {
        try
        {
            BaseAnswerSheetFragment fragment = (BaseAnswerSheetFragment) activity.modelClass.newInstance();
            // questionNo holds the page index, and getItemPosition compares it with the current page
            // number. If the class cannot be instantiated, null is returned.
            fragment.questionNo = position;
            return fragment;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
