/*
 * Returns a lazily created, cached fragment per index: 0 guide info, 1 guide card, 2 location, 3
 * guest. Because the static cache hands back the same instance on repeat requests, any state a
 * page's fragment holds carries over between visits.
 */
package com.rallevel.dddy.net;

import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.fragment.GuestFragment;
import com.rallevel.dddy.fragment.GuideCardFragment;
import com.rallevel.dddy.fragment.GuiderInfoFragment;
import com.rallevel.dddy.fragment.LocationFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc： 页面工厂
 */
public class PageFactory {

    private static Map<Integer, BaseTabFragment> pageCache = new HashMap<>();

    public static BaseTabFragment getPage(int index) {
        BaseTabFragment fragment = pageCache.get(index);
        if(fragment==null){
            switch(index){

                case 0:
                    fragment = new GuiderInfoFragment();
                    break;

                case 1:
                    fragment = new GuideCardFragment();
                    break;

                case 2:
                    fragment = new LocationFragment();
                    break;

                case 3:
                    fragment = new GuestFragment();
                    break;

                default:
                    break;
            }
            // Unknown indices store null, so getPage returns null for them; for example,
            // getPage(4).
            pageCache.put(index, fragment);
        }
        return fragment;
    }


}
