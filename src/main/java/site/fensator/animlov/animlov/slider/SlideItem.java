package site.fensator.animlov.animlov.slider;

/**
 * Value holder for one slide, set only in the constructor and without setters.
 */
public class SlideItem{

    private String imageUrl;
    private String title;
    private String id;

    /**
     * Argument order is title, imageUrl, id.
     */
    public SlideItem(String title,String imageUrl,String id) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
