/*
 * Activity-result callback for MyProfileActivity whose $mode tells which launched screen returned.
 * Modes 0 and 1 pass a new avatar picture to startAvatarCrop: mode 0 takes the returned URI, and
 * mode 1 takes the camera file in the cache directory. Mode 2 reloads the profile with a
 * background task, mode 3 refreshes VIP status, and any other mode refreshes ID-verification
 * status. No mode acts unless the result code is RESULT_OK.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.task2.ProfileTask;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.viewmodel.MyProfileViewModel;

import java.io.File;

public final class MyProfileResultListener implements ActivityResultCallback {
    @Override
    public final void onActivityResult(Object result) {
        MyProfileActivity act = $activity;
        switch ($mode) {
            case 0: {
                MyProfileActivity a = act;
                // The cast requires this callback to be registered with a contract that yields
                // ActivityResult, such as StartActivityForResult.
                ActivityResult r = (ActivityResult) result;
                boolean ok = (r.getResultCode() == Activity.RESULT_OK);
                int flag = MyProfileActivity.DEFAULT_FLAG;
                if (ok) {
                    Intent data = r.getData();
                    // A result with no intent or no URI leaves the avatar unchanged.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            a.startAvatarCrop(uri);
                        }
                    }
                }
                break;
            }
            case 1: {
                MyProfileActivity a = act;
                ActivityResult r = (ActivityResult) result;
                boolean ok = (r.getResultCode() == Activity.RESULT_OK);
                int flag = MyProfileActivity.DEFAULT_FLAG;
                if (ok) {
                    // This branch ignores the result intent and reads the fixed file name in the
                    // cache directory; if the capture left no file there, nothing happens.
                    File dir = new File(ViewUtilsBase.getCacheDirPath());
                    File f = new File(dir, "_camera_output.jpg");
                    if (f.exists()) {
                        Uri uri = Uri.fromFile(f);
                        if (uri != null) {
                            a.startAvatarCrop(uri);
                        }
                    }
                }
                break;
            }
            case 2: {
                MyProfileActivity a = act;
                ActivityResult r = (ActivityResult) result;
                boolean ok = (r.getResultCode() == Activity.RESULT_OK);
                int flag = MyProfileActivity.DEFAULT_FLAG;
                if (ok) {
                    MyProfileViewModel vm = (MyProfileViewModel) (a.getViewModel());
                    // The loaded flag lets only one ProfileTask start, and this callback never
                    // resets it.
                    if (vm.loaded == false) {
                        vm.loaded = true;
                        new ProfileTask(vm, 0).execute(new Void[0]);
                    }
                }
                break;
            }
            case 3: {
                MyProfileActivity a = act;
                ActivityResult r = (ActivityResult) result;
                boolean ok = (r.getResultCode() == Activity.RESULT_OK);
                int flag = MyProfileActivity.DEFAULT_FLAG;
                if (ok) {
                    a.updateVipStatus();
                }
                break;
            }
            default: {
                MyProfileActivity a = act;
                ActivityResult r = (ActivityResult) result;
                boolean ok = (r.getResultCode() == Activity.RESULT_OK);
                int flag = MyProfileActivity.DEFAULT_FLAG;
                if (ok) {
                    a.updateIdVerifyStatus();
                }
                break;
            }
        }
    }

    public final int $mode;
    public final MyProfileActivity $activity;

    public MyProfileResultListener(MyProfileActivity activity, int mode) {
        $mode = mode;
        $activity = activity;
    }
}
