package com.veldeza.trunkbox.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veldeza.trunkbox.utils.ActivityCollector;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * Screens: sets getLayoutRes(), binds the views, attaches the presenter from createPresenter()
 * (null means none) and then calls initView.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    protected P mPresenter;
    protected Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutRes();

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutRes());
        unbinder = ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Subclasses still use their views after super.onDestroy() (MapActivity's map), so the views are
        // unbound once onDestroy has returned.
        new Handler(Looper.getMainLooper()).post(unbinder::unbind);
        ActivityCollector.removeActivities(this);
        // Screens that subscribe to events register themselves; a closed one must not hear them.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void openAct(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * keyValues: key, value, key, value... Each value goes in as an extra.
     */
    public void openAct(Class<?> cls, Object... keyValues) {
        startActivity(createIntent(this, cls, keyValues));
    }

    static Intent createIntent(Context context, Class<?> cls, Object... keyValues) {
        Intent intent = new Intent(context, cls);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra((String) keyValues[i], (Serializable) keyValues[i + 1]);
        }
        return intent;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
