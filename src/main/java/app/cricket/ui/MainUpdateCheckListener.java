package app.cricket.ui;

import android.app.Dialog;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;

public final class MainUpdateCheckListener implements c.c.b.d.a.h.b_2 {
    public final MainTabActivity activity;

    @Override
    public final void a(Object result) {
        // The dialog appears only when field a of the result equals 2. Any other value does
        // nothing.
        if(((c.c.b.d.a.a.a_2)result).a==2)
        {
            b.b.c.g.a_2 builder = new b.b.c.g.a_2(activity);

            // "Update" opens the store page. "Not now" runs a handler with an empty body.
            PlayStoreDialogListener onClickListener_ok=new PlayStoreDialogListener(activity);
            DismissDialogListener onClickListener_cancel=new DismissDialogListener(activity);
            builder.a.d = "New version available";
            builder.a.f = "Check out the latest version available on play store!";
            builder.a.g = "Update";
            builder.a.h = onClickListener_ok;
            builder.a.i = "Not now";
            builder.a.j = onClickListener_cancel;
            builder.a.k = true;
            Dialog alertDialog = builder.a();
            // The dialog is not shown while the activity is finishing, so no window is added to an
            // activity that is going away.
            if(!activity.isFinishing()){
                alertDialog.show();
            }

        }
    }

    public MainUpdateCheckListener(MainTabActivity activity) {
        this.activity = activity;
    }
}
