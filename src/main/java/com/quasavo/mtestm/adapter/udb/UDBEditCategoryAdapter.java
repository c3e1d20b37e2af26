/*
 * Lists question categories for editing in one of three modes set by setMode. Default mode shows
 * add-sub or enter-sub on each row, depending on whether the category has subcategories; edit mode
 * shows the move button; delete mode shows the delete button. Whether the move button goes up or
 * down depends on mShowButtonMoveUp, one flag shared by all rows that a long press on any move
 * button flips. Clicks on delete, add-sub and move only report positions through the callback. The
 * list itself changes only when the caller calls moveItemUp, moveItemDown or removeItem.
 */
package com.quasavo.mtestm.adapter.udb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;

import java.util.ArrayList;

public class UDBEditCategoryAdapter extends BaseAdapter {

    /**
     * Values for setMode; any other value falls into the default branch in getView.
     */
    public static final int MTOUDBEditCategoryMode_Default = 0;
    public static final int MTOUDBEditCategoryMode_Edit = 1;
    public static final int MTOUDBEditCategoryMode_Delete = 2;

    private int mMode;

    /**
     * One direction for the whole list: true moves rows up, false moves them down.
     */
    private boolean mShowButtonMoveUp;


    public interface UDBEditCategoryAdapterCallBack {
        void onDeleteCategory(int position);
        void onAddSubCategory(int position);
        void onMoveCategory(int fromPosition, int toPosition);
    }

    public static class ViewHolder {
        public Button btnDelete;
        public TextView tvTitle;
        public Button btnMove;

        public Button btnAddSub;
        public Button btnEnterSub;
    }

    private LayoutInflater mInflater;
    UDBEditCategoryAdapterCallBack mCallBack;
    /**
     * Starts empty. setItems keeps the caller's list itself, but moveItemUp and moveItemDown
     * replace it with a new list, after which the caller's list no longer follows the adapter.
     */
    private ArrayList<MTOUDBQuestionCategory> mItems = new ArrayList<>();

    public UDBEditCategoryAdapter(Context context, UDBEditCategoryAdapterCallBack callback) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mCallBack = callback;
        mShowButtonMoveUp = true;
        mMode = MTOUDBEditCategoryMode_Default;
    }

    public void setMode(int mode) {
        mMode = mode;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<MTOUDBQuestionCategory> list) {
        mItems = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in order and creates the list if it is null. A null argument is ignored and causes
     * no refresh.
     */
    public void addItems(ArrayList<MTOUDBQuestionCategory> list) {
        if(list == null) {
            return;
        }

        if (mItems == null) {
            mItems = new ArrayList<>();
        }

        for(int i=0; i<list.size(); i++) {
            mItems.add(list.get(i));
        }

        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public MTOUDBQuestionCategory getItem(int position) {
        // A position past the end gives null instead of throwing, but a negative position still
        // throws.
        if(position >= mItems.size()) {
            return null;
        }

        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public void removeItem(int position) {
        mItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Builds a copy with the row and the one above it swapped, so [A, B, C] with position 2 gives
     * [A, C, B]. Position 0 changes nothing.
     */
    public void moveItemUp(int position) {
        if(position == 0) {
            return;
        }

        ArrayList<MTOUDBQuestionCategory> items = new ArrayList<>();
        for(int i=0; i<mItems.size(); i++) {
            if(i == position-1) {
                items.add(mItems.get(position));
            }
            else if(i == position) {
                items.add(mItems.get(position-1));
            }
            else {
                items.add(mItems.get(i));
            }
        }

        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Works like moveItemUp in the other direction, so [A, B, C] with position 0 gives [B, A, C].
     * The last row, or any position past it, changes nothing.
     */
    public void moveItemDown(int position) {
        if(position >= mItems.size()-1) {
            return;
        }

        ArrayList<MTOUDBQuestionCategory> items = new ArrayList<>();
        for(int i=0; i<mItems.size(); i++) {
            if(i == position) {
                items.add(mItems.get(position+1));
            }
            else if(i == position + 1) {
                items.add(mItems.get(position));
            }
            else {
                items.add(mItems.get(i));
            }
        }

        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_udb_edit_category, parent, false);

            holder.btnDelete = convertView.findViewById(R.id.btn_delete);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.btnMove = convertView.findViewById(R.id.btn_move);

            holder.btnAddSub = convertView.findViewById(R.id.btn_add_sub);
            holder.btnEnterSub = convertView.findViewById(R.id.btn_enter_sub);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tvTitle.setText(mItems.get(position).title());

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onDeleteCategory(position);
            }
        });

        // Hides the move button where it has nowhere to go: on the first row when moving up and on
        // the last row when moving down. The mode block below can override this.
        if(mShowButtonMoveUp) {
            holder.btnMove.setBackgroundResource(R.mipmap.btn_move_up);

            if(position == 0) {
                holder.btnMove.setVisibility(View.GONE);
            }
            else {
                holder.btnMove.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.btnMove.setBackgroundResource(R.mipmap.btn_move_down);
            if(position == mItems.size()-1) {
                holder.btnMove.setVisibility(View.GONE);
            }
            else {
                holder.btnMove.setVisibility(View.VISIBLE);
            }
        }

        holder.btnMove.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the click listener does not run
                // on release.
                mShowButtonMoveUp = !mShowButtonMoveUp;
                notifyDataSetChanged();
                return true;
            }
        });

        holder.btnMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same bounds as the hiding above, so the button on an edge row reports
                // nothing even when it is visible.
                if(mShowButtonMoveUp) {
                    if(position > 0) {
                        mCallBack.onMoveCategory(position, position-1);
                    }
                }
                else {
                    if(position < mItems.size()-1) {
                        mCallBack.onMoveCategory(position, position+1);
                    }
                }
            }
        });

        holder.btnAddSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onAddSubCategory(position);
            }
        });

        // Runs last so the mode has the final say on visibility. Edit mode shows the move button
        // on every row, overriding the edge hiding above.
        if(mMode == MTOUDBEditCategoryMode_Edit) {
            holder.btnAddSub.setVisibility(View.GONE);
            holder.btnEnterSub.setVisibility(View.GONE);
            holder.btnMove.setVisibility(View.VISIBLE);
            holder.btnDelete.setVisibility(View.GONE);
        }
        else if(mMode == MTOUDBEditCategoryMode_Delete) {
            holder.btnAddSub.setVisibility(View.GONE);
            holder.btnEnterSub.setVisibility(View.GONE);
            holder.btnMove.setVisibility(View.GONE);
            holder.btnDelete.setVisibility(View.VISIBLE);
        }
        else {
            // A category that has subcategories offers to enter them instead of adding one.
            if (mItems.get(position).hasSub()) {
                holder.btnAddSub.setVisibility(View.GONE);
                holder.btnEnterSub.setVisibility(View.VISIBLE);
            } else {
                holder.btnAddSub.setVisibility(View.VISIBLE);
                holder.btnEnterSub.setVisibility(View.GONE);
            }
            holder.btnMove.setVisibility(View.GONE);
            holder.btnDelete.setVisibility(View.GONE);
        }
        return convertView;
    }
}
