/*
 * Builds a looping frame animation from numbered drawables that are looked up by name. The style
 * passed in sets the name prefix, the frame count and the time per frame.
 */
package com.selnozo.grw_e.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class LoadingAnimation extends AnimationDrawable{
	public static final int ANIMA_STYLE_CIRCLE = 1;
	public static final int ANIMA_STYLE_HORI = 2;
	public static final int ANIMA_STYLE_CIRCLE_2 = 3;
	public static final int ANIMA_STYLE_CIRCLE_4 = 4;
	
	private static final int ANI_NUMBER_STYLE_HORI = 7;
	private static final int ANI_NUMBER_STYLE_CIRCLE = 12;
	public LoadingAnimation(Context context, int style) {
		int ImageId = 0;
		int count = 0;
		// Styles 1 and 3 add 12 frames of 80 ms each: loading_circle_1 to loading_circle_12 for
		// style 1, and loading_1 to loading_12 for style 3.
		if(style == ANIMA_STYLE_CIRCLE || style == ANIMA_STYLE_CIRCLE_2){
			count = ANI_NUMBER_STYLE_CIRCLE;
			for(int i=0; i<count; i++){
				if(style == ANIMA_STYLE_CIRCLE_2){
					ImageId = context.getResources().getIdentifier("loading_" + (i+1), "drawable",
							context.getPackageName());					
				}else{
					ImageId = context.getResources().getIdentifier("loading_circle_" + (i+1), "drawable",
							context.getPackageName());
				}
				Drawable drawable = context.getResources().getDrawable(ImageId);
				this.addFrame(drawable, 80);
			}
		}else if(style == ANIMA_STYLE_CIRCLE_4){
			count = ANI_NUMBER_STYLE_HORI;
			for(int i=0; i<count; i++){  
				ImageId = context.getResources().getIdentifier("botton_load_" + (i+1), "drawable",  
						context.getPackageName());
				Drawable drawable =context.getResources().getDrawable(ImageId);  
				this.addFrame(drawable, 100);
			} 
		}
		// Loops instead of stopping on the last frame.
		this.setOneShot(false);
	}
}
