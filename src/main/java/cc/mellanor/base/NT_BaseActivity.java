package cc.mellanor.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cc.mellanor.application.MyApplication;

/**
 * 页面基类，与 BaseActivity 相同：创建时登记到 MyApplication，销毁时除名，closeAllActivity 时一并关闭。
 * 子类自己 setContentView 并 x.view().inject(this)。
 */
public class NT_BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }
}
