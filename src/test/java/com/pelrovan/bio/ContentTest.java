/*
 * Robolectric tests that go from the home screen's buttons into the content lists, and from there
 * to the screens a row opens, checking the texts each screen shows. Robolectric records started
 * activities without launching them, so follow rebuilds and runs the last one started. list, tap
 * and open chain follow so that a test reaches a screen by button id and row position. The last
 * test writes the preferences directly, to show what the screens do with a selected id that
 * matches no row.
 */
package com.pelrovan.bio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	/** Starts the activity that the given one started last, as the system would. */
	static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Rebuilding the class from the component's name lets follow run any screen without the
		// test naming it; asSubclass fails at once if the intent targets something other than an
		// Activity.
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, so its views are filled
		// before a test reads them.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The list that a home-screen button opens. */
	static ListView list(int button) throws Exception {
		MainActivity main = MainActivityTest.start();
		main.findViewById(button).performClick();
		// The button started the list screen, which must have a view with the id listA.
		return follow(main).findViewById(R.id.listA);
	}

	/** The screen that a tap on the list at the given position opens. */
	static Activity tap(ListView list, int position) throws Exception {
		// A null view, with the position also used as the id, is enough to fire the list's click
		// listener. That listener starts the next screen, and follow then reads the start from the
		// activity that hosts the list.
		list.performItemClick(null, position, position);
		return follow((Activity) list.getContext());
	}

	static Activity open(int button, int position) throws Exception {
		return tap(list(button), position);
	}

	static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void identityCardShowsTheChosenRowAndOpensBiographyAndHadith() throws Exception {
		ListView list = list(R.id.button1);
		assertEquals(12, list.getAdapter().getCount());
		// Row 7 of the twelve is opened, and the name, father and burial fields must hold that
		// row's values.
		Activity charac = tap(list, 7);
		assertTrue(charac instanceof charac);
		assertEquals("حضرت امام رضا (ع)", text(charac, R.id.txtName1));
		assertEquals("نام پدر: امام موسی کاظم (ع)", text(charac, R.id.tvFather));
		assertEquals("محل دفن: مشهد", text(charac, R.id.tvBurrial));
		// follow is called right after each click, so it reads the intent that this click started:
		// button1 leads to the biography screen and button2 to the hadith screen, both for the
		// same row.
		charac.findViewById(R.id.button1).performClick();
		assertEquals("حضرت امام رضا (ع)", text(follow(charac), R.id.tvHadTitle));
		charac.findViewById(R.id.button2).performClick();
		assertEquals("دوست هر کس خرد اوست و دشمن او نادانی اوست.", text(follow(charac), R.id.tvHadith));
	}

	@Test
	public void biographyShowsTheRowAndZooms() throws Exception {
		Activity bio = open(R.id.button2, 2);
		assertEquals("حضرت امام حسین (ع)", text(bio, R.id.tvHadTitle));
		assertTrue(text(bio, R.id.tvHadith).startsWith("امام حسین (ع) از بیعت با یزید"));
		TextView matn = bio.findViewById(R.id.tvHadith);
		// In this test the number in the toast and getTextSize differ by one. Each click changes
		// the size by one: 25 after one zoom-in, then 23 after two zoom-outs.
		bio.findViewById(R.id.zoomin).performClick();
		assertEquals("اندازه: 24", ShadowToast.getTextOfLatestToast());
		assertEquals(25f, matn.getTextSize(), 0.01f);
		bio.findViewById(R.id.zoomout).performClick();
		bio.findViewById(R.id.zoomout).performClick();
		assertEquals(23f, matn.getTextSize(), 0.01f);
	}

	@Test
	public void hadithShowsTheSayingOfTheRow() throws Exception {
		Activity hadith = open(R.id.button3, 11);
		assertTrue(hadith instanceof hadith);
		assertEquals("حضرت  امام زمان (ع)", text(hadith, R.id.tvHadTitle));
		assertEquals("در رویدادهایی که پیش می‌آید، به راویان حدیث ما رجوع کنید.", text(hadith, R.id.tvHadith));
	}

	@Test
	public void sectionFourListsAndShowsTheMoreTable() throws Exception {
		ListView list = list(R.id.button4);
		assertEquals(3, list.getAdapter().getCount());
		// Section four's adapter holds plain strings, so getItem can be compared with a String.
		assertEquals("آرامگاه امامان", list.getAdapter().getItem(1));
		Activity bio = tap(list, 1);
		assertEquals("آرامگاه امامان", text(bio, R.id.tvHadTitle));
		assertTrue(text(bio, R.id.tvHadith).startsWith("آرامگاه امام علی (ع) در نجف"));
	}

	@Test
	public void aSelectedIdWithNoRowLeavesTheScreensAsLaidOut() {
		MainActivityTest.start();
		// commit writes synchronously, so the screens built next already read selected 99 and btn
		// 4. With no row for 99, each screen keeps its laid-out text: the title label stays and
		// the data fields stay empty.
		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Activity.MODE_PRIVATE).edit()
				.putInt("selected", 99).putInt("btn", 4).commit();
		Activity charac = Robolectric.buildActivity(charac.class).setup().get();
		assertEquals("شناسنامه", text(charac, R.id.textView1));
		assertEquals("", text(charac, R.id.txtName1));
		assertEquals("", text(Robolectric.buildActivity(bio.class).setup().get(), R.id.tvHadTitle));
		assertEquals("", text(Robolectric.buildActivity(hadith.class).setup().get(), R.id.tvHadith));
	}
}
