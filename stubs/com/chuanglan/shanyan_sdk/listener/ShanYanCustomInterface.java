/*
 * Stand-in for the one-key login SDK's custom view click interface (a sign-in service that can't
 * run here).
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
