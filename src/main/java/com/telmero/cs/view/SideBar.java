/*
 * A vertical A to Z index beside a list: onDraw paints the 26 letters letterHeight px apart, and a
 * touch or drag maps its y position to a letter and scrolls the list to that letter's section.
 * setListView must be called before the first touch, and the list's adapter must implement
 * SectionIndexer. The adapter is cast and cached on the first touch, so a later adapter change is
 * not seen.
 */
package com.telmero.cs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.telmero.cs.R;

public class SideBar extends View {

	private char[] letters;
	private ListView listView;
	// 引入A-Z的作为联系人的前缀索引
	private SectionIndexer indexer = null;
	// 每个字母所占的高度(像素)
	private int letterHeight = 12;
	
	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		//初始化
		initLetters();
	}
	
	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		//根据属性获得列表
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SideBar);
		String letters2Show = typedArray.getString(0);
		typedArray.recycle();
		//初始化
		initLetters();
	}
	
	private void initLetters(){
		letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
				'V', 'W', 'X', 'Y', 'Z' };
		setBackgroundColor(0x44ffffff);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setTextSize(12);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		float widthCenter = getMeasuredWidth() / 2;
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(String.valueOf(letters[i]), widthCenter, letterHeight
					+ (letterHeight * i), paint);
		}
		super.onDraw(canvas);
	}

	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// 获取当前选中的位置, y是触摸点距离顶端的位置
		int i = (int) event.getY() / letterHeight;
		// 防止越界
		if (i >= letters.length) {
			i = letters.length - 1;
		}
		else if (i < 0) {
			i = 0;
		}
		// 点击或则移动;
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			// 根据选中的索引值获得选中的项的位置,index是指明具体的某一个项目
			if (indexer == null) {
				indexer = (SectionIndexer) listView.getAdapter();
			}
			// The char widens to its code, so the adapter receives 65 for 'A', not a 0-based
			// index.
			int position = indexer.getPositionForSection(letters[i]);
			// 有对应的位置时滚动列表
			if (position != -1) {
				listView.setSelection(position);
			}
		}
		return true;
	}
}
