/*
 * Shows one single-line text tab per adapter page in a horizontally scrolling row and keeps the
 * highlighted tab in step with the pager in both directions. setViewPager rebuilds the tabs and
 * registers the inner listener. A tap goes through setSelectedPosition, which moves the pager. A
 * page change made by swiping reaches the strip through PageListener, which then forwards each
 * callback to the delegate. Style values sit in fields: updateTabStyles pushes them onto every
 * tab, and onDraw paints the underline, dividers and indicator from them, so a setter either
 * restyles the tabs or only invalidates. Tabs exist only after setViewPager, and the pager it is
 * given needs an adapter.
 */
package com.huawei.videocloud.ui.content.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page titled with the page title, with an indicator under
 * the selected tab and an underline across the strip. The colour setters take colour values.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The scroll view's only child. Tabs are added in adapter order, so a child's index equals its
     * page position, which updateTabStyles and onDraw both rely on.
     */
    private final LinearLayout tabsContainer;
    /**
     * One Paint is reused for every shape, so its colour is set again before each one is drawn.
     */
    private final Paint paint = new Paint();
    private ViewPager pager;
    /**
     * A single instance, so the remove in setViewPager finds the copy added by an earlier call.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * Receives every pager callback after the strip has handled it; null means the callbacks stop
     * at the strip.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnTabClickListener tabClickListener;
    /**
     * Index of the highlighted tab. If it lies outside the tabs, no tab is styled as selected and
     * onDraw draws no indicator.
     */
    private int selectedPosition = 0;
    /**
     * Both text sizes are in sp, because updateTabStyles applies them with COMPLEX_UNIT_SP; for
     * example, 15 becomes 15 sp.
     */
    private int textSize = 15;
    private int selectedTextSize = 15;
    /**
     * The colour fields start at 0, a fully transparent colour, until their setters are called.
     */
    private int textColor;
    private int selectedTextColor;
    private int indicatorColor;
    private int underlineColor;
    private int dividerColor;
    /**
     * Pixels left clear at the top and at the bottom of each divider line.
     */
    private int dividerPadding;
    /**
     * Height in pixels of the indicator bar; with 3 on a 48 px strip, the bar covers rows 45 to
     * 48.
     */
    private int indicatorHeight = 3;
    /**
     * Pixels of padding on the left and right of each tab, passed to setPadding as raw pixels.
     */
    private int tabPadding = 12;
    private Typeface typeface = Typeface.DEFAULT;
    private int typefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to at least the strip's width when the tabs are narrower, so
        // the underline, drawn to the container's width, spans the whole strip.
        setFillViewport(true);
        // A scroll view is a ViewGroup and skips onDraw by default; without this line no
        // underline, divider or indicator would appear.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Set again on each reload: the strip stays one listener of the pager.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // Starts the highlight at the pager's current page, so it is right before any page
        // callback arrives.
        selectedPosition = pager.getCurrentItem();
        // Old tabs are cleared first, so calling this again replaces the tabs instead of appending
        // a second set.
        tabsContainer.removeAllViews();
        // The adapter must not be null; the count is read again on each pass.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            // A final copy of i for the click listener to capture, so each tab reports its own
            // position.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The strip and the pager are updated before the tab listener hears of the
                    // tap. When the page actually changes, the pager also calls onPageSelected,
                    // which restyles the tabs again.
                    setSelectedPosition(position);
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(position);
                    }
                }
            });
            // Each tab is only as wide as its text plus padding, so once the tabs together are
            // wider than the strip, the row scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Applies the current size, colour, padding and typeface to the newly made tabs.
        updateTabStyles();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    /**
     * No range check is made. Without a pager only the highlight changes; with one, the pager is
     * asked to show that page as well.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (pager != null) {
            pager.setCurrentItem(position);
        }
        updateTabStyles();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateTabStyles();
    }

    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        updateTabStyles();
    }

    /**
     * The argument is used as the colour itself and goes straight to TextView.setTextColor in
     * updateTabStyles.
     */
    public void setTextColorResource(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    /**
     * The indicator, underline and divider values are read only in onDraw, so a redraw is enough
     * and the tabs are not restyled.
     */
    public void setIndicatorColorResource(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setUnderlineColorResource(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setTabpaddingLeftRight(int tabPadding) {
        this.tabPadding = tabPadding;
        updateTabStyles();
    }

    /**
     * Sets the padding at each side of a tab, as the caller worked it out from the free width.
     */
    public void setisSet(int padding) {
        setTabpaddingLeftRight(padding);
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    /**
     * For each tab, the selected size and colour are chosen when its index equals selectedPosition
     * and the plain ones otherwise, and the padding and typeface are applied to every tab. For
     * example, with four tabs and selectedPosition 2, tab 2 gets selectedTextSize and the other
     * three get textSize. It ends with invalidate so that the indicator moves too.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : textSize);
            tab.setTextColor(selected ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // A one-pixel underline along the bottom row. Its width is the container's, so it also
        // runs under tabs that are scrolled out of view, because the canvas is in the scrolled
        // content's coordinates.
        canvas.drawRect(0, height - 1, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // Draws one divider fewer than there are tabs, at each tab's right edge, so three tabs
        // give two dividers and none follows the last tab.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, paint);
        }
        // getChildAt gives null for an index outside the children, for example before any tabs
        // exist, and the indicator is then skipped.
        View selected = tabsContainer.getChildAt(selectedPosition);
        if (selected != null) {
            paint.setColor(indicatorColor);
            // The indicator covers the selected tab's whole width, padding included, and is drawn
            // after the underline, so it lies on top of it.
            canvas.drawRect(selected.getLeft(), height - indicatorHeight, selected.getRight(), height, paint);
        }
    }

    /**
     * Called after a tapped tab has already been selected in the strip and the pager.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The strip is restyled before the delegate is called, so the delegate sees the new
            // highlight already in place.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
