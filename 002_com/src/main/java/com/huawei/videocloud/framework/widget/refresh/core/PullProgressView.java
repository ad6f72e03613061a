/*
 * Shows a looping frame animation and a one-line status text inside a FrameLayout used as a
 * refresh indicator. The animation drawable is chosen once at construction by the skin check. The
 * isAnimaStarted flag couples start, show and stop, so repeated show or start(false) calls do not
 * restart a running animation. The text side is set to either a "pull" or a "refreshing" string,
 * and refreshingSuccess hides it.
 */
package com.huawei.videocloud.framework.widget.refresh.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.videocloud.framework.R;
import com.huawei.videocloud.framework.utils.AppUtils;
import com.elrotec.framework.plugable.Logger;

/**
 * 显示自定义刷新进度图标<br>
 *<p></p>
 */
public class PullProgressView extends FrameLayout
{
    private static final String TAG = "PullProgressView";
    
    private TextView mLoadingText;
    
    /** 用于中间的加载动画图 */
    private ImageView loadImagviewAnim;

    /** 中间加载gif的动画 */
    private AnimationDrawable animation;
    
	private String mRefreshKey;
	
	/**
	 * Set only by start(true) and cleared only by stop(). It is the guard read by start(false) and
	 * show.
	 */
	private boolean isAnimaStarted = false;
    
    public PullProgressView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();

    }

    public PullProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public PullProgressView(Context context)
    {
        super(context);
        init();
    }
    
    private void init()
    {
    	// Inflating with attachToRoot true makes the layout's views children of this frame, which
    	// is why findViewById on this finds them.
    	LayoutInflater.from(this.getContext()).inflate(R.layout.pull_to_refresh_progress_layout, this, true);
		this.loadImagviewAnim = (ImageView)this.findViewById(R.id.load_imagview_anim);
		mLoadingText = (TextView)this.findViewById(R.id.loading_text);

		// The cast requires the drawable to be an animation list. A missing resource is only
		// logged, and animation keeps its null default.
		try {
			if (AppUtils.isTelnorDarkSkin()) {
				this.animation = (AnimationDrawable) this.getResources().getDrawable(R.drawable.loadingview_anim_telnor_dark);
			} else {
				this.animation = (AnimationDrawable) this.getResources().getDrawable(R.drawable.loadingview_anim);
			}
			loadImagviewAnim.setImageDrawable(this.animation);
		} catch (Resources.NotFoundException e) {
			Logger.e(TAG, "init failed: " + e.getMessage());
		}
    }
    
    public void start()
    {
        start(true);
    }
    
    public void start(boolean isStart)
    {
    	// true always starts and sets the flag. false starts only when the flag is clear, so it
    	// can be called repeatedly.
    	if(isStart){
			this.loadImagviewAnim.setVisibility(View.VISIBLE);
    		this.animation.start();
			isAnimaStarted = true;
    	}else{
			if (!isAnimaStarted) { // 要防止反复调用start函数
				start(true);
			}
    	}
    }
    
	public boolean isAnimationStarted() {
		return isAnimaStarted;
	}

	public int getLength() {
		return 4;
	}
    
    /**
     * alpha and scrollY are not used. The call only makes sure the animation is running.
     */
    public void show(int alpha, int scrollY)
    {
		if (!isAnimaStarted) { // 要防止反复调用start函数
			start(true);
		}
		return;
    }
    
    public void stop()
    {
    	this.animation.stop();
		// INVISIBLE keeps the image's space in the layout, unlike the GONE used for the text in
		// refreshingSuccess.
		this.loadImagviewAnim.setVisibility(View.INVISIBLE);
		isAnimaStarted = false;
    }
    
	public void setImage(int resId, float width, float height) {
		// nothing to do
	}
    
	/**
	 * 
	 * Set the loading text Visibility<br>
	 * <br>
	 * 
	 * @param ispull
	 *            true;显示下来刷新
	 *            false：显示正在刷新
	 */
	public void setLoadingTextVisibility(boolean ispull) {
		// Both branches make the text visible; only the string resource differs.
		if (ispull) {
			mLoadingText.setVisibility(View.VISIBLE);
			mLoadingText.setText(R.string.m_pull_to_refresh);
		}else{//正在刷新
			mLoadingText.setVisibility(View.VISIBLE);
			mLoadingText.setText(R.string.m_refreshing);
		}
		
	}
    
    /**
     * 转化两位字符串
     * @param value
     * @return
     */
    private String getDoubleString(int value)
    {
    	// A negative value gives "00", 0 to 9 gets a leading zero (7 gives "07"), and larger
    	// values print as is (123 gives "123").
    	String result = "";
    	
    	if(value<0)
    	{
    		result = "00";
    	}
    	else if(value<10)
    	{
    		result = "0" + value;
    	}
    	else
    	{
    		result = String.valueOf(value);
    	}
    	
    	return result;
    }
    
    public void refreshingSuccess()
    {
    	mLoadingText.setVisibility(View.GONE);
    }
    
	public void refreshKey(String key) {
		// The key is only stored and logged here.
		this.mRefreshKey = key;
		Logger.d(TAG, "refreshKey: " + this.mRefreshKey);
	}
}
