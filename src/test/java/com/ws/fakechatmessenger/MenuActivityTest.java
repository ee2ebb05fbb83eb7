/*
 * Launches the app through its manifest launcher intent and checks that the menu lists seven
 * messengers in a fixed order with matching icons and requests one banner ad. ChatActivityTest
 * reuses launch() and log() and relies on this row order.
 */
package com.ws.fakechatmessenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/** Starts the app as its launcher does. */
	static ActivityController<MenuActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early if the launcher entry points anywhere but MenuActivity.
		assertEquals(MenuActivity.class.getName(), start.getComponent().getClassName());
		return Robolectric.buildActivity(MenuActivity.class, start).setup();
	}

	static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		// Messages come back in the order they were logged, which the tracker start and stop test
		// depends on.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launchShowsTheSevenMessengersWithTheirIconsAndRequestsTheBanner() {
		MenuActivity menu = launch().get();
		ListView list = menu.findViewById(R.id.list);
		ListAdapter adapter = list.getAdapter();
		// Index i here is the row number ChatActivityTest passes to open().
		String[] names = { "Line", "Facebook", "Blackberry", "Kakao Talk", "WhatsApp", "Viber", "Skype" };
		int[] icons = { R.drawable.icon_line, R.drawable.icon_facebook, R.drawable.icon_blackberry,
				R.drawable.icon_kakaotalk, R.drawable.icon_whatsapp, R.drawable.icon_viber, R.drawable.icon_skype };
		assertEquals(names.length, adapter.getCount());
		for (int i = 0; i < names.length; i++) {
			// Passing null offers the adapter no old row to recycle.
			View row = adapter.getView(i, null, list);
			String label = ((TextView) row.findViewById(R.id.label)).getText().toString();
			System.out.println("menu row " + i + ": " + label);
			assertEquals(names[i], label);
			ImageView image = row.findViewById(R.id.image);
			assertEquals(icons[i], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		// Exactly one AdView log line means the banner's ad was requested once during launch.
		assertEquals(1, log("AdView").size());
	}
}
