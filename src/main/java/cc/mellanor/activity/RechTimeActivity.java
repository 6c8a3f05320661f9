/*
 * Shows a static help screen titled "功能说明" from R.layout.activity_rechtime, with a white title on
 * a title bar coloured by Constant.getColor. The title's back arrow and the system back key both
 * leave through BackUtils.onBack. onResume and onPause report page start and end to Umeng
 * analytics.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cc.andtools.utils.TitleUtil;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

/**
 * 功能说明
 */
public class RechTimeActivity extends NT_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechtime);
        x.view().inject(this);
        initTitle();
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("功能说明");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(RechTimeActivity.this);
            }
        });
    }



    /**
     * Routes the system back key through BackUtils.onBack, the same path as the title arrow,
     * instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RechTimeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RechTimeActivity");
        MobclickAgent.onPause(this);
    }
}
