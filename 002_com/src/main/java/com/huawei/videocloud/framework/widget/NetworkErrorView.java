/*
 * Inflates the network-error layout into this frame and keeps its container and message text.
 * setNetworkBgWhite recolors both of them through the skin library, and until it is called they
 * keep the colors from the layout file.
 */
package com.huawei.videocloud.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.videocloud.framework.R;

import skin.support.content.res.SkinCompatResources;

/**
 * 网络异常界面
 *
 */
public class NetworkErrorView extends FrameLayout
{
    /**
     * 异常界面
     */
    private RelativeLayout networkLayout;
    /**
     * 提醒文字展示
     */
    private TextView remindTV;


    /**
     * 上下文
     */
    private Context context;

    /**
     * 构造函数
     * @param context 上下文
     */
    public NetworkErrorView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性值
     */
    public NetworkErrorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 资源初始化
     */
    private void init()
    {
        // With attachToRoot true the layout's children join this frame, so the lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.network_error_layout, this, true);
        networkLayout = (RelativeLayout)this.findViewById(R.id.network_layout);
        remindTV = (TextView)this.findViewById(R.id.tv_remind);
    }

    /**
     * 设置网络异常背景白色
     */
    public void setNetworkBgWhite(){
        // Colors come from SkinCompatResources, so the active skin decides the actual values of c3
        // and c6; the call is needed for the white look.
        networkLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(),
            R.color.c3));
        remindTV.setTextColor(SkinCompatResources.getColor(getContext(),
            R.color.c6));
    }


}
