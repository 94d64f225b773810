// Stand-in for the runtime's list view (the runtime is served by no registry): rows of two lines
// and a bitmap, whose look is set once through getTwoLinesAndBitmap().
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Object[]> rows = new ArrayList<Object[]>();
	private TwoLinesAndBitmapLayout twoLinesAndBitmap;
	private BaseAdapter adapter;

	/** Where each row's bitmap goes. */
	public static class BitmapPlace {
		int left, top, width, height;

		public void setLeft(int left) {
			this.left = left;
		}

		public void setTop(int top) {
			this.top = top;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public void setHeight(int height) {
			this.height = height;
		}
	}

	/** The look of every row: its labels' colours and sizes, and the bitmap's place. */
	public static class TwoLinesAndBitmapLayout {
		public final TextView Label, SecondLabel;
		public final BitmapPlace ImageView = new BitmapPlace();

		TwoLinesAndBitmapLayout(android.content.Context context) {
			Label = new TextView(context);
			Label.setTextSize(18);
			Label.setTextColor(Color.BLACK);
			SecondLabel = new TextView(context);
			SecondLabel.setTextSize(14);
			SecondLabel.setTextColor(Color.GRAY);
		}
	}

	/** A click raises eventName_itemclick and a long click eventName_itemlongclick, with the row's position and first line. */
	public void Initialize(final BA ba, String eventName) {
		final String event = eventName.toLowerCase(BA.cul);
		view = new ListView(ba.context);
		twoLinesAndBitmap = new TwoLinesAndBitmapLayout(ba.context);
		adapter = new BaseAdapter() {
			public int getCount() {
				return rows.size();
			}

			public Object getItem(int position) {
				return rows.get(position)[0];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				return row(ba, rows.get(position));
			}
		};
		view.setAdapter(adapter);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ba.raiseEvent(view, event + "_itemclick", position, rows.get(position)[0]);
			}
		});
		view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				ba.raiseEvent(view, event + "_itemlongclick", position, rows.get(position)[0]);
				return true;
			}
		});
	}

	private View row(BA ba, Object[] item) {
		TwoLinesAndBitmapLayout look = twoLinesAndBitmap;
		// Row height is fixed at 60 dips here, while the runtime's two-line layout has an item
		// height that sets it.
		int height = Common.DipToCurrent(60), x = look.ImageView.left + look.ImageView.width + Common.DipToCurrent(10);
		BALayout row = new BALayout(ba.context);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		ImageView image = new ImageView(ba.context);
		image.setImageBitmap((Bitmap) item[2]);
		row.addView(image, new BALayout.LayoutParams(look.ImageView.left, look.ImageView.top, look.ImageView.width, look.ImageView.height));
		row.addView(line(ba, look.Label, item[0]), new BALayout.LayoutParams(x, 0, -1, height / 2));
		row.addView(line(ba, look.SecondLabel, item[1]), new BALayout.LayoutParams(x, height / 2, -1, height / 2));
		return row;
	}

	/**
	 * Only the colour and text size of Label and SecondLabel reach the rows here, so their
	 * position, gravity and other settings are ignored, unlike in the runtime.
	 */
	private static TextView line(BA ba, TextView look, Object text) {
		TextView t = new TextView(ba.context);
		t.setText(String.valueOf(text));
		t.setTextColor(look.getCurrentTextColor());
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, look.getTextSize());
		t.setSingleLine();
		return t;
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return twoLinesAndBitmap;
	}

	public void Clear() {
		rows.clear();
		adapter.notifyDataSetChanged();
	}

	public void AddTwoLinesAndBitmap(String text1, String text2, Bitmap bitmap) {
		rows.add(new Object[] {text1, text2, bitmap});
		adapter.notifyDataSetChanged();
	}
}
