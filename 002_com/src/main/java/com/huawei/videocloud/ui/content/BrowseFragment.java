/*
 * Shows the home browse screen: the second-level home tabs are fetched from the content service
 * and laid out as a tab strip over a pager of child fragments. onViewCreated sends the request
 * with the home id from LoginConfig. homeHandler gets the reply, turns each Category into a
 * VodCategory, sizes the tab padding, binds the adapter and strip, and selects a page 100 ms later
 * through DelayedSelectRunnable. Page and host selection changes are passed on to the child pages.
 * The helper classes in this package read and write the package-private fields (categories,
 * currentTabIndex, pendingInit, tabStrip, pagerAdapter). Login, logout and VIP order events
 * refresh the VIP icon.
 */
package com.huawei.videocloud.ui.content;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.android.jazz.R;
import com.huawei.videocloud.controller.content.bean.VodCategory;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.IEventListener;
import com.huawei.videocloud.framework.component.eventbus.Subscriber;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.ScreenUtils;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.ui.base.BaseFragment;
import com.huawei.videocloud.ui.content.adapter.BrowsePagerAdapter;
import com.huawei.videocloud.framework.widget.LoadingCircleView;
import com.huawei.videocloud.ui.content.view.NetworkExceptionView;
import com.huawei.videocloud.framework.widget.NoDataView;
import com.huawei.videocloud.ui.content.view.PagerSlidingTabStrip;
import com.huawei.videocloud.ui.content.view.RecommendTopBar;
import com.huawei.videocloud.ui.main.view.CustomViewPager;
import com.huawei.videocloud.util.DensityUtil;
import com.huawei.videocloud.util.NetWorkUtils;
import com.huawei.videocloud.util.StaticClass;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.content.IServiceContent;
import com.elrotec.plugable.api.subscribe.IServiceSubscribe;
import com.elrotec.plugable.api.videosdk.data.Category;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public final class BrowseFragment extends BaseFragment implements ViewPager.OnPageChangeListener
{
    private RecommendTopBar topBar;

    private CustomViewPager viewPager;

    private LinearLayout contentLayout;

    private LoadingCircleView loadingView;

    private NetworkExceptionView networkExceptionView;

    private NoDataView noDataView;

    private RelativeLayout tabContainer;

    PagerSlidingTabStrip tabStrip;

    BrowsePagerAdapter pagerAdapter;

    /**
     * Tab list from the last success reply, shared with the pager adapter and TabSelectListener.
     * It is null until the first success message, and the error message code relies on that to
     * decide whether to show the error view.
     */
    List<VodCategory> categories = null;

    private Subscriber loginSubscriber;

    /**
     * Set by TabSelectListener to the category of the clicked tab.
     */
    VodCategory currentCategory;

    private View topView;

    private ImageView vipIcon;

    private ImageView downloadIcon;

    /**
     * Set by ExceptionRetryListener before it re-initialises the activity; externalInitFragment
     * clears it and requests the tabs again.
     */
    boolean pendingInit = false;

    /**
     * Becomes true once a non-empty tab list has been applied; until then externalInitFragment
     * only refreshes the VIP icon.
     */
    private boolean dataLoaded = false;

    /**
     * Tab index set by TabSelectListener; used as the start page when the pager is rebound and by
     * DelayedSelectRunnable to pick the page to select.
     */
    int currentTabIndex = 0;

    /**
     * Guards externalInitFragment, which touches views, until onViewCreated has run.
     */
    private boolean viewCreated = false;

    /**
     * Pixel width of all tab titles joined together at 15dp text, used to spread the leftover
     * width as tab padding.
     */
    private float tabStripWidth = 0.0f;

    private String tabTitles = "";

    /**
     * Page last reported by onPageSelected; -1 means no page has been selected yet.
     */
    private int curPosition = -1;

    /**
     * Whether the host has this fragment selected, so onResume re-selects the child page only
     * while it is visible.
     */
    private boolean fragmentSelected = false;

    /**
     * The subscriber is created here but only listens between register in onCreate and unregister
     * in onDestroy; events of any other type are logged and ignored.
     */
    public BrowseFragment()
    {
        loginSubscriber = EventBusFactory.getInstance().getCommon().getSubscriber(new IEventListener()
        {
            public final void handlerMessage(EventMessage eventMessage)
            {
                String type = eventMessage.getType();
                Logger.d("BrowseFragment", "eventType = " + type);
                switch (type)
                {
                    case "event_login_success":
                    case "event_logout_success":
                    case "order_vip_package_success":
                        updateVipState();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The adapter is created while categories is still null; the real list is given to it later
     * through setCategoryList in homeHandler.
     */
    public final void onCreate(Bundle savedInstanceState)
    {
        Logger.d("BrowseFragment", "onCreate ");
        super.onCreate(savedInstanceState);
        pagerAdapter = new BrowsePagerAdapter(getActivity().getSupportFragmentManager(), categories);
        loginSubscriber.register();

    }

    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState)
    {
        // Content, loading, network error and no-data views are toggled so that exactly one of
        // them is visible, by showLoading, showNetworkError, showNoData and the success path of
        // homeHandler.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_browse_layout, null);
        Logger.d("BrowseFragment", "onCreateView start ");
        contentLayout = (LinearLayout)view.findViewById(R.id.content_layout);
        networkExceptionView = (NetworkExceptionView)view.findViewById(R.id.network_exception_layout);
        networkExceptionView.setOnClickListener(new ExceptionRetryListener(this));
        loadingView = (LoadingCircleView)view.findViewById(R.id.loading_layout);
        noDataView = (NoDataView)view.findViewById(R.id.no_data_layout);
        // status bar
        topView = view.findViewById(R.id.view_top);
        RelativeLayout.LayoutParams layoutParams_statusbar = (RelativeLayout.LayoutParams)topView.getLayoutParams();
        // The status bar spacer is as tall as the status bar from KitKat on, and zero height on
        // older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            layoutParams_statusbar.width = ScreenUtils.getDisplayWidth();
            layoutParams_statusbar.height = ScreenUtils.getStatusBarHeight();

        }
        else
        {
            layoutParams_statusbar.width = ScreenUtils.getDisplayWidth();
            layoutParams_statusbar.height = 0;
        }
        topView.setLayoutParams(layoutParams_statusbar);
        Logger.w("BrowseFragment", "ScreenUtils: " + layoutParams_statusbar.width + ", " + layoutParams_statusbar.height);
        // actionbar
        topBar = (RecommendTopBar)view.findViewById(R.id.browse_tab_search);
        vipIcon = (ImageView)topBar.findViewById(R.id.iv_vip);
        downloadIcon = (ImageView)topBar.findViewById(R.id.iv_download);
        topBar.setOnTopBarItemSelectedListener(new TopBarActionListener(this));
        tabContainer = (RelativeLayout)view.findViewById(R.id.browse_tab_layout);
        tabStrip = (PagerSlidingTabStrip)view.findViewById(R.id.tabLayout);
        // Text size 15 matches the 15dp used when measuring titles for tabStripWidth, so the
        // padding maths fits the drawn text.
        tabStrip.setTextSize(15);
        tabStrip.setSelectedTextSize(15);
        tabStrip.setDividerPadding(0);
        tabStrip.setIndicatorHeight(DensityUtil.dip2px(getContext(), 3f));
        tabStrip.setDividerColor(android.R.color.transparent);
        // Colours come through SkinCompatResources, so they follow the active skin.
        tabStrip.setTextColorResource(SkinCompatResources.getColor(getContext(), R.color.c2));
        tabStrip.setSelectedTextColorResource(SkinCompatResources.getColor(getContext(), R.color.c1));
        tabStrip.setIndicatorColorResource(SkinCompatResources.getColor(getContext(), R.color.c1));
        tabStrip.setUnderlineColorResource(SkinCompatResources.getColor(getContext(), R.color.c3));
        tabStrip.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        viewPager = (CustomViewPager)view.findViewById(R.id.tab_pager);
        viewPager.setScanScroll(true);
        // The screen stays in the loading state until homeHandler gets a reply.
        showLoading();
        return view;
    }

    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("BrowseFragment", "onViewCreated start ");
        // viewCreated must be set before externalInitFragment, which returns early while it is
        // false.
        viewCreated = true;
        externalInitFragment();
        requestHomeTabs();
    }

    public final void onResume()
    {
        Logger.d("BrowseFragment", "browser onResume");
        super.onResume();
        updateVipState();
        boolean downLoadOpen = StaticClass.isDownLoadOpen();
        Logger.d("BrowseFragment", "showDown: support download " + downLoadOpen);
        downloadIcon.setVisibility(downLoadOpen ? View.VISIBLE : View.GONE);
        // The auto-selected flag is used up once: a resume right after auto-selection only clears
        // it, and later resumes re-select the child page while this fragment is selected.
        if (isAutoSelected())
        {
            setAutoSelected(false);
        }
        else if (fragmentSelected)
        {
            restoreSelectedPage();
        }
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    /**
     * Forwards selection to the current child page, falling back to page 0 when curPosition is out
     * of range; for example, curPosition -1 with four categories selects page 0.
     */
    private void restoreSelectedPage()
    {
        if (isAutoSelected())
        {
            Logger.i("BrowseFragment", "selectedPageOnResume: is autoSelected return");
            return;
        }

        int position =  curPosition;
        if (curPosition < 0 || curPosition > categories.size() - 1)
        {
            Logger.d("BrowseFragment", "curPosition is out of mListVodCategory, return.");
            position =  0;
        }
        // Stops when the adapter has no pages yet, before the adapter is asked for a page.
        if (pagerAdapter.getCount() == 0)
        {
            Logger.i("BrowseFragment", "selectedPageOnResume: adapter counter is 0 return");
            return;
        }
        // getFragment can return null when the page has not been created yet, so nothing is
        // forwarded then.
        BaseFragment curFragment =  (BaseFragment)pagerAdapter.getFragment(position);
        if (curFragment == null)
        {
            Logger.d("BrowseFragment", "curFragment is null, return.");
            return;
        }
        curFragment.onFragmentSelected();
    }

    public final void onFragmentSelected()
    {
        super.onFragmentSelected();
        fragmentSelected = true;
        restoreSelectedPage();
    }

    /**
     * Unlike restoreSelectedPage, there is no fallback to page 0; an out-of-range curPosition
     * skips notifying any child.
     */
    public final void onFragmentUnSelected()
    {
        fragmentSelected = false;
        if (curPosition < 0 || curPosition > categories.size() - 1)
        {
            Logger.d("BrowseFragment", "curPosition is out of mListVodCategory, return.");
            return;
        }
        BaseFragment curFragment =  (BaseFragment)pagerAdapter.getFragment(curPosition);
        if (curFragment == null)
        {
            Logger.d("BrowseFragment", "curFragment is null, return.");
            return;
        }
        curFragment.onFragmentUnSelected();
    }

    /**
     * Unselects the previous page only when one exists and differs from the new one, so
     * re-selecting the same page does not unselect it. The new page is initialised before it is
     * selected, the reverse of the order used by DelayedSelectRunnable.
     */
    public final void onPageSelected(int position)
    {

        if (curPosition != -1 && curPosition != position)
        {
            BaseFragment curFragment = (BaseFragment)pagerAdapter.getFragment(curPosition);
            if (curFragment != null)
            {
                curFragment.onFragmentUnSelected();
            }
        }
        curPosition = position;
        BaseFragment curFragment = (BaseFragment)pagerAdapter.getFragment(position);
        if (curFragment != null)
        {
            curFragment.externalInitFragment();
            curFragment.onFragmentSelected();
        }
    }

    public final void onPageScrollStateChanged(int state)
    {
    }

    /**
     * The VIP state comes from the subscribe service only when the framework is initialised, and
     * is false otherwise. The icon is shown to non-VIP users and hidden for VIP users.
     */
    private void updateVipState()
    {
        boolean isVipUser;
        if (Framework.getInstance().isInitialized())
        {
            Logger.w("BrowseFragment", "showVip(), OdinFramework is not initialized, isVipUser is defalut value: " + false
                + ".");
            IServiceSubscribe svr =
                (IServiceSubscribe)Framework.getInstance().findService("subscribe.IServiceSubscribe");
            isVipUser = svr.isVip();
        }
        else
        {
            isVipUser = false;
        }
        Logger.d("BrowseFragment", "VipUtil.getInstance().isVipUser()" + isVipUser);
        vipIcon.setVisibility(isVipUser ? View.GONE : View.VISIBLE);
    }

    /**
     * Package-private so ExceptionRetryListener can switch back to loading before a retry.
     */
    final void showLoading()
    {
        contentLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        networkExceptionView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void showNetworkError()
    {
        contentLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkExceptionView.setVisibility(View.VISIBLE);
        // The same exception view shows an error variant when the network is available and a
        // no-network variant when it is not.
        boolean isNetConnect = NetWorkUtils.isNetworkAvailable(getActivity());
        if (isNetConnect)
        {
            networkExceptionView.showNetworkErrorView();
        }
        else
        {
            networkExceptionView.showNetworkNoView();
        }
    }

    private void showNoData()
    {
        contentLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkExceptionView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * The reply arrives asynchronously on homeHandler. If the content service is not found, no
     * request is sent and the loading view stays.
     */
    private void requestHomeTabs()
    {
        Logger.d("BrowseFragment", "sendRequest start.");
        String strCurrentId = LoginConfig.getInstance().getHomeId();
        Logger.d("BrowseFragment", "browsecategoryid" + strCurrentId);
        IServiceContent svr = (IServiceContent)Framework.getInstance().findService("content.IServiceContent");
        if (svr != null)
        {
            svr.getHomeSecondTabList(strCurrentId, homeHandler);
        }
    }

    /**
     * Has three outcomes: before the view exists it does nothing; after a retry it re-requests the
     * tabs, or shows the error view when there is no home id; otherwise, if no tabs have loaded,
     * it only refreshes the VIP icon.
     */
    public final void externalInitFragment()
    {
        Logger.d("BrowseFragment", "externalInitFragment start,");
        if (!viewCreated)
        {
            Logger.d("BrowseFragment", "view not init yet.");
            return;
        }
        if (pendingInit)
        {
            pendingInit = false;
            Logger.d("BrowseFragment", "initData start.");
            boolean needRequest = true;
            // Without a home id there is nothing to request, so the error view is shown straight
            // away.
            if (TextUtils.isEmpty(LoginConfig.getInstance().getHomeId()))
            {
                showNetworkError();
                needRequest = false;
            }
            if (needRequest)
            {
                Logger.e("BrowseFragment", "initData: start send request");
                requestHomeTabs();
            }
        }
        else if (!dataLoaded)
        {
            updateVipState();
        }
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the fragment,
     * so replies are handled on that thread.
     */
    private Handler homeHandler = new Handler()
    {
        public final void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Message code 60000002 shows the error view only before any list has loaded; a
                // later error keeps the tabs already shown.
                case 60000002:
                    if (categories == null)
                    {
                        showNetworkError();
                    }
                    break;
                // Codes 60000001 and 60000003 carry a List<Category> in obj and are handled the
                // same way.
                case 60000001:
                case 60000003:
                    List<Category> homeList = (List<Category>)msg.obj;
                    Logger.d("BrowseFragment", "homeList" + homeList);
                    List mSortCategoryModels = new ArrayList();
                    for (Category categoryModel : homeList)
                    {
                        VodCategory vodCategory = new VodCategory(categoryModel.getId(), categoryModel.getName());
                        mSortCategoryModels.add(vodCategory);
                    }
                    // If the server's list equals the one the current pager shows, nothing is
                    // rebuilt, which keeps the pager and the selected tab.
                    if (categories != null && categories.equals(mSortCategoryModels) && viewPager.getAdapter() != null)
                    {
                        Logger.i("BrowseFragment", "handleMessage: cache same to server return");
                        return;
                    }
                    // An empty reply still replaces categories with an empty list, so a later
                    // error message no longer shows the error view.
                    categories = mSortCategoryModels;
                    if (mSortCategoryModels.size() != 0)
                    {
                        categories = mSortCategoryModels;
                        dataLoaded = true;

                        List<VodCategory> homeTabList = categories;
                        // Titles are joined with no separator, so the measured width is just the
                        // total text width of all tabs.
                        StringBuilder builder = new StringBuilder();
                        String mTabTitle;
                        if (ArrayUtils.isEmpty(homeTabList))
                        {
                            mTabTitle = "";
                        }
                        else
                        {
                            for (VodCategory category : homeTabList)
                            {
                                builder.append(category.name);
                            }
                            mTabTitle = builder.toString();
                        }
                        tabTitles = mTabTitle;
                        tabStripWidth = StaticClass.getCharacterWidth(tabTitles, DensityUtil.dip2px(mContext, 15));

                        loadingView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.GONE);
                        networkExceptionView.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        // Usable width is the screen width minus 12dp on each side. The free space
                        // is split into 2*(n+1) gaps; for example, 1008px usable, 300px of titles
                        // and 3 tabs give (1008-300)/8 = 88.5px.
                        final int pinmuWidth = ScreenUtils.getDisplayMetricsWidth() - DensityUtil.dip2px(mContext, 12 * 2);
                        float distance = (pinmuWidth - tabStripWidth) / (2 * (categories.size() + 1));

                        Logger.d("BrowseFragment",
                            "pinmuWidth=" + pinmuWidth + "tabStripWidth=" + tabStripWidth + "getCount=" + categories.size()
                                + "distance=" + distance);
                        // With a single category the tab strip is hidden and only its page shows.
                        if (categories.size() == 1)
                        {
                            tabContainer.setVisibility(View.GONE);
                        }
                        else if (categories.size() == 2 || categories.size() == 3)
                        {
                            tabContainer.setVisibility(View.VISIBLE);
                            // The distance is in pixels. Below 28 the tabs use a fixed 6dp padding
                            // and start at the left; otherwise each tab gets distance as padding,
                            // with 24px more at both ends of the strip.
                            if (distance < 28)
                            {
                                int leftLeft = DensityUtil.dip2px(mContext, 6);
                                tabStrip.setTabpaddingLeftRight(leftLeft);
                                tabStrip.setPadding(leftLeft, 0, 0, 0);
                                tabStrip.setisSet(leftLeft);
                            }
                            else
                            {
                                int leftLeft = (int)distance;
                                tabStrip.setTabpaddingLeftRight(leftLeft);
                                tabStrip.setPadding(leftLeft + 24, 0, leftLeft + 24, 0);
                                tabStrip.setisSet(leftLeft);
                            }
                        }
                        else
                        {
                            // Four or more tabs always use the fixed 6dp padding from the left,
                            // without spreading.
                            tabContainer.setVisibility(View.VISIBLE);
                            int leftRight = DensityUtil.dip2px(mContext, 6);
                            tabStrip.setTabpaddingLeftRight(leftRight);
                            tabStrip.setPadding(leftRight, 0, 0, 0);
                            tabStrip.setisSet(leftRight);
                        }
                        // The list is given to the adapter before it is attached, so the pager
                        // sees the new page count when it binds.
                        pagerAdapter.setCategoryList(categories);
                        Logger.d("BrowseFragment","limit = " + viewPager.getOffscreenPageLimit());
                        viewPager.setAdapter(pagerAdapter);
                        // Jumps without animation to the last clicked tab index, which may be
                        // beyond the new list if it got shorter.
                        viewPager.setCurrentItem(currentTabIndex, false);
                        tabStrip.setViewPager(viewPager);
                        // Page changes reach onPageSelected through the tab strip, which was bound
                        // to the pager on the line above.
                        tabStrip.setOnPageChangeListener(BrowseFragment.this);
                        tabStrip.setOnTabClickListener(new TabSelectListener(BrowseFragment.this));
                        Logger.d("BrowseFragment", "mListVodCategory=========" + categories.size() + "adapter.getCount"
                            + pagerAdapter.getCount());
                        if (categories.size() > 0)
                        {
                            Handler mHandler = new Handler();
                            // The 100 ms delay lets the pager create its pages before
                            // DelayedSelectRunnable looks one up by currentTabIndex.
                            mHandler.postDelayed(new DelayedSelectRunnable(BrowseFragment.this), 100);
                        }
                        else if (categories.size() == 0)
                        {
                            showNoData();
                        }

                    }
                    else
                    {
                        showNoData();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Unregistering here balances the register in onCreate, so login events stop updating this
     * fragment's views.
     */
    public final void onDestroy()
    {
        super.onDestroy();
        homeHandler = null;
        loginSubscriber.unregister();
    }
}
