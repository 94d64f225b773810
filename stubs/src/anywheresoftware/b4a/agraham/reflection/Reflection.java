// Stand-in for the runtime's reflection library (the runtime is served by no registry).
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
	public Object Target;

	/** Calls Target's method with one argument, given as text, of the named type. */
	public Object RunMethod2(String method, String arg, String type) throws Exception {
		return RunMethod4(method, new Object[] {typeOf(type) == int.class ? (Object) Integer.valueOf(arg) : arg}, new String[] {type});
	}

	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = typeOf(types[i]);
		return Target.getClass().getMethod(method, classes).invoke(Target, args);
	}

	/** "java.lang.int" names int. */
	private static Class<?> typeOf(String name) throws ClassNotFoundException {
		// Only int is special here, while the library also maps boolean, long, float and the other
		// primitive names.
		return name.equals("java.lang.int") ? int.class : Class.forName(name);
	}
}
