/*
 * Shows a player's description: onViewCreated looks up the description views into public fields
 * and loads a native ad, and each time the fragment becomes visible it posts the player id to the
 * remote-config player link. The response goes to a PlayerResponseHandler that is given this
 * fragment. calculateAge is a static helper that turns a birth date into an age in whole years.
 */
package app.scorecard.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.ads.TemplateView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.Objects;

import app.config.AdConfig;
import app.config.RemoteConfigManager;
import app.ads.AdLoader;

public class PlayerDescFragment extends Fragment {

    public LinearLayout playerDescLayout;

    public LinearLayout playingLayout, educationLayout, fullNameLayout, birthLayout, birthPlaceLayout;
    public LinearLayout ageLayout, nicknameLayout, battingLayout, bowlingLayout;

    public ProgressBar progressBar;

    public TextView playingRoleView, bowlingStyleView, battingStyleView, nicknameView, ageView, birthPlaceView;
    public TextView birthView, fullNameView, educationView, noDataView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A new client and request are made on every switch to visible, so coming back to the page
        // fetches again.
        if (isVisibleToUser) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("PlayerId", AdConfig.playerId);

            String url = RemoteConfigManager.getPlayerLink();

            // The handler gets this fragment; its view fields stay null until onViewCreated has
            // run, and this hint can arrive before the view exists.
            client.post(url, params, new PlayerResponseHandler(this));
        }
    }

    //age

    public static String calculateAge(PlayerDescFragment fragment, int birthYear, int birthMonth, int birthDay) {
        // fragment is only checked for null and is not used otherwise.
        Objects.requireNonNull(fragment);
        // Both calendars start at the current time; only the date fields of dob are replaced, and
        // the comparison below uses day of year, so the time of day never matters.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // birthMonth is 1-based and Calendar months are 0-based, so 1 means January; the default
        // lenient Calendar rolls out-of-range values over, so day 31 of month 4 becomes 1 May.
        dob.set(birthYear, birthMonth - 1, birthDay);

        // For example birth year 1990 and current year 2024 give 34 here, reduced to 33 below when
        // today's day of year comes before the birthday's.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // Subtracts one year when this year's birthday has not come yet. The birthday is moved to
        // this year first, so a leap day in only one of the two years does not shift it.
        dob.set(Calendar.YEAR, today.get(Calendar.YEAR));
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth date after today gives a negative number, e.g. -1 for a birthday later this
        // year.
        return Integer.toString(age);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_desc, container, false);
    }

    @Override
    public void onViewCreated(View itemView, Bundle savedInstanceState) {

        progressBar = itemView.findViewById(R.id.progressBar);
        playerDescLayout = itemView.findViewById(R.id.player_desc);
        fullNameLayout = itemView.findViewById(R.id.fullID);
        birthLayout = itemView.findViewById(R.id.bornID);
        birthPlaceLayout = itemView.findViewById(R.id.born_placeID);
        ageLayout = itemView.findViewById(R.id.ageID);
        nicknameLayout = itemView.findViewById(R.id.nicID);
        battingLayout = itemView.findViewById(R.id.battingID);
        bowlingLayout = itemView.findViewById(R.id.bowlingID);
        playingLayout = itemView.findViewById(R.id.playingID);
        educationLayout = itemView.findViewById(R.id.eduID);
        LinearLayout playerDescLayout = itemView.findViewById(R.id.playerDesc);
        noDataView = itemView.findViewById(R.id.data_not);

        TemplateView playerDescNative = itemView.findViewById(R.id.playerDescNative);
        AdLoader.loadNativeAd(getActivity(), playerDescNative);

        educationView = itemView.findViewById(R.id.eduction);
        playingRoleView = itemView.findViewById(R.id.playing_role);
        bowlingStyleView = itemView.findViewById(R.id.bowling_style);
        battingStyleView = itemView.findViewById(R.id.batting_style);
        nicknameView = itemView.findViewById(R.id.nic_name);
        ageView = itemView.findViewById(R.id.age);
        birthPlaceView = itemView.findViewById(R.id.born_place);
        birthView = itemView.findViewById(R.id.born);
        fullNameView = itemView.findViewById(R.id.full_name);
    }
}
