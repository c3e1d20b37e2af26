/*
 * Receives activity results for LocalExamActivity, and the tag picks which launcher is being
 * served. Tag 0 takes a search string from the result, puts LocalExamViewModel into search mode
 * with that query and reloads its items. Any other tag treats the result as a picked backup. It
 * reads the content Uri's type and display name, copies the content into the cache directory under
 * a name with directory parts removed, and opens ImportDataActivity with that path, or shows an
 * alert if copying fails. In both cases, results other than RESULT_OK are ignored.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.viewmodel.LocalExamViewModel;

import java.io.File;

public final class LocalExamResultListener implements ActivityResultCallback {
    public final int TAG;
    public final LocalExamActivity activity;


    public LocalExamResultListener(LocalExamActivity activity, int tag) {
        this.TAG = tag;
        this.activity = activity;
    }

    /**
     * Keeps only the last path element, so the copy is written directly in the cache directory.
     * For example, "a/b/exam.mtb" becomes "exam.mtb", while an empty name, "." or ".." becomes
     * "backup.mtb".
     */
    private static String importFileName(String name) {
        String baseName = new File(name).getName();
        if (baseName.isEmpty() || baseName.equals(".") || baseName.equals("..")) {
            return "backup.mtb";
        }
        return baseName;
    }

    @Override
    public final void onActivityResult(Object resultObject) {
        LocalExamActivity examActivity = this.activity;
        ActivityResult result = (ActivityResult) resultObject;
        switch(this.TAG) {
            case 0:
                // The returned intent must carry a "SEARCH_TEXT" extra.
                if(result.getResultCode() == Activity.RESULT_OK) {
                    // The search text is stored on the activity and is also passed to the view
                    // model as the query.
                    examActivity.searchText = result.getData().getExtras().getString("SEARCH_TEXT");
                    LocalExamViewModel viewModel = (LocalExamViewModel) examActivity.getViewModel();
                    viewModel.searchMode = true;
                    viewModel.queryString = examActivity.searchText;
                    viewModel.reloadItems();
                }
                return;
            default:
                // copy the picked backup into the cache directory and open the import screen
                if(result.getResultCode() == Activity.RESULT_OK) {
                    Intent importIntent = result.getData();
                    if(importIntent != null) {
                        Uri uri = importIntent.getData();
                        if(uri != null) {
                            String type;
                            // A resolver failure is printed and treated as an unknown type, and
                            // the import goes on.
                            try {
                                type = examActivity.getContentResolver().getType(uri);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                type = null;
                            }

                            String importName = com.bumptech.glide.FileHelpers.displayName(examActivity, uri);
                            if(type != null && !type.equalsIgnoreCase(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mtb"))
                                    && !type.equalsIgnoreCase(MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip"))
                                    && type.equalsIgnoreCase("application/octet-stream")) {
                                importName = com.bumptech.glide.FileHelpers.displayName(examActivity, uri);
                                if(importName != null) {
                                    importName.toLowerCase().endsWith(".mtb");
                                }
                            }
                            File cacheDir = new File(ViewUtilsBase.getCacheDirPath());
                            // Looks up the name again if the first lookup returned null. If it is
                            // still null, the fixed name "backup.mtb" is used.
                            if(importName == null) {
                                importName = com.bumptech.glide.FileHelpers.displayName(examActivity, uri);
                            }
                            String fileName = importName == null ? "backup.mtb" : importFileName(importName);
                            File file = new File(cacheDir, fileName);
                            // An earlier copy with the same name is deleted first, so the file at
                            // this path comes only from the current copy.
                            if(file.exists()) {
                                file.delete();
                            }
                            // copyUriToFile reports success as a boolean. Only on success does the
                            // import screen start, receiving the absolute path in
                            // "ARG_BACKUP_FILE_PATH".
                            if(com.bumptech.glide.FileHelpers.copyUriToFile(examActivity, uri, file.getAbsolutePath())) {
                                Intent importDataIntent = new Intent();
                                importDataIntent.setClass(examActivity, ImportDataActivity.class);
                                importDataIntent.putExtra("ARG_BACKUP_FILE_PATH", file.getAbsolutePath());
                                examActivity.startActivity(importDataIntent);
                            } else {
                                examActivity.alertMessage(examActivity.getString(2131821458));
                            }
                        }
                    }
                }
                return;
        }
    }

}
