/*
 * Uses the same caching scheme as PageFactory but without the guide info page, so the indices
 * shift down by one: 0 guide card, 1 location, 2 guest. Its cache is a separate static map, so its
 * instances are distinct from those PageFactory hands out.
 */
package com.rallevel.dddy.net;

import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.fragment.GuestFragment;
import com.rallevel.dddy.fragment.GuideCardFragment;
import com.rallevel.dddy.fragment.LocationFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc： 页面工厂
 */
public class SecondaryPageFactory {

    private static Map<Integer, BaseTabFragment> pageCache = new HashMap<>();

    public static BaseTabFragment getPage(int index) {
        BaseTabFragment fragment = pageCache.get(index);
        if(fragment==null){
            switch(index){
                case 0:
                    fragment = new GuideCardFragment();
                    break;

                case 1:
                    fragment = new LocationFragment();
                    break;

                case 2:
                    fragment = new GuestFragment();
                    break;

                default:
                    break;
            }
            // Indices other than 0 to 2 cache and return null.
            pageCache.put(index, fragment);
        }
        return fragment;
    }


}
