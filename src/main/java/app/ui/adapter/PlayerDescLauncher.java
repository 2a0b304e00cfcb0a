/*
 * Ad callback that opens the target activity with the player id in the "id" extra. onAdReady and
 * onDismiss each start the same Intent and use the adapter only for its activity.
 */
package app.ui.adapter;

import android.content.Intent;

import app.config.AdConfig;

public class PlayerDescLauncher implements AdConfig.AdCallback {
    public final TeamPlayerAdapter adapter; public final Class target; public final String playerId;
    public PlayerDescLauncher(TeamPlayerAdapter adapter, Class target, String playerId){ this.adapter=adapter; this.target=target; this.playerId=playerId; }
    @Override public void onAdReady(){ Intent i=new Intent(adapter.activity,target); i.putExtra("id",playerId); adapter.activity.startActivity(i); }
    @Override public void onDismiss(){ Intent i=new Intent(adapter.activity,target); i.putExtra("id",playerId); adapter.activity.startActivity(i); }
}
