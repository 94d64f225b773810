// Stand-in for the runtime's sockets (the runtime is served by no registry): only what common asks
// of a server socket, this device's address.
package anywheresoftware.b4a.objects;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
	public static class ServerSocketWrapper {
		/**
		 * This opens nothing, while the library's Initialize binds a server socket to the port.
		 */
		public void Initialize(BA ba, int port, String eventName) {
			// common listens for no connection
		}

		/** This device's first IPv4 address that is not the loopback, "127.0.0.1" when there is none. */
		public String GetMyIP() throws SocketException {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress a : Collections.list(ni.getInetAddresses()))
					if (a instanceof Inet4Address && !a.isLoopbackAddress())
						return a.getHostAddress();
			return "127.0.0.1";
		}
	}
}
