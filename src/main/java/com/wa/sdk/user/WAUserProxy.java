/*
 * Static entry point for user-account features: each method asks WAComponentFactory for a WAIUser
 * component keyed by a channel name and the "USR" module, then forwards the call to it. Most
 * account-management calls are fixed to the "WINGA" component, while login, account info,
 * listeners, role data and certification queries route by the caller's plaf string. logout and
 * entryLoginInit instead walk every "USR" component registered in the shared WASdkProperties
 * singleton, and switchAccount reuses login for every channel except QIHU360. When a component
 * cannot be created, a method reports through the callback's onError, only logs, or returns a
 * default such as "" or false. The class keeps no fields of its own, so all shared state lives in
 * WASdkProperties.
 */
package com.wa.sdk.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WACPHelper;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WAICore;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WADeleteResult;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.user.model.WAUser;

import java.util.Map;

/**
 * 用户模块代理类。
 */
public final class WAUserProxy {

    /**
     * 获取当前渠道。
     * @return 当前渠道
     */
    public static String getCurrChannel() {
        // The result is the first registered "USR" key, in the map's iteration order, that is not
        // WINGA, WECHAT or QQ. For example, with components {WINGA, HUAWEI} the loop returns
        // "HUAWEI". With only {WINGA, QQ} it falls through to the manifest lookup.
        Map<String,WAComponent> components =  WASdkProperties.getInstance().getComponentsByModule("USR");
        // An empty component map returns "" at once, without reading the manifest meta-data.
        if (components.isEmpty()) {
            return "";
        }

        for (String key : components.keySet()) {
            if (!key.equals("WINGA")
                    && !key.equals("WECHAT")
                    && !key.equals("QQ")) {
                return key;
            }
        }

        // The manifest mark is reached only when every registered key is one of the three excluded
        // channels; if the mark is missing or empty, the result is "".
        String mark = WAUtil.getMataDataFromManifest(WASdkProperties.getInstance().getApplicationContext(),"com.wa.sdk.CHANNEL_CONFIG_MARK");
        if (!StringUtil.isEmpty(mark)) {
            return mark;
        }
        return "";
    }


    /**
     * 设置登录流程方式。
     * @param flowType 登录流程方式
     */
    public static void setLoginFlowType(int flowType) {
        // The flow type is only stored on the shared WASdkProperties instance; nothing in this
        // class reads it back.
        WASdkProperties.getInstance().setLoginFlowType(flowType);
    }


    /**
     * 登录操作。
     * @param activity 不可为null
     * @param plaf 登录渠道。
     * @param callback 登录结果回调接口
     * @param extra 扩展参数, 没有可设置为null。<br>
     */
    public static void login(final Activity activity, final String plaf, final WACallback<WALoginResult> callback, final String extra) {
        // The component is looked up by the caller's plaf, so an unknown or unregistered channel
        // fails here with code -102 before plaf is inspected any further.
        final WAIUser user = (WAIUser) WAComponentFactory.createComponent(plaf, "USR");
        if (user == null) {
            if (callback != null) {
                callback.onError(-102,  "Login api not supported for " + plaf  + " platform : load api failed",null, null);
            }
            return;
        }

        // YSDK 和多平台模块的扩展参数需要包装上渠道标识
        if(plaf.startsWith("YSDK") || WASdkProperties.getInstance().isMultiPlatformModule(plaf)){
            // Because startsWith is used, any plaf that begins with "YSDK" takes the wrapped path,
            // as do channels WASdkProperties reports as multi-platform. Every other channel
            // receives extra unchanged, including null.
            user.login(activity,false,callback,WAUtil.extraWrapper(plaf, extra));
        }else{
            user.login(activity,false,callback,extra);
        }
    }

    /**
     * UI登录操作。
     * @param   activity 不可为null。
     * @param   enableLoginCache 是否启用登录缓存。<br>
     * @param   callback 登录结果回调接口
     */
    public static void loginUI(Activity activity ,final boolean enableLoginCache,final WACallback<WALoginResult> callback){
        // UI login always goes through the WINGA component, whatever channel getCurrChannel would
        // report.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null) {
            if(callback!=null) {
                callback.onError(-102, "Login api not supported ui login : load api failed", null, null);
            }
            return;
        }
        // Disabling the cache only triggers a debug tip; the call still proceeds with the flag the
        // caller passed.
        if(!enableLoginCache){
            WACPHelper.tipsDebug("loginUI 方法 enableCache 当前为: "+enableLoginCache+" , 建议设为 true");
        }
        user.loginUI(activity,enableLoginCache,callback);
    }

    /**
     * 手动清除登录缓存。
     */
    public static void clearLoginCache(){
        // With no WINGA component this is a silent no-op, and no error is reported.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null) {
            return;
        }
        user.clearLoginCache();
    }

    /**
     * 退出所有用户渠道的登录。
     */
    public static void logout() {
        // Logout fans out to every registered "USR" component, re-creating each one through the
        // factory from its own plaf and module. Entries the factory cannot create are skipped, so
        // the remaining channels still log out.
        LogUtil.i("WA_INTERFACE_4.7.2", "退出登录");

        Map<String,WAComponent> components =  WASdkProperties.getInstance().getComponentsByModule("USR");
        for (WAComponent component : components.values()) {
            final WAIUser user = (WAIUser)WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
            if (user!=null) {
                user.logout();
            }
        }
    }

    /**
     * 退出所有用户渠道的登录。
     * @param activity
     */
    public static void logout(Activity activity) {
        // Same fan-out as the no-argument logout, but it first shows a debug tip and then calls
        // each component's Activity overload.
        WACPHelper.tipsDebug("logout 调用错误，国外建议使用无参方法 WAUserProxy.logout()");
        LogUtil.i("WA_INTERFACE_4.7.2", "退出登录-CN");

        Map<String,WAComponent> components =  WASdkProperties.getInstance().getComponentsByModule("USR");
        for (WAComponent component : components.values()) {
            final WAIUser user = (WAIUser)WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
            if (user!=null) {
                user.logout(activity);
            }
        }
    }

    /**
     * 绑定账号接口。
     * @param activity 当前页面的activity
     * @param accountType 渠道标识
     * @param username    渠道账号名称
     * @param callback    绑定结果回调接口 {@link WABindCallback}
     */
    public static void bindingAccount(Activity activity, final String accountType, final String username, WABindCallback callback ){
        // When the WINGA component is missing, the callback is never invoked; its null check only
        // decides whether the error is logged. The unbind, query, new-account and account-manager
        // methods below behave the same way.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            if(callback!=null) {
                LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy--WA account manager not supported");
            }
            return;
        }
        user.bindingAccount(activity,accountType,username,callback);
    }

    /**
     * 查询账号绑定的渠道账号列表
     * @param callback = {@link WACallback}
     */
    public static void queryBoundAccount(WACallback<WAAccountResult>  callback){
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            if(callback!=null) {
                LogUtil.e("WA_INTERFACE_4.7.2", "WAUserProxy--WA account manager not supported");
            }
            return;
        }
        // The fixed true argument is passed straight through to the component, so callers of this
        // method cannot change it.
        user.queryBoundAccount(true,callback);
    }

    /**
     * 根据账号类型，解除对应渠道账号的绑定关系
     * @param accountType 账号类型
     * @param callback  = {@link WACallback}
     */
    public static void unBindAccount(String accountType, final String username, WACallback<WAResult>  callback){
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            if(callback!=null) {
                LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy--WA account manager not supported");
            }
            return;
        }
        user.unBindAccount(accountType,username,callback);
    }

    /**
     * 切换渠道账号。
     * @param activity 不可为null
     * @param plaf     登录渠道
     * @param callback 切换结果回调接口
     *                 注意: 除 QIHU360 外，该方法为登录方法包装。
     */
    public static void switchAccount(Activity activity, final String plaf, final WACallback<WALoginResult> callback) {
        // Only QIHU360 has a native account switch. Its missing-component case both logs and
        // reports -102, matching login.
        if ("QIHU360".equals(plaf)) {
            final WAIUser user = (WAIUser)WAComponentFactory.createComponent(plaf, "USR");
            if(user==null){
                LogUtil.e("WA_INTERFACE_4.7.2" ,"Login platform QIHU360 not supported!");
                if(callback!=null) {
                    callback.onError(-102, "Login platform QIHU360 not supported!", null, null);
                }
                return;
            }
            user.switchAccount(activity,callback);
        } else {
            // Every other channel performs a fresh login with a null extra. The wrapper forwards
            // success and error results unchanged and tolerates a null outer callback.
            login(activity, plaf, new WACallback<WALoginResult>() {
                @Override
                public void onSuccess(int code, final String message, final WALoginResult  data) {
                    if (callback != null) {
                        callback.onSuccess(code, message, data);
                    }
                }

                // Cancellation is turned into onError with code -203, so a switchAccount caller on
                // this path never receives onCancel.
                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onError(-203, "Login failed!", null, null);
                    }
                }

                @Override
                public void onError(final int code, final String error, final WALoginResult  data, final Throwable t) {
                    if (callback != null) {
                        callback.onError(code, error, data, t);
                    }
                }
            }, null);
        }
    }

    //以下是WAUser支持的接口

    /**
     * 创建一个新账号登录。
     */
    public static void createNewAccount(WACallback<WALoginResult>  callback){
        // The new-account login result is delivered only by the WINGA component; when it is
        // missing, nothing reaches the callback.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            if(callback!=null) {
                LogUtil.e("WA_INTERFACE_4.7.2", "WAUserProxy--WA account manager not supported");
            }
            return;
        }
        user.createNewAccount(callback);
    }

    /**
     * 打开账号控制面板。
     */
    public static void openAccountManager(Activity activity, WAAccountCallback callback){
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            if(callback!=null) {
                LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy--WA account manager not supported");
            }
            return;
        }
        user.openAccountManager(activity,callback);
    }

    /**
     * 查询当前用户是否绑定平台账号。
     */
    public static boolean isBoundPlatformAccount(){
        // A missing component also returns false, so callers cannot tell "not bound" apart from
        // "account module unavailable".
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            return false;
        }
        return user.isBoundPlatformAccount();
    }

    /**
     * 获取用户信息。
     */
    public static void getAccountInfo(Activity activity, String plaf, final WACallback<WAUser> callback){
        // Routed by plaf. A missing platform reports code 400 here, unlike the -102 used by login
        // and switchAccount, and it logs even when the callback is null.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent(plaf,"USR");
        if(user==null){
            if(callback!=null) {
                callback.onError(400, "Platform \"" + plaf + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Get account info failed: Platform \"" + plaf + "\" not found");
            return;
        }
        user.getAccountInfo(activity,callback);
    }

    /**
     * 查询用户认证状态。
     */
    public static void queryLoginUserAuthenticateState(Activity activity, String plaf, final WACallback<Integer> callback){
        // Same routing and 400 error convention as getAccountInfo; the authentication state is
        // delivered as an Integer by the platform component.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent(plaf,"USR");
        if(user==null){
            if(callback!=null) {
                callback.onError(400, "Platform \"" + plaf + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Query loginUser authenticate state failed: Platform \"" + plaf + "\" not found");
            return;
        }
        user.queryLoginUserAuthenticateState(activity,callback);
    }

    /**
     * 设置切换账号回调监听。
     */
    public static void setSuspendWindowChangeAccountListener(Activity activity, String plaf, final WACallback<WALoginResult> callback){
        // Registers the platform's account-switch listener. If the platform is missing, the
        // callback receives the 400 error at once instead of being registered.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent(plaf,"USR");
        if(user==null){
            if(callback!=null) {
                callback.onError(400, "Platform \"" + plaf + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Set suspend window change account listener failed: Platform \"" + plaf + "\" not found");
            return;
        }
        user.setSuspendWindowChangeAccountListener(activity,callback);
    }

    /**
     * 设置Session失效监听。
     */
    public static void setSessionInvalidListener(String plaf, final WACallback<WAResult> callback){
        // Unlike the neighbouring listener method, no Activity is needed; the callback is handed
        // to the platform component as-is.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent(plaf,"USR");
        if(user==null){
            if(callback!=null) {
                callback.onError(400, "Platform \"" + plaf + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Set session invalid listener failed: Platform \"" + plaf + "\" not found");
            return;
        }
        user.setSessionInvalidListener(callback);
    }

    /**
     * 数据上报。
     */
    public static void submitRoleData(String plaf, Activity activity, Map<String,Object> data){
        // Role data is sent without any result callback, so a missing platform is visible only in
        // the log.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent(plaf,"USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2", "Submit role data failed: Platform \"" + plaf + "\" not found");
            return;
        }
        user.submitRoleData(activity,data);
    }

    /**
     * At startup, each registered "USR" component gets the same Context and Intent. Components the
     * factory cannot create are skipped without a log line.
     */
    public static void entryLoginInit(Context context, Intent intent) {
        Map<String,WAComponent> components =  WASdkProperties.getInstance().getComponentsByModule("USR");
        for (WAComponent component : components.values()) {
            final WAIUser user = (WAIUser)WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
            if (user!=null) {
                user.entryLoginInit(context, intent);
            }
        }
    }

    /**
     * 获取用户中心的公告数据
     * @param activity
     * @param callback
     */
    public static void getUserCenterNotice(Activity activity, final WACallback<WAShortUrlResult> callback){
        // Notice data comes from the WINGA component's getUserCenterNoticeData. A missing
        // component reports code 400 through the callback and also logs.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            if(callback!=null) {
                callback.onError(400, "Platform \"WAConstants.CHANNEL_WA\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "WAUserProxy--WA get user center Notice not supported");
            return;
        }
        user.getUserCenterNoticeData(activity,callback);
    }

    /**
     * 打开用户中心-游戏公告面板
     * @param activity
     * @param callback
     */
    public static void showUserCenterNoticeUI(Activity activity, final WACallback<WAShortUrlResult> callback){
        // Same lookup and 400 error convention as getUserCenterNotice, but it opens the notice UI
        // instead of returning the data.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            if(callback!=null) {
                callback.onError(400, "Platform \"WAConstants.CHANNEL_WA\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "WAUserProxy--WA show user center ui not supported");
            return;
        }
        user.showUserCenterNoticeUI(activity,callback);
    }

    /**
     * 查询当前用户实名认证信息
     */
    public static void queryUserCertificationInfo(Activity activity, String plaf, final WACallback<WACertificationInfo> callback){
        // Routed by plaf with the same 400 error convention as the other plaf-based queries.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent(plaf,"USR");
        if(user==null){
            if(callback!=null) {
                callback.onError(400, "Platform \"" + plaf + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Query loginUser authenticate state failed: Platform \"" + plaf + "\" not found");
            return;
        }
        user.queryUserCertificationInfo(activity,callback);
    }

    /**
     * 打开账号中心面板，当前仅检查组件是否可用。
     */
    public static void openAccountCenter(Activity activity, WAAccountCallback callback){
        // On both paths, neither the activity nor the callback is used, so the caller gets no
        // result.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy--WA AccountCenter not supported");
            return;
        }
    }

    /**
     * 实名认证管理面板，当前仅检查组件是否可用。
     */
    public static void openRealNameAuthManager(Activity activity, WACallback<WACertificationInfo> callback){
        // As with openAccountCenter, the callback is never invoked, whether or not the component
        // exists.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy--WA RealNameAuth not supported");
            return;
        }
    }
    /**
     * 判断是否可以打开实名认证管理面板，当前总是返回 false。
     */
    public static boolean canOpenRealNameAuth(Activity activity){
        // The lookup only decides whether a log line is written; the return value does not depend
        // on it.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy--WA RealNameAuth not supported");
        }
        return false;
    }

   /**
     * 打开账号切换面板，当前仅检查组件是否可用。
     */
    public static void openAccountSwitchManager(Activity activity, WACallback<WALoginResult> callback){
        // The activity and callback are ignored on both paths.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy--WA AccountSwitch not supported");
            return;
        }
    }

   /**
    * 判断是否可以打开账号切换面板，当前总是返回 false。
    */
    public static boolean canOpenAccountSwitch(){
        // The return value is false regardless of the lookup, which only controls logging.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy--WA canOpenAccountSwitch not supported");
        }
        return false;
    }

  /**
    * 判断是否可以打开账号管理面板，当前总是返回 false。
    */
    public static boolean canOpenAccountManager(){
        // Same pattern: the lookup only affects logging, and the result stays false.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy--WA canOpenAccountManager not supported");
        }
        return false;
    }
    /**
     * 通过 GOOGLE 核心组件打开评论面板
     * @param activity
     */
      public static void openReview(Activity activity, final WACallback<Boolean> callback){
        // Review goes through the GOOGLE CORE component, not a user component.
        final WAICore core = (WAICore)WAComponentFactory.createComponent("GOOGLE","CORE");
        // The callback is dereferenced without a null check on this path, so callers must pass a
        // non-null callback. The failure carries code 400 with data true.
        if(core==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy--WA openReview not supported");
            callback.onError(400,"WA openReview not supported",true,null);
            return;
        }
        core.openReview(activity,callback);
    }

    /**
     * Components are initialized with the given activity before the WINGA lookup. After that, the
     * method only checks that the component exists and never calls the callback.
     */
    public static void openPrivacyAgreementWindow(Activity activity, final WACallback<Boolean> callback){
        // 确保组件已初始化
        WASdkProperties.getInstance().initComponents (activity);
        final WAIUser user = (WAIUser) WAComponentFactory.createComponent ("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy--WA openPrivacyAgreementWindow not supported");
            return;
        }
    }

    /**
     * Game review goes through the WINGA user component, whereas openReview uses the GOOGLE core
     * component.
     */
    public static void openGameReview (Activity activity, WAGameReviewCallback callback){
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy--" +
                    " WA openReview not supported");
            return;
        }
        user.openGameReview(activity,callback);
    }

    /**
     * 申请删除账号（UI方式）
     * @param activity
     * @param callback
     */
    public static void requestDeleteAccountUI(Activity activity,WACallback<WAResult> callback){
        // When the WINGA component is missing, the callback is not invoked; the failure only
        // appears in the log.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy-- WA requestDeleteAccountUI not supported");
            return;
        }
        user.requestDeleteAccountUI(activity,callback);
    }

    /**
     * 申请删除账号
     * @param callback 申请结果回调
     */
    public static void requestDeleteAccount(WACallback<WADeleteResult> callback) {
        // The WADeleteResult delivered here carries the token that cancelRequestDeleteAccount
        // expects. A request must therefore succeed before it can be cancelled.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy-- WA requestDeleteAccount not supported");
            return;
        }
        user.requestDeleteAccount(callback);
    }

    /**
     * 发送取消注销申请
     * @param deleteToken 申请注销回调返回的 token。
     * @param callback 申请结果回调
     */
    public static void cancelRequestDeleteAccount(String deleteToken, WACallback<WAResult> callback) {
        // The deleteToken is forwarded unchanged; this method does not check it. A missing
        // component only logs, and the callback is not called.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy-- WA cancelRequestDeleteAccount not supported");
            return;
        }
        user.cancelRequestDeleteAccount(deleteToken, callback);
    }

    /**
     * 是否支持身份核验。
     */
    public static boolean canCheckIdentity(){
        // Returns false when the WINGA component is missing; otherwise the component decides.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy-- WA canCheckIdentity not supported");
            return false;
        }
        return user.canCheckIdentity();
    }

    /**
     * 身份核验接口，当前仅检查组件是否可用。
     */
    public static void identityCheck(String username, String idNumber, WACallback<WAResult> callback){
        // Only the component's presence is checked. username, idNumber and callback are not
        // forwarded or used on either path.
        final WAIUser user = (WAIUser)WAComponentFactory.createComponent("WINGA","USR");
        if(user==null){
            LogUtil.e("WA_INTERFACE_4.7.2","WAUserProxy-- WA identityCheck not supported");
            return;
        }
    }
}
