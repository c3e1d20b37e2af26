/*
 * Handles clicks on the AI explanation screen, and the mode given to the constructor picks the
 * action: 0 goes back, 1 starts a streamed explanation request, 2 jumps to the end of the chat,
 * and any other value switches the explanation style from the tapped tab. The request path reads
 * where the question comes from in MTOAIQuestionExplVM, builds the endpoint URL and a JSON body
 * from exam-manager data, then posts it with okhttp and enqueues it with a CallbackDispatcher. The
 * view model's saving flag is the shared state: while it is set, no new request or style switch
 * starts, and this listener sets it just before enqueuing.
 */
package answersheet;

import android.util.SparseIntArray;
import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplVM;
import com.quasavo.mtestm.common.MTOBoolean;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;

import app.view.BaseView;
import app.dispatch.CallbackDispatcher;
import app.util3.ViewUtilsBase;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mode is fixed per instance, so each button gets its own listener that is built with the
 * action it needs.
 */
public final class AIExplanationClickListener implements View.OnClickListener {
    public final MTOAIQuestionExplActivity activity;
    public final int mode;

    public AIExplanationClickListener(MTOAIQuestionExplActivity activity2, int i) {
        this.mode = i;
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        okhttp3.MediaType fallbackType = null;
        // Style for R.id.button_level2. R.id.button_level3 gives 3, and any other view gives 1.
        int style = 2;
        MTOAIQuestionExplActivity explActivity = this.activity;
        switch (this.mode) {
            case 0:
                {
                    // Mode 0 only delegates to the activity's back handling and touches no
                    // view-model state.
                    explActivity.handleBack();
                    return;
                }
            case 1:
                {
                    // A request is already in flight. The user gets a toast and no second call is
                    // built, so two streams never write into the same chat at once.
                    if (((MTOAIQuestionExplVM) explActivity.getViewModel()).saving) {
                        explActivity.toastMessage(explActivity.getString(2131820941));
                    } else {
                        MTOAIQuestionExplVM viewModel = (MTOAIQuestionExplVM) explActivity.getViewModel();
                        // Pick the streaming endpoint for where the question comes from
                        String path;
                        int local;
                        // local is 1 only when the question is neither from udb nor tied to a
                        // server exam id. Only that branch sends the question text itself.
                        if (viewModel.isUdb) {
                            path = "/api/1/ai/udb/question/explanation/stream";
                            local = 0;
                        } else if (viewModel.examServerId.isEmpty()) {
                            path = "/api/1/ai/local/question/explanation/stream";
                            local = 1;
                        } else {
                            path = "/api/1/ai/question/explanation/stream";
                            local = 0;
                        }
                        // The query always carries app_version from the installed version name and
                        // app_ostype=1. The first branch also appends the account's current
                        // company id, for example host + path +
                        // "?app_version=X&app_ostype=1&company_id=N".
                        String appVersionName = BaseApplication.getInstance()
                                .getAppVersionName(BaseApplication.sContext);
                        String hostUrl = ViewUtilsBase.getAccount().getHostUrl();
                        String url;
                        if (ViewUtilsBase.isMtestmCn()) {
                            Locale locale = Locale.US;
                            url = hostUrl + path + "?app_version=" + appVersionName + "&app_ostype=1&company_id="
                                    + ViewUtilsBase.getAccount().getCurrentCompanyId();
                        } else {
                            Locale locale = Locale.US;
                            url = hostUrl + path + "?app_version=" + appVersionName + "&app_ostype=1";
                        }
                        JSONObject json = new JSONObject();
                        // The udb body identifies the question by udbQuestionId and questionNo,
                        // and sends the local modification stamp and the selected explStyle.
                        if (viewModel.isUdb) {
                            MTOLong localModified = new MTOLong();
                            // A non-zero return from the exam manager means failure. Its error
                            // text is shown only when a view is attached. The method returns
                            // before saving is set, so the user can tap again.
                            if (ViewUtilsBase.getExamManager().udbLocalGetQuestionAIExplLocalModified(localModified) != 0) {
                                BaseView baseView = viewModel.view;
                                if (baseView != null) {
                                    baseView.alertMessage(ViewUtilsBase.getExamManager().getError());
                                }
                                return;
                            }
                            try {
                                json.put("local_modified_s", localModified.value);
                                json.put("question_id", viewModel.udbQuestionId);
                                json.put("question_no", viewModel.questionNo);
                                json.put("expl_type", viewModel.explStyle);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                        } else if (local != 0) {
                            // The manager renders the local question as plain text from the label
                            // strings and the category label. It fills questionDesc,
                            // referenceAnswer and unsupported as out-parameters, which are read
                            // only after a zero return.
                            MTOString questionDesc = new MTOString();
                            MTOString referenceAnswer = new MTOString();
                            MTOBoolean unsupported = new MTOBoolean();
                            String label1 = BaseApplication.sContext.getString(2131821631);
                            String questionTypeName = ViewUtilsBase.getCategoryLabel(BaseApplication.sContext, viewModel.questionType);
                            String label2 = BaseApplication.sContext.getString(2131821618);
                            String label3 = BaseApplication.sContext.getString(2131821629);
                            String label4 = BaseApplication.sContext.getString(2131821622);
                            String label5 = BaseApplication.sContext.getString(2131821125);
                            if (ViewUtilsBase.getExamManager()
                                    .localGenQuestionDescPlainText(viewModel.examId, viewModel.questionNo, label1,
                                    questionTypeName, label2, label3, label4, label5, questionDesc, referenceAnswer,
                                    unsupported) != 0) {
                                BaseView baseView = viewModel.view;
                                if (baseView != null) {
                                    baseView.alertMessage(ViewUtilsBase.getExamManager().getError());
                                }
                                return;
                            }
                            MTOInteger explCount = new MTOInteger();
                            // The number of AI explanations already stored for this exam question
                            // is sent as existed_aiexpl_count.
                            ViewUtilsBase.getExamManager().localGetExamQuestionNoAIExplCount(viewModel.examId, viewModel.questionNo, explCount);
                            // Longest question text that may be sent
                            int maxLength = MTOPrefs.getUserIsPaid() ? 3072 : 1024;
                            // The unsupported check runs before the length check, so an
                            // unsupported question gets its own alert whatever its length.
                            if (unsupported.value) {
                                BaseView baseView = viewModel.view;
                                if (baseView != null) {
                                    baseView.alertMessage(BaseApplication.sContext.getString(2131820607));
                                }
                                return;
                            }
                            // For example, a 1500-character description passes for a paid user
                            // (limit 3072) but is refused for an unpaid one (limit 1024). Nothing
                            // is sent and saving stays false.
                            if (questionDesc.value.length() > maxLength) {
                                BaseView baseView = viewModel.view;
                                if (baseView != null) {
                                    baseView.alertMessage(BaseApplication.sContext.getString(2131820606));
                                }
                                return;
                            }
                            try {
                                json.put("expl_type", viewModel.explStyle);
                                json.put("existed_aiexpl_count", explCount.value);
                                json.put("question_desc", questionDesc.value);
                                json.put("reference_answer", referenceAnswer.value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            // The server-exam branch sends examServerId and questionNo as exam_id
                            // and q_no, plus the exam's local modification stamp. A failed stamp
                            // lookup aborts the request the same way as the udb branch.
                            MTOLong localModified = new MTOLong();
                            if (ViewUtilsBase.getExamManager().localGetExamQuestionAIExplModified(viewModel.examId, localModified) != 0) {
                                BaseView baseView = viewModel.view;
                                if (baseView != null) {
                                    baseView.alertMessage(ViewUtilsBase.getExamManager().getError());
                                }
                                return;
                            }
                            try {
                                json.put("local_modified_s", localModified.value);
                                json.put("exam_id", viewModel.examServerId);
                                json.put("q_no", viewModel.questionNo);
                                json.put("expl_type", viewModel.explStyle);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // Encode the JSON body, falling back to UTF-8 when the media type has no usable charset
                        okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");
                        String jsonText = json.toString();
                        byte[] emptyBytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
                        Charset charset;
                        try {
                            String charsetName = mediaType.parameter("charset");
                            if (charsetName != null) {
                                charset = Charset.forName(charsetName);
                            } else {
                                charset = null;
                            }
                        } catch (IllegalArgumentException e) {
                            charset = null;
                        }
                        if (charset == null) {
                            charset = java.nio.charset.StandardCharsets.UTF_8;
                            String typeWithCharset = mediaType + "; charset=utf-8";
                            try {
                                fallbackType = okhttp3.MediaType.get(typeWithCharset);
                            } catch (IllegalArgumentException e) {}
                            mediaType = fallbackType;
                        }
                        // The JSON text is encoded with the chosen charset, and the whole array
                        // (offset 0, full length) becomes the POST body.
                        byte[] bytes = jsonText.getBytes(charset);
                        int length = bytes.length;
                        long arraySize = bytes.length;
                        long offset = 0;
                        long byteCount = length;
                        byte[] emptyBytes2 = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
                        if ((offset | byteCount) < 0L || offset > arraySize || arraySize - offset < byteCount) {
                            throw new ArrayIndexOutOfBoundsException();
                        }
                        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(bytes, mediaType, 0, length);
                        String currentLanguage = MTOError.getCurrentLanguage();
                        okhttp3.Request request;
                        // The Bearer Authorization header is added only when the account has a
                        // non-empty access token. Otherwise the same POST is built without it.
                        // Both variants send Content-Type and the current language as
                        // Accept-Language.
                        if (ViewUtilsBase.getAccount().accessToken() != null && ViewUtilsBase.getAccount().accessToken().length() > 0) {
                            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                            builder.url(url);
                            builder.method("POST", requestBody);
                            String authorization = "Bearer " + ViewUtilsBase.getAccount().accessToken();
                            builder.addHeader("Authorization", authorization);
                            builder.addHeader("Content-Type", "application/json");
                            builder.addHeader("Accept-Language", currentLanguage);
                            request = builder.build();
                        } else {
                            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                            builder.url(url);
                            builder.method("POST", requestBody);
                            builder.addHeader("Content-Type", "application/json");
                            builder.addHeader("Accept-Language", currentLanguage);
                            request = builder.build();
                        }
                        // contentBuilder is replaced before the call is enqueued, so it starts
                        // empty for this request.
                        viewModel.contentBuilder = new StringBuilder();
                        // The placeholder chat line is appended only when a view is attached.
                        // firstPass is set true and hintShown false so the chat follows the new
                        // line, and then it scrolls to the end with animation.
                        if (!viewModel.saving) {
                            viewModel.saving = true;
                            new Date();
                            BaseView baseView = viewModel.view;
                            if (baseView != null) {
                                MTOAIQuestionExplActivity activity = (MTOAIQuestionExplActivity) baseView;
                                ExplanationItemView chatLineView = activity.chatLineView = new ExplanationItemView(activity,
                                        ((MTOAIQuestionExplVM) activity.getViewModel()).fontSizeRatio, activity);
                                activity.chatContainer.addView(chatLineView.getContainerView());
                                activity.chatLineView.loadContent(activity.getString(2131820940));
                                activity.firstPass = true;
                                activity.hintShown = false;
                                activity.updateHintVisibility();
                                activity.refreshControls();
                                activity.scrollToEnd(true);
                            }
                        }
                        (viewModel.streamCall = viewModel.httpClient.newCall(request)).enqueue(new CallbackDispatcher(14, viewModel));
                    }
                    return;
                }
            case 2:
                // Mode 2 resets the hint state the same way a request does, then scrolls to the
                // end with animation.
                explActivity.firstPass = true;
                explActivity.hintShown = false;
                explActivity.updateHintVisibility();
                explActivity.scrollToEnd(true);
                return;
            default:
                {
                    // Map the clicked tab to an explanation style
                    int id = view.getId();
                    if (id != R.id.button_level2) {
                        if (id == R.id.button_level3) {
                            style = 3;
                        } else {
                            style = 1;
                        }
                    }
                    // Tapping the tab of the style already shown does nothing at all.
                    int currentStyle = ((MTOAIQuestionExplVM) explActivity.getViewModel()).explStyle;
                    if (style != currentStyle) {
                        // While a request is running, the style is left as is, the toast is shown
                        // and updateLevelButtons is called.
                        if (((MTOAIQuestionExplVM) explActivity.getViewModel()).saving) {
                            explActivity.toastMessage(explActivity.getString(2131820941));
                            explActivity.updateLevelButtons();
                        } else {
                            // The map is created on first use and is keyed by style. It stores the
                            // scroll position of the style being left, for example leaving style 2
                            // at scrollY 640 stores 2 → 640.
                            if (explActivity.scrollOffsets == null) {
                                explActivity.scrollOffsets = new SparseIntArray();
                            }
                            explActivity.scrollOffsets.put(currentStyle, explActivity.scrollView.getScrollY());
                            // firstPass is cleared and the hint hidden before the content is
                            // swapped.
                            explActivity.firstPass = false;
                            explActivity.hintShown = false;
                            explActivity.updateHintVisibility();
                            MTOAIQuestionExplVM viewModel = (MTOAIQuestionExplVM) explActivity.getViewModel();
                            // A break out of this labelled block falls through to the toast below,
                            // and explStyle is not changed.
                            switchStyle: {
                                if (!viewModel.saving) {
                                    if (style != viewModel.explStyle) {
                                        // Without an answer only style 1 may be chosen. For
                                        // example, tapping button_level3 when hasAnswer is false
                                        // gives style 3, which breaks out, so the user sees the
                                        // toast and the old style stays.
                                        if (!viewModel.hasAnswer && style != 1) {
                                            break switchStyle;
                                        }
                                        viewModel.explStyle = style;
                                        // explStyle is set before loadExpls, so the load uses the
                                        // new style.
                                        viewModel.loadExpls();
                                    }
                                    explActivity.updateLevelButtons();
                                    // The chat is cleared and chatLineView nulled before
                                    // appendExplanations(true) rebuilds the list, so no line from
                                    // the old style stays on screen.
                                    explActivity.chatContainer.removeAllViews();
                                    explActivity.chatLineView = null;
                                    explActivity.appendExplanations(true);
                                    return;
                                }
                            }
                            explActivity.toastMessage(explActivity.getString(2131820941));
                            explActivity.updateLevelButtons();
                        }
                    }
                    return;
                }
        }
    }
}
