/*
 * Binds a list of MessageRecord objects to chat rows. Each row is placed by sender, with own
 * messages on the right and peer messages on the left, and shows the section for its message type:
 * text, file, contact card, location or invite. Picture thumbnails and location maps load lazily.
 * getView registers the row view under a file path or LocationKey in paired maps and starts a
 * FileImageTask or MapImageLoader only when none is recorded for that key. FileImageTask later
 * caches its bitmap in imageCache and fills the waiting views. unbindView detaches a row,
 * cancelLoads stops pending tasks and recycleImages frees cached thumbnails.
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
import android.widget.TextView;

import com.dorrorel.android.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageAdapter extends BaseAdapter {
	/**
	 * These are built once for all adapters and shared. One object is set on many row views, so
	 * changing a rule on it from any row would move every row that holds it.
	 */
	private static RelativeLayout.LayoutParams leftAvatarParams;
	private static RelativeLayout.LayoutParams rightAvatarParams;
	private static RelativeLayout.LayoutParams rightOfContentParams;
	private static RelativeLayout.LayoutParams leftOfContentParams;
	private static RelativeLayout.LayoutParams rightOfImageParams;
	private static RelativeLayout.LayoutParams leftOfImageParams;
	private static RelativeLayout.LayoutParams sideRightOfContentParams;
	private static RelativeLayout.LayoutParams sideLeftOfContentParams;

	static {  
		// This constructor takes raw pixels, so avatars are 60 by 60 px on every screen density.
		// The avatar's bottom lines up with the R.id.content view.
		leftAvatarParams = new RelativeLayout.LayoutParams(60, 60);
		leftAvatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftAvatarParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);

		rightAvatarParams = new RelativeLayout.LayoutParams(60, 60);
		rightAvatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightAvatarParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);
		
		// These place the content beside the avatar: rightOfImageParams is used for peer rows and
		// leftOfImageParams for own rows.
		rightOfImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightOfImageParams.addRule(RelativeLayout.RIGHT_OF, R.id.newimage);
		
		leftOfImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		leftOfImageParams.addRule(RelativeLayout.LEFT_OF, R.id.newimage);
		
		
		rightOfContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightOfContentParams.addRule(RelativeLayout.RIGHT_OF, R.id.content);
        rightOfContentParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);
		
		leftOfContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
		leftOfContentParams.addRule(RelativeLayout.LEFT_OF, R.id.content);
		leftOfContentParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);
		
		sideRightOfContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sideRightOfContentParams.addRule(RelativeLayout.RIGHT_OF, R.id.content);
        sideRightOfContentParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);
		
		sideLeftOfContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
		sideLeftOfContentParams.addRule(RelativeLayout.LEFT_OF, R.id.content);
		sideLeftOfContentParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);
	}

	private LayoutInflater inflater;
	private Context context;
	private List messages;
	GlobalData appData;
	/**
	 * Maps a path to a SoftReference of its decoded thumbnail. The garbage collector may clear the
	 * reference and recycleImages recycles the bitmap, so readers check both for null and for
	 * isRecycled.
	 */
	Map imageCache = new HashMap();
	/**
	 * Maps a LocationKey to a SoftReference of a LocationResult, read in getView with the same
	 * null and isRecycled checks.
	 */
	Map mapCache = new HashMap();
	/**
	 * Maps a path to its running FileImageTask. An entry blocks a second decode of that path, and
	 * the task deletes the entry when it ends or is cancelled.
	 */
	Map fileTasks = new HashMap();
	Map mapTasks = new HashMap();
	/**
	 * Paired index for pending thumbnails. viewFilePaths maps a row view to the one path it waits
	 * for, and filePathViews maps a path to every view waiting for it, such as two rows showing
	 * the same picture. viewLocations and locationViews do the same for locations.
	 */
	Map viewFilePaths = new HashMap();
	Map filePathViews = new HashMap();
	Map viewLocations = new HashMap();
	Map locationViews = new HashMap();
	/**
	 * These are set only by the two-argument constructor; when they are null, rows fall back to
	 * the default phone drawable.
	 */
	private Bitmap selfAvatar;
	private Bitmap peerAvatar;

	// Constructor
	public MessageAdapter(Context context) {
		// Avatars stay null here, so every row shows the default drawable. The application object
		// must be GlobalData, or the cast throws ClassCastException.
		inflater = LayoutInflater.from(context);
		this.context = context;
		appData = (GlobalData) context.getApplicationContext();
	}

	public MessageAdapter(Context context, String peerId) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		appData = (GlobalData) context.getApplicationContext();
		// Both avatars are looked up under the account number from networkState: the own one with
		// the fixed id "self", the peer one with peerId.
		selfAvatar = AvatarLoader.loadAvatar(context, appData.networkState.number, "self");
		peerAvatar = AvatarLoader.loadAvatar(context, appData.networkState.number, peerId);
	}
	
	/*
	 * Get message's date.
	 */
	private Date messageDate(int index) {
		// Out-of-range indexes give null. getView asks for position - 1, so row 0 gets null,
		// isSameDay reports false and the date header shows.
		if (index >= 0 && index < getCount()) {
			MessageRecord msg = (MessageRecord) messages.get(index);
			return msg.getMessage().getDate();
		}
		else {
			return null;
		}
	}

	/*
	 * Whether both dates fall on the same calendar day.
	 */
	private static boolean isSameDay(Date date1, Date date2) {  
	    // A null on either side counts as a different day. Year and day-of-year are read in the
	    // default time zone, so 31 Dec 23:59 and 1 Jan 00:01 differ in year and give false.
	    boolean result = false;  
	    if (date1 != null && date2 != null) {  
	        Calendar c = Calendar.getInstance();
	        c.setTime(date1);  
	        int y1 = c.get(Calendar.YEAR);
	        int d1 = c.get(Calendar.DAY_OF_YEAR);
	        c.setTime(date2);  
	        int y2 = c.get(Calendar.YEAR);
	        int d2 = c.get(Calendar.DAY_OF_YEAR);
	        if (y1 == y2 && d1 == d2)  
	            result = true;  
	    }  
	    return result;  
	} 
	
	/**
	 * Recycles each cached thumbnail still reachable and empties imageCache, so getView then
	 * misses the cache and decodes again. mapCache is left as it is.
	 */
	public void recycleImages() {
        for (Object vref : imageCache.values()) {
            SoftReference ref = (SoftReference) vref;
            if (ref != null) {
                if (ref.get() != null) {
                    ((Bitmap) ref.get()).recycle();
                }
                ref.clear();
            }
        }
		imageCache.clear();
	}
	
	/**
	 * Detaches v from the path and the location it waited on, so a later completion that walks
	 * filePathViews or locationViews skips it. The load itself is not cancelled, and an emptied
	 * list stays under its key.
	 */
	public void unbindView(View v) {
		if (v != null) {
			String path = (String) viewFilePaths.remove(v);
			if (path != null) {
				List list = (List) filePathViews.get(path);
				if (list != null) {
					list.remove(v);
				}
			}
			LocationKey key = (LocationKey) viewLocations.remove(v);
			if (key != null) {
				List list = (List) locationViews.get(key);
				if (list != null) {
					list.remove(v);
				}
			}
		}
	}

	/**
	 * Passing a different list empties the one held before, so that old list must not be relied on
	 * afterwards; passing the same list keeps its contents. A null or empty list invalidates the
	 * data set, and anything else reports a change.
	 */
	public void setMessages(List messages) {
		if (this.messages != null) {
			if (this.messages != messages)
				this.messages.clear();
		}
		this.messages = messages;
		if (messages == null || messages.isEmpty()) {
			notifyDataSetInvalidated();
		}
		else {
			notifyDataSetChanged();
		}
	}

	/**
	 * requestCancelDecode is called before cancel(true) so that a decode already inside
	 * BitmapFactory can stop early. Both task maps are then emptied, so the next bind of a row
	 * starts a fresh load.
	 */
	public void cancelLoads() {
		for (Object vtask : fileTasks.values()) {
			FileImageTask task = (FileImageTask) vtask;
			if (task != null) {
				if (task.decodeOptions != null) {
					task.decodeOptions.requestCancelDecode();
				}
				task.cancel(true);
			}
		}
		fileTasks.clear();
		for (Object vmetask : mapTasks.values()) {
			MapImageLoader metask = (MapImageLoader) vmetask;
			if (metask != null) {
				metask.cancel(true);
			}
		}
		mapTasks.clear();
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Runs only when the garbage collector finalizes the adapter, at no fixed time. It stops
		// outstanding loads and recycles cached thumbnails.
		super.finalize();
		cancelLoads();
		recycleImages();
		if (selfAvatar != null) {
			selfAvatar.isRecycled();
			selfAvatar = null;
		}
		if (peerAvatar != null) {
			peerAvatar.isRecycled();
			peerAvatar = null;
		}
	}
	
	// Get data size
	public int getCount() {
		// A null list counts as empty.
		return messages == null? 0: messages.size();
	}

	public Object getItem(int position) {
		// Positions at or past the end give null.
		if (messages != null && messages.size() > position)
			return messages.get(position);
		else
			return null;
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when messages are inserted earlier in the
		// list.
		return position;
	}

	// showing data in listview
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		// A fresh row is inflated once and its child views are stored in a MessageViewHolder kept
		// as the tag. Reused rows take the holder back from the tag, so every field below must be
		// reset on each bind.
		if (convertView == null) {
			// Initialize holder
			convertView = inflater.inflate(R.layout.newmessage_text_item, null);
			holder = new MessageViewHolder();
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			holder.avatar = (ImageView) convertView.findViewById(R.id.newimage);
			holder.container = convertView.findViewById(R.id.content);
			holder.textLayout = convertView.findViewById(R.id.text);
			holder.content = (SmileTextView) convertView.findViewById(R.id.text_content);
			holder.fileLayout = convertView.findViewById(R.id.file);
			holder.fileIcon = (ImageView) convertView.findViewById(R.id.file_icon);
			holder.fileImage = (ImageView) convertView.findViewById(R.id.file_image);
			holder.fileName = (TextView) convertView.findViewById(R.id.file_name);
			holder.contactLayout = convertView.findViewById(R.id.contact);
			holder.contactTag = (TextView) convertView.findViewById(R.id.contact_tag);
			holder.contactNumber = (TextView) convertView.findViewById(R.id.contact_num);
			holder.contactComment = (TextView) convertView.findViewById(R.id.contact_comment);
			holder.locationLayout = convertView.findViewById(R.id.location);
			holder.map = (ImageView) convertView.findViewById(R.id.map);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.retryIcon = (ImageView) convertView.findViewById(R.id.status);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.inviteLayout = convertView.findViewById(R.id.invite);
			holder.inviteType = (TextView) convertView.findViewById(R.id.invite_type);
			holder.inviteNumber = (TextView) convertView.findViewById(R.id.invite_num);
			holder.inviteTitle = (TextView) convertView.findViewById(R.id.invite_title);
			holder.invitePassword = (TextView) convertView.findViewById(R.id.invite_pwd);
			holder.inviteTime = (TextView) convertView.findViewById(R.id.invite_time);
			holder.inviteIntro = (TextView) convertView.findViewById(R.id.invite_intro);
			convertView.setTag(holder);
		}
		else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// Max widths follow the list's current width on each bind. With a 720 px wide list, text,
		// file icon and file name are capped at 480 px, and contact number and comment at 360 px.
		holder.content.setMaxWidth(parent.getWidth() * 2 / 3);
		holder.fileIcon.setMaxWidth(parent.getWidth() * 2 / 3);
		holder.fileName.setMaxWidth(parent.getWidth() * 2 / 3);
		holder.contactNumber.setMaxWidth(parent.getWidth() / 2);
		holder.contactComment.setMaxWidth(parent.getWidth() / 2);
		
		final MessageRecord record = (MessageRecord) getItem(position);
		InstantMessage message = record.getMessage();
		if (message != null) {
			// A row counts as own when the sender equals the account number in networkState. Own
			// rows get the avatar on the right with selfAvatar, the content left of it with the
			// newmsg1 background, padding of 20, 20, 30, 20 (left, top, right, bottom) and the
			// time left of the content. Peer rows mirror this.
			if (appData.networkState.number.equals(message.getFrom())) {
				holder.avatar.setLayoutParams(rightAvatarParams);
				if (selfAvatar != null) {
					holder.avatar.setImageBitmap(selfAvatar);
				} else {
					holder.avatar.setImageResource(R.drawable.newdefault_phone);
				}
				holder.container.setBackgroundResource(R.drawable.newmsg1_bg);
				holder.container.setLayoutParams(leftOfImageParams);
				holder.container.setPadding(20, 20, 30, 20);
				holder.timeText.setText(message.formatTime());
				holder.timeText.setLayoutParams(leftOfContentParams);
			}
			else {
				holder.avatar.setLayoutParams(leftAvatarParams);
				if (peerAvatar != null) {
					holder.avatar.setImageBitmap(peerAvatar);
				} else {
					holder.avatar.setImageResource(R.drawable.newdefault_phone);
				}
				holder.container.setBackgroundResource(R.drawable.newmsg2_bg);
				holder.container.setLayoutParams(rightOfImageParams);
				holder.container.setPadding(30, 20, 20, 20);
				holder.timeText.setText(message.formatTime());
				holder.timeText.setLayoutParams(rightOfContentParams);
			}
			
			// The date header shows only when the previous message falls on another day. For
			// messages at 9:00 and 18:00 on one day, the second row hides its header.
			if (!isSameDay(this.messageDate(position - 1), message.getDate())) {
				holder.dateText.setVisibility(View.VISIBLE);
				holder.dateText.setText(message.formatDate());
			}
			else {
				holder.dateText.setVisibility(View.GONE);
			}
			
			// Every case sets the visibility of all five section layouts, since a reused row may
			// still show the section of the type it last held.
			switch (message.getType()) {
			case TEXT: {
				holder.content.setText(message.getContent());
				holder.textLayout.setVisibility(View.VISIBLE);
				holder.fileLayout.setVisibility(View.GONE);
				holder.contactLayout.setVisibility(View.GONE);
				holder.locationLayout.setVisibility(View.GONE);
				holder.inviteLayout.setVisibility(View.GONE);
				
				// The retry icon shows only for own messages whose status is not 1; contact,
				// location and invite rows follow the same rule.
				if (message.getFrom().equals(appData.networkState.number) && message.getStatus() != 1) {
					holder.retryIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.retryIcon.setVisibility(View.GONE);
				}
				break;
			}
			case IMAGE: {
				// set once a cached thumbnail has been shown
				boolean done = false;
				// The placeholder state is set first. It is switched to the thumbnail only on a
				// cache hit with a live, unrecycled bitmap.
				holder.fileIcon.setVisibility(View.VISIBLE);
				holder.fileImage.setVisibility(View.GONE);
				holder.fileName.setVisibility(View.VISIBLE);
				// Thumbnails are tried only for own messages or a status of 1; other rows keep the
				// placeholder icon.
				if (message.getFrom().equals(appData.networkState.number) || message.getStatus() == 1) {
					Bitmap bitmap = null;
					String path = message.getContent();
					File file = new File(path);
		        	// A missing file gets the placeholder without registering the view or starting
		        	// a decode.
		        	if (file.exists() && file.isFile()) {
		        		SoftReference ref = null;
		        		if (imageCache.containsKey(path)) {
		        			ref = (SoftReference) imageCache.get(path);
		        			if (ref != null) {
								bitmap = (Bitmap) ref.get();
								if (bitmap != null && !bitmap.isRecycled()) {
									holder.fileImage.setImageBitmap(bitmap);
									holder.fileIcon.setVisibility(View.GONE);
									holder.fileImage.setVisibility(View.VISIBLE);
									holder.fileName.setVisibility(View.GONE);
									done = true;
								}
		        			}
		        		}
		        		if (!done) {
		        			// A cleared or recycled entry is dropped, so the new decode can store
		        			// a fresh reference under the path.
		        			if (ref != null) {
		        				ref.clear();
		        				imageCache.remove(path);
		        			}
		        			holder.fileIcon.setImageResource(R.drawable.file_picture);
		        			// The view is registered in both maps before the task starts, so
		        			// onImageLoaded finds it in filePathViews when the result arrives.
		        			viewFilePaths.put(convertView, path);
		        			List list = (List) filePathViews.get(path);
		        			if (list == null) {
		        				list = new ArrayList();
		        				filePathViews.put(path, list);
		        			}
		        			list.add(convertView);
		        			// Only one decode runs per path; later rows for the same path just
		        			// join its list.
		        			if (!fileTasks.containsKey(path)) {
		        				FileImageTask task = new FileImageTask(this);
		        				fileTasks.put(path, task);
		        				task.execute(path);
		        			}
						}
		        	}
		        	else {
						holder.fileIcon.setImageResource(R.drawable.file_picture);
		        	}
				}
				else {
					holder.fileIcon.setImageResource(R.drawable.file_picture);
				}
				// Only the last path segment is shown, so "dir/photo.jpg" shows as "photo.jpg".
				holder.fileName.setText(new File(message.getContent()).getName());
				holder.textLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.VISIBLE);
				holder.contactLayout.setVisibility(View.GONE);
				holder.locationLayout.setVisibility(View.GONE);
				holder.inviteLayout.setVisibility(View.GONE);
				// Unlike text, contact, location and invite rows, any message with a status other
				// than 1 gets the retry icon here, whoever sent it; FILE, AUDIO and VIDEO do the
				// same.
				if (message.getStatus() != 1) {
					holder.retryIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.retryIcon.setVisibility(View.GONE);
				}
				break;
			}
			case FILE: {
				holder.fileIcon.setVisibility(View.VISIBLE);
				holder.fileImage.setVisibility(View.GONE);
				holder.fileName.setVisibility(View.VISIBLE);
				// FILE, AUDIO and VIDEO share the file section without a thumbnail; AUDIO and
				// VIDEO both use the file_media icon.
				holder.fileIcon.setImageResource(R.drawable.file_text);
				holder.fileName.setText(new File(message.getContent()).getName());
				holder.textLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.VISIBLE);
				holder.contactLayout.setVisibility(View.GONE);
				holder.locationLayout.setVisibility(View.GONE);
				holder.inviteLayout.setVisibility(View.GONE);
				if (message.getStatus() != 1) {
					holder.retryIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.retryIcon.setVisibility(View.GONE);
				}
				break;
			}
			case AUDIO: {
				holder.fileIcon.setVisibility(View.VISIBLE);
				holder.fileImage.setVisibility(View.GONE);
				holder.fileName.setVisibility(View.VISIBLE);
				holder.fileIcon.setImageResource(R.drawable.file_media);
				holder.fileName.setText(new File(message.getContent()).getName());
				holder.textLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.VISIBLE);
				holder.contactLayout.setVisibility(View.GONE);
				holder.locationLayout.setVisibility(View.GONE);
				holder.inviteLayout.setVisibility(View.GONE);
				if (message.getStatus() != 1) {
					holder.retryIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.retryIcon.setVisibility(View.GONE);
				}
				break;
			}
			case VIDEO: {
				holder.fileIcon.setVisibility(View.VISIBLE);
				holder.fileImage.setVisibility(View.GONE);
				holder.fileName.setVisibility(View.VISIBLE);
				holder.fileIcon.setImageResource(R.drawable.file_media);
				holder.fileName.setText(new File(message.getContent()).getName());
				holder.textLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.VISIBLE);
				holder.contactLayout.setVisibility(View.GONE);
				holder.locationLayout.setVisibility(View.GONE);
				holder.inviteLayout.setVisibility(View.GONE);
				if (message.getStatus() != 1) {
					holder.retryIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.retryIcon.setVisibility(View.GONE);
				}
				break;
			}
			case CONTACT: {
				holder.textLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.GONE);
				holder.contactLayout.setVisibility(View.VISIBLE);
				holder.locationLayout.setVisibility(View.GONE);
				holder.inviteLayout.setVisibility(View.GONE);
	            // Matches "#contact#", then a run of digits and '|' characters (inside the
	            // brackets '|' is literal), then up to 30 characters and a closing "#". For
	            // example "#contact#12345#note#" gives number "12345" and comment "note", while a
	            // 31-character comment doesn't match.
	            Pattern sPattern = Pattern.compile("^#contact#([0-9|]+)#(.{0,30})#$");
				Matcher smatcher = sPattern.matcher(message.getContent());
	    		if (smatcher.matches()) {
	    			String str = smatcher.group(1);
					// A mobile number gets the mobile tag and a formatted number; anything else is
					// shown raw under the account tag.
					if (StringUtils.isMobileNumber(str)) {
						holder.contactTag.setText(R.string.TextViewProfileMobile);
						holder.contactNumber.setText(StringUtils.formatNumber(str));
					}
					else {
						holder.contactTag.setText(R.string.TextViewAccountTag);
						holder.contactNumber.setText(str);
					}
					holder.contactComment.setText(smatcher.group(2));
	    		}
				if (message.getFrom().equals(appData.networkState.number) && message.getStatus() != 1) {
					holder.retryIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.retryIcon.setVisibility(View.GONE);
				}
				break;
			}
			case LOCATION: {
				holder.textLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.GONE);
				holder.contactLayout.setVisibility(View.GONE);
				holder.locationLayout.setVisibility(View.VISIBLE);
				holder.inviteLayout.setVisibility(View.GONE);
	            // Both values need digits, a dot and digits, e.g. "#location#31.23#121.47#", after an
	            // optional minus sign. A whole number will not match, and then no map is loaded.
	            Pattern sPattern = Pattern.compile("^#location#(-?[0-9]+\\.[0-9]+)#(-?[0-9]+\\.[0-9]+)#$");
				Matcher smatcher = sPattern.matcher(message.getContent());
				// set once a cached map has been shown
				boolean done = false;
	    		if (smatcher.matches()) {
		            String latitude = smatcher.group(1);
		            String longitude = smatcher.group(2);
		            // A new key is built on every bind. equals and hashCode let it find the cache
		            // entry, loader and waiting list created under an equal key in an earlier
		            // bind.
		            LocationKey key = new LocationKey(this, latitude, longitude);
	            	if (mapCache.containsKey(key)) {
	            		SoftReference ref = (SoftReference) mapCache.get(key);
	            		if (ref != null) {
	            			LocationResult result = (LocationResult) ref.get();
	            			if (result != null) {
		            			// A cache hit needs a live LocationResult whose bitmap is non-null
		            			// and not recycled; otherwise the row is registered for a load.
		            			if (result.bitmap != null && !result.bitmap.isRecycled()) {
		            				holder.map.setImageBitmap(result.bitmap);
		            				holder.address.setText(result.address);
		            				done = true;
		            			}
	            			}
	            		}
	            	}
		            if (!done) {
		            	// These are cleared first so a reused row doesn't show the previous
		            	// location's map or address while the load runs.
		            	holder.map.setImageBitmap(null);
		            	holder.address.setText(null);
		            	viewLocations.put(convertView, key);
	        			List list = (List) locationViews.get(key);
	        			if (list == null) {
	        				list = new ArrayList();
	        				locationViews.put(key, list);
	        			}
	        			list.add(convertView);
	        			// Only one MapImageLoader is created per key; other rows with the same
	        			// coordinates only join the list under that key.
	        			if (!mapTasks.containsKey(key)) {
	        				MapImageLoader task = new MapImageLoader(this);
	        				mapTasks.put(key, task);
	        				task.execute(key);
	        			}
		            }
	    		}
	    		else {
	    			holder.map.setImageBitmap(null);
	    			holder.address.setText(null);
	    		}
				if (message.getFrom().equals(appData.networkState.number) && message.getStatus() != 1) {
					holder.retryIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.retryIcon.setVisibility(View.GONE);
				}
				break;
			}
			case INVITE: {
				holder.textLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.GONE);
				holder.contactLayout.setVisibility(View.GONE);
				holder.locationLayout.setVisibility(View.GONE);
				holder.inviteLayout.setVisibility(View.VISIBLE);
	            // Six '#'-separated fields follow "#invite#". The groups are reluctant, so the
	            // first five end at the earliest '#' and any extra '#' lands in the last field:
	            // "#invite#VIDEO#1#t#p#9#a#b#" gives intro "a#b". Fields two to six fill number,
	            // title, password, time and intro in that order.
	            Pattern sPattern = Pattern.compile("^#invite#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#$");
				Matcher smatcher = sPattern.matcher(message.getContent());
	    		if (smatcher.matches()) {
	    			// Only the exact, case-sensitive values "VIDEO" and "AUDIO" set the type
	    			// label.
	    			if (smatcher.group(1).equals("VIDEO")) {
		    			holder.inviteType.setText("视频会议邀请");
	    			}
	    			else if (smatcher.group(1).equals("AUDIO")) {
		    			holder.inviteType.setText("语音会议邀请");
	    			}
	    			holder.inviteNumber.setText(smatcher.group(2));
	    			holder.inviteTitle.setText(smatcher.group(3));
	    			holder.invitePassword.setText(smatcher.group(4));
	    			holder.inviteTime.setText(smatcher.group(5));
	    			holder.inviteIntro.setText(smatcher.group(6));
	    		}
				if (message.getFrom().equals(appData.networkState.number) && message.getStatus() != 1) {
					holder.retryIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.retryIcon.setVisibility(View.GONE);
				}
				break;
			}
			default:
				break;
			} // end of switch
		}
		return convertView;
	}
}
