// Stand-in for the support library's RecyclerView (v7): lays out one view per adapter item in a scrolling LinearLayout.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
	private final LinearLayout mItems;
	private final List<ViewHolder> mHolders = new ArrayList<ViewHolder>();
	private LayoutManager mLayout;
	private Adapter mAdapter;

	public RecyclerView(Context context) {
		this(context, null);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mItems = new LinearLayout(context);
	}

	public void setLayoutManager(LayoutManager layout) {
		mLayout = layout;
		layout.recyclerView = this;
		removeAllViews();
		if (mItems.getParent() != null)
			((ViewGroup) mItems.getParent()).removeView(mItems);
		boolean horizontal = layout.getOrientation() == LinearLayout.HORIZONTAL;
		mItems.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
		scroller.addView(mItems);
		addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bindItems();
	}

	public void setAdapter(Adapter adapter) {
		if (mAdapter != null)
			mAdapter.recyclerViews.remove(this);
		mAdapter = adapter;
		mHolders.clear();
		mItems.removeAllViews();
		if (adapter != null)
			adapter.recyclerViews.add(this);
		bindItems();
	}

	/** 每项一个 ViewHolder，已有的复用；未设置 LayoutManager 时不布局 */
	@SuppressWarnings("unchecked")
	void bindItems() {
		if (mAdapter == null || mLayout == null)
			return;
		int count = mAdapter.getItemCount();
		for (int i = 0; i < count; i++) {
			if (i == mHolders.size()) {
				// Every item is created with view type 0 and bound at once, with no recycling. The
				// real RecyclerView asks getItemViewType and binds only the items on screen.
				ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
				mHolders.add(holder);
				mItems.addView(holder.itemView);
			}
			mAdapter.onBindViewHolder(mHolders.get(i), i);
		}
		while (mHolders.size() > count) {
			mItems.removeView(mHolders.remove(mHolders.size() - 1).itemView);
		}
	}

	public static abstract class LayoutManager {
		RecyclerView recyclerView;

		abstract int getOrientation();
	}

	public static abstract class Adapter<VH extends ViewHolder> {
		final List<RecyclerView> recyclerViews = new ArrayList<RecyclerView>();

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public final void notifyDataSetChanged() {
			for (RecyclerView recyclerView : recyclerViews)
				recyclerView.bindItems();
		}
	}

	public static abstract class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			if (itemView == null)
				throw new IllegalArgumentException("itemView may not be null");
			this.itemView = itemView;
		}
	}
}
