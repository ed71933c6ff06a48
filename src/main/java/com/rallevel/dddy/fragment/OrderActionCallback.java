package com.rallevel.dddy.fragment;

/**
 * 订单操作回调接口
 * <p>
 * 用于通知抢单的结果
 */
public interface OrderActionCallback
{

	/**
	 * 有未结束的订单时回调
	 */
	void onUnfinishedOrderExists();

	/**
	 * 抢单失败回调
	 */
	void onGrabFailed();

	/**
	 * 订单抢单成功回调
	 *
	 * @param name           姓名
	 * @param serverTime     服务时间
	 * @param scenicRegionId 景区名称
	 * @param productType    景区描述
	 * @param countDown      费用
	 * @param mobile         手机号
	 * @param peopleNum      人数
	 * @param mainOrderId    主订单ID
	 * @param subOrderId     子订单ID
	 * @param pic            图片
	 * @param guideMsg       产品名称
	 * @param name2          头像
	 * @param totalPeopleNum 总人数
	 */
	void onOrderGrabbed(String name, String serverTime, String scenicRegionId, String productType, int countDown, String mobile,
	                    long peopleNum, String mainOrderId, String subOrderId, String pic, String guideMsg, String name2, int totalPeopleNum);

	/**
	 * 预约单抢单成功回调
	 *
	 * @param name           姓名
	 * @param serverTime     服务时间
	 * @param scenicRegionId 景区名称
	 * @param productType    景区描述
	 * @param countDown      费用
	 * @param mobile         手机号
	 * @param pic            头像
	 * @param guideMsg       产品名称
	 * @param isAppointment  是否为预约单
	 */
	void onAppointmentGrabbed(String name, String serverTime, String scenicRegionId, String productType, int countDown, String mobile,
	                          String pic, String guideMsg, int isAppointment);
}
