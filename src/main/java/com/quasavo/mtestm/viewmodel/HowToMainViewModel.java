/*
 * Builds the list of how-to pages for the how-to screen. onCreate pairs each localized title with
 * a tour page address, keeping mTitles and mURLs in step by index, and attachView passes the
 * titles to the view. A position chosen in the list is then used with getTitle and getURL to fetch
 * the matching title and address.
 */
package com.quasavo.mtestm.viewmodel;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.viewinterface.IHowToMainView;

import app.mvvm.AbstractViewModel;

import java.util.ArrayList;

public class HowToMainViewModel extends AbstractViewModel<IHowToMainView>{
    ArrayList<String> mTitles;
    ArrayList<String> mURLs;

    @Override
    public void onCreate(@Nullable Bundle savedArgs, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedArgs, savedInstanceState);

        Context context = MTestMApplication.sContext;
        mTitles = new ArrayList<String>();
        mURLs = new ArrayList<String>();
        mTitles.add(context.getString(R.string.take_a_tour));
        // The base address switches when Globals.isMTestMCN() or isMTestMEECN() is true; each page
        // address also carries the current language from MTOError.
        String baseUrl = "https://quiz-app.example";
        if(Globals.isMTestMCN()||Globals.isMTestMEECN()){
            baseUrl = "https://quiz-app-cn.example";
        }
        // Each title is added right before its address so one index selects both; adding to one
        // list without the other would misalign every later entry.
        mURLs.add(String.format("%s/tour?single_page=true&lang=%s", baseUrl, MTOError.getCurrentLanguage()));
        mTitles.add(context.getString(R.string.matching_question));
        mURLs.add(String.format("%s/tour/maketest_matching?single_page=true&lang=%s", baseUrl, MTOError.getCurrentLanguage()));
        mTitles.add(context.getString(R.string.multiple_blanks_question));
        mURLs.add(String.format("%s/tour/maketest_multiple_blanks?single_page=true&lang=%s", baseUrl, MTOError.getCurrentLanguage()));
        mTitles.add(context.getString(R.string.same_material_question));
        mURLs.add(String.format("%s/tour/maketest_samematerial?single_page=true&lang=%s", baseUrl, MTOError.getCurrentLanguage()));
        mTitles.add(context.getString(R.string.same_stem_question));
        mURLs.add(String.format("%s/tour/maketest_samestem?single_page=true&lang=%s", baseUrl, MTOError.getCurrentLanguage()));
        mTitles.add(context.getString(R.string.multimedia_question));
        mURLs.add(String.format("%s/tour/maketest_multimedia?single_page=true&lang=%s", baseUrl, MTOError.getCurrentLanguage()));
        mTitles.add(context.getString(R.string.essay_section_question));
        mURLs.add(String.format("%s/tour/maketest_section?single_page=true&lang=%s", baseUrl, MTOError.getCurrentLanguage()));
    }

    @Override
    public void attachView(@NonNull IHowToMainView view) {
        super.attachView(view);

        showView();
    }

    void showView(){
        // mTitles is null only before onCreate has run, so an earlier attach shows nothing.
        if(getView() == null || mTitles==null) return;

        getView().showItems(mTitles);
    }

    public String getURL(int position){
        // Positions at or past the end give null; with the seven pages added in onCreate, position
        // 7 returns null.
        if(position >= mURLs.size()){
            return null;
        }

        return mURLs.get(position);
    }

    public String getTitle(int position){
        if(position >= mTitles.size()){
            return null;
        }

        return mTitles.get(position);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
