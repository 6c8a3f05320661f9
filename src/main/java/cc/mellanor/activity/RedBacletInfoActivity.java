/*
 * Shows the result of opening a red packet. The voucher amount and its minimum-spend rule come
 * from the HongBao passed as the "item" extra, and the headline differs when "Wherepage" is
 * "AGAIN". Three views bound through the xUtils @Event annotation open ZuHaoHallActivity, open
 * VoucherActivity, or just close. Each of these paths finishes this screen.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.mellanor.base.BaseActivity;
import cc.mellanor.response.HongBao;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 红包详情
 */
public class RedBacletInfoActivity extends BaseActivity {
    @ViewInject(R.id.message_tv)
    private TextView message_tv;
    @ViewInject(R.id.djj_money_tv)
    private TextView djj_money_tv;
    @ViewInject(R.id.use_money_tv)
    private TextView use_money_tv;
    @ViewInject(R.id.zuhao_tv)
    private TextView zuhao_tv;
    @ViewInject(R.id.ckeck_tv)
    private TextView ckeck_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redbacketinfo);
        x.view().inject(this);
        initUI();
    }

    /**
     * UI初始化
     */
    private void initUI() {
        //从上个页面传过来的
        HongBao item = (HongBao) getIntent().getSerializableExtra("item");
        if (TextUtils.equals(getIntent().getStringExtra("Wherepage"), "AGAIN")) {//这期红包你已经领过了,下期再来领吧
            message_tv.setText("这期红包您已经领过了,下期再来领吧");
        } else {
            message_tv.setText("恭喜,打开红包获得");
        }
        // The caller must put a HongBao under "item", since it is dereferenced without a null
        // check. An empty amount shows "0.0" and empty rules show "0". Otherwise rules "50", for
        // example, shows "满50元可用".
        djj_money_tv.setText(TextUtils.isEmpty(item.getHongbao()) ? "0.0" : item.getHongbao());
        use_money_tv.setText(TextUtils.isEmpty(item.getRules()) ? "0" : "满" + item.getRules() + "元可用");
    }

    @Event({R.id.zuhao_tv, R.id.ckeck_tv, R.id.close_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.zuhao_tv://立马组号
                Intent intent = new Intent(RedBacletInfoActivity.this, ZuHaoHallActivity.class);
                // Type is sent here as an int extra, not as a string.
                intent.putExtra("Type", 1);
                BackUtils.startActivity(RedBacletInfoActivity.this, intent);
                finish();
                break;
            case R.id.ckeck_tv://查看我的优惠券
                Intent intents = new Intent(this, VoucherActivity.class);
                intents.putExtra("WherePager", "MyFragment");
                BackUtils.startActivity(this, intents);
                finish();
                break;
            case R.id.close_tv://关闭
                finish();
                break;
        }
    }

    /**
     * Back closes with a plain finish rather than going through BackUtils.onBack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RedBacletInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RedBacletInfoActivity");
        MobclickAgent.onPause(this);
    }

}
