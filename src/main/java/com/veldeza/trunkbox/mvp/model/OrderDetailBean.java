/*
 * Mutable holder for one order's details, grouped by the existing comments into in-service,
 * arrived and completed sections. It carries the type and status in both code and text form,
 * contact names and phones, addresses, timestamps, and review and complaint flags. Every member is
 * a plain field with a getter and setter, with no validation or conversion between fields, so
 * callers keep pairs such as statusCode and status consistent themselves.
 */
package com.veldeza.trunkbox.mvp.model;

public class OrderDetailBean {

    //0:快递，1:拼车
    private int pickUpTypeCode;
    //--以下服务中-----
    private String pickUpType;//1:拼车，0:快递
    /**
     * Text form of the order state; nothing ties it to statusCode, so setting one leaves the other
     * unchanged.
     */
    private String status;
    /**
     * Primitive int, so an order with no status set reads as 0 rather than null.
     */
    private int statusCode;
    private String id;//关联ID
    private String phone;//待办平台电话
    /**
     * Times are kept as raw strings; no parsing or formatting happens here, so whatever format the
     * source supplies is passed through.
     */
    private String collect_time;
    private String carNumber;
    private String nick_name;
    //--以下到达终点-----
    private String collectAddress;//出发地(取车中和等送中)）
    /**
     * The short and detail forms of each address are separate fields, so a caller showing a full
     * address joins collectAddress with this one itself.
     */
    private String collectAddressDetail;//出发地(取车中和等送中)）
    private String mailAddress;//目的地(取车中和等送中)）
    private String mailAddressDetail;//目的地(取车中和等送中)）
    private String pay_time;
    private String arrive_time;

    /**
     * Sender and receiver contact pairs; each name and phone is set independently, with no check
     * that a phone is present when a name is.
     */
    private String collectName;
    private String collectPhone;
    private String mailName;
    private String mailPhone;

    private String val;//距离上一点左侧文字
    private String take_time;//距离上一点右侧文字
    /**
     * Flag held as a String rather than a boolean, so callers compare against whatever text values
     * the source uses; unset reads as null.
     */
    private String isEvaluate; //是否评价
    private String orderNum;//订单号
    private String orderTime;//订单时间


    //--以下完成订单-----
    private String comment;
    private String receipt_time; //签收时间
    private String isComplaint;//是否投诉
    /**
     * Kept as a String, so no arithmetic or rounding is applied here; callers parse it if they
     * need a number.
     */
    private String shouldPayPrice;//实际支付费用

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReceipt_time() {
        return receipt_time;
    }

    public void setReceipt_time(String receipt_time) {
        this.receipt_time = receipt_time;
    }

    public String getMailName() {
        return mailName;
    }

    public void setMailName(String mailName) {
        this.mailName = mailName;
    }

    public String getShouldPayPrice() {
        return shouldPayPrice;
    }

    public void setShouldPayPrice(String shouldPayPrice) {
        this.shouldPayPrice = shouldPayPrice;
    }

    public String getCollectPhone() {
        return collectPhone;
    }

    public void setCollectPhone(String collectPhone) {
        this.collectPhone = collectPhone;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getMailAddressDetail() {
        return mailAddressDetail;
    }

    public void setMailAddressDetail(String mailAddressDetail) {
        this.mailAddressDetail = mailAddressDetail;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPickUpType() {
        return pickUpType;
    }

    public void setPickUpType(String pickUpType) {
        // Does not update pickUpTypeCode; the string and int forms of the type are stored
        // independently.
        this.pickUpType = pickUpType;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTake_time() {
        return take_time;
    }

    public void setTake_time(String take_time) {
        this.take_time = take_time;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getCollectAddress() {
        return collectAddress;
    }

    public void setCollectAddress(String collectAddress) {
        this.collectAddress = collectAddress;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    /**
     * Returns 0 when never set, which the field comment maps to express, so within this class an
     * absent type cannot be told apart from an express order.
     */
    public int getPickUpTypeCode() {
        return pickUpTypeCode;
    }

    public void setPickUpTypeCode(int pickUpTypeCode) {
        this.pickUpTypeCode = pickUpTypeCode;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public String getMailPhone() {
        return mailPhone;
    }

    public void setMailPhone(String mailPhone) {
        this.mailPhone = mailPhone;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getCollect_time() {
        return collect_time;
    }

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
    }

    public String getCollectAddressDetail() {
        return collectAddressDetail;
    }

    public void setCollectAddressDetail(String collectAddressDetail) {
        this.collectAddressDetail = collectAddressDetail;
    }

    public String getIsComplaint() {
        return isComplaint;
    }

    public void setIsComplaint(String isComplaint) {
        this.isComplaint = isComplaint;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }

    /**
     * Stores the given value as is, including null or an empty string.
     */
    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }
}
