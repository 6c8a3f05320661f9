/*
 * First step of setting a new pay password. The user types six digits into a FillBlankView, and
 * once six are filled RetrievePasswordNextActivity opens with them in the "Password" extra. It
 * reuses the set-pay-password layout with its confirm button hidden, because entering the sixth
 * digit moves on by itself.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import cc.andtools.utils.FillBlankView;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 找回密码第一步
 */

public class RetrievePasswordActivity extends NT_BaseActivity {
    @ViewInject(R.id.fill_blank_view1)
    private FillBlankView fill_blank_view1;
    @ViewInject(R.id.confirm_bt)
    private Button confirm_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypassword);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initUI() {
        confirm_bt.setVisibility(View.GONE);
        // Opens the keyboard on the input as soon as the screen is built.
        SoftKeyBoard.ShowInputMethod(fill_blank_view1);
        fill_blank_view1.setOnTextMatchedListener(new FillBlankView.OnTextMatchedListener() {
            @Override
            public void matched(boolean isMatched, String originalText) {
                // Ignores isMatched; only a filled length of six decides whether the next screen
                // opens.
                if (fill_blank_view1.getFilledText().length() == 6) {
                    Intent intent = new Intent(RetrievePasswordActivity.this, RetrievePasswordNextActivity.class);
                    // The six digits go to the next step as a String under "Password".
                    intent.putExtra("Password", fill_blank_view1.getFilledText().toString());
                    BackUtils.startActivity(RetrievePasswordActivity.this, intent);
                }
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("设置新支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(RetrievePasswordActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(RetrievePasswordActivity.this);

    }

    @Event({R.id.fill_blank_view1})
    private void Onclick(View v) {
        switch (v.getId()) {
            // Tapping the field reopens the keyboard, for example after the user has hidden it.
            case R.id.fill_blank_view1:
                SoftKeyBoard.ShowInputMethod(fill_blank_view1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is named "RetrievePasswordActivity" and is ended with the same name in
        // onPause.
        MobclickAgent.onPageStart("RetrievePasswordActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RetrievePasswordActivity");
        MobclickAgent.onPause(this);
    }
}
