/*
 * Inflates one participant row into this LinearLayout and keeps its child views in final fields,
 * so the adapter fills them without repeated lookups. speakStatus starts at -1 until the adapter
 * first binds the row. After that, the adapter and RecordToggleListener both write it.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.android.R;

public class AudioMeetingManageItemView extends LinearLayout {
  public final ImageView headImage;
  public final TextView nameText;
  public final TextView numberText;
  public final ImageButton kickOutButton;
  public final ImageButton speakButton;
  public final ImageButton forbidSpeakButton;
  public final View numberRow;
  // 0 表示该用户正在发言
  // 1 表示该用户禁止发言
  public int speakStatus = -1;
	
	public AudioMeetingManageItemView(Context context) {
		super(context);
		
		// Must run before the findViewById calls, since the fields are found among the inflated
		// children.
		inflate(context, R.layout.audiomeeting_manage_item, this);
		
		headImage = (ImageView) findViewById(R.id.image);
		
		nameText = (TextView) findViewById(R.id.name);
		
		numberText = (TextView) findViewById(R.id.vsir);
		
		kickOutButton = (ImageButton) findViewById(R.id.kickout);
		
		speakButton = (ImageButton) findViewById(R.id.allowspeak);
		
		forbidSpeakButton = (ImageButton) findViewById(R.id.forbidspeak);
		
		numberRow = findViewById(R.id.vsir_row);
	}
	
}
