/*
 * Feeds a list of frame thumbnails: getView inflates item_collage1 when no recycled row is given,
 * loads the item's thumbnail with Glide and draws a border only on the row whose position equals
 * bg, which background() sets.
 */
package tornevik.pipphotocollage.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tornevik.pipphotocollage.R;
import tornevik.pipphotocollage.View.FrameModel;

public class BackgroundAdpter extends BaseAdapter {
    Context context;
    ArrayList<FrameModel> frames;
    private LayoutInflater inflater;

    /**
     * Position to highlight; it starts at 0, so the first item is bordered until background() is
     * called.
     */
    private int bg;
    ImageView img_thumb;
    /**
     * Static and reassigned on every getView, so it holds the layout of the row bound most
     * recently.
     */
    public static LinearLayout fl_Main;

    public BackgroundAdpter(Context context, ArrayList<FrameModel> frames) {
        this.context=context;
        this.frames=frames;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    public void background(int bgpos) {
        // Only rows bound after this call show the new highlight, since the adapter does not call
        // notifyDataSetChanged itself.
        this.bg = bgpos;
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_collage1, null);
        }
        img_thumb = view.findViewById(R.id.imageitem);
        fl_Main = view.findViewById(R.id.fl_Main);

        Glide.with(context)
                .load(frames.get(position).getThumbId())
                .into(img_thumb);

        System.gc();

        // highlight the currently selected background
        if(bg == position){
            fl_Main.setBackgroundResource(R.drawable.rectangle_border1);
        }else {
            // Resource 0 removes the border, which a recycled row may still carry from an earlier
            // position.
            fl_Main.setBackgroundResource(0);
        }
        return view;
    }

}
