/*
 * One watcher class for three screens. Each constructor sets exactly one field, and
 * afterTextChanged branches on whichever is non-null, in contact, send-file, message order. The
 * same trimmed text goes to every list of that screen.
 */
package com.dorrorel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

/**
 * Narrows the lists of the hosting screen to the typed search text: contacts and phone contacts
 * (NewContactListActivity, NewSendFileActivity) or the conversations (SimpleMessageActivity).
 */
class SearchTextWatcher implements TextWatcher
{
	private NewContactListActivity	contactListActivity;
	private NewSendFileActivity		sendFileActivity;
	private SimpleMessageActivity	messageActivity;

	SearchTextWatcher(NewContactListActivity activity)
	{
		this.contactListActivity = activity;
	}

	SearchTextWatcher(NewSendFileActivity activity)
	{
		this.sendFileActivity = activity;
	}

	SearchTextWatcher(SimpleMessageActivity activity)
	{
		this.messageActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Trimming means "  ann " filters as "ann", and text of only spaces becomes an empty
		// string.
		String text = s.toString().trim();
		if (contactListActivity != null)
		{
			// No filtering while loadContent puts back the saved search text.
			if (contactListActivity.suppressSearch)
				return;
			// Adapters that do not exist yet are skipped, and a list whose adapter appears later
			// is not filtered until the next edit.
			if (contactListActivity.contactAdapter != null)
				contactListActivity.contactAdapter.getFilter().filter(text);
			if (contactListActivity.phoneAdapter != null)
				contactListActivity.phoneAdapter.getFilter().filter(text);
		}
		else if (sendFileActivity != null)
		{
			if (sendFileActivity.contactAdapter != null)
				sendFileActivity.contactAdapter.getFilter().filter(text);
			if (sendFileActivity.phoneAdapter != null)
				sendFileActivity.phoneAdapter.getFilter().filter(text);
		}
		else if (messageActivity != null && messageActivity.messageAdapter instanceof Filterable)
		{
			((Filterable) messageActivity.messageAdapter).getFilter().filter(text);
		}
	}

	/**
	 * Left empty because the full text is read once the edit is complete in afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
