/*
 * Renders a fixed number of item_downloads rows. onBindViewHolder sets nothing, so each row keeps
 * the layout as it was inflated. The row count comes from getItemCount rather than from the list
 * given to the constructor.
 */
package com.selritra.apps.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selritra.apps.R;

import java.util.ArrayList;
import java.util.HashMap;

public class News3Adapter extends RecyclerView.Adapter<News3Adapter.ViewHolder> {
    Context context;
    ArrayList<HashMap<String, Object>> datas = new ArrayList<>();
    OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list of maps by reference, together with the listener.
     */
    public News3Adapter(Context context, ArrayList<HashMap<String, Object>> datas, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.datas = datas;
    }

    @NonNull
    @Override
    public News3Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloads, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Leaves every holder as it is, so each of the four rows shows the inflated defaults of
     * item_downloads.
     */
    @Override
    public void onBindViewHolder(@NonNull News3Adapter.ViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed at four and independent of datas. The list shows four rows even when datas is
        // empty or null.
        return 4;
    }

    /**
     * Resolves the same child views as the other item_downloads holders, once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_pic;
        TextView tv_date;
        TextView tv_author_name;
        ConstraintLayout cl_tiyu;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_author_name = itemView.findViewById(R.id.tv_author_name);
            cl_tiyu = itemView.findViewById(R.id.cl_tiyu);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }
}
