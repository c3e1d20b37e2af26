/*
 * Lists the device's audio files and returns the one the user picks to the hosting activity.
 * onCreateView sets up the list and calls getData, which shows a loading dialog and reads
 * MediaStore rows into the shared list on a background thread. It then dismisses the dialog and
 * hands the list to setMusicData, which builds the adapter. The adapter calls chooseFile with the
 * tapped row's index, which puts the path in the result and finishes the activity.
 */
package com.quasavo.mtestm.activity.editexam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.adapter.editexam.ChooseMediaFileAdapter;
import com.quasavo.mtestm.model.MediaFile;
import com.quasavo.mtestm.util.DateUtil;
import com.quasavo.mtestm.util.FileUtil;
import com.quasavo.mtestm.view.AVLoadingDialog;

import java.util.ArrayList;

public class ChooseAudioFileFragment extends Fragment implements ChooseMediaFileAdapter.ChooseMediaFileCallBack {

    /**
     * These four constants are the positions of the matching entries in MUSIC_COLUMNS;
     * doInBackground reads columns by the literal indexes 0 to 3, so they must keep this order.
     */
    public static final int NAME = 0;
    public static final int PATH = 1;
    public static final int SIZE = 2;
    public static final int ADD_DATE = 3;
    private static final int REQUEST_FILE = 10002;
    public static final Uri MUSIC_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * The projection order fixes what cursor.getString(0..3) returns: title, data path, size, date
     * added.
     */
    public static final String[] MUSIC_COLUMNS = new String[]{
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_ADDED
    };
    AVLoadingDialog dialog;
    ListView listView;
    Context mContext;
    /**
     * Filled on the worker thread and read on the main thread only after onPostExecute, so the
     * adapter never sees a half-filled list.
     */
    ArrayList<MediaFile> list;
    ChooseMediaFileAdapter chooseFileAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_file, container, false);

        ButterKnife.bind(this, view);
        list = new ArrayList<>();
        mContext = getActivity();

        listView = view.findViewById(R.id.lv_choose_file);
        // Runs after listView is found, because setMusicData later sets the adapter on it.
        getData();

        return view;
    }

    public void getData() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before doInBackground, so the dialog is up for the whole
                // query and closed in onPostExecute.
                dialog = AVLoadingDialog.createProgrssDialog(mContext);
                dialog.setMessage(getString(R.string.loading));
                dialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Below this API level nothing is queried and the list stays empty, so the adapter
                // shows no rows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Newest first: "date_added DESC" sorts by the DATE_ADDED column, so the first
                    // row shown is the most recently added file.
                    Cursor cursor = mContext.getContentResolver().query(MUSIC_URI, MUSIC_COLUMNS,
                            null, null, "date_added DESC");

                    // On an empty cursor moveToFirst leaves it after the last row, so the while
                    // loop body never runs.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        MediaFile mediaFile = new MediaFile();
                        mediaFile.fileName = cursor.getString(0);
                        // Size and date are optional: a null column leaves that field unset, while
                        // a non-null value is parsed as a long before formatting.
                        if (cursor.getString(2) != null)
                            mediaFile.fileSize = FileUtil.getFileSizeString(Long.parseLong(cursor.getString(2)));
                        if (cursor.getString(3) != null)
                            mediaFile.fileDate = DateUtil.getDateString(DateUtil.GetDateFromLong(Long.parseLong(cursor.getString(3))));
                        mediaFile.filePath = cursor.getString(1);
                        // Mode 0 marks an audio entry for the shared adapter; the video fragment
                        // uses 1.
                        mediaFile.mode = 0;
                        mediaFile.isSelected = false;
                        list.add(mediaFile);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dialog.dismiss();
                setMusicData();
            }
        }.execute();
    }

    public void setMusicData() {
        // The list is created in onCreateView, so this is non-null once the view exists; an empty
        // list still gets an adapter.
        if (list != null) {
            chooseFileAdapter = new ChooseMediaFileAdapter(mContext, list, this);
            listView.setAdapter(chooseFileAdapter);
        }
    }

    @Override
    public void chooseFile(int i) {
        // Reuses the activity's launching intent as the result, so its original extras go back
        // along with filePath and type.
        Intent intent = getActivity().getIntent();
        intent.putExtra("filePath", list.get(i).filePath);
        // Type 0 tells the caller the chosen file is audio; the video fragment sends 1.
        intent.putExtra("type", 0);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
