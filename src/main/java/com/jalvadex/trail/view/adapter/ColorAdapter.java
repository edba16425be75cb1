/*
 * Binds a list of color resource ids to a list or grid. Each row is inflated from the given
 * layout, and its tile TextView gets the id as its background resource, with a ViewHolder tag
 * caching the tile lookup across recycled rows.
 */
package com.jalvadex.trail.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvadex.trail.R;

import java.util.List;

public class ColorAdapter extends ArrayAdapter<Integer> {
    private static final String TAG="ColorAdapter";

    private Context context;
    private int resourceId;

    public ColorAdapter(Context context, int resource, List<Integer> objects) {
        super(context, resource, objects);
        this.resourceId=resource;
        this.context=context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder viewHolder;
        // A recycled view is reused only when its tag is a ViewHolder. Otherwise a fresh row is
        // inflated and not attached to parent, since the adapter view adds it itself.
        if (convertView!=null&&convertView.getTag() instanceof ViewHolder){
              viewHolder=(ViewHolder)convertView.getTag();
        }else{
            convertView= LayoutInflater.from(context).inflate(resourceId,parent,false);
            viewHolder=new ViewHolder();
            viewHolder.tileView=convertView.findViewById(R.id.tile);
            convertView.setTag(viewHolder);
        }
        int color=getItem(position);
        viewHolder.tileView.setBackgroundResource(color);
        return convertView;
    }


    private static class ViewHolder{
        TextView tileView;
    }
}
