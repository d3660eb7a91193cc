/*
 * Fetches the device's OAID, VAID and AAID through MdidSdkHelper and hands them to one
 * caller-supplied AppIdsUpdater. getDeviceIds stores the listener and then starts the SDK, passing
 * this object as its IIdentifierListener. Some codes returned by InitSdk are reported to the
 * listener at once as failures, while ids come back through OnSupport. The listener is held in one
 * shared field, so each getDeviceIds call replaces where a later OnSupport reports.
 */
package com.talretia.game.mpsdk.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MPOAIDHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public static MPOAIDHelper getInstance(){
        return Singleton.INSTANCE.getInstance();
    }

    private MPOAIDHelper(){}
    /**
     * The enum's single constant builds the one MPOAIDHelper when the enum is first used, and
     * getInstance always returns that object.
     */
    private enum Singleton{
        INSTANCE;
        private MPOAIDHelper instance;
        Singleton(){
            instance = new MPOAIDHelper();
        }
        public MPOAIDHelper getInstance(){
            return instance;
        }
    }

    public void getDeviceIds(Context cxt, AppIdsUpdater m) {
        if(m == null){
            return ;
        }

        // Stored so that OnSupport, which the SDK calls on this object, can report to the same
        // caller.
        _listener = m;

        long timeCost = System.currentTimeMillis();
        int ret = CallFromReflect(cxt);
        timeCost = System.currentTimeMillis() - timeCost;

        // Each listed code except 1008614 ends the request with success false, the code as text
        // and a fixed description; 1008614 and other codes send nothing here.
        if(ret ==1008612){
            _listener.onComplete(false,"","","",""+ret,"不支持的设备");
        }else if(ret ==1008613){
            _listener.onComplete(false,"","","",""+ret,"加载配置文件出错");
        }else if(ret ==1008611){
            _listener.onComplete(false,"","","",""+ret,"不支持的设备厂商");
        }else if(ret ==1008614){
        }else if(ret ==1008615){
            _listener.onComplete(false,"","","",""+ret,"反射调用出错");
        }
        Log.d(getClass().getSimpleName(),"return value: "+ret+" , times = "+timeCost);
    }



    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }


    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        // With no supplier the listener hears of a failure with empty ids.
        if(idSupplier == null){
            if(_listener != null){
                _listener.onComplete(false,"","","","","");
            }
            return;
        }
        // Null ids from the supplier become empty strings, so the listener gets no null id from
        // either path of this method.
        String oaid  = idSupplier.getOAID()==null?"":idSupplier.getOAID();
        String vaid  = idSupplier.getVAID()==null?"":idSupplier.getVAID();
        String aaid  = idSupplier.getAAID()==null?"":idSupplier.getAAID();
        String sb = "support: " + (b?"true":"false") + "\n" +
                "OAID: " + oaid + "\n" +
                "VAID: " + vaid + "\n" +
                "AAID: " + aaid + "\n";
        Log.d(getClass().getSimpleName(),"msa oaid: " + sb);
        if(_listener != null ){
            _listener.onComplete(b,oaid,vaid,aaid,"","");
        }
    }

    public interface AppIdsUpdater {
        void onComplete(boolean success, String oaid, String vaid, String aaid, String errorCode, String errorDes);
    }

}
