/*
 * Edits one text value for a bank card, its opening bank, or a ZFB or WX account, chosen by the
 * "Page" extra and prefilled from the "Vaule" extra. Committing checks the trimmed text per page
 * and returns it as "Vaule" with RESULT_OK. Going back compares the text with the starting value
 * and asks before throwing away a change. For "ZFB", a TextWatcher deletes multibyte and CJK or
 * full-width input as it is typed.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.LoginPrompt;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @category 银行卡、支付宝、微信账号编辑
 */
public class BankCardEditActivity extends BaseActivity {
    @ViewInject(R.id.edit_et)
    private EditText edit_et;
    /**
     * The starting value from "Vaule". getBack compares the trimmed text against it to decide
     * whether anything was edited.
     */
    private String Cardnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcard_edit);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    /**
     * 初始化ui
     */

    private void initUI() {
        // A missing or unknown Page leaves the field with no hint, no text and the default input
        // type.
        Cardnum = getIntent().getStringExtra("Vaule");
        if (TextUtils.equals("Address", getIntent().getStringExtra("Page"))) {
            if (TextUtils.isEmpty(Cardnum)) {
                edit_et.setHint("请输入开户行");
            } else {
                edit_et.setText(Cardnum);
            }
        } else if (TextUtils.equals("BankCard", getIntent().getStringExtra("Page"))) {
            // Only the BankCard page limits the keyboard to numbers.
            edit_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (TextUtils.isEmpty(Cardnum)) {
                edit_et.setHint("请输入卡号");
            } else {
                edit_et.setText(Cardnum);
            }
        } else if (TextUtils.equals("ZFB", getIntent().getStringExtra("Page"))) {
            if (TextUtils.isEmpty(Cardnum)) {
                edit_et.setHint("请输入支付宝账号");
            } else {
                edit_et.setText(Cardnum);
            }
            edit_et.addTextChangedListener(new TextWatcher() {
                // onTextChanged records where the last change starts and how many characters it
                // inserted, and afterTextChanged uses these to remove that insertion.
                private int editStart;
                private int editCount;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    editStart = start;
                    editCount = count;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String temp = s.toString();
                    // Byte count in the default charset differs from char count when a character
                    // takes more than one byte. Under UTF-8, "a中" is 4 bytes vs 2 chars, so the
                    // inserted text is removed. Deleting here calls afterTextChanged again with the
                    // shorter text.
                    CharSequence inserted = s.subSequence(editStart, editStart + editCount);
                    if (inserted.toString().getBytes().length != inserted.length()) {
                        s.delete(editStart, editStart + editCount);
                    }
                    try {
                        // temp holds the text as it was before any deletion above. On an empty
                        // field substring(-1, 0) throws, and the catch below absorbs it.
                        String tem = temp.substring(temp.length() - 1, temp.length());
                        int mid = tem.toCharArray()[0];
                        Character.UnicodeBlock ub = Character.UnicodeBlock.of(mid);
                        // Only the last character is tested. If it falls in one of these CJK,
                        // punctuation or full-width blocks, it is deleted.
                        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                            s.delete(temp.length() - 1, temp.length());
                        }
                    } catch (Exception e) {
                        // The exception is created and caught at once only to print a stack trace.
                        // Nothing is shown to the user.
                        try {
                            throw new Exception("输入框只能输入数字或者英文");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } else if (TextUtils.equals("WX", getIntent().getStringExtra("Page"))) {
            if (TextUtils.isEmpty(Cardnum)) {
                edit_et.setHint("请输入微信账号");
            } else {
                edit_et.setText(Cardnum);
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        // Address and BankCard pages, and any unknown page, get the bank card title.
        if (TextUtils.equals("WX", getIntent().getStringExtra("Page"))) {
            titleUtil.tv_title.setText("微信编辑");
        } else if (TextUtils.equals("ZFB", getIntent().getStringExtra("Page"))) {
            titleUtil.tv_title.setText("支付宝编辑");
        } else {
            titleUtil.tv_title.setText("银行卡编辑");
        }
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBack();
            }
        });
    }

    /**
     * 对编辑状态进行判断
     */
    private void getBack() {
        // Leaves when both values are empty, or when the trimmed text equals Cardnum. For example,
        // Cardnum "abc" with text "abc " leaves at once, while Cardnum null with text "x" shows
        // the confirm dialog.
        if (TextUtils.isEmpty(Cardnum) && TextUtils.isEmpty(edit_et.getText().toString().trim())) {
            BackUtils.onBack(this);
        } else {
            if (TextUtils.equals(edit_et.getText().toString().trim(), Cardnum)) {
                BackUtils.onBack(this);
            } else {
                LoginPrompt.getDialog0(this, "是否放弃编辑", "确定", "取消");
            }
        }
    }

    @Override
    public void onBackPressed() {
        getBack();
    }


    @Event({R.id.commit_bt})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.commit_bt:
                getcardnum();
                break;
        }
    }

    /**
     * 对输入内容进行验证
     */
    private void getcardnum() {
        // Empty input shows a toast for each known page and stops. With an unknown page it falls
        // through and returns an empty string.
        String text = edit_et.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            if (TextUtils.equals("Address", getIntent().getStringExtra("Page"))) {
                ToastUtils.showShort("请输入开户行");
                return;
            } else if (TextUtils.equals("BankCard", getIntent().getStringExtra("Page"))) {
                ToastUtils.showShort("请输入卡号");
                return;
            } else if (TextUtils.equals("ZFB", getIntent().getStringExtra("Page"))) {
                ToastUtils.showShort("请输入支付宝账号");
                return;
            } else if (TextUtils.equals("WX", getIntent().getStringExtra("Page"))) {
                ToastUtils.showShort("请输入微信账号");
                return;
            }
        } else {
            if (TextUtils.equals("Address", getIntent().getStringExtra("Page"))) {
                // Address allows at most 30 characters, and BankCard needs 16 to 19. For example,
                // a 15-digit number shows "卡号不正确". ZFB and WX have no length check.
                if (text.length() > 30) {
                    ToastUtils.showShort("输入过长");
                    return;
                }
            } else if (TextUtils.equals("BankCard", getIntent().getStringExtra("Page"))) {
                if (text.length() > 19 || text.length() < 16) {
                    ToastUtils.showShort("卡号不正确");
                    return;
                }
            }
        }
        Intent intent = new Intent();
        // The result uses the same "Vaule" key that the screen read its starting value from.
        intent.putExtra("Vaule", text);
        setResult(RESULT_OK, intent);
        BackUtils.onBack(this);
    }


    public void onResume() {
        super.onResume();
        // Page tracking is started here and ended in onPause, so the two calls are paired.
        MobclickAgent.onPageStart("BankCardEditActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BankCardEditActivity");
        MobclickAgent.onPause(this);
    }
}
