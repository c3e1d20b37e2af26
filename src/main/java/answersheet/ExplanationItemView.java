/*
 * Explanation row that inflates a left-side message layout, scales its box and text by textScale,
 * and shows content in a transparent WebView with JavaScript on. The inflated row is kept in
 * containerView and exposed through getContainerView; the constructor does not add it as a child
 * of this layout. The like and more buttons each get an ExplanationItemClickListener bound to this
 * view, with modes 0 and 1. loadContent and setLiked later update the WebView and the like icon.
 */
package answersheet;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.font.ViewHolder;
import popup.PopupMenuBuilder;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;

public final class ExplanationItemView extends LinearLayout {

  public final View containerView;

  public final ViewHolder viewHolder;

  /**
   * Raw text last passed to loadContent, kept before any HTML wrapping.
   */
  public String content;

  public String chatLineId;

  public boolean liked;

  public PopupMenuBuilder popupMenu;

  public final BaseActivity activity;

  /**
   * Multiplier applied to every font and box size; a value of 1 keeps the base sizes.
   */
  public final float textScale;

  public final ExplanationHost host;

  public View getContainerView() {
    return this.containerView;
  }

  public String getContent() {
    return this.content;
  }

  public final void loadContent(String contentInput) {
    this.content = contentInput;
    String localeContent = contentInput;
    // Only a case-sensitive "<html>" marks a complete page; such input is loaded unchanged, and
    // anything else is wrapped.
    if (contentInput.indexOf("<html>") == -1) {
      // wraps plain content in an HTML page styled for the current text scale
      int attrColor = BaseApplication.getInstance().getAttrColor(R.attr.MTOQuestionSharpColor, BaseApplication.sContext.getColor( R.color.MTOQuestionSharpColor));
      // Keeps the low 24 bits, dropping alpha; toHexString adds no '#' or leading zeros, so
      // 0xFF0000FF becomes "ff".
      attrColor &= 16777215;
      String r = Integer.toHexString(attrColor);

      // Adding 0.5 before the int cast rounds to nearest: a scale of 1.2 gives 17 × 1.2 + 0.5 =
      // 20.9, so 20px; headings use 18 to 21 the same way.
      int textSize = (int)(17.0F * this.textScale + 0.5);
      StringBuilder h = new StringBuilder();
      h.append("h4{font-size: ");
      h.append((int)(18.0F * this.textScale + 0.5));
      h.append("px;}");
      h.append(" ");
      h.append("h3{font-size: ");
      h.append((int)(19.0F * this.textScale + 0.5));
      h.append("px;}");
      h.append(" ");
      h.append("h2{font-size: ");
      h.append((int)(20.0F * this.textScale + 0.5));
      h.append("px;}");
      h.append(" ");
      h.append("h1{font-size: ");
      h.append((int)(21.0F * this.textScale + 0.5));
      h.append("px;}");
      String hStyles = h.toString();

      boolean containsMath = android.support.v4.media.session.TextRules.hasTex(contentInput);

      String MathJax = "";
      if (containsMath)
        MathJax = "<script type=\"text/javascript\" async src=\"MathJax/tex-mml-chtml.js\"></script>";
      StringBuilder builder = new StringBuilder();
      builder.append("<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'><meta charset='UTF-8'><style>");
      builder.append("html body");
      builder.append("{");
      builder.append("color: ");
      builder.append(r);
      builder.append("; ");
      builder.append("font-size: ");
      builder.append(textSize);
      builder.append("px;");
      builder.append("line-height:1.1;");
      builder.append("-webkit-text-size-adjust: 100%;");
      builder.append("}");
      builder.append(" ");
      builder.append(hStyles);
      builder.append("</style>");
      builder.append(MathJax);
      builder.append("</head>");
      builder.append("<body> ");
      builder.append(contentInput);
      builder.append(" </body></html>");
      String iHTML = builder.toString();
      localeContent = iHTML;
    }
    ((WebView)this.viewHolder.webView).loadDataWithBaseURL("file:///android_asset/", localeContent, "text/html", "UTF-8", null);
  }

  public boolean getLiked() {
    return this.liked;
  }

  public final void setLiked(boolean f) {
    this.liked = f;
    // True shows the cellbtn_like_normal icon, false shows cellbtn_like.
    if (f) {
      ((ImageView)this.viewHolder.likeButton).setImageResource(R.drawable.cellbtn_like_normal);
    } else {
      ((ImageView)this.viewHolder.likeButton).setImageResource(R.drawable.cellbtn_like);
    }
  }

  public String getChatLineId() {
    return this.chatLineId;
  }

  public void setChatLineId(String id) {
    this.chatLineId = id;
  }

  public ExplanationItemView(BaseActivity activity, float textScale, ExplanationHost host) {
    super(activity);
    this.activity = activity;
    this.textScale = textScale;
    this.host = host;
    View view = LayoutInflater.from(activity).inflate(R.layout.list_item_message_left, (ViewGroup)null);
    this.viewHolder = new ViewHolder(1);
    this.viewHolder.box = (RelativeLayout) view.findViewById(R.id.layout_box);
    ViewGroup.LayoutParams layoutParams = ((RelativeLayout)this.viewHolder.box).getLayoutParams();
    double verticalPadding = 32.0D;
    // Box height in dp before conversion: tan 48° ≈ 1.1106, so a scale of 1 gives 11.1 + 32 + 0.5
    // = 43.6, cast to 43.
    layoutParams.height = ViewUtilsBase.dpToPx((int)(Math.tan(Math.toRadians(48.0D)) * (10.0F * textScale) + verticalPadding + 0.5D));
    ((RelativeLayout)this.viewHolder.box).setLayoutParams(layoutParams);
    TextView avatarTextView = view.findViewById(R.id.avatarText);
    // Avatar and name sizes scale from 19 and 14; setTextSize without a unit treats the value as
    // sp.
    avatarTextView.setTextSize(19.0F * textScale);
    TextView displayNameView = view.findViewById(R.id.displayName);
    this.viewHolder.nameView = displayNameView;
    displayNameView.setTextSize(textScale * 14.0F);
    this.viewHolder.likeButton = (ImageView) view.findViewById(R.id.chatline_like_btn);
    this.viewHolder.moreButton = (ImageView) view.findViewById(R.id.chatline_more_btn);
    WebView webView = view.findViewById(R.id.summary);
    this.viewHolder.webView = webView;
    webView.setBackgroundColor(Color.TRANSPARENT);
    ((WebView)this.viewHolder.webView).getSettings().setJavaScriptEnabled(true);
    // Any exception from removing these bridge interfaces is swallowed so construction still
    // finishes.
    try {
      ((WebView)this.viewHolder.webView).removeJavascriptInterface("searchBoxJavaBridge_");
      ((WebView)this.viewHolder.webView).removeJavascriptInterface("accessibility");
      ((WebView)this.viewHolder.webView).removeJavascriptInterface("accessibilityTraversal");
    } catch (Exception e) {}
    // Tagging the row with its holder lets the holder be fetched back from the view.
    view.setTag(this.viewHolder);
    ((ImageView)this.viewHolder.likeButton).setOnClickListener(new ExplanationItemClickListener(this, 0));
    ((ImageView)this.viewHolder.moreButton).setOnClickListener(new ExplanationItemClickListener(this, 1));
    this.containerView = view;
  }

}
