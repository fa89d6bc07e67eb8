/*
 * Shows news list beans in rows inflated from item_news_2, using Glide to load each image from a
 * fixed host plus the bean's photo path, with title, type and send time as text. Rows stay empty
 * until setDatas supplies a list and triggers a full rebind. Taps on a row's container go to the
 * listener with that row's position.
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
import com.selritra.apps.NetWork.respond.ZiXunData;
import com.selritra.apps.R;

import java.util.ArrayList;

public class ZiXunAdapter extends RecyclerView.Adapter<ZiXunAdapter.ViewHolder> {
  
  Context context;
  ArrayList<ZiXunData.MessageHelperBean.ListBean> datas = new ArrayList<>();
  
  public ZiXunAdapter(Context context, OnItemClickListener onItemClickListener) {
    this.context = context;
    this.onItemClickListener = onItemClickListener;
  }
  
  /**
   * Keeps the given list by reference and calls notifyDataSetChanged so every visible row rebinds;
   * passing null makes getItemCount throw on the next layout.
   */
  public void setDatas(ArrayList<ZiXunData.MessageHelperBean.ListBean> datas){
    this.datas = datas;
    notifyDataSetChanged();
  }
  OnItemClickListener onItemClickListener;
  
  public interface OnItemClickListener {
    void onClick(int position, View view);
  }
  
  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_2, viewGroup, false);
    return new ViewHolder(v);
  }
  
  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // Glide.with(context) ties the image load to the context's lifecycle. The photo path is
    // appended directly after the host's trailing slash, so it must be relative to the host root.
    Glide.with(context).load("http://www.news-portal.example/"+datas.get(position).getPhoto1()).into(holder.iv_pic);
      holder.tv_name.setText(datas.get(position).getTitle());
      holder.tv_author_name.setText(datas.get(position).getTypeZ());
      holder.tv_date.setText(datas.get(position).getSendtime());
      // The position is captured when the row is bound, and the listener must be non-null when a
      // row is tapped.
      holder.cl_fahuo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onItemClickListener.onClick(position, v);
        }
      });
  }
  
  @Override
  public int getItemCount() {
    return datas.size();
  }
  
  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView tv_beizhu;
    TextView tv_lianxiren;
    ImageView iv_pic;
    TextView tv_author_name;
    ConstraintLayout cl_fahuo;
    TextView tv_name;
    TextView tv_date;
    
    /**
     * Looks up only the image, container, date, title and author views; the rest of the row's
     * fields are left unassigned here.
     */
    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      iv_pic = itemView.findViewById(R.id.iv_pic);
      cl_fahuo = itemView.findViewById(R.id.cl_fahuo);
      tv_date = itemView.findViewById(R.id.tv_date);
      tv_name = itemView.findViewById(R.id.tv_name);
      tv_author_name = itemView.findViewById(R.id.tv_author_name);

    }
  }
}
