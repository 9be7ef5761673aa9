/*
 * Draws a thin line of one color under each visible RecyclerView item except the last attached
 * child. getItemOffsets reserves space below every item, and onDraw paints a rectangle into that
 * gap, spanning the parent's width inside its horizontal padding.
 */
package com.veldeza.trunkbox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint; // 分割线画笔
    private float dividerHeight; // 分割线高度

    public MyDividerItemDecoration(Context context, int dividerColor) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor); //分割线颜色
        // 0.5dp converted to pixels, e.g. 1.0 px at density 2.0 and 0.75 px at density 1.5.
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast truncates, so 0.75 px reserves 0 px here while onDraw still paints the
        // fractional height.
        outRect.bottom = (int) dividerHeight; // item bottom预留分割线高度


    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        // Children are the attached views, so count - 1 skips the last visible child, which need
        // not be the adapter's last item.
        int count = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // 这里不给最后一个item绘制分割线 采用循环的形式给item绘制分割线
        for (int i = 0; i < count -1 ; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, mPaint);
        }

    }
}
