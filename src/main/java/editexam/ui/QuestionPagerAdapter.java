/*
 * Supplies the pages of five different editor activities from one FragmentStatePagerAdapter, with
 * mode choosing the activity type, its view model and the fragment class. host must be the
 * activity matching mode, or the casts throw ClassCastException. The page count comes from the
 * view model, and each page is a new fragment that gets its index as the ARG_POSITION_NO string.
 * setPrimaryItem stores the visible fragment on the activity. When an activity calls
 * notifyDataSetChanged, getItemPosition rebuilds only the page at the view model's position and
 * has every other page flush its edits.
 */
package editexam.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditOneLevelActivity;
import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditOneSectionActivity;
import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditExamQuestionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneLevelViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneQuestionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneSectionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditUDBQuestionViewModel;

public final class QuestionPagerAdapter extends FragmentStatePagerAdapter {
    public final int mode; // 0: editExamQuestion, 1: editOneLevel, 2: editOneQuestion, 3: editOneSection, otherwise: editUDBQuestion
    /**
     * Activity owning the pager; it is cast to the mode's activity class on every call, so it must
     * match mode.
     */
    public final BaseImageActivity host;

    public QuestionPagerAdapter(BaseImageActivity host, FragmentManager manager, int mode) {
        super(manager);
        this.mode = mode;
        this.host = host;
    }

    @Override
    public int getCount() {
        // Mode 0 counts sections as pages alongside questions when the exam has sections: 5
        // questions and 2 sections give 7 pages, while with no section only the 5 questions count.
        switch (mode) {
            case 0: {
                EditExamQuestionViewModel vm = (EditExamQuestionViewModel) ((EditExamQuestionActivity) host).viewModelHolder.getViewModel();
                return vm.editExam.hasSection()
                        ? vm.editExam.questionsCount() + vm.editExam.sectionsCount()
                        : vm.editExam.questionsCount();
            }
            // The level and section editors always show exactly one page.
            case 1:
                ((EditOneLevelViewModel) ((EditOneLevelActivity) host).viewModelHolder.getViewModel()).getClass();
                return 1;
            // Modes 2 and the default take the count from questionsCount of the question or
            // udbQuestion model.
            case 2:
                return ((EditOneQuestionViewModel) ((EditOneQuestionActivity) host).viewModelHolder.getViewModel()).question.questionsCount();
            case 3:
                ((EditOneSectionViewModel) ((EditOneSectionActivity) host).viewModelHolder.getViewModel()).getClass();
                return 1;
            default:
                return ((EditUDBQuestionViewModel) ((EditUDBQuestionActivity) host).viewModelHolder.getViewModel()).udbQuestion.questionsCount();
        }
    }

    // The current page is recreated (-2); other pages flush their edits and stay (-1).
    @Override
    public int getItemPosition(Object fragment) {
        // A result of -2 (POSITION_NONE) makes the pager destroy the fragment and call getItem for
        // that index again; -1 (POSITION_UNCHANGED) keeps the fragment and its views.
        switch (mode) {
            case 0: {
                EditExamQuestionFragment eqFragment = (EditExamQuestionFragment) fragment;
                if (((EditExamQuestionViewModel) ((EditExamQuestionActivity) host).viewModelHolder.getViewModel()).position == eqFragment.position) {
                    return -2;
                }
                // Non-current pages keep their fragment, so each mode's flush call (unbindViews,
                // refreshItems, releaseItems, refreshViews) runs here; the cast expects the
                // fragment class getItem builds for this mode.
                eqFragment.unbindViews();
                return -1;
            }
            case 1: {
                EditOneLevelFragment levelFragment = (EditOneLevelFragment) fragment;
                if (((EditOneLevelViewModel) ((EditOneLevelActivity) host).viewModelHolder.getViewModel()).position == levelFragment.position) {
                    return -2;
                }
                levelFragment.refreshItems();
                return -1;
            }
            case 2: {
                EditOneQuestionFragment q2Fragment = (EditOneQuestionFragment) fragment;
                if (((EditOneQuestionViewModel) ((EditOneQuestionActivity) host).viewModelHolder.getViewModel()).position == q2Fragment.position) {
                    return -2;
                }
                q2Fragment.releaseItems();
                return -1;
            }
            case 3: {
                SectionEditFragment sectionFragment = (SectionEditFragment) fragment;
                if (((EditOneSectionViewModel) ((EditOneSectionActivity) host).viewModelHolder.getViewModel()).position == sectionFragment.position) {
                    return -2;
                }
                sectionFragment.refreshItems();
                return -1;
            }
            default: {
                EditUDBQuestionFragment udbFragment = (EditUDBQuestionFragment) fragment;
                if (((EditUDBQuestionViewModel) ((EditUDBQuestionActivity) host).viewModelHolder.getViewModel()).position == udbFragment.position) {
                    return -2;
                }
                udbFragment.refreshViews();
                return -1;
            }
        }
    }

    /**
     * The superclass may return a fragment restored from saved state; the cast checks it is the
     * class this mode expects and throws ClassCastException otherwise.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (mode) {
            case 0:
                return (EditExamQuestionFragment) super.instantiateItem(container, position);
            case 1:
                return (EditOneLevelFragment) super.instantiateItem(container, position);
            case 2:
                return (EditOneQuestionFragment) super.instantiateItem(container, position);
            case 3:
                return (SectionEditFragment) super.instantiateItem(container, position);
            default:
                return (EditUDBQuestionFragment) super.instantiateItem(container, position);
        }
    }

    /**
     * The visible fragment is stored on the host activity before the superclass call; the level
     * and question save listeners read this field to flush edits of the page on screen.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object fragment) {
        switch (mode) {
            case 0:
                ((EditExamQuestionActivity) host).itemEditor = (EditExamQuestionFragment) fragment;
                super.setPrimaryItem(container, position, fragment);
                return;
            case 1:
                ((EditOneLevelActivity) host).fragment = (EditOneLevelFragment) fragment;
                super.setPrimaryItem(container, position, fragment);
                return;
            case 2:
                ((EditOneQuestionActivity) host).fragment = (EditOneQuestionFragment) fragment;
                super.setPrimaryItem(container, position, fragment);
                return;
            case 3:
                ((EditOneSectionActivity) host).descEditor = (SectionEditFragment) fragment;
                super.setPrimaryItem(container, position, fragment);
                return;
            default:
                ((EditUDBQuestionActivity) host).descEditor = (EditUDBQuestionFragment) fragment;
                super.setPrimaryItem(container, position, fragment);
                return;
        }
    }

    /**
     * Every mode builds a fresh fragment whose only argument is the page index as a decimal string
     * under ARG_POSITION_NO, for example "3" for the fourth page; EditOneLevelFragment parses it
     * back with Integer.parseInt.
     */
    @Override
    public Fragment getItem(int position) {
        switch (mode) {
            case 0: {
                Bundle args = new Bundle();
                args.putString("ARG_POSITION_NO", String.valueOf(position));
                Fragment fragment = new EditExamQuestionFragment();
                fragment.setArguments(args);
                return fragment;
            }
            case 1: {
                Bundle args = new Bundle();
                args.putString("ARG_POSITION_NO", String.valueOf(position));
                Fragment fragment = new EditOneLevelFragment();
                fragment.setArguments(args);
                return fragment;
            }
            case 2: {
                Bundle args = new Bundle();
                args.putString("ARG_POSITION_NO", String.valueOf(position));
                Fragment fragment = new EditOneQuestionFragment();
                fragment.setArguments(args);
                return fragment;
            }
            case 3: {
                Bundle args = new Bundle();
                args.putString("ARG_POSITION_NO", String.valueOf(position));
                Fragment fragment = new SectionEditFragment();
                fragment.setArguments(args);
                return fragment;
            }
            default: {
                Bundle args = new Bundle();
                args.putString("ARG_POSITION_NO", String.valueOf(position));
                Fragment fragment = new EditUDBQuestionFragment();
                fragment.setArguments(args);
                return fragment;
            }
        }
    }
}
