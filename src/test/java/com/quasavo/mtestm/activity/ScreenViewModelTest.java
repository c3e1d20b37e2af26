package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.quasavo.mtestm.viewmodel.DeactivateAccountViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A screen gets its view model bound to it as its view; the model outlives a recreation of the
 * screen and is let go when the screen finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenViewModelTest {

    @Test
    public void viewModelReachesItsScreenAndFollowsItsLifecycle() {
        ActivityController<DeactivateAccountActivity> controller =
                Robolectric.buildActivity(DeactivateAccountActivity.class).setup();
        DeactivateAccountActivity first = controller.get();
        DeactivateAccountViewModel model = first.getViewModel();
        assertSame(first, model.view);

        controller.recreate();
        DeactivateAccountActivity second = controller.get();
        assertSame(model, second.getViewModel());
        assertSame(second, model.view);

        second.finish();
        controller.pause().stop().destroy();
        assertNull(model.view);
        assertNull(second.getViewModel());
    }
}
