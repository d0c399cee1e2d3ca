/*
 * Shows a rating prompt with a five-star image. "Yes" opens the app's store page through a URI
 * built from its package name, and "no" closes the dialog and goes to the home screen. The dialog
 * keeps the default cancel behaviour, so back or an outside touch also closes it.
 */
package imperium.Custom.Elements;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovan.bio.R;

public class IDialogVote {

    Typeface font;
    TextView tvTitle, tvText;
    ImageView imgTitle;
    Dialog dialog;
    public Button b2, b3, b1;

    public IDialogVote(Context context) {

        font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.main_font));
    }



    public void showAskToVote(final Context context, String text, String yes, String no) {
        dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_idialog);

        imgTitle = (ImageView)dialog.findViewById(R.id.titleImage);
        imgTitle.setImageResource(R.drawable.fivestar);

        // The title TextView is never set here, so it keeps its layout text.
        tvText = (TextView) dialog.findViewById(R.id.dialogtext);
        tvText.setText(text);
        tvText.setTypeface(font);

        b2 = (Button) dialog.findViewById(R.id.button2);
        b2.setVisibility(View.GONE);

        b3 = (Button) dialog.findViewById(R.id.button3);
        b3.setTypeface(font);
        b3.setText(yes);

        b1 = (Button) dialog.findViewById(R.id.btnSend);
        b1.setTypeface(font);
        b1.setText(no);

        b3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog isn't dismissed here, so it is still showing when the user returns
                // from the store page.
                Intent storeIntent =new Intent(Intent.ACTION_EDIT,Uri.parse("bazaar://details?id="+context.getPackageName()));context.startActivity(storeIntent);
            }
        });

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // NEW_TASK lets this start from a non-Activity context. The app is sent to the
                // background, not finished.
                Intent intent = new Intent (Intent.ACTION_MAIN);intent.addCategory(Intent.CATEGORY_HOME);intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);context.startActivity(intent);
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


}
