/*
 * Shows the user agreement page in a WebView under a toolbar. The title comes from the optional
 * "title" extra, and the close icon finishes the activity.
 */
package com.talretia.game.mpsdk.c.busi.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talretia.game.mpsdk.R;

public class UserAgreeActivity extends AppCompatActivity {
    private TextView titleTv;
    private ImageView closeIv;
    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_agree);
        titleTv = findViewById(R.id.u_a_toolbarTextViewTitle);
        closeIv = findViewById(R.id.u_a_toolbarImageViewColse);
        wv = findViewById(R.id.u_a_webview);
        initData();
        initEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            // If the extra is missing or empty, the title from the layout stays.
            if (title != null && !TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
        }

        // The page is fixed and does not depend on the intent.
        wv.loadUrl("https://docs.example/document/yhxy_yszc.htm");
    }

    private void initEvent() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
