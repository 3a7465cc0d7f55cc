// Stand-in for the Android support library's TabLayout, which support-v4 r7 lacks: own code, only the members this
// project calls. One equal-width tab per pager page; a tap on a tab moves the pager. It leaves the pager's single
// page-change listener to its owner and follows the pager's current page through the view tree's scroll events.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One equal-width tab per pager page, with a line under the selected tab that jumps rather than
 * slides. Unlike the library's TabLayout, it registers no page-change listener on the pager and
 * rechecks the current page on view-tree scroll events.
 */
public class TabLayout extends LinearLayout {

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;
    private int selectedPosition = -1;
    private final ViewTreeObserver.OnScrollChangedListener pagerWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    updateSelection();
                }
            };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(Color.WHITE);
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** Makes one tab per page of the pager's adapter, titled with the page title. */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        tabs.clear();
        // A pager without an adapter fails here with a NullPointerException, where the library's
        // TabLayout throws IllegalArgumentException.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            FrameLayout tabView = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            tabView.addView(title, centered());
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                    updateSelection();
                }
            });
            addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabs.add(new Tab(tabView));
        }
        selectedPosition = -1;
        updateSelection();
    }

    /** The tab at index, or null outside 0..count-1. */
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    private void updateSelection() {
        int current = pager == null ? -1 : pager.getCurrentItem();
        if (current == selectedPosition) {
            return;
        }
        selectedPosition = current;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setSelected(i == current);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(pagerWatcher);
        updateSelection();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(pagerWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedPosition >= 0 && selectedPosition < tabs.size()) {
            View tab = tabs.get(selectedPosition).view;
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(),
                    indicatorPaint);
        }
    }

    private static FrameLayout.LayoutParams centered() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public static final class Tab {

        private final FrameLayout view;
        private View customView;

        Tab(FrameLayout view) {
            this.view = view;
        }

        /** Shows the given view, centred, in place of the tab's title. */
        public Tab setCustomView(View customView) {
            this.customView = customView;
            view.removeAllViews();
            if (customView != null) {
                view.addView(customView, centered());
            }
            return this;
        }

        public View getCustomView() {
            return customView;
        }
    }
}
