/*
 * Holds one slider entry: an id, an image URL and a title, all set once by the constructor and
 * read by SlidePagerAdapter and SlideClickListener.
 */
package site.fensator.animlov.animlov.slider;

public class SlideItem{

    private String imageUrl;
    private String title;
    private String id;

    public SlideItem(String id,String imageUrl,String title) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public String getId() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return id;
    }
}
