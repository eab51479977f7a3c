package tornevik.pipphotocollage.View;

/**
 * One collage frame in the frame grid: the drawable id of its thumbnail.
 */
public class FrameModel {
    /**
     * This is a drawable resource id, taken from CollageEditingActivity.THUMBS.
     */
    private int thumbId;

    public FrameModel(int thumbId) {
        this.thumbId = thumbId;
    }

    public int getThumbId() {
        return thumbId;
    }
}
