/*
 * Collects three star ratings and a text review for one order and posts them to the server. The
 * order ID comes from the launching Intent's "OrderformID" extra. Three RatingBar listeners copy
 * each rating, truncated to an int, into speed, descrip and attitude, which the publish click
 * checks before it reads the text box. SubmitData then sends everything through BaseApi, and its
 * results reach the UI through the handler: message 2 closes the loading dialog, and message 1
 * reports success, sets RESULT_OK and leaves the page.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EvaluateActivity extends BaseActivity {
    @ViewInject(R.id.delivery_speed)
    private RatingBar delivery_speed;

    @ViewInject(R.id.commodity_descrip)
    private RatingBar commodity_descrip;

    @ViewInject(R.id.service_attitude)
    private RatingBar service_attitude;

    @ViewInject(R.id.detail)
    private EditText detail;

    @ViewInject(R.id.publish)
    private TextView publish;

    /**
     * Set once in init from the Intent extra and passed unchanged to postEvaluteInfo; it is null
     * if the extra was not supplied.
     */
    private String OrderformID;

    String detailcontent;
    /**
     * Zero means "not rated yet", and the publish click rejects the form while any of the three is
     * still zero. Because of the int cast in the listeners, a half-star rating such as 0.5 also
     * stays 0.
     */
    int speed = 0;
    int descrip = 0;
    int attitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_layout);
        // Must run after setContentView so the annotated views exist and the @Event click method
        // is bound; init reads delivery_speed, so it has to come after this.
        x.view().inject(this);
        initTitle();
        init();
    }

    private void init() {
        OrderformID = getIntent().getStringExtra("OrderformID");
        // Each bar gets its own listener class, which writes into the matching int field.
        delivery_speed.setOnRatingBarChangeListener(new speedScoresRatingBarChangeListener());
        commodity_descrip.setOnRatingBarChangeListener(new descripScoresRatingBarChangeListener());
        service_attitude.setOnRatingBarChangeListener(new attitudeScoresRatingBarChangeListener());
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("评价");
        // 设置背景的颜色
        titleUtil.rl_container.setBackgroundResource(Constant.getColor);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(EvaluateActivity.this);
            }
        });
    }

    //返回键监听
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * The caller has already shown the loading dialog; the offline branch, onSuccess and onError
     * each send message 2 to close it.
     */
    private void SubmitData() {
        if (!NetWorkUtils.isConnectInternet(EvaluateActivity.this)) {
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            // Ratings are sent as strings built with + "", so a rating of 4 becomes "4". The order
            // after the user ID is speed, attitude, descrip, which differs from the order the
            // fields are declared in.
            BaseApi.postEvaluteInfo(OrderformID, detailcontent, UserManager.getUserID(), speed + "", attitude + "", descrip + "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(2);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    // A false code means the server refused the review; its message is shown, or a
                    // generic busy text when the message is empty.
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Also records a Umeng event tagged "AddProductComment" so failed submissions
                    // can be counted.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
                            Constant.NetworkID, MapUtils.getMap("AddProductComment"));
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Event({R.id.publish})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.publish:
                // Ratings are checked before the text, so a form with neither gets only the rating
                // prompt.
                if (speed == 0 || descrip == 0 || attitude == 0) {
                    ToastUtils.showShort("请给商家完整的评价");
                } else {
                    //获取评价内容
                    detailcontent = detail.getText().toString().trim();
                    // The text was trimmed just above, so whitespace-only input counts as empty
                    // here.
                    if (TextUtils.isEmpty(detailcontent)) {
                        ToastUtils.showShort("请填写评价内容");
                    } else {
                        // Shown before SubmitData because every message-2 path in SubmitData
                        // expects a dialog to close.
                        CustomLoadingDailog.show(EvaluateActivity.this);
                        SubmitData();
                    }
                }
                break;
        }
    }

    /**
     * 友盟页面统计  onResume onPause
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EvaluateActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EvaluateActivity");
        MobclickAgent.onPause(this);
    }

    //RatingBar监听评分改变
    class speedScoresRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // The cast drops any fraction, for example 3.5 stars becomes 3.
            speed = (int) rating;
        }
    }

    //RatingBar监听评分改变
    class descripScoresRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            descrip = (int) rating;
        }
    }

    //RatingBar监听评分改变
    class attitudeScoresRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            attitude = (int) rating;
        }
    }

    /**
     * Receives messages posted from the network callbacks. Case 1 is sent only after a successful
     * response, and case 2 only closes the loading dialog.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    ToastUtils.showShort("评价成功");
                    Intent intent = new Intent();
                    // Set before leaving so the launching screen receives RESULT_OK, with an empty
                    // Intent, and can react to the new review.
                    setResult(RESULT_OK, intent);
                    BackUtils.onBack(EvaluateActivity.this);
                    break;
                case 2:
                    CustomLoadingDailog.dismiss();//取消进度条
                    break;
            }
        }

    };
}
