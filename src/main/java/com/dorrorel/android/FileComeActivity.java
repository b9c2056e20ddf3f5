/*
 * Asks whether to take a file offered by a sender, showing the sender, name and size from the
 * launching intent, with accept, save-as and reject buttons. A receiver for a cancel broadcast is
 * registered in onCreate and unregistered in onDestroy. A path returned through onActivityResult
 * with request code 0x0A is broadcast as accepted if no file exists there yet. An existing regular
 * file first needs an overwrite confirmation. resolveSavePath builds a free file name in a
 * per-account folder, and the back key acts like pressing reject.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.SizedDialogActivity;
import com.dorrorel.android.util.StringUtils;

import java.io.File;

public class FileComeActivity extends SizedDialogActivity
{
    private TextView infoView;
    private Button acceptButton;
    Button saveAsButton;
    private Button rejectButton;

    /**
     * Set from the FileName extra, or "unknown" when that extra is absent.
     */
    String fileName;
    /**
     * accepted is set just before the accept broadcast. While dismissed2 is true, onActivityResult
     * ignores any returned path.
     */
    boolean accepted;
    boolean dismissed2;
    private FileComeCancelReceiver cancelReceiver;
    /**
     * The latest overwrite confirmation shown by onActivityResult.
     */
    AlertDialog overwriteDialog;

    // Static accessor for the private path helper
    static String access$500( FileComeActivity activity, String fileName, boolean externalStorage )
    {
        return activity.resolveSavePath( fileName, externalStorage );
    }

    /**
     * Returns a path that does not exist yet, or null. With externalStorage, the folder is
     * Examplevid/account/FileRcv on external storage, and only while its state is "mounted".
     * Otherwise it is FileRcv inside a private app folder named after the account.
     * GlobalData.getInstance().account must be non-null.
     */
    String resolveSavePath( String fileName, boolean externalStorage )
    {
        File localDir = null;

        // External storage is used only when its state equals "mounted"; otherwise localDir stays
        // null and the method returns null.
        if ( externalStorage )
        {
            String str = Environment.getExternalStorageState();

            if ( str.equals( "mounted" ) )
            {
                localDir = Environment.getExternalStorageDirectory();

                if ( localDir != null )
                {
                    File localFile1 = new File( localDir, "Examplevid" );
                    File localFile2 = new File( localFile1, StringUtils.formatAccount( GlobalData.getInstance().networkState.number ) );
                    localDir = new File( localFile2, "FileRcv" );
                }

            }

        }
        else
        {
            localDir = new File( getDir( StringUtils.formatAccount( GlobalData.getInstance().networkState.number ), MODE_PRIVATE ), "FileRcv" );
        }

        // getName drops any directory part of the offered name, so "a/b/c.txt" becomes "c.txt" and
        // the file lands directly in localDir. An empty result, "." or ".." is refused.
        String name = fileName == null ? "" : new File( fileName ).getName();

        if ( name.length() == 0 || name.equals( "." ) || name.equals( ".." ) )
            return null;

        // mkdirs also creates missing parent folders. If the folder neither exists nor can be
        // created, null is returned.
        if ( localDir != null && ( localDir.exists() || localDir.mkdirs() ) )
        {
            String str = null;
            String tempFile = StringUtils.getBaseName( name );
            String tempDot = StringUtils.getExtension( name );
            int i = 0;

            // Append "(n)" to the base name until a free file name is found
            do
            {
                // The first try is the plain name, and later tries put "(i)" between the
                // StringUtils base name and extension. If those are "photo" and "jpg", the tries
                // are "photo.jpg", then "photo(1).jpg", "photo(2).jpg" and so on until a name is
                // free. i has no upper bound.
                String tempName = i == 0 ? name : tempFile + "(" + i + ")." + tempDot;
                File localFile3 = new File( localDir, tempName);

                if ( !localFile3.exists() )
                {
                    str = localFile3.getAbsolutePath();

                }

                ++i;

            } while ( str == null );

            Logger.log( "loc", "path=" + str );

            return str;

        }

        return null;
    }

    @Override
    public void initData()
    {
        infoView = (TextView)findViewById( R.id.TextViewInfo );
        acceptButton = (Button)findViewById( R.id.ButtonAccept );
        saveAsButton = (Button)findViewById( R.id.ButtonSaveAs );
        rejectButton = (Button)findViewById( R.id.ButtonReject );
    }

    @Override
    public void loadContent( Bundle paramBundle )
    {
        // intentionally empty
    }

    @Override
    public void initViews()
    {
        acceptButton.setOnClickListener( new FileComeAcceptClickListener( this ) );
        saveAsButton.setOnClickListener( new FileComeSaveAsClickListener( this ) );
        rejectButton.setOnClickListener( new FileComeRejectClickListener( this ) );
    }

    @Override
    public void refreshAll()
    {
        // networkState is compared by reference with Account.NONE; any other state puts its
        // formatted name in the title.
        if ( GlobalData.getInstance().networkState == Account.NONE )
        {
            setTitle( R.string.app_name );

        }
        else
        {
            String str = StringUtils.formatAccount( GlobalData.getInstance().networkState.name );
            setTitle( getString( R.string.label, str ) );
        }

    }

    @Override
    public void initListeners()
    {
        // Missing extras fall back to "unknown" and a size of 0, so the info text always has
        // values to format.
        String sender = getIntent().getStringExtra( "Sender" );

        fileName = getIntent().getStringExtra( "FileName" );

        long fileSize = getIntent().getLongExtra( "FileSize", 0L );

        if ( sender == null )
            sender = "unknown";

        if ( fileName == null )
            fileName = "unknown";

        infoView.setText( getString( R.string.TextViewFileCome, sender, fileName, fileSize ) );

    }

    public void registerCancelReceiver()
    {
        // The receiver is kept in a field so onDestroy can unregister this same instance.
        cancelReceiver = new FileComeCancelReceiver( this );

        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction( "com.dorrorel.android.msg.file.cancel" );
        registerReceiver( cancelReceiver, localIntentFilter );
    }

    @Override
    public Bundle getStateBundle()
    {
        return null;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent paramIntent )
    {
        super.onActivityResult( requestCode, resultCode, paramIntent );

        // Only request code 0x0A with RESULT_OK and a non-null intent is handled, and nothing
        // happens once dismissed2 is set.
        if ( requestCode == 0x0A && resultCode == Activity.RESULT_OK && dismissed2 == false && paramIntent != null )
        {
            String path = paramIntent.getStringExtra( "Path" );

            if ( path != null )
            {
                File localFile = new File( path );

                if ( !localFile.exists() )
                {
                    // dismissed2 is checked again before the path is taken. accepted is set, the
                    // broadcast carries the path, and the activity finishes.
                    if ( dismissed2 == false )
                    {
                        accepted = true;
                        Intent localIntent = new Intent( "com.dorrorel.android.msg.file.accept.self" );
                        localIntent.putExtra( "Path", path );
                        sendBroadcast(localIntent);
                        finish();
                    }

                }
                else
                {
                    // An existing directory is ignored with no dialog. An existing file prompts
                    // for overwrite: Yes passes the path to FileComeAcceptDialogListener, and No
                    // goes to FileComeRetryListener.
                    if ( !localFile.isDirectory() )
                    {
                        AlertDialog.Builder localBuilder = new AlertDialog.Builder( this );
                        localBuilder.setTitle( R.string.DialogTitleInfo );
                        localBuilder.setMessage( R.string.TextViewFileExists );
                        localBuilder.setPositiveButton( R.string.DialogButtonYes, new FileComeAcceptDialogListener( this, path ) );
                        localBuilder.setNegativeButton( R.string.DialogButtonNo, new FileComeRetryListener( this ) );
                        overwriteDialog = localBuilder.show();

                    }

                }

            }

        }

    }

    @Override
    public void onCreate( Bundle paramBundle )
    {
        super.onCreate( paramBundle );
        // Window features must be requested before any content is added, so this call comes ahead
        // of initWithLayout, and the icon drawable is set only afterwards.
        requestWindowFeature( Window.FEATURE_LEFT_ICON );
        getWindow().setFormat( PixelFormat.TRANSLUCENT );
        // Touching outside the window does not finish the activity.
        setFinishOnTouchOutside(false);
        initWithLayout( paramBundle, R.layout.filecome );
        registerCancelReceiver();
        getWindow().setFeatureDrawableResource( Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
    }

    @Override
    public boolean onCreateOptionsMenu( Menu paramMenu )
    {
        // No items are added to the menu.
        return true;
    }

    @Override
    public void onDestroy()
    {
        // Removes the receiver registered once in onCreate, before the superclass teardown runs.
        unregisterReceiver( cancelReceiver );
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent paramKeyEvent )
    {
        boolean flag = true;

        // Back is routed through rejectButton's click and consumed by returning true, so the
        // default back handling does not run.
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            rejectButton.performClick();
        }
        else
        {
            flag = super.onKeyDown( keyCode, paramKeyEvent );
        }

        return flag;

    }
}
