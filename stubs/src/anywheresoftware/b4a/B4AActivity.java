// Stand-in for the runtime's screen interface (the runtime is served by no registry).
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
