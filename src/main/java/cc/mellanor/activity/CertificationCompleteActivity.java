/*
 * Final screen of the real-name certification flow: it sets up the title bar, and each of its
 * exits (the title back arrow, the system back key and the complete button) calls MyApplication's
 * closeActivity(2), so all three leave the screen the same way. Page-view analytics are started in
 * onResume and ended in onPause.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cc.andtools.utils.TitleUtil;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.http.Constant;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class CertificationCompleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificationcomplete);
        // Injection must run after setContentView so that the @Event handler for the complete
        // button is bound to a view in the inflated layout.
        x.view().inject(this);
        initTitle();
    }

    private void initTitle() {
        final TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("实名认证");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().closeActivity(2);
            }
        });
    }
    @Override
    public void onBackPressed() {
        MyApplication.getInstance().closeActivity(2);
    }

    @Event(value={R.id.complete_bt})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.complete_bt:
                MyApplication.getInstance().closeActivity(2);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CertificationCompleteActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CertificationCompleteActivity");
        MobclickAgent.onPause(this);
    }
}
