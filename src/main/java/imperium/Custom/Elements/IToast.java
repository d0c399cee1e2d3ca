/*
 * Shows custom toasts built from the layout_itoast layout, with the text set in a typeface loaded
 * once from the asset path held in the main_font string resource. Each show method inflates a
 * fresh view, fills its text view (and, in showWithPic, its image view), then wraps it in a new
 * Toast with its own duration and placement. The constructor must run first, because it loads the
 * font that every show method applies.
 */
package imperium.Custom.Elements;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrovan.bio.R;

public class IToast {
	
	Context context;
	LayoutInflater inflater;
	Typeface font;

	public IToast(Context context, LayoutInflater inflater){
		this.context = context;
		this.inflater = inflater;
		// The asset path comes from a string resource, so the font can be changed without editing
		// code; the typeface is created once here and reused by every toast.
		font = Typeface.createFromAsset(context.getAssets()
				, context.getString(R.string.main_font));
	}

	public void show(String text){
				
			// A new view is inflated for each call, so toasts shown one after another never share
			// a view.
			View layout = inflater.inflate(R.layout.layout_itoast, null);
			
			TextView tv = (TextView) layout.findViewById(R.id.textToShow);
			tv.setText(text);
			tv.setTypeface(font);
			
			Toast toast = new Toast(context);
			// The long toast is centred vertically with no pixel offset.
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			
	}
	
	/**
	 * The side argument picks the placement: 0 top, 1 vertical centre, 2 bottom, 3 right, 4 left.
	 * Any other value keeps the Toast's default gravity. For example, side 2 places it 80 px up
	 * from the bottom edge.
	 */
	public void showFast(String text, int side){
		
		View layout = inflater.inflate(R.layout.layout_itoast, null);
			
			TextView tv = (TextView) layout.findViewById(R.id.textToShow);
			tv.setText(text);
			tv.setTypeface(font);
			
			Toast toast = new Toast(context);
			switch(side){
			case 0:
				// For TOP the y offset of 80 px pushes the toast down from the edge; for BOTTOM
				// the same offset pushes it up.
				toast.setGravity(Gravity.TOP, 0, 80);	
				break;
			case 1:
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 80);	
				break;
			case 2:
				toast.setGravity(Gravity.BOTTOM, 0, 80);	
				break;
			case 3:
				// The right and left placements move the toast 44 px in from the side and 44 px
				// down.
				toast.setGravity(Gravity.RIGHT, 44, 44);
				break;
			case 4:
				toast.setGravity(Gravity.LEFT, 44, 44);
				break;
			default:
				break;
			}
			
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			
	}
	
	@SuppressWarnings("deprecation")
	public void showWithPic(String text, int id){
		// Any failure while building this toast, such as an unknown image resource id, is reported
		// through a plain text toast that shows the exception message.
		try{
			View layout = inflater.inflate(R.layout.layout_itoast, null);
			TextView tv = (TextView) layout.findViewById(R.id.textToShow);
			ImageView iv = (ImageView) layout.findViewById(R.id.imageToShow);
			
			iv.setImageResource(id);
			tv.setText(text);
			tv.setTypeface(font);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The 8 px right and top margins put the text apart from the image beside it.
			lp.setMargins(0, 8, 8, 0);
			
			tv.setLayoutParams(lp);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			
			Toast toast = new Toast(context);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
		}catch(Exception x){
			show(x.getMessage());
		}
	}
	
	/**
	 * The placement mapping is the same as in showFast, but the toast stays on screen for the long
	 * duration.
	 */
	public void showAtPosition(String text, int pos){
		
		View layout = inflater.inflate(R.layout.layout_itoast, null);
			
			TextView tv = (TextView) layout.findViewById(R.id.textToShow);
			tv.setText(text);
			tv.setTypeface(font);
			
			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			
			switch(pos){
			case 0:
				toast.setGravity(Gravity.TOP, 0, 80);
				break;
			case 1:
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 80);
				break;
			case 2:
				toast.setGravity(Gravity.BOTTOM, 0, 80);
				break;
			case 3:
				toast.setGravity(Gravity.RIGHT, 44, 44);
				break;
			case 4:
				toast.setGravity(Gravity.LEFT, 44, 44);
				break;
			default:
				break;
			}
			
			toast.show();
		
	}
	


}
