/*
 * Fills an adapter view with one thumbnail for each drawable resource id in themes, loaded by
 * Picasso with a round placeholder shown until the image is ready.
 */
package cartoon.prisma.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ThemeAdapter extends BaseAdapter {

	private ThemeHolder holder;
	private Context context;
	private final Integer[] themes;

	public ThemeAdapter(Context context, Integer[] themes) {
		this.context = context;
		this.themes = themes;
	}

	@Override
	public int getCount() {
		return themes.length;
	}

	@Override
	public Object getItem(int arg0) {
		// Rows are addressed only by position: getItem returns null and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row and replaces the holder field, so the passed-in view is not
		// reused and the field refers only to the most recently built row.
		holder = new ThemeHolder();
		View v = mInflater.inflate(R.layout.edit_grid_item, null);
		holder.thumbnail = v.findViewById(R.id.img_theme);
		v.setTag(holder);
		Picasso
		.with(context).load(themes[position]).placeholder(R.drawable.round_placeholder)
				.into(holder.thumbnail);

		return v;
	}

	class ThemeHolder {
		ImageView thumbnail;
	}
}
