/*
 * Shows a row of star images whose fill reflects a rating in whole or half steps, changed by
 * tapping single stars or by pressing and dragging along the row. The constructor reads sizes,
 * count, starting rating and drawables, but no star views exist until setTouch or setClick runs
 * controlStartStar. setStar stores the rating, repaints all stars and notifies the listener, and
 * both the click path through culStar and the touch path in onTouchEvent end there. Touch handling
 * keeps preLastStep, isDirection and isRecordPre across gestures, so that pressing the same star
 * again toggles between half and full.
 */
package com.veldeza.trunkbox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldeza.trunkbox.R;

import java.math.BigDecimal;

public class MyRatingBar extends LinearLayout {
    ImageView imageView;
    private Drawable starFill;// 选中的图片
    private Drawable starHalf; // 一半的图片
    private Drawable starEmpty;// 空白图片
    private float starImageSize; // imageview大小
    private float starPadding; // imageview间距
    private int starCount; // 图片数量
    /**
     * Current rating: 3.5 means three full stars and a half star. It starts from the starStep
     * attribute and setStar overwrites it.
     */
    private float starStep; // 选中的数量
    private boolean isClick = false; // star是否可以点击（控件的选型设置优先于代码块）
    private boolean changeStarState = true; // 改变星星状态
    private boolean isTouch = true; // 通过touch事件选中star (控件的选型设置优先于代码块)
    /**
     * Makes controlStartStar add the star views on its first call only.
     */
    boolean first = true;
    private StepType stepType; // 星级显示类型（全星、半星）

    private OnRatingChangeListener onRatingChangeListener;
    /**
     * In HALF mode it chooses what a repeated press on the same star shows: true gives a full
     * star, false a half. It flips after each such press and is set by ACTION_UP.
     */
    private boolean isDirection = false;
    private boolean isRecordPre = true; // 是否记录偏移量
    /**
     * Holds the x of the last recorded ACTION_UP; ACTION_DOWN divides it by the star pitch to find
     * which star was released on before.
     */
    private float preLastStep = 0; //记录最后一步（是否处于向上或向下）

    /**
     * The ints match the stepType attribute: 0 for half steps and 1 for whole steps.
     */
    public enum StepType {
        HALF(0),
        FULL(1);
        int step;

        StepType(int step) {
            this.step = step;
        }

        /**
         * Any value other than 0 or 1 throws, so an unknown stepType attribute fails the view's
         * construction.
         */
        public static StepType fromStep(int step) {
            for (StepType st : StepType.values()) {
                if (st.step == step) {
                    return st;
                }
            }
            throw new IllegalArgumentException("only half-star or all star show");
        }

    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    /**
     * Defaults for missing attributes are a 20 px size, 10 px padding, rating 1, FULL steps and 5
     * stars. Drawables stay null when unset.
     */
    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);

        starImageSize = ta.getDimension(R.styleable.RatingBar_starImageSize, 20);
        starPadding = ta.getDimension(R.styleable.RatingBar_starPadding, 10);
        starStep = ta.getFloat(R.styleable.RatingBar_starStep, 1);
        stepType = StepType.fromStep(ta.getInt(R.styleable.RatingBar_stepType, 1));
        starCount = ta.getInteger(R.styleable.RatingBar_starCount, 5);
        starEmpty = ta.getDrawable(R.styleable.RatingBar_starEmpty);
        starFill = ta.getDrawable(R.styleable.RatingBar_starFill);
        starHalf = ta.getDrawable(R.styleable.RatingBar_starHalf);

        ta.recycle();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Adds starCount star views, wiring the click listener in click mode or disabling each view
     * otherwise, then paints the current rating. After the first run, later setTouch or setClick
     * calls change only flags, not the listeners on existing views.
     */
    private void controlStartStar(){
        if (first ) {
            for (int i = 0; i < starCount; i++) {
                //每循环一次添加一个星星图片,且图片可点击
                imageView = getStarImageView();
                Log.i("info","click = " + isClick);
                if (isClick) {
                    setOnTouchListener(null);
                    imageView.setEnabled(true);
                    imageView.setOnClickListener(starClickListener);
                }else {
                    imageView.setEnabled(false);
                    imageView.setClickable(false);
                }
                addView(imageView);
            }
            setStar(starStep);// show default star
        }
        first = false;

    }

    /**
     * Each tap runs culStar and then flips changeStarState, so in HALF mode repeated taps on one
     * star alternate between full and half.
     */
    private OnClickListener starClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            culStar(v);
            changeStarState = !changeStarState;
        }
    };

    /**
     * Finds the star where the current rating ends and compares the tapped index with it. With
     * rating 3.0, fint becomes 3 and then 2; tapping index 2 takes the same-star branch, index 4
     * gives rating 5 and index 0 gives rating 1.
     */
    private void culStar(View v){
        int fint = (int) starStep; // 整数部分
        float fPoint; // 小数部分
        //判断starStep是否为小数
        BigDecimal b1 = new BigDecimal(Float.toString(starStep));
        BigDecimal b2 = new BigDecimal(Integer.toString(fint));
        fPoint = b1.subtract(b2).floatValue();

        // A whole rating ends on the star before fint: rating 3 ends on index 2.
        if(fPoint == 0) fint--;

        //当点中相邻位置的star,显示全黄
        if (indexOfChild(v) > fint) {
            setStar(indexOfChild(v) + 1);
            // Once flipped by the listener this becomes false, so the next tap on the same star
            // shows a half.
            changeStarState = true;
            //当点击同一个位置的star时，显示半黄
        } else if (indexOfChild(v) == fint) {
            // FULL mode always gives a whole star, so repeated taps leave the rating unchanged.
            if (stepType == StepType.FULL) {
                setStar(indexOfChild(v) + 1);
            } else {
                if (changeStarState) {
                    setStar(indexOfChild(v) + 1);
                } else {
                    setStar(indexOfChild(v) + 0.5f);
                }

            }
            //当点击之前位置的star时，全黄显示
        } else {
            setStar(indexOfChild(v) + 1);
            changeStarState = true;
        }
    }




    /**
     * The listener hears the new value before any view changes. The star views must already exist
     * and numStars must lie in 0..starCount, since each index is read by getChildAt and cast. For
     * 2.5 in HALF mode, indices 0-1 fill, 2-4 go empty, and then index 2 becomes half.
     */
    public void setStar(float numStars) {
        if (this.onRatingChangeListener!=null)
        {
            this.onRatingChangeListener.onRatingChange(numStars);
        }
        this.starStep=numStars;
        int fint = (int) numStars; // 整数部分
        float fPoint = 0.0f; // 小数部分
        // In FULL mode the fraction stays 0, so 2.5 shows two full stars.
        if (stepType == StepType.HALF) {
            BigDecimal b1 = new BigDecimal(Float.toString(numStars));
            BigDecimal b2 = new BigDecimal(Integer.toString(fint));
            fPoint = b1.subtract(b2).floatValue();
        }
        Log.i("info", "starStep = " + starStep + ", fint = " + fint +", fPoint = " + fPoint
         + "stepType = " + stepType);
        //实心
        for (int i = 0; i < fint; i++) {
            ImageView fullStar = (ImageView) this.getChildAt(i);
            fullStar.setImageDrawable(starFill);

        }
        //空心
        for (int i = fint; i < starCount; i++) {
            ImageView emptyStar = (ImageView) this.getChildAt(i);
            emptyStar.setImageDrawable(starEmpty);
        }
        //半星
        if (fPoint > 0) {
            // Replaces the empty image that the loop above gave the star at index fint.
            ImageView halfStar = (ImageView) this.getChildAt(fint);
            halfStar.setImageDrawable(starHalf);

        }
    }

    /**
     * Each star is a square of starImageSize rounded to whole pixels, with starPadding as its
     * right margin. The touch math relies on this, treating star i as spanning i*(size+padding) up
     * to that value plus size.
     */
    private ImageView getStarImageView()
    {
        ImageView star = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        // 两个图标之间的边距
        lp.setMargins(0, 0, Math.round(starPadding), 0);
        star.setLayoutParams(lp);
        star.setAdjustViewBounds(true);
        star.setMinimumWidth(10);
        star.setMinimumHeight(10);
        star.setScaleType(ImageView.ScaleType.CENTER);
        star.setImageDrawable(starEmpty);
        return star;
    }

        /**
         * Runs only while isTouch is set and then returns true, consuming the whole gesture;
         * otherwise the LinearLayout default applies. In HALF mode the left half of a star gives
         * .5 and the right half a whole step. Points in a padding gap, or exactly on the midpoint
         * or an edge, change nothing.
         */
        @Override
        public boolean onTouchEvent (MotionEvent event){
            float moveXPosition = event.getX();
            int offset;
            float whole; // 当前星星起始位置的偏移量
            int preOffsetUp;

            if (isTouch) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        offset = (int) (moveXPosition / (starImageSize + starPadding));
                        // 最多落在最后一颗星上
                        offset = offset > starCount - 1 ? starCount - 1 : offset;
                        if (stepType == StepType.HALF) {
                            // With size 20 and padding 10, x 45 gives offset 1 and whole 30. The
                            // left half spans 30..40, so 45 lands in the right half and the rating
                            // becomes 2.
                            whole = (starImageSize + starPadding) * offset;
                            // preLastStep starts at 0, so before any recorded release it maps to
                            // star 0.
                            preOffsetUp = (int) (preLastStep / (starImageSize + starPadding));
                            Log.i("info","starImageSize = " + starImageSize
                            + ", starPadding = " + starPadding + ", offsetDown = " + offset
                            + ", whole = " + whole + ", preOffsetUp = " + preOffsetUp
                            + ", preLastStep = " + preLastStep + ", isDirection = " + isDirection) ;
                            if (moveXPosition > whole && moveXPosition < whole + starImageSize ) {
                                // A press on the star of the last recorded release toggles
                                // instead: isDirection picks full or half and then flips.
                                // isRecordPre false keeps the coming ACTION_UP from overwriting
                                // preLastStep.
                                if (preOffsetUp == offset) {
                                    Log.i("info","在规定范围类 ？");
                                    isRecordPre = false;
                                    if (isDirection)
                                        setStar(offset + 1);
                                    else
                                        setStar(offset + 0.5f);
                                    isDirection= !isDirection ;
                                }
                                else if (moveXPosition > whole && moveXPosition < whole + starImageSize * 0.5f) {
                                    setStar(offset + 0.5f);
                                    isRecordPre = true;
                                } else if (moveXPosition > whole + starImageSize * 0.5f && moveXPosition < whole + starImageSize) {
                                    setStar(offset + 1);
                                    isRecordPre = true;
                                }
                            }
                        } else {
                            setStar(offset + 1);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Dragging repaints as the finger moves; the clamps keep the index within
                        // 0..starCount-1.
                        offset = (int) (moveXPosition / (starImageSize + starPadding));
                        // 最多落在最后一颗星上
                        offset = offset > starCount - 1 ? starCount - 1 : offset;
                        // a finger dragged left of the bar stays on the first star
                        offset = offset < 0 ? 0 : offset;
                        if (stepType == StepType.HALF) {
                            whole = (starImageSize + starPadding) * offset;
                            if (moveXPosition > whole && moveXPosition < whole + starImageSize * 0.5f) {
                                setStar(offset + 0.5f);
                            } else if (moveXPosition > whole + starImageSize * 0.5f && moveXPosition < whole + starImageSize) {
                                setStar(offset + 1);
                            }
                        } else {
                            setStar(offset + 1);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Changes no rating. When isRecordPre allows, it records a release that
                        // landed in a star half. A left-half release, which shows 0.5, sets
                        // isDirection true, so the next press on that star gives a full star; a
                        // right-half release sets it false.
                        offset = (int) (moveXPosition / (starImageSize + starPadding));
                        offset = offset > starCount ? starCount : offset;
                        if (stepType == StepType.HALF) {
                            whole = (starImageSize + starPadding) * offset;
                            if (moveXPosition > whole && moveXPosition < whole + starImageSize * 0.5f) {
                                if(isRecordPre) {
                                    preLastStep = moveXPosition;
                                    isDirection = true;
                                }
                            } else if (moveXPosition > whole + starImageSize * 0.5f && moveXPosition < whole + starImageSize) {
                                if(isRecordPre) {
                                    preLastStep = moveXPosition;
                                    isDirection = false;
                                }
                            }
                        }

                        break;
                }

                return true;
            }

            return super.onTouchEvent(event);
        }

        /**
         * The three drawable setters only store; existing stars pick up the new image at the next
         * setStar.
         */
        public void setStarEmpty (Drawable starEmpty){
            this.starEmpty = starEmpty;
        }

        public void setStarHalf (Drawable starHalf){
            this.starHalf = starHalf;
        }

        public void setStarFill (Drawable starFill){
            this.starFill = starFill;
        }

        /**
         * Affects stars created later and the touch math; existing star views keep their layout
         * size.
         */
        public void setStarImageSize ( float starImageSize){
            this.starImageSize = starImageSize;
        }

        /**
         * Repaints at once with the stored rating, so the stars must already be added.
         */
        public void setStepType (StepType stepType){
            this.stepType = stepType;
            setStar(starStep);
        }

        /**
         * setTouch clears isClick and setClick clears isTouch, so the two modes exclude each
         * other. Both then call controlStartStar, which builds the stars only on its first run.
         */
        public void setTouch ( boolean touch){
            if (isClick) {
                isClick = false;
            }
            this.isTouch = touch;

            controlStartStar();
        }

        public void setClick ( boolean click){
            if (isTouch) {
                isTouch = false;
            }
            this.isClick = click;
            controlStartStar();
        }
    }
