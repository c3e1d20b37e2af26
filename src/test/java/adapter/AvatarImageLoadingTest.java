package adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list rows' avatar callback is joined to Universal-Image-Loader's listener: a user without an
 * avatar url gets the default avatar in place of the loading placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarImageLoadingTest {

    @Test
    public void avatarWithoutUrlShowsTheDefaultAvatar() {
        Context context = RuntimeEnvironment.getApplication();
        View placeholder = new View(context);
        CircleImageView avatar = new CircleImageView(context);
        avatar.setVisibility(View.INVISIBLE);

        ImageLoader.getInstance().displayImage(null, avatar, new AvatarLoadCallback(placeholder, avatar, 0));

        assertEquals(View.VISIBLE, avatar.getVisibility());
        assertEquals(View.INVISIBLE, placeholder.getVisibility());
        assertEquals(R.drawable.default_avatar_qq, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }
}
