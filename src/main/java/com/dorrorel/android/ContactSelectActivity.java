/*
 * Dialog-style activity for one number, taken from the Intent's "Number" extra. initListeners
 * looks the number up in the global contact maps for a nickname, loads an avatar and fills a grid
 * with six action entries whose callbacks are built with this activity. dialNumber uses the global
 * connection and login state and the kind of number to choose between a direct-call prompt, an
 * information dialog and a dial broadcast. initWithLayout caps the window width, and onDestroy
 * recycles the avatar bitmap.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.util.AvatarLoader;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.FunctionGridAdapter;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.ActionMenuEntry;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a dialog with the actions available for a contact: video/audio call,
 * file sending, video/audio conference and video monitor.
 *
 */
public class ContactSelectActivity extends BaseActivity {
	private Bitmap avatar;
	private ImageView avatarView;
	private TextView tv2telText;
	private TextView nicknameView;
	private ImageButton closeButton;
	private GridView gridView;
	/**
	 * Decode options with inSampleSize 2, which makes a decoded bitmap half the width and half the
	 * height of the source.
	 */
	private BitmapFactory.Options bo;
	private FunctionGridAdapter menuAdapter;
	String number;
	View audioButton; // the function grid has no audio button: ContactDetailDialListener dials video
	
	String nickname;
	List menuItems;

    private View.OnClickListener closeClickListener = new ContactSelectCancelListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ContactSelectItemClickListener(this);
    
    /**
     * The OK button hands the formatted number to ContactSelectCallDialogListener. Cancel has no
     * listener and only dismisses the dialog.
     */
    private void showDirectCallDialog(final String n) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(getString(R.string.DialogTitleInfo))
				.setMessage(getString(R.string.DialogMessageDirectCall))
				.setPositiveButton(getString(R.string.DialogButtonOK),new ContactSelectCallDialogListener(this, n))
				.setNegativeButton(getString(R.string.DialogButtonCancel), null).show();
    }
    
    /**
     * Returns true only when the dial broadcast is sent; every other branch shows a dialog and
     * returns false. free marks numbers that isTv2telNumber accepts. A non-free number with a
     * subscriber ID gets the direct-call prompt in every branch.
     */
    boolean dialNumber(boolean audio) {
		boolean free = StringUtils.isTv2telNumber(number);
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberID = tm.getSubscriberId();
		// Not logged in, invalid user, or no profile: offer a direct call for non-free numbers
		// when a subscriber ID exists, otherwise show the connecting notice.
		if (GlobalData.getInstance().connectionStatus == CallState.OFFLINE
				|| GlobalData.getInstance().connectionStatus == CallState.LOGINNING
				|| GlobalData.getInstance().connectionStatus == CallState.LOGINCANCEL || GlobalData.getInstance().connecting
				|| GlobalData.getInstance().networkState == Account.NONE
				|| GlobalData.getInstance().networkState == null) {
			if (!free && subscriberID != null) {
				showDirectCallDialog(StringUtils.formatNumber(number));
			} else {
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.DialogTitleInfo))
						.setMessage(getString(R.string.DialogMessageConnecting))
						.setPositiveButton(
								getString(R.string.DialogButtonClose), null)
						.show();
			}

		} else {
			final Account profile = GlobalData.getInstance().networkState;
			// When loggedIn is set, a free number is never dialed here; it gets the trial-expired
			// notice instead.
			if (GlobalData.getInstance().loggedIn) {
				if (!free && subscriberID != null) {
					showDirectCallDialog(StringUtils.formatNumber(number));
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					
					builder.setTitle(getString(R.string.DialogTitleInfo))
							.setMessage(getString(R.string.DialogMessageTrialExpired))
							.setPositiveButton(getString(R.string.DialogButtonClose), null).show();
				}
			} else {
				if (!StringUtils.isTv2telNumber(number)) {
					if (subscriberID == null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						
						builder.setTitle(getString(R.string.DialogTitleInfo))
								.setMessage(getString(R.string.DialogMessageNumEmpty))
								.setPositiveButton(
										getString(R.string.DialogButtonClose),
										null).show();
					} else {
						showDirectCallDialog(StringUtils.formatNumber(number));
					}
				} else if (number.equals(profile.number)
						|| number.equals(profile.bindNumber)
						|| ("86".equals(GlobalData.getInstance().defaultRegion)
								&& StringUtils.hasPrefix("86", number) && StringUtils
								.removeCountryCode("86", number).equals(profile.bindNumber))) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					
					builder.setTitle(getString(R.string.DialogTitleInfo))
							.setMessage(getString(R.string.DialogMessageMonitorSelf))
							.setPositiveButton(getString(R.string.DialogButtonClose), null).show();
				} else {
					// Dialing is handed off by broadcast, carrying "dialNum" and the "audio" flag,
					// so this activity does not place the call itself.
					Intent intent = new Intent("com.dorrorel.android.msg.dial");
					intent.putExtra("dialNum", number);
					intent.putExtra("audio", audio);
					this.sendBroadcast(intent);
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	public void initData() {
		avatarView = (ImageView) this.findViewById(R.id.ImageViewAvatar);
		tv2telText = (TextView) this.findViewById(R.id.TextViewTV2TEL);
		nicknameView = (TextView) this.findViewById(R.id.TextViewNickname);
		closeButton = (ImageButton) this.findViewById(R.id.ImageClose);
		gridView = (GridView) this.findViewById(R.id.gridview);
	}
	
	@Override
	public void loadContent(Bundle inputBundle) {
		
	}
    
    /**
     * Limits the width of the dialog to 270dp.
     */
    @Override
    public void initWithLayout(Bundle inputBundle, int layoutID) {
    	super.initWithLayout(inputBundle, layoutID);
    	
		final float scale = this.getResources().getDisplayMetrics().density;
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Converts 270dp to pixels, rounded to the nearest pixel. At density 2.0 this is 540, so a
		// 720-pixel-wide screen gets a 540-pixel window, while a 480-pixel screen keeps 480.
		int number10dp = (int) (270 * scale + 0.5);
		if (screenWidth > number10dp) {
			screenWidth = number10dp;
		}
		final Window window = getWindow();
		window.setLayout(screenWidth, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initViews() {
    	closeButton.setOnClickListener(closeClickListener);
		gridView.setOnItemClickListener(itemClickListener);
    }
    
	@Override
	public void initListeners() {
		
		final Intent intent = getIntent();
		// The number is re-read and the menu items are rebuilt on every call, while the adapter is
		// created only once.
		number = intent.getStringExtra("Number");
		if(menuAdapter == null){
			menuAdapter = new FunctionGridAdapter(this);
		}
		buildMenuItems();
		menuAdapter.setItems(menuItems);
		gridView.setAdapter(menuAdapter);
		
		ContactEntry u = null;
		// Registered contacts take precedence over phone-book entries, and both lookups hold
		// contactsLock. nickname is null when neither map has the number.
		if (GlobalData.getInstance().contactMap != null) {
			synchronized(GlobalData.getInstance().contactsLock) {
				u = (ContactEntry) GlobalData.getInstance().contactMap.get(number);
			}
		}
		if (u != null) {
			nickname = u.getInfo().getNickname();
		} else {
			PhoneContactEntry u2 = null;
			if (GlobalData.getInstance().channelMap != null) {
				synchronized(GlobalData.getInstance().contactsLock) {
					u2 = (PhoneContactEntry) GlobalData.getInstance().channelMap.get(number);
				}
			}
			if (u2 != null) {
				nickname = u2.getName();
			} else {
				nickname = null;
			}
		}
		
		// Requires GlobalData.getInstance().profile to be non-null, since its account is read here.
		avatar = AvatarLoader.loadAvatar(this,
				GlobalData.getInstance().networkState.number, number);
		tv2telText.setText(StringUtils.formatNumber(number));
		nicknameView.setText(nickname);
		// An empty or missing nickname hides its view rather than showing a blank line.
		if (nickname == null || nickname.length() == 0) {
			nicknameView.setVisibility(View.GONE);
		} else {
			nicknameView.setVisibility(View.VISIBLE);
		}
		// Without a loaded avatar, one fixed number shows the logo drawable and every other number
		// shows the default phone image.
		if (avatar != null) {
			avatarView.setImageBitmap(avatar);
		} else {
			if (number.equals("2123000006")) {
				avatarView.setImageResource(R.drawable.logo);
			} else {
				avatarView.setImageResource(R.drawable.newdefault_phone);
			}
		}
		
	}
    
	void buildMenuItems(){
		// A fresh list on each call, so repeated initListeners calls do not pile up entries. The
		// grid shows the six entries in the order they are added below.
		menuItems = new ArrayList();
	
		// Labels have the fixed substring 高清 removed, except the file entry label, which is used
		// as is.
		ActionMenuEntry m0 = new ActionMenuEntry(getString(R.string.TextViewVideoPhone).replace("高清", ""), R.drawable.newvediotel, new ContactSelectFinishOnFalseCallback(this));
		menuItems.add(m0);
		
		ActionMenuEntry m1 = new ActionMenuEntry(getString(R.string.TextViewAudioPhone).replace("高清", ""), R.drawable.newvoicetel, new ContactSelectFinishOnTrueCallback(this));
		menuItems.add(m1);
		
		ActionMenuEntry m2 = new ActionMenuEntry(getString(R.string.ShortcutVsirFile), R.drawable.newfileto, new ContactSelectMessageCallback(this));
		menuItems.add(m2);
		
	    ActionMenuEntry m3 = new ActionMenuEntry(getString(R.string.TextViewConference).replace("高清", ""), R.drawable.newvediomeeting, new ContactSelectConferenceCallback(this));
	    menuItems.add(m3);
	    
	    ActionMenuEntry m4 = new ActionMenuEntry(getString(R.string.TextViewAudioMeeting).replace("高清", ""), R.drawable.newmeeting, new ContactSelectAudioMeetingCallback(this));
	    menuItems.add(m4);
		
		ActionMenuEntry m5 = new ActionMenuEntry(getString(R.string.TextViewVideoMonitor).replace("高清", ""), R.drawable.newmonitor, new ContactSelectMonitorCallback(this));
		menuItems.add(m5);
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		bo = new BitmapFactory.Options();    
        bo.inSampleSize = 2;  
        
        // The title feature must be requested before content is set, so this call comes before
        // initWithLayout.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		initWithLayout(savedInstanceState, R.layout.contact_select);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returns true without adding any items, so the menu has no entries.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
        // The isRecycled check keeps the bitmap from being recycled twice.
        if (avatar != null && !avatar.isRecycled()) {
            avatar.recycle();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

}
