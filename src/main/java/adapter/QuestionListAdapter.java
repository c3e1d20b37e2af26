/*
 * Serves two kinds of AdapterView rows, chosen once by the constructor's type: type 0 shows public
 * questions fetched from questionProvider, and any other type shows the question categories held
 * in data. The shared fields change meaning with type. For type 0, selectionMode is the row count
 * and data must be a Context. For other types, data is an ArrayList of MTOUDBQuestionCategory and
 * selectionMode decides which row buttons appear. Rows are recycled through a holder stored as the
 * view's tag, and click listeners are rebuilt on each bind so they hold the current position.
 */
package adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.data.property.Dimensions;
import app.swipe.LongClickDispatcher;
import app.util3.ViewUtilsBase;
import category.CategoryClickListener;
import category.CategoryViewHolder;
import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPublicQuestion;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;

import java.util.ArrayList;

public final class QuestionListAdapter extends BaseAdapter {
    public Object questionProvider; // PublicQuestionProvider
    public Object data; // context or category list
    public LayoutInflater inflater;
    /**
     * For type 0 this is the number of rows that getCount returns. For other types, 1 shows only
     * move buttons, 2 shows only select buttons, and any other value shows delete or sub buttons.
     */
    public int selectionMode;
    /**
     * For type 0, true shows the category label and question number instead of title, version and
     * question count. For other types, true makes the move button point up and false makes it
     * point down.
     */
    public boolean flag;

    @Override
    public int getItemViewType(int i) {
        // Both types report view type 0, which matches the single type from getViewTypeCount.
        switch (type) {
        case 0: {
            return 0;
        }
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        switch (type) {
        case 0: {
            return 1;
        }
        }
        return 1;
    }


    @Override
    public int getCount() {
        switch (type) {
        case 0: {
            // Type 0 has no list of its own, so the row count comes from selectionMode, which
            // setSelectionMode updates.
            return selectionMode;
        }
        default: {
            return ((ArrayList)data).size();
        }
        }
    }

    @Override
    public Object getItem(int arg0) {
        switch (type) {
        case 0: {
            return String.valueOf(arg0);
        }
        default: {
            // Positions past the end of the category list return null instead of throwing.
            return (arg0 >= ((ArrayList)data).size()) ? null : (MTOUDBQuestionCategory)((ArrayList)data).get(arg0);
        }
        }
    }

    @Override
    public long getItemId(int arg0) {
        switch (type) {
        case 0: {
            return arg0;
        }
        }
        return arg0;
    }

    public void setSelectionMode(int mode) {
        this.selectionMode = mode;
        // Notifying makes the list call getCount and getView again, so a new mode or row count
        // shows at once.
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        switch (type) {
        case 0: {
            QuestionViewHolder vh;
            // A new row inflates the layout once and caches its views in the holder; a recycled
            // row takes the holder back from its tag.
            if(convertView == null){
                vh = new QuestionViewHolder();
                convertView = inflater.inflate(R.layout.view_question_item, parent, false);
                vh.titleView = convertView.findViewById(R.id.questionText);
                vh.subtitleView = convertView.findViewById(R.id.subtitle);
                vh.countView = convertView.findViewById(R.id.count);
                convertView.setTag(vh);
            } else{
                vh = (QuestionViewHolder)convertView.getTag();
            }

            // The provider must return a question for every position below selectionMode.
            MTOPublicQuestion question = ((PublicQuestionProvider)questionProvider).getQuestion(position);
            // Title
            TextView titleLabel = vh.titleView;
            String content = question.highlightedText();
            // Strip the <em> tags and remember where the highlighted parts are
            StringBuilder plainText = new StringBuilder();
            ArrayList<Dimensions> htmlMarks = new ArrayList<>();
            int start;
            int end = 0;
            // Each pass copies the text before the next <em>, records the highlight, copies its
            // inner text and then resumes after the five-character </em>. For "a<em>bc</em>d" the
            // first pass leaves plain text "abc" with a mark at offset 1 and length 2, and the
            // loop ends because the new start, 12, is not below the length minus one, which is
            // also 12.
            for (start = 0; start < content.length() - 1; start = end + 5) {
                int open = content.indexOf("<em>", start);
                if (open < 0)
                    break;
                int textStart = open + 4;
                end = content.indexOf("</em>", textStart);
                // An unclosed <em> stops parsing, and the tail from start, tag included, is then
                // appended as plain text.
                if (end < 0)
                    break;
                plainText.append(content.substring(start, open));
                // The mark stores the plain-text length so far and the inner length end - open -
                // 4; the code reads these back as width and height.
                Dimensions item = new Dimensions(plainText.length(), end - open - 4);
                htmlMarks.add(item);
                plainText.append(content.substring(textStart, textStart + item.height));
            }
            // Appends whatever follows the last closing tag, which is "d" in the example, giving
            // "abcd".
            plainText.append(content.substring(start));
            SpannableStringBuilder stylePlainText = new SpannableStringBuilder();
            // Without marks the raw content is shown unchanged.
            if (htmlMarks.size() == 0)
                stylePlainText.append(content);
            else {
                String plainTextString = plainText.toString();
                int last = 0;
                // Each piece runs from the previous mark's end to this mark's end, and the span
                // covers only the highlighted part, shifted by last. In the example the piece is
                // "abc" and the span covers 1 to 3, which is "bc".
                for (int i = 0; i < htmlMarks.size(); i++) {
                    Dimensions item = htmlMarks.get(i);
                    start = item.width;
                    end = item.width + item.height;
                    SpannableStringBuilder subText = new SpannableStringBuilder(plainTextString.substring(last, end));
                    subText.setSpan(new ForegroundColorSpan(BaseApplication.getInstance().getAttrColor(R.attr.text2Color, BaseApplication.sContext.getColor(R.color.color319f9090))), start - last, end - last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stylePlainText.append(subText);
                    last = item.width + item.height;

                    // After the last mark, the text that follows it is appended exactly once.
                    if (i == htmlMarks.size() - 1) {
                        stylePlainText.append(plainText.substring(item.width + item.height));
                    }
                }
            }

            titleLabel.setText(stylePlainText);

            // For type 0, data must hold a Context, which supplies the format strings.
            Context context = (Context)data;

            if (flag) {
                vh.subtitleView.setText(ViewUtilsBase.getCategoryLabel(context, question.question().type()));
                // questionNo counts from zero, so one is added for display.
                vh.countView.setText(String.format(context.getString(R.string.question_no_format), question.questionNo() + 1));
            }
            else {
                MiscHelpers.setJoinedText(question.title(), " V", question.version(), vh.subtitleView);
                vh.countView.setText(String.format(context.getString(R.string.n_question_), question.questionsCount()));
            }

            v = convertView;
            break;
        }
        default: {
            // Category rows have their own holder and layout, and all five button views are cached
            // when the row is first inflated.
            CategoryViewHolder vh;
            if (convertView == null) {
                vh = new CategoryViewHolder();
                convertView = inflater.inflate(R.layout.listview_question_category_item, parent, false);
                vh.selectButton = convertView.findViewById(R.id.selectButton);
                vh.titleText = convertView.findViewById(R.id.titleText);
                vh.moveButton = convertView.findViewById(R.id.moveButton);
                vh.deleteButton = convertView.findViewById(R.id.deleteButton);
                vh.subButton = convertView.findViewById(R.id.subToolButton);
                convertView.setTag(vh);
            } else {
                vh = (CategoryViewHolder) convertView.getTag();
            }
            v = convertView;
            vh.titleText.setText(((MTOUDBQuestionCategory) ((ArrayList) data).get(position)).title());
            // The last argument differs per button: 0 for select, 1 for move and 2 for delete.
            // Listeners are rebuilt each bind because a recycled row can show another position.
            vh.selectButton.setOnClickListener(new CategoryClickListener(this, position, 0));
            if (flag) {
                vh.moveButton.setBackgroundResource(R.drawable.move_up);
                if (position == 0)
                    vh.moveButton.setVisibility(View.GONE);
                else
                    vh.moveButton.setVisibility(View.VISIBLE);
            } else {
                vh.moveButton.setBackgroundResource(R.drawable.move_down);
                if (position == ((ArrayList) data).size() - 1)
                    vh.moveButton.setVisibility(View.GONE);
                else
                    vh.moveButton.setVisibility(View.VISIBLE);
            }
            // The long-press listener takes no position, only code 2 and this adapter.
            vh.moveButton.setOnLongClickListener(new LongClickDispatcher(2, this));
            vh.moveButton.setOnClickListener((new CategoryClickListener(this, position, 1)));
            vh.deleteButton.setOnClickListener(new CategoryClickListener(this, position, 2));

            // These mode rules run after the move-button setup above, and each of them sets the
            // move button's visibility, so they take precedence. In mode 1 the move button shows
            // on every row, including the first and the last.
            if (selectionMode == 1) {
                vh.deleteButton.setVisibility(View.GONE);
                vh.subButton.setVisibility(View.GONE);
                vh.moveButton.setVisibility(View.VISIBLE);
                vh.selectButton.setVisibility(View.GONE);
            }
            else if (selectionMode == 2) {
                vh.deleteButton.setVisibility(View.GONE);
                vh.subButton.setVisibility(View.GONE);
                vh.moveButton.setVisibility(View.GONE);
                vh.selectButton.setVisibility(View.VISIBLE);
            }
            else {
                // In the default mode, a category with sub-categories shows the sub button in
                // place of delete.
                if (((MTOUDBQuestionCategory) ((ArrayList) data).get(position)).hasSub()) {
                    vh.deleteButton.setVisibility(View.GONE);
                    vh.subButton.setVisibility(View.VISIBLE);
                } else {
                    vh.deleteButton.setVisibility(View.VISIBLE);
                    vh.subButton.setVisibility(View.GONE);
                }
                vh.moveButton.setVisibility(View.GONE);
                vh.selectButton.setVisibility(View.GONE);
            }
        }
        }
        return v;
    }
    /**
     * Read by the overridden methods to choose between question rows (0) and category rows (any
     * other value).
     */
    public final int type;

    public QuestionListAdapter(int type) {
        super();
        this.type = type;
    }

}
