/*
 * Caches one option row's label and checkbox so getView skips repeated lookups.
 */
package adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class OptionViewHolder {
   public TextView label;
   public CheckBox checkBox;
}
