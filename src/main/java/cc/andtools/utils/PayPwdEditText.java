/*
 * Builds a row of dot-showing boxes under a transparent number-only EditText that takes the actual
 * typing. Each text change repaints the boxes, one dot per typed digit, and reports the full
 * string once its length equals the configured count. initStyle must run first: until it does,
 * editText and pwdViews are null and getFocusables returns null. Calling initStyle again drops the
 * old views and builds new ones. The listener lives in a field, so one set earlier still applies.
 */
package cc.andtools.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 支付密码输入框: 一排格子显示圆点, 实际输入由盖在上面的透明 EditText 接收。
 * 先调用 initStyle 建好格子; 输满位数时回调 OnTextFinishListener。
 */
public class PayPwdEditText extends FrameLayout {
    /**
     * The character drawn in a box for each entered digit; the digits themselves stay only in the
     * hidden EditText.
     */
    private static final String DOT = "●";

    private EditText editText;
    private TextView[] pwdViews;
    private int pwdLength;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        super(context);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化样式
     *
     * @param bgResId        整个输入框的背景 (drawable)
     * @param pwdLength      密码位数
     * @param splitLineWidth 格子间分割线宽度 (px)
     * @param splitColorRes  分割线颜色 (color 资源)
     * @param pwdColorRes    圆点颜色 (color 资源)
     * @param pwdSize        圆点大小 (sp)
     */
    public void initStyle(int bgResId, int pwdLength, float splitLineWidth, int splitColorRes, int pwdColorRes, int pwdSize) {
        Context context = getContext();
        // Clears views from any earlier call, so repeated calls don't stack a second row and input
        // field.
        removeAllViews();
        this.pwdLength = pwdLength;

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        boxes.setBackgroundResource(bgResId);
        pwdViews = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            // A split line goes only between boxes, so n boxes get n - 1 lines. Its width is
            // rounded and held at 1 px or more, e.g. 0.4 rounds to 0 and becomes 1.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(ContextCompat.getColor(context, splitColorRes));
                boxes.addView(line, new LinearLayout.LayoutParams(Math.max(1, Math.round(splitLineWidth)), LayoutParams.MATCH_PARENT));
            }
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(ContextCompat.getColor(context, pwdColorRes));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            pwdViews[i] = tv;
            // Width 0 with weight 1 shares the row's remaining width equally among the boxes once
            // the lines have taken their fixed widths.
            boxes.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 透明的输入框盖在格子上, 点哪里都能获得焦点
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background with no cursor leave only the boxes visible, while the
        // field still covers the whole area to receive taps and focus.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter drops keystrokes past pwdLength, so the text never holds more digits
        // than there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < pwdViews.length; i++) {
                    // Box i shows a dot while i is below the text length. With 3 of 6 digits
                    // typed, boxes 0 to 2 show dots and 3 to 5 are blank, and deleting a digit
                    // clears the last dot.
                    pwdViews[i].setText(i < s.length() ? DOT : "");
                }
                // Fires on every change that leaves the text exactly pwdLength long, passing the
                // plain digits.
                if (s.length() == PayPwdEditText.this.pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
        // Added after the box row, so it sits on top in the FrameLayout and receives the touches.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 实际接收输入的 EditText (用于弹出/收起软键盘) */
    public EditText getFocusables() {
        // Null until initStyle has run.
        return editText;
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    /** 输满密码位数时回调 */
    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
