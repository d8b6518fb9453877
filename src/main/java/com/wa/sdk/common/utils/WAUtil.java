/*
 * Static helpers for an Android SDK: they read manifest meta-data and package details (version,
 * signing certificates, declared permissions, other installed apps), collect device, locale and
 * network facts, compute MD5 and SHA-1 digests, convert prices between dollars and micros, and
 * build small JSON strings. The methods keep no state between calls and need no call order; they
 * share only TAG for logging. getMetaDefined, getDeviceId and getAndroidId all start from the
 * bundle returned by getMataDatasFromManifest, and the MD5 helpers share convertByteToHex for hex
 * output. Many methods catch failures and return "" or null, while getFileMD5 and getMD5Hex pass
 * checked exceptions to the caller.
 */
package com.wa.sdk.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.wa.sdk.common.bean.WAApkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class WAUtil {
    /**
     * Tag passed to each LogUtil call in this class.
     */
    private static final String TAG = "WA_INTERFACE_4.7.2";

    /**
     * 获取 meta-data
     */
    public static String getMataDataFromManifest(Context context, String key) {
        ApplicationInfo info;
        try {
            // GET_META_DATA is required here; without that flag the returned ApplicationInfo
            // carries no metaData bundle at all.
            info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {//如果为空 直接返回""
                return "";
            }

            //如果包含此key，转成字符串返回。
            if (metaData.containsKey(key)) {
                // String.valueOf accepts any stored type, so an integer entry 5 becomes "5" and a
                // boolean entry becomes "true"; a null bundle, a missing key or a lookup failure
                // all end in "".
                return String.valueOf(metaData.get(key));
            }

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        return "";
    }

    /**
     * 从AndroidMainfest中获取meta信息
     *
     * @param context 上下文
     * @return meta信息，获取失败时为null
     */
    public static Bundle getMataDatasFromManifest(Context context) {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns the bundle as is, which is null when the manifest declares no meta-data, so
            // callers must check for null.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取文件MD5的16进制文本
     *
     * @param filePath 文件路径
     * @return MD5的16进制文本
     * @throws IOException              IO异常
     * @throws NoSuchAlgorithmException 算法异常
     */
    public static String getFileMD5(String filePath) throws IOException, NoSuchAlgorithmException {
        // A missing file gives null rather than a digest, so null means "no file" while an empty
        // existing file still yields the MD5 of zero bytes.
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(file);
            byte[] buffer = new byte[16 * 1024];
            int length;
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            while ((length = inStream.read(buffer)) != -1) {
                // Only the first length bytes of each read are hashed, because the last read of a
                // file usually fills just part of the 16 KiB buffer.
                messageDigest.update(buffer, 0, length);
            }
            return convertByteToHex(messageDigest.digest());
        } finally {
            // The stream is closed even when a read throws; the IOException still reaches the
            // caller.
            if (null != inStream) {
                inStream.close();
            }
        }
    }

    /**
     * 从meta信息中 读取key对应的字符串值。
     *
     * @param context 上下文
     * @param key     key
     * @return null 为没有该key, 或者非字符串类型
     */
    public static String getMetaDefined(Context context, String key) {
        // With asInt false only String values are returned, so a numeric meta-data entry gives
        // null here.
        return getMetaDefined(context, key, false);
    }

    /**
     * 增加对meta-data中int类型的获取支持
     *
     * @param context  上下文
     * @param key      key
     * @param asInt    为true时按int类型读取并转为字符串
     * @return key对应的值，没有该key时为null
     */
    public static String getMetaDefined(Context context, String key, boolean asInt) {
        String ret = null;
        Bundle bundle = WAUtil.getMataDatasFromManifest(context);
        // The key must be present in a non-empty bundle; in any other case the miss is logged and
        // null is returned.
        if (bundle != null && !bundle.isEmpty() && bundle.containsKey(key)) {
            // getString returns null for a value that is not a String, so a numeric meta-data
            // value needs asInt set to true.
            if (!asInt) {
                ret = bundle.getString(key);
            } else {
                // Bundle.getInt returns 0 when the stored value is not an int, so a String entry
                // "abc" read with asInt true comes back as "0".
                ret = "" + bundle.getInt(key);
            }
        } else {
            LogUtil.e(TAG, "meta key:" + key + " not found.");
        }
        return ret;
    }

    /**
     * 获取谷歌广告ID
     *
     * @param context 上下文
     * @return 广告ID，获取失败时为""
     */
    public static String getGoogleAdsId(Context context) {
        String googleAdId = "";
        try {
            LogUtil.v(TAG, "start get GAID");
            // The class is looked up by name, so the SDK runs even when the advertising-id library
            // is absent; then ClassNotFoundException is caught and "" is returned.
            String providerClassName = "com.google.android.gms.ads.identifier.AdvertisingIdClient";
            Class clazz = Class.forName(providerClassName);
            Method method = clazz.getMethod("getAdvertisingIdInfo", Context.class);
            method.invoke(null, context);
            // Method.invoke wraps any exception thrown inside the target call in
            // InvocationTargetException, so errors raised by the id provider itself land in the
            // fourth catch below.
            Object adIdInfo = method.invoke(null, context);
            Method getIdMethod = adIdInfo.getClass().getMethod("getId");
            Object adId = getIdMethod.invoke(adIdInfo);
            if (adId != null) {
                googleAdId = adId.toString();
            }
        } catch (ClassNotFoundException e) {
            LogUtil.w(TAG, "------Could not invoke aID method, ClassNotFoundException------" + e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtil.w(TAG, "------Could not invoke aID method, NoSuchMethodException------" + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.w(TAG, "------Could not invoke aID method, IllegalAccessException------" + e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtil.w(TAG, "------Could not invoke aID method, InvocationTargetException------" + e.getMessage());
        }
        LogUtil.i(TAG, "GoogleAdsId: " + googleAdId);
        return googleAdId;
    }

    /**
     * 获取设备id
     *
     * @param context 上下文
     * @return 设备id，未开启或获取失败时为""
     */
    public static String getDeviceId(Context context) {
        Bundle bundle = getMataDatasFromManifest(context);
        // Device id collection is opt-in: a missing bundle or an absent ENABLE_IM flag counts as
        // disabled and returns "" before any telephony call.
        boolean enableImUse = bundle != null && bundle.getBoolean("com.wa.sdk.interface.ENABLE_IM", false);
        if (!enableImUse) {
            return "";
        }
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei is used from API 26 and getDeviceId below it, both for the default slot.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                deviceId = telephonyManager.getDeviceId();
            } else {
                deviceId = telephonyManager.getImei();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        if (deviceId != null) {
            return deviceId;
        }
        return "";
    }

    /**
     * 获取设备品牌 型号
     */
    public static String getDeviceType() {
        // Brand and model are joined with a single space.
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * 获取设备的操作系统版本
     */
    public static int getClientOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取设备的操作系统版本名称
     */
    public static String getClientOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备型号
     */
    public static String getClientModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备基板
     */
    public static String getClientBoard() {
        return Build.BOARD;
    }

    /**
     * 获取设备名
     */
    public static String getClientDevice() {
        return Build.DEVICE;
    }

    /**
     * 获取系统构建ID
     */
    public static String getClientBuildId() {
        return Build.ID;
    }

    /**
     * 获取设备品牌
     */
    public static String getClientBrand() {
        return Build.BRAND;
    }

    /**
     * 获取系统构建时间
     */
    public static long getClientBuildTime() {
        return Build.TIME;
    }

    /**
     * 获取设备国家编码
     */
    public static String getCurrentCountryCode() {
        // Taken from the JVM default locale, not from the SIM or network; compare getUserCountry.
        // It can be "" when the locale has no country part.
        return Locale.getDefault().getCountry();
    }

    public static String getSimOperator(Context context) {
        String simOperator = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Holds the SIM operator code (mobile country code followed by network code); any
            // failure leaves "".
            simOperator = manager.getSimOperator();
        } catch (Exception e) {
            LogUtil.e(TAG, LogUtil.getStackTrace(e));
        }
        return simOperator;
    }


    public static String getStorageSize(Context context) {
        // Reports the total capacity of the data partition, not its free space.
        File file = Environment.getDataDirectory();
        StatFs statFs = new StatFs(file.getPath());
        long blockSize;
        long blockCount;
        try {
            blockSize = statFs.getTotalBytes();
        } catch (NoSuchMethodError e) {
            // getTotalBytes does not exist on older platform levels, where calling it raises
            // NoSuchMethodError; the fallback multiplies the block size by the block count
            // instead.
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
            blockSize = blockSize * blockCount;
        }
        return getReadableFileSize(blockSize);
    }

    private static String getReadableFileSize(long size) {
        try {
            if (size <= 0) return "0 B";
            final String[] units = new String[]{"B", "kB", "MB", "GB", "TB", "PB", "EB"};
            // digitGroups is the whole power of 1024 that fits in size: for 1536,
            // log10(1536)/log10(1024) is about 1.06, giving 1 and unit "kB".
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            // The value is scaled by 1024^digitGroups and rounded to two decimals: 1536 gives
            // round(1.5 * 100) / 100 = 1.5, printed as "1.5 kB". Long.MAX_VALUE reaches group 6,
            // so the unit array covers every long.
            return Math.round((size / Math.pow(1024, digitGroups)) * 100) / (double) 100 + " " + units[digitGroups];
        } catch (Exception e) {
            LogUtil.e(TAG, "getReadableFileSize format exception:" + LogUtil.getStackTrace(e));
            return "0";
        }
    }

    /**
     * 获取当前的时间戳（秒）
     */
    public static Long getCurrentTimestamp() {
        // Integer division drops the milliseconds, so 1999 ms past a second counts as that second;
        // the result is boxed as Long.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * md5 加密
     *
     * @param str 原文
     * @return MD5的16进制文本
     */
    public static String getMD5Hex(String str) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        md.update(str.getBytes());
        return WAUtil.convertByteToHex(md.digest());
    }

    public static String getSHAWithBase64(String str) {
        if (str == null) return "";
        try {
            // The "SHA" algorithm name resolves to SHA-1, giving a 20-byte digest.
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(str.getBytes());
            // Base64.DEFAULT ends the output with a newline, so the 20-byte digest becomes 28
            // characters plus "\n"; callers comparing the text must allow for it.
            return Base64.encodeToString(md.digest(), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Two-step fingerprint of a signing certificate: SHA-1 of the certificate bytes, encoded as
     * Base64 text, then the MD5 hex of that text, giving 32 lowercase hex characters; a null
     * signature gives "".
     */
    public static String getSignSHAWithMD5(Signature signature) {
        if (signature != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // NO_WRAP keeps the Base64 text free of line breaks; a trailing newline would
                // change the MD5 computed from it.
                String shaBase64 = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                return getMD5Hex(shaBase64);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 微单位(micros)转美金
     * micros value 转美金单位 float
     *
     * @param priceMicros 微单位金额
     * @return 美金金额
     */
    public static float microsToDollar(long priceMicros) {
        float dollars = 0f;
        try {
            BigDecimal decimalMicros = new BigDecimal(priceMicros);
            // movePointLeft(6) divides by one million exactly, so 1990000 micros becomes 1.99
            // before the conversion to float, which keeps only about seven significant digits.
            dollars = decimalMicros
                    .movePointLeft(6)
                    .floatValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            dollars = (priceMicros / 1000000f);
        }
        return dollars;
    }

    /**
     * 美金转微单位(micros)
     * 美金单位 值value 转 micros long
     *
     * @param dollars 美金金额
     * @return 微单位金额
     */
    public static long dollerToMicros(float dollars) {
        long priceMicros = 0;
        try {
            // Building the BigDecimal from String.valueOf uses the float's shortest decimal form,
            // so 1.99f becomes exactly "1.99" and then 1990000 micros instead of carrying binary
            // rounding error.
            BigDecimal decimalMicros = new BigDecimal(String.valueOf(dollars));
            priceMicros = decimalMicros
                    .movePointRight(6)
                    .longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // NaN or an infinite input cannot be parsed as a BigDecimal and reaches this branch;
            // the cast applies to dollars before the multiplication.
            priceMicros = ((long) dollars * 1000000);
        }
        return priceMicros;
    }

    public static String getTimeZone() {
        // Pattern "Z" prints the current offset of the default time zone in the form "+0800" or
        // "-0500"; formatting the current instant means daylight saving time is reflected.
        SimpleDateFormat format = new SimpleDateFormat("Z", Locale.getDefault());
        Date nowTime = new Date(System.currentTimeMillis());
        return format.format(nowTime);
    }

    /**
     * 获取本机局域网IP地址
     *
     * @param useIPv4 为true时直接返回第一个地址
     * @return IP地址列表
     */
    public static String getIPAddress(boolean useIPv4) {
        StringBuilder builder = new StringBuilder();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    // Keeps only site-local addresses (IPv4 10.x, 172.16-31.x and 192.168.x, plus
                    // IPv6 fec0::/10), skipping loopback and link-local ones.
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress() && addr.isSiteLocalAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = addr instanceof Inet4Address;
                        if (isIPv4 && useIPv4) {
                            // With useIPv4 true the first matching IPv4 address is returned at
                            // once, and any IPv6 entries appended earlier are discarded.
                            return sAddr;
                        } else {
                            // Otherwise each match is appended followed by "\n", so the result is
                            // a newline-terminated list; with useIPv4 true it only lists addresses
                            // when no IPv4 match exists.
                            builder.append(addr.getHostAddress() + "\n");
                        }
                    }
                }
            }
        } catch (SocketException ex) {

        }
        // A SocketException leaves whatever was gathered before it; no match gives "".
        return builder.toString();
    }

    /**
     * 转换字节到16进制文本
     *
     * @param bytes 字节
     * @return 转换后的16进制文本
     */
    private static String convertByteToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // OR-ing with 0x100 forces three hex digits, so substring(1) keeps two with a leading
            // zero: 0x0A becomes "10a" then "0a", and byte -1 becomes 0xFF, "1ff" then "ff".
            // Output is lowercase.
            String hex = Integer.toString((bytes[i] & 0xFF) | 0x100, 16).substring(1);
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 检测权限列表是否都已经在清单中声明
     *
     * @param context     Context
     * @param permissions 权限列表
     * @return 所有权限都已声明则返回true，反之false
     */
    public static boolean checkPermissions(Context context, Collection<String> permissions) {
        // An empty or null request counts as satisfied.
        if (permissions == null || permissions.isEmpty()) {
            return true;
        }

        PackageManager manager = context.getApplicationContext().getPackageManager();
        Set<String> requestedPermissions = new TreeSet<>();
        try {
            // This reads the permissions declared in the manifest, not whether they were granted
            // at runtime.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissionStrings = info.requestedPermissions;
            if (permissionStrings != null) {
                for (String permission : permissionStrings) {
                    requestedPermissions.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the set stays empty, so any non-empty request then returns false.
            e.printStackTrace();
        }

        return requestedPermissions.containsAll(permissions);
    }

    /**
     * 从APK中读取签名
     *
     * @param apkPath APK路径
     * @return APK信息，失败时为null
     */
    public static WAApkInfo getAPKInfo(String apkPath) {
        // Parses an APK file on disk through the platform's internal package parser, found by
        // reflection, so its signatures, package name and version can be read without installing
        // it. Any reflective failure returns null.
        try {
            String PARSE_PACKAGE_METHOD_NAME = "parsePackage";
            String COLLECT_CERT_METHOD_NAME = "collectCertificates";

            String PACKAGE_PARSER_CLASS_NAME = "android.content.pm.PackageParser";
            Class mPackageParserCls = Class.forName(PACKAGE_PARSER_CLASS_NAME);

            Constructor[] constructors = mPackageParserCls.getDeclaredConstructors();
            if (constructors == null || constructors.length < 1) {
                return null;
            }

            // Only the first declared constructor is tried: a no-argument one, or a
            // single-argument one given the APK path; any other shape returns null.
            Constructor constructor = constructors[0];
            Class[] classes = constructor.getParameterTypes();
            Object mPackageParserObj = null;
            if (classes == null || classes.length < 1) {
                mPackageParserObj = constructor.newInstance();
            } else if (classes.length == 1) {
                mPackageParserObj = constructor.newInstance(apkPath);
            } else {
                return null;
            }

            DisplayMetrics mMetrics = new DisplayMetrics();
            mMetrics.setToDefaults();

            Method packageParserParseMethod = null;
            Method[] mPackageParserMethods = mPackageParserCls
                    .getDeclaredMethods();
            for (Method mPackageParserMethod : mPackageParserMethods) {
                // The first public method named parsePackage wins; the other lookups below depend
                // on it.
                if (Modifier.isPublic(mPackageParserMethod.getModifiers())
                        && PARSE_PACKAGE_METHOD_NAME.equals(mPackageParserMethod
                        .getName())) {
                    packageParserParseMethod = mPackageParserMethod;
                    LogUtil.e(TAG, "Find parsePackage method success");
                    break;
                }
            }
            if (packageParserParseMethod == null) {
                LogUtil.e(TAG, "Find parsePackage method failed");
                return null;
            }

            Class[] pTypes = packageParserParseMethod.getParameterTypes();
            Object[] pParams = new Object[pTypes.length];
            // 参数按固定位置填充
            if (pTypes.length == 2) {
                // The two-argument form is filled as (File, flags) and the four-argument form as
                // (File, path, DisplayMetrics, flags); with any other parameter count the argument
                // array stays all null.
                for (int i = 0; i < pTypes.length; i++) {
                    if (File.class.getName().equals(pTypes[i].getName())) {
                        pParams[0] = new File(apkPath);
                    } else if (int.class.getName().equals(pTypes[i].getName())) {
                        pParams[1] = PackageManager.GET_SIGNATURES;
                    }
                }
            } else if (pTypes.length == 4) {
                for (int i = 0; i < pTypes.length; i++) {
                    if (File.class.getName().equals(pTypes[i].getName())) {
                        pParams[0] = new File(apkPath);
                    } else if (String.class.getName().equals(pTypes[i].getName())) {
                        pParams[1] = apkPath;
                    } else if (DisplayMetrics.class.getName().equals(pTypes[i]
                            .getName())) {
                        pParams[2] = mMetrics;
                    } else if (int.class.getName().equals(pTypes[i].getName())) {
                        pParams[3] = PackageManager.GET_SIGNATURES;
                    }
                }
            }

            // parsePackage is called on the parser instance and yields the parsed package object
            // read below.
            Object mPackage = packageParserParseMethod.invoke(mPackageParserObj, pParams);

            if (mPackage == null) {
                return null;
            }
            LogUtil.e(TAG, mPackage.getClass().getName());
            Method packageParserCollectCertificatesMethod = null;
            for (Method mPackageParserMethod : mPackageParserMethods) {
                if (Modifier.isPublic(mPackageParserMethod.getModifiers())
                        && COLLECT_CERT_METHOD_NAME.equals(mPackageParserMethod
                        .getName())) {
                    packageParserCollectCertificatesMethod = mPackageParserMethod;
                    LogUtil.e(TAG, "Find collectCertificates method success");
                    break;
                }
            }
            if (packageParserCollectCertificatesMethod == null) {
                LogUtil.e(TAG, "Find collectCertificates method failed");
                return null;
            }

            pTypes = packageParserCollectCertificatesMethod.getParameterTypes();
            pParams = new Object[pTypes.length];
            // collectCertificates is called with the parsed package and GET_SIGNATURES; for other
            // parameter counts the arguments stay null.
            if (pTypes.length == 2) {
                pParams[0] = mPackage;
                pParams[1] = PackageManager.GET_SIGNATURES;
            }

            Class returnType = packageParserCollectCertificatesMethod.getReturnType();
            Object mResult = packageParserCollectCertificatesMethod.invoke(
                    mPackageParserObj, pParams);
            // A boolean-returning variant reports failure with false, which ends the parse with
            // null; a void variant skips this check.
            if (boolean.class.equals(returnType)) {
                if (!((Boolean) mResult).booleanValue()) {
                    return null;
                }
            }

            WAApkInfo apkInfo = new WAApkInfo();

            // Fields are matched by exact name on the package object's own class only, since
            // getDeclaredFields omits superclasses; a field not found leaves the matching
            // WAApkInfo value unset.
            Field[] mPackageFields = mPackage.getClass().getDeclaredFields();
            for (Field mPackageField : mPackageFields) {
                if ("mSignatures".equals(mPackageField.getName())) {
                    Signature[] signatures = (Signature[]) mPackageField.get(mPackage);
                    apkInfo.setSignatures(signatures);
                } else if ("packageName".equals(mPackageField.getName())) {
                    apkInfo.setPackageName((String) mPackageField.get(mPackage));
                } else if ("mVersionCode".equals(mPackageField.getName())) {
                    // Field.get boxes an int field as Integer, which is why this cast works.
                    apkInfo.setVersionCode((Integer) mPackageField.get(mPackage));
                } else if ("mVersionName".equals(mPackageField.getName())) {
                    apkInfo.setVersionName((String) mPackageField.get(mPackage));
                }
            }
            return apkInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取已安装应用签名信息
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 第一个签名的字符串形式，没有时为null
     */
    public static String getInstalledAppSignatures(Context context, String packageName) {
        // Scans the whole installed-package list for a matching name; from API 30 that list holds
        // only packages visible to this app, so an installed but invisible package also gives
        // null.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(
                PackageManager.GET_SIGNATURES);
        for (PackageInfo info : packageInfos) {
            if (packageName.equals(info.packageName)) {
                if (info.signatures == null || info.signatures.length < 1) {
                    LogUtil.e(TAG, "No signature info");
                    return null;
                } else {
                    // toCharsString gives the first certificate's bytes as hex text; any further
                    // signers are ignored.
                    return info.signatures[0].toCharsString();
                }
            }
        }
        return null;
    }

    /**
     * 返回设备当前使用语言
     *
     * @return 语言code
     */
    public static String getCurrentLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Returns the language part of the current configuration locale, for example "en", or ""
        // when there is none.
        Locale locale = configuration.locale;
        if (locale == null) {
            return "";
        }
        return locale.getLanguage();
    }

    /**
     * 获得android id
     *
     * @param context 上下文
     * @return android id，未开启或获取失败时为""
     */
    public static String getAndroidId(Context context) {
        String andId = "";
        Bundle bundle = getMataDatasFromManifest(context);
        // Unlike getDeviceId this is on by default: a missing bundle or an absent ENABLE_AND flag
        // enables it, and only an explicit false returns "".
        boolean enableAndUse = bundle == null || bundle.getBoolean("com.wa.sdk.interface.ENABLE_AND", true);
        if (!enableAndUse) {
            return "";
        }
        try {
            // 反射获取 Settings.Secure 中的 android id
            Class infoDate = Class.forName("android.provider.Settings");
            Class infoDate1 = null;
            Class[] arrayOfObject = infoDate.getDeclaredClasses();
            for (int i = 0; i < arrayOfObject.length; i++) {
                // Prints each nested class name it visits to standard output until the match is
                // found.
                System.out.println((new StringBuilder()).append("Class = ").append(arrayOfObject[i].getName()).toString());
                if (arrayOfObject[i].getName().equals("android.provider.Settings$Secure")) {
                    infoDate1 = arrayOfObject[i];
                    break;
                }
            }

            if (infoDate1 != null) {
                // Looks up the static getString(ContentResolver, String) method of the Secure
                // settings class.
                Method infoMethod = infoDate1.getMethod(new StringBuffer("get").append("String").toString(),
                        new Class[]{ContentResolver.class, java.lang.String.class});
                Field infoField = infoDate1.getField(new StringBuffer("AND").append("ROID").append("_ID").toString());
                // The id key is a static field, so the object passed to get is ignored and the
                // field's value is the settings key to query.
                String s = infoField.get(infoDate1).toString();
                // A null receiver is used because getString is static; a null result leaves andId
                // as "".
                Object obj = infoMethod.invoke(null, new Object[]{context.getContentResolver(), s});
                if (obj != null) {
                    andId = obj.toString();
                }
            }

        } catch (ClassNotFoundException e) {
            LogUtil.w(TAG, "------Could not invoke andId method, ClassNotFoundException------");
        } catch (NoSuchMethodException e) {
            LogUtil.w(TAG, "------Could not invoke andId method, NoSuchMethodException------");
        } catch (IllegalAccessException e) {
            LogUtil.w(TAG, "------Could not invoke andId method, IllegalAccessException------");
        } catch (InvocationTargetException e) {
            LogUtil.w(TAG, "------Could not invoke andId method, InvocationTargetException------");
        } catch (NoSuchFieldException e) {
            LogUtil.w(TAG, "------Could not invoke andId method, NoSuchFieldException------");
        }
        return andId;
    }

    /**
     * 测量view
     *
     * @param child 要测量的view
     */
    public static void measureView(View child) {
        // Measures a view that has no parent yet, so its measured width and height can be read
        // before it is placed in a layout. Missing layout params default to match-parent width and
        // wrap-content height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With parent spec 0 (UNSPECIFIED, size 0), a fixed width in p.width becomes an EXACTLY
        // spec of that size, while match-parent or wrap-content become UNSPECIFIED.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Only a positive fixed height is exact; zero, match-parent and wrap-content all let the
        // view take its own desired height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        // Results are then available from getMeasuredWidth and getMeasuredHeight.
        child.measure(childWidthSpec, childHeightSpec);
    }

    public static String getChannelFromMetaInf(Context context, String channelKey) {
        String channel = "";
        // 渠道文件形如 META-INF/<channelKey>_<channel>
        String key = "META-INF/" + channelKey;
        ApplicationInfo appInfo = context.getApplicationInfo();
        // sourceDir is the installed APK file, opened as a zip so that its entries can be scanned.
        String sourceDir = appInfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            String name = null;
            while (entries.hasMoreElements()) {
                ZipEntry ze = (ZipEntry) entries.nextElement();
                String entryName = ze.getName();
                // The first entry whose name starts with the prefix, compared without case, is
                // taken; later matches are ignored.
                if (entryName.toUpperCase().startsWith(key.toUpperCase())) {
                    name = entryName;
                    break;
                }
            }

            if (!StringUtil.isEmpty(name)) {
                // The channel is the piece after the first underscore: "META-INF/channel_abc"
                // gives "abc", and "META-INF/channel_abc_x" also gives "abc". No underscore or no
                // matching entry leaves "".
                String[] strs = name.split("_");
                if (strs.length > 1) {
                    channel = strs[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The zip file is closed on every path, including after a failure.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return channel;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // An empty name is rejected before any package manager lookup.
        if (StringUtil.isEmpty(packageName)) {
            return false;
        }

        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (info != null) {//说明安装了
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static boolean isTablet(Context context) {
        // Counts the large and xlarge screen size classes as tablets; small, normal and undefined
        // sizes are not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getAppName(Context context) {
        String name = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the manifest label is a plain string rather than a resource; then
            // getString throws and the name stays "".
            int labelRes = packageInfo.applicationInfo.labelRes;
            name = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * 验证是否手机号码
     *
     * @param mobile 手机号码
     * @return 是否为手机号码
     */
    public static boolean verifyMobile(String mobile) {
        if (StringUtil.isEmpty(mobile)) {
            return false;
        }

        // matches must cover the whole string, so this accepts exactly eleven digits starting with
        // 1, such as "12345678901", and rejects a leading "+" or spaces.
        String match = "1\\d{10}";
        return (mobile.length() >= 11 && mobile.matches(match));
    }

    /**
     * 加密 手机号码
     */
    public static String encryptMobile(String mobile) {
        String eMobile = "";
        if (!StringUtil.isEmpty(mobile) && mobile.length() >= 11) {
            StringBuilder builder = new StringBuilder();
            // Keeps the first three characters, masks indexes 3 to 6 with four asterisks, then
            // keeps everything from index 7: "12345678901" becomes "123****8901". Input shorter
            // than eleven characters gives "".
            String beginMobile = mobile.substring(0, 3);
            builder.append(eMobile).append(beginMobile)
                    .append("****")
                    .append(mobile.substring(7, mobile.length()));
            eMobile = builder.toString();
        }
        return eMobile;
    }

    /**
     * 获取 资源id值
     */
    public static int getIdentifier(Context context, String name,String defType){
        Resources resources = context.getResources();
        String packName = context.getPackageName();
        // Looks up the name in this app's own package; the result is 0 when no such resource
        // exists.
        int id = resources.getIdentifier(name, defType, packName);
        return id;
    }

    /**
     * 使用Sim卡或者网络获取用户国家简码
     *
     * @param ctx 上下文
     * @return 国家简码，获取失败时为""
     */
    public static String getUserCountry(Context ctx) {
        String country = "";
        try {
            final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                // Only a two-letter SIM country code is accepted; it is lowercased, for example
                // "us".
                country = simCountry.toLowerCase();
                LogUtil.v(TAG, "使用SIM卡获取用户国家简码：" + country);
                return country;
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) // device is not CDMA (would be unreliable)
            {
                // The network country code is used only when the SIM gives none and the phone is
                // not CDMA; any exception is swallowed and "" is returned.
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    country = networkCountry.toLowerCase();
                    LogUtil.v(TAG, "使用网络获取用户国家简码：" + country);
                    return country;
                }
            }
        } catch (Exception e) {
        }
        LogUtil.v(TAG, "无法获取用户国家简码");
        return country;
    }

    public static String loadDataFromAsset(Context context, String assetFileName) {
        String result = null;
        try {
            InputStream in = context.getAssets().open(assetFileName);
            // The buffer is sized by available() and filled with a single read; the bytes are then
            // decoded as UTF-8. A missing asset raises IOException and returns null.
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();
            result = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String extraWrapper(String platform, String realExtInfo) {
        String revisedExtStr = "";
        if (!StringUtil.isEmpty(realExtInfo)) {
            LogUtil.v(TAG, "extra原：" + realExtInfo);
            // Escapes backslashes and double quotes so realExtInfo can sit inside a JSON string
            // value. {"a":1} becomes {\"a\":1}. platform is inserted as is.
            revisedExtStr = realExtInfo.replace("\\", "\\\\").replace("\"", "\\\"");
            LogUtil.v(TAG, "extra转:" + revisedExtStr);
        }
        // The JSON is built by concatenation: platform "x" with realExtInfo {"a":1} gives
        // {"platform":"x","realExtInfo":"{\"a\":1}"}, so the receiver must parse realExtInfo again
        // as JSON. An empty realExtInfo gives "realExtInfo":"".
        return "{\"platform\":\"" + platform + "\",\"realExtInfo\":\"" + revisedExtStr + "\"}";
    }

    public static String extraWrapper(String platform) {
        // Same wrapper without the realExtInfo key.
        return "{\"platform\":\"" + platform + "\"}";
    }

    public static JSONObject decodedJwtBody(String jwt)  {
        JSONObject jsonObject = null;
        try {
            // split takes a regex, so the dot is escaped; the header and payload parts are decoded
            // with URL-safe Base64, and the signature part is neither decoded nor verified.
            String[] split = jwt.split("\\.");
            String header = new String(Base64.decode(split[0], Base64.URL_SAFE), StandardCharsets.UTF_8);
            String bodyString = new String(Base64.decode(split[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
            LogUtil.d(TAG, "Jwt Header: " + header + "\n" + "Body: " + bodyString);
            jsonObject = new JSONObject(bodyString);
        } catch (Exception e) {
            LogUtil.e(TAG, "decodedJwt error:" + e);
        }
        // Any failure, including a token with fewer than two parts or a null token, yields an
        // empty JSONObject, so callers never receive null.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    public static long string2AmountMicros(String priceAmount) {
        long priceAmountMicro = 0;
        try {
            // The input is already in micros; it is only rounded half up to a whole number:
            // "1990000.5" gives 1990001 and "2.5" gives 3.
            priceAmountMicro = new BigDecimal(priceAmount)
                    .setScale(0, RoundingMode.HALF_UP)
                    .longValueExact();
        } catch (Exception e) {
            // Unparseable or null text, or a value outside the long range (longValueExact throws),
            // gives 0.
            LogUtil.e(TAG, " price convert to AmountMicros exception: " + e);
        }

        return priceAmountMicro;
    }

    /**
     * 获取apk安装包的版本名
     */
    public static String getApkVersionName(Context context) {

        String versionName="";
        if(context!=null){
            PackageManager packageManager = context.getPackageManager();

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // A null context gives ""; versionName itself can be null when the manifest
                // declares no version name.
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                LogUtil.w(TAG, "getApkVersionName error:" + e);
                return "";
            }
        }
        return versionName;
    }

    /**
     * 获取apk安装包的版本号
     */
    public static String getApkVersionCode(Context context) {

        String versionCode="";
        if(context!=null){
            PackageManager packageManager = context.getPackageManager();

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // versionCode is the int form of the version, which holds only the lower 32 bits
                // of a long version code; concatenation turns it into decimal text.
                versionCode = "" + packageInfo.versionCode;
            } catch (Exception e) {
                LogUtil.w(TAG, "getApkVersionCode error:" + e);
                return "";
            }
        }
        return versionCode;
    }

    /**
     * 获取apk安装包签名的的SHA1值
     */
    public static String getApkSha1(Context context) {

        String apkSha1="";
        if(context!=null){
            PackageManager packageManager = context.getPackageManager();

            try {
                PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                if (info == null || info.signatures == null || info.signatures.length == 0) {
                    return "";
                }
                // Only the first signing certificate is used.
                byte[] cert = info.signatures[0].toByteArray();
                byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(cert);
                StringBuilder hexString = new StringBuilder();
                for (byte b : sha1) {
                    String appendString = Integer.toHexString(0xFF & b);
                    // Single-digit bytes get a leading zero, so 0x0A prints as "0A" after
                    // upper-casing.
                    if (appendString.length() == 1) hexString.append('0');
                    hexString.append(appendString);
                    hexString.append(":");
                }
                // Drops the colon added after the last byte, so 20 bytes give 59 characters, such
                // as "AB:01:...:FF".
                hexString.deleteCharAt(hexString.length()-1);
                apkSha1 = hexString.toString().toUpperCase();
            } catch (Exception e) {
                LogUtil.w(TAG, "getApkSha1 error:" + e);
                return "";
            }
        }
        return apkSha1;
    }

    /**
     * 获取apk安装包签名的的KeyHash值
     */
    public static String getApkKeyHash(Context context) {

        String apkKeyHash="";
        if(context!=null){
            PackageManager packageManager = context.getPackageManager();

            try {
                PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                if (info == null || info.signatures == null || info.signatures.length == 0) {
                    return "";
                }
                byte[] cert = info.signatures[0].toByteArray();
                byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(cert);
                // Same SHA-1 of the first certificate, encoded as Base64 without line breaks: 28
                // characters, ending in "=" padding.
                apkKeyHash = Base64.encodeToString(sha1, Base64.NO_WRAP);
            } catch (Exception e) {
                LogUtil.w(TAG, "getApkKeyHash error:" + e);
                return "";
            }
        }
        return apkKeyHash;
    }

    /**
     * 设备名称，固定返回""
     */
    public static String getDeviceName() {
        return "";
    }

    /**
     * mac地址，固定返回""
     */
    public static String getMac(Context context) {
        return "";
    }

    /**
     * 得到下次支付报告的时间间隔(毫秒).
     *
     * @param duration 时间间隔: milliseconds
     * @return 下次时间间隔
     */
    public static long getNextReportPaymentDuration(long duration) {
        // Retry back-off for payment reports: under one minute becomes one minute, under five
        // minutes becomes five, under thirty adds five minutes, and thirty or more is capped at
        // thirty. Starting from 0 the sequence runs 1, 5, 10, 15, 20, 25, 30, 30 minutes; 29
        // minutes yields 34 once, then the next call caps it. A negative input gives one minute.
        if (duration < 60 * 1000) { //小于1分钟
            duration = 60 * 1000;
        } else if (duration < 5 * 1000 * 60) {
            duration = 5 * 1000 * 60;
        } else if (duration < 30 * 1000 * 60) {
            duration += 5 * 1000 * 60;
        } else {
            duration = 30 * 1000 * 60;
        }
        return duration;
    }
}
