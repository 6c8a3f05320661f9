/*
 * Shows a single image decoded from a raw resource and leaves through BackUtils, from either the
 * system back key or the fanhui_tv view. onResume and onPause report page analytics.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.photo.Bimp;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ImgActivity extends NT_BaseActivity {
    @ViewInject(R.id.img)
    private ImageView img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img);
		x.view().inject(this);
		initUI();
	}

    private void initUI() {
        // The bitmap is decoded from the raw resource stream each time the activity is created.
        img.setImageBitmap(Bimp.getBitmap(getResources().openRawResource(R.raw.laoshiji2)));
    }

    /**
     * xUtils binds this private method as the click handler for the listed ids.
     */
    @Event({R.id.fanhui_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_tv:
                BackUtils.onBack(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ImgActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ImgActivity");
        MobclickAgent.onPause(this);
    }
}
