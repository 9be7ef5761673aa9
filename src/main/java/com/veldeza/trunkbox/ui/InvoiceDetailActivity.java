/*
 * Shows the details of one electronic invoice, fetched when the screen opens. initView sets the
 * title and passes the id extra from the launching intent to getInvoiceDetail. That method calls
 * Api.invoiceDetail and fills the bound text views from the result. A failed response opens the
 * login screen when is401 reports it, and otherwise shows the server message.
 */
package com.veldeza.trunkbox.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.InvoiceDetailBean;
import com.veldeza.trunkbox.utils.Regexp;
import com.veldeza.trunkbox.widget.TitleLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class InvoiceDetailActivity extends BaseActivity {
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.tv_invoicesStatus)
    TextView tvInvoicesStatus;
    @BindView(R.id.tv_updateTime)
    TextView tvUpdateTime;
    @BindView(R.id.tv_invoiceMail)
    TextView tvInvoiceMail;
    @BindView(R.id.tv_invoiceHead)
    TextView tvInvoiceHead;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_invoicePrice)
    TextView tvInvoicePrice;
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("电子开票详情");
        String invoiceId = getIntent().getStringExtra("id");
        getInvoiceDetail(invoiceId);
    }

    /**
     * Each call makes a new request. The views are written only when a successful response
     * arrives, so until then they keep what the layout gives them.
     */
    private void getInvoiceDetail(String invoiceId) {
        Api.invoiceDetail(invoiceId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(new SubscriberListener<ResponseBean<InvoiceDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBean<InvoiceDetailBean> bean) {
                        if (bean.isSuccess()) {
                            InvoiceDetailBean invoiceDetailBean = bean.getResult();
                            // Maps status codes 0, 1 and 2 to the in-progress, issued and failed
                            // texts. Any other code leaves the status view unchanged.
                            switch (invoiceDetailBean.getStatus()) {
                                case 0:
                                    tvInvoicesStatus.setText("电子发票开票中");
                                    break;
                                case 1:
                                    tvInvoicesStatus.setText("电子发票已开票");
                                    break;
                                case 2:
                                    tvInvoicesStatus.setText("电子发票开票失败");
                                    break;
                            }
                            tvUpdateTime.setText(Regexp.checkNone(invoiceDetailBean.getUpdateTime()));
                            tvInvoiceMail.setText(Regexp.checkNone(invoiceDetailBean.getMail()));
                            tvInvoiceHead.setText(Regexp.checkNone(invoiceDetailBean.getHead()));
                            tvNumber.setText(Regexp.checkNone(invoiceDetailBean.getNumber()));
                            tvCreateTime.setText(Regexp.checkNone(invoiceDetailBean.getCreateTime()));
                            // The price does not go through checkNone. It is joined with the 元
                            // suffix, so a price of 12.5 shows as 12.5元.
                            tvInvoicePrice.setText(invoiceDetailBean.getPrice() + "元");
                        } else {
                            // An is401 response opens LoginActivity instead of showing the server
                            // message.
                            if (bean.is401()) {
                                openAct(LoginActivity.class);
                            } else {
                                if (!TextUtils.isEmpty(bean.getMessage()))
                                    showToast(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onDialog(Dialog dialog) {
                    }
                }, true));
    }

    /**
     * No presenter is created, because the request is made directly through Api in this activity.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_invoice_detail;
    }
}
