package com.pelrovan.bio;

public class Express {
	/**
	 * The repeat interval in seconds; FragmentSetting multiplies it by 1000 for AlarmManager, so
	 * 3600 gives 3,600,000 ms.
	 */
	public static int vTime = 3600; //default value is 3600 seconds = 1 hour
	public static int noteID = 10012;
	public static int askTimes = 20;
	
	//FlurryKey
    public static String flurryApiKey = "YOUR_FLURRY_API_KEY";
	
	
	//VoxServer: the message list that VoxService downloads; stubs/vox serves it on this machine
	public static String voxUrl = "http://localhost:8642/messages.json";
	
	//VoxServices Strings
	public static String vsnote1 = "پیام جدید!";

	/**
	 * vsnote2, a count, vsnote3, a name and vsnote4 are joined in that order into one message.
	 */
	public static String vsnote2 = "شما ";
	public static String vsnote3 = " پیام جدید از طرف ";
	public static String vsnote4 = " دارید";
	//Default ValuesForNewUserSetup
	public static String defaultUserName = "کاربر گرامی";
	
	public static String defaultAppName = "ایمپریوم";
	
	//NotificationNewVox
	public static String vranote1 = "شما ";
	/**
	 * Placed after vranote1 and a count.
	 */
	public static String vranote2 = " پیام جدید دارید...";
	public static String vranote3 = "سلام ";
	public static String vranote4 = " عزیز";
    
	
	
	

}
