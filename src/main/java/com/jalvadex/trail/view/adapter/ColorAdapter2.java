/*
 * Feeds a RecyclerView from its own copy of a list of drawable resource ids, each shown as the
 * image of a tile. Every mutating method changes the list first and then sends the matching
 * fine-grained notification, so item animations run instead of a full rebind.
 */
package com.jalvadex.trail.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvadex.trail.R;

import java.util.LinkedList;

public class ColorAdapter2 extends RecyclerView.Adapter<ColorAdapter2.ViewHolder> {

    private Context context;
    private LinkedList<Integer> colors;
    private int colorsLayoutResId;
    public ColorAdapter2(Context context,LinkedList<Integer> objects,int resourceId) {
        this.context=context;
        colors=new LinkedList<>(objects);
        this.colorsLayoutResId=resourceId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(colorsLayoutResId,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorAdapter2.ViewHolder holder, int position) {
        int resourceId=colors.get(position);
        holder.tileView.setImageResource(resourceId);
    }

    /**
     * 往适配器最后面添加item
     * @param color 要添加的颜色
     */
    public void add(Integer color){
        colors.add(color);
        notifyItemInserted(colors.size() - 1);
    }

    /**
     * 播放新生成颜色view进入动画
     * @param color 新生成颜色
     */
    public void animateNewColors(Integer color){
        // The literal 0 selects remove(int index), which drops the head and throws on an empty
        // list. With the append below, the row count stays the same overall.
        colors.remove(0);
        notifyItemRemoved(0);

        colors.add(color);
        notifyItemInserted(colors.size() - 1);
        notifyItemChanged(colors.size() - 1);
    }

    /**
     * Reverses animateNewColors by restoring a color at the head and dropping the tail. With 5
     * items, addFirst makes 6, removeLast leaves 5, and notifyItemRemoved(5) names the old last
     * index.
     */
    public void undo(Integer color){
        colors.addFirst(color);
        notifyItemInserted(0);
        notifyItemRangeChanged(1,2);
        colors.removeLast();
        notifyItemRemoved(colors.size());
    }

    public void shuffle(LinkedList<Integer> shuffleColors){
        // The count is saved before clear because the removal notice needs the old size. For
        // example, 6 old items are removed as range 0 to 5, then the new list is inserted from 0,
        // as random also does.
        int removed=colors.size();
        colors.clear();
        notifyItemRangeRemoved(0,removed);

        colors.addAll(shuffleColors);
        notifyItemRangeInserted(0,colors.size());
    }

    public void random(LinkedList<Integer> randomColors){
        int removed=colors.size();
        colors.clear();
        notifyItemRangeRemoved(0,removed);
        colors.addAll(randomColors);
        notifyItemRangeInserted(0,colors.size());
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView tileView;

        public ViewHolder(View itemView){
            super(itemView);
            tileView=itemView.findViewById(R.id.tile);
        }
    }
}
