package com.pelrovan.bio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import imperium.database.adapters.IDBExpress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static List<String> dialogTitles() {
		List<String> titles = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			titles.add(((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
		return titles;
	}

	@Test
	public void firstStartCopiesDatabasesAndShowsDialogsDrawerAndHome() {
		MainActivity activity = start();
		assertTrue(activity.getDatabasePath("imperium").exists());
		assertEquals(Express.defaultUserName, IDBExpress.getUserName(activity));
		new DBAdapter(activity).open().getAll().close();
		assertEquals(Arrays.asList("راهنما", Express.defaultUserName, "لطفا نام کاربری خود را وارد کنید", "خوش آمدید"),
				dialogTitles());
		ListView drawer = activity.findViewById(R.id.list_slidermenu);
		assertEquals(8, drawer.getAdapter().getCount());
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentHome);
	}
}
