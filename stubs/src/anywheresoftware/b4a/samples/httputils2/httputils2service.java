// Stand-in for the runtime's HTTP module (the runtime is served by no registry): does each job's
// request off the main thread, then hands the job back on the main thread.
package anywheresoftware.b4a.samples.httputils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import anywheresoftware.b4a.BA;

public class httputils2service {
	static void _submitjob(final httpjob job) {
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(job.url).openConnection();
					c.setConnectTimeout(30000);
					c.setReadTimeout(30000);
					if (c.getResponseCode() / 100 == 2) {
						job.response = read(c.getInputStream());
						job._success = true;
					} else
						job._errormessage = c.getResponseCode() + " " + c.getResponseMessage();
					c.disconnect();
				} catch (Exception e) {
					job._errormessage = e.toString();
				}
				BA.handler.post(new Runnable() {
					public void run() {
						job.target.raiseEvent(job, "jobdone", job);
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
