package app.data.property;

import java.io.Serializable;

/**
 * One editable property of a picture (such as its width), handed to the property editor as
 * ARG_PROPERTIES. key and name both hold the property's name.
 */
public class PropertyItem implements Serializable {
    public final String key;
    public final String name;
    public final String label;
    public String value;

    public PropertyItem(String key, String label, String value) {
        this.key = key;
        this.name = key;
        this.label = label;
        this.value = value;
    }
}
