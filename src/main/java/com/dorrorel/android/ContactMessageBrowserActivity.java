package com.dorrorel.android;

/**
 * The conversation list as a screen of its own (login target 5, SimpleFunctionActivity's message
 * item outside SimpleMainActivity): the same screen as the Message tab, SimpleMessageActivity.
 */
public class ContactMessageBrowserActivity extends SimpleMessageActivity {
}
