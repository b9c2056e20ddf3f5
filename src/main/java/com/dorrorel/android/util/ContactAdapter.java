/*
 * Binds contacts to list rows, with optional checkboxes for selection and optional message, video
 * and call buttons. Avatars are served from a map of soft references: while setScrolling(true) is
 * in force getView only reads that map, and otherwise it loads missing avatars and stores them.
 * Skin, selection, checked states and button visibility are read from fields at each bind, so
 * after changing them the list must be redrawn to show it. Button clicks go to listener objects
 * that broadcast a call intent or open the message screen for the row's number.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Filterable contact list. Rows are either ContactEntry (call records keyed by number) or
 * PhoneContactEntry (photo loaded by id). Counts and items come from filteredContacts, not contacts.
 */
public class ContactAdapter extends BaseAdapter implements Filterable {
	/**
	 * Package-visible so the click listeners can send broadcasts and start activities through it.
	 */
	Context context;
	private LayoutInflater inflater;
	List contacts;
	/**
	 * Last filter text; setContacts passes it to the filter again so a new list is filtered the
	 * same way.
	 */
	CharSequence filterText;
	List filteredContacts;
	private Filter contactFilter;
	private boolean showActions;
	/**
	 * True while the list is scrolling, as set through setScrolling; getView then never loads
	 * avatars and only reads the cache.
	 */
	private boolean cacheOnly;
	private boolean selectable;
	private ColorMatrixColorFilter grayFilter;
	private BitmapFactory.Options decodeOptions;
	private GlobalData app;
	/**
	 * Soft references keyed by number, or by "pc" plus the id for PhoneContactEntry rows.
	 */
	private Map bitmapCache = new HashMap();
	/**
	 * Maps an Integer row position to a Boolean checked flag; a missing key or a null map reads as
	 * unchecked.
	 */
	private HashMap checkedStates = new HashMap();
	
	// 存放各首字母分组第一项所在的位置
	public Map<String, Integer> sectionIndex;
	
	public ContactAdapter(Context context) {
		
		// sectionIndex maps each initial letter to the position of its group's first row; getView
		// shows a letter header only on rows found among its values.
		sectionIndex = new HashMap();
		
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		// The application context must be a GlobalData, or this cast throws ClassCastException.
		this.app = (GlobalData)context.getApplicationContext();
		this.decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = 2;
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0.0f);
		grayFilter = new ColorMatrixColorFilter(cm);
		init();
	}
	
	private void init() {
	}
	
	public void clearBitmapCache() {
		// Recycles every bitmap still reachable from the cache and clears each reference before
		// emptying the map; views still showing one of these bitmaps must be rebound before they
		// draw again.
		for (Iterator i = bitmapCache.values().iterator(); i.hasNext(); ) {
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
	 * The map is kept by reference, so later changes to it show on the next bind, and
	 * getCheckedStates returns this same object.
	 */
	public void setCheckedStates(HashMap states) {
		checkedStates = states;//states可能为空
	}
	
	public void setContacts(List contacts) {
		// The cached avatars are forgotten, not recycled: rows still show them until the filter
		// rebinds them.
		this.bitmapCache.clear();
		
		if (this.contacts != null) {
			// A different list makes the old one be emptied in place; passing the same list again
			// keeps its contents.
			if (this.contacts != contacts) {
				this.contacts.clear();
			}
		}
		
		this.contacts = contacts;
		// Rows are rebuilt by running the filter with the saved filterText rather than being set
		// directly.
		getFilter().filter(filterText);
	}
	
	public void setShowActions(boolean showActions) {
		this.showActions = showActions;
	}
	
	public HashMap getCheckedStates() {
		return checkedStates;
	}
	
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
	
	public void setScrolling(boolean cacheOnly) {
		this.cacheOnly = cacheOnly;
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		this.clearBitmapCache();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getCount() {
		return filteredContacts == null ? 0 : filteredContacts.size();
	}

	/**
	 * {@inheritDoc}
	 */
	public Filter getFilter() {
		// Created on first use and reused for the adapter's whole life.
		if (contactFilter == null) {
			contactFilter = new ContactListFilter(this);
		}
		
		return contactFilter;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getItem(int position) {
		return filteredContacts == null ? null : filteredContacts.get(position);
	}

	/**
	 * {@inheritDoc}
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean hasStableIds() {
		// Ids are positions in the filtered list, so they do not follow a contact across filter
		// runs.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder vh;
		
		// A fresh row is inflated and its child views are looked up once and stored as the tag; a
		// recycled row reuses that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_item, null);
			vh = new ContactViewHolder();
			vh.sortKey = (TextView)convertView.findViewById(R.id.sortkey);//索引字母
			vh.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
			vh.icon = (ImageView)convertView.findViewById(R.id.icon);
			vh.comment = (TextView)convertView.findViewById(R.id.comment);
			vh.status = (ImageView)convertView.findViewById(R.id.status);
			vh.number = (TextView)convertView.findViewById(R.id.number);
			vh.message = (ImageView)convertView.findViewById(R.id.message);
			vh.video = (ImageView)convertView.findViewById(R.id.video);
			vh.call = (ImageView)convertView.findViewById(R.id.call);
			convertView.setTag(vh);
		} else {
			vh = (ContactViewHolder)convertView.getTag();
		}
		
		if (selectable) {
			vh.checkBox.setVisibility(View.VISIBLE);
			boolean checked = false;
			
			// Keys are positions in the filtered list, so they refer to rows as they are filtered
			// now.
			if (checkedStates != null && checkedStates.containsKey(Integer.valueOf(position))) {
				checked = ((Boolean)checkedStates.get(Integer.valueOf(position))).booleanValue();
			}
			
			vh.checkBox.setChecked(checked);
		} else {
			vh.checkBox.setVisibility(View.GONE);
		}
		
		// Skins 0 to 3 each pick a button background; any other value leaves the backgrounds the
		// recycled row already had.
		if (app.skin == 0) {
			vh.message.setBackgroundResource(R.drawable.calllog_item_background_old);
			vh.video.setBackgroundResource(R.drawable.calllog_item_background_old);
			vh.call.setBackgroundResource(R.drawable.calllog_item_background_old);
			
		} else if(app.skin == 1) {
			vh.message.setBackgroundResource(R.drawable.calllog_item_background_gray);
			vh.video.setBackgroundResource(R.drawable.calllog_item_background_gray);
			vh.call.setBackgroundResource(R.drawable.calllog_item_background_gray);

		} else if(app.skin == 2) {
			vh.message.setBackgroundResource(R.drawable.calllog_item_background_pink);
			vh.video.setBackgroundResource(R.drawable.calllog_item_background_pink);
			vh.call.setBackgroundResource(R.drawable.calllog_item_background_pink);
		} else if(app.skin == 3) {
			vh.message.setBackgroundResource(android.R.drawable.list_selector_background);
			vh.video.setBackgroundResource(android.R.drawable.list_selector_background);
			vh.call.setBackgroundResource(android.R.drawable.list_selector_background);
		}
		
		
		Object o = getItem(position);
		
		if (o instanceof ContactEntry) {
			CallRecord cr = ((ContactEntry)o).getInfo();
			String name = cr == null ? null : cr.getNumber();
			
			// A ContactEntry with no CallRecord leaves the row showing whatever the recycled view
			// last held.
			if (cr != null) {
				if (!cacheOnly) {//加载头像
					// The labeled block lets a cache hit jump past the loading steps with break
					// avatar.
					avatar: {
						SoftReference ref = null;
						Bitmap bitmap = null;
						
						if (bitmapCache.containsKey(name)) {
							ref = (SoftReference)bitmapCache.get(name);
							
							if (ref != null) {
								bitmap = (Bitmap)ref.get();
								
								if (bitmap != null && !bitmap.isRecycled()) {//从缓存中成功取到了头像
									vh.icon.setImageBitmap(bitmap);
									break avatar;
								}
							}
						}
						
						// ref is non-null here only when the cached entry was cleared by the
						// collector or its bitmap was recycled, so the dead entry is dropped
						// before reloading.
						if (ref != null) {//缓存中存在该头像但是无法使用了
							ref.clear();
							bitmapCache.remove(name);//既然无法使用了那就要从缓存中移除了
						}
						//加载自己手机中存储的头像，并同时放入缓存中
						bitmap = AvatarLoader.loadAvatar(context, app.networkState.number, name);
						
						if (bitmap != null) {
							bitmapCache.put(name, new SoftReference(bitmap));
							vh.icon.setImageBitmap(bitmap);
						} else {//头像在自己手机中找不到，那只能使用默认头像了
							// With no avatar found, the number 2100000000 alone gets the logo
							// drawable; every other number gets the default phone image.
							if (name.equals("2100000000")) {
								vh.icon.setImageResource(R.drawable.logo);
							} else {
								vh.icon.setImageResource(R.drawable.newdefault_phone);
							}
						}
					}
				} else {//获取缓存的头像
					// While scrolling nothing is loaded: a usable cached bitmap is shown, and a
					// missing, cleared or recycled one falls back to the default images without
					// removing the dead entry.
					SoftReference ref = null;
					Bitmap bm = null;
					
					if (bitmapCache.containsKey(name)) {//检查缓存中是否存在该号码对应的头像
						ref = (SoftReference)bitmapCache.get(name);
						
						if (ref != null) {//如果缓存中确实存在该号码对应的头像
							bm = (Bitmap)ref.get();
							
							if (bm != null && !bm.isRecycled()) {//由于头像没有被回收，可用
								vh.icon.setImageBitmap(bm);
							} else {//头像被回收了，不可用
								if (name.equals("2100000000")) {
									vh.icon.setImageResource(R.drawable.logo);
								} else {
									vh.icon.setImageResource(R.drawable.newdefault_phone);
								}
							}
						} else {//缓存中不存在该头像，那就使用默认头像
							if (name.equals("2100000000")) {
								vh.icon.setImageResource(R.drawable.logo);
							} else {
								vh.icon.setImageResource(R.drawable.newdefault_phone);
							}
						}
					} else {
						if (name.equals("2100000000")) {
							vh.icon.setImageResource(R.drawable.logo);
						} else {
							vh.icon.setImageResource(R.drawable.newdefault_phone);
						}
					}
				}
				
				String key = cr.getSortKey();
				
				// containsValue scans all of sectionIndex on each bind; e.g. with {A=0, B=5}, rows
				// 0 and 5 show their letters and row 3 hides its header.
				if (sectionIndex.containsValue(position)) {//分组第一项显示首字母
					vh.sortKey.setVisibility(View.VISIBLE);
					vh.sortKey.setText(key);
				} else {
					vh.sortKey.setVisibility(View.GONE);
				}
				
				vh.comment.setText(cr.getComment());//联系人姓名
				vh.status.setImageResource(R.drawable.avatar);
				vh.number.setText(StringUtils.formatNumber(name));//联系人号码
				
				if (showActions) {
					vh.message.setVisibility(View.VISIBLE);
					vh.video.setVisibility(View.VISIBLE);
					vh.call.setVisibility(View.VISIBLE);
					vh.message.setImageResource(R.drawable.chat);
					vh.video.setImageResource(R.drawable.video);
					vh.call.setImageResource(R.drawable.call);
					// Listeners are made fresh on each bind so a recycled row's buttons act on the
					// contact now bound; video sends the number only, while call also sets Audio.
					vh.video.setOnClickListener(new ContactCallListener(this, cr));
					vh.call.setOnClickListener(new ContactAudioCallListener(this, cr));
					vh.message.setOnClickListener(new ContactMessageListener(this, cr));
				} else {
					vh.message.setVisibility(View.GONE);
					vh.video.setVisibility(View.GONE);
					vh.call.setVisibility(View.GONE);
				}
			}
		} 
		else if (o instanceof PhoneContactEntry) {
			PhoneContactEntry contact = (PhoneContactEntry)o;
			String number = contact.getNumber();
			long pid = contact.getId();
			
			if (!cacheOnly) {//加载头像
				SoftReference ref = null;
				Bitmap bitmap = null;
				// The "pc" prefix keeps photo ids apart from number keys, e.g. id 42 becomes
				// "pc42".
				String name = "pc" + pid;
				
				if (bitmapCache.containsKey(name)) {//查找缓存中是否有该头像
					ref = (SoftReference)bitmapCache.get(name);
					
					if (ref != null) {
						bitmap = (Bitmap)ref.get();
					}
				}
				
				if (bitmap != null && !bitmap.isRecycled()) {//成功加载头像
					vh.icon.setImageBitmap(bitmap);
				}else{
					if (ref != null) {//缓存中存在该头像但是无法使用了
						ref.clear();
						bitmapCache.remove(name);//既然无法使用了那就要从缓存中移除了
					}
					//加载自己手机中存储的头像，并同时放入缓存中
					bitmap = ContactPhotoLoader.getScaledPhoto(context, pid, 80, 80);
					
					if (bitmap != null) {
						bitmapCache.put(name, new SoftReference(bitmap));
						vh.icon.setImageBitmap(bitmap);
					}else {//头像在自己手机中找不到，那只能使用默认头像了
						vh.icon.setImageResource(R.drawable.head_gray256);
					}
			
				}
				
			}else {//获取缓存的头像
				SoftReference ref = null;
				Bitmap bm = null;
				String name = "pc" + pid;
				
				if (bitmapCache.containsKey(name)) {//检查缓存中是否存在该号码对应的头像
					ref = (SoftReference)bitmapCache.get(name);
					
					if (ref != null) {//如果缓存中确实存在该号码对应的头像
						bm = (Bitmap)ref.get();
						
						if (bm != null && !bm.isRecycled()) {//由于头像没有被回收，可用
							vh.icon.setImageBitmap(bm);
						} else {//头像被回收了，不可用
							vh.icon.setImageResource(R.drawable.head_gray256);
						}
					} else {//缓存中不存在该头像，那就使用默认头像
						vh.icon.setImageResource(R.drawable.head_gray256);
					}
				} else {
					vh.icon.setImageResource(R.drawable.head_gray256);
				}
			}
			
			vh.comment.setText(contact.getName());//联系人姓名
			vh.status.setImageResource(R.drawable.avatar);
			vh.number.setText(StringUtils.formatNumber(number));//联系人号码
			
			if (showActions) {
				vh.message.setVisibility(View.VISIBLE);
				vh.video.setVisibility(View.VISIBLE);
				vh.call.setVisibility(View.VISIBLE);
				vh.message.setImageResource(R.drawable.chat);
				vh.video.setImageResource(R.drawable.video);
				vh.call.setImageResource(R.drawable.call);
				// Same three buttons as for call records, but with listeners that read the number
				// from the PhoneContactEntry.
				vh.video.setOnClickListener(new RecentCallListener(this, contact));
				vh.call.setOnClickListener(new RecentAudioCallListener(this, contact));
				vh.message.setOnClickListener(new RecentMessageListener(this, contact));
			} else {
				vh.message.setVisibility(View.GONE);
				vh.video.setVisibility(View.GONE);
				vh.call.setVisibility(View.GONE);
			}
			
		}
		
		if (position % 2 == 1) {
			convertView.setBackgroundColor(0);
		} else {
			convertView.setBackgroundColor(0);
		}
		
		return convertView;
	}
}
