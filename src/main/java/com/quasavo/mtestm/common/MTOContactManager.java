/*
 * Manages contacts and contact groups for one database and account through native code. Methods
 * prefixed local read stored data, while the others, such as sync, add, update and delete calls,
 * return int status codes. Lookups pass an MTOLong out-parameter to native code and wrap the
 * handle it fills in; array queries turn each returned handle into a wrapper. A static instance is
 * held, replaced by createInstance and lazily made by getInstance.
 */
package com.quasavo.mtestm.common;

import util.StringUtils;

import app.util3.ViewUtilsBase;

public class MTOContactManager
{
    // --------------------------------------
    // singleton instance ------------------

    private static MTOContactManager inst = null;

    /**
     * Always builds a new manager and replaces any existing instance, so earlier callers keep the
     * old object.
     */
    public static synchronized MTOContactManager createInstance(long dbHandle, long accountHandle)
    {
        inst = new MTOContactManager(dbHandle, accountHandle);
        return inst;
    }

    /**
     * Only the first call's handles are used; later calls return the existing instance and ignore
     * their arguments.
     */
    public static synchronized MTOContactManager getInstance(long dbHandle, long accountHandle)
    {
        if (inst == null) {
            inst = new MTOContactManager(dbHandle, accountHandle);
        }
        return inst;
    }

    // --------------------------------------
    // life-cycle --------------------------

    public MTOContactManager(long dbHandle, long accountHandle)
    {
        // Native initialise receives both handles at construction, so every other native call runs
        // on an initialised manager.
        initialise(dbHandle, accountHandle);
    }

    public void finalize()
    {
    }

    /**
     * Starts at 0; no Java method in this class assigns it.
     */
    private long nativeHandle = 0;

    // ---------------------------------------
    // properties ---------------------------

    public native void initialise(long dbHandle, long accountHandle);

    public native void dispose();

    public native long getErrorHandle();
    /**
     * A zero error handle means no error, so null is returned.
     */
    public MTOError getError() {
        long handle = this.getErrorHandle();
        if (handle == 0) {
            return null;
        } else {
            return new MTOError(handle);
        }
    }

    public native int localGetAllContactIds(String[] ids);

    public native int localGetContactHandle(String userId, MTOLong handle);
    /**
     * A result of 1 means found, and only then is the handle filled in; any other code returns
     * null.
     */
    public MTOUser localGetContact(String userId) {
        MTOLong handle = new MTOLong();
        int res = localGetContactHandle(userId, handle);
        if (res == 1) {
            return new MTOUser(handle.value);
        } else {
            return null;
        }
    }

    // get contact thumbnail
    public native int localGetThumbnail(String userId, MTOInteger size, MTOString urlPath);

    public native boolean localIsContactGroupMember(String userId, String groupName);

    public native String[] localGetAllContactGroupIds();

    public native int localGetContactGroupHandle(String groupId, MTOLong handle);
    /**
     * Same rule as localGetContact: only a result of 1 produces a group wrapper.
     */
    public MTOUserGroup localGetContactGroup(String groupId) {
        MTOLong handle = new MTOLong();
        int res = localGetContactGroupHandle(groupId, handle);
        if (res == 1) {
            return new MTOUserGroup(handle.value);
        } else {
            return null;
        }
    }

    public native int localGetContactGroupMemberCount(String groupId, MTOInteger count);

    public native String[] localGetContactGroupMemberIds(String groupId);

    public native long[] localGetAllGroupedContactIdHandles();
    /**
     * One wrapper per returned handle in the same order; an empty handle array gives an empty
     * result array.
     */
    public MTOGroupedUserId[] localGetAllGroupedContactIds() {
        long[] handles = localGetAllGroupedContactIdHandles();
        MTOGroupedUserId[] gids = new MTOGroupedUserId[handles.length];
        for (int i = 0; i < handles.length; ++i) {
            gids[i] = new MTOGroupedUserId(handles[i]);
        }
        return gids;
    }

    public native long[] localGetAllInitialGroupedContactIdHandles();
    public MTOGroupedUserId[] localGetAllInitialGroupedContactIds() {
        long[] handles = localGetAllInitialGroupedContactIdHandles();
        MTOGroupedUserId[] gids = new MTOGroupedUserId[handles.length];
        for (int i = 0; i < handles.length; ++i) {
            gids[i] = new MTOGroupedUserId(handles[i]);
        }
        return gids;
    }

    public native long[] localQueryContactHandles(String queryText, int offset, int count);
    /**
     * offset and count are passed straight to native code for paging; the result length follows
     * the native handle array, e.g. 3 handles give 3 users.
     */
    public MTOUser[] localQueryContacts(String queryText, int offset, int count) {
        long[] handles = localQueryContactHandles(queryText, offset, count);
        MTOUser[] results = new MTOUser[handles.length];
        for (int i = 0; i < handles.length; ++i) {
            results[i] = new MTOUser(handles[i]);
        }
        return results;
    }

    // =====================================

    public native int syncContacts();

    public native int syncContactGroups();

    public native int updateContactHideHisShares(String friendId, boolean isBlocked);

    public native int updateContactDontSendShares(String friendId, boolean isBlocked);

    public native int updateContactAlias(String friendId, String alias);

    public native long[] queryContactHandles(String queryText, int offset, int count);
    /**
     * Same handle-to-wrapper loop as localQueryContacts, using the non-local query.
     */
    public MTOUser[] queryContacts(String queryText, int offset, int count) {
        long[] handles = queryContactHandles(queryText, offset, count);
        MTOUser[] results = new MTOUser[handles.length];
        for (int i = 0; i < handles.length; ++i) {
            results[i] = new MTOUser(handles[i]);
        }
        return results;
    }

    public native int deleteContacts(String[] userIds);

    public native int addContactHandle(long userHandle);
    public int addContact(MTOUser user) {
        // Only the user's handle is passed, so user must be non-null.
        return addContactHandle(user.getInstanceHandle());
    }

    public native int getContactHandle(String userId, MTOLong handle);
    public MTOUser getContact(String userId) {
        MTOLong handle = new MTOLong();
        // A result of 1 means the contact was found; other codes give null.
        int res = getContactHandle(userId, handle);
        if (res == 1) {
            return new MTOUser(handle.value);
        } else {
            return null;
        }
    }

    public native int getContactHandleByEmailAddress(String emailAddress, MTOLong handle);
    public MTOUser getContactByEmailAddress(String emailAddress) {
        MTOLong handle = new MTOLong();
        // Email lookup follows the same result-1 rule as getContact.
        int res = getContactHandleByEmailAddress(emailAddress, handle);
        if (res == 1) {
            return new MTOUser(handle.value);
        } else {
            return null;
        }
    }

    public native int getThumbnail(String userId, MTOInteger size, MTOString urlPath);

    /**
     * Builds the thumbnail URL in Java without a native call. The host starts at a default and is
     * replaced when either ViewUtilsBase region check is true; both checks set the same host, so
     * their order does not change the result. The user id is appended after the query key as
     * given.
     */
    public String getThumbnailURL(String userId)
    {
        String host = "https://site-a.example";
        if (ViewUtilsBase.isMtestmCn())
            host = "https://app.site-b.example";
        if (ViewUtilsBase.isMtestmEeCn())
            host = "https://app.site-b.example";
        return StringUtils.concat(host, "/user/thumbnail?user_id=", userId);
    }

    public native int getContactHideHisShares(String userId, MTOInteger hideHisShares);

    public native int getContactDontSendShares(String userId, MTOInteger dontSendShares);

    public native int addContactGroupHandle(String groupName, MTOLong group);
    /**
     * Here success is a result of 0, unlike the lookups, which use 1; the out-parameter named err
     * carries the new group's handle, which is wrapped only on success.
     */
    public MTOUserGroup addContactGroup(String groupName) {
        MTOLong err = new MTOLong();
        int res = addContactGroupHandle(groupName, err);
        if (res == 0) {
            return new MTOUserGroup(err.value);
        } else {
            return null;
        }
    }

    public native int updateContactGroupHandle(long group);
    public int updateContactGroup(MTOUserGroup group) {
        // group must be non-null; its handle is passed to native code and the status code is
        // returned as is.
        return updateContactGroupHandle(group.getInstanceHandle());
    }

    public native int deleteContactGroup(String groupId);

    public native int addContactGroupMembers(String groupId, String[] memberIds);

    public native int deleteContactGroupMembers(String groupId, String[] deleteMemberIds);
}
