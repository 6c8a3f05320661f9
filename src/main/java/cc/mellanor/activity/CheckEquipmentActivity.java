/*
 * Shows a read-only list of GameProperties that the starting screen passes in under the extra
 * "list", rendered through CEAdapter. The title back arrow leaves through BackUtils.onBack, and
 * page analytics are paired between onResume and onPause.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import cc.andtools.utils.TitleUtil;
import cc.mellanor.adapter.CEAdapter;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.response.GameProperties;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CheckEquipmentActivity extends NT_BaseActivity {

    @ViewInject(value=R.id.listView)
    private ListView listView;
    private CEAdapter adapter;
    /**
     * Starts empty but is replaced in initUI by whatever the intent carries, so the adapter never
     * sees this initial instance.
     */
    private List<GameProperties> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkequipment);
        // Binds the @ViewInject list view; this must come before initUI, which sets the adapter on
        // it.
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initUI() {
        // The unchecked cast relies on the caller putting a serializable list of GameProperties
        // under this key; if the extra is absent, getSerializableExtra returns null and the
        // adapter receives that null.
        list = (List<GameProperties>) getIntent().getSerializableExtra("list");
        adapter = new CEAdapter(this,list);
        listView.setAdapter(adapter);
    }

    private void initTitle() {
        final TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("查看装备");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(CheckEquipmentActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CheckEquipmentActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CheckEquipmentActivity");
        MobclickAgent.onPause(this);
    }
}
