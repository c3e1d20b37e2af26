/*
 * Shows a list of MEExam entries as swipeable rows, each with a title, a total question count and
 * a selected count, using the swipe library's adapter base. The base class calls generateView to
 * build a row and fillValues to bind it, and getSwipeLayoutResourceId tells it which child is the
 * swipe layout. Taps on a row's publish area and on its delete button go to the callback with the
 * row position. The adapter removes nothing on delete, so the callback decides whether to call
 * removeItem.
 */
package com.quasavo.mtestm.adapter.alvanix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.MEExam;

import java.util.ArrayList;
import java.util.Locale;

public class MultiExamAdapter extends BaseSwipeAdapter {
    public interface MultiExamAdapterCallBack {
        void onMultiExamClick(int index);
        void onMultiExamDelete(int index);
    }

    /**
     * Receives row click and delete events, each carrying the position the row had when it was
     * bound.
     */
    MultiExamAdapterCallBack mCallBack;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * May stay null until setItems or addItems runs, and getCount treats null as empty. setItems
     * keeps the caller's list itself, so changes made to it elsewhere show after the next refresh.
     */
    ArrayList<MEExam> mItems;

    public MultiExamAdapter(Context context, MultiExamAdapterCallBack callback) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mCallBack = callback;
        mContext = context;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public void setItems(ArrayList<MEExam> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Appends in array order and creates the list if none exists yet. A null array is ignored and
     * causes no refresh.
     */
    public void addItems(MEExam[] items) {
        if(items == null) {
            return;
        }

        if(mItems == null) {
            mItems = new ArrayList<>();
        }

        for(int i=0; i<items.length; i++) {
            mItems.add(items[i]);
        }

        notifyDataSetChanged();
    }

    /**
     * Needs setItems or addItems to have run first, and throws for an index outside the list.
     */
    public void removeItem(int index) {
        mItems.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mItems == null) {
            return 0;
        } else {
            return mItems.size();
        }
    }

    @Override
    public MEExam getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Only builds the view; all per-row data is set in fillValues.
        return LayoutInflater.from(mContext).inflate(
                R.layout.listitem_multiexam,  null);
    }

    @Override
    public void fillValues(final int position, View convertView) {

        TextView countLabel = convertView.findViewById(R.id.count_label);
        TextView titleLabel = convertView.findViewById(R.id.title_label);

        TextView selectedCountLabel = convertView.findViewById(R.id.selected_count_label);

        titleLabel.setText(mItems.get(position).title());
        countLabel.setText(String.format(Locale.US, mContext.getString(R.string.total_questions), mItems.get(position).questionsCount()));

        // The selected count is the sum of countArray, so [3, 0, 5] gives 8. A null array counts
        // as 0.
        int selected = 0;
        if(mItems.get(position).countArray() == null) {
            selected = 0;
        } else {
            for(int i=0; i<mItems.get(position).countArray().length; i++) {
                selected += mItems.get(position).countArray()[i];
            }
        }
        selectedCountLabel.setText(String.format(Locale.US, mContext.getString(R.string.selected_questions), selected));


        // Uses the same id that getSwipeLayoutResourceId gives the base class, so this is the
        // layout the library opens and closes.
        final SwipeLayout swipeLayout = convertView.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                //when the SurfaceView totally cover the BottomView.
            }
        });

        convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, then closes this row's swipe.
                mCallBack.onMultiExamDelete(position);
                swipeLayout.close();
            }
        });
        convertView.findViewById(R.id.layout_publish).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; what a click does is up to the
                // callback.
                mCallBack.onMultiExamClick(position);
            }
        });
    }
}
