package dex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.BooleanCallback;

import adapter.PayResultListener;
import answersheet.TouchDispatcher;
import app.answersheet.view.OrderingView;
import app.async.ExamAsyncTask;
import app.util3.ViewUtilsBase;
import exam.ExamPageHolder;

import java.util.Map;

/**
 * The app-wide payment helper that ViewUtilsBase.appConfig holds (kind 23). Payments go to Alipay
 * (the PayTask stand-in), so a payment ends unpaid unless Alipay answers "9000"; the outcome reaches
 * the app through its own callbacks. The id of a payment not yet confirmed is kept in the
 * "pending_pay" preferences ("pending_pay_id") and in pendingPayment.
 * Kind 12 is the permission callback of the record button (TouchDispatcher): once the audio
 * permission is granted, a press starts recording and a release stops it.
 * Kinds 11 and 22 wrap a Context and an EditText (CallbackDispatcher). engine and handler are
 * the lock and the request handler that ConnectivityReceiver restarts.
 * The picture-crop members (of/options/prepare/start) are not written yet.
 */
public class AppConfig implements BooleanCallback {
    public final int kind;
    public final boolean flag;
    public Object engine;
    public Object handler;
    public Object owner;
    public int action = -1;
    public String pendingPayment;

    public AppConfig(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public AppConfig(Object owner, Object event, int kind, boolean flag) {
        this(kind, flag);
        this.owner = owner;
        // The touch event is recycled after onTouch returns, so only its action is kept.
        if (event instanceof MotionEvent) {
            this.action = ((MotionEvent) event).getActionMasked();
        }
    }

    public AppConfig(Context context) {
        this(11, false);
        this.owner = context;
    }

    public AppConfig(EditText editText) {
        this(22, false);
        this.owner = editText;
    }

    @Override
    public void onResult(boolean granted) {
        if (kind != 12 || !granted) {
            return;
        }
        OrderingView view = (OrderingView) ((TouchDispatcher) owner).target;
        if (view.recorder == null) {
            return;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            view.recorder.startRecording();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.recorder.stopRecording();
        }
    }

    /** A payment channel exists only in the cn build (Alipay). */
    public static boolean isAvailable(Context context) {
        return ViewUtilsBase.isMtestmCn();
    }

    public static void showUnavailable(BaseActivity activity) {
        activity.alertMessage(activity.getString(R.string.pay_vip_user_purchase_failure));
    }

    /** True while a started payment has not been confirmed or closed. */
    public static boolean hasRestorablePurchase(Context context) {
        return !pendingPrefs(context).getString("pending_pay_id", "").isEmpty();
    }

    public static void closePayment(Context context) {
        pendingPrefs(context).edit().remove("pending_pay_id").apply();
    }

    static SharedPreferences pendingPrefs(Context context) {
        return context.getSharedPreferences("pending_pay", Context.MODE_PRIVATE);
    }

    /**
     * VIP payment: payInfo is the server's order string, productId the package. The listener gets
     * onPayResult(payInfo, status, productId, paid).
     */
    public void startPayment(final Activity activity, final String payInfo, int pageState, final String productId, final PayResultListener listener) {
        pendingPayment = payInfo;
        pendingPrefs(activity).edit().putString("pending_pay_id", payInfo).apply();
        new AsyncTask<Void, Void, Map<String, String>>() {
            @Override
            protected Map<String, String> doInBackground(Void... params) {
                return new PayTask(activity).payV2(payInfo, true);
            }

            @Override
            protected void onPostExecute(Map<String, String> result) {
                String status = result.get("resultStatus");
                listener.onPayResult(payInfo, status, productId, "9000".equals(status));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Bundle payment: payment 1 is Alipay; any other channel has no SDK here, so the payment ends
     * cancelled. payData is the string for the payment SDK, orderId what the server checks.
     */
    public void requestPayment(Activity activity, String payData, int payment, String orderId, ExamPageHolder callback) {
        if (payment != 1) {
            showPaymentCancelled(activity);
            return;
        }
        new ExamAsyncTask(this, activity, payData, orderId, callback).start(new Void[0]);
    }

    /** The order waits for the server's answer. */
    public void showPaymentResult(Activity activity, String orderInfo) {
        pendingPayment = orderInfo;
    }

    public void showPaymentCancelled(Activity activity) {
        pendingPayment = null;
        closePayment(activity);
        android.widget.Toast.makeText(activity, R.string.pay_vip_user_purchase_cancelled, android.widget.Toast.LENGTH_SHORT).show();
    }
}
