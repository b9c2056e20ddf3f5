// Stand-in for the conference natives of ConferenceActivity (libiOffice): who last joined or left the room and the
// room's members, from the rooms FakeServer keeps. The media natives (init, Set*, sendData, release) stay defaults.
package stubs.engine;

import com.dorrorel.android.ConferenceActivity;
import com.dorrorel.android.util.ConferenceUserInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call rebuilds the member list from the FakeServer room of the account logged in, giving an
 * empty array when there is none.
 */
@Implements(ConferenceActivity.class)
public class ShadowConferenceActivity extends ShadowActivity {

	@Implementation
	protected String[] IofficeGetChangerInfo() {
		return ShadowInteractionService.changer;
	}

	/** The room's members other than its chairman, in joining order; userStatus 1 for one who has the floor. */
	@Implementation
	protected ConferenceUserInfo[] IofficeGetConferenceInfo() {
		FakeServer.Room room = ShadowInteractionService.myRoom();
		List<ConferenceUserInfo> users = new ArrayList<ConferenceUserInfo>();
		if (room != null) {
			for (String number : room.members) {
				if (!number.equals(room.chairman)) {
					ConferenceUserInfo user = new ConferenceUserInfo();
					user.tv2telNum = number;
					FakeServer.Account account = FakeServer.find(number);
					user.userName = account == null ? "" : account.name;
					user.userStatus = room.speakers.contains(number) ? 1 : 0;
					users.add(user);
				}
			}
		}
		return users.toArray(new ConferenceUserInfo[users.size()]);
	}
}
