/*
 * Hosts the app's main screen: a navigation drawer whose item positions are routed by displayView
 * either to a fragment swapped into the frame container or to another activity. onCreate first
 * prepares the bundled databases from assets. It then loads user attributes through getAtts into
 * fields that onResume, onBackPressed and the vox alarm setup all read. On first run, detected by
 * the absence of the imperium database file, it also opens guide, vox, user-name and welcome
 * dialogs. Back presses on the home screen count runs and may ask for a vote before exiting.
 */
package com.pelrovan.bio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import imperium.Custom.Elements.IDialog;
import imperium.Custom.Elements.IDialogBeginVox;
import imperium.Custom.Elements.IDialogUserName;
import imperium.Custom.Elements.IDialogVote;
import imperium.Custom.Elements.IToast;
import imperium.database.adapters.IDBAdapter;
import imperium.database.adapters.IDBExpress;
import imperium.slidingmenu.NavDrawerItem;
import imperium.slidingmenu.NavDrawerListAdapter;
import imperium.vox.voxservice.VoxReceiverAct;
import imperium.vox.voxservice.VoxService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainActivity extends Activity {
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	private IToast toast;
	/**
	 * The fields below mirror the attribute row loaded by getAtts; their defaults apply only until
	 * the first successful read, and onResume refreshes them each time.
	 */
	int voxActive=0;
	/**
	 * Set by askForVox but never stored, so it starts again at 0 each time the activity is
	 * created.
	 */
	int askedforvox=0;
	int sendUserData=1;
	String username = Express.defaultUserName;
	int timesRun=0;
	int activeFragment=0;
	int unread=0;
	Typeface fontimp;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		try{
			// Runs before getAtts because on first launch it copies in the imperium database that
			// the attributes are read from.
			OkDataBaseImperium();
			if(getIntent().getBooleanExtra("EXIT", false)){
				finish();}
			// toast is built before getAtts because getAtts reports its failures through it.
			toast=new IToast(getBaseContext(),getLayoutInflater());
			// The font must exist before setUpSlidingMenu hands it to the drawer adapter.
			fontimp=Typeface.createFromAsset(getAssets(),getString(R.string.main_font));
			getAtts();
			setUpSlidingMenu();
			// mDrawerToggle is created only inside setUpSlidingMenu, so this call has to come
			// after it.
			mDrawerLayout.setDrawerListener(mDrawerToggle);
			// Only a fresh start loads the home fragment; after recreation the FragmentManager
			// restores the previous one.
			if (savedInstanceState == null) {
				displayView(0);
			}
			mDrawerLayout.openDrawer(mDrawerList);
			try{
				// When vox is enabled, VoxService is scheduled to start now and then repeat;
				// Express.vTime is multiplied into milliseconds, so a value of 60 gives 60000 ms
				// between starts.
				if(voxActive==1){
				 Intent downloader = new Intent(getBaseContext(), VoxService.class); 
				 downloader.putExtra("packageName", getPackageName());
				 downloader.putExtra("appName", getResources().getString(R.string.app_name));
				 PendingIntent pintent = PendingIntent.getService(getBaseContext(), 0, downloader, 0);
				 AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
				 alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), (1000*Express.vTime), pintent); 
				}
			}catch(Exception e){}
			// On first run askForVox has already run inside OkDataBaseImperium and set
			// askedforvox, so this asks only on later launches while vox stays off.
			if(voxActive!=1 && askedforvox==0)
			askForVox();
			}catch(Exception x){
		 		toast.show(x.getMessage());
		}
		// Runs outside the try block, so the mydata copy happens on every creation even when the
		// steps above failed.
		OkDataBase();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the attributes so that changes made on other screens, such as the unread count
		// or the analytics switch, take effect here.
		getAtts();
		try{
			// Greets the user by name with the unread message count and points them to the drawer
			// menu.
			if(unread>0)
				toast.showAtPosition(username+"!"+" شما "+unread+" پیام جدید"+
						" دارید که میتوانید از طریق منوی کشویی سمت راست مشاهده بفرمائید "	, 2);
			// The analytics session starts only when the user allows sending data, while onPause
			// ends it in every case.
			if(sendUserData==1)
				FlurryAgent.onStartSession(this, Express.flurryApiKey);
		}catch(Exception e){}
	}
	@Override
	public void onPause() {
		super.onPause();
		try{
			FlurryAgent.onEndSession(this);
		}catch(Exception e){}
	}
	@Override
	public void onBackPressed(){
		// Positions 0 and 1 both show the home fragment; only there, with the drawer closed, does
		// back lead toward exit, and anywhere else it reopens the drawer.
		if((activeFragment==0||activeFragment==1)&&(!mDrawerLayout.isDrawerOpen(mDrawerList))){
			// The counter is raised in the database, but timesRun still holds the value read at
			// the last getAtts; with askTimes 3, a stored count of 2 still shows the vote dialog.
			IDBExpress.addToTimesRun(getBaseContext());
		if(timesRun<Express.askTimes){
		IDialogVote vote=new IDialogVote(this);
		vote.showAskToVote(this, username+" عزیز\n"+getResources().getString(R.string.app_asktovote), "بسیار خوب", "خروج");}
		else
			super.onBackPressed();
		}
		else{mDrawerLayout.openDrawer(mDrawerList);}
	}
	@SuppressLint("SdCardPath")
	private void OkDataBase(){
		try{
			// Unlike OkDataBaseImperium there is no existence check, so the asset is copied over
			// mydata on every call and replaces whatever the file held.
			String destPath = getDatabasePath("mydata").getPath();
			 DBAdapter db = new DBAdapter(getBaseContext());
			 db.open();
			 db.close();
			CopyDB(getBaseContext().getAssets().open(
					"mydata"),
					new FileOutputStream(destPath));
		} catch (FileNotFoundException e) {
			// The "--1" and "--2" suffixes tell a missing file apart from other IO failures in the
			// shown message.
			Toast.makeText(MainActivity.this, e.getMessage() + "--1", Toast.LENGTH_SHORT)
			.show();
		} catch (IOException e) {
			Toast.makeText(MainActivity.this, e.getMessage() + "--2", Toast.LENGTH_LONG)
					.show();
		}
	}
	public void CopyDB(InputStream inputStream, OutputStream outputStream)
			throws IOException {
		// Copies in 1024-byte chunks until read reports no more bytes, then closes both streams; a
		// 2500-byte asset takes writes of 1024, 1024 and 452 bytes.
		byte[] buffer = new byte[1024];
		int length;
		while ((length = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, length);
		}
		inputStream.close();
		outputStream.close();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	@SuppressLint("NewApi") private void displayView(int position){
		Fragment fragment = null;
		// Cases follow the drawer list indices built in setUpSlidingMenu; index 0 is reused at
		// startup to show home, and the header at index 3 falls through to default.
		switch (position) {
		case 0:
			fragment = new FragmentHome();
			activeFragment=0;
			break;
		case 1:
			fragment = new FragmentHome();
			activeFragment=1;
			break;
		case 2:
			fragment = new FragmentSetting();
			activeFragment=2;
			break;
		case 4:
			try{
			fragment = new FragmentContact();
			activeFragment=8;
			break;}catch(Exception e){toast.show(e.getMessage());}
			break;
		case 5:
			// Cases 5 and 6 start activities instead and leave fragment null, so they reach the
			// logging branch below and the drawer is not closed.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody =  getString(R.string.app_sug_text)+"\n"+getString(R.string.app_name)+"\n"+getString(R.string.app_sug_link);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "پیشنهاد بوسیله"));
			break;
		case 6:
			Intent i = new Intent(getBaseContext(), VoxReceiverAct.class);
			startActivity(i);
			break;
		case 7:
			fragment = new FragmentImperium();
			activeFragment=7;
			break;
		default:
			break;
		}
		// The new fragment replaces the frame content with the drawer animations, the matching row
		// is checked and the drawer closes; activeFragment was already set in the case.
		if (fragment != null) {
			FragmentManager fragmentManager =  getFragmentManager();
			FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.navanim,R.anim.navanimout);
			fragmentTransaction.replace(R.id.frame_container, fragment);
			fragmentTransaction.commit();
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			mDrawerLayout.closeDrawer(mDrawerList);
		} else {
			Log.e("MainActivity", "Error in creating fragment");
		}
	}
	@SuppressLint("SdCardPath")
	private void OkDataBaseImperium(){
		try{
			String destPath = getDatabasePath("imperium").getPath();
			File f = new File(destPath);
			// A missing imperium file marks a first run, so the copy and the welcome dialogs
			// happen only while that file is absent.
			if(!f.exists()){
			 IDBAdapter db = new IDBAdapter(getBaseContext());
			 db.open();
			 db.close();
			CopyDB(getBaseContext().getAssets().open(
					"imperium"),
					new FileOutputStream(destPath));
			// The four dialogs are opened one after another without waiting for each other to
			// close.
			showGuide();
			askForVox();
			getUserName();
			showCongrats();
			}
		} catch (FileNotFoundException e) {
			Toast.makeText(MainActivity.this, e.getMessage() + "--1", Toast.LENGTH_SHORT)
			.show();
		} catch (IOException e) {
			Toast.makeText(MainActivity.this, e.getMessage() + "--2", Toast.LENGTH_LONG)
					.show();
		}
	}
	@SuppressLint("NewApi") @Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle indicator with the drawer's restored open or closed state once the
		// views are ready.
		mDrawerToggle.syncState();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	/**
	 * Swaps in a home fragment directly, without the animations, list selection or activeFragment
	 * update that displayView applies.
	 */
	public void showHomeFragment() {
		Fragment fragment = new FragmentHome();
		if (fragment != null) {
			FragmentManager fragmentManager =  getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
		}
	}
	private void setUpSlidingMenu() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		navDrawerItems = new ArrayList<NavDrawerItem>();
		// Entries built with true are section headers, and the order of adds fixes the positions
		// that displayView switches on.
		navDrawerItems.add(new NavDrawerItem(true,"کاربردی"));
		navDrawerItems.add(new NavDrawerItem("صفحه اصلی", R.drawable.ic_home));
		navDrawerItems.add(new NavDrawerItem("تنظیمات", R.drawable.ic_settings));
		navDrawerItems.add(new NavDrawerItem(true,"صدای شما"));
		navDrawerItems.add(new NavDrawerItem("تماس با ما", R.drawable.ic_contact));
		navDrawerItems.add(new NavDrawerItem("پیشنهاد به دوستان", R.drawable.ic_suggest));
		navDrawerItems.add(new NavDrawerItem("پیام های شما", R.drawable.ic_vox));
		navDrawerItems.add(new NavDrawerItem(getString(R.string.app_imperium), R.drawable.imperium_logo_48));
		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
		adapter = new NavDrawerListAdapter(getApplicationContext(),navDrawerItems,fontimp);
		mDrawerList.setAdapter(adapter);
		// The open and close callbacks are empty, so the toggle only drives the drawer indicator.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.imperium_logo_48, /* nav drawer icon */
		R.string.app_name, /* "open drawer" description */
		R.string.app_name /* "close drawer" description */
		) {
			public void onDrawerClosed(View view) {
			}
			public void onDrawerOpened(View drawerView) {
			}
		};
	}
	private class SlideMenuClickListener implements AdapterView.OnItemClickListener { 
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			displayView(position);	}
	}
	public void getUserName(){
		IDialogUserName user=new IDialogUserName(this);
		user.getUserNameNoCancel(this, "لطفا نام کاربری خود را وارد کنید", "تائید");
		}
	public void askForVox(){
		 IDialogBeginVox dv=new IDialogBeginVox(this);
		dv.showAskForVox(this, getResources().getString(R.string.app_askforvox), "فعال بشه", "خیر");
		// Marks the question as asked for this activity instance, so onCreate does not ask again.
		askedforvox=1;
	}
	public void showCongrats(){
		IDialog dialog=new IDialog(this);
		dialog.showOkNoCancel(this, "خوش آمدید", getResources().getString(R.string.app_congrats), "ممنون");
	}
	public void showGuide(){
		IDialog dialog=new IDialog(this);
		dialog.showOkNoCancel(this, "راهنما", getResources().getString(R.string.app_guide), "خوبه");
	}
	public void getAtts(){
		try{
		IDBAdapter db=new IDBAdapter(this);
		db.open();
		Cursor c=db.getAttributes();
		// Only the first row of the attributes cursor is read; an empty cursor or missing column
		// throws, and the fields not yet assigned keep their previous values.
		c.moveToFirst();
		unread=c.getInt(c.getColumnIndex("_unread"));
		voxActive=c.getInt(c.getColumnIndex("_voxactive"));
		sendUserData=c.getInt(c.getColumnIndex("_senduserdata"));
		username=c.getString(c.getColumnIndex("_userName"));
		timesRun=c.getInt(c.getColumnIndex("_timesRun"));
		c.close();
		db.close();
		}catch(Exception x){
			toast.show(x.getMessage());
		}
	}
}
