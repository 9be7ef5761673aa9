/*
 * Robolectric tests of the charge-rule list, the goods-type chooser, the invoice screens,
 * change-phone and leave-message, all run against the test `server`. The invoice tests reach the
 * two tabs of the invoice screen through its ViewPager's fragments. They follow each intent a
 * screen started into the next screen: order list, then issue form, then the invoice record in
 * `server.state`, the history tab and the detail screen. The 401 and error test briefly swaps the
 * base URL for a throwaway local HttpServer that gives one fixed JSON answer.
 */
package com.veldeza.trunkbox;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.net.httpserver.HttpServer;
import com.veldeza.trunkbox.ui.ChangePhoneActivity;
import com.veldeza.trunkbox.ui.ChargeMethodActivity;
import com.veldeza.trunkbox.ui.InvoiceDetailActivity;
import com.veldeza.trunkbox.ui.IssueElectronicInvoicesActivity;
import com.veldeza.trunkbox.ui.LeaveMsgActivity;
import com.veldeza.trunkbox.ui.LoginActivity;
import com.veldeza.trunkbox.ui.MyInvoicesActivity;
import com.veldeza.trunkbox.ui.ObjectTypeActivity;
import com.veldeza.trunkbox.utils.SPUtils;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import trunkbox.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charge rules, goods type, invoices (list, issue, history, detail), change phone and leave message. */
public class InvoicePhoneTest extends AppTestCase {

    /** The first invoice made for that order. */
    private static State.Invoice invoiceOf(String orderId) {
        // Streams over every invoice and takes the first whose order ids contain `orderId`; `get`
        // throws if there is none.
        return server.state.invoices.values().stream().filter(i -> i.orderIds.contains(orderId)).findFirst().get();
    }

    /** The view of tab i of the invoice screen. */
    private static View page(MyInvoicesActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.vp_essence);
        // Tab 0 holds the invoiceable orders and tab 1 the issued invoices, as the tests below
        // show.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.rv_content);
    }

    private static List<?> data(View page) {
        // The adapter's backing list; unlike the item count, it does not include the empty view.
        return ((BaseQuickAdapter<?, ?>) list(page).getAdapter()).getData();
    }

    private static View row(View page, int position) {
        return row(list(page), position);
    }

    /** Starts a screen on the intent a screen started (it must be of that class). */
    private static <A extends Activity> A follow(Intent intent, Class<A> cls) {
        // Fails the test if the intent names a different screen; `idle` lets the new screen finish
        // its loading.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        A a = start(cls, intent);
        idle();
        return a;
    }

    @Test
    public void chargeRulesListTheServersRulesAndClose() {
        ChargeMethodActivity a = start(ChargeMethodActivity.class);
        idle();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // The server supplies four charge rules.
        assertEquals(4, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("3公里以内（起步价）", text(first, R.id.tv_text1));
        assertEquals("12元", text(first, R.id.tv_text2));
        assertEquals("8元", text(first, R.id.tv_text3));
        assertEquals("2.5元/公里", text(row(rv, 1), R.id.tv_text2));
        tap(a, R.id.iv_finish);
        assertTrue(a.isFinishing());
    }

    @Test
    public void goodsTypeReturnsTheChosenIdAndName() {
        ObjectTypeActivity a = start(ObjectTypeActivity.class);
        idle();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        assertEquals(server.state.data.goodsTypes.size(), rv.getAdapter().getItemCount());
        View row = row(rv, 2);
        assertEquals("数码产品", text(row, R.id.tv_objectType));
        tap(row);
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        // The third goods type answers with id "3" and its name.
        assertEquals("3", result.getStringExtra("sendTypeId"));
        assertEquals("数码产品", result.getStringExtra("sendTypeName"));

        // Closing without choosing leaves no result intent.
        ObjectTypeActivity cancelled = start(ObjectTypeActivity.class);
        tap(cancelled, R.id.tv_finish);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getResultIntent());
    }

    /** Both lists with a server that answers 401, then one that answers an error: login opens, the message shows. */
    @Test
    public void chargeRulesAndGoodsTypeOpenLoginOn401AndShowErrors() throws Exception {
        String url = System.getProperty("trunkbox.baseUrl");
        // Two passes: the JSON status "401", then "error", each with the message "答" plus the
        // status.
        for (String status : new String[]{"401", "error"}) {
            byte[] body = ("{\"status\":\"" + status + "\",\"message\":\"答" + status + "\"}").getBytes(StandardCharsets.UTF_8);
            // A new server on a free loopback port answers every path with HTTP 200 and that body,
            // so the app must act on the status inside the JSON.
            HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            other.createContext("/", ex -> {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            other.start();
            System.setProperty("trunkbox.baseUrl", "http://127.0.0.1:" + other.getAddress().getPort() + "/");
            try {
                for (Class<? extends Activity> cls : Arrays.asList(ChargeMethodActivity.class, ObjectTypeActivity.class)) {
                    Activity a = start(cls);
                    idle();
                    RecyclerView rv = a.findViewById(R.id.rv_content);
                    // On either failure the list never gets an adapter.
                    assertNull(rv.getAdapter());
                    Intent next = started(a);
                    if (status.equals("401")) {
                        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
                    } else {
                        // An ordinary error opens no screen and shows the server's message.
                        assertNull(next);
                        assertEquals("答error", toast());
                    }
                }
            } finally {
                // Restores the real base URL and stops the throwaway server even when an assertion
                // fails.
                System.setProperty("trunkbox.baseUrl", url);
                other.stop(0);
            }
        }
    }

    @Test
    public void invoiceableOrdersAreIssuedAndTheIssuedInvoiceOpensItsDetail() {
        login();
        String first = order(5);
        String second = order(5);
        // Only the two delivered orders are invoiceable; each costs 25.00.
        order(2); // taken, not delivered: not invoiceable
        MyInvoicesActivity a = start(MyInvoicesActivity.class);
        idle();
        View orders = page(a, 0), history = page(a, 1);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_issueInvoice).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.ll_issueInvoice).getVisibility());
        // The orders tab lists the two invoiceable orders, newest first, and the history tab is
        // still empty.
        assertEquals(2, data(orders).size());
        assertEquals(0, data(history).size());
        View top = row(orders, 0);
        assertEquals("订单号：" + server.state.orders.get(second).orderNum, text(top, R.id.tv_invoiceTitle));
        assertEquals("25.00元", text(top, R.id.tv_invoicePrice));

        // With nothing selected, issuing only shows a toast.
        tap(orders.findViewById(R.id.tv_issueInvoice));
        assertEquals("请选择需要开发票的订单", toast());
        // Row 1 is the older order, `first`.
        tap(row(orders, 1).findViewById(R.id.cb_selectInvoice));
        tap(orders.findViewById(R.id.tv_issueInvoice));
        Intent one = started(a);
        // The issue screen receives the ids as a JSON array, the total as text with two decimals
        // and the count.
        assertEquals("[\"" + first + "\"]", one.getStringExtra("orderIdsJson"));
        assertEquals("25.00", one.getStringExtra("price"));
        assertEquals("1", one.getStringExtra("count"));

        CheckBox all = orders.findViewById(R.id.cb_selectAllInvoice);
        // Select-all ticks every row; the ids then follow the list order, newest first.
        tap(all);
        assertTrue(((CheckBox) row(orders, 0).findViewById(R.id.cb_selectInvoice)).isChecked());
        tap(orders.findViewById(R.id.tv_issueInvoice));
        Intent both = started(a);
        assertEquals("[\"" + second + "\",\"" + first + "\"]", both.getStringExtra("orderIdsJson"));
        assertEquals("2", both.getStringExtra("count"));

        IssueElectronicInvoicesActivity issue = follow(both, IssueElectronicInvoicesActivity.class);
        // Two orders at 25.00 each: 50.00.
        assertEquals("50.00", text(issue, R.id.tv_invoicePrice));
        assertEquals("共2张", text(issue, R.id.tv_invoiceCount));
        type(issue, R.id.et_title, "某某科技有限公司");
        type(issue, R.id.et_number, "91110000123456789X");
        type(issue, R.id.et_email, "caiwu@example.com");
        tap(issue, R.id.tv_commit);
        assertTrue(issue.isFinishing());
        State.Invoice invoice = invoiceOf(second);
        assertEquals(Arrays.asList(second, first), invoice.orderIds);
        // Head type 0 is the company form; the personal form stores 1.
        assertEquals(0, invoice.headType);
        assertEquals("某某科技有限公司", invoice.head);
        assertEquals("50.00", invoice.price);

        // add_invoice_success: both tabs reload
        assertEquals(1, list(orders).getAdapter().getItemCount()); // the empty view
        assertEquals(0, data(orders).size());
        assertEquals(1, data(history).size());
        View issued = row(history, 0);
        assertEquals("50.00元", text(issued, R.id.tv_invoicePrice));
        // Issued invoices show no selection box.
        assertEquals(View.GONE, issued.findViewById(R.id.cb_selectInvoice).getVisibility());
        tap(issued);
        Intent detail = started(a);
        // Tapping an issued invoice opens its detail screen with the invoice id.
        assertEquals(invoice.id, detail.getStringExtra("id"));

        InvoiceDetailActivity d = follow(detail, InvoiceDetailActivity.class);
        assertEquals("电子发票已开票", text(d, R.id.tv_invoicesStatus));
        assertEquals("某某科技有限公司", text(d, R.id.tv_invoiceHead));
        assertEquals("91110000123456789X", text(d, R.id.tv_number));
        assertEquals("caiwu@example.com", text(d, R.id.tv_invoiceMail));
        assertEquals("50.00元", text(d, R.id.tv_invoicePrice));
        assertEquals(invoice.createTime, text(d, R.id.tv_createTime));
        assertEquals(invoice.updateTime, text(d, R.id.tv_updateTime));
    }

    @Test
    public void issuingChecksInOrderAndShowsTheServersAnswer() {
        login();
        String id = order(5);
        // Without order extras the screen reports the missing order id, even though the tax number
        // and email are still empty.
        IssueElectronicInvoicesActivity none = start(IssueElectronicInvoicesActivity.class);
        type(none, R.id.et_title, "张三");
        tap(none, R.id.tv_commit);
        assertEquals("订单ID不存在", toast());

        Intent intent = new Intent().putExtra("orderIdsJson", "[\"" + id + "\"]").putExtra("price", "40.00")
                .putExtra("count", "1");
        IssueElectronicInvoicesActivity a = start(IssueElectronicInvoicesActivity.class, intent);
        tap(a, R.id.tv_commit);
        // The fields are checked in order: title, then tax number, then email.
        assertEquals("请输入发票抬头信息", toast());
        type(a, R.id.et_title, "某某公司");
        tap(a, R.id.tv_commit);
        assertEquals("请输入税号", toast());
        type(a, R.id.et_number, "12");
        tap(a, R.id.tv_commit);
        assertEquals("请输入接收发票电子邮箱", toast());
        // a malformed tax number: the invoicing platform refuses it, the order stays invoiceable
        type(a, R.id.et_email, "a@example.com");
        // The screen accepts "12" and finishes; the invoice is recorded with a failed status.
        tap(a, R.id.tv_commit);
        assertTrue(a.isFinishing());
        State.Invoice refused = invoiceOf(id);
        InvoiceDetailActivity d = start(InvoiceDetailActivity.class, new Intent().putExtra("id", refused.id));
        idle();
        assertEquals("电子发票开票失败", text(d, R.id.tv_invoicesStatus));

        // personal: no tax number asked or needed
        IssueElectronicInvoicesActivity p = start(IssueElectronicInvoicesActivity.class, intent);
        // The personal option hides the tax-number field.
        tap(p, R.id.rb_personal);
        assertEquals(View.GONE, p.findViewById(R.id.ll_number).getVisibility());
        type(p, R.id.et_title, "张三");
        type(p, R.id.et_email, "zhangsan@example.com");
        tap(p, R.id.tv_commit);
        assertTrue(p.isFinishing());
        assertEquals(1, server.state.invoices.get(server.state.orders.get(id).invoiceId).headType);

        // the order is invoiced now: the server's message, the screen stays
        IssueElectronicInvoicesActivity again = start(IssueElectronicInvoicesActivity.class, intent);
        type(again, R.id.et_title, "张三");
        type(again, R.id.et_number, "91110000123456789X");
        type(again, R.id.et_email, "zhangsan@example.com");
        tap(again, R.id.tv_commit);
        // An order that already has an invoice is refused with the server's message, and the
        // screen stays open.
        assertEquals("订单" + server.state.orders.get(id).orderNum + "不能开票", toast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void invoiceableOrdersPageUntilTheEndAndSelectAllTakesEveryPage() {
        login();
        // Eleven invoiceable orders at 25.00 each: a total of 275.00.
        for (int i = 1; i <= 11; i++) order(5);
        MyInvoicesActivity a = start(MyInvoicesActivity.class);
        idle();
        View orders = page(a, 0);
        assertEquals(10, data(orders).size());
        nextPageFails(list(orders));
        row(orders, 9); // the last row binds: page 2
        assertEquals(11, data(orders).size());
        row(orders, 10); // page 3 is empty: paging ends
        assertEquals(11, data(orders).size());
        // All pages are loaded by now, so select-all covers all 11 orders.
        tap(orders.findViewById(R.id.cb_selectAllInvoice));
        tap(orders.findViewById(R.id.tv_issueInvoice));
        Intent intent = started(a);
        assertEquals("11", intent.getStringExtra("count"));
        assertEquals("275.00", intent.getStringExtra("price"));
        tap(orders.findViewById(R.id.cb_selectAllInvoice)); // none again
        tap(orders.findViewById(R.id.tv_issueInvoice));
        assertEquals("请选择需要开发票的订单", toast());
    }

    @Test
    public void changePhoneShowsTheCurrentOneChecksAndChangesIt() {
        String phone = login();
        ChangePhoneActivity a = start(ChangePhoneActivity.class);
        idle();
        assertEquals(phone, text(a, R.id.tv_originalPhone));
        // Seven digits are rejected by both the code button and the change button.
        type(a, R.id.et_newPhone, "1234567");
        tap(a, R.id.tv_getCode);
        assertEquals("请输入正确的手机号", toast());
        tap(a, R.id.tv_changePhone);
        assertEquals("请输入正确的手机号", toast());
        String newPhone = newPhone();
        type(a, R.id.et_newPhone, newPhone);
        tap(a, R.id.tv_changePhone);
        assertEquals("请输入验证码", toast());
        // No code has been sent to the new number yet.
        assertNull(server.smsCode(newPhone));
        tap(a, R.id.tv_getCode);
        assertEquals("短信发送成功", toast());
        String code = server.smsCode(newPhone);
        // Picks a code that surely differs from the real one.
        type(a, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        tap(a, R.id.tv_changePhone);
        assertEquals("验证码错误或已失效", toast());
        assertFalse(a.isFinishing());
        type(a, R.id.et_code, code);
        tap(a, R.id.tv_changePhone);
        assertEquals("修改手机号成功", toast());
        assertTrue(a.isFinishing());
        assertEquals(newPhone, user().phone);
        // The new number is also saved in local preferences.
        assertEquals(newPhone, SPUtils.getSp("user_phone", ""));

        ChangePhoneActivity b = start(ChangePhoneActivity.class);
        idle();
        // A fresh screen shows the new number as the current one.
        assertEquals(newPhone, text(b, R.id.tv_originalPhone));
        tap(b, R.id.tv_leaveMsg);
        assertEquals(LeaveMsgActivity.class.getName(), started(b).getComponent().getClassName());
    }

    @Test
    public void leaveMessageChecksBothPhonesAndSends() {
        login();
        LeaveMsgActivity a = start(LeaveMsgActivity.class);
        type(a, R.id.et_message, " 原号码已停用 ");
        // The counter includes the two spaces: 6 characters plus 2 = 8.
        assertEquals("8/500", text(a, R.id.tv_msgLength));
        tap(a, R.id.tv_commit);
        assertEquals("请输入原手机号", toast());
        type(a, R.id.et_originalPhone, "13800000011");
        tap(a, R.id.tv_commit);
        assertEquals("请输入新手机号", toast());
        // Nothing is stored until both phone numbers are filled in.
        assertTrue(user().leftMessages.isEmpty());
        type(a, R.id.et_newPhone, "13800000022");
        tap(a, R.id.tv_commit);
        assertTrue(a.isFinishing());
        String[] left = user().leftMessages.get(0);
        // The message is stored trimmed, after the two phone numbers.
        assertEquals(Arrays.asList("13800000011", "13800000022", "原号码已停用"), Arrays.asList(left).subList(0, 3));
    }
}
