/*
 * Lists the device's videos, each with a thumbnail path when one exists, and returns the picked
 * file to the hosting activity. getData shows a loading dialog and queries MediaStore videos on a
 * background thread. For each row it runs a second query for that video's thumbnail, then adds the
 * entry to the shared list. onPostExecute dismisses the dialog and hands the list to setMediaData
 * for the adapter, whose tap callback chooseFile sets the result and finishes the activity.
 */
package com.quasavo.mtestm.activity.editexam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.adapter.editexam.ChooseMediaFileAdapter;
import com.quasavo.mtestm.model.MediaFile;
import com.quasavo.mtestm.util.DateUtil;
import com.quasavo.mtestm.util.FileUtil;
import com.quasavo.mtestm.view.AVLoadingDialog;

import java.util.ArrayList;

public class ChooseVideoFileFragment extends Fragment implements ChooseMediaFileAdapter.ChooseMediaFileCallBack {
    private static final int REQUEST_FILE = 10002;
    private Cursor cursor;
    AVLoadingDialog dialog;
    ListView listView;
    Context mContext;
    ArrayList<MediaFile> list;
    ChooseMediaFileAdapter chooseFileAdapter;

    /**
     * Projection for the per-video thumbnail lookup: the image path plus the video id used in the
     * selection.
     */
    String[] thumbColumns = new String[]{
            MediaStore.Video.Thumbnails.DATA,
            MediaStore.Video.Thumbnails.VIDEO_ID
    };

    /**
     * Columns are read by name through getColumnIndexOrThrow, so this order does not matter, but
     * every name read below must appear here or the lookup throws.
     */
    String[] mediaColumns = new String[]{
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_MODIFIED

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_file, container, false);

        mContext = getActivity();
        list = new ArrayList<>();

        listView = view.findViewById(R.id.lv_choose_file);
        getData();

        return view;
    }

    public void getData() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog = AVLoadingDialog.createProgrssDialog(mContext);
                dialog.setMessage(getString(R.string.loading));
                dialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Below this API level no query runs and the adapter is given an empty list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    // managedQuery ties the cursor to the activity's lifecycle, which is why this
                    // code never closes it; mContext must be an Activity for the cast to work. No
                    // sort order is given, so rows come in the provider's default order.
                    cursor = ((Activity) mContext).managedQuery(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            mediaColumns, null, null, null);

                    // moveToFirst returns false on an empty result, which skips the do-while so an
                    // empty list reaches the adapter.
                    if (cursor.moveToFirst()) {
                        do {
                            MediaFile mediaFile = new MediaFile();
                            mediaFile.fileName = cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                            mediaFile.filePath = cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            // Date and size are parsed straight from their columns, so each row
                            // must have non-null values there or Long.parseLong throws.
                            mediaFile.fileDate = DateUtil.getDateString(DateUtil.GetDateFromLong(Long.parseLong(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)))));
                            // Mode 1 marks a video entry for the shared adapter.
                            mediaFile.mode = 1;
                            mediaFile.fileSize = FileUtil.getFileSizeString(Long.parseLong(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))));
                            // One extra query per video: a library of 200 videos triggers 200
                            // thumbnail lookups on this thread.
                            Cursor mediaCursor;
                            // The id is turned into a string because it is passed as the selection
                            // argument for VIDEO_ID=?.
                            String _id = cursor.getInt(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                                    + "";
                            // get the cursor for the thumb
                            mediaCursor = ((Activity) mContext).managedQuery(
                                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                    thumbColumns,
                                    MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                    new String[]{_id}, null);
                            // check whether we found one
                            if (mediaCursor.moveToFirst()) {
                                // set the path in the data object
                                mediaFile.fileImgPath = mediaCursor.getString(mediaCursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                                }
                            // Videos with no thumbnail row are still added, with fileImgPath left
                            // unset.
                            list.add(mediaFile);
                            } while (cursor.moveToNext());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dialog.dismiss();
                // The list is assigned in onCreateView before getData starts, so this check passes
                // whenever this task has run.
                if (list != null) {
                    setMediaData();
                }
            }
        }.execute();
    }

    public void setMediaData() {
        if (list != null) {
            chooseFileAdapter = new ChooseMediaFileAdapter(mContext, list, this);
            listView.setAdapter(chooseFileAdapter);
        }
    }

    @Override
    public void chooseFile(int i) {
        // Returns the launching intent with filePath and type 1 added, so the caller can tell a
        // video from an audio pick (type 0).
        Intent intent = getActivity().getIntent();
        intent.putExtra("filePath", list.get(i).filePath);
        intent.putExtra("type", 1);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
