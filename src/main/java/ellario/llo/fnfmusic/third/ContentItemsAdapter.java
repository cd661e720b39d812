/*
 * Binds a list of Screen objects into RecyclerView rows, each showing a background picture loaded
 * with Picasso, a title taken from the screen's view items and a details button. getItemCount
 * reads the list directly, so setItems must be called before the adapter is attached. The click
 * handler calls the listener without a null check, so setListener must be called before any button
 * is tapped. A tap hands the row's Screen back through OnItemContentListener.
 */
package ellario.llo.fnfmusic.third;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.data.api.model.Screen;
import ellario.llo.fnfmusic.data.api.model.ViewItem;

import java.util.List;

public class ContentItemsAdapter extends RecyclerView.Adapter<ContentItemsAdapter.CustomContentItemsView> {
    private OnItemContentListener onItemContentListener;
    private List<Screen> items;
    public void setListener(OnItemContentListener onItemContentListener) {
        this.onItemContentListener = onItemContentListener;
    }

    public void setItems(List<Screen> items){
        this.items = items;
    }

    public CustomContentItemsView onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {

        return new CustomContentItemsView(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_items_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomContentItemsView holder, final int position) {
        // A recycled row first drops the previous item's image and title. A background is loaded
        // only when the type is "image" and a URL is present; otherwise the placeholder shows.
        Picasso.get().cancelRequest(holder.image);
        holder.image.setImageResource(R.drawable.placeholder);
        holder.title.setText(null);
        if(items.get(position).getBackgroundType().equals("image")){
            if(items.get(position).getBackground() != null){
                Picasso.get().load(items.get(position).getBackground())
                        .into(holder.image);
            }
        }
        // The title comes from the first view item named "title_text_view". If no item matches,
        // the row keeps the empty text set above, so a recycled row never shows an old title.
        for(ViewItem item : items.get(position).getViewItems()){
            if(item.getName().equals("title_text_view")){
                holder.title.setText(item.getText());
                break;
            }
        }
        // The lambda captures the position given at bind time, so a tap reports whatever Screen
        // sits at that index of the current list.
        holder.buttonDetails.setOnClickListener(v -> onItemContentListener.onItemClickListener(items.get(position)));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three row views, looked up once from the inflated content_items_item layout so
     * that each bind does not search the view tree again.
     */
    public static class CustomContentItemsView extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public Button buttonDetails;


        public CustomContentItemsView(View view) {
            super(view);

            title = view.findViewById(R.id.content_items_item_title);
            image = view.findViewById(R.id.content_items_items_image);
            buttonDetails = view.findViewById(R.id.content_items_item_button_read_more);

        }
    }

    public interface OnItemContentListener {
        void onItemClickListener(Screen item);


    }
}
