/*
 * A horizontal pager: onLayout places the children side by side and onMeasure gives each one this
 * layout's exact size, so page n starts at scroll x n times the width. onInterceptTouchEvent takes
 * over a gesture once it moves sideways past the touch slop. onTouchEvent then drags the content
 * and, on release, flings one page or snaps to the nearest page with the Scroller. computeScroll
 * advances that animation and passes reportedPage to the listener once the scroll lands on a new
 * page, so setPageListener must be called before the first page change settles.
 */
package com.telmero.cs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {
    /**
     * Pixels per second, as the tracker is read with computeCurrentVelocity(1000).
     */
    private static final int VELOCITY_THRESHOLD = 200;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int currentPage;
    /**
     * Separate from currentPage. It moves with currentPage on flings and snaps, is set through
     * setReportedPage, and is the value passed to the listener.
     */
    private int reportedPage = 0;
    private int initialPage = 0;
    private float touchStartX;
    private float touchStartY;
    private int dragState = 0;
    private int touchSlop;
    private OnSelectListener pageListener;
    /**
     * Starts at 0 like currentPage, so page 0 is not reported until the user has left it and come
     * back.
     */
    private int lastNotifiedPage;

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        scroller = new Scroller(context);
        currentPage = initialPage;
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }
    
    private void smoothScrollToPage(int page){
    	// Clamps to a valid page; the duration is two ms per pixel, so at width 480 a move from
    	// scroll x 100 to page 1 is 380 px and takes 760 ms.
    	int adjustedPage = Math.max(0, Math.min(page, getChildCount() - 1));
        // When the view already sits at the target, no scroll starts and currentPage is left
        // unchanged.
        if (getScrollX() != adjustedPage * getWidth()) {
            final int delta = adjustedPage * getWidth() - getScrollX();
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            currentPage = adjustedPage;
            invalidate();
        }
    }

    public final void setCurrentPage(int page) {
        // Jumps without animation and leaves reportedPage alone; before the first layout the width
        // is 0, and onMeasure scrolls to the page again once the width is known.
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(currentPage * getWidth(), 0);
        
    }
    
    public final void setPageListener(OnSelectListener pageListener) {
        this.pageListener = pageListener;
    }
    
    /**
     * Sets the page index that is reported to the listener.
     */
    public final void setReportedPage(int page) {
        this.reportedPage = page;
    }

    @Override
    public void computeScroll() {
        // Fires once per arrival: only when the scroll is exactly on currentPage and that page
        // differs from the last one notified.
        if ((currentPage * getWidth() == getScrollX()) && (lastNotifiedPage != currentPage)) {
            lastNotifiedPage = currentPage;
            pageListener.onSelected(reportedPage);
        }

        // While the Scroller runs, each frame moves the view and posts another invalidate, which
        // leads back here until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        if ((action == MotionEvent.ACTION_MOVE) && (dragState != 0)) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:             
                touchStartX = x;
                touchStartY = y;
                // A touch that lands while a scroll animation is still running is taken at once,
                // so the children never get it.
                dragState = scroller.isFinished() ? 0 : 1;                
                break;

            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) Math.abs(touchStartX - x);

                // Only horizontal distance counts: with a slop of 16 px, a 20 px sideways move
                // takes the gesture from the children.
                if (xDiff > touchSlop) {
                    dragState = 1;
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragState = 0;
                break;

            default:
                break;
        }

        return dragState != 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);

            if (childView.getVisibility() != View.GONE) {
                final int childWidth = childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        }

        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            // Each child gets this layout's own exact specs, so every page is exactly as wide and
            // tall as the layout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        scrollTo(currentPage * width, 0);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                touchStartX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                final int deltaX = (int) (touchStartX - x);
                // Updated on every move, so each scrollBy applies only the distance since the
                // previous event.
                touchStartX = x;
                scrollBy(deltaX, 0);
                break;

            case MotionEvent.ACTION_UP:
                final VelocityTracker tracker = velocityTracker;
                tracker.computeCurrentVelocity(1000);

                final int velocityX = (int) tracker.getXVelocity();

                // A positive velocity is a finger moving right, which shows the previous page.
                if (velocityX > VELOCITY_THRESHOLD && currentPage > 0) {
                	smoothScrollToPage(currentPage - 1);
                	// reportedPage moves with the page on a fling and on a snap.
                	reportedPage --;
                } 
                else if (velocityX < -VELOCITY_THRESHOLD && currentPage < getChildCount() - 1) {
                	smoothScrollToPage(currentPage + 1);
                	reportedPage ++;
                } 
                else {
                    // Snaps to the page holding the view's middle: at width 480, scroll x 700
                    // gives (700 + 240) / 480 = 1, and scroll x 730 gives 2.
                    final int whichPage = (getScrollX() + (getWidth() / 2)) / getWidth();
                    final int lastPage = currentPage;
                    smoothScrollToPage(whichPage);
                    // Adds only the change smoothScrollToPage actually made to currentPage, which
                    // is 0 when no scroll was needed.
                    reportedPage += currentPage - lastPage;
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                dragState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:                
                dragState = 0;
                break;
        }

        return true;
    }
}
