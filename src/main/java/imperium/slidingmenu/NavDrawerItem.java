package imperium.slidingmenu;

/**
 * One row of the navigation drawer: a header row with a title only, or an item with a title and
 * an icon.
 */
public class NavDrawerItem {

	private String title;
	private int icon;
	private boolean isHeader;

	/**
	 * A header keeps icon 0; the other constructor leaves isHeader false, so every row it builds
	 * is an item.
	 */
	public NavDrawerItem(boolean isHeader, String title){
		this.isHeader = isHeader;
		this.title = title;
	}

	public NavDrawerItem(String title, int icon){
		this.title = title;
		this.icon = icon;
	}

	public String getTitle(){
		return this.title;
	}

	public int getIcon(){
		return this.icon;
	}

	public boolean isHeader(){
		return this.isHeader;
	}
}
