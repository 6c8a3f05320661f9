/*
 * Hosts a two-page login screen: a ViewPager holds PhoneLoginFragment at index 0 and
 * QuickLoginFragment at index 1, with a header tab above each page. Swipes arrive through
 * onPageSelected and tab taps through Onclick, and both go through setViewselected so the tab
 * highlight follows the page. Permission results are forwarded to the fragment on screen. The back
 * key closes every activity through the application object instead of returning to an earlier
 * screen.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cc.mellanor.adapter.MyFragmentPagerAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.fragment.PhoneLoginFragment;
import cc.mellanor.fragment.QuickLoginFragment;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhoneLoginActivity extends NT_BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.phone_login_view)
    private View phone_login_view;
    @ViewInject(R.id.phone_login_tv)
    private TextView phone_login_tv;

    @ViewInject(R.id.quick_login_view)
    private View quick_login_view;
    @ViewInject(R.id.quick_login_tv)
    private TextView quick_login_tv;

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    /**
     * Page order in this list is the index used everywhere else: 0 is phone login and 1 is quick
     * login, matching setViewselected and Onclick.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    private MyFragmentPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonelogin);
        // Injection must run after setContentView and before initUI, because initUI reads the
        // injected ViewPager and tab views.
        x.view().inject(this);
        initUI();
    }

    private void initUI() {
        list.add(new PhoneLoginFragment());
	    list.add(new QuickLoginFragment());
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(this);
        // Selecting page 0 is paired with a direct setViewselected(0), so the tabs start in the
        // right state without depending on a page-change callback.
        viewpager.setCurrentItem(0);
        setViewselected(0);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        viewpager.setCurrentItem(position);
        setViewselected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Only the tab at the given position gets a visible underline and blue text. The other tab
     * gets white text and a hidden underline, and a position other than 0 or 1 leaves both tabs
     * unselected.
     */
    private void setViewselected(int position) {
        phone_login_view.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        phone_login_tv.setTextColor(position == 0 ? ContextCompat.getColor(this, R.color.blue) : ContextCompat.getColor(this, R.color.white));
        quick_login_view.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        quick_login_tv.setTextColor(position == 1 ? ContextCompat.getColor(this, R.color.blue) : ContextCompat.getColor(this, R.color.white));
    }

    @Event({R.id.phone_login_rl,R.id.quick_login_rl})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.phone_login_rl:
                setViewselected(0);
                viewpager.setCurrentItem(0);
                break;
             case R.id.quick_login_rl:
                setViewselected(1);
                viewpager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the fragment of the page now displayed, so a permission asked for
        // by one login page reaches that page. List index and pager index match because the
        // adapter was built from this list.
        list.get(viewpager.getCurrentItem()).onRequestPermissionsResult(requestCode,  permissions,  grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returning true consumes the key, so the default back handling does not also run
            // after the activities are closed.
            MyApplication.getInstance().closeAllActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs the matching onPause call below.
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
