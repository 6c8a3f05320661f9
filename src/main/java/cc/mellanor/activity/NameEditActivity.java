/*
 * Edits one text value, a nickname, a personal profile or an ID-card number, chosen by the
 * "Wherepager" extra and prefilled from "Num". Each mode sets its own length limit. The profile
 * and ID modes show a live counter and drop typed characters past the limit. Submitting by button
 * or by the keyboard's Done action validates the trimmed text and returns it as "num" with
 * RESULT_OK. Leaving with changed text asks for confirmation first.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.LoginPrompt;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//昵称编辑（个人简介编辑）
public class NameEditActivity extends BaseActivity {
    @ViewInject(R.id.edit_et)
    private EditText edit_et;
    @ViewInject(R.id.text_tv)
    private TextView text_tv;
    /**
     * Mode string: "Nike", "Personal" or "Certification". Any other value leaves maxnum at 6 with
     * no hint, but the counter still runs because the mode is not "Nike".
     */
    private String flag;
    /**
     * Starting value. getBack compares against it to decide whether anything changed.
     */
    private String num;
    /**
     * Character limit shown in the counter and enforced by the watcher: 6, 20 or 18 depending on
     * the mode.
     */
    private int maxnum=6;
    /**
     * Latest text, captured in onTextChanged and read in afterTextChanged.
     */
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nameedit);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initUI() {
        flag = getIntent().getStringExtra("Wherepager");
        num=getIntent().getStringExtra("Num");
        // Nickname mode shows no counter; its length is checked only in getComit.
        if (TextUtils.equals(flag,"Nike")){
            maxnum=6;
            if (TextUtils.isEmpty(num)){
                text_tv.setText("");
                edit_et.setHint("请填写您的昵称,长度大于或等于6位");
            }else {
                text_tv.setText("");
                edit_et.setText(num);
            }
        }else if (TextUtils.equals(flag,"Personal")){
            maxnum=20;
            if (TextUtils.isEmpty(num)){
                text_tv.setText("0/"+maxnum);
                edit_et.setHint("请填写您的个人简介");
            }else {
                // The counter starts from the existing value, e.g. a 5-character profile shows
                // "5/20".
                text_tv.setText(num.length()+"/"+maxnum);
                edit_et.setText(num);
            }
        }else if (TextUtils.equals(flag,"Certification")){
            maxnum=18;
            if (TextUtils.isEmpty(num)){
                text_tv.setText("0/"+maxnum);
                edit_et.setHint("请填写您的身份证号码");
            }else {
                text_tv.setText(num.length()+"/"+maxnum);
                edit_et.setText(num);
            }
        }
        edit_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp= s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Nickname mode skips the counter and the trimming.
                if (!TextUtils.equals(flag,"Nike")) {
                    text_tv.setText(s.length() + "/" + maxnum);
                    selectionStart = edit_et.getSelectionStart();
                    selectionEnd = edit_et.getSelectionEnd();
                    // Past the limit, the character just before the cursor is removed. For
                    // example, typing a 21st character at the end of a profile gives delete(20,
                    // 21). setText then runs the watcher again, where the length is within maxnum,
                    // so nothing more is cut.
                    if (temp.length() > maxnum) {
                        s.delete(selectionStart - 1, selectionEnd);
                        int tempSelection = selectionEnd;
                        edit_et.setText(s);
                        edit_et.setSelection(tempSelection);
                        ToastUtils.showShort("不能超过最大字数");
                    }
                }
            }
        });
        edit_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits the same way as the commit button; returning false leaves the
                // keyboard's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getComit();
                }
                return false;
            }
        });
    }
    private void initTitle() {
        TitleUtil t = new TitleUtil(this);
        t.tv_title.setText("资料编辑");
        // Constant.getColor is used here as a resource id for the title bar background.
        t.rl_container.setBackgroundResource(Constant.getColor);
        t.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        t.iv_left.setVisibility(View.VISIBLE);
        t.iv_left.setImageResource(R.mipmap.left);
        t.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBack();
            }
        });
    }
    private void getBack(){
        // Unchanged trimmed text leaves at once; otherwise LoginPrompt asks whether to discard the
        // edit.
        if (TextUtils.equals(edit_et.getText().toString().trim(),num)){
            BackUtils.onBack(this);
        }else {
            LoginPrompt.getDialog0(this,"资料已改动,是否放弃编辑","确定","取消");
        }
    }
    @Override
    public void onBackPressed() {
        getBack();
    }
    @Event(R.id.commit_bt)
    private void Onclick(View v){
        switch (v.getId()) {
            case R.id.commit_bt:
                getComit();
                break;
        }
    }
    //设置更新昵称、简介等
    private void getComit() {
        String text = edit_et.getText().toString().trim();
        // Empty after trimming gets a mode-specific toast; an unknown mode gets none.
        if (TextUtils.isEmpty(text)){
            if (TextUtils.equals(flag,"Nike")){
                ToastUtils.showShort("请填写昵称");
            }else if (TextUtils.equals(flag,"Personal")){
                ToastUtils.showShort("请填写个人简介");
            }else if (TextUtils.equals(flag,"Certification")){
                ToastUtils.showShort("请填写身份证号码");
            }
        }else {
            // Nicknames over 6 characters and ID numbers rejected by ParmsUtil.verify stop here.
            // Profile text needs no further check because the watcher already caps it at 20.
            if (TextUtils.equals(flag,"Nike")&&text.length()>6){
                ToastUtils.showShort("最大长度不超过6位");
            }else if (TextUtils.equals(flag,"Certification")&&!ParmsUtil.verify(text)){
                ToastUtils.showShort("非法身份证号");
            }else {
                Intent intent = new Intent();
                // The trimmed text is returned, the same text the checks above ran on.
                intent.putExtra("num",text);
                // The result is set before closing so the caller receives it.
                setResult(RESULT_OK,intent);
                BackUtils.onBack(this);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("NameEditActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NameEditActivity");
        MobclickAgent.onPause(this);
    }
}
