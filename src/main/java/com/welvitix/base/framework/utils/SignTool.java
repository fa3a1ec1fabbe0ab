/*
 * Computes an MD5 hex fingerprint of the app's own signing certificate. getSignature resolves the
 * package name, getSign fetches the certificate bytes, and MD5(byte[]) hashes them. checkSign
 * closes the activity and exits the process when that fingerprint differs from a fixed value.
 */
package com.welvitix.base.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class SignTool {

    public static void checkSign(Activity activity) {
        String currentSignature = getSignature(activity);

        // getSign returns "" on failure, which never matches, so a failed lookup also ends the
        // process.
        if (!currentSignature.equals("135a19e48719c168b0c2dd787d958e40")) {
            activity.finish();
            System.exit(0);
        }
    }

    public static String getSignature(Context context) {
        return getSign(context, getPackageName(context));
    }

    public static String getPackageName(Context activity) {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        return applicationInfo.packageName;
    }

    public static String getSign(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            byte[] signatureBytes = null;
            // Only the first non-null signature is hashed, so with several signers the others are
            // ignored.
            for (int i = 0; i < packageInfo.signatures.length; i++) {
                signatureBytes = packageInfo.signatures[i].toByteArray();
                if (signatureBytes != null) {
                    break;
                }
            }
            return MD5(signatureBytes);
        } catch (Exception e) {
            // fall through to the empty signature
        }
        // Any exception in the lookup, such as an unknown package, ends here.
        return "";
    }

    public static String MD5(String sourceStr) {
        try {
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // across devices.
            byte[] source = sourceStr.getBytes();

            return MD5(source);
        } catch (Exception e) {
            return null;
        }
    }

    public static String MD5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // The 0xFF mask turns the signed byte into 0..255. A single-digit value is padded,
                // so 0x0a becomes "0a" and a 16-byte digest gives 32 characters.
                String s = Integer.toHexString(0xFF & digest[i]);
                if (s.length() < 2) {
                    sb.append(0);
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
