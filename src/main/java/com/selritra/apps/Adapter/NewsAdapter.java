/*
 * Binds a caller-supplied list of string-keyed maps to rows inflated from item_downloads. Each row
 * shows five map values as text and sends taps on its container to the listener given at
 * construction, along with the row's position. The constructor stores the caller's list by
 * reference, and getItemCount reads it, so any later change to that list needs the caller to
 * notify the adapter.
 */
package com.selritra.apps.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selritra.apps.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
  
  Context context;
  /**
   * The constructor always overwrites this initial empty list, so a null list passed in makes
   * getItemCount throw.
   */
  ArrayList<HashMap<String,Object>> datas = new ArrayList<>();
  
  public NewsAdapter(Context context,ArrayList<HashMap<String,Object>> datas,OnItemClickListener onItemClickListener) {
    this.context = context;
    this.onItemClickListener = onItemClickListener;
    this.datas = datas;
  }
  
  OnItemClickListener onItemClickListener;
  
  public interface OnItemClickListener {
    void onClick(int position, View view);
  }
  
  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_downloads, viewGroup, false);
    return new ViewHolder(v);
  }
  
  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      // Concatenating with "" turns a missing key into the text "null" instead of failing; the
      // contact line builds its text the same way, after a fixed label.
      holder.tv_fahuo.setText(datas.get(position).get("fahuo")+"");
      holder.tv_shouhuo.setText(datas.get(position).get("shouhuo")+"");
      holder.tv_lianxiren.setText("联系人: "+datas.get(position).get("lianxiren"));
      holder.tv_beizhu.setText(datas.get(position).get("beizhu")+"");
      holder.tv_date.setText(datas.get(position).get("date")+"");
      // The click listener is set again on every bind and captures the position at bind time, so
      // the listener passed to the constructor must be non-null when a row is tapped.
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
  
  /**
   * Looks up the row's views once per inflated layout so that binding does not search the view
   * tree each time; each id must exist in item_downloads, or the field stays null and binding
   * throws.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView tv_fahuo;
    TextView tv_shouhuo;
    TextView tv_lianxiren;
    TextView tv_beizhu;
    TextView tv_date;
    ConstraintLayout cl_fahuo;
    
    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      tv_fahuo = itemView.findViewById(R.id.tv_fahuo);
      tv_shouhuo = itemView.findViewById(R.id.tv_shouhuo);
      tv_lianxiren = itemView.findViewById(R.id.tv_lianxiren);
      tv_date = itemView.findViewById(R.id.tv_date);
      tv_beizhu = itemView.findViewById(R.id.tv_beizhu);
      cl_fahuo = itemView.findViewById(R.id.cl_fahuo);
    }
  }
}
