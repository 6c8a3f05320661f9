/*
 * Collects the first step of a listing form: region, server, account, password, title, description
 * and deposit, then checks them and moves on to PostTwoActivity. On creation it reads the game id
 * and type from the launching intent and fetches the game's regions into list. Picking a region
 * fetches that region's servers into list2, and picking a server stores clothing_id. Pressing next
 * checks login, then the inputs, then the balance. It then disables the button and asks the
 * server, through BaseApi.getIsExist, whether the account may be listed. The handler's messages 2,
 * 3 and 1 disable the button, restore it, and start the next screen.
 */
package cc.mellanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.andtools.wheelview.Item;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.Games;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.GameSelect;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.TextsUtils;
import cc.rs.rrzh.R;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Fields are filled in two ways: view fields by x.view().inject, and the data fields by initUI,
 * the list pickers and getNext, which then forwards them as intent extras.
 */
public class PostOneActivity extends BaseActivity {

    /**
     * Game id from the launching intent's "ID" extra; it is the key for both the region query and
     * the existence check.
     */
    private String GameId;
    private String GameType;
    private String GameTitle;
    /**
     * Name of the last region picked, kept so a re-pick of the same region does not clear the
     * chosen server.
     */
    private String FzQu;       //服或者区
    private String Area;
    /**
     * Server name read from gamefu_tv in getNext and forwarded as the "Clothing" extra.
     */
    private String Clothing;
    private String Nikename;
    private String Account;
    private String Password;
    private String MarginPrice;
    private String Describe;
    @ViewInject(R.id.next)
    private TextView next;
    @ViewInject(R.id.gamedaqu_ll)
    private LinearLayout daqu_ll;
    @ViewInject(R.id.daqu_img)
    private ImageView daqu_img;
    @ViewInject(R.id.daqu_tv)
    private TextView daqu_tv;
    @ViewInject(R.id.gamefu_tv)
    private TextView gamefu_tv;
    @ViewInject(R.id.gamefu_ll)
    private LinearLayout gamefu_ll;
    @ViewInject(R.id.gamefu_img)
    private ImageView gamefu_img;
    @ViewInject(R.id.nikename_et)
    private EditText nikename_et;
    @ViewInject(R.id.account_et)
    private EditText account_et;
    @ViewInject(R.id.password_et)
    private EditText password_et;
    @ViewInject(R.id.password_again_et)
    private EditText password_again_et;
    @ViewInject(R.id.title_et)
    private EditText title_et;
    @ViewInject(R.id.describe_et)
    private EditText describe_et;
    @ViewInject(R.id.margin_et)
    private EditText margin_et;

    @ViewInject(R.id.yajin_yes_img)
    private ImageView yajin_yes_img;
    @ViewInject(R.id.yajin_no_img)
    private ImageView yajin_no_img;
    @ViewInject(R.id.bzj_tv)
    private TextView bzj_tv;
    @ViewInject(R.id.shouyou_tv)
    private TextView shouyou_tv;
    @ViewInject(R.id.guize_tv)
    private TextView guize_tv;

    @ViewInject(R.id.cuowupei_tv)
    private TextView cuowupei_tv;
    @ViewInject(R.id.hz_tv)
    private TextView hz_tv;

    @ViewInject(R.id.one_iv)
    private ImageView one_iv;
    @ViewInject(R.id.two_iv)
    private ImageView two_iv;
    @ViewInject(R.id.three_iv)
    private ImageView three_iv;
    @ViewInject(R.id.four_iv)
    private ImageView four_iv;

    /**
     * Regions returned by getGameClassByGameID; they feed the region picker through getlist.
     */
    ArrayList<Games> list = new ArrayList<>();
    /**
     * Servers of the currently selected region, filled by getFu; they feed the server picker
     * through getlist2.
     */
    ArrayList<Games> list2 = new ArrayList<>();
    /**
     * Reused by the three link clicks in Onclick; the other branches build local intents instead.
     */
    Intent intent = null;
    private String Describe2 = "";
    /**
     * Id of the picked server, set by getSelectFu and forwarded as the "ID" extra, while GameId
     * goes as "GameId".
     */
    private String clothing_id;

    /**
     * Because the default is "1", tapping the yes image does nothing until the no image has set
     * "0".
     */
    private String ErrorReparation = "1";   //参加错误赔付   1需要加入   0不需要加入
    /**
     * Set to 1 the first time the title gains focus and never reset, so the length toast only
     * appears on focus loss after the user has been in the field.
     */
    private int Focus = 0;
    private int Focus2 = 0;
    /**
     * Compared with GameId in initUI; a match makes hz_tv visible.
     */
    private String H1Z1 = "c65f8878-6777-4c31-bc34-2abc6c2b5842";

    /**
     * Runs on the thread that created it; the network callbacks post numbered messages here
     * instead of touching next or starting activities themselves.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    // Message 1 comes only from a successful existence check, so the fields it
                    // forwards were all set by the getNext pass that started that check.
                    Intent intent = new Intent(PostOneActivity.this, PostTwoActivity.class);
                    intent.putExtra("GameId", GameId);
                    intent.putExtra("ID", clothing_id);
                    intent.putExtra("Clothing", Clothing);
                    intent.putExtra("Nikename", Nikename);
                    intent.putExtra("Account", Account);
                    intent.putExtra("Password", Password);
                    intent.putExtra("MarginPrice", MarginPrice);
                    intent.putExtra("Describe", Describe);
                    intent.putExtra("Describe2", Describe2);
                    intent.putExtra("ErrorReparation", ErrorReparation);
                    BackUtils.startActivity(PostOneActivity.this, intent);
                    break;
                case 2:
                    // Message 2 locks the button while the existence request runs, so repeated
                    // taps cannot start a second request.
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.buttom_gray_round);
                    next.setTextColor(ContextCompat.getColor(PostOneActivity.this, R.color.text_all_gray));
                    next.setText("检查商品是否存在...");
                    break;

                case 3:
                    // Message 3 is sent on every completed or failed path of getIszhanghao,
                    // including the offline case, so the button is usable again.
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.buttom_blue_all);
                    next.setTextColor(ContextCompat.getColor(PostOneActivity.this, R.color.white));
                    next.setText("下一步");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_post_baseinfo);
        // Injection fills the view fields and binds the Onclick handler; initTitle and initUI
        // dereference those views, so they must run after it.
        x.view().inject(this);
        initTitle();
        initUI();
        // getQu reads GameId, which initUI has just taken from the intent; calling it earlier
        // would query with null.
        getQu();
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("发布");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        // Constant.getColor is used as a color resource id for the title bar background.
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(PostOneActivity.this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PostOneActivity.this);
            }
        });
    }

    //返回键
    @Override
    public void onBackPressed() {
        // Both the system back key and the title arrow go through BackUtils.onBack, so leaving the
        // screen behaves the same either way.
        BackUtils.onBack(this);
    }

    private void initUI() {
        one_iv.setImageResource(R.mipmap.one_on);
        two_iv.setImageResource(R.mipmap.two_off);
        three_iv.setImageResource(R.mipmap.three_off);
        four_iv.setImageResource(R.mipmap.four_off);

        // Missing extras leave these null; TextUtils.equals and isEmpty below accept null, so the
        // screen still builds.
        GameId = getIntent().getStringExtra("ID");
        GameType = getIntent().getStringExtra("Type");
        GameTitle = getIntent().getStringExtra("GameTitle");

        // A null GameId makes the equals false, so hz_tv is hidden.
        if (TextUtils.equals(H1Z1, GameId)) {
            hz_tv.setVisibility(View.VISIBLE);
        } else {
            hz_tv.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(GameTitle)) {
            title_et.setHint("请填写商品标题");
        } else {
            // The cleaned title only becomes a hint, not text, so the title field stays empty and
            // getNext still requires the user to type one.
            GameTitle = TextsUtils.StringFilter(TextsUtils.ToDBC(GameTitle));
            title_et.setHint(GameTitle);
        }

        // Only the exact type "2" shows shouyou_tv; null or any other value hides it.
        if (TextUtils.equals(GameType, "2")) {
            shouyou_tv.setVisibility(View.VISIBLE);
        } else {
            shouyou_tv.setVisibility(View.GONE);
        }


        //游戏密码输入完成时隐藏键盘
        password_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false keeps the IME's default handling for the action after the
                // keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SoftKeyBoard.HideInputMethod(password_et);
                }
                return false;
            }
        });


        //下划线
        guize_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bzj_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cuowupei_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        // On focus loss the trimmed title is checked: for example, 6 characters gives the
        // too-short toast, and 120 gives the too-long toast. Only the 10-character minimum is
        // enforced again in getNext.
        title_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Focus = 1;
                } else {
                    if (Focus == 1) {
                        String str = title_et.getText().toString().trim();
                        if (str.length() < 10) {
                            ToastUtils.showShort("您输入的标题太简短,请尽量描述详细10个文字以上");
                        } else if (str.length() >= 100) {
                            ToastUtils.showShort("您输入的标题最多不能超过100个字");
                        }
                    }
                }
            }
        });
        // Same focus-loss check for the description, using its own Focus2 flag so leaving one
        // field does not trigger the other's toast.
        describe_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Focus2 = 1;
                } else {
                    if (Focus2 == 1) {
                        String str = describe_et.getText().toString().trim();
                        if (str.length() < 10) {
                            ToastUtils.showShort("您输入的标题太简短,请尽量描述详细10个文字以上");
                        } else if (str.length() >= 100) {
                            ToastUtils.showShort("您输入的标题最多不能超过100个字");
                        }
                    }
                }
            }
        });

        // Removes characters from the password as they are typed, so only single-byte, non-CJK
        // text reaches getNext.
        password_et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // The byte-length check uses String.getBytes() with the platform default charset,
                // so any character that does not encode to exactly one byte makes the counts
                // differ and the first such character is removed.
                if (s.toString().getBytes().length != s.length()) {
                    // When ParmsUtil.deleteFirstNonAscii reports true, the last-character check
                    // below is skipped for this pass.
                    if (ParmsUtil.deleteFirstNonAscii(s)) {
                        return;
                    }
                }
                try {
                    // On empty text, for example after the last character is deleted,
                    // substring(-1, 0) throws and control goes to the catch below.
                    String tem = temp.substring(temp.length() - 1, temp.length());
                    int mid = tem.toCharArray()[0];
                    UnicodeBlock ub = UnicodeBlock.of(mid);
                    // The last character is removed if it falls in a CJK ideograph, CJK symbol,
                    // general punctuation or full-width form block; Latin letters and digits pass.
                    if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                            || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                            || ub == UnicodeBlock.GENERAL_PUNCTUATION || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                            || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                        s.delete(temp.length() - 1, temp.length());
                    }
                } catch (Exception e) {
                    try {
                        throw new Exception("输入框只能输入数字或者英文");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        // The confirmation field is filtered by the same rules, so the equality check in getNext
        // compares two strings cleaned the same way.
        password_again_et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                if (s.toString().getBytes().length != s.length()) {
                    if (ParmsUtil.deleteFirstNonAscii(s)) {
                        return;
                    }
                }
                try {
                    String tem = temp.substring(temp.length() - 1, temp.length());
                    int mid = tem.toCharArray()[0];
                    UnicodeBlock ub = UnicodeBlock.of(mid);
                    if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                            || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                            || ub == UnicodeBlock.GENERAL_PUNCTUATION || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                            || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                        s.delete(temp.length() - 1, temp.length());
                    }
                } catch (Exception e) {
                    try {
                        throw new Exception("输入框只能输入数字或者英文");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks the user to confirm joining error compensation. Only the ok button sets ErrorReparation
     * to "1" and swaps the two images; cancel leaves the earlier choice in place.
     */
    private void getDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.show();
        // 注意：要在dialog.show()的后面
        Window window = dialog.getWindow();
        // The custom layout replaces the dialog's content, which is why the three views are looked
        // up on the window instead of being set through the builder.
        window.setContentView(R.layout.alertdialog);
        TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);

        msg_tv.setText("参加错误赔可以增加商品200次交易量,需要冻结5元");
        ok.setText("马上加入");
        cancel.setText("我再想想");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                yajin_yes_img.setImageResource(R.mipmap.yes);
                yajin_no_img.setImageResource(R.mipmap.no);
                ErrorReparation = "1";
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown by getNext when compensation is chosen and the balance is under 5; ok leads to
     * AccountBalanceActivity, and either button leaves the form unsubmitted.
     */
    private void getDialog_cz() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        // 注意：要在dialog.show()的后面
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);

        msg_tv.setText("您的余额不足,请充值!");
        ok.setText("去充值");
        cancel.setText("取消");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(PostOneActivity.this, AccountBalanceActivity.class);
                BackUtils.startActivity(PostOneActivity.this, intent);
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Bound by x.view().inject in onCreate; one handler serves all eight ids and branches on the
     * view id.
     */
    @Event(value = {R.id.next, R.id.cuowupei_tv, R.id.gamedaqu_ll, R.id.gamefu_ll,
            R.id.yajin_yes_img, R.id.yajin_no_img, R.id.bzj_tv, R.id.guize_tv},
            type = View.OnClickListener.class)
    private void Onclick(View v) {
        switch (v.getId()) {
            // The three link branches open the same activity and differ only in the WherePager
            // value it receives.
            case R.id.bzj_tv:
                intent = new Intent(this, ExchangeProvisionActivity.class);
                intent.putExtra("WherePager", "PostBaseInfoFragment");
                BackUtils.startActivity(this, intent);
                break;

            case R.id.guize_tv:
                intent = new Intent(this, ExchangeProvisionActivity.class);
                intent.putExtra("WherePager", "FindTradingActivity_zh");
                BackUtils.startActivity(this, intent);
                break;
            case R.id.cuowupei_tv:
                intent = new Intent(this, ExchangeProvisionActivity.class);
                intent.putExtra("WherePager", "PostBaseInfoFragment_cwp");
                BackUtils.startActivity(this, intent);
                break;
            case R.id.next:
                // When the user id equals the constant compared here, a login prompt that leads to
                // PhoneLoginActivity is shown instead of validating the form.
                if (TextUtils.equals(UserManager.getUserID(), "00000000-0000-0000-0000-000000000000")) {
                    Intent intent = new Intent(PostOneActivity.this, PhoneLoginActivity.class);
                    LoginPrompt.getDialog(PostOneActivity.this,
                            "您还没有登录,请先登录", "确定", "取消", intent);
                } else {
                    getNext();
                }
                break;
            case R.id.gamedaqu_ll:
                // The region list is empty until getQu succeeds, so a tap before the response
                // arrives only shows a toast.
                if (list == null || list.size() <= 0) {     //开服选择大区
                    ToastUtils.showShort("没有可选择的大区");
                } else {
                    getSelectQu();
                }
                break;
            case R.id.gamefu_ll:
                // The server picker needs a region first; the check reads the region label rather
                // than FzQu.
                if (TextUtils.isEmpty(daqu_tv.getText().toString().trim())) {
                    ToastUtils.showShort("请选择大区");
                    return;
                }
                // list2 can still be empty right after a region is picked, because getFu fills it
                // asynchronously.
                if (list2 == null || list2.size() <= 0) {
                    ToastUtils.showShort("没有可选择的服");
                } else {
                    getSelectFu();
                }
                break;
            case R.id.yajin_yes_img: //参加错误加入
                if (!TextUtils.equals(ErrorReparation, "1")) {
                    getDialog();
                }
                break;
            // Opting out takes effect at once with no dialog, unlike opting in.
            case R.id.yajin_no_img:
                yajin_yes_img.setImageResource(R.mipmap.no);
                yajin_no_img.setImageResource(R.mipmap.yes);
                ErrorReparation = "0";
                break;

        }
    }

    /**
     * Checks fields top to bottom, and the first failure shows a toast and returns. Each value is
     * stored in its field before it is checked, so PostTwoActivity later receives what this pass
     * read.
     */
    private void getNext() {
        //游戏大区
        Area = daqu_tv.getText().toString().trim();
        if (TextUtils.isEmpty(Area)) {
            ToastUtils.showShort("请选择大区");
            return;
        }  //游戏开服
        Clothing = gamefu_tv.getText().toString().trim();
        if (TextUtils.isEmpty(Clothing)) {
            ToastUtils.showShort("请选择游戏服");
            return;
        }
        //游戏昵称
        Nikename = nikename_et.getText().toString().trim();
        //游戏账号
        Account = account_et.getText().toString().replaceAll("\\s", "");
        if (TextUtils.isEmpty(Account)) {
            ToastUtils.showShort("请填写游戏账号");
            return;
        }
        //游戏密码
        Password = password_et.getText().toString().trim();
        if (TextUtils.isEmpty(Password)) {
            ToastUtils.showShort("请填写游戏密码");
            return;
        }
        // The limit is 20 characters after trimming; a 21-character password stops here.
        if (Password.length() > 20) {
            ToastUtils.showShort("密码太长了,为了租客方便密码长度不超过20位");
            return;
        }
        //游戏密码
        String Password_again = password_again_et.getText().toString().trim();
        if (TextUtils.isEmpty(Password_again)) {
            ToastUtils.showShort("请再次填写游戏密码");
            return;
        }
        if (Password_again.length() > 20) {
            ToastUtils.showShort("密码太长了,为了租客方便密码长度不超过20位");
            return;
        }
        // Both values have been trimmed and passed the same input filters, so trailing spaces
        // alone cannot make them differ.
        if (!TextUtils.equals(Password_again, Password)) {
            ToastUtils.showShort("两次填写的游戏密码不一致");
            return;
        }

        //商品标题
        Describe = title_et.getText().toString().trim();
        if (TextUtils.isEmpty(Describe)) {
            ToastUtils.showShort("请填写商品标题");
            return;
        }
        // For example, a 9-character title is rejected and a 10-character one passes; there is no
        // upper limit here.
        if (Describe.length() < 10) {
            ToastUtils.showShort("您输入的标题太简短,请尽量描述详细10个文字以上");
            return;
        }
        //商品描述
        Describe2 = describe_et.getText().toString().trim();
        if (TextUtils.isEmpty(Describe2)) {
            ToastUtils.showShort("请填写商品描述");
            return;
        }
        if (Describe2.length() < 10) {
            ToastUtils.showShort("您输入的商品描述太简短,请尽量描述详细10个文字以上");
            return;
        }
        //租号押金
        MarginPrice = margin_et.getText().toString().trim();
        // A blank deposit becomes "0". Otherwise it is parsed as an int: "300" passes, while
        // "2500" is over 2000 and stops here.
        if (TextUtils.isEmpty(MarginPrice)) {
            MarginPrice = "0";
        } else {
            if (Integer.parseInt(MarginPrice) > 2000) {
                ToastUtils.showShort("租号押金不能大于2000");
                return;
            }
        }
        //余额不足   充值
        String kyMonye = MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance();
        Double Monye = Double.valueOf(kyMonye);
        // With compensation on, a balance of "4.50" gives 4.5 < 5 and opens the recharge dialog.
        // With ErrorReparation "0", any balance continues.
        if (TextUtils.equals(ErrorReparation, "1") && Monye < 5) {
            getDialog_cz();
        } else {
            // Message 2 is queued before the request starts, so the button is locked while the
            // check runs.
            handler.sendEmptyMessage(2);
            getIszhanghao();
        }
    }

    /**
     * Asks the server whether Account may be listed for GameId; success hands off to the next step
     * through message 1.
     */
    private void getIszhanghao() {
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(3);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            // The third argument is passed as an empty string; the result comes back on the xUtils
            // callback below.
            BaseApi.getIsExist(Account, GameId, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The button is restored before the response is read, so it is usable again
                    // whether the check passes or fails.
                    handler.sendEmptyMessage(3);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    // A false code shows the server's message, or a generic busy text when that is
                    // empty, and the user stays on this step.
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ?
                                "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(3);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Network failures are also reported to MobclickAgent, tagged with the name of
                    // the request that failed.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
                            Constant.NetworkID, MapUtils.getMap("IsExist"));
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    //选择大区
    private void getSelectQu() {
        // Builds the picker from a fresh copy of list, so later changes to list do not affect a
        // picker that is already open.
        final GameSelect gameSelect = new GameSelect(this, getlist());
        gameSelect.show(new GameSelect.OnItemClickListener() {
            @Override
            public void onItemClickListener(int postion, View v) {
                // Only callbacks with postion 0 change state; other values are ignored.
                if (postion == 0) {
                    // A new region clears the server label and fetches that region's servers.
                    // Picking the same region again keeps the current server and list2.
                    if (!TextUtils.equals(FzQu, gameSelect.getName())) {
                        gamefu_tv.setText("");
                        getFu(gameSelect.getId());
                    }
                    // FzQu is updated after the comparison, so the next pick is compared against
                    // this one.
                    FzQu = gameSelect.getName();
                    daqu_tv.setText(gameSelect.getName());
                    Log.i("game", gameSelect.getName() + "----" + gameSelect.getId());
                }
            }
        });
    }

    /**
     * Maps each region to a picker Item that keeps its name and id, in server order.
     */
    private ArrayList<Item> getlist() {
        ArrayList<Item> gamelist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Item item = new Item();
            item.setName(list.get(i).getGameClassName());
            item.setId(list.get(i).getGameClassID());
            gamelist.add(item);
        }
        return gamelist;
    }


    //选择游戏服
    private void getSelectFu() {
        // Same picker as for regions, but built from list2, so it shows the servers of the last
        // region fetched.
        final GameSelect gameSelect = new GameSelect(this, getlist2());
        gameSelect.show(new GameSelect.OnItemClickListener() {
            @Override
            public void onItemClickListener(int postion, View v) {
                if (postion == 0) {
                    gamefu_tv.setText(gameSelect.getName());
                    // The server id is kept separately because only its name is shown in
                    // gamefu_tv.
                    clothing_id = gameSelect.getId();
                    Log.i("game", gameSelect.getName() + "----" + gameSelect.getId());
                }
            }
        });
    }

    /**
     * Same mapping as getlist, applied to the servers of the selected region.
     */
    private ArrayList<Item> getlist2() {
        ArrayList<Item> gamelist = new ArrayList<>();
        for (int i = 0; i < list2.size(); i++) {
            Item item = new Item();
            item.setName(list2.get(i).getGameClassName());
            item.setId(list2.get(i).getGameClassID());
            gamelist.add(item);
        }
        return gamelist;
    }

    //查找开服  大区   大区下面系
    private void getFu(String id) {
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getGameClassByParentID(id, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ?
                                "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        String data = baseResponse.getContent();
                        try {
                            // The content is expected to be a JSON object whose GameClassList
                            // array holds one serialized Games entry per server.
                            JSONArray array = new JSONObject(data).getJSONArray("GameClassList");
                            Gson gson = new Gson();
                            // list2 is cleared first, so an empty response leaves no servers to choose.
                            list2.clear();
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    Games games = gson.fromJson(array.getString(i), Games.class);
                                    list2.add(games);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
                            Constant.NetworkID, MapUtils.getMap("GetGameClassByParentID"));
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    //查询大区   开服
    private void getQu() {
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getGameClassByGameID(GameId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ?
                                "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        String data = baseResponse.getContent();
                        try {
                            JSONArray array = new JSONObject(data).getJSONArray("GameClassList");
                            Gson gson = new Gson();
                            // Unlike getFu, list is cleared only when the response has entries, so
                            // an empty array keeps any regions already loaded.
                            if (array.length() > 0) {
                                list.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    Games games = gson.fromJson(array.getString(i), Games.class);
                                    list.add(games);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
                            Constant.NetworkID, MapUtils.getMap("GetGameClassByGameID"));
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart("PostOneActivity");  //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the onPageStart name used in onResume, so the two calls are paired.
        MobclickAgent.onPageEnd("PostOneActivity");
        MobclickAgent.onPause(this);
    }
}
