/*
 * Reads the first signing certificate of the running app from PackageManager and returns it in
 * four forms: raw Base64, Base64 of its SHA-1 digest, lowercase hex of its MD5 digest, and the
 * public-key modulus text parsed from the X.509 certificate. Each method repeats the package
 * lookup itself. On failure getSignature, getSHA1 and getSignMD5 return null, while getSignInfo
 * returns an empty string.
 */
package com.ralletix.lifedone.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.regex.Pattern;

public class SignatureUtils {
    private static final String TAG = "SignatureUtils";

    public static String getSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first entry of the signatures array is used, even if the package reports
            // more than one.
            Signature signature = packageInfo.signatures[0];
            // Base64.DEFAULT wraps lines and ends with a newline, so the result contains line
            // breaks.
            return Base64.encodeToString(signature.toByteArray(), Base64.DEFAULT);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取 SHA1签名
     * @param context 上下文环境
     * @return 当前App的 SHA1签名
     */
    public static String getSHA1(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            byte[] signs = signature.toByteArray();
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            byte[] dig = digest.digest(signs);
            // The 20-byte SHA-1 digest is Base64-encoded with DEFAULT flags, so it also ends with
            // a newline.
            return Base64.encodeToString(dig, Base64.DEFAULT);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取 MD5签名
     * @param context 上下文环境
     * @return 当前App的 MD5签名
     */
    public static String getSignMD5(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(signature.toByteArray());
            byte[] sig = digest.digest();
            StringBuilder hexDigest = new StringBuilder();
            for (byte b : sig) {
                // Masking with 0xFF maps the signed byte to 0..255, and single digits are
                // zero-padded. For example, 0x0A gives "0a" and -1 gives "ff". The result is
                // always 32 hex characters.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hexDigest.append('0');
                }
                hexDigest.append(hex);
            }
            return hexDigest.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取签名证书公钥的 modulus
     * @param context 上下文环境
     * @return 当前App签名公钥的 modulus（小写）
     */
    public static String getSignInfo(Context context) {
        // The empty string is what callers get if any exception occurs, including string index
        // errors thrown inside parseSignature.
        String signHex = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            byte[] bytes = signature.toByteArray();
            signHex = parseSignature(bytes);
            signHex = signHex.toLowerCase();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return signHex;
    }

    //从签名证书中解析出公钥的 modulus
    protected static String parseSignature(byte[] signature) {
        String result = "";
        try {
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));

            // Parsing relies on the key's toString text containing "modulus" followed by one
            // separator character and later "publicexponent". After whitespace and commas are
            // removed and the text is lowercased, "modulus=ab12publicexponent=10001" yields
            // substring(8, 12) = "ab12".
            String pubKey = subString(cert.getPublicKey().toString());
            pubKey = pubKey.replace(",", "").toLowerCase();

            int idxModulus = pubKey.indexOf("modulus");
            int idxPubExp = pubKey.indexOf("publicexponent");

            // If either label is absent, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException. That exception is not caught here but is caught by
            // getSignInfo.
            result = pubKey.substring(idxModulus + 8, idxPubExp);
        } catch (CertificateException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }
    //过滤空格回车
    public static String subString(String content) {
        // Every whitespace character, including tabs and line breaks, is removed.
        return Pattern.compile("\\s*|\t|\r|\n").matcher(content).replaceAll("");
    }
}
