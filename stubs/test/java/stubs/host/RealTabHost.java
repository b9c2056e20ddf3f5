// Host setting, not a stand-in: Robolectric's own TabHost and TabSpec shadows keep tabs in a list without views; these
// empty shadows replace them so that TabHost runs as on a device.
package stubs.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
