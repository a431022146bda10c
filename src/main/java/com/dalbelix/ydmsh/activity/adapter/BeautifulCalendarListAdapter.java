/*
 * Shows calendar entries in rows with a date, card text passed through `EmojiUtil`, an optional
 * grid of images, and a project name. Tapping the row, or any image in the grid, starts
 * `BeautifulCalendarActivity` for a result through the hosting `BeautifulCalendarListActivity`.
 * The start intent carries the entry's date together with `customerID` and `cardindex` as they
 * stand at bind time, so the two setters should run before rows are drawn. The adapter keeps its
 * own list; `setCalendarList` replaces its contents and `addCalendarList` appends to them.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.archives.BeautifulCalendarActivity;
import com.dalbelix.ydmsh.activity.archives.BeautifulCalendarListActivity;
import com.dalbelix.ydmsh.bean.BeautifulCalendarList;
import com.dalbelix.ydmsh.bean.BeautifulCalendarList.CalendarList;
import com.dalbelix.ydmsh.wight.MyGridView;
import com.dalbelix.ydmsh.wight.emoji.EmojiUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class BeautifulCalendarListAdapter extends BaseAdapter
{

    private Context                 context;
    private ArrayList<CalendarList> list;

    /**
     * Neither field is read by the adapter itself; both are copied into each row's intent as the
     * extras "customerID" and "cardindex".
     */
    private String                  customerID;
    private int                     cardindex;

    public BeautifulCalendarListAdapter(Context mContext)
    {
        context = mContext;
        list = new ArrayList<BeautifulCalendarList.CalendarList>();
    }

    /**
     * "4" maps to index 1, and any other value is parsed as an integer, so "2" gives 2. A
     * non-numeric string throws `NumberFormatException`, and null throws on the `equals` call.
     */
    public void setCardindex(String cardType)
    {
        if(cardType.equals("4"))
            cardindex = 1;
        else
            cardindex = Integer.valueOf(cardType);
    }

    public void setCustomerID(String customerID)
    {
        this.customerID = customerID;
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's list is not kept. Passing
     * null empties the list, and the adapter still redraws.
     */
    public void setCalendarList(ArrayList<CalendarList> list)
    {
        this.list.clear();
        if(list != null)
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends for paging; a null list is ignored and triggers no redraw.
     */
    public void addCalendarList(ArrayList<CalendarList> list)
    {
        if(list != null)
        {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public CalendarList getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_calendar_list_item, null);
            holder.NOTEDATE = (TextView)convertView.findViewById(R.id.NOTEDATE);
            holder.CARD = (TextView)convertView.findViewById(R.id.CARD);
            holder.IMG = (MyGridView)convertView.findViewById(R.id.mGridView);
            holder.DOPRONAME = (TextView)convertView.findViewById(R.id.DOPRONAME);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        final CalendarList item = getItem(position);
        holder.NOTEDATE.setText(item.NOTEDATE);
        if(item.CARD != null)
            holder.CARD.setText(EmojiUtil.paresString(context, item.CARD));
        else
            holder.CARD.setText(null);
        
        // A fresh intent is built on each bind and shared by both click listeners below, so a
        // recycled row always opens the entry it currently shows.
        final Intent intent = new Intent(context, BeautifulCalendarActivity.class);
        intent.putExtra("notedate", item.NOTEDATE);
        intent.putExtra("customerID", customerID);
        intent.putExtra("cardindex", cardindex);

        // `IMG` is a comma-separated list of URLs, so "a.jpg,b.jpg" gives a grid of two cells. A
        // new grid adapter is created on every bind.
        if(item.IMG != null && item.IMG.length() > 0)
        {
            CoursePlanGridAdapter gridAdapter = new CoursePlanGridAdapter(context);
            gridAdapter.setUrlList(Arrays.asList(item.IMG.split(",")));
            holder.IMG.setAdapter(gridAdapter);
            holder.IMG.setVisibility(View.VISIBLE);
            // The grid takes touches inside its own area, so its cells get the same intent;
            // tapping an image then opens the entry just as tapping the row does.
            holder.IMG.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    ((BeautifulCalendarListActivity)context).startActivityForResult(intent, 0);
                }
            });
        }
        else
        {
            // Clearing the adapter stops a recycled row from showing the previous entry's images.
            holder.IMG.setAdapter(null);
            holder.IMG.setVisibility(View.GONE);
        }
        holder.DOPRONAME.setText(item.DOPRONAME);
        // The host context has to be a `BeautifulCalendarListActivity`, otherwise the cast throws
        // `ClassCastException`. Request code 0 is used for every row.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((BeautifulCalendarListActivity)context).startActivityForResult(intent, 0);
            }
        });
        return convertView;
    }

    private class ViewHolder
    {
        TextView NOTEDATE, CARD, DOPRONAME;
        MyGridView IMG;
    }
}
