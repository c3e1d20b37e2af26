/*
 * Wraps one native account object and exposes its login, registration, profile, verification and
 * sync operations, almost all as native calls. Operations that yield companies get an array of
 * native handles and wrap each handle in an MTOUserCompany; single-object lookups return null when
 * no handle comes back. sync caches the returned VIP state in MTOPrefs, and getError notifies
 * AppRegistry when the account has become invalid. finalize is empty, so the native object is
 * released only by an explicit dispose call.
 */
package com.quasavo.mtestm.common;

import com.quasavo.mtestm.AppRegistry;

public class MTOAccount
{
    public static final int MTAccountLoginType_Password = 0;
    public static final int MTAccountLoginType_Weixin = 1;
    public static final int MTAccountLoginType_Facebook = 4;
    public static final int MTAccountLoginType_AppleID = 7;
    public static final int MTAccountLoginType_UUID = 30;

    /**
     * No Java code here assigns this field, so its value is whatever the native side stores, or
     * zero otherwise.
     */
    private long nativeHandle;

    /**
     * The constructor only forwards its arguments to the native initialise call.
     */
    public MTOAccount(long dbHandle, String hostUrl, String clientId, String clientSecret, String caFile) {
        initialise(dbHandle, hostUrl, clientId, clientSecret, caFile);
    }

    /**
     * Argument order changes on the way to the native call. appVersion goes first and osVersion
     * second, then the current language, then brand and model.
     */
    public int setClientApp(String osVersion, String appVersion, String brand, String model) {
        // Returns the native status code unchanged.
        return setClientApp(appVersion, osVersion, MTOError.getCurrentLanguage(), brand, model);
    }

    public native void initialise(long dbHandle, String hostUrl, String clientId, String clientSecret, String caFile);

    public long getInstanceHandle() { return nativeHandle; }

    public native void dispose();

    public native int setClientApp(String appVersion, String osVersion, String language, String brand, String model);

    public native String accessToken();

    public native boolean idVerified();

    public native boolean mobileVerified();

    public native boolean mobileIsExpired();

    public native boolean emailIsEmpty();

    public native boolean pwdIsEmpty();

    public native int pwdStrength();

    public native int requestMobileVCForLinkMobile(String mobile);

    public native int requestMobileVCForVerifyMobile();

    public native int requestEmailVCForUpdatePwd();

    public native int requestMobileVCForUpdatePwd();

    public native int requestMobileVCForRegister(String mobile);

    public native int requestMobileVCForResetPassword(String mobile);

    /**
     * Wraps each returned handle in order, so the result has exactly as many companies as the
     * native call returned handles; an empty handle array gives an empty array.
     */
    public MTOUserCompany[] weixinMobileLogin(String mobile, String mobileVC, String weixinCode, MTOInteger resultCode) {
        // resultCode is an out parameter filled by the native call, returned alongside the
        // companies.
        long[] nativeCompanyHandles = this.weixinMobileLoginHandles(mobile, mobileVC, weixinCode, resultCode);
        MTOUserCompany[] companys = new MTOUserCompany[nativeCompanyHandles.length];
        for (int i = 0; i < nativeCompanyHandles.length; i++) {
            companys[i] = new MTOUserCompany(nativeCompanyHandles[i]);
        }
        return companys;
    }

    public native long[] weixinMobileLoginHandles(String mobile, String mobileVC, String weixinCode, MTOInteger resultCode);

    public native int requestMobileVCForWeixinLogin(String mobile);

    public native int verifyMobile(String mobileVC);

    public native int localLogout();

    /**
     * Same handle-wrapping pattern as the WeChat login: one MTOUserCompany per native handle, in
     * native order.
     */
    public MTOUserCompany[] login(String password, MTOInteger resultCode) {
        long[] handles = loginHandles(password, resultCode);
        MTOUserCompany[] co_array = new MTOUserCompany[handles.length];
        for (int i = 0; i < handles.length; i++)
            co_array[i] = new MTOUserCompany(handles[i]);
        return co_array;
    }

    public native long[] loginHandles(String password, MTOInteger resultCode);

    public native int facebookLogin(String arg1, String arg2);

    public native int googleLogin(String idToken);

    public MTOUserCompany[] weixinLogin(String weixinCode, MTOInteger resultCode) {
        long[] handles = weixinLoginHandles(weixinCode, resultCode);
        MTOUserCompany[] co_array = new MTOUserCompany[handles.length];
        for (int i = 0; i < handles.length; i++)
            co_array[i] = new MTOUserCompany(handles[i]);
        return co_array;
    }

    public native long[] weixinLoginHandles(String weixinCode, MTOInteger resultCode);

    public native int mobileResetUserPassword(String mobile, String vc, String newPassword);

    public native int updatePassword(String oldPassword, String newPassword);

    public native int updatePasswordByEmail(String email, String newPassword);

    public native int updatePasswordByMobile(String mobile, String newPassword);

    public native String mobile();

    public native String emailAddress();

    public native String name();

    public native String desc();

    public native boolean isPartner();

    public native String wxNickname();

    public native boolean linkedWeixin();

    public native String clientIp();

    public native String appVersion();

    public native int appOSType();

    public native String osVersion();

    public native void setMobile(String mobile);

    public native void setEmailAddress(String email);

    public native void setName(String name);

    /**
     * The native call writes the handle into companyInfo; only a return of 1 counts as success, so
     * a return of 0 or -1 gives null and the handle is never wrapped.
     */
    public MTOUserCompany getCompanyInfo() {
        MTOUserCompany result = null;
        MTOLong companyInfo = new MTOLong();
        if (getCompanyInfoHandle(companyInfo) == 1)
        {
            result = new MTOUserCompany(companyInfo.value);
        }
        return result;
    }

    public native void setDesc(String description);

    public native void setScreenSize(int arg1, int arg2);

    public native void setLocation(String arg1, String arg2, String arg3);

    public native void setUUID(String UUID);

    public native void setUserName(String userName);

    public native int uploadThumbnail(String filename);

    public native int getThumbnail(MTOString filename);

    public native int deleteThumbnail();

    public native boolean hasThumbnail();

    public native int update();

    /**
     * A return of 0 is treated as success; any other code is returned as is and leaves the cached
     * preferences untouched.
     */
    public int sync() {
        MTOLong userVIPInfo = new MTOLong();
        int result = syncInternal(userVIPInfo);
        if (result == 0)
        {
            // cache the VIP state returned by the sync
            MTOUserVIPInfo info = new MTOUserVIPInfo(userVIPInfo.value);
            // Plan is stored raw and also reduced to a paid flag: plan 0 gives not paid, plan 2
            // gives paid.
            MTOPrefs.setUserVipPlan(info.plan());
            MTOPrefs.setUserIsPaid(info.plan() > 0);
            MTOPrefs.setUserHadBeenPaid(info.hadBeenPaid());
            MTOPrefs.setUserIsIndividualVip(info.isIndividualVip());
            MTOPrefs.setUserVipExpired(info.vipExpiredSeconds());
            MTOPrefs.setUserVipDaysLeft(info.vipDaysLeft());
        }
        return result;
    }

    public native int syncInternal(MTOLong userVIPInfo);

    public native String userId();

    public native String userName();

    public native int loginType();

    public native int userLogout(boolean clearAllData);

    public native int userRegister(String password);

    public native int companyUserRegister(String password, String companyFullName, int userQuota);

    public native int resetUserPassword(String userName);

    /**
     * Unlike the other login wrappers this one takes no resultCode out parameter, so callers get
     * only the wrapped companies.
     */
    public MTOUserCompany[] companyUserLogin(String password) {
        long[] handles = companyUserLoginHandles(password);
        MTOUserCompany[] co_array = new MTOUserCompany[handles.length];
        for (int i = 0; i < handles.length; i++)
            co_array[i] = new MTOUserCompany(handles[i]);
        return co_array;
    }

    public native long[] companyUserLoginHandles(String password);

    public native int sendFeedback(String feedback);

    /**
     * Wraps each handle from the native registration into an MTOUserCompany, preserving order.
     */
    public MTOUserCompany[] companyMobileRegister(String mobileVC, String password, String companyFullName, int userQuota) {
        long[] handles = companyMobileRegisterHandles(mobileVC, password, companyFullName, userQuota);
        MTOUserCompany[] co_array = new MTOUserCompany[handles.length];
        for (int i = 0; i < handles.length; i++)
            co_array[i] = new MTOUserCompany(handles[i]);
        return co_array;
    }

    public native long[] companyMobileRegisterHandles(String mobileVC, String password, String companyFullName, int userQuota);

    /**
     * Returns every company handle the native side reports, wrapped one to one.
     */
    public MTOUserCompany[] getCompanies() {
        long[] handles = getCompanyHandles();
        MTOUserCompany[] co_array = new MTOUserCompany[handles.length];
        for (int i = 0; i < handles.length; i++)
            co_array[i] = new MTOUserCompany(handles[i]);
        return co_array;
    }

    public native long[] getCompanyHandles();

    public native int getCompanyInfoHandle(MTOLong companyInfo);

    public native int updateNotificationDeviceToken(String deviceToken);

    public native int changeHostUrl(String url);

    public native int userMobileRegister(String mobileVC, String password);

    public native int userLinkWeiXin(String weixinCode);

    public native int userLinkEmailAddress(String email);

    public native int userLinkMobile(String mobile, String mobileVC);

    public native int userLinkEmailAddressByPassword(String email, String password);

    public native int userLinkMobileByPassword(String mobile, String password, String mobileVC);

    public native int userUnlinkWeiXin();

    public native int userDeactivate(String password);

    public native String getHostUrl();

    public native int getUserPolicyVersion(MTOString version);

    /**
     * A zero handle means there is no current company, so the method returns null instead of
     * wrapping it.
     */
    public MTOUserCompany getCurrentCompany() {
        MTOUserCompany result = null;
        long handle = getCurrentCompanyHandle();
        if (handle != 0)
            result = new MTOUserCompany(handle);
        return result;
    }

    public native long getCurrentCompanyHandle();

    public native String getCurrentCompanyId();

    public native int setCurrentCompanyId(String companyId);

    public native int getAppLastVersion(MTOString version, MTOString build);

    public native int getStorage(MTOString name, MTOLong usedSize, MTOLong totalSize, MTOLong fileCount, MTOLong folderCount, MTOInteger privacyLevel, MTOInteger enableSubscription);

    public native int getUserCreatedInfo(MTOInteger createdyear, MTOInteger createdmonth, MTOInteger createdday, MTOInteger isNewUser);

    public native int getExamsStatistics(MTOLong total, MTOLong todays, MTOLong usedDays);

    public native int getUserIsPaid(MTOInteger isPaid);

    public native int followUser(String userId);

    public native int unfollowUser(String userId);

    public native boolean isValid();

    public native int followCount();

    public native int followerCount();

    public native long udbStorageQuota();

    public native int udbQuestionsQuota();

    public native int setHideExamRank(boolean hide);

    public native int uploadCrashLog(String log);

    public native boolean isExpired();

    /**
     * Returns null when the native side reports no error (handle 0).
     */
    public MTOError getError() {
        MTOError result = null;
        {
            long handle = getErrorHandle();
            if (handle != 0)
            {
                // Validity is checked only when an error exists, so AppRegistry hears about an
                // invalid account at the moment an error is fetched.
                if (!isValid())
                {
                    AppRegistry.getInstance().onAccountInvalid();
                }
                result = new MTOError(handle);
            }
        }
        return result;
    }

    public native long getErrorHandle();

    /**
     * Builds an error from an HTTP status and body through the native side; null when that yields
     * a zero handle, and no validity check is made here.
     */
    public MTOError getErrorFromHttpResponse(long httpStatus, String responseBody) {
        MTOError result = null;
        {
            long handle = getErrorHandleFromHttpResponse(httpStatus, responseBody);
            if (handle != 0)
            {
                result = new MTOError(handle);
            }
        }
        return result;
    }

    public native long getErrorHandleFromHttpResponse(long httpStatus, String responseBody);

    /**
     * Left empty, so garbage collection does not release the native object; dispose has to be
     * called explicitly.
     */
    @Override
    public void finalize() {}
}
