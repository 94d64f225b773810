// Stand-in for the runtime's screen wrapper (the runtime is served by no registry).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
	}

	/**
	 * Inflates res/layout/name.xml into the screen, runs its layout script on the tagged views and
	 * binds each of them to the module's field "_tag".
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void LoadLayout(String name, BA ba) throws Exception {
		Context c = ba.context;
		// The runtime loads a designer layout file from the assets; this stub inflates an Android
		// XML layout resource of that name instead.
		View root = LayoutInflater.from(c).inflate(c.getResources().getIdentifier(name, "layout", c.getPackageName()), null);
		ba.vg.addView(root, new BALayout.LayoutParams(0, 0, -1, -1));
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		addTagged(root, views);
		Class.forName(c.getPackageName() + ".designerscripts.LS_" + name).getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, ba.vg.getWidth(), ba.vg.getHeight(), Common.Density);
		for (Map.Entry<String, LayoutBuilder.ViewWrapperAndAnchor> e : views.entrySet()) {
			Field f = ba.activity.getClass().getField("_" + e.getKey());
			ViewWrapper wrapper = (ViewWrapper) f.getType().newInstance();
			wrapper.setObject(e.getValue().view);
			f.set(ba.activity, wrapper);
		}
	}

	private static void addTagged(View v, LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views) {
		if (v.getTag() instanceof String)
			views.put(((String) v.getTag()).toLowerCase(BA.cul), new LayoutBuilder.ViewWrapperAndAnchor(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				addTagged(((ViewGroup) v).getChildAt(i), views);
	}

	public void setColor(int color) {
		ba.vg.setBackgroundColor(color);
	}

	public void AddMenuItem(String title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	public void AddView(View view, int left, int top, int width, int height) {
		ba.vg.addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void Finish() {
		ba.activity.finish();
	}

	public void reinitializeForShell(BA ba, String eventName) {
		// there is no debugger shell here
	}
}
