/*
 * Formats the card number field into groups of four digits as the user types, keeps the cursor in
 * step, and toggles the clear and submit buttons. beforeTextChanged records the old length and
 * space count, onTextChanged copies the new text and decides whether to reformat, and
 * afterTextChanged strips spaces, re-inserts them and writes the result back. That setText
 * re-enters the watcher while formatPending is still true, so the nested onTextChanged clears the
 * flag and the nested afterTextChanged only updates the buttons.
 */
package com.rallevel.dddy.fragment;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class CardNumberWatcher implements TextWatcher {
    int currentLength;
    final BankCardBindFragment owner;
    boolean formatPending;
    int cursorPosition;
    int previousLength;
    private StringBuffer digitBuffer;
    private char[] charBuffer;
    int spaceCount;

    CardNumberWatcher(BankCardBindFragment fragment) {
        owner = fragment;
        previousLength = 0;
        currentLength = 0;
        formatPending = false;
        cursorPosition = 0;
        digitBuffer = new StringBuffer();
        spaceCount = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
        if (digitBuffer.length() > 0) {
            digitBuffer.delete(0, digitBuffer.length());
        }

        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        digitBuffer.append(s.toString());
        // Texts of three characters or fewer never need a space, and an unchanged length means
        // there is nothing to reformat.
        if (currentLength != previousLength && currentLength > 3 && !formatPending) {
            formatPending = true;
        } else {
            formatPending = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatPending) {
            cursorPosition = owner.accountEdit.getSelectionEnd();

            // Remove all spaces from buffer
            for (int i = 0; i < digitBuffer.length(); ) {
                if (digitBuffer.charAt(i) == ' ') {
                    digitBuffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            // Add space every 4 digits
            int spaceAdded = 0;
            for (int i = 0; i < digitBuffer.length(); i++) {
                // Indexes grow with each inserted space, so 4, 9, 14 and 19 put a space after
                // every four digits: 12345 becomes 1234 5, and at most four spaces are added.
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    digitBuffer.insert(i, ' ');
                    spaceAdded++;
                }
            }

            // Adjust cursor position
            if (spaceAdded > spaceCount) {
                // Only added spaces move the cursor: typing a fifth digit after 1234 with the
                // cursor at 5 turns 0 spaces into 1 and moves it to 6, past the new space.
                cursorPosition += spaceAdded - spaceCount;
            }

            charBuffer = new char[digitBuffer.length()];
            digitBuffer.getChars(0, digitBuffer.length(), charBuffer, 0);
            String formattedText = digitBuffer.toString();

            // Set cursor position
            if (cursorPosition > formattedText.length()) {
                // Clamped so setSelection never gets an index outside the new text.
                cursorPosition = formattedText.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            owner.accountEdit.setText(formattedText);
            Selection.setSelection(owner.accountEdit.getText(), cursorPosition);
            formatPending = false;
        }

        // Show/hide clear button
        if (s.length() > 0) {
            owner.clearAccountButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearAccountButton.setVisibility(View.GONE);
        }

        // Update submit button state
        if (s.length() <= 0 || TextUtils.isEmpty(owner.holderNameText.getText().toString().trim()) ||
                TextUtils.isEmpty(owner.identifyCodeEdit.getText().toString().trim()) ||
                TextUtils.isEmpty(owner.bankNameText.getText().toString().trim()) ||
                TextUtils.isEmpty(owner.provinceText.getText().toString().trim()) ||
                TextUtils.isEmpty(owner.cityText.getText().toString().trim()) ||
                TextUtils.isEmpty(owner.branchText.getText().toString().trim())) {
            owner.submitButton.setEnabled(false);
        } else {
            // With every field filled, submit is enabled only when the code has at least four
            // characters; a shorter code leaves the button as it was.
            if (owner.identifyCodeEdit.getText().toString().trim().length() >= 4) {
                owner.submitButton.setEnabled(true);
            }
        }
    }
}
