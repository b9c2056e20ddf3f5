/*
 * Backs a chat list where each row shows one message's sender number, text, time and avatar.
 * Messages from the number in the app's network state are laid out on the right with one bubble
 * background, and all others on the left with another. The layout parameter objects for both sides
 * are built in the constructor and swapped onto the row's views on every bind. setItems replaces
 * the list and notifies the view, getView recycles rows through a ConferenceViewHolder, and
 * loadAvatar hands each row's avatar to an ImageLoadCallback that fills the icon.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dorrorel.android.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConferenceAdapter extends BaseAdapter {
	
	/**
	 * These parameter objects are static, so every construction of an adapter builds new ones and
	 * all instances then share the latest set.
	 */
	private static LayoutParams leftAvatarParams;//左边头像布局参数
	private static LayoutParams rightAvatarParams;//右边头像布局参数
	private static LayoutParams otherTimeParams;//对方时间布局参数
	private static LayoutParams selfTimeParams;//自己时间布局参数
	private static LayoutParams otherContentParams;//对方内容布局参数
	private static LayoutParams selfContentParams;//自己内容布局参数
	private static LayoutParams rightTimeParams;//右边时间布局参数
	private static LayoutParams leftTimeParams;//左边时间布局参数
	private LayoutInflater inflater;
	private Context context;
	private static LayoutParams otherNumberParams;
	private static LayoutParams selfNumberParams;
	/**
	 * Raw list of MessageItem objects; null is allowed and counts as zero rows.
	 */
	private List items;
	private GlobalData app;//全局数据
	/**
	 * Values are SoftReferences to bitmaps; clearBitmaps recycles whatever they still hold.
	 */
	private Map bitmapCache;
	
	public ConferenceAdapter(Context context) {
		// Sizes are in pixels: avatars are 60 by 60 and bottom-aligned with the message bubble, so
		// the icon sits level with the last line of text.
		leftAvatarParams = new LayoutParams(60, 60);
		leftAvatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftAvatarParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);
		rightAvatarParams = new LayoutParams(60, 60);
		rightAvatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightAvatarParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);
		// Number and content anchor beside the avatar (id newimage), with content below the number
		// label; the self variants use LEFT_OF so the row mirrors to the right.
		otherNumberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		otherNumberParams.addRule(RelativeLayout.RIGHT_OF, R.id.newimage);
		selfNumberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		selfNumberParams.addRule(RelativeLayout.LEFT_OF, R.id.newimage);
		otherContentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		otherContentParams.addRule(RelativeLayout.RIGHT_OF, R.id.newimage);
		otherContentParams.addRule(RelativeLayout.BELOW, R.id.number);
		selfContentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		selfContentParams.addRule(RelativeLayout.LEFT_OF, R.id.newimage);
		selfContentParams.addRule(RelativeLayout.BELOW, R.id.number);
		// Time sits beside the bubble on the side away from the avatar and is bottom-aligned with
		// it.
		otherTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		otherTimeParams.addRule(RelativeLayout.RIGHT_OF, R.id.content);
		otherTimeParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);
		selfTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		selfTimeParams.addRule(RelativeLayout.LEFT_OF, R.id.content);
		selfTimeParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);
		rightTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightTimeParams.addRule(RelativeLayout.RIGHT_OF, R.id.content);
		rightTimeParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);
		leftTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftTimeParams.addRule(RelativeLayout.LEFT_OF, R.id.content);
		leftTimeParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);
		bitmapCache = new HashMap();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The application context must be a GlobalData, or this cast throws ClassCastException.
		this.app = (GlobalData)context.getApplicationContext();
	}
	
	/**
	 * 加载头像。
	 * @param number 头像拥有者的号码。
	 * @param callback 加载头像的回调函数。不为空。
	 */
	private void loadAvatar(String number, BitmapCallback callback) {
		// The callback runs synchronously before this method returns. Both branches pass the own
		// number as the second argument; only the third changes, being the literal "self" for
		// one's own messages and the sender's number otherwise.
		if (app.networkState.number.equals(number)) {//自己
			callback.onBitmapLoaded(AvatarLoader.loadAvatar(context, app.networkState.number, "self"));
		} else {//对方
			callback.onBitmapLoaded(AvatarLoader.loadAvatar(context, app.networkState.number, number));
		}
	}
	
	/**
	 * 回收并释放加载过的头像。
	 */
	public void clearBitmaps() {
		// Each bitmap still held is recycled and its reference cleared, then the map is emptied; a
		// view still showing one of these bitmaps must be rebound before it draws again.
		for (Iterator i = bitmapCache.values().iterator(); i.hasNext();) {
			SoftReference ref = (SoftReference)i.next();
			
			if (ref != null) {
				if (ref.get() != null) {
					((Bitmap)ref.get()).recycle();
				}
				
				ref.clear();
			}
		}
		
		bitmapCache.clear();
	}
	
	/**
	 * 设置要显示的当前会话的聊天信息。
	 * @param items 要显示的当前会话的聊天信息。可以为空。
	 */
	public void setItems(List items) {
		Logger.log("ConferenceAdapter", "OK!");
		// Bitmaps are released before the list changes, since every row will be rebound.
		this.clearBitmaps();
		
		// When a different list is passed, the old one is emptied in place, so a caller must not
		// keep using a list after handing over a new one; passing the same list again keeps its
		// contents.
		if (this.items != null) {//之前设置过要显示的聊天信息
			if (this.items != items) {//之前设置的要显示的聊天信息跟现在的不同
				this.items.clear();//清空之前设置过的要显示的聊天信息
			}
		}
		
		this.items = items;
		
		// An empty or null list invalidates the data set, so the view drops its rows instead of
		// only redrawing them.
		if (items == null || items.isEmpty()) {//没有可以显示的聊天信息了
			notifyDataSetInvalidated();//通知数据失效了
		} else {//有新的要显示的聊天信息
			notifyDataSetChanged();//通知数据改变了
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		// Cached bitmaps are also released when the adapter is finalized.
		this.clearBitmaps();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getItem(int position) {
		// A position at or past the end, or a null list, gives null instead of throwing.
		return items != null && items.size() > position ? items.get(position) : null;
	}

	/**
	 * {@inheritDoc}
	 */
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list changes.
		return position;
	}

	/**
	 * {@inheritDoc}
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ConferenceViewHolder vh;
		
		// A fresh row is inflated and its child views are looked up once and stored as the tag; a
		// recycled row reuses that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.conference_text_item, null);
			vh = new ConferenceViewHolder();
			vh.icon = (ImageView)convertView.findViewById(R.id.newimage);
			vh.number = (TextView)convertView.findViewById(R.id.number);
			vh.content = convertView.findViewById(R.id.content);
			vh.textContent = (SmileTextView)convertView.findViewById(R.id.text_content);
			vh.time = (TextView)convertView.findViewById(R.id.time);
			convertView.setTag(vh);
		} else {
			vh = (ConferenceViewHolder)convertView.getTag();
		}
		
		// Text wraps at two thirds of the list width, e.g. 480 px in a list 720 px wide.
		vh.textContent.setMaxWidth((parent.getWidth() * 2) / 3);
		MessageItem item = (MessageItem)getItem(position);
		ChatMessage msg = item.getMessage();
		
		// Every side-dependent property is set in both branches, because a recycled row may last
		// have shown a message from the other side.
		if (msg != null) {
			if (app.networkState.number.equals(msg.getNumber())) {
				vh.icon.setLayoutParams(rightAvatarParams);
				vh.number.setLayoutParams(selfNumberParams);
				vh.content.setLayoutParams(selfContentParams);
				vh.time.setLayoutParams(selfTimeParams);
				vh.number.setText(app.networkState.number);
				vh.content.setBackgroundResource(R.drawable.newmsg1_bg);
				// Padding is left, top, right, bottom; the extra 20 px goes on the avatar side,
				// right for own messages and left for others.
				vh.content.setPadding(10, 10, 20, 10);
			} else {
				vh.icon.setLayoutParams(leftAvatarParams);
				vh.number.setLayoutParams(otherNumberParams);
				vh.content.setLayoutParams(otherContentParams);
				vh.time.setLayoutParams(otherTimeParams);
				vh.number.setText(msg.getNumber());
				vh.content.setBackgroundResource(R.drawable.newmsg2_bg);
				vh.content.setPadding(20, 10, 10, 10);
			}
			
			vh.textContent.setText(msg.getText());
			vh.time.setText(msg.getTime());
			// A new callback bound to this row's holder is made per bind, so the avatar lands in
			// the row being bound now.
			loadAvatar(msg.getNumber(), new ImageLoadCallback(this, vh));
		}
		
		return convertView;
	}
}
