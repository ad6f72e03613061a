/*
 * Inflates a circular loading layout and starts a frame animation at construction, loading it
 * through the skin library. startAni and stopAni drive that animation and track it in a boolean
 * flag. The flag begins false even though init has already started the animation, so it records
 * calls to these two methods rather than actual playback.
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

import skin.support.content.res.SkinCompatResources;

/**
 * 加载圆形自定义View.
 */
public class LoadingCircleView extends FrameLayout
{
    private static final String TAG = "LoadingCircleView";

    /**
     * loadingView 动画载体
     */
    private ImageView loadingView;

    /**
     * 动画
     */
    private AnimationDrawable animation;

    /**
     * 动画是否播放
     */
    private boolean isAnimaStarted;

    /**
     * 构造函数；
     *
     * @param context 上下文
     */
    public LoadingCircleView(Context context)
    {
        super(context);
        init();
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性值
     */
    public LoadingCircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * 界面元素初始化；
     *
     */
    private void init()
    {
        // 加载布局文件资源
        LayoutInflater.from(getContext()).inflate(R.layout.custom_loading_circle_layout, this, true);
        loadingView = (ImageView)findViewById(R.id.iv_loading);

        // 循环播放动画
        try {
            // SkinCompatResources resolves the drawable through the skin-support library, so the
            // active skin can supply this animation.
            animation = (AnimationDrawable)SkinCompatResources.getDrawable(getContext(),R.drawable.loadingview_anim);
            loadingView.setImageDrawable(animation);
            animation.start();

        }
        catch(Resources.NotFoundException exception)
        {
            // On failure the animation field stays null and the image keeps whatever the layout
            // gave it; startAni and stopAni check for null for this case.
            Logger.e(TAG,"init failed:" + exception.getMessage());
        }
    }

    /**
     * 开启动画
     *
     */
    public void startAni()
    {
        // The flag prevents repeated start calls, but the first startAni after construction still
        // calls start, because init leaves the flag false.
        if (!isAnimaStarted && animation != null)
        {
            animation.start();
        }
        // The flag is set even when animation is null, so isAnimationStarted can report true with
        // nothing playing.
        isAnimaStarted = true;
    }

    /**
     * 停止动画
     *
     */
    public void stopAni()
    {
        if (animation != null)
        {
            animation.stop();
        }
        // The flag is cleared whether or not an animation exists.
        isAnimaStarted = false;
    }

    /**
     * 获取动画是否播放状态
     * @return 动画播放状态
     */
    public boolean isAnimationStarted(){
        // Returns the flag kept by startAni and stopAni, not the drawable's own running state.
        return isAnimaStarted;
    }
}
