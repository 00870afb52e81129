/*
 * Splash screen that opens MainActivity after three seconds and then finishes itself; the back key
 * does nothing meanwhile.
 */
package com.norbenix.unih5link.activity;

import android.content.Intent;
import android.os.Handler;

import com.norbenix.unih5link.utils.GetIdUtils;

public class SphlashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return GetIdUtils.getLyoutId(this,"activity_sphlash");
    }

    @Override
    protected void initView() {
        // The delay starts in initView, right after the layout is set. A Handler made here posts
        // to the main thread's looper.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                //闪屏结束后进入主界面
                Intent mainIntent = new Intent(SphlashActivity.this, MainActivity.class);
                startActivity(mainIntent);
                SphlashActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {

    }
}
