/*
 * An image view for one board tile that always measures square and shows selection with a border.
 * onMeasure takes the smaller of the two sizes it is given. setSelected switches between 4 dp
 * padding on the selected background and no padding on a transparent background.
 */
package com.jalvadex.trail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvadex.trail.R;

/**
 * View that provides visual feedback for when a tile is selected
 *
 */
public class TileView extends AppCompatImageView {

	/**
	 * The 4 dp selection padding in pixels, computed once at construction.
	 */
	private int paddingSize;

	public TileView(Context context) {
		super(context);
		initPadding();
	}
	
	public TileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPadding();
	}

	public TileView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initPadding();
	}
	
	private void initPadding() {
		paddingSize =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getSize ignores the spec mode. A 120 by 90 spec gives 90 by 90, and an UNSPECIFIED spec
		// of size 0 gives 0 by 0.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		int minSize = Math.min(width, height);

		setMeasuredDimension(minSize, minSize);
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		
		if (selected) {
			// The padding insets the image so the selected background shows around it as a frame.
			setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
			setBackgroundResource(R.drawable.tileview_selected_bg);
		} else {
			setPadding(0, 0, 0, 0);
			// Colour 0 is fully transparent, which removes the frame.
			setBackgroundColor(0);
		}
	}
}
