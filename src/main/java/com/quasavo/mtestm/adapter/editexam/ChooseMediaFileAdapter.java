/*
 * Lists media files to choose from, one row per MediaFile, with name, size, date, a checkbox, and
 * either an image thumbnail or a fixed audio icon. The list passed in is kept as the same object
 * rather than copied, so the caller and the adapter share it; setList swaps it and redraws. A
 * checkbox tap only sends the row position to chooseFile. The adapter reads isSelected when
 * binding but never writes it, so the caller updates the model and redraws to keep the boxes
 * matching the model.
 */
package com.quasavo.mtestm.adapter.editexam;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.MediaFile;

import java.io.File;
import java.util.List;

public class ChooseMediaFileAdapter extends BaseAdapter {
    ChooseMediaFileCallBack mCallBack;

    public interface ChooseMediaFileCallBack {
        void chooseFile(int position);
    }

    private Context mContext;
    /**
     * Must not be null, because getCount and getView read it without a check.
     */
    private List<MediaFile> mList;
    public ChooseMediaFileAdapter(Context context, List<MediaFile> list, ChooseMediaFileCallBack callBack) {
        mList = list;
        mContext = context;
        mCallBack = callBack;
    }

    public void setList(List<MediaFile> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_media_file, null);
            holder.mName = convertView.findViewById(R.id.list_item_name);
            holder.mSize = convertView.findViewById(R.id.list_item_size);
            holder.mDate = convertView.findViewById(R.id.list_item_date);
            holder.mCheckBox = convertView.findViewById(R.id.cbx_choose_file);
            holder.mFile = convertView.findViewById(R.id.list_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each bind, which overwrites values left over from a recycled row;
        // the "" + prefix turns any field into text, and a null field shows as "null".
        holder.mCheckBox.setChecked(mList.get(position).isSelected);
        holder.mName.setText("" + mList.get(position).fileName);
        holder.mSize.setText("" + mList.get(position).fileSize);
        holder.mDate.setText("" + mList.get(position).fileDate);
        // Each bind sets a new listener that replaces the recycled row's listener, so a tap
        // reports the row's current position.
        holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.chooseFile(position);
            }
        });
        // mode 1 shows a thumbnail of the file, any other mode the audio icon
        if (mList.get(position).mode == 1) {
            Glide.with(mContext).load(Uri.fromFile(new File(mList.get(position).filePath))).into(holder.mFile);
        } else {
            // Clearing cancels any thumbnail request still pending for this recycled ImageView, so
            // that request cannot later replace the audio icon.
            Glide.with(mContext).clear(holder.mFile);
            holder.mFile.setImageResource(R.mipmap.icn_audio_default);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView mName;
        TextView mSize;
        TextView mDate;
        CheckBox mCheckBox;
        ImageView mFile;
    }
}
