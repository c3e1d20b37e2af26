/*
 * Static helpers shared across the app: edition checks based on the running package name, and
 * getters for the account, exam and contact services that run application init when the shared
 * static state is not ready. It also has storage-path, unit-conversion, highlighting, color and
 * hex-formatting helpers, and a stream copy that can stop early while an extraction is paused or
 * cancelled. Several helpers reach hidden platform members by reflection and cache the Field or
 * Method in static fields, so each lookup runs at most once per process. Further helpers derive
 * writable per-package cache folders from class-loader path strings, and read an emoji metadata
 * entry from a memory-mapped font's meta table. Instance methods handle view alpha and view flags;
 * subclasses supply the rest of the view and text behavior.
 */
package app.util3;

import dex.AppConfig;

import extract.ExtractionInfo;

import font.FontTableMetadata;

import ad.media.AdCallbacks;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Trace;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.graphics.ColorUtils;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOContactManager;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestmcn.AdController;
import com.quasavo.mtestmcn.PlaybackSessionStub;

import ads.AdLoaderBase;

import util.StringUtils;

import layout.TextLayoutHolder;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cross-the-board utility.
 */
public abstract class ViewUtilsBase {

    /**
     * Reflection caches shared by every caller: isTraceEnabled fills the trace method and tag
     * once, and setViewFlags fills the view-flags field once. transitionAlphaSupported turns false
     * after the first missing-method error, so later alpha calls go straight to the plain
     * property.
     */
    public static Method isTagEnabledMethod;
    public static long traceTag;
    public static Field viewFlagsField;
    public static boolean viewFlagsResolved;
    public static boolean transitionAlphaSupported = true;
    public static boolean initialized = false;

    /**
     * Shared service objects; the account, exam manager and contact manager are read through the
     * getters below, which run application init first when isInitialized reports false.
     */
    public static MTOAccount account;
    public static MTOExamManager examManager;
    public static MTOContactManager contactManager;
    public static AdCallbacks cacheStore;
    public static PlaybackSessionStub appCache;
    public static AppConfig appConfig;
    public static AdCallbacks tempCache;
    public static AdController appRepository;

    /**
     * All four conditions must hold; a cleared flag or any of the three null references makes the
     * getters below rerun application init.
     */
    public static boolean isInitialized() {
        return initialized && account != null && examManager != null && AdLoaderBase.loaderFactory != null;
    }

    public static boolean isFreeAdActive() {
        // Compares wall-clock milliseconds with the saved time: a last free-ad time 600 000 ms ago
        // gives 600 seconds and counts as active. A saved time in the future gives a negative
        // difference, which also counts as active.
        long current = new Date().getTime();
        long last = MTOPrefs.getLastFreeAdTime();
        // the free-ad period lasts 1200 seconds
        return (current - last) / 1000 < 1200;
    }

    public static void closeQuietly(Closeable closeable)
    {
        // A null argument is ignored and any exception from close is swallowed, so this can run in
        // a finally block without replacing an earlier error.
        try {
            if (closeable != null)
                closeable.close();
        }
        catch (Exception e) {

        }
    }

    /**
     * Uses the app's external files directory only when pureInternal is false and external storage
     * is mounted writable. Read-only storage, missing storage, a null external directory or
     * pureInternal true all fall back to internal storage.
     */
    public static String getFilesDirPath(boolean pureInternal) {
        File dir = null;
        if (!pureInternal) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state))
                dir = BaseApplication.sContext.getExternalFilesDir(null);
            else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
                ;
        }
        dir = dir == null ? BaseApplication.sContext.getFilesDir() : dir;
        String strdir = dir.getPath();
        // Callers always get a trailing slash, so they can append a file name directly.
        if (!strdir.endsWith("/"))
            strdir += '/';
        return strdir;
    }

    public static String getCacheDirPath() {
        String strdir = BaseApplication.sContext.getCacheDir().getPath();
        // Same trailing-slash guarantee as getFilesDirPath.
        if (!strdir.endsWith("/"))
            strdir += '/';
        return strdir;
    }

    /**
     * Matches case-insensitively but keeps the original casing: each pass cuts the text up to and
     * including the next match, colors the match inside that piece and appends it. Example: text
     * "aXbxc" with keyword "x" appends "aX" with X colored and leaves "bxc". The next pass appends
     * "bx" and leaves "c", which is appended plain. An empty keyword returns the text with no
     * span.
     */
    public static SpannableStringBuilder highlightKeyword(String text, String keyword) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        while (!keyword.isEmpty() && text.toLowerCase().contains(keyword.toLowerCase())) {
            int idx = text.toLowerCase().indexOf(keyword.toLowerCase());
            String part = text.substring(0, keyword.length() + idx);
            int partIdx = part.toLowerCase().indexOf(keyword.toLowerCase());
            SpannableStringBuilder span = new SpannableStringBuilder(part);
            int color = BaseApplication.getInstance()
                    .getAttrColor(2130969380, BaseApplication.sContext.getColor(2131099905));
            // part is a prefix of the remaining text, so partIdx equals idx, and the span covers
            // exactly the matched characters.
            span.setSpan(new ForegroundColorSpan(color), partIdx, keyword.length() + partIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(span);
            text = text.substring(keyword.length() + idx);
        }
        result.append(text);
        return result;
    }

    public static int getThemeColor(int attrId, View view)
    {
        Context context = view.getContext();
        // Resolves attrId against the view's own context theme; the view's class name is passed
        // along for the resolver's error message when the attribute is missing.
        return com.google.android.material.resources.MaterialAttributes.resolveOrThrow(context, attrId,
                view.getClass().getCanonicalName());
    }

    public static String getAppName()
    {
        // The two cn package builds share one localized name; every other package, the en build
        // included, gets the default name.
        return isMtestmCn() || isMtestmEeCn() ? "磨题帮" : "MTestM";
    }

    /**
     * Check if the running app is the com.quasavo.mtestmcn package
     *
     * @return true if is
     */
    public static boolean isMtestmCn()
    {
        return BaseApplication.sContext.getPackageName().compareTo("com.quasavo.mtestmcn") == 0;
    }

    /**
     * Check if the running app is the com.quasavo.mtestmeecn package
     *
     * @return true if is
     */
    public static boolean isMtestmEeCn()
    {
        return BaseApplication.sContext.getPackageName().compareTo("com.quasavo.mtestmeecn") == 0;
    }

    /**
     * Check if the running app is the com.quasavo.mtestmen package
     *
     * @return true if is
     */
    public static boolean isMtestmEn()
    {
        return BaseApplication.sContext.getPackageName().compareTo("com.quasavo.mtestmen") == 0;
    }

    public static MTOAccount getAccount() {
        // Initializes on demand: if any condition of isInitialized fails, appInit runs before the
        // field is read.
        if (!isInitialized())
            BaseApplication.getInstance().appInit();
        return account;
    }

    public static MTOExamManager getExamManager() {
        // Same on-demand init as getAccount.
        if (!isInitialized())
            BaseApplication.getInstance().appInit();
        return examManager;
    }

    public static MTOContactManager getContactManager() {
        // Same on-demand init as getAccount.
        if (!isInitialized())
            BaseApplication.getInstance().appInit();
        return contactManager;
    }

    // The edition checks below pair up the way ActionCallback's share dialog does: the cn
    // build has the quota check and the payment channel, the eecn build the exemption and the
    // other channel.
    public static boolean isQuotaChecked() {
        return isMtestmCn();
    }

    public static boolean isQuotaExempt() {
        return isMtestmEeCn();
    }

    public static boolean hasPaymentChannel() {
        return isMtestmCn();
    }

    public static boolean hasAltPaymentChannel() {
        return isMtestmEeCn();
    }

    // the title of the share dialogs, which ActionCallback fills with the app name
    public static String feeText() {
        return getAppName();
    }

    // keeps the return from the picker from counting as a new start, as the image pickers do
    public static void prepareFilePicker() {
        BaseApplication.getInstance().refreshLastSplashAdTime();
    }

    /**
     * Company calls go to a separate host only in the cn build, so only there do callers switch
     * the account's host before the call and back after it.
     */
    public static boolean needsHostSwitch() {
        return isMtestmCn();
    }

    /**
     * Points the account back at the default host of this build, the one appInit chose.
     */
    public static void resetHostUrl() {
        // The eecn build has its own host; every other build, en included, goes back to the common
        // one.
        getAccount().changeHostUrl(isMtestmEeCn() ? "https://ee.quizapp.example:8005" : "https://api.quizapp.example");
    }

    /**
     * Transform pixel values into screen-density-independent dp
     *
     * @param pixel the pixel value
     * @return the dp value
     */
    public static int pxToDp(int pixel)
    {
        // Adding 0.5 before the int cast rounds positive results to the nearest dp: 45 px at
        // density 2.0 is 22.5, plus 0.5 gives 23.
        return (int) (pixel / BaseApplication.sContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Transform screen-density-independent dp values into pixel
     *
     * @param dp the dp value
     * @return the pixel value
     */
    public static int dpToPx(double dp)
    {
        // Same rounding in the other direction: 10.3 dp at density 3.0 is 30.9 px, plus 0.5 gives
        // 31.4, cast to 31.
        return (int) (dp * BaseApplication.sContext.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Subclasses supply the layout, text, typeface, focus and click behavior declared abstract
     * here; the alpha and view-flag helpers below are shared.
     */
    public abstract boolean isLaidOut();

    public void setAlphaCompat(View view, float alpha) {
        // The first NoSuchMethodError clears the static flag for the whole process, so both this
        // method and getAlphaCompat then use the plain alpha property without trying again.
        if (transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            }
            catch (NoSuchMethodError e) {
                transitionAlphaSupported = false;
            }
        }
        view.setAlpha(alpha);
    }

    public float getAlphaCompat(View view) {
        // Shares the flag with setAlphaCompat, so a failure in either method switches both to the
        // plain alpha property.
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            }
            catch (NoSuchMethodError e) {
                transitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    public void setViewFlags(int flags, View view) {
        // The field lookup runs at most once: viewFlagsResolved is set even when the field is
        // missing, and every later call then does nothing because viewFlagsField stays null.
        if (!viewFlagsResolved) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            }
            catch (NoSuchFieldException ex) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsResolved = true;
        }
        if (viewFlagsField != null) {
            try {
                // flags is OR-ed in unmasked, so it must hold only visibility bits or it will also
                // set other view flags. An access failure leaves the view unchanged.
                int mViewFlags = viewFlagsField.getInt(view);
                // replace the visibility bits (0xC) with the given flags
                viewFlagsField.setInt(view, (mViewFlags & ~0xC) | flags);
            }
            catch (IllegalAccessException iae) {

            }
        }
    }
    public abstract void setMaxLinesCompat(int maxLines);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod);

    public abstract InputFilter[] wrapInputFilters(InputFilter[] filters);

    public abstract void setTypefaceCompat(Typeface typeface, boolean appOnly);

    public abstract void setFocusableCompat(boolean focusable);

    public abstract void setClickableCompat(boolean clickable);

    public abstract void setTextLayoutParams(TextLayoutHolder holder,
                                             float x, float y);


    public static void measureBundle(Bundle bundle) {
        // Parcels come from a shared pool, so the one obtained here is recycled after the bundle
        // has been written into it.
        Parcel obtain = Parcel.obtain();
        bundle.writeToParcel(obtain, 0);
        obtain.dataSize();
        obtain.recycle();
    }

    public static File[] getDexCacheDirs(String dexPaths) {
        ArrayList<File> ret = new ArrayList<File>();
        // Accepts a plain colon-separated path list, or the "dexPath=..." form, where only the
        // text up to the first comma is kept.
        if (dexPaths.startsWith("dexPath=")) {
            int idx = dexPaths.indexOf(',');
            if (idx == -1)
                dexPaths = dexPaths.substring("dexPath=".length());
            else
                dexPaths = dexPaths.substring("dexPath=".length(), idx);
        }
        String[] paths = dexPaths.split(":");
        for (String path : paths) {
            // Only paths under /data/app/ that end exactly in .apk are considered.
            if (path.startsWith("/data/app/")) {
                int idx1 = path.lastIndexOf(".apk");
                if (idx1 == path.length() - 4) {
                    idx1 = path.lastIndexOf("/", idx1);
                    // Index 9 is the slash that ends "/data/app/", so an APK lying directly there
                    // has no package folder and is skipped. Otherwise the package name runs from
                    // the slash before the APK's folder up to the first dash:
                    // "/data/app/com.x.y-1/base.apk" yields "com.x.y".
                    if (idx1 != 9) {
                        idx1 = path.lastIndexOf("/", idx1 - 1);
                        if (idx1 != -1) {
                            int idx2 = path.indexOf("-", idx1);
                            if (idx2 != -1) {
                                String package_name = path.substring(idx1 + 1, idx2);
                                File file = new File(StringUtils.concat("/data/data/", package_name));
                                if (!file.isDirectory() || !file.canWrite())
                                    file = null;
                                // When the legacy data directory is missing or not writable, the
                                // per-user path is tried instead. The user number is the uid
                                // divided by 100000, so uid 1010123 maps to
                                // /data/user/10/<package>. If the uid cannot be read, the path is
                                // dropped.
                                if (file == null) {
                                    file = null;
                                    Integer uid = null;
                                    try {
                                        uid = (Integer) Class.forName("android.os.Process").getMethod("myUid", null).invoke(null, null);
                                    }
                                    catch (Exception e) {
                                        uid = null;
                                    }
                                    if (uid != null) {
                                        path = String.format("/data/user/%d/%s", uid.intValue() / 100000, package_name);
                                        File file2 = new File(path);
                                        if (file2.isDirectory() && file2.canWrite())
                                            file = file2;
                                    }
                                }
                                if (file != null) {
                                    // A path is kept only when its cache subfolder exists or can
                                    // be created, is a directory and is writable. Paths failing
                                    // any test are dropped silently, so the result may be empty
                                    // but is not null.
                                    file = new File(file, "cache");
                                    if (file.exists() || file.mkdir()) {
                                        if (file.isDirectory() && file.canWrite())
                                            ret.add(file);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        File[] array = new File[ret.size()];
        return ret.toArray(array);
    }

    public static String getDexPaths(ClassLoader cl, Class<?> clazz) {
        String ret = null;
        try {
            // First reads the private path field declared by clazz from the loader. If that field
            // is absent, inaccessible or not a String, the loader's toString text is parsed
            // instead.
            Field pathsField = clazz.getDeclaredField("path");
            pathsField.setAccessible(true);
            ret = (String) pathsField.get(cl);
        }
        catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            String content = cl.toString();
            if (content.contains("DexPathList")) {
                int idx = content.indexOf("DexPathList");
                // The text after "DexPathList" must start with "[[" and contain a ']'. Each
                // comma-separated element is cut to what lies between its first and last double
                // quote, and the pieces are joined with ':'. Example: DexPathList[[zip file
                // "/a.apk", zip file "/b.apk"],...] gives "/a.apk:/b.apk". If the shape does not
                // match, the whole toString text is returned.
                if (content.length() > idx + 15) {
                    String listPart = content.substring(idx + 11);
                    int idx2 = listPart.indexOf(']');
                    if (listPart.charAt(0) == '[' && listPart.charAt(1) == '[' && idx2 >= 0) {
                        String[] paths = listPart.substring(2, idx2).split(",");
                        int i;
                        int idx3;
                        int idx4;
                        for (i = 0; i < paths.length; i++) {
                            idx3 = paths[i].indexOf('"');
                            idx4 = paths[i].lastIndexOf('"');
                            if (idx3 > 0 && idx3 < idx4)
                                paths[i] = paths[i].substring(idx3 + 1, idx4);
                        }
                        StringBuilder sb = new StringBuilder();
                        for (String path : paths) {
                            if (sb.length() > 0)
                                sb.append(':');
                            sb.append(path);
                        }
                        content = sb.toString();
                    }
                }
                ret = content;
            }
            else {
                // Other formats keep the text between the last '[' and the next ']':
                // "Loader[/x.apk]" gives "/x.apk". Without brackets the whole string is returned.
                int idx0 = content.lastIndexOf('[');
                if (idx0 != -1)
                    content = content.substring(idx0 + 1);
                idx0 = content.indexOf(']');
                if (idx0 != -1)
                    content = content.substring(0, idx0);
                ret = content;
            }
        }
        return ret;
    }

    public static int getStatusBarHeight(Context context) {
        // A null context gives 0.
        if (context == null)
            return 0;
        try {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int resHeight = res.getDimensionPixelSize(resourceId);
                if (resHeight > 0)
                    return resHeight;
            }
            resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            int resHeight = res.getDimensionPixelSize(resourceId);
            if (resHeight > 0)
                return resHeight;
        }
        catch (Exception ex) {
            ex.getMessage();
        }
        // Reached when the platform dimension is missing or zero, or reading it threw. The height
        // is then estimated as 28 dp on Android 10 and later and 24 dp before, so density 2.75 on
        // Android 10 gives 77 px.
        return (int) (context.getResources().getDisplayMetrics().density * (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 28f : 24f));
    }

    public static int applyAlpha(float alpha, int color, int mask) {
        // The mask's own alpha is scaled by alpha and rounded, then the mask is composited over
        // color. Example: a mask with alpha 200 and alpha 0.5 is drawn at alpha 100 on top of
        // color, while alpha 0 returns color.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(mask, Math.round((float) Color.alpha(mask) * alpha)), color);
    }

    /**
     * Expects min <= max: clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0. If min > max,
     * values below min return min and all others return max.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static boolean isTraceEnabled() {
        // While no reflected method is cached, the public Trace.isEnabled call is tried first. If
        // the platform lacks it, the error is caught and the hidden isTagEnabled method and app
        // trace tag are looked up once and cached. After that, the public call is no longer
        // attempted.
        try {
            if (isTagEnabledMethod == null)
                return Trace.isEnabled();
        }
        catch (NoSuchMethodError | NoClassDefFoundError ex) {

        }
        boolean enabled = false;
        try {
            if (isTagEnabledMethod == null) {
                traceTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Method isTagEnabled = Trace.class.getMethod("isTagEnabled", new Class[]{Long.TYPE});
                isTagEnabledMethod = isTagEnabled;
            }
            enabled = (Boolean) isTagEnabledMethod.invoke(null, traceTag);
        }
        catch (Exception e) {
            // Errors thrown inside isTagEnabled propagate, unwrapped when they are runtime
            // exceptions; lookup or access failures are only logged, and tracing is reported as
            // off.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
        }
        return enabled;
    }

    /**
     * Needs at least 8 characters and at least two of three classes: a digit, an ASCII letter, and
     * a character outside [A-Za-z0-9_]. "abcdefgh" fails with one class and "abcdefg1" passes; an
     * underscore counts toward none of them.
     */
    public static boolean isStrongPassword(String str) {
        if (str.length() < 8)
            return false;
        int count = 0;
        Matcher mtch = Pattern.compile("\\d").matcher(str);
        if (mtch.find())
            count++;
        mtch = Pattern.compile("[A-Za-z]").matcher(str);
        if (mtch.find())
            count++;
        mtch = Pattern.compile("\\W").matcher(str);
        if (mtch.find())
            count++;
        return (count >= 2);
    }

    public static String getCategoryLabel(Context context, int categoryId) {
        // Ids 0 through 15 map to string resources; any other id, negatives included, gives an
        // empty string.
        switch (categoryId) {
            default:
                return "";
            case 0:
                return context.getString(2131821772);
            case 1:
                return context.getString(2131821781);
            case 2:
                return context.getString(2131821386);
            case 3:
                return context.getString(2131820910);
            case 4:
                return context.getString(2131821883);
            case 5:
                return context.getString(2131821126);
            case 6:
                return context.getString(2131820686);
            case 7:
                return context.getString(2131820843);
            case 8:
                return context.getString(2131821781);
            case 9:
                return context.getString(2131821386);
            case 10:
                return context.getString(2131821907);
            case 11:
                return context.getString(2131820687);
            case 12:
                return context.getString(2131821519);
            case 13:
                return context.getString(2131821519);
            case 14:
                return context.getString(2131821786);
            case 15:
                return context.getString(2131821755);
        }
    }

    public static boolean isBelowLoadThreshold(ExtractionInfo info, int current, int total) {
        // True only for an extraction that is paused or cancelled, not forced to finish, and under
        // 75 percent done by integer division. Current 300 of total 500 gives 60 and returns true;
        // 400 of 500 gives 80 and returns false. total must not be zero.
        return info != null && !info.forceComplete && (info.isCancelled() || info.isPaused()) && current * 100 / total < 75;
    }


    /**
     * Fixed width, lowercase, zero-padded, keeping only the lowest two hex digits: 0x1AB gives
     * "ab" and 5 gives "05".
     */
    public static String toHexByte(int value) {
        // 2 for Byte
        char[] array = new char[2];
        for (int i = 0; i < array.length; ++i) {
            array[array.length - 1 - i] = Character.forDigit(value & 0x0f, 16);
            value = value >> 4;
        }
        return new String(array);
    }

    /**
     * Keeps the four lowest hex digits, zero-padded: 255 gives "00ff".
     */
    public static String toHexShort(int value) {
        // 4 for short
        char[] array = new char[4];
        for (int i = 0; i < array.length; ++i) {
            array[array.length - 1 - i] = Character.forDigit(value & 0x0f, 16);
            value = value >> 4;
        }
        return new String(array);
    }

    /**
     * Eight digits cover all 32 bits, so negative values come out in two's complement: -1 gives
     * "ffffffff".
     */
    public static String toHexInt(int value) {
        // 8 for Int
        char[] array = new char[8];
        for (int i = 0; i < array.length; ++i) {
            array[array.length - 1 - i] = Character.forDigit(value & 0x0f, 16);
            value = value >> 4;
        }
        return new String(array);
    }

    public static String toHexLong(long value) {
        // 16 for Long
        char[] array = new char[16];
        for (int i = 0; i < array.length; ++i) {
            // The cast to int keeps the lowest nibble intact, and sixteen digits cover the whole
            // long.
            array[array.length - 1 - i] = Character.forDigit((int) value & 0x0f, 16);
            value = value >> 4;
        }
        return new String(array);
    }

    /**
     * Reads a font header: the 4-byte version, then the table count, which is rejected above 100.
     * Next come 6 bytes of search fields and 16-byte records of tag, checksum, offset and length.
     * The meta table's data maps are then scanned for an emoji entry.
     */
    public static FontTableMetadata readFontTableMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        FontTableMetadata metadata = new FontTableMetadata();
        // Works on a duplicate, so the caller's buffer keeps its position and byte order while the
        // content stays shared.
        ByteBuffer buffer = mappedByteBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.position(buffer.position() + 4);
        int numTables = (buffer.getShort() & 0xFFFF);
        if(numTables > 100)
            throw new IOException("Cannot read metadata.");
        buffer.position(buffer.position() + 6);
        long mtxOffset = -1;
        for (int i = 0; i < numTables; ++i) {
            int tag = buffer.getInt();
            buffer.position(buffer.position() + 4);  // checkSum
            final long offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.position(buffer.position() + 4);  // logLength
            if (/*'m', 'e', 't', 'a'*/0x6d657461 == tag) {
                mtxOffset = offset;
                break;
            }
        }
        if (mtxOffset != -1) {
            // Moves to the meta table's absolute offset, then skips 12 header bytes to reach the
            // data-map count. Each data map is a 12-byte record of tag, offset and length, with
            // offsets relative to the table start.
            buffer.position(buffer.position() + (int) (mtxOffset - buffer.position()));
            buffer.position(buffer.position() + 12);
            final long numEntries = buffer.getInt() & 0xFFFFFFFFL;
            for (int i = 0; i < numEntries; i++) {
                int tag = buffer.getInt();
                long dataOffset = buffer.getInt() & 0xFFFFFFFFL;
                buffer.getInt();  // data length
                // only 'Emji' or 'emji' entries are read
                if (0x456d6a69 != tag && 0x656d6a69 != tag)
                    continue;
                buffer.position((int) (dataOffset + mtxOffset));
                metadata.buffer = buffer;
                // From here the entry is read little-endian. The int at the entry start is added
                // to its position to find the table. The int stored there is subtracted from that
                // position to find a description block, whose first short gives its size. metadata
                // keeps the buffer positioned at the entry start.
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                // read mapping table in little endian.
                int version = buffer.getInt(buffer.position());
                metadata.tablePosition = buffer.position() + version;
                metadata.vtableStart = metadata.tablePosition - buffer.getInt(metadata.tablePosition);
                metadata.vtableSize = ((ByteBuffer)metadata.buffer).getShort(metadata.vtableStart);
                return metadata;
            }
        }
        // Reached both when there is no meta table and when no data map has a matching tag.
        throw new IOException("Cannot read metadata.");
    }
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence text, int selStart, int selEnd) {
        // Stores the text and the selection bounds in the editor's extras under the androidx
        // compat keys, creating the extras bundle if absent; null text is stored as null.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // Copying into a SpannableStringBuilder keeps later edits to a mutable source text out of
        // the stored value.
        SpannableStringBuilder value = text != null ? new SpannableStringBuilder(text) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", value);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd);
    }

    /**
     * Copies until end of stream, flushes and returns true; the caller keeps ownership of both
     * streams, which stay open.
     */
    public static boolean copyStream(InputStream inputStream, BufferedOutputStream bufferedOutputStream, ExtractionInfo extractionInfo) throws IOException {
        int avail = inputStream.available();
        // available() is only an estimate for measuring progress; when it reports nothing, 500 KiB
        // is assumed so the percentage never divides by zero.
        if (avail <= 0)
            avail = 500 * 1024;
        byte[] buf = new byte[32768];
        int total = 0;
        // Checked before any read: total 0 is 0 percent, so a paused or cancelled extraction stops
        // at once, returning false without flushing.
        if (isBelowLoadThreshold(extractionInfo, total, avail))
            return false;
        do {
            int rem = inputStream.read(buf, 0, buf.length);
            if (rem == -1)
                break;
            bufferedOutputStream.write(buf, 0, rem);
            total += rem;
            // Once copied bytes pass 75 percent of the estimate, pausing no longer interrupts the
            // copy. With an estimate of 1 000 000, after 800 000 bytes the ratio is 80 and reading
            // runs to the end.
            if (isBelowLoadThreshold(extractionInfo, total, avail))
                return false;
        }
        while (true);
        bufferedOutputStream.flush();
        return true;
    }
}
