/*
 * Fills the detail screen from the info response: poster and thumbnail images, status, rating,
 * genre, title and description. For Movie titles it saves the movie field, and for Ecchi titles it
 * shows a lock overlay when the user is signed out or the stored switch is off. For Ongoing titles
 * it sets up the notification checkbox. It then installs the favourite toggle and reloads the
 * history. Each entry of the "anime" array repeats all of this against the same views, so when
 * there are several entries the last one wins.
 */
package site.fensator.animlov.animlov;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DetailInfoResponseListener implements Response.Listener<String> {
    final DetailActivity activity;
    final String idTitle;

    DetailInfoResponseListener(DetailActivity activity, String idTitle) {
        this.activity = activity;
        this.idTitle = idTitle;
    }

    @Override
    public void onResponse(String response) {
        try {

            // The views are looked up once before the loop. A JSONException inside the loop skips
            // the rest of that entry and every later entry.
            ImageView imageViewPoster = activity.findViewById(R.id.posterDetailView);
            ImageView imageViewThumbnail = activity.findViewById(R.id.imageDetThumbView);
            TextView description = activity.findViewById(R.id.descDetailView);
            TextView status = activity.findViewById(R.id.textViewStatus);
            TextView genre = activity.findViewById(R.id.textViewGenre);
            TextView titleText = activity.findViewById(R.id.textViewTitled);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("anime");

            for(int i=0; i<jsonArray.length(); i++) {
                // jsonObject is reused here, so from this point on it names the current entry, not
                // the whole response.
                jsonObject = jsonArray.getJSONObject(i);
                // The thumbnail is center-cropped and given rounded corners with a 16-pixel
                // radius. The poster uses the activity's shared glideOptions instead.
                RequestOptions requestOption = new RequestOptions()
                        .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(16)});
                Glide.with(activity.getApplicationContext())
                        .load(jsonObject.getString("poster"))
                        .apply(activity.glideOptions)
                        .into(imageViewPoster);
                Glide.with(activity.getApplicationContext())
                        .load(jsonObject.getString("thumbnail"))
                        .apply(requestOption)
                        .into(imageViewThumbnail);
                status.setText("Status : "+jsonObject.getString("status")+"       Rating : "+jsonObject.getString("skor"));
                genre.setText("Genre  :"+jsonObject.getString("genre"));
                // The "movie" field is stored only for genres containing Movie. Any other title
                // leaves an earlier stored value in place.
                if (jsonObject.getString("genre").contains("Movie")) {
                    SharedPreferences prefs = activity.getSharedPreferences("animlovers", 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("movie", jsonObject.getString("movie"));
                    editor.apply();
                }
                // The lock overlay appears when nobody is signed in, or when a user is signed in
                // and the "hrdku87" preference is "0" or missing. For a signed-in user with any
                // other value, this code changes nothing.
                if (jsonObject.getString("genre").contains("Ecchi")) {
                    SharedPreferences ecchiSwitchPrefs = activity.getSharedPreferences("animlovers", 0);
                    String uiMode = ecchiSwitchPrefs.getString("hrdku87", "0");
                    if (activity.auth.getCurrentUser() != null) {
                        if (uiMode.equals("0")) {
                            activity.lockLayout.setVisibility(View.VISIBLE);
                            activity.unlockText.setText("Genre ecchi di menu setting belum di aktifkan,\nAktifkan genre ecchi terlebih dahulu dan simpan.");
                        }
                    } else {
                        activity.lockLayout.setVisibility(View.VISIBLE);
                        activity.unlockText.setText("Login dahulu untuk akses genre ecchi.\n");
                    }
                }
                titleText.setText(jsonObject.getString("title"));
                // Only Ongoing titles show the last update time and the notification checkbox.
                // Other titles show just the title and description.
                if (jsonObject.getString("status").equals("Ongoing")) {
                    Log.d("deskripsi", "Last update episode :\n"+activity.formatTimestamp(jsonObject.getString("lastupdate"))+"\n\nTitle : "+jsonObject.getString("title")+"\n\n"+jsonObject.getString("deskripsi"));
                    description.setText("Last update episode :\n"+activity.formatTimestamp(jsonObject.getString("lastupdate"))+"\n\nTitle : "+jsonObject.getString("title")+"\n\n"+jsonObject.getString("deskripsi"));
                    // Checks the "allnotif" preference. If it is empty or "1", the per-title
                    // checkbox is hidden, checked and disabled. Any other value shows the
                    // checkbox, checked only when savedTimestamp is not empty.
                    activity.pendingValue = activity.getSharedPreferences("animlovers",0).getString("allnotif", "");
                    if (!activity.pendingValue.equals("") && !activity.pendingValue.equals("1")) {
                        activity.favoriteCheckBox.setVisibility(View.VISIBLE);
                        if (activity.savedTimestamp.equals("")) {
                            activity.favoriteCheckBox.setChecked(false);
                        } else {
                            activity.favoriteCheckBox.setChecked(true);
                        }
                    } else {
                        activity.favoriteCheckBox.setVisibility(View.GONE);
                        activity.favoriteCheckBox.setChecked(true);
                        activity.favoriteCheckBox.setEnabled(false);
                    }
                } else {
                    // This log line includes the last update time, although the text shown for
                    // non-Ongoing titles leaves it out.
                    Log.d("deskripsi", "Last update episode :\n"+activity.formatTimestamp(jsonObject.getString("lastupdate"))+"\n\nTitle : "+jsonObject.getString("title")+"\n\n"+jsonObject.getString("deskripsi"));
                    description.setText("Title : "+jsonObject.getString("title")+"\n\n"+jsonObject.getString("deskripsi"));
                }
                // A new FavoriteToggleListener is built for each entry and replaces the previous
                // one. It captures this listener's idTitle and the entry's title and thumbnail,
                // and its constructor may throw into the catch below.
                activity.favoriteButton.setOnClickListener(new FavoriteToggleListener(this, jsonObject));
                // The history adapter is emptied, then loadHistory is called, once per entry.
                activity.historyAdapter.clear();
                activity.loadHistory();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }



    }
}
