/*
 * Shows the saved state and lists its games, which are downloaded from the LISTING_XML link and
 * parsed as XML on a background thread. Each row opens MoreLottoChoices, and Change State opens
 * ActivityLocation. Two lists stay in step: gameIds holds the ids and gamesAdapter holds the
 * names, and the download appends to both in the same loop step. A row's position therefore finds
 * its id in gameIds.
 */
package com.melrivex.lotteryapp.lotteryactivities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrivex.lotteryapp.helpermethods.Constant;
import com.melrivex.lotteryapp.helpermethods.Utils;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.ActivityLocation;
import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.MoreLottoChoices;
import com.melrivex.views.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The saved state and its games, read from the LISTING_XML link. A game opens its options.
 */
public class MainActivity extends AppCompatActivity {
    ImageView mIvBack;
    TextView mTvTitle;
    TextView mTvState;
    ListView mLvGames;
    String state;
    /**
     * Holds one id per row, in the same order as gamesAdapter, so gameIds.get(position) is the id
     * of the tapped row.
     */
    ArrayList<String> gameIds = new ArrayList<>();
    ArrayAdapter<String> gamesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mIvBack = findViewById(R.id.ivBack);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvState = findViewById(R.id.tvState);
        mLvGames = findViewById(R.id.lvGames);
        mTvTitle.setText("Select Your Game");
        mIvBack.setVisibility(View.GONE);
        findViewById(R.id.ivOptionMenu).setVisibility(View.GONE);

        // When no state has been saved this is "", which is what the header shows and what the
        // query sends.
        state = Utils.getPreference(this, Constant.location);
        mTvState.setText(state);
        findViewById(R.id.btnChangeState).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ActivityLocation.class);
                // ActivityLocation uses this extra to show the current state and a back arrow, as
                // LaunchAndStateTest checks.
                intent.putExtra("location_name", state);
                startActivity(intent);
            }
        });

        // The list starts out empty; DownloadGames fills it once the feed has been read.
        gamesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mLvGames.setAdapter(gamesAdapter);
        mLvGames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, MoreLottoChoices.class);
                // The lookup by index only works while gameIds and the adapter grow together, one
                // entry each per game.
                intent.putExtra("game_id", gameIds.get(position));
                intent.putExtra("nameOfGame", gamesAdapter.getItem(position));
                intent.putExtra("state", state);
                startActivity(intent);
            }
        });

        // ActivityLocation writes this link into the "links" preferences when it fetches the Parse
        // Config values.
        String listing = getSharedPreferences("links", Context.MODE_PRIVATE).getString("LISTING_XML", null);
        // The state is form-encoded before it goes into the query, so "New York" is sent as
        // "New+York".
        new DownloadGames().execute(listing + "&state=" + URLEncoder.encode(state));
    }

    /**
     * Reads the state's games (each an id and a name) off the main thread, then lists them.
     */
    private class DownloadGames extends AsyncTask<String, Void, NodeList> {

        @Override
        protected NodeList doInBackground(String... arg0) {
            // try-with-resources closes the stream on both success and error.
            try (InputStream in = new URL(arg0[0]).openStream()) {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(in));
                // Every <game> element is returned, at any depth in the document, in document
                // order.
                return doc.getElementsByTagName("game");
            } catch (Exception e) {
                Log.e("Error", "games of " + state + ": " + e);
                // Any network or parse failure is logged with the state name and gives null, and
                // onPostExecute then adds no rows.
                return null;
            }
        }

        @Override
        protected void onPostExecute(NodeList games) {
            // The null check sits in the loop condition, so a failed download leaves the list
            // empty instead of throwing.
            for (int i = 0; games != null && i < games.getLength(); i++) {
                Element game = (Element) games.item(i);
                // Only the first <id> and first <name> inside each game are read. For example,
                // <game><id>301</id><name>X</name></game> adds "301" to gameIds and a row "X".
                gameIds.add(game.getElementsByTagName("id").item(0).getTextContent());
                gamesAdapter.add(game.getElementsByTagName("name").item(0).getTextContent());
            }
        }
    }
}
