package app.font;

/**
 * Cached child views of one explanation row, stored as that row's tag.
 */
public final class ViewHolder {
    public final int kind;
    public Object box;
    public Object nameView;
    public Object likeButton;
    public Object moreButton;
    public Object webView;

    public ViewHolder(int kind) {
        this.kind = kind;
    }
}
