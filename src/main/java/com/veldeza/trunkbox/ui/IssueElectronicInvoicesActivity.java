/*
 * Collects electronic invoice details for a set of orders and submits them to the server. The
 * order-id JSON, price and count arrive as intent extras and are read in initView. onViewClicked
 * handles two kinds of click: the radio buttons switch invoicesType and show or hide the
 * tax-number row, and the submit view validates the fields, packs them into JSON and calls
 * addInvoice. On success, addInvoice posts an add_invoice_success event on the default EventBus
 * and closes the screen. A 401 response opens LoginActivity instead.
 */
package com.veldeza.trunkbox.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.utils.Regexp;
import com.veldeza.trunkbox.widget.TitleLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 开具电子发票
 */
public class IssueElectronicInvoicesActivity extends BaseActivity {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.rb_enterprise)
    RadioButton rbEnterprise;
    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_invoicePrice)
    TextView tvInvoicePrice;
    @BindView(R.id.tv_invoiceCount)
    TextView tvInvoiceCount;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;

    /**
     * Sent as headType: 0 for an enterprise header, which shows the tax-number row and requires a
     * number, and 1 for a personal header, which hides the row. It starts at 0, so a tax number is
     * required until the personal button is clicked.
     */
    private int invoicesType = 0;//发票类型
    /**
     * Holds the order-id JSON from the launching intent and is passed unchanged to Api.addInvoice.
     * Submit refuses to run while it is null or empty.
     */
    private String orderIdsJson;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_electronic_invoices;
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("开具电子发票");
        orderIdsJson = getIntent().getStringExtra("orderIdsJson");
        String price = getIntent().getStringExtra("price");
        // Wraps the count extra as 共N张; for example, if Regexp.checkNone yields 3, the label reads
        // 共3张.
        String count = "共" + Regexp.checkNone(getIntent().getStringExtra("count")) + "张";
        tvInvoicePrice.setText(Regexp.checkNone(price));
        tvInvoiceCount.setText(count);
    }

    @OnClick({R.id.rb_enterprise, R.id.rb_personal, R.id.tv_commit})
    public void onViewClicked(View view) {
        // All four fields are read and trimmed on every click, including radio clicks that do not
        // use them. Because of the trim, input made only of spaces counts as empty in the checks
        // below.
        String title = etTitle.getText().toString().trim();
        String number = etNumber.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();

        switch (view.getId()) {
            case R.id.rb_enterprise:
                rbEnterprise.setChecked(true);
                // The submit branch reads invoicesType later. Making the row visible again undoes
                // the hiding done by the personal choice.
                invoicesType = 0;
                llNumber.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_personal:
                rbPersonal.setChecked(true);
                invoicesType = 1;
                llNumber.setVisibility(View.GONE);
                break;
            case R.id.tv_commit:
                if (TextUtils.isEmpty(orderIdsJson)) {
                    showToast("订单ID不存在");
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入发票抬头信息");
                    return;
                }
                // The tax number is checked only for enterprise headers. For a personal header,
                // whatever text etNumber still holds, even while hidden, is sent as number.
                if (TextUtils.isEmpty(number) && invoicesType == 0) {
                    showToast("请输入税号");
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    showToast("请输入接收发票电子邮箱");
                    return;
                }
                // Example: a personal header gives JSON with headType 1 plus head, number, mail
                // and remark. Because a HashMap has no fixed iteration order, the key order in the
                // JSON is not fixed either.
                Map<String, Object> map = new HashMap<>();
                map.put("headType", invoicesType);
                map.put("head", title);
                map.put("number", number);
                map.put("mail", email);
                map.put("remark", remark);
                String invoiceDetailJson = new Gson().toJson(map);
                addInvoice(invoiceDetailJson);
                break;
        }
    }

    /**
     * Sends the order ids and the invoice JSON. Of the listener callbacks, only onNext acts on the
     * response. The true passed to MySubscriber is handled inside that class.
     */
    private void addInvoice(final String invoiceDetailJson) {
        Api.addInvoice(orderIdsJson, invoiceDetailJson)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ResponseBean bean) {
                        if (bean.isSuccess()) {
                            // The event is posted before finish(), and listeners on the default
                            // bus receive the string add_invoice_success.
                            EventBus.getDefault().post(new MessageEvent("add_invoice_success"));
                            finish();
                        } else {
                            // A 401 opens the login screen without finishing this one. Any other
                            // failure shows a toast only when the server sent a non-empty message,
                            // and otherwise nothing visible happens.
                            if (bean.is401()) {
                                openAct(LoginActivity.class);
                            } else if (!TextUtils.isEmpty(bean.getMessage())) {
                                showToast(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onDialog(Dialog dialog) {
                    }
                }, true));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
