// Stand-in for the Egret engine's INativePlayer. It only carries INativeInterface, the callback
// through which the page's ExternalInterface.call reaches the app (see EgretNativeAndroid).
package org.egret.runtime.launcherInterface;

/**
 * Declares nothing itself; it only nests INativeInterface.
 */
public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
