/*
 * Checks card input on GuideCardFragment after each edit and sets its tip text and submit button
 * to match.
 */
package com.rallevel.dddy.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class FormTextWatcher implements TextWatcher{
	final GuideCardFragment outer;
	FormTextWatcher(GuideCardFragment route){
		outer = route;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The edited text must be exactly 6 characters long, and the trimmed card parts must be 1
		// and 4 characters. Parts of lengths 1 and 4 enable submit and show the valid text;
		// lengths 1 and 3 disable it and show the invalid text.
		if (s.length() == 6) {
			if (outer.cardPartOne.getText().toString().trim().length() == 1
					&& outer.cardPartTwo.getText().toString().trim()
							.length() == 4) {
				// 验证成功
				outer.tipText.setText(ContextUtil
						.getString2(R.string.valid_card));
				outer.tipText.setTextColor(ContextUtil
						.getColor2(R.color.order_price_color));
				outer.submitButton.setEnabled(true);
			} else {
				// 验证失败
				outer.tipText.setText(ContextUtil
						.getString2(R.string.invalid_card));
				outer.tipText.setTextColor(ContextUtil
						.getColor2(R.color.purple_translucent_font_color));
				outer.submitButton.setEnabled(false);
			}
		} else {
			// Any other length disables submit and leaves the tip text unchanged.
			outer.submitButton.setEnabled(false);
		}
	}
}
