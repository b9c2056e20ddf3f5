/*
 * Shows a grid of feedback categories and, from it, dialogs for writing feedback or viewing a web
 * page of earlier questions. initListeners rebuilds the item list on every call and hands it to a
 * single adapter kept across calls. showFeedbackDialog opens an editor whose OK button starts
 * disabled and is passed, with a count view, to a text watcher. OK hands the editor and the
 * category to FeedbackSendClickListener. The dialog field holds whichever dialog was shown last.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.FunctionGridAdapter;
import com.dorrorel.android.util.ActionMenuEntry;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity
{
    private GridView gridView;

    /**
     * Filled by buildItems with ActionMenuEntry objects, each pairing a label, an icon and an
     * action object.
     */
    List items;
    private FunctionGridAdapter adapter;
    private AlertDialog dialog;
    private AdapterView.OnItemClickListener itemClickListener = new FeedbackItemClickListener( this );

    // Static accessors for the private dialog helpers
    static void access$600( FeedbackActivity activity, String feedbackType )
    {
        activity.showFeedbackDialog( feedbackType );
    }

    static void access$700( FeedbackActivity activity, String paramString1, String paramString2 )
    {
        activity.sendFeedback( paramString1, paramString2 );
    }

    void showFeedbackDialog( String feedbackType )
    {
        // Inflating with a null parent leaves the view unattached until setView places it in the
        // dialog.
        View localView = LayoutInflater.from( this ).inflate( R.layout.feedback_dialog, null );

        EditText editText = (EditText)localView.findViewById( R.id.EditTextContent );
        TextView textView = (TextView)localView.findViewById( R.id.TextViewCount );

        AlertDialog.Builder localBuilder = new AlertDialog.Builder( this );
        localBuilder.setTitle( R.string.MenuFeedback );
        localBuilder.setView( localView );
        localBuilder.setPositiveButton( R.string.DialogButtonOK, new FeedbackSendClickListener( this, editText, feedbackType ) );
        localBuilder.setNegativeButton( R.string.DialogButtonCancel, new FeedbackCancelClickListener( this ) );

        dialog = localBuilder.show();

        // getButton is called only after show, because AlertDialog creates its buttons when the
        // dialog is shown and returns null before then. The button starts disabled, and the
        // watcher receives it along with the count view.
        Button localButton = dialog.getButton( DialogInterface.BUTTON_POSITIVE );
        localButton.setEnabled( false );

        editText.addTextChangedListener( new FeedbackTextWatcher( this, textView, localButton ) );

    }

    void sendFeedback( String paramString1, String paramString2 )
    {
        // A new FeedbackSender is created and started for each call, and no reference to it is
        // kept.
        new FeedbackSender( this, paramString1, paramString2 ).start();
    }

    /**
     * Shows a dialog with a web page for the current account's number. GlobalData.getInstance().account must be
     * non-null here.
     */
    final void registerStatusReceiver()
    {
        View localView = LayoutInflater.from( this ).inflate( R.layout.myquestion_dialog, null );
        WebView webView = (WebView)localView.findViewById( R.id.webview );

        webView.requestFocusFromTouch();

        WebSettings localWebSettings = webView.getSettings();
        // JavaScript is enabled for the page. Its address carries the current network number as a
        // query parameter, so networkState must be non-null here.
        localWebSettings.setJavaScriptEnabled( true );

        String str = "http://www.examplevid.example/callcenter/Record_Num.aspx?vno=" + GlobalData.getInstance().networkState.number;
        webView.loadUrl( str );
        webView.setWebViewClient( new FeedbackWebViewClient( this ) );

        AlertDialog.Builder localBuilder = new AlertDialog.Builder( this );
        localBuilder.setTitle( R.string.MenuFeedback );
        localBuilder.setView( localView );
        localBuilder.setNegativeButton( R.string.DialogButtonClose, new FeedbackMyQuestionCloseListener( this ) );

        // Only a Close button is offered, and this dialog replaces any earlier one held in the
        // dialog field.
        dialog = localBuilder.show();

    }

    @Override
    public void initData()
    {
        gridView = (GridView)findViewById( R.id.GridViewType );
    }

    @Override
    public void loadContent( Bundle paramBundle )
    {
        // intentionally empty
    }

    @Override
    public void initViews()
    {
        gridView.setOnItemClickListener( itemClickListener );
    }

    @Override
    public void initListeners()
    {
        // The adapter is created once; later calls reuse it with a freshly built list.
        if ( adapter == null )
            adapter = new FunctionGridAdapter( this );

        buildItems();
        adapter.setItems( items );
        gridView.setAdapter( adapter );
    }

    void buildItems()
    {
        items = new ArrayList();
        items.add( new ActionMenuEntry( R.string.TextViewVideoPhone, R.drawable.feedback_phone, new FeedbackVideoCallItem( this ) ) );
        items.add( new ActionMenuEntry( R.string.TextViewVideoMonitor, R.drawable.feedback_monitor, new FeedbackMobileMonitorItem( this ) ) );
        items.add( new ActionMenuEntry( R.string.TextViewConference, R.drawable.feedback_office, new FeedbackMobileMeetingItem( this ) ) );
        items.add( new ActionMenuEntry( R.string.TextViewVideoMulticast, R.drawable.feedback_multicast, new FeedbackGroupMonitorItem( this ) ) );
        items.add( new ActionMenuEntry( R.string.ButtonMessage, R.drawable.feedback_message, new FeedbackTextMessageItem( this ) ) );
        items.add( new ActionMenuEntry( R.string.TextViewFeedbackConnection, R.drawable.feedback_connect, new FeedbackNetworkItem( this ) ) );
        items.add( new ActionMenuEntry( R.string.TextViewFeedbackOther, R.drawable.feedback_other, new FeedbackOtherItem( this ) ) );
        items.add( new ActionMenuEntry( R.string.TextViewFeedbackAdvice, R.drawable.feedback_advice, new FeedbackProductSuggestionItem( this ) ) );

        // Eight entries are always present. The TextViewFeedbackMyQuestion entry is added as a
        // ninth only when the launching intent's "First" extra is false or absent.
        if ( !getIntent().getBooleanExtra( "First", false ) )
            items.add( new ActionMenuEntry( R.string.TextViewFeedbackMyQuestion, R.drawable.feedback_myquestion, new FeedbackMyQuestionItem( this ) ) );

    }

    @Override
    public Bundle getStateBundle()
    {
        // Nothing is saved for recreation; the grid is filled again from buildItems in
        // initListeners.
        return null;
    }

    @Override
    public void onCreate( Bundle paramBundle )
    {
        super.onCreate( paramBundle );
        initWithLayout( paramBundle, R.layout.feedback );
    }

}
