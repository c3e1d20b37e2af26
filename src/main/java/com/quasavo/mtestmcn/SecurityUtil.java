/*
 * Verifies that the running app has the expected package name and is signed by a certificate whose
 * SHA-256 digest matches a stored fingerprint. enforceAppIntegrity combines both checks and
 * terminates the process when either fails. isSignatureValid reads the signers from
 * PackageManager, checkSignatures hashes each one with sha256Hex, and the resulting
 * colon-separated hex text is compared case-insensitively. Every failure along the way, exceptions
 * included, counts as invalid.
 */
package com.quasavo.mtestmcn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Process;

import java.security.MessageDigest;
import java.util.Locale;

public class SecurityUtil
{
    private static final String EXPECTED_PACKAGE_NAME = "com.quasavo.mtestmcn";
    private static final String EXPECTED_SIGNATURE_SHA256 = "54:7A:39:06:27:DE:D0:A4:55:8D:DF:EE:EF:BA:9C:85:49:EB:42:40:7A:FA:AF:EE:CD:45:40:2A:DE:2E:4E:4D";

    /**
     * Returns true as soon as any signer matches; a null or empty array, or any exception while
     * hashing, gives false.
     */
    private static boolean checkSignatures(Signature[] sigs)
    {
        if (null == sigs || sigs.length == 0) {
            return false;
        }

        try {
            for (Signature sig : sigs) {
                byte[] certBytes = sig.toByteArray();
                String certSha256 = sha256Hex(certBytes);

                if (EXPECTED_SIGNATURE_SHA256.equalsIgnoreCase(certSha256)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static void enforceAppIntegrity(Context context)
    {
        // The package name is checked first, so the signature lookup runs only for the expected
        // package.
        if (!isPackageNameValid(context) || !isSignatureValid(context)) {
            Process.killProcess(Process.myPid());
            // Follows killProcess as a second way to end the process, with exit status 10.
            System.exit(10);
        }
    }

    public static boolean isPackageNameValid(Context context)
    {
        return EXPECTED_PACKAGE_NAME.equals(context.getPackageName());
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static boolean isSignatureValid(Context context)
    {
        try {
            PackageManager pm = context.getPackageManager();
            // Android 9 and later expose signers through SigningInfo, where getApkContentsSigners
            // gives the certificates that signed the APK contents; older versions use the legacy
            // signatures array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = pi.signingInfo;
                if (null == signingInfo) {
                    return false;
                }
                return checkSignatures(signingInfo.getApkContentsSigners());
            } else {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                return checkSignatures(pi.signatures);
            }
        } catch (Exception e) {
        }

        // A missing package or any other error reading package info lands here.
        return false;
    }

    /**
     * Formats the digest as uppercase two-digit hex groups joined by colons, so bytes 0x0A, 0xFF
     * become 0A:FF. A SHA-256 digest gives 32 groups, the same shape as the stored fingerprint.
     */
    private static String sha256Hex(byte[] data) throws Exception
    {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            if (sb.length() > 0) {
                sb.append(":");
            }
            // %02X prints a negative byte as its unsigned value, so -1 becomes FF; Locale.US keeps
            // the digits ASCII.
            sb.append(String.format(Locale.US, "%02X", b));
        }
        return sb.toString();
    }
}
