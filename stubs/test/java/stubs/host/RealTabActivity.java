// Host setting, not a stand-in: Robolectric's own TabActivity shadow hands out a detached TabHost; this empty shadow
// replaces it so that TabActivity runs as on a device, with the TabHost of its layout.
package stubs.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

@Implements(TabActivity.class)
public class RealTabActivity extends RealActivityGroup {
}
