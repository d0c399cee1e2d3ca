/*
 * Asks for a user name in layout_idialog_username and saves it with IDBAdapter.updateUserName when
 * OK (button2) is tapped. getUserNameNoCancel can only be closed through OK. getUserNameWithCancel
 * keeps the default cancel behaviour, so the back key or an outside touch closes it without
 * saving. In both, an empty field saves nothing but still closes the dialog. An exception swallows
 * the dismiss, so the dialog stays open for another try.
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
import android.widget.EditText;
import android.widget.TextView;

import com.pelrovan.bio.R;

import imperium.database.adapters.IDBAdapter;

public class IDialogUserName {

    Typeface font;
    TextView tvTitle;
    EditText etName;
    Dialog dialog;
    public Button b2, b1, b3;
    /**
     * A new adapter is created on each show call and is open only during the OK click.
     */
    IDBAdapter db;

    public IDialogUserName(Context context) {

        font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.main_font));
    }

    public void getUserNameNoCancel(Context context, String title, String ok) {

        dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Together with the outside-touch setting, this leaves the OK button as the only way to
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_idialog_username);

        tvTitle = (TextView) dialog.findViewById(R.id.titleText);
        tvTitle.setText(title);
        tvTitle.setTypeface(font);

        etName = (EditText) dialog.findViewById(R.id.etUserName);
        etName.setTypeface(font);

        b2 = (Button) dialog.findViewById(R.id.button2);
        b2.setText(ok);
        b2.setTypeface(font);

        b3 = (Button) dialog.findViewById(R.id.button3);
        b3.setVisibility(View.GONE);

        b1 = (Button) dialog.findViewById(R.id.btnSend);
        b1.setVisibility(View.GONE);

        db = new IDBAdapter(context);

        b2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    db.open();
                    String name = etName.getText().toString();
                    // isEmpty tests only for zero length, so a name of only spaces such as "  " is
                    // still saved.
                    if (!name.isEmpty())
                        db.updateUserName(name);
                    db.close();
                    // This runs only when open, update and close all succeed.
                    dialog.dismiss();
                } catch (Exception x) {

                }
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void getUserNameWithCancel(Context context, String title, String ok) {

        dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // No cancel flags are set, so back or an outside touch dismisses the dialog and the click
        // handler never runs.
        dialog.setContentView(R.layout.layout_idialog_username);

        tvTitle = (TextView) dialog.findViewById(R.id.titleText);
        tvTitle.setText(title);
        tvTitle.setTypeface(font);

        etName = (EditText) dialog.findViewById(R.id.etUserName);
        etName.setTypeface(font);

        b2 = (Button) dialog.findViewById(R.id.button2);
        b2.setText(ok);
        b2.setTypeface(font);

        b3 = (Button) dialog.findViewById(R.id.button3);
        b3.setVisibility(View.GONE);

        b1 = (Button) dialog.findViewById(R.id.btnSend);
        b1.setVisibility(View.GONE);

        db = new IDBAdapter(context);

        b2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    db.open();
                    String name = etName.getText().toString();
                    if (!name.isEmpty())
                        db.updateUserName(name);
                    db.close();
                    dialog.dismiss();
                } catch (Exception x) {

                }
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }




}
