/*
 * Adapts a ScrollView to the pull-to-refresh base class, building a MyScrollView as the scrolled
 * view and passing the load-more listener to it. It moves a caller's content into that scroll
 * view. It tells the base when a pull down is possible (scrolled to the top) and when a pull up is
 * possible (scrolled to the bottom).
 */
package com.huawei.videocloud.framework.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.huawei.videocloud.framework.widget.refresh.core.PullToRefreshBase;
import com.huawei.videocloud.framework.widget.refresh.listener.ILoadMoreDataListener;
import com.huawei.videocloud.framework.widget.scrollview.MyScrollView;
import com.elrotec.framework.plugable.Logger;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView>
{
    private static final String TAG = "PullToRefreshScrollView";
    
    public PullToRefreshScrollView(Context context)
    {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs)
    {
        // The attrs are not passed on. Building a MyScrollView is what lets
        // setLoadMoreDataListener below pass its type check.
        MyScrollView scrollView = new MyScrollView(context);

        return scrollView;
    }

    @Override
    protected void setLoadMoreDataListener(ILoadMoreDataListener listener)
    {
        // If the refreshable view is any other ScrollView, the listener is ignored.
        if(mRefreshableView instanceof MyScrollView)
        {
            ((MyScrollView)mRefreshableView).setLoadMoreDataListener(listener);
        }
    }
    
    public void setContentView(View contentView)
    {
        ScrollView child = getRefreshableView();
        ViewParent parent = contentView.getParent();
        
        // A content view with no parent is not added anywhere, so the call then does nothing.
        if(parent != null)
        {
            ViewGroup pGroup = (ViewGroup) parent;
            pGroup.removeView(contentView);
            // This view is appended after the parent's other children, not put at the content
            // view's old index. A ScrollView takes only one direct child, so the addView below
            // throws if the scroll view already holds one.
            pGroup.addView(this);
            
            child.addView(contentView);
        }
    }
    
    @Override
    protected boolean isReadyForPullDown()
    {
        return mRefreshableView.getScrollY() == 0;
    }

    /**
     * 
     * Whether the scroll view has been scrolled to the bottom of its content
     * @return
     */
    @Override
    protected boolean isReadyForPullUp()
    {
        boolean result = false;

        if (null == mRefreshableView)
        {
        	Logger.w("scrollview", "Refreshable view can not be null.");
        }
        else
        {
        	View child = mRefreshableView.getChildAt(0);  

        	if (null != child)
        	{
        		Logger.d("scrollview", "scrollY()" + mRefreshableView.getScrollY() + "getHeight" + child.getHeight() + "getHeight)" + getHeight());
        		Logger.d("scrollview", "result" + (mRefreshableView.getScrollY() >= (child.getHeight() - getHeight())));
        		// The bound uses this view's height, not the scroll view's. With a child 2000 px
        		// tall and this view 800 px tall, the result is true once scrollY reaches 1200.
        		// With no child, or a null scroll view, the result stays false.
        		result = mRefreshableView.getScrollY() >= (child.getHeight() - getHeight());//PullToRefreshBase 的高度
        	}
         }
        return result;
    }
    
    @Override
    protected String getLogTag()
    {
    	return TAG;
    }
    
}
