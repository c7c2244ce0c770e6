/*
 * Binds each stored list to a row that shows its name on a bar in the list's colour, the share of
 * its items marked done as a whole percent, and ten item slots. getView reuses recycled rows
 * through ViewHolder, which looks up a row's views once and keeps them in the row's tag. The
 * adapter reads the caller's list directly, so the caller must change that list in place and then
 * call notifyDataSetChanged.
 */
package com.ralletix.lifedone.frag_list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.bean.ListBean;
import com.ralletix.lifedone.bean.ListItemBean;

import java.util.List;

public class ListAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's own list, not a copy; getCount, getItem and getView all read it at the moment
     * they are called.
     */
    List<ListBean> mData;

    public ListAdapter(Context context, List<ListBean> mData) {

        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an id only stays tied to the same list while the
        // order of mData is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and
        // given a holder; otherwise the holder kept in its tag is reused and every field below is
        // overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listlv, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ListBean listBean = mData.get(position);

        viewHolder.nameTv.setText(listBean.getName());
        // Color.parseColor throws IllegalArgumentException if the stored colour string can't be
        // parsed.
        int c = Color.parseColor(listBean.getColor());
        viewHolder.topBg.setBackgroundColor(c);

        int did = 0;
        for (int i = 0; i < listBean.getItemBeans().size(); i++) {
            if (listBean.getItemBeans().get(i).getDone() == 1) did++;
        }
        // Done count over item count, e.g. 2 of 3 done gives 0.666…, which the int cast truncates
        // to 66%; with no items 0/0.0 is NaN, and casting NaN to int gives 0, so the row reads 0%.
        double value = (double) did / listBean.getItemBeans().size();
        int percent = (int) (value * 100);
        viewHolder.ratioTv.setText(percent + "%");

        // All ten slots are set on every bind, because a recycled row still carries the texts and
        // colours of whatever list it showed before.
        for (int j = 0; j < 10; j++) {
            if (j < listBean.getItemBeans().size()) {
                ListItemBean itemBean = listBean.getItemBeans().get(j);
                TextView textView = viewHolder.getTextView(j);
                textView.setText(itemBean.getName());
                textView.setAlpha(0.8f);
                // Each slot's shape shares its state with every other inflated from the same
                // resource until mutate() gives it its own, so one colour would paint them all.
                GradientDrawable myGrad = (GradientDrawable) textView.getBackground().mutate();
                // A done item takes the list colour.
                if (itemBean.getDone() == 1)
                    myGrad.setColor(Color.parseColor(listBean.getColor()));
                else
                    myGrad.setColor(Color.TRANSPARENT);
                textView.setBackground(myGrad);
                // The tenth slot always becomes a transparent "..." marker, overriding the item
                // written just above it, so at most nine item names show.
                if (j == 9) {
                    textView.setText("...");
                    myGrad.setColor(Color.TRANSPARENT);
                    textView.setBackground(myGrad);
                }
            } else {
                // Slots past the last item are blanked and made transparent so leftovers from a
                // recycled row don't show through.
                TextView textView = viewHolder.getTextView(j);
                textView.setText("");
                textView.setAlpha(0.8f);
                GradientDrawable myGrad = (GradientDrawable) textView.getBackground().mutate();
                myGrad.setColor(Color.TRANSPARENT);
                textView.setBackground(myGrad);
                if (j == 9) {
                    textView.setText("...");
                    myGrad.setColor(Color.TRANSPARENT);
                    textView.setBackground(myGrad);
                }
            }
        }

        return convertView;
    }

    /**
     * Holds the row's views so getView skips findViewById on each bind; each holder belongs to the
     * one inflated row it was built from.
     */
    class ViewHolder {
        RelativeLayout topBg;
        TextView nameTv;
        TextView ratioTv;
        //item 文字
        private TextView[] textViews = new TextView[10];

        public TextView getTextView(int position) {
            return textViews[position];
        }

        public ViewHolder(View v) {
            topBg = v.findViewById(R.id.item_list_top_bg);
            nameTv = v.findViewById(R.id.item_list_name_tv);
            ratioTv = v.findViewById(R.id.item_list_ratio_tv);
            this.textViews[0] = v.findViewById(R.id.item_list_item_tv1);
            this.textViews[1] = v.findViewById(R.id.item_list_item_tv2);
            this.textViews[2] = v.findViewById(R.id.item_list_item_tv3);
            this.textViews[3] = v.findViewById(R.id.item_list_item_tv4);
            this.textViews[4] = v.findViewById(R.id.item_list_item_tv5);
            this.textViews[5] = v.findViewById(R.id.item_list_item_tv6);
            this.textViews[6] = v.findViewById(R.id.item_list_item_tv7);
            this.textViews[7] = v.findViewById(R.id.item_list_item_tv8);
            this.textViews[8] = v.findViewById(R.id.item_list_item_tv9);
            this.textViews[9] = v.findViewById(R.id.item_list_item_tv10);

        }
    }
}
