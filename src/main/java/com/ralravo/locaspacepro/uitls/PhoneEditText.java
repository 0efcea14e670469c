/*
 * Formats a phone number in place as it is typed. Each text change strips the spaces and puts one
 * back before the 4th and the 8th digit, and getPhoneText strips them again for callers. The
 * widget is its own TextWatcher, so typing, pasting and setText are all reformatted.
 */
package com.ralravo.locaspacepro.uitls;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 手机号输入框：按 3-4-4 位加空格显示（138 1234 5678），getPhoneText 返回去掉空格的号码。
 */
public class PhoneEditText extends AppCompatEditText implements TextWatcher {

    /**
     * Set only around the rewrite below. The afterTextChanged call that the rewrite triggers then
     * returns at once instead of formatting again.
     */
    public boolean formatting = false;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(this);
    }

    public String getPhoneText() {
        // Removes every space, whether the formatter inserted it or the user typed it.
        return getText().toString().replace(" ", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go only before index 3 and index 7, so "13812345678" becomes "138 1234 5678".
            // Any digits past the 11th follow with no further space.
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        // Text that is already formatted is left alone, which also ends the chain of change
        // events.
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }
}
