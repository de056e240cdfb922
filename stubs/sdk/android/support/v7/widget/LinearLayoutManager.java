// Stand-in for the support library's LinearLayoutManager (v7): lays a RecyclerView's items in a row or a column.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
	public static final int VERTICAL = LinearLayout.VERTICAL;

	private int mOrientation = VERTICAL;

	public LinearLayoutManager(Context context) {
	}

	public void setOrientation(int orientation) {
		mOrientation = orientation;
		if (recyclerView != null)
			recyclerView.setLayoutManager(this);
	}

	@Override
	int getOrientation() {
		return mOrientation;
	}
}
