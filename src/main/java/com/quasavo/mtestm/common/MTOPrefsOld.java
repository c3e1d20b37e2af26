/*
 * Keeps app settings, counters, timestamps and flags as separate keys in one SharedPreferences
 * file named by PREFS_NAME, through static getter and setter pairs that reopen the file from
 * BaseApplication.sContext on every call. Each getter reads one key and falls back to a hard-coded
 * default when the key is absent. Setters write either through MiscHelpers helpers or through an
 * Editor followed by commit(). Passing 0 or Context.MODE_PRIVATE opens the same file, because
 * MODE_PRIVATE is 0, so every pair shares one store and each key must keep one value type. Two
 * private helpers and the count-array pair turn objects into Base64 text of their Java
 * serialization so they fit in string keys. Every public method dereferences
 * BaseApplication.sContext, so it must be set before any call.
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

import app.data.property.ExamSubmission;

/**
 * Has no instance state and every member is static. Each call asks the platform for the
 * preferences file by name, and the platform hands back its cached instance for that name, so
 * repeated lookups all see the same data.
 */
public class MTOPrefsOld {
    /**
     * Public so other code can open the same file directly. Changing this name would point every
     * accessor at a new, empty file, and every getter would then return its default.
     */
    public static final String PREFS_NAME = "mto_prefs";

    /**
     * Serializes obj with Java serialization and returns Base64 text, or null if writing fails. A
     * non-Serializable object, or one that references a non-Serializable value, fails with
     * NotSerializableException, which is an IOException and lands in the catch below.
     */
    private static String Object2String(Object obj) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // Base64.DEFAULT wraps the output with line breaks. Base64.decode in String2Object
            // skips them, so text written here reads back.
            String str = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            // If close() throws, the catch only logs, and the method returns null even though str
            // was already built.
            oos.close();
            return str;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after a logged IOException. setObject passes this null on to the editor.
        return null;
    }

    /**
     * Reverses Object2String: Base64 text to bytes, then readObject. It returns null for any
     * exception inside the try, including ClassNotFoundException or InvalidClassException when the
     * stored class no longer matches its serialized form.
     */
    private static Object String2Object(String str) {
        // Decoding runs before the try. Text that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException to the caller instead of yielding null, and a null str throws
        // NullPointerException here.
        byte[] mobileBytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
        try {
            ObjectInputStream ois = new ObjectInputStream(bis);
            // The object comes back uncast, so callers of getObject must cast it to the type they
            // stored.
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The quota and used counts live under separate keys, and nothing here ties them together.
     * With neither set, both read 0, so a "used < quota" test on a fresh install is false (0 < 0).
     */
    public static int getAIExplFreeMonthQuotaRequests() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getInt("param-aiexpl-free-month-quota-requests", 0);
    }

    /**
     * Writes through MiscHelpers.putIntPref with mode 0. That is the same file the getter opens.
     */
    public static void setAIExplFreeMonthQuotaRequests(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-aiexpl-free-month-quota-requests", param);
    }

    public static int getAIExplFreeMonthUsedRequests() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getInt("param-aiexpl-free-month-used-requests", 0);
    }

    /**
     * Stores the given total as is. There is no increment here, so a caller adds to the getter's
     * value and writes the sum back.
     */
    public static void setAIExplFreeMonthUsedRequests(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-aiexpl-free-month-used-requests", param);
    }

    /**
     * Defaults to 3 rather than 0 when never stored. Any value written by the setter wins over
     * that default, including 0.
     */
    public static int getARWContCorrectTimes() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-arw-cont-correct-times", 3);
    }

    public static void setARWContCorrectTimes(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-arw-cont-correct-times", param);
    }

    /**
     * Reads 0 when never stored. Any comparison against a real time treats that as the earliest
     * possible instant.
     */
    public static long getAcceptPolicyTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-accept-policy-time", 0);
    }

    /**
     * Long values go through the MiscHelpers.putLongPref overload. That overload takes an already
     * opened SharedPreferences, not a context plus file name and mode.
     */
    public static void setAcceptPolicyTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-accept-policy-time", time);
    }

    /**
     * Pairs with getPolicyUpdateVersion. Both default to "", so before any version is stored the
     * two read as equal.
     */
    public static String getAgreedPolicyUpdateVersion() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("param-agreed-policy-update-version", "");
    }

    /**
     * String setters use an Editor with commit(), which writes synchronously and returns a success
     * flag that is ignored here. Passing null removes the key, so the getter returns "" again.
     */
    public static void setAgreedPolicyUpdateVersion(String version) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("param-agreed-policy-update-version", version);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install reads as allowed until false is stored.
     */
    public static boolean getAllowPersonalizedAd() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-allow-personalized-ad", true);
    }

    public static void setAllowPersonalizedAd(boolean allow) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-allow-personalized-ad", allow);
    }

    /**
     * Reads 0 until a time is stored. It is independent of the don't-remind flag read by
     * getDontRemindAnswerDataLimit.
     */
    public static long getAnswerDataLimitRemindTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-answer-data-limit-remind-time", 0);
    }

    public static void setAnswerDataLimitRemindTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-answer-data-limit-remind-time", time);
    }

    /**
     * Defaults to 5 when unset. The setter does not check the range, so 0 or a negative value is
     * stored and returned unchanged.
     */
    public static int getAutoSaveDraftInterval() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-auto-save-draft-interval", 5);
    }

    public static void setAutoSaveDraftInterval(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-auto-save-draft-interval", param);
    }

    /**
     * Reads false until stored, so this behavior stays off on a fresh install.
     */
    public static boolean getCanShowInterstitialWhenAnswer() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-can-show-interstitial-when-answer", false);
    }

    public static void setCanShowInterstitialWhenAnswer(boolean value) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-can-show-interstitial-when-answer", value);
    }

    /**
     * This getter and the other payment and VIP accessors pass mode 0 literally. Since
     * MODE_PRIVATE is 0, they read the same file as the rest.
     */
    public static long getCheckUserIsPaidTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getLong("param-check-userispaid-time", 0);
    }

    public static void setCheckUserIsPaidTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        MiscHelpers.putLongPref(settings, "param-check-userispaid-time", time);
    }

    public static long getCheckVersionTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-checkversion-time", 0);
    }

    public static void setCheckVersionTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-checkversion-time", time);
    }

    /**
     * The two don't-remind flags use distinct keys, and both default to false.
     */
    public static boolean getDontRemindAnswerDataLimit() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-dont-remind-answer-data-limit", false);
    }

    public static void setDontRemindAnswerDataLimit(boolean dont) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-dont-remind-answer-data-limit", dont);
    }

    /**
     * The stored key is "param-dont-remind-answer-recycle-limit", not a key derived from the
     * method name. Renaming the method is fine; changing the key text drops values already saved.
     */
    public static boolean getDontRemindAnswerRecycleBinLimit() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-dont-remind-answer-recycle-limit", false);
    }

    public static void setDontRemindAnswerRecycleBinLimit(boolean dont) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-dont-remind-answer-recycle-limit", dont);
    }

    /**
     * Defaults to true, so a first launch is reported until false is written. Clearing the app's
     * data deletes the file and brings true back.
     */
    public static boolean getFirstLaunch() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-first-launch", true);
    }

    public static void setFirstLaunch(boolean first) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-first-launch", first);
    }

    /**
     * Held as a long, not a boolean, and reads 0 when never set.
     */
    public static long getFirstUseExternalDB() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-first-use-external-db", 0);
    }

    public static void setFirstUseExternalDB(long value) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-first-use-external-db", value);
    }

    /**
     * Defaults to true, so wrong logs are included until false is stored.
     */
    public static boolean getIncludeWrongLogs() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-include-wrong-logs", true);
    }

    public static void setIncludeWrongLogs(boolean included) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-include-wrong-logs", included);
    }

    /**
     * The guide flags use underscore-style keys, unlike the hyphenated keys elsewhere. Only the
     * exact key text links stored values to these methods, so changing it makes each guide read
     * false again.
     */
    public static boolean getIsDownloadedExamGuideShowed() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param_is_downloaded_exam_guide_showed_202301", false);
    }

    public static void setIsDownloadedExamGuideShowed(boolean showed) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param_is_downloaded_exam_guide_showed_202301", showed);
    }

    /**
     * Independent of the flag read by getIsMourningTimeChanged. Setting one leaves the other
     * untouched.
     */
    public static boolean getIsMourningTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param_is_mourning_time", false);
    }

    public static void setIsMourningTime(boolean value) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param_is_mourning_time", value);
    }

    /**
     * Defaults to false. A caller that needs both flags updated together writes each with its own
     * setter.
     */
    public static boolean getIsMourningTimeChanged() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param_is_mourning_time_changed", false);
    }

    public static void setIsMourningTimeChanged(boolean value) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param_is_mourning_time_changed", value);
    }

    /**
     * The getter and setter both use the key text shown. Stored values follow that text, not the
     * method name.
     */
    public static boolean getIsAlvaNixDetailGuideShowed() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param_is_multi_exams_detail_guide_showed_202301", false);
    }

    public static void setIsAlvaNixDetailGuideShowed(boolean showed) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param_is_multi_exams_detail_guide_showed_202301", showed);
    }

    /**
     * Defaults to false until the setter records true.
     */
    public static boolean getIsPublishedExamGuideShowed() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param_is_published_exam_guide_showed_202301", false);
    }

    public static void setIsPublishedExamGuideShowed(boolean showed) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param_is_published_exam_guide_showed_202301", showed);
    }

    /**
     * Follows the same underscore key pattern as the other guide flags, so it defaults to false
     * until set.
     */
    public static boolean getIsTakeQuestionGuideShowed() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param_is_take_question_guide_showed_202301", false);
    }

    public static void setIsTakeQuestionGuideShowed(boolean showed) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param_is_take_question_guide_showed_202301", showed);
    }

    /**
     * The background and foreground times are separate keys written independently. With both unset
     * they read 0, and their difference is 0.
     */
    public static long getLastEnterBackground() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-enter-background-time", 0);
    }

    public static void setLastEnterBackground(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-enter-background-time", time);
    }

    /**
     * Nothing here orders this value against getLastEnterBackground. A caller that subtracts them
     * gets whatever the two setters last wrote.
     */
    public static long getLastEnterForeground() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-enter-foreground-time", 0);
    }

    public static void setLastEnterForeground(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-enter-foreground-time", time);
    }

    /**
     * Each ad-related timestamp below has its own key and reads 0 until written.
     */
    public static long getLastFreeAdTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-last-free-ad-time", 0);
    }

    public static void setLastFreeAdTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-last-free-ad-time", time);
    }

    /**
     * Kept apart from getLastSplashAdTime. Writing one leaves the other at its old value.
     */
    public static long getLastMTestMSplashAdTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-last-mtestm-splashad-time", 0);
    }

    public static void setLastMTestMSplashAdTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-last-mtestm-splashad-time", time);
    }

    /**
     * Returns "" both when unset and after setLastPlayedSplashAdId(null), since putting null
     * removes the key.
     */
    public static String getLastPlayedSplashAdId() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("param-last-played-splash-id", "");
    }

    public static void setLastPlayedSplashAdId(String id) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("param-last-played-splash-id", id);
        editor.commit();
    }

    /**
     * The success flag is stored apart from the id. Writing one does not update the other, so a
     * caller sets both to keep them in step.
     */
    public static boolean getLastPlayedSplashAdSuccess() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-played-splash-success", false);
    }

    public static void setLastPlayedSplashAdSuccess(boolean success) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-played-splash-success", success);
    }

    /**
     * Reads 0 until a reward time is stored.
     */
    public static long getLastRewardAdTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-last-rewardad-time", 0);
    }

    public static void setLastRewardAdTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-last-rewardad-time", time);
    }

    /**
     * Pairs with getShowInAppReviewCount. The time and the count are separate keys, and neither
     * setter touches the other.
     */
    public static long getLastShowInAppReviewTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-last-show-inapp-review-time", 0);
    }

    public static void setLastShowInAppReviewTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-last-show-inapp-review-time", time);
    }

    /**
     * Independent of getSplashAdFirstCallTime. Each time has its own key and defaults to 0.
     */
    public static long getLastSplashAdTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-last-splashad-time", 0);
    }

    public static void setLastSplashAdTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-last-splashad-time", time);
    }

    /**
     * Reads 0 until set.
     */
    public static long getLastTableAdTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-last-tablead-time", 0);
    }

    public static void setLastTableAdTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-last-tablead-time", time);
    }

    /**
     * Reads 0 until the first stored time.
     */
    public static long getLastTurnedInTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-last-turnedin-time", 0);
    }

    public static void setLastTurnedInTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-last-turnedin-time", time);
    }

    /**
     * Defaults to false, so no completed move is reported until true is written.
     */
    public static boolean getMoveDBSuccess() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-move-db-success", false);
    }

    public static void setMoveDBSuccess(boolean success) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-move-db-success", success);
    }

    /**
     * Restores the list stored by setAlvaNixCountArray. Returns null when nothing is stored,
     * when the stored text is empty, or when decoding fails, so callers cannot tell these cases
     * apart.
     */
    public static ArrayList<ExamSubmission> getAlvaNixCountArray() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        try {
            // The doubled "param-param-" prefix is the real key and must match the one used in
            // setAlvaNixCountArray.
            String dataStr = settings.getString("param-param-me-count-array", "");
            if (dataStr == null || dataStr.equals(""))
                return null;

            byte[] mobileBytes = Base64.decode(dataStr.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
            ObjectInputStream ois = new ObjectInputStream(bis);
            // The cast checks only that the object is an ArrayList, because element types are
            // erased. A list of some other element type passes here and then throws
            // ClassCastException later, when an element is used as an ExamSubmission.
            ArrayList<ExamSubmission> array = (ArrayList<ExamSubmission>) ois.readObject();
            // Closing a ByteArrayInputStream has no effect, so the order of these two closes does
            // not matter.
            bis.close();
            ois.close();
            return array;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the list as Base64 of its Java-serialized form, so ExamSubmission must be
     * Serializable and stay compatible with forms written earlier, or getAlvaNixCountArray
     * returns null. A null list serializes as a null reference and reads back as null.
     */
    public static void setAlvaNixCountArray(ArrayList<ExamSubmission> objects) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Builds the same Base64 form as Object2String, but inline. This version can return early
        // without writing anything.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(objects);
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here skips the write, so the previously stored list stays in place.
            return;
        }
        // Encoding uses Base64.DEFAULT line wrapping, which Base64.decode in getAlvaNixCountArray
        // accepts.
        String dataStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

        // Close failures are only logged. dataStr is already complete, so the write below still
        // happens.
        try {
            oos.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Uses the same key as getAlvaNixCountArray. commit() writes synchronously.
        editor.putString("param-param-me-count-array", dataStr);
        editor.commit();
    }

    public static boolean getNightMode() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-night-mode", false);
    }

    public static void setNightMode(boolean nightMode) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-night-mode", nightMode);
    }

    /**
     * Generic read for any key. It shares one namespace with the named keys, and getString throws
     * ClassCastException when the key holds a non-string. For example,
     * getObject("param-night-mode") throws because that key holds a boolean.
     */
    public static Object getObject(String key) {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The null default keeps an absent key apart from stored text.
        String objStr = settings.getString(key, null);
        if (objStr == null)
            return null;

        // Reached only when a string is present. Text not produced by Object2String can throw from
        // Base64 decoding or return null from deserialization.
        return String2Object(objStr);
    }

    /**
     * When Object2String fails it returns null, and putString with null removes the key. A failed
     * serialization therefore erases any earlier value under key, and getObject then returns null.
     */
    public static void setObject(String key, Object object) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(key, Object2String(object));
        editor.commit();
    }

    /**
     * Both payment-enable flags default to true, so they read as enabled until false is stored.
     */
    public static boolean getPayAlipayEnabled() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getBoolean("param-payAlipayEnabled", true);
    }

    public static void setPayAlipayEnabled(boolean payAlipayEnabled) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-payAlipayEnabled", payAlipayEnabled);
    }

    /**
     * Independent of getPayAlipayEnabled. Each flag has its own key and default.
     */
    public static boolean getPayVIPUserEnabled() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getBoolean("param-payVIPUserEnabled", true);
    }

    public static void setPayVIPUserEnabled(boolean payVIPUserEnabled) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-payVIPUserEnabled", payVIPUserEnabled);
    }

    /**
     * Builds the key from the caller's name. "android.permission.CAMERA" gives
     * "param-permission-android.permission.CAMERA", and a null name gives "param-permission-null"
     * by string concatenation.
     */
    public static int getPermissionRequests(String permiName) {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-permission-" + permiName, 0);
    }

    /**
     * Must be called with exactly the same name string as the getter. The count read before any
     * write is 0.
     */
    public static void setPermissionRequests(String permiName, int requests) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("param-permission-" + permiName, requests);
        editor.commit();
    }

    /**
     * Stored apart from the policy version. Writing one leaves the other unchanged.
     */
    public static String getPolicyUpdateNote() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("param-policy-update-note", "");
    }

    public static void setPolicyUpdateNote(String note) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("param-policy-update-note", note);
        editor.commit();
    }

    /**
     * Defaults to "", the same as getAgreedPolicyUpdateVersion, until a version is stored.
     */
    public static String getPolicyUpdateVersion() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("param-policy-update-version", "");
    }

    public static void setPolicyUpdateVersion(String version) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("param-policy-update-version", version);
        editor.commit();
    }

    /**
     * Practice booleans here default to true, so these options start switched on.
     */
    public static boolean getPracticeAutoPageDown() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-practice-auto-pagedown", true);
    }

    public static void setPracticeAutoPageDown(boolean param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-practice-auto-pagedown", param);
    }

    /**
     * Defaults to 30. A fresh install returns 30 until setPracticeBatchSize stores another value.
     */
    public static int getPracticeBatchSize() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-practice-batch-size", 30);
    }

    public static void setPracticeBatchSize(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-practice-batch-size", param);
    }

    public static boolean getPracticeChoiceRandomization() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-practice-choice-randomization", true);
    }

    public static void setPracticeChoiceRandomization(boolean param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-practice-choice-randomization", param);
    }


    /**
     * A float key. Reading a key stored with a different type throws ClassCastException, so getter
     * and setter must keep one type. This value defaults to 0.5f.
     */
    public static float getPracticeCorrectInterval() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getFloat("param-practice-correct-interval", 0.5f);
    }

    /**
     * Float setters write through an Editor with commit() rather than through MiscHelpers.
     */
    public static void setPracticeCorrectInterval(float param) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("param-practice-correct-interval", param);
        editor.commit();
    }

    /**
     * Defaults to true until the setter stores false.
     */
    public static boolean getPracticePageTurnAnimation() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-practice-page-turn-animation", true);
    }

    public static void setPracticePageTurnAnimation(boolean param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-practice-page-turn-animation", param);
    }

    /**
     * Reads 0 when unset. The setter stores any int without a range check.
     */
    public static int getPracticeRetryCoolDownMinutes() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-practice-retry-cooldown-minutes", 0);
    }

    public static void setPracticeRetryCoolDownMinutes(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-practice-retry-cooldown-minutes", param);
    }

    /**
     * A text-coded option that defaults to "bottom". The setter stores any string unchecked, so
     * readers must handle values outside the expected set.
     */
    public static String getPracticeShowAnswerButton() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("param-practice-show-answer-button", "bottom");
    }

    public static void setPracticeShowAnswerButton(String param) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("param-practice-show-answer-button", param);
        editor.commit();
    }

    /**
     * The default is the string "0", not an int. An int stored under this key by other code would
     * make getString throw ClassCastException.
     */
    public static String getPracticeShowAnswerIfWrong() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("param-practice-show-answer-if-wrong", "0");
    }

    public static void setPracticeShowAnswerIfWrong(String param) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("param-practice-show-answer-if-wrong", param);
        editor.commit();
    }

    /**
     * Another text option with the default "0". It follows the same commit-based setter pattern.
     */
    public static String getPracticeShowRest() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("param-practice-show-rest", "0");
    }

    public static void setPracticeShowRest(String param) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("param-practice-show-rest", param);
        editor.commit();
    }

    /**
     * Defaults to 1 rather than 0.
     */
    public static int getPracticeStreakThreshold() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-practice-streak-threshold", 1);
    }

    public static void setPracticeStreakThreshold(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-practice-streak-threshold", param);
    }

    /**
     * A float that defaults to 4.0f, compared with 0.5f for getPracticeCorrectInterval.
     */
    public static float getPracticeWrongInterval() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getFloat("param-practice-wrong-interval", 4.0f);
    }

    public static void setPracticeWrongInterval(float param) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("param-practice-wrong-interval", param);
        editor.commit();
    }

    /**
     * The ratio defaults to 1.0f when unset. Any float is stored as given, including 0 or negative
     * values.
     */
    public static float getPreferenceExamFontSizeRatio() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getFloat("param-preference-exam-font-size", 1.0f);
    }

    public static void setPreferenceExamFontSizeRatio(float param) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("param-preference-exam-font-size", param);
        editor.commit();
    }

    /**
     * A counter that starts at 0. Callers add to the value from the getter and store the result.
     */
    public static int getPrevAndNextTitleAppearedTimes() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-prev-next-appeared-times", 0);
    }

    public static void setPrevAndNextTitleAppearedTimes(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-prev-next-appeared-times", param);
    }

    /**
     * Defaults to the string "0". The setter stores whatever string it is given.
     */
    public static String getPreviewShowAnswer() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("param-preview-show-answer", "0");
    }

    public static void setPreviewShowAnswer(String param) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("param-preview-show-answer", param);
        editor.commit();
    }


    /**
     * Returns "" when no token is stored, or after null was written, since a null put removes the
     * key.
     */
    public static String getPushDeviceToken() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("param-push-device-token", "");
    }

    public static void setPushDeviceToken(String pushDeviceToken) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("param-push-device-token", pushDeviceToken);
        editor.commit();
    }

    /**
     * The question keys put underscores after "param-". Blanks default to 1, options to 4 and type
     * to 1.
     */
    public static int getQuestionBlanksCount() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-question_blanks_count", 1);
    }

    public static void setQuestionBlanksCount(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-question_blanks_count", param);
    }

    public static int getQuestionOptionsCount() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-question_options_count", 4);
    }

    public static void setQuestionOptionsCount(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-question_options_count", param);
    }

    /**
     * Stored as an int, with no check that it matches any known type.
     */
    public static int getQuestionType() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-question_type", 1);
    }

    public static void setQuestionType(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-question_type", param);
    }

    /**
     * Its key does not start with "param-permission-". It therefore cannot collide with the
     * per-name counters of getPermissionRequests, even for a name like "location".
     */
    public static long getRequestLocationTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-request-permission-location", 0);
    }

    public static void setRequestLocationTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-request-permission-location", time);
    }

    /**
     * Reads 0 until a request time is stored.
     */
    public static long getRequestPhoneStatusTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-request-permission-phone-status", 0);
    }

    public static void setRequestPhoneStatusTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-request-permission-phone-status", time);
    }

    /**
     * Separate from getTotalBadges. Nothing here keeps the total in step with this count.
     */
    public static int getShareBadge() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-share-badge", 0);
    }

    public static void setShareBadge(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-share-badge", param);
    }

    /**
     * Defaults to true until false is stored.
     */
    public static boolean getShowGuessYouLike() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-show-guess-you-like", true);
    }

    public static void setShowGuessYouLike(boolean show) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-show-guess-you-like", show);
    }

    /**
     * Changes only when the setter is called. No increment happens here.
     */
    public static int getShowInAppReviewCount() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-show-inapp-review-count", 0);
    }

    public static void setShowInAppReviewCount(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-show-inapp-review-count", param);
    }

    /**
     * Defaults to true, so sound effects start on.
     */
    public static boolean getSoundEffect() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-sound-effect", true);
    }

    public static void setSoundEffect(boolean sound) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-sound-effect", sound);
    }

    /**
     * Reads 0 until the first stored call time.
     */
    public static long getSplashAdFirstCallTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-splash-ad-first-call-time", 0);
    }

    public static void setSplashAdFirstCallTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-splash-ad-first-call-time", time);
    }

    /**
     * The key text includes "last", which the method name omits. Stored values follow the key.
     */
    public static long getStartAnswerQuestionTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("param-last-start-answer-question-time", 0);
    }

    public static void setStartAnswerQuestionTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MiscHelpers.putLongPref(settings, "param-last-start-answer-question-time", time);
    }

    /**
     * Defaults to false, so protection is off until the setter stores true.
     */
    public static boolean getTestProtected() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-test-protected", false);
    }

    public static void setTestProtected(boolean protect) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-test-protected", protect);
    }

    /**
     * Returns the hard-coded default when nothing is stored. A null write removes the key and
     * brings that default back.
     */
    public static String getTestProtectedPassword() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("param-test-protected-password", "1234");
    }

    public static void setTestProtectedPassword(String password) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("param-test-protected-password", password);
        editor.commit();
    }

    /**
     * Defaults to "default". Any string is stored as given.
     */
    public static String getThemeMode() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("param-theme-mode", "default");
    }

    public static void setThemeMode(String param) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("param-theme-mode", param);
        editor.commit();
    }

    /**
     * Holds its own value, independent of getShareBadge.
     */
    public static int getTotalBadges() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-total-badges", 0);
    }

    public static void setTotalBadges(int param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-total-badges", param);
    }

    /**
     * Reads 0 when unset. The setter replaces the count rather than adding to it.
     */
    public static int getUnreadNoticeCount() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("param-unread-notice-count", 0);
    }

    public static void setUnreadNoticeCount(int count) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-unread-notice-count", count);
    }

    /**
     * The parameter is the same code that setUpdatedExamId appends. For example,
     * getUpdatedExamId("A1") reads "param-exam-id-A1" and returns "" if nothing is stored there.
     */
    public static String getUpdatedExamId(String param) {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("param-exam-id-" + param, "");
    }

    /**
     * One key per exam code. Storing again under the same code overwrites the earlier id.
     */
    public static void setUpdatedExamId(String examCode, String examId) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("param-exam-id-" + examCode, examId);
        editor.commit();
    }

    /**
     * The paid flags default to false and are stored independently. setUserIsPaid does not change
     * this value.
     */
    public static boolean getUserHadBeenPaid() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getBoolean("param-userhadbeenpaid", false);
    }

    public static void setUserHadBeenPaid(boolean userHadBeenPaid) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-userhadbeenpaid", userHadBeenPaid);
    }

    /**
     * Defaults to false. It has its own key, separate from the other VIP fields.
     */
    public static boolean getUserIsIndividualVip() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getBoolean("param-user-isindividualvip", false);
    }

    public static void setUserIsIndividualVip(boolean userIsIndividualVip) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-user-isindividualvip", userIsIndividualVip);
    }

    /**
     * Reads false until stored. It is not derived from getUserVipExpired or getUserVipDaysLeft.
     */
    public static boolean getUserIsPaid() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getBoolean("param-userispaid", false);
    }

    public static void setUserIsPaid(boolean userIsPaid) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-userispaid", userIsPaid);
    }

    /**
     * The days left, expiry and plan are separate keys. Nothing here computes days left from the
     * expiry time.
     */
    public static int getUserVipDaysLeft() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getInt("param-user-vipdaysleft", 0);
    }

    public static void setUserVipDaysLeft(int vipDaysLeft) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-user-vipdaysleft", vipDaysLeft);
    }

    /**
     * Reads 0 when never stored.
     */
    public static long getUserVipExpired() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getLong("param-user-vipexpired", 0);
    }

    public static void setUserVipExpired(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        MiscHelpers.putLongPref(settings, "param-user-vipexpired", time);
    }

    /**
     * Defaults to 0. The setter stores any int.
     */
    public static int getUserVipPlan() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getInt("param-user-vip-plan", 0);
    }

    public static void setUserVipPlan(int userVipPlan) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putIntPref(context, PREFS_NAME, 0, "param-user-vip-plan", userVipPlan);
    }

    /**
     * Reads 0 until a notify time is stored.
     */
    public static long getVipNotifyTime() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getLong("param-vip-notify-time", 0);
    }

    public static void setVipNotifyTime(long time) {
        Context context = BaseApplication.sContext;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        MiscHelpers.putLongPref(settings, "param-vip-notify-time", time);
    }

    /**
     * Defaults to false, so the setting stays off until it is turned on.
     */
    public static boolean getVolumnTurnPages() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-volumn-turn-pages", false);
    }

    public static void setVolumnTurnPages(boolean param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-volumn-turn-pages", param);
    }

    /**
     * Defaults to false. Its setter below uses the same MiscHelpers path as the other boolean
     * setters.
     */
    public static boolean getWatchAdPromoEnabled() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("param-watch-ad-promo-enabled", false);
    }

    public static void setWatchAdPromoEnabled(boolean param) {
        Context context = BaseApplication.sContext;
        MiscHelpers.putBooleanPref(context, PREFS_NAME, 0, "param-watch-ad-promo-enabled", param);
    }


}
