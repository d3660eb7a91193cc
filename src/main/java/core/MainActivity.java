/*
 * Entry activity for the engine. It publishes itself in the static Inst, which AdMgr reads, then
 * initialises SysMgr and MpsdkMgr and forwards permission results to MpsdkApi.
 */
package core;

import android.os.Bundle;

import com.talretia.game.mpsdk.base.MpsdkApi;

import core.mpsdk.MpsdkMgr;
import core.sys.SysMgr;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面：启动引擎、SysMgr和MpsdkMgr，并把权限申请结果交给SDK
 */
public class MainActivity extends Cocos2dxActivity {
    public static MainActivity Inst = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the managers start, so code they trigger can already read Inst.
        Inst = this;
        SysMgr.getInst().init(this);
        MpsdkMgr.getInst().init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MpsdkApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
