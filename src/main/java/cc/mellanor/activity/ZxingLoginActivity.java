/*
 * Opens the URL passed in the "url" extra in a WebView under a titled bar, with JavaScript and DOM
 * storage on and caching off. A loading dialog covers the page until onPageFinished.
 * MyWebViewClient claims every link the page tries to follow, so the WebView never navigates past
 * the first page, and one custom-scheme URL closes the screen through BackUtils.
 */
package cc.mellanor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.andtools.utils.TitleUtil;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ZxingLoginActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textweb);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initUI() {
        // Dismissed in MyWebViewClient.onPageFinished.
        CustomLoadingDailog.show(this);
        // The caller must put the address under the "url" key.
        String url = getIntent().getStringExtra("url");
        //获取WebSettings   
        WebSettings settings = webview.getSettings();
        //设置是否可以执行JavaScript   
        webview.getSettings().setJavaScriptEnabled(true);
        // Together with overview mode below, the wide viewport makes the page lay out to the
        // screen width.
        settings.setUseWideViewPort(true);
        //页面缩放至适应屏幕宽度
        settings.setLoadWithOverviewMode(true);
        // Loads from the network instead of the cache, so every visit fetches fresh content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);   //设置适应Html5的一些方法
        //加载需要显示的网页   
        webview.loadUrl(url);
        //设置WebViewClient类   
        webview.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        TitleUtil mTitleUtil = new TitleUtil(this);
        mTitleUtil.tv_title.setText("二维码登录");
        mTitleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTitleUtil.iv_left.setVisibility(View.VISIBLE);
        mTitleUtil.iv_left.setImageResource(R.mipmap.left);
        mTitleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        mTitleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ZxingLoginActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(ZxingLoginActivity.this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZxingLoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZxingLoginActivity");
        MobclickAgent.onPause(this);
    }

    //拦截页面跳转,收到 testapp://66 时返回
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String myurl = url.replace("testapp://", "");
            if (TextUtils.equals("66", myurl)) {
                BackUtils.onBack(ZxingLoginActivity.this);
            }
            // Returning true stops the WebView from loading the URL itself, so links inside the
            // page never navigate.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CustomLoadingDailog.dismiss();
        }
    }
}
