package multidex;

import android.content.Context;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Multidex support for the application start. VMs from version 2.1 on (ART) load every dex file
 * of the apk themselves, so nothing has to be installed there.
 */
public final class MultiDexInstaller {
    public static final boolean vmMultiDexCapable = isVmMultiDexCapable(System.getProperty("java.vm.version"));

    private MultiDexInstaller() {
    }

    static boolean isVmMultiDexCapable(String versionString) {
        if (versionString == null) {
            return false;
        }
        Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(versionString);
        if (!matcher.find()) {
            return false;
        }
        int major = Integer.parseInt(matcher.group(1));
        int minor = Integer.parseInt(matcher.group(2));
        return major > 2 || (major == 2 && minor >= 1);
    }

    /**
     * Only reached on a VM without multidex support. Loading secondary dex files there is not
     * supported by this build, so start-up fails with a clear cause.
     */
    public static void install(Context context, File sourceApk, File dataDir) {
        throw new IllegalStateException("Secondary dex files of " + sourceApk + " need a VM with multidex support");
    }
}
