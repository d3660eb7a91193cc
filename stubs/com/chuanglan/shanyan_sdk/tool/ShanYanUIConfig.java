/*
 * Stand-in for the one-key login SDK's auth page configuration (a sign-in service that can't run
 * here): it only holds the custom views the app adds.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    final List<View> customViews = new ArrayList<>();

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();

        /**
         * finishAuthPage is ignored; the view is kept, but no auth page shows it.
         */
        public Builder addCustomView(final View view, boolean finishAuthPage, final ShanYanCustomInterface listener) {
            if (listener != null) {
                view.setOnClickListener(v -> listener.onClick(v.getContext(), v));
            }
            config.customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
