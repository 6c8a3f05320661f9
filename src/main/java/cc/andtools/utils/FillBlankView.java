/*
 * Makes an EditText into a six-cell numeric PIN field that draws box outlines and one dot per
 * typed digit instead of the text. The constructor limits input to six digits with a length
 * filter, hides the cursor and turns off long press. onDraw replaces the normal text drawing.
 * onTextChanged reports each change to the listener with whether all six cells are filled.
 */
package cc.andtools.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6 位数字密码框: 画出 6 个空格, 已输入的位显示圆点 (不显示明文)。
 * 每次输入变化时回调 OnTextMatchedListener。
 */
public class FillBlankView extends EditText {
    private static final int BLANK_COUNT = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnTextMatchedListener onTextMatchedListener;

    public FillBlankView(Context context) {
        this(context, null);
    }

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        dotPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        setCursorVisible(false);
        // Turning off long press blocks the selection and paste menu, which would bring back text
        // handling that onDraw does not show.
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Typed or pasted input is cut at six characters, so the length checked in onTextChanged
        // does not exceed BLANK_COUNT through input.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(BLANK_COUNT)});
    }

    /** 已填入的文字 */
    public String getFilledText() {
        return getText().toString();
    }

    public void setOnTextMatchedListener(OnTextMatchedListener listener) {
        this.onTextMatchedListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called for every change, deletions included. With no listener set, nothing is reported.
        if (onTextMatchedListener != null) {
            // Reports true only when all six cells are filled. Deleting one digit from a full
            // entry reports false with five digits.
            onTextMatchedListener.matched(text.length() == BLANK_COUNT, text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不画明文, 只画格子和圆点 (背景已由 View.draw 画好)
        float half = boxPaint.getStrokeWidth() / 2;
        // Example: a 601 px wide view with a 1 px stroke gives half = 0.5 and a box width of (601
        // - 1) / 6 = 100.
        float boxWidth = (getWidth() - 2 * half) / BLANK_COUNT;
        float height = getHeight() - 2 * half;
        // The dot radius is an eighth of the box's shorter side: 100 px boxes 80 px high give
        // radius 10.
        float radius = Math.min(boxWidth, height) / 8;
        // The count of dots comes from the current text length, so the cells fill from the left in
        // typing order.
        int filled = getText().length();
        for (int i = 0; i < BLANK_COUNT; i++) {
            rect.set(half + i * boxWidth, half, half + (i + 1) * boxWidth, half + height);
            canvas.drawRect(rect, boxPaint);
            if (i < filled) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, dotPaint);
            }
        }
    }

    /** 输入变化回调: isMatched 表示 6 位是否已填满, originalText 为当前输入的文字 */
    public interface OnTextMatchedListener {
        void matched(boolean isMatched, String originalText);
    }
}
