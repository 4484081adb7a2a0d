/*
 * Immutable pair of the balance and deduction flags, stored as ints exactly as AppConfigManager
 * reads them from preferences, where a missing flag arrives as 0.
 */
package com.cloud.api.bean;

public class AppConfigInfo {

    private final int balanceEnable;
    private final int deductionEnable;

    public AppConfigInfo(int balanceEnable, int deductionEnable) {
        this.balanceEnable = balanceEnable;
        this.deductionEnable = deductionEnable;
    }

    public int getBalanceEnable() {
        return balanceEnable;
    }

    public int getDeductionEnable() {
        return deductionEnable;
    }
}
