/*
 * Limits a text field to a non-negative decimal: only digits and dots, no leading dot, a leading
 * zero only before a dot, no more than two places typed after an existing dot, and no value above
 * Integer.MAX_VALUE. Returning "" drops the typed text, and returning dest.subSequence(dstart,
 * dend) keeps the text that would have been replaced, which cancels the edit.
 */
package com.fensatra.tradeinfo.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumericInputFilter implements InputFilter {

    Pattern numberPattern;

    public NumericInputFilter() {
        super();
        numberPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
        String newInput = source.toString();
        String previouseInput = dest.toString();
        // Deletions arrive as an empty source, and returning empty lets them through.
        if (TextUtils.isEmpty(newInput)) {
            return "";
        }

        Matcher matc = numberPattern.matcher(source);

        if (previouseInput.contains(".")) {

            // 匹配数字 排除bs
            if (!matc.matches()) {
                return "";
            }
            // 不能只有小数点
            if (".".equals(newInput)) {
                return "";
            }
            // 小数点后前两位 不能输入
            if (dend - previouseInput.indexOf(".") > 2) {
                // Reached when the cursor is more than two places past the dot. In 12.34 the dot
                // is at 2, so typing at 5 gives 3 and is refused; in 12.3 typing at 4 gives 2 and
                // passes.
                return dest.subSequence(dstart, dend);

            }
        }
        else {
            // 匹配数字 排除bs
            if (!matc.matches()) {
                return "";
            }
            // 首位不能是小数点
            else if (".".equals(newInput) && TextUtils.isEmpty(previouseInput)) {
                return "";
            }
            // 不能以0开头 除了小数点开头的
            else if (!TextUtils.isEmpty(previouseInput)
                && "0".equals(previouseInput.substring(0, 1)) && !".".equals(newInput)) {
                // A field that starts with 0 accepts only a dot next, so 0 then 5 is refused while
                // 0 then . is kept.
                return "";
            }
        }

        double sumText = Double.parseDouble(previouseInput + newInput);
        if (sumText > Integer.MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + newInput;
    }

}
