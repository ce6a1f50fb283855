/*
 * A Volley StringRequest that carries one problem report as form parameters. getParams builds a
 * readable "message" from the title, episode and error, and also sends the ids and the title as
 * separate fields.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ReportRequest extends StringRequest {

    final VideoPlay player;

    final String videoTitle;

    final String episodeNo;

    final String errorMessage;

    final String titleId;

    ReportRequest(VideoPlay player, int method, String url, Response.Listener<String> reportResponseListener, Response.ErrorListener reportErrorListener, String videoTitle, String episodeNo, String errorMessage, String titleId) {
        super(method, url, reportResponseListener, reportErrorListener);
        this.player = player;
        this.videoTitle = videoTitle;
        this.episodeNo = episodeNo;
        this.errorMessage = errorMessage;
        this.titleId = titleId;

    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // For title "T", episode "3" and error "Wrong video", the message is "Title : T\nEpisode :
        // 3\nError : Wrong video".
        params.put("message", "Title : " + videoTitle + "\nEpisode : " + episodeNo + "\nError : " + errorMessage);
        params.put("id_title", titleId);
        // episodeNo appears both inside the message and as id_episode. titleId is sent only as
        // id_title.
        params.put("id_episode", episodeNo);
        params.put("video_title", videoTitle);

        return params;
    }
}
