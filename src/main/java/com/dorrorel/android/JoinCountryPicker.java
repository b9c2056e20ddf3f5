/*
 * A click listener that, on each tap, builds and shows a choice dialog. The dialog offers joining
 * the meeting directly, one entry per country pairing its translated and English names with its
 * calling code, and a final entry for a custom code. The same choices list feeds both the adapter
 * and the click listener.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

class JoinCountryPicker implements View.OnClickListener{
	JoinCountryPicker(AudioMeetingJoinActivity act) 
	{
		mAct = act;
	}


    public void onClick(View v) 
    {
    	String countrycodes[] = mAct.getResources().getStringArray(R.array.Country_name);//获取国家的名称(已翻译)
    	String countrycodes_ex[] = mAct.getResources().getStringArray(R.array.Country_name_en);
    	String countries[] = mAct.getResources().getStringArray(R.array.CountryCode);//获取国家的电话编号
    	
    	// The three arrays are paired by index, so the shortest length keeps k valid in all three
    	// when one array has fewer entries.
    	int min=Math.min(countrycodes.length,countrycodes_ex.length);
    	min=Math.min(min, countries.length);
		
    	
    	//构建选择列表
        ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(mAct);
        List<ChoiceItem> choices = new ArrayList<ChoiceItem>();        
        choices.add(new ChoiceItem(
        		"MeetNet",
        		new JoinConferenceChoice(this) //选择原来的会议
        		));
                       
        // Country k lands at list index k+1, after the leading MeetNet entry.
        for(int k=0;k<min;k++)
        {
        	choices.add(new ChoiceItem(
            		countrycodes[k]+"/"+countrycodes_ex[k],
            		new JoinCountryChoice(this,countries,k)//获取该国家电话编号并进入手机模式
            		));
        }
        choices.add(new ChoiceItem(        	
        		"其他/Other",
        		new JoinCustomCountryChoice(this)//自定义电话编号
        		));
        adapter.setItems(choices);
        new AlertDialog.Builder(mAct) //显示对话框供用户选择
			.setTitle(mAct.getString(R.string.DialogMessageChoose))
			.setAdapter(adapter, new JoinChoiceClickListener(this,choices))
			.show();
    }
    
    /**
     * Supplies resources and the dialog context.
     */
    final AudioMeetingJoinActivity mAct;
	
}
