/*
 * Shows the stored bank account in masked form, with the bank name and amount read from
 * preferences, on the withdraw-account result page. createContentView inflates the layout and
 * finds the views, and setupViews then fills them and wires the next button, so createContentView
 * has to run first.
 */
package com.rallevel.dddy.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;

public class BankCardInfoFragment extends BaseTabFragment {


    private Button nextButton;
    private TextView accountText;
    private TextView bankNameText;
    private TextView amountText;


    @Override
    public void setupViews() {

        nextButton.setOnClickListener(new NextPageListener(this));

        // An empty stored account leaves the builder empty, and the account text is then set to an
        // empty string.
        String account = PrefUtil.getString("account", "");

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(account)) {

            String startWords = account.substring(0, 2);
            String endWords = account.substring(account.length() - 3);

            builder.append(startWords);
            // length is six less than the account's, and the inclusive loop adds one star more
            // than that. The stars plus the two leading and three trailing characters therefore
            // keep the account's length: a 10-character account becomes 2 characters, 5 stars and
            // 3 characters.
            int length = account.length() - 6;
            for (int i = 0; i <= length; i++) {
                builder.append("*");
            }

            builder.append(endWords);
        }

        accountText.setText(builder.toString());
        bankNameText.setText(PrefUtil.getString("bankName", ""));
        amountText.setText(PrefUtil.getString("amount", ""));
    }

    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.withdraw_account_result, null);

        accountText = (TextView) rootView.findViewById(R.id.account);

        bankNameText = (TextView) rootView.findViewById(R.id.tv_bank_name);
        amountText = (TextView) rootView.findViewById(R.id.bind_amount);
        nextButton = (Button) rootView.findViewById(R.id.next);

        return rootView;
    }


}
