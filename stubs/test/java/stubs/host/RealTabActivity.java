// Host setting, not a stand-in: Robolectric's own TabActivity shadow hands out a detached TabHost; this empty shadow
// replaces it so that TabActivity runs as on a device, with the TabHost of its layout.
package stubs.host;

import android.app.Activity;
import android.app.TabActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {

	@RealObject
	TabActivity realTabActivity;

	/** As on a device: the page the activity manager has resumed (Robolectric's group shadow answers null). */
	@Implementation
	@Override
	protected Activity getCurrentActivity() {
		return realTabActivity.getLocalActivityManager().getCurrentActivity();
	}
}
