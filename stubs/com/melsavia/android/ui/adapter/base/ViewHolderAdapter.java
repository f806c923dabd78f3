package com.melsavia.android.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Stand-in for the maker's list adapter base (com.melsavia.android ui library, not served): rows
 * inflated from one layout, a holder made once per row view and kept in its tag, then bound to
 * the item.
 */
public abstract class ViewHolderAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutResId;

    public ViewHolderAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    protected abstract List<?> getItems();

    protected abstract Object createHolder(View view);

    protected abstract void bindHolder(Object holder, Object item, int position);

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            view.setTag(createHolder(view));
        }
        bindHolder(view.getTag(), getItem(position), position);
        return view;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
