/*
 * Renders order rows for one order stage, fixed at construction as type 1 to 5. Each bind first
 * hides every optional view through setAllGone, then shows the views for the stage. It then fills
 * every text field whether shown or not, and registers the action buttons as child clicks. The
 * reset is what lets recycled rows drop views an earlier item showed, such as the per-item
 * complaint and evaluation pair in stage 5. For a type outside 1 to 5, every optional view stays
 * hidden and the status text is never set.
 */
package com.veldeza.trunkbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.OrderListBean;
import com.veldeza.trunkbox.utils.Regexp;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean,BaseViewHolder> {

    /**
     * Chosen once in the constructor with no setter, so every row of this adapter takes the same
     * switch branch.
     */
    private int type;

    public OrderListAdapter(List<OrderListBean.DataBean> data,int type) {
        super(R.layout.item_order_list, data);
        this.type = type;
    }

    /**
     * The order is hide-all, then show-for-stage, then fill, then clicks; showing before the reset
     * would let setAllGone hide what the stage just revealed.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean item) {
        //首先设置所有的布局隐藏
        setAllGone(helper);
        //根据订单类型,选择需要展示的布局
        switch (type){
            case 1: //待接单
                // The waiting-accept stage shows its own section with order time and a cancel
                // button, but no driver information yet.
                helper.setText(R.id.tv_orderStatus,"待接单");
                helper.setGone(R.id.ll_waitingAcceptOrder,true)//待接单布局
                        .setGone(R.id.tv_orderTime,true)//下单时间
                        .setGone(R.id.tv_cancelOrder,true);//取消订单
                break;
            case 2: //待取件
                helper.setText(R.id.tv_orderStatus,"待取件");
                helper.setGone(R.id.ll_waitingTakeOrder,true)//待取件布局
                        .setGone(R.id.tv_receipt_time,true)//接单时间
                        .setGone(R.id.ll_driverMsg,true)//司机信息
                        .setGone(R.id.tv_cancelOrder,true);//取消订单
                break;
            case 3: //待支付
                // Stages 3 and 4 show the same status text and the same time, price and driver
                // views. Stage 3 adds the confirm-and-pay button, and stage 4 adds the real-time
                // trajectory button.
                helper.setText(R.id.tv_orderStatus,"配送中");
                helper.setGone(R.id.tv_take_time,true)//取单时间
                        .setGone(R.id.ll_actuallyPrice,true)//实付价格
                        .setGone(R.id.ll_driverMsg,true)//司机信息
                        .setGone(R.id.tv_confirmAndPay,true);//确认并支付
                break;
            case 4: //待送达
                helper.setText(R.id.tv_orderStatus,"配送中");
                helper.setGone(R.id.tv_take_time,true)//取单时间
                        .setGone(R.id.ll_actuallyPrice,true)//实付价格
                        .setGone(R.id.ll_driverMsg,true)//司机信息
                        .setGone(R.id.tv_realTimeTrajectory,true);//实时轨迹
                break;
            case 5: //已完成
                helper.setText(R.id.tv_orderStatus,"已送达");
                helper.setGone(R.id.tv_collect_time,true)//完成时间
                        .setGone(R.id.ll_actuallyPrice,true)//实付价格
                        .setGone(R.id.ll_driverMsg,true);//司机信息
                //投诉
                if (Regexp.checkStr(item.getIsComplaint()).equals("1")){
                    helper.setGone(R.id.tv_complaint,true);
                }else {
                    helper.setGone(R.id.tv_isComplaint,true);
                }
                //评价
                if (Regexp.checkStr(item.getIsEvaluate()).equals("1")){
                    helper.setGone(R.id.tv_evaluate,true);
                }else {
                    helper.setGone(R.id.tv_isEvaluate,true);
                }
                break;
        }

        //设置数据
        helper.setText(R.id.tv_orderNumber,"订单号："+ Regexp.checkNone(item.getOrderNum()))
                .setText(R.id.tv_pickUpType, Regexp.checkNone(item.getPickUpType()))
                .setText(R.id.tv_mailCity, Regexp.checkNone(item.getMailCity()))
                .setText(R.id.tv_mailName,Regexp.checkNone(item.getMailName()))
                .setText(R.id.tv_collectCity,Regexp.checkNone(item.getCollectCity()))
                .setText(R.id.tv_collectName, Regexp.checkNone(item.getCollectName()))
                .setText(R.id.tv_shouldPayPrice1, Regexp.checkNone(item.getShouldPayPrice()))
                .setText(R.id.tv_shouldPayPrice2, Regexp.checkNone(item.getShouldPayPrice()))
                .setText(R.id.tv_shouldPayPrice3, Regexp.checkNone(item.getShouldPayPrice()))
                .setText(R.id.tv_orderTime,"下单时间："+ Regexp.checkNone(item.getOrderTime()))
                .setText(R.id.tv_receipt_time,"接单时间："+ Regexp.checkNone(item.getReceipt_time()))
                .setText(R.id.tv_take_time,"取件时间："+ Regexp.checkNone(item.getTake_time()))
                .setText(R.id.tv_collect_time,"完成时间："+ Regexp.checkNone(item.getCollect_time()))
                .setText(R.id.tv_nick_name, Regexp.checkNone(item.getNick_name()))
                .setText(R.id.tv_carNumber,"车牌号："+ Regexp.checkNone(item.getCarNumber()));
        //设置点击事件
        helper.addOnClickListener(R.id.tv_cancelOrder)
                .addOnClickListener(R.id.tv_confirmAndPay)
                .addOnClickListener(R.id.tv_realTimeTrajectory)
                .addOnClickListener(R.id.tv_complaint)
                .addOnClickListener(R.id.tv_nick_name)
                .addOnClickListener(R.id.tv_evaluate);
    }

    //设置所有布局隐藏

    private void setAllGone(BaseViewHolder helper){
        // setGone(id, false) sets the view to GONE. Any view that a stage branch shows must also
        // be listed here, or a recycled row keeps it visible for the next item.
        helper.setGone(R.id.ll_waitingAcceptOrder,false)//待接单布局
                .setGone(R.id.ll_waitingTakeOrder,false)//待取件布局
                .setGone(R.id.tv_orderTime,false)//下单时间
                .setGone(R.id.tv_receipt_time,false)//接单时间
                .setGone(R.id.tv_take_time,false)//取单时间
                .setGone(R.id.tv_collect_time,false)//完成时间
                .setGone(R.id.ll_driverMsg,false)//司机信息
                .setGone(R.id.tv_cancelOrder,false)//取消订单
                .setGone(R.id.ll_actuallyPrice,false)//实付价格
                .setGone(R.id.tv_confirmAndPay,false)//确认并支付
                .setGone(R.id.tv_realTimeTrajectory,false)//实时轨迹
                .setGone(R.id.tv_complaint,false)//投诉
                .setGone(R.id.tv_isComplaint,false)//已投诉
                .setGone(R.id.tv_evaluate,false)//去评价
                .setGone(R.id.tv_isEvaluate,false);//已评价
    }

}
