/*
 * Shows the common-information menu, whose bank-card row opens BankCardActivity with this screen's
 * name as the WherePager extra. Both the title back arrow and the system back key leave through
 * BackUtils.onBack, and page analytics are paired between onResume and onPause.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cc.andtools.utils.TitleUtil;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class CommonInformationActivity extends NT_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commoninformation);
        // Binding must follow setContentView so the @Event click handler attaches to the rows of
        // this layout.
        x.view().inject(this);
        initTitle();
    }

    private void initTitle() {
        final TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("常用信息");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(CommonInformationActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Both row ids are registered for clicks, but the switch only has a case for the bank-card
     * row, so a tap on the address row does nothing here.
     */
    @Event(value={R.id.common_address_ll,R.id.common_bankcard_ll})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.common_bankcard_ll:
                Intent intent = new Intent(this,BankCardActivity.class);
                // The extra is a literal string, so renaming this class does not change the value
                // sent.
                intent.putExtra("WherePager","CommonInformationActivity");
                BackUtils.startActivity(this,intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommonInformationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommonInformationActivity");
        MobclickAgent.onPause(this);
    }
}
