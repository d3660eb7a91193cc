package com.talretia.game.mpsdk.base;

/**
 * 初始化时的启动参数（目前没有字段）
 */
public class LaunchOptions {
}
