/*
 * Logs one key hash per signing certificate of this app: each certificate's bytes go through a
 * SHA-1 digest, and the 20-byte result is Base64-encoded on a single line. Lookup and digest
 * failures are logged, never thrown.
 */
package com.evtalix.connector.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Facebook key hash：每个签名证书的 SHA-1，Base64 编码。
 */
public final class FbKeystoreUtil {

    /**
     * 打印本应用每个签名证书的 key hash。
     */
    @SuppressWarnings("deprecation")
    public static void getKeyHashes(Context context) {
        try {
            // GET_SIGNATURES is a deprecated flag, hence the suppression on the method; it fills
            // the signatures array read here.
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                H5GameLog.w("FbKeystoreUtil >> no signatures");
                return;
            }
            for (Signature signature : signatures) {
                // A fresh digest for each certificate keeps one hash from carrying bytes of
                // another; "SHA" names SHA-1 in the standard providers.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                H5GameLog.i("FbKeystoreUtil >> KeyHash:" + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            H5GameLog.e("FbKeystoreUtil >> getKeyHashes error:" + e);
        }
    }
}
