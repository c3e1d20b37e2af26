package app.data.property;

import java.io.Serializable;

/**
 * One row of a help section: a title, a hint under it and the page it opens.
 */
public class SectionRow implements Serializable {
    public final String title;
    public final String subtitle;
    public final String url;

    public SectionRow(String title, String subtitle, String url) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }
}
