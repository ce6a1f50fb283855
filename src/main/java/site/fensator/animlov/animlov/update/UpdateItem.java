/*
 * Holds one episode update: id, title, poster, episode text, status and video URL. UpdateAdapter
 * reads it to draw a row and UpdateClickListener reads it to fill the detail intent.
 */
package site.fensator.animlov.animlov.update;

public class UpdateItem {
    private String poster;
    private String title;
    private String status;
    private String episode;
    private String videoUrl;
    private String idTitle;

    /**
     * Arguments come in the order id, title, poster, episode, status, which is not the field
     * order, so callers must follow this sequence.
     */
    public UpdateItem(String idTitle,String title, String poster,String episode,String status)
    {
        this.title = title;
        this.poster = poster;
        this.idTitle = idTitle;
        this.episode = episode;
        this.videoUrl = videoUrl;
        this.status = status;
    }

    public String getEpisode() {
        return episode;
    }

    public String getIdTitle() {
        return idTitle;
    }

    public String getPoster() {
        return poster;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

}
