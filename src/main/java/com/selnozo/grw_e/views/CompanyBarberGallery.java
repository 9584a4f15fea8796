package com.selnozo.grw_e.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Company photo gallery of the company detail. It behaves like the banner gallery: a fling moves
 * exactly one photo.
 */
public class CompanyBarberGallery extends BarberGallery {

	public CompanyBarberGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
