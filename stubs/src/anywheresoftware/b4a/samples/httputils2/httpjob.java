// Stand-in for the runtime's HTTP job (the runtime is served by no registry): a GET whose end runs
// the target module's jobdone(job) sub.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;

public class httpjob {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	BA target;
	String url, response;

	/** The target module's process BA runs its jobdone sub. */
	public void _initialize(BA ba, String name, Object targetModule) throws Exception {
		_jobname = name;
		target = (BA) ((Class<?>) targetModule).getField("processBA").get(null);
	}

	public void _download(String link) {
		url = link;
		httputils2service._submitjob(this);
	}

	public String _getstring() {
		return response;
	}

	public void _release() {
		response = null;
	}
}
