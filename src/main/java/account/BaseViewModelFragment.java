/*
 * Base for fragments that own a view model through a ViewModelHolder. The holder is created with
 * the fragment, initialised in onCreate from the view model class that the subclass names, saved
 * in onSaveInstanceState, and released when the fragment goes away for good. The dialog, progress
 * and toast helpers forward to the hosting activity, which must be a BaseActivity. The view
 * model's reference to its view is cleared when the view is destroyed, so the view model does not
 * call into a fragment that has no views.
 */
package account;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOError;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;
import viewmodel.ViewModelHolder;

public abstract class BaseViewModelFragment<T extends BaseView, R extends AbstractViewModel> extends Fragment implements BaseView {
    /**
     * Created in the constructor so the holder already exists when onCreate calls init.
     */
    public final ViewModelHolder delegate;

    public BaseViewModelFragment() {
        this.delegate = new ViewModelHolder();
    }

    /**
     * Each UI helper casts the host to BaseActivity, so it throws if the fragment is detached
     * (null activity) or if the host is another kind of activity.
     */
    public final void alertMessage(String str) {
        ((BaseActivity) getActivity()).alertMessage(str);
    }

    public final void startIndicatorWithMessage(String str) {
        ((BaseActivity) getActivity()).startIndicatorWithMessage(str);
    }

    public final void alertMessage(MTOError mTOError) {
        ((BaseActivity) getActivity()).alertMessage(mTOError);
    }

    /**
     * Shows the indicator with the default message from resources.
     */
    public final void startIndicatorWithMessage() {
        startIndicatorWithMessage(getString(2131821600));
    }

    /**
     * Called from onCreate, so implementations must not rely on fields that are set later.
     */
    public abstract Class getViewModelClass();

    public final void setProgressWithMax(int i) {
        ((BaseActivity) getActivity()).setProgressWithMax(i);
    }

    public final void setProgressWithProgress(int i) {
        ((BaseActivity) getActivity()).setProgressWithProgress(i);
    }

    public final void startProgressWithMessage(String str, DialogInterface.OnClickListener onClickListener) {
        ((BaseActivity) getActivity()).startProgressWithMessage(str, onClickListener);
    }

    public final void stopIndicator() {
        ((BaseActivity) getActivity()).stopIndicator();
    }

    public final void startProgressWithMessage(String str) {
        ((BaseActivity) getActivity()).startProgressWithMessage(str);
    }

    public final void alertMessage(String str, DialogInterface.OnClickListener onClickListener) {
        ((BaseActivity) getActivity()).alertMessage(str, onClickListener);
    }

    public final void alertMessage(String str, String str2, String str3, DialogInterface.OnClickListener onClickListener) {
        ((BaseActivity) getActivity()).alertMessage(str, str2, str3, onClickListener);
    }

    public final void toastMessage(String str) {
        ((BaseActivity) getActivity()).toastMessage(str);
    }

    public final void keepScreenOn(boolean z) {
        ((BaseActivity) getActivity()).keepScreenOn(z);
    }

    /**
     * A tab does not finish on its own; the activity that hosts it decides.
     */
    public void finish() {
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passes the saved state and the arguments so the holder can restore or create the view
        // model; getViewModelClass must already return the right class at this point.
        this.delegate.init(
                getActivity(),
                bundle,
                getViewModelClass(),
                getArguments()
        );
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        ViewModelHolder viewModelHolder;
        viewModelHolder = this.delegate;
        // The view model is released when the activity is finishing, or when this fragment is
        // being removed and the holder is not marked retained; in every other case, such as a
        // recreation, it is kept.
        if (viewModelHolder.viewModel != null) {
            if (getActivity().isFinishing()) {
                viewModelHolder.release(getActivity());
            } else if (isRemoving() && !viewModelHolder.retained) {
                viewModelHolder.release(getActivity());
            }
        }
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        ViewModelHolder viewModelHolder;
        viewModelHolder = this.delegate;
        AbstractViewModel viewModel = viewModelHolder.viewModel;
        if (viewModel != null) {
            // Detaches the view so the view model does not call back into destroyed views;
            // AccountMainFragment attaches it again in onViewCreated.
            viewModel.view = null;
            // getActivity may already be null here, so it is checked before asking whether the
            // activity is finishing.
            if (getActivity() != null && getActivity().isFinishing()) {
                viewModelHolder.release(getActivity());
            }
        }
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        ViewModelHolder viewModelHolder;
        viewModelHolder = this.delegate;
        // The holder's state goes into the same bundle that onCreate later passes to init.
        viewModelHolder.saveState(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        AbstractViewModel viewModel = this.delegate.viewModel;
        // onStart is forwarded only when a view model exists.
        if (viewModel != null) {
            viewModel.onStart();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        super.onStop();
        AbstractViewModel viewModel = this.delegate.viewModel;
    }
}
