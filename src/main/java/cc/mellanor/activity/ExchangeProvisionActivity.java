/*
 * Shows a single web page in a WebView, chosen by the "WherePager" string extra. initTitle runs
 * first and maps that value to a title and a URL path stored in Url. initUI then builds the full
 * address and loads it: the two HomeFragment values use Url as it stands, MyFragment puts a fixed
 * host in front of it, and every other value puts Constant.HttpWebUrl in front. MyWebViewClient
 * keeps link clicks inside the WebView and closes the loading dialog when a page finishes. On the
 * MyFragment page it turns the links "77" and "78" into a QQ chat or a phone call. Both back paths
 * walk the WebView history before leaving the screen.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.andtools.utils.CopyAndPaste;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.StoragePermissions;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ExchangeProvisionActivity extends NT_BaseActivity {

    @ViewInject(R.id.webView)
    private WebView webView;

    /**
     * Written only in initTitle. It stays null when WherePager matches none of the listed values,
     * or when a HomeFragment launch has no "url" extra.
     */
    private String Url;//网址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchangeprovision);
        x.view().inject(this);
        // initTitle must come first, because it sets Url, which initUI reads.
        initTitle();
        initUI();
    }

    private void initUI() {
        // The dialog stays up until MyWebViewClient.onPageFinished dismisses it.
        CustomLoadingDailog.show(ExchangeProvisionActivity.this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 支持内容重新布局
        webView.getSettings().setUseWideViewPort(true);
        // 把内容缩放到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        // 不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // DOM storage and zoom are enabled for the loaded pages, alongside JavaScript.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // 判断加载哪个网页
        if (TextUtils.equals("HomeFragment",getIntent().getStringExtra("WherePager"))
        || TextUtils.equals("HomeFragment_WZ",getIntent().getStringExtra("WherePager"))) {
            // HomeFragment launches carry a complete address in the "url" extra, so it is loaded
            // with no prefix.
            webView.loadUrl(Url);
        }else if(TextUtils.equals("MyFragment",getIntent().getStringExtra("WherePager"))){
            // For MyFragment, Url is "/html/dist/html/service-center.html" and is appended to a
            // fixed host literal instead of Constant.HttpWebUrl.
            webView.loadUrl("http://www.portal.example"+Url);
        }else {
            // For example, a SettingActivity launch loads Constant.HttpWebUrl +
            // "/Terms.html?nt=1006".
            webView.loadUrl(Constant.HttpWebUrl + Url);
        }
        // From here on, link navigations go through shouldOverrideUrlLoading and page completion
        // closes the loading dialog.
        webView.setWebViewClient(new MyWebViewClient());
    }
    private void getCallphone() {
        // Dials the number held in MyApplication.Phone. ACTION_CALL places the call directly
        // rather than opening the dialer, so it needs the call permission.
        Uri uri = Uri.parse("tel:" + MyApplication.getInstance().Phone);
        Intent it = new Intent(Intent.ACTION_CALL, uri);
        it.setAction(Intent.ACTION_CALL);
        it.setData(uri);
        startActivity(it);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dials only when request 1002 comes back with its first permission granted. A denial or
        // an empty result array does nothing.
        if (requestCode == 1002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getCallphone();
        }
    }
    private void initTitle() {
        // TextUtils.equals accepts null, so a missing extra simply matches no branch and leaves
        // Url null.
        String WherePager = getIntent().getStringExtra("WherePager");
        TitleUtil titleUtil = new TitleUtil(this);
        if (TextUtils.equals("FindTradingActivity",WherePager)){
            titleUtil.tv_title.setText("交易规则");
            Url = "/Terms.html?nt=1";
        }else if (TextUtils.equals("FindTradingActivity_zh",WherePager)){
            titleUtil.tv_title.setText("租号规则");
            Url = "/Terms/Articles/375";
        }else if (TextUtils.equals("SettingActivity",WherePager)){
            titleUtil.tv_title.setText("交易条款");
            Url = "/Terms.html?nt=1006";
        }else if (TextUtils.equals("DlBuyerHomeFragment_fadan",WherePager)){
            titleUtil.tv_title.setText("发单规则");
            Url = "/Terms.html?nt=3004";
        }else if (TextUtils.equals("DlThugsHomeFragment",WherePager)){
            titleUtil.tv_title.setText("打手规则");
            Url = "/Terms.html?nt=1004";
        }else if (TextUtils.equals("PostBaseInfoFragment",WherePager)){
            titleUtil.tv_title.setText("租号押金");
            Url = "/Terms/Articles/393";
        }else if (TextUtils.equals("PostBaseInfoFragment_jygz",WherePager)){
            titleUtil.tv_title.setText("卖家交易规则");
            Url = "/Terms.html?nt=3006";
        }else if (TextUtils.equals("PostBaseInfoFragment_cwp",WherePager)){
            titleUtil.tv_title.setText("错误赔");
            Url = "/Terms/Articles/376";
        }else if (TextUtils.equals("IncomeDetailsActivity",WherePager)){
            titleUtil.tv_title.setText("收费标准");
            Url = "/Terms/Articles/505";
        }else if (TextUtils.equals("PlayerLookActivity",WherePager)){
            titleUtil.tv_title.setText("仲裁说明");
            Url = "/html/appsm";
        }else if (TextUtils.equals("HomeFragment",WherePager)){
            titleUtil.tv_title.setText("最新公告");
            // Unlike the fixed paths below, this entry and HomeFragment_WZ take a full address
            // from the caller, matching the no-prefix branch in initUI.
            Url = getIntent().getStringExtra("url");
        }else if (TextUtils.equals("HomeFragment_WZ",WherePager)){
            // HomeFragment_WZ also takes its title from the "title" extra instead of a fixed
            // label.
            titleUtil.tv_title.setText(getIntent().getStringExtra("title"));
            Url = getIntent().getStringExtra("url");
        }else if (TextUtils.equals("MyFragment",WherePager)){
            titleUtil.tv_title.setText("联系客服");
            Url = "/html/dist/html/service-center.html";
        }else if (TextUtils.equals("XinYongActivity",WherePager)){
            titleUtil.tv_title.setText("信用说明");
            Url = "/html/appsm/credit-score.html";
        }
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        // 设置背景的颜色
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same logic as onBackPressed: earlier pages in the WebView history are revisited
                // before the activity closes.
                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    BackUtils.onBack(ExchangeProvisionActivity.this);
                }
            }
        });
    }
    //返回键监听
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            BackUtils.onBack(this);
        }
    }
    /**
     * 友盟页面统计  onResume onPause
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ExchangeProvisionActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExchangeProvisionActivity");
        MobclickAgent.onPause(this);
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String myurl = url.replace("testapp://", "");
            // Special links are honoured only when the page was opened as MyFragment; on any other
            // page "77" or "78" is loaded like a normal address.
            if (TextUtils.equals("MyFragment",getIntent().getStringExtra("WherePager")) && TextUtils.equals("77",myurl)) {
                /**
                 * 开启QQ客服会话
                 */
                if (CopyAndPaste.isQQClientAvailable(ExchangeProvisionActivity.this)) {
                    //启动QQ      uin=QQ号码   chat_type=聊天类型
                    String urls;
                    // One particular configured QQ value selects a crm-type chat link with a fixed
                    // uin; any other value opens a wpa chat whose uin is that value.
                    if (TextUtils.equals(MyApplication.getInstance().QQ, "4001234567")) {
                        urls = "mqqwpa://im/chat?chat_type=crm&uin=123456789&version=1&src_type=web&web_src=http://wpa.b.qq.com";
                    } else {
                        urls = "mqqwpa://im/chat?chat_type=wpa&uin=" + MyApplication.getInstance().QQ;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("您还未安装或启动qq,请先安装启动qq后联系客服!");
                }
            } else if (TextUtils.equals("MyFragment",getIntent().getStringExtra("WherePager")) && TextUtils.equals("78",myurl)) {// 打电话
                // Dials at once when getVersionSDK is false or getPermissions returns true.
                // Otherwise the only other route to getCallphone is onRequestPermissionsResult
                // with code 1002.
                if (!StoragePermissions.getVersionSDK() || StoragePermissions.getPermissions(ExchangeProvisionActivity.this, 2)) {
                    getCallphone();
                }
            } else {
                // WebView加载url
                view.loadUrl(url);
            }
            // 返回true，跳转由本页面自行处理
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Fires for each finished load, including pages reached by later link clicks.
            // Dismissing is repeated then even though the dialog was shown only once.
            CustomLoadingDailog.dismiss();
        }
    }

}
