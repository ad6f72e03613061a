/*
 * Shows an empty-state screen with an icon and a message. A click on the ll_no_data_view area is
 * passed to a TryAgainListener if one is set, and is otherwise ignored. Callers can hide the icon
 * or change the message.
 */
package com.huawei.videocloud.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.videocloud.framework.R;

/**
 * 异常数据界面
 *
 */
public class NoDataView extends FrameLayout
{
    /**
     * 无数据界面
     */
    private View noDataView;

    /**
     * 提醒文字展示
     */
    private TextView remindView;

    /**
     * 异常数据界面Icon
     */
    private ImageView mNoDataIcon;

    /**
     * 上下文
     */
    private Context context;

    private TryAgainListener tryAgainListener;


    /**
     * 构造函数
     * @param context 上下文
     */
    public NoDataView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 数据
     */
    public NoDataView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * init方法
     */
    private void init()
    {
        LayoutInflater.from(context).inflate(R.layout.no_data_layout, this, true);
        mNoDataIcon = (ImageView)this.findViewById(R.id.nodata_icon);
        remindView = (TextView)this.findViewById(R.id.tv_remind);
        noDataView = this.findViewById(R.id.ll_no_data_view);
        // The listener field is read at click time, so setTryAgainListener works whether it is
        // called before or after init.
        noDataView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(tryAgainListener != null){
                    tryAgainListener.tryAgain();
                }
            }
        });
    }

    /**
     * 隐藏ICON
     * @param isGone 是否隐藏
     */
    public void hideIcon(boolean isGone){
        // GONE frees the icon's space in the layout, not just its drawing.
        mNoDataIcon.setVisibility(isGone ? GONE : VISIBLE);
    }

    /**
     *
     * @param remindValue 展示文字
     */
    public void setRemindView(String remindValue)
    {
        // A null value keeps the current message; an empty string clears it.
        if (null != remindValue)
        {
            // Looks the TextView up again if the field is null, using the same id as init.
            if(remindView == null) {
                remindView = (TextView)this.findViewById(R.id.tv_remind);
            }
            remindView.setText(remindValue);
        }
    }
    /**
     * Callback run when the no-data area is clicked.
     */
    public interface TryAgainListener{
        void tryAgain();
    }

    /**
     * Replaces any earlier listener; passing null makes clicks do nothing.
     */
    public void setTryAgainListener(TryAgainListener listener){
        this.tryAgainListener = listener;
    }
}
