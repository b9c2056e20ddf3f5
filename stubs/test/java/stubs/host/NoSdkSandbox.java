// Host setting, not a stand-in: the embedded tab pages start through LocalActivityManager, whose launch asks whether
// the intent is for Android's SDK sandbox; Robolectric's package manager cannot answer that, and this host has none.
package stubs.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class NoSdkSandbox {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always false for any intent; Android's answer depends on the intent.
		return false;
	}
}
