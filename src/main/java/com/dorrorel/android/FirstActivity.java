/*
 * Entry screen with login and register buttons and a clickable feedback text, each handled by an
 * object built with this activity. It sets appState.firstShown on creation, and on destruction it
 * stops InteractionService unless stopServiceFlag holds something other than 0.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.util.BaseActivity;

public class FirstActivity extends BaseActivity
{
    
    private ImageView logoView;
    
    private View contentView;
    
    private Button loginButton;
    
    private Button registerButton;
    
    private TextView feedbackText;
    
    /**
     * 0 means onDestroy stops InteractionService; any other value leaves the service running.
     */
    int stopServiceFlag = 0;
    
    private Handler handler = new Handler();
    
    private View.OnClickListener loginClickListener = new FirstLoginClickListener(
            this);
    
    private View.OnClickListener registerClickListener = new FirstRegisterClickListener(
            this);
    
    @Override
    public void initData()
    {
        logoView = (ImageView)findViewById(R.id.ImageViewLogo);
        contentView = findViewById(R.id.content);
        loginButton = (Button)findViewById(R.id.ButtonLogin);
        registerButton = (Button)findViewById(R.id.ButtonRegister);
        feedbackText = (TextView)findViewById(R.id.ButtonFeedback);
    }
    
    @Override
    public void loadContent(Bundle save)
    {
    }
    
    @Override
    public void initViews()
    {
        loginButton.setOnClickListener(loginClickListener);
        registerButton.setOnClickListener(registerClickListener);
    }
    
    @Override
    public void initListeners()
    {
        CharSequence text = feedbackText.getText();
        SpannableString ss = new SpannableString(text);
        // One span covers the whole feedback text, from index 0 to its length, so a tap anywhere
        // on it reaches FirstFeedbackSpan.
        ss.setSpan(new FirstFeedbackSpan(this), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedbackText.setText(ss);
        // LinkMovementMethod is what delivers taps to clickable spans; without it the span would
        // not respond.
        feedbackText.setMovementMethod(LinkMovementMethod.getInstance());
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
        initWithLayout(savedInstanceState, R.layout.first);
        // Set only after the layout has been initialised.
        appState.firstShown = true;
        
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (stopServiceFlag == 0)
        {
            stopService(new Intent(appState, InteractionService.class));
        }
    }
    
}
