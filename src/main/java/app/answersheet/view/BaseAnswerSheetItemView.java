/*
 * Abstract LinearLayout base for one answer-sheet item view, whose subclasses fill it in
 * bindContent. It works out which parts may show: result input, solution, explanation, hint, and
 * whether the correct answer stays hidden. It bases this on the exam answer's mode, whether the
 * exam was handed in, and the item's own answer record. buildDescLayout turns an item's
 * descriptions into rows of plain or highlighted text, WebView HTML/TeX, sized images or GIFs,
 * audio players and video thumbnails, with media paths resolved by the host. The question and item
 * are fetched from the manager by index path and cached until initState clears them, so reload
 * sees fresh data before rebinding.
 */
package app.answersheet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dispatch.LayoutUtil;
import app.media.SelectorDrawableBuilder;
import app.media.VideoPlayerView;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTODescHL;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.common.MTOQuestionDesc;
import com.quasavo.mtestm.common.MTOQuestionHighLight;
import com.quasavo.mtestm.common.MTOQuestionSection;
import pl.droidsonroids.gif.GifDrawable;
import text.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * buildDescLayout hands this instance to MediaOpenListener and VideoThumbnailTask as a
 * QuestionView when it adds image or video rows.
 */
public abstract class BaseAnswerSheetItemView extends LinearLayout {

    public final Context context;
    /**
     * Set from preferences in initState; it scales the WebView font (base 17), the TextView size
     * (base 18) and toPixelOffset.
     */
    public double fontScale;
    public MTOQuestionSection section;
    /**
     * Cached by getQuestion; null means the next call queries the manager again.
     */
    public MTOQuestion question;
    /**
     * Cached by getItem; null means the next call queries the manager again, and the should*
     * checks treat a still-null item as false.
     */
    public MTOBaseASItem item;
    /**
     * Video duration strings keyed like bitmapCache; buildDescLayout reads it only when
     * bitmapCache is non-null.
     */
    public HashMap<String, String> textCache;
    /**
     * Video thumbnails keyed by section ID, description number and sub-number; while null,
     * buildDescLayout starts a VideoThumbnailTask for each existing video instead of reading
     * cached values.
     */
    public HashMap<String, Bitmap> bitmapCache;
    /**
     * Audio players created by buildDescLayout, in description order; initState swaps in a new
     * empty list rather than clearing the old one.
     */
    public ArrayList<VideoPlayerView> audioPlayers;

    public final AnswerSheetHost host;
    public final MTOAnswerSheetManager answerSheet;
    /**
     * Position of this item in the answer sheet; getQuestion and getItem look data up by it.
     */
    public final MTOBaseASItemIndexPath indexPath;

    public BaseAnswerSheetItemView(Context context, MTOAnswerSheetManager answerSheet,
                                   MTOBaseASItemIndexPath indexPath, AnswerSheetHost host) {
        super(context);
        this.context = context;
        this.answerSheet = answerSheet;
        this.indexPath = indexPath;
        this.host = host;
        // Runs during construction, before any subclass field initializers, so it only resets
        // fields declared in this class.
        initState();
    }

    /**
     * reload calls this right after initState, so implementations that read through getItem and
     * getQuestion get freshly fetched data.
     */
    public abstract void bindContent();

    // Hook for subclasses; does nothing by default.
    public void onPostBind() {}

    // Theme-aware color resolution (attribute -> fallback color -> built-in default).
    public static int getWhiteColor() {
        // The theme attribute is tried first, then the resource color passed as its fallback, then
        // a fixed default. A value counts only if its alpha byte is nonzero, so 0x00FFFFFF is
        // rejected and the chain moves on. Every color getter below uses this same chain.
        int fb = BaseApplication.sContext.getColor(2131100132);
        int attr = BaseApplication.getInstance().getAttrColor(2130969784, fb);
        return (attr != 0 && (attr & 0xFF000000) != 0) ? attr :
                (fb != 0 && (fb & 0xFF000000) != 0) ? fb : 0xFFFFFFFF;
    }

    public static int getMarkColor() {
        int fb = BaseApplication.sContext.getColor(2131100038);
        int attr = BaseApplication.getInstance().getAttrColor(2130969461, fb);
        return (attr != 0 && (attr & 0xFF000000) != 0) ? attr :
                (fb != 0 && (fb & 0xFF000000) != 0) ? fb : 0xFFF8F9FC;
    }

    public static int getGreenColor() {
        int fb = BaseApplication.sContext.getColor(2131099993);
        int attr = BaseApplication.getInstance().getAttrColor(2130969447, fb);
        return (attr != 0 && (attr & 0xFF000000) != 0) ? attr :
                (fb != 0 && (fb & 0xFF000000) != 0) ? fb : 0xFF40AD6C;
    }

    public static int getRedColor() {
        int fb = BaseApplication.sContext.getColor(2131099999);
        int attr = BaseApplication.getInstance().getAttrColor(2130969449, fb);
        return (attr != 0 && (attr & 0xFF000000) != 0) ? attr :
                (fb != 0 && (fb & 0xFF000000) != 0) ? fb : 0xFFDC4747;
    }

    // State list drawable with reset corners and colors and a 2dp stroke in the given color.
    public static StateListDrawable createStateDrawable(int unselectedColor) {
        SelectorDrawableBuilder builder = new SelectorDrawableBuilder();
        builder.resetCornerRadii();
        builder.resetColors();
        builder.strokeColor = unselectedColor;
        // strokeWidth is in pixels, so 2dp is converted through dpToPx; on a 3x density screen
        // that is 6px.
        builder.strokeWidth = ViewUtilsBase.dpToPx(2.0);
        return builder.createStateList();
    }

    public static int getSurfaceColor() {
        int fb = BaseApplication.sContext.getColor(2131100029);
        int attr = BaseApplication.getInstance().getAttrColor(2130969458, fb);
        return (attr != 0 && (attr & 0xFF000000) != 0) ? attr :
                (fb != 0 && (fb & 0xFF000000) != 0) ? fb : 0xFFEDF1F7;
    }
    public static int getTitleColor() {
        int fb = BaseApplication.sContext.getColor(2131099801);
        int attr = BaseApplication.getInstance().getAttrColor(2130969219, fb);
        return (attr != 0 && (attr & 0xFF000000) != 0) ? attr :
                (fb != 0 && (fb & 0xFF000000) != 0) ? fb : 0xFF59A4F4;
    }
    public static int getSubtitleColor() {
        int fb = BaseApplication.sContext.getColor(2131100032);
        int attr = BaseApplication.getInstance().getAttrColor(2130969459, fb);
        return (attr != 0 && (attr & 0xFF000000) != 0) ? attr :
                (fb != 0 && (fb & 0xFF000000) != 0) ? fb : 0xFF101826;
    }
    public static int getCorrectColor() {
        int fb = BaseApplication.sContext.getColor(2131099790);
        int attr = BaseApplication.getInstance().getAttrColor(2130969027, fb);
        return (attr != 0 && (attr & 0xFF000000) != 0) ? attr :
                (fb != 0 && (fb & 0xFF000000) != 0) ? fb : 0xFF00B369;
    }
    public static int getHintColor() {
        int fb = BaseApplication.sContext.getColor(2131100035);
        int attr = BaseApplication.getInstance().getAttrColor(2130969460, fb);
        return (attr != 0 && (attr & 0xFF000000) != 0) ? attr :
                (fb != 0 && (fb & 0xFF000000) != 0) ? fb : 0xFF666666;
    }
    public static int getNoteColor() {
        int fb = BaseApplication.sContext.getColor(2131100069);
        int attr = BaseApplication.getInstance().getAttrColor(2130969499, fb);
        return (attr != 0 && (attr & 0xFF000000) != 0) ? attr :
                (fb != 0 && (fb & 0xFF000000) != 0) ? fb : 0xFFF64D4D;
    }

    /** 10 * fontScale * tan(48deg) plus (value - 8), rounded to an int. */
    public final int toPixelOffset(int value) {
        // Example: fontScale 1.0 and value 12 give tan(48°)≈1.1106, so 11.106 + 4 + 0.5 = 15.606,
        // truncated to 15. The +0.5 rounds to nearest only for non-negative sums, since the cast
        // truncates toward zero.
        double scaled = fontScale * 10.0;
        return (int) (Math.tan(Math.toRadians(48.0)) * scaled + (value - 8) + 0.5);
    }

    public final void initState() {
        // Read again on every reload, so a changed font preference takes effect at the next bind.
        this.fontScale = MTOPrefs.getPreferenceExamFontSizeRatio();
        // Nulling the cached section, question and item forces getQuestion and getItem to query
        // the manager again.
        this.section = null;
        this.question = null;
        this.item = null;
        this.audioPlayers = new ArrayList<>();
    }

    /** True while the current item still accepts an answer. */
    public final boolean canShowResult() {
        // The first matching check wins. View-original mode, a missing exam answer, view or
        // flashcard mode, and a handed-in exam all refuse. Test mode accepts any item. Otherwise
        // the item needs an answer record that is not yet seen and a last result of 0. Example: a
        // practice item with lastAnswerResult 0 returns true; after a nonzero result it returns
        // false.
        MTOBaseASItem item = getItem();
        if (item == null) {
            return false;
        }

        MTOAnswerSheetManager as = answerSheet;
        MTOExamAnswer ea = as.answer();
        MTOQuestionAnswer itemAnswer = item.answer();
        if (as.isViewOriginalMode()) {
            return false;
        } else if (ea == null) {
            return false;
        } else if (ea.isView() || ea.isFlashcard()) {
            return false;
        } else if (ea.handedIn()) {
            return false;
        } else if (ea.isTest()) {
            return true;
        } else if (itemAnswer == null) {
            return false;
        } else if (itemAnswer.isSeenAnswer()) {
            return false;
        } else if (item.lastAnswerResult() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /** Whether answer/solution should be shown for the current item. */
    public final boolean shouldShowSolution() {
        MTOBaseASItem item = getItem();
        if (item == null) {
            return false;
        }

        MTOExamAnswer ea = answerSheet.answer();
        MTOQuestionAnswer itemAnswer = item.answer();

        // Order matters here. A null option, a null exam answer or a hidden answer blocks the
        // solution before any mode is checked, so even view and flashcard modes show nothing while
        // shouldHideAnswer is true. After that, view, flashcard, handed-in and seen answers show
        // it, test mode hides it, and practice shows it once the item is answered.
        if (answerSheet.option() == null) {
            return false;
        } else if (ea == null) {
            return false;
        } else if (shouldHideAnswer()) {
            return false;
        } else if (ea.isView() || ea.isFlashcard()) {
            return true;
        } else if (ea.handedIn()) {
            return true;
        } else if (itemAnswer == null) {
            return false;
        } else if (itemAnswer.isSeenAnswer()) {
            return true;
        } else if (ea.isTest() == true) {
            return false;
        } else if (itemAnswer.isAnswered()) {
            return true;
        } else {
            return false;
        }
    }

    /** Whether explanation should be shown for the current item. */
    public final boolean shouldShowExplanation() {
        MTOBaseASItem item = getItem();
        if (item == null) {
            return false;
        }

        MTOAnswerSheetManager as = answerSheet;
        MTOExamAnswer ea = as.answer();
        MTOQuestionAnswer itemAnswer = item.answer();

        // View and flashcard modes never show the explanation. A handed-in exam or a seen answer
        // shows it, and test mode hides it before hand-in. In practice a nonzero last result shows
        // it. Example: a practice item with lastAnswerResult 1 returns true.
        if (as.isViewOriginalMode()) {
            return false;
        } else if (ea == null) {
            return false;
        } else if (ea.isView() || ea.isFlashcard()) {
            return false;
        } else if (ea.handedIn()) {
            return true;
        } else if (ea.isTest() == true) {
            return false;
        } else if (itemAnswer == null) {
            return false;
        } else if (itemAnswer.isSeenAnswer()) {
            return true;
        } else if (item.lastAnswerResult() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean shouldHideAnswer() {
        MTOBaseASItem item = getItem();
        if (item == null) {
            return false;
        }

        MTOQuestionAnswer itemAnswer = item.answer();

        MTOAnswerSheetManager as = answerSheet;
        MTOExamAnswer ea = as.answer();

        // With correct answers hidden by the option, the item's isCorrectAnswerShow flag overrides
        // everything, then test mode hides and a handed-in exam shows. An answered practice item
        // shows when correct or when it is true/false. An unanswered one shows only once its
        // answer was seen. Everything else, including view and flashcard modes and a null answer
        // record, stays hidden.
        if (as.option().isCorrectAnswerHidden()) {
            if (itemAnswer != null && itemAnswer.isCorrectAnswerShow()) {
                return false;
            }

            if (ea.isTest()) {
                return true;
            }
            if (ea.handedIn()) {
                return false;
            }

            if (itemAnswer != null && !(ea.isView() || ea.isFlashcard())) {
                if (itemAnswer.isAnswered()) {
                    if (itemAnswer.isCorrect()) {
                        return false;
                    }
                    // A wrong answer keeps the correct one hidden unless it is a true/false question.
                    if (getQuestion().isTrueFalseQuestion()) {
                        return false;
                    }
                    return true;
                }

                if (itemAnswer.isSeenAnswer()) {
                    return false;
                }
            }

            return true;
        } else {
            // Without that option, only view and flashcard modes hide answers, and again only when
            // the item's flag does not ask to show them.
            if (ea.isView() || ea.isFlashcard()) {
                if (itemAnswer != null && itemAnswer.isCorrectAnswerShow()) {
                    return false;
                }
                return true;
            }
            return false;
        }
    }

    /** Whether hint (highlighting) should be shown for the current item. */
    public final boolean shouldShowHint() {
        MTOBaseASItem item = getItem();
        if (item == null) {
            return false;
        }

        // Hints apply only to noted items of type 0. Either a visible, unhidden solution or a hint
        // already given to the item turns them on.
        if (item.type() == 0 && item.noted()) {
            if (shouldShowSolution() == true && shouldHideAnswer() == false) {
                return true;
            }

            if (item.isGivenHint()) {
                return true;
            }
        }

        return false;
    }

    public final MTOQuestion getQuestion() {
        // Fetched once and then kept until initState clears it.
        if (question == null) {
            question = answerSheet.getQuestion(indexPath);
        }

        return question;
    }

    public final MTOBaseASItem getItem() {
        if (item == null) {
            item = answerSheet.getItemAtIndexPath(indexPath);
        }

        return item;
    }

    /** Builds one row per description (text, image, audio or video); a negative descNo keeps all. */
    public final LinearLayout buildDescLayout(String sectionID, MTOQuestionDesc[] questionDescArray, boolean center, int descNo) {
        LinearLayout descLayout = new LinearLayout(getContext());
        LayoutUtil.setupLayout(descLayout, LinearLayout.VERTICAL,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (MTOQuestionDesc questionDesc : questionDescArray) {
            // Example: descNo 2 keeps only descriptions whose no() is 2, while -1 keeps all of
            // them.
            if (descNo >= 0 && questionDesc.no() != descNo) {
                continue;
            }
            // A row is added for every kept description, even when its type matches no branch or
            // its media file is missing, so empty rows can appear.
            RelativeLayout subLayout = new RelativeLayout(getContext());
            subLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // Types as handled below: 0 is text, 1 an image or GIF, 2 audio, 3 video.
            if (questionDesc.type() == 0) {

                // Text containing HTML or TeX goes to a WebView; other text goes to a TextView,
                // which is the only path that can carry highlights.
                if (android.support.v4.media.session.TextRules.hasHtml(questionDesc.textDesc())
                        || android.support.v4.media.session.TextRules.hasTex(questionDesc.textDesc())) {
                    // Rendered in a WebView; the MathJax script is added when the second check matches.
                    WebView webView = new WebView(getContext());
                    // JavaScript is needed for the MathJax script; any exception while removing
                    // the named interfaces is ignored.
                    webView.getSettings().setJavaScriptEnabled(true);
                    try {
                        webView.removeJavascriptInterface("searchBoxJavaBridge_");
                        webView.removeJavascriptInterface("accessibility");
                        webView.removeJavascriptInterface("accessibilityTraversal");
                    } catch (Exception ignored) {}
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    // Uses the same attribute and resource pair as the TextView branch; the alpha
                    // byte is masked off before the value goes into the CSS color.
                    final int fColor = BaseApplication.getInstance().getAttrColor(2130969379,
                            BaseApplication.sContext.getColor(2131099902));
                    final String fontColorStr = Integer.toHexString(fColor & 0x00FFFFFF);

                    String tex = android.support.v4.media.session.TextRules.hasTex(questionDesc.textDesc())
                            ? "<script type=\"text/javascript\" async src=\"MathJax/tex-mml-chtml.js\"></script>"
                            : "";
                    // Example: fontScale 1.2 gives 17 × 1.2 + 0.5 = 20.9, so the font is 20px.
                    final int fontSizeInPx = (int)(fontScale * 17.0 + 0.5);
                    // The asset base URL lets the relative MathJax script path load from the app's
                    // assets.
                    webView.loadDataWithBaseURL(
                            "file:///android_asset/",
                            "<html>"
                                    + "<head>"
                                    + "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>"
                                    + "<meta charset='UTF-8'>"
                                    + "<style>"
                                    + "html body{"
                                    + "color: #" + fontColorStr + "; "
                                    + "font-size: " + fontSizeInPx + "px;"
                                    + "line-height:1.2; "
                                    + "margin:0px; padding:0px; -webkit-text-size-adjust: 100%;}"
                                    + " </style> " + tex
                                    + "</head>"
                                    + "<body> " + questionDesc.textDesc() + " </body></html>", "text/html", "UTF-8", null);
                    RelativeLayout.LayoutParams webParam = LayoutUtil.createRelativeParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                            RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    webView.setMinimumHeight(ViewUtilsBase.dpToPx(42.0));
                    subLayout.addView(webView, webParam);
                } else {
                    TextView textView = new TextView(getContext());
                    textView.setTextSize((float)(fontScale * 18.0));
                    BaseApplication app = BaseApplication.getInstance();
                    LayoutUtil.applyTextAppearance(BaseApplication.sContext, 2131099902,
                            app, 2130969379, textView);
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    textParam.topMargin = ViewUtilsBase.dpToPx(0.0);
                    // Empty text keeps its natural height instead of the 42dp minimum.
                    if (!StringUtil.isEmpty(questionDesc.textDesc())) {
                        textView.setMinimumHeight(ViewUtilsBase.dpToPx(42.0));
                    }
                    textView.setText(questionDesc.textDesc());

                    // Apply the stored highlights when hints are shown.
                    MTOBaseASItem item = getItem();
                    String jsonString = null;
                    if (item != null) {
                        jsonString = item.jsonHL();
                    }
                    // Highlighting needs an item, non-empty highlight JSON, a non-empty section ID
                    // and shouldShowHint to all hold.
                    if (item != null && jsonString != null && jsonString.length() > 0 && sectionID.length() > 0) {
                        if (shouldShowHint() == true) {
                            MTOQuestionHighLight questionHighLight = MTOQuestionHighLight.newWithJsonHL(jsonString);
                            if (questionHighLight != null) {
                                SpannableStringBuilder sb = new SpannableStringBuilder(textView.getText());
                                // Removes any spans copied from the existing text, so only the
                                // stored highlights remain.
                                sb.clearSpans();
                                MTODescHL[] descHLs = questionHighLight.getDescHLs(sectionID, questionDesc.no(), questionDesc.subNo());
                                for (int k = 0; k < descHLs.length; k++) {
                                    MTODescHL dhl = descHLs[k];
                                    // Negative, empty or overlong ranges are skipped. With 10
                                    // characters, start 8 and len 3 would end at 11 and is
                                    // dropped, while start 7 and len 3 is kept.
                                    if (dhl.start() < 0 || dhl.len() <= 0) continue;
                                    if (!(dhl.start() + dhl.len() <= textView.getText().toString().length()))
                                        continue;

                                    BackgroundColorSpan bcs = new BackgroundColorSpan(BaseApplication.sContext.getColor(2131100097));
                                    sb.setSpan(bcs, dhl.start(), dhl.start() + dhl.len(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                textView.setText(sb);
                            }
                        }
                    }

                    subLayout.addView(textView, textParam);
                }
            }

            else if (questionDesc.type() == 1) {
                String filePath = host.resolveMediaPath(questionDesc.imageDesc().url(), this);
                // Decoded even for GIFs because its dimensions drive the sizing in both branches;
                // when decoding yields null, the view falls back to a 200×200dp box.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);

                if (filePath.toLowerCase().endsWith(".gif")) {
                    GifDrawable drawable2 = null;
                    try {
                        drawable2 = new GifDrawable(filePath);
                        pl.droidsonroids.gif.GifImageView imageView = new pl.droidsonroids.gif.GifImageView(getContext());
                        imageView.setImageDrawable(drawable2);

                        RelativeLayout.LayoutParams p;
                        if (bitmap != null) {
                            float width = bitmap.getWidth();
                            float height = bitmap.getHeight();
                            // Sizes of 1 or less count as unset. With neither set, the bitmap's
                            // pixel size is kept as dp. With only width set, height follows the
                            // aspect ratio: a 600×400 bitmap with width 300 gets height 200, and
                            // height-only works the same way. With both set, both are used as
                            // given.
                            if (questionDesc.imageDesc()
                                    .width() <= 1.0f
                                    && questionDesc.imageDesc()
                                    .height() <= 1.0f) {
                                // no size given: keep the bitmap's own size
                            } else if (questionDesc.imageDesc()
                                    .width() > 1.0f
                                    && questionDesc.imageDesc()
                                    .height() <= 1.0f) {
                                width = questionDesc.imageDesc()
                                        .width();
                                height = (float) (1.0 * width * bitmap.getHeight() / bitmap.getWidth());
                            } else if (questionDesc.imageDesc()
                                    .width() <= 1.0f
                                    && questionDesc.imageDesc()
                                    .height() > 1.0f) {
                                height = questionDesc.imageDesc()
                                        .height();
                                width = (float) (1.0 * height * bitmap.getWidth() / bitmap.getHeight());
                            } else {
                                width = questionDesc.imageDesc()
                                        .width();
                                height = questionDesc.imageDesc()
                                        .height();
                            }

                            // Sizes are truncated to whole dp before conversion. A result wider
                            // than the screen is scaled down by screenWidth/width: 900px on a
                            // 720px screen gives ratio 0.8, so width 720 and height scaled by 0.8.
                            int widthPx = ViewUtilsBase.dpToPx((int) width);
                            int heightPx = ViewUtilsBase.dpToPx((int) height);

                            int width2 = widthPx;
                            int height2 = heightPx;
                            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
                            int screenWidth = metrics.widthPixels;
                            if (width2 > screenWidth) {
                                float newRatio = screenWidth / (float) width2;
                                width2 = (int) (newRatio * widthPx + 0.5);
                                height2 = (int) (newRatio * heightPx + 0.5);
                            }
                            p = new RelativeLayout.LayoutParams(width2, height2);
                            // FIT_XY stretches the image to the computed box, which keeps the
                            // aspect ratio unless both sizes were given.
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        } else {
                            int width2 = ViewUtilsBase.dpToPx(200.0);	// 이미지를 찾을수 없을 때 설정한다.
                            int height2 = ViewUtilsBase.dpToPx(200.0);
                            p = new RelativeLayout.LayoutParams(width2, height2);
                        }

                        if (center) {
                            p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        }
                        subLayout.addView(imageView, p);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageBitmap(bitmap);
                    RelativeLayout.LayoutParams p;
                    // Stays 1.0 unless the screen-width scaling below ran, so only oversized
                    // images can become tappable.
                    float shrinkRatio = 1.0f;
                    if (bitmap != null) {
                        float width = bitmap.getWidth();
                        float height = bitmap.getHeight();
                        if (questionDesc.imageDesc()
                                .width() <= 1.0f
                                && questionDesc.imageDesc()
                                .height() <= 1.0f) {
                            // no size given: keep the bitmap's own size
                        } else if (questionDesc.imageDesc()
                                .width() > 1.0f
                                && questionDesc.imageDesc()
                                .height() <= 1.0f) {
                            width = questionDesc.imageDesc()
                                    .width();
                            height = (float) (1.0 * width * bitmap.getHeight() / bitmap.getWidth());
                        } else if (questionDesc.imageDesc()
                                .width() <= 1.0f
                                && questionDesc.imageDesc()
                                .height() > 1.0f) {
                            height = questionDesc.imageDesc()
                                    .height();
                            width = (float) (1.0 * height * bitmap.getWidth() / bitmap.getHeight());
                        } else {
                            width = questionDesc.imageDesc()
                                    .width();
                            height = questionDesc.imageDesc()
                                    .height();
                        }

                        int widthPx = ViewUtilsBase.dpToPx((int) width);
                        int heightPx = ViewUtilsBase.dpToPx((int) height);

                        int width2 = widthPx;
                        int height2 = heightPx;
                        DisplayMetrics metrics = getContext().getResources()
                                .getDisplayMetrics();
                        int screenWidth = metrics.widthPixels;
                        if (width2 > screenWidth) {
                            // Example: a 1000px-wide image on a 720px screen gives 0.72, which is
                            // below 0.8 and enables tap-to-open.
                            shrinkRatio = screenWidth / (float) width2;
                            width2 = (int) (shrinkRatio * widthPx + 0.5);
                            height2 = (int) (shrinkRatio * heightPx + 0.5);
                        }
                        p = new RelativeLayout.LayoutParams(width2, height2);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    } else {
                        int width2 = ViewUtilsBase.dpToPx(200.0);
                        int height2 = ViewUtilsBase.dpToPx(200.0);
                        p = new RelativeLayout.LayoutParams(width2, height2);
                    }

                    if (center) {
                        p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    }

                    // Strongly shrunk images open on tap (mode 0: image).
                    if (shrinkRatio < 0.8) {
                        imageView.setOnClickListener(new MediaOpenListener((QuestionView) this, filePath, 0));
                    }

                    subLayout.addView(imageView, p);
                }
            }

            else if (questionDesc.type() == 2) {
                String filePath0 = questionDesc.audioDesc().url();
                String filePath = host.resolveMediaPath(filePath0, this);
                System.out.println("filePath = " + filePath);

                // A player is created and registered in audioPlayers only when the resolved file
                // exists.
                if (com.bumptech.glide.FileHelpers.isExistingFile(filePath)) {
                    VideoPlayerView playerView = new VideoPlayerView(getContext(), filePath);
                    subLayout.addView(playerView);
                    audioPlayers.add(playerView);
                }
            }

            else if (questionDesc.type() == 3) {
                String filePath = host.resolveMediaPath(questionDesc.videoDesc().url(), this);

                // A full-width box 200dp tall, centered only when the caller asks for it.
                RelativeLayout.LayoutParams p =
                        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(200.0));
                if (center) {
                    p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                }
                if (com.bumptech.glide.FileHelpers.isExistingFile(filePath)) {
                    // The key ties the thumbnail and duration to this section, description number
                    // and sub-number, so the same file in another description gets its own entry.
                    String cacheKey = LayoutUtil.join(sectionID, "_")
                            .append(questionDesc.no())
                            .append("_")
                            .append(questionDesc.subNo())
                            .toString();

                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated against subLayout without attaching; addView then applies the 200dp
                    // params p.
                    View subView = inflater.inflate(2131493424, subLayout, false);
                    subLayout.addView(subView, p);

                    ImageView imageView = subView.findViewById(2131296858);
                    TextView textView = subView.findViewById(2131297804);
                    ProgressBar progressBar = subView.findViewById(2131297388);

                    // Without a cache, the task loads the thumbnail and duration asynchronously
                    // behind the progress bar. With one, the bar is hidden and cached values are
                    // shown, and a missing entry leaves the inflated defaults.
                    if (bitmapCache == null) {
                        new VideoThumbnailTask((QuestionView) this, filePath, cacheKey, progressBar, imageView, textView)
                                .execute(new Void[0]);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Bitmap bitmap = bitmapCache.get(cacheKey);
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                        String durationStr = textCache.get(cacheKey);
                        if (durationStr != null) {
                            textView.setText(durationStr);
                        }
                    }
                    // mode 1: video
                    imageView.setOnClickListener(new MediaOpenListener((QuestionView) this, filePath, 1));
                }
            }
            descLayout.addView(subLayout);

        } // for each questionDesc

        return descLayout;
    }

    public void reload() {
        // Clearing state first means bindContent fetches the question and item anew and starts a
        // fresh audioPlayers list.
        initState();
        bindContent();
    }
}
