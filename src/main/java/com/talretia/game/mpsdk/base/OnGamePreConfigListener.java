/*
 * VerControler.getGamePreConfig passes pre_config here, serialized back into a JSON string.
 */
package com.talretia.game.mpsdk.base;

/**
 * 游戏预配置（版本配置中的pre_config JSON），获取失败时为""
 */
public interface OnGamePreConfigListener {
    public void complete(String preConfig);
}
