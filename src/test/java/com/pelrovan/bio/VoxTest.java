/*
 * Robolectric tests for the vox message path. VoxService downloads a JSON list, stores the new
 * messages through IDBAdapter and posts a notification; VoxReceiverAct lists the messages and
 * clears the unread count. serve runs a loopback HTTP server on a free port and points
 * Express.voxUrl at it. startService launches the service the way the alarm would, and finish
 * waits on the real clock, idling the main looper, until the service stops itself. store renders
 * the database as one string, so each test checks its whole state in one assertion.
 */
package com.pelrovan.bio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import imperium.database.adapters.IDBAdapter;
import imperium.vox.voxservice.Vox;
import imperium.vox.voxservice.VoxReceiverAct;
import imperium.vox.voxservice.VoxService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class VoxTest {

	HttpServer server;
	Context app = RuntimeEnvironment.getApplication();

	@After
	public void stop() {
		// Each serve replaces server, so a test that serves twice stops the first server itself;
		// this stops the last one.
		if (server != null) server.stop(0);
	}

	/** Serves body as the message list on loopback and points Express.voxUrl at it. */
	void serve(String body) throws IOException {
		serve(body, new CountDownLatch(0));
	}

	/** As serve(body), but each answer waits up to two seconds for answer to be counted down. */
	void serve(final String body, final CountDownLatch answer) throws IOException {
		// With port 0 the system picks a free port, and the real port is read back for voxUrl.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/messages.json", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					// With the default latch, whose count is 0, the wait returns at once. A latch
					// of 1 holds the answer until the test counts down or two seconds pass, and an
					// interrupt simply ends the wait.
					answer.await(2, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				// The length header is the UTF-8 byte count, not the character count, because the
				// messages contain non-ASCII text.
				byte[] bytes = body.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		Express.voxUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/messages.json";
	}

	static String message(int id, String to) {
		// The id is repeated in the text and the date, so each message is distinct: message(3,
		// "*") gets a text ending in 3.
		return "{\"_id\":" + id + ",\"_message\":\"پیام " + id + "\",\"_to\":\"" + to + "\",\"_date\":\"1405/09/2" + id + "\"}";
	}

	/** Starts VoxService as the alarm starts it, on a fresh install. */
	ServiceController<VoxService> startService() {
		Intent intent = new Intent(app, VoxService.class);
		intent.putExtra("packageName", app.getPackageName());
		intent.putExtra("appName", app.getString(R.string.app_name));
		return Robolectric.buildService(VoxService.class, intent).create().startCommand(0, 1);
	}

	/** Starts VoxService and waits for it. */
	ServiceController<VoxService> poll() throws InterruptedException {
		return finish(startService());
	}

	/** Gives the service's download up to five seconds to finish and stop the service. */
	ServiceController<VoxService> finish(ServiceController<VoxService> service) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds. Idling the main looper in each round
		// lets anything posted to the main thread run.
		for (int i = 0; i < 500 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return service;
	}

	/** The attributes row as "lastMessage/unread", and each stored message as "text:showable". */
	String store() {
		IDBAdapter db = new IDBAdapter(app).open();
		Cursor a = db.getAttributes();
		a.moveToFirst();
		// In the attributes row, column 1 is the last message id and column 5 is the unread count.
		// For each message, column 1 is the text and column 4 the showable flag. For example, one
		// new message to "*" gives last id 1, unread 1, then its text with showable 1.
		StringBuilder s = new StringBuilder(a.getInt(1) + "/" + a.getInt(5));
		Cursor c = db.getAllMessages();
		while (c.moveToNext())
			s.append(" ").append(c.getString(1)).append(":").append(c.getInt(4));
		db.close();
		return s.toString();
	}

	@Test
	public void serviceStoresNewMessagesCountsThemUnreadAndNotifies() throws Exception {
		MainActivityTest.start();
		serve("[" + message(1, "*") + "]");
		ServiceController<VoxService> service = poll();
		assertEquals("1/1 پیام 1:1", store());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(Express.noteID);
		assertEquals("شما 1 پیام جدید از طرف " + app.getString(R.string.app_name) + " دارید",
				note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(VoxReceiverAct.class.getName(),
				shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void theServiceStartReturnsBeforeTheDownloadEnds() throws Exception {
		MainActivityTest.start();
		CountDownLatch answer = new CountDownLatch(1);
		serve("[" + message(1, "*") + "]", answer);
		ServiceController<VoxService> service = startService();
		// The store is still empty before the latch is released, which shows that startCommand
		// returned without waiting for the download.
		assertEquals("0/0", store());
		answer.countDown();
		finish(service);
		assertEquals("1/1 پیام 1:1", store());
	}

	@Test
	public void showableFollowsTheToField() throws Exception {
		MainActivityTest.start();
		serve("[" + message(1, app.getPackageName()) + "," + message(2, "*-com.other.app") + ","
				+ message(3, "*-" + app.getPackageName()) + "," + message(4, "com.other.app") + "]");
		poll();
		// Showable is 1 when _to names this package or is "*-" followed by another package. It is
		// 0 when _to names another package or is "*-" followed by this package. Unread counts only
		// the showable messages (2), while the last id still moves to 4.
		assertEquals("4/2 پیام 1:1 پیام 2:1 پیام 3:0 پیام 4:0", store());
	}

	@Test
	public void messagesUpToLastMessageAreSkipped() throws Exception {
		MainActivityTest.start();
		IDBAdapter db = new IDBAdapter(app).open();
		// With the last id at 2, messages 1 and 2 are skipped: nothing is stored and unread stays
		// 0. A later list that adds id 3 stores only that message.
		db.updateLastMessage(2);
		db.close();
		serve("[" + message(1, "*") + "," + message(2, "*") + "]");
		poll();
		assertEquals("2/0", store());
		server.stop(0);
		serve("[" + message(1, "*") + "," + message(2, "*") + "," + message(3, "*") + "]");
		poll();
		assertEquals("3/1 پیام 3:1", store());
	}

	@Test
	public void anEmptyListABadBodyOrNoServerLeaveTheStoreAsItWas() throws Exception {
		MainActivityTest.start();
		// An empty list, a body that is not JSON and a stopped server each leave the last id and
		// unread at 0. The empty list still ends with the service stopping itself.
		serve("[]");
		assertTrue(shadowOf(poll().get()).isStoppedBySelf());
		server.stop(0);
		serve("not json");
		poll();
		server.stop(0);
		poll();
		assertEquals("0/0", store());
	}

	@Test
	public void messagesScreenListsShowableMessagesNewestFirstAndClearsUnread() throws Exception {
		MainActivity main = MainActivityTest.start();
		IDBAdapter db = new IDBAdapter(app).open();
		// Three messages with the middle one not showable, unread set to 2 and a notification
		// posted: together these set up the state that opening the messages screen must clear.
		db.insertMessage(0, "قدیمی", "*", "1405/09/01", 1);
		db.insertMessage(0, "پنهان", "com.other.app", "1405/09/02", 0);
		db.insertMessage(0, "تازه", "*", "1405/09/03", 1);
		db.updateUnread(2);
		db.close();
		NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		notes.notify(Express.noteID, new Notification());
		MainActivityTest.choose(main, 6);
		Activity messages = ContentTest.follow(main);

		ListAdapter list = ((ListView) messages.findViewById(R.id.lvVox)).getAdapter();
		// Only the two showable rows are listed, newest date first. Each title is vranote3, then
		// the user name, then vranote4; each text is the message and its date on two lines.
		assertEquals(2, list.getCount());
		Vox newest = (Vox) list.getItem(0);
		assertEquals(Express.vranote3 + Express.defaultUserName + Express.vranote4, newest.getTitle());
		assertEquals("تازه\n1405/09/03", newest.getText());
		assertEquals("قدیمی\n1405/09/01", ((Vox) list.getItem(1)).getText());
		// Opening the screen toasts the unread count, cancels the notification and sets unread to
		// 0. The stored messages and their showable flags stay as they were, and the last id stays
		// 0.
		assertTrue(MainActivityTest.toastText().contains(Express.vranote1 + 2 + Express.vranote2));
		assertNull(shadowOf(notes).getNotification(Express.noteID));
		assertEquals("0/0 قدیمی:1 پنهان:0 تازه:1", store());
	}

	@Test
	public void bootSetsTheAlarmAgainOnlyWhenVoxIsActive() {
		MainActivityTest.start();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling lets the broadcast reach its receiver before the check. With vox inactive no
		// alarm is set; after updateVoxActive(1), the same broadcast sets the alarm with the vTime
		// interval.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(MainActivityTest.voxAlarm());
		IDBAdapter db = new IDBAdapter(app).open();
		db.updateVoxActive(1);
		db.close();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Express.vTime * 1000L, MainActivityTest.voxAlarm().interval);
	}
}
