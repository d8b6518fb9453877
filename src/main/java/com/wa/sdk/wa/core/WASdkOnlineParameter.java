/*
 * Keeps one process-wide copy of the online client parameters behind a singleton that is created
 * lazily. Every method locks the instance. The setter swaps in a whole new ClientParameter, so a
 * reader gets either the old object or the new one.
 */
package com.wa.sdk.wa.core;

/**
 * 在线参数。WINGA CORE 组件在 initialize 时设置，之前都是 0。
 */
public final class WASdkOnlineParameter {

    /**
     * The client parameters that the SDK reads.
     */
    public static class ClientParameter {

        private int userCenterStatusV2;

        private int isRechargeCenterPay;

        public int getUserCenterStatusV2() {
            return userCenterStatusV2;
        }

        public void setUserCenterStatusV2(int userCenterStatusV2) {
            this.userCenterStatusV2 = userCenterStatusV2;
        }

        public int getIsRechargeCenterPay() {
            return isRechargeCenterPay;
        }

        public void setIsRechargeCenterPay(int isRechargeCenterPay) {
            this.isRechargeCenterPay = isRechargeCenterPay;
        }
    }

    private static WASdkOnlineParameter mInstance;

    /**
     * Starts as a fresh ClientParameter whose ints are 0, and readers get those zeros until
     * something is set.
     */
    private ClientParameter mClientParameter = new ClientParameter();

    private WASdkOnlineParameter() {
    }

    /**
     * Created on the first call; the class-level lock stops two threads from each making an
     * instance.
     */
    public static synchronized WASdkOnlineParameter getInstance() {
        if (mInstance == null) {
            mInstance = new WASdkOnlineParameter();
        }
        return mInstance;
    }

    public synchronized ClientParameter getClientParameter() {
        return mClientParameter;
    }

    /**
     * Null puts back the all-zero parameters, so getClientParameter never returns null.
     */
    public synchronized void setClientParameter(ClientParameter clientParameter) {
        mClientParameter = clientParameter == null ? new ClientParameter() : clientParameter;
    }
}
