/*
 * Inflates a white loading layout and starts its frame animation during construction. startAni and
 * stopAni start and stop that animation and keep a boolean flag in step with those calls. The flag
 * starts false, so the first startAni call after construction starts the animation again.
 */
package com.huawei.videocloud.framework.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.videocloud.framework.R;
import com.elrotec.framework.plugable.Logger;

/**
 * 自定义加载
 *
 */

public class LoadingWhiteView extends FrameLayout{
    /**
     * 调试打印标签
     */
    private static final String TAG = "LoadingWhiteView";

    /**
     * 动画载体
     */
    private ImageView loadingView;

    /**
     * 动画
     */
    private AnimationDrawable animation;
    /**
     * 动画是否开启
     */
    private boolean isAnimaStarted;


    public LoadingWhiteView(Context context)
    {
        super(context);
        init();
    }

    public LoadingWhiteView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.custom_loading_white_layout,this,true);
        loadingView = (ImageView) findViewById(R.id.iv_white_loading);

        try
        {
            // Uses the plain Resources of this view, not the skin library that LoadingCircleView
            // uses.
            animation = (AnimationDrawable) getResources().getDrawable(R.drawable.loadingview_white_anims);
            loadingView.setImageDrawable(animation);
        }
        catch(Resources.NotFoundException exception)
        {
            // Only logs the missing drawable; the animation field keeps its null value.
            Logger.e(TAG,"init failed: " + exception.getMessage());
        }
        // Started outside the try, whatever the flag says; the flag remains false after
        // construction.
        animation.start();
    }
    /**
     * 开启动画
     *
     */
    public void startAni()
    {
        // A repeated startAni is skipped only after an earlier startAni has set the flag.
        if (!isAnimaStarted)
        {
            animation.start();
        }
        isAnimaStarted = true;
    }

    /**
     * 停止动画
     *
     */
    public void stopAni()
    {
        // Stops without checking the flag, so stopAni can be called any number of times.
        animation.stop();
        isAnimaStarted = false;
    }

    /**
     * 获取当前动画状态
     * @return true表示正在播放 false表示动画未开启
     */
    public boolean isAnimationStarted(){
        return isAnimaStarted;
    }
}
