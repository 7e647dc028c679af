// Stand-in for the banner pager fork (com.tallflix.bannerview): BannerViewPager, a ViewPager2 of
// banner pages that loops over its data, can show the neighbouring pages at the sides (reveal
// width, page margin, scaled side pages), turns pages by itself when auto play is on (paused with
// the lifecycle given), reports page changes with the data position once the page's view exists,
// and draws a dot indicator.
package com.tallflix.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout implements LifecycleEventObserver {
    private static final int PAGE_STYLE_MULTI_PAGE_SCALE = 8;
    private static final long INTERVAL = 3000L;

    public interface OnViewPageChangeCallback {
        void onPageSelected(int position, int realPosition);
    }

    private final ViewPager2 viewPager2;
    private final DotIndicator indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnPage = this::autoTurn;
    private final List<ViewPager2.PageTransformer> transformers = new ArrayList<>();
    private BaseBannerAdapter<T> adapter;
    private OnViewPageChangeCallback pageChangeCallback;
    private boolean autoPlay = true;
    private int pageMargin;
    private int revealLeft;
    private int revealRight;
    private int pageStyle;
    private float pageScale = 1f;
    private int pendingPage = RecyclerView.NO_POSITION;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager2 = new ViewPager2(context);
        addView(viewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new DotIndicator(context);
        int dot = (int) (6 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, dot * 3, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(indicator, params);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (adapter == null || adapter.getListSize() == 0) return;
                int real = adapter.getRealPosition(position);
                indicator.select(real, adapter.getListSize());
                reportSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) stopLoop();
                else if (state == ViewPager2.SCROLL_STATE_IDLE) startLoop();
            }
        });
        viewPager2.getChildAt(0).addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> reportSelected(pendingPage));
    }

    /**
     * Reports the selected page once its view exists: a page chosen before its pages are laid out
     * (new data, a new adapter) is reported by the layout that makes them.
     */
    private void reportSelected(int position) {
        pendingPage = position;
        if (position == RecyclerView.NO_POSITION || ((RecyclerView) viewPager2.getChildAt(0)).findViewHolderForAdapterPosition(position) == null) return;
        pendingPage = RecyclerView.NO_POSITION;
        if (pageChangeCallback != null) pageChangeCallback.onPageSelected(position, adapter.getRealPosition(position));
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    public void registerLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) startLoop();
        else if (event == Lifecycle.Event.ON_PAUSE) stopLoop();
        else if (event == Lifecycle.Event.ON_DESTROY) source.getLifecycle().removeObserver(this);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) stopLoop();
    }

    public void setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setRevealWidth(int left, int right) {
        revealLeft = left;
        revealRight = right;
    }

    public void setPageStyle(int pageStyle, float pageScale) {
        this.pageStyle = pageStyle;
        this.pageScale = pageScale;
    }

    public void addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.add(transformer);
    }

    public void setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setOnViewPageChangeCallback(OnViewPageChangeCallback callback) {
        pageChangeCallback = callback;
    }

    public void refreshData(List<T> list) {
        if (adapter == null) return;
        adapter.setData(list);
        if (viewPager2.getAdapter() == adapter) toFirstPage();
    }

    /**
     * Sets the pages up: the adapter, the side pages and the transformers, the first page.
     */
    public void create() {
        if (adapter == null) throw new IllegalStateException("You must set adapter for BannerViewPager");
        CompositePageTransformer composite = new CompositePageTransformer();
        if (pageMargin > 0) composite.addTransformer(new MarginPageTransformer(pageMargin));
        if (pageStyle == PAGE_STYLE_MULTI_PAGE_SCALE) {
            composite.addTransformer((page, position) -> {
                float scale = pageScale + (1 - pageScale) * (1 - Math.min(1f, Math.abs(position)));
                page.setScaleY(scale);
            });
        }
        for (ViewPager2.PageTransformer transformer : transformers) composite.addTransformer(transformer);
        viewPager2.setPageTransformer(composite);
        if (revealLeft > 0 || revealRight > 0) {
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            recyclerView.setPadding(revealLeft + pageMargin, 0, revealRight + pageMargin, 0);
            recyclerView.setClipToPadding(false);
            viewPager2.setOffscreenPageLimit(1);
        }
        viewPager2.setAdapter(adapter);
        toFirstPage();
    }

    private void toFirstPage() {
        int size = adapter.getListSize();
        int first = adapter.isLooping() ? BaseBannerAdapter.LOOP_ROUNDS / 2 * size : 0;
        // ViewPager2 reports a selection only when the page changes
        boolean samePage = viewPager2.getCurrentItem() == first;
        viewPager2.setCurrentItem(first, false);
        indicator.select(0, size);
        if (samePage && size > 0) reportSelected(first);
        startLoop();
    }

    public void nextPage() {
        if (adapter == null || adapter.getItemCount() == 0) return;
        int next = viewPager2.getCurrentItem() + 1;
        viewPager2.setCurrentItem(next < adapter.getItemCount() ? next : 0, next < adapter.getItemCount());
    }

    private void autoTurn() {
        nextPage();
        startLoop();
    }

    private void startLoop() {
        handler.removeCallbacks(turnPage);
        if (autoPlay && adapter != null && adapter.getListSize() > 1) handler.postDelayed(turnPage, INTERVAL);
    }

    private void stopLoop() {
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    /**
     * One dot per data item, the selected one opaque.
     */
    private static final class DotIndicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float dot;
        private int count;
        private int selected;

        DotIndicator(Context context) {
            super(context);
            dot = 6 * context.getResources().getDisplayMetrics().density;
        }

        void select(int selected, int count) {
            this.selected = selected;
            if (this.count != count) {
                this.count = count;
                requestLayout();
            }
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension((int) (count * dot * 2), getDefaultSize(0, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count < 2) return;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
                canvas.drawCircle(dot + i * dot * 2, getHeight() / 2f, dot / 2, paint);
            }
        }
    }
}
