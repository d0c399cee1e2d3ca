/*
 * Builds one-button message dialogs from layout_idialog, using a font named by the main_font
 * string resource. Each show method creates a new Dialog, fills the title and text, labels button2
 * with the given text, hides button3 and btnSend, and dismisses the dialog when button2 is tapped.
 * showOkNoCancel differs only in ignoring touches outside the dialog. The fields point at the
 * views of the most recent dialog and are replaced on every call.
 */
package imperium.Custom.Elements;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelrovan.bio.R;

public class IDialog {

    Typeface font;
    TextView tvTitle, tvText;
    Dialog dialog;
    /**
     * These are public so callers can change the buttons after a show call; setting a new listener
     * on b2 replaces the dismiss handler.
     */
    public Button b2, b1, b3;

    public IDialog(Context context) {

        // Loaded once per instance and reused by every dialog this instance shows.
        font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.main_font));
    }


    public void showOk(Context context, String title, String text, String ok) {

        dialog = new Dialog(context);
        // Must come before setContentView, or Android refuses the feature request.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_idialog);

        tvTitle = (TextView) dialog.findViewById(R.id.titleText);
        tvTitle.setText(title);
        tvTitle.setTypeface(font);

        tvText = (TextView) dialog.findViewById(R.id.dialogtext);
        tvText.setText(text);
        tvText.setTypeface(font);

        b2 = (Button) dialog.findViewById(R.id.button2);
        b2.setText(ok);
        b2.setTypeface(font);

        b3 = (Button) dialog.findViewById(R.id.button3);
        b3.setVisibility(View.GONE);

        b1 = (Button) dialog.findViewById(R.id.btnSend);
        b1.setVisibility(View.GONE);

        b2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        // The transparent window background lets only the layout's own drawing show, with no
        // default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void showOkNoCancel(Context context, String title, String text, String ok) {

        dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Outside touches no longer dismiss the dialog, but setCancelable is left alone, so the
        // back key still closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_idialog);

        tvTitle = (TextView) dialog.findViewById(R.id.titleText);
        tvTitle.setText(title);
        tvTitle.setTypeface(font);

        tvText = (TextView) dialog.findViewById(R.id.dialogtext);
        tvText.setText(text);
        tvText.setTypeface(font);

        b2 = (Button) dialog.findViewById(R.id.button2);
        b2.setText(ok);
        b2.setTypeface(font);

        b3 = (Button) dialog.findViewById(R.id.button3);
        b3.setVisibility(View.GONE);

        b1 = (Button) dialog.findViewById(R.id.btnSend);
        b1.setVisibility(View.GONE);

        b2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
