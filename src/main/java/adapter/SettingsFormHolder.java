/*
 * Plain holder of one settings form's views. ValueTextWatcher shows its errors here: on minInput
 * for the count, on stepInput for the part score and on maxInput for the full score. The header,
 * three rows, labels, buttons and three sections are only stored.
 */
package adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 设置表单 ViewHolder — 视图缓存容器
 */
public final class SettingsFormHolder
{
    public View header;
    public TextView label;
    public CheckBox check;

    public View rowA;
    public EditText minInput;
    public TextView minTitle;

    public View rowB;
    public EditText stepInput;
    public TextView valueTitle;

    public View rowC;
    public EditText maxInput;
    public TextView maxTitle;

    public TextView rangeLabel;
    public TextView stepLabel;
    public TextView noteTitle;
    public TextView summaryText;

    public Button resetButton;
    public Button cancelButton;
    public Button okButton;

    public View sectionA;

    public View sectionB;

    public View sectionC;
}
