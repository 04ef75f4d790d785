/*
 * Lays out the extra chat-input actions as pages, with each page a grid of items. The page holder
 * builds its grid adapter once over its own item list, and each bind refills that list. The two
 * dot indicators have only two states, so they suit two pages. A grid click passes the item's type
 * to listener, which must be set, and be a ChatActivity, before any click.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.adapter.ChatInputMoreAdapter;
import com.rallefen.ihdoctor.chat.bean.ChatInputMoreItem;
import com.rallefen.ihdoctor.common.view.MGridView;

import app.doctor.core.chat.message.action.ChatActions;

import java.util.ArrayList;
import java.util.List;

public class InputMorePagerAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<List<ChatInputMoreItem>> pages;
    public ChatActions listener;

    public InputMorePagerAdapter(Context context, ArrayList<List<ChatInputMoreItem>> listArrayList) {
        this.context = context;
        pages = listArrayList;
    }

    public class InputMorePageHolder extends RecyclerView.ViewHolder {
        public ChatInputMoreAdapter adapter;
        /**
         * This same list instance is given to the grid adapter in the constructor, so it must be
         * refilled, never replaced.
         */
        public ArrayList<ChatInputMoreItem> items = new ArrayList<>();
        public MGridView gridView;
        public ImageView dot1;
        public ImageView dot2;

        public InputMorePageHolder(View v) {
            super(v);
            dot1 = (ImageView) v.findViewById(R.id.iv_dot1_inputmore);
            dot2 = (ImageView) v.findViewById(R.id.iv_dot2_inputmore);
            gridView = (MGridView) v.findViewById(R.id.mgv_chatinput);
            adapter = new ChatInputMoreAdapter(context, R.layout.chat_inputmore_item, items);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final InputMorePageHolder ipageHolder = (InputMorePageHolder) holder;
        List<ChatInputMoreItem> pageItems = pages.get(position);

        // Clearing and then adding keeps the list instance the grid adapter was built with; the
        // adapter is then told of the new items.
        ipageHolder.items.clear();
        ipageHolder.items.addAll(pageItems);
        ipageHolder.adapter.notifyDataSetChanged();

        // Page 0 gets the first pair of drawables and every other page gets them swapped. With
        // three pages, pages 1 and 2 would look the same.
        if (position == 0) {
            ipageHolder.dot1.setImageResource(R.drawable.chat_inputmore_dot1);
            ipageHolder.dot2.setImageResource(R.drawable.chat_inputmore_dot2);
        } else {
            ipageHolder.dot1.setImageResource(R.drawable.chat_inputmore_dot2);
            ipageHolder.dot2.setImageResource(R.drawable.chat_inputmore_dot1);
        }

        // The listener is reset on every bind so it captures this holder. Its position argument is
        // the grid cell, not the page.
        ipageHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatInputMoreItem item = ipageHolder.adapter.getItem(position);
                ((ChatActivity) listener).onMoreItemClick(item.getItemType());
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_inputmore_vp_item, parent, false);
        return new InputMorePageHolder(view);
    }
}
