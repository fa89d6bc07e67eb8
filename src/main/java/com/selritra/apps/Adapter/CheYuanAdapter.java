/*
 * Shows a list of CheYuanData.ResultBean records in a RecyclerView, with one item_cheyuan row per
 * record. The host passes records through setDatas, which swaps the list and rebinds every row.
 * For each row, onBindViewHolder loads a thumbnail through Glide, fills five text views and sends
 * taps on two views to the shared OnItemClickListener. The list starts empty, so no rows appear
 * until setDatas is called.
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
import com.selritra.apps.NetWork.respond.CheYuanData;
import com.selritra.apps.R;

import java.util.ArrayList;

public class CheYuanAdapter extends RecyclerView.Adapter<CheYuanAdapter.ViewHolder> {
    Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setDatas. Afterwards it is the caller's own
     * list, so the caller's later edits show only after another notify.
     */
    ArrayList<CheYuanData.ResultBean> datas = new ArrayList<>();
    /**
     * Receives taps from both cl_tiyu and iv_img. A null listener would make either tap throw.
     */
    OnItemClickListener onItemClickListener;

    public CheYuanAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the list by reference and calls notifyDataSetChanged, so every visible row is rebound.
     * A null list makes getItemCount throw on the next layout pass.
     */
    public void setDatas(ArrayList<CheYuanData.ResultBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CheYuanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cheyuan, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The thumbnail path from getThumb is appended to a fixed host prefix before Glide loads it
     * into iv_pic. A null path gives a URL ending in "null".
     */
    @Override
    public void onBindViewHolder(@NonNull CheYuanAdapter.ViewHolder holder, final int position) {
        //加载网络图片
        Glide.with(context)
                .load("http://www.sishun56.com/" + datas.get(position).getThumb())
                .into(holder.iv_pic);
        holder.tv_name.setText(datas.get(position).getChezhuname());
        holder.tv_che_pai.setText(datas.get(position).getTransportcompany());
        holder.tv_lei_bie.setText(datas.get(position).getSvehiclemodel());
        // Length and weight are joined to a trailing unit character by string concatenation. A
        // null value therefore shows as "null" followed by the unit, e.g. "null米".
        holder.tv_mishu.setText(datas.get(position).getSvehiclelength() + "米");
        holder.tv_zhong.setText(datas.get(position).getSvehicleweight() + "吨");

        // Both handlers pass the position captured at bind time and the tapped view. The listener
        // can tell a row tap from an image tap by comparing the view.
        holder.cl_tiyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onClick(position, view);
            }
        });

        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onClick(position, view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up each child view once, when the row is created. An id missing from item_cheyuan
     * leaves its field null, and binding then throws.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_che_pai;
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_lei_bie;
        ConstraintLayout cl_tiyu;
        TextView tv_mishu;
        TextView tv_zhong;
        ImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_che_pai = itemView.findViewById(R.id.tv_che_pai);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_lei_bie = itemView.findViewById(R.id.tv_lei_bie);
            cl_tiyu = itemView.findViewById(R.id.cl_tiyu);
            tv_mishu = itemView.findViewById(R.id.tv_mishu);
            tv_zhong = itemView.findViewById(R.id.tv_zhong);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * Shared callback that reports the position given to onBindViewHolder and the tapped view.
     */
    public interface OnItemClickListener {
        void onClick(int position, View view);
    }
}
