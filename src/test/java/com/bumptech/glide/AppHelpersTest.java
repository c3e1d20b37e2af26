/*
 * Runs DateTimeLabels and FileHelpers against the real clock and a temporary directory. Fixed past
 * dates pin the full label forms and the current day pins the short forms. A small file tree
 * checks copying, total size, existence and recursive deletion.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Dates read as full date-time, date, or short forms within the current year; files copy, add up
 * and delete recursively.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {

    @Test
    public void datesUseShortFormsOnlyWithinTheYear() {
        Calendar cal = Calendar.getInstance();
        // A date in 2020 lies outside the current year, so every label uses its full form, to the
        // minute since seconds are set to 0.
        cal.set(2020, Calendar.MARCH, 7, 14, 5, 0);
        Date past = cal.getTime();
        assertEquals("2020-03-07 14:05", DateTimeLabels.formatDateTime(past));
        assertEquals("2020-03-07", DateTimeLabels.formatDate(past));
        assertEquals("2020-03-07", DateTimeLabels.formatNoticeDate(past));
        assertEquals("2020-03-07 14:05", DateTimeLabels.formatEndTime(past));
        // Null gives an empty string rather than an exception.
        assertEquals("", DateTimeLabels.formatDateTime(null));

        // Keeps today's date and changes only the time, so the notice label drops to hours and
        // minutes.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 9);
        now.set(Calendar.MINUTE, 30);
        assertEquals("09:30", DateTimeLabels.formatNoticeDate(now.getTime()));
        // The expected text is built with the same pattern from the same instant, so the check
        // holds whatever today is.
        assertEquals(new java.text.SimpleDateFormat("MM-dd HH:mm").format(now.getTime()), DateTimeLabels.formatStartTime(now.getTime()));
    }

    @Test
    public void filesCopyAddUpAndDeleteRecursively() throws IOException {
        File dir = Files.createTempDirectory("h4").toFile();
        File sub = new File(dir, "sub");
        assertTrue(sub.mkdir());
        File a = new File(sub, "a.bin");
        try (FileOutputStream out = new FileOutputStream(a)) {
            out.write(new byte[300]);
        }
        File b = new File(dir, "b.bin");
        assertTrue(FileHelpers.copyFile(a.getPath(), b.getPath()));
        assertEquals(300L, b.length());
        // The tree holds the 300-byte original under sub and its 300-byte copy at the top, so 600
        // shows the size reaches into subdirectories.
        assertEquals(600L, FileHelpers.totalSize(dir));
        assertTrue(FileHelpers.isExistingFile(b.getPath()));
        // A missing source yields false instead of throwing.
        assertFalse(FileHelpers.copyFile(new File(dir, "missing").getPath(), b.getPath()));

        // The top directory goes too, which is why the copy inside it no longer exists.
        FileHelpers.deleteRecursively(dir);
        assertFalse(dir.exists());
        assertFalse(FileHelpers.isExistingFile(b.getPath()));
    }
}
