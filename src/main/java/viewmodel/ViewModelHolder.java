package viewmodel;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.UUID;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

/**
 * Keeps the view model of one activity or fragment. The model lives in a process-wide table
 * under an id that the screen's saved state carries, so a recreated screen gets the same model
 * back; release removes it when the screen is finished for good.
 */
public class ViewModelHolder<T extends BaseView, R extends AbstractViewModel> {
    private static final String KEY_ID = "viewmodel.ViewModelHolder.id";
    private static final HashMap<String, AbstractViewModel> MODELS = new HashMap<>();

    public R viewModel;
    private String id;
    /**
     * True once the screen saved its state, that is, when it may come back.
     */
    public boolean retained;

    @SuppressWarnings("unchecked")
    public void init(Activity activity, Bundle savedInstanceState, Class viewModelClass, Bundle arguments) {
        if (viewModelClass == null || viewModel != null) {
            return;
        }
        String savedId = savedInstanceState != null ? savedInstanceState.getString(KEY_ID) : null;
        if (savedId != null) {
            R kept = (R) MODELS.get(savedId);
            if (kept != null) {
                id = savedId;
                viewModel = kept;
                return;
            }
        }
        try {
            viewModel = (R) viewModelClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create " + viewModelClass.getName(), e);
        }
        id = savedId != null ? savedId : UUID.randomUUID().toString();
        MODELS.put(id, viewModel);
        viewModel.onCreate(arguments, savedInstanceState);
    }

    public void saveState(Bundle outState) {
        retained = true;
        if (viewModel != null) {
            outState.putString(KEY_ID, id);
            viewModel.onSaveInstanceState(outState);
        }
    }

    public void release(Activity activity) {
        if (viewModel == null) {
            return;
        }
        R model = viewModel;
        viewModel = null;
        MODELS.remove(id);
        model.clearView();
        model.onDestroy();
    }

    public R getViewModel() {
        return viewModel;
    }
}
