package org.syvirex.lib;

//1：信号弱或非高速移动网络 2：信号一般 3：信号强
public interface PhoneStateCallback {
    /**
     * result is 1, 2 or 3, and higher means stronger. 1 also covers errors and slow network types.
     */
    void onGetMobileInfoResult(int result);
}
