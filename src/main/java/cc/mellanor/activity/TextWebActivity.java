/*
 * Shows the account-login tutorial web page in a WebView, under a title bar whose back arrow
 * behaves like the back key. The WebView runs JavaScript, keeps DOM storage, skips its cache and
 * keeps every followed link inside itself. Because of that, back steps through the page history
 * before leaving through BackUtils. A loading dialog covers the screen until the client reports a
 * finished page.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.andtools.utils.TitleUtil;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 上号教程网页。调用方不传参数，页面地址在 Constant.HttpWebUrl 之下。
 */
public class TextWebActivity extends NT_BaseActivity {

    /** 上号教程页面的路径 */
    private static final String Url = "/html/appsm/login-course.html";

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
        // onPageFinished 时关闭
        CustomLoadingDailog.show(this);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lays the page out at its viewport width and zooms out so the whole width fits the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Always fetches from the network, so the tutorial is never shown from a stale cached
        // copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        webview.setWebViewClient(new MyWebViewClient());
        webview.loadUrl(Constant.HttpWebUrl + Url);
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("上号教程");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        // Routed through onBackPressed so the arrow also walks back through page history before
        // leaving.
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 先在网页历史里后退，没有历史时离开。
     */
    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            BackUtils.onBack(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TextWebActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TextWebActivity");
        MobclickAgent.onPause(this);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after each finished page, not only the first, so later navigations call dismiss
            // again.
            CustomLoadingDailog.dismiss();
        }
    }
}
