/*
 * Lists news items from GetNewsData in item_downloads rows. The list is given once in the
 * constructor and has no setter. Each bind loads the thumbnail with Glide and fills title, date
 * and author name. Taps on cl_tiyu go to the OnItemClickListener with the row position and the
 * tapped view.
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

import com.bumptech.glide.Glide;
import com.selritra.apps.NetWork.respond.GetNewsData;
import com.selritra.apps.R;

import java.util.ArrayList;

public class News5Adapter extends RecyclerView.Adapter<News5Adapter.ViewHolder> {
    Context context;
    ArrayList<GetNewsData.DataBean> datas = new ArrayList<>();
    OnItemClickListener onItemClickListener;

    /**
     * Stores the list by reference, so changes the caller makes later are read at the next count
     * or bind. The RecyclerView redraws only after a notify call, and a null list makes
     * getItemCount throw.
     */
    public News5Adapter(Context context, ArrayList<GetNewsData.DataBean> datas, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.datas = datas;
    }

    @NonNull
    @Override
    public News5Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloads, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Unlike ContentAdapter, the value from getThumbnail_pic_s is passed to Glide unchanged, with
     * no host prefix added.
     */
    @Override
    public void onBindViewHolder(@NonNull News5Adapter.ViewHolder holder, final int position) {
        //加载网络图片
        Glide.with(context)
                .load(datas.get(position).getThumbnail_pic_s())
                .into(holder.iv_pic);
        holder.tv_title.setText(datas.get(position).getTitle());
        holder.tv_date.setText(datas.get(position).getDate());
        holder.tv_author_name.setText(datas.get(position).getAuthor_name());
        // Only cl_tiyu is clickable. The position passed on is the one captured in this bind.
        holder.cl_tiyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onClick(position, view);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count tracks the constructor's list, so an empty list shows no rows.
        return datas.size();
    }

    /**
     * Caches the row's child views once per inflated row, using the item_downloads ids.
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
