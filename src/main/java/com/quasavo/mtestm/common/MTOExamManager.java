/*
 * Connects Java callers to a native exam manager through JNI. Most operations are pairs: a native
 * method that works on raw long handles, and a Java wrapper that turns a handle array into an
 * array of typed MTO objects, or a single handle into one object or null. Native calls report
 * through int status codes and through holder objects (MTOLong, MTOInteger, MTOString, MTOFloat
 * and others) that native code fills as out-parameters. Which status means success differs from
 * method to method, 0 for some and 1 for others. A single shared instance sits in a static field,
 * two instance fields hold side results of earlier calls, and dailyRequest copies its results into
 * MTOPrefs.
 */
package com.quasavo.mtestm.common;

import com.quasavo.mtestm.BaseApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import util.StringUtils;

// nativeHandle presents MTExamManager instance
public class MTOExamManager {
    // Constants
    // MTSearchMode
    public final static int MTSearchMode_Local = 0;
    /**
     * Like every constant group in this class, the search modes are bare ints. No method here
     * checks a value against them, so passing any int compiles and reaches native code unchanged.
     */
    public final static int MTSearchMode_Online = 1;

    /**
     * Source types run from 0 to 2 with no gaps. localGetExamSourceType also returns a bare int,
     * and nothing in this class maps one onto the other or checks the range.
     */
    public final static int MTExamSourceType_Local = 0;
    public final static int MTExamSourceType_MyPublished = 1;
    public final static int MTExamSourceType_OtherPublished = 2;

    /**
     * Order-by codes come in ascending/descending pairs. The value is 2 × field + direction, with
     * Name = 0, Modified = 1, Author = 2 and direction 0 for ascending, 1 for descending. For
     * example ModifiedDesc = 2 × 1 + 1 = 3, so value % 2 == 1 marks each descending code and value
     * / 2 gives the field.
     */
    public final static int MTExamOrderBy_NameAsc = 0;
    public final static int MTExamOrderBy_NameDesc = 1;
    public final static int MTExamOrderBy_ModifiedAsc = 2;
    public final static int MTExamOrderBy_ModifiedDesc = 3;
    public final static int MTExamOrderBy_AuthorAsc = 4;
    public final static int MTExamOrderBy_AuthorDesc = 5;

    // MTFeedbackType
    public final static int MTFeedbackType_ImportIssue = 1;
    /**
     * The feedback type codes are not contiguous: 1 to 5 are consecutive, then 99 and 100 follow.
     * A loop or range check written over 1..5 would miss the last two, so each must be listed
     * explicitly.
     */
    public final static int MTFeedbackType_AccountIssue = 2;
    public final static int MTFeedbackType_PaymentIssue = 3;
    public final static int MTFeedbackType_AdsIssue = 4;
    public final static int MTFeedbackType_OtherIssue = 5;
    public final static int MTFeedbackType_Suggestion = 99;
    public final static int MTFeedbackType_Complain = 100;

    /**
     * Holds the caller's own rank from the most recent getExamRank call. It is null until
     * getExamRank has run once and is replaced on every later call. It is read only through
     * getExamRankMyRank. No lock guards it, so concurrent rank queries on the shared instance
     * overwrite each other's value.
     */
    private MTOExamRankUser myRank;
    /**
     * Holds the totals handle from the most recent getUserProceeds call, wrapped before the daily
     * list is built. It is null until that method runs and is exposed only by getTotalProceeds.
     * Like myRank it is unsynchronized state on the shared instance.
     */
    private MTOUserTotalProceeds mTotalProceeds;

    public native void dispose();

    /**
     * The body is empty, so when this object is garbage-collected no native call is made from
     * Java. Any native teardown must come from an explicit call such as dispose().
     */
    @Override
    public void finalize() {
    }

    public native long getErrorHandle();

    /**
     * Returns null when the native error handle is 0, and otherwise a new MTOError around the
     * handle. A fresh wrapper is built on each call, so two calls give two distinct objects for
     * the same handle, and callers must null-check before reading details.
     */
    public MTOError getError() {
        long errorHandle = getErrorHandle();
        if (errorHandle == 0) {
            return null;
        } else {
            return new MTOError(errorHandle);
        }
    }

    public native void clearError();

    /**
     * No Java statement in this class writes nativeHandle. It is private and only read here, so
     * its value is either the default 0 or one written from native code, for example by the native
     * initialise called from the constructor.
     */
    public long getInstanceHandle() {
        return nativeHandle;
    }

    // account
    public native int refreshUserInfo();

    public native int joinTeacherOrg();

    public native int quitTeacherOrg();

    public native int approveJoiningMTGroup(String memberId, String alias);

    public native int kickOutMTGroup(String memberId, String message);

    public native int getTeacherOrgHandle(MTOLong org);

    /**
     * For this lookup a status of 0 means success, unlike getExam and getBundle, which expect 1.
     * On status 0 the holder's value is wrapped as an MTOOrg; on any other status null is
     * returned, and the holder is discarded.
     */
    public MTOOrg getTeacherOrg() {
        MTOLong orgHandle = new MTOLong();
        if (getTeacherOrgHandle(orgHandle) == 0) {
            return new MTOOrg(orgHandle.value);
        } else {
            return null;
        }
    }

    // discovery
    public native int getDiscoveryHome();

    public native long[] getDiscoveryHomeTopExamHandles();

    /**
     * This is the array-wrapping pattern used throughout the class. The native method returns a
     * long[] of handles, and each handle becomes one wrapper at the same index. An empty array
     * gives an empty result. A null array would throw NullPointerException at .length, because
     * nothing here guards against it.
     */
    public MTOPublicExam[] getDiscoveryHomeTopExams() {
        long[] examHandles = getDiscoveryHomeTopExamHandles();
        MTOPublicExam[] exams = new MTOPublicExam[examHandles.length];

        // Handles are wrapped one-for-one in native order. A zero handle inside the array is
        // wrapped as it is and not filtered out, unlike the single-object getters, which map 0 to
        // null.
        for (int i = 0; i < examHandles.length; ++i) {
            exams[i] = new MTOPublicExam(examHandles[i]);
        }

        return exams;
    }

    public native long[] getDiscoveryHomeHotExamHandles();

    public MTOPublicExam[] getDiscoveryHomeHotExams() {
        long[] examHandles = getDiscoveryHomeHotExamHandles();
        MTOPublicExam[] exams = new MTOPublicExam[examHandles.length];

        for (int i = 0; i < examHandles.length; ++i) {
            exams[i] = new MTOPublicExam(examHandles[i]);
        }

        return exams;
    }

    public native long[] getDiscoveryHomeHotLevelExamHandles();

    public MTOPublicExam[] getDiscoveryHomeHotLevelExams() {
        long[] examHandles = getDiscoveryHomeHotLevelExamHandles();
        MTOPublicExam[] exams = new MTOPublicExam[examHandles.length];

        for (int i = 0; i < examHandles.length; ++i) {
            exams[i] = new MTOPublicExam(examHandles[i]);
        }

        return exams;
    }

    public native long[] getDiscoveryHomeHotBundleHandles();

    /**
     * The same pattern as the exam lists, producing MTOBundle wrappers instead. The array length
     * and order match the native handle array exactly.
     */
    public MTOBundle[] getDiscoveryHomeHotBundles() {
        long[] bundleHandles = getDiscoveryHomeHotBundleHandles();
        MTOBundle[] bundles = new MTOBundle[bundleHandles.length];

        for (int i = 0; i < bundleHandles.length; ++i) {
            bundles[i] = new MTOBundle(bundleHandles[i]);
        }

        return bundles;
    }

    public native long[] getExamsPromotionHandle(String promotionId, MTOLong promotion);

    /**
     * The caller supplies the promotion holder. Native code fills it while returning the exam
     * handles, and the wrapper does not read it. To get the promotion itself, pass promotion.value
     * to the long overload below after this call returns.
     */
    public MTOPublicExam[] getExamsPromotion(String promotionId, MTOLong promotion) {
        long[] examHandles = getExamsPromotionHandle(promotionId, promotion);
        MTOPublicExam[] exams = new MTOPublicExam[examHandles.length];

        for (int i = 0; i < examHandles.length; ++i) {
            exams[i] = new MTOPublicExam(examHandles[i]);
        }

        return exams;
    }

    /**
     * The second step of the promotion lookup. A handle of 0 yields null; any other value is
     * wrapped as an MTOExamsPromotion without a native call.
     */
    public MTOExamsPromotion getExamsPromotion(long promotionHandle) {
        if (promotionHandle != 0) {
            return new MTOExamsPromotion(promotionHandle);
        } else {
            return null;
        }
    }

    public native long[] queryPublicQuestionHandles(String keyword, int sort, int order);

    /**
     * Sort and order arrive as two separate ints and go to native code unchanged. The combined
     * order-by constants above encode both in one value, so they do not fit these two parameters
     * as they stand.
     */
    public MTOPublicQuestion[] queryPublicQuestions(String keyword, int sort, int order) {
        long[] qHandles = queryPublicQuestionHandles(keyword, sort, order);
        MTOPublicQuestion[] questions = new MTOPublicQuestion[qHandles.length];

        for (int i = 0; i < qHandles.length; ++i) {
            questions[i] = new MTOPublicQuestion(qHandles[i]);
        }

        return questions;
    }

    public native long[] queryPublicExamHandles(String keyword, int offset, int length);

    /**
     * The keyword, offset and length all pass through unchecked. Negative or oversized values
     * reach native code as given, and the result length is whatever native code returns, which may
     * be shorter than length.
     */
    public MTOPublicExam[] queryPublicExams(String keyword, int offset, int length) {
        long[] examHandles = queryPublicExamHandles(keyword, offset, length);
        MTOPublicExam[] exams = new MTOPublicExam[examHandles.length];

        for (int i = 0; i < examHandles.length; ++i) {
            exams[i] = new MTOPublicExam(examHandles[i]);
        }

        return exams;
    }

    public native long[] queryAllPublicExamHandles(int sort, int offset, int length);

    /**
     * sort, offset and length are passed through unchecked. The order-by constants above are ints of
     * the same kind, but this method does not require them.
     */
    public MTOPublicExam[] queryAllPublicExams(int sort, int offset, int length) {
        long[] examHandles = queryAllPublicExamHandles(sort, offset, length);
        MTOPublicExam[] exams = new MTOPublicExam[examHandles.length];

        for (int i = 0; i < examHandles.length; ++i) {
            exams[i] = new MTOPublicExam(examHandles[i]);
        }

        return exams;
    }

    public native long[] queryAllPublicBundleHandles(int sort, int offset, int length);

    /**
     * Mirrors queryAllPublicExams but wraps each handle as an MTOBundle. Sort, offset and length
     * are forwarded in that order.
     */
    public MTOBundle[] queryAllPublicBundles(int sort, int offset, int length) {
        long[] bundleHandles = queryAllPublicBundleHandles(sort, offset, length);
        MTOBundle[] bundles = new MTOBundle[bundleHandles.length];

        for (int i = 0; i < bundleHandles.length; ++i) {
            bundles[i] = new MTOBundle(bundleHandles[i]);
        }

        return bundles;
    }

    /**
     * Returns the native string array directly, with no wrapping and no null check.
     */
    public native String[] getTrendingWords();

    public native long[] getReceivedExamHandles(String globalUserId, int offset, int length);

    /**
     * offset and length go to native code unchanged, so paging and bounds are decided natively.
     * A page past the end gives whatever array native code returns; an empty one gives an empty
     * result.
     */
    public MTOReceivedExam[] getReceivedExams(String globalUserId, int offset, int length) {
        long[] receivedExamHandles = getReceivedExamHandles(globalUserId, offset, length);
        MTOReceivedExam[] exams = new MTOReceivedExam[receivedExamHandles.length];

        for (int i = 0; i < receivedExamHandles.length; ++i) {
            exams[i] = new MTOReceivedExam(receivedExamHandles[i]);
        }

        return exams;
    }

    /**
     * Delegates to the three-argument overload with an empty globalUserId. Which user that selects
     * is decided entirely by native code.
     */
    public MTOReceivedExam[] getReceivedExams(int offset, int length) {
        return getReceivedExams("", offset, length);
    }

    public native long[] getSentExamHandles(int offset, int length);

    /**
     * Sent exams are paged only by offset and length; there is no user argument, so the target
     * user is not chosen by any parameter here.
     */
    public MTOSentExam[] getSentExams(int offset, int length) {
        long[] sentExamHandles = getSentExamHandles(offset, length);
        MTOSentExam[] exams = new MTOSentExam[sentExamHandles.length];

        for (int i = 0; i < sentExamHandles.length; ++i) {
            exams[i] = new MTOSentExam(sentExamHandles[i]);
        }

        return exams;
    }

    public native long[] getSentExamRecipientHandles(String sentExamId, int offset, int length);

    /**
     * Recipients come back as MTOUser wrappers, one per handle, in native order. sentExamId is
     * passed through unchecked.
     */
    public MTOUser[] getSentExamRecipients(String sentExamId, int offset, int length) {
        long[] userHandles = getSentExamRecipientHandles(sentExamId, offset, length);
        MTOUser[] users = new MTOUser[userHandles.length];

        for (int i = 0; i < userHandles.length; ++i) {
            users[i] = new MTOUser(userHandles[i]);
        }

        return users;
    }

    /**
     * Recipients are passed as a whole String[]. The int result is the native status, and no
     * wrapper interprets it.
     */
    public native int sendExam(String examId, String message, String[] recipients);

    public native long[] getGuestFeedbackSessionHandles(String feedbackId, int feedbackTypeId, int offset,
                                                        int length, MTOInteger status, MTOLong feedbackHandle);

    /**
     * status and feedbackHandle are out-parameters filled by native code. Callers read them
     * after this returns, even when the session list is empty.
     */
    public MTOFeedbackSession[] getGuestFeedbackSessions(String feedbackId, int feedbackTypeId, int offset,
                                                        int length, MTOInteger status, MTOLong feedbackHandle) {
        long[] sessionHandles = getGuestFeedbackSessionHandles(feedbackId, feedbackTypeId, offset, length, status, feedbackHandle);
        MTOFeedbackSession[] sessions = new MTOFeedbackSession[sessionHandles.length];

        for (int i = 0; i < sessionHandles.length; ++i) {
            sessions[i] = new MTOFeedbackSession(sessionHandles[i]);
        }

        return sessions;
    }

    public native int downloadGuestFeedbackSessionAttachments(String sessionId, long session);

    /**
     * Unwraps the session to its handle. A null session throws NullPointerException before any
     * native call.
     */
    public int downloadGuestFeedbackSessionAttachments(String sessionId, MTOFeedbackSession session) {
        return downloadGuestFeedbackSessionAttachments(sessionId, session.getInstanceHandle());
    }

    public native int downloadGuestFeedbackSessionAttachment(String sessionId, String attachmentId, String savePath, long session);

    /**
     * The attachment's own handle is passed in the native method's last argument, the slot named
     * session there. A null attachment throws before the native call.
     */
    public int downloadGuestFeedbackSessionAttachment(String sessionId, String attachmentId, String savePath, MTOFeedbackSessionAttachment attachment) {
        return downloadGuestFeedbackSessionAttachment(sessionId, attachmentId, savePath, attachment.getInstanceHandle());
    }

    public native int getExamStatisticsGuestUserHandle(String examId, MTOLong guestUserExamStat);

    /**
     * Writes the native status into the caller's exist holder before testing it, so the caller can
     * read exist.value afterwards. Only a status of 1 yields a wrapper; 0 or any other value
     * yields null. A null exist throws NullPointerException on the assignment.
     */
    public MTOExamStatistics getExamStatisticsGuestUser(String examId, MTOInteger exist) {
        MTOLong statHandle = new MTOLong();
        exist.value = getExamStatisticsGuestUserHandle(examId, statHandle);
        if (exist.value == 1) {
            return new MTOExamStatistics(statHandle.value);
        } else {
            return null;
        }
    }

    public native long[] getExamRankHandles(String examId, int dataFrom, int offset, int length, MTOLong myRank);

    /**
     * Builds a fresh holder for the caller's own rank on each call, so no value leaks in from an
     * earlier query. Native code fills it while returning the page of rank handles.
     */
    public MTOExamRankUser[] getExamRank(String examId, int dataFrom, int offset, int length) {
        MTOLong myRankHandle = new MTOLong();
        long[] rankHandles = getExamRankHandles(examId, dataFrom, offset, length, myRankHandle);
        MTOExamRankUser[] rankUsers = new MTOExamRankUser[rankHandles.length];

        for (int i = 0; i < rankHandles.length; ++i) {
            rankUsers[i] = new MTOExamRankUser(rankHandles[i]);
        }

        // myRank is replaced on every call with a wrapper around whatever the holder holds, with
        // no zero check. After the first call getExamRankMyRank therefore always returns a
        // non-null object. The assignment runs after the page is built, so it reflects the same
        // query.
        myRank = new MTOExamRankUser(myRankHandle.value);

        return rankUsers;
    }

    /**
     * Unlike getExamRank this caches nothing. The total user count comes back through the caller's
     * totalUser holder, and the page size is length, with no offset parameter.
     */
    public MTOExamRankUser[] getLevelExamRank(String examId, int levelNo, int length, MTOLong totalUser) {
        long[] rankHandles = getLevelExamRankHandle(examId, levelNo, length, totalUser);
        MTOExamRankUser[] rankUsers = new MTOExamRankUser[rankHandles.length];

        for (int i = 0; i < rankHandles.length; ++i) {
            rankUsers[i] = new MTOExamRankUser(rankHandles[i]);
        }

        return rankUsers;
    }

    public native long[] getLevelExamRankHandle(String examId, int levelNo, int length, MTOLong totalUser);

    public native int getExamStatisticsLoginUserHandle(String examId, MTOLong loginUserExamStat);

    /**
     * The same protocol as getExamStatisticsGuestUser: the native status is written into exist
     * first, and only 1 produces an MTOExamStatistics. The two methods differ only in which native
     * lookup runs.
     */
    public MTOExamStatistics getExamStatisticsLoginUser(String examId, MTOInteger exist) {
        MTOLong statHandle = new MTOLong();
        exist.value = getExamStatisticsLoginUserHandle(examId, statHandle);
        if (exist.value == 1) {
            return new MTOExamStatistics(statHandle.value);
        } else {
            return null;
        }
    }

    /**
     * Returns the cached rank from the last getExamRank call, or null if none has run yet. No
     * native call is made, so the value can be stale for a different examId.
     */
    public MTOExamRankUser getExamRankMyRank() {
        return myRank;
    }

    public native long[] getExamReviewHandles(String examId, int offset, int length);

    public MTOExamReview[] getExamReviews(String examId, int offset, int length) {
        long[] reviewHandles = getExamReviewHandles(examId, offset, length);
        MTOExamReview[] reviews = new MTOExamReview[reviewHandles.length];

        for (int i = 0; i < reviewHandles.length; ++i) {
            reviews[i] = new MTOExamReview(reviewHandles[i]);
        }

        return reviews;
    }

    public native long[] getExamVersionHandles(String examId, int offset, int length);

    /**
     * Each version handle is wrapped as an MTOUploadedExam, the same wrapper type
     * getUserUploadedExams uses.
     */
    public MTOUploadedExam[] getExamVersions(String examId, int offset, int length) {
        long[] versionHandles = getExamVersionHandles(examId, offset, length);
        MTOUploadedExam[] versions = new MTOUploadedExam[versionHandles.length];

        for (int i = 0; i < versionHandles.length; ++i) {
            versions[i] = new MTOUploadedExam(versionHandles[i]);
        }

        return versions;
    }

    public native long[] getExamCategoryHandles(String countryCode, int parentId, MTOInteger parentLevel, MTOString parentName);

    /**
     * parentLevel and parentName are out-parameters that native code fills alongside the returned
     * child handles. The wrapper reads neither, so callers read them after the call.
     */
    public MTOExamCategory[] getExamCategories(String countryCode, int parentId, MTOInteger parentLevel, MTOString parentName) {
        long[] categoryHandles = getExamCategoryHandles(countryCode, parentId, parentLevel, parentName);
        MTOExamCategory[] categories = new MTOExamCategory[categoryHandles.length];

        for (int i = 0; i < categoryHandles.length; ++i) {
            categories[i] = new MTOExamCategory(categoryHandles[i]);
        }

        return categories;
    }

    public native int getExamParentCategory(String countryCode, int categoryId, MTOInteger parentCategoryId, MTOString parentName);

    public native int getExamHandle(String examId, MTOLong exam);

    /**
     * A null examId returns null without calling native code. For this lookup success is a status
     * of exactly 1; any other status also returns null.
     */
    public MTOExam getExam(String examId) {
        MTOLong examHandle = new MTOLong();
        if (examId == null) {
            return null;
        } else {
            if (getExamHandle(examId, examHandle) == 1) {
                return new MTOExam(examHandle.value);
            } else {
                return null;
            }
        }
    }

    public native int updateExamHandle(long exam);

    /**
     * Unwraps to the handle and returns the native status unchanged. A null exam throws
     * NullPointerException.
     */
    public int updateExam(MTOExam exam) {
        return updateExamHandle(exam.getInstanceHandle());
    }

    public native int updateExamOneLevelHandle(long level, MTOInteger result);

    /**
     * The native status is returned directly; result is a separate out-holder that native code
     * fills, and callers should read both.
     */
    public int updateExamOneLevel(MTOExamLevel level, MTOInteger result) {
        return updateExamOneLevelHandle(level.getInstanceHandle(), result);
    }

    public native int downloadExamOneLevels(String examId);

    public native int downloadExamOneQuestions(String examId);

    public native int downloadExamOneSections(String examId);

    public native boolean downloadLevelBestAnswers(String examId, long lastModified);

    public native long[] getUserProceedHandles(int offset, int length, MTOLong totalProceeds);

    /**
     * A fresh totals holder is passed on each call. Native code fills it while returning the daily
     * handles.
     */
    public MTOUserDailyProceeds[] getUserProceeds(int offset, int length) {
        MTOLong totalProceeds = new MTOLong();
        long[] userProcedeHandles = getUserProceedHandles(offset, length, totalProceeds);
        // The totals cache is replaced before the daily array is built, and with no zero check.
        // After any call getTotalProceeds returns a non-null object tied to this latest page
        // request.
        mTotalProceeds = new MTOUserTotalProceeds(totalProceeds.value);
        MTOUserDailyProceeds[] dailyProceeds = new MTOUserDailyProceeds[userProcedeHandles.length];

        for (int i = 0; i < userProcedeHandles.length; ++i) {
            dailyProceeds[i] = new MTOUserDailyProceeds(userProcedeHandles[i]);
        }

        return dailyProceeds;
    }

    /**
     * A plain read of the cache. It is null until getUserProceeds has run, and no native call
     * refreshes it.
     */
    public MTOUserTotalProceeds getTotalProceeds() {
        return mTotalProceeds;
    }

    public native long[] getPriceTierHandles(String examId);

    /**
     * Price tiers are looked up by exam alone, with no paging; each handle becomes an MTOPriceTier
     * in native order.
     */
    public MTOPriceTier[] getPriceTiers(String examId) {
        long[] priceTierHandles = getPriceTierHandles(examId);
        MTOPriceTier[] priceTiers = new MTOPriceTier[priceTierHandles.length];

        for (int i = 0; i < priceTierHandles.length; ++i) {
            priceTiers[i] = new MTOPriceTier(priceTierHandles[i]);
        }

        return priceTiers;
    }

    public native long[] getMyMTGroupHomeworkHandles(String groupId, int offset, int length);

    /**
     * Homework handles for one group are paged by offset and length and wrapped one-for-one as
     * MTOGroupHomework.
     */
    public MTOGroupHomework[] getMyMTGroupHomeworks(String groupId, int offset, int length) {
        long[] groupHandles = getMyMTGroupHomeworkHandles(groupId, offset, length);
        MTOGroupHomework[] groupHomeworks = new MTOGroupHomework[groupHandles.length];

        for (int i = 0; i < groupHandles.length; ++i){
            groupHomeworks[i] = new MTOGroupHomework(groupHandles[i]);
        }

        return groupHomeworks;
    }

    public native long[] getMyMTGroupHomeworkHandlesByExamId(String examId);

    public MTOGroupHomework[] getMyMTGroupHomeworksByExamId(String examId) {
        long[] groupHandles = getMyMTGroupHomeworkHandlesByExamId(examId);
        MTOGroupHomework[] groupHomeworks = new MTOGroupHomework[groupHandles.length];

        for (int i = 0; i < groupHandles.length; ++i){
            groupHomeworks[i] = new MTOGroupHomework(groupHandles[i]);
        }

        return groupHomeworks;
    }

    public native long[] getUserDownloadedExamHandles(String globalUserId, int sort, int offset, int length);

    /**
     * Downloaded exams take sort before offset and length. The four arguments map to the native
     * call by position.
     */
    public MTODownloadedExam[] getUserDownloadedExams(String globalUserId, int sort, int offset, int length) {
        long[] downLoadedHandles = getUserDownloadedExamHandles(globalUserId, sort, offset, length);
        MTODownloadedExam[] downloadedExams = new MTODownloadedExam[downLoadedHandles.length];

        for (int i = 0; i < downLoadedHandles.length; ++i) {
            downloadedExams[i] = new MTODownloadedExam(downLoadedHandles[i]);
        }

        return downloadedExams;
    }

    public native long[] getUserUploadedExamHandles(String globalUserId, boolean publicExams, int sort, int offset, int length);

    /**
     * publicExams is forwarded as a boolean filter; all other arguments pass through unchanged.
     */
    public MTOUploadedExam[] getUserUploadedExams(String globalUserId, boolean publicExams, int sort, int offset, int length) {
        long[] uploadedHandles = getUserUploadedExamHandles(globalUserId, publicExams, sort, offset, length);
        MTOUploadedExam[] uploadedExams = new MTOUploadedExam[uploadedHandles.length];

        for (int i = 0; i < uploadedHandles.length; ++i) {
            uploadedExams[i] = new MTOUploadedExam(uploadedHandles[i]);
        }

        return uploadedExams;
    }

    public native long[] getUserUploadedBundleHandles(String globalUserId, int sort, int offset, int length);

    public MTOBundle[] getUserUploadedBundles(String globalUserId, int sort, int offset, int length) {
        long[] bundleHandles = getUserUploadedBundleHandles(globalUserId, sort, offset, length);
        MTOBundle[] bundles = new MTOBundle[bundleHandles.length];

        for (int i = 0; i < bundleHandles.length; ++i) {
            bundles[i] = new MTOBundle(bundleHandles[i]);
        }

        return bundles;
    }

    public native long[] getUserDownloadedBundleHandles(String globalUserId, int sort, int offset, int length);

    /**
     * Like getUserUploadedBundles, this native method takes sort before offset and length.
     * Arguments map by position.
     */
    public MTOBundle[] getUserDownloadedBundles(String globalUserId, int sort, int offset, int length) {
        long[] bundleHandles = getUserDownloadedBundleHandles(globalUserId, sort, offset, length);
        MTOBundle[] bundles = new MTOBundle[bundleHandles.length];

        for (int i = 0; i < bundleHandles.length; ++i) {
            bundles[i] = new MTOBundle(bundleHandles[i]);
        }

        return bundles;
    }

    public native long[] getAvailableExamHandlesForBundle(String bundleId, int sort, int offset, int length);

    /**
     * Exams available for a bundle are wrapped as MTOBundleExam, not MTOPublicExam, so callers get
     * the bundle-specific type.
     */
    public MTOBundleExam[] getAvailableExamsForBundle(String bundleId, int sort, int offset, int length) {
        long[] examHandles = getAvailableExamHandlesForBundle(bundleId, sort, offset, length);
        MTOBundleExam[] exams = new MTOBundleExam[examHandles.length];

        for (int i = 0; i < examHandles.length; ++i) {
            exams[i] = new MTOBundleExam(examHandles[i]);
        }

        return exams;
    }

    public native int getBundleHandle(String bundleId, boolean refresh, MTOLong bundle);

    /**
     * Success here is a status of 1. refresh is passed through and the wrapper does not act on it;
     * its effect is decided natively.
     */
    public MTOBundle getBundle(String bundleId, boolean refresh) {
        MTOLong bundleHandle = new MTOLong();
        if (getBundleHandle(bundleId, refresh, bundleHandle) == 1) {
            return new MTOBundle(bundleHandle.value);
        } else {
            return null;
        }
    }

    public native int createBundleHandle(long bundle, String logoFilePath);

    /**
     * A null bundle throws NullPointerException.
     */
    public int createBundle(MTOBundle bundle, String logoFilePath) {
        return createBundleHandle(bundle.getInstanceHandle(), logoFilePath);
    }

    public native int deleteBundle(String bundleId);

    public native int addFavoritedBundle(String bundleId);

    public native int deleteFavoritedBundle(String bundleId);

    public native long[] getFavoritedBundleHandles(int sort, int offset, int length);

    /**
     * Favorited bundles are paged with sort first, like the other bundle lists, and wrapped as
     * MTOBundle.
     */
    public MTOBundle[] getFavoritedBundles(int sort, int offset, int length) {
        long[] bundleHandles = getFavoritedBundleHandles(sort, offset, length);
        MTOBundle[] bundles = new MTOBundle[bundleHandles.length];

        for (int i = 0; i < bundleHandles.length; ++i) {
            bundles[i] = new MTOBundle(bundleHandles[i]);
        }

        return bundles;
    }

    public native int deleteExam(String examId);

    public native int addFavoritedExam(String examId);

    public native int deleteFavoritedExam(String examId);

    public native int deleteSentExam(String sentExamId);

    public native int deleteExamUserReview(String reviewId);

    /**
     * All five trailing parameters are out-holders that native code fills. The int result is the
     * status, and the caller must supply non-null holders for each.
     */
    public native int getExamUserReview(String examId, MTOInteger rating, MTOString userReply, MTOString review,
                                        MTOInteger status, MTOString rejectReason);

    public native int addExamUserReview(String examId, int rating, String userReply, String review);

    public native int addExamUserReviewReply(String examId, String userId, String content);

    public native long[] getFavoritedExamHandles(int offset, int length);

    /**
     * Favorited exams use the MTOFavoritedExam wrapper, which differs from getUserFavoriteExams
     * below; the two lists are not interchangeable.
     */
    public MTOFavoritedExam[] getFavoritedExams(int offset, int length) {
        long[] favoritedExamHandles = getFavoritedExamHandles(offset, length);
        MTOFavoritedExam[] favoritedExams = new MTOFavoritedExam[favoritedExamHandles.length];

        for (int i = 0; i < favoritedExamHandles.length; ++i) {
            favoritedExams[i] = new MTOFavoritedExam(favoritedExamHandles[i]);
        }

        return favoritedExams;
    }

    public native long[] getUserFavoriteExamHandles(int offset, int length);

    /**
     * The local variable examHandles holds wrappers, not handles. Each native handle becomes an
     * MTOUserExam.
     */
    public MTOUserExam[] getUserFavoriteExams(int offset, int length) {
        long[] favoriteExamHandles = getUserFavoriteExamHandles(offset, length);
        MTOUserExam[] examHandles = new MTOUserExam[favoriteExamHandles.length];

        for (int i = 0; i < favoriteExamHandles.length; ++i) {
            examHandles[i] = new MTOUserExam(favoriteExamHandles[i]);
        }

        return examHandles;
    }

    public native long[] getUserWrongExamHandles(int offset, int length);

    /**
     * Wrong-answer exams share the MTOUserExam wrapper with favorite and note exams, so a caller
     * can treat the three lists alike.
     */
    public MTOUserExam[] getUserWrongExams(int offset, int length) {
        long[] wrongExamHandles = getUserWrongExamHandles(offset, length);
        MTOUserExam[] wrongExams = new MTOUserExam[wrongExamHandles.length];

        for (int i = 0; i < wrongExamHandles.length; ++i) {
            wrongExams[i] = new MTOUserExam(wrongExamHandles[i]);
        }

        return wrongExams;
    }

    public native long[] getUserNoteExamHandles(int offset, int length);

    public MTOUserExam[] getUserNoteExams(int offset, int length) {
        long[] userNoteExamHandles = getUserNoteExamHandles(offset, length);
        MTOUserExam[] noteExams = new MTOUserExam[userNoteExamHandles.length];

        for (int i = 0; i < userNoteExamHandles.length; ++i) {
            noteExams[i] = new MTOUserExam(userNoteExamHandles[i]);
        }

        return noteExams;
    }

    public native long[] getUserGuessYouLikeExamHandles(int offset, int length);

    /**
     * Recommended exams come back as MTOPublicExam, the same type as the discovery and search
     * lists.
     */
    public MTOPublicExam[] getUserGuessYouLikeExams(int offset, int length) {
        long[] guessYouLikeExamHandles = getUserGuessYouLikeExamHandles(offset, length);
        MTOPublicExam[] publicExams = new MTOPublicExam[guessYouLikeExamHandles.length];

        for (int i = 0; i < guessYouLikeExamHandles.length; ++i) {
            publicExams[i] = new MTOPublicExam(guessYouLikeExamHandles[i]);
        }

        return publicExams;
    }

    public native long[] getUserExamReviewHandles(int offset, int length);

    public MTOExamReview[] getUserExamReviews(int offset, int length) {
        long[] reviewHandles = getUserExamReviewHandles(offset, length);
        MTOExamReview[] reviews = new MTOExamReview[reviewHandles.length];

        for (int i = 0; i < reviewHandles.length; ++i) {
            reviews[i] = new MTOExamReview(reviewHandles[i]);
        }

        return reviews;
    }

    public native int recoverExam(String examId);

    /**
     * Returns ids as strings straight from native code, not handles, so no wrapper objects are
     * built.
     */
    public native String[] localGetNotedExams(int offset, int length);

    public native String[] localGetFavoritedExams(int offset, int length);

    public native int addSearchedExam(String examId);

    public native long[] queryPayDetailHandles(int offset, int length);

    /**
     * Pay details are paged and wrapped as MTOPayDetail, one per handle.
     */
    public MTOPayDetail[] queryPayDetails(int offset, int length) {
        long[] payDetailHandles = queryPayDetailHandles(offset, length);
        MTOPayDetail[] payDetails = new MTOPayDetail[payDetailHandles.length];

        for (int i = 0; i < payDetailHandles.length; ++i) {
            payDetails[i] = new MTOPayDetail(payDetailHandles[i]);
        }

        return payDetails;
    }

    public native int googlePaySavePurchaseToken(String serverID, String purchaseToken, String productID);

    /**
     * reponseResult, targetId and needVerify are out-holders. The int return is the native status.
     */
    public native int googlePayResponseVIPUser(String serverID, int dmcType, String areaCode,
                                               MTOInteger reponseResult, MTOLong targetId, MTOInteger needVerify);

    public native int createGuestFeedbackSessionHandle(long feedbackHandle, long pFeedbackSessionHandle);

    /**
     * Both objects are reduced to their handles before the call, so a null in either throws
     * NullPointerException first. The session handle is an existing Java wrapper's handle passed
     * in for native code to use.
     */
    public int createGuestFeedbackSession(MTOFeedback feedback, MTOFeedbackSession pFeedbackSession) {
        return createGuestFeedbackSessionHandle(feedback.getInstanceHandle(), pFeedbackSession.getInstanceHandle());
    }

    public native int readAllUserNotices(MTOInteger unreadNoticesCount);

    public native long[] getUserNoticeHandles(int offset, int length, MTOInteger unreadCount);

    /**
     * unreadCount is filled by native code alongside the notice handles; the wrapper leaves it
     * untouched.
     */
    public MTOUserNotice[] getUserNotices(int offset, int length, MTOInteger unreadCount) {
        long[] userNoticeHandles = getUserNoticeHandles(offset, length, unreadCount);
        MTOUserNotice[] userNotices = new MTOUserNotice[userNoticeHandles.length];

        for (int i = 0; i < userNoticeHandles.length; ++i) {
            userNotices[i] = new MTOUserNotice(userNoticeHandles[i]);
        }

        return userNotices;
    }

    public native int readUserNotice(String noticeId, MTOInteger noticeCount);

    public native long[] getUserFollowerHandles(String globalUserId, String keyword, int offset, int length);

    /**
     * Followers and follows (just below) take the same arguments and both produce MTOUser arrays;
     * they differ only in the native method called.
     */
    public MTOUser[] getUserFollowers(String globalUserId, String keyword, int offset, int length) {
        long[] followerHandles = getUserFollowerHandles(globalUserId, keyword, offset, length);
        MTOUser[] followers = new MTOUser[followerHandles.length];

        for (int i = 0; i < followerHandles.length; ++i) {
            followers[i] = new MTOUser(followerHandles[i]);
        }

        return followers;
    }

    public native long[] getUserFollowHandles(String globalUserId, String keyword, int offset, int length);

    public MTOUser[] getUserFollows(String globalUserId, String keyword, int offset, int length) {
        long[] followHandles = getUserFollowHandles(globalUserId, keyword, offset, length);
        MTOUser[] follows = new MTOUser[followHandles.length];

        for (int i = 0; i < followHandles.length; ++i) {
            follows[i] = new MTOUser(followHandles[i]);
        }

        return follows;
    }

    public native int getUserBasicInfoHandle(String globalUserId, MTOLong user);

    /**
     * Success here is a status of 1. On any other status the holder is discarded and null
     * returned.
     */
    public MTOUser getUserBasicInfo(String globalUserId) {
        MTOLong user = new MTOLong();
        if (getUserBasicInfoHandle(globalUserId, user) == 1) {
            return new MTOUser(user.value);
        } else {
            return null;
        }
    }

    public native int getUserHomeHandle(String globalUserId, MTOLong userHome);

    /**
     * Also succeeds on 1 and wraps the home handle as an MTOUser, the same type as
     * getUserBasicInfo.
     */
    public MTOUser getUserHome(String globalUserId) {
        MTOLong userHome = new MTOLong();
        if (getUserHomeHandle(globalUserId, userHome) == 1) {
            return new MTOUser(userHome.value);
        } else {
            return null;
        }
    }

    // VIP payment
    public native long[] getVIPUserPageDataHandles(String channel, MTOString notice);

    /**
     * notice is an out-holder filled alongside the package handles; each handle becomes an
     * MTOVIPPackage.
     */
    public MTOVIPPackage[] getVIPUserPageData(String channel, MTOString notice) {
        long[] packageHandles = getVIPUserPageDataHandles(channel, notice);
        MTOVIPPackage[] packages = new MTOVIPPackage[packageHandles.length];

        for (int i = 0; i < packageHandles.length; ++i) {
            packages[i] = new MTOVIPPackage(packageHandles[i]);
        }

        return packages;
    }

    /**
     * orderId and payExtra are out-holders that native code fills for the payment step that
     * follows; the return value is the status.
     */
    public native int payRequestVIPUser(int dmcType, int priceTierId, int payOnWeixinValue, String productId, String providerCode,
                                        MTOString orderId, MTOString payExtra);

    public native int payResponseVIPUser(String orderId, int dmcType, MTOInteger needVerifyId,
                                         MTOLong voucherAmount, MTOInteger redirectAfterPayment);

    public native int userIdVerifyQuery(MTOInteger verifyId, MTOInteger appVersion, MTOString privacyUpdate,
                                        MTOString domainUpdate);

    public native int userIdVerifyRequest(String realName, String idNumber, String phone,
                                          String verifyNumber, MTOLong voucherAmount);

    /**
     * This overload passes its own holder in the native method's voucherAmount position and wraps
     * the resulting value as an MTOUserIDVerifyRec. Success here is 0; any other status gives
     * null.
     */
    public MTOUserIDVerifyRec userIdVerifyRequest(String realName, String idNumber, String phone, String verifyNumber) {
        MTOLong verifyRecHandle = new MTOLong();
        if (userIdVerifyRequest(realName, idNumber, phone, verifyNumber, verifyRecHandle) == 0) {
            return new MTOUserIDVerifyRec(verifyRecHandle.value);
        } else {
            return null;
        }
    }

    public native int payRequestBundle(int dmcType, String bundleId, MTOString bundleOrderId,
                                       MTOString payExtra);

    public native int payResponseBundle(String bundleOrderId, boolean isPaySuccess, MTOInteger responseResult);

    public native int localFindServerId(String serverId, MTOString localExamId);

    public native int localFindImportedServerId(String localId, MTOString serverId);

    public native int getJoinedMTGroupHandle(String groupId, MTOLong joinedMTGroup);

    /**
     * A null groupId returns null without calling native code. Success here is a status of 0, the
     * opposite of getExam, so the two protocols must not be mixed up when editing.
     */
    public MTOGroup getJoinedMTGroup(String groupId) {
        MTOLong group = new MTOLong();
        if (groupId == null) {
            return null;
        } else {
            if (getJoinedMTGroupHandle(groupId, group) == 0) {
                return new MTOGroup(group.value);
            } else {
                return null;
            }
        }
    }

    public native int getCreatedMTGroupHandle(String groupId, MTOLong createdMTGroup);

    /**
     * The same shape as getJoinedMTGroup, but looks up a created group. It uses a null guard and
     * success on 0.
     */
    public MTOGroup getCreatedMTGroup(String groupId) {
        MTOLong group = new MTOLong();
        if (groupId == null) {
            return null;
        } else {
            if (getCreatedMTGroupHandle(groupId, group) == 0) {
                return new MTOGroup(group.value);
            } else {
                return null;
            }
        }
    }

    public native int getMTGroupForJoiningHandle(String mtGroupKey, MTOLong mtGroup);

    /**
     * Looks up a group by key before joining. A null key returns null, and success is 0.
     */
    public MTOGroup getMTGroupForJoining(String mtGroupKey) {
        MTOLong group = new MTOLong();
        if (mtGroupKey == null) {
            return null;
        } else {
            if (getMTGroupForJoiningHandle(mtGroupKey, group) == 0) {
                return new MTOGroup(group.value);
            } else {
                return null;
            }
        }
    }

    public native long[] getMTGroupMembersHandles(String groupId, String keyword, boolean pendingUser, int offset, int length);

    /**
     * pendingUser is forwarded as a boolean filter; each handle becomes an MTOGroupMember.
     */
    public MTOGroupMember[] getMTGroupMembers(String groupId, String keyword, boolean pendingUser, int offset, int length) {
        long[] groupMemberHandles = getMTGroupMembersHandles(groupId, keyword, pendingUser, offset, length);
        MTOGroupMember[] members = new MTOGroupMember[groupMemberHandles.length];

        for (int i = 0; i < groupMemberHandles.length; ++i) {
            members[i] = new MTOGroupMember(groupMemberHandles[i]);
        }

        return members;
    }

    public native long getMTGroupMemberHomeworkHandle(String groupId, String homeworkId, String memberId);

    /**
     * Unlike most single lookups, the native method returns the handle directly, not a status. 0
     * maps to null, and any other value is wrapped.
     */
    public MTOGroupHomework getMTGroupMemberHomework(String groupId, String homeworkId, String memberId) {
        long handle = getMTGroupMemberHomeworkHandle(groupId, homeworkId, memberId);

        if (handle == 0) {
            return null;
        } else {
            return new MTOGroupHomework(handle);
        }
    }

    public native long[] getMTGroupMemberHomeworksHandles(String groupId, String memberId, int offset, int length);

    public MTOGroupHomework[] getMTGroupMemberHomeworks(String groupId, String memberId, int offset, int length) {
        long[] homeworkHandles = getMTGroupMemberHomeworksHandles(groupId, memberId, offset, length);
        MTOGroupHomework[] homeworks = new MTOGroupHomework[homeworkHandles.length];

        for (int i = 0; i < homeworkHandles.length; ++i) {
            homeworks[i] = new MTOGroupHomework(homeworkHandles[i]);
        }

        return homeworks;
    }

    public native long[] getMTGroupMemberScoresHandles(String groupId, String keyword, int sort, int offset, int length);

    /**
     * Score lists reuse MTOGroupMember wrappers; keyword and sort filter the list natively.
     */
    public MTOGroupMember[] getMTGroupMemberScores(String groupId, String keyword, int sort, int offset, int length) {
        long[] memberHandles = getMTGroupMemberScoresHandles(groupId, keyword, sort, offset, length);
        MTOGroupMember[] members = new MTOGroupMember[memberHandles.length];

        for (int i = 0; i < memberHandles.length; ++i) {
            members[i] = new MTOGroupMember(memberHandles[i]);
        }

        return members;
    }

    public native long[] getMTGroupHomeworkMemberScoresHandles(String homeworkId, String keyword, int sort, int offset, int length);

    /**
     * Per-homework member scores also come back as MTOGroupMember, keyed by homeworkId instead of
     * groupId.
     */
    public MTOGroupMember[] getMTGroupHomeworkMemberScores(String homeworkId, String keyword, int sort, int offset, int length) {
        long[] memberScoreHandles = getMTGroupHomeworkMemberScoresHandles(homeworkId, keyword, sort, offset, length);
        MTOGroupMember[] members = new MTOGroupMember[memberScoreHandles.length];

        for (int i = 0; i < memberScoreHandles.length; ++i) {
            members[i] = new MTOGroupMember(memberScoreHandles[i]);
        }

        return members;
    }

    public native long[] getMTGroupHomeworkMemberMarkHandles(String homeworkId, String keyword, int sort, int offset, int length);

    /**
     * Marking lists use the same wrapper and argument order as the score lists above.
     */
    public MTOGroupMember[] getMTGroupHomeworkMemberMarks(String homeworkId, String keyword, int sort, int offset, int length) {
        long[] memberMarksHandles = getMTGroupHomeworkMemberMarkHandles(homeworkId, keyword, sort, offset, length);
        MTOGroupMember[] members = new MTOGroupMember[memberMarksHandles.length];

        for (int i = 0; i < memberMarksHandles.length; ++i) {
            members[i] = new MTOGroupMember(memberMarksHandles[i]);
        }

        return members;
    }

    public native long[] getMTGroupHomeworkQuestionMemberScoresHandles(String homeworkId, int questionNo,
                                                                       String keyword, int isCorrect, int sort, int offset, int length);

    /**
     * questionNo, keyword and isCorrect go through unchanged as filters. isCorrect is an int, not a
     * boolean.
     */
    public MTOGroupMember[] getMTGroupHomeworkQuestionMemberScores(String homeworkId, int questionNo, String keyword,
                                                                   int isCorrect, int sort, int offset, int length) {
        long[] homeworkQuestionMemberHandles = getMTGroupHomeworkQuestionMemberScoresHandles(homeworkId, questionNo,
                keyword, isCorrect, sort, offset, length);
        MTOGroupMember[] questionMembers = new MTOGroupMember[homeworkQuestionMemberHandles.length];

        for (int i = 0; i < homeworkQuestionMemberHandles.length; ++i) {
            questionMembers[i] = new MTOGroupMember(homeworkQuestionMemberHandles[i]);
        }

        return questionMembers;
    }

    public native long[] getMTGroupNoticeHandles(String groupId, int offset, int length);

    public MTOGroupNotice[] getMTGroupNotices(String groupId, int offset, int length) {
        long[] noticeHandles = getMTGroupNoticeHandles(groupId, offset, length);
        MTOGroupNotice[] notices = new MTOGroupNotice[noticeHandles.length];

        for (int i = 0; i < noticeHandles.length; ++i) {
            notices[i] = new MTOGroupNotice(noticeHandles[i]);
        }

        return notices;
    }

    public native long[] getMTGroupSharesHandles(String groupId, int offset, int length);

    /**
     * Group shares are wrapped as MTOSentExam, the same type getSentExams returns.
     */
    public MTOSentExam[] getMTGroupShares(String groupId, int offset, int length) {
        long[] shareHandles = getMTGroupSharesHandles(groupId, offset, length);
        MTOSentExam[] shares = new MTOSentExam[shareHandles.length];

        for (int i = 0; i < shareHandles.length; ++i) {
            shares[i] = new MTOSentExam(shareHandles[i]);
        }

        return shares;
    }

    public native int readMTGroupShares(String groupId);

    public native long[] getMTUnreadGroupNoticeHandles(int offset, int length);

    /**
     * Unread notices span all groups, since there is no groupId parameter; they are paged and
     * wrapped as MTOGroupNotice.
     */
    public MTOGroupNotice[] getMTUnreadGroupNotices(int offset, int length) {
        long[] noticeHandles = getMTUnreadGroupNoticeHandles(offset, length);
        MTOGroupNotice[] notices = new MTOGroupNotice[noticeHandles.length];

        for (int i = 0; i < noticeHandles.length; ++i) {
            notices[i] = new MTOGroupNotice(noticeHandles[i]);
        }

        return notices;

    }

    public native int readMTUnreadGroupNotice(String noticeId);

    public native long getMTGroupsOrgHandle();

    /**
     * There is no zero check here: the returned handle is always wrapped, so callers always get a
     * non-null MTOOrg, even when native code returns 0.
     */
    public MTOOrg getMTGroupsOrg() {
        long orgHandle = getMTGroupsOrgHandle();
        return new MTOOrg(orgHandle);
    }

    public native long[] getMTGroupsJoinedHandles();

    /**
     * Takes no paging arguments; the whole joined-group list comes back in one array.
     */
    public MTOGroup[] getMTGroupsJoined() {
        long[] groupHandles = getMTGroupsJoinedHandles();
        MTOGroup[] groups = new MTOGroup[groupHandles.length];

        for (int i = 0; i < groupHandles.length; ++i) {
            groups[i] = new MTOGroup(groupHandles[i]);
        }

        return groups;
    }

    public native long[] getMTGroupsCreatedHandles();

    public MTOGroup[] getMTGroupsCreated() {
        long[] groupHandles = getMTGroupsCreatedHandles();
        MTOGroup[] groups = new MTOGroup[groupHandles.length];

        for (int i = 0; i < groupHandles.length; ++i) {
            groups[i] = new MTOGroup(groupHandles[i]);
        }

        return groups;
    }

    public native long[] getMTGroupsCreatedHWHandles();

    /**
     * Like getMTGroupsRecentHWs below, this returns all created homework at once, wrapped as
     * MTOGroupHomework.
     */
    public MTOGroupHomework[] getMTGroupsCreatedHWs() {
        long[] hwHandles = getMTGroupsCreatedHWHandles();
        MTOGroupHomework[] groupHonworkds = new MTOGroupHomework[hwHandles.length];

        for (int i = 0; i < hwHandles.length; ++i) {
            groupHonworkds[i] = new MTOGroupHomework(hwHandles[i]);
        }

        return groupHonworkds;
    }

    public native long[] getMTGroupsRecentHWHandles();

    public MTOGroupHomework[] getMTGroupsRecentHWs() {
        long[] hwHandles = getMTGroupsRecentHWHandles();
        MTOGroupHomework[] groupHonworkds = new MTOGroupHomework[hwHandles.length];

        for (int i = 0; i < hwHandles.length; ++i) {
            groupHonworkds[i] = new MTOGroupHomework(hwHandles[i]);
        }

        return groupHonworkds;
    }

    public native long[] getMTGroupHomeworkQuestionStatisticsHandles(String homeworkId, int questionNo);

    /**
     * Statistics for a single question of a homework; each handle becomes an
     * MTOHomeworkQuestionStat.
     */
    public MTOHomeworkQuestionStat[] getMTGroupHomeworkQuestionStatistics(String homeworkId, int questionNo) {
        long[] hwQuestionStatHandles = getMTGroupHomeworkQuestionStatisticsHandles(homeworkId, questionNo);
        MTOHomeworkQuestionStat[] hwQuestionStats = new MTOHomeworkQuestionStat[hwQuestionStatHandles.length];

        for (int i = 0; i < hwQuestionStatHandles.length; ++i) {
            hwQuestionStats[i] = new MTOHomeworkQuestionStat(hwQuestionStatHandles[i]);
        }

        return hwQuestionStats;
    }

    public native int getMTGroupHomeworkStatisticsHandle(String homeworkId, MTOLong homeworkStat);

    /**
     * Success here is 0, and the statistics handle is wrapped as an MTOGroupHomework, not as a
     * statistics type.
     */
    public MTOGroupHomework getMTGroupHomeworkStatistics(String homeworkId) {
        MTOLong hwStat = new MTOLong();

        if (getMTGroupHomeworkStatisticsHandle(homeworkId, hwStat) == 0) {
            return new MTOGroupHomework(hwStat.value);
        } else {
            return null;
        }
    }

    /**
     * Takes no arguments, so which homework the rates belong to is not chosen by any parameter
     * here. It returns a native float array as is.
     */
    public native float[] getMTGroupHomeworkStatisticsCorrectRates();

    public native long[] getMTGroupHomeworksHandles(String groupId, int offset, int length);

    public MTOGroupHomework[] getMTGroupHomeworks(String groupId, int offset, int length) {
        long[] hwHandles = getMTGroupHomeworksHandles(groupId, offset, length);
        MTOGroupHomework[] homeworkds = new MTOGroupHomework[hwHandles.length];

        for (int i = 0; i < hwHandles.length; ++i) {
            homeworkds[i] = new MTOGroupHomework(hwHandles[i]);
        }

        return homeworkds;
    }

    /**
     * Fills count and returns a status; no group objects are returned from this call.
     */
    public native int getMTGroups(MTOInteger count);

    public native int allowDownloadExam(String globalUserExamId, MTOInteger type, MTOLong group, MTOLong examAssistantId);

    public native int closeFeedback(String supportSessionId);

    public native int deleteFeedback(String feedbackId);

    public native long[] getUserFeedbackSessionHandles(String feedbackId, int feedbackTypeId,
                                                    int offset, int length, MTOInteger status, MTOLong feedbackHandle);

    /**
     * status and feedbackHandle are out-parameters.
     */
    public MTOFeedbackSession[] getUserFeedbackSessions(String feedbackId, int feedbackTypeId,
                                                        int offset, int length, MTOInteger status, MTOLong feedbackHandle) {
        long[] sessionHandles = getUserFeedbackSessionHandles(feedbackId, feedbackTypeId, offset, length,
                status, feedbackHandle);
        MTOFeedbackSession[] sessions = new MTOFeedbackSession[sessionHandles.length];

        for (int i = 0; i < sessionHandles.length; ++i) {
            sessions[i] = new MTOFeedbackSession(sessionHandles[i]);
        }

        return sessions;
    }

    public native long[] getUserFeedbackHandles(int feedbackTypeId, int offset, int length, MTOInteger infoMutuallyExclusive);

    /**
     * infoMutuallyExclusive is an out-holder filled by native code; each handle becomes an
     * MTOFeedback.
     */
    public MTOFeedback[] getUserFeedbacks(int feedbackTypeId, int offset, int length, MTOInteger infoMutuallyExclusive) {
        long[] feedbackHandles = getUserFeedbackHandles(feedbackTypeId, offset, length, infoMutuallyExclusive);
        MTOFeedback[] feedbacks = new MTOFeedback[feedbackHandles.length];

        for (int i = 0; i < feedbackHandles.length; ++i) {
            feedbacks[i] = new MTOFeedback(feedbackHandles[i]);
        }

        return feedbacks;
    }

    /**
     * Mirrors createGuestFeedbackSession for a signed-in user: both arguments are unwrapped, so
     * either being null throws first.
     */
    public int createFeedbackSession(MTOFeedback feedback, MTOFeedbackSession pFeedbackSession) {
        return createFeedbackSessionHandle(feedback.getInstanceHandle(), pFeedbackSession.getInstanceHandle());
    }

    public native int createFeedbackSessionHandle(long feedbackHandle, long pFeedbackSessionHandle);

    public native int downloadFeedbackSessionAttachments(String sessionId, long session);

    /**
     * Unwraps the session and delegates to the native overload of the same name; the status passes
     * through.
     */
    public int downloadFeedbackSessionAttachments(String sessionId, MTOFeedbackSession session) {
        return downloadFeedbackSessionAttachments(sessionId, session.getInstanceHandle());
    }

    public native int downloadFeedbackSessionAttachment(String sessionId, String attachmentId, String savePath, long session);

    public int downloadFeedbackSessionAttachment(String sessionId, String attachmentId,
                                                 String savePath, MTOFeedbackSessionAttachment attachment) {
        return downloadFeedbackSessionAttachment(sessionId, attachmentId, savePath, attachment.getInstanceHandle());
    }

    public native int exitMTGroup(String key);

    public native int readMTGroupHomework(String homeworkId);

    /**
     * One call shares to several groups through the groupIds array; the result is one status for
     * the whole call.
     */
    public native int createMTGroupShare(String[] groupIds, String serverId, String message);

    public native int deleteMTGroupShare(String groupId, String globalUserExamId);

    public native int deleteMTGroupNotice(String key);

    public native int deleteMTGroupHomework(String key);

    public native int deleteMTGroupMemberHomework(String homeworkId);

    public native int createMTGroupNotice(String groupId, String title, String content, boolean published);

    /**
     * Runs the daily native request and, only on success, copies its results into MTOPrefs. The
     * caller's holders double as outputs: native code fills them, this method reads them for
     * MTOPrefs, and the caller can read them too. Each holder must be non-null, or dereferencing
     * it throws.
     */
    public int dailyRequest(MTOInteger payVIPUserEnabled, MTOInteger payAlipayEnabled, MTOString policyUpdateVersion,
                            MTOString policyUpdateNote, MTOInteger watchAdPromoEnabled, MTOInteger unreadNoticeCount,
                            MTOInteger totalBadges) {
        // These two holders are local because only this method needs them: the VIP info handle is
        // wrapped here, and the mourning flag feeds the change detection below.
        MTOInteger isMourningTime = new MTOInteger();
        MTOLong vipInfoHandle = new MTOLong();
        // The native call fills every holder in one step, so the MTOPrefs writes below all come
        // from the same response.
        int res = dailyRequestInternal(vipInfoHandle, payVIPUserEnabled, payAlipayEnabled, policyUpdateVersion,
                policyUpdateNote, watchAdPromoEnabled, unreadNoticeCount, totalBadges, isMourningTime);
        // A status of 0 is success. On any other status MTOPrefs is left untouched, even if native
        // code has written some holders.
        if (res == 0) {
            // Worked example for the next-check time: getTime() of 1,700,000,000,123 ms becomes
            // 1,700,000,000 seconds after integer division, then 1,700,028,800 after adding the
            // offset. It is stored as epoch seconds, not milliseconds.
            MTOUserVIPInfo vipInfo = new MTOUserVIPInfo(vipInfoHandle.value);
            // next paid check time, 28800 seconds (8 hours) from now
            MTOPrefs.setCheckUserIsPaidTime(new Date().getTime() / 1000L + 28800L);
            MTOPrefs.setUserVipPlan(vipInfo.plan());
            // Paid means plan > 0, so a plan of 0 or below is stored as not paid while the raw
            // plan value is still saved just above.
            MTOPrefs.setUserIsPaid(vipInfo.plan() > 0);
            MTOPrefs.setUserHadBeenPaid(vipInfo.hadBeenPaid());
            MTOPrefs.setUserIsIndividualVip(vipInfo.isIndividualVip());
            MTOPrefs.setUserVipExpired(vipInfo.vipExpiredSeconds());
            MTOPrefs.setUserVipDaysLeft(vipInfo.vipDaysLeft());
            // Int flags are turned into booleans with != 0, so any non-zero value, for example 2,
            // counts as enabled.
            MTOPrefs.setPayVIPUserEnabled(payVIPUserEnabled.value != 0);
            MTOPrefs.setPayAlipayEnabled(payAlipayEnabled.value != 0);
            // The strings are stored as the holders contain them, with no null or empty check in
            // this method.
            MTOPrefs.setPolicyUpdateVersion(policyUpdateVersion.value);
            MTOPrefs.setPolicyUpdateNote(policyUpdateNote.value);
            MTOPrefs.setWatchAdPromoEnabled(watchAdPromoEnabled.value != 0);
            MTOPrefs.setUnreadNoticeCount(unreadNoticeCount.value);
            MTOPrefs.setTotalBadges(totalBadges.value);

            // The changed flag compares the stored value with the new one before overwriting it.
            // Each run sets the changed flag, and the stored flag is written only when it differs.
            // For example, stored false and new true gives changed = true, then stored true; a
            // second identical run gives changed = false.
            boolean mourningTime = isMourningTime.value != 0;
            if (MTOPrefs.getIsMourningTime() == mourningTime) {
                MTOPrefs.setIsMourningTimeChanged(false);
            } else {
                MTOPrefs.setIsMourningTimeChanged(true);
                MTOPrefs.setIsMourningTime(mourningTime);
            }
        }
        // The native status is returned in every case, so callers can tell whether MTOPrefs was
        // updated.
        return res;
    }

    /**
     * Public, so it can be called directly, but doing so skips every MTOPrefs update above;
     * dailyRequest is the path that persists the results.
     */
    public native int dailyRequestInternal(MTOLong vipInfo, MTOInteger payVIPUserEnabled, MTOInteger payAlipayEnabled,
                                           MTOString policyUpdateVersion, MTOString policyUpdateNote,
                                           MTOInteger watchAdPromoEnabled, MTOInteger unreadNoticeCount,
                                           MTOInteger totalBadges, MTOInteger isMourningTime);

    public native int deleteExamMasteredQuestions(String examId);

    public native int deleteExamWrongQuestions(String examId);

    public native int deleteExamFavoriteQuestions(String examId);

    public native int clearExamQuestionAnswers(String examId);

    public native int deleteExamQuestionAIExpl(String examId, String examServerId, int questionNo, String chatLineId);

    public native int deleteUserDownloadedExam(String key);

    public native int downloadQuestionAIExpls(String examId, String lastModified);

    public native int updateExamQuestionAIExplLiked(String examId, String examServerId, int questionNo, String chatLineId, boolean isLike);

    public native int joinMTGroup(String groupId, String message);

    public native int dismissMTGroup(String key);

    /**
     * groupId and publicId are out-holders that native code fills for the new group; the int is
     * the status.
     */
    public native int createMTGroup(String groupName, String groupDescription, int joiningWay, MTOString groupId, MTOString publicId);

    public native int deleteFolder(String path);

    public native int updateMTGroup(String groupId, String advertUrl, String attachedFileId, int rootGroupType);

    public native int deleteMTGroupMemberScores(String groupId);

    public native int setMTGroupAdministrator(String key, String memberId, boolean set);

    public native int refreshMyMTGroupHomeworkHandle(long myMTGroupHomework);

    /**
     * A null homework makes no native call and returns 0, the same value as a possible native
     * result, so callers cannot tell the two apart from the return alone.
     */
    public int refreshMyMTGroupHomework(MTOGroupHomework myMTGroupHomework) {
        int res = 0;
        if (myMTGroupHomework != null) {
            res = refreshMyMTGroupHomeworkHandle(myMTGroupHomework.getInstanceHandle());
        }
        return res;
    }

    public native int rejectTeacherOrg();

    public native int updateMTGroupMemberAlias(String key, String memberId);

    public native int updateMTGroupMemberAnswer(String homeworkId, String memberId);

    public native int uploadMTGroupHomeworkAnswer(String homeworkId);

    /**
     * Unwraps the complaint to its handle; a null complaint throws before the native call.
     */
    public int addGuestComplain(MTOComplain pComplain) {
        return addGuestComplainHandle(pComplain.getInstanceHandle());
    }

    public native int addGuestComplainHandle(long complainHandle);

    public native int addUserComplainHandle(long complainHandle);

    public int addUserComplain(MTOComplain pComplain) {
        return addUserComplainHandle(pComplain.getInstanceHandle());
    }

    public native int localRandomExamQuestionNoes(String examId);

    public native int localUnRandomExamQuestionNoes(String examId);

    /**
     * Takes an int array of question numbers and returns a new int array from native code; the
     * input array is passed as is.
     */
    public native int[] localGetExamQuestionNoes(String examId, int[] questionNoes);

    /**
     * count is forwarded unchecked; the returned array length is decided natively.
     */
    public native int[] localGetRandomQuestionNoes(String examId, int count);

    public native int[] localGetWrongQuestionNoes(String examId, int answerId);

    public native int[] localGetFavoritedQuestionNoes(String examId, int answerId);

    public native int[] localGetMasteredQuestionNoes(String examId, int answerId);

    public native int[] localGetNotedQuestionNoes(String examId, int answerId);

    public native String[] localGetRecentExams(int offset, int limit);

    public native String[] localGetWrongAnsweredExams(int offset, int limit);

    public native int localGetFolderExamCount(String folderId);

    public native int localAddToWrongs(String examId, int questionNo);

    public native int localRemoveFromWrongs(String examId, int questionNo);

    /**
     * One of several get/set pairs: the setter takes a boolean, while the getter reports through
     * an MTOInteger holder and returns a status.
     */
    public native int localGetQuestionWrong(String examId, int questionNo, MTOInteger wrong);

    public native int localSetQuestionFavorited(String examId, int questionNo, boolean favor);

    public native int localGetQuestionFavorited(String examId, int questionNo, MTOInteger favor);

    public native int localSetQuestionMastered(String examId, int questionNo, boolean mastered);

    public native int localGetQuestionMastered(String examId, int questionNo, MTOInteger mastered);

    /**
     * noted, note and highlightJson are stored together; localGetQuestionNoted returns all three
     * through holders.
     */
    public native int localSetQuestionNoted(String examId, int questionNo, boolean noted, String note, String highlightJson);

    public native int localGetQuestionNoted(String examId, int questionNo, MTOInteger noted, MTOString note, MTOString highlightJson);

    public native int localSaveExamAnswerLastQuestionNo(String answerId, String examId, int questionNo);

    public native int localGetExamAnswerLastQuestionNo(String answerId, String examId, MTOInteger questionNo);

    public native int localSaveExamAnswerDuration(String examId, int duration);

    /**
     * duration, questionNo, answeredNo and score are all out-holders; the caller passes non-null
     * holders and reads them after a successful status.
     */
    public native int localGetExamAnswerTotal(String answerId, MTOInteger duration, MTOInteger questionNo, MTOInteger answeredNo, MTOFloat score);

    public native int localGetExamAnswerUnsupportedCount(String examId, MTOInteger answeredNo);

    public native int[] localGetExamAnswerQuestionNoes(String examId);

    public native int localClearUpExamAnswers();

    public native int localGetExamWrongAnswersCount(String examId, MTOInteger count);

    public native long[] localGetExamWrongAnswers(String examId);

    /**
     * Ten separate count holders are filled by native code; mode, examId and answerId select what
     * is counted.
     */
    public native int localCountExamAnswerQuestionTypes(int mode, String examId, String answerId, MTOInteger typeCount1,
                                                        MTOInteger typeCount2, MTOInteger typeCount3, MTOInteger typeCount4,
                                                        MTOInteger typeCount5, MTOInteger typeCount6, MTOInteger typeCount7,
                                                        MTOInteger typeCount8, MTOInteger typeCount9, MTOInteger typeCount10);

    public native String localExtractPlainTextFromHtml(String html);

    public native int[] localSearchQuestion(String examId, String keyword);

    public native int localSetPreferenceMainDescHeight(String examId, String mainDescId, int orientation, float rect, float width);

    public native int localGetPreferenceMainDescHeight(String examId, String mainDescId, int orientation, MTOFloat height, MTOFloat width);

    public native int localGetQuestionsCount(String examId, MTOLong count);

    public native int localGetExamLevelsCount(String examId, MTOInteger count);

    public native boolean localHasUnUploadedExamLevelAnswers();

    /**
     * Every MTOString is an out-holder describing the ad; the int is the status, and no wrapper
     * interprets it.
     */
    public native int localHasAds(MTOString adId, MTOString title, MTOString imageUrl, MTOString targetUrl, MTOString imgWhole, MTOString linkURL);

    public native int localPlayAds(String adId, boolean trackClicked);

    public native int localGetBusinessAd(int containerId, String adNames, MTOString selectedAd);

    public native int localGetCarousel(int index, MTOString carouselId, MTOString title, MTOString imageUrl, MTOString link);

    // exam
    public native long localGetExamHandle(String examId);

    /**
     * The native method returns the handle directly; 0 maps to null, and any other value is
     * wrapped as an MTOExam.
     */
    public MTOExam localGetExam(String examId) {
        long handle = localGetExamHandle(examId);
        if (handle == 0) {
            return null;
        } else {
            return new MTOExam(handle);
        }
    }

    public native long localGetExamAndAccountIdHandle(String identificator, MTOString accountId);

    /**
     * accountId is an out-parameter. The exam is returned only when the handle is non-zero.
     */
    public MTOExam localGetExamAndAccountId(String identificator, MTOString accountId) {
        long handle = localGetExamAndAccountIdHandle(identificator, accountId);
        if (handle == 0) {
            return null;
        } else {
            return new MTOExam(handle);
        }
    }

    public native int localGetExamSourceType(long exam);

    /**
     * Unwraps to the handle and returns the native int source type; a null exam throws
     * NullPointerException.
     */
    public int localGetExamSourceType(MTOExam exam) {
        return localGetExamSourceType(exam.getInstanceHandle());
    }

    public native int localDeleteExam(String examId);

    public native int localGetExamFavoritedCount(String identificator);

    public native int localGetExamNotedCount(String identificator, MTOInteger notedCount);

    public native int localGetExamMasteredCount(String identificator);

    public native long localQuestionAnswerTotalDuration(String identificator);

    public native int localAddImportedExamHandle(long importedExam, String filePathToImport);

    /**
     * A null importedExam throws before the native call; filePathToImport passes through
     * unchecked.
     */
    public int localAddImportedExam(MTOExam importedExam, String filePathToImport) {
        return localAddImportedExamHandle(importedExam.getInstanceHandle(), filePathToImport);
    }

    public native int localUpdateWithImportedExamHandle(long importedExam, String examId, String folderId);

    /**
     * A null importedExam throws.
     */
    public int localUpdateWithImportedExam(MTOExam importedExam, String examId, String folderId) {
        return localUpdateWithImportedExamHandle(importedExam.getInstanceHandle(), examId, folderId);
    }

    public native int localUpdateExamHandle(long exam);

    /**
     * Stamps the exam with the current time before saving, so the caller's object is modified even
     * if the native save then fails.
     */
    public int localUpdateExam(MTOExam exam) {
        Date latestDate = new Date();
        exam.setModified(latestDate);
        return localUpdateExamHandle(exam.getInstanceHandle());
    }

    public native int localChangeFolderName(String folderId, String newFolderName);

    public native String[] localGetSearchHistoryWords(int mode);

    public native int localAddSearchHistoryWord(int mode, String keyword);

    public native int localClearSearchHistoryWords(int mode);

    public native long[] localQueryAllExams(String keyword);

    public native String[] localQueryExams(String keyword, int sortAscending, int sortBy);

    /**
     * This one-argument overload uses localQueryAllExams and wraps handles as MTOFolderItem. The
     * three-argument native overload of the same name returns plain id strings instead.
     */
    public MTOFolderItem[] localQueryExams(String keyword) {
        long[] longs = localQueryAllExams(keyword);

        MTOFolderItem[] results = new MTOFolderItem[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOFolderItem(longs[i]);
        }

        return results;
    }

    public native String localGetFolderFullPath(String folderId);

    public native boolean localIsSubFolder(String folderId, String parentFolderId);

    public native int localGetUnuploadQuestionLogCount(MTOInteger accountId2, MTOInteger accountId3, MTOInteger offNow, MTOInteger accountId5);

    public native int localGetUnuploadExamRankDurationCount(MTOInteger examId);

    public native int localGetExamRankDuration(String examId, MTOInteger duration);

    public native int localSetExamRankDuration(String examId, int duration);

    public native int localGetHighestAnsweredExamLevel(String examId, MTOInteger levelNo);

    public native int localIsNeedUploadQuestionLogs(boolean atPreference, MTOInteger accountId, MTOInteger accountId2);

    public native int localGetUserAnswerDuration(int mode, MTOInteger time);

    public native int localGetUserExamQuestionCount(String examId, MTOInteger answerCount, MTOInteger wrongCount, MTOInteger favoriteCount, MTOInteger masteredCount, MTOInteger notedCount);

    public native int localGetUserQuestionCount(MTOInteger accountId, MTOInteger accountId2, MTOInteger accountId3, MTOInteger accountId4);

    /**
     * Native boolean plus an output holder. The Java overload near the end of the class returns an
     * answer only when this is false.
     */
    public native boolean localExamIsHandedIn(String examId, boolean isLevel, MTOLong output);

    public native int localGetExamLevelQuestionNo(String examId, int levelOrder, MTOInteger intervalNo, MTOInteger wrongNo);

    public native int localExamStatistics(MTOInteger examTotal, MTOInteger questionTotal, MTOLong storageTotal);

    public native int localGenCustomTestABFromUDB(long container, String titleA, String titleB, String description,
                                                  int duration, float passScore, boolean randomQuestionOrder, int mode, MTOString generatedExamIdA, MTOString generatedExamIdB);

    /**
     * Unwraps the container; a null container throws. The two generated exam ids come back through
     * the MTOString holders.
     */
    public int localGenCustomTestABFromUDB(MTOExamGeneralQuestionContainer container, String titleA, String titleB,
                                           String description, int duration, float passScore, boolean randomQuestionOrder,
                                           int mode, MTOString generatedExamIdA, MTOString generatedExamIdB) {
        return localGenCustomTestABFromUDB(container.getInstanceHandle(), titleA, titleB, description, duration, passScore,
                randomQuestionOrder, mode, generatedExamIdA, generatedExamIdB);
    }

    public native int localGenCustomTestFromUDB(long container, String title, String description,
                                                int duration, float passScore, boolean randomQuestionOrder, int mode, MTOString generatedExamId);

    public int localGenCustomTestFromUDB(MTOExamGeneralQuestionContainer container, String title, String description,
                                         int duration, float passScore, boolean randomQuestionOrder, int mode, MTOString generatedExamId) {
        return localGenCustomTestFromUDB(container.getInstanceHandle(), title, description, duration, passScore, randomQuestionOrder,
                mode, generatedExamId);
    }

    public native int localGenCustomTestAB(long[] container, String titleA, String titleB, String description,
                                           int duration, float passScore, boolean randomQuestionOrder, int mode, MTOString generatedExamIdA, MTOString generatedExamIdB);

    /**
     * Converts the container array to a same-length handle array by index. An empty array sends an
     * empty handle array, and a null element throws NullPointerException part-way through the
     * loop.
     */
    public int localGenCustomTestAB(MTOExamGeneralQuestionContainer[] container, String titleA, String titleB,
                                    String description, int duration, float passScore, boolean randomQuestionOrder, int mode,
                                    MTOString generatedExamIdA, MTOString generatedExamIdB) {
        long[] handles = new long[container.length];

        for (int i = 0; i < container.length; ++i) {
            handles[i] = container[i].getInstanceHandle();
        }

        return localGenCustomTestAB(handles, titleA, titleB, description, duration, passScore, randomQuestionOrder, mode,
                generatedExamIdA, generatedExamIdB);
    }

    public native int localGenCustomTest(long[] container, String title, String description, int duration, float passScore,
                                         boolean randomQuestionOrder, int mode, MTOString generatedExamId);

    /**
     * The single-exam variant of localGenCustomTestAB: the same handle conversion, with one title
     * and one generated id holder.
     */
    public int localGenCustomTest(MTOExamGeneralQuestionContainer[] container, String title, String description, int duration,
                                  float passScore, boolean randomQuestionOrder, int mode, MTOString generatedExamId) {
        long[] handles = new long[container.length];

        for (int i = 0; i < container.length; ++i) {
            handles[i] = container[i].getInstanceHandle();
        }

        return localGenCustomTest(handles, title, description, duration, passScore, randomQuestionOrder, mode, generatedExamId);
    }

    public native int localGenExamHtml(String examId, boolean questionNo, int[] questionVersions, boolean questionAnswer,
                                       boolean segmentVersion, boolean segmentNo, boolean version, boolean questionNumberInSegment,
                                       boolean question, String subject, String synopsis, String start, MTOString generatedFilePath);

    public native int localGenLevelExamHtml(String examId, long[] levels, boolean withAnswers, boolean withExplanations,
                                            boolean withNotes, boolean withScores, String title, String subtitle,
                                            String footer, MTOString generatedFilePath);

    /**
     * Before handing the levels to native code, fills each one's localized title and rule text
     * from string resources. Every passed MTOExamLevel is modified in place.
     * BaseApplication.sContext must be set, or the first resource lookup throws.
     */
    public int localGenLevelExamHtml(String examId, MTOExamLevel[] levels, boolean withAnswers, boolean withExplanations,
                                     boolean withNotes, boolean withScores, String title, String subtitle,
                                     String footer, MTOString generatedFilePath) {
        // The handle array keeps the caller's level order, and each entry is set at the end of its
        // loop pass once the level's text is filled.
        long[] handles = new long[levels.length];

        for (int i = 0; i < levels.length; ++i) {
            MTOExamLevel level = levels[i];
            // The format string is read from a resource id and used with one integer argument.
            String levelTitleFormat = BaseApplication.sContext.getString(2131821081);
            // The level number is shown 1-based: no() = 0 formats as 1. The title text is appended
            // after a space and the whole is trimmed, so an empty levelTitle leaves no trailing
            // space. Locale.US fixes digit formatting here, while the other String.format calls
            // below use the default locale.
            level.setLocalizedTitle((String.format(Locale.US, levelTitleFormat, level.no() + 1) + " " + level.levelTitle()).trim());

            // localized rule lines: duration, questions, ranking
            String[] rules = new String[3];
            // answerMode 0 selects the whole-level time rule; any other mode selects the
            // per-question rule.
            if (level.answerMode() == 0) {
                // The level duration is divided by 60 with integer division: 150 gives 2, and 59
                // gives 0. A duration of 0 or less switches to the resource without a number.
                rules[0] = level.levelDuration() > 0
                        ? String.format(BaseApplication.sContext.getString(2131821346), level.levelDuration() / 60)
                        : BaseApplication.sContext.getString(2131821345);
            } else {
                // The per-question duration is formatted as it stands, with no unit conversion,
                // unlike the level duration above.
                rules[0] = level.questionDuration() > 0
                        ? String.format(BaseApplication.sContext.getString(2131821316), level.questionDuration())
                        : BaseApplication.sContext.getString(2131821315);
            }
            // With getRuleMaxWrongs() == 0 the format gets two numbers (total and selected
            // questions); otherwise a third argument carries the maximum wrongs.
            rules[1] = level.getRuleMaxWrongs() == 0
                    ? String.format(BaseApplication.sContext.getString(2131821332), level.questionsCount(),
                    level.selectedQuestionsCount())
                    : String.format(BaseApplication.sContext.getString(2131821333), level.questionsCount(),
                    level.selectedQuestionsCount(), level.getRuleMaxWrongs());
            // rankMode 0 picks one fixed resource and any other value picks the other; neither
            // takes format arguments.
            if (level.rankMode() == 0) {
                rules[2] = BaseApplication.sContext.getString(2131820913);
            } else {
                rules[2] = BaseApplication.sContext.getString(2131820668);
            }
            // The rule text joins the three parts as numbered lines, for example "1. a\n2. b\n3.
            // c", using line feeds, not platform line separators.
            level.setLocalizedRule(StringUtils.concat("1. ", rules[0], "\n2. ", rules[1], "\n3. ", rules[2]));
            // The handle is taken after the setters run, so native code receives the level with
            // its localized fields already set.
            handles[i] = level.getInstanceHandle();
        }

        // The status is returned unchanged; generatedFilePath receives the output path from native
        // code.
        return localGenLevelExamHtml(examId, handles, withAnswers, withExplanations, withNotes, withScores, title, subtitle,
                footer, generatedFilePath);
    }

    public native int localGenQuestionAIExplHtml(String examId, int questionNo, boolean darkMode, String titleText,
                                                 String headerText, String footerText, MTOString generatedFilePath);

    public native int localGenQuestionDescPlainText(String examId, int questionNo, String labelQuestion, String labelAnswer,
                                                    String labelExplanation, String labelOption, String labelTrue,
                                                    String labelFalse, MTOString descText, MTOString answerText,
                                                    MTOBoolean outNoTransEntigites);

    public native int localAutoCreateExamSections(String examId, String questionNumber, String bordered, String version,
                                                  String version2, String subsegment, String single, String multi, String synonyms);

    public native boolean localIsAutoCreatedExamSections(String examId);

    public native long[] localGetExamSectionsHandles(String sectionId, MTOInteger unarrangedCount);

    /**
     * unarrangedCount is an out-holder filled alongside the section handles; each handle becomes
     * an MTOQuestionSection.
     */
    public MTOQuestionSection[] localGetExamSections(String sectionId, MTOInteger unarrangedCount) {
        long[] longs = localGetExamSectionsHandles(sectionId, unarrangedCount);

        MTOQuestionSection[] results = new MTOQuestionSection[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOQuestionSection(longs[i]);
        }

        return results;
    }

    public native long[] localGetExamSectionsNaturalHandles(String sectionId, MTOInteger unarrangedCount);

    /**
     * The same shape as localGetExamSections but calls the natural-order native method; callers
     * pick the ordering by choosing the method.
     */
    public MTOQuestionSection[] localGetExamSectionsNatural(String sectionId, MTOInteger unarrangedCount) {
        long[] longs = localGetExamSectionsNaturalHandles(sectionId, unarrangedCount);

        MTOQuestionSection[] results = new MTOQuestionSection[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOQuestionSection(longs[i]);
        }

        return results;
    }

    public native long[] localGetExamSectionsWithModeHandles(String folderId, int i, MTOInteger unarrangedCount);

    /**
     * The int named i is forwarded unchanged as the second native argument; the loop uses h, so
     * the two do not clash.
     */
    public MTOQuestionSection[] localGetExamSectionsWithMode(String folderId, int i, MTOInteger unarrangedCount) {
        long[] longs = localGetExamSectionsWithModeHandles(folderId, i, unarrangedCount);

        MTOQuestionSection[] results = new MTOQuestionSection[longs.length];

        for (int h = 0; h < longs.length; ++h) {
            results[h] = new MTOQuestionSection(longs[h]);
        }

        return results;
    }

    public native int localGetCustomTestStatistics(MTOInteger questionCount, MTOInteger examCount, MTOInteger favoriteCount, MTOInteger downloadCount);

    public native long[] localGetCustomTestHandles(int offset, int limit, int orderBy);

    /**
     * orderBy is passed through unchecked; each handle becomes an MTOCustomTest.
     */
    public MTOCustomTest[] localGetCustomTests(int offset, int limit, int orderBy) {
        long[] longs = localGetCustomTestHandles(offset, limit, orderBy);

        MTOCustomTest[] results = new MTOCustomTest[longs.length];

        for (int h = 0; h < longs.length; ++h) {
            results[h] = new MTOCustomTest(longs[h]);
        }

        return results;
    }

    public native long localGetCustomTestHandle(String customTestId);

    /**
     * The handle is returned directly; 0 maps to null.
     */
    public MTOCustomTest localGetCustomTest(String customTestId) {
        long customTestHandle = localGetCustomTestHandle(customTestId);
        if (customTestHandle == 0) {
            return null;
        } else {
            return new MTOCustomTest(customTestHandle);
        }
    }

    public native int localRefreshCustomTestOrigins(String examId);

    public native int localGetCustomTestOriginQuestionNo(String examId, int questionNumber, MTOString originExamId, MTOInteger originQuestionNo);

    public native int localGetCustomTestOriginQuestionDetail(String examId, int questionNumber, MTOString originExamId,
                                                             MTOString originExamTitle, MTOString localeFolder, MTOInteger segment,
                                                             MTOString answer, MTOInteger originQuestionNo);

    public native int localUpdateCustomTestOriginWrongsHandle(long examAnswer, int screenDensity);

    /**
     * Unwraps the answer; screenDensity is forwarded unchanged.
     */
    public int localUpdateCustomTestOriginWrongs(MTOExamAnswer examAnswer, int screenDensity) {
        return localUpdateCustomTestOriginWrongsHandle(examAnswer.getInstanceHandle(), screenDensity);
    }

    public native int localUpdateCustomTestOriginWrongs2Handle(long examAnswer, int locale, int[] versions);

    public int localUpdateCustomTestOriginWrongs2(MTOExamAnswer examAnswer, int locale, int[] versions) {
        // A null versions array is replaced with an empty one, so native code never receives null
        // here; a non-null array is passed as is.
        int[] checkedVersions = versions == null ? new int[0] : versions;
        return localUpdateCustomTestOriginWrongs2Handle(examAnswer.getInstanceHandle(), locale, checkedVersions);
    }

    public native int localStartExamAnswerSwitchApp(String examId, String fileSubPath);

    public native int localEndExamAnswerSwitchApp(String examId, int levelOrder);

    public native int localSaveExamAnswerSwitchAppTimes(String examId, int levelOrder);

    public native int localGetExamAnswerSwitchAppTimes(String examId, MTOInteger switchAppTimes);

    public native int localStartUserAnswerPause(int duration);

    public native int localEndUserAnswerPause(int value);

    public native int localDeleteHomeworks();

    /**
     * The row and close calls take no file argument, so which file they act on is not chosen by
     * any parameter here; they are used after localExcelFileCreate.
     */
    public native int localExcelFileCreate(String filePath, int rows, int cols);

    public native int localExcelFileAddRow(String[] line);

    public native int localExcelFileClose();

    public native int localExportBackupFile(String folderPath, String fileName, MTOString exportFilePath, String password);

    public native int localImportBackupFile(String backupFilePath, String cacheDir, String progress);

    public native int localGetAppLatestVersion(MTOString latestVersion, MTOString latestNotes);

    /**
     * Returns void; its results arrive only through the filePath and fileName holders.
     */
    public native void localGetAvailableFileName(String folderPath, String prefix, String extension,
                                                 MTOString filePath, MTOString fileName);

    /**
     * error is an out-holder for a message, separate from the int status.
     */
    public native int localCreateFolder(String folderId, String folderName, MTOString error);

    public native int localMoveFolder(String folderId, String targetFolderId);

    public native int localDeleteFolder(String folderId);

    public native int localMoveExam(String localExamId, String folderId);

    /**
     * orderBy sets the order; there is no offset or length. Each handle becomes an MTOFolderItem.
     */
    public MTOFolderItem[] localGetItemsInFolder(String folderId, boolean foldersOnly, int orderBy) {
        long[] longs = localGetItemHandlesInFolder(folderId, foldersOnly, orderBy);

        MTOFolderItem[] results = new MTOFolderItem[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOFolderItem(longs[i]);
        }

        return results;
    }

    /**
     * Uses foldersOnly = false.
     */
    public MTOFolderItem[] localGetItemsInFolder(String folderId, int orderBy) {
        return localGetItemsInFolder(folderId, false, orderBy);
    }

    public native long[] localGetItemHandlesInFolder(String folderId, boolean foldersOnly, int orderBy);

    public int localCreateQuestionManualMarking(String examId, int questionNo, MTOQuesionMarkingOption questionMarkingOption) {
        // Unwraps the marking option; a null option throws before the native call.
        return localCreateQuestionManualMarkingHandle(examId, questionNo, questionMarkingOption.getInstanceHandle());
    }

    public native int localCreateQuestionManualMarkingHandle(String examId, int questionNo, long questionMarkingOption);

    public native int localGetMarkingAnswerId(String examId, MTOString answerId);

    public native int localDeleteQuestionManualMarking(String folderId, int questionNo);

    public native long localGetQuestionManualMarkingHandle(String examId, int questionNo);

    /**
     * There is no zero check: the returned handle is always wrapped, so a non-null
     * MTOQuesionMarkingOption comes back even when native code returns 0.
     */
    public MTOQuesionMarkingOption localGetQuestionManualMarking(String examId, int questionNo) {
        long markingHandle = localGetQuestionManualMarkingHandle(examId, questionNo);
        return new MTOQuesionMarkingOption(markingHandle);
    }

    public native int localBatchUpdateQuestionScore(long questionContainer, boolean pass);

    /**
     * Delegates to the native overload of the same name with the container's handle; pass is
     * forwarded.
     */
    public int localBatchUpdateQuestionScore(MTOExamGeneralQuestionContainer questionContainer, boolean pass) {
        return localBatchUpdateQuestionScore(questionContainer.getInstanceHandle(), pass);
    }

    public native long localGetExamQuestionHandle(String examId, int questionNonDeletedNo);

    public native long localGetExamQuestionHandleFromVirtualNo(String examId, int questionNonDeletedNo);

    /**
     * A virtual number is resolved natively; 0 maps to null and any other handle to an
     * MTOQuestion.
     */
    public MTOQuestion localGetExamQuestionFromVirtualNo(String examId, int virtualNo) {
        long questionHandle = localGetExamQuestionHandleFromVirtualNo(examId, virtualNo);
        if (questionHandle == 0) {
            return null;
        } else {
            return new MTOQuestion(questionHandle);
        }
    }

    public native long localGetQuestionNoHandle(String examId, int questionNonDeletedNo);

    /**
     * The same zero-to-null rule, producing an MTOExamQuestionNo.
     */
    public MTOExamQuestionNo localGetQuestionNo(String examId, int questionNonDeletedNo) {
        long handle = localGetQuestionNoHandle(examId, questionNonDeletedNo);

        if (handle == 0) {
            return null;
        } else {
            return new MTOExamQuestionNo(handle);
        }
    }

    public native long[] localSearchExamQuestionNoHandles(String keyword);

    /**
     * A keyword search across exams; each handle becomes an MTOExamQuestionNo in native order.
     */
    public MTOExamQuestionNo[] localSearchExamQuestionNoes(String keyword) {
        long[] longs = localSearchExamQuestionNoHandles(keyword);

        MTOExamQuestionNo[] results = new MTOExamQuestionNo[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOExamQuestionNo(longs[i]);
        }

        return results;
    }

    public native long[] localGetExamQuestionNoWrongHandles();

    public MTOExamQuestionNo[] localGetExamQuestionNoesWrong() {
        long[] longs = localGetExamQuestionNoWrongHandles();

        MTOExamQuestionNo[] results = new MTOExamQuestionNo[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOExamQuestionNo(longs[i]);
        }

        return results;
    }

    public native long[] localGetExamQuestionNoFavoriteHandles();

    public MTOExamQuestionNo[] localGetExamQuestionNoesFavorite() {
        long[] longs = localGetExamQuestionNoFavoriteHandles();

        MTOExamQuestionNo[] results = new MTOExamQuestionNo[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOExamQuestionNo(longs[i]);
        }

        return results;
    }

    public native long[] localGetQuestionSocreHandles();

    /**
     * The Socre spelling is kept in both method names; each handle becomes an MTOQuestionScore.
     */
    public MTOQuestionScore[] localGetQuestionSocres() {
        long[] longs = localGetQuestionSocreHandles();

        MTOQuestionScore[] results = new MTOQuestionScore[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOQuestionScore(longs[i]);
        }

        return results;
    }

    public native int localGetQuestionScoreHandle(String examId, int questionNo, MTOLong score);

    /**
     * Success here is 0. The score handle is wrapped only then; other statuses return null.
     */
    public MTOQuestionScore localGetQuestionScore(String examId, int questionNo) {
        MTOLong scoreHandle = new MTOLong();
        if (localGetQuestionScoreHandle(examId, questionNo, scoreHandle) == 0) {
            return new MTOQuestionScore(scoreHandle.value);
        } else {
            return null;
        }
    }

    public native long localGetExamQuestionSectionHandle(String examId, int sectionId);

    /**
     * sectionId is an int here, unlike the string ids used elsewhere; 0 maps to null.
     */
    public MTOQuestionSection localGetExamQuestionSection(String examId, int sectionId) {
        long section = localGetExamQuestionSectionHandle(examId, sectionId);

        if (section == 0) {
            return null;
        } else {
            return new MTOQuestionSection(section);
        }
    }

    public native long localGetExamQuestionAnswerHandle(String examId, int questionNo);

    /**
     * The handle is returned directly; 0 maps to null.
     */
    public MTOQuestionAnswer localGetExamQuestionAnswer(String examId, int questionNo) {
        long answerHandle = localGetExamQuestionAnswerHandle(examId, questionNo);
        if (answerHandle == 0) {
            return null;
        } else {
            return new MTOQuestionAnswer(answerHandle);
        }
    }

    public native long localGetExamQuestionAnswer2Handle(String examId, String datItemOrMm, int questionNo);

    /**
     * datItemOrMm is forwarded unchanged; the zero-to-null rule is the same as
     * localGetExamQuestionAnswer.
     */
    public MTOQuestionAnswer localGetExamQuestionAnswer2(String examId, String datItemOrMm, int questionNo) {
        long answerHandle = localGetExamQuestionAnswer2Handle(examId, datItemOrMm, questionNo);
        if (answerHandle == 0) {
            return null;
        } else {
            return new MTOQuestionAnswer(answerHandle);
        }
    }

    public native int localGetExamQuestionAnswerMMHandle(String examId, int questionNo, MTOLong answerMM);

    /**
     * Success here is 1, unlike localGetQuestionScore just above, which expects 0.
     */
    public MTOQuestionAnswerMM localGetExamQuestionAnswerMM(String examId, int questionNo) {
        MTOLong answerHandle = new MTOLong();
        if (localGetExamQuestionAnswerMMHandle(examId, questionNo, answerHandle) == 1) {
            return new MTOQuestionAnswerMM(answerHandle.value);
        } else {
            return null;
        }
    }

    public native long localGetQuestionSummaryHandle(String examId, int questionNo);

    public MTOExamQuestionSummary localGetQuestionSummary(String examId, int questionNo) {
        long summaryHandle = localGetQuestionSummaryHandle(examId, questionNo);
        if (summaryHandle == 0) {
            return null;
        } else {
            return new MTOExamQuestionSummary(summaryHandle);
        }
    }

    /**
     * Uses the native localGetExamQuestionHandle declared earlier; 0 maps to null.
     */
    public MTOQuestion localGetExamQuestion(String examId, int questionNo) {
        long questionHandle = localGetExamQuestionHandle(examId, questionNo);
        if (questionHandle == 0) {
            return null;
        } else {
            return new MTOQuestion(questionHandle);
        }
    }

    public native long localGetExamGeneralQuestionContainerHandle(String examId, int mode);

    /**
     * mode goes through unchanged; a 0 handle maps to null.
     */
    public MTOExamGeneralQuestionContainer localGetExamGeneralQuestionContainer(String examId, int mode) {
        long containerHandle = localGetExamGeneralQuestionContainerHandle(examId, mode);
        if (containerHandle == 0) {
            return null;
        } else {
            return new MTOExamGeneralQuestionContainer(containerHandle);
        }
    }

    public native int localGenExamByScores(String examId, long[] scores, MTOString generatedExamId);

    /**
     * Converts scores to handles by index; a null array or element throws before the native call.
     */
    public int localGenExamByScores(String examId, MTOQuestionScore[] scores, MTOString generatedExamId) {
        long[] handles = new long[scores.length];

        for (int i = 0; i < scores.length; ++i) {
            handles[i] = scores[i].getInstanceHandle();
        }

        return localGenExamByScores(examId, handles, generatedExamId);
    }

    public native long[] localGetExamAnswerHandlesWithStart(String localExamId, int incompleteCount, int loop);

    /**
     * incompleteCount and loop are forwarded unchanged; each handle becomes an MTOExamAnswer.
     */
    public MTOExamAnswer[] localGetExamAnswers(String localExamId, int incompleteCount, int loop) {
        long[] longs = localGetExamAnswerHandlesWithStart(localExamId, incompleteCount, loop);

        MTOExamAnswer[] results = new MTOExamAnswer[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOExamAnswer(longs[i]);
        }

        return results;
    }

    public native long[] localGetExamAnswerHandles(String localExamId);

    public MTOExamAnswer[] localGetExamAnswers(String localExamId) {
        long[] longs = localGetExamAnswerHandles(localExamId);

        MTOExamAnswer[] results = new MTOExamAnswer[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOExamAnswer(longs[i]);
        }

        return results;
    }

    public native long[] localGetExamRecycleAnswerHandles(String localExamId);

    /**
     * Recycle answers use the same MTOExamAnswer wrapper as live answers; only the native source
     * differs.
     */
    public MTOExamAnswer[] localGetExamRecycleAnswers(String localExamId) {
        long[] longs = localGetExamRecycleAnswerHandles(localExamId);

        MTOExamAnswer[] results = new MTOExamAnswer[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOExamAnswer(longs[i]);
        }

        return results;
    }

    public native int localGetExamAnswersCount(String filepath, MTOInteger outDuration);

    public native String localGetExamAttachedFile(String examId, String fileName);

    public native String localGetExamAttachedFolder(String examId);

    public native String localGetExamAnswerMMFile(String examId, String displayMbString, String fileName);

    public native int localDeleteExamAnswer(String answerId);

    public native int localDeleteExamAnswers(String examId);

    public native int localDeleteExamRecycleAnswer(String answerId);

    public native int localDeleteExamRecycleAnswers(String examId);

    public native int localRecoverExamRecycleAnswer(String answerId);

    public native int localDeleteExamAnswerMMFile(String fileSubPath, String displayMbString, String subsegmentItemProcessed);

    public native int localSaveExamQuestionAnswerMM(String fileSubPath, int questionNo, int questionVersion,
                                                    String[] statistics, String[] answer, String[] segment);

    public native int localSaveExamAnswerMMFile(String filePath, String examId, String answerId, int questionNo,
                                                int fileType, MTOString outDatItemAndFileName);

    public native int localSaveQuestionAIExpl(String localExamId, int questionNo, int explStyle, long created,
                                              String explId, String content);

    public native int localGetExamQuestionNoAIExplTypeCount(String examId, int questionNo, int type, MTOInteger count);

    public native int localGetExamQuestionNoAIExplCount(String localExamId, int questionNo, MTOInteger count);

    public native long[] localGetExamQuestionNoAIExplHandles(String localExamId, int questionNo, int explStyle);

    /**
     * explStyle goes through unchanged; each handle becomes an MTOQuestionAIExpl.
     */
    public MTOQuestionAIExpl[] localGetExamQuestionNoAIExpls(String localExamId, int questionNo, int explStyle) {
        long[] longs = localGetExamQuestionNoAIExplHandles(localExamId, questionNo, explStyle);

        MTOQuestionAIExpl[] questionAIExpls = new MTOQuestionAIExpl[longs.length];

        for (int h = 0; h < longs.length; ++h) {
            questionAIExpls[h] = new MTOQuestionAIExpl(longs[h]);
        }

        return questionAIExpls;
    }

    public native int localGetExamQuestionAIExplModified(String examId, MTOLong lastModifiedDate);

    public native int localGetExamQuestionLogModified(String key, MTOLong masterLastModified, MTOLong mmLastModified,
                                                      MTOLong lastModifiedCustomTestType, MTOLong lastModifiedItemCustomTest,
                                                      MTOLong lastModifiedItemTotal);

    public native int localSaveUserAnswerStatistics(int overwrite);

    public native int localGetHomeworkAnswerMarkStatus(String homeworkId, String userId, MTOInteger status);

    public native int localGetHomeworkStatistics(MTOInteger count, MTOLong lastModified);

    public native long[] localGetHomeworkMemberAnswerMarkHandles(String homeworkId, String userId);

    public MTOHomeworkAnswerMark[] localGetHomeworkMemberAnswerMarks(String homeworkId, String userId) {
        long[] longs = localGetHomeworkMemberAnswerMarkHandles(homeworkId, userId);

        MTOHomeworkAnswerMark[] results = new MTOHomeworkAnswerMark[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOHomeworkAnswerMark(longs[i]);
        }

        return results;
    }

    public native int localGetHomeworkAnswerMarkHandle(String homeworkId, String userId, int questionNo, MTOLong answerMark);

    /**
     * The native status is not read, so an MTOHomeworkAnswerMark is always returned, wrapping
     * whatever value the holder has after the call.
     */
    public MTOHomeworkAnswerMark localGetHomeworkAnswerMark(String homeworkId, String userId, int questionNo) {
        MTOLong answerMarkHandle = new MTOLong();
        localGetHomeworkAnswerMarkHandle(homeworkId, userId, questionNo, answerMarkHandle);

        return new MTOHomeworkAnswerMark(answerMarkHandle.value);
    }

    public native int localSaveHomeworkAnswerMarkHandle(String globalUserTeachId, String questionNo, int markId, long answerMark);

    /**
     * Reads the handle first, so a null answerMark throws before the native call.
     */
    public int localSaveHomeworkAnswerMark(String globalUserTeachId, String questionNo, int markId, MTOHomeworkAnswerMark answerMark) {
        long messageHandle = answerMark.getInstanceHandle();

        return localSaveHomeworkAnswerMarkHandle(globalUserTeachId, questionNo, markId, messageHandle);
    }

    public native int localSaveHomeworkExamAnswerUnUploaded(String identificator, String answerId);

    public native int localMTRedoGroupHomeworkStart(String identificator);

    public native boolean localIsMTGroupHomeworkRedoing(String answerId);

    public native int localMTRedoGroupHomeworkEnd(String homeworkId);

    public native int localGetMTGroupMemberAnswerHandle(String homeworkId, String memberId, MTOLong answer);

    /**
     * Success here is 1; the holder's value is wrapped as an MTOExamAnswer, and any other status
     * gives null.
     */
    public MTOExamAnswer localGetMTGroupMemberAnswer(String homeworkId, String memberId) {
        MTOLong member = new MTOLong();
        int getMemberResult = localGetMTGroupMemberAnswerHandle(homeworkId, memberId, member);

        if (getMemberResult == 1) {
            return new MTOExamAnswer(member.value);
        } else {
            return null;
        }

    }

    public native int localGetMTHomeworkMarkedCount(String homeworkId, MTOInteger markedCount);

    public native int localGetMTGroupMemberMarkedCount(String homeworkId, String memberId, MTOInteger totalCount, MTOInteger markedCount);

    public native int localGetMTGroupMemberQuestionAnswerHandle(String homeworkId, String homeworkGroupId, int questionNo, MTOLong questionAnswerHandle);

    /**
     * Success is 1, as in the member answer lookup above.
     */
    public MTOQuestionAnswer localGetMTGroupMemberQuestionAnswer(String homeworkId, String homeworkGroupId, int questionNo) {
        MTOLong answerHandle = new MTOLong();
        int getHandleResult = localGetMTGroupMemberQuestionAnswerHandle(homeworkId, homeworkGroupId, questionNo, answerHandle);

        if (getHandleResult == 1) {
            return new MTOQuestionAnswer(answerHandle.value);
        } else {
            return null;
        }
    }

    public native int localGetMTGroupMemberQuestionAnswerMMHandle(String homeworkId, String homeworkGroupId, int questionNo, MTOLong questionAnswerMMHandle);

    public MTOQuestionAnswerMM localGetMTGroupMemberQuestionAnswerMM(String homeworkId, String homeworkGroupId, int questionNo) {
        MTOLong answerMMHandle = new MTOLong();
        int getMemberResult = localGetMTGroupMemberQuestionAnswerMMHandle(homeworkId, homeworkGroupId, questionNo, answerMMHandle);

        if (getMemberResult == 1) {
            return new MTOQuestionAnswerMM(answerMMHandle.value);
        } else {
            return null;
        }
    }

    public native int localGetQuestionScores(String examId, MTODouble totalScore);

    public native int localUpdateQuestionScoreHandle(String examId, long score);

    /**
     * Reads the handle first, so a null score throws before anything is printed.
     */
    public int localUpdateQuestionScore(String examId, MTOQuestionScore score) {
        long questionScoreHandle = score.getInstanceHandle();
        // Prints examId and the score's toString to standard output on every call, before the
        // native update.
        System.out.println("localUpdateQuestionScore + " + examId + " + " + score);
        return localUpdateQuestionScoreHandle(examId, questionScoreHandle);
    }

    public native int localUpdateCustomTestAnswerStatus(String originExamId, int originVersion, float questionScore, int isAccurated);

    public native float[] localGetQuestionSectionScores();

    public native int[] localGetPlainExamQuestions(String questionId, int questionLevelNo, int secondaryQuestionDescId, int tertiaryQuestionDescId,
                                                   int[] quaternaryQuestionDescId, int[] segmentItemQuestions);

    public native int localGenPlainExam(String questionId, int questionLevelNo, int secondaryQuestionDescId,
                                        int[] quaternaryQuestionDescId, int[] segmentItemQuestions, MTOString generatePlainExamId);

    public native int localGenRandomExamWithMode(String questionId, int levelNo, int sectionId, int[] segment, MTOString generatedExamId);

    public native int localGenRandomExamWithNoes(String examId, int[] questionNos, MTOString generatedExamId);

    public native int localGenRandomExam(String questionId, int levelNo, int[] questionNo, MTOString questionVersion);

    public native int localGenRandomExam2(String questionId, int levelNo, int[] sectionId, MTOString segment);

    public native int[] localGetRandomExamQuestionsWithMode(String questionId, int maxNumberQ, int isLevel, int[] maxHardcodedQ, boolean procedureUpdate);

    public native int localGenMERandomExamInternal(String[] examIds, int[] questionNos, MTOString generatedExamId);

    /**
     * A null list returns 0 with no native call; an empty list still calls native code, with two
     * empty arrays.
     */
    public int localGenMERandomExam(ArrayList<MTOExamQuestionNo> questionNoMain, MTOString generatedExamId) {
        if (questionNoMain == null) return 0;

        // The two arrays are parallel: index i holds the exam id and question number of list
        // element i.
        String[] strings = new String[questionNoMain.size()];
        int[] ints = new int[questionNoMain.size()];

        for (int i = 0; i < questionNoMain.size(); ++i) {
            strings[i] = questionNoMain.get(i).examId();
            ints[i] = questionNoMain.get(i).questionNo();
        }

        // The native call receives the ids and numbers as two same-length arrays and fills
        // generatedExamId.
        return localGenMERandomExamInternal(strings, ints, generatedExamId);
    }

    public native int localAddUserAnswerQuestion(int isLevel, String question, int questionNo);

    public native boolean localCanViewExamAnswer(long instanceHandle);

    /**
     * Unwraps the exam; a null exam throws NullPointerException.
     */
    public boolean localCanViewExamAnswer(MTOExam exam) {
        return localCanViewExamAnswer(exam.getInstanceHandle());
    }

    public native boolean localExamIsHandedInV2(String examId, boolean isCompleteLevel, boolean onlyIncompleteLevels, boolean onlyUndoneMM,
                                                boolean refreshCompleteLevel, int requestType, MTOLong output);

    public native boolean localFlashcardIsHandedIn(String exam, boolean chapterExam, int requestType, MTOLong output);

    public native int localGetExamLevelHandle(String examId, int levelNo, MTOLong levelHandle);

    /**
     * Success is 1; any other status returns null.
     */
    public MTOExamLevel localGetExamLevel(String examId, int levelNo) {
        MTOLong item = new MTOLong();
        int getItemResult = localGetExamLevelHandle(examId, levelNo, item);

        if (getItemResult == 1) {
            return new MTOExamLevel(item.value);
        } else {
            return null;
        }
    }

    public native int localGetExamLevelAnswerHandle(String sampleContentDirString, MTOLong nativeHandleLong);

    /**
     * The string argument is forwarded as is; success is 1.
     */
    public MTOExamLevelAnswer localGetExamLevelAnswer(String sampleContentDirString) {
        MTOLong item = new MTOLong();
        int getItemResult = localGetExamLevelAnswerHandle(sampleContentDirString, item);

        if (getItemResult == 1) {
            return new MTOExamLevelAnswer(item.value);
        } else {
            return null;
        }
    }

    public native int[] localGetUnhandedInExamLevelAnswer(String examId, int levelNo, boolean isTest, MTOLong answerHandle);

    public native long[] localGetExamLevelAnswerHandles(String localExamId);

    /**
     * All level answers for one exam, wrapped as MTOExamLevelAnswer; the best and recycle variants
     * below use the same wrapper.
     */
    public MTOExamLevelAnswer[] localGetExamLevelAnswers(String localExamId) {
        long[] longs = localGetExamLevelAnswerHandles(localExamId);

        MTOExamLevelAnswer[] results = new MTOExamLevelAnswer[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOExamLevelAnswer(longs[i]);
        }

        return results;
    }

    public native long[] localGetExamLevelBestAnswerHandles(String localExamId);

    public MTOExamLevelAnswer[] localGetExamLevelBestAnswers(String localExamId) {
        long[] longs = localGetExamLevelBestAnswerHandles(localExamId);

        MTOExamLevelAnswer[] results = new MTOExamLevelAnswer[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOExamLevelAnswer(longs[i]);
        }

        return results;
    }

    public native long[] localGetExamLevelRecycleAnswerHandles(String localExamId);

    public MTOExamLevelAnswer[] localGetExamLevelRecycleAnswers(String localExamId) {
        long[] longs = localGetExamLevelRecycleAnswerHandles(localExamId);

        MTOExamLevelAnswer[] results = new MTOExamLevelAnswer[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOExamLevelAnswer(longs[i]);
        }

        return results;
    }

    public native int localGetExamFullLevelHandle(String localExamId, MTOLong examFullLevelHandle);

    /**
     * Success here is 0, so a status of 1 returns null for this lookup.
     */
    public MTOExamFullLevel localGetExamFullLevel(String localExamId) {
        MTOLong examFullLevelHandle = new MTOLong();
        int getExamFullLevelResult = localGetExamFullLevelHandle(localExamId, examFullLevelHandle);

        if (getExamFullLevelResult == 0) {
            return new MTOExamFullLevel(examFullLevelHandle.value);
        } else {
            return null;
        }
    }

    public native int saveExamLevelAnswerHandle(long examAnswer, long level, long levelAnswer, MTOInteger result);

    /**
     * All three objects are unwrapped before the call, so any null among them throws; result is a
     * separate out-holder.
     */
    public int saveExamLevelAnswer(MTOExamAnswer examAnswer, MTOExamLevel level, MTOExamLevelAnswer levelAnswer,
                                   MTOInteger result) {
        return saveExamLevelAnswerHandle(examAnswer.getInstanceHandle(), level.getInstanceHandle(),
                levelAnswer.getInstanceHandle(), result);
    }

    public native int uploadExamLevelAnswers();

    public native void stopUploadingQL();

    public native int repairLocalDB();

    public native int clearLocalDB();

    /**
     * Converts the optional Date to whole epoch seconds for the native overload, with null
     * becoming 0.
     */
    public int isMTGroupMemberAnswerDownloaded(String homeworkId, String memberId, Date remarkName, MTOInteger downloaded) {
        long timestamp = 0;
        if (remarkName != null) {
            // Integer division drops the milliseconds: getTime() 1,500 gives 1, and 999 gives 0.
            timestamp = remarkName.getTime() / 1000;
        }

        return isMTGroupMemberAnswerDownloaded(homeworkId, memberId, timestamp, downloaded);
    }

    public native int isMTGroupMemberAnswerDownloaded(String homeworkId, String memberId, long languageDirOnly, MTOInteger downloaded);

    public native int downloadMTGroupMemberAnswer(String homeworkId, String memberId);

    public native int syncWFNMQuestions(boolean direct);

    public native int downloadQuestionLogs(String homeworkKey, String screenshotKey);

    public native int downloadHomeworkAnswerMarks(String homeworkId);

    public native int uploadHomeworkAnswerMarks(String homeworkId);

    public native int markHomeworkAnswerEnd(String homeworkId);

    public native int localSaveUserStudyLogHandles(long[] pStudyLogRecords);

    /**
     * Builds a same-length handle array by index; a null record throws part-way through the loop.
     */
    public int localSaveUserStudyLog(MTOStudyLogRecord[] studyLogRecords) {
        long[] handles = new long[studyLogRecords.length];
        for (int i = 0; i < studyLogRecords.length; i++) {
            handles[i] = studyLogRecords[i].getInstanceHandle();
        }

        return localSaveUserStudyLogHandles(handles);
    }

    public native long[] queryUserStudyStatisticsLogHandles(int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay);

    /**
     * The date parts go through unchanged; each handle becomes an
     * MTOUserStudyStatisticsLog.
     */
    public MTOUserStudyStatisticsLog[] queryUserStudyStatisticsLogs(int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {
        long[] longs = queryUserStudyStatisticsLogHandles(fromYear, fromMonth, fromDay, toYear, toMonth, toDay);

        MTOUserStudyStatisticsLog[] results = new MTOUserStudyStatisticsLog[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOUserStudyStatisticsLog(longs[i]);
        }

        return results;
    }

    public native long[] queryUserStudyStatisticsLogDetailHandles(int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay);

    /**
     * The six date parts are forwarded in from/to order, like queryUserStudyStatisticsLogs; each
     * handle becomes a detail wrapper.
     */
    public MTOUserStudyStatisticsLogDetail[] queryUserStudyStatisticsLogDetails(int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {
        long[] longs = queryUserStudyStatisticsLogDetailHandles(fromYear, fromMonth, fromDay, toYear, toMonth, toDay);

        MTOUserStudyStatisticsLogDetail[] results = new MTOUserStudyStatisticsLogDetail[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOUserStudyStatisticsLogDetail(longs[i]);
        }

        return results;
    }

    // UDB
    public native int udbClearQuestionFavorites();

    public native int udbClearQuestionWrongs();

    public native int udbDownloadQuestionAIExpls();

    public native int udbUploadQuestionWrongs(MTOInteger outCode);

    public native int udbUpdateQuestionMastered(int questionId, boolean mastered);

    public native int udbClearQuestionAnswers();

    public native int udbDeleteCategory(int categoryId, boolean deleteQuestions);

    public native int udbDeleteQuestion(int questionId);

    public native int udbDeleteMasteredQuestions();

    public native int udbDeleteUncategoryQuestions();

    public native int udbAddCategory(int parentCategoryId, String categoryName);

    public native int udbBatchAddUserExamQuestions(int batchAddMode, String examId, int categoryId, int difficultyLevel);

    public native int udbSetQuestionFavorited(int questionId, boolean favorited);

    public native int udbDeleteQuestionAIExpl(int questionId, int subQuestionNo, String explId);

    public native int udbUpdateQuestionAIExplLiked(int questionId, int subQuestionNo, String explId, boolean liked);

    /**
     * Converts the category wrappers to handles by index, then calls the native overload that
     * takes long[].
     */
    public int udbUpdateCategories(MTOUDBQuestionCategory[] categories) {
        long[] handles = new long[categories.length];
        for (int i = 0; i < categories.length; i++) {
            handles[i] = categories[i].getInstanceHandle();
        }

        return udbUpdateCategories(handles);
    }

    public native int udbUpdateCategories(long[] categoryHandles);

    public native int udbCreateQuestion(String examId, int questionNo, int categoryId, int difficultyLevel);

    public native int udbGetQuestionQCount(int categoryId, MTOInteger qCount);

    public native int udbSetQuestionNoted(int questionId, int subQuestionNo, String note, String highlightJson);

    /**
     * Unwraps and delegates to the native overload of the same name; a null question throws.
     */
    public int udbSaveEditQuestion(MTOUDBEditQuestion editQuestion) {
        return udbSaveEditQuestion(editQuestion.getInstanceHandle());
    }

    public native int udbSaveEditQuestion(long editQuestion);

    public native String udbLocalGetRootFolder();

    public native boolean udbLocalIsUDBQuestion(String examId, int questionNo);

    public native int udbLocalGetSettings(MTOLong settings);

    /**
     * Success here is 0; any other status returns null.
     */
    public MTOUDBParam udbLocalGetSettings() {
        MTOLong settingsHandle = new MTOLong();
        int res = udbLocalGetSettings(settingsHandle);
        if (res == 0) {
            return new MTOUDBParam(settingsHandle.value);
        }

        return null;
    }

    public int udbSetSettings(MTOUDBParam settings) {
        return udbSetSettingsHandle(settings.getInstanceHandle());
    }

    public native int udbSetSettingsHandle(long settings);

    public native long[] udbLocalGetSubCategoryHandles(int categoryId);

    public MTOUDBQuestionCategory[] udbLocalGetSubCategories(int categoryId) {
        long[] handles = udbLocalGetSubCategoryHandles(categoryId);
        MTOUDBQuestionCategory[] categories = new MTOUDBQuestionCategory[handles.length];

        for (int i = 0; i < handles.length; i++) {
            categories[i] = new MTOUDBQuestionCategory(handles[i]);
        }

        return categories;
    }

    public native int udbLocalGetCategory(int categoryId, MTOLong questionCategory);

    /**
     * Success here is 1, unlike udbLocalGetSettings just above.
     */
    public MTOUDBQuestionCategory udbLocalGetCategory(int categoryId) {
        MTOLong itemHandle = new MTOLong();
        int res = udbLocalGetCategory(categoryId, itemHandle);
        if (res == 1) {
            return new MTOUDBQuestionCategory(itemHandle.value);
        }

        return null;
    }

    public int udbLocalSaveQuestionAnswer(int questionNo, int categoryId, MTOQuestionAnswer answer) {
        return udbLocalSaveQuestionAnswerHandle(questionNo, categoryId, answer.getInstanceHandle());
    }

    public native int udbLocalSaveQuestionAnswerHandle(int questionNo, int categoryId, long answerHandle);

    public native int udbLocalGetQuestionAIExplLocalModified(MTOLong lastModified);

    public native int udbLocalNewEditQuestion(int categoryId, int difficultyLevel, boolean withMaterial, MTOLong editQuestion);

    /**
     * Only a native result of 1 counts as found. withMaterial goes through unchanged.
     */
    public MTOUDBEditQuestion udbLocalNewEditQuestion(int categoryId, int difficultyLevel, boolean withMaterial) {
        MTOLong itemHandle = new MTOLong();
        int res = udbLocalNewEditQuestion(categoryId, difficultyLevel, withMaterial, itemHandle);
        if (res == 1) {
            return new MTOUDBEditQuestion(itemHandle.value);
        }

        return null;
    }

    public native int udbLocalGetFullCategory(MTOLong fullCategory);

    /**
     * Success is 0, and the full category tree is wrapped as one MTOUDBFullQuestionCategory.
     */
    public MTOUDBFullQuestionCategory udbLocalGetFullCategory() {
        MTOLong itemHandle = new MTOLong();
        int res = udbLocalGetFullCategory(itemHandle);

        if (res == 0) {
            return new MTOUDBFullQuestionCategory(itemHandle.value);
        } else {
            return null;
        }
    }

    public native int udbLocalGetParentCategory(int categoryId, MTOInteger parentCategoryId, MTOString parentName);

    public native int udbLocalSaveQuestionAIExpl(int questionId, int subQuestionNo, int explStyle, long created, String explId, String content);

    public native int udbLocalGetQuestionNoAIExplCount(int questionId, int subQuestionNo, MTOInteger count);

    public native long[] udbLocalGetQuestionNoAIExplHandles(int questionId, int subQuestionNo, int explStyle);

    /**
     * explStyle goes through unchanged; each handle becomes an MTOQuestionAIExpl.
     */
    public MTOQuestionAIExpl[] udbLocalGetQuestionNoAIExpls(int questionId, int subQuestionNo, int explStyle) {
        long[] longs = udbLocalGetQuestionNoAIExplHandles(questionId, subQuestionNo, explStyle);

        MTOQuestionAIExpl[] questionAIExpls = new MTOQuestionAIExpl[longs.length];

        for (int h = 0; h < longs.length; ++h) {
            questionAIExpls[h] = new MTOQuestionAIExpl(longs[h]);
        }

        return questionAIExpls;
    }

    public native int udbLocalGetQuestionNoAIExplTypeCount(int parentSubjectCode, int subQuestionNo, int type, MTOInteger aiExpl);

    public native int udbLocalSetQuestionWronged(int parentSubjectCode, int subQuestionNo, boolean wrong);

    public native int udbLocalGetQuestionWrongInfo(int subjectCode, int subQuestionNo, MTOLong infoItem);

    /**
     * Success is 0; other statuses give null.
     */
    public MTOQuestionWrongInfo udbLocalGetQuestionWrongInfo(int subjectCode, int subQuestionNo) {
        MTOLong itemHandle = new MTOLong();
        int res = udbLocalGetQuestionWrongInfo(subjectCode, subQuestionNo, itemHandle);

        if (res == 0) {
            return new MTOQuestionWrongInfo(itemHandle.value);
        }

        return null;
    }

    public native int udbLocalSaveQuestionWrong(int subjectCode, int subQuestionNo, boolean wrong);

    public native int udbLocalGetQuestionNoted(int questionId, int subQuestionNo, MTOInteger noted, MTOString note, MTOString highlightJson);

    public native int udbLocalGetQuestionMastered(int questionId, MTOInteger mastered);

    public native long localGetUDBGeneralQuestionContainerHandle(long filter);

    /**
     * Unwraps the filter, so a null filter throws; a 0 container handle maps to null.
     */
    public MTOExamGeneralQuestionContainer localGetUDBGeneralQuestionContainer(MTOUDBQuestionIdsFilter filter) {
        long itemHandle = localGetUDBGeneralQuestionContainerHandle(filter.getInstanceHandle());
        if (itemHandle == 0) {
            return null;
        }

        return new MTOExamGeneralQuestionContainer(itemHandle);
    }

    public native int udbLocalGetQuestionFavorited(int questionId, MTOInteger favorited);

    public native String udbLocalGetQuestionFile(int questionId, String fileName);

    public native int udbLocalGetQuestionProperties(int questionId, MTOInteger categoryId, MTOInteger difficulty, MTOInteger originType,
                                                    MTOString examId, MTOInteger locked, MTOInteger questionNo);

    public native int udbLocalSetMainDescHeight(int questionId, int subQuestionNo, float height, float width);

    public native int udbLocalGetMainDescHeight(int questionId, int subQuestionNo, MTOFloat height, MTOFloat width);

    public native int udbLocalDeleteAllUDBQuestions();

    public native int udbLocalDeleteAnswerPauseDuration();

    public native int udbLocalGetAnswerPauseDuration(MTOInteger result);

    public native int udbLocalStartAnswerPause();

    public native int udbLocalEndAnswerPause();

    public native int udbLocalGetUnuploadQuestionWrongsCount(MTOInteger result);

    public native long udbLocalGetQuestionSummaryHandle(int questionId, int subQuestionNo);

    /**
     * The handle is returned directly; 0 maps to null.
     */
    public MTOUDBQuestionSummary udbLocalGetQuestionSummary(int questionId, int subQuestionNo) {
        long itemHandle = udbLocalGetQuestionSummaryHandle(questionId, subQuestionNo);
        if (itemHandle == 0) {
            return null;
        }

        return new MTOUDBQuestionSummary(itemHandle);
    }

    public native int udbLocalGetStatistics(MTOInteger totalCount, MTOLong lastModified, MTOInteger favoriteCount,
                                            MTOInteger wrongCount, MTOInteger noteCount, MTOInteger masteredCount,
                                            MTOInteger isUploading);

    public native int udbLocalGetOriginExam(String examId, MTOLong exam, MTOInteger status);

    /**
     * status is an out-holder filled whatever the result; only a status of 1 returns the exam.
     */
    public MTOExam udbLocalGetOriginExam(String examId, MTOInteger status) {
        MTOLong itemHandle = new MTOLong();
        int res = udbLocalGetOriginExam(examId, itemHandle, status);
        if (res == 1) {
            return new MTOExam(itemHandle.value);
        }

        return null;
    }

    public native int udbLocalGetEditQuestion(int questionId, MTOLong editQuestion);

    /**
     * Success is 1. The Copy variant below follows the same protocol through a different native
     * call.
     */
    public MTOUDBEditQuestion udbLocalGetEditQuestion(int questionId) {
        MTOLong itemHandle = new MTOLong();
        int res = udbLocalGetEditQuestion(questionId, itemHandle);
        if (res == 1) {
            return new MTOUDBEditQuestion(itemHandle.value);
        }

        return null;
    }

    public native int udbLocalGetEditQuestionCopy(int questionId, MTOLong editQuestion);

    public MTOUDBEditQuestion udbLocalGetEditQuestionCopy(int questionId) {
        MTOLong itemHandle = new MTOLong();
        int res = udbLocalGetEditQuestionCopy(questionId, itemHandle);
        if (res == 1) {
            return new MTOUDBEditQuestion(itemHandle.value);
        }

        return null;
    }

    public native int udbLocalGetQuestion(int questionId, int subQuestionNo, int version, MTOLong question);

    /**
     * version is forwarded unchanged; success is 1.
     */
    public MTOQuestion udbLocalGetQuestion(int questionId, int subQuestionNo, int version) {
        MTOLong itemHandle = new MTOLong();
        int res = udbLocalGetQuestion(questionId, subQuestionNo, version, itemHandle);
        if (res == 1) {
            return new MTOQuestion(itemHandle.value);
        }

        return null;
    }

    public native long[] udbLocalSearchQuestionNoHandles(String keyword);

    public MTOUDBQuestionNo[] udbLocalSearchQuestionNo(String keyword) {
        long[] longs = udbLocalSearchQuestionNoHandles(keyword);

        MTOUDBQuestionNo[] results = new MTOUDBQuestionNo[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOUDBQuestionNo(longs[i]);
        }

        return results;
    }

    public native boolean localHasUnuploadHomeworkAnswerMarks(String identificator);

    public native boolean existUncompletedExamDownload(MTOString serverId);

    public native int udbGetOriginExam(String serverId, MTOLong exam, MTOInteger status);

    /**
     * Same protocol as udbLocalGetOriginExam but keyed by server id: status is filled natively,
     * and 1 means found.
     */
    public MTOExam udbGetOriginExam(String serverId, MTOInteger status) {
        MTOLong itemHandle = new MTOLong();
        int res = udbGetOriginExam(serverId, itemHandle, status);
        if (res == 1) {
            return new MTOExam(itemHandle.value);
        }

        return null;
    }

    public native int udbLocalGenHtml(long[] questionNos, boolean withAnswers, boolean withExplanations, boolean withNotes,
                                      boolean withScores, String title, String subtitle, String header, String footer,
                                      MTOString generatedFilePath);

    /**
     * Converts question numbers to handles by index, then forwards every flag and text argument in
     * order.
     */
    public int udbLocalGenHtml(MTOUDBQuestionNo[] questionNos, boolean withAnswers, boolean withExplanations, boolean withNotes,
                               boolean withScores, String title, String subtitle, String header, String footer,
                               MTOString generatedFilePath) {
        long[] handles = new long[questionNos.length];
        for (int i = 0; i < questionNos.length; i++) {
            handles[i] = questionNos[i].getInstanceHandle();
        }

        return udbLocalGenHtml(handles, withAnswers, withExplanations, withNotes, withScores, title, subtitle, header, footer,
                generatedFilePath);
    }

    public native int udbLocalGenQuestionAIExplHtml(int questionId, int subQuestionNo, int version, boolean darkMode,
                                                    String titleText, String headerText, String footerText,
                                                    MTOString generatedFilePath);

    public native int udbLocalGenQuestionDescPlainText(int questionId, int subQuestionNo, int version, String labelQuestion,
                                                       String labelAnswer, String labelExplanation, String labelOption,
                                                       String labelTrue, String labelFalse, MTOString descText,
                                                       MTOString answerText, MTOBoolean outNoTransEntigites);

    // Native instance initialisation.
    private long nativeHandle;

    /**
     * Native set-up called once from the constructor with the database and account handles.
     * Nothing in Java stores those two values.
     */
    public native void initialise(long dbHandle, long accountHandle);

    // Constructors
    public MTOExamManager (long dbHandle, long accountHandle) {
        // Construction immediately runs native initialisation; there is no separate init step for
        // callers.
        this.initialise(dbHandle, accountHandle);
    }

    // Create a single instance of MTOExamManager.
    // When using this method, there should only be one.
    public synchronized static MTOExamManager createInstance(long dbHandle, long accountHandle) {
        // Always builds a new instance and replaces the shared one, even if one exists. Earlier
        // references stay usable but are no longer what getInstance returns.
        inst = new MTOExamManager(dbHandle, accountHandle);

        return inst;
    }

    /**
     * The shared instance is written by createInstance and getInstance. Both are static
     * synchronized, so they lock on the class and do not run at the same time.
     */
    private static MTOExamManager inst;

    // Member Access Methods
    public static synchronized MTOExamManager getInstance(long dbHandle, long accountHandle)
    {
        // Creates the instance only if none exists; later calls ignore both handle arguments and
        // return the existing one.
        if(inst == null) {
            inst = new MTOExamManager(dbHandle, accountHandle);
        }
        return inst;
    }

    public native int uploadQuestionLogs(MTOInteger uploadCount, boolean includeWrongLogs, boolean force);

    public native int uploadQuestionLogsV2(boolean force);


    /**
     * A null privateKey returns 0 with no native call. The same guard appears in the three pause
     * wrappers below, so 0 can mean either a skipped call or a native result.
     */
    public int localDeleteAnswerPauseDuration(String identificator, String privateKey) {
        if (privateKey == null) {
            return 0;
        }
        return localDeleteAnswerPauseDurationItl(identificator, privateKey);
    }

    private native int localDeleteAnswerPauseDurationItl(String identificator, String privateKey);

    public int localEndAnswerPause(String identificator, String privateKey) {
        if (privateKey == null) {
            return 0;
        }
        return localEndAnswerPauseItl(identificator, privateKey);
    }

    private native int localEndAnswerPauseItl(String identificator, String privateKey);

    public int localStartAnswerPause(String identificator, String privateKey) {
        if (privateKey == null) {
            return 0;
        }
        return localStartAnswerPauseItl(identificator, privateKey);
    }

    private native int localStartAnswerPauseItl(String identificator, String privateKey);

    public int localGetAnswerPauseDuration(String identificator, String privateKey, MTOInteger result) {
        if (privateKey == null) {
            return 0;
        }
        return localGetAnswerPauseDurationItl(identificator, privateKey, result);
    }

    private native int localGetAnswerPauseDurationItl(String identificator, String privateKey, MTOInteger result);


    public native int pqManagerSetMainDescHeight(int questionIndex, int orientation, float height, float calculatedHeight);

    public native int pqManagerSetQuestionIsUDB(int questionIndex, int categoryId, int difficultyLevel);

    public native int pqManagerGetMainDescHeight(int questionIndex, int orientation, MTOFloat height, MTOFloat calculatedHeight);

    public native int pqManagerSetQuestionFavorited(int questionIndex, boolean favorited);

    public native int pqManagerGetQuestionFavorited(int questionIndex, MTOInteger favorited);

    public native int pqManagerGetQuestionIsUDB(int questionIndex, MTOInteger isUDB);

    public native int pqManagerGetQuestionNote(int questionIndex, MTOInteger noted, MTOString note, MTOString highlightJson);

    public native int pqManagerSetQuestionNote(int questionIndex, boolean hasContent, String note, String highlightJson);

    public native long pqManagerGetQuestionHandle(int questionIndex);

    /**
     * Questions are addressed by index in the native list; a 0 handle maps to null.
     */
    public MTOPublicQuestion pqManagerGetQuestion(int questionIndex) {
        long item = pqManagerGetQuestionHandle(questionIndex);

        if (item == 0) {
            return null;
        }

        return new MTOPublicQuestion(item);
    }

    public native String pqManagerGetQuestionFile(int questionIndex, String fileName);

    public native boolean pqManagerIsQuestionDescIdFetched(int questionIndex);

    public native int pqManagerGetQuestionDescId(int questionIndex);

    public native boolean pqManagerIsQuestionFavNoteFetched(int questionIndex);

    public native boolean pqManagerIsQuestionFileFetched(int questionIndex);

    public native int pqManagerQuestionsCount();

    public native int pqManagerQuestionsClear();

    public native int pqManagerDeleteAllFiles();

    public native int pqManagerDownloadQuestionFiles(int questionIndex);

    /**
     * Fills count and returns a status; the questions are then reached by index through the other
     * pqManager calls.
     */
    public native int pqManagerQueryQuestions(String keyword, int offset, int length, MTOInteger count);

    public native int pqManagerPreviewExamQuestions(String serverId, int offset, int length, MTOInteger count);

    /**
     * The handle is returned directly; 0 maps to null, and any other value becomes an MTOEditExam.
     */
    public MTOEditExam localEditExistExam(String examId) {
        long item = localEditExistExamHandle(examId);

        if (item == 0) {
            return null;
        } else {
            return new MTOEditExam(item);
        }
    }

    public native long localEditExistExamHandle(String examId);

    /**
     * Starts a new edit exam with no id; 0 maps to null.
     */
    public MTOEditExam localEditNewExam() {
        long item = localEditNewExamHandle();

        if (item == 0) {
            return null;
        } else {
            return new MTOEditExam(item);
        }
    }

    public native long localEditNewExamHandle();

    public native int localSaveEditExam(long editExam);

    /**
     * Unwraps and delegates to the native overload of the same name; a null editExam throws.
     */
    public int localSaveEditExam(MTOEditExam editExam) {
        return localSaveEditExam(editExam.getInstanceHandle());
    }

    public native int localSaveEditExamDraft(long editExam);

    public int localSaveEditExamDraft(MTOEditExam editExam) {
        return localSaveEditExamDraft(editExam.getInstanceHandle());
    }

    public native int localUnsaveEditExam(long editExam);

    public int localUnsaveEditExam(MTOEditExam editExam) {
        return localUnsaveEditExam(editExam.getInstanceHandle());
    }

    public native long[] localGetDraftEditExamHandles();

    /**
     * Drafts come back as plain MTOExam wrappers, not MTOEditExam.
     */
    public MTOExam[] localGetDraftEditExams() {
        long[] longs = localGetDraftEditExamHandles();

        MTOExam[] results = new MTOExam[longs.length];

        for (int i = 0; i < longs.length; ++i) {
            results[i] = new MTOExam(longs[i]);
        }

        return results;
    }

    public native int localRecoverDraftEditExam(String examId);

    public native int localGetEditExamOriginalId(String examId, MTOString originalId);

    /**
     * Success is 1; any other status returns null.
     */
    public MTOEditExamOneLevel localGetEditExamOneLevel(String examId, int questionLevelNo) {
        MTOLong levelHandle = new MTOLong();

        if (localGetEditExamOneLevelHandle(examId, questionLevelNo, levelHandle) == 1) {
            return new MTOEditExamOneLevel(levelHandle.value);
        } else {
            return null;
        }
    }

    public native int localGetEditExamOneLevelHandle(String examId, int questionLevelNo, MTOLong levelHandle);

    public int updateEditExamOneLevel(MTOEditExamOneLevel level, MTOInteger result) {
        return updateEditExamOneLevelHandle(level.getInstanceHandle(), result);
    }

    public native int updateEditExamOneLevelHandle(long level, MTOInteger result);

    public MTOEditExamOneSection localGetEditExamOneSection(String examId, int segmentNo) {
        MTOLong sectionHandle = new MTOLong();

        if (localGetEditExamOneSectionHandle(examId, segmentNo, sectionHandle) == 1) {
            return new MTOEditExamOneSection(sectionHandle.value);
        } else {
            return null;
        }
    }

    public native int localGetEditExamOneSectionHandle(String examId, int segmentNo, MTOLong sectionHandle);

    public int updateEditExamOneSection(MTOEditExamOneSection section, MTOInteger result) {
        return updateEditExamOneSectionHandle(section.getInstanceHandle(), result);
    }

    public native int updateEditExamOneSectionHandle(long section, MTOInteger result);

    /**
     * The native method of the same name takes an MTOLong holder; this overload wraps its value
     * when the status is 1.
     */
    public MTOEditExamOneQuestion localGetEditExamOneQuestion(String examId, int questionNo) {
        MTOLong questionHandle = new MTOLong();

        if (localGetEditExamOneQuestion(examId, questionNo, questionHandle) == 1) {
            return new MTOEditExamOneQuestion(questionHandle.value);
        } else {
            return null;
        }
    }

    public native int localGetEditExamOneQuestion(String examId, int questionNo, MTOLong questionHandle);

    public int updateEditExamOneQuestion(MTOEditExamOneQuestion question, MTOInteger result) {
        return updateEditExamOneQuestion(question.getInstanceHandle(), result);
    }

    public native int updateEditExamOneQuestion(long question, MTOInteger result);

    /**
     * The sense is inverted: an MTOExamAnswer is returned only when the native call returns false,
     * and true yields null.
     */
    public MTOExamAnswer localExamIsHandedIn(String examId, boolean isCompleteLevel) {
        MTOLong output = new MTOLong();

        if (!localExamIsHandedIn(examId, isCompleteLevel, output)) {
            return new MTOExamAnswer(output.value);
        } else {
            return null;
        }
    }

    /**
     * The same inverted rule with the V2 native call: false returns the answer, true returns null.
     */
    public MTOExamAnswer localExamIsHandedIn(String examId, boolean isCompleteLevel,
                                             boolean onlyIncompleteLevels, boolean onlyUndoneMM,
                                             boolean refreshCompleteLevel, int requestType) {
        MTOLong output = new MTOLong();

        if (!localExamIsHandedInV2(examId, isCompleteLevel, onlyIncompleteLevels,
                onlyUndoneMM, refreshCompleteLevel, requestType, output)) {
            return new MTOExamAnswer(output.value);
        } else {
            return null;
        }
    }

    /**
     * Flashcards follow the same inverted rule: a false native result returns the answer.
     */
    public MTOExamAnswer localFlashcardIsHandedIn(String examId, boolean chapterExam, int requestType) {
        MTOLong output = new MTOLong();

        if (!localFlashcardIsHandedIn(examId, chapterExam, requestType, output)) {
            return new MTOExamAnswer(output.value);
        } else {
            return null;
        }
    }

    /**
     * The handle comes back directly; 0 maps to null.
     */
    public MTOExamAnswer localGetExamAnswer(String filepath) {
        long item = localGetExamAnswerHandle(filepath);

        if (item == 0) {
            return null;
        } else {
            return new MTOExamAnswer(item);
        }
    }

    public native long localGetExamAnswerHandle(String filepath);

    /**
     * Updates all levels of one exam with the four rule values; the status passes through
     * unchanged.
     */
    public native int localUpdateExamAllLevelsRule(String examId, int answerMode, int levelDuration, int questionDuration, int rankMode);

}
