/*
 * Drives an editable list of bundle exams, where each row shows the title, the question count, a
 * free checkbox, a delete button and one move button. Delete and move taps are reported to the
 * callback by position. A move also swaps the two neighbouring items in the local list at once,
 * while a delete leaves removal to the caller, which can call removeItem. A single direction flag,
 * shared by all rows, sets whether the move buttons point up or down, and a long press on any move
 * button flips it. Ticking the checkbox writes the free state straight into the exam object.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOBundleExam;

import java.util.ArrayList;

public class BundleExamEditAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<MTOBundleExam> mItems = new ArrayList<>();
    BundleExamEditAdapterCallBack mCallBack;
    /**
     * True means every move button moves its row up; it starts true in the constructor and only
     * the long-press handler flips it.
     */
    private boolean mShowButtonMoveUp;

    //interface  --------------------------------------------------
    public interface BundleExamEditAdapterCallBack {
        void onRemoveExamFromBundle(int position);
        void onMoveBundleExam(int positionFrom, int positionTo);
    };

    //load an keep list ------------------------------------------------
    public void setItems(ArrayList<MTOBundleExam> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<MTOBundleExam> itemsToAdd) {
        if (itemsToAdd == null)
            return;

        if (this.mItems == null)
            this.mItems = new ArrayList<>();

        for (int i=0; i<itemsToAdd.size(); i++) {
            this.mItems.add(itemsToAdd.get(i));
        }
        notifyDataSetChanged();
    }

    //constructor --------------------------------------------------
    public BundleExamEditAdapter(Context context, BundleExamEditAdapterCallBack callBack) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mCallBack = callBack;
        this.mShowButtonMoveUp = true;
    }

    //basic getters -----------------------------------------------
    @Override
    public int getCount() {
        return this.mItems.size();
    }

    @Override
    public MTOBundleExam getItem(int position) {
        if (position >= this.mItems.size())
            return null;
        return this.mItems.get(position);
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

    //update data ------------------------------------------------------
    public void removeItem(int position) {
        // Removes by index; an index outside the list makes ArrayList throw
        // IndexOutOfBoundsException.
        this.mItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Builds a new list with rows position-1 and position swapped: with [A,B,C] and position 2 it
     * gives [A,C,B]. Because mItems is replaced, the list passed to setItems no longer follows the
     * adapter's order.
     */
    public void moveItemUp(int position) {
        if (position == 0)
            return;
        ArrayList<MTOBundleExam> items = new ArrayList<>();
        for (int i=0; i<mItems.size(); i++) {
            if (i == position-1) {
                items.add(mItems.get(position));
            } else if (i == position) {
                items.add(mItems.get(position-1));
            } else {
                items.add(mItems.get(i));
            }
        }
        mItems = items;
        notifyDataSetChanged();
    }

    public void moveItemDown(int position) {
        // The last row cannot move down. For the others, with [A,B,C] and position 0 the result is
        // [B,A,C], again as a new list.
        if (position >= mItems.size()-1)
            return;

        ArrayList<MTOBundleExam> items = new ArrayList<>();
        for (int i=0; i<mItems.size(); i++) {
            if (i == position) {
                items.add(mItems.get(position+1));
            } else if (i == position+1) {
                items.add(mItems.get(position));
            } else {
                items.add(mItems.get(i));
            }
        }
        mItems = items;
        notifyDataSetChanged();
    }

    //getView -----------------------------------------------------
    public static class ViewHolder {
        public Button btnDelete;
        public TextView tvTitle;
        public TextView tvDetail;
        public CheckBox cbIsFree;
        public Button btnMove;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.listitem_bundle_exam_edit, parent, false);

            holder.btnDelete = v.findViewById(R.id.btn_delete);
            holder.tvTitle = v.findViewById(R.id.tv_title);
            holder.tvDetail = v.findViewById(R.id.tv_detail);
            holder.cbIsFree = v.findViewById(R.id.cb_is_free);
            holder.btnMove = v.findViewById(R.id.btn_move);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        //hide cbIsFree if it is for company
        if (Globals.isMTestMCN()) {
            String companyId = Globals.account().getCurrentCompanyId();
            if (companyId != null && companyId.length()>0) {
                holder.cbIsFree.setVisibility(View.GONE);
            }
        } else {
            holder.cbIsFree.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(mItems.get(position).title());
        String detailStr = String.format(MTestMApplication.sContext.getString(R.string.n_questions), mItems.get(position).questionsCount());
        holder.tvDetail.setText(detailStr);
        holder.cbIsFree.setChecked(mItems.get(position).isFree());
        // Rebound on every bind so that the captured position belongs to this row and not to the
        // row the view showed before. isChecked() already reflects the toggled state when onClick
        // runs.
        holder.cbIsFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItems.get(position).setIsFree(((CheckBox) v).isChecked());
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the position; the list itself is not changed here.
                mCallBack.onRemoveExamFromBundle(position);
            }
        });
        // The button is hidden where no move is possible in the current direction: on the first
        // row when moving up, and on the last row when moving down.
        if (mShowButtonMoveUp) {
            holder.btnMove.setBackgroundResource(R.mipmap.btn_move_up);
            if (position == 0) {
                holder.btnMove.setVisibility(View.GONE);
            } else {
                holder.btnMove.setVisibility(View.VISIBLE);
            }
        } else {
            holder.btnMove.setBackgroundResource(R.mipmap.btn_move_down);
            if (position == mItems.size()-1) {
                holder.btnMove.setVisibility(View.GONE);
            } else {
                holder.btnMove.setVisibility(View.VISIBLE);
            }
        }
        // Returning true consumes the long press, so no click follows it.
        holder.btnMove.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Flips the direction for every row and redraws all of them. Returning true
                // consumes the long press, so no click follows on release.
                mShowButtonMoveUp = !mShowButtonMoveUp;
                notifyDataSetChanged();
                return true;
            }
        });
        holder.btnMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback hears the same from/to pair, for example (2,1), before the local
                // swap, and the guards repeat the hidden-button rule.
                if (mShowButtonMoveUp) {
                    if (position > 0) {
                        mCallBack.onMoveBundleExam(position, position-1);
                        moveItemUp(position);
                    }
                } else {
                    if (position < mItems.size()-1) {
                        mCallBack.onMoveBundleExam(position, position+1);
                        moveItemDown(position);
                    }
                }

            }
        });

        return v;
    }

}
