/*
 * Switches the UI language from the main screen's options menu and checks three effects. The
 * choice is stored as the Locale property of TV2TEL.props, and the tab labels are re-rendered. The
 * open tab's page is also built again under the new locale without leaving the Function tab.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TabWidget;

import com.dorrorel.android.util.PropsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import stubs.engine.FakeServer;

/** The UI language chosen from the options menu. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

	@Test
	public void languageFromMenuReRendersTextsAndIsStored() throws Exception {
		AppRunner runner = new AppRunner();
		FakeServer.Account account = FakeServer.register("13800000002", "secret1");
		SimpleMainActivity main = (SimpleMainActivity) runner.login(account.number, "secret1");
		TabWidget tabs = main.getTabHost().getTabWidget();
		assertTrue(UserActions.texts(tabs).toString(), UserActions.texts(tabs).contains("消息"));
		// Held so the page after the switch can be compared by identity: a different view object
		// shows the page was rebuilt, not just relabelled.
		View functionPage = main.getCurrentActivity().findViewById(R.id.gridview);

		UserActions.chooseMenu(main, R.id.Menu_ja);
		runner.settle();

		// Locale is stored as language, a comma and country; with no country, as for Japanese
		// here, the value ends in the comma.
		assertEquals("ja,", PropsStore.load(main, "TV2TEL.props").getProperty("Locale"));
		assertTrue(UserActions.texts(tabs).toString(), UserActions.texts(tabs).containsAll(
				java.util.Arrays.asList("メッセージ", "連絡先", "ダイヤル", "機能")));
		// The open page is built again in the new language.
		assertEquals(new Locale("ja", ""), main.getCurrentActivity().getResources().getConfiguration().locale);
		assertNotSame(functionPage, main.getCurrentActivity().findViewById(R.id.gridview));
		assertEquals("Function", main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void otherLanguagesFromMenuShowTheirOwnTexts() throws Exception {
		AppRunner runner = new AppRunner();
		FakeServer.Account account = FakeServer.register("13800000003", "secret1");
		SimpleMainActivity main = (SimpleMainActivity) runner.login(account.number, "secret1");
		TabWidget tabs = main.getTabHost().getTabWidget();

		UserActions.chooseMenu(main, R.id.Menu_fr);
		runner.settle();

		assertEquals("fr,", PropsStore.load(main, "TV2TEL.props").getProperty("Locale"));
		assertTrue(UserActions.texts(tabs).toString(), UserActions.texts(tabs).containsAll(
				java.util.Arrays.asList("Messages", "Contacts", "Clavier", "Fonctions")));
		// The Function page built again shows its grid in French.
		View grid = main.getCurrentActivity().findViewById(R.id.gridview);
		assertTrue(UserActions.texts(grid).toString(), UserActions.texts(grid).toString().contains("Appel vidéo HD"));

		// Traditional Chinese resolves to its own region folder, not the simplified default.
		UserActions.chooseMenu(main.getCurrentActivity(), R.id.Menu_zhTW);
		runner.settle();

		// Here both parts are filled, so the stored value is zh,TW.
		assertEquals("zh,TW", PropsStore.load(main, "TV2TEL.props").getProperty("Locale"));
		assertTrue(UserActions.texts(tabs).toString(), UserActions.texts(tabs).containsAll(
				java.util.Arrays.asList("訊息", "聯絡人", "撥號", "功能")));
	}
}
