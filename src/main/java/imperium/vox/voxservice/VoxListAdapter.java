/*
 * Adapts a list of Vox items to a ListView, showing each item's title and text in a
 * vox_item_layout row. The optional typeface is applied to both text views.
 */
package imperium.vox.voxservice;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrovan.bio.R;

import java.util.ArrayList;

public class VoxListAdapter extends BaseAdapter {

	/**
	 * The font stays null when the two-argument constructor is used, and rows then keep the
	 * layout's own typeface.
	 */
	Typeface font = null;
	private Context context;
	private ArrayList<Vox> voxListItems;

	public VoxListAdapter(Context context, ArrayList<Vox> voxListItems) {
		// The list is held by reference, so items added to it later show up in the list.
		this.voxListItems = voxListItems;
		this.context = context;
	}
	
	public VoxListAdapter(Context context, ArrayList<Vox> voxListItems, Typeface font) {
		this.font = font;
		this.voxListItems = voxListItems;
		this.context = context;
	}

	@Override
	public int getCount() {
		return voxListItems.size();
	}

	@Override
	public Vox getItem(int position) {
		return voxListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each item's id is just its position in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A new row is inflated on every call, and convertView is not used.
		View v = mInflater.inflate(R.layout.vox_item_layout, null);
		
		
		TextView voxTitle = (TextView) v.findViewById(R.id.tvVoxTitle);
		TextView voxText = (TextView) v.findViewById(R.id.tvVoxText);
		
		if(font != null){
			voxTitle.setTypeface(font);
			voxText.setTypeface(font);
		}
		
		voxTitle.setText(voxListItems.get(position).getTitle());
		voxText.setText(voxListItems.get(position).getText());
		

		return v;
	}

}
