/*
 * Holds the process-wide SDK configuration and session state in one lazily created instance.
 * initialize reads the required manifest meta-data and loads the component table from asset XML
 * files. It also gathers device, client and login-flow values, some of which are persisted in two
 * shared-preference files. Most getters and setters for user, game and session data synchronize on
 * the instance. Component lookups fold platform aliases to one canonical key. Several methods use
 * the config preference helper without a check and so need initialize first, while others return
 * fixed defaults until then.
 */
package com.wa.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.wa.sdk.common.WAExecutor;
import com.wa.sdk.common.WANetworkManager;
import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.track.WAITrack;
import com.wa.sdk.user.WAIUser;
import com.wa.sdk.wa.WASdkVersion;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class WASdkProperties {
    /**
     * Placeholder for string values not known yet, such as device, client, server and session ids.
     * isOnServer and getClientId treat it as absent.
     */
    public static final String VALUE_UNKNOWN = "_unknown";

    /**
     * Placeholder user and game user id meaning no user. logout sets it, and isLogin and
     * setGameUserId treat it like an empty id.
     */
    public static final String VALUE_INVALID = "-1";

    public static final String VALUE_ORGANIC = "_organic";

    public static final String VALUE_OTHERS = "others";

    public static final String DEFAULT_PLATFORM = "android";

    public static final String SDK_ID = "com.wa.sdk";

    private static final String SDK_CONFIG_FILE = "wa_sdk_config.xml";

    private static final String SDK_CONFIG_FILE_PATH = "wingsdk";

    /**
     * Matched against each asset file name with String.matches, so the whole name must fit: the
     * prefix, any run of letters, digits or underscores, then any single character before "xml".
     */
    private static final String SDK_CONFIG_FILE_REGULAR_EXPRESSION = "wa_sdk_impl_config_\\w*.xml";

    /**
     * Manifest meta-data keys built on SDK_ID. checkMetaData requires the app id, app key and base
     * URL keys, while the component type and official-package keys are optional.
     */
    private static final String META_KEY_SDK_APP_ID = SDK_ID + ".APP_ID";

    private static final String META_KEY_SDK_APP_KEY = SDK_ID + ".APP_KEY";

    private static final String META_KEY_SDK_COMP_TYPE = SDK_ID + ".COM_TYPE";

    private static final String META_KEY_SDK_HTTP_BASE_URL = SDK_ID + ".HTTP_BASE_URL";

    private static final String META_KEY_SDK_OFFICIAL_PACKAGE = SDK_ID + ".OFFICIAL_PACKAGE";

    /**
     * Channel meta-data key, read only for the startup log line.
     */
    private static final String META_KEY_SDK_OFFICIAL_CHANNEL = "CHANNEL";

    /**
     * Maps platform name to (module name to component) and is filled by initComponents. When two
     * config files share a platform key, the later one replaces that platform's whole inner map,
     * because putAll works on the outer keys.
     */
    private final SortedMap<String, SortedMap<String, WAComponent>> mSupportedComponents = new TreeMap<>();

    private static WASdkProperties mInstance;

    private String mSdkAppId;

    private String mSdkAppKey;

    private int mPublishAppVer;

    private int mComType;

    private boolean mIsOfficialPackage;

    private boolean mIsRunningOnPlayGamesPC;

    private String mSdkBaseUrl;

    /**
     * Identifies the loaded config set. It stays VALUE_UNKNOWN only if listing or parsing the
     * assets throws before it is set.
     */
    private String mSdkFingerId = VALUE_UNKNOWN;

    private String mOS = DEFAULT_PLATFORM;

    private String mAppPackageName = "";

    private String mAndroidId = VALUE_UNKNOWN;

    private String mClientId = VALUE_UNKNOWN;

    private String mDeviceId = VALUE_UNKNOWN;

    private String mMac = VALUE_UNKNOWN;

    private String mUserId = VALUE_INVALID;

    private String mPlatformUserName = "";

    private String mGameUserId = VALUE_INVALID;

    private String mGameUserNickname = "";

    private String mServerId = VALUE_UNKNOWN;

    private Integer mLevel = 0;

    private String mSessionId = VALUE_UNKNOWN;

    private String mAppSessionId = VALUE_UNKNOWN;

    private String mChannel = "";

    /**
     * Holds 1 or 2, the only values setLoginFlowType accepts. initialize treats the default 1 as
     * not chosen by the caller and loads the stored value instead.
     */
    private int mLoginFlowType = 1;

    /**
     * Backed by the "wa_sdk_config" preferences and created in initialize. It is null until then,
     * so methods that use it without a check need initialize to have run.
     */
    private WASharedPrefHelper mSdkConfigSPHelper;

    private WASharedPrefHelper mLoginSPHelper;

    private boolean mInitialized = false;

    private boolean mInitComponent = false;

    private boolean mDebugMode = false;

    private String mCollectionInfo = "";
    
    /**
     * Armed until setGameUserId first receives a valid id; setFirstEnterGame can re-arm it.
     */
    private boolean mIsFirstEnterGame = true;

    private final String SP_KEY_ENABLE_TRACKING = "sdk_enable_tracking";

    /**
     * True when setClientId ran before initialize had a preference helper. initialize then saves
     * that id instead of fetching one.
     */
    private boolean mClientSetWithUnSave = false;

    private final Bundle mProperties = new Bundle();

    private String userFlag = "";

    private Context mApplicationContext = null;

    private WASdkProperties() {
        //do nothing
    }

    /**
     * Creates the single instance lazily under the class lock, so concurrent first calls share one
     * object.
     */
    public static WASdkProperties getInstance() {
        synchronized (WASdkProperties.class) {
            if (null == mInstance) {
                mInstance = new WASdkProperties();
            }

            return mInstance;
        }
    }

    /**
     * Runs once per process: after a success mInitialized short-circuits later calls, while any
     * exception leaves it false so a later call starts over. Components are loaded before the
     * meta-data check, so they are available even when the check throws.
     */
    public void initialize(Context context) {
        if (mInitialized) {
            return;
        }
        mApplicationContext = context.getApplicationContext();
        initComponents(context);

        Bundle metaData = WAUtil.getMataDatasFromManifest(context);
        if (null != metaData && !metaData.isEmpty()) {
            checkMetaData(metaData);
        } else {
            mInitialized = false;
            throw new IllegalStateException("Meta-data config error");
        }

        // Every successful initialize stores true for tracking, so a value from setTrackingEnable
        // lasts only until the next initialize.
        mSdkConfigSPHelper = WASharedPrefHelper.newInstance(context, "wa_sdk_config");
        mSdkConfigSPHelper.saveBoolean(SP_KEY_ENABLE_TRACKING, true);

        mSdkAppId = metaData.getString(META_KEY_SDK_APP_ID);
        mSdkAppKey = metaData.getString(META_KEY_SDK_APP_KEY);
        mSdkBaseUrl = metaData.getString(META_KEY_SDK_HTTP_BASE_URL);
        mComType = metaData.getInt(META_KEY_SDK_COMP_TYPE, 0);
        mIsOfficialPackage = metaData.getBoolean(META_KEY_SDK_OFFICIAL_PACKAGE, false);
        mOS = WASdkProperties.DEFAULT_PLATFORM;

        mAndroidId = WAUtil.getAndroidId(context);
        // A client id set before initialize could not be saved then because the helper was null.
        // It is saved here and takes the place of a fetched id.
        if (mClientSetWithUnSave) {
            mSdkConfigSPHelper.saveString("wa_sdk_client_id", mClientId);
            mClientSetWithUnSave = false;
        } else {
            mClientId = WACoreProxy.getClientId(context);
        }

        LogUtil.w("WA_INTERFACE_4.7.2", "Package=" + context.getPackageName()
            + ", VerName=" + WAUtil.getApkVersionName(context)
            + ", VerCode=" + WAUtil.getApkVersionCode(context)
            + ", SHA_1=" + WAUtil.getApkSha1(context)
            + ", Facebook_KeyHash=" + WAUtil.getApkKeyHash(context));

        LogUtil.w("WA_INTERFACE_4.7.2", "appId=" + mSdkAppId + ", clientId=" + mClientId
            + ", package=" + (mIsOfficialPackage ? "official" : "google")
            + ", com=" + (mComType == 0 ? "ghg" : "r2")
            + ", channel=" + metaData.getString(META_KEY_SDK_OFFICIAL_CHANNEL, ""));

        // The device id must be set before createCollectionInfo, which copies it into the
        // snapshot.
        mDeviceId = WAUtil.getDeviceId(context);
        if (null == mDeviceId || 0 == mDeviceId.length()) {
            mDeviceId = VALUE_UNKNOWN;
        }

        mMac = WAUtil.getMac(context);
        mChannel = WAUtil.getChannelFromMetaInf(context, "WA");
        mCollectionInfo = createCollectionInfo(context);
        mLoginSPHelper = WASharedPrefHelper.newInstance(context.getApplicationContext(), "wa_sdk_login_config");

        // The default 1 means the caller did not choose, so the stored value is used. A 2 set
        // before initialize could not be persisted then, so it is saved now. Example:
        // setLoginFlowType(2) before initialize leads to 2 being stored here. setLoginFlowType(1)
        // leaves 1, and a stored 2 then replaces it.
        if (1 == mLoginFlowType) {
            mLoginFlowType = mLoginSPHelper.getInt("wa_sdk_login_flow", 1);
        } else {
            mLoginSPHelper.saveInt("wa_sdk_login_flow", mLoginFlowType);
        }
        mAppPackageName = context.getPackageName();
        // If the package lookup fails, mPublishAppVer keeps its default 0.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(mAppPackageName, 0);
            mPublishAppVer = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w("GhwSdkProperties", "---Error happen when getting the app version code---" + e.getMessage());
        }
        PackageManager pm = context.getPackageManager();
        // Marks the device when the package manager reports this system feature; the flag is never
        // cleared afterwards.
        if (pm.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE")) {
            mIsRunningOnPlayGamesPC = true;
            LogUtil.w("WA_INTERFACE_4.7.2", "Detect Running on PC.");
        }
        mInitialized = true;
    }

    /**
     * Scans assets/wingsdk once. Each implementation config adds its components and appends its
     * version to SDK_VER. The customer config adds its components, becomes the finger id on its
     * own, and stops the scan, so files listed after it are not read. Example: with implementation
     * configs versioned a and b and no customer config, the finger id is SDK_VER + "_a_b".
     */
    public void initComponents(Context context) {
        if (mInitComponent) {
            LogUtil.d("WA_INTERFACE_4.7.2", "Components already init & skip");
            return;
        }
        try {
            WASdkConfig sdkCustomerConfig = null;
            String[] fileList = context.getAssets().list(SDK_CONFIG_FILE_PATH);
            StringBuilder version = new StringBuilder(WASdkVersion.SDK_VER);
            for (String file : fileList) {
                if (file.matches(SDK_CONFIG_FILE_REGULAR_EXPRESSION)) {
                    WASdkConfig tmpConfig = WASdkConfigParser.parse(context.getAssets().open(SDK_CONFIG_FILE_PATH + "/" + file));
                    // A null result from parsing an implementation config is skipped.
                    if (tmpConfig != null) {
                        version.append("_").append(tmpConfig.getVersion());
                        mSupportedComponents.putAll(tmpConfig.getSupportedComponents());
                    }                    
                } else if (SDK_CONFIG_FILE.equals(file)) {
                    sdkCustomerConfig = WASdkConfigParser.parse(context.getAssets().open(SDK_CONFIG_FILE_PATH + "/" + file));
                    mSupportedComponents.putAll(sdkCustomerConfig.getSupportedComponents());
                }
                if (sdkCustomerConfig != null) {
                    this.mSdkFingerId = sdkCustomerConfig.getVersion();
                    break;
                }
            }
            // With no customer config, the accumulated version string names the config set, even
            // when no files matched and it is just SDK_VER.
            if (sdkCustomerConfig == null) {
                this.mSdkFingerId = version.toString();
            }
        } catch (IOException exception) {
            LogUtil.e("WA_INTERFACE_4.7.2", "sdk config file not found." + exception);
        } catch (XmlPullParserException exception) {
            LogUtil.e("WA_INTERFACE_4.7.2", "sdk config file parse error." + exception);
        }                   
        // Set even when listing or parsing threw, so later calls do not retry a failed scan.
        mInitComponent = true;
        LogUtil.d("WA_INTERFACE_4.7.2", "Components init success");
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * Stores a string under the key, replacing any earlier value; getProperty returns an empty
     * string for keys never added.
     */
    public void addProperty(String key, String value) {
        if (mProperties.containsKey(key)) {
            mProperties.remove(key);
        }

        mProperties.putString(key, value);
    }

    public String getProperty(String key) {
        return mProperties.getString(key, "");
    }

    /**
     * Builds the JSON snapshot of device details once during initialize; getCollectionInfo later
     * refreshes sessionId, level and network in it. JSONObject.putOpt skips a key whose value is
     * null.
     */
    private String createCollectionInfo(Context context) {
        JSONObject collectionInfo = new JSONObject();
        try {
            collectionInfo.putOpt("idfa", "");
            collectionInfo.putOpt("ipaAmount", 1);
            // Level and session id here are the values at initialize time: the defaults 0 and
            // VALUE_UNKNOWN, unless they were set earlier.
            collectionInfo.putOpt("level", WASdkProperties.getInstance().getLevel());
            collectionInfo.putOpt("sessionId", WASdkProperties.getInstance().getSessionId());
            collectionInfo.putOpt("deviceId", WASdkProperties.getInstance().getDeviceId());
            collectionInfo.putOpt("device", Build.DEVICE);

            collectionInfo.putOpt("tz", WAUtil.getTimeZone());
            collectionInfo.putOpt("deviceType", WAUtil.getDeviceType());
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            collectionInfo.putOpt("op", null == telephonyManager ? VALUE_UNKNOWN : telephonyManager.getNetworkOperatorName());

            NetworkInfo info = WANetworkManager.getInstance().getCurrentNetwork();
            collectionInfo.putOpt("network", null == info ? VALUE_UNKNOWN : info.getTypeName());

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Stored as width*height in pixels, for example 1080*2400.
            collectionInfo.putOpt("resolution", dm.widthPixels + "*" + dm.heightPixels);

            collectionInfo.putOpt("model", Build.MODEL);
            collectionInfo.putOpt("product", Build.PRODUCT);
            collectionInfo.putOpt("deviceBrand", Build.BRAND);
        } catch (JSONException e) {
            LogUtil.e("WASdkProperties", LogUtil.getStackTrace(e));
        }

        return collectionInfo.toString();
    }

    /**
     * Both SDK type methods use the config preference helper without a null check, so they need
     * initialize to have run.
     */
    public void setSDKType(int sdkType) {
        mSdkConfigSPHelper.saveInt("wa_sdk_type", sdkType);
    }

    public int getSDKType() {
        return mSdkConfigSPHelper.getInt("wa_sdk_type", 0);
    }

    /**
     * Ignored before initialize, since there is no helper to store the value in yet.
     */
    public void setTrackingEnable(boolean enable) {
        if (mInitialized) {
            mSdkConfigSPHelper.saveBoolean(SP_KEY_ENABLE_TRACKING, enable);
        }
    }

    /**
     * Reports enabled before initialize; after it, returns the stored flag, which defaults to
     * true.
     */
    public boolean isTrackingEnabled() {
        if (!mInitialized) {
            return true;
        } else {
            return mSdkConfigSPHelper.getBoolean(SP_KEY_ENABLE_TRACKING, true);
        }
    }

    public synchronized void setUserId(String userId) {
        mUserId = userId;
        setUserIdForTrackModule(userId);
    }

    /**
     * Forwards the id to the track component of every platform that lists the "TRA" module,
     * creating each one through WAComponentFactory. A null result from the factory is skipped.
     */
    private void setUserIdForTrackModule(String userId) {
        Map<String, WAComponent> trackComponents = getComponentsByModule("TRA");
        for (Entry<String, WAComponent> entry: trackComponents.entrySet()) {
            WAITrack trackComp = (WAITrack) WAComponentFactory.createComponent(entry.getValue().getPlaf(),
                entry.getValue().getModule());
            if (trackComp != null) {
                trackComp.setUserId(userId);
            }
        }
    }

    public synchronized String getUserId() {
        return mUserId;
    }

    public synchronized void setPlatformUserName(String platformUserName) {
        mPlatformUserName = platformUserName;
    }

    public synchronized String getPlatformUserName() {
        return mPlatformUserName;
    }

    /**
     * Posts main-thread notifications to the user component: an id change when the new id is valid
     * and differs from the stored one, and first-enter-game once for the first valid id. Example:
     * from the default state, "123" posts both and disarms first-enter. Then "456" posts only the
     * change, and "-1" is stored but posts nothing.
     */
    public synchronized void setGameUserId(final String gameUserId) {
       
        // VALUE_INVALID is the placeholder set by logout, so it counts as no game user, the same as
        // null or empty.
        boolean isGameUserIdValid = !TextUtils.isEmpty(gameUserId) && !VALUE_INVALID.equals(gameUserId);
        final boolean isCurrentFirstEnterGame = mIsFirstEnterGame && isGameUserIdValid;
        boolean isGameUserIdChange = isGameUserIdValid && !gameUserId.equals(this.mGameUserId);
        LogUtil.i("WA_INTERFACE_4.7.2", "setGameUserId:" + gameUserId + " , last:" + this.mGameUserId
            + " , isCurrentFirstEnter:" + isCurrentFirstEnterGame);
        // Stored even when invalid, so the next valid id counts as a change.
        this.mGameUserId = gameUserId;
        final WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        // Without a user component nothing is posted, yet first-enter is still disarmed below, so
        // it is not posted for later ids either.
        if (null != user) {
           if(isGameUserIdChange){
                // gameUserId is final so the posted Runnable can capture it for the main-thread
                // call.
                WAExecutor.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("WA_INTERFACE_4.7.2", "notify update game user id: " + gameUserId);
                        user.getUserObserver().notifyUpdateGameUserId(gameUserId);
                    }
                });
            }
            if (isCurrentFirstEnterGame) {
            WAExecutor.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("WA_INTERFACE_4.7.2", "notify first enter game: " + gameUserId);
                        user.getUserObserver().notifyFirstEnterGame();
                    }
                });
            }
        }
       if(isCurrentFirstEnterGame)
        {
        mIsFirstEnterGame = false;
        }
    }

    public synchronized String getGameUserId() {
        return mGameUserId;
    }

    public synchronized void setGameUserNickname(String gameUserNickname) {
        this.mGameUserNickname = gameUserNickname;
        LogUtil.i("WA_INTERFACE_4.7.2", "SetNickName:" + gameUserNickname);
    }

    public synchronized String getGameUserNickname() {
        return mGameUserNickname;
    }

    public synchronized void setServerId(String serverId) {
        mServerId = serverId;
        LogUtil.i("WA_INTERFACE_4.7.2", "setServerId:" + serverId);
    }

    public synchronized String getServerId() {
        return mServerId;
    }

    public synchronized void setLevel(int level) {
        this.mLevel = level;
        LogUtil.i("WA_INTERFACE_4.7.2", "setLevel:" + level);
    }

    /**
     * Derives a new id as the MD5 hex of the current time in milliseconds, the app id and the
     * device id, concatenated as text. If MD5 is unavailable, the previous id stays. The app
     * session id below is built the same way but stored separately, so each can be renewed on its
     * own.
     */
    public synchronized void updateSessionId() {
        try {
            mSessionId = WAUtil.getMD5Hex(System.currentTimeMillis() + mSdkAppId + mDeviceId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public synchronized String getSessionId() {
        return mSessionId;
    }

    public synchronized void updateAppSessionId() {
        try {
            mAppSessionId = WAUtil.getMD5Hex(System.currentTimeMillis() + mSdkAppId + mDeviceId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public synchronized String getAppSessionId() {
        return mAppSessionId;
    }

    public synchronized int getLevel() {
        return mLevel;
    }

    public synchronized String getSdkAppId() {
        return mSdkAppId;
    }

    public synchronized String getSdkAppKey() {
        return mSdkAppKey;
    }

    public synchronized String getSdkId() {
        return SDK_ID;
    }

    /**
     * Patch id and version read the config preferences with default 0 and need initialize first.
     */
    public synchronized int getPatchId() {
        return mSdkConfigSPHelper.getInt("wa_sdk_patch_id", 0);
    }

    public synchronized int getPatchVersion() {
        return mSdkConfigSPHelper.getInt("wa_sdk_patch_version", 0);
    }

    public synchronized String getAppPackageName() {
        return mAppPackageName;
    }

    public synchronized int getPublishAppVer() {
        return mPublishAppVer;
    }

    public synchronized void setPatchVersion(int patchVersion) {
        mSdkConfigSPHelper.saveInt("wa_sdk_patch_version", patchVersion);
    }

    public synchronized String getSdkFingerId() {
        return mSdkFingerId;
    }

    public synchronized String getOS() {
        return mOS;
    }

    public synchronized String getSdkRequestBaseUrl() {
        return mSdkBaseUrl;
    }

    public synchronized String getAndroidId() {
        return mAndroidId;
    }

    /**
     * Before initialize the id cannot be saved, so it is flagged for initialize to save.
     */
    public synchronized void setClientId(String clientId) {
        mClientId = clientId;
        if (mSdkConfigSPHelper == null) {
            mClientSetWithUnSave = true;
        } else {
            mSdkConfigSPHelper.saveString("wa_sdk_client_id", clientId);
        }
    }

    public synchronized String getClientId() {
        // Compares by reference, so it fetches again only while the field holds the VALUE_UNKNOWN
        // constant itself, as set by default and by clearClientId. Before initialize, the
        // application context passed on is null.
        if (mClientId == VALUE_UNKNOWN) {
            mClientId = WACoreProxy.getClientId(this.getApplicationContext());
        }
        return mClientId;
    }

    public synchronized String getDeviceId() {
        return mDeviceId;
    }

    public synchronized String getMac() {
        return mMac;
    }

    public synchronized String getChannel() {
        return mChannel;
    }

    /**
     * Refreshes session id, level and network in the cached snapshot and caches the result. If the
     * cached text cannot be parsed, the old string is returned unchanged.
     */
    public synchronized String getCollectionInfo() {
        try {
            JSONObject collectionInfo = new JSONObject(mCollectionInfo);
            if (collectionInfo.has("sessionId")) {
                collectionInfo.remove("sessionId");
            }
            collectionInfo.putOpt("sessionId", WASdkProperties.getInstance().getSessionId());

            if (collectionInfo.has("level")) {
                collectionInfo.remove("level");
            }
            collectionInfo.putOpt("level", WASdkProperties.getInstance().getLevel());

            if (collectionInfo.has("network")) {
                collectionInfo.remove("network");
            }

            NetworkInfo info = WANetworkManager.getInstance().getCurrentNetwork();
            collectionInfo.putOpt("network", null == info ? VALUE_UNKNOWN : info.getTypeName());

            mCollectionInfo = collectionInfo.toString();
        } catch (JSONException e) {
            LogUtil.e("WA_INTERFACE_4.7.2", LogUtil.getStackTrace(e));
        }
        return mCollectionInfo;
    }

    /**
     * Needs both a real user id and a non-empty stored login token. Before initialize the token is
     * null.
     */
    public synchronized boolean isLogin() {
        String token = mLoginSPHelper == null ? null : mLoginSPHelper.getString("wa_sdk_login_wa_token", "");

        return !StringUtil.isEmpty(mUserId) && !VALUE_INVALID.equals(mUserId) && !StringUtil.isEmpty(token);
    }

    /**
     * Counts as on a server when the server id is set and is not the VALUE_UNKNOWN placeholder
     * that logout restores.
     */
    public synchronized boolean isOnServer() {
        return !StringUtil.isEmpty(mServerId) && !VALUE_UNKNOWN.equals(mServerId);
    }

    /**
     * Resets only user, game and server identity; session ids, the client id and the stored login
     * token are left as they are.
     */
    public synchronized void logout() {
        mUserId = VALUE_INVALID;
        mGameUserId = VALUE_INVALID;
        mServerId = VALUE_UNKNOWN;
        mLevel = 0;
        mPlatformUserName = "";
        mGameUserNickname = "";
    }

    public void setDebugMode(boolean debugMode) {
        this.mDebugMode = debugMode;
        LogUtil.setDebugMode(mDebugMode);

    }

    public boolean isDebugMode() {
        return mDebugMode;
    }

    /**
     * Before initialize, extensions report enabled but hot patching reports disabled. After it,
     * both read stored flags that default to true.
     */
    public boolean isExtendEnabled() {
        if (!mInitialized) {
            return true;
        }

        return mSdkConfigSPHelper.getBoolean("wa_sdk_enable_extend", true);
    }

    public boolean isHotPatchEnabled() {
        if (!mInitialized) {
            return false;
        }

        return mSdkConfigSPHelper.getBoolean("wa_sdk_enable_patch", true);
    }

    /**
     * Folds platform aliases to the key used in the table: R2_INTEGRATION and GHG_INTEGRATION
     * become GHGL, and GUEST, WINGA and APPSELF become WINGA. Example: ("GUEST", "USR") checks the
     * USR module under WINGA. An empty platform or module gives false.
     */
    public synchronized boolean isComponentSupported(String platform, String module) {
        if (StringUtil.isEmpty(platform) || StringUtil.isEmpty(module)) {
            return false;
        }

        if (isGhglPlatform(platform)) {
            platform = "GHGL";
        } else if (isWaLoginPlatform(platform)) {
            platform = "WINGA";
        }

        synchronized (mSupportedComponents) {
            if (mSupportedComponents.containsKey(platform)) {
                return mSupportedComponents.get(platform).containsKey(module);
            } else {
                return false;
            }
        }
    }

    /**
     * Uses the same alias folding and lookup as isComponentSupported. Returns the component, or
     * null when the platform or module is absent or empty.
     */
    public synchronized WAComponent getComponent(String platform, String module) {
        if (StringUtil.isEmpty(platform) || StringUtil.isEmpty(module)) {
            return null;
        }

        if (isGhglPlatform(platform)) {
            platform = "GHGL";
        } else if (isWaLoginPlatform(platform)) {
            platform = "WINGA";
        }

        synchronized (mSupportedComponents) {
            if (mSupportedComponents.containsKey(platform)) {
                return mSupportedComponents.get(platform).get(module);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the stored inner map itself, so changes made by the caller reach the shared table.
     * An unknown platform yields null from TreeMap.get, while an empty one yields a new empty map.
     */
    public synchronized SortedMap<String, WAComponent> getCompoentsByPlatform(String platform) {
        if (StringUtil.isEmpty(platform)) {
            return new TreeMap<>();
        }

        if (isGhglPlatform(platform)) {
            platform = "GHGL";
        } else if (isWaLoginPlatform(platform)) {
            platform = "WINGA";
        }

        synchronized (mSupportedComponents) {
            return mSupportedComponents.get(platform);
        }
    }

    /**
     * Builds a new map of platform to component for each platform that lists the module. Its keys
     * are the stored platform names, without alias folding.
     */
    public synchronized SortedMap<String, WAComponent> getComponentsByModule(String module) {
        if (StringUtil.isEmpty(module)) {
            return new TreeMap<>();
        }

        synchronized (mSupportedComponents) {

            SortedMap<String, WAComponent> components = new TreeMap<String, WAComponent>();
            for (String key : mSupportedComponents.keySet()) {
                SortedMap<String, WAComponent> map = mSupportedComponents.get(key);
                if (map.containsKey(module)) {
                    components.put(key, map.get(module));
                }
            }
            return components;
        }
    }

    /**
     * True for any name in either alias group that the lookups fold to one key.
     */
    public boolean isMultiPlatformModule(String plaf) {
        return isGhglPlatform(plaf) || isWaLoginPlatform(plaf);
    }

    public boolean isWaLoginPlatform(String plaf) {
        return "GUEST".equals(plaf) || "WINGA".equals(plaf) 
                || "APPSELF".equals(plaf);
    }

    public boolean isGhglPlatform(String plaf) {
        return "R2_INTEGRATION".equals(plaf) || "GHG_INTEGRATION".equals(plaf);
    }

    /**
     * Maps three platform ids to display names and returns any other id unchanged; an empty or
     * null id gives an empty string.
     */
    public String getChannelDisplayName(String plaf) {
        if (TextUtils.isEmpty(plaf)) {
            return "";
        }
        switch (plaf) {
            case "GHG_INTEGRATION":
                return "Game Hollywood Games";
            case "R2_INTEGRATION":
                return "R2Games";
            case "WINGA":
                return "Mobile/Email";
            default:
                return plaf;
        }
    }

    /**
     * Values other than 1 and 2 are ignored. Before initialize the helper is null, so initialize
     * persists the value later.
     */
    public void setLoginFlowType(int loginFlowType) {
        if (1 == loginFlowType || 2 == loginFlowType) {
            mLoginFlowType = loginFlowType;
            if (null != mLoginSPHelper) {
                mLoginSPHelper.saveInt("wa_sdk_login_flow", loginFlowType);
            }
        }
    }

    public int getLoginFlowType() {
        return mLoginFlowType;
    }

    /**
     * Throws on the first missing required key, checking app id, then app key, then base URL.
     * initialize reads the optional keys with defaults.
     */
    private void checkMetaData(Bundle metaData) {
        if (!metaData.containsKey(META_KEY_SDK_APP_ID)) {
            mInitialized = false;

            throw new IllegalStateException("Meta-data config error: missing \"" + META_KEY_SDK_APP_ID + "\"");
        }

        if (!metaData.containsKey(META_KEY_SDK_APP_KEY)) {
            mInitialized = false;

            throw new IllegalStateException("Meta-data config error: missing \"" + META_KEY_SDK_APP_KEY + "\"");
        }

        if (!metaData.containsKey(META_KEY_SDK_HTTP_BASE_URL)) {
            mInitialized = false;

            throw new IllegalStateException("Meta-data config error: missing \"" + META_KEY_SDK_HTTP_BASE_URL + "\"");
        }
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public String getUserFlag() {
        return userFlag;
    }
    
    /*
     * Clears the stored client id once; the "wa_sdk_ddts_marwee_clientId" flag
     * records that the reset has already been done.
     */
    public void clearClientId(Context context) {
        // Uses the same "wa_sdk_config" file as the main helper, so it also works before
        // initialize. Emptying the stored id and resetting the field to VALUE_UNKNOWN makes
        // getClientId fetch a fresh one.
        WASharedPrefHelper mSPHelper = WASharedPrefHelper.newInstance(context, "wa_sdk_config");
        String isFixClientId = mSPHelper.getString("wa_sdk_ddts_marwee_clientId", null);
        if (isFixClientId == null) {
            mSPHelper.saveString("wa_sdk_client_id", "");
            mClientId = VALUE_UNKNOWN;
            mSPHelper.saveString("wa_sdk_ddts_marwee_clientId", "1");
        }
    }

    /**
     * Null until initialize runs.
     */
    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public boolean isRunningOnPlayGamesPC() {
        return mIsRunningOnPlayGamesPC;
    }

    public int getComType() {
        return mComType;
    }

    public boolean isOfficialPackage() {
        return mIsOfficialPackage;
    }

    /**
     * Re-arms or disarms the first-enter-game notification that setGameUserId sends.
     */
    public void setFirstEnterGame(boolean isFirst) {
        mIsFirstEnterGame = isFirst;
    }
}
