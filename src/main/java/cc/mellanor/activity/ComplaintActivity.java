/*
 * Lets the user file a complaint about an order: attach screenshots, pick a complaint type and
 * refund options, then send it. On start it reads the order details from the Intent, clears the
 * app-wide tempSelectBitmap picture list and requests complaint and refund types, which arrive
 * through the handler as message 2. Camera, album and preview screens return through
 * onActivityResult, and the grid is refreshed from the shared list. Submitting with pictures goes
 * through a confirmation dialog and an upload; the returned file paths then go into the complaint
 * request. Without pictures the complaint is sent at once. Handler message 1 ends the loading
 * state, 3 opens PlayerLookActivity, and its OK result closes this screen.
 */
package cc.mellanor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.andtools.wheelview.Item;
import cc.mellanor.adapter.PhotoAdapter;
import cc.mellanor.adapter.RefundAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.photo.Bimp;
import cc.mellanor.photo.ChooseAlbumActivity;
import cc.mellanor.photo.MorePreviewActivity;
import cc.mellanor.photo.PhotoData;
import cc.mellanor.response.Complain;
import cc.mellanor.response.ComplainType;
import cc.mellanor.response.PhoneFile;
import cc.mellanor.response.Picture;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.GameSelect;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.PictureDialog;
import cc.mellanor.utils.StoragePermissions;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 投诉页面
 */
public class ComplaintActivity extends BaseActivity {

	@ViewInject(R.id.catch_tv)
	private TextView catch_tv;
	
	@ViewInject(R.id.describe_et)
	private EditText describe_et;
	
	@ViewInject(R.id.gridview)
	private MyGridView gridview;
	
	@ViewInject(R.id.tousu_gv)
	private MyGridView tousu_gv;
	
	@ViewInject(R.id.yichang_ll)
	private LinearLayout yichang_ll;
	
	@ViewInject(R.id.commit_bt)
	private Button commit_bt;
	
	/**
	 * Complaint types from the server, filled by handler message 2; the type picker is only
	 * offered once this is non-empty.
	 */
	private List<ComplainType> list=new ArrayList<ComplainType>();
	
	private PhotoAdapter adapter;
	
	/**
	 * Shows refund_list as selectable items; getRefund reads each item's flag when the user
	 * submits.
	 */
	private RefundAdapter refundAdapter;

	// 系统时间
	private long SysTime;
	// 图片名称
	private String Photo;
	// 图片路径
	private Uri uri;
	
	/**
	 * Type extra from the Intent: sent with the complaint-type query and passed on to
	 * PlayerLookActivity.
	 */
	private String Type="";
	
	//订单号
	private String OrderformID = "";

	//订单类型
	private String OrderType = "";

	//投诉人（当前用户）
	private String OtherUserID = UserManager.getUserID();

	//投诉类型
	private String CatchId = "";

	//内容描述
	private String Describe = "";

	//退还类型
	private String RefundType = "";
	
	/**
	 * "TS" shows the complaint-type section and requires a choice; "CXTS" hides it and takes
	 * CatchId from the Intent instead.
	 */
	private String WherePager="";
	
	 //附件	
	private String ComplainImages="";
	
	/**
	 * Refund options from the server, held by the same list object that refundAdapter was built
	 * with, so appending to it and notifying updates the grid.
	 */
	private List<ComplainType> refund_list=new ArrayList<ComplainType>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		x.view().inject(this);
		initTitle();
		initUI();
	}
	

	/**
	 * 初始化UI
	 */
	private void initUI() {
		// Any WherePager value other than "TS" or "CXTS" changes neither the section's visibility
		// nor CatchId.
		WherePager = getIntent().getStringExtra("WherePager");
		if(TextUtils.equals(WherePager, "TS")){
			yichang_ll.setVisibility(View.VISIBLE);
		}else if(TextUtils.equals(WherePager, "CXTS")){
			CatchId = getIntent().getStringExtra("CatchId");
			yichang_ll.setVisibility(View.GONE);
		}
		OrderformID = getIntent().getStringExtra("OrderformID");
		OrderType = getIntent().getStringExtra("OrderType");
		Type=getIntent().getStringExtra("Type");
		// The selected-picture list lives in MyApplication, so it is cleared here; otherwise
		// pictures from an earlier screen would be shown and uploaded.
		MyApplication.getInstance().tempSelectBitmap.clear();
		MyApplication.getInstance().nums=3;
		// Runs before the adapters exist; results are applied later by the handler, so
		// refundAdapter is already set when message 2 arrives.
		getComType();
		adapter=new PhotoAdapter(this);
		gridview.setAdapter(adapter);

		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell at index equal to the picture count comes after the last picture and
				// acts as the add button; for example, with 2 pictures, position 2 opens the
				// picker and positions 0 and 1 open the preview.
				if (position == MyApplication.getInstance().tempSelectBitmap.size()) {
					//添加图片
					setpicture();
				} else {
					//查看图片
					Intent intents = new Intent(ComplaintActivity.this,MorePreviewActivity.class);
					startActivityForResult(intents, 3);
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
			}
		});
		
		refundAdapter=new RefundAdapter(this, refund_list);
		tousu_gv.setAdapter(refundAdapter);
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		TitleUtil titleUtil = new TitleUtil(this);
		titleUtil.tv_title.setText("投诉");
		titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
		titleUtil.iv_left.setVisibility(View.VISIBLE);
		titleUtil.iv_left.setImageResource(R.mipmap.left);
		titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
		titleUtil.iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BackUtils.onBack(ComplaintActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		BackUtils.onBack(this);
	}


	//选择图片
	private void setpicture() {
		// Dialog position 0 is the camera and 1 is the album. When a permission check returns
		// false the action stops here, and onRequestPermissionsResult may resume it.
		new PictureDialog(ComplaintActivity.this)
				.show(new PictureDialog.OnItemClickListener() {
					@Override
					public void onItemClickListener(int postion, View view) {
						switch (postion) {
							case 0:
								if(StoragePermissions.getVersionSDK()){
									if(!StoragePermissions.getPermissions(ComplaintActivity.this,1)){
										break;
									}
								}
								getCamera();
								break;
							case 1:
								if(StoragePermissions.getVersionSDK()){
									if(!StoragePermissions.getPermissions(ComplaintActivity.this, 6)){
										break;
									}
								}
								getXC();
								break;
							default:
								break;
						}
					}
				});
	}

	/**
	 * 获取相册
	 */
	private void getXC() {

		Intent intent = new Intent(ComplaintActivity.this, ChooseAlbumActivity.class);
		// Starts the album with request code 2, so onActivityResult only needs to refresh the
		// grid.
		intent.putExtra("WherePager", 1);
		startActivityForResult(intent, 2);
		overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 1001 resumes the camera and 1006 resumes the album, and only when the first
		// permission was granted; a denial does nothing.
		if(requestCode == 1001){
			if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
				getCamera();
			}
		}else if(requestCode == 1006){
			if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
				getXC();
			}
		}
	}

	//打开摄像头
	private void getCamera() {
		// The timestamp serves as both the file name and the picture id, so two shots taken in the
		// same millisecond would share a name.
		SysTime = System.currentTimeMillis();
		Photo = SysTime + ".jpg";
		//保存照片到缓存目录
		uri = Uri.fromFile(new File(Constant.cacheDir + "/" + Photo));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full image to this file, so the result Intent is
		// never read; the path is rebuilt from Photo when the camera returns.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 1);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so a cancelled camera shot adds no entry.
		if (resultCode == RESULT_OK) {

			if (requestCode == 1) {
				File file2 = new File(Constant.cacheDir + "/" + Photo);
				PhotoData item = new PhotoData();
				item.setPath(file2.getPath());
				item.setId(SysTime+"");
				MyApplication.getInstance().tempSelectBitmap.add(item);
				adapter.notifyDataSetChanged();
			} else if(requestCode == 2) {
				adapter.notifyDataSetChanged();
			} else if(requestCode == 3){
				adapter.notifyDataSetChanged();
			} else if(requestCode == 4){
				// Code 4 is the PlayerLookActivity started after a successful submit; its OK
				// result closes this screen with RESULT_OK and an empty Intent.
				Intent intent=new Intent();
				setResult(Activity.RESULT_OK, intent);
				BackUtils.onBack(ComplaintActivity.this);
			}
		}
	}
	
	@Event({R.id.commit_bt,R.id.catch_ll})
	private void Onclick(View v){
		
		switch (v.getId()) {
		//提交
		case R.id.commit_bt:
			
			// The type check runs only in "TS" mode and checks the text shown in catch_tv, not
			// CatchId.
			if(TextUtils.equals(WherePager, "TS")){
				if(TextUtils.isEmpty(catch_tv.getText().toString().trim())){
					ToastUtils.showShort("请选择异常类型");
					break;
				}
			}
			
			Describe=describe_et.getText().toString().trim();
			if(TextUtils.isEmpty(Describe)){
				ToastUtils.showShort("请填写详细描述");
				break;
			}
			
			// RefundType is rebuilt from the current checkboxes on every submit, so unchecking
			// everything clears it and blocks the request.
			getRefund();
			
			if(TextUtils.isEmpty(RefundType)){
				ToastUtils.showShort("申请退还必选一项");
				break;
			}
			
			// The button stays disabled until handler message 1 is sent by a failure, by the
			// dialog's cancel button or after the server replies.
			commit_bt.setEnabled(false);
			commit_bt.setBackgroundResource(R.drawable.gray_conner30);
			
			if(MyApplication.getInstance().tempSelectBitmap.size()>0){
				getAlertDialog();
			}else{
				CustomLoadingDailog.show(this);
				getSubmitAll();
			}
			
			break;
		//选择异常类型
		case R.id.catch_ll:
			
			if(list!=null&&list.size()>0){
				getCatch();
			}else{
				ToastUtils.showShort("没有获取到异常类型");
			}

			
			break;
		}
	}
	
	
	/**
	 * Shown only when pictures are attached, and it cannot be dismissed with Back. Confirming
	 * starts the upload; the other button re-enables submit and discards every selected picture.
	 */
	private void getAlertDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(ComplaintActivity.this).create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog);

		TextView ok= (TextView) window.findViewById(R.id.ok_tv);
		TextView cancel= (TextView) window.findViewById(R.id.cancel_tv);
		TextView msg= (TextView) window.findViewById(R.id.msg_tv);
		
		msg.setText("投诉截图是客服处理订单的有效凭据，确保截图清晰完整");
		ok.setText("是的");
		cancel.setText("我要重新传图");

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				CustomLoadingDailog.show(ComplaintActivity.this);
				getImgSubmit();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				handler.sendEmptyMessage(1);
				MyApplication.getInstance().tempSelectBitmap.clear();
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Joins the values of the checked refund items with commas in list order; for example, items
	 * with values "1", "2", "3" where only the first and third are checked give "1,3". No checked
	 * items give an empty string.
	 */
	private void getRefund() {
		List<String> list1=new ArrayList<String>();
		for(int i=0;i<refund_list.size();i++){
			if(refund_list.get(i).getFlag()){
				list1.add(refund_list.get(i).getValue());
			}
		}
		
		if(list1!=null&&list1.size()>0){
	
			String filepath="";
			
			for(int i=0;i<list1.size();i++){
				
				if(i==list1.size()-1){
					filepath+=list1.get(i);
				}else{
					filepath+=list1.get(i)+",";
				}
				
			}
			
			RefundType=filepath;
		}else{
			RefundType="";
		}
	}
	
	/**
	 * Only position 0 from the picker copies the chosen name and id; any other position leaves the
	 * previous choice unchanged.
	 */
	private void getCatch() {
		final GameSelect gameSelect = new GameSelect(this, getlist());
		gameSelect.show(new GameSelect.OnItemClickListener() {
			@Override
			public void onItemClickListener(int postion, View view) {
				if (postion == 0) {
					catch_tv.setText(TextUtils.isEmpty(gameSelect.getName())?"":gameSelect.getName());
				 	CatchId=gameSelect.getId();
				}
			}
		});
	}
	
	/**
	 * Turns each complaint type into a picker Item, with the type's value used as the item id.
	 */
	private ArrayList<Item> getlist() {
		ArrayList<Item> gamelist=new ArrayList<Item>();
		
		for(int i=0;i<list.size();i++){
			Item item=new Item();
			item.setName(list.get(i).getName());
			item.setId(list.get(i).getValue());
			gamelist.add(item);
		}
		
		return gamelist;
	}
	
	/**
	 * 获取投诉类型
	 */
	private void getComType(){
		if (!NetWorkUtils.isConnectInternet(ComplaintActivity.this)) {
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));
		} else {
			// A successful reply whose content parses to a Complain is sent to the handler as
			// message 2; on failure the toast is the only feedback and the lists stay empty.
			BaseApi.getComplainType(Type,new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
					if (!baseResponse.isCode()) {
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
					} else {
						Complain item=(Complain) Complain.getclazz1(baseResponse.getContent());
						if (item != null) {
							handler.obtainMessage(2,item).sendToTarget();
						}
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.showShort("网络繁忙,请再试一次");
					// Network failures are also reported to analytics, tagged with the name of the
					// call that failed.
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetBaseInfo"));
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

	/**
	 * Builds the same fields that getSubmitComplain receives, omitting complainimages and
	 * refundtype when empty, and returns MapUtils.getmap's result for them. It runs when
	 * getSubmitAll is called, so ComplainImages must already hold the upload paths.
	 */
	private String getMySign() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderno", OrderformID);
		map.put("ordertype", OrderType);
		map.put("complainuser", OtherUserID);
		map.put("complaintype", CatchId);
		map.put("complaindescribe", Describe);
		if(!TextUtils.isEmpty(ComplainImages)){
			map.put("complainimages", ComplainImages);
		}
		if(!TextUtils.isEmpty(RefundType)){
			map.put("refundtype", RefundType);
		}
		map.put("complainfrom", "android");
		map.put("sys", "android");
		return MapUtils.getmap(map);
	}
	
	/**
	 * 提交投诉内容
	 */
	private void getSubmitAll(){
		if (!NetWorkUtils.isConnectInternet(ComplaintActivity.this)) {
			handler.sendEmptyMessage(1);
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));
		} else {
			BaseApi.getSubmitComplain(OrderformID, OrderType, OtherUserID, CatchId, Describe, ComplainImages, RefundType, "android", "android", getMySign(), new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {	
					// Sent before the reply is parsed, so the loading state ends even when the
					// server reports an error.
					handler.sendEmptyMessage(1);
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
					if (baseResponse != null) {
						if (!baseResponse.isCode()) {
							ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
						} else {
							if(!TextUtils.isEmpty(baseResponse.getMessage())){
								ToastUtils.showShort(baseResponse.getMessage());
							}
							// Message 3 is sent only when the server reports success; it opens
							// PlayerLookActivity.
							handler.sendEmptyMessage(3);
						}
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					handler.sendEmptyMessage(1);
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SubmitComplain"));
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
	
	/**
	 * 上传截图
	 */
	private void getImgSubmit(){
		if (!NetWorkUtils.isConnectInternet(ComplaintActivity.this)) {
			handler.sendEmptyMessage(1);
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));
		} else {
			// Uploads under the "ComplainImages" key. A successful reply with a non-empty list
			// goes on as message 4, which records the paths and sends the complaint.
			BaseApi.getFileUpLoad(UserManager.getUserID(), "ComplainImages", getList(MyApplication.getInstance().tempSelectBitmap), new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
						if (!baseResponse.isCode()) {
							handler.sendEmptyMessage(1);
							ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
						} else {
							List<PhoneFile> lists = PhoneFile.getclazz2(baseResponse.getContent());
							if (lists != null&&lists.size()>0) {
								handler.obtainMessage(4,lists).sendToTarget();
							}
						}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					handler.sendEmptyMessage(1);
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Ts_PostFileUpLoad"));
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
	
	/**
	 * 获取上传截图后的Url
	 * @param list
	 */
	private void getComplainImages(List<PhoneFile> list) {
		
		// Joins the server paths with commas, for example "a.jpg" and "b.jpg" give "a.jpg,b.jpg";
		// an empty list gives an empty string.
		String filepath="";
		
		for(int i=0;i<list.size();i++){
			
			if(i==list.size()-1){
				filepath+=list.get(i).getFilePath();
			}else{
				filepath+=list.get(i).getFilePath()+",";
			}
			
		}
		
		ComplainImages=filepath;
	}
	
	
	/**
	 * 生成待上传图片列表，大于100KB的图片先压缩
	 */
	private ArrayList<Picture> getList(List<PhotoData> list) {

		// Builds one Picture per selected file in the same order. The size is divided by 1024 with
		// whole-number division, so a 102500-byte file counts as 100 KB and keeps its own path,
		// while 103424 bytes counts as 101 KB and is replaced by Bimp.getPath's result.
		ArrayList<Picture> prc_list=new ArrayList<Picture>();

		for(int i=0;i<list.size();i++){
			Picture picture=new Picture();
			File file=new File(list.get(i).getPath());
			Log.e("图片大小", file.length()/1024+"KB");
			if(file.length()/1024>100){
				picture.setPath(Bimp.getPath(file.getPath()));
			}else{
				picture.setPath(list.get(i).getPath());
			}
			prc_list.add(picture);
		}
		
		return prc_list;
	}
	
	/**
	 * Handles every result here: 1 ends loading and re-enables submit, 2 loads the type lists, 3
	 * moves on after success, and 4 continues from upload to submit.
	 */
	private BaseHandler handler=new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg, int what) {
			switch (msg.what) {
			case 1:
				CustomLoadingDailog.dismiss();
				commit_bt.setEnabled(true);
				commit_bt.setBackgroundResource(R.drawable.buttom_blue_all);
				break;
			case 2:
				
				Complain complain=(Complain) msg.obj;
				
				if(complain.ComplainType!=null&&complain.ComplainType.size()>0){
					// Appended without clearing first, so loading the types a second time would
					// duplicate entries; no adapter refresh is needed because the picker is built
					// from the list each time it opens.
					list.addAll(complain.ComplainType);
				}
				
				if(complain.RefundType!=null&&complain.RefundType.size()>0){
					refund_list.addAll(complain.RefundType);
					refundAdapter.notifyDataSetChanged();
				}
				break;
			case 3:
				Intent intent=new Intent(ComplaintActivity.this, PlayerLookActivity.class);
				intent.putExtra("WherePager", "Complaint");
				intent.putExtra("orderNo", OrderformID);
				intent.putExtra("OrderType", OrderType);
				intent.putExtra("Type", Type);
				startActivityForResult(intent, 4);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				break;
			case 4:
				// The upload result arrives here, and the complaint is sent only after
				// ComplainImages is set.
				List<PhoneFile> PhoneFile_list=(List<PhoneFile>) msg.obj;
				getComplainImages(PhoneFile_list);
				getSubmitAll();
				break;
				}
			}
		};

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Clears the shared picture list so the next screen that uses it starts empty.
			MyApplication.getInstance().tempSelectBitmap.clear();
		}

		@Override
		public void onResume() {
			super.onResume();
			// Page tracking starts here and is ended in onPause, so each visible period counts as
			// one page view.
			MobclickAgent.onPageStart("ComplaintActivity");
			MobclickAgent.onResume(this);  
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("ComplaintActivity");
			MobclickAgent.onPause(this);
		}
	
}
