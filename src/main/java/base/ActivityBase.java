package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat activity that every screen of the app rests on, through BaseActivity.
 */
public abstract class ActivityBase extends AppCompatActivity {
}
