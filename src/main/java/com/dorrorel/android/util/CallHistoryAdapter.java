/*
 * Binds a list to a mixed set of rows: app call records, device call-log entries, contacts and
 * phone contacts, all drawn with the dialer_item layout. The setter methods store the source lists
 * and then run the filter with an empty constraint. CallHistoryFilter merges those lists into
 * visibleItems, which getCount, getItem and getView read. Contact avatars come from AvatarLoader
 * and are kept in bitmapCache by phone number behind SoftReferences, so memory pressure can drop
 * them and the next getView reloads them. Caller names for call records are looked up in the
 * application's GlobalData maps under its locks.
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * CallHistoryAdapter
 *
 */
public class CallHistoryAdapter extends BaseAdapter implements Filterable {

    /**
     * CallHistoryEntry objects; package-private so CallHistoryFilter can read them and merge them
     * by date with callItems.
     */
    List callRecords;
    /**
     * Shared by every row; the pattern renders a call date as month-day and 24-hour time, for
     * example "03-07 14:05".
     */
    private static final DateFormat dateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");
    /**
     * CallLogEntry objects, merged by date with callRecords in CallHistoryFilter.
     */
    List callItems;
    /**
     * VisibleItems上面过滤了的结果
     */
    List visibleItems;
    private LayoutInflater inflater;
    private Filter filter;
    private GlobalData appData;
    private Context context;
    /**
     * ContactEntry objects, which the filter appends after all call entries.
     */
    List contactItems;
    /**
     * PhoneContactEntry objects, which the filter appends after contactItems.
     */
    List fastItems;

    /**
     * Maps a phone number string to a SoftReference of its avatar Bitmap; shared by ContactEntry
     * and PhoneContactEntry rows with the same number.
     */
    private Map bitmapCache = new HashMap();

    public CallHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The application object must be a GlobalData, or this cast throws ClassCastException.
        appData = (GlobalData)context.getApplicationContext();
    }

    /**
     * Recycles each bitmap that is still reachable and then empties the map. getView treats a
     * missing, cleared or recycled entry as a miss and loads the avatar again.
     */
    public void clearBitmapCache() {
        SoftReference sr;
        for (Iterator it = bitmapCache.values().iterator(); it.hasNext();) {
            sr = (SoftReference) it.next();
            if (sr != null) {
                if (sr.get() != null) {
                    ((Bitmap)sr.get()).recycle();
                }
                sr.clear();
            }
        }
        bitmapCache.clear();
    }

    /**
     * A different previous call-record list is emptied in place, so the caller gives up that old
     * list. Filtering runs asynchronously, and rows change only when publishResults runs.
     */
    public void setCallLists(List callRecords, List callItems) {
        if (this.callRecords != null && this.callRecords != callRecords)
            this.callRecords.clear();
        this.callRecords = callRecords;
        this.callItems = callItems;
        getFilter().filter("");
    }

    public void setContactLists(List contactItems, List networkItems, List fastItems) {
        // Forgets the cached avatars before the contact lists change, so the next getView loads
        // them again. They are not recycled: rows still show them until the filter rebinds them.
        bitmapCache.clear();

        // The same ownership rule as setCallLists: a different previous contact list is emptied
        // before it is replaced.
        if (this.contactItems != null && this.contactItems != contactItems)
            this.contactItems.clear();
        if (this.contactItems != contactItems)
            this.contactItems = contactItems;
        this.fastItems = fastItems;
        getFilter().filter("");
    }

    public int getCount() {
        // Stays 0 until the first filter pass has published a result.
        return visibleItems == null ? 0 : visibleItems.size();
    }

    public Filter getFilter() {
        if (filter == null)
            filter = new CallHistoryFilter(this);
        return filter;
    }

    public Object getItem(int position) {
        // No bounds or null guard; callers must keep position below getCount().
        return visibleItems.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so they change whenever a filter pass reorders visibleItems.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        CallViewHolder holder;

        // A new row inflates the layout once and caches its child views in a CallViewHolder tag;
        // recycled rows reuse that holder.
        if(convertView == null) {

            convertView = inflater.inflate(R.layout.dialer_item,null);
            holder = new CallViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.duration = (TextView) convertView.findViewById(R.id.duration);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            convertView.setTag(holder);

        } else {
            holder = (CallViewHolder) convertView.getTag();
        }

        Object obj = getItem(position);
        // Each row is chosen by the runtime type of the item, with four kinds handled below.
        if (obj instanceof CallHistoryEntry) {
            int resid;
            CallHistoryEntry entry = (CallHistoryEntry) obj;
            CallRecordEntry cr = entry.getRecord();
            // An incoming call with duration 0 gets the missed icon, any other incoming call gets
            // the incoming icon, and every other direction gets the outgoing icon.
            if (cr.getDirection() == CallType.IN) {
                if (cr.getDuration() == 0)
                    resid = R.drawable.newsym_call_missed;
                else
                    resid = R.drawable.newsym_call_incoming;
            } else {
                resid = R.drawable.newsym_call_outgoing;
            }
            holder.icon.setImageResource(resid);

            String targetPhone = cr.getNumber();
            holder.number.setText(targetPhone);
            ContactEntry ce = null;
            // The name comes first from contactMap under trackLock, then from channelMap under
            // contactsLock.
            if (appData.contactMap != null) {
                synchronized (appData.trackLock) {
                    ce = (ContactEntry) appData.contactMap.get(cr.getNumber());
                }
            }
            if (ce != null) {
                holder.comment.setText(ce.getInfo().getName());
            } else {
                // The comment is cleared first because a recycled row may still show the previous
                // row's name.
                holder.comment.setText("");
                if (appData.channelMap != null) {
                    PhoneContactEntry ce2 = null;
                    synchronized (appData.contactsLock) {
                        ce2 = (PhoneContactEntry) appData.channelMap.get(cr.getNumber());
                    }
                    if (ce2 != null) {
                        holder.comment.setText(ce2.getName());
                    }
                }
            }
            holder.date.setText(dateFormat.format(cr.getDate()));
            holder.duration.setText(StringUtils.formatDuration(cr.getDuration()));
        } else if (obj instanceof CallLogEntry) {
            int resid;
            CallLogEntry cle = (CallLogEntry) obj;
            // Type 1 gets the incoming icon and type 2 the outgoing icon; any other value falls
            // through to the missed icon.
            if (cle.getType() == 1) {
                resid = android.R.drawable.sym_call_incoming;
            } else if (cle.getType() == 2) {
                resid = android.R.drawable.sym_call_outgoing;
            } else {
                resid = android.R.drawable.sym_call_missed;
            }
            holder.icon.setImageResource(resid);
            holder.comment.setText(cle.getName());
            // Call-log numbers pass through StringUtils.formatNumber, while call-record numbers
            // are shown raw.
            holder.number.setText(StringUtils.formatNumber(cle.getNumber()));
            holder.date.setText(dateFormat.format(cle.getDate()));
            holder.duration.setText(StringUtils.formatDuration(cle.getDuration()));
        } else if (obj instanceof ContactEntry) {
            ContactEntry ce = (ContactEntry) obj;
            CallRecord cr = ce.getInfo();
            String targetPhone = cr.getNumber();

            holder.comment.setText(cr.getName());
            holder.number.setText(StringUtils.formatNumber(targetPhone));

            Bitmap bitmap = null;
            SoftReference sr = null;
            boolean ok = false;
            // A cache hit counts only when the reference still holds a bitmap that has not been
            // recycled.
            if(bitmapCache.containsKey(targetPhone)) {
                sr = (SoftReference) bitmapCache.get(targetPhone);
                if (sr != null) {
                    bitmap = (Bitmap) sr.get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        holder.icon.setImageBitmap(bitmap);
                        ok = true;
                    }
                }
            }
            // On a miss, any stale entry is dropped before the avatar is reloaded with the user's
            // own number from networkState and the target number.
            if (!ok) {
                if (sr != null) {
                    sr.clear();
                    bitmapCache.remove(targetPhone);
                }
                bitmap = AvatarLoader.loadAvatar(context,appData.networkState.number,targetPhone);
                // When no avatar loads, the row shows the logo drawable and nothing is cached, so
                // the next bind tries to load it again.
                if (bitmap != null) {
                    sr = new SoftReference(bitmap);
                    bitmapCache.put(targetPhone, sr);
                    holder.icon.setImageBitmap(bitmap);
                } else {
                    if(targetPhone.equals("5550100006")) {
                        holder.icon.setImageResource(R.drawable.logo);
                    } else {
                        holder.icon.setImageResource(R.drawable.logo);
                    }
                }
            }
            // Contact rows have no date or duration; these fields are blanked because recycled
            // views may still show call data.
            holder.date.setText("");
            holder.duration.setText("");
        } else if (obj instanceof PhoneContactEntry) {
            // This uses the same cache lookup and reload steps as the ContactEntry branch, keyed
            // by the same number space.
            PhoneContactEntry ce2 = (PhoneContactEntry) obj;
            String targetPhone = ce2.getNumber();
            holder.comment.setText(ce2.getName());
            holder.number.setText(StringUtils.formatNumber(targetPhone));

            Bitmap bitmap = null;
            SoftReference sr = null;
            boolean ok = false;
            if(bitmapCache.containsKey(targetPhone)) {
                sr = (SoftReference) bitmapCache.get(targetPhone);
                if (sr != null) {
                    bitmap = (Bitmap) sr.get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        holder.icon.setImageBitmap(bitmap);
                        ok = true;
                    }
                }
            }
            if (!ok) {
                if (sr != null) {
                    sr.clear();
                    bitmapCache.remove(targetPhone);
                }
                bitmap = AvatarLoader.loadAvatar(context,appData.networkState.number,targetPhone);
                if (bitmap != null) {
                    sr = new SoftReference(bitmap);
                    bitmapCache.put(targetPhone, sr);
                    holder.icon.setImageBitmap(bitmap);
                } else {
                    if(targetPhone.equals("5550100006")) {
                        holder.icon.setImageResource(R.drawable.logo);
                    } else {
                        holder.icon.setImageResource(R.drawable.logo);
                    }
                }
            }
            holder.date.setText("");
            holder.duration.setText("");
        }

        // An item of none of the four types leaves the recycled view's old content unchanged.
        return convertView;
    }
}
