/*
 * Holds one browse entry as six strings that are set once in the constructor and read through
 * getters. BrowseAdapter shows them in a row, and BrowseFilter matches queries against the title,
 * genre and status.
 */
package site.fensator.animlov.animlov.browse;

public class AnimeItem {

    private String title;

    private String poster;

    private String id;

    private String genre;

    private String status;

    private String maxEpisode;

    /**
     * Title, genre and status are lowercased during filtering, so they must not be null there.
     */
    public AnimeItem(String title, String poster, String id, String genre, String status, String maxEpisode) {
        this.title = title;
        this.poster = poster;
        this.id = id;
        this.genre = genre;
        this.status = status;
        this.maxEpisode = maxEpisode;
    }

    public String getMaxEpisode() {
        return maxEpisode;
    }

    public String getGenre() {
        return genre;
    }

    public String getId() {
        return id;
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
}
