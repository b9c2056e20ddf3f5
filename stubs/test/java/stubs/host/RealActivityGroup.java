// Host setting, not a stand-in: Robolectric's own ActivityGroup shadow answers getCurrentActivity() with null; this one
// answers as a device does, with the page the group's LocalActivityManager has resumed (the settings group's OK asks it).
package stubs.host;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivityGroup {

	@RealObject
	ActivityGroup realActivityGroup;

	@Implementation
	@Override
	protected Activity getCurrentActivity() {
		return realActivityGroup.getLocalActivityManager().getCurrentActivity();
	}
}
