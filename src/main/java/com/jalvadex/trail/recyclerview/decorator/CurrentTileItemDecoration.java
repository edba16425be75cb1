/*
 * Outlines the first laid-out child of a RecyclerView list with the tileview_selected_bg drawable,
 * inset by 1 dp on each side. In a horizontal list the outline spans the list's padded height; in
 * a vertical one it runs from the list's top padding to the child's bottom. getItemOffsets
 * reserves trailing space of the drawable's intrinsic width on every item, in both orientations.
 */
package com.jalvadex.trail.recyclerview.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvadex.trail.R;

/**
 * Draws a selection around the current tile
 * 
 */
public class CurrentTileItemDecoration extends RecyclerView.ItemDecoration {

	private Context context;
	private Drawable border;
	private int orientation;
	/**
	 * The 1 dp inset converted to pixels; it keeps the outline just inside the child's edges.
	 */
	private int size;

	public CurrentTileItemDecoration(Context context, int orientation) {
		this.context = context;
		setOrientation(orientation);
		border = context.getResources().getDrawable(R.drawable.tileview_selected_bg);
		size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, context.getResources().getDisplayMetrics());
	}

	public void setOrientation(int orientation) {
		if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			drawCurrentTileVertical(c, parent);
		} else {
			drawCurrentTileHorizontal(c, parent);
		}
	}

	/**
	 * Always outlines child 0, the first laid-out item. With no child nothing is drawn.
	 */
	public void drawCurrentTileHorizontal(Canvas c, RecyclerView parent) {
		// The outline's height follows the parent's padding rather than the child, so it covers
		// the whole list height minus the inset.
		final int top = parent.getPaddingTop() + size;
		final int bottom = parent.getHeight() - parent.getPaddingBottom() - size;


		View child = parent.getChildAt(0);
		if (child == null) {
			return;
		}

		final int left = child.getLeft() + size;
		final int right = child.getRight() - size;

		border.setBounds(left, top, right, bottom);
		border.draw(c);
	}

	public void drawCurrentTileVertical(Canvas c, RecyclerView parent) {
		// Top comes from the parent's padding rather than the child's top, so the box runs from
		// the list's top edge down to the child's bottom.
		final int top = parent.getPaddingTop() + size;

		View child = parent.getChildAt(0);
		if (child == null) {
			return;
		}

		final int left = child.getLeft() + size;
		final int right = child.getRight() - size;
		final int bottom = child.getBottom() - size;
		border.setBounds(left, top, right, bottom);
		border.draw(c);
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		// Right offset in both orientations, even for a vertical list.
		outRect.set(0, 0, border.getIntrinsicWidth(), 0);
	}
}
