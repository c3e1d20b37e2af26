/*
 * Stand-in for the exam engine's JNI entry points (generated from the Java declarations in
 * com.quasavo.mtestm.common): the table of every native and one exported function per native,
 * each forwarding its arguments to mto_call in core.c, which runs the hand-written body or the
 * plain property behaviour.
 */
#include "mto.h"

#define J(x) {.j = (jlong) (x)}
#define D(x) {.d = (jdouble) (x)}
#define O(x) {.o = (jobject) (x)}
#define T "Ljava/lang/String;"
#define K "Lcom/quasavo/mtestm/common/"
#define EI JNIEnv *e, jobject t
#define ES JNIEnv *e, jclass t
#define PFX(C, M) Java_com_quasavo_mtestm_common_##C##_##M
#define FV(C, M, X, P, ...) JNIEXPORT void JNICALL PFX(C, M) P { av a[] = {J(0), ##__VA_ARGS__}; mto_call(e, t, X, a); }
#define FJ(R, C, M, X, P, ...) JNIEXPORT R JNICALL PFX(C, M) P { av a[] = {J(0), ##__VA_ARGS__}; return (R) mto_call(e, t, X, a).j; }
#define FD(R, C, M, X, P, ...) JNIEXPORT R JNICALL PFX(C, M) P { av a[] = {J(0), ##__VA_ARGS__}; return (R) mto_call(e, t, X, a).d; }
#define FO(R, C, M, X, P, ...) JNIEXPORT R JNICALL PFX(C, M) P { av a[] = {J(0), ##__VA_ARGS__}; return (R) mto_call(e, t, X, a).o; }

const nat_t mto_natives[] = {
{"CommonJNI","version","()" T,0,0},
{"CommonJNI","versionCode","()I",0,0},
{"CommonJNI","logTurnedOn","(Z)I",0,0},
{"MTOAccount","initialise","(J" T T T T ")V",1,0},
{"MTOAccount","dispose","()V",1,0},
{"MTOAccount","setClientApp","(" T T T T T ")I",1,0},
{"MTOAccount","accessToken","()" T,1,0},
{"MTOAccount","idVerified","()Z",1,0},
{"MTOAccount","mobileVerified","()Z",1,0},
{"MTOAccount","mobileIsExpired","()Z",1,0},
{"MTOAccount","emailIsEmpty","()Z",1,0},
{"MTOAccount","pwdIsEmpty","()Z",1,0},
{"MTOAccount","pwdStrength","()I",1,0},
{"MTOAccount","requestMobileVCForLinkMobile","(" T ")I",1,0},
{"MTOAccount","requestMobileVCForVerifyMobile","()I",1,0},
{"MTOAccount","requestEmailVCForUpdatePwd","()I",1,0},
{"MTOAccount","requestMobileVCForUpdatePwd","()I",1,0},
{"MTOAccount","requestMobileVCForRegister","(" T ")I",1,0},
{"MTOAccount","requestMobileVCForResetPassword","(" T ")I",1,0},
{"MTOAccount","weixinMobileLoginHandles","(" T T T K "MTOInteger;)[J",1,0},
{"MTOAccount","requestMobileVCForWeixinLogin","(" T ")I",1,0},
{"MTOAccount","verifyMobile","(" T ")I",1,0},
{"MTOAccount","localLogout","()I",1,0},
{"MTOAccount","loginHandles","(" T K "MTOInteger;)[J",1,0},
{"MTOAccount","facebookLogin","(" T T ")I",1,0},
{"MTOAccount","googleLogin","(" T ")I",1,0},
{"MTOAccount","weixinLoginHandles","(" T K "MTOInteger;)[J",1,0},
{"MTOAccount","mobileResetUserPassword","(" T T T ")I",1,0},
{"MTOAccount","updatePassword","(" T T ")I",1,0},
{"MTOAccount","updatePasswordByEmail","(" T T ")I",1,0},
{"MTOAccount","updatePasswordByMobile","(" T T ")I",1,0},
{"MTOAccount","mobile","()" T,1,0},
{"MTOAccount","emailAddress","()" T,1,0},
{"MTOAccount","name","()" T,1,0},
{"MTOAccount","desc","()" T,1,0},
{"MTOAccount","isPartner","()Z",1,0},
{"MTOAccount","wxNickname","()" T,1,0},
{"MTOAccount","linkedWeixin","()Z",1,0},
{"MTOAccount","clientIp","()" T,1,0},
{"MTOAccount","appVersion","()" T,1,0},
{"MTOAccount","appOSType","()I",1,0},
{"MTOAccount","osVersion","()" T,1,0},
{"MTOAccount","setMobile","(" T ")V",1,0},
{"MTOAccount","setEmailAddress","(" T ")V",1,0},
{"MTOAccount","setName","(" T ")V",1,0},
{"MTOAccount","setDesc","(" T ")V",1,0},
{"MTOAccount","setScreenSize","(II)V",1,0},
{"MTOAccount","setLocation","(" T T T ")V",1,0},
{"MTOAccount","setUUID","(" T ")V",1,0},
{"MTOAccount","setUserName","(" T ")V",1,0},
{"MTOAccount","uploadThumbnail","(" T ")I",1,0},
{"MTOAccount","getThumbnail","(" K "MTOString;)I",1,0},
{"MTOAccount","deleteThumbnail","()I",1,0},
{"MTOAccount","hasThumbnail","()Z",1,0},
{"MTOAccount","update","()I",1,0},
{"MTOAccount","syncInternal","(" K "MTOLong;)I",1,0},
{"MTOAccount","userId","()" T,1,0},
{"MTOAccount","userName","()" T,1,0},
{"MTOAccount","loginType","()I",1,0},
{"MTOAccount","userLogout","(Z)I",1,0},
{"MTOAccount","userRegister","(" T ")I",1,0},
{"MTOAccount","companyUserRegister","(" T T "I)I",1,0},
{"MTOAccount","resetUserPassword","(" T ")I",1,0},
{"MTOAccount","companyUserLoginHandles","(" T ")[J",1,0},
{"MTOAccount","sendFeedback","(" T ")I",1,0},
{"MTOAccount","companyMobileRegisterHandles","(" T T T "I)[J",1,0},
{"MTOAccount","getCompanyHandles","()[J",1,0},
{"MTOAccount","getCompanyInfoHandle","(" K "MTOLong;)I",1,0},
{"MTOAccount","updateNotificationDeviceToken","(" T ")I",1,0},
{"MTOAccount","changeHostUrl","(" T ")I",1,0},
{"MTOAccount","userMobileRegister","(" T T ")I",1,0},
{"MTOAccount","userLinkWeiXin","(" T ")I",1,0},
{"MTOAccount","userLinkEmailAddress","(" T ")I",1,0},
{"MTOAccount","userLinkMobile","(" T T ")I",1,0},
{"MTOAccount","userLinkEmailAddressByPassword","(" T T ")I",1,0},
{"MTOAccount","userLinkMobileByPassword","(" T T T ")I",1,0},
{"MTOAccount","userUnlinkWeiXin","()I",1,0},
{"MTOAccount","userDeactivate","(" T ")I",1,0},
{"MTOAccount","getHostUrl","()" T,1,0},
{"MTOAccount","getUserPolicyVersion","(" K "MTOString;)I",1,0},
{"MTOAccount","getCurrentCompanyHandle","()J",1,0},
{"MTOAccount","getCurrentCompanyId","()" T,1,0},
{"MTOAccount","setCurrentCompanyId","(" T ")I",1,0},
{"MTOAccount","getAppLastVersion","(" K "MTOString;" K "MTOString;)I",1,0},
{"MTOAccount","getStorage","(" K "MTOString;" K "MTOLong;" K "MTOLong;" K "MTOLong;" K "MTOLong;" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOAccount","getUserCreatedInfo","(" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOAccount","getExamsStatistics","(" K "MTOLong;" K "MTOLong;" K "MTOLong;)I",1,0},
{"MTOAccount","getUserIsPaid","(" K "MTOInteger;)I",1,0},
{"MTOAccount","followUser","(" T ")I",1,0},
{"MTOAccount","unfollowUser","(" T ")I",1,0},
{"MTOAccount","isValid","()Z",1,0},
{"MTOAccount","followCount","()I",1,0},
{"MTOAccount","followerCount","()I",1,0},
{"MTOAccount","udbStorageQuota","()J",1,0},
{"MTOAccount","udbQuestionsQuota","()I",1,0},
{"MTOAccount","setHideExamRank","(Z)I",1,0},
{"MTOAccount","uploadCrashLog","(" T ")I",1,0},
{"MTOAccount","isExpired","()Z",1,0},
{"MTOAccount","getErrorHandle","()J",1,0},
{"MTOAccount","getErrorHandleFromHttpResponse","(J" T ")J",1,0},
{"MTOAnswerDesc","dispose","()V",1,0},
{"MTOAnswerDesc","answer","()" T,1,0},
{"MTOAnswerDesc","setAnswer","(" T ")V",1,0},
{"MTOAnswerDesc","isMarked","()Z",1,0},
{"MTOAnswerDesc","setIsMarked","(Z)V",1,0},
{"MTOAnswerDesc","isCorrect","()Z",1,0},
{"MTOAnswerDesc","setIsCorrect","(Z)V",1,0},
{"MTOAnswerDesc","score","()F",1,0},
{"MTOAnswerDesc","setScore","(F)V",1,0},
{"MTOAnswerDesc","progress","()I",1,0},
{"MTOAnswerDesc","setProgress","(I)V",1,0},
{"MTOAnswerDesc","type","()I",1,0},
{"MTOAnswerDesc","setType","(" T ")V",1,0},
{"MTOAnswerHL","dispose","()V",1,0},
{"MTOAnswerHL","newHandle","()J",1,1},
{"MTOAnswerHL","no","()I",1,0},
{"MTOAnswerHL","setNo","(I)V",1,0},
{"MTOAnswerHL","start","()I",1,0},
{"MTOAnswerHL","setStart","(I)V",1,0},
{"MTOAnswerHL","len","()I",1,0},
{"MTOAnswerHL","setLen","(I)V",1,0},
{"MTOAnswerSheetManager","initWithSingleExamASInterface","(J)V",1,0},
{"MTOAnswerSheetManager","initWithMultiExamASInterface","(J)V",1,0},
{"MTOAnswerSheetManager","initWithDoHomeworkASInterface","(J)V",1,0},
{"MTOAnswerSheetManager","initWithGroupMemberHomeWorkASInterface","(J)V",1,0},
{"MTOAnswerSheetManager","initWithLevelExamASInterface","(J)V",1,0},
{"MTOAnswerSheetManager","initWithPublicQuestionASInterface","(J)V",1,0},
{"MTOAnswerSheetManager","initWithUDBASInterface","(J)V",1,0},
{"MTOAnswerSheetManager","dispose","()V",1,0},
{"MTOAnswerSheetManager","getErrorHandle","()J",1,0},
{"MTOAnswerSheetManager","getItemsCount","()I",1,0},
{"MTOAnswerSheetManager","getItemHandleAtIndex","(I" K "MTOLong;)I",1,0},
{"MTOAnswerSheetManager","title","()" T,1,0},
{"MTOAnswerSheetManager","loadStruct","()I",1,0},
{"MTOAnswerSheetManager","initPages","()I",1,0},
{"MTOAnswerSheetManager","totalSections","()I",1,0},
{"MTOAnswerSheetManager","totalQuestions","()I",1,0},
{"MTOAnswerSheetManager","setQuestionWronged","(JZ)I",1,0},
{"MTOAnswerSheetManager","setQuestionFavorited","(JZ)I",1,0},
{"MTOAnswerSheetManager","setQuestionMastered","(JZ)I",1,0},
{"MTOAnswerSheetManager","isQuestionAddedToUDB","(J)Z",1,0},
{"MTOAnswerSheetManager","startAnswer","()I",1,0},
{"MTOAnswerSheetManager","getSwitchAppTimes","()I",1,0},
{"MTOAnswerSheetManager","getQuestionSectionWithItemIndex","(I" K "MTOLong;)I",1,0},
{"MTOAnswerSheetManager","getQuestionSection","(J" K "MTOLong;)I",1,0},
{"MTOAnswerSheetManager","pageIsLoaded","()Z",1,0},
{"MTOAnswerSheetManager","pageIsFiltered","()Z",1,0},
{"MTOAnswerSheetManager","isCurPageLast","()Z",1,0},
{"MTOAnswerSheetManager","filterUnanswers","()Z",1,0},
{"MTOAnswerSheetManager","filterCorrects","()Z",1,0},
{"MTOAnswerSheetManager","filterWrongs","()Z",1,0},
{"MTOAnswerSheetManager","getCorrects","()I",1,0},
{"MTOAnswerSheetManager","getWrongs","()I",1,0},
{"MTOAnswerSheetManager","getUnanswers","()I",1,0},
{"MTOAnswerSheetManager","gotoPageAtItemIndex","(I)Z",1,0},
{"MTOAnswerSheetManager","getFirstUnansweredItemIndex","(" K "MTOInteger;)Z",1,0},
{"MTOAnswerSheetManager","getCurPageNo","()I",1,0},
{"MTOAnswerSheetManager","gotoNextUnansweredPage","()Z",1,0},
{"MTOAnswerSheetManager","saveQuestionAnswer","(J" K "MTOBoolean;)I",1,0},
{"MTOAnswerSheetManager","saveQuestionAnswerWithItem","(J" K "MTOBoolean;)I",1,0},
{"MTOAnswerSheetManager","isCurPageFirst","()Z",1,0},
{"MTOAnswerSheetManager","gotoPrevPage","()Z",1,0},
{"MTOAnswerSheetManager","getIntensivePracPendingCount","(" K "MTOInteger;" K "MTOInteger;)V",1,0},
{"MTOAnswerSheetManager","startSwitchApp","()I",1,0},
{"MTOAnswerSheetManager","checkInTimerBlock","(" K "MTOBoolean;" K "MTOBoolean;)V",1,0},
{"MTOAnswerSheetManager","checkAfterQuestionAnswered","(" K "MTOBoolean;" K "MTOInteger;)V",1,0},
{"MTOAnswerSheetManager","checkAfterSwitchedApp","(" K "MTOBoolean;)V",1,0},
{"MTOAnswerSheetManager","endSwitchApp","()I",1,0},
{"MTOAnswerSheetManager","saveAnswerMMFile","(J" T "I" K "MTOString;)I",1,0},
{"MTOAnswerSheetManager","localSaveExamAnswerMMFile","(" T T T "II" K "MTOString;)I",1,0},
{"MTOAnswerSheetManager","deleteAnswerMMFile","(J" T ")I",1,0},
{"MTOAnswerSheetManager","getAnswerMMFilePath","(J" T ")" T,1,0},
{"MTOAnswerSheetManager","getAttachedFilePath","(J" T ")" T,1,0},
{"MTOAnswerSheetManager","saveQuestionAnswerMM","(J[" T "[" T ")I",1,0},
{"MTOAnswerSheetManager","getScore","()D",1,0},
{"MTOAnswerSheetManager","isPercentScore","()Z",1,0},
{"MTOAnswerSheetManager","getPassedCount","()I",1,0},
{"MTOAnswerSheetManager","getPageCount","()I",1,0},
{"MTOAnswerSheetManager","getVisiblePageCount","()I",1,0},
{"MTOAnswerSheetManager","reloadItem","(J)I",1,0},
{"MTOAnswerSheetManager","reloadCurrentItem","()I",1,0},
{"MTOAnswerSheetManager","loadQuestionNoted","(J)I",1,0},
{"MTOAnswerSheetManager","removeQuestionAtIndexPathHandle","(J)Z",1,0},
{"MTOAnswerSheetManager","removeQuestionAtIndex","(I)Z",1,0},
{"MTOAnswerSheetManager","handIn","()I",1,0},
{"MTOAnswerSheetManager","canAutoTurnIn","()Z",1,0},
{"MTOAnswerSheetManager","answerHandle","()J",1,0},
{"MTOAnswerSheetManager","optionHandle","()J",1,0},
{"MTOAnswerSheetManager","getItemIndexByKey","(I" T K "MTOInteger;)Z",1,0},
{"MTOAnswerSheetManager","gotoNextPage","()Z",1,0},
{"MTOAnswerSheetManager","getCurPageItemHandles","()[J",1,0},
{"MTOAnswerSheetManager","getCurPageItemsCount","()I",1,0},
{"MTOAnswerSheetManager","getCurItemIndexPathHandle","()J",1,0},
{"MTOAnswerSheetManager","getCurQuestionAnswerRealDuration","()J",1,0},
{"MTOAnswerSheetManager","exitAnswer","()I",1,0},
{"MTOAnswerSheetManager","initForRedo","()I",1,0},
{"MTOAnswerSheetManager","saveCurPageQuestionAnswers","(" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOAnswerSheetManager","filterIntensiveMissed","(I)Z",1,0},
{"MTOAnswerSheetManager","filterIntensiveMissedAtLeast","(I)Z",1,0},
{"MTOAnswerSheetManager","filterFlashcardLearned","(I)Z",1,0},
{"MTOAnswerSheetManager","filterFlashcardLearnedAtLeast","(I)Z",1,0},
{"MTOAnswerSheetManager","fullScore","()D",1,0},
{"MTOAnswerSheetManager","touchDuration","()I",1,0},
{"MTOAnswerSheetManager","pauseDuration","()I",1,0},
{"MTOAnswerSheetManager","resumeDuration","()I",1,0},
{"MTOAnswerSheetManager","getRealDuration","()J",1,0},
{"MTOAnswerSheetManager","isAnswerStarted","()Z",1,0},
{"MTOAnswerSheetManager","setIsViewOriginalMode","(Z)V",1,0},
{"MTOAnswerSheetManager","isViewOriginalMode","()Z",1,0},
{"MTOAnswerSheetManager","getItemIndexPathHandleAtNo","(I" K "MTOLong;)I",1,0},
{"MTOAnswerSheetManager","getQuestionHandleWithItemIndex","(I" K "MTOLong;)I",1,0},
{"MTOAnswerSheetManager","getQuestionHandleWithItem","(J" K "MTOLong;)I",1,0},
{"MTOAnswerSheetManager","getQuestionHandle","(J" K "MTOLong;)I",1,0},
{"MTOAnswerSheetManager","getItemHandleAtIndexPath","(J" K "MTOLong;)I",1,0},
{"MTOAnswerSheetManager","getItemIndexPathAtIndex","(I" K "MTOLong;)I",1,0},
{"MTOAnswerSheetManager","getItemSectionHandle","(I" K "MTOLong;)I",1,0},
{"MTOAnswerSheetManager","asInterfaceHandle","()J",1,0},
{"MTOAudioDesc","dispose","()V",1,0},
{"MTOAudioDesc","url","()" T,1,0},
{"MTOAudioDesc","title","()" T,1,0},
{"MTOBaseASAnswerOption","isCorrectAnswerHidden","()Z",1,0},
{"MTOBaseASAnswerOption","setIsCorrectAnswerHidden","(Z)V",1,0},
{"MTOBaseASAnswerOption","cannotHalfwayQuit","()Z",1,0},
{"MTOBaseASAnswerOption","setCannotHalfwayQuit","(Z)V",1,0},
{"MTOBaseASAnswerOption","canGiveHint","()Z",1,0},
{"MTOBaseASAnswerOption","setCanGiveHint","(Z)V",1,0},
{"MTOBaseASAnswerOption","allowAnswerMM","()Z",1,0},
{"MTOBaseASAnswerOption","setAllowAnswerMM","(Z)V",1,0},
{"MTOBaseASAnswerOption","limitedDuration","()I",1,0},
{"MTOBaseASAnswerOption","setLimitedDuration","(I)V",1,0},
{"MTOBaseASAnswerOption","questionLimitedDuration","()I",1,0},
{"MTOBaseASAnswerOption","setQuestionLimitedDuration","(I)V",1,0},
{"MTOBaseASAnswerOption","durationTimerMode","()I",1,0},
{"MTOBaseASAnswerOption","setDurationTimerMode","(I)V",1,0},
{"MTOBaseASAnswerOption","questionsCountPerPage","()S",1,0},
{"MTOBaseASAnswerOption","setQuestionsCountPerPage","(S)V",1,0},
{"MTOBaseASAnswerOption","isMultiQuestionsOnPage","()Z",1,0},
{"MTOBaseASAnswerOption","setIsMultiQuestionsOnPage","(Z)V",1,0},
{"MTOBaseASAnswerOption","touchDurationInterval","()I",1,0},
{"MTOBaseASAnswerOption","setTouchDurationInterval","(I)V",1,0},
{"MTOBaseASAnswerOption","optionNoType","()I",1,0},
{"MTOBaseASAnswerOption","setOptionNoType","(I)V",1,0},
{"MTOBaseASAnswerOption","practiceMode","()I",1,0},
{"MTOBaseASAnswerOption","setPracticeMode","(I)V",1,0},
{"MTOBaseASAnswerOption","practiceRetryCoolDown","()I",1,0},
{"MTOBaseASAnswerOption","setPracticeRetryCoolDown","(I)V",1,0},
{"MTOBaseASAnswerOption","practiceLimitedWrongs","()I",1,0},
{"MTOBaseASAnswerOption","setPracticeLimitedWrongs","(I)V",1,0},
{"MTOBaseASAnswerOption","practiceStreakThreshold","()I",1,0},
{"MTOBaseASAnswerOption","setPracticeStreakThreshold","(I)V",1,0},
{"MTOBaseASAnswerOption","maxSwitchAppTimes","()I",1,0},
{"MTOBaseASAnswerOption","setMaxSwitchAppTimes","(I)V",1,0},
{"MTOBaseASAnswerOption","oneSwitchDuration","()I",1,0},
{"MTOBaseASAnswerOption","setOneSwitchDuration","(I)V",1,0},
{"MTOBaseASAnswerOption","dispose","()V",1,0},
{"MTOBaseASAnswerProgress","dispose","()V",1,0},
{"MTOBaseASAnswerProgress","score","()D",1,0},
{"MTOBaseASAnswerProgress","unanswers","()I",1,0},
{"MTOBaseASAnswerProgress","corrects","()I",1,0},
{"MTOBaseASAnswerProgress","wrongs","()I",1,0},
{"MTOBaseASAnswerProgress","switchAppTimes","()I",1,0},
{"MTOBaseASAnswerProgress","getRealDuration","()J",1,0},
{"MTOBaseASAnswerProgress","isHandedIn","()Z",1,0},
{"MTOBaseASInterfaceOption","dispose","()V",2,0},
{"MTOBaseASInterfaceOption","autoAddWrongs","()Z",2,0},
{"MTOBaseASInterfaceOption","setAutoAddWrongs","(Z)V",2,0},
{"MTOBaseASInterfaceOption","AAWContTimes","()S",2,0},
{"MTOBaseASInterfaceOption","setAAWContTimes","(S)V",2,0},
{"MTOBaseASInterfaceOption","ARWContTimes","()S",2,0},
{"MTOBaseASInterfaceOption","setARWContTimes","(S)V",2,0},
{"MTOBaseASInterfaceOption","paramRandomedChoiceOptions","()Z",2,0},
{"MTOBaseASInterfaceOption","setParamRandomedChoiceOptions","(Z)V",2,0},
{"MTOBaseASItem","dispose","()V",2,0},
{"MTOBaseASItem","index","()I",2,0},
{"MTOBaseASItem","key","()" T,2,0},
{"MTOBaseASItem","type","()I",2,0},
{"MTOBaseASItem","curAnswerResult","()I",2,0},
{"MTOBaseASItem","lastAnswerResult","()I",2,0},
{"MTOBaseASItem","curScore","()D",2,0},
{"MTOBaseASItem","wronged","()Z",2,0},
{"MTOBaseASItem","isGivenHint","()Z",2,0},
{"MTOBaseASItem","setIsGivenHint","(Z)V",2,0},
{"MTOBaseASItem","noted","()Z",2,0},
{"MTOBaseASItem","noteBody","()" T,2,0},
{"MTOBaseASItem","favorited","()Z",2,0},
{"MTOBaseASItem","mastered","()Z",2,0},
{"MTOBaseASItem","jsonHL","()" T,2,0},
{"MTOBaseASItem","answerHandle","()J",2,0},
{"MTOBaseASItem","answerMMHandle","()J",2,0},
{"MTOBaseASItem","answerMMOptionHandle","()J",2,0},
{"MTOBaseASItemIndexPath","dispose","()V",2,0},
{"MTOBaseASItemIndexPath","no","()I",2,0},
{"MTOBaseASItemIndexPath","pageIndex","()I",2,0},
{"MTOBaseASItemSection","dispose","()V",2,0},
{"MTOBaseASItemSection","no","()I",2,0},
{"MTOBaseASItemSection","startQuestionItemIndex","()I",2,0},
{"MTOBaseASItemSection","sectionItemIndex","()I",2,0},
{"MTOBaseASItemSection","questionsCount","()I",2,0},
{"MTOBundle","dispose","()V",2,0},
{"MTOBundle","copyBundleFromHandle","(J)J",2,1},
{"MTOBundle","newBundleHandle","()J",2,1},
{"MTOBundle","Id","()" T,2,0},
{"MTOBundle","authorId","()" T,2,0},
{"MTOBundle","authorIdIs","(" T ")Z",2,0},
{"MTOBundle","authorCertDesc","()" T,2,0},
{"MTOBundle","author","()" T,2,0},
{"MTOBundle","title","()" T,2,0},
{"MTOBundle","desc","()" T,2,0},
{"MTOBundle","keywords","()" T,2,0},
{"MTOBundle","isPrivate","()Z",2,0},
{"MTOBundle","isVipFree","()Z",2,0},
{"MTOBundle","categoryId","()I",2,0},
{"MTOBundle","categoryTitle","()" T,2,0},
{"MTOBundle","logoUrl","()" T,2,0},
{"MTOBundle","myFavorited","()Z",2,0},
{"MTOBundle","downloaded","()I",2,0},
{"MTOBundle","favorited","()I",2,0},
{"MTOBundle","priceProductId","()" T,2,0},
{"MTOBundle","priceTitle","()" T,2,0},
{"MTOBundle","priceTierId","()I",2,0},
{"MTOBundle","status","()I",2,0},
{"MTOBundle","reviewReason","()" T,2,0},
{"MTOBundle","countryCode","()" T,2,0},
{"MTOBundle","purchased","()Z",2,0},
{"MTOBundle","canDownload","()Z",2,0},
{"MTOBundle","modifiedSeconds","()J",2,0},
{"MTOBundle","createdSeconds","()J",2,0},
{"MTOBundle","isEditing","()Z",2,0},
{"MTOBundle","setId","(" T ")V",2,0},
{"MTOBundle","setAuthorId","(" T ")V",2,0},
{"MTOBundle","setAuthor","(" T ")V",2,0},
{"MTOBundle","setTitle","(" T ")V",2,0},
{"MTOBundle","setDesc","(" T ")V",2,0},
{"MTOBundle","setKeywords","(" T ")V",2,0},
{"MTOBundle","setIsPrivate","(Z)V",2,0},
{"MTOBundle","setIsVipFree","(Z)V",2,0},
{"MTOBundle","setCategoryId","(I)V",2,0},
{"MTOBundle","setCategoryTitle","(" T ")V",2,0},
{"MTOBundle","setMyFavorited","(Z)V",2,0},
{"MTOBundle","setPriceTitle","(" T ")V",2,0},
{"MTOBundle","setPriceTierId","(I)V",2,0},
{"MTOBundle","setCountryCode","(" T ")V",2,0},
{"MTOBundle","setStatus","(I)V",2,0},
{"MTOBundle","setIsEditing","(Z)V",2,0},
{"MTOBundle","getExamsCount","()I",2,0},
{"MTOBundle","getExamHandle","(I)J",2,0},
{"MTOBundle","addExamHandle","(J)V",2,0},
{"MTOBundle","removeExam","(I)V",2,0},
{"MTOBundle","moveExam","(II)V",2,0},
{"MTOBundle","getExamIsFree","(I)Z",2,0},
{"MTOBundle","setExamIsFree","(IZ)V",2,0},
{"MTOBundle","clearAllExams","()V",2,0},
{"MTOBundleExam","dispose","()V",2,0},
{"MTOBundleExam","copyFromHandle","(J)J",2,1},
{"MTOBundleExam","mtestmId","()" T,2,0},
{"MTOBundleExam","serverId","()" T,2,0},
{"MTOBundleExam","version","()" T,2,0},
{"MTOBundleExam","title","()" T,2,0},
{"MTOBundleExam","questionsCount","()I",2,0},
{"MTOBundleExam","downloaded","()J",2,0},
{"MTOBundleExam","isFree","()Z",2,0},
{"MTOBundleExam","setIsFree","(Z)V",2,0},
{"MTOBundleExam","favorited","()J",2,0},
{"MTOBundleExam","storage","()J",2,0},
{"MTOBundleExam","isPrivate","()Z",2,0},
{"MTOBundleExam","status","()I",2,0},
{"MTOBundleExam","createdSeconds","()J",2,0},
{"MTOComplain","dispose","()V",2,0},
{"MTOComplain","newHandle","()J",2,1},
{"MTOComplain","type","()I",2,0},
{"MTOComplain","setType","(I)V",2,0},
{"MTOComplain","category","()" T,2,0},
{"MTOComplain","setCategory","(" T ")V",2,0},
{"MTOComplain","setComment","(" T ")V",2,0},
{"MTOComplain","comment","()" T,2,0},
{"MTOComplain","setComplainUserInfo","(" T T T ")V",2,0},
{"MTOComplain","setComplainGroupInfo","(" T T T ")V",2,0},
{"MTOComplain","setComplainExamInfo","(" T T T ")V",2,0},
{"MTOComplain","setComplainExamReviewInfo","(" T T T ")V",2,0},
{"MTOComplain","info","()" T,2,0},
{"MTOContactManager","initialise","(JJ)V",1,0},
{"MTOContactManager","dispose","()V",1,0},
{"MTOContactManager","getErrorHandle","()J",1,0},
{"MTOContactManager","localGetAllContactIds","([" T ")I",1,0},
{"MTOContactManager","localGetContactHandle","(" T K "MTOLong;)I",1,0},
{"MTOContactManager","localGetThumbnail","(" T K "MTOInteger;" K "MTOString;)I",1,0},
{"MTOContactManager","localIsContactGroupMember","(" T T ")Z",1,0},
{"MTOContactManager","localGetAllContactGroupIds","()[" T,1,0},
{"MTOContactManager","localGetContactGroupHandle","(" T K "MTOLong;)I",1,0},
{"MTOContactManager","localGetContactGroupMemberCount","(" T K "MTOInteger;)I",1,0},
{"MTOContactManager","localGetContactGroupMemberIds","(" T ")[" T,1,0},
{"MTOContactManager","localGetAllGroupedContactIdHandles","()[J",1,0},
{"MTOContactManager","localGetAllInitialGroupedContactIdHandles","()[J",1,0},
{"MTOContactManager","localQueryContactHandles","(" T "II)[J",1,0},
{"MTOContactManager","syncContacts","()I",1,0},
{"MTOContactManager","syncContactGroups","()I",1,0},
{"MTOContactManager","updateContactHideHisShares","(" T "Z)I",1,0},
{"MTOContactManager","updateContactDontSendShares","(" T "Z)I",1,0},
{"MTOContactManager","updateContactAlias","(" T T ")I",1,0},
{"MTOContactManager","queryContactHandles","(" T "II)[J",1,0},
{"MTOContactManager","deleteContacts","([" T ")I",1,0},
{"MTOContactManager","addContactHandle","(J)I",1,0},
{"MTOContactManager","getContactHandle","(" T K "MTOLong;)I",1,0},
{"MTOContactManager","getContactHandleByEmailAddress","(" T K "MTOLong;)I",1,0},
{"MTOContactManager","getThumbnail","(" T K "MTOInteger;" K "MTOString;)I",1,0},
{"MTOContactManager","getContactHideHisShares","(" T K "MTOInteger;)I",1,0},
{"MTOContactManager","getContactDontSendShares","(" T K "MTOInteger;)I",1,0},
{"MTOContactManager","addContactGroupHandle","(" T K "MTOLong;)I",1,0},
{"MTOContactManager","updateContactGroupHandle","(J)I",1,0},
{"MTOContactManager","deleteContactGroup","(" T ")I",1,0},
{"MTOContactManager","addContactGroupMembers","(" T "[" T ")I",1,0},
{"MTOContactManager","deleteContactGroupMembers","(" T "[" T ")I",1,0},
{"MTOCorrectAnswerDesc","dispose","()V",2,0},
{"MTOCorrectAnswerDesc","answer","()" T,2,0},
{"MTOCorrectAnswerDesc","score","()F",2,0},
{"MTOCustomTest","dispose","()V",2,0},
{"MTOCustomTest","examHandle","()J",2,0},
{"MTOCustomTest","examId","()" T,2,0},
{"MTOCustomTest","volumnNo","()I",2,0},
{"MTOCustomTest","passScore","()I",2,0},
{"MTOCustomTest","answerMode","()I",2,0},
{"MTOCustomTest","randomQuestions","()Z",2,0},
{"MTOCustomTest","answerDuration","()I",2,0},
{"MTOCustomTest","answerScore","()F",2,0},
{"MTOCustomTest","answerStatus","()I",2,0},
{"MTOCustomTest","originHandles","()[J",2,0},
{"MTOCustomTestOrigin","dispose","()V",2,0},
{"MTOCustomTestOrigin","mtestmId","()" T,2,0},
{"MTOCustomTestOrigin","serverId","()" T,2,0},
{"MTOCustomTestOrigin","version","()" T,2,0},
{"MTOCustomTestOrigin","title","()" T,2,0},
{"MTOCustomTestOrigin","examId","()" T,2,0},
{"MTOCustomTestOrigin","chosenCount","()I",2,0},
{"MTOCustomTestOrigin","questionsCount","()I",2,0},
{"MTOCustomTestOrigin","author","()" T,2,0},
{"MTODescHL","newHandle","()J",1,1},
{"MTODescHL","dispose","()V",1,0},
{"MTODescHL","no","()I",1,0},
{"MTODescHL","setNo","(I)V",1,0},
{"MTODescHL","len","()I",1,0},
{"MTODescHL","setLen","(I)V",1,0},
{"MTODescHL","start","()I",1,0},
{"MTODescHL","setStart","(I)V",1,0},
{"MTODescHL","descId","()" T,1,0},
{"MTODescHL","setDescId","(" T ")V",1,0},
{"MTODescHL","subNo","()I",1,0},
{"MTODescHL","setSubNo","(I)V",1,0},
{"MTODoHomeworkASInterface","initialise","(JJJ)V",1,0},
{"MTODoHomeworkASInterface","dispose","()V",1,0},
{"MTODoHomeworkASInterface","examHandle","()J",1,0},
{"MTODoHomeworkASInterface","homeworkHandle","()J",1,0},
{"MTODoHomeworkASInterface","optionHandle","()J",1,0},
{"MTODownloadExamTask","initialise","(JJ)V",1,0},
{"MTODownloadExamTask","dispose","()V",1,0},
{"MTODownloadExamTask","getErrorHandle","()J",1,0},
{"MTODownloadExamTask","running","()Z",1,0},
{"MTODownloadExamTask","progress","()I",1,0},
{"MTODownloadExamTask","total","()I",1,0},
{"MTODownloadExamTask","serverId","()" T,1,0},
{"MTODownloadExamTask","download","(" T ")I",1,0},
{"MTODownloadExamTask","downloadHomework","(" T T T ")I",1,0},
{"MTODownloadExamTask","stop","()I",1,0},
{"MTODownloadExamTask","waitTillFinish","()I",1,0},
{"MTODownloadExamTask","isNew","()Z",1,0},
{"MTODownloadExamTask","examId","()" T,1,0},
{"MTODownloadExamTask","appliedWFNMFromOldVersion","()Z",1,0},
{"MTODownloadExamTask","updateExamAnswerMark","(" T T T T ")I",1,0},
{"MTODownloadUDBTask","initialise","(JJ)V",1,0},
{"MTODownloadUDBTask","dispose","()V",1,0},
{"MTODownloadUDBTask","getErrorHandle","()J",1,0},
{"MTODownloadUDBTask","running","()Z",1,0},
{"MTODownloadUDBTask","progress","()I",1,0},
{"MTODownloadUDBTask","total","()I",1,0},
{"MTODownloadUDBTask","needDownloadUDB","()Z",1,0},
{"MTODownloadUDBTask","downloadUDB","()I",1,0},
{"MTODownloadUDBTask","needDownloadUDBCategory","()Z",1,0},
{"MTODownloadUDBTask","downloadUDBCategory","()I",1,0},
{"MTODownloadUDBTask","stop","()I",1,0},
{"MTODownloadUDBTask","waitTillFinish","()I",1,0},
{"MTODownloadedExam","dispose","()V",1,0},
{"MTODownloadedExam","serverId","()" T,1,0},
{"MTODownloadedExam","questionsCount","()I",1,0},
{"MTODownloadedExam","storage","()J",1,0},
{"MTODownloadedExam","mtestmId","()" T,1,0},
{"MTODownloadedExam","version","()" T,1,0},
{"MTODownloadedExam","title","()" T,1,0},
{"MTODownloadedExam","status","()I",1,0},
{"MTODownloadedExam","isPrivate","()Z",1,0},
{"MTODownloadedExam","createdSeconds","()J",1,0},
{"MTODownloadedExam","firstDownloadedSeconds","()J",1,0},
{"MTODownloadedExam","downloaded","()I",1,0},
{"MTODownloadedExam","favorited","()I",1,0},
{"MTOEditExam","dispose","()V",1,0},
{"MTOEditExam","Id","()" T,1,0},
{"MTOEditExam","totalScore","()F",1,0},
{"MTOEditExam","totalStorage","()J",1,0},
{"MTOEditExam","questionsCount","()I",1,0},
{"MTOEditExam","getQuestionScore","(I)F",1,0},
{"MTOEditExam","existExamId","()" T,1,0},
{"MTOEditExam","desc","()" T,1,0},
{"MTOEditExam","setDesc","(" T ")V",1,0},
{"MTOEditExam","title","()" T,1,0},
{"MTOEditExam","setTitle","(" T ")V",1,0},
{"MTOEditExam","duration","()I",1,0},
{"MTOEditExam","setDuration","(I)V",1,0},
{"MTOEditExam","createdSeconds","()J",1,0},
{"MTOEditExam","hasSection","()Z",1,0},
{"MTOEditExam","setHasSection","(Z)V",1,0},
{"MTOEditExam","sectionsCount","()I",1,0},
{"MTOEditExam","getSectionQuestionPosition","(II)I",1,0},
{"MTOEditExam","getSectionNo","(I)I",1,0},
{"MTOEditExam","getSectionPosition","(I)I",1,0},
{"MTOEditExam","getQuestionNo","(I)I",1,0},
{"MTOEditExam","getQuestionPosition","(I)I",1,0},
{"MTOEditExam","questionsCountInSection","(I)I",1,0},
{"MTOEditExam","hasScore","()Z",1,0},
{"MTOEditExam","setHasScore","(Z)V",1,0},
{"MTOEditExam","optionNoType","()I",1,0},
{"MTOEditExam","setOptionNoType","(I)V",1,0},
{"MTOEditExam","stringOfOptionNo","(I)" T,1,0},
{"MTOEditExam","getItemHandle","(I)J",1,0},
{"MTOEditExam","insertItemBefore","(IJ" K "MTOInteger;)V",1,0},
{"MTOEditExam","insertItemAfter","(IJ" K "MTOInteger;)V",1,0},
{"MTOEditExam","removeItem","(I)V",1,0},
{"MTOEditExam","addItem","(J" K "MTOInteger;)V",1,0},
{"MTOEditExam","updateItem","(JI)V",1,0},
{"MTOEditExam","newQuestionHandle","()J",1,0},
{"MTOEditExam","newSectionHandle","()J",1,0},
{"MTOEditExam","setItemMainDescMode","(II)Z",1,0},
{"MTOEditExamItem","dispose","()V",1,0},
{"MTOEditExamItem","setQuestionType","(I)V",1,0},
{"MTOEditExamItem","questionType","()I",1,0},
{"MTOEditExamItem","setOptionCount","(I)V",1,0},
{"MTOEditExamItem","choiceOptionsCount","()I",1,0},
{"MTOEditExamItem","setMatchingCount","(I)V",1,0},
{"MTOEditExamItem","matchingOptionsCount","()I",1,0},
{"MTOEditExamItem","setFillInBlankCount","(I)V",1,0},
{"MTOEditExamItem","fillInBlankCount","()I",1,0},
{"MTOEditExamItem","score","()F",1,0},
{"MTOEditExamItem","descIsEmpty","()Z",1,0},
{"MTOEditExamItem","descNoIsEmpty","(I)Z",1,0},
{"MTOEditExamItem","optionDescIsEmpty","()Z",1,0},
{"MTOEditExamItem","optionDescNoIsEmpty","(II)Z",1,0},
{"MTOEditExamItem","matchingDescIsEmpty","()Z",1,0},
{"MTOEditExamItem","matchingDescNoIsEmpty","(II)Z",1,0},
{"MTOEditExamItem","explanationDescIsEmpty","()Z",1,0},
{"MTOEditExamItem","explanationDescNoIsEmpty","(I)Z",1,0},
{"MTOEditExamItem","correctAnswerIsEmpty","()Z",1,0},
{"MTOEditExamItem","getDesc","(I" K "MTOInteger;" K "MTOString;)I",1,0},
{"MTOEditExamItem","insertDesc","(II" T ")V",1,0},
{"MTOEditExamItem","updateDesc","(II" T ")V",1,0},
{"MTOEditExamItem","updateDescImageHeight","(IIF)V",1,0},
{"MTOEditExamItem","updateDescImageWidth","(IIF)V",1,0},
{"MTOEditExamItem","changeDescType","(II)V",1,0},
{"MTOEditExamItem","deleteDesc","(I)V",1,0},
{"MTOEditExamItem","mainDescIsEmpty","()Z",1,0},
{"MTOEditExamItem","mainDescNoIsEmpty","(I)Z",1,0},
{"MTOEditExamItem","mainDescMode","()I",1,0},
{"MTOEditExamItem","getMainDesc","(I" K "MTOInteger;" K "MTOString;)I",1,0},
{"MTOEditExamItem","insertMainDesc","(II" T ")V",1,0},
{"MTOEditExamItem","updateMainDesc","(II" T ")V",1,0},
{"MTOEditExamItem","updateMainDescImageHeight","(IIF)V",1,0},
{"MTOEditExamItem","updateMainDescImageWidth","(IIF)V",1,0},
{"MTOEditExamItem","changeMainDescType","(II)V",1,0},
{"MTOEditExamItem","deleteMainDesc","(I)V",1,0},
{"MTOEditExamItem","getOptionDesc","(II" K "MTOInteger;" K "MTOString;)I",1,0},
{"MTOEditExamItem","insertOptionDesc","(III" T ")V",1,0},
{"MTOEditExamItem","updateOptionDesc","(III" T ")V",1,0},
{"MTOEditExamItem","updateOptionDescImageHeight","(IIIF)V",1,0},
{"MTOEditExamItem","updateOptionDescImageWidth","(IIIF)V",1,0},
{"MTOEditExamItem","changeOptionDescType","(III)V",1,0},
{"MTOEditExamItem","deleteOptionDesc","(II)V",1,0},
{"MTOEditExamItem","getMatchingDesc","(II" K "MTOInteger;" K "MTOString;)I",1,0},
{"MTOEditExamItem","insertMatchingDesc","(III" T ")V",1,0},
{"MTOEditExamItem","updateMatchingDesc","(III" T ")V",1,0},
{"MTOEditExamItem","updateMatchingDescImageHeight","(IIIF)V",1,0},
{"MTOEditExamItem","updateMatchingDescImageWidth","(IIIF)V",1,0},
{"MTOEditExamItem","changeMatchingDescType","(III)V",1,0},
{"MTOEditExamItem","deleteMatchingDesc","(II)V",1,0},
{"MTOEditExamItem","getExplanationDesc","(I" K "MTOInteger;" K "MTOString;)I",1,0},
{"MTOEditExamItem","insertExplanationDesc","(II" T ")V",1,0},
{"MTOEditExamItem","updateExplanationDesc","(II" T ")V",1,0},
{"MTOEditExamItem","updateExplanationDescImageHeight","(IIF)V",1,0},
{"MTOEditExamItem","updateExplanationDescImageWidth","(IIF)V",1,0},
{"MTOEditExamItem","changeExplanationDescType","(II)V",1,0},
{"MTOEditExamItem","deleteExplanationDesc","(I)V",1,0},
{"MTOEditExamItem","addSingleChoiceAnswer","(IF)V",1,0},
{"MTOEditExamItem","getSingleChoiceAnswer","(" K "MTOInteger;" K "MTOFloat;)I",1,0},
{"MTOEditExamItem","addMultiChoiceAnswer","([IF)V",1,0},
{"MTOEditExamItem","getMultiChoiceAnswerScore","(" K "MTOFloat;)I",1,0},
{"MTOEditExamItem","addMultiChoicePartScore","(F)V",1,0},
{"MTOEditExamItem","getMultiChoiceOneOrMorePartScore","(" K "MTOFloat;)I",1,0},
{"MTOEditExamItem","getMultiChoiceAnswers","()[I",1,0},
{"MTOEditExamItem","addMatchingAnswer","(IF)V",1,0},
{"MTOEditExamItem","getMatchingAnswer","(I" K "MTOInteger;" K "MTOFloat;)I",1,0},
{"MTOEditExamItem","addTrueFalseAnswer","(ZF)V",1,0},
{"MTOEditExamItem","getTrueFalseAnswer","(" K "MTOInteger;" K "MTOFloat;)I",1,0},
{"MTOEditExamItem","addFillInBlankAnswer","(" T "F)V",1,0},
{"MTOEditExamItem","getFillInBlankAnswer","(I" K "MTOString;" K "MTOFloat;)I",1,0},
{"MTOEditExamItem","clearAnswer","()V",1,0},
{"MTOEditExamItem","isModified","()Z",1,0},
{"MTOEditExamItem","isSection","()Z",1,0},
{"MTOEditExamItem","sectionTitle","()" T,1,0},
{"MTOEditExamItem","setSectionTitle","(" T ")V",1,0},
{"MTOEditExamItem","isValid","(Z)Z",1,0},
{"MTOEditExamOneLevel","dispose","()V",1,0},
{"MTOEditExamOneLevel","examId","()" T,1,0},
{"MTOEditExamOneLevel","serverId","()" T,1,0},
{"MTOEditExamOneLevel","levelNo","()I",1,0},
{"MTOEditExamOneLevel","levelTitle","()" T,1,0},
{"MTOEditExamOneLevel","setLevelTitle","(" T ")V",1,0},
{"MTOEditExamOneLevel","hasMaterial","()Z",1,0},
{"MTOEditExamOneLevel","setHasMaterial","(Z)V",1,0},
{"MTOEditExamOneLevel","isModified","()Z",1,0},
{"MTOEditExamOneLevel","setIsModified","(Z)V",1,0},
{"MTOEditExamOneLevel","levelIsModified","()Z",1,0},
{"MTOEditExamOneLevel","setLevelIsUnModified","()V",1,0},
{"MTOEditExamOneLevel","getItemHandle","(I)J",1,0},
{"MTOEditExamOneLevel","updateItem","(JI)V",1,0},
{"MTOEditExamOneQuestion","dispose","()V",1,0},
{"MTOEditExamOneQuestion","examId","()" T,1,0},
{"MTOEditExamOneQuestion","serverId","()" T,1,0},
{"MTOEditExamOneQuestion","questionNo","()I",1,0},
{"MTOEditExamOneQuestion","questionsCount","()I",1,0},
{"MTOEditExamOneQuestion","hasMaterial","()Z",1,0},
{"MTOEditExamOneQuestion","setHasMaterial","(Z)V",1,0},
{"MTOEditExamOneQuestion","isModified","()Z",1,0},
{"MTOEditExamOneQuestion","getQuestionScore","(I)F",1,0},
{"MTOEditExamOneQuestion","setIsModified","(Z)V",1,0},
{"MTOEditExamOneQuestion","questionIsModified","()Z",1,0},
{"MTOEditExamOneQuestion","setQuestionIsUnModified","()V",1,0},
{"MTOEditExamOneQuestion","getItemHandle","(I)J",1,0},
{"MTOEditExamOneQuestion","updateItem","(JI)V",1,0},
{"MTOEditExamOneSection","dispose","()V",1,0},
{"MTOEditExamOneSection","examId","()" T,1,0},
{"MTOEditExamOneSection","serverId","()" T,1,0},
{"MTOEditExamOneSection","sectionNo","()I",1,0},
{"MTOEditExamOneSection","sectionTitle","()" T,1,0},
{"MTOEditExamOneSection","setSectionTitle","(" T ")V",1,0},
{"MTOEditExamOneSection","isModified","()Z",1,0},
{"MTOEditExamOneSection","setIsModified","(Z)V",1,0},
{"MTOEditExamOneSection","sectionIsModified","()Z",1,0},
{"MTOEditExamOneSection","setSectionIsUnModified","()V",1,0},
{"MTOEditExamOneSection","getItemHandle","(I)J",1,0},
{"MTOEditExamOneSection","updateItem","(JI)V",1,0},
{"MTOError","dispose","()V",1,0},
{"MTOError","getErrorCode","()I",1,0},
{"MTOError","getRetCode","()I",1,0},
{"MTOError","getLocalizedMessage","(" T ")" T,1,0},
{"MTOExam","dispose","()V",1,0},
{"MTOExam","getBundleHandle","()J",1,0},
{"MTOExam","previewCount","()I",1,0},
{"MTOExam","categoryId","()I",1,0},
{"MTOExam","categoryTitle","()" T,1,0},
{"MTOExam","title","()" T,1,0},
{"MTOExam","name","()" T,1,0},
{"MTOExam","desc","()" T,1,0},
{"MTOExam","authorId","()" T,1,0},
{"MTOExam","authorIdIs","(" T ")Z",1,0},
{"MTOExam","author","()" T,1,0},
{"MTOExam","countryCode","()" T,1,0},
{"MTOExam","keywords","()" T,1,0},
{"MTOExam","ipRegion","()" T,1,0},
{"MTOExam","isPrivate","()Z",1,0},
{"MTOExam","isHomework","()Z",1,0},
{"MTOExam","isCustomTest","()Z",1,0},
{"MTOExam","isLevelExam","()Z",1,0},
{"MTOExam","version","()" T,1,0},
{"MTOExam","titleAndVersion","()" T,1,0},
{"MTOExam","revision","()I",1,0},
{"MTOExam","sectionRevision","()I",1,0},
{"MTOExam","questionRevision","()I",1,0},
{"MTOExam","levelRevision","()I",1,0},
{"MTOExam","levelSectionRevision","()I",1,0},
{"MTOExam","levelsCount","()I",1,0},
{"MTOExam","optionNoType","()I",1,0},
{"MTOExam","stringOfOptionNo","(I)" T,1,0},
{"MTOExam","stringOfOptionNoes","([I)" T,1,0},
{"MTOExam","duration","()I",1,0},
{"MTOExam","maximumScore","()I",1,0},
{"MTOExam","realMaximumScore","()" T,1,0},
{"MTOExam","questionsCount","()I",1,0},
{"MTOExam","lastUpdates","()" T,1,0},
{"MTOExam","Id","()" T,1,0},
{"MTOExam","serverId","()" T,1,0},
{"MTOExam","serverStatus","()I",1,0},
{"MTOExam","latestServerId","()" T,1,0},
{"MTOExam","storage","()J",1,0},
{"MTOExam","createdSeconds","()J",1,0},
{"MTOExam","modifiedSeconds","()J",1,0},
{"MTOExam","randomQuestions","()Z",1,0},
{"MTOExam","isLocal","()Z",1,0},
{"MTOExam","expiredSeconds","()J",1,0},
{"MTOExam","setRandomQuestions","(Z)V",1,0},
{"MTOExam","setTitle","(" T ")V",1,0},
{"MTOExam","setDesc","(" T ")V",1,0},
{"MTOExam","setIsPrivate","(Z)V",1,0},
{"MTOExam","setShouldUpgrade","(Z)V",1,0},
{"MTOExam","setOptionNoType","(I)V",1,0},
{"MTOExam","setDuration","(I)V",1,0},
{"MTOExam","setModifiedSeconds","(J)V",1,0},
{"MTOExam","setExpiredSeconds","(J)V",1,0},
{"MTOExam","setLastUpdates","(" T ")V",1,0},
{"MTOExam","setCategoryId","(I)V",1,0},
{"MTOExam","setCategoryTitle","(" T ")V",1,0},
{"MTOExam","setAuthorId","(" T ")V",1,0},
{"MTOExam","setAuthor","(" T ")V",1,0},
{"MTOExam","setCountryCode","(" T ")V",1,0},
{"MTOExam","setKeywords","(" T ")V",1,0},
{"MTOExam","setIpRegion","(" T ")V",1,0},
{"MTOExam","setVersion","(" T ")V",1,0},
{"MTOExam","setRevision","(I)V",1,0},
{"MTOExam","status","()I",1,0},
{"MTOExam","shouldUpgrade","()Z",1,0},
{"MTOExam","setMTestMId","(" T ")V",1,0},
{"MTOExam","mtestmId","()" T,1,0},
{"MTOExam","setServerStatus","(I)V",1,0},
{"MTOExamAnswer","dispose","()V",1,0},
{"MTOExamAnswer","initialise","()V",1,0},
{"MTOExamAnswer","isNewAnswer","()Z",1,0},
{"MTOExamAnswer","needSave","()Z",1,0},
{"MTOExamAnswer","isTest","()Z",1,0},
{"MTOExamAnswer","isPractice","()Z",1,0},
{"MTOExamAnswer","isView","()Z",1,0},
{"MTOExamAnswer","isIntensivePrac","()Z",1,0},
{"MTOExamAnswer","isFlashcard","()Z",1,0},
{"MTOExamAnswer","switchAppTimes","()I",1,0},
{"MTOExamAnswer","setSwitchAppTimes","(I)V",1,0},
{"MTOExamAnswer","isPartQuestions","()Z",1,0},
{"MTOExamAnswer","paramPracticeStreakThreshold","()I",1,0},
{"MTOExamAnswer","paramPracticeRetryCoolDown","()I",1,0},
{"MTOExamAnswer","missed3pxCount","()I",1,0},
{"MTOExamAnswer","missed2xCount","()I",1,0},
{"MTOExamAnswer","missed1xCount","()I",1,0},
{"MTOExamAnswer","missed0xCount","()I",1,0},
{"MTOExamAnswer","learned1xCount","()I",1,0},
{"MTOExamAnswer","learned2xCount","()I",1,0},
{"MTOExamAnswer","learned3xCount","()I",1,0},
{"MTOExamAnswer","learned4pxCount","()I",1,0},
{"MTOExamAnswer","Id","()" T,1,0},
{"MTOExamAnswer","setId","(" T ")V",1,0},
{"MTOExamAnswer","setTitle","(" T ")V",1,0},
{"MTOExamAnswer","setIsTest","(Z)V",1,0},
{"MTOExamAnswer","setIsPartQuestions","(Z)V",1,0},
{"MTOExamAnswer","setIsView","(Z)V",1,0},
{"MTOExamAnswer","setIsIntensivePrac","(Z)V",1,0},
{"MTOExamAnswer","setIsFlashcard","(Z)V",1,0},
{"MTOExamAnswer","handedIn","()Z",1,0},
{"MTOExamAnswer","setHandedIn","(Z)V",1,0},
{"MTOExamAnswer","setBatchType","(I)V",1,0},
{"MTOExamAnswer","batchType","()I",1,0},
{"MTOExamAnswer","setNeedSave","(Z)V",1,0},
{"MTOExamAnswer","setQuestions","(I)V",1,0},
{"MTOExamAnswer","setCorrects","(I)V",1,0},
{"MTOExamAnswer","setWrongs","(I)V",1,0},
{"MTOExamAnswer","setUnanswers","(I)V",1,0},
{"MTOExamAnswer","questions","()I",1,0},
{"MTOExamAnswer","corrects","()I",1,0},
{"MTOExamAnswer","wrongs","()I",1,0},
{"MTOExamAnswer","unanswers","()I",1,0},
{"MTOExamAnswer","score","()F",1,0},
{"MTOExamAnswer","setScore","(F)V",1,0},
{"MTOExamAnswer","setStartedSeconds","(J)V",1,0},
{"MTOExamAnswer","setFullScore","(D)V",1,0},
{"MTOExamAnswer","setDuration","(I)V",1,0},
{"MTOExamAnswer","setExamId","(" T ")V",1,0},
{"MTOExamAnswer","setServerId","(" T ")V",1,0},
{"MTOExamAnswer","startedSeconds","()J",1,0},
{"MTOExamAnswer","setEndedSeconds","(J)V",1,0},
{"MTOExamAnswer","fullScore","()D",1,0},
{"MTOExamAnswer","duration","()I",1,0},
{"MTOExamAnswer","examId","()" T,1,0},
{"MTOExamAnswer","serverId","()" T,1,0},
{"MTOExamAnswer","title","()" T,1,0},
{"MTOExamAnswer","endedSeconds","()J",1,0},
{"MTOExamAnswer","isPercentScore","()Z",1,0},
{"MTOExamCategory","dispose","()V",1,0},
{"MTOExamCategory","Id","()I",1,0},
{"MTOExamCategory","hasSub","()Z",1,0},
{"MTOExamCategory","title","()" T,1,0},
{"MTOExamFolder","dispose","()V",1,0},
{"MTOExamFolder","Id","()" T,1,0},
{"MTOExamFolder","parentId","()" T,1,0},
{"MTOExamFolder","name","()" T,1,0},
{"MTOExamFolder","createdSeconds","()J",1,0},
{"MTOExamFolder","modifiedSeconds","()J",1,0},
{"MTOExamFullLevel","dispose","()V",1,0},
{"MTOExamFullLevel","examId","()" T,1,0},
{"MTOExamFullLevel","getLevelsCount","()I",1,0},
{"MTOExamFullLevel","getLevelsAndSectionsCount","()I",1,0},
{"MTOExamFullLevel","getLevelOrSection","(I" K "MTOInteger;" K "MTOLong;" K "MTOLong;)Z",1,0},
{"MTOExamFullLevel","getLevelQuestionNo","(I" K "MTOInteger;" K "MTOInteger;)Z",1,0},
{"MTOExamFullLevel","getLevelHandle","(I" K "MTOLong;)Z",1,0},
{"MTOExamGeneralQuestionContainer","dispose","()V",1,0},
{"MTOExamGeneralQuestionContainer","examId","()" T,1,0},
{"MTOExamGeneralQuestionContainer","importSetting","(" T ")V",1,0},
{"MTOExamGeneralQuestionContainer","exportSetting","()" T,1,0},
{"MTOExamGeneralQuestionContainer","genRandomChosenQuestionNoes","(ZZ)[I",1,0},
{"MTOExamGeneralQuestionContainer","genSeqChosenQuestionNoes","(Z)[I",1,0},
{"MTOExamGeneralQuestionContainer","genRandomChosenUDBQuestionNoHandles","()[J",1,0},
{"MTOExamGeneralQuestionContainer","questionsCount","()I",1,0},
{"MTOExamGeneralQuestionContainer","randomChosenQuestionsCount","()I",1,0},
{"MTOExamGeneralQuestionContainer","randomChosenQuestionsTotalScore","()F",1,0},
{"MTOExamGeneralQuestionContainer","seqChosenQuestionsCount","()I",1,0},
{"MTOExamGeneralQuestionContainer","generalQuestionsCount","()I",1,0},
{"MTOExamGeneralQuestionContainer","sectionsCount","()I",1,0},
{"MTOExamGeneralQuestionContainer","sectionTitles","()[" T,1,0},
{"MTOExamGeneralQuestionContainer","sectionGeneralQuestionsCount","(I)I",1,0},
{"MTOExamGeneralQuestionContainer","randomChosenQuestionsCountInSection","(I)I",1,0},
{"MTOExamGeneralQuestionContainer","sectionRandomChosenQuestionsTotalScore","(I)F",1,0},
{"MTOExamGeneralQuestionContainer","seqChosenQuestionsCountInSection","(I)I",1,0},
{"MTOExamGeneralQuestionContainer","getGeneralQuestionHandle","(I)J",1,0},
{"MTOExamGeneralQuestionContainer","getGeneralQuestionByKeyHandle","(" T ")J",1,0},
{"MTOExamGeneralQuestionContainer","getSeqGeneralQuestionHandle","()J",1,0},
{"MTOExamGeneralQuestionContainer","getSectionSeqGeneralQuestionHandle","(I)J",1,0},
{"MTOExamGeneralQuestionContainer","getSectionGeneralQuestionHandle","(II)J",1,0},
{"MTOExamGeneralQuestionContainer","doFilterr","()V",1,0},
{"MTOExamGeneralQuestionContainer","clearFilter","()V",1,0},
{"MTOExamGeneralQuestionContainer","filterIsSpecial","()Z",1,0},
{"MTOExamGeneralQuestionContainer","setFilterIsSpecial","(Z)V",1,0},
{"MTOExamGeneralQuestionContainer","filterNoted","()Z",1,0},
{"MTOExamGeneralQuestionContainer","setFilterNoted","(Z)V",1,0},
{"MTOExamGeneralQuestionContainer","filterFavorited","()Z",1,0},
{"MTOExamGeneralQuestionContainer","setFilterFavorited","(Z)V",1,0},
{"MTOExamGeneralQuestionContainer","filterWronged","()Z",1,0},
{"MTOExamGeneralQuestionContainer","setFilterWronged","(Z)V",1,0},
{"MTOExamGeneralQuestionContainer","filterMinContWrongTimes","()I",1,0},
{"MTOExamGeneralQuestionContainer","setFilterMinContWrongTimes","(I)V",1,0},
{"MTOExamGeneralQuestionContainer","filterMastered","()Z",1,0},
{"MTOExamGeneralQuestionContainer","setFilterMastered","(Z)V",1,0},
{"MTOExamGeneralQuestionContainer","filterMaxContCorrectTimes","()I",1,0},
{"MTOExamGeneralQuestionContainer","setFilterMaxContCorrectTimes","(I)V",1,0},
{"MTOExamGeneralQuestionContainer","filteredQuestionsCount","()I",1,0},
{"MTOExamGeneralQuestionContainer","filteredQuestionsCountInSection","(I)I",1,0},
{"MTOExamGeneralQuestionContainer","isUnanswerWrongFirst","()Z",1,0},
{"MTOExamGeneralQuestionContainer","setIsUnanswerWrongFirst","(Z)V",1,0},
{"MTOExamGeneralQuestionContainer","selectMode","()I",1,0},
{"MTOExamGeneralQuestionContainer","selectAllQuestions","()V",1,0},
{"MTOExamGeneralQuestionContainer","unselectAllQuestions","()V",1,0},
{"MTOExamGeneralQuestionContainer","selectAllQuestionsInSection","(I)V",1,0},
{"MTOExamGeneralQuestionContainer","unselectAllQuestionsInSection","(I)V",1,0},
{"MTOExamGeneralQuestionContainer","shuffleQsWhenSeqSelection","()Z",1,0},
{"MTOExamGeneralQuestionContainer","setShuffleQsWhenSeqSelection","(Z)V",1,0},
{"MTOExamGeneralQuestionContainer","setAllEachScore","(FF)V",1,0},
{"MTOExamGeneralQuestionContainer","fromUDB","()Z",1,0},
{"MTOExamLevel","copyFromHandle","(J)J",1,1},
{"MTOExamLevel","levelTitle","()" T,1,0},
{"MTOExamLevel","setLevelTitle","(" T ")V",1,0},
{"MTOExamLevel","localizedTitle","()" T,1,0},
{"MTOExamLevel","setLocalizedTitle","(" T ")V",1,0},
{"MTOExamLevel","localizedRule","()" T,1,0},
{"MTOExamLevel","setLocalizedRule","(" T ")V",1,0},
{"MTOExamLevel","levelDuration","()I",1,0},
{"MTOExamLevel","setLevelDuration","(I)V",1,0},
{"MTOExamLevel","questionDuration","()I",1,0},
{"MTOExamLevel","setQuestionDuration","(I)V",1,0},
{"MTOExamLevel","rankMode","()I",1,0},
{"MTOExamLevel","setRankMode","(I)V",1,0},
{"MTOExamLevel","answerMode","()I",1,0},
{"MTOExamLevel","setAnswerMode","(I)V",1,0},
{"MTOExamLevel","examId","()" T,1,0},
{"MTOExamLevel","no","()I",1,0},
{"MTOExamLevel","questionsCount","()I",1,0},
{"MTOExamLevel","startQuestionNo","()I",1,0},
{"MTOExamLevel","smallQuestionsCount","()I",1,0},
{"MTOExamLevel","smallStartQuestionNo","()I",1,0},
{"MTOExamLevel","ruleIsValid","()Z",1,0},
{"MTOExamLevel","getSelectQuestionsRule","()I",1,0},
{"MTOExamLevel","setSelectQuestionsRule","(I)V",1,0},
{"MTOExamLevel","getRuleSelectedQuestions","()I",1,0},
{"MTOExamLevel","setRuleSelectedQuestions","(I)V",1,0},
{"MTOExamLevel","getRuleMaxWrongs","()I",1,0},
{"MTOExamLevel","setRuleMaxWrongs","(I)V",1,0},
{"MTOExamLevel","getRuleSectionSelectedQuestions","(I" K "MTOInteger;)Z",1,0},
{"MTOExamLevel","setRuleSectionSelectedQuestions","(II)Z",1,0},
{"MTOExamLevel","selectedQuestionsCount","()I",1,0},
{"MTOExamLevel","genLevelQuestionNoes","()[I",1,0},
{"MTOExamLevel","getSectionsCount","()I",1,0},
{"MTOExamLevel","getSectionHandle","(I)J",1,0},
{"MTOExamLevel","descHandles","()[J",1,0},
{"MTOExamLevel","dispose","()V",1,0},
{"MTOExamLevelAnswer","newHandle","()J",1,1},
{"MTOExamLevelAnswer","dispose","()V",1,0},
{"MTOExamLevelAnswer","copyFromHandle","(J)J",1,1},
{"MTOExamLevelAnswer","answerId","()" T,1,0},
{"MTOExamLevelAnswer","serverId","()" T,1,0},
{"MTOExamLevelAnswer","examId","()" T,1,0},
{"MTOExamLevelAnswer","levelNo","()I",1,0},
{"MTOExamLevelAnswer","maxLevelNo","()I",1,0},
{"MTOExamLevelAnswer","levelRank","()I",1,0},
{"MTOExamLevelAnswer","isNewRank","()Z",1,0},
{"MTOExamLevelAnswer","totalRank","()I",1,0},
{"MTOExamLevelAnswer","duration","()I",1,0},
{"MTOExamLevelAnswer","corrects","()I",1,0},
{"MTOExamLevelAnswer","wrongs","()I",1,0},
{"MTOExamLevelAnswer","unanswers","()I",1,0},
{"MTOExamLevelAnswer","success","()Z",1,0},
{"MTOExamLevelAnswer","score","()F",1,0},
{"MTOExamLevelAnswer","handedInSeconds","()J",1,0},
{"MTOExamLevelAnswer","serverHandedInSeconds","()J",1,0},
{"MTOExamLevelSection","sectionTitle","()" T,1,0},
{"MTOExamLevelSection","startQuestionNo","()I",1,0},
{"MTOExamLevelSection","questionsCount","()I",1,0},
{"MTOExamLevelSection","smallQuestionsCount","()I",1,0},
{"MTOExamLevelSection","smallStartQuestionNo","()I",1,0},
{"MTOExamLevelSection","selectedQuestionsCount","()I",1,0},
{"MTOExamLevelSection","no","()I",1,0},
{"MTOExamLevelSection","dispose","()V",1,0},
{"MTOExamLevelSection","descHandles","()[J",1,0},
{"MTOExamManager","dispose","()V",1,0},
{"MTOExamManager","getErrorHandle","()J",1,0},
{"MTOExamManager","clearError","()V",1,0},
{"MTOExamManager","refreshUserInfo","()I",1,0},
{"MTOExamManager","joinTeacherOrg","()I",1,0},
{"MTOExamManager","quitTeacherOrg","()I",1,0},
{"MTOExamManager","approveJoiningMTGroup","(" T T ")I",1,0},
{"MTOExamManager","kickOutMTGroup","(" T T ")I",1,0},
{"MTOExamManager","getTeacherOrgHandle","(" K "MTOLong;)I",1,0},
{"MTOExamManager","getDiscoveryHome","()I",1,0},
{"MTOExamManager","getDiscoveryHomeTopExamHandles","()[J",1,0},
{"MTOExamManager","getDiscoveryHomeHotExamHandles","()[J",1,0},
{"MTOExamManager","getDiscoveryHomeHotLevelExamHandles","()[J",1,0},
{"MTOExamManager","getDiscoveryHomeHotBundleHandles","()[J",1,0},
{"MTOExamManager","getExamsPromotionHandle","(" T K "MTOLong;)[J",1,0},
{"MTOExamManager","queryPublicQuestionHandles","(" T "II)[J",1,0},
{"MTOExamManager","queryPublicExamHandles","(" T "II)[J",1,0},
{"MTOExamManager","queryAllPublicExamHandles","(III)[J",1,0},
{"MTOExamManager","queryAllPublicBundleHandles","(III)[J",1,0},
{"MTOExamManager","getTrendingWords","()[" T,1,0},
{"MTOExamManager","getReceivedExamHandles","(" T "II)[J",1,0},
{"MTOExamManager","getSentExamHandles","(II)[J",1,0},
{"MTOExamManager","getSentExamRecipientHandles","(" T "II)[J",1,0},
{"MTOExamManager","sendExam","(" T T "[" T ")I",1,0},
{"MTOExamManager","getGuestFeedbackSessionHandles","(" T "III" K "MTOInteger;" K "MTOLong;)[J",1,0},
{"MTOExamManager","downloadGuestFeedbackSessionAttachments","(" T "J)I",1,0},
{"MTOExamManager","downloadGuestFeedbackSessionAttachment","(" T T T "J)I",1,0},
{"MTOExamManager","getExamStatisticsGuestUserHandle","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","getExamRankHandles","(" T "III" K "MTOLong;)[J",1,0},
{"MTOExamManager","getLevelExamRankHandle","(" T "II" K "MTOLong;)[J",1,0},
{"MTOExamManager","getExamStatisticsLoginUserHandle","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","getExamReviewHandles","(" T "II)[J",1,0},
{"MTOExamManager","getExamVersionHandles","(" T "II)[J",1,0},
{"MTOExamManager","getExamCategoryHandles","(" T "I" K "MTOInteger;" K "MTOString;)[J",1,0},
{"MTOExamManager","getExamParentCategory","(" T "I" K "MTOInteger;" K "MTOString;)I",1,0},
{"MTOExamManager","getExamHandle","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","updateExamHandle","(J)I",1,0},
{"MTOExamManager","updateExamOneLevelHandle","(J" K "MTOInteger;)I",1,0},
{"MTOExamManager","downloadExamOneLevels","(" T ")I",1,0},
{"MTOExamManager","downloadExamOneQuestions","(" T ")I",1,0},
{"MTOExamManager","downloadExamOneSections","(" T ")I",1,0},
{"MTOExamManager","downloadLevelBestAnswers","(" T "J)Z",1,0},
{"MTOExamManager","getUserProceedHandles","(II" K "MTOLong;)[J",1,0},
{"MTOExamManager","getPriceTierHandles","(" T ")[J",1,0},
{"MTOExamManager","getMyMTGroupHomeworkHandles","(" T "II)[J",1,0},
{"MTOExamManager","getMyMTGroupHomeworkHandlesByExamId","(" T ")[J",1,0},
{"MTOExamManager","getUserDownloadedExamHandles","(" T "III)[J",1,0},
{"MTOExamManager","getUserUploadedExamHandles","(" T "ZIII)[J",1,0},
{"MTOExamManager","getUserUploadedBundleHandles","(" T "III)[J",1,0},
{"MTOExamManager","getUserDownloadedBundleHandles","(" T "III)[J",1,0},
{"MTOExamManager","getAvailableExamHandlesForBundle","(" T "III)[J",1,0},
{"MTOExamManager","getBundleHandle","(" T "Z" K "MTOLong;)I",1,0},
{"MTOExamManager","createBundleHandle","(J" T ")I",1,0},
{"MTOExamManager","deleteBundle","(" T ")I",1,0},
{"MTOExamManager","addFavoritedBundle","(" T ")I",1,0},
{"MTOExamManager","deleteFavoritedBundle","(" T ")I",1,0},
{"MTOExamManager","getFavoritedBundleHandles","(III)[J",1,0},
{"MTOExamManager","deleteExam","(" T ")I",1,0},
{"MTOExamManager","addFavoritedExam","(" T ")I",1,0},
{"MTOExamManager","deleteFavoritedExam","(" T ")I",1,0},
{"MTOExamManager","deleteSentExam","(" T ")I",1,0},
{"MTOExamManager","deleteExamUserReview","(" T ")I",1,0},
{"MTOExamManager","getExamUserReview","(" T K "MTOInteger;" K "MTOString;" K "MTOString;" K "MTOInteger;" K "MTOString;)I",1,0},
{"MTOExamManager","addExamUserReview","(" T "I" T T ")I",1,0},
{"MTOExamManager","addExamUserReviewReply","(" T T T ")I",1,0},
{"MTOExamManager","getFavoritedExamHandles","(II)[J",1,0},
{"MTOExamManager","getUserFavoriteExamHandles","(II)[J",1,0},
{"MTOExamManager","getUserWrongExamHandles","(II)[J",1,0},
{"MTOExamManager","getUserNoteExamHandles","(II)[J",1,0},
{"MTOExamManager","getUserGuessYouLikeExamHandles","(II)[J",1,0},
{"MTOExamManager","getUserExamReviewHandles","(II)[J",1,0},
{"MTOExamManager","recoverExam","(" T ")I",1,0},
{"MTOExamManager","localGetNotedExams","(II)[" T,1,0},
{"MTOExamManager","localGetFavoritedExams","(II)[" T,1,0},
{"MTOExamManager","addSearchedExam","(" T ")I",1,0},
{"MTOExamManager","queryPayDetailHandles","(II)[J",1,0},
{"MTOExamManager","googlePaySavePurchaseToken","(" T T T ")I",1,0},
{"MTOExamManager","googlePayResponseVIPUser","(" T "I" T K "MTOInteger;" K "MTOLong;" K "MTOInteger;)I",1,0},
{"MTOExamManager","createGuestFeedbackSessionHandle","(JJ)I",1,0},
{"MTOExamManager","readAllUserNotices","(" K "MTOInteger;)I",1,0},
{"MTOExamManager","getUserNoticeHandles","(II" K "MTOInteger;)[J",1,0},
{"MTOExamManager","readUserNotice","(" T K "MTOInteger;)I",1,0},
{"MTOExamManager","getUserFollowerHandles","(" T T "II)[J",1,0},
{"MTOExamManager","getUserFollowHandles","(" T T "II)[J",1,0},
{"MTOExamManager","getUserBasicInfoHandle","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","getUserHomeHandle","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","getVIPUserPageDataHandles","(" T K "MTOString;)[J",1,0},
{"MTOExamManager","payRequestVIPUser","(III" T T K "MTOString;" K "MTOString;)I",1,0},
{"MTOExamManager","payResponseVIPUser","(" T "I" K "MTOInteger;" K "MTOLong;" K "MTOInteger;)I",1,0},
{"MTOExamManager","userIdVerifyQuery","(" K "MTOInteger;" K "MTOInteger;" K "MTOString;" K "MTOString;)I",1,0},
{"MTOExamManager","userIdVerifyRequest","(" T T T T K "MTOLong;)I",1,0},
{"MTOExamManager","payRequestBundle","(I" T K "MTOString;" K "MTOString;)I",1,0},
{"MTOExamManager","payResponseBundle","(" T "Z" K "MTOInteger;)I",1,0},
{"MTOExamManager","localFindServerId","(" T K "MTOString;)I",1,0},
{"MTOExamManager","localFindImportedServerId","(" T K "MTOString;)I",1,0},
{"MTOExamManager","getJoinedMTGroupHandle","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","getCreatedMTGroupHandle","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","getMTGroupForJoiningHandle","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","getMTGroupMembersHandles","(" T T "ZII)[J",1,0},
{"MTOExamManager","getMTGroupMemberHomeworkHandle","(" T T T ")J",1,0},
{"MTOExamManager","getMTGroupMemberHomeworksHandles","(" T T "II)[J",1,0},
{"MTOExamManager","getMTGroupMemberScoresHandles","(" T T "III)[J",1,0},
{"MTOExamManager","getMTGroupHomeworkMemberScoresHandles","(" T T "III)[J",1,0},
{"MTOExamManager","getMTGroupHomeworkMemberMarkHandles","(" T T "III)[J",1,0},
{"MTOExamManager","getMTGroupHomeworkQuestionMemberScoresHandles","(" T "I" T "IIII)[J",1,0},
{"MTOExamManager","getMTGroupNoticeHandles","(" T "II)[J",1,0},
{"MTOExamManager","getMTGroupSharesHandles","(" T "II)[J",1,0},
{"MTOExamManager","readMTGroupShares","(" T ")I",1,0},
{"MTOExamManager","getMTUnreadGroupNoticeHandles","(II)[J",1,0},
{"MTOExamManager","readMTUnreadGroupNotice","(" T ")I",1,0},
{"MTOExamManager","getMTGroupsOrgHandle","()J",1,0},
{"MTOExamManager","getMTGroupsJoinedHandles","()[J",1,0},
{"MTOExamManager","getMTGroupsCreatedHandles","()[J",1,0},
{"MTOExamManager","getMTGroupsCreatedHWHandles","()[J",1,0},
{"MTOExamManager","getMTGroupsRecentHWHandles","()[J",1,0},
{"MTOExamManager","getMTGroupHomeworkQuestionStatisticsHandles","(" T "I)[J",1,0},
{"MTOExamManager","getMTGroupHomeworkStatisticsHandle","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","getMTGroupHomeworkStatisticsCorrectRates","()[F",1,0},
{"MTOExamManager","getMTGroupHomeworksHandles","(" T "II)[J",1,0},
{"MTOExamManager","getMTGroups","(" K "MTOInteger;)I",1,0},
{"MTOExamManager","allowDownloadExam","(" T K "MTOInteger;" K "MTOLong;" K "MTOLong;)I",1,0},
{"MTOExamManager","closeFeedback","(" T ")I",1,0},
{"MTOExamManager","deleteFeedback","(" T ")I",1,0},
{"MTOExamManager","getUserFeedbackSessionHandles","(" T "III" K "MTOInteger;" K "MTOLong;)[J",1,0},
{"MTOExamManager","getUserFeedbackHandles","(III" K "MTOInteger;)[J",1,0},
{"MTOExamManager","createFeedbackSessionHandle","(JJ)I",1,0},
{"MTOExamManager","downloadFeedbackSessionAttachments","(" T "J)I",1,0},
{"MTOExamManager","downloadFeedbackSessionAttachment","(" T T T "J)I",1,0},
{"MTOExamManager","exitMTGroup","(" T ")I",1,0},
{"MTOExamManager","readMTGroupHomework","(" T ")I",1,0},
{"MTOExamManager","createMTGroupShare","([" T T T ")I",1,0},
{"MTOExamManager","deleteMTGroupShare","(" T T ")I",1,0},
{"MTOExamManager","deleteMTGroupNotice","(" T ")I",1,0},
{"MTOExamManager","deleteMTGroupHomework","(" T ")I",1,0},
{"MTOExamManager","deleteMTGroupMemberHomework","(" T ")I",1,0},
{"MTOExamManager","createMTGroupNotice","(" T T T "Z)I",1,0},
{"MTOExamManager","dailyRequestInternal","(" K "MTOLong;" K "MTOInteger;" K "MTOInteger;" K "MTOString;" K "MTOString;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOExamManager","deleteExamMasteredQuestions","(" T ")I",1,0},
{"MTOExamManager","deleteExamWrongQuestions","(" T ")I",1,0},
{"MTOExamManager","deleteExamFavoriteQuestions","(" T ")I",1,0},
{"MTOExamManager","clearExamQuestionAnswers","(" T ")I",1,0},
{"MTOExamManager","deleteExamQuestionAIExpl","(" T T "I" T ")I",1,0},
{"MTOExamManager","deleteUserDownloadedExam","(" T ")I",1,0},
{"MTOExamManager","downloadQuestionAIExpls","(" T T ")I",1,0},
{"MTOExamManager","updateExamQuestionAIExplLiked","(" T T "I" T "Z)I",1,0},
{"MTOExamManager","joinMTGroup","(" T T ")I",1,0},
{"MTOExamManager","dismissMTGroup","(" T ")I",1,0},
{"MTOExamManager","createMTGroup","(" T T "I" K "MTOString;" K "MTOString;)I",1,0},
{"MTOExamManager","deleteFolder","(" T ")I",1,0},
{"MTOExamManager","updateMTGroup","(" T T T "I)I",1,0},
{"MTOExamManager","deleteMTGroupMemberScores","(" T ")I",1,0},
{"MTOExamManager","setMTGroupAdministrator","(" T T "Z)I",1,0},
{"MTOExamManager","refreshMyMTGroupHomeworkHandle","(J)I",1,0},
{"MTOExamManager","rejectTeacherOrg","()I",1,0},
{"MTOExamManager","updateMTGroupMemberAlias","(" T T ")I",1,0},
{"MTOExamManager","updateMTGroupMemberAnswer","(" T T ")I",1,0},
{"MTOExamManager","uploadMTGroupHomeworkAnswer","(" T ")I",1,0},
{"MTOExamManager","addGuestComplainHandle","(J)I",1,0},
{"MTOExamManager","addUserComplainHandle","(J)I",1,0},
{"MTOExamManager","localRandomExamQuestionNoes","(" T ")I",1,0},
{"MTOExamManager","localUnRandomExamQuestionNoes","(" T ")I",1,0},
{"MTOExamManager","localGetExamQuestionNoes","(" T "[I)[I",1,0},
{"MTOExamManager","localGetRandomQuestionNoes","(" T "I)[I",1,0},
{"MTOExamManager","localGetWrongQuestionNoes","(" T "I)[I",1,0},
{"MTOExamManager","localGetFavoritedQuestionNoes","(" T "I)[I",1,0},
{"MTOExamManager","localGetMasteredQuestionNoes","(" T "I)[I",1,0},
{"MTOExamManager","localGetNotedQuestionNoes","(" T "I)[I",1,0},
{"MTOExamManager","localGetRecentExams","(II)[" T,1,0},
{"MTOExamManager","localGetWrongAnsweredExams","(II)[" T,1,0},
{"MTOExamManager","localGetFolderExamCount","(" T ")I",1,0},
{"MTOExamManager","localAddToWrongs","(" T "I)I",1,0},
{"MTOExamManager","localRemoveFromWrongs","(" T "I)I",1,0},
{"MTOExamManager","localGetQuestionWrong","(" T "I" K "MTOInteger;)I",1,0},
{"MTOExamManager","localSetQuestionFavorited","(" T "IZ)I",1,0},
{"MTOExamManager","localGetQuestionFavorited","(" T "I" K "MTOInteger;)I",1,0},
{"MTOExamManager","localSetQuestionMastered","(" T "IZ)I",1,0},
{"MTOExamManager","localGetQuestionMastered","(" T "I" K "MTOInteger;)I",1,0},
{"MTOExamManager","localSetQuestionNoted","(" T "IZ" T T ")I",1,0},
{"MTOExamManager","localGetQuestionNoted","(" T "I" K "MTOInteger;" K "MTOString;" K "MTOString;)I",1,0},
{"MTOExamManager","localSaveExamAnswerLastQuestionNo","(" T T "I)I",1,0},
{"MTOExamManager","localGetExamAnswerLastQuestionNo","(" T T K "MTOInteger;)I",1,0},
{"MTOExamManager","localSaveExamAnswerDuration","(" T "I)I",1,0},
{"MTOExamManager","localGetExamAnswerTotal","(" T K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOFloat;)I",1,0},
{"MTOExamManager","localGetExamAnswerUnsupportedCount","(" T K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetExamAnswerQuestionNoes","(" T ")[I",1,0},
{"MTOExamManager","localClearUpExamAnswers","()I",1,0},
{"MTOExamManager","localGetExamWrongAnswersCount","(" T K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetExamWrongAnswers","(" T ")[J",1,0},
{"MTOExamManager","localCountExamAnswerQuestionTypes","(I" T T K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOExamManager","localExtractPlainTextFromHtml","(" T ")" T,1,0},
{"MTOExamManager","localSearchQuestion","(" T T ")[I",1,0},
{"MTOExamManager","localSetPreferenceMainDescHeight","(" T T "IFF)I",1,0},
{"MTOExamManager","localGetPreferenceMainDescHeight","(" T T "I" K "MTOFloat;" K "MTOFloat;)I",1,0},
{"MTOExamManager","localGetQuestionsCount","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","localGetExamLevelsCount","(" T K "MTOInteger;)I",1,0},
{"MTOExamManager","localHasUnUploadedExamLevelAnswers","()Z",1,0},
{"MTOExamManager","localHasAds","(" K "MTOString;" K "MTOString;" K "MTOString;" K "MTOString;" K "MTOString;" K "MTOString;)I",1,0},
{"MTOExamManager","localPlayAds","(" T "Z)I",1,0},
{"MTOExamManager","localGetBusinessAd","(I" T K "MTOString;)I",1,0},
{"MTOExamManager","localGetCarousel","(I" K "MTOString;" K "MTOString;" K "MTOString;" K "MTOString;)I",1,0},
{"MTOExamManager","localGetExamHandle","(" T ")J",1,0},
{"MTOExamManager","localGetExamAndAccountIdHandle","(" T K "MTOString;)J",1,0},
{"MTOExamManager","localGetExamSourceType","(J)I",1,0},
{"MTOExamManager","localDeleteExam","(" T ")I",1,0},
{"MTOExamManager","localGetExamFavoritedCount","(" T ")I",1,0},
{"MTOExamManager","localGetExamNotedCount","(" T K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetExamMasteredCount","(" T ")I",1,0},
{"MTOExamManager","localQuestionAnswerTotalDuration","(" T ")J",1,0},
{"MTOExamManager","localAddImportedExamHandle","(J" T ")I",1,0},
{"MTOExamManager","localUpdateWithImportedExamHandle","(J" T T ")I",1,0},
{"MTOExamManager","localUpdateExamHandle","(J)I",1,0},
{"MTOExamManager","localChangeFolderName","(" T T ")I",1,0},
{"MTOExamManager","localGetSearchHistoryWords","(I)[" T,1,0},
{"MTOExamManager","localAddSearchHistoryWord","(I" T ")I",1,0},
{"MTOExamManager","localClearSearchHistoryWords","(I)I",1,0},
{"MTOExamManager","localQueryAllExams","(" T ")[J",1,0},
{"MTOExamManager","localQueryExams","(" T "II)[" T,1,0},
{"MTOExamManager","localGetFolderFullPath","(" T ")" T,1,0},
{"MTOExamManager","localIsSubFolder","(" T T ")Z",1,0},
{"MTOExamManager","localGetUnuploadQuestionLogCount","(" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetUnuploadExamRankDurationCount","(" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetExamRankDuration","(" T K "MTOInteger;)I",1,0},
{"MTOExamManager","localSetExamRankDuration","(" T "I)I",1,0},
{"MTOExamManager","localGetHighestAnsweredExamLevel","(" T K "MTOInteger;)I",1,0},
{"MTOExamManager","localIsNeedUploadQuestionLogs","(Z" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetUserAnswerDuration","(I" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetUserExamQuestionCount","(" T K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetUserQuestionCount","(" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOExamManager","localExamIsHandedIn","(" T "Z" K "MTOLong;)Z",1,0},
{"MTOExamManager","localGetExamLevelQuestionNo","(" T "I" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOExamManager","localExamStatistics","(" K "MTOInteger;" K "MTOInteger;" K "MTOLong;)I",1,0},
{"MTOExamManager","localGenCustomTestABFromUDB","(J" T T T "IFZI" K "MTOString;" K "MTOString;)I",1,0},
{"MTOExamManager","localGenCustomTestFromUDB","(J" T T "IFZI" K "MTOString;)I",1,0},
{"MTOExamManager","localGenCustomTestAB","([J" T T T "IFZI" K "MTOString;" K "MTOString;)I",1,0},
{"MTOExamManager","localGenCustomTest","([J" T T "IFZI" K "MTOString;)I",1,0},
{"MTOExamManager","localGenExamHtml","(" T "Z[IZZZZZZ" T T T K "MTOString;)I",1,0},
{"MTOExamManager","localGenLevelExamHtml","(" T "[JZZZZ" T T T K "MTOString;)I",1,0},
{"MTOExamManager","localGenQuestionAIExplHtml","(" T "IZ" T T T K "MTOString;)I",1,0},
{"MTOExamManager","localGenQuestionDescPlainText","(" T "I" T T T T T T K "MTOString;" K "MTOString;" K "MTOBoolean;)I",1,0},
{"MTOExamManager","localAutoCreateExamSections","(" T T T T T T T T T ")I",1,0},
{"MTOExamManager","localIsAutoCreatedExamSections","(" T ")Z",1,0},
{"MTOExamManager","localGetExamSectionsHandles","(" T K "MTOInteger;)[J",1,0},
{"MTOExamManager","localGetExamSectionsNaturalHandles","(" T K "MTOInteger;)[J",1,0},
{"MTOExamManager","localGetExamSectionsWithModeHandles","(" T "I" K "MTOInteger;)[J",1,0},
{"MTOExamManager","localGetCustomTestStatistics","(" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetCustomTestHandles","(III)[J",1,0},
{"MTOExamManager","localGetCustomTestHandle","(" T ")J",1,0},
{"MTOExamManager","localRefreshCustomTestOrigins","(" T ")I",1,0},
{"MTOExamManager","localGetCustomTestOriginQuestionNo","(" T "I" K "MTOString;" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetCustomTestOriginQuestionDetail","(" T "I" K "MTOString;" K "MTOString;" K "MTOString;" K "MTOInteger;" K "MTOString;" K "MTOInteger;)I",1,0},
{"MTOExamManager","localUpdateCustomTestOriginWrongsHandle","(JI)I",1,0},
{"MTOExamManager","localUpdateCustomTestOriginWrongs2Handle","(JI[I)I",1,0},
{"MTOExamManager","localStartExamAnswerSwitchApp","(" T T ")I",1,0},
{"MTOExamManager","localEndExamAnswerSwitchApp","(" T "I)I",1,0},
{"MTOExamManager","localSaveExamAnswerSwitchAppTimes","(" T "I)I",1,0},
{"MTOExamManager","localGetExamAnswerSwitchAppTimes","(" T K "MTOInteger;)I",1,0},
{"MTOExamManager","localStartUserAnswerPause","(I)I",1,0},
{"MTOExamManager","localEndUserAnswerPause","(I)I",1,0},
{"MTOExamManager","localDeleteHomeworks","()I",1,0},
{"MTOExamManager","localExcelFileCreate","(" T "II)I",1,0},
{"MTOExamManager","localExcelFileAddRow","([" T ")I",1,0},
{"MTOExamManager","localExcelFileClose","()I",1,0},
{"MTOExamManager","localExportBackupFile","(" T T K "MTOString;" T ")I",1,0},
{"MTOExamManager","localImportBackupFile","(" T T T ")I",1,0},
{"MTOExamManager","localGetAppLatestVersion","(" K "MTOString;" K "MTOString;)I",1,0},
{"MTOExamManager","localGetAvailableFileName","(" T T T K "MTOString;" K "MTOString;)V",1,0},
{"MTOExamManager","localCreateFolder","(" T T K "MTOString;)I",1,0},
{"MTOExamManager","localMoveFolder","(" T T ")I",1,0},
{"MTOExamManager","localDeleteFolder","(" T ")I",1,0},
{"MTOExamManager","localMoveExam","(" T T ")I",1,0},
{"MTOExamManager","localGetItemHandlesInFolder","(" T "ZI)[J",1,0},
{"MTOExamManager","localCreateQuestionManualMarkingHandle","(" T "IJ)I",1,0},
{"MTOExamManager","localGetMarkingAnswerId","(" T K "MTOString;)I",1,0},
{"MTOExamManager","localDeleteQuestionManualMarking","(" T "I)I",1,0},
{"MTOExamManager","localGetQuestionManualMarkingHandle","(" T "I)J",1,0},
{"MTOExamManager","localBatchUpdateQuestionScore","(JZ)I",1,0},
{"MTOExamManager","localGetExamQuestionHandle","(" T "I)J",1,0},
{"MTOExamManager","localGetExamQuestionHandleFromVirtualNo","(" T "I)J",1,0},
{"MTOExamManager","localGetQuestionNoHandle","(" T "I)J",1,0},
{"MTOExamManager","localSearchExamQuestionNoHandles","(" T ")[J",1,0},
{"MTOExamManager","localGetExamQuestionNoWrongHandles","()[J",1,0},
{"MTOExamManager","localGetExamQuestionNoFavoriteHandles","()[J",1,0},
{"MTOExamManager","localGetQuestionSocreHandles","()[J",1,0},
{"MTOExamManager","localGetQuestionScoreHandle","(" T "I" K "MTOLong;)I",1,0},
{"MTOExamManager","localGetExamQuestionSectionHandle","(" T "I)J",1,0},
{"MTOExamManager","localGetExamQuestionAnswerHandle","(" T "I)J",1,0},
{"MTOExamManager","localGetExamQuestionAnswer2Handle","(" T T "I)J",1,0},
{"MTOExamManager","localGetExamQuestionAnswerMMHandle","(" T "I" K "MTOLong;)I",1,0},
{"MTOExamManager","localGetQuestionSummaryHandle","(" T "I)J",1,0},
{"MTOExamManager","localGetExamGeneralQuestionContainerHandle","(" T "I)J",1,0},
{"MTOExamManager","localGenExamByScores","(" T "[J" K "MTOString;)I",1,0},
{"MTOExamManager","localGetExamAnswerHandlesWithStart","(" T "II)[J",1,0},
{"MTOExamManager","localGetExamAnswerHandles","(" T ")[J",1,0},
{"MTOExamManager","localGetExamRecycleAnswerHandles","(" T ")[J",1,0},
{"MTOExamManager","localGetExamAnswersCount","(" T K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetExamAttachedFile","(" T T ")" T,1,0},
{"MTOExamManager","localGetExamAttachedFolder","(" T ")" T,1,0},
{"MTOExamManager","localGetExamAnswerMMFile","(" T T T ")" T,1,0},
{"MTOExamManager","localDeleteExamAnswer","(" T ")I",1,0},
{"MTOExamManager","localDeleteExamAnswers","(" T ")I",1,0},
{"MTOExamManager","localDeleteExamRecycleAnswer","(" T ")I",1,0},
{"MTOExamManager","localDeleteExamRecycleAnswers","(" T ")I",1,0},
{"MTOExamManager","localRecoverExamRecycleAnswer","(" T ")I",1,0},
{"MTOExamManager","localDeleteExamAnswerMMFile","(" T T T ")I",1,0},
{"MTOExamManager","localSaveExamQuestionAnswerMM","(" T "II[" T "[" T "[" T ")I",1,0},
{"MTOExamManager","localSaveExamAnswerMMFile","(" T T T "II" K "MTOString;)I",1,0},
{"MTOExamManager","localSaveQuestionAIExpl","(" T "IIJ" T T ")I",1,0},
{"MTOExamManager","localGetExamQuestionNoAIExplTypeCount","(" T "II" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetExamQuestionNoAIExplCount","(" T "I" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetExamQuestionNoAIExplHandles","(" T "II)[J",1,0},
{"MTOExamManager","localGetExamQuestionAIExplModified","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","localGetExamQuestionLogModified","(" T K "MTOLong;" K "MTOLong;" K "MTOLong;" K "MTOLong;" K "MTOLong;)I",1,0},
{"MTOExamManager","localSaveUserAnswerStatistics","(I)I",1,0},
{"MTOExamManager","localGetHomeworkAnswerMarkStatus","(" T T K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetHomeworkStatistics","(" K "MTOInteger;" K "MTOLong;)I",1,0},
{"MTOExamManager","localGetHomeworkMemberAnswerMarkHandles","(" T T ")[J",1,0},
{"MTOExamManager","localGetHomeworkAnswerMarkHandle","(" T T "I" K "MTOLong;)I",1,0},
{"MTOExamManager","localSaveHomeworkAnswerMarkHandle","(" T T "IJ)I",1,0},
{"MTOExamManager","localSaveHomeworkExamAnswerUnUploaded","(" T T ")I",1,0},
{"MTOExamManager","localMTRedoGroupHomeworkStart","(" T ")I",1,0},
{"MTOExamManager","localIsMTGroupHomeworkRedoing","(" T ")Z",1,0},
{"MTOExamManager","localMTRedoGroupHomeworkEnd","(" T ")I",1,0},
{"MTOExamManager","localGetMTGroupMemberAnswerHandle","(" T T K "MTOLong;)I",1,0},
{"MTOExamManager","localGetMTHomeworkMarkedCount","(" T K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetMTGroupMemberMarkedCount","(" T T K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetMTGroupMemberQuestionAnswerHandle","(" T T "I" K "MTOLong;)I",1,0},
{"MTOExamManager","localGetMTGroupMemberQuestionAnswerMMHandle","(" T T "I" K "MTOLong;)I",1,0},
{"MTOExamManager","localGetQuestionScores","(" T K "MTODouble;)I",1,0},
{"MTOExamManager","localUpdateQuestionScoreHandle","(" T "J)I",1,0},
{"MTOExamManager","localUpdateCustomTestAnswerStatus","(" T "IFI)I",1,0},
{"MTOExamManager","localGetQuestionSectionScores","()[F",1,0},
{"MTOExamManager","localGetPlainExamQuestions","(" T "III[I[I)[I",1,0},
{"MTOExamManager","localGenPlainExam","(" T "II[I[I" K "MTOString;)I",1,0},
{"MTOExamManager","localGenRandomExamWithMode","(" T "II[I" K "MTOString;)I",1,0},
{"MTOExamManager","localGenRandomExamWithNoes","(" T "[I" K "MTOString;)I",1,0},
{"MTOExamManager","localGenRandomExam","(" T "I[I" K "MTOString;)I",1,0},
{"MTOExamManager","localGenRandomExam2","(" T "I[I" K "MTOString;)I",1,0},
{"MTOExamManager","localGetRandomExamQuestionsWithMode","(" T "II[IZ)[I",1,0},
{"MTOExamManager","localGenMERandomExamInternal","([" T "[I" K "MTOString;)I",1,0},
{"MTOExamManager","localAddUserAnswerQuestion","(I" T "I)I",1,0},
{"MTOExamManager","localCanViewExamAnswer","(J)Z",1,0},
{"MTOExamManager","localExamIsHandedInV2","(" T "ZZZZI" K "MTOLong;)Z",1,0},
{"MTOExamManager","localFlashcardIsHandedIn","(" T "ZI" K "MTOLong;)Z",1,0},
{"MTOExamManager","localGetExamLevelHandle","(" T "I" K "MTOLong;)I",1,0},
{"MTOExamManager","localGetExamLevelAnswerHandle","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","localGetUnhandedInExamLevelAnswer","(" T "IZ" K "MTOLong;)[I",1,0},
{"MTOExamManager","localGetExamLevelAnswerHandles","(" T ")[J",1,0},
{"MTOExamManager","localGetExamLevelBestAnswerHandles","(" T ")[J",1,0},
{"MTOExamManager","localGetExamLevelRecycleAnswerHandles","(" T ")[J",1,0},
{"MTOExamManager","localGetExamFullLevelHandle","(" T K "MTOLong;)I",1,0},
{"MTOExamManager","saveExamLevelAnswerHandle","(JJJ" K "MTOInteger;)I",1,0},
{"MTOExamManager","uploadExamLevelAnswers","()I",1,0},
{"MTOExamManager","stopUploadingQL","()V",1,0},
{"MTOExamManager","repairLocalDB","()I",1,0},
{"MTOExamManager","clearLocalDB","()I",1,0},
{"MTOExamManager","isMTGroupMemberAnswerDownloaded","(" T T "J" K "MTOInteger;)I",1,0},
{"MTOExamManager","downloadMTGroupMemberAnswer","(" T T ")I",1,0},
{"MTOExamManager","syncWFNMQuestions","(Z)I",1,0},
{"MTOExamManager","downloadQuestionLogs","(" T T ")I",1,0},
{"MTOExamManager","downloadHomeworkAnswerMarks","(" T ")I",1,0},
{"MTOExamManager","uploadHomeworkAnswerMarks","(" T ")I",1,0},
{"MTOExamManager","markHomeworkAnswerEnd","(" T ")I",1,0},
{"MTOExamManager","localSaveUserStudyLogHandles","([J)I",1,0},
{"MTOExamManager","queryUserStudyStatisticsLogHandles","(IIIIII)[J",1,0},
{"MTOExamManager","queryUserStudyStatisticsLogDetailHandles","(IIIIII)[J",1,0},
{"MTOExamManager","udbClearQuestionFavorites","()I",1,0},
{"MTOExamManager","udbClearQuestionWrongs","()I",1,0},
{"MTOExamManager","udbDownloadQuestionAIExpls","()I",1,0},
{"MTOExamManager","udbUploadQuestionWrongs","(" K "MTOInteger;)I",1,0},
{"MTOExamManager","udbUpdateQuestionMastered","(IZ)I",1,0},
{"MTOExamManager","udbClearQuestionAnswers","()I",1,0},
{"MTOExamManager","udbDeleteCategory","(IZ)I",1,0},
{"MTOExamManager","udbDeleteQuestion","(I)I",1,0},
{"MTOExamManager","udbDeleteMasteredQuestions","()I",1,0},
{"MTOExamManager","udbDeleteUncategoryQuestions","()I",1,0},
{"MTOExamManager","udbAddCategory","(I" T ")I",1,0},
{"MTOExamManager","udbBatchAddUserExamQuestions","(I" T "II)I",1,0},
{"MTOExamManager","udbSetQuestionFavorited","(IZ)I",1,0},
{"MTOExamManager","udbDeleteQuestionAIExpl","(II" T ")I",1,0},
{"MTOExamManager","udbUpdateQuestionAIExplLiked","(II" T "Z)I",1,0},
{"MTOExamManager","udbUpdateCategories","([J)I",1,0},
{"MTOExamManager","udbCreateQuestion","(" T "III)I",1,0},
{"MTOExamManager","udbGetQuestionQCount","(I" K "MTOInteger;)I",1,0},
{"MTOExamManager","udbSetQuestionNoted","(II" T T ")I",1,0},
{"MTOExamManager","udbSaveEditQuestion","(J)I",1,0},
{"MTOExamManager","udbLocalGetRootFolder","()" T,1,0},
{"MTOExamManager","udbLocalIsUDBQuestion","(" T "I)Z",1,0},
{"MTOExamManager","udbLocalGetSettings","(" K "MTOLong;)I",1,0},
{"MTOExamManager","udbSetSettingsHandle","(J)I",1,0},
{"MTOExamManager","udbLocalGetSubCategoryHandles","(I)[J",1,0},
{"MTOExamManager","udbLocalGetCategory","(I" K "MTOLong;)I",1,0},
{"MTOExamManager","udbLocalSaveQuestionAnswerHandle","(IIJ)I",1,0},
{"MTOExamManager","udbLocalGetQuestionAIExplLocalModified","(" K "MTOLong;)I",1,0},
{"MTOExamManager","udbLocalNewEditQuestion","(IIZ" K "MTOLong;)I",1,0},
{"MTOExamManager","udbLocalGetFullCategory","(" K "MTOLong;)I",1,0},
{"MTOExamManager","udbLocalGetParentCategory","(I" K "MTOInteger;" K "MTOString;)I",1,0},
{"MTOExamManager","udbLocalSaveQuestionAIExpl","(IIIJ" T T ")I",1,0},
{"MTOExamManager","udbLocalGetQuestionNoAIExplCount","(II" K "MTOInteger;)I",1,0},
{"MTOExamManager","udbLocalGetQuestionNoAIExplHandles","(III)[J",1,0},
{"MTOExamManager","udbLocalGetQuestionNoAIExplTypeCount","(III" K "MTOInteger;)I",1,0},
{"MTOExamManager","udbLocalSetQuestionWronged","(IIZ)I",1,0},
{"MTOExamManager","udbLocalGetQuestionWrongInfo","(II" K "MTOLong;)I",1,0},
{"MTOExamManager","udbLocalSaveQuestionWrong","(IIZ)I",1,0},
{"MTOExamManager","udbLocalGetQuestionNoted","(II" K "MTOInteger;" K "MTOString;" K "MTOString;)I",1,0},
{"MTOExamManager","udbLocalGetQuestionMastered","(I" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetUDBGeneralQuestionContainerHandle","(J)J",1,0},
{"MTOExamManager","udbLocalGetQuestionFavorited","(I" K "MTOInteger;)I",1,0},
{"MTOExamManager","udbLocalGetQuestionFile","(I" T ")" T,1,0},
{"MTOExamManager","udbLocalGetQuestionProperties","(I" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOString;" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOExamManager","udbLocalSetMainDescHeight","(IIFF)I",1,0},
{"MTOExamManager","udbLocalGetMainDescHeight","(II" K "MTOFloat;" K "MTOFloat;)I",1,0},
{"MTOExamManager","udbLocalDeleteAllUDBQuestions","()I",1,0},
{"MTOExamManager","udbLocalDeleteAnswerPauseDuration","()I",1,0},
{"MTOExamManager","udbLocalGetAnswerPauseDuration","(" K "MTOInteger;)I",1,0},
{"MTOExamManager","udbLocalStartAnswerPause","()I",1,0},
{"MTOExamManager","udbLocalEndAnswerPause","()I",1,0},
{"MTOExamManager","udbLocalGetUnuploadQuestionWrongsCount","(" K "MTOInteger;)I",1,0},
{"MTOExamManager","udbLocalGetQuestionSummaryHandle","(II)J",1,0},
{"MTOExamManager","udbLocalGetStatistics","(" K "MTOInteger;" K "MTOLong;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;)I",1,0},
{"MTOExamManager","udbLocalGetOriginExam","(" T K "MTOLong;" K "MTOInteger;)I",1,0},
{"MTOExamManager","udbLocalGetEditQuestion","(I" K "MTOLong;)I",1,0},
{"MTOExamManager","udbLocalGetEditQuestionCopy","(I" K "MTOLong;)I",1,0},
{"MTOExamManager","udbLocalGetQuestion","(III" K "MTOLong;)I",1,0},
{"MTOExamManager","udbLocalSearchQuestionNoHandles","(" T ")[J",1,0},
{"MTOExamManager","localHasUnuploadHomeworkAnswerMarks","(" T ")Z",1,0},
{"MTOExamManager","existUncompletedExamDownload","(" K "MTOString;)Z",1,0},
{"MTOExamManager","udbGetOriginExam","(" T K "MTOLong;" K "MTOInteger;)I",1,0},
{"MTOExamManager","udbLocalGenHtml","([JZZZZ" T T T T K "MTOString;)I",1,0},
{"MTOExamManager","udbLocalGenQuestionAIExplHtml","(IIIZ" T T T K "MTOString;)I",1,0},
{"MTOExamManager","udbLocalGenQuestionDescPlainText","(III" T T T T T T K "MTOString;" K "MTOString;" K "MTOBoolean;)I",1,0},
{"MTOExamManager","initialise","(JJ)V",1,0},
{"MTOExamManager","uploadQuestionLogs","(" K "MTOInteger;ZZ)I",1,0},
{"MTOExamManager","uploadQuestionLogsV2","(Z)I",1,0},
{"MTOExamManager","localDeleteAnswerPauseDurationItl","(" T T ")I",1,0},
{"MTOExamManager","localEndAnswerPauseItl","(" T T ")I",1,0},
{"MTOExamManager","localStartAnswerPauseItl","(" T T ")I",1,0},
{"MTOExamManager","localGetAnswerPauseDurationItl","(" T T K "MTOInteger;)I",1,0},
{"MTOExamManager","pqManagerSetMainDescHeight","(IIFF)I",1,0},
{"MTOExamManager","pqManagerSetQuestionIsUDB","(III)I",1,0},
{"MTOExamManager","pqManagerGetMainDescHeight","(II" K "MTOFloat;" K "MTOFloat;)I",1,0},
{"MTOExamManager","pqManagerSetQuestionFavorited","(IZ)I",1,0},
{"MTOExamManager","pqManagerGetQuestionFavorited","(I" K "MTOInteger;)I",1,0},
{"MTOExamManager","pqManagerGetQuestionIsUDB","(I" K "MTOInteger;)I",1,0},
{"MTOExamManager","pqManagerGetQuestionNote","(I" K "MTOInteger;" K "MTOString;" K "MTOString;)I",1,0},
{"MTOExamManager","pqManagerSetQuestionNote","(IZ" T T ")I",1,0},
{"MTOExamManager","pqManagerGetQuestionHandle","(I)J",1,0},
{"MTOExamManager","pqManagerGetQuestionFile","(I" T ")" T,1,0},
{"MTOExamManager","pqManagerIsQuestionDescIdFetched","(I)Z",1,0},
{"MTOExamManager","pqManagerGetQuestionDescId","(I)I",1,0},
{"MTOExamManager","pqManagerIsQuestionFavNoteFetched","(I)Z",1,0},
{"MTOExamManager","pqManagerIsQuestionFileFetched","(I)Z",1,0},
{"MTOExamManager","pqManagerQuestionsCount","()I",1,0},
{"MTOExamManager","pqManagerQuestionsClear","()I",1,0},
{"MTOExamManager","pqManagerDeleteAllFiles","()I",1,0},
{"MTOExamManager","pqManagerDownloadQuestionFiles","(I)I",1,0},
{"MTOExamManager","pqManagerQueryQuestions","(" T "II" K "MTOInteger;)I",1,0},
{"MTOExamManager","pqManagerPreviewExamQuestions","(" T "II" K "MTOInteger;)I",1,0},
{"MTOExamManager","localEditExistExamHandle","(" T ")J",1,0},
{"MTOExamManager","localEditNewExamHandle","()J",1,0},
{"MTOExamManager","localSaveEditExam","(J)I",1,0},
{"MTOExamManager","localSaveEditExamDraft","(J)I",1,0},
{"MTOExamManager","localUnsaveEditExam","(J)I",1,0},
{"MTOExamManager","localGetDraftEditExamHandles","()[J",1,0},
{"MTOExamManager","localRecoverDraftEditExam","(" T ")I",1,0},
{"MTOExamManager","localGetEditExamOriginalId","(" T K "MTOString;)I",1,0},
{"MTOExamManager","localGetEditExamOneLevelHandle","(" T "I" K "MTOLong;)I",1,0},
{"MTOExamManager","updateEditExamOneLevelHandle","(J" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetEditExamOneSectionHandle","(" T "I" K "MTOLong;)I",1,0},
{"MTOExamManager","updateEditExamOneSectionHandle","(J" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetEditExamOneQuestion","(" T "I" K "MTOLong;)I",1,0},
{"MTOExamManager","updateEditExamOneQuestion","(J" K "MTOInteger;)I",1,0},
{"MTOExamManager","localGetExamAnswerHandle","(" T ")J",1,0},
{"MTOExamManager","localUpdateExamAllLevelsRule","(" T "IIII)I",1,0},
{"MTOExamQuestionNo","examId","()" T,1,0},
{"MTOExamQuestionNo","questionNo","()I",1,0},
{"MTOExamQuestionNo","dispose","()V",1,0},
{"MTOExamQuestionNo","newHandle","(" T "I)J",1,1},
{"MTOExamQuestionSummary","examId","()" T,1,0},
{"MTOExamQuestionSummary","examTitle","()" T,1,0},
{"MTOExamQuestionSummary","examVersion","()" T,1,0},
{"MTOExamQuestionSummary","questionNo","()I",1,0},
{"MTOExamQuestionSummary","favorited","()Z",1,0},
{"MTOExamQuestionSummary","noted","()Z",1,0},
{"MTOExamQuestionSummary","wrong","()Z",1,0},
{"MTOExamQuestionSummary","descText","()" T,1,0},
{"MTOExamQuestionSummary","dispose","()V",1,0},
{"MTOExamRankUser","Id","()" T,1,0},
{"MTOExamRankUser","name","()" T,1,0},
{"MTOExamRankUser","hasThumbnail","()Z",1,0},
{"MTOExamRankUser","handedInSeconds","()J",1,0},
{"MTOExamRankUser","score","()F",1,0},
{"MTOExamRankUser","rank","()I",1,0},
{"MTOExamRankUser","duration","()I",1,0},
{"MTOExamRankUser","maxLevelNo","()I",1,0},
{"MTOExamRankUser","questions","()I",1,0},
{"MTOExamRankUser","corrects","()I",1,0},
{"MTOExamRankUser","wrongs","()I",1,0},
{"MTOExamRankUser","dispose","()V",1,0},
{"MTOExamReview","examTitle","()" T,1,0},
{"MTOExamReview","version","()" T,1,0},
{"MTOExamReview","userId","()" T,1,0},
{"MTOExamReview","userName","()" T,1,0},
{"MTOExamReview","ipRegion","()" T,1,0},
{"MTOExamReview","review","()" T,1,0},
{"MTOExamReview","modifiedSeconds","()J",1,0},
{"MTOExamReview","reply","()" T,1,0},
{"MTOExamReview","replyIPRegion","()" T,1,0},
{"MTOExamReview","replyModifiedSeconds","()J",1,0},
{"MTOExamReview","rating","()I",1,0},
{"MTOExamReview","serverId","()" T,1,0},
{"MTOExamReview","dispose","()V",1,0},
{"MTOExamStatistics","dispose","()V",1,0},
{"MTOExamStatistics","latestServerId","()" T,1,0},
{"MTOExamStatistics","totalReviews","()I",1,0},
{"MTOExamStatistics","averageRating","()F",1,0},
{"MTOExamStatistics","downloaded","()I",1,0},
{"MTOExamStatistics","favorited","()I",1,0},
{"MTOExamStatistics","myFavorited","()Z",1,0},
{"MTOExamStatistics","serverId","()" T,1,0},
{"MTOExamStatistics","status","()I",1,0},
{"MTOExamStatistics","bundleId","()" T,1,0},
{"MTOExamStatistics","bundleTitle","()" T,1,0},
{"MTOExamStatistics","bundleDesc","()" T,1,0},
{"MTOExamStatistics","bundleLogoUrl","()" T,1,0},
{"MTOExamStatistics","aiexplModifiedSeconds","()J",1,0},
{"MTOExamStatistics","noteModifiedSeconds","()J",1,0},
{"MTOExamStatistics","wrongModifiedSeconds","()J",1,0},
{"MTOExamStatistics","masteredModifiedSeconds","()J",1,0},
{"MTOExamStatistics","favoriteModifiedSeconds","()J",1,0},
{"MTOExamStatistics","revision","()I",1,0},
{"MTOExamStatistics","questionRevision","()I",1,0},
{"MTOExamStatistics","sectionRevision","()I",1,0},
{"MTOExamStatistics","isPrivate","()Z",1,0},
{"MTOExamStatistics","isLevelExam","()Z",1,0},
{"MTOExamStatistics","maxLevelNo","()I",1,0},
{"MTOExamStatistics","totalLevelRank","()I",1,0},
{"MTOExamStatistics","rankDuration","()I",1,0},
{"MTOExamStatistics","levelRevision","()I",1,0},
{"MTOExamStatistics","levelAnswerModifiedSeconds","()I",1,0},
{"MTOExamStatistics","levelSectionRevision","()I",1,0},
{"MTOExamUtil","stringOfChoiceAnswer","(I" T ")" T,0,0},
{"MTOExamUtil","stringOfOptionNo","(II)" T,0,0},
{"MTOExamUtil","stringOfOptionNoes","(I[I)" T,0,0},
{"MTOExamsPromotion","promotionId","()" T,1,0},
{"MTOExamsPromotion","bannerUrl","()" T,1,0},
{"MTOExamsPromotion","title","()" T,1,0},
{"MTOExamsPromotion","description","()" T,1,0},
{"MTOExamsPromotion","backgroundColor","()" T,1,0},
{"MTOExamsPromotion","darkTextColor","()" T,1,0},
{"MTOExamsPromotion","lightTextColor","()" T,1,0},
{"MTOExamsPromotion","dividerLineColor","()" T,1,0},
{"MTOExamsPromotion","dispose","()V",1,0},
{"MTOExportExamTask","initialise","(J" T T T ")V",1,0},
{"MTOExportExamTask","getErrorHandle","()J",1,0},
{"MTOExportExamTask","progress","()I",1,0},
{"MTOExportExamTask","total","()I",1,0},
{"MTOExportExamTask","running","()Z",1,0},
{"MTOExportExamTask","exportExam","(" T ")I",1,0},
{"MTOExportExamTask","exportedFilePath","()" T,1,0},
{"MTOExportExamTask","stop","()I",1,0},
{"MTOExportExamTask","waitTillFinish","()I",1,0},
{"MTOExportExamTask","examId","()" T,1,0},
{"MTOExportExamTask","dispose","()V",1,0},
{"MTOFavoritedExam","dispose","()V",1,0},
{"MTOFavoritedExam","serverId","()" T,1,0},
{"MTOFavoritedExam","authorId","()" T,1,0},
{"MTOFavoritedExam","author","()" T,1,0},
{"MTOFavoritedExam","title","()" T,1,0},
{"MTOFavoritedExam","version","()" T,1,0},
{"MTOFavoritedExam","questionsCount","()I",1,0},
{"MTOFavoritedExam","storage","()J",1,0},
{"MTOFavoritedExam","createdSeconds","()J",1,0},
{"MTOFavoritedExam","favorited","()I",1,0},
{"MTOFavoritedExam","downloaded","()I",1,0},
{"MTOFeedback","dispose","()V",1,0},
{"MTOFeedback","feedbackId","()" T,1,0},
{"MTOFeedback","subject","()" T,1,0},
{"MTOFeedback","type","()I",1,0},
{"MTOFeedback","status","()I",1,0},
{"MTOFeedback","unreadReplies","()I",1,0},
{"MTOFeedback","modifiedSeconds","()J",1,0},
{"MTOFeedback","isNewFeedback","()Z",1,0},
{"MTOFeedback","contactInfo","()" T,1,0},
{"MTOFeedback","emailaddress","()" T,1,0},
{"MTOFeedback","mobile","()" T,1,0},
{"MTOFeedback","setContactInfo","(" T ")V",1,0},
{"MTOFeedback","setEmailaddress","(" T ")V",1,0},
{"MTOFeedback","setMobile","(" T ")V",1,0},
{"MTOFeedback","setFeedbackId","(" T ")V",1,0},
{"MTOFeedback","setSubject","(" T ")V",1,0},
{"MTOFeedback","setType","(I)V",1,0},
{"MTOFeedback","setStatus","(I)V",1,0},
{"MTOFeedback","setUnreadReplies","(I)V",1,0},
{"MTOFeedback","newHandle","()J",1,1},
{"MTOFeedbackSession","dispose","()V",1,0},
{"MTOFeedbackSession","sessionId","()" T,1,0},
{"MTOFeedbackSession","feedbackId","()" T,1,0},
{"MTOFeedbackSession","description","()" T,1,0},
{"MTOFeedbackSession","type","()I",1,0},
{"MTOFeedbackSession","replyIsRead","()Z",1,0},
{"MTOFeedbackSession","createdSeconds","()J",1,0},
{"MTOFeedbackSession","appVersion","()" T,1,0},
{"MTOFeedbackSession","osType","()I",1,0},
{"MTOFeedbackSession","osVersion","()" T,1,0},
{"MTOFeedbackSession","deviceToken","()" T,1,0},
{"MTOFeedbackSession","setSessionId","(" T ")V",1,0},
{"MTOFeedbackSession","setFeedbackId","(" T ")V",1,0},
{"MTOFeedbackSession","setDescription","(" T ")V",1,0},
{"MTOFeedbackSession","setOSType","(I)V",1,0},
{"MTOFeedbackSession","setOSVersion","(" T ")V",1,0},
{"MTOFeedbackSession","setAppVersion","(" T ")V",1,0},
{"MTOFeedbackSession","setType","(I)V",1,0},
{"MTOFeedbackSession","setDeviceToken","(" T ")V",1,0},
{"MTOFeedbackSession","getImagesCount","()I",1,0},
{"MTOFeedbackSession","getImageHandle","(I" K "MTOLong;)I",1,0},
{"MTOFeedbackSession","addImageHandle","(J)V",1,0},
{"MTOFeedbackSession","removeImage","(I)V",1,0},
{"MTOFeedbackSession","getVideosCount","()I",1,0},
{"MTOFeedbackSession","getVideoHandle","(I" K "MTOLong;)I",1,0},
{"MTOFeedbackSession","addVideoHandle","(J)V",1,0},
{"MTOFeedbackSession","removeVideo","(I)V",1,0},
{"MTOFeedbackSession","getAttachmentsCount","()I",1,0},
{"MTOFeedbackSession","getAttachmentHandle","(I" K "MTOLong;)I",1,0},
{"MTOFeedbackSession","addAttachmentHandle","(J)V",1,0},
{"MTOFeedbackSession","removeAttachment","(I)V",1,0},
{"MTOFeedbackSession","newHandle","()J",1,1},
{"MTOFeedbackSessionAttachment","setAttachmentId","(" T ")V",1,0},
{"MTOFeedbackSessionAttachment","setFileName","(" T ")V",1,0},
{"MTOFeedbackSessionAttachment","setLocalFilePath","(" T ")V",1,0},
{"MTOFeedbackSessionAttachment","setType","(I)V",1,0},
{"MTOFeedbackSessionAttachment","attachmentId","()" T,1,0},
{"MTOFeedbackSessionAttachment","fileName","()" T,1,0},
{"MTOFeedbackSessionAttachment","localFilePath","()" T,1,0},
{"MTOFeedbackSessionAttachment","type","()I",1,0},
{"MTOFeedbackSessionAttachment","dispose","()V",1,0},
{"MTOFeedbackSessionAttachment","newHandle","()J",1,1},
{"MTOFolderItem","dispose","()V",1,0},
{"MTOFolderItem","getIsFolder","()Z",1,0},
{"MTOFolderItem","getExamFolderHandle","()J",1,0},
{"MTOFolderItem","getExamHandle","()J",1,0},
{"MTOGeneralQuestion","setAllEachScore","(FF)V",1,0},
{"MTOGeneralQuestion","setEachScore","(F)V",1,0},
{"MTOGeneralQuestion","setEachPartScore","(F)V",1,0},
{"MTOGeneralQuestion","setSeqFrom","(I)V",1,0},
{"MTOGeneralQuestion","setSeqTo","(I)V",1,0},
{"MTOGeneralQuestion","setRandomCount","(I)V",1,0},
{"MTOGeneralQuestion","setSubjectiveAllowAnswer","(Z)V",1,0},
{"MTOGeneralQuestion","setSubjectiveAllowUploadImage","(Z)V",1,0},
{"MTOGeneralQuestion","setSubjectiveAllowUploadAudio","(Z)V",1,0},
{"MTOGeneralQuestion","type","()I",1,0},
{"MTOGeneralQuestion","questionsCount","()I",1,0},
{"MTOGeneralQuestion","filteredQuestionsCount","()I",1,0},
{"MTOGeneralQuestion","filteredWrongedCount","()I",1,0},
{"MTOGeneralQuestion","answerCount","()I",1,0},
{"MTOGeneralQuestion","questionScore","()F",1,0},
{"MTOGeneralQuestion","randomQuestionsTotalScore","()F",1,0},
{"MTOGeneralQuestion","seqFrom","()I",1,0},
{"MTOGeneralQuestion","seqTo","()I",1,0},
{"MTOGeneralQuestion","randomCount","()I",1,0},
{"MTOGeneralQuestion","eachScore","()F",1,0},
{"MTOGeneralQuestion","eachPartScore","()F",1,0},
{"MTOGeneralQuestion","subjectiveAllowAnswer","()Z",1,0},
{"MTOGeneralQuestion","subjectiveAllowUploadImage","()Z",1,0},
{"MTOGeneralQuestion","subjectiveAllowUploadAudio","()Z",1,0},
{"MTOGeneralQuestion","getSubHandles","()[J",1,0},
{"MTOGeneralQuestion","uniqueKey","()" T,1,0},
{"MTOGeneralQuestion","dispose","()V",1,0},
{"MTOGeneralSubQuestion","setEachScore","(F)V",1,0},
{"MTOGeneralSubQuestion","setEachPartScore","(F)V",1,0},
{"MTOGeneralSubQuestion","setSubjectiveAllowAnswer","(Z)V",1,0},
{"MTOGeneralSubQuestion","setSubjectiveAllowUploadImage","(Z)V",1,0},
{"MTOGeneralSubQuestion","setSubjectiveAllowUploadAudio","(Z)V",1,0},
{"MTOGeneralSubQuestion","type","()I",1,0},
{"MTOGeneralSubQuestion","count","()I",1,0},
{"MTOGeneralSubQuestion","answerCount","()I",1,0},
{"MTOGeneralSubQuestion","questionScore","()F",1,0},
{"MTOGeneralSubQuestion","eachScore","()F",1,0},
{"MTOGeneralSubQuestion","eachPartScore","()F",1,0},
{"MTOGeneralSubQuestion","subjectiveAllowAnswer","()Z",1,0},
{"MTOGeneralSubQuestion","subjectiveAllowUploadImage","()Z",1,0},
{"MTOGeneralSubQuestion","subjectiveAllowUploadAudio","()Z",1,0},
{"MTOGeneralSubQuestion","dispose","()V",1,0},
{"MTOGroup","Id","()" T,1,0},
{"MTOGroup","orgName","()" T,1,0},
{"MTOGroup","orgLogoUrl","()" T,1,0},
{"MTOGroup","name","()" T,1,0},
{"MTOGroup","desc","()" T,1,0},
{"MTOGroup","joiningWay","()I",1,0},
{"MTOGroup","setJoiningWay","(I)V",1,0},
{"MTOGroup","createdSeconds","()J",1,0},
{"MTOGroup","adminId","()" T,1,0},
{"MTOGroup","adminName","()" T,1,0},
{"MTOGroup","creatorId","()" T,1,0},
{"MTOGroup","creatorName","()" T,1,0},
{"MTOGroup","memberAlias","()" T,1,0},
{"MTOGroup","isAdmin","()Z",1,0},
{"MTOGroup","rejected","()Z",1,0},
{"MTOGroup","status","()I",1,0},
{"MTOGroup","orgId","()" T,1,0},
{"MTOGroup","publicId","()" T,1,0},
{"MTOGroup","joinedMemberCount","()I",1,0},
{"MTOGroup","memberCount","()I",1,0},
{"MTOGroup","noticesCount","()I",1,0},
{"MTOGroup","unreadNoticesCount","()I",1,0},
{"MTOGroup","homeworkCount","()I",1,0},
{"MTOGroup","unreadHomeworkCount","()I",1,0},
{"MTOGroup","sharesCount","()I",1,0},
{"MTOGroup","unreadShareCount","()I",1,0},
{"MTOGroup","modifiedSeconds","()J",1,0},
{"MTOGroup","dispose","()V",1,0},
{"MTOGroupHomework","Id","()" T,1,0},
{"MTOGroupHomework","authorId","()" T,1,0},
{"MTOGroupHomework","answeredQuestionsCount","()I",1,0},
{"MTOGroupHomework","answerEndedSeconds","()J",1,0},
{"MTOGroupHomework","cannotHalfwayQuit","()Z",1,0},
{"MTOGroupHomework","dispose","()V",1,0},
{"MTOGroupHomework","endedSeconds","()J",1,0},
{"MTOGroupHomework","groupId","()" T,1,0},
{"MTOGroupHomework","hideCorrectAnswer","()Z",1,0},
{"MTOGroupHomework","isHandedIn","()Z",1,0},
{"MTOGroupHomework","isRedoing","()Z",1,0},
{"MTOGroupHomework","passScore","()F",1,0},
{"MTOGroupHomework","randomQuestions","()Z",1,0},
{"MTOGroupHomework","rankExcluded","()Z",1,0},
{"MTOGroupHomework","redoCanGiveHint","()Z",1,0},
{"MTOGroupHomework","setIsHandedIn","(Z)V",1,0},
{"MTOGroupHomework","setIsRedoing","(Z)V",1,0},
{"MTOGroupHomework","setRandomQuestions","(Z)V",1,0},
{"MTOGroupHomework","startedSeconds","()J",1,0},
{"MTOGroupHomework","title","()" T,1,0},
{"MTOGroupHomework","totalQuestionsCount","()I",1,0},
{"MTOGroupHomework","score","()F",1,0},
{"MTOGroupHomework","setScore","(F)V",1,0},
{"MTOGroupHomework","scoreTotal","()F",1,0},
{"MTOGroupHomework","total","()I",1,0},
{"MTOGroupHomework","totalHandedIn","()I",1,0},
{"MTOGroupHomework","countPassed","()I",1,0},
{"MTOGroupHomework","examServerId","()" T,1,0},
{"MTOGroupHomework","localIsHandedIn","()Z",1,0},
{"MTOGroupHomework","seeResultAfterEnd","()Z",1,0},
{"MTOGroupHomework","setSeeResultAfterEnd","(Z)V",1,0},
{"MTOGroupHomework","setLocalIsHandedIn","(Z)V",1,0},
{"MTOGroupHomework","statisticsCompleted","()Z",1,0},
{"MTOGroupHomework","oneSwitchDuration","()I",1,0},
{"MTOGroupHomework","maxSwitchAppTimes","()I",1,0},
{"MTOGroupHomework","isStarted","()Z",1,0},
{"MTOGroupHomework","isEnded","()Z",1,0},
{"MTOGroupHomework","markStatus","()I",1,0},
{"MTOGroupHomework","totalMarked","()I",1,0},
{"MTOGroupHomework","scoreLowest","()F",1,0},
{"MTOGroupHomework","scoreHighest","()F",1,0},
{"MTOGroupHomework","handedNo","()I",1,0},
{"MTOGroupHomework","isRead","()Z",1,0},
{"MTOGroupHomework","setIsRead","(Z)V",1,0},
{"MTOGroupHomework","authorName","()" T,1,0},
{"MTOGroupHomework","copyFromHandle","(J)J",1,1},
{"MTOGroupHomework","redoMode","()I",1,0},
{"MTOGroupMember","Id","()" T,1,0},
{"MTOGroupMember","dispose","()V",1,0},
{"MTOGroupMember","duration","()I",1,0},
{"MTOGroupMember","score","()F",1,0},
{"MTOGroupMember","isCorrect","()Z",1,0},
{"MTOGroupMember","isUnanswered","()Z",1,0},
{"MTOGroupMember","isHandedIn","()Z",1,0},
{"MTOGroupMember","handedNo","()I",1,0},
{"MTOGroupMember","handedInSeconds","()J",1,0},
{"MTOGroupMember","handedInCount","()I",1,0},
{"MTOGroupMember","markerComment","()" T,1,0},
{"MTOGroupMember","setStatus","(I)V",1,0},
{"MTOGroupMember","status","()I",1,0},
{"MTOGroupMember","hasThumbnail","()Z",1,0},
{"MTOGroupMember","totalMarkCount","()I",1,0},
{"MTOGroupMember","markedCount","()I",1,0},
{"MTOGroupMember","name","()" T,1,0},
{"MTOGroupMember","isAdmin","()Z",1,0},
{"MTOGroupMember","verificationMessage","()" T,1,0},
{"MTOGroupMember","totalScore","()D",1,0},
{"MTOGroupMemberHomeworkASInterface","examHandle","()J",1,0},
{"MTOGroupMemberHomeworkASInterface","homeworkHandle","()J",1,0},
{"MTOGroupMemberHomeworkASInterface","homeworkId","()" T,1,0},
{"MTOGroupMemberHomeworkASInterface","memberId","()" T,1,0},
{"MTOGroupMemberHomeworkASInterface","initialise","(JJJ" T ")V",1,0},
{"MTOGroupMemberHomeworkASInterface","initialiseWithNoes","(JJJ" T "[I)V",1,0},
{"MTOGroupMemberHomeworkASInterface","dispose","()V",1,0},
{"MTOGroupNotice","Id","()" T,1,0},
{"MTOGroupNotice","authorName","()" T,1,0},
{"MTOGroupNotice","body","()" T,1,0},
{"MTOGroupNotice","createdSeconds","()J",1,0},
{"MTOGroupNotice","dispose","()V",1,0},
{"MTOGroupNotice","groupName","()" T,1,0},
{"MTOGroupNotice","isRead","()Z",1,0},
{"MTOGroupNotice","isTop","()Z",1,0},
{"MTOGroupNotice","readCount","()I",1,0},
{"MTOGroupNotice","title","()" T,1,0},
{"MTOGroupedUserId","dispose","()V",1,0},
{"MTOGroupedUserId","id","()" T,1,0},
{"MTOGroupedUserId","name","()" T,1,0},
{"MTOGroupedUserId","ids","()[" T,1,0},
{"MTOHomeworkAnswerMark","no","()I",1,0},
{"MTOHomeworkAnswerMark","marked","()Z",1,0},
{"MTOHomeworkAnswerMark","setMarked","(Z)V",1,0},
{"MTOHomeworkAnswerMark","markerComment","()" T,1,0},
{"MTOHomeworkAnswerMark","setMarkerComment","(" T ")V",1,0},
{"MTOHomeworkAnswerMark","totalScore","()F",1,0},
{"MTOHomeworkAnswerMark","dispose","()V",1,0},
{"MTOHomeworkAnswerMark","getScore","(I)F",1,0},
{"MTOHomeworkAnswerMark","getCorrected","(I)Z",1,0},
{"MTOHomeworkAnswerMark","answersCount","()I",1,0},
{"MTOHomeworkAnswerMark","initialise","()V",1,0},
{"MTOHomeworkAnswerMark","markerId","()" T,1,0},
{"MTOHomeworkAnswerMark","setMarkerId","(" T ")V",1,0},
{"MTOHomeworkAnswerMark","memberId","()" T,1,0},
{"MTOHomeworkAnswerMark","setMemberId","(" T ")V",1,0},
{"MTOHomeworkAnswerMark","setScore","(IF)V",1,0},
{"MTOHomeworkAnswerMark","setCorrected","(IZ)V",1,0},
{"MTOHomeworkQuestionStat","dispose","()V",1,0},
{"MTOHomeworkQuestionStat","detailsHandles","()[J",1,0},
{"MTOHomeworkQuestionStat","scoreDetailsHandles","()[J",1,0},
{"MTOHomeworkQuestionStat","no","()I",1,0},
{"MTOHomeworkQuestionStat","answerNo","()I",1,0},
{"MTOHomeworkQuestionStat","rate","()F",1,0},
{"MTOHomeworkQuestionStat","corrects","()I",1,0},
{"MTOHomeworkQuestionStat","wrongs","()I",1,0},
{"MTOHomeworkQuestionStat","unanswers","()I",1,0},
{"MTOHomeworkQuestionStat","totalScore","()F",1,0},
{"MTOHomeworkQuestionStatDetail","answer","()" T,1,0},
{"MTOHomeworkQuestionStatDetail","dispose","()V",1,0},
{"MTOHomeworkQuestionStatDetail","rate","()F",1,0},
{"MTOHomeworkQuestionStatScoreDetail","dispose","()V",1,0},
{"MTOHomeworkQuestionStatScoreDetail","rate","()F",1,0},
{"MTOHomeworkQuestionStatScoreDetail","score","()F",1,0},
{"MTOImageDesc","url","()" T,1,0},
{"MTOImageDesc","title","()" T,1,0},
{"MTOImageDesc","width","()F",1,0},
{"MTOImageDesc","height","()F",1,0},
{"MTOImageDesc","dispose","()V",1,0},
{"MTOImportExamTask","initialise","(JJ" T T ")V",1,0},
{"MTOImportExamTask","importExam","(Z)I",1,0},
{"MTOImportExamTask","canCombineSheets","()Z",1,0},
{"MTOImportExamTask","combineSheets","(" K "MTOString;)[" T,1,0},
{"MTOImportExamTask","total","()I",1,0},
{"MTOImportExamTask","progress","()I",1,0},
{"MTOImportExamTask","running","()Z",1,0},
{"MTOImportExamTask","stop","()I",1,0},
{"MTOImportExamTask","getErrorHandle","()J",1,0},
{"MTOImportExamTask","getResultHandles","()[J",1,0},
{"MTOImportExamTask","getSheetCount","()I",1,0},
{"MTOImportExamTask","getTotalQuestionsCount","()I",1,0},
{"MTOImportExamTask","getCurrentSheetNo","()I",1,0},
{"MTOImportExamTask","waitTillFinish","()I",1,0},
{"MTOImportExamTask","dispose","()V",1,0},
{"MTOImportSheetResult","desc","()" T,1,0},
{"MTOImportSheetResult","examId","()" T,1,0},
{"MTOImportSheetResult","duration","()I",1,0},
{"MTOImportSheetResult","levelsCount","()I",1,0},
{"MTOImportSheetResult","rows","()I",1,0},
{"MTOImportSheetResult","questionsCount","()I",1,0},
{"MTOImportSheetResult","title","()" T,1,0},
{"MTOImportSheetResult","name","()" T,1,0},
{"MTOImportSheetResult","ret","()I",1,0},
{"MTOImportSheetResult","keywords","()" T,1,0},
{"MTOImportSheetResult","sectionsCount","()I",1,0},
{"MTOImportSheetResult","sheetName","()" T,1,0},
{"MTOImportSheetResult","dispose","()V",1,0},
{"MTOImportSheetResult","fileName","()" T,1,0},
{"MTOImportSheetResult","isLevelExam","()Z",1,0},
{"MTOImportSheetResult","isImportSuccess","()Z",1,0},
{"MTOImportSheetResult","getInvalidAnswerRows","()[I",1,0},
{"MTOImportSheetResult","getInvalidLevelRows","()[I",1,0},
{"MTOImportSheetResult","getNoAnswerRows","()[I",1,0},
{"MTOImportSheetResult","getNoFileNames","()[" T,1,0},
{"MTOImportSheetResult","getNoStemRows","()[I",1,0},
{"MTOImportSheetResult","getContainsUtf8mb4CharsRows","(II)" T,1,0},
{"MTOImportSheetResult","getNoScoreRows","()[I",1,0},
{"MTOJNICallback","setJNIEnv","()V",0,0},
{"MTOLevelExamASInterface","initialiseWithNoes","(JJ[I)V",1,0},
{"MTOLevelExamASInterface","initialise","(JJJ)V",1,0},
{"MTOLevelExamASInterface","dispose","()V",1,0},
{"MTOLevelExamASInterface","examHandle","()J",1,0},
{"MTOLevelExamASInterface","examLevelHandle","()J",1,0},
{"MTOLevelExamASInterface","updateLevelTitleAndDescHandle","(J)V",1,0},
{"MTOLevelExamASInterface","optionHandle","()J",1,0},
{"MTOLocalDB","initialise","()V",1,0},
{"MTOLocalDB","dispose","()V",1,0},
{"MTOLocalDB","open","(" T K "MTOInteger;)I",1,0},
{"MTOLocalDB","close","()V",1,0},
{"MTOLocalDB","repairDB","()I",1,0},
{"MTOLocalDB","prefsGetString","(" T K "MTOString;)I",1,0},
{"MTOLocalDB","prefsSetString","(" T T ")I",1,0},
{"MTOMultiExamASInterface","initialise","(JJ[J)V",1,0},
{"MTOMultiExamASInterface","dispose","()V",1,0},
{"MTOMultiExamASInterface","getExamHandle","(" T K "MTOLong;)Z",1,0},
{"MTOMultiExamASInterface","getQuestionWrongInfoHandle","(" T K "MTOLong;)Z",1,0},
{"MTOMultiExamASInterface","getQuestionNoHandleFromKey","(" T K "MTOLong;)Z",1,0},
{"MTOMultiExamASInterface","optionHandle","()J",1,0},
{"MTONoteHL","newHandle","()J",1,1},
{"MTONoteHL","dispose","()V",1,0},
{"MTONoteHL","start","()I",1,0},
{"MTONoteHL","setStart","(I)V",1,0},
{"MTONoteHL","len","()I",1,0},
{"MTONoteHL","setLen","(I)V",1,0},
{"MTOOrg","dispose","()V",1,0},
{"MTOOrg","Id","()" T,1,0},
{"MTOOrg","name","()" T,1,0},
{"MTOOrg","logoUrl","()" T,1,0},
{"MTOOrg","contactName","()" T,1,0},
{"MTOOrg","contactTelno","()" T,1,0},
{"MTOOrg","status","()I",1,0},
{"MTOPayDetail","dispose","()V",1,0},
{"MTOPayDetail","Id","()" T,1,0},
{"MTOPayDetail","summary","()" T,1,0},
{"MTOPayDetail","amount","()I",1,0},
{"MTOPayDetail","localizedAmount","()" T,1,0},
{"MTOPayDetail","payMethod","()I",1,0},
{"MTOPayDetail","tradeType","()I",1,0},
{"MTOPayDetail","osType","()I",1,0},
{"MTOPayDetail","createdSeconds","()J",1,0},
{"MTOPriceTier","dispose","()V",1,0},
{"MTOPriceTier","tierId","()I",1,0},
{"MTOPriceTier","title","()" T,1,0},
{"MTOPriceTier","price","()I",1,0},
{"MTOPublicExam","dispose","()V",1,0},
{"MTOPublicExam","mtestmId","()" T,1,0},
{"MTOPublicExam","serverId","()" T,1,0},
{"MTOPublicExam","title","()" T,1,0},
{"MTOPublicExam","version","()" T,1,0},
{"MTOPublicExam","description","()" T,1,0},
{"MTOPublicExam","createdSeconds","()J",1,0},
{"MTOPublicExam","authorId","()" T,1,0},
{"MTOPublicExam","authorName","()" T,1,0},
{"MTOPublicExam","questionsCount","()I",1,0},
{"MTOPublicExam","downloaded","()I",1,0},
{"MTOPublicExam","favorited","()I",1,0},
{"MTOPublicQuestion","dispose","()V",1,0},
{"MTOPublicQuestion","questionHandle","()J",1,0},
{"MTOPublicQuestion","serverId","()" T,1,0},
{"MTOPublicQuestion","type","()I",1,0},
{"MTOPublicQuestion","questionNo","()I",1,0},
{"MTOPublicQuestion","title","()" T,1,0},
{"MTOPublicQuestion","version","()" T,1,0},
{"MTOPublicQuestion","createdSeconds","()J",1,0},
{"MTOPublicQuestion","authorId","()" T,1,0},
{"MTOPublicQuestion","authorName","()" T,1,0},
{"MTOPublicQuestion","questionsCount","()I",1,0},
{"MTOPublicQuestion","downloaded","()I",1,0},
{"MTOPublicQuestion","favorited","()I",1,0},
{"MTOPublicQuestion","isFavorited","()Z",1,0},
{"MTOPublicQuestion","highlightedText","()" T,1,0},
{"MTOPublicQuestion","isNoted","()Z",1,0},
{"MTOPublicQuestion","note","()" T,1,0},
{"MTOPublicQuestion","jsonHL","()" T,1,0},
{"MTOPublicQuestionASInterface","initialise","(JJ)V",1,0},
{"MTOPublicQuestionASInterface","dispose","()V",1,0},
{"MTOPublicQuestionASInterface","getPublicQuestionHandle","(" T ")J",1,0},
{"MTOQuesionMarkingOption","dispose","()V",1,0},
{"MTOQuesionMarkingOption","initialise","()V",1,0},
{"MTOQuesionMarkingOption","answerTextMin","()Z",1,0},
{"MTOQuesionMarkingOption","setAnswerTextMin","(I)V",1,0},
{"MTOQuesionMarkingOption","answerTextMax","()Z",1,0},
{"MTOQuesionMarkingOption","setAnswerTextMax","(I)V",1,0},
{"MTOQuesionMarkingOption","allowUploadImage","()Z",1,0},
{"MTOQuesionMarkingOption","setAllowUploadImage","(Z)V",1,0},
{"MTOQuesionMarkingOption","allowUploadAudio","()Z",1,0},
{"MTOQuesionMarkingOption","setAllowUploadAudio","(Z)V",1,0},
{"MTOQuesionMarkingOption","allowUploadVideo","()Z",1,0},
{"MTOQuesionMarkingOption","setAllowUploadVideo","(Z)V",1,0},
{"MTOQuesionMarkingOption","allowAnswer","()Z",1,0},
{"MTOQuesionMarkingOption","setAllowAnswer","(Z)V",1,0},
{"MTOQuestion","dispose","()V",1,0},
{"MTOQuestion","descHandles","()[J",1,0},
{"MTOQuestion","optionDescHandles","()[J",1,0},
{"MTOQuestion","explanationDescHandles","()[J",1,0},
{"MTOQuestion","examId","()" T,1,0},
{"MTOQuestion","descId","()" T,1,0},
{"MTOQuestion","optionDescId","()" T,1,0},
{"MTOQuestion","explDescId","()" T,1,0},
{"MTOQuestion","no","()I",1,0},
{"MTOQuestion","virtualNo","()I",1,0},
{"MTOQuestion","type","()I",1,0},
{"MTOQuestion","isChoiceQuestion","()Z",1,0},
{"MTOQuestion","isFillBlankQuestion","()Z",1,0},
{"MTOQuestion","isTrueFalseQuestion","()Z",1,0},
{"MTOQuestion","isSingleChoiceQuestion","()Z",1,0},
{"MTOQuestion","getScore","()F",1,0},
{"MTOQuestion","getPartScore","()F",1,0},
{"MTOQuestion","getScores","()[F",1,0},
{"MTOQuestion","getAnswer","()" T,1,0},
{"MTOQuestion","getAllOptionNoes","()[I",1,0},
{"MTOQuestion","getAllMatchingNoes","()[I",1,0},
{"MTOQuestion","getChoiceAnswers","()[I",1,0},
{"MTOQuestion","getChoiceOriginalAnswers","()[I",1,0},
{"MTOQuestion","getChoiceOptionNoes","()" T,1,0},
{"MTOQuestion","setChoiceOptionNoes","(" T ")V",1,0},
{"MTOQuestion","setRandomizedChoiceOptionNoes","()V",1,0},
{"MTOQuestion","getTrueFalseAnswers","()[" T,1,0},
{"MTOQuestion","getFillInBlankAnswers","()[" T,1,0},
{"MTOQuestion","getMatchingAnswers","()[I",1,0},
{"MTOQuestion","getActualChoiceOptionNo","(I)I",1,0},
{"MTOQuestion","mainDescHandles","()[J",1,0},
{"MTOQuestion","correctAnswerHandles","()[J",1,0},
{"MTOQuestion","isFavorite","()Z",1,0},
{"MTOQuestion","isMastered","()Z",1,0},
{"MTOQuestion","matchingDescHandles","()[J",1,0},
{"MTOQuestion","matchDescId","()" T,1,0},
{"MTOQuestion","markChoiceOriginalAnswer","(I)Z",1,0},
{"MTOQuestion","markChoiceAnswer","(I)Z",1,0},
{"MTOQuestion","markChoiceAnswers","([IJ)Z",1,0},
{"MTOQuestion","markFillInBlankAnswer","(I" T ")Z",1,0},
{"MTOQuestion","markFillInBlankAnswers","([" T "J)Z",1,0},
{"MTOQuestion","markTrueFalseAnswer","(Z)Z",1,0},
{"MTOQuestion","markTrueFalseAnswers","([" T "J)Z",1,0},
{"MTOQuestion","markMatchingAnswer","(II)Z",1,0},
{"MTOQuestion","markMatchingAnswers","([IJ)Z",1,0},
{"MTOQuestion","markShortAnswer","(" T "JZ)Z",1,0},
{"MTOQuestion","markFlashcardAnswer","(ZJ)Z",1,0},
{"MTOQuestionAIExpl","dispose","()V",1,0},
{"MTOQuestionAIExpl","chatLineId","()" T,1,0},
{"MTOQuestionAIExpl","examId","()" T,1,0},
{"MTOQuestionAIExpl","content","()" T,1,0},
{"MTOQuestionAIExpl","isLiked","()Z",1,0},
{"MTOQuestionAIExpl","no","()I",1,0},
{"MTOQuestionAIExpl","setIsLiked","(Z)V",1,0},
{"MTOQuestionAIExpl","createdSeconds","()J",1,0},
{"MTOQuestionAnswer","initialise","()V",1,0},
{"MTOQuestionAnswer","dispose","()V",1,0},
{"MTOQuestionAnswer","examId","()" T,1,0},
{"MTOQuestionAnswer","examAnswerId","()" T,1,0},
{"MTOQuestionAnswer","no","()I",1,0},
{"MTOQuestionAnswer","questionNo","()I",1,0},
{"MTOQuestionAnswer","isAnswered","()Z",1,0},
{"MTOQuestionAnswer","isChoiceAnswered","(I)Z",1,0},
{"MTOQuestionAnswer","getChoiceOptionNoes","()" T,1,0},
{"MTOQuestionAnswer","getChoiceAnswers","()[I",1,0},
{"MTOQuestionAnswer","setChoiceOptionNoes","(" T ")V",1,0},
{"MTOQuestionAnswer","getTrueFalseAnswers","()[" T,1,0},
{"MTOQuestionAnswer","getFillInBlankAnswers","()[" T,1,0},
{"MTOQuestionAnswer","getMatchingAnswers","()[I",1,0},
{"MTOQuestionAnswer","getScore","()F",1,0},
{"MTOQuestionAnswer","isCorrect","()Z",1,0},
{"MTOQuestionAnswer","answerProgress","()I",1,0},
{"MTOQuestionAnswer","correctCount","()I",1,0},
{"MTOQuestionAnswer","isCorrectAnswerShow","()Z",1,0},
{"MTOQuestionAnswer","setIsCorrectAnswerShow","(Z)V",1,0},
{"MTOQuestionAnswer","isMarked","()Z",1,0},
{"MTOQuestionAnswer","isSeenAnswer","()Z",1,0},
{"MTOQuestionAnswer","duration","()I",1,0},
{"MTOQuestionAnswer","streakCount","()I",1,0},
{"MTOQuestionAnswer","retryNo","()I",1,0},
{"MTOQuestionAnswer","answerDisabled","()Z",1,0},
{"MTOQuestionAnswer","setAnswerDisabled","(Z)V",1,0},
{"MTOQuestionAnswer","answerIsChanged","()Z",1,0},
{"MTOQuestionAnswer","setAnswerIsChanged","(Z)V",1,0},
{"MTOQuestionAnswer","startedSeconds","()J",1,0},
{"MTOQuestionAnswer","answerHandles","()[J",1,0},
{"MTOQuestionAnswer","setExamId","(" T ")V",1,0},
{"MTOQuestionAnswer","setExamAnswerId","(" T ")V",1,0},
{"MTOQuestionAnswer","setNo","(I)V",1,0},
{"MTOQuestionAnswer","setQuestionNo","(I)V",1,0},
{"MTOQuestionAnswer","setStartedSeconds","(J)V",1,0},
{"MTOQuestionAnswer","setDuration","(I)V",1,0},
{"MTOQuestionAnswer","seenAnswer","()V",1,0},
{"MTOQuestionAnswerMM","initialise","()V",1,0},
{"MTOQuestionAnswerMM","dispose","()V",1,0},
{"MTOQuestionAnswerMM","examId","()" T,1,0},
{"MTOQuestionAnswerMM","examAnswerId","()" T,1,0},
{"MTOQuestionAnswerMM","no","()I",1,0},
{"MTOQuestionAnswerMM","setExamId","(" T ")V",1,0},
{"MTOQuestionAnswerMM","setExamAnswerId","(" T ")V",1,0},
{"MTOQuestionAnswerMM","setNo","(I)V",1,0},
{"MTOQuestionAnswerMM","marked","()Z",1,0},
{"MTOQuestionAnswerMM","markerId","()" T,1,0},
{"MTOQuestionAnswerMM","markerName","()" T,1,0},
{"MTOQuestionAnswerMM","markerComment","()" T,1,0},
{"MTOQuestionAnswerMM","markerCommentAtSeconds","()J",1,0},
{"MTOQuestionAnswerMM","setMarked","(Z)V",1,0},
{"MTOQuestionAnswerMM","setMarkerId","(" T ")V",1,0},
{"MTOQuestionAnswerMM","setMarkerComment","(" T ")V",1,0},
{"MTOQuestionAnswerMM","imageFileNames","()[" T,1,0},
{"MTOQuestionAnswerMM","audioFileNames","()[" T,1,0},
{"MTOQuestionAnswerMM","videoFileNames","()[" T,1,0},
{"MTOQuestionDesc","dispose","()V",1,0},
{"MTOQuestionDesc","textDesc","()" T,1,0},
{"MTOQuestionDesc","createFromTextHandle","(" T ")J",1,1},
{"MTOQuestionDesc","type","()I",1,0},
{"MTOQuestionDesc","no","()I",1,0},
{"MTOQuestionDesc","subNo","()I",1,0},
{"MTOQuestionDesc","videoDescHandle","()J",1,0},
{"MTOQuestionDesc","imageDescHandle","()J",1,0},
{"MTOQuestionDesc","audioDescHandle","()J",1,0},
{"MTOQuestionHighLight","dispose","()V",1,0},
{"MTOQuestionHighLight","addDescHL","(J)Z",1,0},
{"MTOQuestionHighLight","getDescHLHandles","(" T "II)[J",1,0},
{"MTOQuestionHighLight","removeDescHL","(J)Z",1,0},
{"MTOQuestionHighLight","addAnswerHL","(J)Z",1,0},
{"MTOQuestionHighLight","getAnswerHLHandles","(I)[J",1,0},
{"MTOQuestionHighLight","removeAnswerHL","(J)Z",1,0},
{"MTOQuestionHighLight","addNoteHL","(J)Z",1,0},
{"MTOQuestionHighLight","getNoteHLHandles","()[J",1,0},
{"MTOQuestionHighLight","removeNoteHL","(J)Z",1,0},
{"MTOQuestionHighLight","isModified","()Z",1,0},
{"MTOQuestionHighLight","setIsModified","(Z)V",1,0},
{"MTOQuestionHighLight","exportToJson","(" K "MTOString;)I",1,0},
{"MTOQuestionHighLight","importFromJson","(" T ")I",1,0},
{"MTOQuestionHighLight","newHandle","()J",1,1},
{"MTOQuestionHighLight","newHandleWithJsonHL","(" T ")J",1,1},
{"MTOQuestionScore","dispose","()V",1,0},
{"MTOQuestionScore","no","()I",1,0},
{"MTOQuestionScore","totalScore","()F",1,0},
{"MTOQuestionScore","selected","()Z",1,0},
{"MTOQuestionScore","setSelected","(Z)V",1,0},
{"MTOQuestionScore","answersCount","()I",1,0},
{"MTOQuestionScore","getScore","(I)F",1,0},
{"MTOQuestionScore","setSocre","(IF)V",1,0},
{"MTOQuestionSection","dispose","()V",1,0},
{"MTOQuestionSection","descHandles","()[J",1,0},
{"MTOQuestionSection","examId","()" T,1,0},
{"MTOQuestionSection","sectionTitle","()" T,1,0},
{"MTOQuestionSection","no","()I",1,0},
{"MTOQuestionSection","questionsCount","()I",1,0},
{"MTOQuestionSection","startQuestionNo","()I",1,0},
{"MTOQuestionWrongInfo","dispose","()V",1,0},
{"MTOQuestionWrongInfo","finalAnswerResult","()" T,1,0},
{"MTOQuestionWrongInfo","questionId","()I",1,0},
{"MTOQuestionWrongInfo","questionNo","()I",1,0},
{"MTOQuestionWrongInfo","wrongTimes","()I",1,0},
{"MTOQuestionWrongInfo","correctTimes","()I",1,0},
{"MTOQuestionWrongInfo","wronged","()Z",1,0},
{"MTOReceivedExam","dispose","()V",1,0},
{"MTOReceivedExam","serverId","()" T,1,0},
{"MTOReceivedExam","title","()" T,1,0},
{"MTOReceivedExam","version","()" T,1,0},
{"MTOReceivedExam","authorName","()" T,1,0},
{"MTOReceivedExam","authorId","()" T,1,0},
{"MTOReceivedExam","senderId","()" T,1,0},
{"MTOReceivedExam","senderName","()" T,1,0},
{"MTOReceivedExam","senderHasThumbnail","()Z",1,0},
{"MTOReceivedExam","threadId","()" T,1,0},
{"MTOReceivedExam","message","()" T,1,0},
{"MTOReceivedExam","createdSeconds","()J",1,0},
{"MTOReceivedExam","downloaded","()I",1,0},
{"MTOReceivedExam","favorited","()I",1,0},
{"MTOSentExam","dispose","()V",1,0},
{"MTOSentExam","serverId","()" T,1,0},
{"MTOSentExam","title","()" T,1,0},
{"MTOSentExam","version","()" T,1,0},
{"MTOSentExam","authorId","()" T,1,0},
{"MTOSentExam","authorName","()" T,1,0},
{"MTOSentExam","authorHasThumbnail","()Z",1,0},
{"MTOSentExam","threadId","()" T,1,0},
{"MTOSentExam","message","()" T,1,0},
{"MTOSentExam","createdSeconds","()J",1,0},
{"MTOSentExam","downloaded","()I",1,0},
{"MTOSentExam","favorited","()I",1,0},
{"MTOSingleExamASInterface","dispose","()V",1,0},
{"MTOSingleExamASInterface","initialise","(JJ[I)V",1,0},
{"MTOSingleExamASInterface","examHandle","()J",1,0},
{"MTOSingleExamASInterface","optionHandle","()J",1,0},
{"MTOSingleExamASInterface","getQuestionWrongInfoHandle","(" T K "MTOLong;)Z",1,0},
{"MTOStudyExamLogManager","studyExamSetAnswerResult","(ZZ)V",1,0},
{"MTOStudyExamLogManager","studyExamGotoSection","(" T T "ZI)V",1,0},
{"MTOStudyExamLogManager","studyExamGotoQuestion","(" T T "ZI)V",1,0},
{"MTOStudyExamLogManager","studyExamResume","()V",1,0},
{"MTOStudyExamLogManager","studyExamPause","()V",1,0},
{"MTOStudyExamLogManager","studyMode","()I",1,0},
{"MTOStudyExamLogManager","setStudyMode","(I)V",1,0},
{"MTOStudyExamLogManager","clearLogs","()V",1,0},
{"MTOStudyExamLogManager","dispose","()V",1,0},
{"MTOStudyExamLogManager","genStudyLogRecordHandles","()[J",1,0},
{"MTOStudyExamLogManager","newHandle","()J",1,1},
{"MTOStudyLogRecord","dispose","()V",1,0},
{"MTOStudyUDBLogManager","studyUDBSetAnswerResult","(ZZ)V",1,0},
{"MTOStudyUDBLogManager","studyUDBGotoQuestion","(II)V",1,0},
{"MTOStudyUDBLogManager","studyUDBResume","()V",1,0},
{"MTOStudyUDBLogManager","studyUDBPause","()V",1,0},
{"MTOStudyUDBLogManager","studyMode","()I",1,0},
{"MTOStudyUDBLogManager","setStudyMode","(I)V",1,0},
{"MTOStudyUDBLogManager","clearLogs","()V",1,0},
{"MTOStudyUDBLogManager","dispose","()V",1,0},
{"MTOStudyUDBLogManager","genStudyLogRecordHandles","()[J",1,0},
{"MTOStudyUDBLogManager","newHandle","()J",1,1},
{"MTOUDBASInterface","dispose","()V",1,0},
{"MTOUDBASInterface","initialise","(JJ[J)V",1,0},
{"MTOUDBASInterface","getQuestionWrongInfoHandle","(" T K "MTOLong;)Z",1,0},
{"MTOUDBASInterface","getQuestionNoHandleFromKey","(" T K "MTOLong;)Z",1,0},
{"MTOUDBASInterface","optionHandle","()J",1,0},
{"MTOUDBEditQuestion","dispose","()V",1,0},
{"MTOUDBEditQuestion","questionId","()I",1,0},
{"MTOUDBEditQuestion","originType","()I",1,0},
{"MTOUDBEditQuestion","isModified","()Z",1,0},
{"MTOUDBEditQuestion","setIsModified","(Z)V",1,0},
{"MTOUDBEditQuestion","setQuestionIsUnModified","()V",1,0},
{"MTOUDBEditQuestion","setHasMaterial","(Z)V",1,0},
{"MTOUDBEditQuestion","questionIsModified","()Z",1,0},
{"MTOUDBEditQuestion","hasMaterial","()Z",1,0},
{"MTOUDBEditQuestion","questionsCount","()I",1,0},
{"MTOUDBEditQuestion","removeItem","(I)V",1,0},
{"MTOUDBEditQuestion","categoryId","()I",1,0},
{"MTOUDBEditQuestion","difficultyLevel","()I",1,0},
{"MTOUDBEditQuestion","setCategoryId","(I)V",1,0},
{"MTOUDBEditQuestion","setDifficultyLevel","(I)V",1,0},
{"MTOUDBEditQuestion","isNewQuestion","()Z",1,0},
{"MTOUDBEditQuestion","getQuestionScore","(I)F",1,0},
{"MTOUDBEditQuestion","getItemHandle","(I)J",1,0},
{"MTOUDBEditQuestion","addItem","(J)V",1,0},
{"MTOUDBEditQuestion","insertItemAfter","(IJ)V",1,0},
{"MTOUDBEditQuestion","insertItemBefore","(IJ)V",1,0},
{"MTOUDBEditQuestion","updateItem","(JI)V",1,0},
{"MTOUDBEditQuestion","newQuestionHandle","()J",1,0},
{"MTOUDBFullQuestionCategory","dispose","()V",1,0},
{"MTOUDBFullQuestionCategory","getSelected","(I" K "MTOInteger;)Z",1,0},
{"MTOUDBFullQuestionCategory","setSelected","(IZ)Z",1,0},
{"MTOUDBFullQuestionCategory","getUnfoldedSelected","(I" K "MTOInteger;)Z",1,0},
{"MTOUDBFullQuestionCategory","setUnfoldedSelected","(IZ)Z",1,0},
{"MTOUDBFullQuestionCategory","getFolded","(I" K "MTOInteger;)Z",1,0},
{"MTOUDBFullQuestionCategory","setFolded","(IZ)Z",1,0},
{"MTOUDBFullQuestionCategory","setFirstSubsFolded","(Z)V",1,0},
{"MTOUDBFullQuestionCategory","totalSubCategories","()I",1,0},
{"MTOUDBFullQuestionCategory","totalUnfoldedSubCategories","()I",1,0},
{"MTOUDBFullQuestionCategory","totalSelectedSubCategories","()I",1,0},
{"MTOUDBFullQuestionCategory","totalQuestionIds","()I",1,0},
{"MTOUDBFullQuestionCategory","totalSubCategoriesById","(I)I",1,0},
{"MTOUDBFullQuestionCategory","totalQuestionIdsById","(I)I",1,0},
{"MTOUDBFullQuestionCategory","totalQuestionNoes","()I",1,0},
{"MTOUDBFullQuestionCategory","totalQuestionNoesById","(I)I",1,0},
{"MTOUDBFullQuestionCategory","changeSelected","(Z)V",1,0},
{"MTOUDBFullQuestionCategory","changeFolded","(Z)V",1,0},
{"MTOUDBFullQuestionCategory","doFilter","(I)V",1,0},
{"MTOUDBFullQuestionCategory","clearFilter","()V",1,0},
{"MTOUDBFullQuestionCategory","getSubCategory","(I" K "MTOLong;)Z",1,0},
{"MTOUDBFullQuestionCategory","getSubCategoryById","(I" K "MTOLong;)Z",1,0},
{"MTOUDBFullQuestionCategory","getUnfoldedSubCategory","(I" K "MTOLong;)Z",1,0},
{"MTOUDBFullQuestionCategory","getQuestionIdsFilterHandle","()J",1,0},
{"MTOUDBFullQuestionCategory","getSelectedQuestionIdsFilterHandle","()J",1,0},
{"MTOUDBFullQuestionCategory","getAllFavoritedQuestionNoHandles","()[J",1,0},
{"MTOUDBFullQuestionCategory","getAllNotedQuestionNoHandles","()[J",1,0},
{"MTOUDBFullQuestionCategory","getAllMasteredQuestionNoHandles","()[J",1,0},
{"MTOUDBFullQuestionCategory","getAllWrongedQuestionNoHandles","()[J",1,0},
{"MTOUDBFullQuestionCategory","getFilteredQuestionNoHandles","()[J",1,0},
{"MTOUDBFullQuestionCategory","getAllQuestionNoHandles","()[J",1,0},
{"MTOUDBFullQuestionCategory","getSubQuestionNoHandles","(I)[J",1,0},
{"MTOUDBFullQuestionCategory","getFilteredSubQuestionNoHandles","(I)[J",1,0},
{"MTOUDBFullQuestionCategory","getUnfoldedSubQuestionNoHandles","(I)[J",1,0},
{"MTOUDBFullQuestionCategory","getFilteredUnfoldedSubQuestionNoHandles","(I)[J",1,0},
{"MTOUDBFullQuestionCategory","getSelectedQuestionNoHandles","()[J",1,0},
{"MTOUDBParam","dispose","()V",1,0},
{"MTOUDBParam","autoAddWrongs","()Z",1,0},
{"MTOUDBParam","setAutoAddWrongs","(Z)V",1,0},
{"MTOUDBParam","limitContCorrectTimes","()I",1,0},
{"MTOUDBParam","limitContWrongTimes","()I",1,0},
{"MTOUDBParam","setLimitContCorrectTimes","(I)V",1,0},
{"MTOUDBParam","setLimitContWrongTimes","(I)V",1,0},
{"MTOUDBQuestionCategory","dispose","()V",1,0},
{"MTOUDBQuestionCategory","Id","()I",1,0},
{"MTOUDBQuestionCategory","level","()I",1,0},
{"MTOUDBQuestionCategory","setOrderNo","(I)V",1,0},
{"MTOUDBQuestionCategory","orderNo","()I",1,0},
{"MTOUDBQuestionCategory","setTitle","(" T ")V",1,0},
{"MTOUDBQuestionCategory","title","()" T,1,0},
{"MTOUDBQuestionCategory","filteredCount","()I",1,0},
{"MTOUDBQuestionCategory","questionCount","()I",1,0},
{"MTOUDBQuestionCategory","parentIds","()" T,1,0},
{"MTOUDBQuestionCategory","hasSub","()Z",1,0},
{"MTOUDBQuestionCategory","folded","()Z",1,0},
{"MTOUDBQuestionCategory","selected","()Z",1,0},
{"MTOUDBQuestionIdsFilter","dispose","()V",1,0},
{"MTOUDBQuestionIdsFilter","totalQuestionIds","()I",1,0},
{"MTOUDBQuestionIdsFilter","totalFilteredQuestionIds","()I",1,0},
{"MTOUDBQuestionIdsFilter","totalQuestions","()I",1,0},
{"MTOUDBQuestionIdsFilter","totalFilteredQuestions","()I",1,0},
{"MTOUDBQuestionIdsFilter","filterWithFavorited","(Z)V",1,0},
{"MTOUDBQuestionIdsFilter","filterWithNoted","(Z)V",1,0},
{"MTOUDBQuestionIdsFilter","filterWithMastered","(Z)V",1,0},
{"MTOUDBQuestionIdsFilter","filterWithWronged","(Z)V",1,0},
{"MTOUDBQuestionIdsFilter","filterWithDifficultLevels","([I)V",1,0},
{"MTOUDBQuestionIdsFilter","clearFilter","()V",1,0},
{"MTOUDBQuestionIdsFilter","getFilteredQuestionNoHandles","()[J",1,0},
{"MTOUDBQuestionIdsFilter","getRandomFilteredQuestionNoHandles","(I)[J",1,0},
{"MTOUDBQuestionNo","dispose","()V",1,0},
{"MTOUDBQuestionNo","questionId","()I",1,0},
{"MTOUDBQuestionNo","questionNo","()I",1,0},
{"MTOUDBQuestionNo","newHandle","(II)J",1,1},
{"MTOUDBQuestionSummary","dispose","()V",1,0},
{"MTOUDBQuestionSummary","questionId","()I",1,0},
{"MTOUDBQuestionSummary","questionNo","()I",1,0},
{"MTOUDBQuestionSummary","categoryId","()I",1,0},
{"MTOUDBQuestionSummary","categoryTitle","()" T,1,0},
{"MTOUDBQuestionSummary","difficultyLevel","()I",1,0},
{"MTOUDBQuestionSummary","mastered","()Z",1,0},
{"MTOUDBQuestionSummary","noted","()Z",1,0},
{"MTOUDBQuestionSummary","descText","()" T,1,0},
{"MTOUploadExamTask","initialise","(JJJ)V",1,0},
{"MTOUploadExamTask","progress","()I",1,0},
{"MTOUploadExamTask","total","()I",1,0},
{"MTOUploadExamTask","examStatus","()I",1,0},
{"MTOUploadExamTask","dispose","()V",1,0},
{"MTOUploadExamTask","getErrorHandle","()J",1,0},
{"MTOUploadExamTask","running","()Z",1,0},
{"MTOUploadExamTask","waitTillFinish","()I",1,0},
{"MTOUploadExamTask","stop","()I",1,0},
{"MTOUploadExamTask","uploadExam","(" T "ZZ)I",1,0},
{"MTOUploadExamTask","uploadHomeworkHandle","(" T T T "II[" T "FIIZZIZZZZII)I",1,0},
{"MTOUploadedExam","dispose","()V",1,0},
{"MTOUploadedExam","title","()" T,1,0},
{"MTOUploadedExam","serverId","()" T,1,0},
{"MTOUploadedExam","mtestmId","()" T,1,0},
{"MTOUploadedExam","isPrivate","()Z",1,0},
{"MTOUploadedExam","status","()I",1,0},
{"MTOUploadedExam","questionsCount","()I",1,0},
{"MTOUploadedExam","version","()" T,1,0},
{"MTOUploadedExam","createdSeconds","()J",1,0},
{"MTOUploadedExam","downloaded","()I",1,0},
{"MTOUploadedExam","favorited","()I",1,0},
{"MTOUploadedExam","storage","()J",1,0},
{"MTOUser","dispose","()V",1,0},
{"MTOUser","Id","()" T,1,0},
{"MTOUser","userName","()" T,1,0},
{"MTOUser","alias","()" T,1,0},
{"MTOUser","desc","()" T,1,0},
{"MTOUser","certDesc","()" T,1,0},
{"MTOUser","examCount","()I",1,0},
{"MTOUser","followCount","()I",1,0},
{"MTOUser","isMyFollow","()Z",1,0},
{"MTOUser","followerCount","()I",1,0},
{"MTOUser","ipRegion","()" T,1,0},
{"MTOUser","isPaid","()Z",1,0},
{"MTOUser","displayedName","()" T,1,0},
{"MTOUser","name","()" T,1,0},
{"MTOUser","isPartner","()Z",1,0},
{"MTOUser","isMyContact","()Z",1,0},
{"MTOUser","popularBundleHandles","()[J",1,0},
{"MTOUser","hasThumbnail","()Z",1,0},
{"MTOUser","thumbnailUrl","()" T,1,0},
{"MTOUser","createdSeconds","()J",1,0},
{"MTOUser","hideHisShares","()Z",1,0},
{"MTOUser","dontSendShares","()Z",1,0},
{"MTOUser","examDownloads","()I",1,0},
{"MTOUser","examFavorites","()I",1,0},
{"MTOUser","examReviews","()I",1,0},
{"MTOUser","setFollowerCount","(I)V",1,0},
{"MTOUser","setFollowCount","(I)V",1,0},
{"MTOUser","setIsMyFollow","(Z)V",1,0},
{"MTOUserCompany","Id","()" T,1,0},
{"MTOUserCompany","creatorId","()" T,1,0},
{"MTOUserCompany","creatorName","()" T,1,0},
{"MTOUserCompany","isAdmin","()Z",1,0},
{"MTOUserCompany","logo","()" T,1,0},
{"MTOUserCompany","name","()" T,1,0},
{"MTOUserCompany","gcType","()" T,1,0},
{"MTOUserCompany","ipRegion","()" T,1,0},
{"MTOUserCompany","uscCode","()" T,1,0},
{"MTOUserCompany","registeredAddress","()" T,1,0},
{"MTOUserCompany","jobName","()" T,1,0},
{"MTOUserCompany","jobDepartment","()" T,1,0},
{"MTOUserCompany","expirationSeconds","()J",1,0},
{"MTOUserCompany","externalContactInfo","()" T,1,0},
{"MTOUserCompany","dispose","()V",1,0},
{"MTOUserDailyProceeds","dispose","()V",1,0},
{"MTOUserDailyProceeds","year","()I",1,0},
{"MTOUserDailyProceeds","month","()I",1,0},
{"MTOUserDailyProceeds","day","()I",1,0},
{"MTOUserDailyProceeds","proceeds","()F",1,0},
{"MTOUserDailyProceeds","transCount","()I",1,0},
{"MTOUserDailyProceeds","amount","()F",1,0},
{"MTOUserDailyProceeds","detailsCount","()I",1,0},
{"MTOUserDailyProceeds","getDetailHandle","(I)J",1,0},
{"MTOUserDailyProceeds","addDetailsIfSameDayHandle","(J)Z",1,0},
{"MTOUserExam","dispose","()V",1,0},
{"MTOUserExam","title","()" T,1,0},
{"MTOUserExam","authorName","()" T,1,0},
{"MTOUserExam","serverId","()" T,1,0},
{"MTOUserExam","version","()" T,1,0},
{"MTOUserExam","createdSeconds","()J",1,0},
{"MTOUserExam","total","()I",1,0},
{"MTOUserExam","wrongs","()I",1,0},
{"MTOUserExam","favorites","()I",1,0},
{"MTOUserExam","notes","()I",1,0},
{"MTOUserGroup","initialise","()V",1,0},
{"MTOUserGroup","dispose","()V",1,0},
{"MTOUserGroup","groupId","()" T,1,0},
{"MTOUserGroup","setGroupId","(" T ")V",1,0},
{"MTOUserGroup","groupName","()" T,1,0},
{"MTOUserGroup","setGroupName","(" T ")V",1,0},
{"MTOUserIDVerifyRec","initialise","()V",1,0},
{"MTOUserIDVerifyRec","dispose","()V",1,0},
{"MTOUserIDVerifyRec","method","()I",1,0},
{"MTOUserIDVerifyRec","certifyId","()" T,1,0},
{"MTOUserIDVerifyRec","returnUrl","()" T,1,0},
{"MTOUserIDVerifyRec","certifyUrl","()" T,1,0},
{"MTOUserIDVerifyRec","bizCode","()" T,1,0},
{"MTOUserIDVerifyRec","certType","()I",1,0},
{"MTOUserIDVerifyRec","certName","()" T,1,0},
{"MTOUserIDVerifyRec","certNameMasked","()" T,1,0},
{"MTOUserIDVerifyRec","certNo","()" T,1,0},
{"MTOUserIDVerifyRec","certNoMasked","()" T,1,0},
{"MTOUserIDVerifyRec","status","()I",1,0},
{"MTOUserNotice","dispose","()V",1,0},
{"MTOUserNotice","isRead","()Z",1,0},
{"MTOUserNotice","setIsRead","(Z)V",1,0},
{"MTOUserNotice","createdSeconds","()J",1,0},
{"MTOUserNotice","noticeId","()" T,1,0},
{"MTOUserNotice","title","()" T,1,0},
{"MTOUserNotice","body","()" T,1,0},
{"MTOUserNotice","bodyUrl","()" T,1,0},
{"MTOUserNotice","noticeType","()I",1,0},
{"MTOUserProceeds","dispose","()V",1,0},
{"MTOUserProceeds","payId","()" T,1,0},
{"MTOUserProceeds","itemType","()I",1,0},
{"MTOUserProceeds","itemId","()" T,1,0},
{"MTOUserProceeds","itemName","()" T,1,0},
{"MTOUserProceeds","amount","()F",1,0},
{"MTOUserProceeds","proceeds","()F",1,0},
{"MTOUserProceeds","payMethod","()I",1,0},
{"MTOUserProceeds","createdSeconds","()J",1,0},
{"MTOUserStudyStatisticsLog","dispose","()V",1,0},
{"MTOUserStudyStatisticsLog","corrects","()I",1,0},
{"MTOUserStudyStatisticsLog","questions","()I",1,0},
{"MTOUserStudyStatisticsLog","duration","()I",1,0},
{"MTOUserStudyStatisticsLog","correctRate","()F",1,0},
{"MTOUserStudyStatisticsLog","year","()I",1,0},
{"MTOUserStudyStatisticsLog","month","()I",1,0},
{"MTOUserStudyStatisticsLog","day","()I",1,0},
{"MTOUserStudyStatisticsLogDetail","dispose","()V",1,0},
{"MTOUserStudyStatisticsLogDetail","corrects","()I",1,0},
{"MTOUserStudyStatisticsLogDetail","questions","()I",1,0},
{"MTOUserStudyStatisticsLogDetail","duration","()I",1,0},
{"MTOUserStudyStatisticsLogDetail","correctRate","()F",1,0},
{"MTOUserStudyStatisticsLogDetail","year","()I",1,0},
{"MTOUserStudyStatisticsLogDetail","month","()I",1,0},
{"MTOUserStudyStatisticsLogDetail","day","()I",1,0},
{"MTOUserStudyStatisticsLogDetail","examTitle","()" T,1,0},
{"MTOUserStudyStatisticsLogDetail","examVersion","()" T,1,0},
{"MTOUserStudyStatisticsLogDetail","serverId","()" T,1,0},
{"MTOUserStudyStatisticsLogDetail","studyContentType","()I",1,0},
{"MTOUserStudyStatisticsManager","newHandle","()J",1,1},
{"MTOUserStudyStatisticsManager","dispose","()V",1,0},
{"MTOUserStudyStatisticsManager","fromYear","()I",1,0},
{"MTOUserStudyStatisticsManager","fromMonth","()I",1,0},
{"MTOUserStudyStatisticsManager","fromDay","()I",1,0},
{"MTOUserStudyStatisticsManager","toYear","()I",1,0},
{"MTOUserStudyStatisticsManager","toMonth","()I",1,0},
{"MTOUserStudyStatisticsManager","toDay","()I",1,0},
{"MTOUserStudyStatisticsManager","getLastDaysStatistics","(I" K "MTOInteger;" K "MTOInteger;" K "MTOInteger;)V",1,0},
{"MTOUserStudyStatisticsManager","getStudyLogRecordHandles","()[J",1,0},
{"MTOUserStudyStatisticsManager","setStudyLogRecordHandle","(J)V",1,0},
{"MTOUserStudyStatisticsManager","getStudyLogDetailHandles","(III)[J",1,0},
{"MTOUserStudyStatisticsManager","addStudyLogDetailHandle","(J)V",1,0},
{"MTOUserTotalProceeds","initialise","()V",1,0},
{"MTOUserTotalProceeds","dispose","()V",1,0},
{"MTOUserTotalProceeds","totalProceeds","()F",1,0},
{"MTOUserTotalProceeds","todayProceeds","()F",1,0},
{"MTOUserTotalProceeds","thisMonthProceeds","()F",1,0},
{"MTOUserVIPInfo","dispose","()V",1,0},
{"MTOUserVIPInfo","isIndividualVip","()Z",1,0},
{"MTOUserVIPInfo","hadBeenPaid","()Z",1,0},
{"MTOUserVIPInfo","plan","()I",1,0},
{"MTOUserVIPInfo","vipDaysLeft","()I",1,0},
{"MTOUserVIPInfo","vipExpiredSeconds","()J",1,0},
{"MTOUserVIPInfo","todaySeconds","()J",1,0},
{"MTOVIPPackage","dispose","()V",1,0},
{"MTOVIPPackage","Id","()" T,1,0},
{"MTOVIPPackage","title","()" T,1,0},
{"MTOVIPPackage","months","()I",1,0},
{"MTOVIPPackage","price","()I",1,0},
{"MTOVIPPackage","originalPrice","()I",1,0},
{"MTOVIPPackage","productId","()" T,1,0},
{"MTOVideoDesc","dispose","()V",1,0},
{"MTOVideoDesc","title","()" T,1,0},
{"MTOVideoDesc","url","()" T,1,0},
{"MTOQuestion","mainDescId","()" T,1,0},
};
const int mto_native_count = 2378;

FO(jstring, CommonJNI, version, 0, (EI))
FJ(jint, CommonJNI, versionCode, 1, (EI))
FJ(jint, CommonJNI, logTurnedOn, 2, (EI, jboolean a0), J(a0))
FV(MTOAccount, initialise, 3, (EI, jlong a0, jstring a1, jstring a2, jstring a3, jstring a4), J(a0), O(a1), O(a2), O(a3), O(a4))
FV(MTOAccount, dispose, 4, (EI))
FJ(jint, MTOAccount, setClientApp, 5, (EI, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4), O(a0), O(a1), O(a2), O(a3), O(a4))
FO(jstring, MTOAccount, accessToken, 6, (EI))
FJ(jboolean, MTOAccount, idVerified, 7, (EI))
FJ(jboolean, MTOAccount, mobileVerified, 8, (EI))
FJ(jboolean, MTOAccount, mobileIsExpired, 9, (EI))
FJ(jboolean, MTOAccount, emailIsEmpty, 10, (EI))
FJ(jboolean, MTOAccount, pwdIsEmpty, 11, (EI))
FJ(jint, MTOAccount, pwdStrength, 12, (EI))
FJ(jint, MTOAccount, requestMobileVCForLinkMobile, 13, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, requestMobileVCForVerifyMobile, 14, (EI))
FJ(jint, MTOAccount, requestEmailVCForUpdatePwd, 15, (EI))
FJ(jint, MTOAccount, requestMobileVCForUpdatePwd, 16, (EI))
FJ(jint, MTOAccount, requestMobileVCForRegister, 17, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, requestMobileVCForResetPassword, 18, (EI, jstring a0), O(a0))
FO(jlongArray, MTOAccount, weixinMobileLoginHandles, 19, (EI, jstring a0, jstring a1, jstring a2, jobject a3), O(a0), O(a1), O(a2), O(a3))
FJ(jint, MTOAccount, requestMobileVCForWeixinLogin, 20, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, verifyMobile, 21, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, localLogout, 22, (EI))
FO(jlongArray, MTOAccount, loginHandles, 23, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOAccount, facebookLogin, 24, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOAccount, googleLogin, 25, (EI, jstring a0), O(a0))
FO(jlongArray, MTOAccount, weixinLoginHandles, 26, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOAccount, mobileResetUserPassword, 27, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FJ(jint, MTOAccount, updatePassword, 28, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOAccount, updatePasswordByEmail, 29, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOAccount, updatePasswordByMobile, 30, (EI, jstring a0, jstring a1), O(a0), O(a1))
FO(jstring, MTOAccount, mobile, 31, (EI))
FO(jstring, MTOAccount, emailAddress, 32, (EI))
FO(jstring, MTOAccount, name, 33, (EI))
FO(jstring, MTOAccount, desc, 34, (EI))
FJ(jboolean, MTOAccount, isPartner, 35, (EI))
FO(jstring, MTOAccount, wxNickname, 36, (EI))
FJ(jboolean, MTOAccount, linkedWeixin, 37, (EI))
FO(jstring, MTOAccount, clientIp, 38, (EI))
FO(jstring, MTOAccount, appVersion, 39, (EI))
FJ(jint, MTOAccount, appOSType, 40, (EI))
FO(jstring, MTOAccount, osVersion, 41, (EI))
FV(MTOAccount, setMobile, 42, (EI, jstring a0), O(a0))
FV(MTOAccount, setEmailAddress, 43, (EI, jstring a0), O(a0))
FV(MTOAccount, setName, 44, (EI, jstring a0), O(a0))
FV(MTOAccount, setDesc, 45, (EI, jstring a0), O(a0))
FV(MTOAccount, setScreenSize, 46, (EI, jint a0, jint a1), J(a0), J(a1))
FV(MTOAccount, setLocation, 47, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FV(MTOAccount, setUUID, 48, (EI, jstring a0), O(a0))
FV(MTOAccount, setUserName, 49, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, uploadThumbnail, 50, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, getThumbnail, 51, (EI, jobject a0), O(a0))
FJ(jint, MTOAccount, deleteThumbnail, 52, (EI))
FJ(jboolean, MTOAccount, hasThumbnail, 53, (EI))
FJ(jint, MTOAccount, update, 54, (EI))
FJ(jint, MTOAccount, syncInternal, 55, (EI, jobject a0), O(a0))
FO(jstring, MTOAccount, userId, 56, (EI))
FO(jstring, MTOAccount, userName, 57, (EI))
FJ(jint, MTOAccount, loginType, 58, (EI))
FJ(jint, MTOAccount, userLogout, 59, (EI, jboolean a0), J(a0))
FJ(jint, MTOAccount, userRegister, 60, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, companyUserRegister, 61, (EI, jstring a0, jstring a1, jint a2), O(a0), O(a1), J(a2))
FJ(jint, MTOAccount, resetUserPassword, 62, (EI, jstring a0), O(a0))
FO(jlongArray, MTOAccount, companyUserLoginHandles, 63, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, sendFeedback, 64, (EI, jstring a0), O(a0))
FO(jlongArray, MTOAccount, companyMobileRegisterHandles, 65, (EI, jstring a0, jstring a1, jstring a2, jint a3), O(a0), O(a1), O(a2), J(a3))
FO(jlongArray, MTOAccount, getCompanyHandles, 66, (EI))
FJ(jint, MTOAccount, getCompanyInfoHandle, 67, (EI, jobject a0), O(a0))
FJ(jint, MTOAccount, updateNotificationDeviceToken, 68, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, changeHostUrl, 69, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, userMobileRegister, 70, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOAccount, userLinkWeiXin, 71, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, userLinkEmailAddress, 72, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, userLinkMobile, 73, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOAccount, userLinkEmailAddressByPassword, 74, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOAccount, userLinkMobileByPassword, 75, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FJ(jint, MTOAccount, userUnlinkWeiXin, 76, (EI))
FJ(jint, MTOAccount, userDeactivate, 77, (EI, jstring a0), O(a0))
FO(jstring, MTOAccount, getHostUrl, 78, (EI))
FJ(jint, MTOAccount, getUserPolicyVersion, 79, (EI, jobject a0), O(a0))
FJ(jlong, MTOAccount, getCurrentCompanyHandle, 80, (EI))
FO(jstring, MTOAccount, getCurrentCompanyId, 81, (EI))
FJ(jint, MTOAccount, setCurrentCompanyId, 82, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, getAppLastVersion, 83, (EI, jobject a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOAccount, getStorage, 84, (EI, jobject a0, jobject a1, jobject a2, jobject a3, jobject a4, jobject a5, jobject a6), O(a0), O(a1), O(a2), O(a3), O(a4), O(a5), O(a6))
FJ(jint, MTOAccount, getUserCreatedInfo, 85, (EI, jobject a0, jobject a1, jobject a2, jobject a3), O(a0), O(a1), O(a2), O(a3))
FJ(jint, MTOAccount, getExamsStatistics, 86, (EI, jobject a0, jobject a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jint, MTOAccount, getUserIsPaid, 87, (EI, jobject a0), O(a0))
FJ(jint, MTOAccount, followUser, 88, (EI, jstring a0), O(a0))
FJ(jint, MTOAccount, unfollowUser, 89, (EI, jstring a0), O(a0))
FJ(jboolean, MTOAccount, isValid, 90, (EI))
FJ(jint, MTOAccount, followCount, 91, (EI))
FJ(jint, MTOAccount, followerCount, 92, (EI))
FJ(jlong, MTOAccount, udbStorageQuota, 93, (EI))
FJ(jint, MTOAccount, udbQuestionsQuota, 94, (EI))
FJ(jint, MTOAccount, setHideExamRank, 95, (EI, jboolean a0), J(a0))
FJ(jint, MTOAccount, uploadCrashLog, 96, (EI, jstring a0), O(a0))
FJ(jboolean, MTOAccount, isExpired, 97, (EI))
FJ(jlong, MTOAccount, getErrorHandle, 98, (EI))
FJ(jlong, MTOAccount, getErrorHandleFromHttpResponse, 99, (EI, jlong a0, jstring a1), J(a0), O(a1))
FV(MTOAnswerDesc, dispose, 100, (EI))
FO(jstring, MTOAnswerDesc, answer, 101, (EI))
FV(MTOAnswerDesc, setAnswer, 102, (EI, jstring a0), O(a0))
FJ(jboolean, MTOAnswerDesc, isMarked, 103, (EI))
FV(MTOAnswerDesc, setIsMarked, 104, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOAnswerDesc, isCorrect, 105, (EI))
FV(MTOAnswerDesc, setIsCorrect, 106, (EI, jboolean a0), J(a0))
FD(jfloat, MTOAnswerDesc, score, 107, (EI))
FV(MTOAnswerDesc, setScore, 108, (EI, jfloat a0), D(a0))
FJ(jint, MTOAnswerDesc, progress, 109, (EI))
FV(MTOAnswerDesc, setProgress, 110, (EI, jint a0), J(a0))
FJ(jint, MTOAnswerDesc, type, 111, (EI))
FV(MTOAnswerDesc, setType, 112, (EI, jstring a0), O(a0))
FV(MTOAnswerHL, dispose, 113, (EI))
FJ(jlong, MTOAnswerHL, newHandle, 114, (ES))
FJ(jint, MTOAnswerHL, no, 115, (EI))
FV(MTOAnswerHL, setNo, 116, (EI, jint a0), J(a0))
FJ(jint, MTOAnswerHL, start, 117, (EI))
FV(MTOAnswerHL, setStart, 118, (EI, jint a0), J(a0))
FJ(jint, MTOAnswerHL, len, 119, (EI))
FV(MTOAnswerHL, setLen, 120, (EI, jint a0), J(a0))
FV(MTOAnswerSheetManager, initWithSingleExamASInterface, 121, (EI, jlong a0), J(a0))
FV(MTOAnswerSheetManager, initWithMultiExamASInterface, 122, (EI, jlong a0), J(a0))
FV(MTOAnswerSheetManager, initWithDoHomeworkASInterface, 123, (EI, jlong a0), J(a0))
FV(MTOAnswerSheetManager, initWithGroupMemberHomeWorkASInterface, 124, (EI, jlong a0), J(a0))
FV(MTOAnswerSheetManager, initWithLevelExamASInterface, 125, (EI, jlong a0), J(a0))
FV(MTOAnswerSheetManager, initWithPublicQuestionASInterface, 126, (EI, jlong a0), J(a0))
FV(MTOAnswerSheetManager, initWithUDBASInterface, 127, (EI, jlong a0), J(a0))
FV(MTOAnswerSheetManager, dispose, 128, (EI))
FJ(jlong, MTOAnswerSheetManager, getErrorHandle, 129, (EI))
FJ(jint, MTOAnswerSheetManager, getItemsCount, 130, (EI))
FJ(jint, MTOAnswerSheetManager, getItemHandleAtIndex, 131, (EI, jint a0, jobject a1), J(a0), O(a1))
FO(jstring, MTOAnswerSheetManager, title, 132, (EI))
FJ(jint, MTOAnswerSheetManager, loadStruct, 133, (EI))
FJ(jint, MTOAnswerSheetManager, initPages, 134, (EI))
FJ(jint, MTOAnswerSheetManager, totalSections, 135, (EI))
FJ(jint, MTOAnswerSheetManager, totalQuestions, 136, (EI))
FJ(jint, MTOAnswerSheetManager, setQuestionWronged, 137, (EI, jlong a0, jboolean a1), J(a0), J(a1))
FJ(jint, MTOAnswerSheetManager, setQuestionFavorited, 138, (EI, jlong a0, jboolean a1), J(a0), J(a1))
FJ(jint, MTOAnswerSheetManager, setQuestionMastered, 139, (EI, jlong a0, jboolean a1), J(a0), J(a1))
FJ(jboolean, MTOAnswerSheetManager, isQuestionAddedToUDB, 140, (EI, jlong a0), J(a0))
FJ(jint, MTOAnswerSheetManager, startAnswer, 141, (EI))
FJ(jint, MTOAnswerSheetManager, getSwitchAppTimes, 142, (EI))
FJ(jint, MTOAnswerSheetManager, getQuestionSectionWithItemIndex, 143, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOAnswerSheetManager, getQuestionSection, 144, (EI, jlong a0, jobject a1), J(a0), O(a1))
FJ(jboolean, MTOAnswerSheetManager, pageIsLoaded, 145, (EI))
FJ(jboolean, MTOAnswerSheetManager, pageIsFiltered, 146, (EI))
FJ(jboolean, MTOAnswerSheetManager, isCurPageLast, 147, (EI))
FJ(jboolean, MTOAnswerSheetManager, filterUnanswers, 148, (EI))
FJ(jboolean, MTOAnswerSheetManager, filterCorrects, 149, (EI))
FJ(jboolean, MTOAnswerSheetManager, filterWrongs, 150, (EI))
FJ(jint, MTOAnswerSheetManager, getCorrects, 151, (EI))
FJ(jint, MTOAnswerSheetManager, getWrongs, 152, (EI))
FJ(jint, MTOAnswerSheetManager, getUnanswers, 153, (EI))
FJ(jboolean, MTOAnswerSheetManager, gotoPageAtItemIndex, 154, (EI, jint a0), J(a0))
FJ(jboolean, MTOAnswerSheetManager, getFirstUnansweredItemIndex, 155, (EI, jobject a0), O(a0))
FJ(jint, MTOAnswerSheetManager, getCurPageNo, 156, (EI))
FJ(jboolean, MTOAnswerSheetManager, gotoNextUnansweredPage, 157, (EI))
FJ(jint, MTOAnswerSheetManager, saveQuestionAnswer, 158, (EI, jlong a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOAnswerSheetManager, saveQuestionAnswerWithItem, 159, (EI, jlong a0, jobject a1), J(a0), O(a1))
FJ(jboolean, MTOAnswerSheetManager, isCurPageFirst, 160, (EI))
FJ(jboolean, MTOAnswerSheetManager, gotoPrevPage, 161, (EI))
FV(MTOAnswerSheetManager, getIntensivePracPendingCount, 162, (EI, jobject a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOAnswerSheetManager, startSwitchApp, 163, (EI))
FV(MTOAnswerSheetManager, checkInTimerBlock, 164, (EI, jobject a0, jobject a1), O(a0), O(a1))
FV(MTOAnswerSheetManager, checkAfterQuestionAnswered, 165, (EI, jobject a0, jobject a1), O(a0), O(a1))
FV(MTOAnswerSheetManager, checkAfterSwitchedApp, 166, (EI, jobject a0), O(a0))
FJ(jint, MTOAnswerSheetManager, endSwitchApp, 167, (EI))
FJ(jint, MTOAnswerSheetManager, saveAnswerMMFile, 168, (EI, jlong a0, jstring a1, jint a2, jobject a3), J(a0), O(a1), J(a2), O(a3))
FJ(jint, MTOAnswerSheetManager, localSaveExamAnswerMMFile, 169, (EI, jstring a0, jstring a1, jstring a2, jint a3, jint a4, jobject a5), O(a0), O(a1), O(a2), J(a3), J(a4), O(a5))
FJ(jint, MTOAnswerSheetManager, deleteAnswerMMFile, 170, (EI, jlong a0, jstring a1), J(a0), O(a1))
FO(jstring, MTOAnswerSheetManager, getAnswerMMFilePath, 171, (EI, jlong a0, jstring a1), J(a0), O(a1))
FO(jstring, MTOAnswerSheetManager, getAttachedFilePath, 172, (EI, jlong a0, jstring a1), J(a0), O(a1))
FJ(jint, MTOAnswerSheetManager, saveQuestionAnswerMM, 173, (EI, jlong a0, jobjectArray a1, jobjectArray a2), J(a0), O(a1), O(a2))
FD(jdouble, MTOAnswerSheetManager, getScore, 174, (EI))
FJ(jboolean, MTOAnswerSheetManager, isPercentScore, 175, (EI))
FJ(jint, MTOAnswerSheetManager, getPassedCount, 176, (EI))
FJ(jint, MTOAnswerSheetManager, getPageCount, 177, (EI))
FJ(jint, MTOAnswerSheetManager, getVisiblePageCount, 178, (EI))
FJ(jint, MTOAnswerSheetManager, reloadItem, 179, (EI, jlong a0), J(a0))
FJ(jint, MTOAnswerSheetManager, reloadCurrentItem, 180, (EI))
FJ(jint, MTOAnswerSheetManager, loadQuestionNoted, 181, (EI, jlong a0), J(a0))
FJ(jboolean, MTOAnswerSheetManager, removeQuestionAtIndexPathHandle, 182, (EI, jlong a0), J(a0))
FJ(jboolean, MTOAnswerSheetManager, removeQuestionAtIndex, 183, (EI, jint a0), J(a0))
FJ(jint, MTOAnswerSheetManager, handIn, 184, (EI))
FJ(jboolean, MTOAnswerSheetManager, canAutoTurnIn, 185, (EI))
FJ(jlong, MTOAnswerSheetManager, answerHandle, 186, (EI))
FJ(jlong, MTOAnswerSheetManager, optionHandle, 187, (EI))
FJ(jboolean, MTOAnswerSheetManager, getItemIndexByKey, 188, (EI, jint a0, jstring a1, jobject a2), J(a0), O(a1), O(a2))
FJ(jboolean, MTOAnswerSheetManager, gotoNextPage, 189, (EI))
FO(jlongArray, MTOAnswerSheetManager, getCurPageItemHandles, 190, (EI))
FJ(jint, MTOAnswerSheetManager, getCurPageItemsCount, 191, (EI))
FJ(jlong, MTOAnswerSheetManager, getCurItemIndexPathHandle, 192, (EI))
FJ(jlong, MTOAnswerSheetManager, getCurQuestionAnswerRealDuration, 193, (EI))
FJ(jint, MTOAnswerSheetManager, exitAnswer, 194, (EI))
FJ(jint, MTOAnswerSheetManager, initForRedo, 195, (EI))
FJ(jint, MTOAnswerSheetManager, saveCurPageQuestionAnswers, 196, (EI, jobject a0, jobject a1), O(a0), O(a1))
FJ(jboolean, MTOAnswerSheetManager, filterIntensiveMissed, 197, (EI, jint a0), J(a0))
FJ(jboolean, MTOAnswerSheetManager, filterIntensiveMissedAtLeast, 198, (EI, jint a0), J(a0))
FJ(jboolean, MTOAnswerSheetManager, filterFlashcardLearned, 199, (EI, jint a0), J(a0))
FJ(jboolean, MTOAnswerSheetManager, filterFlashcardLearnedAtLeast, 200, (EI, jint a0), J(a0))
FD(jdouble, MTOAnswerSheetManager, fullScore, 201, (EI))
FJ(jint, MTOAnswerSheetManager, touchDuration, 202, (EI))
FJ(jint, MTOAnswerSheetManager, pauseDuration, 203, (EI))
FJ(jint, MTOAnswerSheetManager, resumeDuration, 204, (EI))
FJ(jlong, MTOAnswerSheetManager, getRealDuration, 205, (EI))
FJ(jboolean, MTOAnswerSheetManager, isAnswerStarted, 206, (EI))
FV(MTOAnswerSheetManager, setIsViewOriginalMode, 207, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOAnswerSheetManager, isViewOriginalMode, 208, (EI))
FJ(jint, MTOAnswerSheetManager, getItemIndexPathHandleAtNo, 209, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOAnswerSheetManager, getQuestionHandleWithItemIndex, 210, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOAnswerSheetManager, getQuestionHandleWithItem, 211, (EI, jlong a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOAnswerSheetManager, getQuestionHandle, 212, (EI, jlong a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOAnswerSheetManager, getItemHandleAtIndexPath, 213, (EI, jlong a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOAnswerSheetManager, getItemIndexPathAtIndex, 214, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOAnswerSheetManager, getItemSectionHandle, 215, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jlong, MTOAnswerSheetManager, asInterfaceHandle, 216, (EI))
FV(MTOAudioDesc, dispose, 217, (EI))
FO(jstring, MTOAudioDesc, url, 218, (EI))
FO(jstring, MTOAudioDesc, title, 219, (EI))
FJ(jboolean, MTOBaseASAnswerOption, isCorrectAnswerHidden, 220, (EI))
FV(MTOBaseASAnswerOption, setIsCorrectAnswerHidden, 221, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOBaseASAnswerOption, cannotHalfwayQuit, 222, (EI))
FV(MTOBaseASAnswerOption, setCannotHalfwayQuit, 223, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOBaseASAnswerOption, canGiveHint, 224, (EI))
FV(MTOBaseASAnswerOption, setCanGiveHint, 225, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOBaseASAnswerOption, allowAnswerMM, 226, (EI))
FV(MTOBaseASAnswerOption, setAllowAnswerMM, 227, (EI, jboolean a0), J(a0))
FJ(jint, MTOBaseASAnswerOption, limitedDuration, 228, (EI))
FV(MTOBaseASAnswerOption, setLimitedDuration, 229, (EI, jint a0), J(a0))
FJ(jint, MTOBaseASAnswerOption, questionLimitedDuration, 230, (EI))
FV(MTOBaseASAnswerOption, setQuestionLimitedDuration, 231, (EI, jint a0), J(a0))
FJ(jint, MTOBaseASAnswerOption, durationTimerMode, 232, (EI))
FV(MTOBaseASAnswerOption, setDurationTimerMode, 233, (EI, jint a0), J(a0))
FJ(jshort, MTOBaseASAnswerOption, questionsCountPerPage, 234, (EI))
FV(MTOBaseASAnswerOption, setQuestionsCountPerPage, 235, (EI, jshort a0), J(a0))
FJ(jboolean, MTOBaseASAnswerOption, isMultiQuestionsOnPage, 236, (EI))
FV(MTOBaseASAnswerOption, setIsMultiQuestionsOnPage, 237, (EI, jboolean a0), J(a0))
FJ(jint, MTOBaseASAnswerOption, touchDurationInterval, 238, (EI))
FV(MTOBaseASAnswerOption, setTouchDurationInterval, 239, (EI, jint a0), J(a0))
FJ(jint, MTOBaseASAnswerOption, optionNoType, 240, (EI))
FV(MTOBaseASAnswerOption, setOptionNoType, 241, (EI, jint a0), J(a0))
FJ(jint, MTOBaseASAnswerOption, practiceMode, 242, (EI))
FV(MTOBaseASAnswerOption, setPracticeMode, 243, (EI, jint a0), J(a0))
FJ(jint, MTOBaseASAnswerOption, practiceRetryCoolDown, 244, (EI))
FV(MTOBaseASAnswerOption, setPracticeRetryCoolDown, 245, (EI, jint a0), J(a0))
FJ(jint, MTOBaseASAnswerOption, practiceLimitedWrongs, 246, (EI))
FV(MTOBaseASAnswerOption, setPracticeLimitedWrongs, 247, (EI, jint a0), J(a0))
FJ(jint, MTOBaseASAnswerOption, practiceStreakThreshold, 248, (EI))
FV(MTOBaseASAnswerOption, setPracticeStreakThreshold, 249, (EI, jint a0), J(a0))
FJ(jint, MTOBaseASAnswerOption, maxSwitchAppTimes, 250, (EI))
FV(MTOBaseASAnswerOption, setMaxSwitchAppTimes, 251, (EI, jint a0), J(a0))
FJ(jint, MTOBaseASAnswerOption, oneSwitchDuration, 252, (EI))
FV(MTOBaseASAnswerOption, setOneSwitchDuration, 253, (EI, jint a0), J(a0))
FV(MTOBaseASAnswerOption, dispose, 254, (EI))
FV(MTOBaseASAnswerProgress, dispose, 255, (EI))
FD(jdouble, MTOBaseASAnswerProgress, score, 256, (EI))
FJ(jint, MTOBaseASAnswerProgress, unanswers, 257, (EI))
FJ(jint, MTOBaseASAnswerProgress, corrects, 258, (EI))
FJ(jint, MTOBaseASAnswerProgress, wrongs, 259, (EI))
FJ(jint, MTOBaseASAnswerProgress, switchAppTimes, 260, (EI))
FJ(jlong, MTOBaseASAnswerProgress, getRealDuration, 261, (EI))
FJ(jboolean, MTOBaseASAnswerProgress, isHandedIn, 262, (EI))
FV(MTOBaseASInterfaceOption, dispose, 263, (EI))
FJ(jboolean, MTOBaseASInterfaceOption, autoAddWrongs, 264, (EI))
FV(MTOBaseASInterfaceOption, setAutoAddWrongs, 265, (EI, jboolean a0), J(a0))
FJ(jshort, MTOBaseASInterfaceOption, AAWContTimes, 266, (EI))
FV(MTOBaseASInterfaceOption, setAAWContTimes, 267, (EI, jshort a0), J(a0))
FJ(jshort, MTOBaseASInterfaceOption, ARWContTimes, 268, (EI))
FV(MTOBaseASInterfaceOption, setARWContTimes, 269, (EI, jshort a0), J(a0))
FJ(jboolean, MTOBaseASInterfaceOption, paramRandomedChoiceOptions, 270, (EI))
FV(MTOBaseASInterfaceOption, setParamRandomedChoiceOptions, 271, (EI, jboolean a0), J(a0))
FV(MTOBaseASItem, dispose, 272, (EI))
FJ(jint, MTOBaseASItem, index, 273, (EI))
FO(jstring, MTOBaseASItem, key, 274, (EI))
FJ(jint, MTOBaseASItem, type, 275, (EI))
FJ(jint, MTOBaseASItem, curAnswerResult, 276, (EI))
FJ(jint, MTOBaseASItem, lastAnswerResult, 277, (EI))
FD(jdouble, MTOBaseASItem, curScore, 278, (EI))
FJ(jboolean, MTOBaseASItem, wronged, 279, (EI))
FJ(jboolean, MTOBaseASItem, isGivenHint, 280, (EI))
FV(MTOBaseASItem, setIsGivenHint, 281, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOBaseASItem, noted, 282, (EI))
FO(jstring, MTOBaseASItem, noteBody, 283, (EI))
FJ(jboolean, MTOBaseASItem, favorited, 284, (EI))
FJ(jboolean, MTOBaseASItem, mastered, 285, (EI))
FO(jstring, MTOBaseASItem, jsonHL, 286, (EI))
FJ(jlong, MTOBaseASItem, answerHandle, 287, (EI))
FJ(jlong, MTOBaseASItem, answerMMHandle, 288, (EI))
FJ(jlong, MTOBaseASItem, answerMMOptionHandle, 289, (EI))
FV(MTOBaseASItemIndexPath, dispose, 290, (EI))
FJ(jint, MTOBaseASItemIndexPath, no, 291, (EI))
FJ(jint, MTOBaseASItemIndexPath, pageIndex, 292, (EI))
FV(MTOBaseASItemSection, dispose, 293, (EI))
FJ(jint, MTOBaseASItemSection, no, 294, (EI))
FJ(jint, MTOBaseASItemSection, startQuestionItemIndex, 295, (EI))
FJ(jint, MTOBaseASItemSection, sectionItemIndex, 296, (EI))
FJ(jint, MTOBaseASItemSection, questionsCount, 297, (EI))
FV(MTOBundle, dispose, 298, (EI))
FJ(jlong, MTOBundle, copyBundleFromHandle, 299, (ES, jlong a0), J(a0))
FJ(jlong, MTOBundle, newBundleHandle, 300, (ES))
FO(jstring, MTOBundle, Id, 301, (EI))
FO(jstring, MTOBundle, authorId, 302, (EI))
FJ(jboolean, MTOBundle, authorIdIs, 303, (EI, jstring a0), O(a0))
FO(jstring, MTOBundle, authorCertDesc, 304, (EI))
FO(jstring, MTOBundle, author, 305, (EI))
FO(jstring, MTOBundle, title, 306, (EI))
FO(jstring, MTOBundle, desc, 307, (EI))
FO(jstring, MTOBundle, keywords, 308, (EI))
FJ(jboolean, MTOBundle, isPrivate, 309, (EI))
FJ(jboolean, MTOBundle, isVipFree, 310, (EI))
FJ(jint, MTOBundle, categoryId, 311, (EI))
FO(jstring, MTOBundle, categoryTitle, 312, (EI))
FO(jstring, MTOBundle, logoUrl, 313, (EI))
FJ(jboolean, MTOBundle, myFavorited, 314, (EI))
FJ(jint, MTOBundle, downloaded, 315, (EI))
FJ(jint, MTOBundle, favorited, 316, (EI))
FO(jstring, MTOBundle, priceProductId, 317, (EI))
FO(jstring, MTOBundle, priceTitle, 318, (EI))
FJ(jint, MTOBundle, priceTierId, 319, (EI))
FJ(jint, MTOBundle, status, 320, (EI))
FO(jstring, MTOBundle, reviewReason, 321, (EI))
FO(jstring, MTOBundle, countryCode, 322, (EI))
FJ(jboolean, MTOBundle, purchased, 323, (EI))
FJ(jboolean, MTOBundle, canDownload, 324, (EI))
FJ(jlong, MTOBundle, modifiedSeconds, 325, (EI))
FJ(jlong, MTOBundle, createdSeconds, 326, (EI))
FJ(jboolean, MTOBundle, isEditing, 327, (EI))
FV(MTOBundle, setId, 328, (EI, jstring a0), O(a0))
FV(MTOBundle, setAuthorId, 329, (EI, jstring a0), O(a0))
FV(MTOBundle, setAuthor, 330, (EI, jstring a0), O(a0))
FV(MTOBundle, setTitle, 331, (EI, jstring a0), O(a0))
FV(MTOBundle, setDesc, 332, (EI, jstring a0), O(a0))
FV(MTOBundle, setKeywords, 333, (EI, jstring a0), O(a0))
FV(MTOBundle, setIsPrivate, 334, (EI, jboolean a0), J(a0))
FV(MTOBundle, setIsVipFree, 335, (EI, jboolean a0), J(a0))
FV(MTOBundle, setCategoryId, 336, (EI, jint a0), J(a0))
FV(MTOBundle, setCategoryTitle, 337, (EI, jstring a0), O(a0))
FV(MTOBundle, setMyFavorited, 338, (EI, jboolean a0), J(a0))
FV(MTOBundle, setPriceTitle, 339, (EI, jstring a0), O(a0))
FV(MTOBundle, setPriceTierId, 340, (EI, jint a0), J(a0))
FV(MTOBundle, setCountryCode, 341, (EI, jstring a0), O(a0))
FV(MTOBundle, setStatus, 342, (EI, jint a0), J(a0))
FV(MTOBundle, setIsEditing, 343, (EI, jboolean a0), J(a0))
FJ(jint, MTOBundle, getExamsCount, 344, (EI))
FJ(jlong, MTOBundle, getExamHandle, 345, (EI, jint a0), J(a0))
FV(MTOBundle, addExamHandle, 346, (EI, jlong a0), J(a0))
FV(MTOBundle, removeExam, 347, (EI, jint a0), J(a0))
FV(MTOBundle, moveExam, 348, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jboolean, MTOBundle, getExamIsFree, 349, (EI, jint a0), J(a0))
FV(MTOBundle, setExamIsFree, 350, (EI, jint a0, jboolean a1), J(a0), J(a1))
FV(MTOBundle, clearAllExams, 351, (EI))
FV(MTOBundleExam, dispose, 352, (EI))
FJ(jlong, MTOBundleExam, copyFromHandle, 353, (ES, jlong a0), J(a0))
FO(jstring, MTOBundleExam, mtestmId, 354, (EI))
FO(jstring, MTOBundleExam, serverId, 355, (EI))
FO(jstring, MTOBundleExam, version, 356, (EI))
FO(jstring, MTOBundleExam, title, 357, (EI))
FJ(jint, MTOBundleExam, questionsCount, 358, (EI))
FJ(jlong, MTOBundleExam, downloaded, 359, (EI))
FJ(jboolean, MTOBundleExam, isFree, 360, (EI))
FV(MTOBundleExam, setIsFree, 361, (EI, jboolean a0), J(a0))
FJ(jlong, MTOBundleExam, favorited, 362, (EI))
FJ(jlong, MTOBundleExam, storage, 363, (EI))
FJ(jboolean, MTOBundleExam, isPrivate, 364, (EI))
FJ(jint, MTOBundleExam, status, 365, (EI))
FJ(jlong, MTOBundleExam, createdSeconds, 366, (EI))
FV(MTOComplain, dispose, 367, (EI))
FJ(jlong, MTOComplain, newHandle, 368, (ES))
FJ(jint, MTOComplain, type, 369, (EI))
FV(MTOComplain, setType, 370, (EI, jint a0), J(a0))
FO(jstring, MTOComplain, category, 371, (EI))
FV(MTOComplain, setCategory, 372, (EI, jstring a0), O(a0))
FV(MTOComplain, setComment, 373, (EI, jstring a0), O(a0))
FO(jstring, MTOComplain, comment, 374, (EI))
FV(MTOComplain, setComplainUserInfo, 375, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FV(MTOComplain, setComplainGroupInfo, 376, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FV(MTOComplain, setComplainExamInfo, 377, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FV(MTOComplain, setComplainExamReviewInfo, 378, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FO(jstring, MTOComplain, info, 379, (EI))
FV(MTOContactManager, initialise, 380, (EI, jlong a0, jlong a1), J(a0), J(a1))
FV(MTOContactManager, dispose, 381, (EI))
FJ(jlong, MTOContactManager, getErrorHandle, 382, (EI))
FJ(jint, MTOContactManager, localGetAllContactIds, 383, (EI, jobjectArray a0), O(a0))
FJ(jint, MTOContactManager, localGetContactHandle, 384, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOContactManager, localGetThumbnail, 385, (EI, jstring a0, jobject a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jboolean, MTOContactManager, localIsContactGroupMember, 386, (EI, jstring a0, jstring a1), O(a0), O(a1))
FO(jobjectArray, MTOContactManager, localGetAllContactGroupIds, 387, (EI))
FJ(jint, MTOContactManager, localGetContactGroupHandle, 388, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOContactManager, localGetContactGroupMemberCount, 389, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jobjectArray, MTOContactManager, localGetContactGroupMemberIds, 390, (EI, jstring a0), O(a0))
FO(jlongArray, MTOContactManager, localGetAllGroupedContactIdHandles, 391, (EI))
FO(jlongArray, MTOContactManager, localGetAllInitialGroupedContactIdHandles, 392, (EI))
FO(jlongArray, MTOContactManager, localQueryContactHandles, 393, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FJ(jint, MTOContactManager, syncContacts, 394, (EI))
FJ(jint, MTOContactManager, syncContactGroups, 395, (EI))
FJ(jint, MTOContactManager, updateContactHideHisShares, 396, (EI, jstring a0, jboolean a1), O(a0), J(a1))
FJ(jint, MTOContactManager, updateContactDontSendShares, 397, (EI, jstring a0, jboolean a1), O(a0), J(a1))
FJ(jint, MTOContactManager, updateContactAlias, 398, (EI, jstring a0, jstring a1), O(a0), O(a1))
FO(jlongArray, MTOContactManager, queryContactHandles, 399, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FJ(jint, MTOContactManager, deleteContacts, 400, (EI, jobjectArray a0), O(a0))
FJ(jint, MTOContactManager, addContactHandle, 401, (EI, jlong a0), J(a0))
FJ(jint, MTOContactManager, getContactHandle, 402, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOContactManager, getContactHandleByEmailAddress, 403, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOContactManager, getThumbnail, 404, (EI, jstring a0, jobject a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jint, MTOContactManager, getContactHideHisShares, 405, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOContactManager, getContactDontSendShares, 406, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOContactManager, addContactGroupHandle, 407, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOContactManager, updateContactGroupHandle, 408, (EI, jlong a0), J(a0))
FJ(jint, MTOContactManager, deleteContactGroup, 409, (EI, jstring a0), O(a0))
FJ(jint, MTOContactManager, addContactGroupMembers, 410, (EI, jstring a0, jobjectArray a1), O(a0), O(a1))
FJ(jint, MTOContactManager, deleteContactGroupMembers, 411, (EI, jstring a0, jobjectArray a1), O(a0), O(a1))
FV(MTOCorrectAnswerDesc, dispose, 412, (EI))
FO(jstring, MTOCorrectAnswerDesc, answer, 413, (EI))
FD(jfloat, MTOCorrectAnswerDesc, score, 414, (EI))
FV(MTOCustomTest, dispose, 415, (EI))
FJ(jlong, MTOCustomTest, examHandle, 416, (EI))
FO(jstring, MTOCustomTest, examId, 417, (EI))
FJ(jint, MTOCustomTest, volumnNo, 418, (EI))
FJ(jint, MTOCustomTest, passScore, 419, (EI))
FJ(jint, MTOCustomTest, answerMode, 420, (EI))
FJ(jboolean, MTOCustomTest, randomQuestions, 421, (EI))
FJ(jint, MTOCustomTest, answerDuration, 422, (EI))
FD(jfloat, MTOCustomTest, answerScore, 423, (EI))
FJ(jint, MTOCustomTest, answerStatus, 424, (EI))
FO(jlongArray, MTOCustomTest, originHandles, 425, (EI))
FV(MTOCustomTestOrigin, dispose, 426, (EI))
FO(jstring, MTOCustomTestOrigin, mtestmId, 427, (EI))
FO(jstring, MTOCustomTestOrigin, serverId, 428, (EI))
FO(jstring, MTOCustomTestOrigin, version, 429, (EI))
FO(jstring, MTOCustomTestOrigin, title, 430, (EI))
FO(jstring, MTOCustomTestOrigin, examId, 431, (EI))
FJ(jint, MTOCustomTestOrigin, chosenCount, 432, (EI))
FJ(jint, MTOCustomTestOrigin, questionsCount, 433, (EI))
FO(jstring, MTOCustomTestOrigin, author, 434, (EI))
FJ(jlong, MTODescHL, newHandle, 435, (ES))
FV(MTODescHL, dispose, 436, (EI))
FJ(jint, MTODescHL, no, 437, (EI))
FV(MTODescHL, setNo, 438, (EI, jint a0), J(a0))
FJ(jint, MTODescHL, len, 439, (EI))
FV(MTODescHL, setLen, 440, (EI, jint a0), J(a0))
FJ(jint, MTODescHL, start, 441, (EI))
FV(MTODescHL, setStart, 442, (EI, jint a0), J(a0))
FO(jstring, MTODescHL, descId, 443, (EI))
FV(MTODescHL, setDescId, 444, (EI, jstring a0), O(a0))
FJ(jint, MTODescHL, subNo, 445, (EI))
FV(MTODescHL, setSubNo, 446, (EI, jint a0), J(a0))
FV(MTODoHomeworkASInterface, initialise, 447, (EI, jlong a0, jlong a1, jlong a2), J(a0), J(a1), J(a2))
FV(MTODoHomeworkASInterface, dispose, 448, (EI))
FJ(jlong, MTODoHomeworkASInterface, examHandle, 449, (EI))
FJ(jlong, MTODoHomeworkASInterface, homeworkHandle, 450, (EI))
FJ(jlong, MTODoHomeworkASInterface, optionHandle, 451, (EI))
FV(MTODownloadExamTask, initialise, 452, (EI, jlong a0, jlong a1), J(a0), J(a1))
FV(MTODownloadExamTask, dispose, 453, (EI))
FJ(jlong, MTODownloadExamTask, getErrorHandle, 454, (EI))
FJ(jboolean, MTODownloadExamTask, running, 455, (EI))
FJ(jint, MTODownloadExamTask, progress, 456, (EI))
FJ(jint, MTODownloadExamTask, total, 457, (EI))
FO(jstring, MTODownloadExamTask, serverId, 458, (EI))
FJ(jint, MTODownloadExamTask, download, 459, (EI, jstring a0), O(a0))
FJ(jint, MTODownloadExamTask, downloadHomework, 460, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FJ(jint, MTODownloadExamTask, stop, 461, (EI))
FJ(jint, MTODownloadExamTask, waitTillFinish, 462, (EI))
FJ(jboolean, MTODownloadExamTask, isNew, 463, (EI))
FO(jstring, MTODownloadExamTask, examId, 464, (EI))
FJ(jboolean, MTODownloadExamTask, appliedWFNMFromOldVersion, 465, (EI))
FJ(jint, MTODownloadExamTask, updateExamAnswerMark, 466, (EI, jstring a0, jstring a1, jstring a2, jstring a3), O(a0), O(a1), O(a2), O(a3))
FV(MTODownloadUDBTask, initialise, 467, (EI, jlong a0, jlong a1), J(a0), J(a1))
FV(MTODownloadUDBTask, dispose, 468, (EI))
FJ(jlong, MTODownloadUDBTask, getErrorHandle, 469, (EI))
FJ(jboolean, MTODownloadUDBTask, running, 470, (EI))
FJ(jint, MTODownloadUDBTask, progress, 471, (EI))
FJ(jint, MTODownloadUDBTask, total, 472, (EI))
FJ(jboolean, MTODownloadUDBTask, needDownloadUDB, 473, (EI))
FJ(jint, MTODownloadUDBTask, downloadUDB, 474, (EI))
FJ(jboolean, MTODownloadUDBTask, needDownloadUDBCategory, 475, (EI))
FJ(jint, MTODownloadUDBTask, downloadUDBCategory, 476, (EI))
FJ(jint, MTODownloadUDBTask, stop, 477, (EI))
FJ(jint, MTODownloadUDBTask, waitTillFinish, 478, (EI))
FV(MTODownloadedExam, dispose, 479, (EI))
FO(jstring, MTODownloadedExam, serverId, 480, (EI))
FJ(jint, MTODownloadedExam, questionsCount, 481, (EI))
FJ(jlong, MTODownloadedExam, storage, 482, (EI))
FO(jstring, MTODownloadedExam, mtestmId, 483, (EI))
FO(jstring, MTODownloadedExam, version, 484, (EI))
FO(jstring, MTODownloadedExam, title, 485, (EI))
FJ(jint, MTODownloadedExam, status, 486, (EI))
FJ(jboolean, MTODownloadedExam, isPrivate, 487, (EI))
FJ(jlong, MTODownloadedExam, createdSeconds, 488, (EI))
FJ(jlong, MTODownloadedExam, firstDownloadedSeconds, 489, (EI))
FJ(jint, MTODownloadedExam, downloaded, 490, (EI))
FJ(jint, MTODownloadedExam, favorited, 491, (EI))
FV(MTOEditExam, dispose, 492, (EI))
FO(jstring, MTOEditExam, Id, 493, (EI))
FD(jfloat, MTOEditExam, totalScore, 494, (EI))
FJ(jlong, MTOEditExam, totalStorage, 495, (EI))
FJ(jint, MTOEditExam, questionsCount, 496, (EI))
FD(jfloat, MTOEditExam, getQuestionScore, 497, (EI, jint a0), J(a0))
FO(jstring, MTOEditExam, existExamId, 498, (EI))
FO(jstring, MTOEditExam, desc, 499, (EI))
FV(MTOEditExam, setDesc, 500, (EI, jstring a0), O(a0))
FO(jstring, MTOEditExam, title, 501, (EI))
FV(MTOEditExam, setTitle, 502, (EI, jstring a0), O(a0))
FJ(jint, MTOEditExam, duration, 503, (EI))
FV(MTOEditExam, setDuration, 504, (EI, jint a0), J(a0))
FJ(jlong, MTOEditExam, createdSeconds, 505, (EI))
FJ(jboolean, MTOEditExam, hasSection, 506, (EI))
FV(MTOEditExam, setHasSection, 507, (EI, jboolean a0), J(a0))
FJ(jint, MTOEditExam, sectionsCount, 508, (EI))
FJ(jint, MTOEditExam, getSectionQuestionPosition, 509, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jint, MTOEditExam, getSectionNo, 510, (EI, jint a0), J(a0))
FJ(jint, MTOEditExam, getSectionPosition, 511, (EI, jint a0), J(a0))
FJ(jint, MTOEditExam, getQuestionNo, 512, (EI, jint a0), J(a0))
FJ(jint, MTOEditExam, getQuestionPosition, 513, (EI, jint a0), J(a0))
FJ(jint, MTOEditExam, questionsCountInSection, 514, (EI, jint a0), J(a0))
FJ(jboolean, MTOEditExam, hasScore, 515, (EI))
FV(MTOEditExam, setHasScore, 516, (EI, jboolean a0), J(a0))
FJ(jint, MTOEditExam, optionNoType, 517, (EI))
FV(MTOEditExam, setOptionNoType, 518, (EI, jint a0), J(a0))
FO(jstring, MTOEditExam, stringOfOptionNo, 519, (EI, jint a0), J(a0))
FJ(jlong, MTOEditExam, getItemHandle, 520, (EI, jint a0), J(a0))
FV(MTOEditExam, insertItemBefore, 521, (EI, jint a0, jlong a1, jobject a2), J(a0), J(a1), O(a2))
FV(MTOEditExam, insertItemAfter, 522, (EI, jint a0, jlong a1, jobject a2), J(a0), J(a1), O(a2))
FV(MTOEditExam, removeItem, 523, (EI, jint a0), J(a0))
FV(MTOEditExam, addItem, 524, (EI, jlong a0, jobject a1), J(a0), O(a1))
FV(MTOEditExam, updateItem, 525, (EI, jlong a0, jint a1), J(a0), J(a1))
FJ(jlong, MTOEditExam, newQuestionHandle, 526, (EI))
FJ(jlong, MTOEditExam, newSectionHandle, 527, (EI))
FJ(jboolean, MTOEditExam, setItemMainDescMode, 528, (EI, jint a0, jint a1), J(a0), J(a1))
FV(MTOEditExamItem, dispose, 529, (EI))
FV(MTOEditExamItem, setQuestionType, 530, (EI, jint a0), J(a0))
FJ(jint, MTOEditExamItem, questionType, 531, (EI))
FV(MTOEditExamItem, setOptionCount, 532, (EI, jint a0), J(a0))
FJ(jint, MTOEditExamItem, choiceOptionsCount, 533, (EI))
FV(MTOEditExamItem, setMatchingCount, 534, (EI, jint a0), J(a0))
FJ(jint, MTOEditExamItem, matchingOptionsCount, 535, (EI))
FV(MTOEditExamItem, setFillInBlankCount, 536, (EI, jint a0), J(a0))
FJ(jint, MTOEditExamItem, fillInBlankCount, 537, (EI))
FD(jfloat, MTOEditExamItem, score, 538, (EI))
FJ(jboolean, MTOEditExamItem, descIsEmpty, 539, (EI))
FJ(jboolean, MTOEditExamItem, descNoIsEmpty, 540, (EI, jint a0), J(a0))
FJ(jboolean, MTOEditExamItem, optionDescIsEmpty, 541, (EI))
FJ(jboolean, MTOEditExamItem, optionDescNoIsEmpty, 542, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jboolean, MTOEditExamItem, matchingDescIsEmpty, 543, (EI))
FJ(jboolean, MTOEditExamItem, matchingDescNoIsEmpty, 544, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jboolean, MTOEditExamItem, explanationDescIsEmpty, 545, (EI))
FJ(jboolean, MTOEditExamItem, explanationDescNoIsEmpty, 546, (EI, jint a0), J(a0))
FJ(jboolean, MTOEditExamItem, correctAnswerIsEmpty, 547, (EI))
FJ(jint, MTOEditExamItem, getDesc, 548, (EI, jint a0, jobject a1, jobject a2), J(a0), O(a1), O(a2))
FV(MTOEditExamItem, insertDesc, 549, (EI, jint a0, jint a1, jstring a2), J(a0), J(a1), O(a2))
FV(MTOEditExamItem, updateDesc, 550, (EI, jint a0, jint a1, jstring a2), J(a0), J(a1), O(a2))
FV(MTOEditExamItem, updateDescImageHeight, 551, (EI, jint a0, jint a1, jfloat a2), J(a0), J(a1), D(a2))
FV(MTOEditExamItem, updateDescImageWidth, 552, (EI, jint a0, jint a1, jfloat a2), J(a0), J(a1), D(a2))
FV(MTOEditExamItem, changeDescType, 553, (EI, jint a0, jint a1), J(a0), J(a1))
FV(MTOEditExamItem, deleteDesc, 554, (EI, jint a0), J(a0))
FJ(jboolean, MTOEditExamItem, mainDescIsEmpty, 555, (EI))
FJ(jboolean, MTOEditExamItem, mainDescNoIsEmpty, 556, (EI, jint a0), J(a0))
FJ(jint, MTOEditExamItem, mainDescMode, 557, (EI))
FJ(jint, MTOEditExamItem, getMainDesc, 558, (EI, jint a0, jobject a1, jobject a2), J(a0), O(a1), O(a2))
FV(MTOEditExamItem, insertMainDesc, 559, (EI, jint a0, jint a1, jstring a2), J(a0), J(a1), O(a2))
FV(MTOEditExamItem, updateMainDesc, 560, (EI, jint a0, jint a1, jstring a2), J(a0), J(a1), O(a2))
FV(MTOEditExamItem, updateMainDescImageHeight, 561, (EI, jint a0, jint a1, jfloat a2), J(a0), J(a1), D(a2))
FV(MTOEditExamItem, updateMainDescImageWidth, 562, (EI, jint a0, jint a1, jfloat a2), J(a0), J(a1), D(a2))
FV(MTOEditExamItem, changeMainDescType, 563, (EI, jint a0, jint a1), J(a0), J(a1))
FV(MTOEditExamItem, deleteMainDesc, 564, (EI, jint a0), J(a0))
FJ(jint, MTOEditExamItem, getOptionDesc, 565, (EI, jint a0, jint a1, jobject a2, jobject a3), J(a0), J(a1), O(a2), O(a3))
FV(MTOEditExamItem, insertOptionDesc, 566, (EI, jint a0, jint a1, jint a2, jstring a3), J(a0), J(a1), J(a2), O(a3))
FV(MTOEditExamItem, updateOptionDesc, 567, (EI, jint a0, jint a1, jint a2, jstring a3), J(a0), J(a1), J(a2), O(a3))
FV(MTOEditExamItem, updateOptionDescImageHeight, 568, (EI, jint a0, jint a1, jint a2, jfloat a3), J(a0), J(a1), J(a2), D(a3))
FV(MTOEditExamItem, updateOptionDescImageWidth, 569, (EI, jint a0, jint a1, jint a2, jfloat a3), J(a0), J(a1), J(a2), D(a3))
FV(MTOEditExamItem, changeOptionDescType, 570, (EI, jint a0, jint a1, jint a2), J(a0), J(a1), J(a2))
FV(MTOEditExamItem, deleteOptionDesc, 571, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jint, MTOEditExamItem, getMatchingDesc, 572, (EI, jint a0, jint a1, jobject a2, jobject a3), J(a0), J(a1), O(a2), O(a3))
FV(MTOEditExamItem, insertMatchingDesc, 573, (EI, jint a0, jint a1, jint a2, jstring a3), J(a0), J(a1), J(a2), O(a3))
FV(MTOEditExamItem, updateMatchingDesc, 574, (EI, jint a0, jint a1, jint a2, jstring a3), J(a0), J(a1), J(a2), O(a3))
FV(MTOEditExamItem, updateMatchingDescImageHeight, 575, (EI, jint a0, jint a1, jint a2, jfloat a3), J(a0), J(a1), J(a2), D(a3))
FV(MTOEditExamItem, updateMatchingDescImageWidth, 576, (EI, jint a0, jint a1, jint a2, jfloat a3), J(a0), J(a1), J(a2), D(a3))
FV(MTOEditExamItem, changeMatchingDescType, 577, (EI, jint a0, jint a1, jint a2), J(a0), J(a1), J(a2))
FV(MTOEditExamItem, deleteMatchingDesc, 578, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jint, MTOEditExamItem, getExplanationDesc, 579, (EI, jint a0, jobject a1, jobject a2), J(a0), O(a1), O(a2))
FV(MTOEditExamItem, insertExplanationDesc, 580, (EI, jint a0, jint a1, jstring a2), J(a0), J(a1), O(a2))
FV(MTOEditExamItem, updateExplanationDesc, 581, (EI, jint a0, jint a1, jstring a2), J(a0), J(a1), O(a2))
FV(MTOEditExamItem, updateExplanationDescImageHeight, 582, (EI, jint a0, jint a1, jfloat a2), J(a0), J(a1), D(a2))
FV(MTOEditExamItem, updateExplanationDescImageWidth, 583, (EI, jint a0, jint a1, jfloat a2), J(a0), J(a1), D(a2))
FV(MTOEditExamItem, changeExplanationDescType, 584, (EI, jint a0, jint a1), J(a0), J(a1))
FV(MTOEditExamItem, deleteExplanationDesc, 585, (EI, jint a0), J(a0))
FV(MTOEditExamItem, addSingleChoiceAnswer, 586, (EI, jint a0, jfloat a1), J(a0), D(a1))
FJ(jint, MTOEditExamItem, getSingleChoiceAnswer, 587, (EI, jobject a0, jobject a1), O(a0), O(a1))
FV(MTOEditExamItem, addMultiChoiceAnswer, 588, (EI, jintArray a0, jfloat a1), O(a0), D(a1))
FJ(jint, MTOEditExamItem, getMultiChoiceAnswerScore, 589, (EI, jobject a0), O(a0))
FV(MTOEditExamItem, addMultiChoicePartScore, 590, (EI, jfloat a0), D(a0))
FJ(jint, MTOEditExamItem, getMultiChoiceOneOrMorePartScore, 591, (EI, jobject a0), O(a0))
FO(jintArray, MTOEditExamItem, getMultiChoiceAnswers, 592, (EI))
FV(MTOEditExamItem, addMatchingAnswer, 593, (EI, jint a0, jfloat a1), J(a0), D(a1))
FJ(jint, MTOEditExamItem, getMatchingAnswer, 594, (EI, jint a0, jobject a1, jobject a2), J(a0), O(a1), O(a2))
FV(MTOEditExamItem, addTrueFalseAnswer, 595, (EI, jboolean a0, jfloat a1), J(a0), D(a1))
FJ(jint, MTOEditExamItem, getTrueFalseAnswer, 596, (EI, jobject a0, jobject a1), O(a0), O(a1))
FV(MTOEditExamItem, addFillInBlankAnswer, 597, (EI, jstring a0, jfloat a1), O(a0), D(a1))
FJ(jint, MTOEditExamItem, getFillInBlankAnswer, 598, (EI, jint a0, jobject a1, jobject a2), J(a0), O(a1), O(a2))
FV(MTOEditExamItem, clearAnswer, 599, (EI))
FJ(jboolean, MTOEditExamItem, isModified, 600, (EI))
FJ(jboolean, MTOEditExamItem, isSection, 601, (EI))
FO(jstring, MTOEditExamItem, sectionTitle, 602, (EI))
FV(MTOEditExamItem, setSectionTitle, 603, (EI, jstring a0), O(a0))
FJ(jboolean, MTOEditExamItem, isValid, 604, (EI, jboolean a0), J(a0))
FV(MTOEditExamOneLevel, dispose, 605, (EI))
FO(jstring, MTOEditExamOneLevel, examId, 606, (EI))
FO(jstring, MTOEditExamOneLevel, serverId, 607, (EI))
FJ(jint, MTOEditExamOneLevel, levelNo, 608, (EI))
FO(jstring, MTOEditExamOneLevel, levelTitle, 609, (EI))
FV(MTOEditExamOneLevel, setLevelTitle, 610, (EI, jstring a0), O(a0))
FJ(jboolean, MTOEditExamOneLevel, hasMaterial, 611, (EI))
FV(MTOEditExamOneLevel, setHasMaterial, 612, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOEditExamOneLevel, isModified, 613, (EI))
FV(MTOEditExamOneLevel, setIsModified, 614, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOEditExamOneLevel, levelIsModified, 615, (EI))
FV(MTOEditExamOneLevel, setLevelIsUnModified, 616, (EI))
FJ(jlong, MTOEditExamOneLevel, getItemHandle, 617, (EI, jint a0), J(a0))
FV(MTOEditExamOneLevel, updateItem, 618, (EI, jlong a0, jint a1), J(a0), J(a1))
FV(MTOEditExamOneQuestion, dispose, 619, (EI))
FO(jstring, MTOEditExamOneQuestion, examId, 620, (EI))
FO(jstring, MTOEditExamOneQuestion, serverId, 621, (EI))
FJ(jint, MTOEditExamOneQuestion, questionNo, 622, (EI))
FJ(jint, MTOEditExamOneQuestion, questionsCount, 623, (EI))
FJ(jboolean, MTOEditExamOneQuestion, hasMaterial, 624, (EI))
FV(MTOEditExamOneQuestion, setHasMaterial, 625, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOEditExamOneQuestion, isModified, 626, (EI))
FD(jfloat, MTOEditExamOneQuestion, getQuestionScore, 627, (EI, jint a0), J(a0))
FV(MTOEditExamOneQuestion, setIsModified, 628, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOEditExamOneQuestion, questionIsModified, 629, (EI))
FV(MTOEditExamOneQuestion, setQuestionIsUnModified, 630, (EI))
FJ(jlong, MTOEditExamOneQuestion, getItemHandle, 631, (EI, jint a0), J(a0))
FV(MTOEditExamOneQuestion, updateItem, 632, (EI, jlong a0, jint a1), J(a0), J(a1))
FV(MTOEditExamOneSection, dispose, 633, (EI))
FO(jstring, MTOEditExamOneSection, examId, 634, (EI))
FO(jstring, MTOEditExamOneSection, serverId, 635, (EI))
FJ(jint, MTOEditExamOneSection, sectionNo, 636, (EI))
FO(jstring, MTOEditExamOneSection, sectionTitle, 637, (EI))
FV(MTOEditExamOneSection, setSectionTitle, 638, (EI, jstring a0), O(a0))
FJ(jboolean, MTOEditExamOneSection, isModified, 639, (EI))
FV(MTOEditExamOneSection, setIsModified, 640, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOEditExamOneSection, sectionIsModified, 641, (EI))
FV(MTOEditExamOneSection, setSectionIsUnModified, 642, (EI))
FJ(jlong, MTOEditExamOneSection, getItemHandle, 643, (EI, jint a0), J(a0))
FV(MTOEditExamOneSection, updateItem, 644, (EI, jlong a0, jint a1), J(a0), J(a1))
FV(MTOError, dispose, 645, (EI))
FJ(jint, MTOError, getErrorCode, 646, (EI))
FJ(jint, MTOError, getRetCode, 647, (EI))
FO(jstring, MTOError, getLocalizedMessage, 648, (EI, jstring a0), O(a0))
FV(MTOExam, dispose, 649, (EI))
FJ(jlong, MTOExam, getBundleHandle, 650, (EI))
FJ(jint, MTOExam, previewCount, 651, (EI))
FJ(jint, MTOExam, categoryId, 652, (EI))
FO(jstring, MTOExam, categoryTitle, 653, (EI))
FO(jstring, MTOExam, title, 654, (EI))
FO(jstring, MTOExam, name, 655, (EI))
FO(jstring, MTOExam, desc, 656, (EI))
FO(jstring, MTOExam, authorId, 657, (EI))
FJ(jboolean, MTOExam, authorIdIs, 658, (EI, jstring a0), O(a0))
FO(jstring, MTOExam, author, 659, (EI))
FO(jstring, MTOExam, countryCode, 660, (EI))
FO(jstring, MTOExam, keywords, 661, (EI))
FO(jstring, MTOExam, ipRegion, 662, (EI))
FJ(jboolean, MTOExam, isPrivate, 663, (EI))
FJ(jboolean, MTOExam, isHomework, 664, (EI))
FJ(jboolean, MTOExam, isCustomTest, 665, (EI))
FJ(jboolean, MTOExam, isLevelExam, 666, (EI))
FO(jstring, MTOExam, version, 667, (EI))
FO(jstring, MTOExam, titleAndVersion, 668, (EI))
FJ(jint, MTOExam, revision, 669, (EI))
FJ(jint, MTOExam, sectionRevision, 670, (EI))
FJ(jint, MTOExam, questionRevision, 671, (EI))
FJ(jint, MTOExam, levelRevision, 672, (EI))
FJ(jint, MTOExam, levelSectionRevision, 673, (EI))
FJ(jint, MTOExam, levelsCount, 674, (EI))
FJ(jint, MTOExam, optionNoType, 675, (EI))
FO(jstring, MTOExam, stringOfOptionNo, 676, (EI, jint a0), J(a0))
FO(jstring, MTOExam, stringOfOptionNoes, 677, (EI, jintArray a0), O(a0))
FJ(jint, MTOExam, duration, 678, (EI))
FJ(jint, MTOExam, maximumScore, 679, (EI))
FO(jstring, MTOExam, realMaximumScore, 680, (EI))
FJ(jint, MTOExam, questionsCount, 681, (EI))
FO(jstring, MTOExam, lastUpdates, 682, (EI))
FO(jstring, MTOExam, Id, 683, (EI))
FO(jstring, MTOExam, serverId, 684, (EI))
FJ(jint, MTOExam, serverStatus, 685, (EI))
FO(jstring, MTOExam, latestServerId, 686, (EI))
FJ(jlong, MTOExam, storage, 687, (EI))
FJ(jlong, MTOExam, createdSeconds, 688, (EI))
FJ(jlong, MTOExam, modifiedSeconds, 689, (EI))
FJ(jboolean, MTOExam, randomQuestions, 690, (EI))
FJ(jboolean, MTOExam, isLocal, 691, (EI))
FJ(jlong, MTOExam, expiredSeconds, 692, (EI))
FV(MTOExam, setRandomQuestions, 693, (EI, jboolean a0), J(a0))
FV(MTOExam, setTitle, 694, (EI, jstring a0), O(a0))
FV(MTOExam, setDesc, 695, (EI, jstring a0), O(a0))
FV(MTOExam, setIsPrivate, 696, (EI, jboolean a0), J(a0))
FV(MTOExam, setShouldUpgrade, 697, (EI, jboolean a0), J(a0))
FV(MTOExam, setOptionNoType, 698, (EI, jint a0), J(a0))
FV(MTOExam, setDuration, 699, (EI, jint a0), J(a0))
FV(MTOExam, setModifiedSeconds, 700, (EI, jlong a0), J(a0))
FV(MTOExam, setExpiredSeconds, 701, (EI, jlong a0), J(a0))
FV(MTOExam, setLastUpdates, 702, (EI, jstring a0), O(a0))
FV(MTOExam, setCategoryId, 703, (EI, jint a0), J(a0))
FV(MTOExam, setCategoryTitle, 704, (EI, jstring a0), O(a0))
FV(MTOExam, setAuthorId, 705, (EI, jstring a0), O(a0))
FV(MTOExam, setAuthor, 706, (EI, jstring a0), O(a0))
FV(MTOExam, setCountryCode, 707, (EI, jstring a0), O(a0))
FV(MTOExam, setKeywords, 708, (EI, jstring a0), O(a0))
FV(MTOExam, setIpRegion, 709, (EI, jstring a0), O(a0))
FV(MTOExam, setVersion, 710, (EI, jstring a0), O(a0))
FV(MTOExam, setRevision, 711, (EI, jint a0), J(a0))
FJ(jint, MTOExam, status, 712, (EI))
FJ(jboolean, MTOExam, shouldUpgrade, 713, (EI))
FV(MTOExam, setMTestMId, 714, (EI, jstring a0), O(a0))
FO(jstring, MTOExam, mtestmId, 715, (EI))
FV(MTOExam, setServerStatus, 716, (EI, jint a0), J(a0))
FV(MTOExamAnswer, dispose, 717, (EI))
FV(MTOExamAnswer, initialise, 718, (EI))
FJ(jboolean, MTOExamAnswer, isNewAnswer, 719, (EI))
FJ(jboolean, MTOExamAnswer, needSave, 720, (EI))
FJ(jboolean, MTOExamAnswer, isTest, 721, (EI))
FJ(jboolean, MTOExamAnswer, isPractice, 722, (EI))
FJ(jboolean, MTOExamAnswer, isView, 723, (EI))
FJ(jboolean, MTOExamAnswer, isIntensivePrac, 724, (EI))
FJ(jboolean, MTOExamAnswer, isFlashcard, 725, (EI))
FJ(jint, MTOExamAnswer, switchAppTimes, 726, (EI))
FV(MTOExamAnswer, setSwitchAppTimes, 727, (EI, jint a0), J(a0))
FJ(jboolean, MTOExamAnswer, isPartQuestions, 728, (EI))
FJ(jint, MTOExamAnswer, paramPracticeStreakThreshold, 729, (EI))
FJ(jint, MTOExamAnswer, paramPracticeRetryCoolDown, 730, (EI))
FJ(jint, MTOExamAnswer, missed3pxCount, 731, (EI))
FJ(jint, MTOExamAnswer, missed2xCount, 732, (EI))
FJ(jint, MTOExamAnswer, missed1xCount, 733, (EI))
FJ(jint, MTOExamAnswer, missed0xCount, 734, (EI))
FJ(jint, MTOExamAnswer, learned1xCount, 735, (EI))
FJ(jint, MTOExamAnswer, learned2xCount, 736, (EI))
FJ(jint, MTOExamAnswer, learned3xCount, 737, (EI))
FJ(jint, MTOExamAnswer, learned4pxCount, 738, (EI))
FO(jstring, MTOExamAnswer, Id, 739, (EI))
FV(MTOExamAnswer, setId, 740, (EI, jstring a0), O(a0))
FV(MTOExamAnswer, setTitle, 741, (EI, jstring a0), O(a0))
FV(MTOExamAnswer, setIsTest, 742, (EI, jboolean a0), J(a0))
FV(MTOExamAnswer, setIsPartQuestions, 743, (EI, jboolean a0), J(a0))
FV(MTOExamAnswer, setIsView, 744, (EI, jboolean a0), J(a0))
FV(MTOExamAnswer, setIsIntensivePrac, 745, (EI, jboolean a0), J(a0))
FV(MTOExamAnswer, setIsFlashcard, 746, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOExamAnswer, handedIn, 747, (EI))
FV(MTOExamAnswer, setHandedIn, 748, (EI, jboolean a0), J(a0))
FV(MTOExamAnswer, setBatchType, 749, (EI, jint a0), J(a0))
FJ(jint, MTOExamAnswer, batchType, 750, (EI))
FV(MTOExamAnswer, setNeedSave, 751, (EI, jboolean a0), J(a0))
FV(MTOExamAnswer, setQuestions, 752, (EI, jint a0), J(a0))
FV(MTOExamAnswer, setCorrects, 753, (EI, jint a0), J(a0))
FV(MTOExamAnswer, setWrongs, 754, (EI, jint a0), J(a0))
FV(MTOExamAnswer, setUnanswers, 755, (EI, jint a0), J(a0))
FJ(jint, MTOExamAnswer, questions, 756, (EI))
FJ(jint, MTOExamAnswer, corrects, 757, (EI))
FJ(jint, MTOExamAnswer, wrongs, 758, (EI))
FJ(jint, MTOExamAnswer, unanswers, 759, (EI))
FD(jfloat, MTOExamAnswer, score, 760, (EI))
FV(MTOExamAnswer, setScore, 761, (EI, jfloat a0), D(a0))
FV(MTOExamAnswer, setStartedSeconds, 762, (EI, jlong a0), J(a0))
FV(MTOExamAnswer, setFullScore, 763, (EI, jdouble a0), D(a0))
FV(MTOExamAnswer, setDuration, 764, (EI, jint a0), J(a0))
FV(MTOExamAnswer, setExamId, 765, (EI, jstring a0), O(a0))
FV(MTOExamAnswer, setServerId, 766, (EI, jstring a0), O(a0))
FJ(jlong, MTOExamAnswer, startedSeconds, 767, (EI))
FV(MTOExamAnswer, setEndedSeconds, 768, (EI, jlong a0), J(a0))
FD(jdouble, MTOExamAnswer, fullScore, 769, (EI))
FJ(jint, MTOExamAnswer, duration, 770, (EI))
FO(jstring, MTOExamAnswer, examId, 771, (EI))
FO(jstring, MTOExamAnswer, serverId, 772, (EI))
FO(jstring, MTOExamAnswer, title, 773, (EI))
FJ(jlong, MTOExamAnswer, endedSeconds, 774, (EI))
FJ(jboolean, MTOExamAnswer, isPercentScore, 775, (EI))
FV(MTOExamCategory, dispose, 776, (EI))
FJ(jint, MTOExamCategory, Id, 777, (EI))
FJ(jboolean, MTOExamCategory, hasSub, 778, (EI))
FO(jstring, MTOExamCategory, title, 779, (EI))
FV(MTOExamFolder, dispose, 780, (EI))
FO(jstring, MTOExamFolder, Id, 781, (EI))
FO(jstring, MTOExamFolder, parentId, 782, (EI))
FO(jstring, MTOExamFolder, name, 783, (EI))
FJ(jlong, MTOExamFolder, createdSeconds, 784, (EI))
FJ(jlong, MTOExamFolder, modifiedSeconds, 785, (EI))
FV(MTOExamFullLevel, dispose, 786, (EI))
FO(jstring, MTOExamFullLevel, examId, 787, (EI))
FJ(jint, MTOExamFullLevel, getLevelsCount, 788, (EI))
FJ(jint, MTOExamFullLevel, getLevelsAndSectionsCount, 789, (EI))
FJ(jboolean, MTOExamFullLevel, getLevelOrSection, 790, (EI, jint a0, jobject a1, jobject a2, jobject a3), J(a0), O(a1), O(a2), O(a3))
FJ(jboolean, MTOExamFullLevel, getLevelQuestionNo, 791, (EI, jint a0, jobject a1, jobject a2), J(a0), O(a1), O(a2))
FJ(jboolean, MTOExamFullLevel, getLevelHandle, 792, (EI, jint a0, jobject a1), J(a0), O(a1))
FV(MTOExamGeneralQuestionContainer, dispose, 793, (EI))
FO(jstring, MTOExamGeneralQuestionContainer, examId, 794, (EI))
FV(MTOExamGeneralQuestionContainer, importSetting, 795, (EI, jstring a0), O(a0))
FO(jstring, MTOExamGeneralQuestionContainer, exportSetting, 796, (EI))
FO(jintArray, MTOExamGeneralQuestionContainer, genRandomChosenQuestionNoes, 797, (EI, jboolean a0, jboolean a1), J(a0), J(a1))
FO(jintArray, MTOExamGeneralQuestionContainer, genSeqChosenQuestionNoes, 798, (EI, jboolean a0), J(a0))
FO(jlongArray, MTOExamGeneralQuestionContainer, genRandomChosenUDBQuestionNoHandles, 799, (EI))
FJ(jint, MTOExamGeneralQuestionContainer, questionsCount, 800, (EI))
FJ(jint, MTOExamGeneralQuestionContainer, randomChosenQuestionsCount, 801, (EI))
FD(jfloat, MTOExamGeneralQuestionContainer, randomChosenQuestionsTotalScore, 802, (EI))
FJ(jint, MTOExamGeneralQuestionContainer, seqChosenQuestionsCount, 803, (EI))
FJ(jint, MTOExamGeneralQuestionContainer, generalQuestionsCount, 804, (EI))
FJ(jint, MTOExamGeneralQuestionContainer, sectionsCount, 805, (EI))
FO(jobjectArray, MTOExamGeneralQuestionContainer, sectionTitles, 806, (EI))
FJ(jint, MTOExamGeneralQuestionContainer, sectionGeneralQuestionsCount, 807, (EI, jint a0), J(a0))
FJ(jint, MTOExamGeneralQuestionContainer, randomChosenQuestionsCountInSection, 808, (EI, jint a0), J(a0))
FD(jfloat, MTOExamGeneralQuestionContainer, sectionRandomChosenQuestionsTotalScore, 809, (EI, jint a0), J(a0))
FJ(jint, MTOExamGeneralQuestionContainer, seqChosenQuestionsCountInSection, 810, (EI, jint a0), J(a0))
FJ(jlong, MTOExamGeneralQuestionContainer, getGeneralQuestionHandle, 811, (EI, jint a0), J(a0))
FJ(jlong, MTOExamGeneralQuestionContainer, getGeneralQuestionByKeyHandle, 812, (EI, jstring a0), O(a0))
FJ(jlong, MTOExamGeneralQuestionContainer, getSeqGeneralQuestionHandle, 813, (EI))
FJ(jlong, MTOExamGeneralQuestionContainer, getSectionSeqGeneralQuestionHandle, 814, (EI, jint a0), J(a0))
FJ(jlong, MTOExamGeneralQuestionContainer, getSectionGeneralQuestionHandle, 815, (EI, jint a0, jint a1), J(a0), J(a1))
FV(MTOExamGeneralQuestionContainer, doFilterr, 816, (EI))
FV(MTOExamGeneralQuestionContainer, clearFilter, 817, (EI))
FJ(jboolean, MTOExamGeneralQuestionContainer, filterIsSpecial, 818, (EI))
FV(MTOExamGeneralQuestionContainer, setFilterIsSpecial, 819, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOExamGeneralQuestionContainer, filterNoted, 820, (EI))
FV(MTOExamGeneralQuestionContainer, setFilterNoted, 821, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOExamGeneralQuestionContainer, filterFavorited, 822, (EI))
FV(MTOExamGeneralQuestionContainer, setFilterFavorited, 823, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOExamGeneralQuestionContainer, filterWronged, 824, (EI))
FV(MTOExamGeneralQuestionContainer, setFilterWronged, 825, (EI, jboolean a0), J(a0))
FJ(jint, MTOExamGeneralQuestionContainer, filterMinContWrongTimes, 826, (EI))
FV(MTOExamGeneralQuestionContainer, setFilterMinContWrongTimes, 827, (EI, jint a0), J(a0))
FJ(jboolean, MTOExamGeneralQuestionContainer, filterMastered, 828, (EI))
FV(MTOExamGeneralQuestionContainer, setFilterMastered, 829, (EI, jboolean a0), J(a0))
FJ(jint, MTOExamGeneralQuestionContainer, filterMaxContCorrectTimes, 830, (EI))
FV(MTOExamGeneralQuestionContainer, setFilterMaxContCorrectTimes, 831, (EI, jint a0), J(a0))
FJ(jint, MTOExamGeneralQuestionContainer, filteredQuestionsCount, 832, (EI))
FJ(jint, MTOExamGeneralQuestionContainer, filteredQuestionsCountInSection, 833, (EI, jint a0), J(a0))
FJ(jboolean, MTOExamGeneralQuestionContainer, isUnanswerWrongFirst, 834, (EI))
FV(MTOExamGeneralQuestionContainer, setIsUnanswerWrongFirst, 835, (EI, jboolean a0), J(a0))
FJ(jint, MTOExamGeneralQuestionContainer, selectMode, 836, (EI))
FV(MTOExamGeneralQuestionContainer, selectAllQuestions, 837, (EI))
FV(MTOExamGeneralQuestionContainer, unselectAllQuestions, 838, (EI))
FV(MTOExamGeneralQuestionContainer, selectAllQuestionsInSection, 839, (EI, jint a0), J(a0))
FV(MTOExamGeneralQuestionContainer, unselectAllQuestionsInSection, 840, (EI, jint a0), J(a0))
FJ(jboolean, MTOExamGeneralQuestionContainer, shuffleQsWhenSeqSelection, 841, (EI))
FV(MTOExamGeneralQuestionContainer, setShuffleQsWhenSeqSelection, 842, (EI, jboolean a0), J(a0))
FV(MTOExamGeneralQuestionContainer, setAllEachScore, 843, (EI, jfloat a0, jfloat a1), D(a0), D(a1))
FJ(jboolean, MTOExamGeneralQuestionContainer, fromUDB, 844, (EI))
FJ(jlong, MTOExamLevel, copyFromHandle, 845, (ES, jlong a0), J(a0))
FO(jstring, MTOExamLevel, levelTitle, 846, (EI))
FV(MTOExamLevel, setLevelTitle, 847, (EI, jstring a0), O(a0))
FO(jstring, MTOExamLevel, localizedTitle, 848, (EI))
FV(MTOExamLevel, setLocalizedTitle, 849, (EI, jstring a0), O(a0))
FO(jstring, MTOExamLevel, localizedRule, 850, (EI))
FV(MTOExamLevel, setLocalizedRule, 851, (EI, jstring a0), O(a0))
FJ(jint, MTOExamLevel, levelDuration, 852, (EI))
FV(MTOExamLevel, setLevelDuration, 853, (EI, jint a0), J(a0))
FJ(jint, MTOExamLevel, questionDuration, 854, (EI))
FV(MTOExamLevel, setQuestionDuration, 855, (EI, jint a0), J(a0))
FJ(jint, MTOExamLevel, rankMode, 856, (EI))
FV(MTOExamLevel, setRankMode, 857, (EI, jint a0), J(a0))
FJ(jint, MTOExamLevel, answerMode, 858, (EI))
FV(MTOExamLevel, setAnswerMode, 859, (EI, jint a0), J(a0))
FO(jstring, MTOExamLevel, examId, 860, (EI))
FJ(jint, MTOExamLevel, no, 861, (EI))
FJ(jint, MTOExamLevel, questionsCount, 862, (EI))
FJ(jint, MTOExamLevel, startQuestionNo, 863, (EI))
FJ(jint, MTOExamLevel, smallQuestionsCount, 864, (EI))
FJ(jint, MTOExamLevel, smallStartQuestionNo, 865, (EI))
FJ(jboolean, MTOExamLevel, ruleIsValid, 866, (EI))
FJ(jint, MTOExamLevel, getSelectQuestionsRule, 867, (EI))
FV(MTOExamLevel, setSelectQuestionsRule, 868, (EI, jint a0), J(a0))
FJ(jint, MTOExamLevel, getRuleSelectedQuestions, 869, (EI))
FV(MTOExamLevel, setRuleSelectedQuestions, 870, (EI, jint a0), J(a0))
FJ(jint, MTOExamLevel, getRuleMaxWrongs, 871, (EI))
FV(MTOExamLevel, setRuleMaxWrongs, 872, (EI, jint a0), J(a0))
FJ(jboolean, MTOExamLevel, getRuleSectionSelectedQuestions, 873, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jboolean, MTOExamLevel, setRuleSectionSelectedQuestions, 874, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jint, MTOExamLevel, selectedQuestionsCount, 875, (EI))
FO(jintArray, MTOExamLevel, genLevelQuestionNoes, 876, (EI))
FJ(jint, MTOExamLevel, getSectionsCount, 877, (EI))
FJ(jlong, MTOExamLevel, getSectionHandle, 878, (EI, jint a0), J(a0))
FO(jlongArray, MTOExamLevel, descHandles, 879, (EI))
FV(MTOExamLevel, dispose, 880, (EI))
FJ(jlong, MTOExamLevelAnswer, newHandle, 881, (ES))
FV(MTOExamLevelAnswer, dispose, 882, (EI))
FJ(jlong, MTOExamLevelAnswer, copyFromHandle, 883, (ES, jlong a0), J(a0))
FO(jstring, MTOExamLevelAnswer, answerId, 884, (EI))
FO(jstring, MTOExamLevelAnswer, serverId, 885, (EI))
FO(jstring, MTOExamLevelAnswer, examId, 886, (EI))
FJ(jint, MTOExamLevelAnswer, levelNo, 887, (EI))
FJ(jint, MTOExamLevelAnswer, maxLevelNo, 888, (EI))
FJ(jint, MTOExamLevelAnswer, levelRank, 889, (EI))
FJ(jboolean, MTOExamLevelAnswer, isNewRank, 890, (EI))
FJ(jint, MTOExamLevelAnswer, totalRank, 891, (EI))
FJ(jint, MTOExamLevelAnswer, duration, 892, (EI))
FJ(jint, MTOExamLevelAnswer, corrects, 893, (EI))
FJ(jint, MTOExamLevelAnswer, wrongs, 894, (EI))
FJ(jint, MTOExamLevelAnswer, unanswers, 895, (EI))
FJ(jboolean, MTOExamLevelAnswer, success, 896, (EI))
FD(jfloat, MTOExamLevelAnswer, score, 897, (EI))
FJ(jlong, MTOExamLevelAnswer, handedInSeconds, 898, (EI))
FJ(jlong, MTOExamLevelAnswer, serverHandedInSeconds, 899, (EI))
FO(jstring, MTOExamLevelSection, sectionTitle, 900, (EI))
FJ(jint, MTOExamLevelSection, startQuestionNo, 901, (EI))
FJ(jint, MTOExamLevelSection, questionsCount, 902, (EI))
FJ(jint, MTOExamLevelSection, smallQuestionsCount, 903, (EI))
FJ(jint, MTOExamLevelSection, smallStartQuestionNo, 904, (EI))
FJ(jint, MTOExamLevelSection, selectedQuestionsCount, 905, (EI))
FJ(jint, MTOExamLevelSection, no, 906, (EI))
FV(MTOExamLevelSection, dispose, 907, (EI))
FO(jlongArray, MTOExamLevelSection, descHandles, 908, (EI))
FV(MTOExamManager, dispose, 909, (EI))
FJ(jlong, MTOExamManager, getErrorHandle, 910, (EI))
FV(MTOExamManager, clearError, 911, (EI))
FJ(jint, MTOExamManager, refreshUserInfo, 912, (EI))
FJ(jint, MTOExamManager, joinTeacherOrg, 913, (EI))
FJ(jint, MTOExamManager, quitTeacherOrg, 914, (EI))
FJ(jint, MTOExamManager, approveJoiningMTGroup, 915, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, kickOutMTGroup, 916, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, getTeacherOrgHandle, 917, (EI, jobject a0), O(a0))
FJ(jint, MTOExamManager, getDiscoveryHome, 918, (EI))
FO(jlongArray, MTOExamManager, getDiscoveryHomeTopExamHandles, 919, (EI))
FO(jlongArray, MTOExamManager, getDiscoveryHomeHotExamHandles, 920, (EI))
FO(jlongArray, MTOExamManager, getDiscoveryHomeHotLevelExamHandles, 921, (EI))
FO(jlongArray, MTOExamManager, getDiscoveryHomeHotBundleHandles, 922, (EI))
FO(jlongArray, MTOExamManager, getExamsPromotionHandle, 923, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jlongArray, MTOExamManager, queryPublicQuestionHandles, 924, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FO(jlongArray, MTOExamManager, queryPublicExamHandles, 925, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FO(jlongArray, MTOExamManager, queryAllPublicExamHandles, 926, (EI, jint a0, jint a1, jint a2), J(a0), J(a1), J(a2))
FO(jlongArray, MTOExamManager, queryAllPublicBundleHandles, 927, (EI, jint a0, jint a1, jint a2), J(a0), J(a1), J(a2))
FO(jobjectArray, MTOExamManager, getTrendingWords, 928, (EI))
FO(jlongArray, MTOExamManager, getReceivedExamHandles, 929, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FO(jlongArray, MTOExamManager, getSentExamHandles, 930, (EI, jint a0, jint a1), J(a0), J(a1))
FO(jlongArray, MTOExamManager, getSentExamRecipientHandles, 931, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, sendExam, 932, (EI, jstring a0, jstring a1, jobjectArray a2), O(a0), O(a1), O(a2))
FO(jlongArray, MTOExamManager, getGuestFeedbackSessionHandles, 933, (EI, jstring a0, jint a1, jint a2, jint a3, jobject a4, jobject a5), O(a0), J(a1), J(a2), J(a3), O(a4), O(a5))
FJ(jint, MTOExamManager, downloadGuestFeedbackSessionAttachments, 934, (EI, jstring a0, jlong a1), O(a0), J(a1))
FJ(jint, MTOExamManager, downloadGuestFeedbackSessionAttachment, 935, (EI, jstring a0, jstring a1, jstring a2, jlong a3), O(a0), O(a1), O(a2), J(a3))
FJ(jint, MTOExamManager, getExamStatisticsGuestUserHandle, 936, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jlongArray, MTOExamManager, getExamRankHandles, 937, (EI, jstring a0, jint a1, jint a2, jint a3, jobject a4), O(a0), J(a1), J(a2), J(a3), O(a4))
FO(jlongArray, MTOExamManager, getLevelExamRankHandle, 938, (EI, jstring a0, jint a1, jint a2, jobject a3), O(a0), J(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, getExamStatisticsLoginUserHandle, 939, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jlongArray, MTOExamManager, getExamReviewHandles, 940, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FO(jlongArray, MTOExamManager, getExamVersionHandles, 941, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FO(jlongArray, MTOExamManager, getExamCategoryHandles, 942, (EI, jstring a0, jint a1, jobject a2, jobject a3), O(a0), J(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, getExamParentCategory, 943, (EI, jstring a0, jint a1, jobject a2, jobject a3), O(a0), J(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, getExamHandle, 944, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, updateExamHandle, 945, (EI, jlong a0), J(a0))
FJ(jint, MTOExamManager, updateExamOneLevelHandle, 946, (EI, jlong a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOExamManager, downloadExamOneLevels, 947, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, downloadExamOneQuestions, 948, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, downloadExamOneSections, 949, (EI, jstring a0), O(a0))
FJ(jboolean, MTOExamManager, downloadLevelBestAnswers, 950, (EI, jstring a0, jlong a1), O(a0), J(a1))
FO(jlongArray, MTOExamManager, getUserProceedHandles, 951, (EI, jint a0, jint a1, jobject a2), J(a0), J(a1), O(a2))
FO(jlongArray, MTOExamManager, getPriceTierHandles, 952, (EI, jstring a0), O(a0))
FO(jlongArray, MTOExamManager, getMyMTGroupHomeworkHandles, 953, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FO(jlongArray, MTOExamManager, getMyMTGroupHomeworkHandlesByExamId, 954, (EI, jstring a0), O(a0))
FO(jlongArray, MTOExamManager, getUserDownloadedExamHandles, 955, (EI, jstring a0, jint a1, jint a2, jint a3), O(a0), J(a1), J(a2), J(a3))
FO(jlongArray, MTOExamManager, getUserUploadedExamHandles, 956, (EI, jstring a0, jboolean a1, jint a2, jint a3, jint a4), O(a0), J(a1), J(a2), J(a3), J(a4))
FO(jlongArray, MTOExamManager, getUserUploadedBundleHandles, 957, (EI, jstring a0, jint a1, jint a2, jint a3), O(a0), J(a1), J(a2), J(a3))
FO(jlongArray, MTOExamManager, getUserDownloadedBundleHandles, 958, (EI, jstring a0, jint a1, jint a2, jint a3), O(a0), J(a1), J(a2), J(a3))
FO(jlongArray, MTOExamManager, getAvailableExamHandlesForBundle, 959, (EI, jstring a0, jint a1, jint a2, jint a3), O(a0), J(a1), J(a2), J(a3))
FJ(jint, MTOExamManager, getBundleHandle, 960, (EI, jstring a0, jboolean a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, createBundleHandle, 961, (EI, jlong a0, jstring a1), J(a0), O(a1))
FJ(jint, MTOExamManager, deleteBundle, 962, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, addFavoritedBundle, 963, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, deleteFavoritedBundle, 964, (EI, jstring a0), O(a0))
FO(jlongArray, MTOExamManager, getFavoritedBundleHandles, 965, (EI, jint a0, jint a1, jint a2), J(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, deleteExam, 966, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, addFavoritedExam, 967, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, deleteFavoritedExam, 968, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, deleteSentExam, 969, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, deleteExamUserReview, 970, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, getExamUserReview, 971, (EI, jstring a0, jobject a1, jobject a2, jobject a3, jobject a4, jobject a5), O(a0), O(a1), O(a2), O(a3), O(a4), O(a5))
FJ(jint, MTOExamManager, addExamUserReview, 972, (EI, jstring a0, jint a1, jstring a2, jstring a3), O(a0), J(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, addExamUserReviewReply, 973, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FO(jlongArray, MTOExamManager, getFavoritedExamHandles, 974, (EI, jint a0, jint a1), J(a0), J(a1))
FO(jlongArray, MTOExamManager, getUserFavoriteExamHandles, 975, (EI, jint a0, jint a1), J(a0), J(a1))
FO(jlongArray, MTOExamManager, getUserWrongExamHandles, 976, (EI, jint a0, jint a1), J(a0), J(a1))
FO(jlongArray, MTOExamManager, getUserNoteExamHandles, 977, (EI, jint a0, jint a1), J(a0), J(a1))
FO(jlongArray, MTOExamManager, getUserGuessYouLikeExamHandles, 978, (EI, jint a0, jint a1), J(a0), J(a1))
FO(jlongArray, MTOExamManager, getUserExamReviewHandles, 979, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jint, MTOExamManager, recoverExam, 980, (EI, jstring a0), O(a0))
FO(jobjectArray, MTOExamManager, localGetNotedExams, 981, (EI, jint a0, jint a1), J(a0), J(a1))
FO(jobjectArray, MTOExamManager, localGetFavoritedExams, 982, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jint, MTOExamManager, addSearchedExam, 983, (EI, jstring a0), O(a0))
FO(jlongArray, MTOExamManager, queryPayDetailHandles, 984, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jint, MTOExamManager, googlePaySavePurchaseToken, 985, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, googlePayResponseVIPUser, 986, (EI, jstring a0, jint a1, jstring a2, jobject a3, jobject a4, jobject a5), O(a0), J(a1), O(a2), O(a3), O(a4), O(a5))
FJ(jint, MTOExamManager, createGuestFeedbackSessionHandle, 987, (EI, jlong a0, jlong a1), J(a0), J(a1))
FJ(jint, MTOExamManager, readAllUserNotices, 988, (EI, jobject a0), O(a0))
FO(jlongArray, MTOExamManager, getUserNoticeHandles, 989, (EI, jint a0, jint a1, jobject a2), J(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, readUserNotice, 990, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jlongArray, MTOExamManager, getUserFollowerHandles, 991, (EI, jstring a0, jstring a1, jint a2, jint a3), O(a0), O(a1), J(a2), J(a3))
FO(jlongArray, MTOExamManager, getUserFollowHandles, 992, (EI, jstring a0, jstring a1, jint a2, jint a3), O(a0), O(a1), J(a2), J(a3))
FJ(jint, MTOExamManager, getUserBasicInfoHandle, 993, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, getUserHomeHandle, 994, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jlongArray, MTOExamManager, getVIPUserPageDataHandles, 995, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, payRequestVIPUser, 996, (EI, jint a0, jint a1, jint a2, jstring a3, jstring a4, jobject a5, jobject a6), J(a0), J(a1), J(a2), O(a3), O(a4), O(a5), O(a6))
FJ(jint, MTOExamManager, payResponseVIPUser, 997, (EI, jstring a0, jint a1, jobject a2, jobject a3, jobject a4), O(a0), J(a1), O(a2), O(a3), O(a4))
FJ(jint, MTOExamManager, userIdVerifyQuery, 998, (EI, jobject a0, jobject a1, jobject a2, jobject a3), O(a0), O(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, userIdVerifyRequest, 999, (EI, jstring a0, jstring a1, jstring a2, jstring a3, jobject a4), O(a0), O(a1), O(a2), O(a3), O(a4))
FJ(jint, MTOExamManager, payRequestBundle, 1000, (EI, jint a0, jstring a1, jobject a2, jobject a3), J(a0), O(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, payResponseBundle, 1001, (EI, jstring a0, jboolean a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, localFindServerId, 1002, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localFindImportedServerId, 1003, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, getJoinedMTGroupHandle, 1004, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, getCreatedMTGroupHandle, 1005, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, getMTGroupForJoiningHandle, 1006, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jlongArray, MTOExamManager, getMTGroupMembersHandles, 1007, (EI, jstring a0, jstring a1, jboolean a2, jint a3, jint a4), O(a0), O(a1), J(a2), J(a3), J(a4))
FJ(jlong, MTOExamManager, getMTGroupMemberHomeworkHandle, 1008, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FO(jlongArray, MTOExamManager, getMTGroupMemberHomeworksHandles, 1009, (EI, jstring a0, jstring a1, jint a2, jint a3), O(a0), O(a1), J(a2), J(a3))
FO(jlongArray, MTOExamManager, getMTGroupMemberScoresHandles, 1010, (EI, jstring a0, jstring a1, jint a2, jint a3, jint a4), O(a0), O(a1), J(a2), J(a3), J(a4))
FO(jlongArray, MTOExamManager, getMTGroupHomeworkMemberScoresHandles, 1011, (EI, jstring a0, jstring a1, jint a2, jint a3, jint a4), O(a0), O(a1), J(a2), J(a3), J(a4))
FO(jlongArray, MTOExamManager, getMTGroupHomeworkMemberMarkHandles, 1012, (EI, jstring a0, jstring a1, jint a2, jint a3, jint a4), O(a0), O(a1), J(a2), J(a3), J(a4))
FO(jlongArray, MTOExamManager, getMTGroupHomeworkQuestionMemberScoresHandles, 1013, (EI, jstring a0, jint a1, jstring a2, jint a3, jint a4, jint a5, jint a6), O(a0), J(a1), O(a2), J(a3), J(a4), J(a5), J(a6))
FO(jlongArray, MTOExamManager, getMTGroupNoticeHandles, 1014, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FO(jlongArray, MTOExamManager, getMTGroupSharesHandles, 1015, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, readMTGroupShares, 1016, (EI, jstring a0), O(a0))
FO(jlongArray, MTOExamManager, getMTUnreadGroupNoticeHandles, 1017, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jint, MTOExamManager, readMTUnreadGroupNotice, 1018, (EI, jstring a0), O(a0))
FJ(jlong, MTOExamManager, getMTGroupsOrgHandle, 1019, (EI))
FO(jlongArray, MTOExamManager, getMTGroupsJoinedHandles, 1020, (EI))
FO(jlongArray, MTOExamManager, getMTGroupsCreatedHandles, 1021, (EI))
FO(jlongArray, MTOExamManager, getMTGroupsCreatedHWHandles, 1022, (EI))
FO(jlongArray, MTOExamManager, getMTGroupsRecentHWHandles, 1023, (EI))
FO(jlongArray, MTOExamManager, getMTGroupHomeworkQuestionStatisticsHandles, 1024, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jint, MTOExamManager, getMTGroupHomeworkStatisticsHandle, 1025, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jfloatArray, MTOExamManager, getMTGroupHomeworkStatisticsCorrectRates, 1026, (EI))
FO(jlongArray, MTOExamManager, getMTGroupHomeworksHandles, 1027, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, getMTGroups, 1028, (EI, jobject a0), O(a0))
FJ(jint, MTOExamManager, allowDownloadExam, 1029, (EI, jstring a0, jobject a1, jobject a2, jobject a3), O(a0), O(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, closeFeedback, 1030, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, deleteFeedback, 1031, (EI, jstring a0), O(a0))
FO(jlongArray, MTOExamManager, getUserFeedbackSessionHandles, 1032, (EI, jstring a0, jint a1, jint a2, jint a3, jobject a4, jobject a5), O(a0), J(a1), J(a2), J(a3), O(a4), O(a5))
FO(jlongArray, MTOExamManager, getUserFeedbackHandles, 1033, (EI, jint a0, jint a1, jint a2, jobject a3), J(a0), J(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, createFeedbackSessionHandle, 1034, (EI, jlong a0, jlong a1), J(a0), J(a1))
FJ(jint, MTOExamManager, downloadFeedbackSessionAttachments, 1035, (EI, jstring a0, jlong a1), O(a0), J(a1))
FJ(jint, MTOExamManager, downloadFeedbackSessionAttachment, 1036, (EI, jstring a0, jstring a1, jstring a2, jlong a3), O(a0), O(a1), O(a2), J(a3))
FJ(jint, MTOExamManager, exitMTGroup, 1037, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, readMTGroupHomework, 1038, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, createMTGroupShare, 1039, (EI, jobjectArray a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, deleteMTGroupShare, 1040, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, deleteMTGroupNotice, 1041, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, deleteMTGroupHomework, 1042, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, deleteMTGroupMemberHomework, 1043, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, createMTGroupNotice, 1044, (EI, jstring a0, jstring a1, jstring a2, jboolean a3), O(a0), O(a1), O(a2), J(a3))
FJ(jint, MTOExamManager, dailyRequestInternal, 1045, (EI, jobject a0, jobject a1, jobject a2, jobject a3, jobject a4, jobject a5, jobject a6, jobject a7, jobject a8), O(a0), O(a1), O(a2), O(a3), O(a4), O(a5), O(a6), O(a7), O(a8))
FJ(jint, MTOExamManager, deleteExamMasteredQuestions, 1046, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, deleteExamWrongQuestions, 1047, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, deleteExamFavoriteQuestions, 1048, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, clearExamQuestionAnswers, 1049, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, deleteExamQuestionAIExpl, 1050, (EI, jstring a0, jstring a1, jint a2, jstring a3), O(a0), O(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, deleteUserDownloadedExam, 1051, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, downloadQuestionAIExpls, 1052, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, updateExamQuestionAIExplLiked, 1053, (EI, jstring a0, jstring a1, jint a2, jstring a3, jboolean a4), O(a0), O(a1), J(a2), O(a3), J(a4))
FJ(jint, MTOExamManager, joinMTGroup, 1054, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, dismissMTGroup, 1055, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, createMTGroup, 1056, (EI, jstring a0, jstring a1, jint a2, jobject a3, jobject a4), O(a0), O(a1), J(a2), O(a3), O(a4))
FJ(jint, MTOExamManager, deleteFolder, 1057, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, updateMTGroup, 1058, (EI, jstring a0, jstring a1, jstring a2, jint a3), O(a0), O(a1), O(a2), J(a3))
FJ(jint, MTOExamManager, deleteMTGroupMemberScores, 1059, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, setMTGroupAdministrator, 1060, (EI, jstring a0, jstring a1, jboolean a2), O(a0), O(a1), J(a2))
FJ(jint, MTOExamManager, refreshMyMTGroupHomeworkHandle, 1061, (EI, jlong a0), J(a0))
FJ(jint, MTOExamManager, rejectTeacherOrg, 1062, (EI))
FJ(jint, MTOExamManager, updateMTGroupMemberAlias, 1063, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, updateMTGroupMemberAnswer, 1064, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, uploadMTGroupHomeworkAnswer, 1065, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, addGuestComplainHandle, 1066, (EI, jlong a0), J(a0))
FJ(jint, MTOExamManager, addUserComplainHandle, 1067, (EI, jlong a0), J(a0))
FJ(jint, MTOExamManager, localRandomExamQuestionNoes, 1068, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localUnRandomExamQuestionNoes, 1069, (EI, jstring a0), O(a0))
FO(jintArray, MTOExamManager, localGetExamQuestionNoes, 1070, (EI, jstring a0, jintArray a1), O(a0), O(a1))
FO(jintArray, MTOExamManager, localGetRandomQuestionNoes, 1071, (EI, jstring a0, jint a1), O(a0), J(a1))
FO(jintArray, MTOExamManager, localGetWrongQuestionNoes, 1072, (EI, jstring a0, jint a1), O(a0), J(a1))
FO(jintArray, MTOExamManager, localGetFavoritedQuestionNoes, 1073, (EI, jstring a0, jint a1), O(a0), J(a1))
FO(jintArray, MTOExamManager, localGetMasteredQuestionNoes, 1074, (EI, jstring a0, jint a1), O(a0), J(a1))
FO(jintArray, MTOExamManager, localGetNotedQuestionNoes, 1075, (EI, jstring a0, jint a1), O(a0), J(a1))
FO(jobjectArray, MTOExamManager, localGetRecentExams, 1076, (EI, jint a0, jint a1), J(a0), J(a1))
FO(jobjectArray, MTOExamManager, localGetWrongAnsweredExams, 1077, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jint, MTOExamManager, localGetFolderExamCount, 1078, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localAddToWrongs, 1079, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jint, MTOExamManager, localRemoveFromWrongs, 1080, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jint, MTOExamManager, localGetQuestionWrong, 1081, (EI, jstring a0, jint a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, localSetQuestionFavorited, 1082, (EI, jstring a0, jint a1, jboolean a2), O(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, localGetQuestionFavorited, 1083, (EI, jstring a0, jint a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, localSetQuestionMastered, 1084, (EI, jstring a0, jint a1, jboolean a2), O(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, localGetQuestionMastered, 1085, (EI, jstring a0, jint a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, localSetQuestionNoted, 1086, (EI, jstring a0, jint a1, jboolean a2, jstring a3, jstring a4), O(a0), J(a1), J(a2), O(a3), O(a4))
FJ(jint, MTOExamManager, localGetQuestionNoted, 1087, (EI, jstring a0, jint a1, jobject a2, jobject a3, jobject a4), O(a0), J(a1), O(a2), O(a3), O(a4))
FJ(jint, MTOExamManager, localSaveExamAnswerLastQuestionNo, 1088, (EI, jstring a0, jstring a1, jint a2), O(a0), O(a1), J(a2))
FJ(jint, MTOExamManager, localGetExamAnswerLastQuestionNo, 1089, (EI, jstring a0, jstring a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localSaveExamAnswerDuration, 1090, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jint, MTOExamManager, localGetExamAnswerTotal, 1091, (EI, jstring a0, jobject a1, jobject a2, jobject a3, jobject a4), O(a0), O(a1), O(a2), O(a3), O(a4))
FJ(jint, MTOExamManager, localGetExamAnswerUnsupportedCount, 1092, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jintArray, MTOExamManager, localGetExamAnswerQuestionNoes, 1093, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localClearUpExamAnswers, 1094, (EI))
FJ(jint, MTOExamManager, localGetExamWrongAnswersCount, 1095, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jlongArray, MTOExamManager, localGetExamWrongAnswers, 1096, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localCountExamAnswerQuestionTypes, 1097, (EI, jint a0, jstring a1, jstring a2, jobject a3, jobject a4, jobject a5, jobject a6, jobject a7, jobject a8, jobject a9, jobject a10, jobject a11, jobject a12), J(a0), O(a1), O(a2), O(a3), O(a4), O(a5), O(a6), O(a7), O(a8), O(a9), O(a10), O(a11), O(a12))
FO(jstring, MTOExamManager, localExtractPlainTextFromHtml, 1098, (EI, jstring a0), O(a0))
FO(jintArray, MTOExamManager, localSearchQuestion, 1099, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localSetPreferenceMainDescHeight, 1100, (EI, jstring a0, jstring a1, jint a2, jfloat a3, jfloat a4), O(a0), O(a1), J(a2), D(a3), D(a4))
FJ(jint, MTOExamManager, localGetPreferenceMainDescHeight, 1101, (EI, jstring a0, jstring a1, jint a2, jobject a3, jobject a4), O(a0), O(a1), J(a2), O(a3), O(a4))
FJ(jint, MTOExamManager, localGetQuestionsCount, 1102, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localGetExamLevelsCount, 1103, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jboolean, MTOExamManager, localHasUnUploadedExamLevelAnswers, 1104, (EI))
FJ(jint, MTOExamManager, localHasAds, 1105, (EI, jobject a0, jobject a1, jobject a2, jobject a3, jobject a4, jobject a5), O(a0), O(a1), O(a2), O(a3), O(a4), O(a5))
FJ(jint, MTOExamManager, localPlayAds, 1106, (EI, jstring a0, jboolean a1), O(a0), J(a1))
FJ(jint, MTOExamManager, localGetBusinessAd, 1107, (EI, jint a0, jstring a1, jobject a2), J(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localGetCarousel, 1108, (EI, jint a0, jobject a1, jobject a2, jobject a3, jobject a4), J(a0), O(a1), O(a2), O(a3), O(a4))
FJ(jlong, MTOExamManager, localGetExamHandle, 1109, (EI, jstring a0), O(a0))
FJ(jlong, MTOExamManager, localGetExamAndAccountIdHandle, 1110, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localGetExamSourceType, 1111, (EI, jlong a0), J(a0))
FJ(jint, MTOExamManager, localDeleteExam, 1112, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localGetExamFavoritedCount, 1113, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localGetExamNotedCount, 1114, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localGetExamMasteredCount, 1115, (EI, jstring a0), O(a0))
FJ(jlong, MTOExamManager, localQuestionAnswerTotalDuration, 1116, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localAddImportedExamHandle, 1117, (EI, jlong a0, jstring a1), J(a0), O(a1))
FJ(jint, MTOExamManager, localUpdateWithImportedExamHandle, 1118, (EI, jlong a0, jstring a1, jstring a2), J(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localUpdateExamHandle, 1119, (EI, jlong a0), J(a0))
FJ(jint, MTOExamManager, localChangeFolderName, 1120, (EI, jstring a0, jstring a1), O(a0), O(a1))
FO(jobjectArray, MTOExamManager, localGetSearchHistoryWords, 1121, (EI, jint a0), J(a0))
FJ(jint, MTOExamManager, localAddSearchHistoryWord, 1122, (EI, jint a0, jstring a1), J(a0), O(a1))
FJ(jint, MTOExamManager, localClearSearchHistoryWords, 1123, (EI, jint a0), J(a0))
FO(jlongArray, MTOExamManager, localQueryAllExams, 1124, (EI, jstring a0), O(a0))
FO(jobjectArray, MTOExamManager, localQueryExams, 1125, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FO(jstring, MTOExamManager, localGetFolderFullPath, 1126, (EI, jstring a0), O(a0))
FJ(jboolean, MTOExamManager, localIsSubFolder, 1127, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localGetUnuploadQuestionLogCount, 1128, (EI, jobject a0, jobject a1, jobject a2, jobject a3), O(a0), O(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, localGetUnuploadExamRankDurationCount, 1129, (EI, jobject a0), O(a0))
FJ(jint, MTOExamManager, localGetExamRankDuration, 1130, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localSetExamRankDuration, 1131, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jint, MTOExamManager, localGetHighestAnsweredExamLevel, 1132, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localIsNeedUploadQuestionLogs, 1133, (EI, jboolean a0, jobject a1, jobject a2), J(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localGetUserAnswerDuration, 1134, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOExamManager, localGetUserExamQuestionCount, 1135, (EI, jstring a0, jobject a1, jobject a2, jobject a3, jobject a4, jobject a5), O(a0), O(a1), O(a2), O(a3), O(a4), O(a5))
FJ(jint, MTOExamManager, localGetUserQuestionCount, 1136, (EI, jobject a0, jobject a1, jobject a2, jobject a3), O(a0), O(a1), O(a2), O(a3))
FJ(jboolean, MTOExamManager, localExamIsHandedIn, 1137, (EI, jstring a0, jboolean a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, localGetExamLevelQuestionNo, 1138, (EI, jstring a0, jint a1, jobject a2, jobject a3), O(a0), J(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, localExamStatistics, 1139, (EI, jobject a0, jobject a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localGenCustomTestABFromUDB, 1140, (EI, jlong a0, jstring a1, jstring a2, jstring a3, jint a4, jfloat a5, jboolean a6, jint a7, jobject a8, jobject a9), J(a0), O(a1), O(a2), O(a3), J(a4), D(a5), J(a6), J(a7), O(a8), O(a9))
FJ(jint, MTOExamManager, localGenCustomTestFromUDB, 1141, (EI, jlong a0, jstring a1, jstring a2, jint a3, jfloat a4, jboolean a5, jint a6, jobject a7), J(a0), O(a1), O(a2), J(a3), D(a4), J(a5), J(a6), O(a7))
FJ(jint, MTOExamManager, localGenCustomTestAB, 1142, (EI, jlongArray a0, jstring a1, jstring a2, jstring a3, jint a4, jfloat a5, jboolean a6, jint a7, jobject a8, jobject a9), O(a0), O(a1), O(a2), O(a3), J(a4), D(a5), J(a6), J(a7), O(a8), O(a9))
FJ(jint, MTOExamManager, localGenCustomTest, 1143, (EI, jlongArray a0, jstring a1, jstring a2, jint a3, jfloat a4, jboolean a5, jint a6, jobject a7), O(a0), O(a1), O(a2), J(a3), D(a4), J(a5), J(a6), O(a7))
FJ(jint, MTOExamManager, localGenExamHtml, 1144, (EI, jstring a0, jboolean a1, jintArray a2, jboolean a3, jboolean a4, jboolean a5, jboolean a6, jboolean a7, jboolean a8, jstring a9, jstring a10, jstring a11, jobject a12), O(a0), J(a1), O(a2), J(a3), J(a4), J(a5), J(a6), J(a7), J(a8), O(a9), O(a10), O(a11), O(a12))
FJ(jint, MTOExamManager, localGenLevelExamHtml, 1145, (EI, jstring a0, jlongArray a1, jboolean a2, jboolean a3, jboolean a4, jboolean a5, jstring a6, jstring a7, jstring a8, jobject a9), O(a0), O(a1), J(a2), J(a3), J(a4), J(a5), O(a6), O(a7), O(a8), O(a9))
FJ(jint, MTOExamManager, localGenQuestionAIExplHtml, 1146, (EI, jstring a0, jint a1, jboolean a2, jstring a3, jstring a4, jstring a5, jobject a6), O(a0), J(a1), J(a2), O(a3), O(a4), O(a5), O(a6))
FJ(jint, MTOExamManager, localGenQuestionDescPlainText, 1147, (EI, jstring a0, jint a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7, jobject a8, jobject a9, jobject a10), O(a0), J(a1), O(a2), O(a3), O(a4), O(a5), O(a6), O(a7), O(a8), O(a9), O(a10))
FJ(jint, MTOExamManager, localAutoCreateExamSections, 1148, (EI, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7, jstring a8), O(a0), O(a1), O(a2), O(a3), O(a4), O(a5), O(a6), O(a7), O(a8))
FJ(jboolean, MTOExamManager, localIsAutoCreatedExamSections, 1149, (EI, jstring a0), O(a0))
FO(jlongArray, MTOExamManager, localGetExamSectionsHandles, 1150, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jlongArray, MTOExamManager, localGetExamSectionsNaturalHandles, 1151, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jlongArray, MTOExamManager, localGetExamSectionsWithModeHandles, 1152, (EI, jstring a0, jint a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, localGetCustomTestStatistics, 1153, (EI, jobject a0, jobject a1, jobject a2, jobject a3), O(a0), O(a1), O(a2), O(a3))
FO(jlongArray, MTOExamManager, localGetCustomTestHandles, 1154, (EI, jint a0, jint a1, jint a2), J(a0), J(a1), J(a2))
FJ(jlong, MTOExamManager, localGetCustomTestHandle, 1155, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localRefreshCustomTestOrigins, 1156, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localGetCustomTestOriginQuestionNo, 1157, (EI, jstring a0, jint a1, jobject a2, jobject a3), O(a0), J(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, localGetCustomTestOriginQuestionDetail, 1158, (EI, jstring a0, jint a1, jobject a2, jobject a3, jobject a4, jobject a5, jobject a6, jobject a7), O(a0), J(a1), O(a2), O(a3), O(a4), O(a5), O(a6), O(a7))
FJ(jint, MTOExamManager, localUpdateCustomTestOriginWrongsHandle, 1159, (EI, jlong a0, jint a1), J(a0), J(a1))
FJ(jint, MTOExamManager, localUpdateCustomTestOriginWrongs2Handle, 1160, (EI, jlong a0, jint a1, jintArray a2), J(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, localStartExamAnswerSwitchApp, 1161, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localEndExamAnswerSwitchApp, 1162, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jint, MTOExamManager, localSaveExamAnswerSwitchAppTimes, 1163, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jint, MTOExamManager, localGetExamAnswerSwitchAppTimes, 1164, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localStartUserAnswerPause, 1165, (EI, jint a0), J(a0))
FJ(jint, MTOExamManager, localEndUserAnswerPause, 1166, (EI, jint a0), J(a0))
FJ(jint, MTOExamManager, localDeleteHomeworks, 1167, (EI))
FJ(jint, MTOExamManager, localExcelFileCreate, 1168, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, localExcelFileAddRow, 1169, (EI, jobjectArray a0), O(a0))
FJ(jint, MTOExamManager, localExcelFileClose, 1170, (EI))
FJ(jint, MTOExamManager, localExportBackupFile, 1171, (EI, jstring a0, jstring a1, jobject a2, jstring a3), O(a0), O(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, localImportBackupFile, 1172, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localGetAppLatestVersion, 1173, (EI, jobject a0, jobject a1), O(a0), O(a1))
FV(MTOExamManager, localGetAvailableFileName, 1174, (EI, jstring a0, jstring a1, jstring a2, jobject a3, jobject a4), O(a0), O(a1), O(a2), O(a3), O(a4))
FJ(jint, MTOExamManager, localCreateFolder, 1175, (EI, jstring a0, jstring a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localMoveFolder, 1176, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localDeleteFolder, 1177, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localMoveExam, 1178, (EI, jstring a0, jstring a1), O(a0), O(a1))
FO(jlongArray, MTOExamManager, localGetItemHandlesInFolder, 1179, (EI, jstring a0, jboolean a1, jint a2), O(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, localCreateQuestionManualMarkingHandle, 1180, (EI, jstring a0, jint a1, jlong a2), O(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, localGetMarkingAnswerId, 1181, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localDeleteQuestionManualMarking, 1182, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jlong, MTOExamManager, localGetQuestionManualMarkingHandle, 1183, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jint, MTOExamManager, localBatchUpdateQuestionScore, 1184, (EI, jlong a0, jboolean a1), J(a0), J(a1))
FJ(jlong, MTOExamManager, localGetExamQuestionHandle, 1185, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jlong, MTOExamManager, localGetExamQuestionHandleFromVirtualNo, 1186, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jlong, MTOExamManager, localGetQuestionNoHandle, 1187, (EI, jstring a0, jint a1), O(a0), J(a1))
FO(jlongArray, MTOExamManager, localSearchExamQuestionNoHandles, 1188, (EI, jstring a0), O(a0))
FO(jlongArray, MTOExamManager, localGetExamQuestionNoWrongHandles, 1189, (EI))
FO(jlongArray, MTOExamManager, localGetExamQuestionNoFavoriteHandles, 1190, (EI))
FO(jlongArray, MTOExamManager, localGetQuestionSocreHandles, 1191, (EI))
FJ(jint, MTOExamManager, localGetQuestionScoreHandle, 1192, (EI, jstring a0, jint a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jlong, MTOExamManager, localGetExamQuestionSectionHandle, 1193, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jlong, MTOExamManager, localGetExamQuestionAnswerHandle, 1194, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jlong, MTOExamManager, localGetExamQuestionAnswer2Handle, 1195, (EI, jstring a0, jstring a1, jint a2), O(a0), O(a1), J(a2))
FJ(jint, MTOExamManager, localGetExamQuestionAnswerMMHandle, 1196, (EI, jstring a0, jint a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jlong, MTOExamManager, localGetQuestionSummaryHandle, 1197, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jlong, MTOExamManager, localGetExamGeneralQuestionContainerHandle, 1198, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jint, MTOExamManager, localGenExamByScores, 1199, (EI, jstring a0, jlongArray a1, jobject a2), O(a0), O(a1), O(a2))
FO(jlongArray, MTOExamManager, localGetExamAnswerHandlesWithStart, 1200, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FO(jlongArray, MTOExamManager, localGetExamAnswerHandles, 1201, (EI, jstring a0), O(a0))
FO(jlongArray, MTOExamManager, localGetExamRecycleAnswerHandles, 1202, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localGetExamAnswersCount, 1203, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jstring, MTOExamManager, localGetExamAttachedFile, 1204, (EI, jstring a0, jstring a1), O(a0), O(a1))
FO(jstring, MTOExamManager, localGetExamAttachedFolder, 1205, (EI, jstring a0), O(a0))
FO(jstring, MTOExamManager, localGetExamAnswerMMFile, 1206, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localDeleteExamAnswer, 1207, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localDeleteExamAnswers, 1208, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localDeleteExamRecycleAnswer, 1209, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localDeleteExamRecycleAnswers, 1210, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localRecoverExamRecycleAnswer, 1211, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localDeleteExamAnswerMMFile, 1212, (EI, jstring a0, jstring a1, jstring a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localSaveExamQuestionAnswerMM, 1213, (EI, jstring a0, jint a1, jint a2, jobjectArray a3, jobjectArray a4, jobjectArray a5), O(a0), J(a1), J(a2), O(a3), O(a4), O(a5))
FJ(jint, MTOExamManager, localSaveExamAnswerMMFile, 1214, (EI, jstring a0, jstring a1, jstring a2, jint a3, jint a4, jobject a5), O(a0), O(a1), O(a2), J(a3), J(a4), O(a5))
FJ(jint, MTOExamManager, localSaveQuestionAIExpl, 1215, (EI, jstring a0, jint a1, jint a2, jlong a3, jstring a4, jstring a5), O(a0), J(a1), J(a2), J(a3), O(a4), O(a5))
FJ(jint, MTOExamManager, localGetExamQuestionNoAIExplTypeCount, 1216, (EI, jstring a0, jint a1, jint a2, jobject a3), O(a0), J(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, localGetExamQuestionNoAIExplCount, 1217, (EI, jstring a0, jint a1, jobject a2), O(a0), J(a1), O(a2))
FO(jlongArray, MTOExamManager, localGetExamQuestionNoAIExplHandles, 1218, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, localGetExamQuestionAIExplModified, 1219, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localGetExamQuestionLogModified, 1220, (EI, jstring a0, jobject a1, jobject a2, jobject a3, jobject a4, jobject a5), O(a0), O(a1), O(a2), O(a3), O(a4), O(a5))
FJ(jint, MTOExamManager, localSaveUserAnswerStatistics, 1221, (EI, jint a0), J(a0))
FJ(jint, MTOExamManager, localGetHomeworkAnswerMarkStatus, 1222, (EI, jstring a0, jstring a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localGetHomeworkStatistics, 1223, (EI, jobject a0, jobject a1), O(a0), O(a1))
FO(jlongArray, MTOExamManager, localGetHomeworkMemberAnswerMarkHandles, 1224, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localGetHomeworkAnswerMarkHandle, 1225, (EI, jstring a0, jstring a1, jint a2, jobject a3), O(a0), O(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, localSaveHomeworkAnswerMarkHandle, 1226, (EI, jstring a0, jstring a1, jint a2, jlong a3), O(a0), O(a1), J(a2), J(a3))
FJ(jint, MTOExamManager, localSaveHomeworkExamAnswerUnUploaded, 1227, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localMTRedoGroupHomeworkStart, 1228, (EI, jstring a0), O(a0))
FJ(jboolean, MTOExamManager, localIsMTGroupHomeworkRedoing, 1229, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localMTRedoGroupHomeworkEnd, 1230, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localGetMTGroupMemberAnswerHandle, 1231, (EI, jstring a0, jstring a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localGetMTHomeworkMarkedCount, 1232, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localGetMTGroupMemberMarkedCount, 1233, (EI, jstring a0, jstring a1, jobject a2, jobject a3), O(a0), O(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, localGetMTGroupMemberQuestionAnswerHandle, 1234, (EI, jstring a0, jstring a1, jint a2, jobject a3), O(a0), O(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, localGetMTGroupMemberQuestionAnswerMMHandle, 1235, (EI, jstring a0, jstring a1, jint a2, jobject a3), O(a0), O(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, localGetQuestionScores, 1236, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localUpdateQuestionScoreHandle, 1237, (EI, jstring a0, jlong a1), O(a0), J(a1))
FJ(jint, MTOExamManager, localUpdateCustomTestAnswerStatus, 1238, (EI, jstring a0, jint a1, jfloat a2, jint a3), O(a0), J(a1), D(a2), J(a3))
FO(jfloatArray, MTOExamManager, localGetQuestionSectionScores, 1239, (EI))
FO(jintArray, MTOExamManager, localGetPlainExamQuestions, 1240, (EI, jstring a0, jint a1, jint a2, jint a3, jintArray a4, jintArray a5), O(a0), J(a1), J(a2), J(a3), O(a4), O(a5))
FJ(jint, MTOExamManager, localGenPlainExam, 1241, (EI, jstring a0, jint a1, jint a2, jintArray a3, jintArray a4, jobject a5), O(a0), J(a1), J(a2), O(a3), O(a4), O(a5))
FJ(jint, MTOExamManager, localGenRandomExamWithMode, 1242, (EI, jstring a0, jint a1, jint a2, jintArray a3, jobject a4), O(a0), J(a1), J(a2), O(a3), O(a4))
FJ(jint, MTOExamManager, localGenRandomExamWithNoes, 1243, (EI, jstring a0, jintArray a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localGenRandomExam, 1244, (EI, jstring a0, jint a1, jintArray a2, jobject a3), O(a0), J(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, localGenRandomExam2, 1245, (EI, jstring a0, jint a1, jintArray a2, jobject a3), O(a0), J(a1), O(a2), O(a3))
FO(jintArray, MTOExamManager, localGetRandomExamQuestionsWithMode, 1246, (EI, jstring a0, jint a1, jint a2, jintArray a3, jboolean a4), O(a0), J(a1), J(a2), O(a3), J(a4))
FJ(jint, MTOExamManager, localGenMERandomExamInternal, 1247, (EI, jobjectArray a0, jintArray a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, localAddUserAnswerQuestion, 1248, (EI, jint a0, jstring a1, jint a2), J(a0), O(a1), J(a2))
FJ(jboolean, MTOExamManager, localCanViewExamAnswer, 1249, (EI, jlong a0), J(a0))
FJ(jboolean, MTOExamManager, localExamIsHandedInV2, 1250, (EI, jstring a0, jboolean a1, jboolean a2, jboolean a3, jboolean a4, jint a5, jobject a6), O(a0), J(a1), J(a2), J(a3), J(a4), J(a5), O(a6))
FJ(jboolean, MTOExamManager, localFlashcardIsHandedIn, 1251, (EI, jstring a0, jboolean a1, jint a2, jobject a3), O(a0), J(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, localGetExamLevelHandle, 1252, (EI, jstring a0, jint a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, localGetExamLevelAnswerHandle, 1253, (EI, jstring a0, jobject a1), O(a0), O(a1))
FO(jintArray, MTOExamManager, localGetUnhandedInExamLevelAnswer, 1254, (EI, jstring a0, jint a1, jboolean a2, jobject a3), O(a0), J(a1), J(a2), O(a3))
FO(jlongArray, MTOExamManager, localGetExamLevelAnswerHandles, 1255, (EI, jstring a0), O(a0))
FO(jlongArray, MTOExamManager, localGetExamLevelBestAnswerHandles, 1256, (EI, jstring a0), O(a0))
FO(jlongArray, MTOExamManager, localGetExamLevelRecycleAnswerHandles, 1257, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localGetExamFullLevelHandle, 1258, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, saveExamLevelAnswerHandle, 1259, (EI, jlong a0, jlong a1, jlong a2, jobject a3), J(a0), J(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, uploadExamLevelAnswers, 1260, (EI))
FV(MTOExamManager, stopUploadingQL, 1261, (EI))
FJ(jint, MTOExamManager, repairLocalDB, 1262, (EI))
FJ(jint, MTOExamManager, clearLocalDB, 1263, (EI))
FJ(jint, MTOExamManager, isMTGroupMemberAnswerDownloaded, 1264, (EI, jstring a0, jstring a1, jlong a2, jobject a3), O(a0), O(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, downloadMTGroupMemberAnswer, 1265, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, syncWFNMQuestions, 1266, (EI, jboolean a0), J(a0))
FJ(jint, MTOExamManager, downloadQuestionLogs, 1267, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, downloadHomeworkAnswerMarks, 1268, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, uploadHomeworkAnswerMarks, 1269, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, markHomeworkAnswerEnd, 1270, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localSaveUserStudyLogHandles, 1271, (EI, jlongArray a0), O(a0))
FO(jlongArray, MTOExamManager, queryUserStudyStatisticsLogHandles, 1272, (EI, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5), J(a0), J(a1), J(a2), J(a3), J(a4), J(a5))
FO(jlongArray, MTOExamManager, queryUserStudyStatisticsLogDetailHandles, 1273, (EI, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5), J(a0), J(a1), J(a2), J(a3), J(a4), J(a5))
FJ(jint, MTOExamManager, udbClearQuestionFavorites, 1274, (EI))
FJ(jint, MTOExamManager, udbClearQuestionWrongs, 1275, (EI))
FJ(jint, MTOExamManager, udbDownloadQuestionAIExpls, 1276, (EI))
FJ(jint, MTOExamManager, udbUploadQuestionWrongs, 1277, (EI, jobject a0), O(a0))
FJ(jint, MTOExamManager, udbUpdateQuestionMastered, 1278, (EI, jint a0, jboolean a1), J(a0), J(a1))
FJ(jint, MTOExamManager, udbClearQuestionAnswers, 1279, (EI))
FJ(jint, MTOExamManager, udbDeleteCategory, 1280, (EI, jint a0, jboolean a1), J(a0), J(a1))
FJ(jint, MTOExamManager, udbDeleteQuestion, 1281, (EI, jint a0), J(a0))
FJ(jint, MTOExamManager, udbDeleteMasteredQuestions, 1282, (EI))
FJ(jint, MTOExamManager, udbDeleteUncategoryQuestions, 1283, (EI))
FJ(jint, MTOExamManager, udbAddCategory, 1284, (EI, jint a0, jstring a1), J(a0), O(a1))
FJ(jint, MTOExamManager, udbBatchAddUserExamQuestions, 1285, (EI, jint a0, jstring a1, jint a2, jint a3), J(a0), O(a1), J(a2), J(a3))
FJ(jint, MTOExamManager, udbSetQuestionFavorited, 1286, (EI, jint a0, jboolean a1), J(a0), J(a1))
FJ(jint, MTOExamManager, udbDeleteQuestionAIExpl, 1287, (EI, jint a0, jint a1, jstring a2), J(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, udbUpdateQuestionAIExplLiked, 1288, (EI, jint a0, jint a1, jstring a2, jboolean a3), J(a0), J(a1), O(a2), J(a3))
FJ(jint, MTOExamManager, udbUpdateCategories, 1289, (EI, jlongArray a0), O(a0))
FJ(jint, MTOExamManager, udbCreateQuestion, 1290, (EI, jstring a0, jint a1, jint a2, jint a3), O(a0), J(a1), J(a2), J(a3))
FJ(jint, MTOExamManager, udbGetQuestionQCount, 1291, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOExamManager, udbSetQuestionNoted, 1292, (EI, jint a0, jint a1, jstring a2, jstring a3), J(a0), J(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, udbSaveEditQuestion, 1293, (EI, jlong a0), J(a0))
FO(jstring, MTOExamManager, udbLocalGetRootFolder, 1294, (EI))
FJ(jboolean, MTOExamManager, udbLocalIsUDBQuestion, 1295, (EI, jstring a0, jint a1), O(a0), J(a1))
FJ(jint, MTOExamManager, udbLocalGetSettings, 1296, (EI, jobject a0), O(a0))
FJ(jint, MTOExamManager, udbSetSettingsHandle, 1297, (EI, jlong a0), J(a0))
FO(jlongArray, MTOExamManager, udbLocalGetSubCategoryHandles, 1298, (EI, jint a0), J(a0))
FJ(jint, MTOExamManager, udbLocalGetCategory, 1299, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOExamManager, udbLocalSaveQuestionAnswerHandle, 1300, (EI, jint a0, jint a1, jlong a2), J(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, udbLocalGetQuestionAIExplLocalModified, 1301, (EI, jobject a0), O(a0))
FJ(jint, MTOExamManager, udbLocalNewEditQuestion, 1302, (EI, jint a0, jint a1, jboolean a2, jobject a3), J(a0), J(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, udbLocalGetFullCategory, 1303, (EI, jobject a0), O(a0))
FJ(jint, MTOExamManager, udbLocalGetParentCategory, 1304, (EI, jint a0, jobject a1, jobject a2), J(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, udbLocalSaveQuestionAIExpl, 1305, (EI, jint a0, jint a1, jint a2, jlong a3, jstring a4, jstring a5), J(a0), J(a1), J(a2), J(a3), O(a4), O(a5))
FJ(jint, MTOExamManager, udbLocalGetQuestionNoAIExplCount, 1306, (EI, jint a0, jint a1, jobject a2), J(a0), J(a1), O(a2))
FO(jlongArray, MTOExamManager, udbLocalGetQuestionNoAIExplHandles, 1307, (EI, jint a0, jint a1, jint a2), J(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, udbLocalGetQuestionNoAIExplTypeCount, 1308, (EI, jint a0, jint a1, jint a2, jobject a3), J(a0), J(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, udbLocalSetQuestionWronged, 1309, (EI, jint a0, jint a1, jboolean a2), J(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, udbLocalGetQuestionWrongInfo, 1310, (EI, jint a0, jint a1, jobject a2), J(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, udbLocalSaveQuestionWrong, 1311, (EI, jint a0, jint a1, jboolean a2), J(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, udbLocalGetQuestionNoted, 1312, (EI, jint a0, jint a1, jobject a2, jobject a3, jobject a4), J(a0), J(a1), O(a2), O(a3), O(a4))
FJ(jint, MTOExamManager, udbLocalGetQuestionMastered, 1313, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jlong, MTOExamManager, localGetUDBGeneralQuestionContainerHandle, 1314, (EI, jlong a0), J(a0))
FJ(jint, MTOExamManager, udbLocalGetQuestionFavorited, 1315, (EI, jint a0, jobject a1), J(a0), O(a1))
FO(jstring, MTOExamManager, udbLocalGetQuestionFile, 1316, (EI, jint a0, jstring a1), J(a0), O(a1))
FJ(jint, MTOExamManager, udbLocalGetQuestionProperties, 1317, (EI, jint a0, jobject a1, jobject a2, jobject a3, jobject a4, jobject a5, jobject a6), J(a0), O(a1), O(a2), O(a3), O(a4), O(a5), O(a6))
FJ(jint, MTOExamManager, udbLocalSetMainDescHeight, 1318, (EI, jint a0, jint a1, jfloat a2, jfloat a3), J(a0), J(a1), D(a2), D(a3))
FJ(jint, MTOExamManager, udbLocalGetMainDescHeight, 1319, (EI, jint a0, jint a1, jobject a2, jobject a3), J(a0), J(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, udbLocalDeleteAllUDBQuestions, 1320, (EI))
FJ(jint, MTOExamManager, udbLocalDeleteAnswerPauseDuration, 1321, (EI))
FJ(jint, MTOExamManager, udbLocalGetAnswerPauseDuration, 1322, (EI, jobject a0), O(a0))
FJ(jint, MTOExamManager, udbLocalStartAnswerPause, 1323, (EI))
FJ(jint, MTOExamManager, udbLocalEndAnswerPause, 1324, (EI))
FJ(jint, MTOExamManager, udbLocalGetUnuploadQuestionWrongsCount, 1325, (EI, jobject a0), O(a0))
FJ(jlong, MTOExamManager, udbLocalGetQuestionSummaryHandle, 1326, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jint, MTOExamManager, udbLocalGetStatistics, 1327, (EI, jobject a0, jobject a1, jobject a2, jobject a3, jobject a4, jobject a5, jobject a6), O(a0), O(a1), O(a2), O(a3), O(a4), O(a5), O(a6))
FJ(jint, MTOExamManager, udbLocalGetOriginExam, 1328, (EI, jstring a0, jobject a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, udbLocalGetEditQuestion, 1329, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOExamManager, udbLocalGetEditQuestionCopy, 1330, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOExamManager, udbLocalGetQuestion, 1331, (EI, jint a0, jint a1, jint a2, jobject a3), J(a0), J(a1), J(a2), O(a3))
FO(jlongArray, MTOExamManager, udbLocalSearchQuestionNoHandles, 1332, (EI, jstring a0), O(a0))
FJ(jboolean, MTOExamManager, localHasUnuploadHomeworkAnswerMarks, 1333, (EI, jstring a0), O(a0))
FJ(jboolean, MTOExamManager, existUncompletedExamDownload, 1334, (EI, jobject a0), O(a0))
FJ(jint, MTOExamManager, udbGetOriginExam, 1335, (EI, jstring a0, jobject a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, udbLocalGenHtml, 1336, (EI, jlongArray a0, jboolean a1, jboolean a2, jboolean a3, jboolean a4, jstring a5, jstring a6, jstring a7, jstring a8, jobject a9), O(a0), J(a1), J(a2), J(a3), J(a4), O(a5), O(a6), O(a7), O(a8), O(a9))
FJ(jint, MTOExamManager, udbLocalGenQuestionAIExplHtml, 1337, (EI, jint a0, jint a1, jint a2, jboolean a3, jstring a4, jstring a5, jstring a6, jobject a7), J(a0), J(a1), J(a2), J(a3), O(a4), O(a5), O(a6), O(a7))
FJ(jint, MTOExamManager, udbLocalGenQuestionDescPlainText, 1338, (EI, jint a0, jint a1, jint a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7, jstring a8, jobject a9, jobject a10, jobject a11), J(a0), J(a1), J(a2), O(a3), O(a4), O(a5), O(a6), O(a7), O(a8), O(a9), O(a10), O(a11))
FV(MTOExamManager, initialise, 1339, (EI, jlong a0, jlong a1), J(a0), J(a1))
FJ(jint, MTOExamManager, uploadQuestionLogs, 1340, (EI, jobject a0, jboolean a1, jboolean a2), O(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, uploadQuestionLogsV2, 1341, (EI, jboolean a0), J(a0))
FJ(jint, MTOExamManager, localDeleteAnswerPauseDurationItl, 1342, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localEndAnswerPauseItl, 1343, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localStartAnswerPauseItl, 1344, (EI, jstring a0, jstring a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localGetAnswerPauseDurationItl, 1345, (EI, jstring a0, jstring a1, jobject a2), O(a0), O(a1), O(a2))
FJ(jint, MTOExamManager, pqManagerSetMainDescHeight, 1346, (EI, jint a0, jint a1, jfloat a2, jfloat a3), J(a0), J(a1), D(a2), D(a3))
FJ(jint, MTOExamManager, pqManagerSetQuestionIsUDB, 1347, (EI, jint a0, jint a1, jint a2), J(a0), J(a1), J(a2))
FJ(jint, MTOExamManager, pqManagerGetMainDescHeight, 1348, (EI, jint a0, jint a1, jobject a2, jobject a3), J(a0), J(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, pqManagerSetQuestionFavorited, 1349, (EI, jint a0, jboolean a1), J(a0), J(a1))
FJ(jint, MTOExamManager, pqManagerGetQuestionFavorited, 1350, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOExamManager, pqManagerGetQuestionIsUDB, 1351, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOExamManager, pqManagerGetQuestionNote, 1352, (EI, jint a0, jobject a1, jobject a2, jobject a3), J(a0), O(a1), O(a2), O(a3))
FJ(jint, MTOExamManager, pqManagerSetQuestionNote, 1353, (EI, jint a0, jboolean a1, jstring a2, jstring a3), J(a0), J(a1), O(a2), O(a3))
FJ(jlong, MTOExamManager, pqManagerGetQuestionHandle, 1354, (EI, jint a0), J(a0))
FO(jstring, MTOExamManager, pqManagerGetQuestionFile, 1355, (EI, jint a0, jstring a1), J(a0), O(a1))
FJ(jboolean, MTOExamManager, pqManagerIsQuestionDescIdFetched, 1356, (EI, jint a0), J(a0))
FJ(jint, MTOExamManager, pqManagerGetQuestionDescId, 1357, (EI, jint a0), J(a0))
FJ(jboolean, MTOExamManager, pqManagerIsQuestionFavNoteFetched, 1358, (EI, jint a0), J(a0))
FJ(jboolean, MTOExamManager, pqManagerIsQuestionFileFetched, 1359, (EI, jint a0), J(a0))
FJ(jint, MTOExamManager, pqManagerQuestionsCount, 1360, (EI))
FJ(jint, MTOExamManager, pqManagerQuestionsClear, 1361, (EI))
FJ(jint, MTOExamManager, pqManagerDeleteAllFiles, 1362, (EI))
FJ(jint, MTOExamManager, pqManagerDownloadQuestionFiles, 1363, (EI, jint a0), J(a0))
FJ(jint, MTOExamManager, pqManagerQueryQuestions, 1364, (EI, jstring a0, jint a1, jint a2, jobject a3), O(a0), J(a1), J(a2), O(a3))
FJ(jint, MTOExamManager, pqManagerPreviewExamQuestions, 1365, (EI, jstring a0, jint a1, jint a2, jobject a3), O(a0), J(a1), J(a2), O(a3))
FJ(jlong, MTOExamManager, localEditExistExamHandle, 1366, (EI, jstring a0), O(a0))
FJ(jlong, MTOExamManager, localEditNewExamHandle, 1367, (EI))
FJ(jint, MTOExamManager, localSaveEditExam, 1368, (EI, jlong a0), J(a0))
FJ(jint, MTOExamManager, localSaveEditExamDraft, 1369, (EI, jlong a0), J(a0))
FJ(jint, MTOExamManager, localUnsaveEditExam, 1370, (EI, jlong a0), J(a0))
FO(jlongArray, MTOExamManager, localGetDraftEditExamHandles, 1371, (EI))
FJ(jint, MTOExamManager, localRecoverDraftEditExam, 1372, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localGetEditExamOriginalId, 1373, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOExamManager, localGetEditExamOneLevelHandle, 1374, (EI, jstring a0, jint a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, updateEditExamOneLevelHandle, 1375, (EI, jlong a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOExamManager, localGetEditExamOneSectionHandle, 1376, (EI, jstring a0, jint a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, updateEditExamOneSectionHandle, 1377, (EI, jlong a0, jobject a1), J(a0), O(a1))
FJ(jint, MTOExamManager, localGetEditExamOneQuestion, 1378, (EI, jstring a0, jint a1, jobject a2), O(a0), J(a1), O(a2))
FJ(jint, MTOExamManager, updateEditExamOneQuestion, 1379, (EI, jlong a0, jobject a1), J(a0), O(a1))
FJ(jlong, MTOExamManager, localGetExamAnswerHandle, 1380, (EI, jstring a0), O(a0))
FJ(jint, MTOExamManager, localUpdateExamAllLevelsRule, 1381, (EI, jstring a0, jint a1, jint a2, jint a3, jint a4), O(a0), J(a1), J(a2), J(a3), J(a4))
FO(jstring, MTOExamQuestionNo, examId, 1382, (EI))
FJ(jint, MTOExamQuestionNo, questionNo, 1383, (EI))
FV(MTOExamQuestionNo, dispose, 1384, (EI))
FJ(jlong, MTOExamQuestionNo, newHandle, 1385, (ES, jstring a0, jint a1), O(a0), J(a1))
FO(jstring, MTOExamQuestionSummary, examId, 1386, (EI))
FO(jstring, MTOExamQuestionSummary, examTitle, 1387, (EI))
FO(jstring, MTOExamQuestionSummary, examVersion, 1388, (EI))
FJ(jint, MTOExamQuestionSummary, questionNo, 1389, (EI))
FJ(jboolean, MTOExamQuestionSummary, favorited, 1390, (EI))
FJ(jboolean, MTOExamQuestionSummary, noted, 1391, (EI))
FJ(jboolean, MTOExamQuestionSummary, wrong, 1392, (EI))
FO(jstring, MTOExamQuestionSummary, descText, 1393, (EI))
FV(MTOExamQuestionSummary, dispose, 1394, (EI))
FO(jstring, MTOExamRankUser, Id, 1395, (EI))
FO(jstring, MTOExamRankUser, name, 1396, (EI))
FJ(jboolean, MTOExamRankUser, hasThumbnail, 1397, (EI))
FJ(jlong, MTOExamRankUser, handedInSeconds, 1398, (EI))
FD(jfloat, MTOExamRankUser, score, 1399, (EI))
FJ(jint, MTOExamRankUser, rank, 1400, (EI))
FJ(jint, MTOExamRankUser, duration, 1401, (EI))
FJ(jint, MTOExamRankUser, maxLevelNo, 1402, (EI))
FJ(jint, MTOExamRankUser, questions, 1403, (EI))
FJ(jint, MTOExamRankUser, corrects, 1404, (EI))
FJ(jint, MTOExamRankUser, wrongs, 1405, (EI))
FV(MTOExamRankUser, dispose, 1406, (EI))
FO(jstring, MTOExamReview, examTitle, 1407, (EI))
FO(jstring, MTOExamReview, version, 1408, (EI))
FO(jstring, MTOExamReview, userId, 1409, (EI))
FO(jstring, MTOExamReview, userName, 1410, (EI))
FO(jstring, MTOExamReview, ipRegion, 1411, (EI))
FO(jstring, MTOExamReview, review, 1412, (EI))
FJ(jlong, MTOExamReview, modifiedSeconds, 1413, (EI))
FO(jstring, MTOExamReview, reply, 1414, (EI))
FO(jstring, MTOExamReview, replyIPRegion, 1415, (EI))
FJ(jlong, MTOExamReview, replyModifiedSeconds, 1416, (EI))
FJ(jint, MTOExamReview, rating, 1417, (EI))
FO(jstring, MTOExamReview, serverId, 1418, (EI))
FV(MTOExamReview, dispose, 1419, (EI))
FV(MTOExamStatistics, dispose, 1420, (EI))
FO(jstring, MTOExamStatistics, latestServerId, 1421, (EI))
FJ(jint, MTOExamStatistics, totalReviews, 1422, (EI))
FD(jfloat, MTOExamStatistics, averageRating, 1423, (EI))
FJ(jint, MTOExamStatistics, downloaded, 1424, (EI))
FJ(jint, MTOExamStatistics, favorited, 1425, (EI))
FJ(jboolean, MTOExamStatistics, myFavorited, 1426, (EI))
FO(jstring, MTOExamStatistics, serverId, 1427, (EI))
FJ(jint, MTOExamStatistics, status, 1428, (EI))
FO(jstring, MTOExamStatistics, bundleId, 1429, (EI))
FO(jstring, MTOExamStatistics, bundleTitle, 1430, (EI))
FO(jstring, MTOExamStatistics, bundleDesc, 1431, (EI))
FO(jstring, MTOExamStatistics, bundleLogoUrl, 1432, (EI))
FJ(jlong, MTOExamStatistics, aiexplModifiedSeconds, 1433, (EI))
FJ(jlong, MTOExamStatistics, noteModifiedSeconds, 1434, (EI))
FJ(jlong, MTOExamStatistics, wrongModifiedSeconds, 1435, (EI))
FJ(jlong, MTOExamStatistics, masteredModifiedSeconds, 1436, (EI))
FJ(jlong, MTOExamStatistics, favoriteModifiedSeconds, 1437, (EI))
FJ(jint, MTOExamStatistics, revision, 1438, (EI))
FJ(jint, MTOExamStatistics, questionRevision, 1439, (EI))
FJ(jint, MTOExamStatistics, sectionRevision, 1440, (EI))
FJ(jboolean, MTOExamStatistics, isPrivate, 1441, (EI))
FJ(jboolean, MTOExamStatistics, isLevelExam, 1442, (EI))
FJ(jint, MTOExamStatistics, maxLevelNo, 1443, (EI))
FJ(jint, MTOExamStatistics, totalLevelRank, 1444, (EI))
FJ(jint, MTOExamStatistics, rankDuration, 1445, (EI))
FJ(jint, MTOExamStatistics, levelRevision, 1446, (EI))
FJ(jint, MTOExamStatistics, levelAnswerModifiedSeconds, 1447, (EI))
FJ(jint, MTOExamStatistics, levelSectionRevision, 1448, (EI))
FO(jstring, MTOExamUtil, stringOfChoiceAnswer, 1449, (EI, jint a0, jstring a1), J(a0), O(a1))
FO(jstring, MTOExamUtil, stringOfOptionNo, 1450, (EI, jint a0, jint a1), J(a0), J(a1))
FO(jstring, MTOExamUtil, stringOfOptionNoes, 1451, (EI, jint a0, jintArray a1), J(a0), O(a1))
FO(jstring, MTOExamsPromotion, promotionId, 1452, (EI))
FO(jstring, MTOExamsPromotion, bannerUrl, 1453, (EI))
FO(jstring, MTOExamsPromotion, title, 1454, (EI))
FO(jstring, MTOExamsPromotion, description, 1455, (EI))
FO(jstring, MTOExamsPromotion, backgroundColor, 1456, (EI))
FO(jstring, MTOExamsPromotion, darkTextColor, 1457, (EI))
FO(jstring, MTOExamsPromotion, lightTextColor, 1458, (EI))
FO(jstring, MTOExamsPromotion, dividerLineColor, 1459, (EI))
FV(MTOExamsPromotion, dispose, 1460, (EI))
FV(MTOExportExamTask, initialise, 1461, (EI, jlong a0, jstring a1, jstring a2, jstring a3), J(a0), O(a1), O(a2), O(a3))
FJ(jlong, MTOExportExamTask, getErrorHandle, 1462, (EI))
FJ(jint, MTOExportExamTask, progress, 1463, (EI))
FJ(jint, MTOExportExamTask, total, 1464, (EI))
FJ(jboolean, MTOExportExamTask, running, 1465, (EI))
FJ(jint, MTOExportExamTask, exportExam, 1466, (EI, jstring a0), O(a0))
FO(jstring, MTOExportExamTask, exportedFilePath, 1467, (EI))
FJ(jint, MTOExportExamTask, stop, 1468, (EI))
FJ(jint, MTOExportExamTask, waitTillFinish, 1469, (EI))
FO(jstring, MTOExportExamTask, examId, 1470, (EI))
FV(MTOExportExamTask, dispose, 1471, (EI))
FV(MTOFavoritedExam, dispose, 1472, (EI))
FO(jstring, MTOFavoritedExam, serverId, 1473, (EI))
FO(jstring, MTOFavoritedExam, authorId, 1474, (EI))
FO(jstring, MTOFavoritedExam, author, 1475, (EI))
FO(jstring, MTOFavoritedExam, title, 1476, (EI))
FO(jstring, MTOFavoritedExam, version, 1477, (EI))
FJ(jint, MTOFavoritedExam, questionsCount, 1478, (EI))
FJ(jlong, MTOFavoritedExam, storage, 1479, (EI))
FJ(jlong, MTOFavoritedExam, createdSeconds, 1480, (EI))
FJ(jint, MTOFavoritedExam, favorited, 1481, (EI))
FJ(jint, MTOFavoritedExam, downloaded, 1482, (EI))
FV(MTOFeedback, dispose, 1483, (EI))
FO(jstring, MTOFeedback, feedbackId, 1484, (EI))
FO(jstring, MTOFeedback, subject, 1485, (EI))
FJ(jint, MTOFeedback, type, 1486, (EI))
FJ(jint, MTOFeedback, status, 1487, (EI))
FJ(jint, MTOFeedback, unreadReplies, 1488, (EI))
FJ(jlong, MTOFeedback, modifiedSeconds, 1489, (EI))
FJ(jboolean, MTOFeedback, isNewFeedback, 1490, (EI))
FO(jstring, MTOFeedback, contactInfo, 1491, (EI))
FO(jstring, MTOFeedback, emailaddress, 1492, (EI))
FO(jstring, MTOFeedback, mobile, 1493, (EI))
FV(MTOFeedback, setContactInfo, 1494, (EI, jstring a0), O(a0))
FV(MTOFeedback, setEmailaddress, 1495, (EI, jstring a0), O(a0))
FV(MTOFeedback, setMobile, 1496, (EI, jstring a0), O(a0))
FV(MTOFeedback, setFeedbackId, 1497, (EI, jstring a0), O(a0))
FV(MTOFeedback, setSubject, 1498, (EI, jstring a0), O(a0))
FV(MTOFeedback, setType, 1499, (EI, jint a0), J(a0))
FV(MTOFeedback, setStatus, 1500, (EI, jint a0), J(a0))
FV(MTOFeedback, setUnreadReplies, 1501, (EI, jint a0), J(a0))
FJ(jlong, MTOFeedback, newHandle, 1502, (ES))
FV(MTOFeedbackSession, dispose, 1503, (EI))
FO(jstring, MTOFeedbackSession, sessionId, 1504, (EI))
FO(jstring, MTOFeedbackSession, feedbackId, 1505, (EI))
FO(jstring, MTOFeedbackSession, description, 1506, (EI))
FJ(jint, MTOFeedbackSession, type, 1507, (EI))
FJ(jboolean, MTOFeedbackSession, replyIsRead, 1508, (EI))
FJ(jlong, MTOFeedbackSession, createdSeconds, 1509, (EI))
FO(jstring, MTOFeedbackSession, appVersion, 1510, (EI))
FJ(jint, MTOFeedbackSession, osType, 1511, (EI))
FO(jstring, MTOFeedbackSession, osVersion, 1512, (EI))
FO(jstring, MTOFeedbackSession, deviceToken, 1513, (EI))
FV(MTOFeedbackSession, setSessionId, 1514, (EI, jstring a0), O(a0))
FV(MTOFeedbackSession, setFeedbackId, 1515, (EI, jstring a0), O(a0))
FV(MTOFeedbackSession, setDescription, 1516, (EI, jstring a0), O(a0))
FV(MTOFeedbackSession, setOSType, 1517, (EI, jint a0), J(a0))
FV(MTOFeedbackSession, setOSVersion, 1518, (EI, jstring a0), O(a0))
FV(MTOFeedbackSession, setAppVersion, 1519, (EI, jstring a0), O(a0))
FV(MTOFeedbackSession, setType, 1520, (EI, jint a0), J(a0))
FV(MTOFeedbackSession, setDeviceToken, 1521, (EI, jstring a0), O(a0))
FJ(jint, MTOFeedbackSession, getImagesCount, 1522, (EI))
FJ(jint, MTOFeedbackSession, getImageHandle, 1523, (EI, jint a0, jobject a1), J(a0), O(a1))
FV(MTOFeedbackSession, addImageHandle, 1524, (EI, jlong a0), J(a0))
FV(MTOFeedbackSession, removeImage, 1525, (EI, jint a0), J(a0))
FJ(jint, MTOFeedbackSession, getVideosCount, 1526, (EI))
FJ(jint, MTOFeedbackSession, getVideoHandle, 1527, (EI, jint a0, jobject a1), J(a0), O(a1))
FV(MTOFeedbackSession, addVideoHandle, 1528, (EI, jlong a0), J(a0))
FV(MTOFeedbackSession, removeVideo, 1529, (EI, jint a0), J(a0))
FJ(jint, MTOFeedbackSession, getAttachmentsCount, 1530, (EI))
FJ(jint, MTOFeedbackSession, getAttachmentHandle, 1531, (EI, jint a0, jobject a1), J(a0), O(a1))
FV(MTOFeedbackSession, addAttachmentHandle, 1532, (EI, jlong a0), J(a0))
FV(MTOFeedbackSession, removeAttachment, 1533, (EI, jint a0), J(a0))
FJ(jlong, MTOFeedbackSession, newHandle, 1534, (ES))
FV(MTOFeedbackSessionAttachment, setAttachmentId, 1535, (EI, jstring a0), O(a0))
FV(MTOFeedbackSessionAttachment, setFileName, 1536, (EI, jstring a0), O(a0))
FV(MTOFeedbackSessionAttachment, setLocalFilePath, 1537, (EI, jstring a0), O(a0))
FV(MTOFeedbackSessionAttachment, setType, 1538, (EI, jint a0), J(a0))
FO(jstring, MTOFeedbackSessionAttachment, attachmentId, 1539, (EI))
FO(jstring, MTOFeedbackSessionAttachment, fileName, 1540, (EI))
FO(jstring, MTOFeedbackSessionAttachment, localFilePath, 1541, (EI))
FJ(jint, MTOFeedbackSessionAttachment, type, 1542, (EI))
FV(MTOFeedbackSessionAttachment, dispose, 1543, (EI))
FJ(jlong, MTOFeedbackSessionAttachment, newHandle, 1544, (ES))
FV(MTOFolderItem, dispose, 1545, (EI))
FJ(jboolean, MTOFolderItem, getIsFolder, 1546, (EI))
FJ(jlong, MTOFolderItem, getExamFolderHandle, 1547, (EI))
FJ(jlong, MTOFolderItem, getExamHandle, 1548, (EI))
FV(MTOGeneralQuestion, setAllEachScore, 1549, (EI, jfloat a0, jfloat a1), D(a0), D(a1))
FV(MTOGeneralQuestion, setEachScore, 1550, (EI, jfloat a0), D(a0))
FV(MTOGeneralQuestion, setEachPartScore, 1551, (EI, jfloat a0), D(a0))
FV(MTOGeneralQuestion, setSeqFrom, 1552, (EI, jint a0), J(a0))
FV(MTOGeneralQuestion, setSeqTo, 1553, (EI, jint a0), J(a0))
FV(MTOGeneralQuestion, setRandomCount, 1554, (EI, jint a0), J(a0))
FV(MTOGeneralQuestion, setSubjectiveAllowAnswer, 1555, (EI, jboolean a0), J(a0))
FV(MTOGeneralQuestion, setSubjectiveAllowUploadImage, 1556, (EI, jboolean a0), J(a0))
FV(MTOGeneralQuestion, setSubjectiveAllowUploadAudio, 1557, (EI, jboolean a0), J(a0))
FJ(jint, MTOGeneralQuestion, type, 1558, (EI))
FJ(jint, MTOGeneralQuestion, questionsCount, 1559, (EI))
FJ(jint, MTOGeneralQuestion, filteredQuestionsCount, 1560, (EI))
FJ(jint, MTOGeneralQuestion, filteredWrongedCount, 1561, (EI))
FJ(jint, MTOGeneralQuestion, answerCount, 1562, (EI))
FD(jfloat, MTOGeneralQuestion, questionScore, 1563, (EI))
FD(jfloat, MTOGeneralQuestion, randomQuestionsTotalScore, 1564, (EI))
FJ(jint, MTOGeneralQuestion, seqFrom, 1565, (EI))
FJ(jint, MTOGeneralQuestion, seqTo, 1566, (EI))
FJ(jint, MTOGeneralQuestion, randomCount, 1567, (EI))
FD(jfloat, MTOGeneralQuestion, eachScore, 1568, (EI))
FD(jfloat, MTOGeneralQuestion, eachPartScore, 1569, (EI))
FJ(jboolean, MTOGeneralQuestion, subjectiveAllowAnswer, 1570, (EI))
FJ(jboolean, MTOGeneralQuestion, subjectiveAllowUploadImage, 1571, (EI))
FJ(jboolean, MTOGeneralQuestion, subjectiveAllowUploadAudio, 1572, (EI))
FO(jlongArray, MTOGeneralQuestion, getSubHandles, 1573, (EI))
FO(jstring, MTOGeneralQuestion, uniqueKey, 1574, (EI))
FV(MTOGeneralQuestion, dispose, 1575, (EI))
FV(MTOGeneralSubQuestion, setEachScore, 1576, (EI, jfloat a0), D(a0))
FV(MTOGeneralSubQuestion, setEachPartScore, 1577, (EI, jfloat a0), D(a0))
FV(MTOGeneralSubQuestion, setSubjectiveAllowAnswer, 1578, (EI, jboolean a0), J(a0))
FV(MTOGeneralSubQuestion, setSubjectiveAllowUploadImage, 1579, (EI, jboolean a0), J(a0))
FV(MTOGeneralSubQuestion, setSubjectiveAllowUploadAudio, 1580, (EI, jboolean a0), J(a0))
FJ(jint, MTOGeneralSubQuestion, type, 1581, (EI))
FJ(jint, MTOGeneralSubQuestion, count, 1582, (EI))
FJ(jint, MTOGeneralSubQuestion, answerCount, 1583, (EI))
FD(jfloat, MTOGeneralSubQuestion, questionScore, 1584, (EI))
FD(jfloat, MTOGeneralSubQuestion, eachScore, 1585, (EI))
FD(jfloat, MTOGeneralSubQuestion, eachPartScore, 1586, (EI))
FJ(jboolean, MTOGeneralSubQuestion, subjectiveAllowAnswer, 1587, (EI))
FJ(jboolean, MTOGeneralSubQuestion, subjectiveAllowUploadImage, 1588, (EI))
FJ(jboolean, MTOGeneralSubQuestion, subjectiveAllowUploadAudio, 1589, (EI))
FV(MTOGeneralSubQuestion, dispose, 1590, (EI))
FO(jstring, MTOGroup, Id, 1591, (EI))
FO(jstring, MTOGroup, orgName, 1592, (EI))
FO(jstring, MTOGroup, orgLogoUrl, 1593, (EI))
FO(jstring, MTOGroup, name, 1594, (EI))
FO(jstring, MTOGroup, desc, 1595, (EI))
FJ(jint, MTOGroup, joiningWay, 1596, (EI))
FV(MTOGroup, setJoiningWay, 1597, (EI, jint a0), J(a0))
FJ(jlong, MTOGroup, createdSeconds, 1598, (EI))
FO(jstring, MTOGroup, adminId, 1599, (EI))
FO(jstring, MTOGroup, adminName, 1600, (EI))
FO(jstring, MTOGroup, creatorId, 1601, (EI))
FO(jstring, MTOGroup, creatorName, 1602, (EI))
FO(jstring, MTOGroup, memberAlias, 1603, (EI))
FJ(jboolean, MTOGroup, isAdmin, 1604, (EI))
FJ(jboolean, MTOGroup, rejected, 1605, (EI))
FJ(jint, MTOGroup, status, 1606, (EI))
FO(jstring, MTOGroup, orgId, 1607, (EI))
FO(jstring, MTOGroup, publicId, 1608, (EI))
FJ(jint, MTOGroup, joinedMemberCount, 1609, (EI))
FJ(jint, MTOGroup, memberCount, 1610, (EI))
FJ(jint, MTOGroup, noticesCount, 1611, (EI))
FJ(jint, MTOGroup, unreadNoticesCount, 1612, (EI))
FJ(jint, MTOGroup, homeworkCount, 1613, (EI))
FJ(jint, MTOGroup, unreadHomeworkCount, 1614, (EI))
FJ(jint, MTOGroup, sharesCount, 1615, (EI))
FJ(jint, MTOGroup, unreadShareCount, 1616, (EI))
FJ(jlong, MTOGroup, modifiedSeconds, 1617, (EI))
FV(MTOGroup, dispose, 1618, (EI))
FO(jstring, MTOGroupHomework, Id, 1619, (EI))
FO(jstring, MTOGroupHomework, authorId, 1620, (EI))
FJ(jint, MTOGroupHomework, answeredQuestionsCount, 1621, (EI))
FJ(jlong, MTOGroupHomework, answerEndedSeconds, 1622, (EI))
FJ(jboolean, MTOGroupHomework, cannotHalfwayQuit, 1623, (EI))
FV(MTOGroupHomework, dispose, 1624, (EI))
FJ(jlong, MTOGroupHomework, endedSeconds, 1625, (EI))
FO(jstring, MTOGroupHomework, groupId, 1626, (EI))
FJ(jboolean, MTOGroupHomework, hideCorrectAnswer, 1627, (EI))
FJ(jboolean, MTOGroupHomework, isHandedIn, 1628, (EI))
FJ(jboolean, MTOGroupHomework, isRedoing, 1629, (EI))
FD(jfloat, MTOGroupHomework, passScore, 1630, (EI))
FJ(jboolean, MTOGroupHomework, randomQuestions, 1631, (EI))
FJ(jboolean, MTOGroupHomework, rankExcluded, 1632, (EI))
FJ(jboolean, MTOGroupHomework, redoCanGiveHint, 1633, (EI))
FV(MTOGroupHomework, setIsHandedIn, 1634, (EI, jboolean a0), J(a0))
FV(MTOGroupHomework, setIsRedoing, 1635, (EI, jboolean a0), J(a0))
FV(MTOGroupHomework, setRandomQuestions, 1636, (EI, jboolean a0), J(a0))
FJ(jlong, MTOGroupHomework, startedSeconds, 1637, (EI))
FO(jstring, MTOGroupHomework, title, 1638, (EI))
FJ(jint, MTOGroupHomework, totalQuestionsCount, 1639, (EI))
FD(jfloat, MTOGroupHomework, score, 1640, (EI))
FV(MTOGroupHomework, setScore, 1641, (EI, jfloat a0), D(a0))
FD(jfloat, MTOGroupHomework, scoreTotal, 1642, (EI))
FJ(jint, MTOGroupHomework, total, 1643, (EI))
FJ(jint, MTOGroupHomework, totalHandedIn, 1644, (EI))
FJ(jint, MTOGroupHomework, countPassed, 1645, (EI))
FO(jstring, MTOGroupHomework, examServerId, 1646, (EI))
FJ(jboolean, MTOGroupHomework, localIsHandedIn, 1647, (EI))
FJ(jboolean, MTOGroupHomework, seeResultAfterEnd, 1648, (EI))
FV(MTOGroupHomework, setSeeResultAfterEnd, 1649, (EI, jboolean a0), J(a0))
FV(MTOGroupHomework, setLocalIsHandedIn, 1650, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOGroupHomework, statisticsCompleted, 1651, (EI))
FJ(jint, MTOGroupHomework, oneSwitchDuration, 1652, (EI))
FJ(jint, MTOGroupHomework, maxSwitchAppTimes, 1653, (EI))
FJ(jboolean, MTOGroupHomework, isStarted, 1654, (EI))
FJ(jboolean, MTOGroupHomework, isEnded, 1655, (EI))
FJ(jint, MTOGroupHomework, markStatus, 1656, (EI))
FJ(jint, MTOGroupHomework, totalMarked, 1657, (EI))
FD(jfloat, MTOGroupHomework, scoreLowest, 1658, (EI))
FD(jfloat, MTOGroupHomework, scoreHighest, 1659, (EI))
FJ(jint, MTOGroupHomework, handedNo, 1660, (EI))
FJ(jboolean, MTOGroupHomework, isRead, 1661, (EI))
FV(MTOGroupHomework, setIsRead, 1662, (EI, jboolean a0), J(a0))
FO(jstring, MTOGroupHomework, authorName, 1663, (EI))
FJ(jlong, MTOGroupHomework, copyFromHandle, 1664, (ES, jlong a0), J(a0))
FJ(jint, MTOGroupHomework, redoMode, 1665, (EI))
FO(jstring, MTOGroupMember, Id, 1666, (EI))
FV(MTOGroupMember, dispose, 1667, (EI))
FJ(jint, MTOGroupMember, duration, 1668, (EI))
FD(jfloat, MTOGroupMember, score, 1669, (EI))
FJ(jboolean, MTOGroupMember, isCorrect, 1670, (EI))
FJ(jboolean, MTOGroupMember, isUnanswered, 1671, (EI))
FJ(jboolean, MTOGroupMember, isHandedIn, 1672, (EI))
FJ(jint, MTOGroupMember, handedNo, 1673, (EI))
FJ(jlong, MTOGroupMember, handedInSeconds, 1674, (EI))
FJ(jint, MTOGroupMember, handedInCount, 1675, (EI))
FO(jstring, MTOGroupMember, markerComment, 1676, (EI))
FV(MTOGroupMember, setStatus, 1677, (EI, jint a0), J(a0))
FJ(jint, MTOGroupMember, status, 1678, (EI))
FJ(jboolean, MTOGroupMember, hasThumbnail, 1679, (EI))
FJ(jint, MTOGroupMember, totalMarkCount, 1680, (EI))
FJ(jint, MTOGroupMember, markedCount, 1681, (EI))
FO(jstring, MTOGroupMember, name, 1682, (EI))
FJ(jboolean, MTOGroupMember, isAdmin, 1683, (EI))
FO(jstring, MTOGroupMember, verificationMessage, 1684, (EI))
FD(jdouble, MTOGroupMember, totalScore, 1685, (EI))
FJ(jlong, MTOGroupMemberHomeworkASInterface, examHandle, 1686, (EI))
FJ(jlong, MTOGroupMemberHomeworkASInterface, homeworkHandle, 1687, (EI))
FO(jstring, MTOGroupMemberHomeworkASInterface, homeworkId, 1688, (EI))
FO(jstring, MTOGroupMemberHomeworkASInterface, memberId, 1689, (EI))
FV(MTOGroupMemberHomeworkASInterface, initialise, 1690, (EI, jlong a0, jlong a1, jlong a2, jstring a3), J(a0), J(a1), J(a2), O(a3))
FV(MTOGroupMemberHomeworkASInterface, initialiseWithNoes, 1691, (EI, jlong a0, jlong a1, jlong a2, jstring a3, jintArray a4), J(a0), J(a1), J(a2), O(a3), O(a4))
FV(MTOGroupMemberHomeworkASInterface, dispose, 1692, (EI))
FO(jstring, MTOGroupNotice, Id, 1693, (EI))
FO(jstring, MTOGroupNotice, authorName, 1694, (EI))
FO(jstring, MTOGroupNotice, body, 1695, (EI))
FJ(jlong, MTOGroupNotice, createdSeconds, 1696, (EI))
FV(MTOGroupNotice, dispose, 1697, (EI))
FO(jstring, MTOGroupNotice, groupName, 1698, (EI))
FJ(jboolean, MTOGroupNotice, isRead, 1699, (EI))
FJ(jboolean, MTOGroupNotice, isTop, 1700, (EI))
FJ(jint, MTOGroupNotice, readCount, 1701, (EI))
FO(jstring, MTOGroupNotice, title, 1702, (EI))
FV(MTOGroupedUserId, dispose, 1703, (EI))
FO(jstring, MTOGroupedUserId, id, 1704, (EI))
FO(jstring, MTOGroupedUserId, name, 1705, (EI))
FO(jobjectArray, MTOGroupedUserId, ids, 1706, (EI))
FJ(jint, MTOHomeworkAnswerMark, no, 1707, (EI))
FJ(jboolean, MTOHomeworkAnswerMark, marked, 1708, (EI))
FV(MTOHomeworkAnswerMark, setMarked, 1709, (EI, jboolean a0), J(a0))
FO(jstring, MTOHomeworkAnswerMark, markerComment, 1710, (EI))
FV(MTOHomeworkAnswerMark, setMarkerComment, 1711, (EI, jstring a0), O(a0))
FD(jfloat, MTOHomeworkAnswerMark, totalScore, 1712, (EI))
FV(MTOHomeworkAnswerMark, dispose, 1713, (EI))
FD(jfloat, MTOHomeworkAnswerMark, getScore, 1714, (EI, jint a0), J(a0))
FJ(jboolean, MTOHomeworkAnswerMark, getCorrected, 1715, (EI, jint a0), J(a0))
FJ(jint, MTOHomeworkAnswerMark, answersCount, 1716, (EI))
FV(MTOHomeworkAnswerMark, initialise, 1717, (EI))
FO(jstring, MTOHomeworkAnswerMark, markerId, 1718, (EI))
FV(MTOHomeworkAnswerMark, setMarkerId, 1719, (EI, jstring a0), O(a0))
FO(jstring, MTOHomeworkAnswerMark, memberId, 1720, (EI))
FV(MTOHomeworkAnswerMark, setMemberId, 1721, (EI, jstring a0), O(a0))
FV(MTOHomeworkAnswerMark, setScore, 1722, (EI, jint a0, jfloat a1), J(a0), D(a1))
FV(MTOHomeworkAnswerMark, setCorrected, 1723, (EI, jint a0, jboolean a1), J(a0), J(a1))
FV(MTOHomeworkQuestionStat, dispose, 1724, (EI))
FO(jlongArray, MTOHomeworkQuestionStat, detailsHandles, 1725, (EI))
FO(jlongArray, MTOHomeworkQuestionStat, scoreDetailsHandles, 1726, (EI))
FJ(jint, MTOHomeworkQuestionStat, no, 1727, (EI))
FJ(jint, MTOHomeworkQuestionStat, answerNo, 1728, (EI))
FD(jfloat, MTOHomeworkQuestionStat, rate, 1729, (EI))
FJ(jint, MTOHomeworkQuestionStat, corrects, 1730, (EI))
FJ(jint, MTOHomeworkQuestionStat, wrongs, 1731, (EI))
FJ(jint, MTOHomeworkQuestionStat, unanswers, 1732, (EI))
FD(jfloat, MTOHomeworkQuestionStat, totalScore, 1733, (EI))
FO(jstring, MTOHomeworkQuestionStatDetail, answer, 1734, (EI))
FV(MTOHomeworkQuestionStatDetail, dispose, 1735, (EI))
FD(jfloat, MTOHomeworkQuestionStatDetail, rate, 1736, (EI))
FV(MTOHomeworkQuestionStatScoreDetail, dispose, 1737, (EI))
FD(jfloat, MTOHomeworkQuestionStatScoreDetail, rate, 1738, (EI))
FD(jfloat, MTOHomeworkQuestionStatScoreDetail, score, 1739, (EI))
FO(jstring, MTOImageDesc, url, 1740, (EI))
FO(jstring, MTOImageDesc, title, 1741, (EI))
FD(jfloat, MTOImageDesc, width, 1742, (EI))
FD(jfloat, MTOImageDesc, height, 1743, (EI))
FV(MTOImageDesc, dispose, 1744, (EI))
FV(MTOImportExamTask, initialise, 1745, (EI, jlong a0, jlong a1, jstring a2, jstring a3), J(a0), J(a1), O(a2), O(a3))
FJ(jint, MTOImportExamTask, importExam, 1746, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOImportExamTask, canCombineSheets, 1747, (EI))
FO(jobjectArray, MTOImportExamTask, combineSheets, 1748, (EI, jobject a0), O(a0))
FJ(jint, MTOImportExamTask, total, 1749, (EI))
FJ(jint, MTOImportExamTask, progress, 1750, (EI))
FJ(jboolean, MTOImportExamTask, running, 1751, (EI))
FJ(jint, MTOImportExamTask, stop, 1752, (EI))
FJ(jlong, MTOImportExamTask, getErrorHandle, 1753, (EI))
FO(jlongArray, MTOImportExamTask, getResultHandles, 1754, (EI))
FJ(jint, MTOImportExamTask, getSheetCount, 1755, (EI))
FJ(jint, MTOImportExamTask, getTotalQuestionsCount, 1756, (EI))
FJ(jint, MTOImportExamTask, getCurrentSheetNo, 1757, (EI))
FJ(jint, MTOImportExamTask, waitTillFinish, 1758, (EI))
FV(MTOImportExamTask, dispose, 1759, (EI))
FO(jstring, MTOImportSheetResult, desc, 1760, (EI))
FO(jstring, MTOImportSheetResult, examId, 1761, (EI))
FJ(jint, MTOImportSheetResult, duration, 1762, (EI))
FJ(jint, MTOImportSheetResult, levelsCount, 1763, (EI))
FJ(jint, MTOImportSheetResult, rows, 1764, (EI))
FJ(jint, MTOImportSheetResult, questionsCount, 1765, (EI))
FO(jstring, MTOImportSheetResult, title, 1766, (EI))
FO(jstring, MTOImportSheetResult, name, 1767, (EI))
FJ(jint, MTOImportSheetResult, ret, 1768, (EI))
FO(jstring, MTOImportSheetResult, keywords, 1769, (EI))
FJ(jint, MTOImportSheetResult, sectionsCount, 1770, (EI))
FO(jstring, MTOImportSheetResult, sheetName, 1771, (EI))
FV(MTOImportSheetResult, dispose, 1772, (EI))
FO(jstring, MTOImportSheetResult, fileName, 1773, (EI))
FJ(jboolean, MTOImportSheetResult, isLevelExam, 1774, (EI))
FJ(jboolean, MTOImportSheetResult, isImportSuccess, 1775, (EI))
FO(jintArray, MTOImportSheetResult, getInvalidAnswerRows, 1776, (EI))
FO(jintArray, MTOImportSheetResult, getInvalidLevelRows, 1777, (EI))
FO(jintArray, MTOImportSheetResult, getNoAnswerRows, 1778, (EI))
FO(jobjectArray, MTOImportSheetResult, getNoFileNames, 1779, (EI))
FO(jintArray, MTOImportSheetResult, getNoStemRows, 1780, (EI))
FO(jstring, MTOImportSheetResult, getContainsUtf8mb4CharsRows, 1781, (EI, jint a0, jint a1), J(a0), J(a1))
FO(jintArray, MTOImportSheetResult, getNoScoreRows, 1782, (EI))
FV(MTOJNICallback, setJNIEnv, 1783, (EI))
FV(MTOLevelExamASInterface, initialiseWithNoes, 1784, (EI, jlong a0, jlong a1, jintArray a2), J(a0), J(a1), O(a2))
FV(MTOLevelExamASInterface, initialise, 1785, (EI, jlong a0, jlong a1, jlong a2), J(a0), J(a1), J(a2))
FV(MTOLevelExamASInterface, dispose, 1786, (EI))
FJ(jlong, MTOLevelExamASInterface, examHandle, 1787, (EI))
FJ(jlong, MTOLevelExamASInterface, examLevelHandle, 1788, (EI))
FV(MTOLevelExamASInterface, updateLevelTitleAndDescHandle, 1789, (EI, jlong a0), J(a0))
FJ(jlong, MTOLevelExamASInterface, optionHandle, 1790, (EI))
FV(MTOLocalDB, initialise, 1791, (EI))
FV(MTOLocalDB, dispose, 1792, (EI))
FJ(jint, MTOLocalDB, open, 1793, (EI, jstring a0, jobject a1), O(a0), O(a1))
FV(MTOLocalDB, close, 1794, (EI))
FJ(jint, MTOLocalDB, repairDB, 1795, (EI))
FJ(jint, MTOLocalDB, prefsGetString, 1796, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jint, MTOLocalDB, prefsSetString, 1797, (EI, jstring a0, jstring a1), O(a0), O(a1))
FV(MTOMultiExamASInterface, initialise, 1798, (EI, jlong a0, jlong a1, jlongArray a2), J(a0), J(a1), O(a2))
FV(MTOMultiExamASInterface, dispose, 1799, (EI))
FJ(jboolean, MTOMultiExamASInterface, getExamHandle, 1800, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jboolean, MTOMultiExamASInterface, getQuestionWrongInfoHandle, 1801, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jboolean, MTOMultiExamASInterface, getQuestionNoHandleFromKey, 1802, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jlong, MTOMultiExamASInterface, optionHandle, 1803, (EI))
FJ(jlong, MTONoteHL, newHandle, 1804, (ES))
FV(MTONoteHL, dispose, 1805, (EI))
FJ(jint, MTONoteHL, start, 1806, (EI))
FV(MTONoteHL, setStart, 1807, (EI, jint a0), J(a0))
FJ(jint, MTONoteHL, len, 1808, (EI))
FV(MTONoteHL, setLen, 1809, (EI, jint a0), J(a0))
FV(MTOOrg, dispose, 1810, (EI))
FO(jstring, MTOOrg, Id, 1811, (EI))
FO(jstring, MTOOrg, name, 1812, (EI))
FO(jstring, MTOOrg, logoUrl, 1813, (EI))
FO(jstring, MTOOrg, contactName, 1814, (EI))
FO(jstring, MTOOrg, contactTelno, 1815, (EI))
FJ(jint, MTOOrg, status, 1816, (EI))
FV(MTOPayDetail, dispose, 1817, (EI))
FO(jstring, MTOPayDetail, Id, 1818, (EI))
FO(jstring, MTOPayDetail, summary, 1819, (EI))
FJ(jint, MTOPayDetail, amount, 1820, (EI))
FO(jstring, MTOPayDetail, localizedAmount, 1821, (EI))
FJ(jint, MTOPayDetail, payMethod, 1822, (EI))
FJ(jint, MTOPayDetail, tradeType, 1823, (EI))
FJ(jint, MTOPayDetail, osType, 1824, (EI))
FJ(jlong, MTOPayDetail, createdSeconds, 1825, (EI))
FV(MTOPriceTier, dispose, 1826, (EI))
FJ(jint, MTOPriceTier, tierId, 1827, (EI))
FO(jstring, MTOPriceTier, title, 1828, (EI))
FJ(jint, MTOPriceTier, price, 1829, (EI))
FV(MTOPublicExam, dispose, 1830, (EI))
FO(jstring, MTOPublicExam, mtestmId, 1831, (EI))
FO(jstring, MTOPublicExam, serverId, 1832, (EI))
FO(jstring, MTOPublicExam, title, 1833, (EI))
FO(jstring, MTOPublicExam, version, 1834, (EI))
FO(jstring, MTOPublicExam, description, 1835, (EI))
FJ(jlong, MTOPublicExam, createdSeconds, 1836, (EI))
FO(jstring, MTOPublicExam, authorId, 1837, (EI))
FO(jstring, MTOPublicExam, authorName, 1838, (EI))
FJ(jint, MTOPublicExam, questionsCount, 1839, (EI))
FJ(jint, MTOPublicExam, downloaded, 1840, (EI))
FJ(jint, MTOPublicExam, favorited, 1841, (EI))
FV(MTOPublicQuestion, dispose, 1842, (EI))
FJ(jlong, MTOPublicQuestion, questionHandle, 1843, (EI))
FO(jstring, MTOPublicQuestion, serverId, 1844, (EI))
FJ(jint, MTOPublicQuestion, type, 1845, (EI))
FJ(jint, MTOPublicQuestion, questionNo, 1846, (EI))
FO(jstring, MTOPublicQuestion, title, 1847, (EI))
FO(jstring, MTOPublicQuestion, version, 1848, (EI))
FJ(jlong, MTOPublicQuestion, createdSeconds, 1849, (EI))
FO(jstring, MTOPublicQuestion, authorId, 1850, (EI))
FO(jstring, MTOPublicQuestion, authorName, 1851, (EI))
FJ(jint, MTOPublicQuestion, questionsCount, 1852, (EI))
FJ(jint, MTOPublicQuestion, downloaded, 1853, (EI))
FJ(jint, MTOPublicQuestion, favorited, 1854, (EI))
FJ(jboolean, MTOPublicQuestion, isFavorited, 1855, (EI))
FO(jstring, MTOPublicQuestion, highlightedText, 1856, (EI))
FJ(jboolean, MTOPublicQuestion, isNoted, 1857, (EI))
FO(jstring, MTOPublicQuestion, note, 1858, (EI))
FO(jstring, MTOPublicQuestion, jsonHL, 1859, (EI))
FV(MTOPublicQuestionASInterface, initialise, 1860, (EI, jlong a0, jlong a1), J(a0), J(a1))
FV(MTOPublicQuestionASInterface, dispose, 1861, (EI))
FJ(jlong, MTOPublicQuestionASInterface, getPublicQuestionHandle, 1862, (EI, jstring a0), O(a0))
FV(MTOQuesionMarkingOption, dispose, 1863, (EI))
FV(MTOQuesionMarkingOption, initialise, 1864, (EI))
FJ(jboolean, MTOQuesionMarkingOption, answerTextMin, 1865, (EI))
FV(MTOQuesionMarkingOption, setAnswerTextMin, 1866, (EI, jint a0), J(a0))
FJ(jboolean, MTOQuesionMarkingOption, answerTextMax, 1867, (EI))
FV(MTOQuesionMarkingOption, setAnswerTextMax, 1868, (EI, jint a0), J(a0))
FJ(jboolean, MTOQuesionMarkingOption, allowUploadImage, 1869, (EI))
FV(MTOQuesionMarkingOption, setAllowUploadImage, 1870, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOQuesionMarkingOption, allowUploadAudio, 1871, (EI))
FV(MTOQuesionMarkingOption, setAllowUploadAudio, 1872, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOQuesionMarkingOption, allowUploadVideo, 1873, (EI))
FV(MTOQuesionMarkingOption, setAllowUploadVideo, 1874, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOQuesionMarkingOption, allowAnswer, 1875, (EI))
FV(MTOQuesionMarkingOption, setAllowAnswer, 1876, (EI, jboolean a0), J(a0))
FV(MTOQuestion, dispose, 1877, (EI))
FO(jlongArray, MTOQuestion, descHandles, 1878, (EI))
FO(jlongArray, MTOQuestion, optionDescHandles, 1879, (EI))
FO(jlongArray, MTOQuestion, explanationDescHandles, 1880, (EI))
FO(jstring, MTOQuestion, examId, 1881, (EI))
FO(jstring, MTOQuestion, descId, 1882, (EI))
FO(jstring, MTOQuestion, mainDescId, 2377, (EI))
FO(jstring, MTOQuestion, optionDescId, 1883, (EI))
FO(jstring, MTOQuestion, explDescId, 1884, (EI))
FJ(jint, MTOQuestion, no, 1885, (EI))
FJ(jint, MTOQuestion, virtualNo, 1886, (EI))
FJ(jint, MTOQuestion, type, 1887, (EI))
FJ(jboolean, MTOQuestion, isChoiceQuestion, 1888, (EI))
FJ(jboolean, MTOQuestion, isFillBlankQuestion, 1889, (EI))
FJ(jboolean, MTOQuestion, isTrueFalseQuestion, 1890, (EI))
FJ(jboolean, MTOQuestion, isSingleChoiceQuestion, 1891, (EI))
FD(jfloat, MTOQuestion, getScore, 1892, (EI))
FD(jfloat, MTOQuestion, getPartScore, 1893, (EI))
FO(jfloatArray, MTOQuestion, getScores, 1894, (EI))
FO(jstring, MTOQuestion, getAnswer, 1895, (EI))
FO(jintArray, MTOQuestion, getAllOptionNoes, 1896, (EI))
FO(jintArray, MTOQuestion, getAllMatchingNoes, 1897, (EI))
FO(jintArray, MTOQuestion, getChoiceAnswers, 1898, (EI))
FO(jintArray, MTOQuestion, getChoiceOriginalAnswers, 1899, (EI))
FO(jstring, MTOQuestion, getChoiceOptionNoes, 1900, (EI))
FV(MTOQuestion, setChoiceOptionNoes, 1901, (EI, jstring a0), O(a0))
FV(MTOQuestion, setRandomizedChoiceOptionNoes, 1902, (EI))
FO(jobjectArray, MTOQuestion, getTrueFalseAnswers, 1903, (EI))
FO(jobjectArray, MTOQuestion, getFillInBlankAnswers, 1904, (EI))
FO(jintArray, MTOQuestion, getMatchingAnswers, 1905, (EI))
FJ(jint, MTOQuestion, getActualChoiceOptionNo, 1906, (EI, jint a0), J(a0))
FO(jlongArray, MTOQuestion, mainDescHandles, 1907, (EI))
FO(jlongArray, MTOQuestion, correctAnswerHandles, 1908, (EI))
FJ(jboolean, MTOQuestion, isFavorite, 1909, (EI))
FJ(jboolean, MTOQuestion, isMastered, 1910, (EI))
FO(jlongArray, MTOQuestion, matchingDescHandles, 1911, (EI))
FO(jstring, MTOQuestion, matchDescId, 1912, (EI))
FJ(jboolean, MTOQuestion, markChoiceOriginalAnswer, 1913, (EI, jint a0), J(a0))
FJ(jboolean, MTOQuestion, markChoiceAnswer, 1914, (EI, jint a0), J(a0))
FJ(jboolean, MTOQuestion, markChoiceAnswers, 1915, (EI, jintArray a0, jlong a1), O(a0), J(a1))
FJ(jboolean, MTOQuestion, markFillInBlankAnswer, 1916, (EI, jint a0, jstring a1), J(a0), O(a1))
FJ(jboolean, MTOQuestion, markFillInBlankAnswers, 1917, (EI, jobjectArray a0, jlong a1), O(a0), J(a1))
FJ(jboolean, MTOQuestion, markTrueFalseAnswer, 1918, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOQuestion, markTrueFalseAnswers, 1919, (EI, jobjectArray a0, jlong a1), O(a0), J(a1))
FJ(jboolean, MTOQuestion, markMatchingAnswer, 1920, (EI, jint a0, jint a1), J(a0), J(a1))
FJ(jboolean, MTOQuestion, markMatchingAnswers, 1921, (EI, jintArray a0, jlong a1), O(a0), J(a1))
FJ(jboolean, MTOQuestion, markShortAnswer, 1922, (EI, jstring a0, jlong a1, jboolean a2), O(a0), J(a1), J(a2))
FJ(jboolean, MTOQuestion, markFlashcardAnswer, 1923, (EI, jboolean a0, jlong a1), J(a0), J(a1))
FV(MTOQuestionAIExpl, dispose, 1924, (EI))
FO(jstring, MTOQuestionAIExpl, chatLineId, 1925, (EI))
FO(jstring, MTOQuestionAIExpl, examId, 1926, (EI))
FO(jstring, MTOQuestionAIExpl, content, 1927, (EI))
FJ(jboolean, MTOQuestionAIExpl, isLiked, 1928, (EI))
FJ(jint, MTOQuestionAIExpl, no, 1929, (EI))
FV(MTOQuestionAIExpl, setIsLiked, 1930, (EI, jboolean a0), J(a0))
FJ(jlong, MTOQuestionAIExpl, createdSeconds, 1931, (EI))
FV(MTOQuestionAnswer, initialise, 1932, (EI))
FV(MTOQuestionAnswer, dispose, 1933, (EI))
FO(jstring, MTOQuestionAnswer, examId, 1934, (EI))
FO(jstring, MTOQuestionAnswer, examAnswerId, 1935, (EI))
FJ(jint, MTOQuestionAnswer, no, 1936, (EI))
FJ(jint, MTOQuestionAnswer, questionNo, 1937, (EI))
FJ(jboolean, MTOQuestionAnswer, isAnswered, 1938, (EI))
FJ(jboolean, MTOQuestionAnswer, isChoiceAnswered, 1939, (EI, jint a0), J(a0))
FO(jstring, MTOQuestionAnswer, getChoiceOptionNoes, 1940, (EI))
FO(jintArray, MTOQuestionAnswer, getChoiceAnswers, 1941, (EI))
FV(MTOQuestionAnswer, setChoiceOptionNoes, 1942, (EI, jstring a0), O(a0))
FO(jobjectArray, MTOQuestionAnswer, getTrueFalseAnswers, 1943, (EI))
FO(jobjectArray, MTOQuestionAnswer, getFillInBlankAnswers, 1944, (EI))
FO(jintArray, MTOQuestionAnswer, getMatchingAnswers, 1945, (EI))
FD(jfloat, MTOQuestionAnswer, getScore, 1946, (EI))
FJ(jboolean, MTOQuestionAnswer, isCorrect, 1947, (EI))
FJ(jint, MTOQuestionAnswer, answerProgress, 1948, (EI))
FJ(jint, MTOQuestionAnswer, correctCount, 1949, (EI))
FJ(jboolean, MTOQuestionAnswer, isCorrectAnswerShow, 1950, (EI))
FV(MTOQuestionAnswer, setIsCorrectAnswerShow, 1951, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOQuestionAnswer, isMarked, 1952, (EI))
FJ(jboolean, MTOQuestionAnswer, isSeenAnswer, 1953, (EI))
FJ(jint, MTOQuestionAnswer, duration, 1954, (EI))
FJ(jint, MTOQuestionAnswer, streakCount, 1955, (EI))
FJ(jint, MTOQuestionAnswer, retryNo, 1956, (EI))
FJ(jboolean, MTOQuestionAnswer, answerDisabled, 1957, (EI))
FV(MTOQuestionAnswer, setAnswerDisabled, 1958, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOQuestionAnswer, answerIsChanged, 1959, (EI))
FV(MTOQuestionAnswer, setAnswerIsChanged, 1960, (EI, jboolean a0), J(a0))
FJ(jlong, MTOQuestionAnswer, startedSeconds, 1961, (EI))
FO(jlongArray, MTOQuestionAnswer, answerHandles, 1962, (EI))
FV(MTOQuestionAnswer, setExamId, 1963, (EI, jstring a0), O(a0))
FV(MTOQuestionAnswer, setExamAnswerId, 1964, (EI, jstring a0), O(a0))
FV(MTOQuestionAnswer, setNo, 1965, (EI, jint a0), J(a0))
FV(MTOQuestionAnswer, setQuestionNo, 1966, (EI, jint a0), J(a0))
FV(MTOQuestionAnswer, setStartedSeconds, 1967, (EI, jlong a0), J(a0))
FV(MTOQuestionAnswer, setDuration, 1968, (EI, jint a0), J(a0))
FV(MTOQuestionAnswer, seenAnswer, 1969, (EI))
FV(MTOQuestionAnswerMM, initialise, 1970, (EI))
FV(MTOQuestionAnswerMM, dispose, 1971, (EI))
FO(jstring, MTOQuestionAnswerMM, examId, 1972, (EI))
FO(jstring, MTOQuestionAnswerMM, examAnswerId, 1973, (EI))
FJ(jint, MTOQuestionAnswerMM, no, 1974, (EI))
FV(MTOQuestionAnswerMM, setExamId, 1975, (EI, jstring a0), O(a0))
FV(MTOQuestionAnswerMM, setExamAnswerId, 1976, (EI, jstring a0), O(a0))
FV(MTOQuestionAnswerMM, setNo, 1977, (EI, jint a0), J(a0))
FJ(jboolean, MTOQuestionAnswerMM, marked, 1978, (EI))
FO(jstring, MTOQuestionAnswerMM, markerId, 1979, (EI))
FO(jstring, MTOQuestionAnswerMM, markerName, 1980, (EI))
FO(jstring, MTOQuestionAnswerMM, markerComment, 1981, (EI))
FJ(jlong, MTOQuestionAnswerMM, markerCommentAtSeconds, 1982, (EI))
FV(MTOQuestionAnswerMM, setMarked, 1983, (EI, jboolean a0), J(a0))
FV(MTOQuestionAnswerMM, setMarkerId, 1984, (EI, jstring a0), O(a0))
FV(MTOQuestionAnswerMM, setMarkerComment, 1985, (EI, jstring a0), O(a0))
FO(jobjectArray, MTOQuestionAnswerMM, imageFileNames, 1986, (EI))
FO(jobjectArray, MTOQuestionAnswerMM, audioFileNames, 1987, (EI))
FO(jobjectArray, MTOQuestionAnswerMM, videoFileNames, 1988, (EI))
FV(MTOQuestionDesc, dispose, 1989, (EI))
FO(jstring, MTOQuestionDesc, textDesc, 1990, (EI))
FJ(jlong, MTOQuestionDesc, createFromTextHandle, 1991, (ES, jstring a0), O(a0))
FJ(jint, MTOQuestionDesc, type, 1992, (EI))
FJ(jint, MTOQuestionDesc, no, 1993, (EI))
FJ(jint, MTOQuestionDesc, subNo, 1994, (EI))
FJ(jlong, MTOQuestionDesc, videoDescHandle, 1995, (EI))
FJ(jlong, MTOQuestionDesc, imageDescHandle, 1996, (EI))
FJ(jlong, MTOQuestionDesc, audioDescHandle, 1997, (EI))
FV(MTOQuestionHighLight, dispose, 1998, (EI))
FJ(jboolean, MTOQuestionHighLight, addDescHL, 1999, (EI, jlong a0), J(a0))
FO(jlongArray, MTOQuestionHighLight, getDescHLHandles, 2000, (EI, jstring a0, jint a1, jint a2), O(a0), J(a1), J(a2))
FJ(jboolean, MTOQuestionHighLight, removeDescHL, 2001, (EI, jlong a0), J(a0))
FJ(jboolean, MTOQuestionHighLight, addAnswerHL, 2002, (EI, jlong a0), J(a0))
FO(jlongArray, MTOQuestionHighLight, getAnswerHLHandles, 2003, (EI, jint a0), J(a0))
FJ(jboolean, MTOQuestionHighLight, removeAnswerHL, 2004, (EI, jlong a0), J(a0))
FJ(jboolean, MTOQuestionHighLight, addNoteHL, 2005, (EI, jlong a0), J(a0))
FO(jlongArray, MTOQuestionHighLight, getNoteHLHandles, 2006, (EI))
FJ(jboolean, MTOQuestionHighLight, removeNoteHL, 2007, (EI, jlong a0), J(a0))
FJ(jboolean, MTOQuestionHighLight, isModified, 2008, (EI))
FV(MTOQuestionHighLight, setIsModified, 2009, (EI, jboolean a0), J(a0))
FJ(jint, MTOQuestionHighLight, exportToJson, 2010, (EI, jobject a0), O(a0))
FJ(jint, MTOQuestionHighLight, importFromJson, 2011, (EI, jstring a0), O(a0))
FJ(jlong, MTOQuestionHighLight, newHandle, 2012, (ES))
FJ(jlong, MTOQuestionHighLight, newHandleWithJsonHL, 2013, (ES, jstring a0), O(a0))
FV(MTOQuestionScore, dispose, 2014, (EI))
FJ(jint, MTOQuestionScore, no, 2015, (EI))
FD(jfloat, MTOQuestionScore, totalScore, 2016, (EI))
FJ(jboolean, MTOQuestionScore, selected, 2017, (EI))
FV(MTOQuestionScore, setSelected, 2018, (EI, jboolean a0), J(a0))
FJ(jint, MTOQuestionScore, answersCount, 2019, (EI))
FD(jfloat, MTOQuestionScore, getScore, 2020, (EI, jint a0), J(a0))
FV(MTOQuestionScore, setSocre, 2021, (EI, jint a0, jfloat a1), J(a0), D(a1))
FV(MTOQuestionSection, dispose, 2022, (EI))
FO(jlongArray, MTOQuestionSection, descHandles, 2023, (EI))
FO(jstring, MTOQuestionSection, examId, 2024, (EI))
FO(jstring, MTOQuestionSection, sectionTitle, 2025, (EI))
FJ(jint, MTOQuestionSection, no, 2026, (EI))
FJ(jint, MTOQuestionSection, questionsCount, 2027, (EI))
FJ(jint, MTOQuestionSection, startQuestionNo, 2028, (EI))
FV(MTOQuestionWrongInfo, dispose, 2029, (EI))
FO(jstring, MTOQuestionWrongInfo, finalAnswerResult, 2030, (EI))
FJ(jint, MTOQuestionWrongInfo, questionId, 2031, (EI))
FJ(jint, MTOQuestionWrongInfo, questionNo, 2032, (EI))
FJ(jint, MTOQuestionWrongInfo, wrongTimes, 2033, (EI))
FJ(jint, MTOQuestionWrongInfo, correctTimes, 2034, (EI))
FJ(jboolean, MTOQuestionWrongInfo, wronged, 2035, (EI))
FV(MTOReceivedExam, dispose, 2036, (EI))
FO(jstring, MTOReceivedExam, serverId, 2037, (EI))
FO(jstring, MTOReceivedExam, title, 2038, (EI))
FO(jstring, MTOReceivedExam, version, 2039, (EI))
FO(jstring, MTOReceivedExam, authorName, 2040, (EI))
FO(jstring, MTOReceivedExam, authorId, 2041, (EI))
FO(jstring, MTOReceivedExam, senderId, 2042, (EI))
FO(jstring, MTOReceivedExam, senderName, 2043, (EI))
FJ(jboolean, MTOReceivedExam, senderHasThumbnail, 2044, (EI))
FO(jstring, MTOReceivedExam, threadId, 2045, (EI))
FO(jstring, MTOReceivedExam, message, 2046, (EI))
FJ(jlong, MTOReceivedExam, createdSeconds, 2047, (EI))
FJ(jint, MTOReceivedExam, downloaded, 2048, (EI))
FJ(jint, MTOReceivedExam, favorited, 2049, (EI))
FV(MTOSentExam, dispose, 2050, (EI))
FO(jstring, MTOSentExam, serverId, 2051, (EI))
FO(jstring, MTOSentExam, title, 2052, (EI))
FO(jstring, MTOSentExam, version, 2053, (EI))
FO(jstring, MTOSentExam, authorId, 2054, (EI))
FO(jstring, MTOSentExam, authorName, 2055, (EI))
FJ(jboolean, MTOSentExam, authorHasThumbnail, 2056, (EI))
FO(jstring, MTOSentExam, threadId, 2057, (EI))
FO(jstring, MTOSentExam, message, 2058, (EI))
FJ(jlong, MTOSentExam, createdSeconds, 2059, (EI))
FJ(jint, MTOSentExam, downloaded, 2060, (EI))
FJ(jint, MTOSentExam, favorited, 2061, (EI))
FV(MTOSingleExamASInterface, dispose, 2062, (EI))
FV(MTOSingleExamASInterface, initialise, 2063, (EI, jlong a0, jlong a1, jintArray a2), J(a0), J(a1), O(a2))
FJ(jlong, MTOSingleExamASInterface, examHandle, 2064, (EI))
FJ(jlong, MTOSingleExamASInterface, optionHandle, 2065, (EI))
FJ(jboolean, MTOSingleExamASInterface, getQuestionWrongInfoHandle, 2066, (EI, jstring a0, jobject a1), O(a0), O(a1))
FV(MTOStudyExamLogManager, studyExamSetAnswerResult, 2067, (EI, jboolean a0, jboolean a1), J(a0), J(a1))
FV(MTOStudyExamLogManager, studyExamGotoSection, 2068, (EI, jstring a0, jstring a1, jboolean a2, jint a3), O(a0), O(a1), J(a2), J(a3))
FV(MTOStudyExamLogManager, studyExamGotoQuestion, 2069, (EI, jstring a0, jstring a1, jboolean a2, jint a3), O(a0), O(a1), J(a2), J(a3))
FV(MTOStudyExamLogManager, studyExamResume, 2070, (EI))
FV(MTOStudyExamLogManager, studyExamPause, 2071, (EI))
FJ(jint, MTOStudyExamLogManager, studyMode, 2072, (EI))
FV(MTOStudyExamLogManager, setStudyMode, 2073, (EI, jint a0), J(a0))
FV(MTOStudyExamLogManager, clearLogs, 2074, (EI))
FV(MTOStudyExamLogManager, dispose, 2075, (EI))
FO(jlongArray, MTOStudyExamLogManager, genStudyLogRecordHandles, 2076, (EI))
FJ(jlong, MTOStudyExamLogManager, newHandle, 2077, (ES))
FV(MTOStudyLogRecord, dispose, 2078, (EI))
FV(MTOStudyUDBLogManager, studyUDBSetAnswerResult, 2079, (EI, jboolean a0, jboolean a1), J(a0), J(a1))
FV(MTOStudyUDBLogManager, studyUDBGotoQuestion, 2080, (EI, jint a0, jint a1), J(a0), J(a1))
FV(MTOStudyUDBLogManager, studyUDBResume, 2081, (EI))
FV(MTOStudyUDBLogManager, studyUDBPause, 2082, (EI))
FJ(jint, MTOStudyUDBLogManager, studyMode, 2083, (EI))
FV(MTOStudyUDBLogManager, setStudyMode, 2084, (EI, jint a0), J(a0))
FV(MTOStudyUDBLogManager, clearLogs, 2085, (EI))
FV(MTOStudyUDBLogManager, dispose, 2086, (EI))
FO(jlongArray, MTOStudyUDBLogManager, genStudyLogRecordHandles, 2087, (EI))
FJ(jlong, MTOStudyUDBLogManager, newHandle, 2088, (ES))
FV(MTOUDBASInterface, dispose, 2089, (EI))
FV(MTOUDBASInterface, initialise, 2090, (EI, jlong a0, jlong a1, jlongArray a2), J(a0), J(a1), O(a2))
FJ(jboolean, MTOUDBASInterface, getQuestionWrongInfoHandle, 2091, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jboolean, MTOUDBASInterface, getQuestionNoHandleFromKey, 2092, (EI, jstring a0, jobject a1), O(a0), O(a1))
FJ(jlong, MTOUDBASInterface, optionHandle, 2093, (EI))
FV(MTOUDBEditQuestion, dispose, 2094, (EI))
FJ(jint, MTOUDBEditQuestion, questionId, 2095, (EI))
FJ(jint, MTOUDBEditQuestion, originType, 2096, (EI))
FJ(jboolean, MTOUDBEditQuestion, isModified, 2097, (EI))
FV(MTOUDBEditQuestion, setIsModified, 2098, (EI, jboolean a0), J(a0))
FV(MTOUDBEditQuestion, setQuestionIsUnModified, 2099, (EI))
FV(MTOUDBEditQuestion, setHasMaterial, 2100, (EI, jboolean a0), J(a0))
FJ(jboolean, MTOUDBEditQuestion, questionIsModified, 2101, (EI))
FJ(jboolean, MTOUDBEditQuestion, hasMaterial, 2102, (EI))
FJ(jint, MTOUDBEditQuestion, questionsCount, 2103, (EI))
FV(MTOUDBEditQuestion, removeItem, 2104, (EI, jint a0), J(a0))
FJ(jint, MTOUDBEditQuestion, categoryId, 2105, (EI))
FJ(jint, MTOUDBEditQuestion, difficultyLevel, 2106, (EI))
FV(MTOUDBEditQuestion, setCategoryId, 2107, (EI, jint a0), J(a0))
FV(MTOUDBEditQuestion, setDifficultyLevel, 2108, (EI, jint a0), J(a0))
FJ(jboolean, MTOUDBEditQuestion, isNewQuestion, 2109, (EI))
FD(jfloat, MTOUDBEditQuestion, getQuestionScore, 2110, (EI, jint a0), J(a0))
FJ(jlong, MTOUDBEditQuestion, getItemHandle, 2111, (EI, jint a0), J(a0))
FV(MTOUDBEditQuestion, addItem, 2112, (EI, jlong a0), J(a0))
FV(MTOUDBEditQuestion, insertItemAfter, 2113, (EI, jint a0, jlong a1), J(a0), J(a1))
FV(MTOUDBEditQuestion, insertItemBefore, 2114, (EI, jint a0, jlong a1), J(a0), J(a1))
FV(MTOUDBEditQuestion, updateItem, 2115, (EI, jlong a0, jint a1), J(a0), J(a1))
FJ(jlong, MTOUDBEditQuestion, newQuestionHandle, 2116, (EI))
FV(MTOUDBFullQuestionCategory, dispose, 2117, (EI))
FJ(jboolean, MTOUDBFullQuestionCategory, getSelected, 2118, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jboolean, MTOUDBFullQuestionCategory, setSelected, 2119, (EI, jint a0, jboolean a1), J(a0), J(a1))
FJ(jboolean, MTOUDBFullQuestionCategory, getUnfoldedSelected, 2120, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jboolean, MTOUDBFullQuestionCategory, setUnfoldedSelected, 2121, (EI, jint a0, jboolean a1), J(a0), J(a1))
FJ(jboolean, MTOUDBFullQuestionCategory, getFolded, 2122, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jboolean, MTOUDBFullQuestionCategory, setFolded, 2123, (EI, jint a0, jboolean a1), J(a0), J(a1))
FV(MTOUDBFullQuestionCategory, setFirstSubsFolded, 2124, (EI, jboolean a0), J(a0))
FJ(jint, MTOUDBFullQuestionCategory, totalSubCategories, 2125, (EI))
FJ(jint, MTOUDBFullQuestionCategory, totalUnfoldedSubCategories, 2126, (EI))
FJ(jint, MTOUDBFullQuestionCategory, totalSelectedSubCategories, 2127, (EI))
FJ(jint, MTOUDBFullQuestionCategory, totalQuestionIds, 2128, (EI))
FJ(jint, MTOUDBFullQuestionCategory, totalSubCategoriesById, 2129, (EI, jint a0), J(a0))
FJ(jint, MTOUDBFullQuestionCategory, totalQuestionIdsById, 2130, (EI, jint a0), J(a0))
FJ(jint, MTOUDBFullQuestionCategory, totalQuestionNoes, 2131, (EI))
FJ(jint, MTOUDBFullQuestionCategory, totalQuestionNoesById, 2132, (EI, jint a0), J(a0))
FV(MTOUDBFullQuestionCategory, changeSelected, 2133, (EI, jboolean a0), J(a0))
FV(MTOUDBFullQuestionCategory, changeFolded, 2134, (EI, jboolean a0), J(a0))
FV(MTOUDBFullQuestionCategory, doFilter, 2135, (EI, jint a0), J(a0))
FV(MTOUDBFullQuestionCategory, clearFilter, 2136, (EI))
FJ(jboolean, MTOUDBFullQuestionCategory, getSubCategory, 2137, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jboolean, MTOUDBFullQuestionCategory, getSubCategoryById, 2138, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jboolean, MTOUDBFullQuestionCategory, getUnfoldedSubCategory, 2139, (EI, jint a0, jobject a1), J(a0), O(a1))
FJ(jlong, MTOUDBFullQuestionCategory, getQuestionIdsFilterHandle, 2140, (EI))
FJ(jlong, MTOUDBFullQuestionCategory, getSelectedQuestionIdsFilterHandle, 2141, (EI))
FO(jlongArray, MTOUDBFullQuestionCategory, getAllFavoritedQuestionNoHandles, 2142, (EI))
FO(jlongArray, MTOUDBFullQuestionCategory, getAllNotedQuestionNoHandles, 2143, (EI))
FO(jlongArray, MTOUDBFullQuestionCategory, getAllMasteredQuestionNoHandles, 2144, (EI))
FO(jlongArray, MTOUDBFullQuestionCategory, getAllWrongedQuestionNoHandles, 2145, (EI))
FO(jlongArray, MTOUDBFullQuestionCategory, getFilteredQuestionNoHandles, 2146, (EI))
FO(jlongArray, MTOUDBFullQuestionCategory, getAllQuestionNoHandles, 2147, (EI))
FO(jlongArray, MTOUDBFullQuestionCategory, getSubQuestionNoHandles, 2148, (EI, jint a0), J(a0))
FO(jlongArray, MTOUDBFullQuestionCategory, getFilteredSubQuestionNoHandles, 2149, (EI, jint a0), J(a0))
FO(jlongArray, MTOUDBFullQuestionCategory, getUnfoldedSubQuestionNoHandles, 2150, (EI, jint a0), J(a0))
FO(jlongArray, MTOUDBFullQuestionCategory, getFilteredUnfoldedSubQuestionNoHandles, 2151, (EI, jint a0), J(a0))
FO(jlongArray, MTOUDBFullQuestionCategory, getSelectedQuestionNoHandles, 2152, (EI))
FV(MTOUDBParam, dispose, 2153, (EI))
FJ(jboolean, MTOUDBParam, autoAddWrongs, 2154, (EI))
FV(MTOUDBParam, setAutoAddWrongs, 2155, (EI, jboolean a0), J(a0))
FJ(jint, MTOUDBParam, limitContCorrectTimes, 2156, (EI))
FJ(jint, MTOUDBParam, limitContWrongTimes, 2157, (EI))
FV(MTOUDBParam, setLimitContCorrectTimes, 2158, (EI, jint a0), J(a0))
FV(MTOUDBParam, setLimitContWrongTimes, 2159, (EI, jint a0), J(a0))
FV(MTOUDBQuestionCategory, dispose, 2160, (EI))
FJ(jint, MTOUDBQuestionCategory, Id, 2161, (EI))
FJ(jint, MTOUDBQuestionCategory, level, 2162, (EI))
FV(MTOUDBQuestionCategory, setOrderNo, 2163, (EI, jint a0), J(a0))
FJ(jint, MTOUDBQuestionCategory, orderNo, 2164, (EI))
FV(MTOUDBQuestionCategory, setTitle, 2165, (EI, jstring a0), O(a0))
FO(jstring, MTOUDBQuestionCategory, title, 2166, (EI))
FJ(jint, MTOUDBQuestionCategory, filteredCount, 2167, (EI))
FJ(jint, MTOUDBQuestionCategory, questionCount, 2168, (EI))
FO(jstring, MTOUDBQuestionCategory, parentIds, 2169, (EI))
FJ(jboolean, MTOUDBQuestionCategory, hasSub, 2170, (EI))
FJ(jboolean, MTOUDBQuestionCategory, folded, 2171, (EI))
FJ(jboolean, MTOUDBQuestionCategory, selected, 2172, (EI))
FV(MTOUDBQuestionIdsFilter, dispose, 2173, (EI))
FJ(jint, MTOUDBQuestionIdsFilter, totalQuestionIds, 2174, (EI))
FJ(jint, MTOUDBQuestionIdsFilter, totalFilteredQuestionIds, 2175, (EI))
FJ(jint, MTOUDBQuestionIdsFilter, totalQuestions, 2176, (EI))
FJ(jint, MTOUDBQuestionIdsFilter, totalFilteredQuestions, 2177, (EI))
FV(MTOUDBQuestionIdsFilter, filterWithFavorited, 2178, (EI, jboolean a0), J(a0))
FV(MTOUDBQuestionIdsFilter, filterWithNoted, 2179, (EI, jboolean a0), J(a0))
FV(MTOUDBQuestionIdsFilter, filterWithMastered, 2180, (EI, jboolean a0), J(a0))
FV(MTOUDBQuestionIdsFilter, filterWithWronged, 2181, (EI, jboolean a0), J(a0))
FV(MTOUDBQuestionIdsFilter, filterWithDifficultLevels, 2182, (EI, jintArray a0), O(a0))
FV(MTOUDBQuestionIdsFilter, clearFilter, 2183, (EI))
FO(jlongArray, MTOUDBQuestionIdsFilter, getFilteredQuestionNoHandles, 2184, (EI))
FO(jlongArray, MTOUDBQuestionIdsFilter, getRandomFilteredQuestionNoHandles, 2185, (EI, jint a0), J(a0))
FV(MTOUDBQuestionNo, dispose, 2186, (EI))
FJ(jint, MTOUDBQuestionNo, questionId, 2187, (EI))
FJ(jint, MTOUDBQuestionNo, questionNo, 2188, (EI))
FJ(jlong, MTOUDBQuestionNo, newHandle, 2189, (ES, jint a0, jint a1), J(a0), J(a1))
FV(MTOUDBQuestionSummary, dispose, 2190, (EI))
FJ(jint, MTOUDBQuestionSummary, questionId, 2191, (EI))
FJ(jint, MTOUDBQuestionSummary, questionNo, 2192, (EI))
FJ(jint, MTOUDBQuestionSummary, categoryId, 2193, (EI))
FO(jstring, MTOUDBQuestionSummary, categoryTitle, 2194, (EI))
FJ(jint, MTOUDBQuestionSummary, difficultyLevel, 2195, (EI))
FJ(jboolean, MTOUDBQuestionSummary, mastered, 2196, (EI))
FJ(jboolean, MTOUDBQuestionSummary, noted, 2197, (EI))
FO(jstring, MTOUDBQuestionSummary, descText, 2198, (EI))
FV(MTOUploadExamTask, initialise, 2199, (EI, jlong a0, jlong a1, jlong a2), J(a0), J(a1), J(a2))
FJ(jint, MTOUploadExamTask, progress, 2200, (EI))
FJ(jint, MTOUploadExamTask, total, 2201, (EI))
FJ(jint, MTOUploadExamTask, examStatus, 2202, (EI))
FV(MTOUploadExamTask, dispose, 2203, (EI))
FJ(jlong, MTOUploadExamTask, getErrorHandle, 2204, (EI))
FJ(jboolean, MTOUploadExamTask, running, 2205, (EI))
FJ(jint, MTOUploadExamTask, waitTillFinish, 2206, (EI))
FJ(jint, MTOUploadExamTask, stop, 2207, (EI))
FJ(jint, MTOUploadExamTask, uploadExam, 2208, (EI, jstring a0, jboolean a1, jboolean a2), O(a0), J(a1), J(a2))
FJ(jint, MTOUploadExamTask, uploadHomeworkHandle, 2209, (EI, jstring a0, jstring a1, jstring a2, jint a3, jint a4, jobjectArray a5, jfloat a6, jint a7, jint a8, jboolean a9, jboolean a10, jint a11, jboolean a12, jboolean a13, jboolean a14, jboolean a15, jint a16, jint a17), O(a0), O(a1), O(a2), J(a3), J(a4), O(a5), D(a6), J(a7), J(a8), J(a9), J(a10), J(a11), J(a12), J(a13), J(a14), J(a15), J(a16), J(a17))
FV(MTOUploadedExam, dispose, 2210, (EI))
FO(jstring, MTOUploadedExam, title, 2211, (EI))
FO(jstring, MTOUploadedExam, serverId, 2212, (EI))
FO(jstring, MTOUploadedExam, mtestmId, 2213, (EI))
FJ(jboolean, MTOUploadedExam, isPrivate, 2214, (EI))
FJ(jint, MTOUploadedExam, status, 2215, (EI))
FJ(jint, MTOUploadedExam, questionsCount, 2216, (EI))
FO(jstring, MTOUploadedExam, version, 2217, (EI))
FJ(jlong, MTOUploadedExam, createdSeconds, 2218, (EI))
FJ(jint, MTOUploadedExam, downloaded, 2219, (EI))
FJ(jint, MTOUploadedExam, favorited, 2220, (EI))
FJ(jlong, MTOUploadedExam, storage, 2221, (EI))
FV(MTOUser, dispose, 2222, (EI))
FO(jstring, MTOUser, Id, 2223, (EI))
FO(jstring, MTOUser, userName, 2224, (EI))
FO(jstring, MTOUser, alias, 2225, (EI))
FO(jstring, MTOUser, desc, 2226, (EI))
FO(jstring, MTOUser, certDesc, 2227, (EI))
FJ(jint, MTOUser, examCount, 2228, (EI))
FJ(jint, MTOUser, followCount, 2229, (EI))
FJ(jboolean, MTOUser, isMyFollow, 2230, (EI))
FJ(jint, MTOUser, followerCount, 2231, (EI))
FO(jstring, MTOUser, ipRegion, 2232, (EI))
FJ(jboolean, MTOUser, isPaid, 2233, (EI))
FO(jstring, MTOUser, displayedName, 2234, (EI))
FO(jstring, MTOUser, name, 2235, (EI))
FJ(jboolean, MTOUser, isPartner, 2236, (EI))
FJ(jboolean, MTOUser, isMyContact, 2237, (EI))
FO(jlongArray, MTOUser, popularBundleHandles, 2238, (EI))
FJ(jboolean, MTOUser, hasThumbnail, 2239, (EI))
FO(jstring, MTOUser, thumbnailUrl, 2240, (EI))
FJ(jlong, MTOUser, createdSeconds, 2241, (EI))
FJ(jboolean, MTOUser, hideHisShares, 2242, (EI))
FJ(jboolean, MTOUser, dontSendShares, 2243, (EI))
FJ(jint, MTOUser, examDownloads, 2244, (EI))
FJ(jint, MTOUser, examFavorites, 2245, (EI))
FJ(jint, MTOUser, examReviews, 2246, (EI))
FV(MTOUser, setFollowerCount, 2247, (EI, jint a0), J(a0))
FV(MTOUser, setFollowCount, 2248, (EI, jint a0), J(a0))
FV(MTOUser, setIsMyFollow, 2249, (EI, jboolean a0), J(a0))
FO(jstring, MTOUserCompany, Id, 2250, (EI))
FO(jstring, MTOUserCompany, creatorId, 2251, (EI))
FO(jstring, MTOUserCompany, creatorName, 2252, (EI))
FJ(jboolean, MTOUserCompany, isAdmin, 2253, (EI))
FO(jstring, MTOUserCompany, logo, 2254, (EI))
FO(jstring, MTOUserCompany, name, 2255, (EI))
FO(jstring, MTOUserCompany, gcType, 2256, (EI))
FO(jstring, MTOUserCompany, ipRegion, 2257, (EI))
FO(jstring, MTOUserCompany, uscCode, 2258, (EI))
FO(jstring, MTOUserCompany, registeredAddress, 2259, (EI))
FO(jstring, MTOUserCompany, jobName, 2260, (EI))
FO(jstring, MTOUserCompany, jobDepartment, 2261, (EI))
FJ(jlong, MTOUserCompany, expirationSeconds, 2262, (EI))
FO(jstring, MTOUserCompany, externalContactInfo, 2263, (EI))
FV(MTOUserCompany, dispose, 2264, (EI))
FV(MTOUserDailyProceeds, dispose, 2265, (EI))
FJ(jint, MTOUserDailyProceeds, year, 2266, (EI))
FJ(jint, MTOUserDailyProceeds, month, 2267, (EI))
FJ(jint, MTOUserDailyProceeds, day, 2268, (EI))
FD(jfloat, MTOUserDailyProceeds, proceeds, 2269, (EI))
FJ(jint, MTOUserDailyProceeds, transCount, 2270, (EI))
FD(jfloat, MTOUserDailyProceeds, amount, 2271, (EI))
FJ(jint, MTOUserDailyProceeds, detailsCount, 2272, (EI))
FJ(jlong, MTOUserDailyProceeds, getDetailHandle, 2273, (EI, jint a0), J(a0))
FJ(jboolean, MTOUserDailyProceeds, addDetailsIfSameDayHandle, 2274, (EI, jlong a0), J(a0))
FV(MTOUserExam, dispose, 2275, (EI))
FO(jstring, MTOUserExam, title, 2276, (EI))
FO(jstring, MTOUserExam, authorName, 2277, (EI))
FO(jstring, MTOUserExam, serverId, 2278, (EI))
FO(jstring, MTOUserExam, version, 2279, (EI))
FJ(jlong, MTOUserExam, createdSeconds, 2280, (EI))
FJ(jint, MTOUserExam, total, 2281, (EI))
FJ(jint, MTOUserExam, wrongs, 2282, (EI))
FJ(jint, MTOUserExam, favorites, 2283, (EI))
FJ(jint, MTOUserExam, notes, 2284, (EI))
FV(MTOUserGroup, initialise, 2285, (EI))
FV(MTOUserGroup, dispose, 2286, (EI))
FO(jstring, MTOUserGroup, groupId, 2287, (EI))
FV(MTOUserGroup, setGroupId, 2288, (EI, jstring a0), O(a0))
FO(jstring, MTOUserGroup, groupName, 2289, (EI))
FV(MTOUserGroup, setGroupName, 2290, (EI, jstring a0), O(a0))
FV(MTOUserIDVerifyRec, initialise, 2291, (EI))
FV(MTOUserIDVerifyRec, dispose, 2292, (EI))
FJ(jint, MTOUserIDVerifyRec, method, 2293, (EI))
FO(jstring, MTOUserIDVerifyRec, certifyId, 2294, (EI))
FO(jstring, MTOUserIDVerifyRec, returnUrl, 2295, (EI))
FO(jstring, MTOUserIDVerifyRec, certifyUrl, 2296, (EI))
FO(jstring, MTOUserIDVerifyRec, bizCode, 2297, (EI))
FJ(jint, MTOUserIDVerifyRec, certType, 2298, (EI))
FO(jstring, MTOUserIDVerifyRec, certName, 2299, (EI))
FO(jstring, MTOUserIDVerifyRec, certNameMasked, 2300, (EI))
FO(jstring, MTOUserIDVerifyRec, certNo, 2301, (EI))
FO(jstring, MTOUserIDVerifyRec, certNoMasked, 2302, (EI))
FJ(jint, MTOUserIDVerifyRec, status, 2303, (EI))
FV(MTOUserNotice, dispose, 2304, (EI))
FJ(jboolean, MTOUserNotice, isRead, 2305, (EI))
FV(MTOUserNotice, setIsRead, 2306, (EI, jboolean a0), J(a0))
FJ(jlong, MTOUserNotice, createdSeconds, 2307, (EI))
FO(jstring, MTOUserNotice, noticeId, 2308, (EI))
FO(jstring, MTOUserNotice, title, 2309, (EI))
FO(jstring, MTOUserNotice, body, 2310, (EI))
FO(jstring, MTOUserNotice, bodyUrl, 2311, (EI))
FJ(jint, MTOUserNotice, noticeType, 2312, (EI))
FV(MTOUserProceeds, dispose, 2313, (EI))
FO(jstring, MTOUserProceeds, payId, 2314, (EI))
FJ(jint, MTOUserProceeds, itemType, 2315, (EI))
FO(jstring, MTOUserProceeds, itemId, 2316, (EI))
FO(jstring, MTOUserProceeds, itemName, 2317, (EI))
FD(jfloat, MTOUserProceeds, amount, 2318, (EI))
FD(jfloat, MTOUserProceeds, proceeds, 2319, (EI))
FJ(jint, MTOUserProceeds, payMethod, 2320, (EI))
FJ(jlong, MTOUserProceeds, createdSeconds, 2321, (EI))
FV(MTOUserStudyStatisticsLog, dispose, 2322, (EI))
FJ(jint, MTOUserStudyStatisticsLog, corrects, 2323, (EI))
FJ(jint, MTOUserStudyStatisticsLog, questions, 2324, (EI))
FJ(jint, MTOUserStudyStatisticsLog, duration, 2325, (EI))
FD(jfloat, MTOUserStudyStatisticsLog, correctRate, 2326, (EI))
FJ(jint, MTOUserStudyStatisticsLog, year, 2327, (EI))
FJ(jint, MTOUserStudyStatisticsLog, month, 2328, (EI))
FJ(jint, MTOUserStudyStatisticsLog, day, 2329, (EI))
FV(MTOUserStudyStatisticsLogDetail, dispose, 2330, (EI))
FJ(jint, MTOUserStudyStatisticsLogDetail, corrects, 2331, (EI))
FJ(jint, MTOUserStudyStatisticsLogDetail, questions, 2332, (EI))
FJ(jint, MTOUserStudyStatisticsLogDetail, duration, 2333, (EI))
FD(jfloat, MTOUserStudyStatisticsLogDetail, correctRate, 2334, (EI))
FJ(jint, MTOUserStudyStatisticsLogDetail, year, 2335, (EI))
FJ(jint, MTOUserStudyStatisticsLogDetail, month, 2336, (EI))
FJ(jint, MTOUserStudyStatisticsLogDetail, day, 2337, (EI))
FO(jstring, MTOUserStudyStatisticsLogDetail, examTitle, 2338, (EI))
FO(jstring, MTOUserStudyStatisticsLogDetail, examVersion, 2339, (EI))
FO(jstring, MTOUserStudyStatisticsLogDetail, serverId, 2340, (EI))
FJ(jint, MTOUserStudyStatisticsLogDetail, studyContentType, 2341, (EI))
FJ(jlong, MTOUserStudyStatisticsManager, newHandle, 2342, (ES))
FV(MTOUserStudyStatisticsManager, dispose, 2343, (EI))
FJ(jint, MTOUserStudyStatisticsManager, fromYear, 2344, (EI))
FJ(jint, MTOUserStudyStatisticsManager, fromMonth, 2345, (EI))
FJ(jint, MTOUserStudyStatisticsManager, fromDay, 2346, (EI))
FJ(jint, MTOUserStudyStatisticsManager, toYear, 2347, (EI))
FJ(jint, MTOUserStudyStatisticsManager, toMonth, 2348, (EI))
FJ(jint, MTOUserStudyStatisticsManager, toDay, 2349, (EI))
FV(MTOUserStudyStatisticsManager, getLastDaysStatistics, 2350, (EI, jint a0, jobject a1, jobject a2, jobject a3), J(a0), O(a1), O(a2), O(a3))
FO(jlongArray, MTOUserStudyStatisticsManager, getStudyLogRecordHandles, 2351, (EI))
FV(MTOUserStudyStatisticsManager, setStudyLogRecordHandle, 2352, (EI, jlong a0), J(a0))
FO(jlongArray, MTOUserStudyStatisticsManager, getStudyLogDetailHandles, 2353, (EI, jint a0, jint a1, jint a2), J(a0), J(a1), J(a2))
FV(MTOUserStudyStatisticsManager, addStudyLogDetailHandle, 2354, (EI, jlong a0), J(a0))
FV(MTOUserTotalProceeds, initialise, 2355, (EI))
FV(MTOUserTotalProceeds, dispose, 2356, (EI))
FD(jfloat, MTOUserTotalProceeds, totalProceeds, 2357, (EI))
FD(jfloat, MTOUserTotalProceeds, todayProceeds, 2358, (EI))
FD(jfloat, MTOUserTotalProceeds, thisMonthProceeds, 2359, (EI))
FV(MTOUserVIPInfo, dispose, 2360, (EI))
FJ(jboolean, MTOUserVIPInfo, isIndividualVip, 2361, (EI))
FJ(jboolean, MTOUserVIPInfo, hadBeenPaid, 2362, (EI))
FJ(jint, MTOUserVIPInfo, plan, 2363, (EI))
FJ(jint, MTOUserVIPInfo, vipDaysLeft, 2364, (EI))
FJ(jlong, MTOUserVIPInfo, vipExpiredSeconds, 2365, (EI))
FJ(jlong, MTOUserVIPInfo, todaySeconds, 2366, (EI))
FV(MTOVIPPackage, dispose, 2367, (EI))
FO(jstring, MTOVIPPackage, Id, 2368, (EI))
FO(jstring, MTOVIPPackage, title, 2369, (EI))
FJ(jint, MTOVIPPackage, months, 2370, (EI))
FJ(jint, MTOVIPPackage, price, 2371, (EI))
FJ(jint, MTOVIPPackage, originalPrice, 2372, (EI))
FO(jstring, MTOVIPPackage, productId, 2373, (EI))
FV(MTOVideoDesc, dispose, 2374, (EI))
FO(jstring, MTOVideoDesc, title, 2375, (EI))
FO(jstring, MTOVideoDesc, url, 2376, (EI))
