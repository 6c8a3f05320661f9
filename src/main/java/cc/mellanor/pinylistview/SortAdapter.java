/*
 * Binds a list of SortModel items to list rows that show each item's name, and implements
 * SectionIndexer using the first character of each item's sort letters. Tapping a row requires the
 * current user's QQ field to be set. If it is empty, a dialog asks for it, and SaveQQ sends it
 * through BaseApi.getbindqq. Once a QQ is present, or right after binding succeeds, items with
 * type_id "2" go through getAlert and others start PostOneActivity with ID, GameTitle and Type
 * extras.
 */
package cc.mellanor.pinylistview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.PostOneActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.UserManager;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.common.Callback;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list = null;
	private Activity activity;
	public SortAdapter(Activity activity, List<SortModel> list) {
		this.activity = activity;
		this.list = list;
	}
	
	/**
	 * Swaps in a new list reference and redraws. The adapter reads this list directly and does not
	 * copy it.
	 */
	public void updateListView(List<SortModel> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}


	public Object getItem(int position) {
		return list.get(position);
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		// A new row is inflated only when there is no recycled view. Otherwise the cached holder
		// is reused.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.item_sort_listview, null);
			viewHolder.tvTitle = (TextView) view.findViewById(com.cjj.R.id.title);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		getSectionForPosition(position);

		viewHolder.tvTitle.setText(this.list.get(position).getName());
		viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The QQ is read from the global user object on every tap, so after a successful
				// bind later taps skip the dialog.
				if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getQQ())){
					getQQ(activity,position);
				}else {
					// type_id "2" routes through the notice dialog instead of opening
					// PostOneActivity directly.
					if (TextUtils.equals(list.get(position).getType_id(),"2")){
						getAlert(list.get(position));
					}else {
						Intent intent = new Intent(activity, PostOneActivity.class);
						intent.putExtra("ID",list.get(position).getId());
						intent.putExtra("GameTitle",list.get(position).getTitle());
						intent.putExtra("Type",list.get(position).getType_id());
						BackUtils.startActivity(activity,intent);
					}
				}
			}
		});
		return view;

	}

	private void getAlert(final SortModel item) {
		Intent intent = new Intent(activity, PostOneActivity.class);
		intent.putExtra("ID",item.getId());
		intent.putExtra("GameTitle",item.getTitle());
		intent.putExtra("Type",item.getType_id());
		// The intent is prepared here and handed to LoginPrompt.getDialog2 together with the
		// notice text and button label.
		LoginPrompt.getDialog2(activity, "敬告各位号主,由于目前手游登录的特殊性,我们将以明文形式(账号+密码)给租客发送登陆信息.交易结束后请自行修改密码.请知悉!", "确定",intent);
	}

	private void getQQ(Activity activity,final int position) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// The dialog cannot be cancelled, so only the two buttons close it.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog3);
		// An AlertDialog window without an editable field in its builder view gets
		// FLAG_ALT_FOCUSABLE_IM set. Clearing the flag lets the EditText bring up the soft
		// keyboard.
		window .clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView ok = (TextView) window.findViewById(R.id.ok_tv);
		TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
		final EditText editText = (EditText) window.findViewById(R.id.msg_tv);
		ok.setText("确定");
		cancel.setText("取消");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes first in every case. On empty input only a toast is shown and
				// nothing is sent, so the user must tap the row again.
				dialog.dismiss();
				if (!TextUtils.isEmpty(editText.getText().toString().trim()))
					SaveQQ(editText.getText().toString().trim(),position);
				else
					ToastUtils.showShort("请填写QQ号码");
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	private void SaveQQ(final String QQ, final int position) {
		// With no connection a toast is shown and no request is made.
		if (!NetWorkUtils.isConnectInternet(activity)){
			ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
		}else{
			final SortModel item = list.get(position);
			// Sends the user id, the trimmed QQ text and "1".
			BaseApi.getbindqq(UserManager.getUserID(), QQ,"1", new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String s) {
					BaseResponse response = BaseResponse.getBaseResponse(s);
					Log.e("result",s);
					if(response.isCode()){
						// Stores the QQ locally, so the next tap on any row takes the direct path.
						MyApplication.getInstance().user.SYS_APP_UserInfo.setQQ(QQ);
						// Uses the row item captured when the request was sent.
						if (TextUtils.equals(item.getType_id(),"2")){
							getAlert(item);
						}else {
							Intent intent = new Intent(activity, PostOneActivity.class);
							intent.putExtra("ID",item.getId());
							intent.putExtra("GameTitle",item.getTitle());
							intent.putExtra("Type",item.getType_id());
							BackUtils.startActivity(activity,intent);
						}
					}else{
						// Shows the server's message, or the generic request-failure string if
						// that message is empty.
						ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? activity.getResources().getString(R.string.Networkrequest) : response.getMessage());
					}
				}

				@Override
				public void onError(Throwable throwable, boolean b) {
					ToastUtils.showShort(activity.getResources().getString(R.string.Networkrequest));
				}

				@Override
				public void onCancelled(Callback.CancelledException e) {
				}

				@Override
				public void onFinished() {
				}
			});
		}
    }

    /**
     * Caches the row's title view so recycled rows skip findViewById.
     */
    final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}
	
	
	 public int getSectionForPosition(int position) {  
		  // Returns the char code of the first sort letter, without changing its case. For
		  // example, "B" gives 66. An empty string throws.
		  return list.get(position).getSortLetters().charAt(0);  
	 }  

	
	/**
	 * Scans from the top and returns the first row whose uppercased first sort letter equals
	 * section, or -1 if none does. For example, section 67 ('C') matches a row whose letters start
	 * with "c".
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		} 
		return -1;
	}
	
	 
	
	private String getAlpha(String str) {
		// Takes the first character after trimming and uppercases it. For example, "abc" gives "A"
		// and "3d" gives "#". An empty or all-space string throws.
		String  sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		// Returns null, so this adapter supplies no section array.
		return null;
	}
}
