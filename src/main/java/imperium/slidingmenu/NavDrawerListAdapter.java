/*
 * Feeds the navigation drawer's ListView from a list of NavDrawerItem rows. getCount and getItem
 * read straight from that list. getView inflates the single drawer_list_item layout on each call
 * and hides the part the row doesn't use: header rows keep the catagory text and hide item_layout,
 * and other rows hide catagory and fill in the icon and title. The typeface given to the
 * constructor is applied to both text views of every row.
 */
package imperium.slidingmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovan.bio.R;

import java.util.ArrayList;

/**
 * Shows the drawer rows from R.layout.drawer_list_item: header rows show only the catagory text,
 * items show item_layout with their icon and title.
 */
public class NavDrawerListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NavDrawerItem> navDrawerItems;
	Typeface font;

	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems, Typeface font){
		this.context = context;
		this.navDrawerItems = navDrawerItems;
		this.font = font;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public NavDrawerItem getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored and a fresh row is inflated every time, so a row never inherits
		// the GONE visibility that an earlier item set on a recycled view.
		View v = mInflater.inflate(R.layout.drawer_list_item, null);

		TextView catagory = (TextView) v.findViewById(R.id.catagory);
		View itemLayout = v.findViewById(R.id.item_layout);
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		TextView title = (TextView) v.findViewById(R.id.title);
		catagory.setTypeface(font);
		title.setTypeface(font);

		NavDrawerItem item = navDrawerItems.get(position);
		if(item.isHeader()){
			catagory.setText(item.getTitle());
			itemLayout.setVisibility(View.GONE);
		} else {
			catagory.setVisibility(View.GONE);
			icon.setImageResource(item.getIcon());
			title.setText(item.getTitle());
		}
		return v;
	}

}
