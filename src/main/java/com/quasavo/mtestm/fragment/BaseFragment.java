/*
 * Ties a fragment's lifecycle to a view model kept in a ViewModelHolder and adds UI helpers for
 * subclasses. onCreate initializes the holder, and onSaveInstanceState saves its state. onStart
 * and onStop are forwarded to the view model, onDestroyView detaches the view, and onDestroy
 * releases the holder once it is no longer needed. The dialog and progress helpers cast the host
 * to BaseActivity, so they need such a host. The load-more helpers share two flags between the
 * scroll listener and loadMoreShowSuccess or loadMoreShowFail. loadMoreInit must run before those
 * two methods, and each onLoadMore must be answered by one of them to allow the next load.
 */
package com.quasavo.mtestm.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.InfiniteScrollListener;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.view.AVLoadingDialog;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;
import viewmodel.ViewModelHolder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base for fragments bound to a view model through ViewModelHolder. T is the view interface and R
 * the view model type. Subclasses supply getViewModelClass and call setModelView once their views
 * exist.
 */
public abstract class BaseFragment<T extends BaseView, R extends AbstractViewModel> extends Fragment implements BaseView {

    /**
     * There is one holder per fragment instance, created with the fragment, so it exists before
     * onCreate calls init.
     */
    private final ViewModelHolder<T, R> mViewModeHelper = new ViewModelHolder();
    private ProgressDialog mWaitDialog = null;
    /**
     * Holds the indicator opened by startIndicatorWithMessage. It is set back to null when
     * dismissed, so a second stop or cancel does nothing.
     */
    private AVLoadingDialog mWaitDialog2 = null;

    ////////////////////////////////////////////////////////////////////////
    // Life Cycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder is initialized in onCreate, before onCreateView, so subclasses can call
        // getViewModel while building their views. It gets the state written by saveState, plus
        // the fragment arguments.
        mViewModeHelper.init(getActivity(), savedInstanceState, getViewModelClass(), getArguments());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mViewModeHelper.saveState(outState);
    }

    // The call site must ensure a correct view type for the view model.
    @SuppressWarnings("unchecked")
    protected void setModelView(@NonNull final T view) {
        // Subclasses call this once their views exist; AccountMainFragment does it in
        // onViewCreated. onDestroyView undoes it with clearView.
        mViewModeHelper.getViewModel().attachView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mViewModeHelper.viewModel != null) {
            mViewModeHelper.viewModel.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mViewModeHelper.viewModel != null) {
            mViewModeHelper.viewModel.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        // The view is detached on every view destruction. The holder is released here only when
        // the host activity is finishing.
        if (mViewModeHelper.viewModel != null) {
            mViewModeHelper.viewModel.clearView();
            if (getActivity() != null && getActivity().isFinishing()) {
                mViewModeHelper.release(getActivity());
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The holder is released if the activity is finishing, or if the fragment is being removed
        // and the holder is not marked retained. When neither holds, as in a configuration change,
        // the view model is kept.
        if (mViewModeHelper.viewModel != null && (getActivity().isFinishing() || (isRemoving() && !mViewModeHelper.retained))) {
            mViewModeHelper.release(getActivity());
        }
        super.onDestroy();
    }

    ////////////////////////////////////////////////////////////////////////
    // ViewModel

    @Nullable
    public abstract Class<R> getViewModelClass();

    @NonNull
    public R getViewModel() {
        return mViewModeHelper.getViewModel();
    }

    ////////////////////////////////////////////////////////////////////////
    // Utility

    public void finish() {
    }

    ////////////////////////////////////////////////////////////////////////
    // UI Utility

   public final void startIndicatorWithMessage(String message) {
        // Each call creates a new dialog and replaces the reference, so only the latest dialog can
        // be dismissed through cancelIndicator or stopIndicator.
        mWaitDialog2 = AVLoadingDialog.createProgrssDialog(getActivity());
        mWaitDialog2.setMessage(message);
        mWaitDialog2.setCanceledOnTouchOutside(false);
        // Back presses and taps outside cannot close the dialog; only stopIndicator or
        // cancelIndicator can.
        mWaitDialog2.setCancelable(false);
        mWaitDialog2.show();
    }

    public final void startIndicatorWithMessage() {
        startIndicatorWithMessage(getString(com.quasavo.mtestm.R.string.processing));
    }

    public final void cancelIndicator() {
        if (mWaitDialog2 != null) {
            mWaitDialog2.dismiss();
            mWaitDialog2 = null;
        }
    }

    public final void stopIndicator() {
        if (mWaitDialog2 != null) {
            mWaitDialog2.dismiss();
            mWaitDialog2 = null;
        }
    }

    /**
     * This and the alert helpers below pass straight to the host activity, which must be a
     * BaseActivity or the cast fails.
     */
    public final void startProgressWithMessage(String message) {
        ((BaseActivity)getActivity()).startProgressWithMessage(message);
    }

    public final void startProgressWithMessage(String message, DialogInterface.OnClickListener onClickListener) {
        ((BaseActivity)getActivity()).startProgressWithMessage(message, onClickListener);
    }

    /**
     * Updates the activity's progress dialog, the one startProgressWithMessage opens. Does nothing
     * when no dialog is held; a maximum of zero or less is ignored.
     */
    public final void setProgressWithMax(int maxProgress) {
        ((BaseActivity)getActivity()).setProgressWithMax(maxProgress);
    }

    public final void setProgressWithProgress(int progress) {
        ((BaseActivity)getActivity()).setProgressWithProgress(progress);
    }

    public void alertMessage(String title) {
        ((BaseActivity)getActivity()).alertMessage(title);
    }

    public void alertMessage(String title, DialogInterface.OnClickListener onClickListener) {
        ((BaseActivity)getActivity()).alertMessage(title, onClickListener);
    }

    public void alertMessage(MTOError error) {
        ((BaseActivity)getActivity()).alertMessage(error);
    }

    public void alertMessage(String title, String PositiveButton, String NegativeButton, DialogInterface.OnClickListener onYesOptionClicked) {
        ((BaseActivity)getActivity()).alertMessage(title, PositiveButton, NegativeButton, onYesOptionClicked);
    }

    public  void alertMessage(String title, String firstButton, String secondButton, String thirdButton, DialogInterface.OnClickListener onFirstButtonClicked, DialogInterface.OnClickListener onSecondButtonClicked) {
        ((BaseActivity)getActivity()).alertMessage(title, firstButton, secondButton, thirdButton, onFirstButtonClicked, onSecondButtonClicked);
    }

    public void toastMessage(String title) {
        // Uses the host's application context, so the fragment must still be attached when this is
        // called.
        Toast.makeText(getActivity().getApplicationContext(), title, Toast.LENGTH_SHORT).show();
    }

    public void toastLongMessage(String title) {
        Toast.makeText(getActivity().getApplicationContext(), title, Toast.LENGTH_LONG).show();
    }

    public void hideKeyboard() {
        // Returns early because the window token is taken from the focused view, and with no
        // focused view there is nothing to hide the keyboard from.
        if(getActivity().getCurrentFocus() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public void showKeyboard(final EditText editText) {
        // Shows the keyboard for editText after a 100 ms delay. Each call creates a new Timer, and
        // the task runs on that Timer's own thread, not the UI thread.
        Timer timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(editText, 0);
                    }
                },
                100);
    }

    /**
     * Called when the list needs more rows. Subclasses override it and report the outcome with
     * loadMoreShowSuccess or loadMoreShowFail.
     */
    public void onLoadMore() {
    }

    private View mLoadMoreFooterView;
    private ProgressBar mLoadMoreProgress;
    private TextView mLoadMoreTextview;
    /**
     * True when no load is running. loadMore sets it false before calling onLoadMore, and the two
     * show methods set it true again.
     */
    private boolean mLoadMoreFinished;
    /**
     * Set once a page reports hasMore false. After that, scroll-triggered loads stop until
     * loadMoreShowSuccess(true) or loadMoreInit resets it.
     */
    private boolean mLoadMoreNoMoreData;

    public void loadMoreInit(final ListView listView, final SwipeRefreshLayout swipeRefreshLayout) {
        // The footer is inflated without a parent and stays hidden until the first load reports
        // back.
        mLoadMoreFooterView = LayoutInflater.from(getActivity()).inflate(com.quasavo.mtestm.R.layout.listview_footer, null);
        mLoadMoreProgress = (ProgressBar) mLoadMoreFooterView.findViewById(com.quasavo.mtestm.R.id.progress);
        mLoadMoreTextview = (TextView) mLoadMoreFooterView.findViewById(com.quasavo.mtestm.R.id.textview_tips);
        mLoadMoreFooterView.setVisibility(View.GONE);
        listView.addFooterView(mLoadMoreFooterView);
        mLoadMoreNoMoreData = false;
        mLoadMoreFinished = true;
        listView.setOnScrollListener(new InfiniteScrollListener(5) {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                // Without a SwipeRefreshLayout, only the paging in loadMore applies.
                if (swipeRefreshLayout == null) {
                    return;
                }

                // only allow pull-to-refresh when the list is scrolled to the very top
                int topRowVerticalPosition =
                        (listView == null || listView.getChildCount() == 0) ?
                                0 : listView.getChildAt(0).getTop();
                // Example: with firstVisibleItem 0 and a first row top of -12, refresh is disabled
                // because that row is partly scrolled off. It is enabled again at top 0.
                swipeRefreshLayout.setEnabled((firstVisibleItem == 0) && (topRowVerticalPosition >= 0));
            }

            @Override
            public void loadMore(int page, int totalItemsCount) {
                if (mLoadMoreNoMoreData) {
                    return;
                }
                // Only one onLoadMore runs at a time. Further scroll callbacks are dropped until a
                // show method sets mLoadMoreFinished back to true.
                if (mLoadMoreFinished) {
                    mLoadMoreFinished = false;
                    onLoadMore();
                }
            }
        });
    }

    public void loadMoreInit(final ListView listView) {
        loadMoreInit(listView, null);
    }

    public void loadMoreShowSuccess(boolean hasMore) {
        mLoadMoreFinished = true;
        // With more pages, the footer shows the spinner and the load-more text. Without them, the
        // spinner is hidden, the no-more-data text is shown and scroll loading stops.
        if (hasMore) {
            mLoadMoreNoMoreData = false;
            mLoadMoreProgress.setVisibility(View.VISIBLE);
            mLoadMoreFooterView.setVisibility(View.VISIBLE);
            mLoadMoreTextview.setText(getString(com.quasavo.mtestm.R.string.click_to_load_more));
        } else {
            mLoadMoreNoMoreData = true;
            mLoadMoreProgress.setVisibility(View.GONE);
            mLoadMoreFooterView.setVisibility(View.VISIBLE);
            mLoadMoreTextview.setText(getString(com.quasavo.mtestm.R.string.no_more_data));
        }
    }

    public void loadMoreShowFail() {
        mLoadMoreFinished = true;
        mLoadMoreProgress.setVisibility(View.GONE);
        mLoadMoreFooterView.setVisibility(View.VISIBLE);
        mLoadMoreTextview.setText(getString(com.quasavo.mtestm.R.string.click_to_load_more));
        // Tapping the footer calls onLoadMore directly without changing mLoadMoreFinished. The
        // listener stays on the footer after later successes.
        mLoadMoreFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadMore();
            }
        });
    }

    public void keepScreenOn(boolean screenOn)
    {
        // Does nothing when the fragment is detached or the activity has no window.
        if (getActivity() != null && getActivity().getWindow() != null) {
            if (screenOn)
            {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            else
            {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

}
