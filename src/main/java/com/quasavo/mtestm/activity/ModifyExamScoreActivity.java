/*
 * Screen for changing exam scores, with a question list, a question grid, a save button and
 * navigation buttons, all routed to ModifyExamScoreClickListener codes. Results from three
 * launchers come back to ModifyExamScoreResultCallback codes 0 to 2. openAnswerQuestion builds a
 * view-only answer-sheet manager for the view model's exam and opens it on the chosen question
 * through answerSheetLauncher.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.exam.ui.QuestionGridAdapter;
import app.util3.ViewUtilsBase;
import app.view.ModifyExamScoreView;
import adapter.MultiModeAdapter;
import adapter.MultiModeCallback;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOSQSAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOSingleExamASInterface;
import com.quasavo.mtestm.viewmodel.ModifyExamScoreViewModel;

import java.util.ArrayList;

public class ModifyExamScoreActivity extends BaseActivity implements ModifyExamScoreView, MultiModeCallback {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Both grid fields are assigned the same gvMain view, so the adapter and click listener set on
     * answerGrid also apply to scoreGrid.
     */
    public GridView scoreGrid;
    public GridView answerGrid;
    public QuestionGridAdapter gridAdapter;
    public MultiModeAdapter listAdapter;

    public LayoutInflater inflater;
    public ListView questionList;

    public TextView titleView;
    public androidx.activity.result.ActivityResultLauncher<Intent> firstResultLauncher;
    public androidx.activity.result.ActivityResultLauncher<Intent> answerSheetLauncher;
    public androidx.activity.result.ActivityResultLauncher<Intent> thirdResultLauncher;
    public Bundle extras;

    public TextView examIdView;

    @Override
    public final Class getViewModelClass() {
        return ModifyExamScoreViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        firstResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new ModifyExamScoreResultCallback(this, 0));
        answerSheetLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new ModifyExamScoreResultCallback(this, 1));
        thirdResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new ModifyExamScoreResultCallback(this, 2));

        setContentView(R.layout.activity_modify_exam_score);

        extras = this.getIntent().getExtras();

        questionList = findViewById(R.id.lvContent);
        titleView = findViewById(R.id.tvTitle);
        Button saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new ModifyExamScoreClickListener(this, 0));
        scoreGrid = findViewById(R.id.gvMain);
        answerGrid = findViewById(R.id.gvMain);
        examIdView = findViewById(R.id.tvExamId);

        // The activity serves as both parent and callback, the source list starts empty, and the
        // inflater goes into the data field.
        MultiModeAdapter itemAdapter = new MultiModeAdapter(1);
        itemAdapter.parent = this;
        itemAdapter.options = this;
        itemAdapter.source = new ArrayList();
        itemAdapter.data = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listAdapter = itemAdapter;
        questionList.setAdapter(itemAdapter);

        this.createNavigationBar(R.layout.modify_exam_score_navigation_bar, R.id.close_button_group, R.id.right_button_1_group, R.id.right_button_group, this.getString(R.string.exam_hint155));
        this.setNavigationLeftBarButton(new ModifyExamScoreClickListener(this, 1));
        this.setNavigationRightBarButton(new ModifyExamScoreClickListener(this, 2));

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridAdapter = new QuestionGridAdapter(this, 6);
        answerGrid.setAdapter(gridAdapter);
        answerGrid.setOnItemClickListener(new ItemClickListener(this, 16));

        setModelView(this);
    }

    /**
     * Builds a read-only, non-test, unsaved, whole-paper answer with an empty title and zero full
     * score. initPages runs only when loadStruct returns 0, and any non-zero code shows the
     * manager's error instead of launching.
     */
    public final void openAnswerQuestion(int position) {
        MTOExamAnswer exam = new MTOExamAnswer();
        ModifyExamScoreViewModel vm = (ModifyExamScoreViewModel) this.getViewModel();
        exam.setExamId(vm.examId);
        exam.setIsTest(false);
        exam.setIsView(true);
        exam.setNeedSave(false);
        exam.setIsPartQuestions(false);
        exam.setBatchType(0);
        exam.setFullScore(0.0);
        exam.setTitle("");
        MTOSingleExamASInterface interf = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), exam, null);
        MTOAnswerSheetManager manager = new MTOAnswerSheetManager(interf);
        int ret = manager.loadStruct();
        if (ret == 0) {
            ret = manager.initPages();
        }

        if (ret != 0) {
            alertMessage(manager.getError());
        } else {
            MTOInteger integer = new MTOInteger();
            // The key is the position as text, for example 3 becomes "3", looked up in group 0.
            // The MTOInteger receives the found item index. If no item matches, the sheet opens on
            // its initial page.
            if (manager.getItemIndexByKey(0, "" + position, integer)) {
                manager.gotoPageAtItemIndex(integer.value);
            }
            manager.setWeakReference(true);
            Intent it = new Intent();
            it.setClass(this, MTOSQSAnswerQuestionActivity.class);
            // The manager itself travels in the intent, and the answer-sheet panel is hidden. The
            // result returns through ModifyExamScoreResultCallback code 1.
            it.putExtra("ARG_ASMANAGER", manager);
            it.putExtra("ARG_IS_ANSWER_SHEET_HIDDEN", true);
            it.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
            answerSheetLauncher.launch(it);
        }
    }
}
