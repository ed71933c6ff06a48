package com.rallevel.dddy.order;

/**
 * 下单
 */
public interface PaymentCallback {

    /**
     * 提交支付
     */
    void submitPayment(String blocId, String sceneryId, int payType,
                              double amount, long beginDate, String verifyWay,
                              String realName, String mobile, String identityNum, String address,
                              int quantity, double price, String couponId,
                              int ticketType, int travelerNum, String openId, long timestamp);
}
