/*
 * Asks in a yes/no dialog whether to start VoxService, with Express.defaultUserName as the title.
 * "Yes" schedules the service through AlarmManager to run now and then every Express.vTime
 * seconds, records the active state with IDBAdapter.updateVoxActive(1), and closes the dialog.
 * "No" only closes it. Only these two buttons can close the dialog, because both cancel paths are
 * turned off.
 */
package imperium.Custom.Elements;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrovan.bio.Express;
import com.pelrovan.bio.R;

import imperium.database.adapters.IDBAdapter;
import imperium.vox.voxservice.VoxService;

public class IDialogBeginVox {

    Typeface font;
    TextView tvTitle, tvText;
    ImageView imgTitle;
    Dialog dialog;
    public Button b2, b3, b1;

    public IDialogBeginVox(Context context) {

        font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.main_font));
    }

    public void showAskForVox(final Context context, String text, String yes, String no) {
        dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Both this and the outside-touch setting below are needed to block the back key and taps
        // outside the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_idialog);

        imgTitle = (ImageView) dialog.findViewById(R.id.titleImage);
        imgTitle.setImageResource(R.drawable.eaglered48);

        tvTitle = (TextView) dialog.findViewById(R.id.titleText);
        tvTitle.setTypeface(font);
        tvTitle.setText(Express.defaultUserName);

        tvText = (TextView) dialog.findViewById(R.id.dialogtext);
        tvText.setText(text);
        tvText.setTypeface(font);

        b2 = (Button) dialog.findViewById(R.id.button2);
        // button2 is hidden; button3 serves as "yes" and btnSend as "no".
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
                Intent intent = new Intent(context, VoxService.class);
                // The service receives the caller's package name and the app_name string as
                // extras.
                intent.putExtra("packageName", context.getPackageName());
                intent.putExtra("appName", context.getResources().getString(R.string.app_name));
                // Request code 0 with the same intent yields a matching PendingIntent on repeat
                // taps, so setRepeating replaces the earlier alarm instead of adding a second one.
                PendingIntent pintent = PendingIntent.getService(context, 0, intent, 0);
                AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The first run fires immediately, and the interval converts seconds to
                // milliseconds; for example, vTime 60 gives 60000 ms. RTC_WAKEUP wakes the device
                // for each run.
                alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), (Express.vTime * 1000), pintent);
                // The alarm is already set at this point, so a database failure shows a toast but
                // doesn't undo the schedule, and the dialog still closes.
                try {
                    IDBAdapter db = new IDBAdapter(context);
                    db.open();
                    db.updateVoxActive(1);
                    db.close();
                } catch (Exception x){
                    Toast.makeText(context,x.getMessage(),Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


}
