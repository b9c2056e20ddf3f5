package com.dorrorel.android;

import android.view.View;

class PageChangeListener2 implements android.support.v4.view.bn 
{
	final SettingsActivityGroup activity;
	PageChangeListener2(SettingsActivityGroup a)
	{
		activity = a;
	}

	@Override
	public void a(int pos)
	{
		activity.updatePage(pos);
		activity.previousButton.setVisibility(pos > 0? View.VISIBLE : View.GONE);
		activity.nextButton.setVisibility(pos < activity.pages.size()-1? View.VISIBLE:View.GONE);
	}
	
    @Override
    public void a(int arg0, float arg1, int arg2)
    {
    }

	@Override
	public void b(int arg0)
	{	
	}
}
