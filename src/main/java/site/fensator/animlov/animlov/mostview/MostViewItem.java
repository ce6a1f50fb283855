/*
 * Holds one most-viewed entry as five immutable strings. The view count stays a string and is
 * displayed verbatim. Callers must pass arguments in the order title, poster, id, view count,
 * status.
 */
package site.fensator.animlov.animlov.mostview;

public class MostViewItem {
    private String title, poster, idTitle, maxView, status;

    public MostViewItem(String title, String poster, String idTitle, String maxView, String status){
        this.title = title;
        this.poster = poster;
        this.idTitle = idTitle;
        this.maxView = maxView;
        this.status = status;
    }

    public String getIdTitle() {
        return idTitle;
    }

    public String getMaxView() {
        return maxView;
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
