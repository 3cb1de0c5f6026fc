/*
 * Builds each cell in code as a square ImageView and binds it to the drawable at the same index of
 * the images array, so the item count is that array's length. A click reports the holder's current
 * adapter position to the callback, not the position it was bound with.
 */
package com.telbezo.naturephotoeditortool.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The editor's tool strip: one image per drawable id; a tap hands its position to the callback.
 */
public class NatureEditortoolImageAdapter extends RecyclerView.Adapter<NatureEditortoolImageAdapter.Holder> {

    public interface OnItemClick {
        Void onItemClick(int position);
    }

    private final Context context;
    private final int[] images;
    private final OnItemClick callback;

    public NatureEditortoolImageAdapter(Context context, int[] images, OnItemClick callback) {
        this.context = context;
        this.images = images;
        this.callback = callback;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 64 dp in pixels. At density 2.0 that is 128 pixels, and the padding below is 128 / 16 =
        // 8 pixels on each side.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(size / 16, size / 16, size / 16, size / 16);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(images[position]);
        // getAdapterPosition is read at click time, so it stays correct after items move; it can
        // be RecyclerView.NO_POSITION while a layout update is pending.
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
