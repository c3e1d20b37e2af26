package callbacks;

import java.util.Date;

/**
 * Receives the date and time picked in a DateTimePicker.
 */
public interface DateSelectListener {
    void onDateSelected(Date date);
}
