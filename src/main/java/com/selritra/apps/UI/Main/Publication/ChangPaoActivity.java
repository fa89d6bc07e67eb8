/*
 * Lets the user pick a start and a destination district for a route and submit it. onCreate routes
 * clicks on the back button, the two picker rows and the submit button to onClick. onClick closes
 * the screen, opens the city picker for the start or destination label, or shows a confirmation
 * dialog whose confirm button closes the screen. The picker writes only the chosen district,
 * trimmed, into the label it was opened for.
 */
package com.selritra.apps.UI.Main.Publication;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;
import com.selritra.apps.UI.View.MyDialog;
import com.lljjcoder.citypickerview.widget.CityPicker;

public class ChangPaoActivity extends BasicActivity {

    private TextView tv_title;

    private TextView tv_qishi;

    private TextView tv_mudi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chang_pao);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_1).setOnClickListener(this);
        findViewById(R.id.ll_2).setOnClickListener(this);
        findViewById(R.id.tv_xinzeng).setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);
        tv_qishi = findViewById(R.id.tv_qishi);
        tv_mudi = findViewById(R.id.tv_mudi);

        tv_title.setText("新增常跑路线");
    }


    /**
     * Builds a province, city and district picker that opens on Beijing's Chaoyang district with
     * seven visible rows. It takes the target label as a parameter so the start and destination
     * rows share this one method.
     */
    private void showCityPickerView(final TextView view) {

        CityPicker cityPicker = new CityPicker.Builder(ChangPaoActivity.this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("北京市")
                .city("北京市")
                .district("朝阳区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(15)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .onlyShowProvinceAndCity(false)
                .build();

        cityPicker.show();


        // citySelected carries province, city and district at indices 0 to 2. Only the district
        // reaches the label, so the province and city are not kept anywhere in this screen.
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                String district = citySelected[2];
                view.setText(district.trim());
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_1:
                showCityPickerView(tv_qishi);
                break;

            case R.id.ll_2:
                showCityPickerView(tv_mudi);
                break;

            // Submitting shows the notice dialog; the screen closes only when the dialog's confirm
            // button is tapped, not when the dialog opens.
            case R.id.tv_xinzeng:
                new MyDialog(this).builder()
                        .setTitle(getResourcesString(R.string.hint))
                        .setMsg("已提交，请等待工作人员审核")
                        .setPositiveButton(getResourcesString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).show();
                break;
        }
    }

}
