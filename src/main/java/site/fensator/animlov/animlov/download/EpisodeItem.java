/*
 * Read-only holder for one episode row. The values are set once in the constructor and returned
 * unchanged by the getters. Nothing is checked, so any of them may be null. There are no setters,
 * so a row never changes after it is built.
 */
package site.fensator.animlov.animlov.download;

/**
 * One episode row. The argument order is episode, idTitle, videoUrl, title, poster, extInfo;
 * extInfo is not kept.
 */
public class EpisodeItem {
    private String episode;
    private String idTitle;
    private String videoUrl;
    private String title;
    private String poster;

    public EpisodeItem(String episode, String idTitle, String videoUrl, String title, String poster, String extInfo) {
        this.episode = episode;
        this.idTitle = idTitle;
        this.videoUrl = videoUrl;
        this.title = title;
        this.poster = poster;
    }

    public String getEpisode() {
        return episode;
    }

    public String getIdTitle() {
        return idTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }
}
