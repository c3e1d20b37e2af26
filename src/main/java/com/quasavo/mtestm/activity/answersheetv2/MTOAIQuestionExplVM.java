/*
 * Resolves which exam or user-database question the current answer sheet item refers to, loads the
 * AI explanations saved locally for that question, and turns a streamed server-sent-event response
 * into explanation text. onCreate rejects state saved by another process, takes the answer sheet
 * manager from the arguments, fills the question identifiers from the first matching answer sheet
 * interface, builds a long-timeout HTTP client and then calls loadExpls. readStream decodes the
 * body as UTF-8 on the calling thread, splits it into events at blank lines and passes each data
 * payload to handleEvent. handleEvent appends content, saves through handleCompletion, or reports
 * an error. View work is posted to the main-looper handler, and contentBuilder, saving and
 * streamCall are shared between the stream path and the lifecycle methods.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import answersheet.AnswerTaskCallback;
import answersheet.ChatLineUpdateTask;
import answersheet.DispatchRunnable;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import tasks.RunnableTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamQuestionNo;
import com.quasavo.mtestm.common.MTOJNICallback;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAIExpl;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Call;


import org.json.JSONException;
import org.json.JSONObject;

import okio.BufferedSource;

public class MTOAIQuestionExplVM extends AbstractViewModel {

    /**
     * Set when the saved state or the current item can't be used; onCreate then returns early and
     * leaves the later fields unset.
     */
    public boolean failed;
    public boolean ready;
    public String examId;
    public String examServerId;
    public int questionNo;
    /**
     * Chooses the user-database storage calls over the exam ones in both loadExpls and
     * handleCompletion.
     */
    public boolean isUdb;
    public int udbQuestionId;
    /**
     * Passed to both the load and the save, so loaded and saved explanations are keyed by the same
     * style; onCreate sets it to 1.
     */
    public int explStyle;
    /**
     * Cleared whenever a stream ends in a completion event, an error event or an exception.
     */
    public boolean saving;
    public boolean isWeakReference;
    public MTOAnswerSheetManager answerSheetManager;
    public MTOQuestionAIExpl[] aiExpls;

    public float fontSizeRatio;
    public int answerNo;
    public int questionType;

    /**
     * Bound to the main looper, so every view callback from the stream path runs on the main
     * thread.
     */
    public Handler handler;
    public HashMap cache;
    public OkHttpClient httpClient;
    /**
     * Checked on the exception path of readStream, so a failure caused by cancelling this call is
     * not reported to the view.
     */
    public Call streamCall;
    /**
     * Gathers the text of every content event; handleCompletion saves whatever it holds at that
     * moment.
     */
    public StringBuilder contentBuilder;
    /**
     * True only for a question whose type isn't 7 and whose answer text is not blank.
     */
    public boolean hasAnswer;

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((AnswerTaskCallback) baseView);
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
        MTOUDBQuestionNo questionNoFromKey;
        MTOExam exam;
        this.failed = false;
        this.saving = false;
        this.ready = false;
        this.isUdb = false;
        this.aiExpls = null;
        this.handler = new Handler(Looper.getMainLooper());
        this.streamCall = null;
        this.explStyle = 1;
        this.hasAnswer = false;
        this.cache = new HashMap();
        // State saved by another process cannot be restored
        if (bundle2 != null) {
            // currentPid is written by onSaveInstanceState; Bundle.getInt returns 0 when the key
            // is absent, which never equals a real pid.
            int myPid = Process.myPid();
            int i = bundle2.getInt("currentPid");
            if (!ViewUtilsBase.isInitialized() || myPid != i) {
                this.failed = true;
                return;
            }
        }
        this.isWeakReference = true;
        // The arguments must carry the manager under this key, because the calls below dereference
        // it without a null check.
        this.answerSheetManager = (MTOAnswerSheetManager) bundle.getSerializable("ARG_ASMANAGER");
        // The flag defaults to true and is overridden only when the caller passes it explicitly.
        if (bundle.containsKey("ARG_ASMANAGER_IS_WEAK_REFERENCE")) {
            this.isWeakReference = bundle.getBoolean("ARG_ASMANAGER_IS_WEAK_REFERENCE");
        }
        this.answerSheetManager.getNativeHandle();
        this.answerSheetManager.setWeakReference(this.isWeakReference);
        MTOBaseASItemIndexPath curItemIndexPath = this.answerSheetManager.getCurItemIndexPath();
        MTOBaseASItem itemAtIndexPath = this.answerSheetManager.getItemAtIndexPath(curItemIndexPath);
        // Only items of type 0 lead to a question here; any other type, or no item at all, marks
        // the model failed.
        if (itemAtIndexPath == null || itemAtIndexPath.type() != 0) {
            this.failed = true;
            return;
        }
        // The interfaces are tried in a fixed order (single exam, homework, level exam,
        // multi-exam, user database), and only the first non-null one is used.
        if (this.answerSheetManager.singleExamASInterface() != null) {
            exam = this.answerSheetManager.singleExamASInterface().exam();
            this.examId = exam.Id();
            this.examServerId = exam.serverId();
            MTOQuestion question = this.answerSheetManager.getQuestion(curItemIndexPath);
            if (question == null) {
                this.failed = true;
                return;
            } else {
                this.questionNo = question.no();
            }
        } else if (this.answerSheetManager.doHomeworkASInterface() != null) {
            exam = this.answerSheetManager.doHomeworkASInterface().exam();
            this.examId = exam.Id();
            this.examServerId = exam.serverId();
            MTOQuestion question2 = this.answerSheetManager.getQuestion(curItemIndexPath);
            if (question2 == null) {
                this.failed = true;
                return;
            } else {
                this.questionNo = question2.no();
            }
        } else if (this.answerSheetManager.levelExamASInterface() != null) {
            exam = this.answerSheetManager.levelExamASInterface().exam();
            this.examId = exam.Id();
            this.examServerId = exam.serverId();
            MTOQuestion question3 = this.answerSheetManager.getQuestion(curItemIndexPath);
            if (question3 == null) {
                this.failed = true;
                return;
            } else {
                this.questionNo = question3.no();
            }
        } else if (this.answerSheetManager.multiExamASInterface() != null) {
            // In a multi-exam sheet the exam id and question number come from the item's key, not
            // from the question object.
            MTOExamQuestionNo questionNoFromKey2 = this.answerSheetManager.multiExamASInterface().getQuestionNoFromKey(itemAtIndexPath.key());
            if (questionNoFromKey2 == null) {
                this.failed = true;
                return;
            }
            MTOExam exam2 = this.answerSheetManager.multiExamASInterface().getExam(questionNoFromKey2.examId());
            if (exam2 == null) {
                this.failed = true;
                return;
            } else {
                this.examId = exam2.Id();
                this.examServerId = exam2.serverId();
                this.questionNo = questionNoFromKey2.questionNo();
            }
        } else if (this.answerSheetManager.udbASInterface() == null || (questionNoFromKey = this.answerSheetManager.udbASInterface().getQuestionNoFromKey(itemAtIndexPath.key())) == null) {
            this.failed = true;
            return;
        } else {
            this.udbQuestionId = questionNoFromKey.questionId();
            this.questionNo = questionNoFromKey.questionNo();
            this.isUdb = true;
            // The stored answer number is one-based, so an item answer numbered 0 is kept as 1.
            this.answerNo = itemAtIndexPath.answer().no() + 1;
        }
        // The question is fetched again for every branch, including multi-exam and udb, only to
        // read its type and answer.
        MTOQuestion question4 = this.answerSheetManager.getQuestion(curItemIndexPath);
        if (question4 != null) {
            this.questionType = question4.type();
            boolean answered = false;
            // For a question of type 7 the answer is ignored; for other types an answer of "  "
            // trims to empty and counts as unanswered.
            if (question4.type() != 7) {
                String answer = question4.getAnswer();
                if (answer != null && answer.trim().length() > 0) {
                    answered = true;
                }
            }
            this.hasAnswer = answered;
            if (!this.hasAnswer) {
                this.explStyle = 1;
            }
        } else {
            this.hasAnswer = false;
            this.explStyle = 1;
        }
        this.fontSizeRatio = MTOPrefs.getPreferenceExamFontSizeRatio();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The read timeout limits the gap between received bytes, while the call timeout caps the
        // whole exchange, body streaming included, at 10 minutes.
        builder.readTimeout(180L, TimeUnit.SECONDS);
        builder.callTimeout(10L, TimeUnit.MINUTES);
        this.httpClient = builder.build();
        // Runs last because it needs isUdb, the exam or udb ids, questionNo and explStyle, all set
        // above.
        loadExpls();
    }

    @Override
    public final void onDestroy() {
        // Cancelling first means readStream sees isCanceled() on its exception path and posts no
        // error to a destroyed view.
        if (this.streamCall != null && !this.streamCall.isCanceled()) {
            this.streamCall.cancel();
        }
        if (this.answerSheetManager != null) {
            // The saved-state flag is cleared before close, so the manager is closed as not being
            // kept for a restore.
            this.answerSheetManager.setIsSavedInstanceState(false);
            this.answerSheetManager.close();
            this.answerSheetManager = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Marks the manager as kept for a restore and records the pid that onCreate compares on
        // recreation.
        this.answerSheetManager.setIsSavedInstanceState(true);
        bundle.putInt("currentPid", Process.myPid());
        this.answerSheetManager.getNativeHandle();
    }

    /**
     * Reads the response body in chunks of up to 1024 bytes. Events are handled on the calling
     * thread. Any exception ends the read and, unless the call was cancelled, is reported to the
     * view. The response is always closed.
     */
    public static void readStream(MTOAIQuestionExplVM viewModel, Response httpResponse) {
        try {
            BufferedSource source = httpResponse.body().source();
            StringBuilder sb = new StringBuilder();
            byte[] bytes = new byte[1024];
            // Malformed bytes become replacement characters rather than throwing; decoding with
            // endOfInput false leaves a trailing partial character undecoded.
            CharsetDecoder newDecoder = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPLACE);
            // wrap shares the bytes array, so after compact() a new read lands at wrap.position(),
            // right after leftover bytes. Example: a 3-byte character split with 2 bytes at the
            // end of a chunk leaves those 2 at index 0, and the next read fills from index 2.
            ByteBuffer wrap = ByteBuffer.wrap(bytes);
            while (!source.exhausted()) {
                int pos = wrap.position();
                int read = source.read(bytes, pos, bytes.length - pos);
                // -1 marks the end of the body.
                if (read == -1) {
                    break;
                }
                // UTF-8 never yields more chars than bytes, so a capacity of pos + read is enough.
                CharBuffer allocate = CharBuffer.allocate(pos + read);
                ((Buffer) wrap).position(0);
                ((Buffer) wrap).limit(pos + read);
                newDecoder.decode(wrap, allocate, false);
                // Bytes of an incomplete character are kept at the start for the next read.
                wrap.compact();
                ((Buffer) allocate).flip();
                sb.append(allocate.toString());
                // Holds the undelivered remainder from earlier reads plus the new text, so an
                // event split across reads is joined before it is parsed.
                String sb2 = sb.toString();
                // Events are separated by a blank line; the last part may be incomplete and is kept for the next read
                if (sb2.contains("\n\n")) {
                    // The limit of -1 keeps a trailing empty part. Example: "data: a\n\ndata: b"
                    // gives ["data: a", "data: b"], so a is handled now and b is kept; text ending
                    // in "\n\n" leaves "" as the remainder.
                    String[] split = sb2.split("\n\n", -1);
                    sb.setLength(0);
                    sb.append(split[split.length - 1]);
                    for (int i = 0; i < split.length - 1; i++) {
                        String trim = split[i].trim();
                        // Only parts that start with "data: " are handled; the 6-character prefix
                        // is dropped and the rest is trimmed before parsing.
                        if (trim.startsWith("data: ")) {
                            viewModel.handleEvent(trim.substring(6).trim());
                        }
                    }
                }
            }
            // Text left after the body ends, without a closing blank line, is still handled as one
            // final event.
            if (sb.length() > 0) {
                String trim2 = sb.toString().trim();
                if (trim2.startsWith("data: ")) {
                    viewModel.handleEvent(trim2.substring(6).trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // saving is cleared even when the failure came from cancellation, so a new request
            // isn't blocked.
            viewModel.saving = false;
            if (viewModel.streamCall == null || !viewModel.streamCall.isCanceled()) {
                viewModel.handler.post(new DispatchRunnable(viewModel, 0, e.toString()));
            }
        } finally {
            httpResponse.close();
        }
    }

    /**
     * Reads the creation time, line id and free request counts from the completion event. It
     * updates the stored quotas only when they differ, saves the accumulated text, and then posts
     * the save result to the view. A missing count reads as 0, so an event without
     * free_used_requests stores 0 if the stored value was different.
     */
    public final void handleCompletion(JSONObject json) {
        long timeFromJsonTime = MTOJNICallback.timeFromJsonTime(json.optString("created", ""));
        String optString = json.optString("line_id", "");
        int optInt = json.optInt("free_used_requests", 0);
        int optInt2 = json.optInt("free_quota_requests", 0);
        if (MTOPrefs.getAIExplFreeMonthQuotaRequests() != optInt2) {
            MTOPrefs.setAIExplFreeMonthQuotaRequests(optInt2);
        }
        if (MTOPrefs.getAIExplFreeMonthUsedRequests() != optInt) {
            MTOPrefs.setAIExplFreeMonthUsedRequests(optInt);
        }
        // Uses the same identifiers and explStyle as loadExpls, choosing udb or exam storage by
        // isUdb, and passes the built-up text of all content events.
        int udbLocalSaveQuestionAIExpl = this.isUdb ? ViewUtilsBase.getExamManager().udbLocalSaveQuestionAIExpl(this.udbQuestionId, this.questionNo, this.explStyle, timeFromJsonTime, optString, this.contentBuilder.toString()) : ViewUtilsBase.getExamManager().localSaveQuestionAIExpl(this.examId, this.questionNo, this.explStyle, timeFromJsonTime, optString, this.contentBuilder.toString());
        this.saving = false;
        // saving is cleared before the update is posted, so the view already sees the save as
        // finished when the task runs.
        this.handler.post(new ChatLineUpdateTask(this, udbLocalSaveQuestionAIExpl, optString, timeFromJsonTime));
    }

    /**
     * Replaces aiExpls with the explanations stored for the current question and style. A null
     * result shows the manager's error only if one is set; otherwise aiExpls stays null with no
     * message.
     */
    public final void loadExpls() {
        if (this.isUdb) {
            this.aiExpls = ViewUtilsBase.getExamManager().udbLocalGetQuestionNoAIExpls(this.udbQuestionId, this.questionNo, this.explStyle);
        } else {
            this.aiExpls = ViewUtilsBase.getExamManager().localGetExamQuestionNoAIExpls(this.examId, this.questionNo, this.explStyle);
        }
        if (this.aiExpls == null && ViewUtilsBase.getExamManager().getError() != null) {
            ((AnswerTaskCallback) this.view).alertMessage(ViewUtilsBase.getExamManager().getError());
        }
    }

    /**
     * Parses one event payload as JSON and dispatches on its type field: content is appended and
     * posts one update per chunk, completion saves, and error posts the message. Other types, and
     * payloads that are not valid JSON, are ignored.
     */
    public final void handleEvent(String str) {
        try {
            JSONObject json = new JSONObject(str);
            String optString = json.optString("type");
            if ("content".equals(optString)) {
                String optString2 = json.optString("content");
                this.contentBuilder.append(optString2);
                this.handler.post(new RunnableTask(1, this));
            } else if ("completion".equals(optString)) {
                handleCompletion(json);
            } else if ("error".equals(optString)) {
                // The server's error_message is passed to the same view dispatch used for stream
                // exceptions; optString gives "" when the field is missing.
                String str2 = json.optString("error_message");
                this.saving = false;
                this.handler.post(new DispatchRunnable(this, 0, str2));
            }
        } catch (JSONException e) {
            e.toString();
        }
    }
}
