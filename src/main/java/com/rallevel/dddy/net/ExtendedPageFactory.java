/*
 * Caches one fragment per index for wallet-related pages: 0 wallet, 1 account, 2 withdraw, 3 bank
 * search, 4 bank card info, 5 bank card binding. A fragment is built on the first request for its
 * index and stored in a static map that all callers share and that this class never clears. Its
 * WalletFragment and WithdrawFragment come from the fragment package, not from the order-package
 * classes of the same names that ContentPageFactory uses.
 */
package com.rallevel.dddy.net;

import com.rallevel.dddy.fragment.AccountFragment;
import com.rallevel.dddy.fragment.BankCardBindFragment;
import com.rallevel.dddy.fragment.BankCardInfoFragment;
import com.rallevel.dddy.fragment.BankSearchFragment;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.fragment.WalletFragment;
import com.rallevel.dddy.fragment.WithdrawFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc： 钱包相关
 */
public class ExtendedPageFactory {

    private static Map<Integer, BaseTabFragment> pageCache = new HashMap<>();

    public static BaseTabFragment getPage(int index) {
        BaseTabFragment fragment = pageCache.get(index);
        if(fragment==null){
            switch(index){

                case 0:
                    fragment = new WalletFragment();
                    break;

                case 1:
                    fragment = new AccountFragment();
                    break;

                case 2:
                    fragment = new WithdrawFragment();
                    break;

                case 3:
                    fragment = new BankSearchFragment();
                    break;

                case 4:
                    fragment = new BankCardInfoFragment();
                    break;

                case 5:
                    fragment = new BankCardBindFragment();
                    break;

                default:
                    break;
            }
            // Indices outside 0 to 5 cache and return null; for example, getPage(-1) gives null
            // every time.
            pageCache.put(index, fragment);
        }
        return fragment;
    }


}
