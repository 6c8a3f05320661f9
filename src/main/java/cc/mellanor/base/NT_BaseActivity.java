package cc.mellanor.base;

/**
 * 页面基类，与 BaseActivity 相同：创建时登记到 MyApplication，销毁时除名，closeAllActivity 时一并关闭。
 * 子类自己 setContentView 并 x.view().inject(this)。
 */
public class NT_BaseActivity extends BaseActivity {
}
