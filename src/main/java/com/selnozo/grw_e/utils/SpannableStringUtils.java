package com.selnozo.grw_e.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Builds one text from several parts, each in its own colour and relative size, e.g. "全部岗位："
 * in black followed by "5" and " 个" in blue.
 */
public class SpannableStringUtils {

	/**
	 * One part: its text, its colour (a colour value, not a resource id) and its size relative to
	 * the view's text size (1 keeps it).
	 */
	public static class SpanText {
		public String text;
		public int color;
		public float scale;

		public SpanText(String text, int color, float scale) {
			this.text = text;
			this.color = color;
			this.scale = scale;
		}
	}

	/**
	 * Appends the parts in order. A null text adds nothing.
	 */
	public static SpannableStringBuilder makeSpannableString(SpanText... parts) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (SpanText part : parts) {
			if (part.text == null || part.text.length() == 0) {
				continue;
			}
			int start = builder.length();
			builder.append(part.text);
			int end = builder.length();
			builder.setSpan(new ForegroundColorSpan(part.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new RelativeSizeSpan(part.scale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
