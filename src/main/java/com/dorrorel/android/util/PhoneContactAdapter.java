/*
 * Lists phone contacts, each with a photo, a name, a formatted number and optional action buttons.
 * setContacts installs the source list and runs ContactFilter, which receives this adapter, with
 * no constraint. getCount, getItem and getView read filteredContacts. Photos come from
 * ContactPhotoLoader and are kept in photoCache behind soft references, so the collector may drop
 * them and getView then loads them again. hidePhotos turns photo loading off, and showButtons
 * decides whether the row buttons appear.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * contacts is the source list. filteredContacts is what the list shows, and it is null when the
 * last filter matched nothing.
 */
public class PhoneContactAdapter extends BaseAdapter implements Filterable
{

	public PhoneContactAdapter(Context context)
	{
		photoCache = new HashMap<String, SoftReference<Bitmap>>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The application object must be a GlobalData, or this cast throws.
		app = (GlobalData) context.getApplicationContext();
	}

	/**
	 * Recycles every cached bitmap still reachable, then empties the map.
	 */
	public void clearPhotoCache()
	{
		// Walks the values because each bitmap has to be recycled before the map forgets it.
		for (Iterator<SoftReference<Bitmap>> iterator = photoCache.values().iterator(); iterator.hasNext();)
		{
			SoftReference<Bitmap> mapping = iterator.next();
			if (mapping != null)
			{
				if (mapping.get() != null)
					mapping.get().recycle();
				mapping.clear();
			}
		}

		photoCache.clear();
	}

	/**
	 * Clears the photo cache. If a different list was set before, that old list is emptied, so
	 * callers must not reuse it.
	 */
	public void setContacts(List contacts)
	{
		// Unlike clearPhotoCache, this only drops the entries: the bitmaps are not recycled, and
		// rows that still show them keep them.
		photoCache.clear();
		// The identity check lets the same list be passed again without emptying it.
		if (this.contacts != contacts && this.contacts != null)
			this.contacts.clear();
		this.contacts = contacts;
		// The filter runs asynchronously, so getCount keeps its old value until results are
		// published.
		getFilter().filter(null);
	}

	public void setShowButtons(boolean showButtons)
	{
		this.showButtons = showButtons;
	}

	public void setScrolling(boolean hidePhotos)
	{
		this.hidePhotos = hidePhotos;
	}

	public int getCount()
	{
		// Zero before the first filter result arrives and after a filter that matched nothing.
		return filteredContacts != null ? filteredContacts.size() : 0;
	}

	public Filter getFilter()
	{
		// Created once and reused, so setContacts and outside callers share one filter instance.
		if (filter == null)
			filter = new ContactFilter(this);
		return filter;
	}

	public Object getItem(int position)
	{
		// Out-of-range positions return null instead of throwing.
		return filteredContacts == null || filteredContacts.size() <= position ? null : filteredContacts.get(position);
	}

	public long getItemId(int position)
	{
		// Row ids are positions, so they change whenever the filter narrows the list.
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		PhoneContactViewHolder holder;
		// A row view used for the first time is inflated, and its seven child views go into a
		// holder, so recycled rows skip findViewById.
		if (convertView == null)
		{

			convertView = inflater.inflate(R.layout.contact_item, null);
			holder = new PhoneContactViewHolder();
			holder.photo = ((ImageView) convertView.findViewById(R.id.icon));
			holder.commentText = ((TextView) convertView.findViewById(R.id.comment));
			holder.statusIcon = ((ImageView) convertView.findViewById(R.id.status));
			holder.numberText = ((TextView) convertView.findViewById(R.id.number));
			holder.messageButton = ((ImageView) convertView.findViewById(R.id.message));
			holder.videoButton = ((ImageView) convertView.findViewById(R.id.video));
			holder.callButton = ((ImageView) convertView.findViewById(R.id.call));
			convertView.setTag(holder);
		}
		else
		{
			holder = (PhoneContactViewHolder) convertView.getTag();
		}

        // Only skins 0, 1 and 2 set a background. Other values leave the recycled row's background
        // as it was.
        if (app.skin == 0) {
            holder.messageButton.setBackgroundResource(R.drawable.calllog_item_background_old);
            holder.videoButton.setBackgroundResource(R.drawable.calllog_item_background_old);
            holder.callButton.setBackgroundResource(R.drawable.calllog_item_background_old);
        } else if (app.skin == 1) {
            holder.messageButton.setBackgroundResource(R.drawable.calllog_item_background_gray);
            holder.videoButton.setBackgroundResource(R.drawable.calllog_item_background_gray);
            holder.callButton.setBackgroundResource(R.drawable.calllog_item_background_gray);
        } else if (app.skin == 2) {
            holder.messageButton.setBackgroundResource(R.drawable.calllog_item_background_pink);
            holder.videoButton.setBackgroundResource(R.drawable.calllog_item_background_pink);
            holder.callButton.setBackgroundResource(R.drawable.calllog_item_background_pink);
        }
		// Reads filteredContacts directly, so getView must only be asked for positions below
		// getCount.
		PhoneContactEntry contact = (PhoneContactEntry) filteredContacts.get(position);
		String number = contact.getNumber();
		long contactId = contact.getId();
		// While hidePhotos is set, no photo is loaded or cached, and every row shows the gray
		// head.
		if (!hidePhotos)
		{
			// Cache key is "pc" plus the contact id, for example id 42 gives "pc42".
			String key = (new StringBuilder("pc")).append(contactId).toString();
			SoftReference<Bitmap> reference = null;
			Bitmap photo = null;
			if (photoCache.containsKey(key))
			{
				reference = photoCache.get(key);
				if (reference != null)
					photo = reference.get();
			}
			// The reference may have been cleared by the collector, or the bitmap recycled by
			// clearPhotoCache. Either case reloads.
			if (photo != null && !photo.isRecycled())
			{
				// cached photo is still alive
				holder.photo.setImageBitmap(photo);
			}
			else
			{
				// The dead entry is dropped before the reload, so a failed load leaves no stale
				// key.
				if (reference != null)
				{
					reference.clear();
					photoCache.remove(key);
				}
				// Photos are cached at 80x80, so every contact costs at most one bitmap of that
				// size.
				photo = ContactPhotoLoader.getScaledPhoto(context, contactId, 80, 80);
				// A null result is not cached, so every later bind of that contact calls the
				// loader again.
				if (photo != null)
				{
					photoCache.put(key, new SoftReference<Bitmap>(photo));
					holder.photo.setImageBitmap(photo);
				}
				else
				{
					holder.photo.setImageResource(R.drawable.head_gray256);
				}
			}
		}
		else
		{
			holder.photo.setImageResource(R.drawable.head_gray256);
		}
		holder.commentText.setText(contact.getName());
		holder.statusIcon.setImageResource(R.drawable.avatar);
		holder.numberText.setText(StringUtils.formatNumber(number));
		// Only the video button is visible. Message and call still get listeners, so showing them
		// later needs no rebinding.
		if (showButtons)
		{
		    holder.messageButton.setVisibility(View.GONE);
			holder.videoButton.setVisibility(View.VISIBLE);
			holder.callButton.setVisibility(View.GONE);
			holder.messageButton.setImageResource(R.drawable.chat);
			holder.videoButton.setImageResource(R.drawable.video);
			holder.callButton.setImageResource(R.drawable.call);
			// New listeners on every bind keep recycled rows tied to the contact now shown.
			holder.videoButton.setOnClickListener(new ContactCallClickListener(this, contact));
			holder.callButton.setOnClickListener(new ContactAudioCallClickListener(this, contact));
			holder.messageButton.setOnClickListener(new ContactMessageClickListener(this, contact));
		}
		else
		{
			// The old listeners stay on the buttons, but GONE views take no clicks.
			holder.messageButton.setVisibility(View.GONE);
			holder.videoButton.setVisibility(View.GONE);
			holder.callButton.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * A package-visible source list. filteredContacts and context are package-visible too, so
	 * other classes in this package can reach them.
	 */
	List					contacts;
	List					filteredContacts;
	Context					context;
	/**
	 * The application object; its skin is read on every bind.
	 */
	private GlobalData app;
	private LayoutInflater	inflater;
	private ContactFilter	filter;
	/**
	 * Entries can outlive their bitmap, because the collector clears soft references without
	 * touching the map. getView treats such entries as misses.
	 */
	private Map<String, SoftReference<Bitmap>>	photoCache;
	/**
	 * Read on each bind, so a change shows only when rows are next bound.
	 */
	private boolean			showButtons;
	/**
	 * Set by setScrolling, and it takes effect at the next bind, as showButtons does.
	 */
	private boolean			hidePhotos;
	
}
