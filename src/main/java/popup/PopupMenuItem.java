package popup;

/**
 * One entry of a {@link PopupMenuBuilder} menu: an optional icon resource (0 for none) and a title.
 */
public class PopupMenuItem {
    public int iconRes;
    public String title;

    public PopupMenuItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public PopupMenuItem(String title) {
        this(0, title);
    }
}
