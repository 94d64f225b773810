// Stand-in for the runtime's list (the runtime is served by no registry).
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Collections;

public class List {
	private ArrayList<Object> items;

	public void Initialize() {
		items = new ArrayList<Object>();
	}

	public void Add(Object item) {
		items.add(item);
	}

	public void AddAll(List list) {
		items.addAll(list.items);
	}

	public Object Get(int index) {
		return items.get(index);
	}

	public int getSize() {
		return items.size();
	}

	/** Sorts the items, strings or numbers, in their natural order. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void Sort(boolean ascending) {
		Collections.sort((java.util.List) items);
		if (!ascending)
			Collections.reverse(items);
	}
}
