package com.veldeza.trunkbox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.veldeza.trunkbox.R;

import java.util.Arrays;

/**
 * Masks the image by laying a layer that holds a black shape over it with DST_IN, which keeps
 * image pixels only inside the shape. With shape_mode 0 (the default), no mask is drawn.
 */
public class RactCornerImg extends AppCompatImageView {
    private int mShapeMode = 0;
    private static final int SHAPE_MODE_ROUND_RECT = 1;
    private static final int SHAPE_MODE_CIRCLE = 2;
    private float mRadius = 0.0f;
    private Shape mShape;
    private Paint mPaint;
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RactCornerImg(Context context) {
        super(context);
        init(null);
    }

    public RactCornerImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RactCornerImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        // The hardware layer gives the view its own buffer, so DST_IN cuts only this view's pixels
        // and not what lies behind it.
        setLayerType(LAYER_TYPE_HARDWARE,null);

        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RactCornerImg);
            mShapeMode = array.getInt(R.styleable.RactCornerImg_shape_mode,0);
            mRadius = array.getDimension(R.styleable.RactCornerImg_radius, 0);
            array.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left,top,right,bottom);

        // The radius and shape size change only when the bounds do.
        if(!changed){
            return;
        }

        switch (mShapeMode){
            case SHAPE_MODE_CIRCLE:
                // Half of the shorter side: 100x60 gives 30.
                mRadius = Math.min(getWidth(),getHeight())/2.0f;
                break;
            default:;
        }

        // The shape is built with the radius at that time: once, or in circle mode at each new size.
        // Otherwise later layout changes only resize it.
        if(mShape == null || mShapeMode == SHAPE_MODE_CIRCLE) {
            float[] radius= new float[8];
            // Eight values give the x and y radius for each of the four corners.
            Arrays.fill(radius,mRadius);
            mShape = new RoundRectShape(radius,null,null);
        }
        mShape.resize(getWidth(),getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int saveCount = canvas.getSaveCount();
        canvas.save();

        super.onDraw(canvas);

        switch (mShapeMode){
            case SHAPE_MODE_CIRCLE:
            case SHAPE_MODE_ROUND_RECT:
                if(mShape != null){
                    // DST_IN applies where the layer is laid, the whole view, so pixels outside
                    // the shape are cleared too.
                    canvas.saveLayer(null,mPaint);
                    mShape.draw(canvas,mMaskPaint);
                }
                break;
        }

        canvas.restoreToCount(saveCount);
    }
}
