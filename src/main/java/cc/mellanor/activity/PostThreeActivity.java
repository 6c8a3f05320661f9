/*
 * Shows the third step of a four-step publishing flow in the wait-audit layout, with the third
 * step's icon lit and the others off. The title arrow and system back both leave through
 * BackUtils. The layout's back button returns to MainActivity.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.TitleUtil;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PostThreeActivity extends BaseActivity {
    @ViewInject(R.id.one_iv)
    private ImageView one_iv;
    @ViewInject(R.id.two_iv)
    private ImageView two_iv;
    @ViewInject(R.id.three_iv)
    private ImageView three_iv;
    @ViewInject(R.id.four_iv)
    private ImageView four_iv;
    @ViewInject(R.id.text_tv)
    private TextView text_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_post_waitaudit);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    /**
     * Only the third indicator uses its "on" image, marking this screen as step three.
     */
    private void initUI() {
        one_iv.setImageResource(R.mipmap.one_off);
        two_iv.setImageResource(R.mipmap.two_off);
        three_iv.setImageResource(R.mipmap.three_on);
        four_iv.setImageResource(R.mipmap.four_off);
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("发布");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PostThreeActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.back})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP removes activities above an existing
                // MainActivity in the task and hands the intent to that instance instead of
                // creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                BackUtils.startActivity(this,intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause for the page to be tracked.
        MobclickAgent.onPageStart("PostThreeActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PostThreeActivity");
        MobclickAgent.onPause(this);
    }
}
