/*
 * Draws its text one character at a time and wraps to a new line whenever the next character would
 * pass maxLineWidth. maxLineWidth is the display width minus 20dp of padding on each side. The
 * text is read once in the constructor, so onDraw keeps drawing that copy. TextView's own drawing
 * is skipped because super.onDraw is not called.
 */
package com.telmero.cs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.widget.TextView;

public class MultiLineTextView extends TextView {
	
	private final String androidNs="http://schemas.android.com/apk/res/android";
	private String text;
	private float textSize;
	private int textColor;
	private Paint paint=new Paint();
	
	private float startX;
	private float maxLineWidth;
	private float horizontalPadding;
	
	public MultiLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = getText().toString();
		textSize = 20f;
		textColor = Color.BLACK;
		startX = 0;
		// 20dp rounded to pixels, on both sides
		horizontalPadding = (int) (getResources().getDisplayMetrics().density * 20f + 0.5f) * 2;
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// The context must be an Activity, since the display comes from its window manager.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		maxLineWidth = width - startX - horizontalPadding;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		char[] chars = text.toCharArray();
		float curLineWidth = 0, charWidth;
		int line = 0;
		for(int i=0;i<chars.length;i++){
			charWidth = paint.measureText(chars, i, 1);
			if(maxLineWidth - curLineWidth < charWidth){
				line ++;
				curLineWidth = 0;
			}
			canvas.drawText(chars, i, 1, startX + curLineWidth, textSize * (line + 1), paint);
			curLineWidth += charWidth;
		}
		
		float realHeight = (line+1) * (int)textSize + 5;
		setHeight((int) realHeight);
	}
}
