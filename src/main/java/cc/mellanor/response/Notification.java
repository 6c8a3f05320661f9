/*
 * Turns a paged message-list JSON reply into a Notification object graph with Gson. getclazz1 is
 * the only entry point. It rejects null or the literal text "null", then lets Gson fill the paging
 * fields and the ListMessage list. Gson matches JSON keys to field names exactly, case included.
 * Every value, paging numbers too, is held as a String, so a JSON number such as 1 arrives as "1"
 * and callers must parse it before doing arithmetic.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class Notification {
		private String PageIndex;
		private String PageSize;
		private String DataCount;
		/**
		 * Stays null when the reply has no ListMessage key, because no initializer creates an
		 * empty list.
		 */
		private List<ListMessage> ListMessage;
		public  class ListMessage{
			private String MsgID;
			private String MsgType;
			private String MsgTitle;
			private String MsgContext;
			private String MsgAnnex;
			private String IsChecked;
			private String CreateTime;
			public String getMsgID() {
				return MsgID;
			}
			public void setMsgID(String msgID) {
				MsgID = msgID;
			}
			public String getMsgType() {
				return MsgType;
			}
			public void setMsgType(String msgType) {
				MsgType = msgType;
			}
			public String getMsgTitle() {
				return MsgTitle;
			}
			public void setMsgTitle(String msgTitle) {
				MsgTitle = msgTitle;
			}
			public String getMsgContext() {
				return MsgContext;
			}
			public void setMsgContext(String msgContext) {
				MsgContext = msgContext;
			}
			public String getMsgAnnex() {
				return MsgAnnex;
			}
			public void setMsgAnnex(String msgAnnex) {
				MsgAnnex = msgAnnex;
			}
			public String getIsChecked() {
				return IsChecked;
			}
			public void setIsChecked(String isChecked) {
				IsChecked = isChecked;
			}
			public String getCreateTime() {
				return CreateTime;
			}
			public void setCreateTime(String createTime) {
				CreateTime = createTime;
			}
		
			
			
		}
		public String getPageIndex() {
			return PageIndex;
		}
		public void setPageIndex(String pageIndex) {
			PageIndex = pageIndex;
		}
		public String getPageSize() {
			return PageSize;
		}
		public void setPageSize(String pageSize) {
			PageSize = pageSize;
		}
		public String getDataCount() {
			return DataCount;
		}
		public void setDataCount(String dataCount) {
			DataCount = dataCount;
		}
		public List<ListMessage> getListMessage() {
			return ListMessage;
		}
		public void setListMessage(List<ListMessage> listMessage) {
			ListMessage = listMessage;
		}
		public static Notification getclazz1(String str) {
			try {
				// Both null and the four-letter text "null" return null without Gson being called.
				if (str == null || TextUtils.equals(str, "null")) {
					return null;
				}
				Notification notification = null;
				Gson gson = new Gson();
				notification = gson.fromJson(str, Notification.class);
				return notification;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}
}
