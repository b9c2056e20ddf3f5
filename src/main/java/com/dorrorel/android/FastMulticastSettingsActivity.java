/*
 * Lets the user edit six monitor entries, each with an alias, a target number, an optional country
 * code and a password, held in parallel arrays indexed 0 to 5. On its first pass, initListeners
 * reads these entries from a properties file named after the current network number. A stored
 * number with exactly one '|' is split into country code and number, and that entry is marked
 * mobile in mobileFlags. getStateBundle and loadContent carry the field text and mobileFlags
 * across recreation. isActionAllowed checks every entry through findInvalidEntry, then either
 * writes all six back to the same file and returns true, or shows an error dialog for the first
 * bad entry and returns false.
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

public class FastMulticastSettingsActivity extends FlaggedActivity
{
    /**
     * Each per-entry array below has six slots, and slot i is entry i + 1 in the layout ids and in
     * the property and bundle keys, so index 0 uses the suffix 1.
     */
    private EditText[] editAliases;
    /**
     * True for an entry whose number carries a separate country code. It decides whether the
     * target label shows the mobile text, whether the country code row is visible, and whether the
     * code is joined into the number when validating and saving.
     */
    boolean[] mobileFlags;

    TextView[] targetViews;

    /**
     * Rows holding the country code fields, VISIBLE only for mobile entries and GONE otherwise.
     */
    View[] countryCodeLayouts;
    EditText[] countryCodeFields;
    private EditText[] tv2telFields;

    private EditText[] passwordFields;

    Button okButton;
    private Button cancelButton;

    ScrollViewEx scrollView;

    ImageView scrollUpButton;
    ImageView scrollDownButton;

    /**
     * Per-entry table containers; applyBackground recolours only indexes 0, 2 and 4.
     */
    private View[] tableViews;
    /**
     * Lets initListeners read the properties file only on its first call; later calls leave the
     * fields as they are.
     */
    private boolean firstLoad = true;

    /**
     * Created during the first pass of initListeners, on the calling thread's looper, only to post
     * postLoadTask.
     */
    Handler handler5;

    boolean flagO = false;
    boolean flagP = false;

    /**
     * These listener and task objects are built once per activity and each receives this activity;
     * initViews attaches the listeners.
     */
    private Runnable postLoadTask = new PostLoadTask( this );
    private View.OnClickListener targetClickListener = new TargetClickListener( this );
    private View.OnTouchListener scrollUpTouchListener = new ScrollUpTouchListener( this );
    private View.OnTouchListener scrollDownTouchListener = new ScrollDownTouchListener( this );
    private ScrollListener scrollListener = new ScrollPositionListener( this );
    private View.OnClickListener okCancelListener = new OkCancelListener( this );

    @Override
    public void initData()
    {
        // All six arrays must be allocated before any other method indexes them, because every
        // later loop runs i from 0 to 5 over each of them.
        editAliases = new EditText[6];
        targetViews = new TextView[6];
        countryCodeLayouts = new View[6];
        countryCodeFields = new EditText[6];
        tv2telFields = new EditText[6];
        passwordFields = new EditText[6];
        tableViews = new View[6];

        editAliases[0] = (EditText)findViewById( R.id.EditTextFastMonitorAlias1 );
        targetViews[0] = (TextView)findViewById( R.id.TextViewMonitorTarget1 );

        countryCodeLayouts[0] = findViewById( R.id.LinearCountryCode1 );
        countryCodeFields[0] = (EditText)findViewById( R.id.EditTextFastMonitorCountryCode1 );

        tv2telFields[0] = (EditText)findViewById( R.id.EditTextFastMonitorTv2tel1 );
        passwordFields[0] = (EditText)findViewById( R.id.EditTextFastMonitorPassword1 );
        tableViews[0] = findViewById( R.id.TableFastMonitor1 );

        editAliases[1] = (EditText)findViewById( R.id.EditTextFastMonitorAlias2 );
        targetViews[1] = (TextView)findViewById( R.id.TextViewMonitorTarget2 );

        countryCodeLayouts[1] = findViewById( R.id.LinearCountryCode2 );
        countryCodeFields[1] = (EditText)findViewById( R.id.EditTextFastMonitorCountryCode2 );

        tv2telFields[1] = (EditText)findViewById( R.id.EditTextFastMonitorTv2tel2 );
        passwordFields[1] = (EditText)findViewById( R.id.EditTextFastMonitorPassword2 );
        tableViews[1] = findViewById( R.id.TableFastMonitor2 );

        editAliases[2] = (EditText)findViewById( R.id.EditTextFastMonitorAlias3 );
        targetViews[2] = (TextView)findViewById( R.id.TextViewMonitorTarget3 );

        countryCodeLayouts[2] = findViewById( R.id.LinearCountryCode3 );
        countryCodeFields[2] = (EditText)findViewById( R.id.EditTextFastMonitorCountryCode3 );

        tv2telFields[2] = (EditText)findViewById( R.id.EditTextFastMonitorTv2tel3 );
        passwordFields[2] = (EditText)findViewById( R.id.EditTextFastMonitorPassword3 );
        tableViews[2] = findViewById( R.id.TableFastMonitor3 );

        editAliases[3] = (EditText)findViewById( R.id.EditTextFastMonitorAlias4 );
        targetViews[3] = (TextView)findViewById( R.id.TextViewMonitorTarget4 );

        countryCodeLayouts[3] = findViewById( R.id.LinearCountryCode4 );
        countryCodeFields[3] = (EditText)findViewById( R.id.EditTextFastMonitorCountryCode4 );

        tv2telFields[3] = (EditText)findViewById( R.id.EditTextFastMonitorTv2tel4 );
        passwordFields[3] = (EditText)findViewById( R.id.EditTextFastMonitorPassword4 );
        tableViews[3] = findViewById( R.id.TableFastMonitor4 );

        editAliases[4] = (EditText)findViewById( R.id.EditTextFastMonitorAlias5 );
        targetViews[4] = (TextView)findViewById( R.id.TextViewMonitorTarget5 );

        countryCodeLayouts[4] = findViewById( R.id.LinearCountryCode5 );
        countryCodeFields[4] = (EditText)findViewById( R.id.EditTextFastMonitorCountryCode5 );

        tv2telFields[4] = (EditText)findViewById( R.id.EditTextFastMonitorTv2tel5 );
        passwordFields[4] = (EditText)findViewById( R.id.EditTextFastMonitorPassword5 );
        tableViews[4] = findViewById( R.id.TableFastMonitor5 );

        editAliases[5] = (EditText)findViewById( R.id.EditTextFastMonitorAlias6 );
        targetViews[5] = (TextView)findViewById( R.id.TextViewMonitorTarget6 );

        countryCodeLayouts[5] = findViewById( R.id.LinearCountryCode6 );
        countryCodeFields[5] = (EditText)findViewById( R.id.EditTextFastMonitorCountryCode6 );

        tv2telFields[5] = (EditText)findViewById( R.id.EditTextFastMonitorTv2tel6 );
        passwordFields[5] = (EditText)findViewById( R.id.EditTextFastMonitorPassword6 );
        tableViews[5] = findViewById( R.id.TableFastMonitor6 );

        okButton = (Button)findViewById( R.id.ButtonOK );
        cancelButton = (Button)findViewById( R.id.ButtonCancel );
        scrollView = (ScrollViewEx)findViewById( R.id.ScrollViewFastMonitor );

        scrollUpButton = (ImageView)findViewById( R.id.ImageViewScrollUp );
        scrollDownButton = (ImageView)findViewById( R.id.ImageViewScrollDown );

    }

    @Override
    public void loadContent( Bundle paramBundle )
    {
        // This restores what getStateBundle saved, mobileFlags included.
        if ( paramBundle != null && paramBundle.getBooleanArray( "MMobileFlags" ) != null )
            mobileFlags = paramBundle.getBooleanArray( "MMobileFlags" );
        // With a saved bundle, each field is refilled from the key with suffix i + 1, and the
        // label and country code row follow the restored flag. For example, a true flag at index 2
        // shows the mobile label and makes LinearCountryCode3 visible.
        if ( paramBundle != null )
            for ( int i = 0; i < 6; ++i )
            {
                editAliases[i].setText( paramBundle.getString( "MAlias" + (i + 1) ) );
                countryCodeFields[i].setText( paramBundle.getString( "Country" + (i + 1) ) );
                tv2telFields[i].setText( paramBundle.getString( "MTv2tel" + (i + 1) ) );
                passwordFields[i].setText( paramBundle.getString( "MPassword" + (i + 1) ) );

                if ( mobileFlags[i] )
                {
                    targetViews[i].setText( R.string.TextViewProfileMobile );
                    countryCodeLayouts[i].setVisibility( View.VISIBLE );

                }
                else
                {
                    targetViews[i].setText( R.string.TextViewMonitorTarget );
                    countryCodeLayouts[i].setVisibility( View.GONE );
                }

            }


    }

    @Override
    public void initViews()
    {
        // OK and Cancel share one listener instance, and the six target labels below likewise
        // share targetClickListener.
        okButton.setOnClickListener( okCancelListener );
        cancelButton.setOnClickListener( okCancelListener );
        scrollView.setOnScrollListener( scrollListener );

        // The arrow images get their own touch listeners, separate from the scroll position
        // listener set on the scroll view.
        scrollUpButton.setOnTouchListener( scrollUpTouchListener );
        scrollDownButton.setOnTouchListener( scrollDownTouchListener );


        for ( int i = 0; i < 6; ++i )
            targetViews[i].setOnClickListener( targetClickListener );

    }

    @Override
    public void initListeners()
    {
        // Allocates six false flags unless loadContent has already restored an array, so the code
        // below can index mobileFlags[i] safely.
        if ( mobileFlags == null )
            mobileFlags = new boolean[6];

        if ( firstLoad )
        {
            // firstLoad is cleared before the network check, so an early return below still blocks
            // any later reload.
            firstLoad = false;

            // Without a non-empty network number there is no file name to read, so the fields keep
            // whatever they already hold.
            if ( GlobalData.getInstance().networkState == null || GlobalData.getInstance().networkState.number == null || GlobalData.getInstance().networkState.number.equals( "" ) )
                return;

            // Entries come from "<number>.xml". Each getProperty below defaults to an empty
            // string, so an absent entry gives empty fields.
            Properties localProperties = PropsStore.load( this, GlobalData.getInstance().networkState.number + ".xml" );


            for ( int i = 0; i < 6; ++i )
            {
                String str1 = localProperties.getProperty( "MTv2tel" + (i + 1), "" );
                // Mobile numbers are stored as "countryCode|number"
                String[] arrayOfString = str1.split( "\\|", -1 );


                editAliases[i].setText( localProperties.getProperty( "MAlias" + (i + 1), "" ) );

                // The limit of -1 in split keeps empty parts, so exactly one '|' always gives two
                // parts: "1|555" becomes "1" and "555", and "1|" becomes "1" and "". A string with
                // no '|', or with two or more, puts the whole string into the number field and
                // leaves the entry's flag unchanged.
                if ( arrayOfString.length == 2 )
                {
                    mobileFlags[i] = true;
                    targetViews[i].setText( R.string.TextViewProfileMobile );
                    countryCodeFields[i].setText( arrayOfString[0] );

                    tv2telFields[i].setText( arrayOfString[1] );

                    countryCodeLayouts[i].setVisibility( View.VISIBLE );
                }
                else
                {
                    tv2telFields[i].setText( str1 );
                }

                // Stored passwords go through decodePassword here, and isActionAllowed writes them
                // with encodePassword, so the two must stay paired.
                passwordFields[i].setText( StringUtils.decodePassword( localProperties.getProperty( "MPassword" + (i + 1), "" ) ) );

                // Every entry's country code field is made non-focusable and cursorless, so its
                // text can only change from code, not by typing.
                countryCodeFields[i].setCursorVisible( false );
                countryCodeFields[i].setFocusable( false );
                countryCodeFields[i].setFocusableInTouchMode( false );

            }

            // postLoadTask runs in a later message on this thread's queue, after initListeners has
            // returned and the fields above are filled.
            handler5 = new Handler();
            handler5.post( postLoadTask );

        }

    }

    @Override
    public boolean isActionAllowed()
    {
        // Without a network number nothing is validated or saved, and no dialog appears; control
        // falls through to return false.
        if ( GlobalData.getInstance().networkState != null && GlobalData.getInstance().networkState.number != null && !GlobalData.getInstance().networkState.number.equals( "" ) )
        {
            int[] arrayOfInt = findInvalidEntry();

            if ( arrayOfInt == null )
            {
                // The file is reloaded and only the MAlias, MTv2tel and MPassword keys 1 to 6 are
                // overwritten, so any other keys in it survive the save.
                Properties localProperties = PropsStore.load( this, GlobalData.getInstance().networkState.number + ".xml" );

                for ( int i = 0; i < 6; ++i )
                {
                    String alias = editAliases[i].getText().toString();
                    String countryCode = countryCodeFields[i].getText().toString();
                    String tv2tel = tv2telFields[i].getText().toString();
                    String password = passwordFields[i].getText().toString();

                    // The number is normalised exactly as in findInvalidEntry, so what is saved is
                    // what was validated. A mobile entry joins its own country code. A non-mobile
                    // entry is joined with "86" only when the default region is "86" and
                    // isMobileNumber accepts it.
                    if ( mobileFlags[i] )
                        tv2tel = StringUtils.joinMobileNumber( countryCode, tv2tel );
                    else if ( "86".equals( GlobalData.getInstance().defaultRegion ) && StringUtils.isMobileNumber( "86", tv2tel ) )
                        tv2tel = StringUtils.joinMobileNumber( "86", tv2tel );

                    localProperties.setProperty( "MAlias" + (i + 1), alias );
                    localProperties.setProperty( "MTv2tel" + (i + 1), tv2tel );
                    localProperties.setProperty( "MPassword" + (i + 1), StringUtils.encodePassword( password ) );
                }

                PropsStore.save( this, localProperties, GlobalData.getInstance().networkState.number + ".xml" );

                return true;
            }
            else
            {
                String str1 = null;
                String str2 = null;
                AlertDialog.Builder localBuilder;

                // arrayOfInt[0] is the zero-based entry index, so index 2 selects the title for
                // the third entry.
                switch ( arrayOfInt[0] )
                {
                case 0:
                    str1 = getString( R.string.TextViewFastMulticast1 );
                    break;
                case 1:
                    str1 = getString( R.string.TextViewFastMulticast2 );
                    break;
                case 2:
                    str1 = getString( R.string.TextViewFastMulticast3 );
                    break;
                case 3:
                    str1 = getString( R.string.TextViewFastMulticast4 );
                    break;
                case 4:
                    str1 = getString( R.string.TextViewFastMulticast5 );
                    break;
                case 5:
                    str1 = getString( R.string.TextViewFastMulticast6 );
                    break;

                default:
                    str1 = getString( R.string.DialogTitleError );

                }

                // The second element is the nonzero code from TargetAccount.validate other than -1.
                // Codes 1 to 3 each have a message, and any other code falls back to the generic
                // one.
                switch ( arrayOfInt[1] )
                {
                case 1:
                    str2 = getString( R.string.DialogMessageNumEmpty );
                    break;
                case 2:
                    str2 = getString( R.string.DialogMessageMonitorPwdInvalid );
                    break;
                case 3:
                    str2 = getString( R.string.DialogMessageMonitorCameraInvalid );
                    break;
                default:
                    str2 = getString( R.string.DialogMessageUnknownError );

                }

                // The dialog offers only a Close button with no listener, and false is still
                // returned once it is shown.
                localBuilder = new AlertDialog.Builder( this );
                localBuilder.setTitle( str1 ).setMessage( str2 ).setNeutralButton( getString( R.string.DialogButtonClose ), null ).show();

            }

        }

        return false;
    }

    @Override
    public void applyBackground()
    {
        super.applyBackground();

        // Skins 0 to 2 differ only in their arrow images and paint tables 1, 3 and 5 blue. Skin 3
        // sets them to color 0, which is fully transparent. Any other skin value keeps what
        // super.applyBackground set.
        if ( GlobalData.getInstance().skin == 0 )
        {
            scrollUpButton.setImageResource( R.drawable.ic_menu_up );
            scrollDownButton.setImageResource( R.drawable.ic_menu_down );
            tableViews[0].setBackgroundResource( R.color.newBlue );
            tableViews[2].setBackgroundResource( R.color.newBlue );
            tableViews[4].setBackgroundResource( R.color.newBlue );
        }
        else if ( GlobalData.getInstance().skin == 1 )
        {
            scrollUpButton.setImageResource( R.drawable.ic_menu_up_gray );
            scrollDownButton.setImageResource( R.drawable.ic_menu_down_gray );
            tableViews[0].setBackgroundResource( R.color.newBlue );
            tableViews[2].setBackgroundResource( R.color.newBlue );
            tableViews[4].setBackgroundResource( R.color.newBlue );
        }
        else if ( GlobalData.getInstance().skin == 2 )
        {
            scrollUpButton.setImageResource( R.drawable.ic_menu_up_pink );
            scrollDownButton.setImageResource( R.drawable.ic_menu_down_pink );
            tableViews[0].setBackgroundResource( R.color.newBlue );
            tableViews[2].setBackgroundResource( R.color.newBlue );
            tableViews[4].setBackgroundResource( R.color.newBlue );
        }
        else if ( GlobalData.getInstance().skin == 3 )
        {
            scrollUpButton.setImageResource( R.drawable.ic_menu_up_pink );
            scrollDownButton.setImageResource( R.drawable.ic_menu_down_pink );
            tableViews[0].setBackgroundColor( 0x0 );
            tableViews[2].setBackgroundColor( 0x0 );
            tableViews[4].setBackgroundColor( 0x0 );
        }

    }

    @Override
    public Bundle getStateBundle()
    {
        Bundle localBundle = new Bundle();
        // Keys match those loadContent reads. The country code is kept as its own value here,
        // while the properties file stores it inside MTv2tel.
        localBundle.putBooleanArray( "MMobileFlags", mobileFlags );

        for ( int i = 0; i < 6; ++i )
        {
            localBundle.putString( "MAlias" + (i + 1), editAliases[i].getText().toString() );
            localBundle.putString( "Country" + (i + 1), countryCodeFields[i].getText().toString() );
            localBundle.putString( "MTv2tel" + (i + 1), tv2telFields[i].getText().toString() );
            localBundle.putString( "MPassword" + (i + 1), passwordFields[i].getText().toString() );
        }

        return localBundle;
    }

    // Returns { entryIndex, errorCode } for the first invalid entry, or null if all are valid
    public int[] findInvalidEntry()
    {
        int[] arrayOfInt = null;

        // Entries are checked in order, and the loop stops at the first whose validate code is
        // neither 0 nor -1. Example: entries 1 and 2 return 0 and entry 3 returns 2, giving {2,
        // 2}. isActionAllowed turns that into the third entry's title and the password message.
        for ( int i = 0; i < 6; ++i )
        {
            String countryCode = countryCodeFields[i].getText().toString();
            String tv2tel = tv2telFields[i].getText().toString();
            String password = passwordFields[i].getText().toString();

            if ( mobileFlags[i] )
                tv2tel = StringUtils.joinMobileNumber( countryCode, tv2tel );
            else if ( "86".equals( GlobalData.getInstance().defaultRegion ) && StringUtils.isMobileNumber( "86", tv2tel ) )
                tv2tel = StringUtils.joinMobileNumber( "86", tv2tel );

            // The account is built only from the normalised number and the password; the third
            // constructor argument is fixed at 0.
            TargetAccount account2 = new TargetAccount( tv2tel, password, 0 );

            int j = account2.validate();

            if ( j != 0 && j != -1 )
            {
                arrayOfInt = new int[]{ i, j };

                break;
            }

        }

        return arrayOfInt;
    }

    @Override
    public void onCreate( Bundle paramBundle )
    {
        super.onCreate( paramBundle );
        // initWithLayout receives the saved bundle along with the layout id.
        initWithLayout( paramBundle, R.layout.fastmulticast );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}
