/*
 * Stores app settings and state through static getters and setters backed by two stores. One store
 * is an Android SharedPreferences file named by PREFS_NAME, written either through an editor with
 * commit or through MiscHelpers. The other is MTOLocalDB, where getInt, getFloat and getBoolean
 * encode every value as text and pass it through getString and setString. Each getter and setter
 * pair shares one literal key, and the getter supplies its default when the key is missing.
 * Objects and the ExamSubmission list are kept as Base64 text of Java serialization, and
 * migratePrefs copies selected values from MTOPrefsOld into the MTOLocalDB-backed setters. Every
 * SharedPreferences method dereferences BaseApplication.sContext, so that field must be set before
 * any of them run.
 */
package com.quasavo.mtestm.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Locale;

import app.data.property.ExamSubmission;

/**
 * Holds no instance state; every member is static, and each call fetches the SharedPreferences
 * object or the MTOLocalDB singleton again instead of caching it.
 */
public class MTOPrefs {
    /**
     * File name passed to getSharedPreferences with MODE_PRIVATE by every SharedPreferences-backed
     * method here; renaming it would make all those getters fall back to their defaults.
     */
    public static final String PREFS_NAME = "mto_prefs";

    /**
     * Copies each value by passing the result of the matching MTOPrefsOld getter straight to the
     * new setter, with no check. An old getter's default is written as though it had been set, and
     * a second run overwrites changes made since then with the old values.
     */
    public static void migratePrefs() {
        // Every setter called here routes through setBoolean, setString, setInt or setFloat, so
        // all migrated values land in MTOLocalDB, not in the SharedPreferences file.
        MTOPrefs.setPracticeChoiceRandomization(MTOPrefsOld.getPracticeChoiceRandomization());
        MTOPrefs.setPracticeAutoPageDown(MTOPrefsOld.getPracticeAutoPageDown());
        MTOPrefs.setTestProtected(MTOPrefsOld.getTestProtected());
        // Goes through setString, so a null returned by the old getter reaches MTOLocalDB as empty
        // text.
        MTOPrefs.setTestProtectedPassword(MTOPrefsOld.getTestProtectedPassword());
        MTOPrefs.setSoundEffect(MTOPrefsOld.getSoundEffect());

        // Integer settings are rewritten as decimal text by setInt; for example, a batch size of
        // 30 becomes the string 30 in the database.
        MTOPrefs.setPracticeBatchSize(MTOPrefsOld.getPracticeBatchSize());
        MTOPrefs.setARWContCorrectTimes(MTOPrefsOld.getARWContCorrectTimes());
        MTOPrefs.setCanShowInterstitialWhenAnswer(MTOPrefsOld.getCanShowInterstitialWhenAnswer());

        // Both intervals go through setFloat, which writes six decimal places; 0.5f is stored as
        // 0.500000 and getFloat parses it back to 0.5.
        MTOPrefs.setPracticeCorrectInterval(MTOPrefsOld.getPracticeCorrectInterval());
        MTOPrefs.setPracticeWrongInterval(MTOPrefsOld.getPracticeWrongInterval());

        MTOPrefs.setPracticePageTurnAnimation(MTOPrefsOld.getPracticePageTurnAnimation());
        MTOPrefs.setVolumnTurnPages(MTOPrefsOld.getVolumnTurnPages());
        MTOPrefs.setAutoSaveDraftInterval(MTOPrefsOld.getAutoSaveDraftInterval());
        MTOPrefs.setShowGuessYouLike(MTOPrefsOld.getShowGuessYouLike());
        MTOPrefs.setAllowPersonalizedAd(MTOPrefsOld.getAllowPersonalizedAd());

        // These four display modes are plain strings, copied without any check of their spelling.
        MTOPrefs.setPracticeShowRest(MTOPrefsOld.getPracticeShowRest());
        MTOPrefs.setPracticeShowAnswerButton(MTOPrefsOld.getPracticeShowAnswerButton());
        MTOPrefs.setPracticeShowAnswerIfWrong(MTOPrefsOld.getPracticeShowAnswerIfWrong());
        MTOPrefs.setPreviewShowAnswer(MTOPrefsOld.getPreviewShowAnswer());
        // The quota and the used count are copied independently; nothing here compares the used
        // count against the quota.
        MTOPrefs.setAIExplFreeMonthQuotaRequests(MTOPrefsOld.getAIExplFreeMonthQuotaRequests());
        MTOPrefs.setAIExplFreeMonthUsedRequests(MTOPrefsOld.getAIExplFreeMonthUsedRequests());

        MTOPrefs.setPracticeStreakThreshold(MTOPrefsOld.getPracticeStreakThreshold());
        MTOPrefs.setPracticeRetryCoolDownMinutes(MTOPrefsOld.getPracticeRetryCoolDownMinutes());
    }

    // Deserializes a Base64-encoded Java serialized object
    private static Object String2Object(String words) {
        // Base64.decode runs before the try block, so text that is not valid Base64 makes it throw
        // IllegalArgumentException out of this method and out of getObject. Base64 text is ASCII,
        // so getBytes yields the same bytes under any default charset.
        byte[] mobileBytes = Base64.decode(words.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }

    // Serializes an object and encodes the bytes as Base64
    private static String Object2String(Object obj) {
        // Serializes into memory only; the bytes are taken from baos after writeObject and then
        // Base64-encoded.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // Base64.DEFAULT breaks long output into lines, and String2Object's DEFAULT decode
            // accepts those line breaks.
            String words = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
            return words;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores obj under name in the SharedPreferences file. If serialization fails, Object2String
     * returns null, and putString with null removes the key, so a later getObject returns null.
     * commit writes synchronously, and its boolean result is ignored.
     */
    public static void setObject(String name, Object obj) {
        SharedPreferences.Editor editor = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(name, MTOPrefs.Object2String(obj));
        editor.commit();
    }

    /**
     * Returns null both when name was never stored and when the stored text cannot be read back.
     * Callers must cast the result to the type they wrote.
     */
    public static Object getObject(String name) {
        SharedPreferences prefs = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String words = prefs.getString(name, null);
        if (words == null) return null;
        return MTOPrefs.String2Object(words);
    }

    /**
     * Backed by MTOLocalDB through getBoolean: a missing key gives false, and only the exact
     * stored text TRUE reads as true.
     */
    public static boolean getTestProtected() {
        return getBoolean("param-test-protected", false);
    }

    public static void setTestProtected(boolean l) {
        setBoolean("param-test-protected", l);
    }

    /**
     * Backed by MTOLocalDB; a missing key yields the built-in default string, and the setter below
     * stores null as empty text.
     */
    public static String getTestProtectedPassword() {
        return getString("param-test-protected-password", "1234");
    }

    public static void setTestProtectedPassword(String password) {
        setString("param-test-protected-password", password);
    }

    /**
     * The answer-button mode is a free-form string; the getter returns whatever text was stored,
     * without validation.
     */
    public static String getPracticeShowAnswerButton() {
        return getString("param-practice-show-answer-button", "bottom");
    }

    public static void setPracticeShowAnswerButton(String mode) {
        setString("param-practice-show-answer-button", mode);
    }

    /**
     * The default is the text 0, not a number, so readers of this flag compare strings.
     */
    public static String getPracticeShowAnswerIfWrong() {
        return getString("param-practice-show-answer-if-wrong", "0");
    }

    public static void setPracticeShowAnswerIfWrong(String mode) {
        setString("param-practice-show-answer-if-wrong", mode);
    }

    public static String getPreviewShowAnswer() {
        return getString("param-preview-show-answer", "0");
    }

    public static void setPreviewShowAnswer(String mode) {
        setString("param-preview-show-answer", mode);
    }

    /**
     * Same string-flag pattern as the neighbouring show-answer settings, also defaulting to the
     * text 0.
     */
    public static String getPracticeShowRest() {
        return getString("param-practice-show-rest", "0");
    }

    public static void setPracticeShowRest(String mode) {
        setString("param-practice-show-rest", mode);
    }

    /**
     * From here through the guide flags, values live in the SharedPreferences file, not in
     * MTOLocalDB. A missing long key reads as 0.
     */
    public static long getVipNotifyTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-vip-notify-time", 0);
    }

    /**
     * The write is delegated to MiscHelpers with the preferences object, key and value.
     * SharedPreferences throws ClassCastException when a key is read with a different type than it
     * was written with, so this key must stay a long on both sides.
     */
    public static void setVipNotifyTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-vip-notify-time", time);
    }

    public static long getLastShowInAppReviewTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-last-show-inapp-review-time", 0);
    }

    public static void setLastShowInAppReviewTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-last-show-inapp-review-time", time);
    }

    /**
     * An int counter with default 0; it is read with getInt, so its setter must also write an int.
     */
    public static int getShowInAppReviewCount() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("param-show-inapp-review-count", 0);
    }

    /**
     * This setter passes the context, file name and mode to MiscHelpers instead of a preferences
     * object; it names the same file and mode that the getter opens.
     */
    public static void setShowInAppReviewCount(int count) {
        MiscHelpers.putIntPref(BaseApplication.sContext, PREFS_NAME, Context.MODE_PRIVATE,
                "param-show-inapp-review-count", count);
    }

    public static long getStartAnswerQuestionTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-last-start-answer-question-time", 0);
    }

    public static void setStartAnswerQuestionTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-last-start-answer-question-time", time);
    }

    /**
     * Defaults to false, so the promotion stays off until the setter stores true.
     */
    public static boolean getWatchAdPromoEnabled() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param-watch-ad-promo-enabled", false);
    }

    public static void setWatchAdPromoEnabled(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param-watch-ad-promo-enabled", b);
    }

    /**
     * Defaults to true, so this payment option reads as enabled on a fresh install until it is
     * switched off.
     */
    public static boolean getPayVIPUserEnabled() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param-payVIPUserEnabled", true);
    }

    public static void setPayVIPUserEnabled(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param-payVIPUserEnabled", b);
    }

    /**
     * Also defaults to true when never set.
     */
    public static boolean getPayAlipayEnabled() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param-payAlipayEnabled", true);
    }

    public static void setPayAlipayEnabled(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param-payAlipayEnabled", b);
    }

    /**
     * Defaults to 1 when unset; the setter stores any int without a range check.
     */
    public static int getQuestionType() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("param-question_type", 1);
    }

    public static void setQuestionType(int type) {
        MiscHelpers.putIntPref(BaseApplication.sContext, PREFS_NAME, Context.MODE_PRIVATE,
                "param-question_type", type);
    }

    /**
     * Defaults to 4 when unset.
     */
    public static int getQuestionOptionsCount() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("param-question_options_count", 4);
    }

    public static void setQuestionOptionsCount(int type) {
        MiscHelpers.putIntPref(BaseApplication.sContext, PREFS_NAME, Context.MODE_PRIVATE,
                "param-question_options_count", type);
    }

    /**
     * Defaults to 1 when unset.
     */
    public static int getQuestionBlanksCount() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("param-question_blanks_count", 1);
    }

    public static void setQuestionBlanksCount(int type) {
        MiscHelpers.putIntPref(BaseApplication.sContext, PREFS_NAME, Context.MODE_PRIVATE,
                "param-question_blanks_count", type);
    }

    public static long getLastTableAdTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-last-tablead-time", 0);
    }

    public static void setLastTableAdTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-last-tablead-time", time);
    }

    public static long getLastFreeAdTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-last-free-ad-time", 0);
    }

    public static void setLastFreeAdTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-last-free-ad-time", time);
    }

    public static long getLastMTestMSplashAdTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-last-mtestm-splashad-time", 0);
    }

    public static void setLastMTestMSplashAdTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-last-mtestm-splashad-time", time);
    }

    public static long getLastSplashAdTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-last-splashad-time", 0);
    }

    public static void setLastSplashAdTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-last-splashad-time", time);
    }

    public static String getLastPlayedSplashAdId() {
        // Returns null, not empty text, when no id has been stored.
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("param-last-played-splashad-id", null);
    }

    public static void setLastPlayedSplashAdId(String id) {
        // Writes through its own editor and commit, which blocks until the file is written.
        // Passing null removes the key, so the getter returns null again.
        SharedPreferences.Editor editor = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("param-last-played-splashad-id", id);
        editor.commit();
    }

    public static boolean getLastPlayedSplashAdSuccess() {
        // Defaults to false, so a missing record reads the same as a failed play.
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("param-last-played-splashad-success", false);
    }

    public static void setLastPlayedSplashAdSuccess(boolean success) {
        SharedPreferences.Editor editor = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("param-last-played-splashad-success", success);
        editor.commit();
    }

    public static long getSplashAdFirstCallTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-splash-ad-first-call-time", 0);
    }

    /**
     * Like the other time setters, this writes a long; the getter's 0 default doubles as the value
     * for never stored.
     */
    public static void setSplashAdFirstCallTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-splash-ad-first-call-time", time);
    }

    public static long getLastRewardAdTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-last-rewardad-time", 0);
    }

    public static void setLastRewardAdTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-last-rewardad-time", time);
    }

    public static long getLastTurnedInTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-last-turnedin-time", 0);
    }

    public static void setLastTurnedInTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-last-turnedin-time", time);
    }

    public static long getCheckUserIsPaidTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-check-userispaid-time", 0);
    }

    public static void setCheckUserIsPaidTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-check-userispaid-time", time);
    }

    /**
     * Boolean with default false, written through MiscHelpers like the other SharedPreferences
     * flags.
     */
    public static boolean getNightMode() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param-night-mode", false);
    }

    public static void setNightMode(boolean mode) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param-night-mode", mode);
    }

    /**
     * This key uses underscores, unlike most keys here, so any new reader must copy the exact
     * string.
     */
    public static boolean getIsMourningTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param_is_mourning_time", false);
    }

    public static void setIsMourningTime(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param_is_mourning_time", b);
    }

    public static boolean getIsMourningTimeChanged() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param_is_mourning_time_changed", false);
    }

    public static void setIsMourningTimeChanged(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param_is_mourning_time_changed", b);
    }

    /**
     * Returns the text default when no theme mode has been stored.
     */
    public static String getThemeMode() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString("param-theme-mode", "default");
    }

    public static void setThemeMode(String mode) {
        SharedPreferences.Editor editor = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("param-theme-mode", mode);
        editor.commit();
    }

    /**
     * Appends type to a fixed prefix, so each type keeps its own value; a type that has never been
     * stored reads as empty text.
     */
    public static String getUpdatedExamId(String type) {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString("param-exam-id-" + type, "");
    }

    /**
     * Must receive exactly the type string the getter uses; any difference, including case,
     * creates a separate key.
     */
    public static void setUpdatedExamId(String type, String strDate) {
        SharedPreferences.Editor editor = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("param-exam-id-" + type, strDate);
        editor.commit();
    }

    /**
     * This flag lives in SharedPreferences, while the recycle-bin flag below lives in MTOLocalDB;
     * each getter must keep using the same store as its setter.
     */
    public static boolean getDontRemindAnswerDataLimit() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param-dont-remind-answer-data-limit", false);
    }

    public static void setDontRemindAnswerDataLimit(boolean check) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param-dont-remind-answer-data-limit", check);
    }

    /**
     * Stored in MTOLocalDB as the text TRUE or FALSE, not in the SharedPreferences file.
     */
    public static boolean getDontRemindAnswerRecycleBinLimit() {
        return getBoolean("param-dont-remind-answer-recycle-limit", false);
    }

    public static void setDontRemindAnswerRecycleBinLimit(boolean check) {
        setBoolean("param-dont-remind-answer-recycle-limit", check);
    }

    public static long getAnswerDataLimitRemindTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-answer-data-limit-remind-time", 0);
    }

    public static void setAnswerDataLimitRemindTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-answer-data-limit-remind-time", time);
    }

    /**
     * Plan, expiry, days left and the VIP and paid flags below are written by separate calls, each
     * with its own write, so a reader running between those calls can see a mix of old and new
     * values.
     */
    public static int getUserVipPlan() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("param-user-vip-plan", 0);
    }

    public static void setUserVipPlan(int plan) {
        MiscHelpers.putIntPref(BaseApplication.sContext, PREFS_NAME, Context.MODE_PRIVATE, "param-user-vip-plan", plan);
    }

    public static long getUserVipExpired() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("param-user-vipexpired", 0);
    }

    public static void setUserVipExpired(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-user-vipexpired", time);
    }

    public static int getUserVipDaysLeft() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("param-user-vipdaysleft", 0);
    }

    public static void setUserVipDaysLeft(int daysLeft) {
        MiscHelpers.putIntPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param-user-vipdaysleft", daysLeft);
    }

    public static boolean getUserIsIndividualVip() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param-user-isindividualvip", false);
    }

    public static void setUserIsIndividualVip(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param-user-isindividualvip", b);
    }

    /**
     * Separate from the had-been-paid flag below; setting one does not change the other.
     */
    public static boolean getUserIsPaid() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param-userispaid", false);
    }

    public static void setUserIsPaid(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param-userispaid", b);
    }

    public static boolean getUserHadBeenPaid() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param-userhadbeenpaid", false);
    }

    public static void setUserHadBeenPaid(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param-userhadbeenpaid", b);
    }

    /**
     * Defaults to empty text, so callers see an empty string rather than null before a token is
     * stored.
     */
    public static String getPushDeviceToken() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString("param-push-device-token", "");
    }

    public static void setPushDeviceToken(String url) {
        SharedPreferences.Editor editor = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("param-push-device-token", url);
        editor.commit();
    }

    /**
     * Reads a list that is kept under its own key as Base64 Java serialization. Here the Base64
     * decode sits inside the try, so invalid text is also logged and turned into null. The cast
     * checks only that the object is an ArrayList; element types are not checked, so a list
     * holding other types passes here.
     */
    public static ArrayList<ExamSubmission> getAlvaNixCountArray() {
        SharedPreferences prefs = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            // The default is empty text, so a missing key and a stored empty string take the same
            // branch and return null.
            String strDate = prefs.getString("param-param-me-count-array", "");
            if (strDate != null && !strDate.equals("")) {
                byte[] mobileBytes = Base64.decode(strDate.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                ArrayList<ExamSubmission> obj = (ArrayList<ExamSubmission>) ois.readObject();
                bais.close();
                ois.close();
                return obj;
            } else {
                return null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Encodes arr the same way the getter decodes it. If writeObject throws an IOException, the
     * method returns before putString, so the previously stored list is kept.
     */
    public static void setAlvaNixCountArray(ArrayList<ExamSubmission> arr) {
        SharedPreferences.Editor editor = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String words;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // A null list is serialized as null, and getAlvaNixCountArray then returns null.
            oos.writeObject(arr);
            words = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            // An error while closing the streams is only logged; words has already been built, so
            // it is still stored below.
            try {
                baos.close();
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // commit writes synchronously on the calling thread, and its result is not checked.
        editor.putString("param-param-me-count-array", words);
        editor.commit();
    }

    /**
     * Policy note and version are plain strings that default to empty text.
     */
    public static String getPolicyUpdateNote() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString("param-policy-update-note", "");
    }

    public static void setPolicyUpdateNote(String version) {
        SharedPreferences.Editor editor = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("param-policy-update-note", version);
        editor.commit();
    }

    public static String getPolicyUpdateVersion() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString("param-policy-update-version", "");
    }

    public static void setPolicyUpdateVersion(String version) {
        SharedPreferences.Editor editor = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("param-policy-update-version", version);
        editor.commit();
    }

    /**
     * Long with default 0, like the other timestamps in this file.
     */
    public static long getCheckVersionTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong("param-checkversion-time", 0);
    }

    public static void setCheckVersionTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-checkversion-time", time);
    }

    /**
     * The foreground and background times are separate keys; each setter updates only its own
     * value.
     */
    public static long getLastEnterForeground() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong("param-enter-foreground-time", 0);
    }

    public static void setLastEnterForeground(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-enter-foreground-time", time);
    }

    public static long getLastEnterBackground() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong("param-enter-background-time", 0);
    }

    public static void setLastEnterBackground(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-enter-background-time", time);
    }

    /**
     * Counters default to 0 and are stored as ints.
     */
    public static int getTotalBadges() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("param-total-badges", 0);
    }

    public static void setTotalBadges(int badges) {
        MiscHelpers.putIntPref(BaseApplication.sContext, PREFS_NAME, Context.MODE_PRIVATE, "param-total-badges", badges);
    }

    public static int getUnreadNoticeCount() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("param-unread-notice-count", 0);
    }

    public static void setUnreadNoticeCount(int count) {
        MiscHelpers.putIntPref(BaseApplication.sContext, PREFS_NAME, Context.MODE_PRIVATE, "param-unread-notice-count", count);
    }

    /**
     * Defaults to empty text until a version is stored.
     */
    public static String getAgreedPolicyUpdateVersion() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("param-agreed-policy-update-version", "");
    }

    public static void setAgreedPolicyUpdateVersion(String version) {
        SharedPreferences.Editor editor = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("param-agreed-policy-update-version", version);
        editor.commit();
    }

    public static long getAcceptPolicyTime() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong("param-accept-policy-time", 0);
    }

    public static void setAcceptPolicyTime(long time) {
        MiscHelpers.putLongPref(BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                "param-accept-policy-time", time);
    }

    /**
     * Defaults to true, so a fresh install reads true until setFirstLaunch(false) is stored.
     */
    public static boolean getFirstLaunch() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("param-first-launch", true);
    }

    public static void setFirstLaunch(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext, PREFS_NAME, Context.MODE_PRIVATE, "param-first-launch", b);
    }

    /**
     * Counts are kept per permission by appending the permission string to a prefix; a permission
     * that has never been counted reads 0.
     */
    public static int getPermissionRequests(String permission) {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("param-permission-" + permission, 0);
    }

    /**
     * Writes through its own editor and commit, not through MiscHelpers; the getter reads this key
     * as an int, so it must stay an int.
     */
    public static void setPermissionRequests(String permission, int count) {
        SharedPreferences.Editor editor = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("param-permission-" + permission, count);
        editor.commit();
    }

    /**
     * The key ends with a fixed suffix; changing that key string would make every install read the
     * default false again.
     */
    public static boolean getIsPublishedExamGuideShowed() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param_is_published_exam_guide_showed_202301", false);
    }

    public static void setIsPublishedExamGuideShowed(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param_is_published_exam_guide_showed_202301", b);
    }

    public static boolean getIsDownloadedExamGuideShowed() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param_is_downloaded_exam_guide_showed_202301", false);
    }

    public static void setIsDownloadedExamGuideShowed(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param_is_downloaded_exam_guide_showed_202301", b);
    }

    /**
     * The key text differs from the method name; the getter and the setter both use that same key.
     */
    public static boolean getIsAlvaNixDetailGuideShowed() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param_is_multi_exams_detail_guide_showed_202301", false);
    }

    public static void setIsAlvaNixDetailGuideShowed(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param_is_multi_exams_detail_guide_showed_202301", b);
    }

    public static boolean getIsTakeQuestionGuideShowed() {
        return BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("param_is_take_question_guide_showed_202301", false);
    }

    public static void setIsTakeQuestionGuideShowed(boolean b) {
        MiscHelpers.putBooleanPref(BaseApplication.sContext,
                PREFS_NAME, Context.MODE_PRIVATE, "param_is_take_question_guide_showed_202301", b);
    }

    /**
     * From here to the end, settings are kept in MTOLocalDB through the string-encoded helpers
     * below, not in the SharedPreferences file.
     */
    public static boolean getSoundEffect() {
        return getBoolean("param-sound-effect", true);
    }

    public static void setSoundEffect(boolean l) {
        setBoolean("param-sound-effect", l);
    }

    public static boolean getPracticeChoiceRandomization() {
        return getBoolean("param-practice-choice-randomization", true);
    }

    public static void setPracticeChoiceRandomization(boolean l) {
        setBoolean("param-practice-choice-randomization", l);
    }

    /**
     * A missing key returns 0.5 through getFloat, and a stored value that is not a number also
     * falls back to 0.5.
     */
    public static float getPracticeCorrectInterval() {
        return getFloat("param-practice-correct-interval", 0.5f);
    }

    public static void setPracticeCorrectInterval(float l) {
        setFloat("param-practice-correct-interval", l);
    }

    /**
     * Defaults to 4.0; setFloat stores it as 4.000000.
     */
    public static float getPracticeWrongInterval() {
        return getFloat("param-practice-wrong-interval", 4.0f);
    }

    public static void setPracticeWrongInterval(float l) {
        setFloat("param-practice-wrong-interval", l);
    }

    /**
     * Defaults to 30. A stored value that parseInt rejects, such as the text 3000000000, which
     * overflows int, also yields 30.
     */
    public static int getPracticeBatchSize() {
        return getInt("param-practice-batch-size", 30);
    }

    public static void setPracticeBatchSize(int size) {
        setInt("param-practice-batch-size", size);
    }

    /**
     * Defaults to 3 when unset or unparsable.
     */
    public static int getARWContCorrectTimes() {
        return getInt("param-arw-cont-correct-times", 3);
    }

    public static void setARWContCorrectTimes(int ans) {
        setInt("param-arw-cont-correct-times", ans);
    }

    public static boolean getCanShowInterstitialWhenAnswer() {
        return getBoolean("param-can-show-interstitial-answer", false);
    }

    public static void setCanShowInterstitialWhenAnswer(boolean l) {
        setBoolean("param-can-show-interstitial-answer", l);
    }

    public static boolean getShowGuessYouLike() {
        return getBoolean("param-show-guess-you-like", true);
    }

    public static void setShowGuessYouLike(boolean l) {
        setBoolean("param-show-guess-you-like", l);
    }

    public static boolean getAllowPersonalizedAd() {
        return getBoolean("param-allow-personalized-ad", true);
    }

    public static void setAllowPersonalizedAd(boolean l) {
        setBoolean("param-allow-personalized-ad", l);
    }

    /**
     * Defaults to 10 when unset or unparsable.
     */
    public static int getAutoSaveDraftInterval() {
        return getInt("param-auto-save-draft-interval", 10);
    }

    public static void setAutoSaveDraftInterval(int l) {
        setInt("param-auto-save-draft-interval", l);
    }

    public static boolean getVolumnTurnPages() {
        return getBoolean("param-volumn-turn-pages", false);
    }

    public static void setVolumnTurnPages(boolean l) {
        setBoolean("param-volumn-turn-pages", l);
    }

    public static boolean getPracticePageTurnAnimation() {
        return getBoolean("param-practice-page-turn-animation", true);
    }

    public static void setPracticePageTurnAnimation(boolean l) {
        setBoolean("param-practice-page-turn-animation", l);
    }

    public static boolean getPracticeAutoPageDown() {
        return getBoolean("param-practice-auto-page-down", true);
    }

    public static void setPracticeAutoPageDown(boolean l) {
        setBoolean("param-practice-auto-page-down", l);
    }

    /**
     * This flag is not among the values migratePrefs copies, so it starts from its default of true
     * in MTOLocalDB.
     */
    public static boolean getIncludeWrongLogs() {
        return getBoolean("param-include-wrong-logs", true);
    }

    public static void setIncludeWrongLogs(boolean l) {
        setBoolean("param-include-wrong-logs", l);
    }

    /**
     * setFloat keeps six decimals, so a ratio such as 1.25 round-trips exactly, while finer
     * fractions are rounded.
     */
    public static float getPreferenceExamFontSizeRatio() {
        return getFloat("param-preference-exam-font-size", 1.0f);
    }

    public static void setPreferenceExamFontSizeRatio(float r) {
        setFloat("param-preference-exam-font-size", r);
    }

    /**
     * Both AI counters default to 0 and are stored as decimal text.
     */
    public static int getAIExplFreeMonthQuotaRequests() {
        return getInt("param-aiexpl-free-month-quota-requests", 0);
    }
    public static void setAIExplFreeMonthQuotaRequests(int quota) {
        setInt("param-aiexpl-free-month-quota-requests", quota);
    }
    public static int getAIExplFreeMonthUsedRequests() {
        return getInt("param-aiexpl-free-month-used-requests", 0);
    }
    public static void setAIExplFreeMonthUsedRequests(int quota) {
        setInt("param-aiexpl-free-month-used-requests", quota);
    }

    /**
     * Defaults to 1 when unset or unparsable.
     */
    public static int getPracticeStreakThreshold() {
        return getInt("param-practice-streak-threshold", 1);
    }
    public static void setPracticeStreakThreshold(int n) {
        setInt("param-practice-streak-threshold", n);
    }

    /**
     * Defaults to 0 when unset or unparsable.
     */
    public static int getPracticeRetryCoolDownMinutes() {
        return getInt("param-practice-retry-cooldown-minutes", 0);
    }
    public static void setPracticeRetryCoolDownMinutes(int minutes) {
        setInt("param-practice-retry-cooldown-minutes", minutes);
    }

    /**
     * Formats the default as text so that a missing key and a stored value take the same parse
     * path. An empty, non-numeric or out-of-range stored string throws NumberFormatException,
     * which is swallowed, and defaultValue is returned.
     */
    public static int getInt(String key, int defaultValue) {
        String valueStr = getString(key, String.format(Locale.US, "%d", defaultValue));
        int value = defaultValue;
        try {
            value = Integer.parseInt(valueStr);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    /**
     * Uses the same Locale.US %d formatting as getInt's default, so getInt can parse back whatever
     * this writes.
     */
    public static void setInt(String key, int value) {
        String valueStr = String.format(Locale.US, "%d", value);
        MTOLocalDB.getInstance().prefsSetString(key, valueStr);
    }

    /**
     * Formats the default with %f in Locale.US, so 4.0f becomes 4.000000 and a missing key parses
     * back to the default. A stored value that parseFloat rejects also returns defaultValue.
     */
    public static float getFloat(String key, float defaultValue) {
        String valueStr = getString(key, String.format(Locale.US, "%f", defaultValue));
        float value = defaultValue;
        try {
            value = Float.parseFloat(valueStr);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    /**
     * Locale.US forces a dot as the decimal separator; a comma locale would write 0,500000, which
     * Float.parseFloat rejects. %f rounds to six decimals, so 0.0000001f is stored as 0.000000 and
     * reads back as 0.0.
     */
    public static void setFloat(String key, float value) {
        String valueStr = String.format(Locale.US, "%f", value);
        MTOLocalDB.getInstance().prefsSetString(key, valueStr);
    }

    /**
     * The comparison with TRUE is case-sensitive: a stored lowercase true, or any other text,
     * reads as false even when defaultValue is true. Only a missing key uses the default.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        String valueStr = getString(key, defaultValue ? "TRUE" : "FALSE");
        return valueStr.equals("TRUE");
    }

    public static void setBoolean(String key, boolean value) {
        // Writes the same uppercase TRUE and FALSE text that getBoolean compares against.
        String valueStr = value ? "TRUE" : "FALSE";
        MTOLocalDB.getInstance().prefsSetString(key, valueStr);
    }

    // Reads the value from the local database; falls back to the default when the key is absent
    public static String getString(String key, String defaultValue) {
        String value = defaultValue;
        MTOString valueStr = new MTOString();
        // prefsGetString fills valueStr, and its int result decides the outcome: only a result of
        // 1 replaces the default with the stored text, and any other result keeps defaultValue.
        if (MTOLocalDB.getInstance().prefsGetString(key, valueStr) == 1) {
            value = valueStr.value;
        }
        return value;
    }

    public static void setString(String key, String value) {
        // Null is replaced with empty text before the write, so MTOLocalDB never receives null for
        // a key set through this method.
        if (value == null) value = "";
        MTOLocalDB.getInstance().prefsSetString(key, value);
    }
}
