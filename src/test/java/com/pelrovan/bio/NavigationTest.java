/*
 * Robolectric tests for MainActivity's drawer, the fragments its entries put in frame_container,
 * the mail and share choosers, and what the back key does on each screen. The static helpers read
 * the shown fragment and the drawer state, run the drawer's slide to its end, and unwrap the
 * intent inside a chooser. As these tests record them, drawer positions passed to
 * MainActivityTest.choose lead to settings (2), contact (4), home (1), share (5) and the imperium
 * page (7).
 */
package com.pelrovan.bio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import imperium.database.adapters.IDBAdapter;
import imperium.database.adapters.IDBExpress;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/**
	 * frame_container is the one slot the drawer's choices replace, so whatever fragment it holds
	 * is the screen being shown.
	 */
	static Fragment shown(MainActivity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	static boolean drawerOpen(MainActivity activity) {
		return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(activity.findViewById(R.id.list_slidermenu));
	}

	/** Lets the drawer's slide finish: Robolectric draws no frames, so each frame's computeScroll is called here. */
	static void settle(MainActivity activity) {
		DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
		// Sixty 16 ms frames give about one second of clock time for the drawer's animation to
		// end. In each frame, idleFor advances the clock and computeScroll moves the drawer one
		// step.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			layout.computeScroll();
		}
	}

	static void closeDrawer(MainActivity activity) {
		((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(activity.findViewById(R.id.list_slidermenu));
		// closeDrawer only starts the slide; without settle, drawerOpen would still report true.
		settle(activity);
	}

	/** The intent inside the chooser that the activity started last. */
	static Intent chosen(MainActivity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Mail and share both go through a chooser, so the wrapper is checked first and the real
		// intent is taken from EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void drawerShowsHeadersAndItemsAndEachChoiceOpensItsScreen() {
		MainActivity activity = MainActivityTest.start();
		ListView drawer = activity.findViewById(R.id.list_slidermenu);
		// Rows are built straight from the adapter. Position 3 is a header, so item_layout is
		// GONE; position 4 is an item, so catagory is GONE. These are the two branches of
		// NavDrawerListAdapter.getView.
		View header = drawer.getAdapter().getView(3, null, drawer);
		assertEquals(View.GONE, header.findViewById(R.id.item_layout).getVisibility());
		View item = drawer.getAdapter().getView(4, null, drawer);
		assertEquals(View.GONE, item.findViewById(R.id.catagory).getVisibility());
		// The drawer is open right after launch.
		assertTrue(drawerOpen(activity));

		MainActivityTest.choose(activity, 2);
		assertTrue(shown(activity) instanceof FragmentSetting);
		// Choosing an entry swaps the fragment at once, but the drawer only reads as closed after
		// settle.
		settle(activity);
		assertFalse(drawerOpen(activity));
		MainActivityTest.choose(activity, 4);
		assertTrue(shown(activity) instanceof FragmentContact);
		MainActivityTest.choose(activity, 1);
		assertTrue(shown(activity) instanceof FragmentHome);
		MainActivityTest.choose(activity, 2);
		activity.showHomeFragment();
		// The looper is idled before the check, so a fragment switch that was posted to it has
		// also run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(activity) instanceof FragmentHome);
	}

	@Test
	public void contactMailsTheTypedTextAndResetsTheField() {
		MainActivity activity = MainActivityTest.start();
		MainActivityTest.choose(activity, 4);
		EditText mail = activity.findViewById(R.id.etMail);
		mail.setText("سلام");
		// The typed text goes out as EXTRA_TEXT, with the app name as the subject. Afterwards the
		// field holds a single space rather than being empty.
		activity.findViewById(R.id.btnSendMail).performClick();
		Intent email = chosen(activity);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:contact@mail.example", email.getDataString());
		assertEquals(activity.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("سلام", email.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(" ", mail.getText().toString());
	}

	@Test
	public void suggestToFriendsSharesTheSuggestionText() {
		MainActivity activity = MainActivityTest.start();
		MainActivityTest.choose(activity, 5);
		Intent share = chosen(activity);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The shared text joins three strings with newlines: the suggestion text, the app name and
		// the suggestion link.
		assertEquals(activity.getString(R.string.app_sug_text) + "\n" + activity.getString(R.string.app_name) + "\n"
				+ activity.getString(R.string.app_sug_link), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void imperiumPageShowsTitleAndHistory() {
		MainActivity activity = MainActivityTest.start();
		MainActivityTest.choose(activity, 7);
		assertTrue(shown(activity) instanceof FragmentImperium);
		assertEquals(activity.getString(R.string.app_imperium), ContentTest.text(activity, R.id.tvImperium));
		assertEquals(activity.getString(R.string.imperium_history), ContentTest.text(activity, R.id.tvImperium_history));
	}

	@Test
	public void backOnHomeCountsARunAndAsksForAVote() {
		MainActivity activity = MainActivityTest.start();
		// Back counts a run only on the home screen with the drawer closed, so the drawer is
		// closed first.
		closeDrawer(activity);
		activity.onBackPressed();
		// After one back press the stored run count is 1. That is below Express.askTimes, so the
		// vote dialog appears.
		assertEquals(1, IDBExpress.getTimesRun(activity));
		Dialog vote = ShadowDialog.getLatestDialog();
		assertTrue(ContentTest.text(vote.findViewById(R.id.dialogtext)).endsWith(activity.getString(R.string.app_asktovote)));
		// button3 opens the store page for this package. btnSend then closes the dialog and sends
		// the user to the home screen instead of finishing the activity.
		vote.findViewById(R.id.button3).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.intent.action.EDIT", store.getAction());
		assertEquals("bazaar://details?id=com.pelrovan.bio", store.getDataString());
		vote.findViewById(R.id.btnSend).performClick();
		assertFalse(vote.isShowing());
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backLeavesOnceTheCountReachesAskTimes() {
		MainActivity first = MainActivityTest.start();
		IDBAdapter db = new IDBAdapter(first).open();
		// The count is set to askTimes before a second launch, so the next back press shows no
		// dialog and finishes the activity.
		db.updateTimesRun(Express.askTimes);
		db.close();
		MainActivity activity = MainActivityTest.start();
		closeDrawer(activity);
		// Dialogs left over from the earlier launch are cleared, so assertNull sees only what this
		// back press shows.
		ShadowDialog.reset();
		activity.onBackPressed();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backElsewhereOrWithTheDrawerOpenOpensTheDrawer() {
		MainActivity activity = MainActivityTest.start();
		ShadowDialog.reset();
		// The first back press happens with the drawer open, and the second on the settings screen
		// with the drawer closed. Neither one counts a run or shows a dialog, and the drawer ends
		// up open.
		activity.onBackPressed();
		MainActivityTest.choose(activity, 2);
		closeDrawer(activity);
		activity.onBackPressed();
		settle(activity);
		assertTrue(drawerOpen(activity));
		assertEquals(0, IDBExpress.getTimesRun(activity));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(activity.isFinishing());
	}
}
