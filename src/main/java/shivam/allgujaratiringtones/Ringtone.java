/*
 * Plain data holder for one database row. It holds either a tone's id, title, path and favourite
 * flag, or a favourite category's id, title and image name. Each reader fills only the fields its
 * query selects and leaves the rest at Java defaults.
 */
package shivam.allgujaratiringtones;

/*
 * Model class of a Ringtone.
 */
public class Ringtone {

    int ringId;
    String path;
    String title;
    /**
     * Holds the stored favourite flag, 1 when marked and 0 otherwise.
     */
    int fav;

    int catId;
    String imgPath;

    public static String appendOnes(String str) {
        return str.concat("ones");
    }

    public int getRingId() {
        return ringId;
    }

    public void setRingId(int ringId) {
        this.ringId = ringId;
    }

    public void setTitle(String name) {
        title = name;

    }

    public String getTitle() {
        return title;
    }

    public void setFav(int f) {
        fav = f;
    }

    public void setPath(String p) {
        path = p;
    }


    public String getPath() {

        return path;
    }

    public void setCategoryId(int id) {
        catId = id;
    }

    public void setImagePath(String p) {
        imgPath = p;
    }

    public int getFav() {
        return fav;
    }

    public int getCategoryId() {
        return catId;
    }

    public String getImagePath() {
        return imgPath;
    }

}
