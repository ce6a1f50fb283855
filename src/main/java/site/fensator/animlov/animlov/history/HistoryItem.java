/*
 * Holds one watch-history entry as five strings. HistoryAdapter displays them, and
 * HistoryItemClickListener sends them to VideoPlay.
 */
package site.fensator.animlov.animlov.history;

public class HistoryItem {

    private String title;

    private String poster;

    private String idTitle;

    private String episode;

    private String duration;

    /**
     * Arguments come in the order id, title, poster, episode, duration, which differs from the
     * field order. Duration is parsed as an int number of milliseconds for display.
     */
    public HistoryItem(String idTitle, String title, String poster, String episode, String duration) {
        this.title = title;
        this.poster = poster;
        this.idTitle = idTitle;
        this.episode = episode;
        this.duration = duration;
    }

    public String getEpisode() {
        return episode;
    }

    public String getDuration() {
        return duration;
    }

    public String getIdTitle() {
        return idTitle;
    }

    public String getPoster() {
        return poster;
    }

    public String getTitle() {
        return title;
    }
}
