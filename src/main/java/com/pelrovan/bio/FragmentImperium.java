/*
 * Shows a title and a history text. Each uses its own font, and both font asset names come from
 * string resources.
 */
package com.pelrovan.bio;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FragmentImperium extends Fragment {

	public FragmentImperium() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_imperium, container, false);
		
		// The first font is applied to the title and the second to the history text, whose text is
		// also set from a string resource.
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getString(R.string.imperium_font));
		Typeface font2 = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getString(R.string.main_font));
		
		TextView tvImperium = (TextView) rootView.findViewById(R.id.tvImperium);
		tvImperium.setTypeface(font);
		
		TextView tvImperiumHst = (TextView) rootView.findViewById(R.id.tvImperium_history);
		tvImperiumHst.setTypeface(font2);
		tvImperiumHst.setText(getActivity().getString(R.string.imperium_history));
		return rootView;
	}


}
