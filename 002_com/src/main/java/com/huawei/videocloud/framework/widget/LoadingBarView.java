/*
 * Shows a loading indicator that starts a frame animation from its layout's image as soon as the
 * view is built. Callers can switch between that animated image and a text message, or swap in a
 * white animation. showLoadText and showLoadImage each set the visibility of both children and
 * recolor the inner root view, so whichever was called last decides what is shown.
 */
package com.huawei.videocloud.framework.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.videocloud.framework.R;
import com.elrotec.framework.plugable.Logger;

/**
 * loading bar
 *
 */

public class LoadingBarView extends FrameLayout {

    private static final String TAG = "LoadingBarView";

    private Context context;

    private View rootView;

    private ImageView ivLoading;

    private AnimationDrawable animationDrawable;

    private TextView loadText;

    public LoadingBarView(Context context){
        // The one-argument constructor delegates here, so both paths store the context and run
        // init.
        this(context, null);
    }

    public LoadingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    private void init() {
        // Passing this with attachToRoot true adds the layout's children to this FrameLayout,
        // which is why the findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.custom_loadingbar_layout, this, true);
        rootView = this.findViewById(R.id.root_view);
        ivLoading = (ImageView) this.findViewById(R.id.iv_loading);
        loadText = (TextView) this.findViewById(R.id.tv_loading);

        // The cast requires the layout's image to carry an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        animationDrawable.start();

        // Color value 0 is fully transparent, so the outer frame draws nothing; the visible
        // background comes from rootView, which the show methods recolor.
        setBackgroundColor(0);
    }

    /**
     * 加载条动画修改为白色
     */
    public void setWhiteAnim(){
        animationDrawable.stop();
        try
        {
            AnimationDrawable tmpAnimationDrawable =  (AnimationDrawable) getResources().getDrawable(R.drawable.loadingview_white_anim);
            ivLoading.setImageDrawable(tmpAnimationDrawable);
            tmpAnimationDrawable.start();
        }
        catch(Resources.NotFoundException exception)
        {
            // When the white drawable is missing, the image keeps its original drawable, and that
            // animation stays stopped.
            Logger.e(TAG,"setWhiteAnim: " + exception.getMessage());
        }
        setBackgroundColor(0);
    }

    /**
     * 展示加载等待文字
     * @param textValue 文字内容
     */
    public void showLoadText(String textValue){
        // A null value leaves both children as they are, while an empty string still hides the
        // image and shows an empty text.
        if(null == textValue){
            Logger.d(TAG,"showLoadText: textValue is null return");
            return;
        }

        ivLoading.setVisibility(GONE);
        loadText.setText(textValue);
        loadText.setVisibility(VISIBLE);
        // Text mode uses a transparent root, unlike image mode, which fills the root with the
        // network_bg color.
        rootView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 展示加载等待图片动画
     */
    public void showLoadImage() {
        ivLoading.setVisibility(VISIBLE);
        loadText.setVisibility(GONE);
        rootView.setBackgroundColor(getResources().getColor(R.color.network_bg));
    }

    /**
     * 获取等待文字的UI
     * @return 文字UI
     */
    public TextView getLoadingText()
    {
        // Returns the inner TextView itself, so callers can change its style or text directly.
        return loadText;
    }
}
