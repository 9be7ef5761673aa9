/*
 * Shows a star-rating dialog for an order and submits the chosen rating to the server. initView
 * reads the order id from the launching intent and starts the bar at five full stars, and the
 * rating listener keeps starLevel in step with the bar. Confirm sends starLevel with the order id
 * through Api.orderEvaluate. On a successful response it shows a toast, posts an
 * evaluate_order_success event on the default EventBus and closes. Cancel just closes.
 */
package com.veldeza.trunkbox.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseDialogActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.widget.MyRatingBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class EvaluateDriversActivity extends BaseDialogActivity {


    @BindView(R.id.ratingBar)
    MyRatingBar ratingBar;
    /**
     * Starts at 5 to match the bar's initial value, so confirming without touching the stars
     * submits a five-star rating.
     */
    private int starLevel = 5;
    private String orderId;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_evaluate_drivers;
    }

    @Override
    public void initView() {
        super.initView();
        orderId = getIntent().getStringExtra("orderId");
        // 星星
        ratingBar.setClick(true);
        // 初始值
        ratingBar.setStar(5);
        // 星星判断模式
        ratingBar.setStepType(MyRatingBar.StepType.FULL);
        // Only whole counts 1 to 5 change starLevel. A count of 0 leaves the last value in place,
        // so if the user picked three stars, went down to zero and confirmed, 3 is still sent.
        ratingBar.setOnRatingChangeListener((ratingCount) -> {
            switch ((int) ratingCount) {
                case 0:
                    break;
                case 1:
                    EvaluateDriversActivity.this.starLevel = 1;
                    break;
                case 2:
                    EvaluateDriversActivity.this.starLevel = 2;
                    break;
                case 3:
                    EvaluateDriversActivity.this.starLevel = 3;
                    break;
                case 4:
                    EvaluateDriversActivity.this.starLevel = 4;
                    break;
                case 5:
                    EvaluateDriversActivity.this.starLevel = 5;
                    break;
            }
        });

    }



    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                orderEvaluate();
                break;
        }
    }

    /**
     * The response is handled in onNext only. A failed response shows the server message when one
     * is present and keeps the dialog open, so confirm can be pressed again.
     */
    public void orderEvaluate() {
        Api.orderEvaluate(starLevel, orderId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(new SubscriberListener<ResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBean bean) {
                        if (bean.isSuccess()) {
                            showToast("操作成功！");
                            EventBus.getDefault().post(new MessageEvent("evaluate_order_success"));
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(bean.getMessage()))
                                showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onDialog(Dialog d) {
                    }
                }, true));
    }

}
