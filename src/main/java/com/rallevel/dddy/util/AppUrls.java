/*
 * Defines the server endpoints as string constants, each a fixed path with QUERY_SUFFIX appended.
 * All are computed once when the class is initialized, so they carry whatever searchId was stored
 * at that moment. Storing a new searchId later does not change them while the process lives. Most
 * share one service path on the same host, while the prepay and payment configuration entries sit
 * under other paths there. TOURIST_ACCOUNT_WALLET and TOURIST_WALLET_DUPLICATE hold identical
 * strings and reach the same endpoint.
 */
package com.rallevel.dddy.util;

/**
 * 网络请求公共类
 */
public class AppUrls {
    /**
     * The preference read runs during class initialization, the first time any field here is
     * touched. Because the value comes from a method call, none of these fields is a compile-time
     * constant inlined into other classes, so every use goes through this initialization. The
     * stored value is appended as returned, without URL encoding, so it must already be fit for a
     * query string.
     */
    public static final String QUERY_SUFFIX = "?searchId=" + PrefUtil.getString("searchId","");

    /**
     * Every endpoint already contains a '?' from the suffix, so any further query parameter has to
     * be joined with '&', e.g. LOGIN + "&a=1".
     */
    public static final String LOGIN = "http://www.guideapp.example/searchserver/user/login" + QUERY_SUFFIX;// 登录

    public static final String UPLOAD_PIC = "http://www.guideapp.example/searchserver/user/uploadpic" + QUERY_SUFFIX;// 上传用户相关图片

    public static final String GUIDE_BASE = "http://www.guideapp.example/searchserver/guide/base" + QUERY_SUFFIX;// 查询指定的导游基本信息

    public static final String GUIDE_VERIFY = "http://www.guideapp.example/searchserver/guide/verify" + QUERY_SUFFIX;// 保存导游基本信息

    public static final String SCENIC_CITY = "http://www.guideapp.example/searchserver/scenic/city" + QUERY_SUFFIX;// 景点列表

    // 导游开始上班
    public static final String GUIDE_WORK_START = "http://www.guideapp.example/searchserver/guideWork/start" + QUERY_SUFFIX;

    // 导游结束上班
    public static final String GUIDE_WORK_END = "http://www.guideapp.example/searchserver/guideWork/end" + QUERY_SUFFIX;

    // 导游抢单
    public static final String PREVIEW_ORDER_GRAB = "http://www.guideapp.example/searchserver/previewOrder/grab" + QUERY_SUFFIX;

    // 判断用户是否已经登录
    public static final String CHECK_LOGIN = "http://www.guideapp.example/searchserver/user/checkLogin" + QUERY_SUFFIX;

    // 查询导游钱包
    public static final String GUIDE_WALLET = "http://www.guideapp.example/searchserver/guideAccount/myWallet" + QUERY_SUFFIX;

    // 导游提现
    public static final String GUIDE_CASH = "http://www.guideapp.example/searchserver/guideAccount/cash" + QUERY_SUFFIX;

    // 导游提现明细
    public static final String GUIDE_DETAIL = "http://www.guideapp.example/searchserver/guideAccount/detail" + QUERY_SUFFIX;

    // 查询银行列表
    public static final String BANK_LIST = "http://www.guideapp.example/searchserver/banks/list" + QUERY_SUFFIX;

    // 查询所有省份列表
    public static final String BANK_PROVINCES = "http://www.guideapp.example/searchserver/banks/provinces" + QUERY_SUFFIX;

    // 查询省份的所有市列表
    public static final String BANK_PROVINCE_CITIES = "http://www.guideapp.example/searchserver/banks/province/citys" + QUERY_SUFFIX;

    // 查询城市某家银行的所有支行
    public static final String BANK_CITY_BRANCHES = "http://www.guideapp.example/searchserver/banks/city/bank/branches" + QUERY_SUFFIX;

    // 团队游开始下单
    public static final String GROUP_ORDER_START = "http://www.guideapp.example/searchserver/groupOrder/start" + QUERY_SUFFIX;

    // 查询所有开通城市列表
    public static final String CITY_LIST = "http://www.guideapp.example/searchserver/city/list" + QUERY_SUFFIX;

    // 获取当前导游位置信息LBS
    public static final String GUIDE_LBS_FLAG = "http://www.guideapp.example/searchserver/guide/getLBSFlag" + QUERY_SUFFIX;

    // 导游查询指定时间段我的工作订单
    public static final String GUIDE_MY_ORDERS = "http://www.guideapp.example/searchserver/guide/myOrders" + QUERY_SUFFIX;

    // 导游查询指定订单的详情
    public static final String GUIDE_ORDER_DETAIL = "http://www.guideapp.example/searchserver/guide/myOrderDetail" + QUERY_SUFFIX;

    // 导游邀请码列表
    public static final String GUIDE_INVITATION_CODE = "http://www.guideapp.example/searchserver/guide/invitationCode" + QUERY_SUFFIX;

    // 检查版本
    public static final String CHECK_VERSION = "http://www.guideapp.example/searchserver/user/checkVersion" + QUERY_SUFFIX;

    // 导游修改基本信息
    public static final String GUIDE_UPDATE = "http://www.guideapp.example/searchserver/guide/update" + QUERY_SUFFIX;

    // 绑定银行帐号
    public static final String GUIDE_BIND_BANK = "http://www.guideapp.example/searchserver/guideAccount/bindBank" + QUERY_SUFFIX;

    // 获取银行绑定的银行卡
    public static final String GUIDE_GET_BIND_BANK = "http://www.guideapp.example/searchserver/guideAccount/getBindBank" + QUERY_SUFFIX;

    // 获取游客基本信息
    public static final String PRODUCT_SCENIC = "http://www.guideapp.example/searchserver/tourist/base" + QUERY_SUFFIX;
    
    // 查询景点产品信息
    public static final String PRODUCT_SCENIC_LIST = "http://www.guideapp.example/searchserver/product/scenic" + QUERY_SUFFIX;

    // 游客下单
    public static final String PREVIEW_ORDER_PLACE = "http://www.guideapp.example/searchserver/previewOrder/place" + QUERY_SUFFIX;

    // 游客取消定单
    public static final String PREVIEW_ORDER_CANCEL = "http://www.guideapp.example/searchserver/previewOrder/cancel" + QUERY_SUFFIX;

    // 游客取消导览单
    public static final String ORDER_CANCEL = "http://www.guideapp.example/searchserver/order/cancel" + QUERY_SUFFIX;

    // 获取游客指定订单劵的集合
    public static final String ORDER_GET_VOUCHER = "http://www.guideapp.example/searchserver/order/getVoucher" + QUERY_SUFFIX;

    // 获取游客邀请码
    public static final String TOURIST_INVITATION_CODE = "http://www.guideapp.example/searchserver/tourist/invitationCode" + QUERY_SUFFIX;

    // 游客查询我的订单
    public static final String TOURIST_MY_ORDERS = "http://www.guideapp.example/searchserver/tourist/myOrders" + QUERY_SUFFIX;

    // 游客查看钱包信息
    public static final String TOURIST_ACCOUNT_WALLET = "http://www.guideapp.example/searchserver/touristAccount/myWallet" + QUERY_SUFFIX;

    // 获取游客订单需要支付的金额
    public static final String ORDER_PAID_AMOUNT = "http://www.guideapp.example/searchserver/order/getPaidAmount" + QUERY_SUFFIX;

    // 游客预支付开始
    public static final String ORDER_PAID_START = "http://www.guideapp.example/searchserver/order/paidStart" + QUERY_SUFFIX;

    // 游客查询钱包
    public static final String TOURIST_WALLET_DUPLICATE = "http://www.guideapp.example/searchserver/touristAccount/myWallet" + QUERY_SUFFIX;

    // 游客查看账户明细
    public static final String TOURIST_ACCOUNT_DETAIL = "http://www.guideapp.example/searchserver/touristAccount/detail" + QUERY_SUFFIX;

    // 游客查询指定订单的详情
    public static final String TOURIST_ORDER_DETAIL = "http://www.guideapp.example/searchserver/tourist/myOrderDetail" + QUERY_SUFFIX;

    // 游客钱包查询代金券集合
    public static final String TOURIST_VOUCHER = "http://www.guideapp.example/searchserver/touristAccount/voucher" + QUERY_SUFFIX;

    // 游客通过邀请码兑换代金券
    public static final String TOURIST_CONVERT_VOUCHER = "http://www.guideapp.example/searchserver/tourist/convertVoucher" + QUERY_SUFFIX;

    // 游客申请提现
    public static final String TOURIST_ACCOUNT_CASH = "http://www.guideapp.example/searchserver/touristAccount/cash" + QUERY_SUFFIX;

    // 游客预支付失败
    public static final String ORDER_PAID_FAIL = "http://www.guideapp.example/searchserver/order/paidFail" + QUERY_SUFFIX;

    // 开始导览
    public static final String ORDER_START = "http://www.guideapp.example/searchserver/order/start" + QUERY_SUFFIX;

    // 导游结束导览
    public static final String ORDER_END = "http://www.guideapp.example/searchserver/order/end" + QUERY_SUFFIX;

    // 游客给导游单个评级打分
    public static final String ORDER_ADD_GRADE = "http://www.guideapp.example/searchserver/order/addGrade" + QUERY_SUFFIX;

    // 游客到达集合点通知
    public static final String ORDER_ARRIVE = "http://www.guideapp.example/searchserver/order/arrive" + QUERY_SUFFIX;

    // 导游给游客打分
    public static final String GUIDE_GIVE_GRADE = "http://www.guideapp.example/searchserver/guide/giudeGrade" + QUERY_SUFFIX;

    // 导游模块消息
    public static final String GUIDE_MESSAGE = "http://www.guideapp.example/searchserver/guide/message" + QUERY_SUFFIX;
    
    /** 微信预支付 */
    public static final String WEBCHAT_PREPAY = "http://www.guideapp.example/webchat/server/webchat/prepay/app"+QUERY_SUFFIX;//微信预支付
    
    /** 查询支付配置 */
    public static final String PAY_CONFIG = "http://www.guideapp.example/payment-gateway/wspay/payconfig" + QUERY_SUFFIX;

}
