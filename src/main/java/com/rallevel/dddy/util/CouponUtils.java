/*
 * Chooses a voucher for a payment in two steps. filterCoupons parses the server's JSON reply and
 * keeps entries whose useType fits the scene and whose threshold, for type "02", is met.
 * pickBestCoupon then scores each survivor by the money it saves and returns the highest as a
 * CouponChoice. Scores are compared against a running best that starts at zero, so a voucher must
 * save a positive amount to be chosen. On ties the voucher examined first wins, with type "01"
 * examined before "00" and the rest.
 */
package com.rallevel.dddy.util;

import android.text.TextUtils;

import com.rallevel.dddy.bean.TouristCouponBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 获取可用的优惠券
 * 代金券根据useType分类筛选
 */
public class CouponUtils {

    /**
     * Returns a new list, never null; it is empty when data is blank, parses to null, has ret
     * false or has no data block. sceneType 0 keeps useType A or B with type 00 or 01, or type 02
     * once moneyAccount reaches conditionValue. sceneType 1 keeps useType A or C with any type,
     * type 02 again gated by conditionValue. Any other sceneType keeps nothing.
     */
    public static List<TouristCouponBean.CouponList> filterCoupons(String data, int sceneType,
            double moneyAccount) {
        List<TouristCouponBean.CouponList> list = new ArrayList<TouristCouponBean.CouponList>();
        list.clear();
        if (TextUtils.isEmpty(data))
            return list;
        TouristCouponBean bean = JsonUtil.fromJson(data, TouristCouponBean.class);
        if (null == bean)
            return list;
        if (!bean.ret)
            return list;
        TouristCouponBean.CouponData giftData = bean.data;
        if (null == giftData)
            return list;
        TouristCouponBean.CouponList couponList;
        int num = giftData.list.size();
        for (int i = 0; i < num; i++) {
            couponList = giftData.list.get(i);
            String useType = couponList.voucher.useType;
            String type = couponList.voucher.type;
            double conditionValue = couponList.voucher.conditionValue;
            if (sceneType == 0) {
                if (useType.equals("A") || useType.equals("B")) {
                    if (type.equals("00") || type.equals("01")) {
                        list.add(couponList);
                    }
                    // Example: moneyAccount 80 keeps a type 02 voucher with conditionValue 50 but
                    // drops one with conditionValue 100; equality counts as met.
                    if (type.equals("02") && moneyAccount >= conditionValue) {
                        list.add(couponList);
                    }
                }
            }
            // The two scene checks exclude each other, so a voucher is added at most once per
            // pass.
            if (sceneType == 1) {
                if (useType.equals("A") || useType.equals("C")) {
                    // Unlike scene 0, every type other than 02 is kept without looking at the
                    // code, not only 00 and 01.
                    if (type.equals("02")) {
                        if (moneyAccount >= conditionValue)
                            list.add(couponList);
                    } else {
                        list.add(couponList);
                    }
                }
            }
        }

        return list;
    }

    /*
     * 获得最适合的优惠券
     */

    public static CouponChoice pickBestCoupon(List<TouristCouponBean.CouponList> list,
            double moneyAccount, double singlePayment, int Nperson) {
        // Sorts the candidates into type 01, type 00 and everything else, then scores them in that
        // order against one running best. A voucher replaces the best only when its saving is
        // strictly larger, so a saving of zero or less never wins.
        CouponChoice chooseCoupon ;
        List<TouristCouponBean.CouponList> listNormal = new ArrayList<TouristCouponBean.CouponList>();
        List<TouristCouponBean.CouponList> listAverage = new ArrayList<TouristCouponBean.CouponList>();
        List<TouristCouponBean.CouponList> listCondition = new ArrayList<TouristCouponBean.CouponList>();
        if (list.size() > 0) {
            chooseCoupon = new CouponChoice();
            int sizeList = list.size();
            for (int i = 0; i < sizeList; i++) {
                String typeTicket = list.get(i).voucher.type;
                // Any type other than 00 and 01, not only 02, lands in the conditional group.
                switch (typeTicket) {
                    case "00":
                        listNormal.add(list.get(i));
                        break;
                    case "01":
                        listAverage.add(list.get(i));
                        break;
                    default:
                        listCondition.add(list.get(i));
                        break;
                }
            }

            int sizeAverage = listAverage.size();
            double save;
            if (sizeAverage > 0) {
                for (int i = 0; i < sizeAverage; i++) {
                    int N = listAverage.get(i).voucher.allowPersonNum;
                    TouristCouponBean.Voucher coupon = listAverage.get(i).voucher;
                    if (coupon.useType.equals("C")) {
                        // Capping at Nperson keeps the voucher from covering more people than are
                        // paying.
                        if (N > Nperson)
                            N = Nperson;
                        double pay = 0;
                        // Above the threshold the voucher covers conditionValue for each of N
                        // people, otherwise it covers those N people fully; amount is then added
                        // to what is paid. With Nperson 3, singlePayment 50, allowPersonNum 2 and
                        // amount 10: conditionValue 40 gives pay 150 - 80 + 10 = 80, while
                        // conditionValue 60 gives 1 x 50 + 10 = 60.
                        if (singlePayment > coupon.conditionValue) {
                            pay = Nperson * singlePayment - N * coupon.conditionValue + coupon.amount;
                        } else {
                            pay = (Nperson - N) * singlePayment + coupon.amount;
                        }
                        // Saving is measured from moneyAccount; with moneyAccount 150 the two
                        // cases above save 70 and 90.
                        save = moneyAccount - pay;
                        if (save > chooseCoupon.discount) {
                            chooseCoupon.discount = save;
                            chooseCoupon.voucher = coupon;
                            chooseCoupon.coupon = listAverage.get(i);
                        }
                    } else {
                        // For non-C type 01 vouchers this branch reduces to conditionValue -
                        // amount, e.g. moneyAccount 100, conditionValue 60, amount 5 saves 55. At
                        // or below the threshold the saving is moneyAccount - amount, e.g. 40 - 5
                        // = 35.
                        if (moneyAccount > coupon.conditionValue){
                            save =  moneyAccount - (coupon.amount + moneyAccount - coupon.conditionValue);
                        }else{
                            save = moneyAccount - coupon.amount;
                        }
                        if (save > chooseCoupon.discount) {
                            chooseCoupon.discount = save;
                            chooseCoupon.voucher = coupon;
                            chooseCoupon.coupon = listAverage.get(i);
                        }
                    }
                    
                }
            }
            
            int sizeNormal = listNormal.size();
            if(sizeNormal>0){
            	for(int i=0;i<sizeNormal;i++){
            		TouristCouponBean.Voucher coupon = listNormal.get(i).voucher;
            		// A type 00 voucher saves its face amount whatever moneyAccount is, and must
            		// beat the best type 01 saving found above.
            		if(coupon.amount>chooseCoupon.discount){
            			chooseCoupon.discount = coupon.amount;
            			chooseCoupon.voucher = coupon;
            			chooseCoupon.coupon = listNormal.get(i);
            		}
            	}
            }
            int sizeCondition = listCondition.size();
            if(sizeCondition > 0){
            	for(int i=0;i<sizeCondition;i++){
            		TouristCouponBean.Voucher coupon = listCondition.get(i).voucher;
            		// Conditional vouchers count only when moneyAccount reaches conditionValue,
            		// equality included, and their amount beats everything scored so far.
            		if (moneyAccount >= coupon.conditionValue && coupon.amount > chooseCoupon.discount){
            			chooseCoupon.discount = coupon.amount;
            			chooseCoupon.voucher = coupon;
            			chooseCoupon.coupon = listCondition.get(i);
            		}
            	}
            }

        } else {
            // An empty list yields the same zero-discount CouponChoice as a list where nothing
            // saves money.
            chooseCoupon = new CouponChoice();
        }
        return chooseCoupon;
    }

}
