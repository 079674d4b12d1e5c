/*
 * Lets the user pick a country or region calling code from a list and returns the choice to the
 * calling screen. onCreate creates the presenter, asks it for the code list, then reads the
 * current choice and the "from" marker from the intent. The fetched result reaches
 * showCountryCodeList, which adds the codes to sourcelist, sorts them and gives them to
 * CountryCodeAdapter. The adapter shows the current choice as a header row at position 0 and each
 * code at its data index plus one, with a letter heading wherever the first letter changes.
 * Tapping a code row returns it as the result; the SlideBar scrolls the list by letter.
 */
package com.hw.velravik.camera.account.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.github.promeg.pinyinhelper.Pinyin;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.presenter.SelectCountryPresenterImpl;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SelectCountryActivity extends BaseActivity implements ISelectCountryView{


    /**
     * Created on the first showCountryCodeList call and reused after that; it holds sourcelist
     * itself, so later changes only need notifyDataSetChanged.
     */
    private CountryCodeAdapter adapter;
    private SelectCountryPresenterImpl selectCountryPresenter;
    /**
     * Shared by the adapter, the row click handler and the slide bar listener; showCountryCodeList
     * adds to it and sorts it in place.
     */
    private ArrayList<CountryCode> sourcelist = new ArrayList<>();
    private ArrayList<String> countryStringList = new ArrayList<>();
    /**
     * Shown in the header row; initViews replaces it with the intent extra, which is null when
     * that extra is absent, and a tapped row replaces it again.
     */
    private CountryCode selectCountry = new CountryCode();
    private int from;  //intent中 ，将from字段置为 ACC_COMPLAINT 代表 从账号申诉 跳转到国家选择
    /**
     * When the "from" extra equals this value, it is copied into the result intent on selection.
     */
    public static int ACC_COMPLAINT = 1001;


    /**
     * Finishes without calling setResult, so the caller gets Android's default RESULT_CANCELED.
     */
    @OnClick(R.id.img_titlebar_left)
    void onClickTitleleft(){
        finish();
    }

    @BindView(R.id.tv_titlebar_title)
    TextView tvTitleBar;

    @BindView(R.id.img_titlebar_left)
    ImageView imgTitleLeft;

    @BindView(R.id.list)
    ListView listview;

    @BindView(R.id.slidebar)
    SlideBar mSlideBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectCountryPresenter = new SelectCountryPresenterImpl(this);
        ButterKnife.bind(this);
        // The list stays empty until showCountryCodeList receives the fetched result.
        selectCountryPresenter.getCountryCodeList();
        initViews();
        setSlideBarTouch();

    }

    /**
     * For each letter from the slide bar, finds the first entry whose name starts with that
     * letter. For Chinese names it compares the first character of the pinyin of the first
     * character, and for other names the raw first character. It then scrolls there.
     */
    private void setSlideBarTouch() {
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {



            @Override
            public void onTouchLetterChange(boolean isTouched, String s) {
                //判断s与哪个索引值相等
                int position = 0;
                for(int pos = 0;pos<sourcelist.size();pos++)
                {
                    if(Pinyin.isChinese(sourcelist.get(pos).getRegionName().charAt(0))) {
                        if (Pinyin.toPinyin(sourcelist.get(pos).getRegionName().charAt(0)).substring(0, 1).equals(s)) {
                            position = pos;
                            break;
                        }
                    }
                    else{
                        if (sourcelist.get(pos).getRegionName().substring(0, 1).equals(s)) {
                            position = pos;
                            break;
                        }
                    }
                    // Reached only when the last entry also failed to match, because a match
                    // breaks out first, so the list does not scroll for a letter with no names.
                    if (sourcelist.size() - 1 == pos) {
                        return;
                    }
                }

                listview.setSelection(position);
            }


        });
    }

    /**
     * Must run after ButterKnife.bind, since it writes to the bound title views.
     */
    private void initViews() {
        hideToolbar();
        // A missing extra gives null, and setData then leaves the header row's text and flag
        // untouched.
        selectCountry = (CountryCode) getIntent().getSerializableExtra("COUNTRYCODE");
        // Defaults to 0 when absent, which never equals ACC_COMPLAINT.
        from = getIntent().getIntExtra("from",0);
        tvTitleBar.setText("\u56fd\u522b\u7801");
        imgTitleLeft.setImageResource(R.drawable.close);

    }

    /**
     * Picks the sort by whether the second entry's first character is Chinese. Chinese names are
     * ordered by the pinyin of their first character only, so names with the same first character
     * compare equal and keep their incoming order, because Collections.sort is stable. Other names
     * are compared in full with an English Collator.
     */
    @Override
    public void showCountryCodeList(GetRegionCodesResult result) {
        hideLoading();
        Log.d("SelectCountry", "size = " + result.getCountryCodes().size());


        List<CountryCode> countrys = result.getCountryCodes();

        // Adds to whatever sourcelist already holds rather than replacing it.
        sourcelist.addAll(countrys);

       //如果是中文，则按字母排序
        if(Pinyin.isChinese(result.getCountryCodes().get(1).getRegionName().charAt(0))){
            Collections.sort(sourcelist, new Comparator<CountryCode>() {
                public int compare(CountryCode o1, CountryCode o2) {
                    //指定比较方法

                    String pinyin = Pinyin.toPinyin(o1.getRegionName().charAt(0));

                    String pinyin2 = Pinyin.toPinyin(o2.getRegionName().charAt(0));
                    return Collator.getInstance(Locale.ENGLISH).compare(pinyin,pinyin2);
                }


            });

        }
        //否则按名称排序
        else{
            Collections.sort(sourcelist, new Comparator<CountryCode>() {
                public int compare(CountryCode o1, CountryCode o2) {
                    //指定比较方法
                    return Collator.getInstance(Locale.ENGLISH).compare(o1.getRegionName(),o2.getRegionName());

                }
            });
        }

        // Because the adapter wraps sourcelist directly, the sorted contents are visible to it
        // without passing them again.
        if (adapter == null) {
            adapter = new CountryCodeAdapter(SelectCountryActivity.this, sourcelist);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }



    @Override
    public void showDefaultList() {

    }

    @Override
    public void showCountryFlagList() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Maps list rows onto data with one extra header row at position 0, so row n shows data.get(n
     * - 1). As a SectionIndexer it uses the character code of a name's first letter as the section
     * number.
     */
    class CountryCodeAdapter extends BaseAdapter implements SectionIndexer{
        Activity context;
        private List<CountryCode> data;


        public CountryCodeAdapter(Activity context, List<CountryCode> data) {
            this.data = data;
            this.context = context;


        }

        @Override
        public int getCount() {
            // For 10 codes this returns 11: the header plus rows 1 to 10.
            return data == null ? 0 : data.size()+1;
        }

        @Override
        public Object getItem(int position) {
            return data == null ? 0 : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Inflates a row only when there is no recycled view; the ViewHolder is stored in the
            // view's tag so reused rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.counrtylist_select_item, null);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
                setData(holder,position);



            return convertView;
        }

        /**
         * Views are recycled, so every branch must reset visibility of tvLetter, imgSelect and the
         * flag; the header also clears the click listener.
         */
        private void setData(final ViewHolder holder ,final int position) {

            // Header row: shows the current choice with the tick visible, and has no click action.
            if(position==0){
                holder.selectCountryRl.setOnClickListener(null);
                holder.tvLetter.setVisibility(View.GONE);
                holder.imgSelect.setVisibility(View.VISIBLE);
                if(selectCountry!=null){
                    holder.tvCountry.setText(selectCountry.getRegionName()+" ("+selectCountry.getPhoneCode()+")");
                    if(selectCountry.getFlagUrl()!=null && !selectCountry.getFlagUrl().isEmpty()){
                        holder.imgCountryFlag.setVisibility(View.VISIBLE);
                        Glide.with(SelectCountryActivity.this).load(selectCountry.getFlagUrl()).into(holder.imgCountryFlag);

                    }

                    else {
                        holder.imgCountryFlag.setVisibility(View.GONE);
                    }
                }

            }
            else {

                Log.e("COUNTRYFLAG", "country flag url :" + data.get(position - 1).getFlagUrl());
                // An empty flag URL hides the flag view instead of loading an image into it.
                if (!data.get(position - 1).getFlagUrl().isEmpty()) {
                    holder.imgCountryFlag.setVisibility(View.VISIBLE);
                    Glide.with(SelectCountryActivity.this).load(data.get(position - 1).getFlagUrl()).into(holder.imgCountryFlag);
                } else {
                    holder.imgCountryFlag.setVisibility(View.GONE);
                }
                holder.imgSelect.setVisibility(View.INVISIBLE);
                holder.tvCountry.setText(data.get(position - 1).getRegionName() + " (" + data.get(position - 1).getPhoneCode() + ")");
                // sourcelist is the same list object this adapter was given as data, so position -
                // 1 picks the same code the row shows. The code goes back under "COUNTRYCODE", the
                // key initViews reads.
                holder.selectCountryRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.imgSelect.setVisibility(View.VISIBLE);
                        selectCountry = sourcelist.get(position - 1);

                        Intent data = new Intent();
                        data.putExtra("COUNTRYCODE", (Serializable) sourcelist.get(position - 1));
                        if(from==ACC_COMPLAINT) {
                            data.putExtra("from",ACC_COMPLAINT);
                        }
                        setResult(RESULT_OK, data);

                          finish();
                    }
                });

                // Row 1 always shows its heading; each later row shows one only when its first
                // letter differs from the row above. For example, Angola, Austria and Belgium in
                // rows 1 to 3 give headings on rows 1 and 3 only.
                if (position!=0) {
                    if (position == 1) {
                        holder.tvLetter.setVisibility(View.VISIBLE);
                    } else {
                        if(position>1) {
                            String pre = data.get(position - 2).getRegionName();
                            String now = data.get(position - 1).getRegionName();
                            if (sameFirstLetter(pre, now)) {
                                holder.tvLetter.setVisibility(View.GONE);
                            } else {
                                holder.tvLetter.setText(String.valueOf(getFirstLetter(now)));
                                holder.tvLetter.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                }
            }

        }


    /**
     * No section labels are supplied; only the two lookups below return values.
     */
    @Override
    public Object[] getSections() {
            return null;
    }

        /**
         * Treats sectionIndex as a character code and returns the adapter row of the first name
         * starting with that upper-cased letter, or -1 if none does. The first entry decides
         * whether pinyin is used. For example, 66 ('B') with the first B name at data index 4
         * returns row 5.
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            if(Pinyin.isChinese(data.get(0).getRegionName().charAt(0))) {
                for (int i = 0; i < getCount() - 1; i++) {
                    char firstChar = Pinyin.toPinyin(data.get(i).getRegionName().charAt(0)).toUpperCase().charAt(0);
                    if (firstChar == sectionIndex) {
                        return ++i;
                    }
                }
            }
            else{
                for (int i = 0; i < getCount() - 1; i++) {

                    char firstChar = data.get(i).getRegionName().toUpperCase().charAt(0);
                    if (firstChar == sectionIndex) {
                        return ++i;
                    }
                }
            }
            return -1;
        }

        /**
         * Returns the character code of the first letter for the name at the given row, so
         * position 0, the header, has no data entry behind it.
         */
        @Override
        public int getSectionForPosition(int position) {
            if(Pinyin.isChinese(data.get(0).getRegionName().charAt(0))) {
                return (int) Pinyin.toPinyin(data.get(position - 1).getRegionName().charAt(0)).charAt(0);
            }
            else
            {
                return (int) data.get(position - 1).getRegionName().charAt(0);

            }
        }
    }

    /**
     * Compares the upper-cased first letter of each name's pinyin, so Chinese and Latin names are
     * grouped by one rule, the same one getFirstLetter uses for the heading text.
     */
    private boolean sameFirstLetter(String pre, String now){
        char preLetter =  Pinyin.toPinyin(pre.charAt(0)).toUpperCase().charAt(0);
        char nowLetter =  Pinyin.toPinyin(now.charAt(0)).toUpperCase().charAt(0);
        if(preLetter==nowLetter) return true;
        else return false;
    }


    /**
     * Same conversion as sameFirstLetter; the result is the letter shown in a row heading.
     */
    private char getFirstLetter(String now){
        char nowLetter =  Pinyin.toPinyin(now.charAt(0)).toUpperCase().charAt(0);
        return nowLetter;
    }
    /**
     * Holds one row's child views, looked up once per inflated row; setData rewrites them on every
     * bind.
     */
    class ViewHolder {
        RelativeLayout selectCountryRl;
        TextView tvLetter;
        ImageView imgCountryFlag;
        TextView tvCountry;
        ImageView imgSelect;

        public ViewHolder(View itemView) {
            selectCountryRl = (RelativeLayout) itemView.findViewById(R.id.select_country_layout);
            tvLetter = (TextView)itemView.findViewById(R.id.tv_letter);
            imgCountryFlag = (ImageView)itemView.findViewById(R.id.img_flag_select_country);
            tvCountry = (TextView)itemView.findViewById(R.id.tv_country_select_country);
            imgSelect = (ImageView)itemView.findViewById(R.id.img_selected_country);

        }
    }
}
