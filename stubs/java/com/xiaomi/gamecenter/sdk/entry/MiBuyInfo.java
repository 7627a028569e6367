// Stand-in for the Xiaomi game-center SDK, written for this project.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * One order handed to pay. The stand-in never bills, so it only holds what is set.
 */
public class MiBuyInfo {
    private String cpOrderId;
    private String productCode;
    private int amount;
    private String cpUserInfo;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }
}
