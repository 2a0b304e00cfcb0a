package app.cricket.ui;

import android.app.Dialog;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;

/**
 * Same trigger as MainUpdateCheckListener. Only an "Update" button is set, so the dialog has no
 * decline button.
 */
public final class ForceUpdateCheckListener implements c.c.b.d.a.h.b_2 {
    public final MainTabActivity activity;

    @Override
    public final void a(Object result) {
        if(((c.c.b.d.a.a.a_2)result).a==2)
        {
            b.b.c.g.a_2 builder = new b.b.c.g.a_2(activity);

            PlayStoreUpdateListener onClickListener=new PlayStoreUpdateListener(activity);
            builder.a.d = "New version available";
            builder.a.f = "Please, update application to continue.";
            builder.a.g = "Update";
            builder.a.h = onClickListener;
            builder.a.k = true;
            Dialog alertDialog = builder.a();
            // The dialog is not shown while the activity is finishing.
            if(!activity.isFinishing()){
                alertDialog.show();
            }

        }
    }

    public ForceUpdateCheckListener(MainTabActivity activity) {
        this.activity = activity;
    }
}
