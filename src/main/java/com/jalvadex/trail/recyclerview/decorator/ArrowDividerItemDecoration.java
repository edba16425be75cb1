/*
 * Draws an arrow drawable between neighbouring items of a RecyclerView list, pointing along the
 * list. The orientation given to the constructor picks the drawable and its pixel size: 10 by 17
 * dp for a horizontal list, 17 by 10 dp for a vertical one. onDraw draws arrows after at most the
 * first two laid-out children. getItemOffsets reserves trailing space on every item so the arrows
 * have room.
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
 * Item间分割箭头
 *
 */
public class ArrowDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mOrientation;

    private Context context;
    /**
     * Pixel size of the arrow, used only by drawHorizontal; drawVertical uses the drawable's
     * intrinsic height instead.
     */
    private int width = 0;
    private int height = 0;

    public ArrowDividerItemDecoration(Context c, int orientation) {
        this.context = c;
        // Any value other than HORIZONTAL or VERTICAL throws here, before a drawable is loaded.
        setOrientation(orientation);

        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            mDivider = c.getResources().getDrawable(R.drawable.arrow);

            // dp to px: 10 dp at a density of 2.0 gives 20 px, and the int cast truncates any
            // fraction.
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, c.getResources().getDisplayMetrics());
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f, c.getResources().getDisplayMetrics());
        } else {
            mDivider = c.getResources().getDrawable(R.drawable.arrow_up);

            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f, c.getResources().getDisplayMetrics());
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, c.getResources().getDisplayMetrics());
        }
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // The arrow spans the parent's full padded width below each child.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // The childCount - 1 bound leaves the last child without an arrow, and i < 2 caps the
        // count at two. Five children give arrows after children 0 and 1; one child or none gives
        // none.
        for (int i = 0; i < childCount - 1 && i < 2; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // arrow is vertically centred in the list
        final int top = parent.getPaddingTop() + (int) ((parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom()) / 2.0 - height / 2.0);

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1 && i < 2; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Starts just past the child's right margin, in the gap that getItemOffsets reserves.
            final int left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, top, left + width, top + height);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            // The reserved gap is the drawable's intrinsic width, while drawHorizontal draws the
            // arrow width px wide.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
