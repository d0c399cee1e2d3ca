/*
 * Robolectric tests for the three buttons on the settings screen: the user name dialog, the vox
 * button and the usage-data toggle. Each test reaches settings through drawer position 2. It then
 * checks the value IDBExpress stores and what the user sees, and in two of the tests also what a
 * later launch does with that value.
 */
package com.pelrovan.bio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;

import imperium.database.adapters.IDBExpress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** MainActivity on its settings screen, reached through the drawer. */
	static MainActivity settings() {
		MainActivity activity = MainActivityTest.start();
		MainActivityTest.choose(activity, 2);
		return activity;
	}

	static void enterName(MainActivity activity, String name) {
		activity.findViewById(R.id.btnSettingUsername).performClick();
		// The name dialog is taken as the latest dialog shown, so no other dialog may open between
		// the click and this line.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etUserName)).setText(name);
		// button2 confirms, and the dialog closes whether or not the name was empty.
		dialog.findViewById(R.id.button2).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void userNameIsSavedUnlessEmptyAndGreetsOnTheNextLaunch() {
		MainActivity activity = settings();
		// An empty name is not stored, so the default name remains.
		enterName(activity, "");
		assertEquals(Express.defaultUserName, IDBExpress.getUserName(activity));
		enterName(activity, "مریم");
		assertEquals("مریم", IDBExpress.getUserName(activity));
		// A fresh launch loads the stored name into its username field.
		assertEquals("مریم", MainActivityTest.start().username);
	}

	@Test
	public void voxButtonSetsTheAlarmAndMarksVoxActive() {
		MainActivity activity = settings();
		activity.findViewById(R.id.btnSettingActivateVox).performClick();
		// The alarm repeats every Express.vTime seconds, which is stored as milliseconds.
		assertEquals(Express.vTime * 1000L, MainActivityTest.voxAlarm().interval);
		assertTrue(IDBExpress.isVoxActive(activity));
		assertEquals("سیستم پیام گیر ایمپریوم فعال شد.", MainActivityTest.toastText());
		assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void usageDataButtonTogglesTheSettingAndTheAnalyticsSession() {
		MainActivity activity = settings();
		Button data = activity.findViewById(R.id.btnSettingSendData);
		assertEquals("غیر فعال کردن ارسال اطلاعات کاربرد", data.getText().toString());
		data.performClick();
		// The setting is stored as 1 or 0, and the button label then offers the opposite action.
		assertEquals(0, IDBExpress.getSendUserData(activity));
		assertEquals("فعال کردن ارسال اطلاعات کاربرد", data.getText().toString());
		assertEquals("غیر فعال شد!", MainActivityTest.toastText());
		// Log entries from earlier launches are cleared first, so the check sees only the next
		// launch.
		ShadowLog.clear();
		MainActivityTest.start();
		assertFalse(MainActivityTest.analyticsStarted());

		// A second click turns sending back on, and the launch after it starts the analytics
		// session again.
		data.performClick();
		assertEquals(1, IDBExpress.getSendUserData(activity));
		assertEquals("غیر فعال کردن ارسال اطلاعات کاربرد", data.getText().toString());
		MainActivityTest.start();
		assertTrue(MainActivityTest.analyticsStarted());
	}
}
