/*
 * Lets a GridView inside a scrolling parent measure to its full content height instead of
 * scrolling on its own.
 */
package com.veldeza.trunkbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

//适配scrollview和gridview
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST with a huge size makes GridView measure every row; the shift keeps the size
        // clear of the top two bits, where a MeasureSpec stores its mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
