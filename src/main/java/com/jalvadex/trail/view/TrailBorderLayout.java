/*
 * Draws an animated frame around a RelativeLayout. Each constructor builds four plain Views as
 * strips along the top, left, bottom and right edges and adds them as the first children. It then
 * starts one AnimatorSet that drives all four background colors together. The set is kept in a
 * field so onDetachedFromWindow can cancel it, and the constructors are the only place that start
 * it.
 */
package com.jalvadex.trail.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvadex.trail.Constants;

/**
 * Wraps its content in four 4dp strips pinned to the parent's edges, whose background colors cycle
 * through Constants.colors until the layout leaves its window.
 */
public class TrailBorderLayout extends RelativeLayout {


    private View topBorder;
    private View leftBorder;
    private View bottomBorder;
    private View rightBorder;
    /**
     * Built in every constructor through initBorders, so it is non-null by the time
     * onDetachedFromWindow runs.
     */
    private AnimatorSet animatorSet;

    public TrailBorderLayout(Context context) {
        super(context);
        initBorders();
    }

    public TrailBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBorders();
    }

    public TrailBorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBorders();
    }

    /**
     * 初始化边界
     */
    private void initBorders() {
        topBorder = new View(getContext());
        leftBorder = new View(getContext());
        bottomBorder = new View(getContext());
        rightBorder = new View(getContext());

        // Thickness is 4dp converted to pixels and truncated by the int cast, so at density 2.625
        // the value 10.5 becomes 10px. Top and bottom span the full width and left and right the
        // full height, so the strips overlap at the corners.
        RelativeLayout.LayoutParams top = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())
        );
        top.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()), ViewGroup.LayoutParams.MATCH_PARENT
        );
        left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())
        );
        bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()), ViewGroup.LayoutParams.MATCH_PARENT
        );
        right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        topBorder.setLayoutParams(top);
        bottomBorder.setLayoutParams(bottom);
        rightBorder.setLayoutParams(right);
        leftBorder.setLayoutParams(left);

        // The strips take child indices 0 to 3, so children added later, such as those inflated
        // from XML, draw over them where they overlap.
        addView(topBorder);
        addView(leftBorder);
        addView(bottomBorder);
        addView(rightBorder);

        // The colors start cycling here, during construction, not when the view is attached.
        startAnimation();
    }

    /**
     * 启动上下左右边框颜色变换动画
     */
    private void startAnimation() {
        // Constants.colors holds color resource ids, and they are resolved to ARGB ints because
        // the animator sets raw color values, not resources.
        int[] colors=new int[Constants.colors.length];
        for (int i=0;i<Constants.colors.length;i++){
            colors[i]=getResources().getColor(Constants.colors[i]);
        }

        // The "backgroundColor" property makes the animator call setBackgroundColor on the strip
        // each frame.
        ObjectAnimator topAnimator=ObjectAnimator.ofInt(topBorder,"backgroundColor",colors);
        topAnimator.setDuration(5000);
        // With REVERSE, each 5000 ms pass runs through the whole list and the next pass runs back
        // through it.
        topAnimator.setRepeatCount(ValueAnimator.INFINITE);
        topAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        // ArgbEvaluator interpolates each channel on its own, whereas plain int interpolation of
        // packed colors would pass through unrelated hues between two stops.
        topAnimator.setEvaluator(new ArgbEvaluator());

        ObjectAnimator leftAnimator=ObjectAnimator.ofInt(leftBorder,"backgroundColor",colors);
        leftAnimator.setDuration(5000);
        leftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        leftAnimator.setEvaluator(new ArgbEvaluator());

        ObjectAnimator bottomAnimator=ObjectAnimator.ofInt(bottomBorder,"backgroundColor",colors);
        bottomAnimator.setDuration(5000);
        bottomAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bottomAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        bottomAnimator.setEvaluator(new ArgbEvaluator());

        ObjectAnimator rightAnimator=ObjectAnimator.ofInt(rightBorder,"backgroundColor",colors);
        rightAnimator.setDuration(5000);
        rightAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rightAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        rightAnimator.setEvaluator(new ArgbEvaluator());

        animatorSet=new AnimatorSet();
        // All four animators share the same colors, duration and repeat settings and start
        // together, so the strips show the same color at every moment.
        animatorSet.play(topAnimator).with(leftAnimator).with(bottomAnimator).with(rightAnimator);
        animatorSet.start();
    }

    /**
     * The border stops with its window, so the animators no longer hold the views.
     */
    @Override
    protected void onDetachedFromWindow() {
        // With INFINITE repeats the set never ends by itself, so this cancel is what stops it.
        animatorSet.cancel();
        super.onDetachedFromWindow();
    }
}
