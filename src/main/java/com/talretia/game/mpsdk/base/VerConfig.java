/*
 * Wraps config text. VerControler parses it on each read and treats unparsable text as an empty
 * object.
 */
package com.talretia.game.mpsdk.base;

/**
 * 游戏版本配置，保存服务端返回的原始JSON文本
 */
public class VerConfig {
    private final String verConfigJsonData;

    public VerConfig(String verConfigJsonData) {
        this.verConfigJsonData = verConfigJsonData;
    }

    public String getVerConfigJsonData() {
        return verConfigJsonData;
    }
}
