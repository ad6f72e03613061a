package com.huawei.videocloud.framework.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.videocloud.framework.R;
import com.elrotec.framework.plugable.Logger;

/**
 * 自定义等待弹框
 *
 */

public class LoadingProgressDialog extends ProgressDialog
{
	private static final String TAG = "LoadingProgressDialog";

	/**
	 * 窗口背景变暗参数
	 * 范围[0.0,1.0]
	 */
	private static final float INITIAL_BRIGHTNESS=0.1f;

	/**
	 * 是否使用详情页等待框布局
	 */
	private Boolean isFromDetail = false;

	/**
	 * 自定义view id
	 */
	private int mLayoutID = -1;

	/**
	 * 加载页面
	 */
	private ImageView iv;

	/**
	 * 动画
	 */
	private AnimationDrawable animation;

	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * @param context 上下文
	 */
	public LoadingProgressDialog(Context context)
	{
		super(context);
		mContext = context;
	}

	/**
	 * @param context 上下文
	 * @param layoutID layout文件id
	 */
	public LoadingProgressDialog(Context context,int layoutID)
	{
		super(context);
		mContext = context;
		mLayoutID = layoutID;

	}

	/**
	 * @param context 上下文
	 * @param isFromDetail true使用详情页等待框布局
	 */
	public LoadingProgressDialog(Context context,Boolean isFromDetail) {
		super(context);
		mContext = context;
		this.isFromDetail = isFromDetail;
	}
	/**
	 * 创建界面
	 *
	 * @param savedInstanceState save bundle
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// isFromDetail takes priority over mLayoutID. The value -1 means no custom layout id was
		// given.
		if(isFromDetail){
			setContentView(R.layout.loading_progress_detail_dialog);
		}else {
			if(-1 == mLayoutID) {
				setContentView(R.layout.loading_progress_dialog);
			}
			else {
				setContentView(mLayoutID);
			}
		}

		// Every possible layout has to contain an ImageView with id iv_loading, or the
		// setImageDrawable call below fails.
		iv=(ImageView)findViewById(R.id.iv_loading);
		try {
			animation = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.loadingview_anim);
		}
		catch(Resources.NotFoundException exception)
		{
			// After a failure animation is null, and show then throws a NullPointerException.
			Logger.e(TAG,"get animation failed:" + exception.getMessage());
		}
		iv.setImageDrawable(animation);
		setScreenBrightness();
		setCanceledOnTouchOutside(false);
		setCancelable(true);

	}

	/**
	 * 开始播放动画
	 */
	@Override
	public void show()
	{
		super.show();
		// The animation is started after super.show(), because onCreate, which assigns it, runs
		// during the first show.
		animation.start();
	}

	/**
	 * 关闭动画
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		// Before the dialog was ever shown, onCreate has not run and there is no animation yet.
		if (null != animation) {
			animation.stop();
		}

	}

	/**
	 * 设置窗口背景变暗程度
	 */
	private void setScreenBrightness(){
		Window window = getWindow();
		// getWindow is only non-null once the dialog is set up, so this is called from onCreate.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = INITIAL_BRIGHTNESS;
		window.setAttributes(lp);
	}
}
