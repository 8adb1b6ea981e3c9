// Stands in for com.viewpagerindicator: a row of page dots for a ViewPager,
// with the current page's dot filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private boolean snap;
    private int count, current;
    private float offset;
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (count > 0 && !snap) {
                current = position % count;
                // The last page's dot does not slide off towards a wrapped first page.
                offset = current == count - 1 ? 0 : positionOffset;
                invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (count > 0 && (snap || offset == 0)) {
                current = position % count;
                invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(0x80FFFFFF);
        pagePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        fillPaint.setColor(0xFFFFFFFF);
    }

    public void setPageColor(int color) { pagePaint.setColor(color); invalidate(); }

    public void setFillColor(int color) { fillPaint.setColor(color); invalidate(); }

    /** Dot radius in px. */
    public void setRadius(float radius) { this.radius = radius; requestLayout(); invalidate(); }

    /** True: the filled dot jumps when a page is selected; false: it follows the scrolling. */
    public void setSnap(boolean snap) { this.snap = snap; invalidate(); }

    /** 0: the other pages' dots are outlines; 1: they are filled with the page colour. */
    public void setIndicatorStyle(int style) {
        pagePaint.setStyle(style == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        invalidate();
    }

    /**
     * Follows the pager for count pages; positions past count (a looping adapter) wrap round.
     */
    public void setViewPager(ViewPager viewPager, int initialPosition, int count) {
        // There is no adapter check in this stub: the library's setViewPager throws
        // IllegalStateException for a pager without an adapter, while this one takes the page
        // count as given and never reads the adapter.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageChange);
        }
        pager = viewPager;
        this.count = count;
        current = count > 0 ? initialPosition % count : 0;
        offset = 0;
        pager.addOnPageChangeListener(pageChange);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (getPaddingLeft() + getPaddingRight() + count * radius * 2 + Math.max(count - 1, 0) * radius * 2 + 2);
        int h = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 2);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        float step = radius * 4;
        float rowWidth = (count - 1) * step;
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float pageRadius = pagePaint.getStyle() == Paint.Style.STROKE ? radius - pagePaint.getStrokeWidth() / 2 : radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, y, pageRadius, pagePaint);
        }
        canvas.drawCircle(startX + (current + (snap ? 0 : offset)) * step, y, radius, fillPaint);
    }
}
