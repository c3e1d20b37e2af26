/*
 * Applies the results of the screens started from the bundle editor to the host AddBundleActivity,
 * with the key chosen at construction naming which result this callback handles. Only RESULT_OK
 * results are acted on. An exam selection replaces the bundle's exam list and rebuilds the list
 * adapter, a picked image or the camera output file is handed to startCrop, and a category or
 * price tier choice is written to the bundle and shown in a header label. Each branch updates the
 * MTOBundle in the host's AddBundleViewModel, the same object AddBundleClickListener reads when it
 * builds the picker intents.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import adapter.BundleListAdapter;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.activity.bundle.AddBundleActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOBundleExam;
import com.quasavo.mtestm.viewmodel.bundle.AddBundleViewModel;

import java.io.File;
import java.util.ArrayList;

public final class AddBundleResultListener implements ActivityResultCallback<ActivityResult> {
    /**
     * 0 is a category result, 1 the camera file, 2 a picked image, 3 an exam selection; any other
     * value is treated as a price tier result.
     */
    public final int key;
    public final AddBundleActivity host;

    public AddBundleResultListener(AddBundleActivity host, int key) {
        this.key = key;
        this.host = host;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        int i;
        Uri cropUri;

        AddBundleActivity activity = this.host;

        // A cancelled or failed result leaves the bundle and the screen unchanged.
        if (result.getResultCode() == Activity.RESULT_OK)
            switch (this.key) {
                case 3:
                    // Assumes the returned intent carries extras. A missing handle array leaves
                    // the bundle's exams untouched, but the list is still rebuilt below.
                    BaseBundle extras = result.getData().getExtras();
                    long[] longs = extras.getLongArray("ARG_SELECTED_EXAM_HANDLES");
                    AddBundleViewModel viewModel = (AddBundleViewModel) activity.getViewModel();
                    int j = 0;

                    if (longs != null) {
                        // The selection replaces the old exams rather than merging with them, so
                        // an empty array clears every exam from the bundle.
                        viewModel.bundle.clearAllExams();
                        for (int k = 0; k < longs.length; k++) {
                            MTOBundleExam exam = new MTOBundleExam(longs[k]);
                            exam = MTOBundleExam.copyFrom(exam);
                            viewModel.bundle.addExam(exam);
                        }
                    }
                    MTOBundle mtoBundle = ((AddBundleViewModel) activity.getViewModel()).bundle;
                    // The adapter gets a fresh list in bundle order, so row k matches exam k in
                    // the bundle; DialogActionListener relies on this when it removes an exam by
                    // index from both.
                    ArrayList exams = new ArrayList<>();
                    for (; j < mtoBundle.getExamsCount(); j++) {
                        exams.add(mtoBundle.getExam(j));
                    }
                    BundleListAdapter adapter = activity.listAdapter;
                    adapter.bundles = exams;
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    Intent intent = result.getData();
                    if (intent == null)
                        break;
                    // A missing intent or a missing Uri ends this case without cropping.
                    cropUri = intent.getData();
                    if (cropUri == null)
                        break;
                    activity.startCrop(cropUri);
                    break;
                case 1:
                    File cropFile = new File(ViewUtilsBase.getCacheDirPath());
                    // The camera output is a fixed file in the cache directory, and cropping
                    // starts only if that file exists.
                    cropFile = new File(cropFile, "_camera_output.jpg");
                    if (cropFile.exists() == false)
                        break;
                    cropUri = Uri.fromFile(cropFile);
                    if (cropUri == null)
                        break;
                    activity.startCrop(cropUri);
                    break;
                case 0:
                    BaseBundle categoryExtras = result.getData().getExtras();
                    // getInt yields 0 when ARG_CATEGORY_ID is absent, so a result without it sets
                    // category 0.
                    i = categoryExtras.getInt("ARG_CATEGORY_ID");
                    String categoryTitle = categoryExtras.getString("ARG_CATEGORY_TITLE");
                    ((AddBundleViewModel) activity.getViewModel()).bundle.setCategoryId(i);
                    ((AddBundleViewModel) activity.getViewModel()).bundle.setCategoryTitle(categoryTitle);
                    activity.titleLabel.setText(categoryTitle);
                    break;
                default:
                    BaseBundle priceExtras = result.getData().getExtras();
                    // As with the category, a missing ARG_PRICE_TIER_ID reads as 0.
                    i = priceExtras.getInt("ARG_PRICE_TIER_ID");
                    String title = priceExtras.getString("ARG_PRICE_TIER_TITLE");
                    ((AddBundleViewModel) activity.getViewModel()).bundle.setPriceTierId(i);
                    ((AddBundleViewModel) activity.getViewModel()).bundle.setPriceTitle(title);
                    activity.subtitleLabel.setText(title);
                    break;
            }
    }
}
