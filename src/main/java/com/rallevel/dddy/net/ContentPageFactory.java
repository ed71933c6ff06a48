/*
 * Hands out one shared fragment per index for the wallet, tourist account, coupon, withdraw and
 * reminder pages, numbered 0 to 4 in that order. A fragment is created on the first request for
 * its index and kept in a static map. Later calls with the same index return that same instance
 * for as long as the class stays loaded.
 */
package com.rallevel.dddy.net;

import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.order.CouponFragment;
import com.rallevel.dddy.order.ReminderFragment;
import com.rallevel.dddy.order.TouristAccountFragment;
import com.rallevel.dddy.order.WalletFragment;
import com.rallevel.dddy.order.WithdrawFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc： 内容工厂
 */
public class ContentPageFactory {

    /**
     * Keyed by page index; nothing in this class removes entries.
     */
    private static Map<Integer, BaseTabFragment> pageCache = new HashMap<>();

    public static BaseTabFragment getPage(int index) {
        BaseTabFragment fragment = pageCache.get(index);
        if(fragment==null){
            switch(index){
                case 0:
                    fragment = new WalletFragment();
                    break;

                case 1:
                    fragment = new TouristAccountFragment();
                    break;

                case 2:
                    fragment = new CouponFragment();
                    break;

                case 3:
                    fragment = new WithdrawFragment();
                    break;

                case 4:
                    fragment = new ReminderFragment();
                    break;

                default:
                    break;
            }
            // An index outside 0 to 4 stores null, so every later lookup misses and returns null
            // again; for example, getPage(7) returns null.
            pageCache.put(index, fragment);
        }
        return fragment;
    }


}
