/*
 * Edits six numbered conference slots, each holding an alias, a target number and a password, for
 * the account whose number is in GlobalData's networkState. On first load, initListeners reads the
 * slots from that account's properties file (the account number plus ".xml"), using keys built
 * from keyPrefix, the field name and the slot number 1–6. A target stored as "countryCode|number"
 * is shown as a mobile target with its country-code row visible. When the user confirms,
 * isActionAllowed has registerStatusReceiver validate every slot, then either writes all six slots
 * back to the file or shows a dialog naming the first failing slot. getStateBundle and loadContent
 * carry unsaved edits across recreation.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.util.TargetAccount;
import com.dorrorel.android.util.FlaggedActivity;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.ScrollListener;
import com.dorrorel.android.util.ScrollViewEx;
import com.dorrorel.android.util.StringUtils;

import java.util.Properties;

public class FastConferenceSettingsActivity extends FlaggedActivity {
	/**
	 * The view arrays below are parallel: index i in every array belongs to the same slot, whose
	 * stored keys and bundle keys use the number i + 1.
	 */
	private EditText aliases[];
	TextView targetLabels[];
	View countryRows[];
	EditText countryCodes[];
	private EditText tv2telNumbers[];
	private EditText passwords[];
	private View[] tableRows;
	/**
	 * When mobileFlags[i] is true, slot i's target is built from countryCodes[i] and
	 * tv2telNumbers[i] together; it is set while loading stored settings or restored by
	 * loadContent.
	 */
	boolean mobileFlags[];
	Button okButton;
	private Button cancelButton;

	ScrollViewEx scrollView;
	ImageView scrollUpImage;
	ImageView scrollDownImage;

	/**
	 * Lets initListeners load stored settings only once per instance, so later calls do not
	 * overwrite what the user has typed.
	 */
	private boolean firstLoad = true;
	boolean dirty = false;
	boolean busy = false;
	/**
	 * Prefix of the stored slot keys: "C" for conferences, "A" for audio meetings.
	 */
	String keyPrefix = "C";

	/**
	 * Each listener is built with a reference to this activity; the fields that are not private,
	 * such as mobileFlags, targetLabels and countryRows, are reachable from these package classes.
	 */
	private Runnable refreshRunnable = new RefreshRunnable(this);
	private View.OnClickListener targetClickListener = new TargetClickListener(this);
	private View.OnTouchListener scrollUpTouchListener = new ScrollUpTouchListener(
			this);
	private View.OnTouchListener scrollDownTouchListener = new ScrollDownTouchListener(
			this);
	private ScrollListener scrollListener = new ScrollChangeListener(this);
	private View.OnClickListener buttonClickListener = new ButtonClickListener(this);

	/**
	 * Created in initListeners only after settings were loaded; a Handler made with no arguments
	 * posts to the looper of the thread that created it.
	 */
	Handler handler4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.fastconference);
	}

	@Override
	public void initData() {
		// Every loop in this class runs to 6, so these array lengths and those loop bounds must
		// stay equal.
		aliases = new EditText[6];
		targetLabels = new TextView[6];
		countryRows = new View[6];
		countryCodes = new EditText[6];
		tv2telNumbers = new EditText[6];
		passwords = new EditText[6];
		tableRows = new View[6];

		aliases[0] = (EditText) findViewById(R.id.EditTextFastMonitorAlias1);
		targetLabels[0] = (TextView) findViewById(R.id.TextViewMonitorTarget1);
		countryRows[0] = findViewById(R.id.LinearCountryCode1);
		countryCodes[0] = (EditText) findViewById(R.id.EditTextFastMonitorCountryCode1);
		tv2telNumbers[0] = (EditText) findViewById(R.id.EditTextFastMonitorTv2tel1);
		passwords[0] = (EditText) findViewById(R.id.EditTextFastMonitorPassword1);
		tableRows[0] = findViewById(R.id.TableFastMonitor1);

		aliases[1] = (EditText) findViewById(R.id.EditTextFastMonitorAlias2);
		targetLabels[1] = (TextView) findViewById(R.id.TextViewMonitorTarget2);
		countryRows[1] = findViewById(R.id.LinearCountryCode2);
		countryCodes[1] = (EditText) findViewById(R.id.EditTextFastMonitorCountryCode2);
		tv2telNumbers[1] = (EditText) findViewById(R.id.EditTextFastMonitorTv2tel2);
		passwords[1] = (EditText) findViewById(R.id.EditTextFastMonitorPassword2);
		tableRows[1] = findViewById(R.id.TableFastMonitor2);
		
		aliases[2] = (EditText) findViewById(R.id.EditTextFastMonitorAlias3);
		targetLabels[2] = (TextView) findViewById(R.id.TextViewMonitorTarget3);
		countryRows[2] = findViewById(R.id.LinearCountryCode3);
		countryCodes[2] = (EditText) findViewById(R.id.EditTextFastMonitorCountryCode3);
		tv2telNumbers[2] = (EditText) findViewById(R.id.EditTextFastMonitorTv2tel3);
		passwords[2] = (EditText) findViewById(R.id.EditTextFastMonitorPassword3);
		tableRows[2] = findViewById(R.id.TableFastMonitor3);
		
		aliases[3] = (EditText) findViewById(R.id.EditTextFastMonitorAlias4);
		targetLabels[3] = (TextView) findViewById(R.id.TextViewMonitorTarget4);
		countryRows[3] = findViewById(R.id.LinearCountryCode4);
		countryCodes[3] = (EditText) findViewById(R.id.EditTextFastMonitorCountryCode4);
		tv2telNumbers[3] = (EditText) findViewById(R.id.EditTextFastMonitorTv2tel4);
		passwords[3] = (EditText) findViewById(R.id.EditTextFastMonitorPassword4);
		tableRows[3] = findViewById(R.id.TableFastMonitor4);

		aliases[4] = (EditText) findViewById(R.id.EditTextFastMonitorAlias5);
		targetLabels[4] = (TextView) findViewById(R.id.TextViewMonitorTarget5);
		countryRows[4] = findViewById(R.id.LinearCountryCode5);
		countryCodes[4] = (EditText) findViewById(R.id.EditTextFastMonitorCountryCode5);
		tv2telNumbers[4] = (EditText) findViewById(R.id.EditTextFastMonitorTv2tel5);
		passwords[4] = (EditText) findViewById(R.id.EditTextFastMonitorPassword5);
		tableRows[4] = findViewById(R.id.TableFastMonitor5);
		
		aliases[5] = (EditText) findViewById(R.id.EditTextFastMonitorAlias6);
		targetLabels[5] = (TextView) findViewById(R.id.TextViewMonitorTarget6);
		countryRows[5] = findViewById(R.id.LinearCountryCode6);
		countryCodes[5] = (EditText) findViewById(R.id.EditTextFastMonitorCountryCode6);
		tv2telNumbers[5] = (EditText) findViewById(R.id.EditTextFastMonitorTv2tel6);
		passwords[5] = (EditText) findViewById(R.id.EditTextFastMonitorPassword6);
		tableRows[5] = findViewById(R.id.TableFastMonitor6);

		okButton = (Button) findViewById(R.id.ButtonOK);
		cancelButton = (Button) findViewById(R.id.ButtonCancel);

		scrollView = (ScrollViewEx) findViewById(R.id.ScrollViewFastMonitor);
		scrollUpImage = (ImageView) findViewById(R.id.ImageViewScrollUp);
		scrollDownImage = (ImageView) findViewById(R.id.ImageViewScrollDown);
	}

	@Override
	public void initViews() {
		okButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
		scrollView.setOnScrollListener(scrollListener);
		scrollUpImage.setOnTouchListener(scrollUpTouchListener);
		scrollDownImage.setOnTouchListener(scrollDownTouchListener);
		// All six target labels share the single targetClickListener instance.
		for (int i = 0; i < 6; i++) {
			targetLabels[i].setOnClickListener(targetClickListener);
		}
	}

	@Override
	public void initListeners() {
		// Keeps an array that is already assigned, for example one restored by loadContent, and
		// allocates all-false flags only when none exists.
		if (mobileFlags == null) {
			mobileFlags = new boolean[6];
		}

		if (firstLoad) {
			firstLoad = false;
			// Without a non-empty account number, nothing is loaded, the fields keep their current
			// text and no handler is created.
			if (GlobalData.getInstance().networkState != null && GlobalData.getInstance().networkState.number != null
					&& !GlobalData.getInstance().networkState.number.equals("")) {
				// For account "12345" with keyPrefix "C", this reads "12345.xml" and, for index 0,
				// the keys "CAlias1", "CTv2tel1" and "CPassword1"; a missing key yields "".
				Properties settings = PropsStore.load(this, GlobalData.getInstance().networkState.number + ".xml");
				for (int i = 0; i < 6; i++) {
					String tv2telString = settings.getProperty(keyPrefix + "Tv2tel"
							+ (i + 1), "");
					// a mobile target is stored as "countryCode|number"
					String[] tv2tels = tv2telString.split("\\|", -1);
					aliases[i].setText(settings.getProperty(keyPrefix + "Alias" + (i + 1),
									""));
					// The limit of -1 keeps trailing empty parts: "44|123" gives ["44","123"] and
					// "44|" gives ["44",""], and both are treated as mobile. "123" or "" gives one
					// part, and "1|2|3" gives three, so both fall to the plain branch with the
					// whole string as the number.
					if (tv2tels.length == 2) {
						mobileFlags[i] = true;
						targetLabels[i].setText(R.string.TextViewProfileMobile);
						countryCodes[i].setText(tv2tels[0]);
						tv2telNumbers[i].setText(tv2tels[1]);
						countryRows[i].setVisibility(View.VISIBLE);
					} else {
						tv2telNumbers[i].setText(tv2telString);
					}
					// Passwords are written through StringUtils.encode in isActionAllowed and read
					// back through decode here, so the two calls must stay paired.
					passwords[i].setText(StringUtils.decode(settings.getProperty(keyPrefix + "Password" + (i + 1), "")));
					// The country-code field cannot take focus or show a cursor, so it cannot be
					// typed into directly.
					countryCodes[i].setCursorVisible(false);
					countryCodes[i].setFocusable(false);
					countryCodes[i].setFocusableInTouchMode(false);
				}

				handler4 = new Handler();
				handler4.post(refreshRunnable);
			}
		}
	}
	
	/**
	 * Walks the slots in order and builds each target exactly as isActionAllowed will store it. It
	 * validates the target with camera 0 and returns {slotIndex, status} for the first slot whose
	 * status is neither 0 nor -1, or null when every slot passes. For example, a status of 2 on
	 * the third slot returns {2, 2}, and later slots are not checked.
	 */
	public int[] registerStatusReceiver() {
		String countryCode;
		String tv2tel;
		String tv2telFinal;
		String password;
		int status, firstFail;
		for (firstFail = 0; firstFail < 6; firstFail++) {
			countryCode = countryCodes[firstFail].getText().toString();
			tv2tel = tv2telNumbers[firstFail].getText().toString();
			tv2telFinal = tv2tel;
			password = passwords[firstFail].getText().toString();
			// A mobile slot joins its own country code. Otherwise, when the default region is "86"
			// and the number passes the "86" mobile check, "86" is joined; any other number is
			// used as typed.
			if (mobileFlags[firstFail]) {
				tv2telFinal = StringUtils.joinCountryCode(countryCode, tv2tel);
			} else if ("86".equals(GlobalData.getInstance().defaultRegion) && StringUtils.isMobileNumber("86", tv2tel)) {
				tv2telFinal = StringUtils.joinCountryCode("86", tv2tel);
			}
			status = new TargetAccount(tv2telFinal, password, 0).validate();
			if ((status != 0) && (status != -1)) {
				return new int[] { firstFail, status };
			}
		}
		return null;
	}
	
	@Override
	public boolean isActionAllowed() {
		// Never set to true, so the dialog branch returns false and the screen stays open.
		boolean toClose = false;
		// With no account number there is nowhere to save, so the action is refused without
		// validating and without a dialog.
		if (GlobalData.getInstance().networkState == null || GlobalData.getInstance().networkState.number == null || GlobalData.getInstance().networkState.number.equals("")) {
			return false;
		}
		int[] firstFail = registerStatusReceiver();
		if (firstFail == null) {
			// Loads the existing file and overwrites only the 18 slot keys (six slots, three keys
			// each); any other properties in the file are written back unchanged.
			Properties settings = PropsStore.load(FastConferenceSettingsActivity.this, GlobalData.getInstance().networkState.number + ".xml");
			for (int i = 0; i < 6; i++) {
				String alias = aliases[i].getText().toString();
				String countryCode = countryCodes[i].getText().toString();
				String tv2tel = tv2telNumbers[i].getText().toString();
				String password = passwords[i].getText().toString();
				// The target is rebuilt with the same rules as registerStatusReceiver, so the
				// stored value is the one that was validated.
				if (mobileFlags[i]) {
					tv2tel = StringUtils.joinCountryCode(countryCode, tv2tel);
				} else if ("86".equals(GlobalData.getInstance().defaultRegion) && StringUtils.isMobileNumber("86", tv2tel)) {
					tv2tel = StringUtils.joinCountryCode("86", tv2tel);
				}
				settings.setProperty(keyPrefix + "Alias" + (i + 1), alias);
				settings.setProperty(keyPrefix + "Tv2tel" + (i + 1), tv2tel);
				settings.setProperty(keyPrefix + "Password" + (i + 1), StringUtils.encode(password));
			}
			PropsStore.save(this, settings, GlobalData.getInstance().networkState.number + ".xml");
			return true;
		} else {
			String dialogTitle;
			// firstFail[0] is the zero-based slot index, so index 0 picks the first slot's title.
			switch (firstFail[0]) {
			case 0:
				dialogTitle = getString(R.string.TextViewFastConfer1);
				break;
			case 1:
				dialogTitle = getString(R.string.TextViewFastConfer2);
				break;
			case 2:
				dialogTitle = getString(R.string.TextViewFastConfer3);
				break;
			case 3:
				dialogTitle = getString(R.string.TextViewFastConfer4);
				break;
			case 4:
				dialogTitle = getString(R.string.TextViewFastConfer5);
				break;
			case 5:
				dialogTitle = getString(R.string.TextViewFastConfer6);
				break;
			default:
				dialogTitle = getString(R.string.DialogTitleError);
			}
			String dialogMessage;
			// Status 1 maps to the empty-number message, 2 to the invalid-password message, 3 to
			// the invalid-camera message, and any other value to the unknown-error message.
			switch (firstFail[1]) {
			case 1:
				dialogMessage = getString(R.string.DialogMessageNumEmpty);
				break;
			case 2:
				dialogMessage = getString(R.string.DialogMessageMonitorPwdInvalid);
				break;
			case 3:
				dialogMessage = getString(R.string.DialogMessageMonitorCameraInvalid);
				break;
			default:
				dialogMessage = getString(R.string.DialogMessageUnknownError);
			}
			new AlertDialog.Builder(this).setTitle(dialogTitle).setMessage(dialogMessage).setNeutralButton(
					getString(R.string.DialogButtonClose), null).show();
		}
		return toClose;
	}

	@Override
	public void applyBackground() {
		super.applyBackground();
		// Skins 0 to 3 choose the arrow images and the background of rows 0, 2 and 4, alternating
		// the row colours. Skin 3 sets those rows to colour 0x0, which is fully transparent. Any
		// other skin value leaves the images and rows as they are.
		if (GlobalData.getInstance().skin == 0) {
			scrollUpImage.setImageResource(R.drawable.ic_menu_up);
			scrollDownImage.setImageResource(R.drawable.ic_menu_down);
			tableRows[0].setBackgroundResource(R.color.newBlue);
			tableRows[2].setBackgroundResource(R.color.newBlue);
			tableRows[4].setBackgroundResource(R.color.newBlue);
		} else if (GlobalData.getInstance().skin == 1) {
			scrollUpImage.setImageResource(R.drawable.ic_menu_up_gray);
			scrollDownImage.setImageResource(R.drawable.ic_menu_down_gray);
			tableRows[0].setBackgroundResource(R.color.newBlue);
			tableRows[2].setBackgroundResource(R.color.newBlue);
			tableRows[4].setBackgroundResource(R.color.newBlue);
		} else if (GlobalData.getInstance().skin == 2) {
			scrollUpImage.setImageResource(R.drawable.ic_menu_up_pink);
			scrollDownImage.setImageResource(R.drawable.ic_menu_down_pink);
			tableRows[0].setBackgroundResource(R.color.newBlue);
			tableRows[2].setBackgroundResource(R.color.newBlue);
			tableRows[4].setBackgroundResource(R.color.newBlue);
		} else if (GlobalData.getInstance().skin == 3) {
			scrollUpImage.setImageResource(R.drawable.ic_menu_up_gray);
			scrollDownImage.setImageResource(R.drawable.ic_menu_down_gray);
			tableRows[0].setBackgroundColor(0x0);
			tableRows[2].setBackgroundColor(0x0);
			tableRows[4].setBackgroundColor(0x0);
		}
	}

	@Override
	public Bundle getStateBundle() {
		// The four text fields per slot are saved, together with mobileFlags.
		Bundle b = new Bundle();
		// These keys always use the "C" prefix whatever keyPrefix holds, and the country key is
		// "Country". loadContent reads the same names, so the two methods must change together.
		b.putBooleanArray("CMobileFlags", mobileFlags);
		for (int i = 0; i < 6; i++) {
			b.putString("CAlias" + (i + 1), aliases[i].getText().toString());
			b.putString("Country" + (i + 1), countryCodes[i].getText()
					.toString());
			b.putString("CTv2tel" + (i + 1), tv2telNumbers[i].getText()
					.toString());
			b.putString("CPassword" + (i + 1), passwords[i].getText()
					.toString());
		}
		return b;
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
		// A null bundle means nothing was saved, so the fields keep whatever initListeners put in
		// them.
		if (savedInstanceState != null) {
			boolean[] savedFlags = savedInstanceState.getBooleanArray("CMobileFlags");
			// When the bundle has no flag array, the current mobileFlags is kept. The loop below
			// indexes it, so it must be set by this point.
			if (savedFlags != null) {
				mobileFlags = savedFlags;
			}
			for (int i = 0; i < 6; i++) {
				aliases[i].setText(savedInstanceState.getString("CAlias"
						+ (i + 1)));
				countryCodes[i].setText(savedInstanceState.getString("Country"
						+ (i + 1)));
				tv2telNumbers[i].setText(savedInstanceState.getString("CTv2tel"
						+ (i + 1)));
				passwords[i].setText(savedInstanceState.getString("CPassword"
						+ (i + 1)));
				// The mobile label and country row are restored from the flags saved in the
				// bundle.
				if (mobileFlags[i]) {
					targetLabels[i].setText(R.string.TextViewProfileMobile);
					countryRows[i].setVisibility(View.VISIBLE);
				} else {
					// Unlike the load from settings, both cases are set explicitly here, so a slot
					// that is no longer mobile gets its plain label back and its country row
					// hidden.
					targetLabels[i].setText(R.string.TextViewMonitorTarget);
					countryRows[i].setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Only delegates to the superclass.
		super.onDestroy();
	}
}
