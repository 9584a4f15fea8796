package com.selnozo.grw_e.views.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.selnozo.grw_e.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. It shows five items with the current one in the middle band. Dragging
 * or flinging moves the current item one row at a time, and every change of the current item,
 * from a scroll or from setCurrentItem/setAdapter, is reported to the changing listeners.
 */
public class CommonWheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private ListWheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private int itemHeight;
	/** How far the rows are moved down from rest while a drag or fling is running, in pixels. */
	private float scrollOffset;
	private float lastY;
	private int lastScrollerY;
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	private int minFlingVelocity;
	private int maxFlingVelocity;

	private Paint currentPaint;
	private Paint itemPaint;
	private Paint linePaint;
	/** How far below a row's centre its text's baseline sits, for each text paint. */
	private float currentBaseline, itemBaseline;

	public CommonWheelView(Context context) {
		this(context, null);
	}

	public CommonWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (40 * density);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

		currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setColor(context.getResources().getColor(R.color.font_black));
		currentPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics()));
		itemPaint = new Paint(currentPaint);
		itemPaint.setColor(context.getResources().getColor(R.color.font_gray));
		itemPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				context.getResources().getDisplayMetrics()));
		currentBaseline = baseline(currentPaint);
		itemBaseline = baseline(itemPaint);
		linePaint = new Paint();
		linePaint.setColor(context.getResources().getColor(R.color.finance_line));
		linePaint.setStrokeWidth(Math.max(1, density));
	}

	/**
	 * Shows the adapter's items and goes back to the first one. Listeners hear of the move to
	 * item 0 if the wheel was elsewhere.
	 */
	public void setAdapter(ListWheelAdapter adapter) {
		this.adapter = adapter;
		scroller.forceFinished(true);
		scrollOffset = 0;
		requestLayout();
		setCurrentItem(0);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to item index, as a scroll there would. Out-of-range indexes are clamped, or wrapped on
	 * a cyclic wheel. Listeners are told when the current item changes.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			index = 0;
		} else if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private boolean canMove(int step) {
		int count = getItemsCount();
		if (count <= 1) {
			return false;
		}
		if (cyclic) {
			return true;
		}
		int target = currentItem + step;
		return target >= 0 && target < count;
	}

	/**
	 * Moves the rows by dy pixels. Each half row crossed makes the neighbour current. At the ends
	 * of a non-cyclic wheel the rows stop at rest. Returns false once an end stopped the move.
	 */
	private boolean scrollBy(float dy) {
		scrollOffset += dy;
		boolean moved = true;
		while (scrollOffset > itemHeight / 2f) {
			if (!canMove(-1)) {
				scrollOffset = 0;
				moved = false;
				break;
			}
			scrollOffset -= itemHeight;
			setCurrentItem(currentItem - 1);
		}
		while (scrollOffset < -itemHeight / 2f) {
			if (!canMove(1)) {
				scrollOffset = 0;
				moved = false;
				break;
			}
			scrollOffset += itemHeight;
			setCurrentItem(currentItem + 1);
		}
		invalidate();
		return moved;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollBy(event.getY() - lastY);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollBy(event.getY() - lastY);
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
				lastScrollerY = 0;
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			} else {
				scrollOffset = 0;
			}
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.isFinished()) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			if (!scrollBy(y - lastScrollerY)) {
				scroller.forceFinished(true);
			}
			lastScrollerY = y;
		}
		if (scroller.isFinished()) {
			// The fling ends with the current item resting in the middle band.
			scrollOffset = 0;
		}
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			String item = adapter.getItem(i);
			if (item != null) {
				width = Math.max(width, (int) currentPaint.measureText(item));
			}
		}
		width += getPaddingLeft() + getPaddingRight() + itemHeight;
		int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;

		// The middle band between two lines marks the current item.
		canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(),
				centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(),
				centerY + itemHeight / 2f, linePaint);
		if (count == 0) {
			return;
		}
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			canvas.drawText(text, centerX, y + (i == 0 ? currentBaseline : itemBaseline), i == 0 ? currentPaint : itemPaint);
		}
	}

	private static float baseline(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return -(metrics.ascent + metrics.descent) / 2f;
	}
}
