/*
 * Fills the team list of a TeamsResponseHandler's host from an encrypted response. run decrypts
 * the bytes with CryptoUtil. Unless the text is "null", empty or "[]", it reads content.teams,
 * appends one PlayerTeam per entry to host.teams and installs a new PlayerDescAdapter on
 * teamRecycler. The no-data texts and any JSONException instead hide the team layout and progress
 * bar and show the no-data text. It touches views, so it must run on their UI thread.
 */
package app.scorecard.ui;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.CryptoUtil;
import app.screens.model.PlayerTeam;
import app.ui.adapter.PlayerDescAdapter;

public class TeamsParser implements Runnable{
    public final TeamsResponseHandler parent;
    public final byte[] data;

    public TeamsParser(TeamsResponseHandler parent, byte[] data)
    {
        this.parent=parent;
        this.data=data;
    }

    @Override
    public void run() {
        String myData = "";
        try {
            myData = CryptoUtil.decrypt(new String(data));
            // Only these three texts count as no data; anything else must parse as a JSON object,
            // or the catch shows the no-data state.
            if(!myData.equals("null") && !myData.equals("") && !myData.equals("[]"))
            {
                JSONObject jsonObject = new JSONObject(myData);
                String contentStr = jsonObject.getString("content");
                JSONObject jsonObject1 = new JSONObject(contentStr);
                String teamsStr = jsonObject1.getString("teams");

                JSONArray jsonArray = new JSONArray(teamsStr);

                for (int index = 0; index < jsonArray.length(); index++) {

                    String teamStr = jsonArray.getJSONObject(index).getString("team");
                    JSONObject jsonObject2 = new JSONObject(teamStr);

                    String teamName = jsonObject2.getString("longName");
                    // Teams without an image, or with a JSON null image, get the literal text
                    // "null" as their URL.
                    String imageUrl = "null";

                    if (!jsonObject2.isNull("image")) {

                        String imageStr = jsonObject2.getString("image");

                        JSONObject jsonObject3 = new JSONObject(imageStr);

                        imageUrl = jsonObject3.getString("url");
                    }

                    // Teams are appended to host.teams, and nothing here clears it first.
                    parent.host.teams.add(new PlayerTeam(teamName,imageUrl));
                }

                // A new adapter is built on each run over the whole host.teams list; this path
                // does not hide progressBar.
                PlayerDescAdapter adapter = new PlayerDescAdapter(parent.host.getActivity(), parent.host.teams);
                parent.host.teamRecycler.setAdapter(adapter);

            }
            else
            {
                parent.host.teamLayout.setVisibility(View.GONE);
                parent.host.progressBar.setVisibility(View.GONE);
                parent.host.noDataText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            parent.host.teamLayout.setVisibility(View.GONE);
            parent.host.progressBar.setVisibility(View.GONE);
            parent.host.noDataText.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }
}
