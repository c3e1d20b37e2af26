package app.data.property;

import java.io.Serializable;

/**
 * Colours, texts and pictures of a promotion page or banner.
 */
public class ThemeColorItem implements Serializable {
    public String title;
    public String description;
    public String bannerUrl;
    public String imageUrl;
    public String backgroundColor;
    public String textColor;
    public String darkTextColor;
    public String lightTextColor;
    public String dividerLineColor;
    public String accentColor;
    public String colorHex;
}
