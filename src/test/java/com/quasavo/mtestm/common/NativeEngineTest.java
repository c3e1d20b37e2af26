/*
 * Drives MTOLocalDB, MTOPrefs and MTOAccount against a database opened in a JUnit temporary
 * folder, so each test starts from an empty directory and nothing carries over between tests. Both
 * tests open the shared MTOLocalDB instance before any MTOPrefs or MTOAccount call and close it at
 * the end.
 */
package com.quasavo.mtestm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine stand-in through the app's own wrappers: settings kept by MTOPrefs survive closing
 * and reopening the database, and an account registered by user name can log out, is refused
 * with a wrong password and logs in again with the right one.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeEngineTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void prefsSurviveReopen() {
        MTOLocalDB db = MTOLocalDB.getInstance();
        // The path ends in a slash, as the app's own setup also gives MTOLocalDB.open a folder
        // path with one.
        String dir = folder.getRoot().getPath() + "/";
        db.open(dir);
        // "1234" is what a fresh database returns before anything has been set.
        assertEquals("1234", MTOPrefs.getTestProtectedPassword());
        MTOPrefs.setTestProtectedPassword("4321");
        MTOPrefs.setPracticeBatchSize(7);
        db.close();

        // The same instance, opened again on the same folder, must read back both values written
        // before close.
        db.open(dir);
        assertEquals("4321", MTOPrefs.getTestProtectedPassword());
        assertEquals(7, MTOPrefs.getPracticeBatchSize());
        db.close();
    }

    @Test
    public void registerLogoutWrongPasswordLogin() {
        MTOLocalDB db = MTOLocalDB.getInstance();
        db.open(folder.getRoot().getPath() + "/");
        MTOAccount account = new MTOAccount(db.getInstanceHandle(), "https://h.example", "id", "secret", "");
        account.setName("Ann");
        account.setUserName("ann");
        assertEquals(0, account.userRegister("Secret12"));
        assertTrue(account.isValid());
        assertEquals(0, account.localLogout());
        assertFalse(account.isValid());

        account.setUserName("ann");
        // login reports through this out parameter: zero for success, anything else for a refusal.
        MTOInteger result = new MTOInteger();
        account.login("wrong", result);
        assertNotEquals(0, result.value);
        assertEquals(MTOError.MTRetCode_Http_Bad_Request, account.getError().getRetCode());
        assertFalse(account.isValid());

        account.login("Secret12", result);
        assertEquals(0, result.value);
        assertTrue(account.isValid());
        assertEquals("Ann", account.name());
        db.close();
    }
}
