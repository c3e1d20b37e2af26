/*
 * Hosts a single ShareExamFragment in content_frame, flagged through its arguments as running
 * inside a child activity. The fragment is first looked up by tag, so a recreated activity reuses
 * the restored one instead of adding a second. A SparseArray of fragment saved states is carried
 * across recreation in the instance-state bundle. onDestroy removes the fragment.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.Window;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.BaseViewModel;
import account.ShareExamFragment;
import app.view.BaseView;

public class MyGroupsMainActivity extends BaseActivity implements BaseView {

    public ShareExamFragment groupsFragment;
    public SparseArray savedStates = new SparseArray<Fragment.SavedState>();

    @Override
    public final Class getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public final boolean isImmersiveActivity() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_my_groups_main);

        setTranslucentStatusBar();

        setModelView(this);

        if (savedInstanceState != null) {
            // Reads back the array that onSaveInstanceState stores under the same key.
            savedStates = savedInstanceState.getSparseParcelableArray("savedStateSparseArray");
        }


        final String GROUPS_FRAGMENT_TAG = "share-exam-fragment";

        FragmentManager fm = getSupportFragmentManager();
        groupsFragment = (ShareExamFragment) fm.findFragmentByTag(GROUPS_FRAGMENT_TAG);

        if (groupsFragment == null) {
            groupsFragment = new ShareExamFragment();

            Bundle args = new Bundle();
            args.putBoolean("ARG_IS_CHILD_ACTIVITY", true);
            groupsFragment.setArguments(args);

            // Pending transactions are flushed before and after the add, so the fragment is
            // attached right away and a later findFragmentByTag finds it.
            fm.executePendingTransactions();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content_frame, groupsFragment, GROUPS_FRAGMENT_TAG);
            ft.commit();
            fm.executePendingTransactions();
        }
    }

    @Override
    public final void onDestroy() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (groupsFragment != null) {
            if (groupsFragment.isAdded()) {
                ft.remove(groupsFragment);
            }
        }
        // commitAllowingStateLoss is used because onDestroy can run after the state was saved,
        // when a plain commit would throw.
        ft.commitAllowingStateLoss();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSparseParcelableArray("savedStateSparseArray", savedStates);
    }
}
