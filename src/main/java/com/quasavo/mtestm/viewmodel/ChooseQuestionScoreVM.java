/*
 * Loads an exam and its general question container by exam id, then sets the container's filters
 * and scores from a serialized setting or from defaults. rebuildQuestionList flattens the
 * container into QuestionItem rows for an ItemListView. Each main question gets a row, and each
 * sub-question of a type-10 question gets a row after it. In sectioned containers the rows run
 * section by section. attachView triggers the rebuild, so onCreate must have set container and
 * questionItems before a view attaches.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.data.property.QuestionItem;

import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOGeneralQuestion;
import com.quasavo.mtestm.common.MTOGeneralSubQuestion;

import java.util.ArrayList;

import app.util3.ViewUtilsBase;

import app.view.ItemListView;

public class ChooseQuestionScoreVM extends AbstractViewModel {
    public String examId;
    public MTOExam exam;
    public String examTitle;
    public MTOExamGeneralQuestionContainer container;
    /**
     * Copied from the container only when a setting string was imported; otherwise they stay
     * false.
     */
    public boolean filterMastered, filterWronged, filterFavorited, filterNoted;
    public boolean nextToPublish;
    /**
     * Created once in onCreate and cleared and refilled by each rebuild, so the view keeps
     * receiving the same list object.
     */
    public ArrayList questionItems;

    public ChooseQuestionScoreVM() {

    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ItemListView)view);
        // Builds the rows for the just-attached view with animation.
        rebuildQuestionList(true);
    }

    @Override
    public final void onCreate(Bundle intentParams, Bundle restoreParams) {
        container = null;
        String containerSetting = "";
        filterMastered = false;
        filterWronged = false;
        filterFavorited = false;
        filterNoted = false;
        nextToPublish = false;

        if (intentParams != null) {
            // examId stays null if the extra is absent, and it is passed as-is to the exam manager
            // below.
            examId = intentParams.getString("ARG_EXAMID");
            if (intentParams.containsKey("ARG_CONTAINER_SETTING")) {
                containerSetting = intentParams.getString("ARG_CONTAINER_SETTING");
            }

            if (intentParams.containsKey("ARG_NEXT_TO_PUBLISH")) {
                nextToPublish = intentParams.getBoolean("ARG_NEXT_TO_PUBLISH");
            }
        }

        examTitle = "";
        questionItems = new ArrayList();

        // The exam is only used for its title here; examTitle stays empty when it is not found.
        exam = ViewUtilsBase.getExamManager().localGetExam(examId);
        if (exam != null) {
            examTitle = exam.title();
        }

        container = ViewUtilsBase.getExamManager().localGetExamGeneralQuestionContainer(examId, 0);

        if (container != null) {
            // A null or empty setting takes the default path: enable the mastered filter, set each
            // score to 1.0 and part score to 0.5, call doFilterr, then select all questions.
            if (containerSetting == null || containerSetting.length() <= 0) {
                container.setFilterMastered(true);
                container.setAllEachScore(1.0F, 0.5F);
                container.doFilterr();
                container.selectAllQuestions();
            } else {
                // With a setting, the imported flags are mirrored into the fields before
                // doFilterr. This path does not call selectAllQuestions.
                container.importSetting(containerSetting);
                filterMastered = container.filterMastered();
                filterFavorited = container.filterFavorited();
                filterWronged = container.filterWronged();
                filterNoted = container.filterNoted();
                container.doFilterr();
            }
        }
    }

    /**
     * If container is null, questionItems is left untouched but the view is still refreshed with
     * it.
     */
    public final void rebuildQuestionList(boolean animate) {
        if (container != null) {
            // Cleared first so repeated rebuilds do not append duplicate rows.
            questionItems.clear();
            int mainQCount = container.generalQuestionsCount();
            int sectionCount = container.sectionsCount();
            int i, j;
            MTOGeneralQuestion mainQuestion;
            MTOGeneralSubQuestion[] subQuestions;
            QuestionItem menu;
            // Sectioned containers iterate per section. Flat ones use sectionIndex -1 and an empty
            // title.
            if (sectionCount > 0) {
                String[] sectionTitles = container.sectionTitles();
                int subQCount;
                for(i = 0; i < sectionCount; ++i) {
                    // j is the position within section i, and it is stored as questionIndex.
                    subQCount = container.sectionGeneralQuestionsCount(i);

                    for(j = 0; j < subQCount; ++j) {
                        mainQuestion = container.getSectionGeneralQuestion(i, j);
                        // Null questions produce no row but j still advances, so questionIndex
                        // keeps the container position.
                        if (mainQuestion != null) {
                            menu = new QuestionItem();
                            menu.sectionIndex = i;
                            menu.sectionTitle = sectionTitles[i];
                            container.sectionRandomChosenQuestionsTotalScore(i);
                            // Section-level counts are repeated on every main-question row of the
                            // section; sub-question rows do not get them.
                            menu.sectionFilteredCount = container.filteredQuestionsCountInSection(i);
                            menu.sectionRandomCount = container.randomChosenQuestionsCountInSection(i);
                            menu.questionIndex = j;
                            menu.type = mainQuestion.type();
                            menu.typeTitle = MTOGeneralQuestion.generalQuestionTypeTitle(mainQuestion.type());
                            menu.filteredQuestionsCount = mainQuestion.filteredQuestionsCount();
                            menu.randomQuestionsTotalScore = mainQuestion.randomQuestionsTotalScore();
                            menu.randomCount = mainQuestion.randomCount();
                            menu.eachScore = mainQuestion.eachScore();
                            menu.eachPartScore = mainQuestion.eachPartScore();
                            // -1 marks a main-question row; sub-question rows carry their sub
                            // position instead.
                            menu.subIndex = -1;
                            questionItems.add(menu);
                            // type 10 questions carry sub-questions, each listed as its own row
                            if (mainQuestion.type() == 10) {
                                // For example, a type-10 question with three subs yields four
                                // rows: the main row with subIndex -1, then rows with subIndex 0,
                                // 1 and 2.
                                subQuestions = mainQuestion.getSubs();

                                for(int k = 0; k < subQuestions.length; ++k) {
                                    menu = new QuestionItem();
                                    menu.sectionIndex = i;
                                    menu.sectionTitle = sectionTitles[i];
                                    menu.questionIndex = j;
                                    menu.typeTitle = MTOGeneralQuestion.generalQuestionTypeTitle(subQuestions[k].type());
                                    menu.subIndex = k;
                                    // Sub rows keep the parent's type, with the sub-question's own
                                    // type in subType and its title in typeTitle.
                                    menu.type = mainQuestion.type();
                                    menu.subType = subQuestions[k].type();
                                    menu.subCount = subQuestions[k].count();
                                    menu.eachScore = subQuestions[k].eachScore();
                                    menu.eachPartScore = subQuestions[k].eachPartScore();
                                    questionItems.add(menu);
                                }
                            }
                        }
                    }
                }
            } else {
                // In the flat layout, i is both the loop index and the stored questionIndex, with
                // gaps where a question is null.
                for(i = 0; i < mainQCount; ++i) {
                    mainQuestion = container.getGeneralQuestion(i);
                    if (mainQuestion != null) {
                        menu = new QuestionItem();
                        menu.sectionIndex = -1;
                        menu.sectionTitle = "";
                        menu.questionIndex = i;
                        menu.type = mainQuestion.type();
                        menu.typeTitle = MTOGeneralQuestion.generalQuestionTypeTitle(mainQuestion.type());
                        menu.filteredQuestionsCount = mainQuestion.filteredQuestionsCount();
                        menu.randomQuestionsTotalScore = mainQuestion.randomQuestionsTotalScore();
                        menu.randomCount = mainQuestion.randomCount();
                        menu.eachScore = mainQuestion.eachScore();
                        menu.eachPartScore = mainQuestion.eachPartScore();
                        menu.subIndex = -1;
                        questionItems.add(menu);
                        if (mainQuestion.type() == 10) {
                            subQuestions = mainQuestion.getSubs();

                            for(j = 0; j < subQuestions.length; ++j) {
                                menu = new QuestionItem();
                                menu.sectionIndex = -1;
                                menu.sectionTitle = "";
                                menu.questionIndex = i;
                                menu.typeTitle = MTOGeneralQuestion.generalQuestionTypeTitle(subQuestions[j].type());
                                menu.subIndex = j;
                                menu.type = mainQuestion.type();
                                menu.subType = subQuestions[j].type();
                                menu.subCount = subQuestions[j].count();
                                menu.eachScore = subQuestions[j].eachScore();
                                menu.eachPartScore = subQuestions[j].eachPartScore();
                                questionItems.add(menu);
                            }
                        }
                    }
                }
            }
        }

        // refreshItems runs before updateItems, which passes the list and the animate flag.
        if (view != null) {
            ((ItemListView)view).refreshItems();
            ((ItemListView)view).updateItems(questionItems, animate);
        }
    }
}
