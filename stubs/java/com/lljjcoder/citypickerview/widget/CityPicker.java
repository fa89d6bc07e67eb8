// Stand-in for the lljjcoder city picker (CityPicker and its Builder, as ChangPaoActivity and
// PublicationItemFragment use them): a dialog built in code with province, city and district lists
// over citypicker/regions.json on the class path. "确定" hands province, city, district and the
// district's code to the listener and closes; "取消" only closes. For tests, the views carry tags:
// "province", "city", "district" (ListViews), "confirm" and "cancel" (Buttons).
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CityPicker {

    public interface OnCityItemClickListener {
        /** Receives province, city, district and the district's code. */
        void onSelected(String... citySelected);
    }

    /**
     * Region data comes from this class-path resource, loaded once and shared by every picker. The
     * library reads its region data from its own assets instead.
     */
    private static final String REGIONS = "citypicker/regions.json";
    private static List<Province> regions;

    private final Builder b;
    private final Dialog dialog;
    private final Column provinces, cities, districts;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        b = builder;
        final List<Province> data = regions();
        Context ctx = b.context;
        // The picker is shown in a Dialog pinned to the bottom of the window. The library itself
        // shows its wheels in a PopupWindow at the bottom of the screen.
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(ctx);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(b.titleBackgroundColor));
        Button cancel = button(ctx, "取消", "cancel", b.cancelTextColor);
        TextView title = new TextView(ctx);
        title.setText(b.title);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(b.textColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize + 2);
        Button confirm = button(ctx, "确定", "confirm", b.confirmTextColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout lists = new LinearLayout(ctx);
        provinces = new Column(ctx, "province");
        cities = new Column(ctx, "city");
        districts = new Column(ctx, "district");
        int listHeight = b.visibleItemsCount * provinces.rowHeight;
        lists.addView(provinces.list, new LinearLayout.LayoutParams(0, listHeight, 1));
        lists.addView(cities.list, new LinearLayout.LayoutParams(0, listHeight, 1));
        if (!b.onlyShowProvinceAndCity) {
            lists.addView(districts.list, new LinearLayout.LayoutParams(0, listHeight, 1));
        }
        root.addView(lists);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Here the selection changes only on a tap, so scrolling a list leaves the earlier choice
        // in place. The library's wheels select whichever entry the scrolling stops on.
        provinces.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProvince(position, null, null);
            }
        });
        cities.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity(position, null);
            }
        });
        districts.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districts.select(position);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                City city = data.get(provinces.selected).cities.get(cities.selected);
                District district = b.onlyShowProvinceAndCity || city.districts.isEmpty()
                        ? null : city.districts.get(districts.selected);
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(data.get(provinces.selected).name, city.name,
                            district == null ? "" : district.name, district == null ? "" : district.code);
                }
            }
        });

        List<String> names = new ArrayList<>();
        for (Province p : data) {
            names.add(p.name);
        }
        provinces.names = names;
        selectProvince(Math.max(0, names.indexOf(b.province)), b.city, b.district);
    }

    private void selectProvince(int position, String presetCity, String presetDistrict) {
        provinces.select(position);
        List<String> names = new ArrayList<>();
        for (City c : regions().get(position).cities) {
            names.add(c.name);
        }
        cities.names = names;
        selectCity(Math.max(0, names.indexOf(presetCity)), presetDistrict);
    }

    private void selectCity(int position, String presetDistrict) {
        cities.select(position);
        List<String> names = new ArrayList<>();
        for (District d : regions().get(provinces.selected).cities.get(position).districts) {
            names.add(d.name);
        }
        districts.names = names;
        districts.select(Math.max(0, names.indexOf(presetDistrict)));
    }

    public void show() {
        dialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private Button button(Context ctx, String text, String tag, String color) {
        Button button = new Button(ctx);
        button.setText(text);
        button.setTag(tag);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize + 2);
        return button;
    }

    private static synchronized List<Province> regions() {
        if (regions == null) {
            ClassLoader loader = CityPicker.class.getClassLoader();
            InputStream in = loader == null ? null : loader.getResourceAsStream(REGIONS);
            if (in == null) {
                throw new IllegalStateException(REGIONS + " is not on the class path");
            }
            try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
                regions = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
                }.getType());
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot read " + REGIONS, e);
            }
        }
        return regions;
    }

    /** One scrolling list of names with one selected (highlighted) entry. */
    private class Column extends BaseAdapter {
        final ListView list;
        final int rowHeight;
        List<String> names = new ArrayList<>();
        int selected;

        Column(Context ctx, String tag) {
            list = new ListView(ctx);
            list.setTag(tag);
            list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            list.setAdapter(this);
            float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize,
                    ctx.getResources().getDisplayMetrics());
            float padPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, b.itemPadding,
                    ctx.getResources().getDisplayMetrics());
            rowHeight = Math.round(textPx * 1.4f + padPx);
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
            if (position < names.size()) {
                list.setItemChecked(position, true);
                list.setSelection(position);
            }
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setText(names.get(position));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize);
            tv.setTextColor(b.textColor);
            boolean on = position == selected;
            tv.setTypeface(on ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tv.setBackgroundColor(on ? 0x1F000000 : Color.TRANSPARENT);
            return tv;
        }
    }

    private static class Province {
        String name;
        List<City> cities = new ArrayList<>();
    }

    private static class City {
        String name;
        List<District> districts = new ArrayList<>();
    }

    private static class District {
        String name;
        String code;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 16;
        private int textColor = Color.BLACK;
        private String title = "";
        private String titleBackgroundColor = "#FFFFFF";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province = "";
        private String city = "";
        private String district = "";
        private int visibleItemsCount = 5;
        private int itemPadding = 10;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        /** Text size of the entries, in sp. */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** A colour string as Color.parseColor takes it, e.g. "#FFFFFF". */
        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        /** The preselected province, city and district (by name; the first entry if not found). */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        /** Accepted for the callers; these lists scroll but do not wrap around. */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        /** Accepted for the callers; these lists scroll but do not wrap around. */
        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        /** Accepted for the callers; these lists scroll but do not wrap around. */
        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        /** How many rows each list is tall. */
        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = Math.max(1, count);
            return this;
        }

        /** Extra height of each row, in dp. */
        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        /** Hides the district list; the listener then gets "" for the district and its code. */
        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
