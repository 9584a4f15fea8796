package com.selnozo.grw_e.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.selnozo.grw_e.R;

/**
 * A slim horizontal progress bar out of 100: the reached part, then the "NN%" text, then the
 * unreached part.
 */
public class NumberProgressBar extends View {

	private static final int MAX = 100;

	private int progress;
	private float reachedBarHeight;
	private float unreachedBarHeight;
	private float textOffset;
	private Paint reachedPaint;
	private Paint unreachedPaint;
	private Paint textPaint;

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		reachedBarHeight = 2f * density;
		unreachedBarHeight = 1f * density;
		textOffset = 3f * density;
		int reachedColor = context.getResources().getColor(R.color.app_blue);
		reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		reachedPaint.setColor(reachedColor);
		unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		unreachedPaint.setColor(context.getResources().getColor(R.color.finance_line));
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(reachedColor);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics()));
	}

	/** Sets the progress, kept within 0 to 100. */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, MAX));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) Math.max(textPaint.descent() - textPaint.ascent(), reachedBarHeight)
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = progress + "%";
		float textWidth = textPaint.measureText(text);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
		float barWidth = right - left - textWidth - 2 * textOffset;

		float reachedEnd = left + Math.max(0, barWidth) * progress / MAX;
		if (progress > 0) {
			canvas.drawRect(left, centerY - reachedBarHeight / 2f, reachedEnd, centerY + reachedBarHeight / 2f,
					reachedPaint);
		}
		float textStart = progress > 0 ? reachedEnd + textOffset : left;
		canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
		float unreachedStart = textStart + textWidth + textOffset;
		if (unreachedStart < right) {
			canvas.drawRect(unreachedStart, centerY - unreachedBarHeight / 2f, right,
					centerY + unreachedBarHeight / 2f, unreachedPaint);
		}
	}
}
