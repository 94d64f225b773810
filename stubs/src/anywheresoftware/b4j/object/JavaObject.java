// Stand-in for the runtime's JavaObject (the runtime is served by no registry).
package anywheresoftware.b4j.object;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class JavaObject {
	private Object target;

	/** The BA's current screen, else its service, else its context. */
	public void InitializeContext(BA ba) {
		WeakReference<BA> screen = ba.sharedProcessBA.activityBA;
		BA screenBA = screen == null ? null : screen.get();
		target = screenBA != null ? screenBA.activity : ba.service != null ? ba.service : ba.context;
	}

	/** Calls the target's public method of that name that takes as many arguments. */
	public Object RunMethod(String name, Object[] args) throws Exception {
		// First method matching name and argument count wins; the library's JavaObject also
		// matches argument types.
		for (Method m : target.getClass().getMethods())
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length)
				return m.invoke(target, args);
		throw new NoSuchMethodException(name);
	}
}
