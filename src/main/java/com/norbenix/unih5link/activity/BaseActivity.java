/*
 * Template base for the app's screens: onCreate sets the layout from getLayoutId, keeps the screen
 * on, then calls initView, initData and initListener in that order, and onDestroy drops the
 * keep-screen-on flag.
 */
package com.norbenix.unih5link.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, so that subclasses can find their views by
        // id.
        setContentView(getLayoutId());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕常亮
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//取消设置屏幕常亮
    }

    //获得布局文件的id
    protected abstract int getLayoutId();

    //绑定控件id
    protected abstract void initView();

    //逻辑内容
    protected abstract void initData();

    //监听事件
    protected abstract void initListener();

}
