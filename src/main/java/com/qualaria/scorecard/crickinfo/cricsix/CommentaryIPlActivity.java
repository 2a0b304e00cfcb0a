/*
 * Shows the balls of one over as a list. The intent's "pos" value picks a key from the over map
 * held statically by OverGroupAdapter, and that key's entry becomes the adapter's items. The
 * adapter is attached empty and filled afterwards, and notifyDataSetChanged redraws it.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.CommentaryItemAdapter;
import app.ui.adapter.OverGroupAdapter;

import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;


public class CommentaryIPlActivity extends AppCompatActivity {

    public RecyclerView rv;
    public ImageView back;
    public String[] keys;
    public int pos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentary_i_p_l);


        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing "pos" defaults to 0, the first key. The value must be below the number of
        // keys, or keys[pos] throws.
        pos = getIntent().getIntExtra("pos", 0);

        rv = findViewById(R.id.commentary_recyclerView);
        rv.setLayoutManager(new SpeedyLinearLayoutManager(CommentaryIPlActivity.this));
        CommentaryItemAdapter adapter = new CommentaryItemAdapter(this);
        rv.setAdapter(adapter);

        // Keys are copied in the iteration order of ballsByOver's key set, so pos counts positions
        // in that order.
        keys= OverGroupAdapter.ballsByOver.keySet().toArray(new String[0]);
        String key = keys[pos];

        adapter.items=OverGroupAdapter.ballsByOver.get(key);
        adapter.notifyDataSetChanged();
    }
}
