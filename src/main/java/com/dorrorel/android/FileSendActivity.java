/*
 * Collects a recipient (an optional country plus a number) and a file path for sending.
 * initListeners fills the fields once from the intent's "Number" extra, and onActivityResult
 * writes in values returned by picker screens. getStateBundle and loadContent save and restore the
 * three inputs under the keys Country, Number and Path. Button and tag clicks are all handled by
 * listener objects built with this activity.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrorel.android.util.BaseActivity;

public class FileSendActivity extends BaseActivity
{
    
    /** 国家名称输入框 */
    EditText countryInput;
    
    /** 收方号码输入框 */
    EditText numberInput;
    
    /** 文件路径输入框 */
    EditText fileInput;
    
    private ImageButton contactButton;
    
    private ImageButton fileButton;
    
    private Button sendButton;
    
    private Button backButton;
    
    /**
     * Makes initListeners apply the intent's number only on its first call, so later calls do not
     * overwrite what the user typed or what was restored.
     */
    private boolean firstLoad = true;
    
    /**
     * Whether the country input is shown; set from the format of the intent's number.
     */
    boolean countryVisible;
    
    TextView accountTag;
    
    private View.OnClickListener accountClickListener = new FileSendCountryPickClickListener(
            this);
    
    private View.OnClickListener contactClickListener = new FileSendContactClickListener(
            this);
    
    private View.OnClickListener fileClickListener = new FileSendFilePickClickListener(
            this);
    
    private View.OnClickListener sendClickListener = new FileSendSendListener(this);
    
    private View.OnClickListener backClickListener = new FileSendCancelListener(this);
    
    @Override
    public void initData()
    {
        accountTag = (TextView)findViewById(R.id.TextViewAccountTag);
        countryInput = (EditText)findViewById(R.id.EditTextCountry);
        numberInput = (EditText)findViewById(R.id.EditTextVsir);
        fileInput = (EditText)findViewById(R.id.EditTextFile);
        contactButton = (ImageButton)findViewById(R.id.ImageButtonContact);
        fileButton = (ImageButton)findViewById(R.id.ImageButtonFile);
        sendButton = (Button)findViewById(R.id.ButtonSend);
        backButton = (Button)findViewById(R.id.ButtonBack);
    }
    
    @Override
    public void loadContent(Bundle save)
    {
        // Null on a fresh start, in which case the inputs stay as laid out. The keys match those
        // written by getStateBundle.
        if (save != null)
        {
            countryInput.setText(save.getString("Country"));
            numberInput.setText(save.getString("Number"));
            fileInput.setText(save.getString("Path"));
            // Visibility follows the current value of countryVisible, since the bundle carries
            // only the three texts.
            if (countryVisible)
            {
                countryInput.setVisibility(View.VISIBLE);
            }
            else
            {
                countryInput.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void initViews()
    {
        contactButton.setOnClickListener(contactClickListener);
        fileButton.setOnClickListener(fileClickListener);
        sendButton.setOnClickListener(sendClickListener);
        backButton.setOnClickListener(backClickListener);
        accountTag.setOnClickListener(accountClickListener);
    }
    
    @Override
    public void initListeners()
    {
        if (firstLoad)
        {
            firstLoad = false;
            String phoneNum = getIntent().getStringExtra("Number");
            
            if (phoneNum != null)
            {
                // Limit -1 keeps trailing empty parts. "86|12345" gives ["86","12345"], which
                // shows the country field with 86 and the number 12345. "12345" gives one part,
                // which hides the field and uses the whole value as the number.
                String[] temp = phoneNum.split("\\|", -1);
                if (temp.length >= 2)
                {
                    countryInput.setVisibility(View.VISIBLE);
                    
                    countryInput.setText(temp[0]);
                    numberInput.setText(temp[1]);
                    
                    countryVisible = true;
                    
                }
                else
                {
                    countryInput.setVisibility(View.GONE);
                    countryVisible = false;
                    
                    numberInput.setText(phoneNum);
                }
                
            }
        }
        
    }
    
    @Override
    public Bundle getStateBundle()
    {
        // Reads the current texts; loadContent restores them under these same keys.
        Bundle bundle = new Bundle();
        bundle.putString("Country", countryInput.getText().toString());
        bundle.putString("Number", numberInput.getText().toString());
        bundle.putString("Path", fileInput.getText().toString());
        return bundle;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 carries a file path under "Path", and code 2 carries a
        // number under "Number". Cancelled results and null data leave the inputs unchanged.
        if (requestCode == 1)
        {
            if (resultCode == RESULT_OK)
            {
                if (data != null)
                {
                    String filePath = data.getStringExtra("Path");
                    fileInput.setText(filePath);
                }
            }
        }
        else if (requestCode == 2)
        {
            if (resultCode == RESULT_OK)
            {
                if (data != null)
                {
                    String vsir = data.getStringExtra("Number");
                    
                    numberInput.setText(vsir);
                }
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initWithLayout(savedInstanceState, R.layout.file_send);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
}
