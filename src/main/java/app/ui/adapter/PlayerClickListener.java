/*
 * Handles a tap on a player row. It counts the tap in the owning adapter and in preferences, then
 * opens PlayerDescActivity with the player id. On every player_cnt-th tap the launch goes through
 * an ad, with PlayerDescLauncher as the callback; on other taps it opens directly.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.ads.AdLoader;
import app.config.AdConfig;
import app.config.RemoteConfigManager;

import com.qualaria.scorecard.crickinfo.cricsix.PlayerDescActivity;

public class PlayerClickListener implements View.OnClickListener{

    public final TeamPlayerAdapter adapter; public final String playerId;
    public PlayerClickListener(TeamPlayerAdapter adapter, String playerId){ this.adapter=adapter; this.playerId=playerId; }
    @Override public void onClick(View v){
        adapter.prefsEditor.putInt("playerDesc", ++adapter.clickCount); adapter.prefsEditor.apply();
        int counter = adapter.prefs.getInt("playerDesc", 0);
        Intent playerDesc = new Intent(adapter.activity, PlayerDescActivity.class);
        if (RemoteConfigManager.getUnityShow() != 0) { int unityRemainder = counter % RemoteConfigManager.getUnityShow(); }
        RemoteConfigManager.ensureInitialized();
        // player_cnt must parse to a non-zero integer. Example: with a value of 4, taps 4 and 8
        // show the ad.
        if (counter%Integer.parseInt(RemoteConfigManager.configInstance.getString("player_cnt"))==0){
            AdConfig.adCallback = new PlayerDescLauncher(adapter, PlayerDescActivity.class, playerId);
            AdLoader.showAd(adapter.activity, AdConfig.adCallback);
        } else { playerDesc.putExtra("id", playerId); adapter.activity.startActivity(playerDesc); }
    }
}
