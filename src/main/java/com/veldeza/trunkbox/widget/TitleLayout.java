/*
 * Inflates a title bar into this RelativeLayout with a title text, an action text and a back
 * image. By default the back image passes the hosting Activity to
 * ActivityCollector.removeActivities and finishes it; setOnBackListener replaces that handler. The
 * context must be an Activity, since the default handler casts it.
 */
package com.veldeza.trunkbox.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.utils.ActivityCollector;

public class TitleLayout extends RelativeLayout {

    private TextView title;
    private TextView action;
    private ImageView back;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout's views as children, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.title_layout, this);
        title = findViewById(R.id.title);
        action = findViewById(R.id.action);
        back = findViewById(R.id.back);

        back.setOnClickListener(v -> {
            ActivityCollector.removeActivities((Activity) getContext());
            ((Activity) getContext()).finish();
        });

    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setTitle(int resId) {
        this.title.setText(resId);
    }

    public void setAction(String action) {
        this.action.setText(action);
    }

    public void setAction(int resId) {
        this.action.setText(resId);
    }

    public void setVisibleAction(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the action's space, so the rest of the bar does not
        // shift.
        this.action.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    public void setOnActionListener(OnClickListener listener) {
         action.setOnClickListener(listener);
    }

    public void setOnBackListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

}
