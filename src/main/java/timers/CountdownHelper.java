package timers;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.quasavo.mtestm.R;

/**
 * The resend countdown of a verification-code label: once a code request succeeded the screen calls
 * start(); the label is disabled and shows the seconds left, and when the time is up it gets its
 * own text back and can be clicked again.
 */
public class CountdownHelper extends CountDownTimer {
    public TextView view;
    public Context context;
    public CharSequence label;

    public CountdownHelper(TextView view, Context context) {
        super(60000L, 1000L);
        this.view = view;
        this.context = context;
        this.label = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText((millisUntilFinished / 1000L) + " " + context.getString(R.string.seconds));
    }

    @Override
    public void onFinish() {
        view.setText(label);
        view.setEnabled(true);
    }
}
