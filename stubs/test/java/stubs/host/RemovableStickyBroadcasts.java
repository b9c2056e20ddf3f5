// Host setting, not a stand-in: Robolectric keeps a sticky broadcast for good, as its ContextImpl shadow does not
// implement removeStickyBroadcast; this one removes it as Android does, so a receiver registered later no longer gets it.
package stubs.host;

import android.app.Instrumentation;
import android.content.Intent;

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
	protected void removeStickyBroadcast(Intent intent) {
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		ShadowInstrumentation shadow = Shadow.extract(instrumentation);
		Map<String, Intent> sticky = ReflectionHelpers.getField(shadow, "stickyIntents");
		synchronized (sticky) {
			sticky.remove(intent.getAction());
		}
	}
}
