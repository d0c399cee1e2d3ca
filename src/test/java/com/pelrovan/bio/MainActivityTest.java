package com.pelrovan.bio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import imperium.database.adapters.IDBAdapter;
import imperium.database.adapters.IDBExpress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Dialogs and the first fragment are posted to the main looper, so it is drained before
		// anyone looks.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** A tap on the drawer row at the given position. */
	static void choose(MainActivity activity, int position) {
		((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(null, position, position);
		// The click's fragment change is posted, so the looper is drained again.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> dialogTitles() {
		List<String> titles = new ArrayList<String>();
		// Titles come back in the order the dialogs were shown, and every shown dialog must have a
		// titleText view.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			titles.add(((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
		return titles;
	}

	/** The text of the latest IToast. */
	static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		// The toast is the app's own view with textToShow; with no toast yet this gives null.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textToShow)).getText().toString();
	}

	/** The VoxService alarm, or null when none is set. */
	static ScheduledAlarm voxAlarm() {
		Context app = RuntimeEnvironment.getApplication();
		// peekNextScheduledAlarm leaves the alarm in place, and the tests expect the VoxService
		// alarm to be the only one.
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
	}

	static boolean analyticsStarted() {
		// The stub FlurryAgent only logs, so a started session is seen as this log line.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			if (item.msg.startsWith("session started")) return true;
		return false;
	}

	@Test
	public void firstStartCopiesDatabasesAndShowsDialogsDrawerAndHome() {
		MainActivity activity = start();
		assertTrue(activity.getDatabasePath("imperium").exists());
		assertEquals(Express.defaultUserName, IDBExpress.getUserName(activity));
		assertEquals(12, new DBAdapter(activity).open().getAll().getCount());
		// On first start four dialogs show in this order: guide, name, name prompt, welcome.
		assertEquals(Arrays.asList("راهنما", Express.defaultUserName, "لطفا نام کاربری خود را وارد کنید", "خوش آمدید"),
				dialogTitles());
		ListView drawer = activity.findViewById(R.id.list_slidermenu);
		assertEquals(8, drawer.getAdapter().getCount());
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentHome);
	}

	@Test
	public void firstRunDialogsCloseWithTheirButtonsAndVoxYesSetsTheAlarm() {
		start();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// The third dialog, the name prompt, cannot be dismissed by cancelling.
		assertFalse(shadowOf(dialogs.get(2)).isCancelable());
		dialogs.get(0).findViewById(R.id.button2).performClick();
		dialogs.get(3).findViewById(R.id.button2).performClick();
		assertFalse(dialogs.get(0).isShowing() || dialogs.get(3).isShowing());
		dialogs.get(1).findViewById(R.id.button3).performClick();
		assertFalse(dialogs.get(1).isShowing());
		// vTime is in seconds and the interval in milliseconds; for example vTime 60 gives 60000.
		assertEquals(Express.vTime * 1000L, voxAlarm().interval);
		assertTrue(IDBExpress.isVoxActive(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void laterLaunchesShowUnreadAskForVoxUntilOnAndSetTheAlarmAgain() {
		MainActivity first = start();
		IDBAdapter db = new IDBAdapter(first).open();
		db.updateUnread(3);
		db.close();
		// Resetting here makes only the second launch's dialogs and logs count.
		ShadowDialog.reset();
		ShadowLog.clear();
		start();
		// With unread set to 3 the launch toast carries the count, " 3 " with its spaces.
		assertTrue(toastText().contains(" 3 "));
		// A later launch shows only the vox prompt, whose title is the default user name.
		assertEquals(Arrays.asList(Express.defaultUserName), dialogTitles());
		assertTrue(analyticsStarted());
		// btnSend declines: the dialog closes and no alarm is set.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(voxAlarm());
		assertFalse(IDBExpress.isVoxActive(first));

		// The adapter was closed above, so it is opened again before the next update.
		db.open();
		db.updateVoxActive(1);
		db.close();
		ShadowDialog.reset();
		start();
		// Once vox is active no prompt appears, yet the launch still sets the alarm again.
		assertEquals(0, dialogTitles().size());
		assertEquals(Express.vTime * 1000L, voxAlarm().interval);
	}
}
