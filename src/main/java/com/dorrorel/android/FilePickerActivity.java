/*
 * Lets the user browse directories and name a file. initListeners derives a starting directory and
 * a suggested name from the intent. showDirectory points the FilePickerAdapter at a directory and
 * pushes it onto history, and onKeyDown pops history so the back key walks to earlier directories
 * before closing. List clicks, save and close go to listener objects built with this activity, and
 * a receiver registered in onCreate and unregistered in onDestroy lets a cancel broadcast reach
 * the picker. initData must run before initViews and initListeners, which use the views it looks
 * up.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.FilePickerAdapter;
import com.dorrorel.android.util.StringUtils;

import java.io.File;
import java.util.Stack;

public class FilePickerActivity extends BaseActivity
{
    
    private TextView pathView;
    
    private ListView fileList;
    
    private ImageButton closeButton;
    
    private View saveRow;
    
    /** 保存文件名输入框 */
    EditText fileNameInput;
    
    private Button saveButton;
    
    FilePickerAdapter adapter;
    
    /**
     * Directories entered going forward, newest on top; the top is the one on screen, and popping
     * it to empty closes the activity.
     */
    Stack<File> history = new Stack<File>();
    
    private InputFilter nameFilter = new FilePickerNameFilter(this);
    
    private AdapterView.OnItemClickListener itemClickListener = new FilePickerItemClickListener(
            this);
    
    private View.OnClickListener saveClickListener = new FilePickerOkClickListener(
            this);
    
    private View.OnClickListener closeClickListener = new FilePickerCancelClickListener(
            this);
    
    AlertDialog dialog;
    
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so each registration has a
     * matching removal.
     */
    private FilePickerCancelReceiver receiver;
    
    /**
     * 切换目录
     */
    void showDirectory(File path, boolean isForward)
    {
        // Null, missing or non-directory paths are ignored without touching the list, the path
        // label or history.
        if (path == null || !path.exists() || !path.isDirectory())
        {
            return;
        }
        adapter.navigateTo(path);
        pathView.setText(path.getAbsolutePath());
        // Only forward moves push. onKeyDown passes false when it returns to the directory already
        // on top, so going back does not push that directory a second time.
        if (isForward)
        {
            history.push(path);
        }
    }
    
    @Override
    public void initData()
    {
        pathView = (TextView)findViewById(R.id.path);
        fileList = (ListView)findViewById(R.id.files);
        closeButton = (ImageButton)findViewById(R.id.close);
        saveRow = findViewById(R.id.save_row);
        fileNameInput = (EditText)findViewById(R.id.filename);
        saveButton = (Button)findViewById(R.id.save);
        
    }
    
    @Override
    public void refreshAll()
    {
        // Clears and rebuilds the options menu so its items match the current state; this is
        // skipped when no menu has been created yet.
        Menu menu = getOptionsMenu();
        if (menu != null)
        {
            menu.clear();
            onCreateOptionsMenu(menu);
        }
        // With no signed-in account the title is the app name; otherwise it is the label resource
        // formatted with the account name.
        if (appState.networkState == Account.EMPTY)
        {
            setTitle(R.string.app_name);
        }
        else
        {
            setTitle(getString(R.string.label,
                    StringUtils.formatName(appState.networkState.name)));
        }
    }
    
    @Override
    public void loadContent(Bundle bundle)
    {
        
    }
    
    @Override
    public void initViews()
    {
        // Relies on initData having looked up these views; without that, these fields would still
        // be null.
        fileList.setOnItemClickListener(itemClickListener);
        closeButton.setOnClickListener(closeClickListener);
        saveButton.setOnClickListener(saveClickListener);
    }
    
    @Override
    public void initListeners()
    {
        // The adapter is created only once, so a repeated call keeps the existing adapter and its
        // list binding.
        if (adapter == null)
        {
            adapter = new FilePickerAdapter(this);
            fileList.setAdapter(adapter);
            
        }
        // A non-empty "Path" extra takes precedence over "FileName"; a null or empty value falls
        // through to the last branch.
        String filePath = getIntent().getStringExtra("Path");
        
        if (filePath != null && filePath.length() > 0)
        {
            // For an absolute path, the code climbs from it to the deepest existing directory and
            // collects the missing components as the suggested file name.
            if (filePath.charAt(0) == File.separatorChar)
            {
                File path = new File(filePath);
                StringBuilder searchName = new StringBuilder();
                while (true)
                {
                    // Example: for "/sdcard/docs/a.txt" where /sdcard/docs exists, a.txt is
                    // missing, so searchName becomes "a.txt" and path becomes /sdcard/docs, which
                    // exists and ends the loop. Each further missing level is appended after a
                    // '/', in order from the deepest upward.
                    if ((!path.exists() || !path.isDirectory()))
                    {
                        if (searchName.length() > 0)
                        {
                            searchName.append('/' + path.getName());
                        }
                        else
                        {
                            searchName.append(path.getName());
                        }
                        path = path.getParentFile();
                        // 如果文件没有上级文件夹则停止查找
                        if (path.getParentFile() == null)
                        {
                            break;
                        }
                    }
                    else
                    {
                        break;
                    }
                }
                fileNameInput.setText(searchName);
                // The directory reached is shown and becomes the first history entry.
                showDirectory(path, true);
            }
            else
            {
                // A relative value is treated as a bare file name. Browsing then starts at
                // external storage when it is mounted, otherwise at the root.
                fileNameInput.setText(filePath);
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED))
                {
                    showDirectory(Environment.getExternalStorageDirectory(),
                            true);
                }
                else
                {
                    showDirectory(new File("/"), true);
                }
            }
        }
        else
        {
            // Without a Path extra, the FileName extra pre-fills the name, and the same
            // storage-or-root choice picks the start directory.
            fileNameInput.setText(getIntent().getStringExtra("FileName"));
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED))
            {
                showDirectory(Environment.getExternalStorageDirectory(), true);
            }
            else
            {
                showDirectory(new File("/"), true);
            }
        }
    }
    
    public void registerCancelReceiver()
    {
        receiver = new FilePickerCancelReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorrorel.android.msg.file.cancel");
        registerReceiver(receiver, filter);
    }
    
    @Override
    public Bundle getStateBundle()
    {
        return null;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initWithLayout(savedInstanceState, R.layout.filepicker);
        // Registered after the layout is initialised; onDestroy unregisters this same receiver.
        registerCancelReceiver();
    }
    
    @Override
    public void onDestroy()
    {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean r = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back with an empty history simply finishes.
            if (history.isEmpty())
            {
                finish();
            }
            else
            {
                File path = null;
                // Drops the current directory. If it was the only one, back closes the picker;
                // otherwise the one beneath is shown without a push. Example: history [/sdcard,
                // /sdcard/Download] pops Download and shows /sdcard, leaving [/sdcard]; the next
                // back finishes.
                history.pop();
                if (history.isEmpty())
                {
                    finish();
                }
                else
                {
                    path = history.peek();
                    showDirectory(path, false);
                }
            }
            // Back is always consumed here, so the superclass never sees it.
            r = true;
        }
        else
        {
            r = super.onKeyDown(keyCode, event);
        }
        
        return r;
    }
}
