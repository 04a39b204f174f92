/*
 * Recycler adapter that shows a typed item list framed by an optional header and footer view.
 * Adapter positions put the header at 0 and the footer after the last item. getItemViewType maps
 * them to types 0 and 1 and items to type 2, and the count, binding, click positions and grid
 * spans all follow that mapping. Subclasses create and bind item rows, and the listener receives
 * the index into the item list rather than the adapter position.
 */
package com.garvabex.maththinking.network.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener<T> listener;
    /**
     * Owned by the adapter: setItems copies into it, and getItems returns this live list, whose
     * direct changes need a notify call.
     */
    private List<T> items = new ArrayList<>();

    private View headerView;
    private View footerView;

    public void setItems(List<T> items) {
        // Passing the list from getItems empties it, since clear runs before addAll; a null list
        // throws NullPointerException.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        int oldSize = this.items.size();
        this.items.addAll(items);
        // The insert position skips the header: with a header and 5 items, adding 3 notifies
        // positions 6 to 8.
        notifyItemRangeInserted(
                (headerView != null ? 1 : 0) + oldSize,
                items.size());
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 3 items the count is 5: position 0 is type 0, positions 1–3
        // are type 2, and position 4 is type 1; without a header the footer sits at items.size().
        if (headerView == null) {
            if (footerView == null) {
                return 2;
            } else {
                if (position == items.size()) {
                    return 1;
                }
                return 2;
            }
        } else {
            if (position == 0) {
                return 0;
            }
            if (footerView == null) {
                return 2;
            } else if (position == items.size() + 1) {
                return 1;
            }
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == 0) {
            return new FixedViewHolder(headerView);
        }
        if (footerView != null && viewType == 1) {
            return new FixedViewHolder(footerView);
        }
        // Item rows always arrive here with viewType 2.
        return createItemViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0 || getItemViewType(position) == 1) {
            return;
        }
        // Positions are captured on each bind, so a rebind replaces listeners holding a stale
        // index.
        final int dataPosition = getDataPosition(holder);
        final T item = items.get(dataPosition);
        bindItemViewHolder(holder, dataPosition, item);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(dataPosition, item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onItemLongClick(dataPosition, item);
                    // Returning true consumes the long press, so releasing it does not fire the
                    // click listener.
                    return true;
                }
            });
        }
    }

    private int getDataPosition(RecyclerView.ViewHolder holder) {
        // Uses the holder's layout position; with a header, layout position 3 maps to item 2.
        int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, T data);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer fill a whole row, for example all 3 spans of a 3-column
                    // grid; the lookup is set only if the layout manager exists when the adapter
                    // attaches.
                    return (getItemViewType(position) == 0 || getItemViewType(position) == 1) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p =
                    (StaggeredGridLayoutManager.LayoutParams) lp;
            // Staggered grids get the same full-width header and footer.
            p.setFullSpan(getItemViewType(holder.getLayoutPosition()) == 0
                    || getItemViewType(holder.getLayoutPosition()) == 1);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for each fixed view present.
        if (headerView == null) {
            if (footerView == null) {
                return items.size();
            } else {
                return items.size() + 1;
            }
        } else {
            if (footerView == null) {
                return items.size() + 1;
            } else {
                return items.size() + 2;
            }
        }
    }


    public class FixedViewHolder extends RecyclerView.ViewHolder {
        public FixedViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Both callbacks receive the item-list index, not the adapter position.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);

        void onItemLongClick(int position, T item);
    }

}
