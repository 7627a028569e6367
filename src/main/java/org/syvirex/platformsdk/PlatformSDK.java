package org.syvirex.platformsdk;

/**
 * The platform SDK calls: init, login, pay, exit and destroy.
 */
public interface PlatformSDK {
    void onInit();

    void onLogin();

    void onPay(String productId, float productPrice, String productName, int serverId, int vipLevel, String userDesc);

    void onExit();

    void onDestroy();
}
