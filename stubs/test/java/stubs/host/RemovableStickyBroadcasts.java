// Host setting, not a stand-in: Robolectric keeps a sticky broadcast for good, as its ContextImpl shadow does not
// implement removeStickyBroadcast; this one removes it as Android does, so a receiver registered later no longer gets it.
package stubs.host;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class RemovableStickyBroadcasts extends ShadowContextImpl {

	@Implementation
	protected void removeStickyBroadcast(final Intent intent) {
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		ShadowInstrumentation shadow = Shadow.extract(instrumentation);
		final Map<String, Intent> sticky = ReflectionHelpers.getField(shadow, "stickyIntents");
		// Robolectric hands a new receiver the sticky broadcasts inside registerReceiver, while it walks this map (Android
		// posts them): one removed there goes once the walk is over, unless it was sent anew meanwhile.
		for (StackTraceElement caller : new Throwable().getStackTrace()) {
			if (caller.getMethodName().equals("processStickyIntents")) {
				new Handler(Looper.getMainLooper()).post(() -> sticky.remove(intent.getAction(), intent));
				return;
			}
		}
		synchronized (sticky) {
			// This drops whatever sticky intent is kept under the action, while Android drops only
			// one that filterEquals the given intent (same action, data, type, class and
			// categories).
			sticky.remove(intent.getAction());
		}
	}
}
