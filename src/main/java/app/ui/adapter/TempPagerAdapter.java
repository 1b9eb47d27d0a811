/*
 * Builds a fixed strip of temperature pages for a ViewPager, one per whole number from 15 up to
 * pageCount - 1, all created up front in the constructor and stored in pageViews keyed from 0. The
 * constructor's type picks the upper bound, initPages inflates and labels each page, and
 * instantiateItem attaches a stored page to the pager and wires its click to the
 * OnPageAdapterListener. destroyItem only detaches a page, so the same view is returned the next
 * time. The first and last pages are unlabelled spacers that ignore clicks.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.ui.widget.view.PelteZoTempConstraintLayout;

import list.listener.OnPageAdapterListener;
import com.valrerix.smarthome.R;

/**
 * 温度调节适配器
 *
 */

public class TempPagerAdapter extends PagerAdapter {

    public SparseArray<View> pageViews = new SparseArray<>();
    public OnPageAdapterListener pageListener;
    public int selectedValue = 0;
    public int selectedMode = 0;
    public int primaryColor = 0;
    public int secondaryColor = 0;
    /**
     * This is the exclusive upper bound of the page numbers, not the page total; the total is
     * pageCount - 15.
     */
    public int pageCount = 33;

    public View getPageView(int index) {
        return pageViews.get(index);
    }

    public int getPageCount() {
        return pageViews.size();
    }

    public TempPagerAdapter(Context context, int type) {
        primaryColor = Color.parseColor("#70C1FF");
        secondaryColor = Color.parseColor("#33FFFFFF");
        // Type 0 gives 34, which is 19 pages with labels 16 to 32 between two spacers. Type 1 or
        // 16 gives 18 pages labelled 16 to 31, type 2 gives 22 pages labelled 16 to 35, and any
        // other type keeps the default 33.
        if (type == 0) {
            pageCount = 34;
        } else if (type == 1 || type == 16) {
            pageCount = 33;
        } else if (type == 2) {
            pageCount = 37;
        }
        initPages(context);
    }

    public void initPages(Context context) {
        //设置字体
        Typeface typeface = GlobalVarFactory.instance().getTypeface();
        for (int index = 15; index < pageCount; index++) {
            TempPageHolder tempPageHolder = new TempPageHolder(LayoutInflater.from(context).inflate(R.layout.hy_item_air_conditioning_temp_layout, null, false));
            tempPageHolder.labelView.setTypeface(typeface);
            tempPageHolder.tempFlagView.setTypeface(typeface);
            tempPageHolder.tempFlagView.setVisibility(View.INVISIBLE);
            // The tag holds the zero-based page position, the same key used in pageViews; for
            // example, index 20 becomes position 5.
            tempPageHolder.itemView.setTag(R.id.point_ll, index - 15);
            //第一项和最后一项不显示温度，无点击效果
            if (index == 15 || index == pageCount - 1) {
                tempPageHolder.labelView.setVisibility(View.INVISIBLE);
                tempPageHolder.itemView.setOnClickListener(null);
            } else {
                tempPageHolder.labelView.setText(index + "");
                tempPageHolder.labelView.setVisibility(View.VISIBLE);
            }
            pageViews.put(index - 15, tempPageHolder.itemView);
        }
    }


    public OnPageAdapterListener getPageListener() {
        return pageListener;
    }

    public void setPageListener(OnPageAdapterListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setSelection(int selectedMode, int selectedValue) {
        this.selectedMode = selectedMode;
        this.selectedValue = selectedValue;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewPager vp = (ViewPager) container;
        vp.removeView((View) object);
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pageViews.get(position);
        // The listener is reset on every attach; positions 0 and getCount() - 1 are the spacers,
        // so clicks on them are dropped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPageListener() != null && position != 0 && position != getCount() - 1) {
                    getPageListener().onPageChanged(TempPagerAdapter.this, position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged. That works here because pages are taken back from pageViews
        // instead of being rebuilt.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a third of the pager width, so about three temperatures are visible at
        // once.
        return 0.33f;
    }

    /**
     * 温度调节列表Holder
     */
    public static class TempPageHolder extends RecyclerView.ViewHolder {

        public PelteZoTempConstraintLayout tempGroupView;
        public TextView labelView;
        public TextView tempFlagView;

        public TempPageHolder(@NonNull View itemView) {
            super(itemView);
            tempGroupView = itemView.findViewById(R.id.temp_group_view);
            labelView = itemView.findViewById(R.id.label_tv);
            tempFlagView = itemView.findViewById(R.id.temp_flag);
        }
    }
}
