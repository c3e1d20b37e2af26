/*
 * Loads an exam's questions from the exam manager as a list of sections, lets the view set how
 * many questions to draw from each, and asks the manager to build a new random exam on a
 * background thread. onCreate must run first: it reads the exam id from the saved instance state,
 * fetches the exam's title and creates the empty list. attachView then fills the list through
 * reloadData or shows it again. genRandomExam reads mState, mLength, list and isSection, and
 * onPostExecute sends the new exam id or an error message back to the view.
 */
package com.quasavo.mtestm.viewmodel;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOQuestionSection;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.model.Section;
import com.quasavo.mtestm.viewinterface.IGenRandomExamView;

import app.mvvm.AbstractViewModel;

import java.util.ArrayList;

public class GenRandomExamViewModel extends AbstractViewModel<IGenRandomExamView> {
    public static final String ARG_EXAM_ID = "ARG_EXAMID";

    /**
     * Stops overlapping generation runs; genRandomExam sets it and onPostExecute clears it.
     */
    boolean mLoading = false;
    String mExamId;
    String mTitle;
    /**
     * 0 shuffles every question of the exam and 1 draws the chosen count per section; any other
     * value makes no manager call.
     */
    int mState;
    boolean isChange = true;
    ArrayList<Section> list;
    MTOExam mExam;
    int mRandomNum;
    /**
     * True when the exam has sections; it decides what goes into the per-section array passed to
     * the manager.
     */
    boolean isSection = false;

    /**
     * Output holder that localGetExamSections fills with the exam's total question count; it is
     * used as the length for a full shuffle.
     */
    final MTOInteger mLength = new MTOInteger();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable Bundle extras) {
        super.onCreate(savedInstanceState, extras);
        if (savedInstanceState != null)
            mExamId = savedInstanceState.getString(ARG_EXAM_ID);
        mTitle = "";
        mState = 0;
        isSection = false;
        list = new ArrayList<>();
        mExam = Globals.examManager().localGetExam(mExamId);
        if (mExam != null) mTitle = mExam.title();
    }

    public String getTitle() {
        return mTitle;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public void isChange() {
        isChange = true;
    }

    public boolean isChanges() {
        return isChange;
    }

    public int getSumLength() {
        return mLength.value;
    }

    @Override
    public void attachView(@NonNull IGenRandomExamView view) {
        super.attachView(view);
        // The list is only empty before the first load, because reloadData always adds at least
        // one entry.
        if (list.isEmpty()) reloadData();
        else if (getView() != null) getView().showSection(list);
    }

    public void refreshView(ArrayList<Section> list) {
        this.list = list;
        showView();
    }

    /**
     * Sums each section's chosen count, so counts 3, 0 and 5 give 8, which goes to the view and
     * into mRandomNum. With no view attached it returns first and leaves mRandomNum unchanged.
     */
    public void showView() {
        if (getView() == null)return;
        int score = 0;
        mRandomNum=0;
        for (int i = 0; i < list.size(); i++) {
            score = score + list.get(i).extractNum;
        }
        mRandomNum=score;
        getView().showExam(score);
    }

    public void reloadData() {
        MTOQuestionSection[] sections = Globals.examManager().localGetExamSections(mExamId, mLength);
        // An exam without sections becomes one untitled entry whose total is the whole exam
        // length, so the rest of the code can always treat the list as sections.
        if (sections.length != 0) {
            isSection = true;
            for (int i = 0; i < sections.length; i++) {
                Section section = new Section();
                section.title = sections[i].sectionTitle();
                section.total = sections[i].questionsCount();
                section.extractNum = 0;
                list.add(section);
            }
        } else {
            isSection = false;
            Section section = new Section();
            section.title = "";
            section.total = mLength.value;
            section.extractNum = 0;
            list.add(section);
        }


        if (getView() != null) getView().showSection(list);
    }

    public void genRandomExam() {
        // A second request while one is running is ignored.
        if (mLoading) return;

        mLoading = true;
        if (getView() != null) getView().startIndicatorWithMessage();

        // These fields carry results from the background thread to onPostExecute; newExamId is an
        // output holder that the manager fills.
        new AsyncTask<Void, Void, Void>() {
            MTOError error = null;
            MTOString newExamId = new MTOString();
            String errorMessage = "";

            @Override
            protected Void doInBackground(Void... voids) {

                MTOExamManager examManager = Globals.examManager();
                if(mState==0)// shuffle all questions of the exam
                {
                    if(!isSection) {
                        int[] array = {};
                        examManager.localGenRandomExam(mExamId, mLength.value, array, newExamId);
                        isChange = false;
                    }
                    else
                    {
                        // A full shuffle of a sectioned exam passes each section's full question
                        // count together with the total length.
                        int[] array = new int[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            array[i] = list.get(i).total;
                        }
                        examManager.localGenRandomExam(mExamId,mLength.value,array,newExamId);
                        isChange = false;
                    }
                }
                else if(mState==1)// pick the chosen number of questions per section
                {
                    // mRandomNum is the sum from the last showView call; a total of zero sets an
                    // error message and no exam is built.
                    if(mRandomNum==0)
                    {
                        errorMessage=MTestMApplication.sContext.getString(R.string.invalid_question_number);
                    }
                    else
                        {
                        if(!isSection)
                        {
                            if(list.get(0).extractNum==0) isChange=true;
                            else {
                                int[] array = {};
                                examManager.localGenRandomExam(mExamId, list.get(0).extractNum, array, newExamId);
                                isChange = false;
                            }
                        }
                        else
                            {
                            // Stays true only when every section's count is zero; in that case no
                            // exam is built.
                            boolean isChanges=true;
                            int[] array = new int[list.size()];
                            for(int i=0;i<list.size();i++)
                            {
                                array[i]=list.get(i).extractNum;
                                if(list.get(i).extractNum!=0) isChanges=false;
                            }

                            if(!isChanges) {
                                // The length argument is 0 here because the number of questions
                                // drawn comes from the per-section counts in the array.
                                examManager.localGenRandomExam(mExamId, 0, array, newExamId);
                                isChange = false;
                            }
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread and clears the flag before checking the view, so later
                // requests still work after the view has been detached.
                mLoading = false;
                if (getView() != null) {
                    getView().stopIndicator();

                    if (error != null) {
                        getView().alertMessage(error);
                    } else if(!errorMessage.isEmpty())
                    {
                        getView().alertMessage(errorMessage);
                    }else{
                        getView().genExamSuccess(newExamId.value);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
