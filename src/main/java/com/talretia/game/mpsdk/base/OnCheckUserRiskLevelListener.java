/*
 * VerControler.checkUserRiskLevel fills this from the data.level field of a code 200 response.
 */
package com.talretia.game.mpsdk.base;

/**
 * 用户风险等级，查询失败时为-1
 */
public interface OnCheckUserRiskLevelListener {
    public void complete(int riskLevel);
}
